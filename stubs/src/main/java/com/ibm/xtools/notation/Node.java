// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface Node extends View
{
   @stubs.emf.Contained default Location getLayoutConstraint() { return (Location) get("layoutConstraint"); }
   default void setLayoutConstraint(Location v) { set("layoutConstraint", v); }
}
