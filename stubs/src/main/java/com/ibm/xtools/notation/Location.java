// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface Location extends stubs.emf.StubObject
{
   default int getX() { return (Integer) get("x"); }
   default void setX(int v) { set("x", v); }
   default int getY() { return (Integer) get("y"); }
   default void setY(int v) { set("y", v); }
}
