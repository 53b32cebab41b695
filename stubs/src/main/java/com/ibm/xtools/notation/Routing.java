// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public enum Routing implements stubs.emf.StubEnum
{
   RECTILINEAR_LITERAL
}
