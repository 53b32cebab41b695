// Stand-in for the MIR SDK: an SQL view.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRSQLViewEntity extends MIRClassifier
{
   private String whereClause = "";
   private ArrayList destinationOf = new ArrayList();

   public String getSQLTableWhereClause() { return whereClause; }
   public void setSQLTableWhereClause(String whereClause) { this.whereClause = whereClause; }
   public void addDestinationOfSQLViewAssociation(MIRSQLViewAssociation a) { destinationOf.add(a); a.destinationSQLViewEntity = this; }
   public MIRIterator getDestinationOfSQLViewAssociationIterator() { return new MIRIterator(destinationOf); }
}
