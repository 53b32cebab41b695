// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import org.eclipse.wst.rdb.internal.models.sql.tables.Column;

public interface IndexMember extends SQLObject
{
   default Column getColumn() { return (Column) get("column"); }
   default void setColumn(Column v) { set("column", v); }
   default IncrementType getIncrementType() { return (IncrementType) get("incrementType"); }
   default void setIncrementType(IncrementType v) { set("incrementType", v); }
}
