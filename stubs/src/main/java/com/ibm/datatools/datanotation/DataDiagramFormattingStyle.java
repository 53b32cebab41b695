// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public interface DataDiagramFormattingStyle extends stubs.emf.StubObject
{
}
