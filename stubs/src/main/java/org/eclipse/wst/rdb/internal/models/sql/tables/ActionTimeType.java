// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

public enum ActionTimeType implements stubs.emf.StubEnum
{
   BEFORE_LITERAL, AFTER_LITERAL, INSTEADOF_LITERAL
}
