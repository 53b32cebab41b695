// Stand-in for the SQL schema model.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcoreFactory;
import stubs.emf.*;

public interface SQLObject extends StubObject
{
   default String getName() { return (String) get("name"); }
   default void setName(String v) { set("name", v); }
   default String getLabel() { return (String) get("label"); }
   default void setLabel(String v) { set("label", v); }
   default String getDescription() { return (String) get("description"); }
   default void setDescription(String v) { set("description", v); }
   @Contained default EList getEAnnotations() { return list("eAnnotations"); }

   default EAnnotation getEAnnotation(String source)
   {
      // A null source throws a NullPointerException in this stub, whereas EMF's
      // EModelElement.getEAnnotation returns an annotation whose source is null.
      for (Object a : getEAnnotations()) if (source.equals(((EAnnotation) a).getSource())) return (EAnnotation) a;
      return null;
   }

   default EAnnotation addEAnnotation(String source)
   {
      EAnnotation a = EcoreFactory.eINSTANCE.createEAnnotation();
      a.setSource(source);
      getEAnnotations().add(a);
      return a;
   }
}
