// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

public interface Procedure extends Routine
{
}
