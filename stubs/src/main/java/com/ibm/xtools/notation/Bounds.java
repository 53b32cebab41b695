// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

public interface Bounds extends Location
{
}
