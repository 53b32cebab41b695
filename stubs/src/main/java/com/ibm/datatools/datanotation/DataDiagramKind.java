// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public enum DataDiagramKind implements stubs.emf.StubEnum
{
   LOGICAL_LITERAL, PHYSICAL_LITERAL
}
