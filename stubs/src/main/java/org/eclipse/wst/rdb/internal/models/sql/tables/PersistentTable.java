// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

public interface PersistentTable extends BaseTable
{
}
