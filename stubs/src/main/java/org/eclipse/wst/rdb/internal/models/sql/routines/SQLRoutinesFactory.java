// Stand-in for the SQL routines model.
package org.eclipse.wst.rdb.internal.models.sql.routines;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLRoutinesFactory extends stubs.emf.StubFactory
{
   public static final SQLRoutinesFactory eINSTANCE = new SQLRoutinesFactory();

   private SQLRoutinesFactory()
   {
      super(new Class[] { Procedure.class, UserDefinedFunction.class, Parameter.class, Source.class });
   }

   public Procedure createProcedure() { return (Procedure) create(Procedure.class); }
   public UserDefinedFunction createUserDefinedFunction() { return (UserDefinedFunction) create(UserDefinedFunction.class); }
   public Parameter createParameter() { return (Parameter) create(Parameter.class); }
   public Source createSource() { return (Source) create(Source.class); }
}

class ProcedureImpl extends DynamicEObjectImpl implements Procedure {}
class UserDefinedFunctionImpl extends DynamicEObjectImpl implements UserDefinedFunction {}
class ParameterImpl extends DynamicEObjectImpl implements Parameter {}
class SourceImpl extends DynamicEObjectImpl implements Source {}
