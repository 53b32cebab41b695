// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

public interface Source extends stubs.emf.StubObject
{
   default String getBody() { return (String) get("body"); }
   default void setBody(String v) { set("body", v); }
}
