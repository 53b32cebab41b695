// Stand-in for the MIR SDK: an operation (a function); its class or view is set by MIRClassifier.addOperation.
package MITI.sdk;

import java.util.ArrayList;

public class MIROperation extends MIRModelElement
{
   MIRClass associatedClass;
   MIRSQLViewEntity associatedSQLViewEntity;
   private MIRType returnType;
   private String semantics = "";
   private ArrayList arguments = new ArrayList();

   public MIRClass getAssociatedClass() { return associatedClass; }
   public MIRSQLViewEntity getAssociatedSQLViewEntity() { return associatedSQLViewEntity; }
   public MIRType getReturnType() { return returnType; }
   public void setReturnType(MIRType returnType) { this.returnType = returnType; }
   public String getSemantics() { return semantics; }
   public void setSemantics(String semantics) { this.semantics = semantics; }
   public void addArgument(MIRArgument a) { arguments.add(a); }
   public MIRObjectCollection getArgumentByPosition() { return new MIRObjectCollection(arguments); }
}
