// Stand-in for the vendor mainframe database model.
package com.ibm.db.models.db2.zSeries;

public interface ZSeriesDatabase extends org.eclipse.wst.rdb.internal.models.sql.schema.Database
{
}
