// Stand-in for the SQL expressions model.
package org.eclipse.wst.rdb.internal.models.sql.expressions;

public interface QueryExpressionDefault extends org.eclipse.wst.rdb.internal.models.sql.statements.SQLStatement
{
}
