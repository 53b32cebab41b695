// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

public enum IncrementType implements stubs.emf.StubEnum
{
   ASC_LITERAL, DESC_LITERAL
}
