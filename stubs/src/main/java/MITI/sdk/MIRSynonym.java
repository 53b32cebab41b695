// Stand-in for the MIR SDK: a synonym; its model object is set by MIRClassifier.addSynonym.
package MITI.sdk;

public class MIRSynonym extends MIRModelElement
{
   MIRModelObject modelObject;

   public MIRModelObject getModelObject() { return modelObject; }
}
