// Stand-in for the vendor mainframe database model.
package com.ibm.db.models.db2.zSeries;

public interface ZSeriesIndex extends org.eclipse.wst.rdb.internal.models.sql.constraints.Index
{
}
