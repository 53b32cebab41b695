// Stand-in for the vendor database model.
package com.ibm.db.models.db2;

public interface DB2Schema extends org.eclipse.wst.rdb.internal.models.sql.schema.Schema
{
}
