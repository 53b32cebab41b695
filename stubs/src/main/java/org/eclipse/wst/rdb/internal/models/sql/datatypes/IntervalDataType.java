// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface IntervalDataType extends PredefinedDataType
{
   default IntervalQualifierType getLeadingQualifier() { return (IntervalQualifierType) get("leadingQualifier"); }
   default void setLeadingQualifier(IntervalQualifierType v) { set("leadingQualifier", v); }
   default IntervalQualifierType getTrailingQualifier() { return (IntervalQualifierType) get("trailingQualifier"); }
   default void setTrailingQualifier(IntervalQualifierType v) { set("trailingQualifier", v); }
}
