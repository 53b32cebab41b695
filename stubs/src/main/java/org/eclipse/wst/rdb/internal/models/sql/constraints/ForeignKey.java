// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.wst.rdb.internal.models.sql.schema.ReferentialActionType;

public interface ForeignKey extends TableConstraint
{
   default UniqueConstraint getUniqueConstraint() { return (UniqueConstraint) get("uniqueConstraint"); }
   default void setUniqueConstraint(UniqueConstraint v) { set("uniqueConstraint", v); }
   default ReferentialActionType getOnDelete() { return (ReferentialActionType) get("onDelete"); }
   default void setOnDelete(ReferentialActionType v) { set("onDelete", v); }
   default ReferentialActionType getOnUpdate() { return (ReferentialActionType) get("onUpdate"); }
   default void setOnUpdate(ReferentialActionType v) { set("onUpdate", v); }
}
