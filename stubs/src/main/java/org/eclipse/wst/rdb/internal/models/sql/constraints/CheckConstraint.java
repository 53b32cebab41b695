// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.wst.rdb.internal.models.sql.expressions.SearchCondition;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;
import stubs.emf.*;

public interface CheckConstraint extends TableConstraint
{
   @Contained default SearchCondition getSearchCondition() { return (SearchCondition) get("searchCondition"); }
   default void setSearchCondition(SearchCondition v) { set("searchCondition", v); }
   /**
    * Passing null throws a NullPointerException here, unlike the generated EMF container setter,
    * which treats null as removing the constraint from its table.
    */
   @Derived default void setBaseTable(BaseTable v) { v.getConstraints().add(this); }
}
