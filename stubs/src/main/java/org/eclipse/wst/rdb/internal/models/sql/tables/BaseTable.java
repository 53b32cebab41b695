// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.emf.common.util.EList;
import stubs.emf.Contained;

public interface BaseTable extends Table
{
   @Contained default EList getConstraints() { return list("constraints"); }
}
