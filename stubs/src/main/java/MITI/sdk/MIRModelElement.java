// Stand-in for the MIR SDK: a model element; its data package is set by MIRDataPackage.addModelObject.
package MITI.sdk;

public abstract class MIRModelElement extends MIRModelObject
{
   MIRDataPackage dataPackage;

   public MIRDataPackage getDataPackage() { return dataPackage; }
}
