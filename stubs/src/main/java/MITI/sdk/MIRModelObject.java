// Stand-in for the MIR SDK: root of every model object; element type numbers live here.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class MIRModelObject implements Serializable
{
   // element type number of each stand-in class, by simple name
   private static final HashMap TYPES = new HashMap();
   static
   {
      String[] t = ("MIRModelObject 1 MIRModelElement 2 MIRPackage 3 MIRModel 4 MIRDataPackage 5 MIRAliasType 6"
         + " MIRDatabaseCatalog 7 MIRClassifier 8 MIRDesignPackage 9 MIRType 10 MIRConcreteType 11 MIRFeature 12"
         + " MIRClass 13 MIRAttribute 14 MIRSQLViewAttribute 15 MIRGeneralization 16 MIRAssociation 17"
         + " MIRAssociationRole 18 MIRKey 19 MIRIndex 20 MIRCandidateKey 21 MIRForeignKey 22 MIROperation 23"
         + " MIRIndexMember 24 MIRSQLViewEntity 25 MIRArgument 26 MIRSQLViewAssociation 27 MIRBusinessRule 28"
         + " MIRSynonym 29 MIRClassDiagram 30 MIRPropertyType 31 MIRPropertyValue 32 MIRPresentationElement 33"
         + " MIRProjection 34 MIRRelationshipProjection 35 MIRStoredProcedure 67 MIRTrigger 68 MIRDatabaseSchema 72").split(" ");
      for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], Short.valueOf(t[i + 1]));
   }

   private String name = "", physicalName = "", comment = "", description = "";
   private byte designLevel;
   private ArrayList propertyValues = new ArrayList();

   public short getElementType() { return ((Short) TYPES.get(getClass().getSimpleName())).shortValue(); }

   public boolean isInstanceOf(short type)
   {
      for (Class c = getClass(); c != Object.class; c = c.getSuperclass())
         if (TYPES.get(c.getSimpleName()).equals(type)) return true;
      return false;
   }

   public String getName() { return name; }
   public void setName(String name) { this.name = name; }
   public String getPhysicalName() { return physicalName; }
   public void setPhysicalName(String physicalName) { this.physicalName = physicalName; }
   public String getComment() { return comment; }
   public void setComment(String comment) { this.comment = comment; }
   public String getDescription() { return description; }
   public void setDescription(String description) { this.description = description; }
   public byte getDesignLevel() { return designLevel; }
   public void setDesignLevel(byte designLevel) { this.designLevel = designLevel; }
   public void addPropertyValue(MIRPropertyValue v) { propertyValues.add(v); }
   public MIRIterator getPropertyValueIterator() { return new MIRIterator(propertyValues); }
}
