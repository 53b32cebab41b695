// Stand-in for the SQL schema model: a column or parameter.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.wst.rdb.internal.models.sql.datatypes.DataType;
import stubs.emf.Contained;

public interface TypedElement extends SQLObject
{
   @Contained default DataType getDataType() { return (DataType) get("dataType"); }
   default void setDataType(DataType v) { set("dataType", v); }
}
