// Stand-in for the MIR SDK: an association between classes.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRAssociation extends MIRModelElement
{
   private ArrayList roles = new ArrayList();
   private boolean aggregation;

   public void addAssociationRole(MIRAssociationRole r) { roles.add(r); r.association = this; }
   public MIRIterator getAssociationRoleIterator() { return new MIRIterator(roles); }
   public int getAssociationRoleCount() { return roles.size(); }
   public boolean getAggregation() { return aggregation; }
   public void setAggregation(boolean aggregation) { this.aggregation = aggregation; }
}
