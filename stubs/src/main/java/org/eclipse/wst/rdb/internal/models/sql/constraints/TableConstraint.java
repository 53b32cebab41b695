// Stand-in for the SQL constraints model: a constraint contained by its table.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;

public interface TableConstraint extends org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject
{
   default EList getMembers() { return list("members"); }
   @stubs.emf.Derived default BaseTable getBaseTable() { return (BaseTable) eContainer(); }
}
