// Stand-in for the SQL statements model.
package org.eclipse.wst.rdb.internal.models.sql.statements;

public interface SQLStatementDefault extends SQLStatement
{
}
