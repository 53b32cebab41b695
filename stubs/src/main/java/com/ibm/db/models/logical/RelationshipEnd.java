// Stand-in for the logical data model: one end of a relationship: its entity, role name and multiplicity.
package com.ibm.db.models.logical;

import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

public interface RelationshipEnd extends SQLObject
{
   default Entity getEntity() { return (Entity) get("entity"); }
   default void setEntity(Entity entity) { set("entity", entity); }
   default String getMultiplicity() { return (String) get("multiplicity"); }
   default void setMultiplicity(String multiplicity) { set("multiplicity", multiplicity); }
}
