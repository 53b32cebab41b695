// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public enum DataDiagramViewKind implements stubs.emf.StubEnum
{
   PROJECT_EXPLORER_LITERAL
}
