// Stand-in for the logical data model: a foreign key: the key it references and the relationship end or generalization it implements.
package com.ibm.db.models.logical;

public interface ForeignKey extends Key
{
   default Key getReferencedKey() { return (Key) get("referencedKey"); }
   default void setReferencedKey(Key key) { set("referencedKey", key); }
   default RelationshipEnd getRelationshipEnd() { return (RelationshipEnd) get("relationshipEnd"); }
   default void setRelationshipEnd(RelationshipEnd end) { set("relationshipEnd", end); }
   default Generalization getGeneralization() { return (Generalization) get("generalization"); }
   default void setGeneralization(Generalization generalization) { set("generalization", generalization); }
}
