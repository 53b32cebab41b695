// Stand-in for the MIR SDK: a generalization (super and sub type classes).
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRGeneralization extends MIRModelElement
{
   private ArrayList supertypes = new ArrayList(), subtypes = new ArrayList();
   ArrayList foreignKeys = new ArrayList();

   public void addSupertypeClass(MIRClass c) { supertypes.add(c); }
   public MIRIterator getSupertypeClassIterator() { return new MIRIterator(supertypes); }
   public int getSupertypeClassCount() { return supertypes.size(); }
   public void addSubtypeClass(MIRClass c) { subtypes.add(c); }
   public MIRIterator getSubtypeClassIterator() { return new MIRIterator(subtypes); }
   public MIRIterator getForeignKeyIterator() { return new MIRIterator(foreignKeys); }
}
