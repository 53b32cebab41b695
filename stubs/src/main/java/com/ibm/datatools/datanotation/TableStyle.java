// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

import com.ibm.xtools.notation.*;

public interface TableStyle extends FontStyle
{
   default void setFillColor(int v) { set("fillColor", v); }
}
