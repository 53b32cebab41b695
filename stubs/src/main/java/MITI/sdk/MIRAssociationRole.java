// Stand-in for the MIR SDK: one end of an association.
package MITI.sdk;

public class MIRAssociationRole extends MIRModelElement
{
   MIRAssociation association;
   MIRForeignKey foreignKey;
   private MIRClass associatedClass;
   private String multiplicity = "";
   private byte onDelete, onUpdate;

   public MIRAssociation getAssociation() { return association; }
   public MIRForeignKey getForeignKey() { return foreignKey; }
   public MIRClass getAssociatedClass() { return associatedClass; }
   public void setAssociatedClass(MIRClass associatedClass) { this.associatedClass = associatedClass; }
   public String getMultiplicity() { return multiplicity; }
   public void setMultiplicity(String multiplicity) { this.multiplicity = multiplicity; }
   public byte getOnDelete() { return onDelete; }
   public void setOnDelete(byte onDelete) { this.onDelete = onDelete; }
   public byte getOnUpdate() { return onUpdate; }
   public void setOnUpdate(byte onUpdate) { this.onUpdate = onUpdate; }
}
