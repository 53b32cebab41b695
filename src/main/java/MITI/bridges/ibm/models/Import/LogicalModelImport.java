/*
 * importLogicalModel loads the resource, then importPackages walks the package tree, creating data
 * packages and queueing each package's contents beside the MIR package that receives them. The
 * queued contents are then scanned once per kind, in a fixed order: domains, entities,
 * relationships, generalizations, foreign keys, and finally each package's diagrams. Each step
 * records its objects in ImportGP and resolves references to earlier kinds through it. This is how
 * attributes find their domains, associations and generalizations their classes, and foreign keys
 * their keys, roles and generalizations.
 */
package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPackage;

import com.ibm.db.models.logical.AlternateKey;
import com.ibm.db.models.logical.Attribute;
import com.ibm.db.models.logical.Domain;
import com.ibm.db.models.logical.Entity;
import com.ibm.db.models.logical.ForeignKey;
import com.ibm.db.models.logical.Generalization;
import com.ibm.db.models.logical.Key;
import com.ibm.db.models.logical.Package;
import com.ibm.db.models.logical.PrimaryKey;
import com.ibm.db.models.logical.Relationship;
import com.ibm.db.models.logical.RelationshipEnd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Imports a logical data model (.ldm) into a MIR model of design level 1: each package becomes a
 * data package holding its entities as classes, its relationships as associations and its
 * generalizations; domains become alias types, and each diagram a class diagram. It is the inverse
 * of LogicalModelExport, and shares PhysicalModelImport's static helpers.
 */
public class LogicalModelImport
{
   private BridgeMessages msg;
   /**
    * Maps each imported EMF object to the MIR object made for it.
    */
   private HashMap ImportGP = new HashMap();
   /**
    * The contents of all packages, each with the data package that receives it, processed kind by
    * kind so that every object finds those it refers to.
    */
   private Vector contents;
   /**
    * Entry i is the MIR package that receives contents entry i.
    */
   private Vector contentPackages;
   private Vector packages; // packages, whose diagrams are processed last

   public LogicalModelImport(BridgeMessages requestedMessages)
   {
      msg = requestedMessages;
      contents = new Vector();
      contentPackages = new Vector();
      packages = new Vector();
   }

   /**
    * Falls back to SQL_CHAR and logs an error when the generic name has no MIR mapping; a null
    * generic name becomes an empty type name.
    */
   private MIRConcreteType importType(String genericName, int length, int scale)
   {
      MIRConcreteType mirType = new MIRConcreteType();
      String sMIRName = PhysicalModelImport.getMIRDataTypeName(genericName);
      if (sMIRName == null)
      {
         sMIRName = "SQL_CHAR";
         msg.log(MIRIbmRationalDataArchitectImport.ERR_NO_MAP_TYPE, genericName, sMIRName, (byte) 3);
      }
      mirType.setName(genericName == null ? "" : genericName);
      mirType.setDataType(sMIRName);
      mirType.setLength(length);
      mirType.setScale(scale);
      return mirType;
   }

   /**
    * The contents of the root package, whose MIR package is the model, go into a data package
    * named after it.
    */
   private void importPackages(Package pkg, MIRPackage mirPackage)
   {
      packages.add(pkg);
      MIRPackage mirContentPackage = mirPackage;
      // Only the model's own package is wrapped, and only when it has contents, because the later
      // passes cast each receiving package to MIRDataPackage. The wrapper takes the package name
      // but does not go through importCommon, so it is not in ImportGP.
      if (mirPackage instanceof MIRModel && !pkg.getContents().isEmpty())
      {
         mirContentPackage = new MIRDataPackage();
         mirContentPackage.setName(pkg.getName());
         mirPackage.addChildPackage(mirContentPackage);
      }
      for (Iterator it = pkg.getContents().iterator(); it.hasNext(); )
      {
         contents.add(it.next());
         contentPackages.add(mirContentPackage);
      }
      // Children always hang under mirPackage, so the root's sub-packages become siblings of the
      // wrapper, not its children.
      for (Iterator it = pkg.getChildren().iterator(); it.hasNext(); )
      {
         Package child = (Package) it.next();
         MIRDataPackage mirChild = new MIRDataPackage();
         PhysicalModelImport.importCommon(mirChild, child, ImportGP);
         msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_PACKAGE, child.getName(), (byte) 1);
         mirPackage.addChildPackage(mirChild);
         importPackages(child, mirChild);
      }
   }

   private void importDomain(Domain domain, MIRPackage mirPackage)
   {
      MIRAliasType mirAliasType = new MIRAliasType();
      PhysicalModelImport.importCommon(mirAliasType, domain, ImportGP);
      // Each domain gets its own concrete type, built from its base type, length and scale.
      mirAliasType.setAliasOfType(importType(domain.getBaseType(), domain.getLength(), domain.getScale()));
      if (mirPackage instanceof MIRDataPackage) ((MIRDataPackage) mirPackage).addModelObject(mirAliasType);
   }

   private void importEntity(Entity entity, MIRDataPackage mirPackage)
   {
      MIRClass mirClass = new MIRClass();
      PhysicalModelImport.importCommon(mirClass, entity, ImportGP);
      // Attributes are registered in ImportGP before the key loop below reads them.
      for (Iterator it = entity.getAttributes().iterator(); it.hasNext(); )
      {
         Attribute attribute = (Attribute) it.next();
         MIRAttribute mirAttr = new MIRAttribute();
         PhysicalModelImport.importCommon(mirAttr, attribute, ImportGP);
         mirAttr.setOptional(!attribute.isRequired());
         if (attribute.getDefaultValue() != null) mirAttr.setInitialValue(attribute.getDefaultValue());
         // A domain takes precedence over the attribute's own data type; it is found because all
         // domains are imported before any entity.
         if (attribute.getDomain() != null) mirAttr.setType((MIRAliasType) ImportGP.get(attribute.getDomain()));
         else                               mirAttr.setType(importType(attribute.getDataType(), attribute.getLength(), attribute.getScale()));
         mirClass.addFeature(mirAttr);
      }
      for (Iterator it = entity.getKeys().iterator(); it.hasNext(); )
      {
         Key key = (Key) it.next();
         // Foreign keys are skipped here and imported once relationships and generalizations
         // exist.
         if (!(key instanceof PrimaryKey) && !(key instanceof AlternateKey)) continue;
         MIRCandidateKey mirKey = new MIRCandidateKey();
         PhysicalModelImport.importCommon(mirKey, key, ImportGP);
         // Primary and alternate keys both become unique candidate keys; the primary one is also
         // set as the class's primary key.
         mirKey.setUniqueKey(true);
         for (Iterator ait = key.getAttributes().iterator(); ait.hasNext(); )
         {
            mirKey.addAttribute((MIRAttribute) ImportGP.get(ait.next()));
         }
         mirClass.addKey(mirKey);
         if (key instanceof PrimaryKey) mirClass.setPrimaryCandidateKey(mirKey);
      }
      mirPackage.addModelObject(mirClass);
   }

   private void importRelationship(Relationship relationship, MIRDataPackage mirPackage)
   {
      MIRAssociation mirAssoc = new MIRAssociation();
      PhysicalModelImport.importCommon(mirAssoc, relationship, ImportGP);
      mirAssoc.setAggregation(relationship.isIdentifying());
      for (Iterator it = relationship.getRelationshipEnds().iterator(); it.hasNext(); )
      {
         RelationshipEnd end = (RelationshipEnd) it.next();
         MIRAssociationRole mirRole = new MIRAssociationRole();
         // Roles are registered so that foreign keys can refer to them later.
         PhysicalModelImport.importCommon(mirRole, end, ImportGP);
         // All entities are imported before any relationship, so each end's class is already in
         // ImportGP.
         mirRole.setAssociatedClass((MIRClass) ImportGP.get(end.getEntity()));
         if (end.getMultiplicity() != null) mirRole.setMultiplicity(end.getMultiplicity());
         mirAssoc.addAssociationRole(mirRole);
      }
      mirPackage.addModelObject(mirAssoc);
   }

   private void importGeneralization(Generalization generalization, MIRDataPackage mirPackage)
   {
      MIRGeneralization mirGeneralization = new MIRGeneralization();
      PhysicalModelImport.importCommon(mirGeneralization, generalization, ImportGP);
      mirGeneralization.addSupertypeClass((MIRClass) ImportGP.get(generalization.getSupertype()));
      for (Iterator it = generalization.getSubtypes().iterator(); it.hasNext(); )
      {
         mirGeneralization.addSubtypeClass((MIRClass) ImportGP.get(it.next()));
      }
      mirPackage.addModelObject(mirGeneralization);
   }

   /**
    * The n-th attribute of a foreign key references the n-th attribute of the referenced key.
    */
   private void importForeignKey(ForeignKey foreignKey)
   {
      // The owning class is the entity that contains the key, found through ImportGP.
      MIRClass mirClass = (MIRClass) ImportGP.get(foreignKey.eContainer());
      MIRForeignKey mirForeignKey = new MIRForeignKey();
      PhysicalModelImport.importCommon(mirForeignKey, foreignKey, ImportGP);
      Key referencedKey = foreignKey.getReferencedKey();
      mirForeignKey.setCandidateKey((MIRCandidateKey) ImportGP.get(referencedKey));
      // Pairs are made up to the shorter list, so a foreign key with three attributes that
      // references a two-attribute key keeps two pairs.
      for (int i = 0; i < foreignKey.getAttributes().size() && i < referencedKey.getAttributes().size(); i++)
      {
         mirForeignKey.addAttribute((MIRAttribute) ImportGP.get(foreignKey.getAttributes().get(i)), (MIRAttribute) ImportGP.get(referencedKey.getAttributes().get(i)));
      }
      if (foreignKey.getRelationshipEnd() != null) mirForeignKey.setAssociationRole((MIRAssociationRole) ImportGP.get(foreignKey.getRelationshipEnd()));
      if (foreignKey.getGeneralization() != null) mirForeignKey.setGeneralization((MIRGeneralization) ImportGP.get(foreignKey.getGeneralization()));
      mirClass.addKey(mirForeignKey);
   }

   public MIRModel importLogicalModel(String filePath) throws MIRException
   {
      // Returns null when the file cannot be loaded, before any model is created.
      Resource resource = PhysicalModelImport.loadResource(filePath, msg, MIRIbmRationalDataArchitectImport.ERR_EXCEPTION_OPENING_LDM_FILE);
      if (resource == null) return null;
      MIRModel model = PhysicalModelImport.createModel(filePath, (byte) 1);
      MIRDesignPackage mirDesignPackage = new MIRDesignPackage();
      // Gathers the diagrams of every package; it is added to the model only if it receives at
      // least one.
      mirDesignPackage.setName("Diagrams");

      // The root package is the model itself, its contents a data package of the model
      for (Iterator it = resource.getContents().iterator(); it.hasNext(); )
      {
         Package pkg = (Package) it.next();
         PhysicalModelImport.importCommon(model, pkg, ImportGP);
         msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_PACKAGE, pkg.getName(), (byte) 1);
         importPackages(pkg, model);
      }

      msg.log(MIRIbmRationalDataArchitectImport.STS_PROCESSING_DOMAINS, (byte) 1);
      // Domains come first because entity attributes look them up.
      for (int i = 0; i < contents.size(); i++)
      {
         if (contents.get(i) instanceof Domain) importDomain((Domain) contents.get(i), (MIRPackage) contentPackages.get(i));
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_PROCESSING_DATATYPES, (byte) 1);
      for (int i = 0; i < contents.size(); i++)
      {
         if (contents.get(i) instanceof Entity) importEntity((Entity) contents.get(i), (MIRDataPackage) contentPackages.get(i));
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_PROCESSING_RELATIONSHIPS, (byte) 1);
      for (int i = 0; i < contents.size(); i++)
      {
         if (contents.get(i) instanceof Relationship) importRelationship((Relationship) contents.get(i), (MIRDataPackage) contentPackages.get(i));
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_PROCESSING_GENERALIZATIONS, (byte) 1);
      for (int i = 0; i < contents.size(); i++)
      {
         if (contents.get(i) instanceof Generalization) importGeneralization((Generalization) contents.get(i), (MIRDataPackage) contentPackages.get(i));
      }
      // Foreign keys are reached through their entities' keys and are processed after everything
      // they refer to exists.
      for (int i = 0; i < contents.size(); i++)
      {
         if (!(contents.get(i) instanceof Entity)) continue;
         for (Iterator it = ((Entity) contents.get(i)).getKeys().iterator(); it.hasNext(); )
         {
            Object key = it.next();
            if (key instanceof ForeignKey) importForeignKey((ForeignKey) key);
         }
      }

      // Diagrams come last, once every element they show is in ImportGP.
      for (int i = 0; i < packages.size(); i++)
      {
         PhysicalModelImport.importDiagrams((Package) packages.get(i), mirDesignPackage, ImportGP, msg);
      }
      if (mirDesignPackage.getDiagramIterator().hasNext()) model.addChildPackage(mirDesignPackage);
      return model;
   }
}
