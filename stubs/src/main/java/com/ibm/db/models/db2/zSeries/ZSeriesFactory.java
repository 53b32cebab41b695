// Stand-in for the vendor mainframe database model.
package com.ibm.db.models.db2.zSeries;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class ZSeriesFactory extends stubs.emf.StubFactory
{
   public static final ZSeriesFactory eINSTANCE = new ZSeriesFactory();

   private ZSeriesFactory()
   {
      super(new Class[] { ZSeriesDatabase.class, ZSeriesTable.class, ZSeriesIndex.class });
   }

   public ZSeriesDatabase createZSeriesDatabase() { return (ZSeriesDatabase) create(ZSeriesDatabase.class); }
   public ZSeriesTable createZSeriesTable() { return (ZSeriesTable) create(ZSeriesTable.class); }
   public ZSeriesIndex createZSeriesIndex() { return (ZSeriesIndex) create(ZSeriesIndex.class); }
}

class ZSeriesDatabaseImpl extends DynamicEObjectImpl implements ZSeriesDatabase {}
class ZSeriesTableImpl extends DynamicEObjectImpl implements ZSeriesTable {}
class ZSeriesIndexImpl extends DynamicEObjectImpl implements ZSeriesIndex {}
