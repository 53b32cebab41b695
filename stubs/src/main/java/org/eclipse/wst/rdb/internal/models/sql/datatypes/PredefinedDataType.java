// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface PredefinedDataType extends DataType
{
   default PrimitiveType getPrimitiveType() { return (PrimitiveType) get("primitiveType"); }
   default void setPrimitiveType(PrimitiveType v) { set("primitiveType", v); }
}
