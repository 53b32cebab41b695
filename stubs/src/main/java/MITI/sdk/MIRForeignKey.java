// Stand-in for the MIR SDK: a foreign key; it keeps which candidate-key attribute each of its attributes references.
package MITI.sdk;

import java.util.HashMap;

public class MIRForeignKey extends MIRKey
{
   private MIRCandidateKey candidateKey;
   private MIRAssociationRole associationRole;
   private MIRGeneralization generalization;
   private HashMap parents = new HashMap();

   public MIRCandidateKey getCandidateKey() { return candidateKey; }
   public void setCandidateKey(MIRCandidateKey candidateKey) { this.candidateKey = candidateKey; }
   public MIRAssociationRole getAssociationRole() { return associationRole; }
   public void setAssociationRole(MIRAssociationRole r) { associationRole = r; r.foreignKey = this; }
   public MIRGeneralization getGeneralization() { return generalization; }
   public void setGeneralization(MIRGeneralization g) { generalization = g; g.foreignKeys.add(this); }
   public void addAttribute(MIRAttribute attribute, MIRAttribute parentAttribute) { addAttribute(attribute); parents.put(attribute, parentAttribute); }
   public MIRAttribute getParentAttribute(MIRAttribute attribute) { return (MIRAttribute) parents.get(attribute); }
}
