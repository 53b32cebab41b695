// Stand-in for the vendor database model.
package com.ibm.db.models.db2;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class DB2ModelFactory extends stubs.emf.StubFactory
{
   public static final DB2ModelFactory eINSTANCE = new DB2ModelFactory();

   private DB2ModelFactory()
   {
      super(new Class[] { DB2Schema.class, DB2Column.class, DB2Index.class, DB2View.class, DB2Procedure.class,
         DB2UserDefinedFunction.class, DB2Trigger.class, DB2Alias.class });
   }

   public DB2Schema createDB2Schema() { return (DB2Schema) create(DB2Schema.class); }
   public DB2Column createDB2Column() { return (DB2Column) create(DB2Column.class); }
   public DB2Index createDB2Index() { return (DB2Index) create(DB2Index.class); }
   public DB2View createDB2View() { return (DB2View) create(DB2View.class); }
   public DB2Procedure createDB2Procedure() { return (DB2Procedure) create(DB2Procedure.class); }
   public DB2UserDefinedFunction createDB2UserDefinedFunction() { return (DB2UserDefinedFunction) create(DB2UserDefinedFunction.class); }
   public DB2Trigger createDB2Trigger() { return (DB2Trigger) create(DB2Trigger.class); }
   public DB2Alias createDB2Alias() { return (DB2Alias) create(DB2Alias.class); }
}

class DB2SchemaImpl extends DynamicEObjectImpl implements DB2Schema {}
class DB2ColumnImpl extends DynamicEObjectImpl implements DB2Column {}
class DB2IndexImpl extends DynamicEObjectImpl implements DB2Index {}
class DB2ViewImpl extends DynamicEObjectImpl implements DB2View {}
class DB2ProcedureImpl extends DynamicEObjectImpl implements DB2Procedure {}
class DB2UserDefinedFunctionImpl extends DynamicEObjectImpl implements DB2UserDefinedFunction {}
class DB2TriggerImpl extends DynamicEObjectImpl implements DB2Trigger {}
class DB2AliasImpl extends DynamicEObjectImpl implements DB2Alias {}
