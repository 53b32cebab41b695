// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface ExactNumericDataType extends NumericalDataType
{
   default int getScale() { return (Integer) get("scale"); }
   default void setScale(int v) { set("scale", v); }
}
