// Stand-in for the logical data model: the primary key of an entity.
package com.ibm.db.models.logical;

public interface PrimaryKey extends Key
{
}
