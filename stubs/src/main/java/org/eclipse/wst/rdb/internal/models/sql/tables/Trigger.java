// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import stubs.emf.Contained;

public interface Trigger extends SQLObject
{
   @Contained default EList getActionStatement() { return list("actionStatement"); }
   default boolean isUpdateType() { return (Boolean) get("updateType"); }
   default void setUpdateType(boolean v) { set("updateType", v); }
   default boolean isInsertType() { return (Boolean) get("insertType"); }
   default void setInsertType(boolean v) { set("insertType", v); }
   default boolean isDeleteType() { return (Boolean) get("deleteType"); }
   default void setDeleteType(boolean v) { set("deleteType", v); }
   default ActionTimeType getActionTime() { return (ActionTimeType) get("actionTime"); }
   default void setActionTime(ActionTimeType v) { set("actionTime", v); }
}
