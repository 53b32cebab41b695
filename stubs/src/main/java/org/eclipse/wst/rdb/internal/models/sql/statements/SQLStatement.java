// Stand-in for the SQL statements model.
package org.eclipse.wst.rdb.internal.models.sql.statements;

public interface SQLStatement extends stubs.emf.StubObject
{
   default String getSQL() { return (String) get("sQL"); }
   default void setSQL(String v) { set("sQL", v); }
}
