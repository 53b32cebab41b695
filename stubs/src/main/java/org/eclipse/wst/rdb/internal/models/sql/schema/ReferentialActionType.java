// Stand-in for the SQL schema model.
package org.eclipse.wst.rdb.internal.models.sql.schema;

public enum ReferentialActionType implements stubs.emf.StubEnum
{
   NO_ACTION_LITERAL, CASCADE_LITERAL, RESTRICT_LITERAL, SET_NULL_LITERAL, SET_DEFAULT_LITERAL
}
