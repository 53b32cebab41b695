// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import stubs.emf.Contained;

public interface Routine extends SQLObject
{
   /**
    * Only a setter here, while the real Routine also has getLanguage.
    */
   default void setLanguage(String v) { set("language", v); }
   @Contained default EList getParameters() { return list("parameters"); }
   @Contained default Source getSource() { return (Source) get("source"); }
   default void setSource(Source v) { set("source", v); }
}
