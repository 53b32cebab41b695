// Stand-in for the logical data model: a generalization of a supertype entity into subtype entities.
package com.ibm.db.models.logical;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

public interface Generalization extends SQLObject
{
   default Entity getSupertype() { return (Entity) get("supertype"); }
   default void setSupertype(Entity supertype) { set("supertype", supertype); }
   default EList getSubtypes() { return list("subtypes"); }
}
