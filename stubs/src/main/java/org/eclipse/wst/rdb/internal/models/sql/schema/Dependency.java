// Stand-in for the SQL schema model.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.wst.rdb.internal.models.sql.tables.Table;

public interface Dependency extends SQLObject
{
   default Table getTargetEnd() { return (Table) get("targetEnd"); }
   default void setTargetEnd(Table v) { set("targetEnd", v); }
}
