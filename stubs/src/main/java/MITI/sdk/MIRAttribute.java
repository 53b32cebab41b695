// Stand-in for the MIR SDK: an attribute (a column).
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRAttribute extends MIRFeature
{
   private boolean optional;
   private String initialValue = "";
   private ArrayList rules = new ArrayList();

   public boolean getOptional() { return optional; }
   public void setOptional(boolean optional) { this.optional = optional; }
   public String getInitialValue() { return initialValue; }
   public void setInitialValue(String initialValue) { this.initialValue = initialValue; }
   public void addAssociatedBusinessRule(MIRBusinessRule r) { rules.add(r); }
   public MIRIterator getAssociatedBusinessRuleIterator() { return new MIRIterator(rules); }
}
