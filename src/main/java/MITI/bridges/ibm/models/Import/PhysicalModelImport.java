/*
 * Reads a physical data model file through EMF and rebuilds it as a MIR model of design level 2:
 * each Database becomes a catalog, each schema a database schema holding classes, views, indices,
 * operations and synonyms, and annotated diagrams become class diagrams. importPhysicalModel runs
 * the work in fixed passes: first the tables and views of every schema, then aliases, foreign
 * keys, indices, triggers, routines, view dependencies and diagrams. Each later pass looks up MIR
 * objects that earlier passes made. The shared state is ImportGP, which maps each EMF object to
 * its MIR counterpart and is filled by importCommon. During the first pass, foreignKeys, views and
 * triggerOwners collect objects for the deferred passes, and generalizations merges subtype links
 * per supertype. The static helpers keep no instance state.
 */
package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.bridges.BridgeMessages.BridgeMessageId;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ibm.models.Export.PhysicalModelExport;
import MITI.bridges.ibm.models.common.DBNativeDataType;
import MITI.bridges.ibm.models.common.DatabaseMap;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseCatalog;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.util.MIRIterator;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.db.models.db2.DB2Alias;
import com.ibm.db.models.db2.DB2ModelFactory;
import com.ibm.db.models.db2.luw.LUWFactory;
import com.ibm.db.models.db2.zSeries.ZSeriesFactory;
import com.ibm.db.models.logical.LogicalDataModelFactory;
import com.ibm.xtools.notation.Edge;
import com.ibm.xtools.notation.Location;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.notation.NotationFactory;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.wst.rdb.internal.models.sql.constraints.CheckConstraint;
import org.eclipse.wst.rdb.internal.models.sql.constraints.ForeignKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IncrementType;
import org.eclipse.wst.rdb.internal.models.sql.constraints.Index;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IndexMember;
import org.eclipse.wst.rdb.internal.models.sql.constraints.PrimaryKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.SQLConstraintsFactory;
import org.eclipse.wst.rdb.internal.models.sql.constraints.UniqueConstraint;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.DataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.DistinctUserDefinedType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.ExactNumericDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.NumericalDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.PredefinedDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.SQLDataTypesFactory;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.StringDataType;
import org.eclipse.wst.rdb.internal.models.sql.expressions.SQLExpressionsFactory;
import org.eclipse.wst.rdb.internal.models.sql.routines.Parameter;
import org.eclipse.wst.rdb.internal.models.sql.routines.ParameterMode;
import org.eclipse.wst.rdb.internal.models.sql.routines.Procedure;
import org.eclipse.wst.rdb.internal.models.sql.routines.Routine;
import org.eclipse.wst.rdb.internal.models.sql.routines.SQLRoutinesFactory;
import org.eclipse.wst.rdb.internal.models.sql.schema.Database;
import org.eclipse.wst.rdb.internal.models.sql.schema.Dependency;
import org.eclipse.wst.rdb.internal.models.sql.schema.ReferentialActionType;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLSchemaFactory;
import org.eclipse.wst.rdb.internal.models.sql.schema.Schema;
import org.eclipse.wst.rdb.internal.models.sql.schema.TypedElement;
import org.eclipse.wst.rdb.internal.models.sql.statements.SQLStatement;
import org.eclipse.wst.rdb.internal.models.sql.statements.SQLStatementsFactory;
import org.eclipse.wst.rdb.internal.models.sql.tables.ActionTimeType;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;
import org.eclipse.wst.rdb.internal.models.sql.tables.Column;
import org.eclipse.wst.rdb.internal.models.sql.tables.SQLTablesFactory;
import org.eclipse.wst.rdb.internal.models.sql.tables.Table;
import org.eclipse.wst.rdb.internal.models.sql.tables.Trigger;
import org.eclipse.wst.rdb.internal.models.sql.tables.ViewTable;

/**
 * Imports a physical data model (.dbm) into a MIR model of design level 2: the database becomes a
 * catalog, each schema a database schema with its tables, views, keys, indices, operations and
 * synonyms, and each diagram a class diagram. It is the inverse of PhysicalModelExport. Its public
 * static helpers are shared with LogicalModelImport.
 */
public class PhysicalModelImport
{
   /**
    * Message sink for every pass; the last byte argument of each log call is 1 for the STS_
    * messages, 2 for the WRN_ messages and 3 for the ERR_ messages.
    */
   private BridgeMessages msg;
   /**
    * Maps each imported EMF object to the MIR object made for it. A null lookup means "not
    * imported".
    */
   private HashMap ImportGP = new HashMap();
   /**
    * Set for each Database before its schemas are read, and read by findMIRDataTypeName. Routine
    * parameters are typed in a later pass, so they are resolved against the map of the last
    * Database read.
    */
   private DatabaseMap currentDatabaseMap;
   /**
    * Holds ForeignKey objects in table and constraint order; each needs the candidate key of the
    * referenced table, which may belong to a table met later in the file.
    */
   private Vector foreignKeys;  // foreign keys are processed once all tables exist
   /**
    * Walked by importViewDependencies in insertion order, after every schema's tables exist, so a
    * view can depend on a table of any schema.
    */
   private Vector views;        // views are linked to their sources once all tables exist
   private Map triggerOwners; // trigger -> the table or view holding it, in the file's order
   private Hashtable generalizations; // supertype class -> its generalization

   /**
    * Action codes in the order of PhysicalModelExport.convertReferentialActionType; NO ACTION reads
    * back as 0.
    */
   private static final ReferentialActionType[] REFERENTIAL_ACTIONS =
   {
      ReferentialActionType.NO_ACTION_LITERAL, ReferentialActionType.NO_ACTION_LITERAL, ReferentialActionType.CASCADE_LITERAL,
      ReferentialActionType.RESTRICT_LITERAL, ReferentialActionType.SET_NULL_LITERAL, ReferentialActionType.SET_DEFAULT_LITERAL
   };

   /**
    * Runs once when the class is initialized, so the static helpers called from other classes,
    * such as loadResource, also get the registrations; calling getEPackage on each factory's
    * eINSTANCE forces its package to initialize.
    */
   static
   {
      // The model packages must be registered before a file that uses them is loaded
      SQLSchemaFactory.eINSTANCE.getEPackage();
      SQLTablesFactory.eINSTANCE.getEPackage();
      SQLConstraintsFactory.eINSTANCE.getEPackage();
      SQLDataTypesFactory.eINSTANCE.getEPackage();
      SQLExpressionsFactory.eINSTANCE.getEPackage();
      SQLRoutinesFactory.eINSTANCE.getEPackage();
      SQLStatementsFactory.eINSTANCE.getEPackage();
      DB2ModelFactory.eINSTANCE.getEPackage();
      LUWFactory.eINSTANCE.getEPackage();
      ZSeriesFactory.eINSTANCE.getEPackage();
      NotationFactory.eINSTANCE.getEPackage();
      DatanotationFactory.eINSTANCE.getEPackage();
      LogicalDataModelFactory.eINSTANCE.getEPackage();
   }

   /**
    * All collections start empty and nothing clears them, so one instance holds the state of one
    * import; a second file read with the same instance would also process the foreign keys, views
    * and triggers of the first.
    */
   public PhysicalModelImport(BridgeMessages requestedMessages)
   {
      msg = requestedMessages;
      foreignKeys = new Vector();
      views = new Vector();
      triggerOwners = new LinkedHashMap();
      generalizations = new Hashtable();
   }

   /**
    * Loads the file. A load that throws logs errorId with the path and gives null.
    */
   public static Resource loadResource(String filePath, BridgeMessages msg, BridgeMessageId errorId)
   {
      msg.log(MIRIbmRationalDataArchitectImport.STS_LOADING_FILE, filePath, (byte) 1);
      // The URI is built from the absolute path, so a relative path resolves against the working
      // directory.
      Resource resource = new XMIResourceImpl(URI.createFileURI(new File(filePath).getAbsolutePath()));
      try
      {
         // Loads with no options (null map).
         resource.load(null);
      }
      catch (Exception e)
      {
         // Any exception from the load, whether from I/O or parsing, is logged at level 3 and
         // turned into a null result; callers must test for null.
         msg.log(errorId, filePath, (byte) 3);
         return null;
      }
      return resource;
   }

   /**
    * A new model named after the file, of the given design level.
    */
   public static MIRModel createModel(String filePath, byte designLevel)
   {
      // The model has no content yet; callers add catalogs and packages.
      MIRModel mirModel = new MIRModel();
      String name = new File(filePath).getName();
      // Strips the text from the last dot on, so "Sales.v1.dbm" gives "Sales.v1". The file name
      // must contain a dot, since lastIndexOf gives -1 and substring(0, -1) throws.
      mirModel.setName(name.substring(0, name.lastIndexOf('.')));
      mirModel.setDesignLevel(designLevel);
      return mirModel;
   }

   /**
    * The inverse of PhysicalModelExport.exportCommon: the name becomes the physical name and the
    * label, where there is one, the name; "UDP" annotation details become user property values.
    */
   public static void importCommon(MIRModelObject mpv, SQLObject obj, Map gp)
   {
      // A null name becomes the empty string, so neither the name nor the physical name set below
      // is ever null.
      String name = obj.getName() == null ? "" : obj.getName();
      // With name "CUST_TBL" and label "Customer" the MIR name is "Customer" and the physical name
      // "CUST_TBL"; with a null or empty label the name is "CUST_TBL" and no physical name is set
      // here.
      if (obj.getLabel() != null && obj.getLabel().length() != 0)
      {
         mpv.setName(obj.getLabel());
         mpv.setPhysicalName(name);
      }
      else mpv.setName(name);
      // The description is copied only when present, so an existing MIR description is not
      // cleared.
      if (obj.getDescription() != null) mpv.setDescription(obj.getDescription());
      // Registering here is what lets the later passes find this object; a second call for the
      // same EMF object replaces the earlier mapping.
      gp.put(obj, mpv);

      // Without a "UDP" annotation the object gets no user properties.
      EAnnotation eanno = obj.getEAnnotation("UDP");
      if (eanno == null) return;
      for (Iterator it = eanno.getDetails().entrySet().iterator(); it.hasNext(); )
      {
         Map.Entry detail = (Map.Entry) it.next();
         // A fresh property type is made for each detail, so two objects with the same key do not
         // share a type.
         MIRPropertyType pt = new MIRPropertyType();
         pt.setName((String) detail.getKey());
         pt.setUsage("USER");
         MIRPropertyValue pv = new MIRPropertyValue();
         pv.setPropertyType(pt);
         // Keys and values are cast to String, so the annotation details must hold strings.
         pv.setValue((String) detail.getValue());
         mpv.addPropertyValue(pv);
      }
   }

   /**
    * The MIR data type name whose generic name this is, or null.
    */
   public static String getMIRDataTypeName(String genericName)
   {
      // Reverse lookup in the default map's datatypeTable, whose keys are MIR names and whose
      // values are generic names. The first entry whose value equals genericName wins, so when
      // several MIR names share a generic name, the table's iteration order decides which is
      // returned.
      for (Iterator it = DatabaseMap.defaultDatabaseMap.datatypeTable.entrySet().iterator(); it.hasNext(); )
      {
         Map.Entry entry = (Map.Entry) it.next();
         if (entry.getValue().equals(genericName)) return (String) entry.getKey();
      }
      return null;
   }

   /**
    * Turns each diagram of the owner's "diagram" annotation into a class diagram of the design
    * package: a projection for each node whose element was imported, placed back from its bounds
    * at 100 percent scales, and a relationship projection for each edge. An edge drawn for a
    * foreign key stands for its association or generalization.
    */
   public static void importDiagrams(SQLObject owner, MIRDesignPackage mirDesignPackage, Map gp, BridgeMessages msg)
   {
      // Diagrams live as contents of an annotation whose source is the DIAGRAM_URI that the export
      // writes.
      EAnnotation ea = owner.getEAnnotation(PhysicalModelExport.DIAGRAM_URI);
      if (ea == null) return;
      for (Iterator it = ea.getContents().iterator(); it.hasNext(); )
      {
         // Each content of the annotation is cast to DataDiagram, so the annotation must hold
         // nothing else.
         DataDiagram diagram = (DataDiagram) it.next();
         msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_DIAGRAM, diagram.getName(), (byte) 1);
         MIRClassDiagram mirClassDiagram = new MIRClassDiagram();
         mirClassDiagram.setName(diagram.getName());
         // The diagram is added before it is filled, so a diagram whose nodes all fail to resolve
         // still appears, empty.
         mirDesignPackage.addDiagram(mirClassDiagram);
         // Tracks MIR elements already placed on this diagram; HashSet.add returns false for a
         // repeat, so two nodes or edges that resolve to the same element give one projection.
         HashSet shown = new HashSet();
         for (Iterator nit = diagram.getChildren().iterator(); nit.hasNext(); )
         {
            Node node = (Node) nit.next();
            // A node whose element was never registered in gp (not imported) is skipped.
            MIRModelElement me = (MIRModelElement) gp.get(node.getElement());
            if (me == null || !shown.add(me)) continue;
            mirClassDiagram.addModelElement(me);
            MIRProjection projection = new MIRProjection();
            projection.setSubjectModelObject(me);
            // A node without a layout constraint keeps the projection's default position.
            Location location = node.getLayoutConstraint();
            if (location != null)
            {
               // Dividing by the export factors undoes the scaling PhysicalModelExport applied
               // when it wrote the bounds.
               projection.setX(location.getX() / PhysicalModelExport.X_FACTOR);
               projection.setY(location.getY() / PhysicalModelExport.Y_FACTOR);
            }
            mirClassDiagram.addPresentationElement(projection);
         }
         for (Iterator eit = diagram.getEdges().iterator(); eit.hasNext(); )
         {
            Edge edge = (Edge) eit.next();
            MIRModelElement me = (MIRModelElement) gp.get(edge.getElement());
            // Edges drawn for a foreign key are swapped to the association or generalization
            // importForeignKey built for it, since those are what a relationship projection shows.
            if (me instanceof MIRForeignKey)
            {
               MIRForeignKey mirForeignKey = (MIRForeignKey) me;
               // A foreign key with neither a role nor a generalization (one without the modeling
               // annotation) leaves me null, and the edge is skipped.
               if (mirForeignKey.getAssociationRole() != null) me = mirForeignKey.getAssociationRole().getAssociation();
               else                                           me = mirForeignKey.getGeneralization();
            }
            // The shared set also stops two foreign-key edges of one association, or of one
            // generalization, from being drawn twice.
            if (me == null || !shown.add(me)) continue;
            mirClassDiagram.addModelElement(me);
            MIRRelationshipProjection projection = new MIRRelationshipProjection();
            projection.setSubjectModelObject(me);
            mirClassDiagram.addPresentationElement(projection);
         }
      }
   }

   /**
    * Finds the map of the database's vendor and version. An unknown vendor gives the default map,
    * an unknown version the vendor's map, each with a warning that names it.
    */
   private DatabaseMap getDatabaseMap(Database database)
   {
      // Remembers the first map that matches the vendor, for use when no version matches.
      DatabaseMap vendorMap = null;
      for (int i = 0; i < DatabaseMap.MIRRDADatabaseMap.length; i++)
      {
         DatabaseMap dbm = DatabaseMap.MIRRDADatabaseMap[i];
         // A null vendor never equals a map's vendorName, so it falls through to the default map.
         if (!dbm.vendorName.equals(database.getVendor())) continue;
         // An exact vendor and version match returns at once, with no warning.
         if (dbm.vendorVersion.equals(database.getVersion())) return dbm;
         // Only the first vendor match is kept, so the order of MIRRDADatabaseMap decides which
         // version stands in for an unknown one.
         if (vendorMap == null) vendorMap = dbm;
      }
      if (vendorMap == null)
      {
         // No vendor matched: the default map is used and the warning names the requested vendor
         // and the fallback.
         vendorMap = DatabaseMap.defaultDatabaseMap;
         msg.log(MIRIbmRationalDataArchitectImport.WRN_UNSUPPORTED_DATABASE, database.getVendor(), vendorMap.vendorName, (byte) 2);
      }
      else msg.log(MIRIbmRationalDataArchitectImport.WRN_UNKNOWN_DATABASE_VERSION, database.getVersion(), database.getVendor(), vendorMap.vendorVersion, (byte) 2);
      return vendorMap;
   }

   /**
    * The MIR data type name of a native type: by its native name first, then by its primitive
    * type; null when neither is mapped.
    */
   private String findMIRDataTypeName(PredefinedDataType dataType)
   {
      // For primitive types whose enum value is 5 or less the comparison string is empty, so they
      // only match native types whose primitive type is the empty string.
      String sPrimitive = dataType.getPrimitiveType().getValue() <= 5 ? "" : dataType.getPrimitiveType().getName();
      String sByPrimitive = null;
      // One pass does both lookups: a native-name match returns at once, while the first
      // primitive-type match is only remembered, so a native-name match in a later entry still
      // wins.
      for (Iterator it = currentDatabaseMap.databaseTypeTable.entrySet().iterator(); it.hasNext(); )
      {
         Map.Entry entry = (Map.Entry) it.next();
         DBNativeDataType nt = (DBNativeDataType) entry.getValue();
         for (int i = 0; i < nt.getNativeNameCount(); i++)
         {
            // Native names compare without case, so "varchar" matches a "VARCHAR" entry; the
            // entry's key is a generic name, turned into a MIR name by getMIRDataTypeName.
            if (nt.getNativeName(i).equalsIgnoreCase(dataType.getName())) return getMIRDataTypeName((String) entry.getKey());
         }
         if (sByPrimitive == null && nt.getPrimitiveType().equals(sPrimitive)) sByPrimitive = getMIRDataTypeName((String) entry.getKey());
      }
      // Neither lookup matched: an error naming the primitive type, and null, which importType
      // turns into the default type.
      if (sByPrimitive == null)
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_NO_MAP_PRIMITIVE_TYPE, dataType.getPrimitiveType().getName(), (byte) 3);
         return null;
      }
      // The fallback by primitive type is used but logged as an error naming both the native type
      // and the MIR type chosen.
      msg.log(MIRIbmRationalDataArchitectImport.ERR_NO_MAP_TYPE, dataType.getName(), sByPrimitive, (byte) 3);
      return sByPrimitive;
   }

   /**
    * The type of a column or parameter, the inverse of PhysicalModelExport.makeType. A distinct
    * type takes the type of its predefined representation, under its own name. A missing or
    * unmapped type gives the default, a character string.
    */
   private MIRType importType(TypedElement element)
   {
      DataType dataType = element.getDataType();
      PredefinedDataType predefinedType = null;
      String sMIRName = null;
      // A distinct type is typed through its predefined representation; if that is missing or
      // unmapped, sMIRName stays null and the default type follows.
      if (dataType instanceof DistinctUserDefinedType)
      {
         predefinedType = ((DistinctUserDefinedType) dataType).getPredefinedRepresentation();
         if (predefinedType == null)
            msg.log(MIRIbmRationalDataArchitectImport.ERR_DISTINCTTYPE_NO_REPRESENTATION, dataType.getName(), (byte) 3);
         else if ((sMIRName = findMIRDataTypeName(predefinedType)) == null)
            msg.log(MIRIbmRationalDataArchitectImport.ERR_DISTINCTTYPE_NO_DATATYPE, dataType.getName(), (byte) 3);
      }
      else if (dataType == null)
         msg.log(MIRIbmRationalDataArchitectImport.WRN_COLUMN_NO_DATATYPE, element.getName(), (byte) 2);
      else if (!(dataType instanceof PredefinedDataType))
         msg.log(MIRIbmRationalDataArchitectImport.ERR_UNSUPPORTED_DATATYPE, dataType.eClass().getName(), dataType.getName(), (byte) 3);
      else
      {
         predefinedType = (PredefinedDataType) dataType;
         sMIRName = findMIRDataTypeName(predefinedType);
      }
      // Each call makes a new MIRConcreteType, so no two columns or parameters share a type
      // object.
      MIRConcreteType mirType = new MIRConcreteType();
      if (sMIRName == null)
      {
         // The default has no length, scale or native type.
         if (dataType != null) msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_CREATE_COLUMN_DATATYPE, element.getName(), (byte) 3);
         mirType.setDataType("SQL_CHAR");
         mirType.setName("CHAR");
         return mirType;
      }
      mirType.setDataType(sMIRName);
      // For a distinct type MONEY over DECIMAL(10,2) the name is MONEY, the native type DECIMAL,
      // the length 10 and the scale 2.
      mirType.setName(dataType.getName());
      mirType.setNativeDataType(predefinedType.getName());
      // Precision is the MIR length, as makeType writes it
      if (predefinedType instanceof StringDataType)     mirType.setLength(((StringDataType) predefinedType).getLength());
      // The two tests are independent, so a type that is neither a string nor a number gets no
      // length.
      if (predefinedType instanceof NumericalDataType)  mirType.setLength(((NumericalDataType) predefinedType).getPrecision());
      if (predefinedType instanceof ExactNumericDataType) mirType.setScale(((ExactNumericDataType) predefinedType).getScale());
      return mirType;
   }

   /**
    * The columns of a view become view attributes, those of a table attributes.
    */
   private void importColumns(Table table, MIRClassifier mirClassifier)
   {
      // Columns are added in table order, which sets the feature positions that
      // importViewDependencies walks.
      for (Iterator it = table.getColumns().iterator(); it.hasNext(); )
      {
         Column column = (Column) it.next();
         // Views get MIRSQLViewAttribute, which importViewDependencies casts back to when it links
         // sources.
         MIRAttribute attr = table instanceof ViewTable ? new MIRSQLViewAttribute() : new MIRAttribute();
         importCommon(attr, column, ImportGP);
         // A nullable column becomes an optional attribute.
         attr.setOptional(column.isNullable());
         // The default value's text becomes the initial value only when present.
         if (column.getDefaultValue() != null) attr.setInitialValue(column.getDefaultValue());
         attr.setType(importType(column));
         mirClassifier.addFeature(attr);
      }
   }

   private MIRClass importTable(BaseTable table)
   {
      // Columns must be imported before constraints, because key members are resolved through
      // ImportGP from the columns registered here.
      MIRClass mirClass = new MIRClass();
      importCommon(mirClass, table, ImportGP);
      importColumns(table, mirClass);

      // Primary and unique constraints are candidate keys, check constraints business rules;
      // foreign keys wait until all tables exist
      for (Iterator it = table.getConstraints().iterator(); it.hasNext(); )
      {
         Object constraint = it.next();
         // The PrimaryKey test inside this branch shows that primary keys reach it as unique
         // constraints; each one becomes both a key and the primary candidate key.
         if (constraint instanceof UniqueConstraint)
         {
            UniqueConstraint uniqueConstraint = (UniqueConstraint) constraint;
            MIRCandidateKey mirKey = new MIRCandidateKey();
            importCommon(mirKey, uniqueConstraint, ImportGP);
            mirKey.setUniqueKey(true);
            for (Iterator mit = uniqueConstraint.getMembers().iterator(); mit.hasNext(); )
            {
               // Members are looked up as registered by importColumns just above, in the
               // constraint's member order.
               mirKey.addAttribute((MIRAttribute) ImportGP.get(mit.next()));
            }
            mirClass.addKey(mirKey);
            if (constraint instanceof PrimaryKey) mirClass.setPrimaryCandidateKey(mirKey);
         }
         else if (constraint instanceof ForeignKey)
         {
            // Only queued here; importForeignKey runs after every schema's tables exist.
            foreignKeys.add(constraint);
         }
         else if (constraint instanceof CheckConstraint)
         {
            CheckConstraint checkConstraint = (CheckConstraint) constraint;
            MIRBusinessRule mirBusinessRule = new MIRBusinessRule();
            importCommon(mirBusinessRule, checkConstraint, ImportGP);
            mirBusinessRule.setType((byte) 3);
            // The search condition's SQL text becomes the rule's value; a constraint without a
            // condition leaves the value unset.
            if (checkConstraint.getSearchCondition() != null) mirBusinessRule.setValue(checkConstraint.getSearchCondition().getSQL());
            mirClass.addAssociatedBusinessRule(mirBusinessRule);
         }
      }
      return mirClass;
   }

   /**
    * The view's SQL goes back to its where clause: PhysicalModelExport writes "select ...\n from
    * ...\n" before the where clause, and keeps a CREATE statement whole; other SQL is kept whole
    * as a CREATE statement.
    */
   private MIRSQLViewEntity importView(ViewTable view)
   {
      MIRSQLViewEntity mirView = new MIRSQLViewEntity();
      importCommon(mirView, view, ImportGP);
      // Queued so its dependencies can be linked once every source table exists.
      views.add(view);
      importColumns(view, mirView);

      // A view without a query expression gets no where clause.
      String sql = view.getQueryExpression() == null ? null : view.getQueryExpression().getSQL();
      if (sql == null) return mirView;
      int fromLine = sql.indexOf("\n from ");
      // "select A\n from T\nwhere A > 1" keeps "where A > 1"; a one-line "select A from T" fails
      // the test and, not starting with CREATE, becomes "CREATE VIEW V AS select A from T" for a
      // view named V.
      if (sql.startsWith("select ") && fromLine != -1 && sql.indexOf('\n', fromLine + 1) != -1)
         mirView.setSQLTableWhereClause(sql.substring(sql.indexOf('\n', fromLine + 1) + 1));
      else if (sql.regionMatches(true, 0, "CREATE", 0, "CREATE".length()))
         mirView.setSQLTableWhereClause(sql);
      else
         mirView.setSQLTableWhereClause("CREATE VIEW " + view.getName() + " AS " + sql);
      return mirView;
   }

   /**
    * Each dependency becomes a view association from its target. A view column takes as source
    * the first column of the same physical name in a source, else its own name as expression.
    */
   private void importViewDependencies()
   {
      // Runs once all schemas are read, so a dependency on a table of another schema resolves.
      for (int i = 0; i < views.size(); i++)
      {
         ViewTable view = (ViewTable) views.get(i);
         MIRSQLViewEntity mirView = (MIRSQLViewEntity) ImportGP.get(view);
         for (Iterator it = view.getDependencies().iterator(); it.hasNext(); )
         {
            Dependency dependency = (Dependency) it.next();
            // A dependency whose target was not imported is skipped.
            MIRClassifier mirSource = (MIRClassifier) ImportGP.get(dependency.getTargetEnd());
            if (mirSource == null) continue;
            MIRSQLViewAssociation mirViewAssoc = new MIRSQLViewAssociation();
            // Registers the dependency itself as well, so diagrams can find the association.
            importCommon(mirViewAssoc, dependency, ImportGP);
            mirViewAssoc.setSourceClassifier(mirSource);
            mirView.addDestinationOfSQLViewAssociation(mirViewAssoc);
         }
         // Second step: each view attribute, by position, looks for its source feature among the
         // sources just linked.
         for (MIRIterator it = mirView.getFeatureByPosition().readOnlyIterator(); it.hasNext(); )
         {
            MIRSQLViewAttribute attr = (MIRSQLViewAttribute) it.next();
            // The loop over sources stops as soon as a source feature is set, so sources earlier
            // in the list win.
            for (MIRIterator ait = mirView.getDestinationOfSQLViewAssociationIterator(); ait.hasNext() && attr.getSourceFeature() == null; )
            {
               MIRClassifier mirSource = ((MIRSQLViewAssociation) ait.next()).getSourceClassifier();
               for (MIRIterator fit = mirSource.getFeatureByPosition().readOnlyIterator(); fit.hasNext(); )
               {
                  MIRFeature feature = (MIRFeature) fit.next();
                  // The null guard keeps the first feature by position; for view column CUST_ID
                  // with sources ORDERS (no CUST_ID) then CUSTOMER, the source becomes
                  // CUSTOMER.CUST_ID.
                  if (attr.getSourceFeature() == null && MIRBridgeLib.getPhysicalName(feature).equals(MIRBridgeLib.getPhysicalName(attr)))
                     attr.setSourceFeature(feature);
               }
            }
            // Prefers the physical name and falls back to the name when the physical name is
            // empty.
            if (attr.getSourceFeature() == null) attr.setExpression(attr.getPhysicalName().length() == 0 ? attr.getName() : attr.getPhysicalName());
         }
      }
   }

   /**
    * Multiplicities are crossed back as PhysicalModelExport crosses them: the role holding the
    * foreign key, on the child's class, takes the child multiplicity ("*" reads back as "0..*").
    */
   private MIRAssociationRole importRole(MIRAssociation mirAssoc, MIRClass mirClass, String name, String multiplicity)
   {
      MIRAssociationRole mirRole = new MIRAssociationRole();
      // A null role name becomes the empty string.
      mirRole.setName(name == null ? "" : name);
      // Values other than the "many" constant pass through unchanged, null included.
      mirRole.setMultiplicity(PhysicalModelExport.CHILD_MULTIPLICITY_MANY.equals(multiplicity) ? "0..*" : multiplicity);
      mirRole.setAssociatedClass(mirClass);
      // The order of calls fixes role order: the caller adds the role on the child's class first,
      // then the parent's.
      mirAssoc.addAssociationRole(mirRole);
      return mirRole;
   }

   /**
    * Pairs the foreign key's columns with those of its unique constraint by position, then
    * rebuilds the association or generalization from the FK_MODELING_RELATIONSHIP annotation.
    */
   private void importForeignKey(ForeignKey foreignKey)
   {
      // The class holding the foreign key, from its base table.
      MIRClass mirClass = (MIRClass) ImportGP.get(foreignKey.getBaseTable());
      UniqueConstraint uniqueConstraint = foreignKey.getUniqueConstraint();
      // A null or unimported unique constraint gives a null candidate key, which the checks below
      // reject.
      MIRCandidateKey mirCandidateKey = (MIRCandidateKey) ImportGP.get(uniqueConstraint);
      // The checks run in order and each logs an error and returns with nothing added: child
      // table, referenced table, candidate key, then member count.
      if (mirClass == null)
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_FK_TABLE, foreignKey.getBaseTable() == null ? "" : foreignKey.getBaseTable().getName(), foreignKey.getName(), (byte) 3);
         return;
      }
      if (uniqueConstraint != null && ImportGP.get(uniqueConstraint.getBaseTable()) == null)
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_UNIQUE_CONSTRAINT_TABLE, uniqueConstraint.getName(), uniqueConstraint.getBaseTable() == null ? "" : uniqueConstraint.getBaseTable().getName(), (byte) 3);
         return;
      }
      if (mirCandidateKey == null)
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_CK, uniqueConstraint == null ? foreignKey.getName() : uniqueConstraint.getName(), (byte) 3);
         return;
      }
      // Reaching here means the candidate key was found, so uniqueConstraint is not null; a
      // two-column foreign key on a one-column key is rejected.
      if (foreignKey.getMembers().size() != uniqueConstraint.getMembers().size())
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_FK_CONSTRAINT_INCONSISTENT, foreignKey.getName(), (byte) 3);
         return;
      }

      MIRForeignKey mirForeignKey = new MIRForeignKey();
      // Registered before its members are resolved, so diagram edges find the foreign key even if
      // some pairs fail.
      importCommon(mirForeignKey, foreignKey, ImportGP);
      mirForeignKey.setCandidateKey(mirCandidateKey);
      // Pairs by position: foreign key (ORD_CUST, ORD_REGION) on key (CUST_ID, REGION_ID) maps
      // ORD_CUST to CUST_ID and ORD_REGION to REGION_ID. A pair with an unresolved column is
      // logged and left out.
      for (int i = 0; i < foreignKey.getMembers().size(); i++)
      {
         Column column = (Column) foreignKey.getMembers().get(i);
         Column referencedColumn = (Column) uniqueConstraint.getMembers().get(i);
         MIRAttribute mirAttr = (MIRAttribute) ImportGP.get(column);
         MIRAttribute mirParentAttr = (MIRAttribute) ImportGP.get(referencedColumn);
         if (mirAttr == null)
            msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_FK_COLUMN, column.getName(), foreignKey.getName(), (byte) 3);
         else if (mirParentAttr == null)
            msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_FK_REF_COLUMN, referencedColumn.getName(), foreignKey.getName(), column.getName(), (byte) 3);
         else
            mirForeignKey.addAttribute(mirAttr, mirParentAttr);
      }
      // The key is added even when some column pairs were left out.
      mirClass.addKey(mirForeignKey);

      EAnnotation eafkmr = foreignKey.getEAnnotation(PhysicalModelExport.FK_MODELING_RELATIONSHIP);
      // Without the modeling annotation only the key exists, with no association or
      // generalization.
      if (eafkmr == null) return;
      Map details = eafkmr.getDetails().map();
      // The parent is the class that owns the referenced candidate key.
      MIRClass mirParentClass = mirCandidateKey.getAssociatedClass();
      // New associations and generalizations go into the child class's package.
      MIRDataPackage mirPackage = mirClass.getDataPackage();
      if ("true".equals(details.get(PhysicalModelExport.FK_IS_GENERALIZATION)))
      {
         // One generalization for each supertype class, with a subtype for each of its foreign keys
         MIRGeneralization mirGeneralization = (MIRGeneralization) generalizations.get(mirParentClass);
         // The first foreign key to a supertype makes the generalization and later ones add
         // subtypes: keys from CAR and TRUCK to VEHICLE give one generalization with two subtypes,
         // placed in CAR's package if CAR's key is read first.
         if (mirGeneralization == null)
         {
            mirGeneralization = new MIRGeneralization();
            mirGeneralization.addSupertypeClass(mirParentClass);
            generalizations.put(mirParentClass, mirGeneralization);
            mirPackage.addModelObject(mirGeneralization);
         }
         mirGeneralization.addSubtypeClass(mirClass);
         mirForeignKey.setGeneralization(mirGeneralization);
      }
      else if (details.containsKey(PhysicalModelExport.FK_PARENT_ROLE_NAME))
      {
         MIRAssociation mirAssoc = new MIRAssociation();
         mirAssoc.setName(mirForeignKey.getName());
         // An identifying relationship becomes an aggregation.
         mirAssoc.setAggregation("true".equals(details.get(PhysicalModelExport.FK_IS_IDENTIFYING_RELATIONSHIP)));
         // Role names cross too: FK_PARENT_ROLE_NAME goes on the role of the child's class and
         // FK_CHILD_ROLE_NAME on the parent's.
         MIRAssociationRole mirParentRole = importRole(mirAssoc, mirClass, (String) details.get(PhysicalModelExport.FK_PARENT_ROLE_NAME), (String) details.get(PhysicalModelExport.FK_CHILD_MULTIPLICITY));
         importRole(mirAssoc, mirParentClass, (String) details.get(PhysicalModelExport.FK_CHILD_ROLE_NAME), (String) details.get(PhysicalModelExport.FK_PARENT_MULTIPLICITY));
         // The byte is the first index of the action in REFERENTIAL_ACTIONS: CASCADE gives 2,
         // RESTRICT 3, SET NULL 4 and SET DEFAULT 5; an action missing from the table would give
         // -1.
         mirParentRole.setOnDelete((byte) Arrays.asList(REFERENTIAL_ACTIONS).indexOf(foreignKey.getOnDelete()));
         mirParentRole.setOnUpdate((byte) Arrays.asList(REFERENTIAL_ACTIONS).indexOf(foreignKey.getOnUpdate()));
         // Links the foreign key to its role, so importDiagrams can turn a foreign-key edge into
         // this association.
         mirForeignKey.setAssociationRole(mirParentRole);
         mirPackage.addModelObject(mirAssoc);
      }
   }

   private void importIndex(Index index)
   {
      // An index on a table that was not imported is skipped without a message.
      MIRClass mirClass = (MIRClass) ImportGP.get(index.getTable());
      Object mirSchema = ImportGP.get(index.getSchema());
      if (mirClass == null) return;
      if (!(mirSchema instanceof MIRDatabaseSchema))
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_INDEX_SCHEMA, index.getSchema() == null ? "" : index.getSchema().getName(), index.getName(), (byte) 3);
         return;
      }
      // An index with included columns but no key columns is rejected.
      if (index.getMembers().isEmpty() && !index.getIncludedMembers().isEmpty())
      {
         msg.log(MIRIbmRationalDataArchitectImport.ERR_INDEX_INCLUDED_MEMBERS, index.getName(), (byte) 3);
         return;
      }
      MIRIndex mirIndex = new MIRIndex();
      importCommon(mirIndex, index, ImportGP);
      mirIndex.setClustered(index.isClustered());
      mirIndex.setUnique(index.isUnique());
      for (Iterator it = index.getMembers().iterator(); it.hasNext(); )
      {
         IndexMember im = (IndexMember) it.next();
         MIRAttribute mirAttr = (MIRAttribute) ImportGP.get(im.getColumn());
         // A member whose column is unknown is logged and left out; the index is still added.
         if (mirAttr == null)
         {
            msg.log(MIRIbmRationalDataArchitectImport.ERR_COULD_NOT_FIND_INDEX_COLUMN, im.getName(), index.getName(), (byte) 3);
            continue;
         }
         MIRIndexMember mirIndexMember = new MIRIndexMember();
         importCommon(mirIndexMember, im, ImportGP);
         mirIndexMember.setAttribute(mirAttr);
         // Ascending gives 1, descending 2; any other increment type leaves the default sort
         // order.
         if (im.getIncrementType() == IncrementType.ASC_LITERAL)       mirIndexMember.setSortOrder((byte) 1);
         else if (im.getIncrementType() == IncrementType.DESC_LITERAL) mirIndexMember.setSortOrder((byte) 2);
         mirIndex.addIndexMember(mirIndexMember);
      }
      // The index belongs to both its class and its schema.
      mirClass.addIndex(mirIndex);
      ((MIRDatabaseSchema) mirSchema).addModelObject(mirIndex);
   }

   private void importTrigger(Trigger trigger)
   {
      // The owner is found through triggerOwners and then ImportGP; a trigger whose owner was not
      // imported is dropped without a message.
      MIRClassifier mirClassifier = (MIRClassifier) ImportGP.get(triggerOwners.get(trigger));
      if (mirClassifier == null) return;
      MIRTrigger mirTrigger = new MIRTrigger();
      importCommon(mirTrigger, trigger, ImportGP);
      // Only the first action statement's SQL is kept.
      if (!trigger.getActionStatement().isEmpty()) mirTrigger.setSemantics(((SQLStatement) trigger.getActionStatement().get(0)).getSQL());
      mirTrigger.setFireOnUpdate(trigger.isUpdateType());
      mirTrigger.setFireOnInsert(trigger.isInsertType());
      mirTrigger.setFireOnDelete(trigger.isDeleteType());
      // AFTER gives 1 and INSTEAD OF 2; any other action time leaves the default trigger type.
      if (trigger.getActionTime() == ActionTimeType.AFTER_LITERAL)          mirTrigger.setTriggerType((byte) 1);
      else if (trigger.getActionTime() == ActionTimeType.INSTEADOF_LITERAL) mirTrigger.setTriggerType((byte) 2);
      mirClassifier.addOperation(mirTrigger);
   }

   /**
    * A procedure becomes a stored procedure, a function an operation whose "returnParameter" is
    * its return type.
    */
   private void importRoutine(Routine routine, MIRDatabaseSchema mirSchema)
   {
      // Any routine that is not a Procedure becomes a plain operation.
      MIROperation mirOp = routine instanceof Procedure ? new MIRStoredProcedure() : new MIROperation();
      importCommon(mirOp, routine, ImportGP);
      if (routine.getSource() != null) mirOp.setSemantics(routine.getSource().getBody());
      for (Iterator it = routine.getParameters().iterator(); it.hasNext(); )
      {
         Parameter param = (Parameter) it.next();
         // Only a function treats a parameter named "returnParameter" as its return type; in a
         // procedure that name stays an ordinary argument.
         if (!(routine instanceof Procedure) && "returnParameter".equals(param.getName()))
         {
            mirOp.setReturnType(importType(param));
            continue;
         }
         MIRArgument mirArg = new MIRArgument();
         importCommon(mirArg, param, ImportGP);
         mirArg.setType(importType(param));
         // INOUT gives kind 3 and OUT 2; IN and any other mode give 1.
         if (param.getMode() == ParameterMode.INOUT_LITERAL)    mirArg.setKind((byte) 3);
         else if (param.getMode() == ParameterMode.OUT_LITERAL) mirArg.setKind((byte) 2);
         else                                                   mirArg.setKind((byte) 1);
         mirOp.addArgument(mirArg);
      }
      mirSchema.addModelObject(mirOp);
   }

   private MIRDatabaseSchema importSchema(Schema schema, MIRDatabaseCatalog mirCatalog)
   {
      MIRDatabaseSchema mirSchema = new MIRDatabaseSchema();
      importCommon(mirSchema, schema, ImportGP);
      // The schema is attached to its catalog before its tables are read.
      mirCatalog.addChildPackage(mirSchema);
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_SCHEMA, schema.getName(), (byte) 1);
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_TABLES_VIEWS, schema.getName(), (byte) 1);
      for (Iterator it = schema.getTables().iterator(); it.hasNext(); )
      {
         Table table = (Table) it.next();
         MIRClassifier mirClassifier;
         // Aliases are skipped here and handled by importAliases once every schema's tables exist.
         if (table instanceof DB2Alias)       continue;
         else if (table instanceof ViewTable) mirClassifier = importView((ViewTable) table);
         else                                 mirClassifier = importTable((BaseTable) table);
         mirSchema.addModelObject(mirClassifier);
         for (Iterator tit = table.getTriggers().iterator(); tit.hasNext(); )
         {
            // Records each trigger's owner now; triggers are imported after indices, in this
            // order.
            triggerOwners.put(tit.next(), table);
         }
      }
      return mirSchema;
   }

   /**
    * Synonyms wait until every table and view of every schema exists.
    */
   private void importAliases(Schema schema)
   {
      // A second scan of the same table list, picking out only the aliases.
      for (Iterator it = schema.getTables().iterator(); it.hasNext(); )
      {
         Object table = it.next();
         if (!(table instanceof DB2Alias)) continue;
         DB2Alias alias = (DB2Alias) table;
         // The aliased table may belong to a later schema, which is why this runs after all
         // schemas; an alias of an unimported table is skipped.
         MIRClassifier mirClassifier = (MIRClassifier) ImportGP.get(alias.getAliasedTable());
         if (mirClassifier == null) continue;
         MIRSynonym mirSynonym = new MIRSynonym();
         importCommon(mirSynonym, alias, ImportGP);
         // The synonym belongs to both the aliased classifier and the alias's own schema,
         // registered by importSchema.
         mirClassifier.addSynonym(mirSynonym);
         ((MIRDatabaseSchema) ImportGP.get(schema)).addModelObject(mirSynonym);
      }
   }

   /**
    * Entry point: runs every pass in dependency order and returns the model, or null when the file
    * fails to load.
    */
   public MIRModel importPhysicalModel(String filePath) throws MIRException
   {
      Resource resource = loadResource(filePath, msg, MIRIbmRationalDataArchitectImport.ERR_EXCEPTION_OPENING_DBM_FILE);
      if (resource == null) return null;
      MIRModel model = createModel(filePath, (byte) 2);
      MIRDesignPackage mirDesignPackage = new MIRDesignPackage();
      // Collects diagrams from every schema; it is attached to the model only if it gets at least
      // one.
      mirDesignPackage.setName("Diagrams");

      // Tables and views of every schema first, then what refers to them
      Vector schemas = new Vector();
      for (Iterator it = resource.getContents().iterator(); it.hasNext(); )
      {
         Object content = it.next();
         // Only top-level Database objects start an import; other root contents are read by the
         // index pass.
         if (!(content instanceof Database)) continue;
         Database database = (Database) content;
         msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_DATABASE, database.getName(), (byte) 1);
         // Chosen before the schemas are read, so their column types resolve against this
         // database's map.
         currentDatabaseMap = getDatabaseMap(database);
         MIRDatabaseCatalog mirCatalog = new MIRDatabaseCatalog();
         importCommon(mirCatalog, database, ImportGP);
         mirCatalog.setSystemType(currentDatabaseMap.mirDatabaseName);
         model.addChildPackage(mirCatalog);
         for (Iterator sit = database.getSchemas().iterator(); sit.hasNext(); )
         {
            Schema schema = (Schema) sit.next();
            importSchema(schema, mirCatalog);
            // Schemas of every database are gathered for the later passes.
            schemas.add(schema);
         }
      }

      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_ALIASES, (byte) 1);
      for (int i = 0; i < schemas.size(); i++)
      {
         importAliases((Schema) schemas.get(i));
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_FKS, (byte) 1);
      for (int i = 0; i < foreignKeys.size(); i++)
      {
         importForeignKey((ForeignKey) foreignKeys.get(i));
      }

      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_INDICES, (byte) 1);
      // Indices are looked for among the resource's top-level contents, not inside schemas.
      for (Iterator it = resource.getContents().iterator(); it.hasNext(); )
      {
         Object content = it.next();
         if (content instanceof Index) importIndex((Index) content);
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_TRIGGERS, (byte) 1);
      // Iterates in the order triggers were recorded, which is the order of tables and of their
      // triggers.
      for (Iterator it = triggerOwners.keySet().iterator(); it.hasNext(); )
      {
         importTrigger((Trigger) it.next());
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_PROCEDURES, (byte) 1);
      for (int i = 0; i < schemas.size(); i++)
      {
         Schema schema = (Schema) schemas.get(i);
         for (Iterator it = schema.getRoutines().iterator(); it.hasNext(); )
         {
            // The schema was registered by importSchema, so the lookup gives its MIR schema.
            importRoutine((Routine) it.next(), (MIRDatabaseSchema) ImportGP.get(schema));
         }
      }
      msg.log(MIRIbmRationalDataArchitectImport.STS_IMPORTING_VIEW_DEPENDENCIES, (byte) 1);
      importViewDependencies();

      // Diagrams come last, so every table, view, key, association and generalization they show is
      // already in ImportGP.
      for (int i = 0; i < schemas.size(); i++)
      {
         importDiagrams((Schema) schemas.get(i), mirDesignPackage, ImportGP, msg);
      }
      if (mirDesignPackage.getDiagramIterator().hasNext()) model.addChildPackage(mirDesignPackage);
      return model;
   }
}
