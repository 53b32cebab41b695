// Stand-in for the MIR SDK: a business rule.
package MITI.sdk;

public class MIRBusinessRule extends MIRModelElement
{
   private byte type;
   private String value = "";

   public byte getType() { return type; }
   public void setType(byte type) { this.type = type; }
   public String getValue() { return value; }
   public void setValue(String value) { this.value = value; }
}
