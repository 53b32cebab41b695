// Stand-in for the MIR SDK: a primary or unique key.
package MITI.sdk;

public class MIRCandidateKey extends MIRKey
{
   MIRClass primaryOfClass;
   private boolean uniqueKey;

   public MIRClass getPrimaryOfClass() { return primaryOfClass; }
   public boolean getUniqueKey() { return uniqueKey; }
   public void setUniqueKey(boolean uniqueKey) { this.uniqueKey = uniqueKey; }
}
