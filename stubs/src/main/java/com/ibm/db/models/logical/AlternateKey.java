// Stand-in for the logical data model: a unique key of an entity other than its primary key.
package com.ibm.db.models.logical;

public interface AlternateKey extends Key
{
}
