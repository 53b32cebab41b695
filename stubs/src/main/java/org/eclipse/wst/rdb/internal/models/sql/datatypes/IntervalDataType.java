// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface IntervalDataType extends PredefinedDataType
{
   default void setLeadingQualifier(IntervalQualifierType v) { set("leadingQualifier", v); }
   default void setTrailingQualifier(IntervalQualifierType v) { set("trailingQualifier", v); }
}
