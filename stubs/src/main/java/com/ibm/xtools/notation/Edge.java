// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface Edge extends View
{
   default Node getSource() { return (Node) get("source"); }
   default void setSource(Node v) { set("source", v); }
   default void setTarget(Node v) { set("target", v); }
   @stubs.emf.Contained default RelativeBendpoints getBendpoints() { return (RelativeBendpoints) get("bendpoints"); }
   default void setBendpoints(RelativeBendpoints v) { set("bendpoints", v); }
}
