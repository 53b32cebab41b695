// Stand-in for the logical data model: a domain: a named base type with its length and scale.
package com.ibm.db.models.logical;

import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

public interface Domain extends SQLObject
{
   default String getBaseType() { return (String) get("baseType"); }
   default void setBaseType(String baseType) { set("baseType", baseType); }
   default int getLength() { return (Integer) get("length"); }
   default void setLength(int length) { set("length", length); }
   default int getScale() { return (Integer) get("scale"); }
   default void setScale(int scale) { set("scale", scale); }
}
