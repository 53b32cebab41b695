// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

import java.util.List;
import org.eclipse.emf.common.util.EList;
import com.ibm.xtools.notation.datatype.RelativeBendpoint;

public interface RelativeBendpoints extends stubs.emf.StubObject
{
   default EList<RelativeBendpoint> getPoints() { return list("points"); }

   @stubs.emf.Derived default void setPoints(List v)
   {
      getPoints().clear();
      getPoints().addAll(v);
   }
}
