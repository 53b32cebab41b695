// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public enum IntervalQualifierType implements stubs.emf.StubEnum
{
   YEAR_LITERAL, MONTH_LITERAL, DAY_LITERAL, HOUR_LITERAL, MINUTE_LITERAL, SECOND_LITERAL
}
