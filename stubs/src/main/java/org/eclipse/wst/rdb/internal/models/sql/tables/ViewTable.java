// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.expressions.QueryExpressionDefault;
import stubs.emf.Contained;

public interface ViewTable extends Table
{
   @Contained default QueryExpressionDefault getQueryExpression() { return (QueryExpressionDefault) get("queryExpression"); }
   default void setQueryExpression(QueryExpressionDefault v) { set("queryExpression", v); }
   @Contained default EList getDependencies() { return list("dependencies"); }
}
