// Stand-in for the vendor database model.
package com.ibm.db.models.db2;

import org.eclipse.wst.rdb.internal.models.sql.tables.Table;

public interface DB2Alias extends Table
{
   default Table getAliasedTable() { return (Table) get("aliasedTable"); }
   default void setAliasedTable(Table v) { set("aliasedTable", v); }
}
