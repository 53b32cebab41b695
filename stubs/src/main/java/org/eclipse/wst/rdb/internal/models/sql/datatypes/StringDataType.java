// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface StringDataType extends PredefinedDataType
{
   default int getLength() { return (Integer) get("length"); }
   default void setLength(int v) { set("length", v); }
}
