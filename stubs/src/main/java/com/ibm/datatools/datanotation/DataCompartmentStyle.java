// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataCompartmentStyle extends stubs.emf.StubObject
{
}
