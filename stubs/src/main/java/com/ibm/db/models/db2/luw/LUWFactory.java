// Stand-in for the vendor server database model.
package com.ibm.db.models.db2.luw;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class LUWFactory extends stubs.emf.StubFactory
{
   public static final LUWFactory eINSTANCE = new LUWFactory();

   private LUWFactory()
   {
      super(new Class[] { LUWDatabase.class, LUWTable.class, LUWColumn.class, LUWView.class });
   }

   public LUWDatabase createLUWDatabase() { return (LUWDatabase) create(LUWDatabase.class); }
   public LUWTable createLUWTable() { return (LUWTable) create(LUWTable.class); }
   public LUWColumn createLUWColumn() { return (LUWColumn) create(LUWColumn.class); }
   public LUWView createLUWView() { return (LUWView) create(LUWView.class); }
}

class LUWDatabaseImpl extends DynamicEObjectImpl implements LUWDatabase {}
class LUWTableImpl extends DynamicEObjectImpl implements LUWTable {}
class LUWColumnImpl extends DynamicEObjectImpl implements LUWColumn {}
class LUWViewImpl extends DynamicEObjectImpl implements LUWView {}
