// Stand-in for the logical data model: an entity with its attributes and keys.
package com.ibm.db.models.logical;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

import stubs.emf.Contained;

public interface Entity extends SQLObject
{
   @Contained default EList getAttributes() { return list("attributes"); }
   @Contained default EList getKeys() { return list("keys"); }
}
