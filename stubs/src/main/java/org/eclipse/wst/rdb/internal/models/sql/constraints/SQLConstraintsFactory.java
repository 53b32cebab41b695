// Stand-in for the SQL constraints model.
package org.eclipse.wst.rdb.internal.models.sql.constraints;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLConstraintsFactory extends stubs.emf.StubFactory
{
   public static final SQLConstraintsFactory eINSTANCE = new SQLConstraintsFactory();

   private SQLConstraintsFactory()
   {
      super(new Class[] { PrimaryKey.class, UniqueConstraint.class, ForeignKey.class, CheckConstraint.class, Index.class, IndexMember.class });
   }

   public PrimaryKey createPrimaryKey() { return (PrimaryKey) create(PrimaryKey.class); }
   public UniqueConstraint createUniqueConstraint() { return (UniqueConstraint) create(UniqueConstraint.class); }
   public ForeignKey createForeignKey() { return (ForeignKey) create(ForeignKey.class); }
   public CheckConstraint createCheckConstraint() { return (CheckConstraint) create(CheckConstraint.class); }
   public Index createIndex() { return (Index) create(Index.class); }
   public IndexMember createIndexMember() { return (IndexMember) create(IndexMember.class); }
}

class PrimaryKeyImpl extends DynamicEObjectImpl implements PrimaryKey {}
class UniqueConstraintImpl extends DynamicEObjectImpl implements UniqueConstraint {}
class ForeignKeyImpl extends DynamicEObjectImpl implements ForeignKey {}
class CheckConstraintImpl extends DynamicEObjectImpl implements CheckConstraint {}
class IndexImpl extends DynamicEObjectImpl implements Index {}
class IndexMemberImpl extends DynamicEObjectImpl implements IndexMember {}
