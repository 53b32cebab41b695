// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

import com.ibm.xtools.notation.*;

public interface DataLineStyle extends FontStyle
{
   default void setRouting(Routing v) { set("routing", v); }
}
