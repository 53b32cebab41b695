// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public interface DateDataType extends PredefinedDataType
{
}
