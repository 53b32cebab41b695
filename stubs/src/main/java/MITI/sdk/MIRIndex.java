// Stand-in for the MIR SDK: an index of a class; the class is set by MIRClass.addIndex.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRIndex extends MIRModelElement
{
   MIRClass associatedClass;
   private boolean clustered, unique;
   private ArrayList members = new ArrayList();

   public MIRClass getAssociatedClass() { return associatedClass; }
   public boolean getClustered() { return clustered; }
   public void setClustered(boolean clustered) { this.clustered = clustered; }
   public boolean getUnique() { return unique; }
   public void setUnique(boolean unique) { this.unique = unique; }
   public void addIndexMember(MIRIndexMember m) { members.add(m); }
   public MIRIterator getIndexMemberIterator() { return new MIRIterator(members); }
   public MIRObjectCollection getIndexMemberByPosition() { return new MIRObjectCollection(members); }
}
