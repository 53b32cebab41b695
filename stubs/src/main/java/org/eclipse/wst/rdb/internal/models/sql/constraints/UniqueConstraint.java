// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

public interface UniqueConstraint extends TableConstraint
{
}
