// Stand-in for the logical data model: a key of an entity, over some of its attributes.
package com.ibm.db.models.logical;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

public interface Key extends SQLObject
{
   default EList getAttributes() { return list("attributes"); }
}
