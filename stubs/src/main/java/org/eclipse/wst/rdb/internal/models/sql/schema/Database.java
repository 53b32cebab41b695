// Stand-in for the SQL schema model.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.emf.common.util.EList;

public interface Database extends SQLObject
{
   default String getVendor() { return (String) get("vendor"); }
   default void setVendor(String v) { set("vendor", v); }
   default String getVersion() { return (String) get("version"); }
   default void setVersion(String v) { set("version", v); }
   default EList getSchemas() { return list("schemas"); }
}
