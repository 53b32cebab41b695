// Stand-in for the SQL statements model.
package org.eclipse.wst.rdb.internal.models.sql.statements;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLStatementsFactory extends stubs.emf.StubFactory
{
   public static final SQLStatementsFactory eINSTANCE = new SQLStatementsFactory();

   private SQLStatementsFactory()
   {
      super(new Class[] { SQLStatementDefault.class });
   }

   public SQLStatementDefault createSQLStatementDefault() { return (SQLStatementDefault) create(SQLStatementDefault.class); }
}

class SQLStatementDefaultImpl extends DynamicEObjectImpl implements SQLStatementDefault {}
