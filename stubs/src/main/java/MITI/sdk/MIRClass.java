// Stand-in for the MIR SDK: a class (an entity or a table).
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRClass extends MIRClassifier
{
   private ArrayList keys = new ArrayList(), indices = new ArrayList();
   private MIRCandidateKey primaryCandidateKey;

   public void addKey(MIRKey k) { keys.add(k); k.associatedClass = this; }
   public MIRIterator getKeyIterator() { return new MIRIterator(keys); }
   public void addIndex(MIRIndex i) { indices.add(i); i.associatedClass = this; }
   public MIRIterator getIndexIterator() { return new MIRIterator(indices); }
   public MIRCandidateKey getPrimaryCandidateKey() { return primaryCandidateKey; }

   public void setPrimaryCandidateKey(MIRCandidateKey k)
   {
      if (primaryCandidateKey != null) primaryCandidateKey.primaryOfClass = null;
      primaryCandidateKey = k;
      if (k != null) k.primaryOfClass = this;
   }
}
