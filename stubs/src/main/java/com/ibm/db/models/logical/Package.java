// Stand-in for the logical data model: a package of entities, relationships, generalizations and domains, and its sub-packages.
package com.ibm.db.models.logical;

import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

import stubs.emf.Contained;

public interface Package extends SQLObject
{
   @Contained default EList getChildren() { return list("children"); }
   @Contained default EList getContents() { return list("contents"); }
}
