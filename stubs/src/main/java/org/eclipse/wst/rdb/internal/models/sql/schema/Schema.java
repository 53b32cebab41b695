// Stand-in for the SQL schema model: its lists refer to root objects of the file.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.emf.common.util.EList;

public interface Schema extends SQLObject
{
   default EList getTables() { return list("tables"); }
   default EList getTriggers() { return list("triggers"); }
   default EList getRoutines() { return list("routines"); }
   default EList getProcedures() { return list("procedures"); }
   default EList getUDFs() { return list("uDFs"); }
}
