// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import stubs.emf.*;

public interface View extends StubObject
{
   default EObject getElement() { return (EObject) get("element"); }
   default void setElement(EObject v) { set("element", v); }
   default String getType() { return (String) get("type"); }
   default void setType(String v) { set("type", v); }
   default void setVisible(boolean v) { set("visible", v); }
   @Contained default EList getStyles() { return list("styles"); }
   @Contained default EList getChildren() { return list("children"); }
}
