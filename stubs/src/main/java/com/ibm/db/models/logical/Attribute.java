// Stand-in for the logical data model: an attribute of an entity; its data type is a generic type name.
package com.ibm.db.models.logical;

import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

public interface Attribute extends SQLObject
{
   default String getDataType() { return (String) get("dataType"); }
   default void setDataType(String dataType) { set("dataType", dataType); }
   default int getLength() { return (Integer) get("length"); }
   default void setLength(int length) { set("length", length); }
   default int getScale() { return (Integer) get("scale"); }
   default void setScale(int scale) { set("scale", scale); }
   default boolean isRequired() { return (Boolean) get("required"); }
   default void setRequired(boolean required) { set("required", required); }
   default String getDefaultValue() { return (String) get("defaultValue"); }
   default void setDefaultValue(String defaultValue) { set("defaultValue", defaultValue); }
   default Domain getDomain() { return (Domain) get("domain"); }
   default void setDomain(Domain domain) { set("domain", domain); }
}
