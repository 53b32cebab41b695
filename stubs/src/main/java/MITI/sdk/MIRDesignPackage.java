// Stand-in for the MIR SDK: a package holding diagrams.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRDesignPackage extends MIRPackage
{
   private ArrayList diagrams = new ArrayList();

   public void addDiagram(MIRClassDiagram d) { diagrams.add(d); }
   public MIRIterator getDiagramIterator() { return new MIRIterator(diagrams); }
}
