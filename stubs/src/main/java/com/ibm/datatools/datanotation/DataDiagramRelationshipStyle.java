// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataDiagramRelationshipStyle extends stubs.emf.StubObject
{
}
