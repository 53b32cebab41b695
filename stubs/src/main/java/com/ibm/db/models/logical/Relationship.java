// Stand-in for the logical data model: a relationship between two entities, through its two ends.
package com.ibm.db.models.logical;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

import stubs.emf.Contained;

public interface Relationship extends SQLObject
{
   default boolean isIdentifying() { return (Boolean) get("identifying"); }
   default void setIdentifying(boolean identifying) { set("identifying", identifying); }
   @Contained default EList getRelationshipEnds() { return list("relationshipEnds"); }
}
