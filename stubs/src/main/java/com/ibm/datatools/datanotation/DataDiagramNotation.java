// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

public enum DataDiagramNotation implements stubs.emf.StubEnum
{
   IE_CROW_FOOT_LITERAL
}
