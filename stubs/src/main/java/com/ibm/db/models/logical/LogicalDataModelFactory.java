// Stand-in for the logical data model: the factory of the logical model's types.
package com.ibm.db.models.logical;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

import stubs.emf.StubFactory;

public class LogicalDataModelFactory extends StubFactory
{
   public static final LogicalDataModelFactory eINSTANCE = new LogicalDataModelFactory();

   private LogicalDataModelFactory()
   {
      super(new Class[] { Package.class, Entity.class, Attribute.class, PrimaryKey.class, AlternateKey.class, ForeignKey.class,
                          Relationship.class, RelationshipEnd.class, Generalization.class, Domain.class });
   }

   public Package createPackage() { return (Package) create(Package.class); }
   public Entity createEntity() { return (Entity) create(Entity.class); }
   public Attribute createAttribute() { return (Attribute) create(Attribute.class); }
   public PrimaryKey createPrimaryKey() { return (PrimaryKey) create(PrimaryKey.class); }
   public AlternateKey createAlternateKey() { return (AlternateKey) create(AlternateKey.class); }
   public ForeignKey createForeignKey() { return (ForeignKey) create(ForeignKey.class); }
   public Relationship createRelationship() { return (Relationship) create(Relationship.class); }
   public RelationshipEnd createRelationshipEnd() { return (RelationshipEnd) create(RelationshipEnd.class); }
   public Generalization createGeneralization() { return (Generalization) create(Generalization.class); }
   public Domain createDomain() { return (Domain) create(Domain.class); }
}

class PackageImpl extends DynamicEObjectImpl implements Package {}
class EntityImpl extends DynamicEObjectImpl implements Entity {}
class AttributeImpl extends DynamicEObjectImpl implements Attribute {}
class PrimaryKeyImpl extends DynamicEObjectImpl implements PrimaryKey {}
class AlternateKeyImpl extends DynamicEObjectImpl implements AlternateKey {}
class ForeignKeyImpl extends DynamicEObjectImpl implements ForeignKey {}
class RelationshipImpl extends DynamicEObjectImpl implements Relationship {}
class RelationshipEndImpl extends DynamicEObjectImpl implements RelationshipEnd {}
class GeneralizationImpl extends DynamicEObjectImpl implements Generalization {}
class DomainImpl extends DynamicEObjectImpl implements Domain {}
