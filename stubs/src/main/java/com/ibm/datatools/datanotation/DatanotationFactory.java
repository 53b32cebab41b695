// Stand-in for the data diagram model.
package com.ibm.datatools.datanotation;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class DatanotationFactory extends stubs.emf.StubFactory
{
   public static final DatanotationFactory eINSTANCE = new DatanotationFactory();

   private DatanotationFactory()
   {
      super(new Class[] { DataDiagram.class, TableStyle.class, DataLineStyle.class, DataListCompartmentStyle.class,
         DataAttributeStyle.class, DataCompartmentStyle.class, DataDisplayStyle.class, DataDiagramRelationshipStyle.class,
         DataShapeNameStyle.class, DataDiagramFormattingStyle.class });
   }

   public DataDiagram createDataDiagram() { return (DataDiagram) create(DataDiagram.class); }
   public TableStyle createTableStyle() { return (TableStyle) create(TableStyle.class); }
   public DataLineStyle createDataLineStyle() { return (DataLineStyle) create(DataLineStyle.class); }
   public DataListCompartmentStyle createDataListCompartmentStyle() { return (DataListCompartmentStyle) create(DataListCompartmentStyle.class); }
   public DataAttributeStyle createDataAttributeStyle() { return (DataAttributeStyle) create(DataAttributeStyle.class); }
   public DataCompartmentStyle createDataCompartmentStyle() { return (DataCompartmentStyle) create(DataCompartmentStyle.class); }
   public DataDisplayStyle createDataDisplayStyle() { return (DataDisplayStyle) create(DataDisplayStyle.class); }
   public DataDiagramRelationshipStyle createDataDiagramRelationshipStyle() { return (DataDiagramRelationshipStyle) create(DataDiagramRelationshipStyle.class); }
   public DataShapeNameStyle createDataShapeNameStyle() { return (DataShapeNameStyle) create(DataShapeNameStyle.class); }
   public DataDiagramFormattingStyle createDataDiagramFormattingStyle() { return (DataDiagramFormattingStyle) create(DataDiagramFormattingStyle.class); }
}

class DataDiagramImpl extends DynamicEObjectImpl implements DataDiagram {}
class TableStyleImpl extends DynamicEObjectImpl implements TableStyle {}
class DataLineStyleImpl extends DynamicEObjectImpl implements DataLineStyle {}
class DataListCompartmentStyleImpl extends DynamicEObjectImpl implements DataListCompartmentStyle {}
class DataAttributeStyleImpl extends DynamicEObjectImpl implements DataAttributeStyle {}
class DataCompartmentStyleImpl extends DynamicEObjectImpl implements DataCompartmentStyle {}
class DataDisplayStyleImpl extends DynamicEObjectImpl implements DataDisplayStyle {}
class DataDiagramRelationshipStyleImpl extends DynamicEObjectImpl implements DataDiagramRelationshipStyle {}
class DataShapeNameStyleImpl extends DynamicEObjectImpl implements DataShapeNameStyle {}
class DataDiagramFormattingStyleImpl extends DynamicEObjectImpl implements DataDiagramFormattingStyle {}
