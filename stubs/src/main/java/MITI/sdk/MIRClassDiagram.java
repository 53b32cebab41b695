// Stand-in for the MIR SDK: a diagram: the elements it shows and their presentation.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRClassDiagram extends MIRModelElement
{
   private ArrayList modelElements = new ArrayList(), presentationElements = new ArrayList();

   public void addModelElement(MIRModelElement e) { modelElements.add(e); }
   public MIRIterator getModelElementIterator() { return new MIRIterator(modelElements); }
   public void addPresentationElement(MIRPresentationElement e) { presentationElements.add(e); }
   public MIRIterator getPresentationElementIterator() { return new MIRIterator(presentationElements); }
   public int getPresentationElementCount() { return presentationElements.size(); }
}
