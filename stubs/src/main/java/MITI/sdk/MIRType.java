// Stand-in for the MIR SDK: a data type.
package MITI.sdk;

public abstract class MIRType extends MIRModelElement
{
   private String dataType = "", nativeDataType = "";
   private int length, scale;

   public String getDataType() { return dataType; }
   public void setDataType(String dataType) { this.dataType = dataType; }
   public String getNativeDataType() { return nativeDataType; }
   public void setNativeDataType(String nativeDataType) { this.nativeDataType = nativeDataType; }
   public int getLength() { return length; }
   public void setLength(int length) { this.length = length; }
   public int getScale() { return scale; }
   public void setScale(int scale) { this.scale = scale; }
}
