// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataListCompartmentStyle extends stubs.emf.StubObject
{
}
