// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataShapeNameStyle extends stubs.emf.StubObject
{
}
