/*
 * exportModel drives a fixed series of passes over the MIR model, and each pass finds what earlier
 * passes made through LogicalGP. exportPackages walks the package tree and queues data packages
 * and diagrams. exportEntities then fills each package with entities and queues associations and
 * generalizations, which are exported next. The deferred foreign keys follow, since they need
 * keys, relationship ends and generalizations, and the diagrams come last, since they need every
 * exported element. The paired vectors stay aligned by index, each item beside the package that
 * receives it, and reordering the passes makes lookups return null so elements get skipped.
 */
package MITI.bridges.ibm.models.Export;

import MITI.bridges.BridgeMessages;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ibm.models.common.DatabaseMap;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRType;
import MITI.util.MIRIterator;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.datatools.datanotation.DataDiagramViewKind;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.db.models.logical.Attribute;
import com.ibm.db.models.logical.Domain;
import com.ibm.db.models.logical.Entity;
import com.ibm.db.models.logical.ForeignKey;
import com.ibm.db.models.logical.Generalization;
import com.ibm.db.models.logical.Key;
import com.ibm.db.models.logical.LogicalDataModelFactory;
import com.ibm.db.models.logical.Package;
import com.ibm.db.models.logical.Relationship;
import com.ibm.db.models.logical.RelationshipEnd;
import com.ibm.xtools.notation.Bounds;
import com.ibm.xtools.notation.Edge;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.notation.NotationFactory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;

/**
 * Exports a MIR model into a logical data model held in a single EMF resource: a package for the
 * model and one for each data package, nested as in the model, holding the entities,
 * relationships, generalizations and domains, then the class diagrams. Elements of design level 2
 * (physical only) are left out, as PhysicalModelExport leaves out level 1.
 */
public class LogicalModelExport
{
   private BridgeMessages msg;
   /**
    * Created in exportModel for the target file; content is attached to it only after every pass,
    * just before the save.
    */
   private XMIResourceImpl resource = null;
   /**
    * Percentages read by scaleX and scaleY; exportModel sets them before any diagram is built.
    */
   private int bo_xscale;
   private int bo_yscale;

   /**
    * Associations and generalizations, with the package of each, exported once all entities exist.
    */
   private Vector relationships;
   /**
    * Parallel to relationships: entry i is the logical package that receives relationships entry
    * i.
    */
   private Vector relationshipPackages;
   /**
    * Foreign keys are deferred because they need the referenced keys, relationship ends and
    * generalizations, all of which are made in earlier passes.
    */
   private Vector foreignKeys; // foreign keys are processed last
   private Vector dataPackages; // their classes are exported once all packages exist
   /**
    * Class diagrams found in design packages, with the package that receives each of them.
    */
   private Vector diagrams;
   /**
    * Parallel to diagrams by index.
    */
   private Vector diagramPackages;
   /**
    * Root of the exported tree, and the container for domains whose alias type's data package has
    * no logical package.
    */
   private Package modelPackage;
   /**
    * Counts domains created only so that the status message is logged once, before the first of
    * them.
    */
   private int domainCount = 0;
   /**
    * Maps each exported MIR object to the logical object made for it. A null lookup means "not
    * exported".
    */
   private Hashtable LogicalGP = new Hashtable();

   public LogicalModelExport(BridgeMessages requestedMessages)
   {
      msg = requestedMessages;
      relationships = new Vector();
      relationshipPackages = new Vector();
      foreignKeys = new Vector();
      dataPackages = new Vector();
      diagrams = new Vector();
      diagramPackages = new Vector();
   }

   /**
    * Names the object as PhysicalModelExport does, and registers it in LogicalGP.
    */
   private void exportCommon(SQLObject obj, MIRModelObject mpv)
   {
      obj.setName(MIRBridgeLib.getPhysicalName(mpv));
      // The logical name is kept as the label only when both names are non-empty; if either is
      // empty, no label is set.
      if (0 != mpv.getName().length() && 0 != mpv.getPhysicalName().length())
      {
         obj.setLabel(mpv.getName());
      }
      // A non-empty comment wins; otherwise the description is used, even when it is empty.
      if (0 != mpv.getComment().length())  obj.setDescription(mpv.getComment());
      else                                 obj.setDescription(mpv.getDescription());
      // Later passes depend on this registration; exporting the same MIR object again would
      // replace the earlier mapping.
      LogicalGP.put(mpv, obj);
      PhysicalModelExport.exportUDP(obj, mpv);
   }

   /**
    * Multiplies before dividing so that integer division truncates only once; with bo_xscale 50
    * the result is i*X_FACTOR/2, truncated.
    */
   private int scaleX(int i)
   {
      return (i*PhysicalModelExport.X_FACTOR*bo_xscale)/100;
   }

   /**
    * Same as scaleX for vertical coordinates, with Y_FACTOR and bo_yscale.
    */
   private int scaleY(int i)
   {
      return (i*PhysicalModelExport.Y_FACTOR*bo_yscale)/100;
   }

   /**
    * Makes a package for each data package under mirPackage, and collects the diagrams of design
    * packages for the package of their nearest data package.
    */
   private void exportPackages(MIRPackage mirPackage, Package pkg)
   {
      // Element type 9 is cast to MIRDesignPackage, and its diagrams are queued with pkg: the
      // logical package of the nearest enclosing data package, or the model package.
      if (mirPackage.getElementType() == 9)
      {
         for (MIRIterator it = ((MIRDesignPackage) mirPackage).getDiagramIterator(); it.hasNext(); )
         {
            diagrams.add(it.next());
            diagramPackages.add(pkg);
         }
      }
      for (MIRIterator it = mirPackage.getChildPackageIterator(); it.hasNext(); )
      {
         // A skipped child takes its whole subtree with it, because the recursion below is never
         // reached for it.
         MIRPackage mirChild = (MIRPackage) it.next();
         // Skip physical-only elements
         if (mirChild.getDesignLevel() == 2) continue;
         // A non-data package gets no logical package of its own, so its sub-packages and diagrams
         // land in pkg and the package is flattened away.
         Package child = pkg;
         if (mirChild instanceof MIRDataPackage)
         {
            child = LogicalDataModelFactory.eINSTANCE.createPackage();
            exportCommon(child, mirChild);
            msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_PACKAGE, child.getName(), (byte) 1);
            pkg.getChildren().add(child);
            // Queued so that its classes are exported only once the whole package tree exists,
            // which lets domains find the package of their alias type.
            dataPackages.add(mirChild);
         }
         exportPackages(mirChild, child);
      }
   }

   /**
    * Classes become entities at once; associations and generalizations wait for all entities.
    */
   private void exportEntities(MIRDataPackage mirPackage, Package pkg)
   {
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_ENTITIES, (byte) 1);
      for (MIRIterator it = mirPackage.getModelObjectIterator(); it.hasNext(); )
      {
         MIRModelObject modelObject = (MIRModelObject) it.next();
         // Design-level-2 objects are skipped before the type is looked at.
         if (modelObject.getDesignLevel() == 2) continue;
         switch (modelObject.getElementType())
         {
            // Type 13 is exported at once as a class; a failure is logged and the loop goes on.
            case 13:
               Entity entity = exportEntity((MIRClass) modelObject);
               if (null != entity) pkg.getContents().add(entity);
               else msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_ENTITY, modelObject.getName(), (byte) 3);
               break;
            // Types 16 and 17 are only queued with pkg, because the classes they join may be in
            // data packages not yet processed; any other type is ignored.
            case 16:
            case 17:
               relationships.add(modelObject);
               relationshipPackages.add(pkg);
               break;
         }
      }
   }

   private Entity exportEntity(MIRClass mirClass)
   {
      Entity entity = LogicalDataModelFactory.eINSTANCE.createEntity();
      exportCommon(entity, mirClass);
      // Attributes follow feature position order and are registered before the key loop below,
      // which looks them up in LogicalGP.
      for (MIRIterator it = mirClass.getFeatureByPosition().readOnlyIterator(); it.hasNext(); )
      {
         MIRAttribute mirAttr = (MIRAttribute) it.next();
         if (mirAttr.getDesignLevel() == 2) continue;

         Attribute attribute = LogicalDataModelFactory.eINSTANCE.createAttribute();
         exportCommon(attribute, mirAttr);
         // The MIR optional flag is inverted into required.
         attribute.setRequired(!mirAttr.getOptional());
         attribute.setDefaultValue(mirAttr.getInitialValue());
         exportAttributeType(attribute, mirAttr.getType());
         entity.getAttributes().add(attribute);
      }

      // The primary key and the other unique candidate keys; foreign keys come last
      for (MIRIterator it = mirClass.getKeyIterator(); it.hasNext(); )
      {
         MIRKey mirKey = (MIRKey) it.next();
         if (mirKey.getDesignLevel() == 2) continue;
         // Type 22 keys are queued and later handled as MIRForeignKey, because the key they
         // reference may belong to a class exported later.
         if (22 == mirKey.getElementType())
         {
            foreignKeys.add(mirKey);
            continue;
         }
         Key key;
         // The primary key of a class becomes a primary key, and otherwise a unique key becomes an
         // alternate key; a non-unique candidate key is dropped, and foreign keys that reference
         // it are skipped later.
         if (((MIRCandidateKey) mirKey).getPrimaryOfClass() != null) key = LogicalDataModelFactory.eINSTANCE.createPrimaryKey();
         else if (((MIRCandidateKey) mirKey).getUniqueKey())      key = LogicalDataModelFactory.eINSTANCE.createAlternateKey();
         else continue;
         exportCommon(key, mirKey);
         for (MIRIterator ait = mirKey.getAttributeIterator(); ait.hasNext(); )
         {
            // Key attributes of design level 2 were never exported, so they are left out of the
            // key.
            Attribute attribute = (Attribute) LogicalGP.get(ait.next());
            if (attribute != null) key.getAttributes().add(attribute);
         }
         entity.getKeys().add(key);
      }
      return entity;
   }

   /**
    * An alias type becomes a domain that the attribute refers to; the attribute's own data type is
    * then the aliased type. The data type is the generic name from DatabaseMap.
    */
   private void exportAttributeType(Attribute attribute, MIRType mirType)
   {
      // A missing type leaves the attribute with no data type, length or scale.
      if (null == mirType) return;
      if (mirType.isInstanceOf((short) 6))
      {
         // For an alias, the domain carries the alias, and the attribute's own data type, length
         // and scale come from the aliased type; with no aliased type, only the domain is set.
         attribute.setDomain(exportDomain((MIRAliasType) mirType));
         mirType = ((MIRAliasType) mirType).getAliasOfType();
         if (null == mirType) return;
      }
      attribute.setDataType(genericTypeName(mirType));
      attribute.setLength(mirType.getLength());
      attribute.setScale(mirType.getScale());
   }

   private String genericTypeName(MIRType mirType)
   {
      String sGenericName = (String) DatabaseMap.defaultDatabaseMap.datatypeTable.get(mirType.getDataType());
      // An unmapped data type is logged and exported as CHAR, so the export carries on.
      if (null != sGenericName) return sGenericName;
      msg.log(MIRIbmRationalDataArchitectExport.ERR_UNKNOWN_DATATYPE2, mirType.getName(), (byte) 3);
      return "CHAR";
   }

   /**
    * Each alias type gives one domain, in the package of the alias type when that was exported,
    * else in the model's package.
    */
   private Domain exportDomain(MIRAliasType mirAliasType)
   {
      // Memoized through LogicalGP, so all attributes that share an alias type share one domain.
      Domain domain = (Domain) LogicalGP.get(mirAliasType);
      if (null != domain) return domain;
      // The post-increment makes the test true only for the first domain created, so the status
      // line appears once.
      if (0 == domainCount++) msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_DOMAINS, (byte) 1);

      domain = LogicalDataModelFactory.eINSTANCE.createDomain();
      exportCommon(domain, mirAliasType);
      // Without an aliased type, the domain's base type, length and scale stay unset.
      MIRType mirBaseType = mirAliasType.getAliasOfType();
      if (null != mirBaseType)
      {
         domain.setBaseType(genericTypeName(mirBaseType));
         domain.setLength(mirBaseType.getLength());
         domain.setScale(mirBaseType.getScale());
      }
      // Every data package is exported before any entity, so this finds the package whenever the
      // alias type's data package was exported; otherwise the domain goes into the model package.
      Package pkg = (Package) LogicalGP.get(mirAliasType.getDataPackage());
      if (null == pkg) pkg = modelPackage;
      pkg.getContents().add(domain);
      return domain;
   }

   /**
    * An association needs exactly two roles whose classes were exported.
    */
   private void exportRelationship(MIRAssociation mirAssociation, Package pkg)
   {
      // Both checks run before anything is made, so a rejected association leaves no entry in
      // LogicalGP, and diagrams and foreign keys pass it by.
      if (mirAssociation.getAssociationRoleCount() != 2) return;
      for (MIRIterator it = mirAssociation.getAssociationRoleIterator(); it.hasNext(); )
      {
         if (null == LogicalGP.get(((MIRAssociationRole) it.next()).getAssociatedClass())) return;
      }

      Relationship relationship = LogicalDataModelFactory.eINSTANCE.createRelationship();
      exportCommon(relationship, mirAssociation);
      // An aggregation is an identifying relationship
      relationship.setIdentifying(mirAssociation.getAggregation());
      // Each role becomes an end registered in LogicalGP, so foreign keys can refer to it; the
      // ends keep role order, and exportDiagram uses the first as the edge source.
      for (MIRIterator it = mirAssociation.getAssociationRoleIterator(); it.hasNext(); )
      {
         MIRAssociationRole mirRole = (MIRAssociationRole) it.next();
         RelationshipEnd end = LogicalDataModelFactory.eINSTANCE.createRelationshipEnd();
         exportCommon(end, mirRole);
         end.setEntity((Entity) LogicalGP.get(mirRole.getAssociatedClass()));
         end.setMultiplicity(mirRole.getMultiplicity());
         relationship.getRelationshipEnds().add(end);
      }
      pkg.getContents().add(relationship);
   }

   /**
    * A generalization needs exactly one supertype class, exported.
    */
   private void exportGeneralization(MIRGeneralization mirGeneralization, Package pkg)
   {
      // With a count of exactly one, the single next() call below always has an element.
      if (mirGeneralization.getSupertypeClassCount() != 1) return;
      Entity supertype = (Entity) LogicalGP.get(mirGeneralization.getSupertypeClassIterator().next());
      if (null == supertype) return;

      Generalization generalization = LogicalDataModelFactory.eINSTANCE.createGeneralization();
      exportCommon(generalization, mirGeneralization);
      generalization.setSupertype(supertype);
      // Subtypes whose class was not exported are dropped, so a generalization can end up with no
      // subtypes.
      for (MIRIterator it = mirGeneralization.getSubtypeClassIterator(); it.hasNext(); )
      {
         Entity subtype = (Entity) LogicalGP.get(it.next());
         if (null != subtype) generalization.getSubtypes().add(subtype);
      }
      pkg.getContents().add(generalization);
   }

   /**
    * The attributes are ordered like those of the referenced key, so that the n-th attribute of
    * the foreign key references the n-th attribute of that key.
    */
   private void exportForeignKey(MIRForeignKey mirForeignKey)
   {
      // Skipped when the owning class, the referenced candidate key or its logical key is missing,
      // for example a candidate key that was neither primary nor unique and so was never exported.
      Entity entity = (Entity) LogicalGP.get(mirForeignKey.getAssociatedClass());
      MIRCandidateKey mirCandidateKey = mirForeignKey.getCandidateKey();
      if (null == entity || null == mirCandidateKey || null == LogicalGP.get(mirCandidateKey)) return;

      ForeignKey foreignKey = LogicalDataModelFactory.eINSTANCE.createForeignKey();
      exportCommon(foreignKey, mirForeignKey);
      // The outer loop walks the referenced key in order, and the inner loop adds each foreign key
      // attribute whose parent is the current one. For example, referenced key (A, B) with foreign
      // key attributes (fb, fa) whose parents are B and A gives [fa, fb]. Attributes that match no
      // parent are left out, and two that match the same parent are both added.
      for (MIRIterator cit = mirCandidateKey.getAttributeIterator(); cit.hasNext(); )
      {
         Object mirParentAttr = cit.next();
         for (MIRIterator it = mirForeignKey.getAttributeIterator(); it.hasNext(); )
         {
            MIRAttribute mirAttr = (MIRAttribute) it.next();
            Attribute attribute = (Attribute) LogicalGP.get(mirAttr);
            if (null != attribute && MIRBridgeLib.findParentAttribute(mirAttr, mirForeignKey) == mirParentAttr) foreignKey.getAttributes().add(attribute);
         }
      }
      foreignKey.setReferencedKey((Key) LogicalGP.get(mirCandidateKey));
      // Relationship ends and generalizations can be found here because both are exported before
      // any foreign key.
      if (null != mirForeignKey.getAssociationRole()) foreignKey.setRelationshipEnd((RelationshipEnd) LogicalGP.get(mirForeignKey.getAssociationRole()));
      if (null != mirForeignKey.getGeneralization()) foreignKey.setGeneralization((Generalization) LogicalGP.get(mirForeignKey.getGeneralization()));
      entity.getKeys().add(foreignKey);
   }

   /**
    * Adds an edge for element between the nodes of source and target, when both are on the diagram.
    */
   private Edge exportDiagramEdge(DataDiagram diagram, EObject element, EObject source, EObject target)
   {
      // Returns null and adds nothing when either end has no node on this diagram, so callers
      // check before decorating the edge.
      Node sourceNode = PhysicalModelExport.findDiagramNode(diagram, source);
      Node targetNode = PhysicalModelExport.findDiagramNode(diagram, target);
      if (null == sourceNode || null == targetNode) return null;
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(sourceNode);
      edge.setTarget(targetNode);
      edge.setElement(element);
      diagram.getEdges().add(edge);
      return edge;
   }

   /**
    * Builds one diagram in the package's diagram annotation: a node for each exported entity,
    * placed from its projection as PhysicalModelExport places tables, then the edges.
    */
   private void exportDiagram(MIRClassDiagram mirClassDiagram, Package pkg)
   {
      DataDiagram diagram = DatanotationFactory.eINSTANCE.createDataDiagram();
      diagram.setName(MIRBridgeLib.getPhysicalName(mirClassDiagram));
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_DIAGRAM, diagram.getName(), (byte) 1);
      diagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
      diagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName());
      diagram.setKind(DataDiagramKind.LOGICAL_LITERAL);
      diagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);

      // One annotation per package holds all of its diagrams; it is created only for the first
      // diagram.
      EAnnotation ea = pkg.getEAnnotation(PhysicalModelExport.DIAGRAM_URI);
      if (ea == null) ea = pkg.addEAnnotation(PhysicalModelExport.DIAGRAM_URI);
      ea.getContents().add(diagram);

      for (MIRIterator it = mirClassDiagram.getModelElementIterator(); it.hasNext(); )
      {
         MIRModelElement me = (MIRModelElement) it.next();
         Object entity = LogicalGP.get(me);
         // Only type 13 elements that were exported get a node; everything else on the diagram is
         // skipped in this pass.
         if (me.getElementType() != 13 || null == entity) continue;

         Node node = NotationFactory.eINSTANCE.createNode();
         node.setElement((Entity) entity);
         Bounds bond = NotationFactory.eINSTANCE.createBounds();
         // Without a projection, the bounds keep their default position.
         MIRProjection mirProjection = PhysicalModelExport.findDiagramProjection(mirClassDiagram, me);
         if (mirProjection != null)
         {
            // Half the width and height are subtracted before scaling; x 300 with width 120 gives
            // 240, which is then passed to scaleX.
            bond.setX(scaleX(mirProjection.getX()-mirProjection.getWidth()/2));
            bond.setY(scaleY(mirProjection.getY()-mirProjection.getHeight()/2));
         }
         node.setLayoutConstraint(bond);
         diagram.getChildren().add(node);
      }

      // Edges in a second pass, once all nodes exist
      for (MIRIterator it = mirClassDiagram.getModelElementIterator(); it.hasNext(); )
      {
         MIRModelElement me = (MIRModelElement) it.next();
         Object element = LogicalGP.get(me);
         // A relationship in LogicalGP always has two ends, since exportRelationship returns early
         // unless there are exactly two roles, so get(0) and get(1) are in range.
         if (me.getElementType() == 17 && null != element)
         {
            Relationship relationship = (Relationship) element;
            RelationshipEnd end1 = (RelationshipEnd) relationship.getRelationshipEnds().get(0);
            RelationshipEnd end2 = (RelationshipEnd) relationship.getRelationshipEnds().get(1);
            Edge edge = exportDiagramEdge(diagram, relationship, end1.getEntity(), end2.getEntity());
            if (null != edge)
            {
               // Role-name labels are added only to an edge that was actually created.
               PhysicalModelExport.initializeDiagramNode(edge, relationship, PhysicalModelExport.DIAGRAM_NODE_PARENT_ROLE_NAME, PhysicalModelExport.DIAGRAM_NODE_PARENT_ROLE_NAME_LABEL, 0, 0);
               PhysicalModelExport.initializeDiagramNode(edge, relationship, PhysicalModelExport.DIAGRAM_NODE_CHILD_ROLE_NAME, PhysicalModelExport.DIAGRAM_NODE_CHILD_ROLE_NAME_LABEL, 0, 0);
            }
         }
         else if (me.getElementType() == 16 && null != element)
         {
            // One edge from each subtype to the supertype
            Generalization generalization = (Generalization) element;
            for (Iterator it2 = generalization.getSubtypes().iterator(); it2.hasNext(); )
            {
               exportDiagramEdge(diagram, generalization, (EObject) it2.next(), generalization.getSupertype());
            }
         }
      }
   }

   public void exportModel(MIRModel mirModel, String targetFileName, int bo_xscale, int bo_yscale) throws Exception
   {
      // Stored first because exportDiagram reads them through scaleX and scaleY.
      this.bo_xscale = bo_xscale;
      this.bo_yscale = bo_yscale;
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_LOGICAL_MODEL, targetFileName, (byte) 1);
      resource = new XMIResourceImpl(URI.createFileURI(targetFileName));

      modelPackage = LogicalDataModelFactory.eINSTANCE.createPackage();
      exportCommon(modelPackage, mirModel);
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_PACKAGE, modelPackage.getName(), (byte) 1);
      // Fills dataPackages, diagrams and diagramPackages, which the later passes read.
      exportPackages(mirModel, modelPackage);
      for (int i = 0; i < dataPackages.size(); i++)
      {
         MIRDataPackage mirDataPackage = (MIRDataPackage) dataPackages.get(i);
         // Each data package's logical package is found through LogicalGP, where exportCommon
         // registered it.
         exportEntities(mirDataPackage, (Package) LogicalGP.get(mirDataPackage));
      }

      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_RELATIONSHIPS, (byte) 1);
      for (int i = 0; i < relationships.size(); i++)
      {
         MIRModelElement me = (MIRModelElement) relationships.get(i);
         // Type 17 is handled as an association; anything else queued here is handled as a
         // generalization.
         if (me.getElementType() == 17) exportRelationship((MIRAssociation) me, (Package) relationshipPackages.get(i));
         else                           exportGeneralization((MIRGeneralization) me, (Package) relationshipPackages.get(i));
      }
      for (int i = 0; i < foreignKeys.size(); i++)
      {
         exportForeignKey((MIRForeignKey) foreignKeys.get(i));
      }

      // Warn when diagrams exist but none of them has any layout
      int count = 0;
      // Presentation elements are summed over all diagrams, so one diagram with a layout stops the
      // warning; the diagrams are exported either way.
      for (int i = 0; i < diagrams.size(); i++)
      {
         count += ((MIRClassDiagram) diagrams.get(i)).getPresentationElementCount();
      }
      if (count == 0 && diagrams.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.WRN_DIAGRAM_NO_LAYOUT, (byte) 2);
      for (int i = 0; i < diagrams.size(); i++)
      {
         exportDiagram((MIRClassDiagram) diagrams.get(i), (Package) diagramPackages.get(i));
      }

      // Ids are given to the whole tree as it becomes the root content of the file
      PhysicalModelExport.attachFileContent(resource, modelPackage);
      Map options = new HashMap();
      // Saved with an XML declaration and UTF-8 encoding.
      options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
      options.put(XMLResource.OPTION_ENCODING,"UTF-8");
      msg.log(MIRIbmRationalDataArchitectExport.STS_SAVING_LOGICAL_MODEL, targetFileName, (byte) 1);
      resource.save(options);
   }
}
