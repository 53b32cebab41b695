package MITI.bridges.ibm.models.common;

/**
 * A native data type of a target database: its PrimitiveType literal name ("" for the character
 * string group) and its native names, of which the first one is written on export.
 */
public class DBNativeDataType
{
   private String primitiveType;
   private String[] nativeNames;

   public DBNativeDataType(String primitiveType, String[] nativeNames)
   {
      this.primitiveType = primitiveType;
      this.nativeNames = nativeNames;
   }

   public String getPrimitiveType()
   {
      return primitiveType;
   }

   public String getNativeName(int i)
   {
      return nativeNames[i];
   }

   public int getNativeNameCount()
   {
      return nativeNames.length;
   }
}
