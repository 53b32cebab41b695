// Stand-in for the vendor server database model.
package com.ibm.db.models.db2.luw;

public interface LUWView extends org.eclipse.wst.rdb.internal.models.sql.tables.ViewTable
{
}
