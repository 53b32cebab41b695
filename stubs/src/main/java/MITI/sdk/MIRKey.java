// Stand-in for the MIR SDK: a key of a class; the class is set by MIRClass.addKey.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public abstract class MIRKey extends MIRModelElement
{
   MIRClass associatedClass;
   private ArrayList attributes = new ArrayList();

   public MIRClass getAssociatedClass() { return associatedClass; }
   public void addAttribute(MIRAttribute a) { attributes.add(a); }
   public MIRIterator getAttributeIterator() { return new MIRIterator(attributes); }
   public int getAttributeCount() { return attributes.size(); }
}
