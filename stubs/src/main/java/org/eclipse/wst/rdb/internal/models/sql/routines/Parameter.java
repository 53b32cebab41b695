// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

public interface Parameter extends org.eclipse.wst.rdb.internal.models.sql.schema.TypedElement
{
   default ParameterMode getMode() { return (ParameterMode) get("mode"); }
   default void setMode(ParameterMode v) { set("mode", v); }
}
