// Stand-in for the MIR SDK: how a diagram shows a model object.
package MITI.sdk;

public class MIRPresentationElement extends MIRModelObject
{
   private MIRModelObject subjectModelObject;

   public MIRModelObject getSubjectModelObject() { return subjectModelObject; }
   public void setSubjectModelObject(MIRModelObject subjectModelObject) { this.subjectModelObject = subjectModelObject; }
}
