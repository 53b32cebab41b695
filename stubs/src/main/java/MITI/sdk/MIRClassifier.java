// Stand-in for the MIR SDK: a class or view, with features, operations, synonyms and business rules.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public abstract class MIRClassifier extends MIRModelElement
{
   private ArrayList features = new ArrayList(), operations = new ArrayList(), synonyms = new ArrayList(), rules = new ArrayList();

   public void addFeature(MIRFeature f) { features.add(f); f.classifier = this; }
   public MIRObjectCollection getFeatureByPosition() { return new MIRObjectCollection(features); }
   public MIRObjectCollection getOperationByPosition() { return new MIRObjectCollection(operations); }
   public void addSynonym(MIRSynonym s) { synonyms.add(s); s.modelObject = this; }
   public MIRIterator getSynonymIterator() { return new MIRIterator(synonyms); }
   public void addAssociatedBusinessRule(MIRBusinessRule r) { rules.add(r); }
   public MIRIterator getAssociatedBusinessRuleIterator() { return new MIRIterator(rules); }

   public void addOperation(MIROperation o)
   {
      operations.add(o);
      if (this instanceof MIRClass) o.associatedClass = (MIRClass) this;
      else o.associatedSQLViewEntity = (MIRSQLViewEntity) this;
   }
}
