// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataDisplayStyle extends stubs.emf.StubObject
{
}
