// Stand-in for the SQL tables model: a table, view or alias.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import stubs.emf.Contained;

public interface Table extends SQLObject
{
   @Contained default EList getColumns() { return list("columns"); }
   default EList getTriggers() { return list("triggers"); }
}
