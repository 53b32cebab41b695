// Stand-in for the diagram notation model.
package com.ibm.xtools.notation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class NotationFactory extends stubs.emf.StubFactory
{
   public static final NotationFactory eINSTANCE = new NotationFactory();

   private NotationFactory()
   {
      super(new Class[] { Node.class, Edge.class, Bounds.class, Location.class, FontStyle.class, RelativeBendpoints.class });
      ((EAttribute) ((EClass) getEPackage().getEClassifier("View")).getEStructuralFeature("visible")).setDefaultValueLiteral("true");
   }

   public Node createNode() { return (Node) create(Node.class); }
   public Edge createEdge() { return (Edge) create(Edge.class); }
   public Bounds createBounds() { return (Bounds) create(Bounds.class); }
   public Location createLocation() { return (Location) create(Location.class); }
   public FontStyle createFontStyle() { return (FontStyle) create(FontStyle.class); }
   public RelativeBendpoints createRelativeBendpoints() { return (RelativeBendpoints) create(RelativeBendpoints.class); }
}

class NodeImpl extends DynamicEObjectImpl implements Node {}
class EdgeImpl extends DynamicEObjectImpl implements Edge {}
class BoundsImpl extends DynamicEObjectImpl implements Bounds {}
class LocationImpl extends DynamicEObjectImpl implements Location {}
class FontStyleImpl extends DynamicEObjectImpl implements FontStyle {}
class RelativeBendpointsImpl extends DynamicEObjectImpl implements RelativeBendpoints {}
