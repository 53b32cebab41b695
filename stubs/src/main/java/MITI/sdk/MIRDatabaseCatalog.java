// Stand-in for the MIR SDK: a database; its schemas are its child packages.
package MITI.sdk;

public class MIRDatabaseCatalog extends MIRDataPackage
{
   private String systemType = "";

   public String getSystemType() { return systemType; }
   public void setSystemType(String systemType) { this.systemType = systemType; }
}
