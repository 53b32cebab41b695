// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

public enum ParameterMode implements stubs.emf.StubEnum
{
   IN_LITERAL, OUT_LITERAL, INOUT_LITERAL
}
