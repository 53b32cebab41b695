// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.wst.rdb.internal.models.sql.schema.TypedElement;

public interface Column extends TypedElement
{
   default boolean isNullable() { return (Boolean) get("nullable"); }
   default void setNullable(boolean v) { set("nullable", v); }
   default String getDefaultValue() { return (String) get("defaultValue"); }
   default void setDefaultValue(String v) { set("defaultValue", v); }
}
