// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataAttributeStyle extends stubs.emf.StubObject
{
}
