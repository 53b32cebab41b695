// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.*;
import org.eclipse.wst.rdb.internal.models.sql.tables.Table;
import stubs.emf.Contained;

public interface Index extends SQLObject
{
   default Table getTable() { return (Table) get("table"); }
   default void setTable(Table v) { set("table", v); }
   default Schema getSchema() { return (Schema) get("schema"); }
   default void setSchema(Schema v) { set("schema", v); }
   default boolean isClustered() { return (Boolean) get("clustered"); }
   default void setClustered(boolean v) { set("clustered", v); }
   default boolean isUnique() { return (Boolean) get("unique"); }
   default void setUnique(boolean v) { set("unique", v); }
   @Contained default EList getMembers() { return list("members"); }
   @Contained default EList getIncludedMembers() { return list("includedMembers"); }
}
