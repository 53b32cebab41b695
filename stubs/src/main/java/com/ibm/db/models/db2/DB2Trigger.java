// Stand-in for the vendor database model.
package com.ibm.db.models.db2;

public interface DB2Trigger extends org.eclipse.wst.rdb.internal.models.sql.tables.Trigger
{
}
