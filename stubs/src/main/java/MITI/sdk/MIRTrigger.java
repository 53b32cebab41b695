// Stand-in for the MIR SDK: a trigger.
package MITI.sdk;

public class MIRTrigger extends MIROperation
{
   private boolean fireOnUpdate, fireOnInsert, fireOnDelete;
   private byte triggerType;

   public boolean getFireOnUpdate() { return fireOnUpdate; }
   public void setFireOnUpdate(boolean fireOnUpdate) { this.fireOnUpdate = fireOnUpdate; }
   public boolean getFireOnInsert() { return fireOnInsert; }
   public void setFireOnInsert(boolean fireOnInsert) { this.fireOnInsert = fireOnInsert; }
   public boolean getFireOnDelete() { return fireOnDelete; }
   public void setFireOnDelete(boolean fireOnDelete) { this.fireOnDelete = fireOnDelete; }
   public byte getTriggerType() { return triggerType; }
   public void setTriggerType(byte triggerType) { this.triggerType = triggerType; }
}
