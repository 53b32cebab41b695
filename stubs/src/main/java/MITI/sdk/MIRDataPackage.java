// Stand-in for the MIR SDK: a package holding model objects.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRDataPackage extends MIRPackage
{
   private ArrayList modelObjects = new ArrayList();

   public void addModelObject(MIRModelElement o) { modelObjects.add(o); o.dataPackage = this; }
   public MIRIterator getModelObjectIterator() { return new MIRIterator(modelObjects); }
}
