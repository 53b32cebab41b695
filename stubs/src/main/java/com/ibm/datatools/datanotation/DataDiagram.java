// Stand-in for the data diagram model: kept in a schema's "diagram" annotation.
package com.ibm.datatools.datanotation;

import org.eclipse.emf.common.util.EList;

public interface DataDiagram extends com.ibm.xtools.notation.View
{
   default String getName() { return (String) get("name"); }
   default void setName(String v) { set("name", v); }
   @stubs.emf.Contained default EList getEdges() { return list("edges"); }
   default void setNotation(DataDiagramNotation v) { set("notation", v); }
   default DataDiagramKind getKind() { return (DataDiagramKind) get("kind"); }
   default void setKind(DataDiagramKind v) { set("kind", v); }
   default void setViewKind(DataDiagramViewKind v) { set("viewKind", v); }
}
