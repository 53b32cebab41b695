// Stand-in for the MIR SDK: the value of a property on a model object.
package MITI.sdk;

public class MIRPropertyValue extends MIRModelObject
{
   private MIRPropertyType propertyType;
   private String value = "";

   public MIRPropertyType getPropertyType() { return propertyType; }
   public void setPropertyType(MIRPropertyType propertyType) { this.propertyType = propertyType; }
   public String getValue() { return value; }
   public void setValue(String value) { this.value = value; }
}
