// Stand-in for the SQL tables model.
package org.eclipse.wst.rdb.internal.models.sql.tables;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLTablesFactory extends stubs.emf.StubFactory
{
   public static final SQLTablesFactory eINSTANCE = new SQLTablesFactory();

   private SQLTablesFactory()
   {
      super(new Class[] { Column.class, PersistentTable.class, ViewTable.class, Trigger.class });
   }

   public Column createColumn() { return (Column) create(Column.class); }
   public PersistentTable createPersistentTable() { return (PersistentTable) create(PersistentTable.class); }
   public ViewTable createViewTable() { return (ViewTable) create(ViewTable.class); }
   public Trigger createTrigger() { return (Trigger) create(Trigger.class); }
}

class ColumnImpl extends DynamicEObjectImpl implements Column {}
class PersistentTableImpl extends DynamicEObjectImpl implements PersistentTable {}
class ViewTableImpl extends DynamicEObjectImpl implements ViewTable {}
class TriggerImpl extends DynamicEObjectImpl implements Trigger {}
