// Stand-in for the MIR SDK: a property type; usage "USER" marks a user-defined property.
package MITI.sdk;

public class MIRPropertyType extends MIRModelElement
{
   private String usage = "";

   public String getUsage() { return usage; }
   public void setUsage(String usage) { this.usage = usage; }
}
