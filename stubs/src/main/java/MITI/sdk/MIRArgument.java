// Stand-in for the MIR SDK: an argument of an operation.
package MITI.sdk;

public class MIRArgument extends MIRModelElement
{
   private MIRType type;
   private byte kind;

   public MIRType getType() { return type; }
   public void setType(MIRType type) { this.type = type; }
   public byte getKind() { return kind; }
   public void setKind(byte kind) { this.kind = kind; }
}
