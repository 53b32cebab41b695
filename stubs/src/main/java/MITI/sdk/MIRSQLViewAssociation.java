// Stand-in for the MIR SDK: a view's dependency on a source class or view.
package MITI.sdk;

public class MIRSQLViewAssociation extends MIRModelElement
{
   MIRSQLViewEntity destinationSQLViewEntity;
   private MIRClassifier sourceClassifier;

   public MIRSQLViewEntity getDestinationSQLViewEntity() { return destinationSQLViewEntity; }
   public MIRClassifier getSourceClassifier() { return sourceClassifier; }
   public void setSourceClassifier(MIRClassifier sourceClassifier) { this.sourceClassifier = sourceClassifier; }
}
