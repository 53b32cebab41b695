// Stand-in for the MIR SDK: a feature of a classifier; the classifier is set by MIRClassifier.addFeature.
package MITI.sdk;

public abstract class MIRFeature extends MIRModelElement
{
   MIRClassifier classifier;
   private MIRType type;

   public MIRClassifier getClassifier() { return classifier; }
   public MIRType getType() { return type; }
   public void setType(MIRType type) { this.type = type; }
}
