// Stand-in for the SQL expressions model.
package org.eclipse.wst.rdb.internal.models.sql.expressions;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLExpressionsFactory extends stubs.emf.StubFactory
{
   public static final SQLExpressionsFactory eINSTANCE = new SQLExpressionsFactory();

   private SQLExpressionsFactory()
   {
      super(new Class[] { SearchConditionDefault.class, QueryExpressionDefault.class });
   }

   public SearchConditionDefault createSearchConditionDefault() { return (SearchConditionDefault) create(SearchConditionDefault.class); }
   public QueryExpressionDefault createQueryExpressionDefault() { return (QueryExpressionDefault) create(QueryExpressionDefault.class); }
}

class SearchConditionDefaultImpl extends DynamicEObjectImpl implements SearchConditionDefault {}
class QueryExpressionDefaultImpl extends DynamicEObjectImpl implements QueryExpressionDefault {}
