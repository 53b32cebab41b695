// Stand-in for the vendor server database model.
package com.ibm.db.models.db2.luw;

public interface LUWColumn extends org.eclipse.wst.rdb.internal.models.sql.tables.Column
{
}
