// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface NumericalDataType extends PredefinedDataType
{
   default int getPrecision() { return (Integer) get("precision"); }
   default void setPrecision(int v) { set("precision", v); }
}
