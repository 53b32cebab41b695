/*
 * Converts a MIR model's database catalog into an EMF physical data model and saves it as one XMI
 * file. The model holds a database, schemas, tables, views, keys, indices, routines, triggers,
 * aliases and crow-foot diagrams. exportModel picks one catalog, and exportDatabase chooses a
 * DatabaseMap and, through ProxyFactory, the vendor-specific model classes. exportSchema then
 * creates tables and views while queuing foreign keys, indices, operations, synonyms and views in
 * instance collections. Those queues are drained in a fixed order once every table exists, because
 * each later object links to columns, constraints or tables found in the shared PhysicalGP map
 * from MIR objects to created objects. Diagrams are built last from the same map, and objects get
 * XMI IDs as they join the resource, before a single save.
 */
package MITI.bridges.ibm.models.Export;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ibm.models.common.DBNativeDataType;
import MITI.bridges.ibm.models.common.DatabaseMap;
import MITI.sdk.MIRAliasType;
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
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.util.MIRIterator;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.datatools.datanotation.DataDiagramViewKind;
import com.ibm.datatools.datanotation.DataLineStyle;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.datatools.datanotation.TableStyle;
import com.ibm.db.models.db2.DB2Alias;
import com.ibm.db.models.db2.DB2ModelFactory;
import com.ibm.db.models.db2.luw.LUWFactory;
import com.ibm.db.models.db2.zSeries.ZSeriesFactory;
import com.ibm.xtools.notation.Bounds;
import com.ibm.xtools.notation.Edge;
import com.ibm.xtools.notation.Location;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.notation.NotationFactory;
import com.ibm.xtools.notation.RelativeBendpoints;
import com.ibm.xtools.notation.Routing;
import com.ibm.xtools.notation.datatype.RelativeBendpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.wst.rdb.internal.models.sql.constraints.CheckConstraint;
import org.eclipse.wst.rdb.internal.models.sql.constraints.ForeignKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IncrementType;
import org.eclipse.wst.rdb.internal.models.sql.constraints.Index;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IndexMember;
import org.eclipse.wst.rdb.internal.models.sql.constraints.PrimaryKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.SQLConstraintsFactory;
import org.eclipse.wst.rdb.internal.models.sql.constraints.UniqueConstraint;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.ApproximateNumericDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.BinaryStringDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.CharacterStringDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.DataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.FixedPrecisionDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.IntegerDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.IntervalDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.IntervalQualifierType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.PredefinedDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.PrimitiveType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.SQLDataTypesFactory;
import org.eclipse.wst.rdb.internal.models.sql.expressions.QueryExpressionDefault;
import org.eclipse.wst.rdb.internal.models.sql.expressions.SQLExpressionsFactory;
import org.eclipse.wst.rdb.internal.models.sql.expressions.SearchCondition;
import org.eclipse.wst.rdb.internal.models.sql.routines.Parameter;
import org.eclipse.wst.rdb.internal.models.sql.routines.ParameterMode;
import org.eclipse.wst.rdb.internal.models.sql.routines.Procedure;
import org.eclipse.wst.rdb.internal.models.sql.routines.Routine;
import org.eclipse.wst.rdb.internal.models.sql.routines.SQLRoutinesFactory;
import org.eclipse.wst.rdb.internal.models.sql.routines.Source;
import org.eclipse.wst.rdb.internal.models.sql.routines.UserDefinedFunction;
import org.eclipse.wst.rdb.internal.models.sql.schema.Database;
import org.eclipse.wst.rdb.internal.models.sql.schema.Dependency;
import org.eclipse.wst.rdb.internal.models.sql.schema.ReferentialActionType;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLSchemaFactory;
import org.eclipse.wst.rdb.internal.models.sql.schema.Schema;
import org.eclipse.wst.rdb.internal.models.sql.statements.SQLStatementDefault;
import org.eclipse.wst.rdb.internal.models.sql.statements.SQLStatementsFactory;
import org.eclipse.wst.rdb.internal.models.sql.tables.ActionTimeType;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;
import org.eclipse.wst.rdb.internal.models.sql.tables.Column;
import org.eclipse.wst.rdb.internal.models.sql.tables.PersistentTable;
import org.eclipse.wst.rdb.internal.models.sql.tables.SQLTablesFactory;
import org.eclipse.wst.rdb.internal.models.sql.tables.Table;
import org.eclipse.wst.rdb.internal.models.sql.tables.Trigger;
import org.eclipse.wst.rdb.internal.models.sql.tables.ViewTable;

/**
 * Holds all state for one export run. The collections and PhysicalGP are created only in the
 * constructor and never cleared, so a second exportModel call on the same instance would still see
 * the first run's queued objects and mappings.
 */
public class PhysicalModelExport
{
   /**
    * Receives status, warning and error messages, and also builds the text of the exception thrown
    * when the output file cannot be created.
    */
   private BridgeMessages msg;
   /**
    * Set by exportModel before any export method runs. Every helper casts it to XMLResourceImpl to
    * assign XMI IDs, which holds for resources made by the XMI factory registered below.
    */
   private Resource resource = null;
   /**
    * Creates model objects of the right vendor class. It knows the target only after
    * exportDatabase calls its createDatabase, so every other create call must come after that one.
    */
   private ProxyFactory lFactory = new ProxyFactory();

   /**
    * Key of the annotation that exportForeignKey adds to each foreign key; the other FK_ constants
    * are keys in that annotation's details map.
    */
   public static final String FK_MODELING_RELATIONSHIP = "FK_MODELING_RELATIONSHIP";
   public static final String FK_PARENT_ROLE_NAME = "FK_PARENT_ROLE_NAME";
   public static final String FK_CHILD_ROLE_NAME = "FK_CHILD_ROLE_NAME";
   public static final String FK_PARENT_MULTIPLICITY = "FK_PARENT_MULTIPLICITY";
   public static final String FK_CHILD_MULTIPLICITY = "FK_CHILD_MULTIPLICITY";
   public static final String FK_PARENT_BY_QUALIFIED_NAME = "FK_PARENT_BY_QUALIFIED_NAME";
   public static final String FK_IS_IDENTIFYING_RELATIONSHIP = "FK_IS_IDENTIFYING_RELATIONSHIP";
   public static final String FK_IS_GENERALIZATION = "FK_IS_GENERALIZATION";
   /**
    * Multiplicity strings written by convertMultiplicity. A parent side only ever gets one of the
    * two PARENT_ values, and a child side one of the four CHILD_ values.
    */
   public static final String PARENT_MULTIPLICITY_ONE = "1";
   public static final String PARENT_MULTIPLICITY_ZERO_ONE = "0..1";
   public static final String CHILD_MULTIPLICITY_ONE = "1";
   public static final String CHILD_MULTIPLICITY_ZERO_ONE = "0..1";
   public static final String CHILD_MULTIPLICITY_MANY = "*";
   public static final String CHILD_MULTIPLICITY_ONE_MANY = "1..*";

   // URI's for EAnnotation's which contain Diagram Nodes
   public static final String DIAGRAM_URI = "diagram";
   public static final String DIAGRAM_OVERVIEW_URI = "overviewDiagram";
   
   // Childnode
   public static final String DIAGRAM_NODE_TABLE_NAME = "TableName";
   /**
    * Compartment types for table and view nodes. exportDiagramTable uses all four,
    * exportDiagramView uses only the column and index ones, and both hide the index and trigger
    * compartments.
    */
   public static final String DIAGRAM_NODE_COLUMN = "Column.Compartment";
   public static final String DIAGRAM_NODE_KEY = "Key.Compartment";
   public static final String DIAGRAM_NODE_INDEX = "Index.Compartment";
   public static final String DIAGRAM_NODE_TRIGGER = "Trigger.Compartment";
   /**
    * Pairs of compartment type and label type that initializeDiagramNode receives for every
    * foreign key edge, whether it comes from an association or a generalization.
    */
   public static final String DIAGRAM_NODE_FKNAME = "ForeignKey.Name.Label";
   public static final String DIAGRAM_NODE_FKNAME_LABEL = "FKRelationshipName";
   public static final String DIAGRAM_NODE_CHILD_ROLE_NAME = "Child.RoleName";
   public static final String DIAGRAM_NODE_CHILD_ROLE_NAME_LABEL = "ChildRoleName";
   public static final String DIAGRAM_NODE_PARENT_ROLE_NAME = "Parent.RoleName";
   public static final String DIAGRAM_NODE_PARENT_ROLE_NAME_LABEL = "ParentRoleName";
   public static final String DIAGRAM_NODE_CHILD_RI = "Child.ReferentialIntegrity";
   public static final String DIAGRAM_NODE_CHILD_RI_LABEL = "ChildRiName";

   /**
    * Counts catalogs among the model's direct child packages; it is only used to warn when more
    * than one exists, since only the last one is exported.
    */
   private int mirCatalogCounter;
   /**
    * Filled by exportTable with every foreign key of each class, exportable or not;
    * exportForeignKey does the filtering.
    */
   private Vector foreignKeys; // ForeignKey's must be processed last
   /**
    * Set from exportModel's option; getDatabaseMap compares it with each OptionTargetDatabaseMap
    * entry before trying to autodetect.
    */
   private String targetDatabaseOptionValue;
   /**
    * Percentages applied to diagram coordinates by scaleX and scaleY; a value of 100 leaves only
    * the X_FACTOR and Y_FACTOR multiplication.
    */
   private int bo_xscale;
   private int bo_yscale;

   /**
    * Public and not final, so any code can change these multipliers, and the change applies to
    * every later scaleX or scaleY call.
    */
   public static int X_FACTOR = 6;
   public static int Y_FACTOR = 9;

   // Used per catalog
   private DatabaseMap currentDatabaseMap; // target dbm, used to map types
   /**
    * Filled by exportTable from each class's index iterator and drained by exportIndices after
    * every table has its columns.
    */
   private Vector indices; // indices must be processed last
   /**
    * A set, so it keeps a single entry when exportSchema adds an operation listed as a schema
    * model object and exportTable or exportView adds the same operation from its classifier. The
    * set's iteration order is unspecified.
    */
   private HashSet operations; // operations must be processed last
   /**
    * Synonyms of tables and views, queued by exportTable and exportView and drained by
    * exportAliases once every schema is exported.
    */
   private Vector aliases; // aliases must be processed last
   /**
    * Views in the order they were exported; exportViewDependencies links each one to its sources
    * after every table exists.
    */
   private Vector views;  
   /**
    * MIR database schemas that produced a model schema; exportDiagrams places diagrams only in
    * these.
    */
   private Vector schemas;
   /**
    * Class diagrams found anywhere in the package tree by retrieveDiagrams, in depth-first order.
    */
   private Vector diagrams; 
   /**
    * Maps each exported MIR object to the model object created for it. exportCommon fills it, and
    * every later pass looks up tables, columns, keys, schemas, foreign keys and dependencies here,
    * so an object missing from it is treated as not exported.
    */
   private Hashtable PhysicalGP = new Hashtable();

   /**
    * Starts with the autodetect target option and a zero catalog count; exportModel overwrites the
    * option and resets the count.
    */
   public PhysicalModelExport(BridgeMessages requestedMessages)
   {
      msg = requestedMessages;
      currentDatabaseMap = null;
      mirCatalogCounter = 0;
      foreignKeys = new Vector();
      targetDatabaseOptionValue = MIRIbmRationalDataArchitectExport.BO_TD_AUTODETECT;
      operations = new HashSet();
      indices = new Vector();
      aliases = new Vector();
      views = new Vector();
      schemas = new Vector();
      diagrams = new Vector();
   }

   static {
      // Register our resource factory
      new DBMResourceFactoryImpl(); 
   }
      
   /**
    * Gives the object and every object it contains, at any depth, an XMI ID while keeping IDs
    * already assigned. Objects added to the tree after this call need another call.
    */
   public static void generateXMIIDRecursive( XMLResourceImpl xmiResource, EObject eObject )
   {
      generateXMIID(xmiResource, eObject);
      for (Iterator it = eObject.eAllContents(); it.hasNext();)
      {
         generateXMIID(xmiResource, (EObject) it.next());
      }
   }
   
   /**
    * Leaves an existing ID untouched, so calling this again on the same tree keeps IDs stable and
    * only fills the gaps.
    */
   public static void generateXMIID(XMLResourceImpl xmiResource, EObject eObject)
   {
      if (xmiResource.getID(eObject) == null)
      {
         // Give the object an xmi id - which is a GloballyUniqueId
         xmiResource.setID(eObject, EcoreUtil.generateUUID());
      }
   }
   
   /**
    * IDs are assigned before the object becomes a top-level entry of the resource, so they cover
    * everything contained at that moment. Foreign keys, dependencies and diagrams join trees that
    * are already attached, so they get their own generateXMIIDRecursive calls later.
    */
   public static void attachFileContent(Resource resource, EObject eObject)
   {
      generateXMIIDRecursive((XMLResourceImpl)resource, eObject);
      resource.getContents().add(eObject);
      return;
   }
   
   // Exports user-defined property values as a UDP annotation
   public static void exportUDP(SQLObject obj, MIRModelObject mpv)
   {
      for(MIRIterator mpvit = mpv.getPropertyValueIterator(); mpvit.hasNext(); )
      {
         MIRPropertyValue pv = (MIRPropertyValue)mpvit.next();
         MIRPropertyType  pt = pv.getPropertyType();
         // Only values whose property type has usage USER are written. They are stored under the
         // property type's name, so two values with the same type name leave only the later one.
         if (pt.getUsage().compareTo("USER") == 0)
         {
            // The UDP annotation is created on the first user value, so an object without user
            // properties gets no empty annotation.
            EAnnotation eanno = obj.getEAnnotation("UDP");
            if (eanno == null)
            {
               eanno = obj.addEAnnotation("UDP");
            }
            eanno.getDetails().put(pt.getName(), pv.getValue());
         }
      }
   }   

   /**
    * Every exported MIR object passes through here, and this is what registers it in PhysicalGP.
    * An object built without this call can't be found by the later passes, the diagram export
    * included.
    */
   private void exportCommon(SQLObject obj, MIRModelObject mpv)
   {
      obj.setName(MIRBridgeLib.getPhysicalName(mpv));
      // The label keeps the MIR name only when both the name and the physical name are non-empty;
      // otherwise the object carries just the physical name.
      if (0 != mpv.getName().length() && 0 != mpv.getPhysicalName().length())
      {
         // Use SQLObject.Label for the B0 name if it is defined
         obj.setLabel(mpv.getName());
      }
      // The comment takes precedence, and the description is used only when the comment is empty.
      if (0 != mpv.getComment().length())  obj.setDescription(mpv.getComment());
      else                                 obj.setDescription(mpv.getDescription());
      PhysicalGP.put(mpv, obj);
      exportUDP(obj,mpv);
   }
   
   /**
    * Chooses the concrete model class for each object from nDatabaseType. DB2 LUW and zSeries
    * targets get vendor classes, and everything else gets the generic SQL model classes.
    */
   protected class ProxyFactory
   {
      private static final int DB_OTHER = 0;
      private static final int DB_DB2_LUW = 1;
      private static final int DB_DB2_ZSERIES = 2;
      
      /**
       * Set only by createDatabase. Until then it is zero, which equals DB_OTHER, so anything
       * created earlier would use the generic classes.
       */
      private int nDatabaseType;

      /**
       * A vendor name containing DB2 selects LUW, except the exact name DB2 UDB zSeries, which
       * selects zSeries. Both checks are case-sensitive, so a lowercase vendor name stays
       * DB_OTHER.
       */
      public Database createDatabase(String sVendor, String sVersion)
      {
         nDatabaseType = DB_OTHER;
         if (-1 != sVendor.indexOf("DB2"))
         {
            nDatabaseType = DB_DB2_LUW;
            if (sVendor.compareTo("DB2 UDB zSeries") == 0) nDatabaseType = DB_DB2_ZSERIES;
         }
         Database database;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   : database = LUWFactory.eINSTANCE.createLUWDatabase();
                                break;
            case DB_DB2_ZSERIES: database = ZSeriesFactory.eINSTANCE.createZSeriesDatabase();
                                break;
            default           : database = SQLSchemaFactory.eINSTANCE.createDatabase(); 
                                break;
         }
         database.setVendor(sVendor);
         database.setVersion(sVersion);

         return database;
      }

      /**
       * Both DB2 targets share one DB2 schema class; only DB_OTHER gets the generic schema.
       */
      public Schema createSchema()
      {
         Schema schema;
         if (nDatabaseType != DB_OTHER) schema = DB2ModelFactory.eINSTANCE.createDB2Schema(); 
         else                           schema = SQLSchemaFactory.eINSTANCE.createSchema();
         return schema;
      }

      public PersistentTable createTable()
      {
         PersistentTable ptable;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   : ptable = LUWFactory.eINSTANCE.createLUWTable();
                                break;
            case DB_DB2_ZSERIES: ptable = ZSeriesFactory.eINSTANCE.createZSeriesTable();
                                break;
            default           : ptable = SQLTablesFactory.eINSTANCE.createPersistentTable();
                                break;
         }
         return ptable;
      }

      /**
       * For zSeries the column comes from the shared DB2 factory, not from the zSeries factory
       * that tables use.
       */
      public Column createColumn()
      {
         Column column;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   : column = LUWFactory.eINSTANCE.createLUWColumn();
                                break;
            case DB_DB2_ZSERIES:column = DB2ModelFactory.eINSTANCE.createDB2Column();
                                break;
            default           : column = SQLTablesFactory.eINSTANCE.createColumn();
                                break;
         }
         return column;
      }

      /**
       * Starts from null and falls back after the switch, so DB_OTHER and any other type value get
       * the generic index.
       */
      public Index createIndex()
      {
         Index index = null;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   : index = DB2ModelFactory.eINSTANCE.createDB2Index();
                                break;
            case DB_DB2_ZSERIES: index = ZSeriesFactory.eINSTANCE.createZSeriesIndex();
                                break;
         }
         // If null, create model default.  Just the superclass
         if (index == null) index = SQLConstraintsFactory.eINSTANCE.createIndex();
         return index;
      }

      public ViewTable createView()
      {
         ViewTable view;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   : view = LUWFactory.eINSTANCE.createLUWView();
                                break;
            case DB_DB2_ZSERIES:view = DB2ModelFactory.eINSTANCE.createDB2View();
                                break;
            default           : view = SQLTablesFactory.eINSTANCE.createViewTable();
                                break;
         }
         return view;
      }

      /**
       * Both DB2 targets share the DB2 procedure class, and the same holds for functions and
       * triggers below.
       */
      public Procedure createProcedure()
      {
         Procedure procedure;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   :
            case DB_DB2_ZSERIES:procedure = DB2ModelFactory.eINSTANCE.createDB2Procedure();
                                break;
            default           : procedure = SQLRoutinesFactory.eINSTANCE.createProcedure();
                                break;
         }
         return procedure;
      }

      public UserDefinedFunction createFunction()
      {
         UserDefinedFunction function;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   :
            case DB_DB2_ZSERIES:function = DB2ModelFactory.eINSTANCE.createDB2UserDefinedFunction();
                                break;
            default           : function = SQLRoutinesFactory.eINSTANCE.createUserDefinedFunction();
                                break;
         }
         return function;
      }

      public Trigger createTrigger()
      {
         Trigger trigger;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   :
            case DB_DB2_ZSERIES:trigger = DB2ModelFactory.eINSTANCE.createDB2Trigger();
                                break;
            default           : trigger = SQLTablesFactory.eINSTANCE.createTrigger();
                                break;
         }
         return trigger;
      }

      /**
       * Only DB2 targets get an alias object; every other target gets null, which makes
       * exportAlias skip the synonym.
       */
      public Table createAlias()
      {
         Table alias = null;
         switch(nDatabaseType)
         {
            case DB_DB2_LUW   :
            case DB_DB2_ZSERIES:alias = DB2ModelFactory.eINSTANCE.createDB2Alias();
                                break;
         }
         return alias;
      }
   } // public class ProxyFactory
   

   /**
    * Constructing an instance registers it for the dbm and DBM file extensions in the global EMF
    * registry. The outer class's static block does this once when the class loads, so
    * createResource on a .dbm path yields an XMI resource.
    */
   public static class DBMResourceFactoryImpl extends XMIResourceFactoryImpl
   {
      public DBMResourceFactoryImpl()
      {
         Registry registry = Resource.Factory.Registry.INSTANCE;
         Map extensionsToFactories = registry.getExtensionToFactoryMap();
         extensionsToFactories.put("dbm", this);
         extensionsToFactories.put("DBM", this);
      }
   }

   /**
    * Multiplies before dividing, so precision is lost only in the final truncating division. For
    * example, 100 at scale 150 gives 100*6*150/100 = 900.
    */
   private int scaleX(int i)
   {
      return (i*X_FACTOR*bo_xscale)/100;
   }
   
   /**
    * Works like scaleX with Y_FACTOR: 100 at scale 100 gives 100*9*100/100 = 900.
    */
   private int scaleY(int i)
   {
      return (i*Y_FACTOR*bo_yscale)/100;
   }

   /**
    * Values 2 to 5 map to CASCADE, RESTRICT, SET_NULL and SET_DEFAULT. Values 0 and 1, and any
    * value outside 0 to 5, become NO_ACTION. Nothing here throws.
    */
   private ReferentialActionType convertReferentialActionType(byte refActType) throws MIRException
   {
      ReferentialActionType rat = null;

      if (refActType == 0) {
         rat = ReferentialActionType.NO_ACTION_LITERAL;
      }else if (refActType == 1)
         rat = ReferentialActionType.NO_ACTION_LITERAL;
      else if (refActType == 2)
         rat = ReferentialActionType.CASCADE_LITERAL;
      else if (refActType == 3)
         rat = ReferentialActionType.RESTRICT_LITERAL;
      else if (refActType == 4)
         rat = ReferentialActionType.SET_NULL_LITERAL;
      else if (refActType == 5)
         rat = ReferentialActionType.SET_DEFAULT_LITERAL;
      else rat = ReferentialActionType.NO_ACTION_LITERAL;

      return rat;
   }

   /**
    * Value 1 gives AFTER and 2 gives INSTEADOF; every other value, 0 included, gives BEFORE.
    */
   private ActionTimeType convertActionTriggerType(byte trgActType) throws MIRException
   {
      ActionTimeType att = null;

      if (trgActType == 1)
         att = ActionTimeType.AFTER_LITERAL;
      else if (trgActType == 2)
         att = ActionTimeType.INSTEADOF_LITERAL;
      else att = ActionTimeType.BEFORE_LITERAL;

      return att;
   }

   /**
    * Reduces a MIR multiplicity to the target's fixed set. A parent side becomes 0..1 or 1, while
    * a child side turns 0..* and n..m into *, keeps 1..*, and keeps 0..1 for 0 and 0..1. An
    * unknown string falls to the last branch, giving 0..1 for a parent and * for a child. For
    * example, 0..* gives 0..1 as a parent and * as a child.
    */
   private String convertMultiplicity(String sMultiplicity, boolean bParent) throws MIRException
   {
      String sConverted;

      if (sMultiplicity.equals("0"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ZERO_ONE;
         else          sConverted = CHILD_MULTIPLICITY_ZERO_ONE;
      }
      else if (sMultiplicity.equals("0..*"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ZERO_ONE;
         else          sConverted = CHILD_MULTIPLICITY_MANY;
      }
      else if (sMultiplicity.equals("0..1"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ZERO_ONE;
         else          sConverted = CHILD_MULTIPLICITY_ZERO_ONE;
      }
      else if (sMultiplicity.equals("1"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ONE;
         else          sConverted = CHILD_MULTIPLICITY_ONE;
      }
      else if (sMultiplicity.equals("1..*"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ONE;
         else          sConverted = CHILD_MULTIPLICITY_ONE_MANY;
      }
      else if (sMultiplicity.equals("n") || sMultiplicity.equals("n..m"))
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ONE;
         else          sConverted = CHILD_MULTIPLICITY_MANY;
      }
      else
      {
         if (bParent)  sConverted = PARENT_MULTIPLICITY_ZERO_ONE;
         else          sConverted = CHILD_MULTIPLICITY_MANY;
      }
      return sConverted;
   }

   private boolean isExportableClassifier(MIRClassifier mirClassifier)
   {
      // Skip design-only elements
      if (mirClassifier.getDesignLevel() == 1) return false;
      return true;
   }

   /**
    * A feature is exported only when both the feature and its classifier pass the design-level
    * check.
    */
   private boolean isExportableFeature(MIRFeature mirFeature)
   {
      // Skip design-only elements
      if (mirFeature.getDesignLevel() == 1) return false;
      // Skip if parent class is not exportable
      if (!isExportableClassifier(mirFeature.getClassifier())) return false;
      return true;
   }

   /**
    * Requires exactly two roles with both associated classes exportable, so an association with
    * three roles is dropped even when all its classes are exported.
    */
   private boolean isExportableAssociation(MIRAssociation mirAssociation)
   {
      // Skip design-only elements
      if (mirAssociation.getDesignLevel() == 1) return false;
      // If 0 or more than 2 roles have no material meaning in RADB-DBM
      if (mirAssociation.getAssociationRoleCount() != 2) return false;
      // Skip if either class is not exportable
      for (MIRIterator it = mirAssociation.getAssociationRoleIterator(); it.hasNext();)
      {
         MIRAssociationRole associationRole = (MIRAssociationRole) it.next();
         if (!isExportableClassifier(associationRole.getAssociatedClass())) return false;
      }
      return true;
   }

   /**
    * A generalization is exportable when it is not design-only, has exactly one supertype and has
    * at least one exportable subtype. The loop stops at the first exportable subtype.
    */
   private boolean isExportableGeneralization(MIRGeneralization mirGeneralization)
   {
      // Skip design-only elements
      if (mirGeneralization.getDesignLevel() == 1) return false;
      // If more than 1 super type class has no material meaning in RADB-DBM
      if (mirGeneralization.getSupertypeClassCount() != 1) return false;
      // If all subtype classes are not exportable
      boolean bHasSubtypeClass = false;
      for (MIRIterator it = mirGeneralization.getSubtypeClassIterator(); it.hasNext();)
      {
         MIRClass mirSubClass = (MIRClass)(it.next());
         if (isExportableClassifier(mirSubClass))
         {
            bHasSubtypeClass = true;
            break;
         }
      }
      if (!bHasSubtypeClass) return false;
      return true;
   }

   /**
    * The checks apply to every key, and foreign keys get extra ones. The referenced candidate key
    * must itself pass this test, and any association or generalization the key belongs to must be
    * exportable. A key passes only when at least one of its attributes is exportable, so a key
    * without attributes fails.
    */
   private boolean isExportableKey(MIRKey mirKey)
   {
      // Skip design-only elements
      if (mirKey.getDesignLevel() == 1) return false;
      // Skip if parent class is not exportable
      if (!isExportableClassifier(mirKey.getAssociatedClass())) return false;
      // Foreign key
      if (mirKey.getElementType() == 22)
      {
         MIRForeignKey mirForeignKey = (MIRForeignKey)mirKey;
         // Must have a candidate key
         MIRCandidateKey mirCandidateKey = mirForeignKey.getCandidateKey();
         if (mirCandidateKey == null || !isExportableKey(mirCandidateKey)) return false;
         // Skip if association is not exportable
         if (mirForeignKey.getAssociationRole() != null && !isExportableAssociation(mirForeignKey.getAssociationRole().getAssociation())) return false;
         // Skip if generalization is not exportable
         if (mirForeignKey.getGeneralization() != null && !isExportableGeneralization(mirForeignKey.getGeneralization())) return false;
      }
      // If all attributes are not exportable
      boolean bHasFeature = false;
      for (MIRIterator it = mirKey.getAttributeIterator(); it.hasNext();)
      {
         MIRAttribute mirAttribute = (MIRAttribute)(it.next());
         if (isExportableFeature(mirAttribute))
         {
            bHasFeature = true;
            break;
         }
      }
      if (!bHasFeature) return false;
      return true;
   }

   /**
    * Follows the same rule as keys: not design-only, an exportable class, and at least one member
    * whose attribute is exportable.
    */
   private boolean isExportableIndex(MIRIndex mirIndex)
   {
      // Skip design-only elements
      if (mirIndex.getDesignLevel() == 1) return false;
      // Skip if parent class is not exportable
      if (!isExportableClassifier(mirIndex.getAssociatedClass())) return false;
      // If all attributes are not exportable
      boolean bHasFeature = false;
      for (MIRIterator it = mirIndex.getIndexMemberIterator(); it.hasNext();)
      {
         MIRIndexMember mirIndexMember = (MIRIndexMember)(it.next());
         MIRAttribute mirAttribute = mirIndexMember.getAttribute();
         if (isExportableFeature(mirAttribute))
         {
            bHasFeature = true;
            break;
         }
      }
      if (!bHasFeature) return false;
      return true;
   }

   /**
    * Runs only after all tables exist, because both the key's own table and the referenced
    * candidate key's constraint must already be in PhysicalGP. The referenced constraint is the
    * PrimaryKey or UniqueConstraint that exportTable registered for the candidate key.
    */
   private void exportForeignKey(MIRForeignKey mirForeignKey) throws MIRException
   {
      if (!isExportableKey(mirForeignKey)) return;
      
      MIRClass referencedClass = mirForeignKey.getAssociatedClass();
      // Holds the table of the key's own associated class. The foreign key is added to this
      // table's constraints below, and its annotation references the same table.
      PersistentTable referencedTable = (PersistentTable)PhysicalGP.get(referencedClass);
        
      MIRCandidateKey mirCandidateKey = mirForeignKey.getCandidateKey();
      UniqueConstraint uniqueConstraint = (UniqueConstraint)PhysicalGP.get(mirCandidateKey);
      // A candidate key not flagged unique has no constraint to reference, so the key is left out.
      if (uniqueConstraint == null) return;

      ForeignKey foreignKey = SQLConstraintsFactory.eINSTANCE.createForeignKey();
      exportCommon(foreignKey, mirForeignKey);

      // Members are ordered like the members of the referenced unique constraint,
      // so first add items to an array, then add to members
      Column[] indexMemberArray = new Column[mirForeignKey.getAttributeCount()];
      for(int i=0; i < indexMemberArray.length; i++)
      {
         indexMemberArray[i] = null;
      }
      for(MIRIterator fkit = mirForeignKey.getAttributeIterator(); fkit.hasNext();)
      {
         MIRAttribute mirFkAttr = (MIRAttribute) fkit.next();
         // Skip non-exportable features
         if (!isExportableFeature(mirFkAttr)) continue;

         Column column = (Column) PhysicalGP.get(mirFkAttr);
         // Finds the candidate-key attribute this attribute refers to. An attribute with no such
         // partner, or whose partner column was not exported, is left out of the key.
         MIRAttribute mirReferencedAttr = MIRBridgeLib.findParentAttribute(mirFkAttr, mirForeignKey);
         if (mirReferencedAttr == null) continue;

         Column referencedColumn = (Column) PhysicalGP.get(mirReferencedAttr);
         if (referencedColumn == null) continue;

         // The slot is the referenced column's position in the constraint. If the constraint holds
         // (ID, CODE) and the attributes arrive as fkCode then fkId, fkCode lands in slot 1 and
         // fkId in slot 0, so the members come out as fkId, fkCode. A column not in the constraint
         // is skipped.
         int uniqueIndex = uniqueConstraint.getMembers().indexOf(referencedColumn);
         if (uniqueIndex == -1) continue;

         // Index ordering forces all the necessary ordering
         indexMemberArray[uniqueIndex] = column;
         continue;
      }

      // Copy from array to members
      for(int i=0; i < indexMemberArray.length; i++)
      {
         Column column = indexMemberArray[i];
         if (column == null) continue;
         foreignKey.getMembers().add(column);
      }

      // The key enters the model only through this table's constraints. The table is already
      // attached, so the key gets its XMI IDs from the generateXMIIDRecursive call at the end.
      referencedTable.getConstraints().add(foreignKey);
      // The diagram export later reaches the parent table through this link, as
      // getUniqueConstraint().getBaseTable().
      foreignKey.setUniqueConstraint(uniqueConstraint);

      // Add modeling information
      EAnnotation eafkmr = foreignKey.addEAnnotation(FK_MODELING_RELATIONSHIP);
      // The annotation holds relationship details the constraint itself has no place for: the
      // table, an identifying flag, role names and multiplicities, or a generalization flag.
      if (eafkmr != null)
      {
         eafkmr.getReferences().add(referencedTable);
         MIRAssociationRole mirParentRole = mirForeignKey.getAssociationRole();
         MIRGeneralization mirGeneralization = mirForeignKey.getGeneralization();

         // Add parent/child relationship
         if (mirParentRole != null)
         {
            // Set convenient model representation
            MIRAssociation mirAssoc = mirParentRole.getAssociation();
            MIRAssociationRole mirChildRole = MIRBridgeLib.findReverseRole(mirParentRole);
            // An aggregation association is written as an identifying relationship.
            eafkmr.getDetails().put(FK_IS_IDENTIFYING_RELATIONSHIP, mirAssoc.getAggregation() ? "true" : "false");
            eafkmr.getDetails().put(FK_PARENT_ROLE_NAME, mirParentRole.getName());
            // The parent multiplicity comes from the reverse role and the child multiplicity from
            // the key's own role. With the key's role at 0..* and the reverse role at 1, the
            // parent gets 1 and the child gets *.
            eafkmr.getDetails().put(FK_PARENT_MULTIPLICITY, convertMultiplicity(mirChildRole.getMultiplicity(), true));
            eafkmr.getDetails().put(FK_CHILD_ROLE_NAME, mirChildRole.getName());
            eafkmr.getDetails().put(FK_CHILD_MULTIPLICITY, convertMultiplicity(mirParentRole.getMultiplicity(), false));

            // Handle ondelete/onupdate actions
            foreignKey.setOnDelete(convertReferentialActionType(mirParentRole.getOnDelete()));
            // Referential actions are read from the key's own role; a key that comes from a
            // generalization gets no explicit actions here.
            foreignKey.setOnUpdate(convertReferentialActionType(mirParentRole.getOnUpdate()));
         }
         // Add inheritance relationship
         else if (mirGeneralization != null)
         {
            eafkmr.getDetails().put(FK_IS_GENERALIZATION, "true");
         }
      }

      // The key and its annotation joined a table that already had its IDs, so they receive their
      // own here.
      generateXMIIDRecursive((XMLResourceImpl)resource, foreignKey);
      return;
   }

   /**
    * Processes the keys in queue order, which is table order across all schemas. A key referencing
    * a table in a later schema still resolves, because every schema is exported before this runs.
    */
   private void exportForeignKeys() throws MIRException
   {
      // Deal with foreign keys last.
      // To ensure, that we have previously exported referenced tables.
      for(int i=0; i < foreignKeys.size(); i++)
      {
         MIRForeignKey mirForeignKey = (MIRForeignKey)foreignKeys.get(i);
         exportForeignKey(mirForeignKey);
      }
   }

   /**
    * Performs two lookups in the current DatabaseMap: the MIR data type name gives a generic name,
    * and the generic name gives the target's native type. It requires exportDatabase to have set
    * currentDatabaseMap first.
    */
   private DBNativeDataType getNativeDataType(MIRConcreteType mirType) throws MIRException
   {
      DBNativeDataType nt;

      String sGenericName = (String)currentDatabaseMap.datatypeTable.get(mirType.getDataType());
      nt = (DBNativeDataType)currentDatabaseMap.databaseTypeTable.get(sGenericName);

      return nt;
   }

   /**
    * Returns null when there is nothing to map: no type, a type of element type 66, or an empty
    * data type name. exportTable and exportView then leave the column without a data type. An
    * alias type is first replaced, one level deep, by the type it aliases.
    */
   private DataType makeType(MIRType mirType) throws MIRException
   {
      DataType type = null;

      if (null == mirType) return null;
      if (mirType.isInstanceOf((short) 66) ||
          mirType.getDataType().length() == 0) return null;

      // If alias type, replace with original      
      if (mirType.isInstanceOf((short) 6))
      {
         mirType = ((MIRAliasType)mirType).getAliasOfType();
      }

      // Stays -1 when the native type has no primitive name, which sends it to the default branch;
      // an empty primitive name counts as 0 and maps to a character string.
      int iPrimitive = -1;
      DBNativeDataType nt = null;

      nt = getNativeDataType((MIRConcreteType)mirType);   
      if (nt != null)
      {  
         if (nt.getPrimitiveType() != null)
         {
            if (!nt.getPrimitiveType().equals(""))
               iPrimitive = PrimitiveType.get(nt.getPrimitiveType()).getValue(); 
            else
               iPrimitive = 0;
         }
      }
      else
      {
         // Unknown datatypes fall back to a character string
         msg.log(MIRIbmRationalDataArchitectExport.ERR_UNKNOWN_DATATYPE,mirType.getDataType(),mirType.getNativeDataType(),(byte) 3);
         CharacterStringDataType bt= SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
         bt.setName(mirType.getName());
         bt.setLength(mirType.getLength());
         return bt;
      }

      // The primitive value chooses the model class and which MIR size fields it takes. Values 0
      // to 5 give a character string with the MIR length, 6 and 7 a binary string without a
      // length, and 8 a binary string with one. Values 9 and 10 give fixed precision, 11 to 13 an
      // integer with scale 0, and 14 to 16 an approximate numeric. After the switch the result
      // gets the native name at index 0 and the primitive type.
      switch(iPrimitive)
      {
         // Character string types, also used when no primitive type is given
         case 0 :
         case 1 :
         case 2 :
         case 3 :
         case 4 :
         case 5 :
            // Create a predefined native datatype
            type = SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
            ((CharacterStringDataType)type).setLength(mirType.getLength());
            break;

         case 6 :
         case 7 :
            type = SQLDataTypesFactory.eINSTANCE.createBinaryStringDataType();
            break;

         case 8 :
            type = SQLDataTypesFactory.eINSTANCE.createBinaryStringDataType();
            ((BinaryStringDataType)type).setLength(mirType.getLength());
            break;

         // The MIR length becomes the precision, so a type with length 10 and scale 2 gives
         // precision 10 and scale 2.
         case 9  :
         case 10  :
            type = SQLDataTypesFactory.eINSTANCE.createFixedPrecisionDataType();
            ((FixedPrecisionDataType)type).setScale(mirType.getScale());
            ((FixedPrecisionDataType)type).setPrecision(mirType.getLength());
            break;  

         case 11  :
         case 12  :
         case 13 :
            type = SQLDataTypesFactory.eINSTANCE.createIntegerDataType();
            ((IntegerDataType)type).setScale(0);
            ((IntegerDataType)type).setPrecision(mirType.getLength());
            break;

         case 14  :
         case 15 :
         case 16 :
            type = SQLDataTypesFactory.eINSTANCE.createApproximateNumericDataType();
            ((ApproximateNumericDataType)type).setPrecision(mirType.getLength());
            break;

         case 17  :
            type = SQLDataTypesFactory.eINSTANCE.createBooleanDataType();
            break;

         case 18  :
            type = SQLDataTypesFactory.eINSTANCE.createDateDataType();
            break;

         case 19  :
         case 20  :
            type = SQLDataTypesFactory.eINSTANCE.createTimeDataType();            
            break;

         // The qualifiers come from the MIR data type name, not from the native type.
         // SQL_INTERVAL_DAY_TO_SECOND, for example, gives DAY leading and SECOND trailing, and a
         // name outside this list leaves both qualifiers unset.
         case 21  :
            type = SQLDataTypesFactory.eINSTANCE.createIntervalDataType();
            if(mirType.getDataType().equals("SQL_INTERVAL_MONTH"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.MONTH_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_YEAR"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.YEAR_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_YEAR_TO_MONTH"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_DAY"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.DAY_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_HOUR"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_MINUTE"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_SECOND"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.SECOND_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_DAY_TO_HOUR"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_DAY_TO_MINUTE"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_DAY_TO_SECOND"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_HOUR_TO_MINUTE"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_HOUR_TO_SECOND"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
            }
            else if(mirType.getDataType().equals("SQL_INTERVAL_MINUTE_TO_SECOND"))
            {
               ((IntervalDataType)type).setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
               ((IntervalDataType)type).setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
            }
            break;

         case 22 :
            type = SQLDataTypesFactory.eINSTANCE.createDataLinkDataType();
            break;

         // Reached for -1 and for any primitive value without a case. Unlike the unknown-type
         // fallback above, this result gets neither a name nor a primitive type, only the MIR
         // length.
         default:
            msg.log(MIRIbmRationalDataArchitectExport.ERR_UNKNOWN_DATATYPE2, mirType.getName(), (byte) 3);
            // Create a predefined native datatype
            CharacterStringDataType t = SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
            t.setLength(mirType.getLength());
            return t;
      }

      // Get native name
      ((PredefinedDataType)type).setName(nt.getNativeName(0));
      ((PredefinedDataType)type).setPrimitiveType(PrimitiveType.get(iPrimitive));
      return type;
   }   
   
   /**
    * Creates the view, its query text and its columns. It queues the work that needs other tables
    * first: the view itself for dependency linking, its functions, procedures and triggers, and
    * its synonyms.
    */
   private ViewTable exportView(MIRSQLViewEntity mirSQLViewEntity, Schema schema) throws MIRException
   {
      ViewTable view = lFactory.createView();
      exportCommon(view, mirSQLViewEntity);
      // Queued before its columns exist, because exportViewDependencies needs only the view itself
      // from PhysicalGP.
      views.add(mirSQLViewEntity);

      // Add the default query expression
      QueryExpressionDefault qed = SQLExpressionsFactory.eINSTANCE.createQueryExpressionDefault();
      qed.setSQL(generateSQL(mirSQLViewEntity));
      view.setQueryExpression(qed);

      // Columns follow MIR position order. Design-only attributes are skipped both here and in the
      // generated SELECT, so the two column lists match.
      for(MIRIterator mit = mirSQLViewEntity.getFeatureByPosition().readOnlyIterator(); mit.hasNext();)
      {
         MIRSQLViewAttribute attr = (MIRSQLViewAttribute) mit.next();
         // Skip non-exportable features
         if (!isExportableFeature(attr)) continue;

         Column pattr = lFactory.createColumn();
         exportCommon(pattr, attr);

         // Domain-processing
         pattr.setNullable(attr.getOptional());
         pattr.setDefaultValue(attr.getInitialValue());
         MIRType mirType = attr.getType();
         DataType type = null;
         // A view attribute without its own type borrows its source feature's type; when neither
         // exists, the column gets no data type.
         if (null != mirType) type = makeType(mirType);
         else                  // If type not defined, try to get type from source feature
         {
            MIRFeature mirSourceFeature = attr.getSourceFeature();
            if (mirSourceFeature != null)  type = makeType(mirSourceFeature.getType());
         }
         if (null != type) pattr.setDataType(type);
         view.getColumns().add(pattr);
      }

      // Collect operations for later processing
      for(MIRIterator opit = mirSQLViewEntity.getOperationByPosition().readOnlyIterator(); opit.hasNext(); )
      {
         MIROperation op = (MIROperation) opit.next();

         switch(op.getElementType())
         {
            case 23:
            case 67:
            case 68:
               // Operations are exported after all tables and views, see exportOperations()
               operations.add(op);
               break;
         }
      }
      for(MIRIterator sit = mirSQLViewEntity.getSynonymIterator(); sit.hasNext();)
      {
         MIRSynonym mirSynonym = (MIRSynonym)(sit.next());
         aliases.add(mirSynonym);
      }
      return view;
   }

   /*------------------------------------------------------------------------
     Description:
         Establishes dependencies between views and their source objects.
   
     Arguments:
         None

     Return Value:
         None
     -----------------------------------------------------------------------*/
   private void exportViewDependencies()
   {
      // Runs after every schema, so a view can depend on tables and views of any schema. Each
      // incoming view association becomes a Dependency whose target is the source's exported table
      // or view. Sources that were not exported, or not exported as a Table, are skipped.
      Iterator viewIter = views.iterator();
      while (viewIter.hasNext())
      {
         MIRSQLViewEntity             mirView = (MIRSQLViewEntity) viewIter.next();
         ViewTable                    view = (ViewTable) PhysicalGP.get(mirView);
         MIRSQLViewAssociation        viewAssoc;

         MIRIterator viewAssocIter = mirView.getDestinationOfSQLViewAssociationIterator();
         while (viewAssocIter.hasNext())
         {
            viewAssoc = (MIRSQLViewAssociation) viewAssocIter.next();

            MIRClassifier mirSource = viewAssoc.getSourceClassifier();
            Object andromedaSource = PhysicalGP.get(mirSource);
            if (andromedaSource == null) continue;
            if (!(andromedaSource instanceof Table)) continue;

            Dependency dep = SQLSchemaFactory.eINSTANCE.createDependency();
            // Registering the dependency under its view association lets exportDiagram find it
            // when drawing that association.
            exportCommon(dep, viewAssoc);

            view.getDependencies().add(dep);
            dep.setTargetEnd((Table)andromedaSource);

            // The view was attached before this dependency existed, so the dependency's IDs are
            // assigned here.
            generateXMIIDRecursive((XMLResourceImpl)resource, dep);
         }
      }
   }

   /*------------------------------------------------------------------------
     Description:
        Returns the view's where clause when it already holds a CREATE statement,
        otherwise builds a SELECT statement from the view's columns, sources
        and where clause.
     -----------------------------------------------------------------------*/
   private String generateSQL(MIRSQLViewEntity mirSQLViewEntity) throws MIRException
   {

      // If the SQL expression is a CREATE string then use it...
      String sQEDExpr = "";
      // Looks only at the first six characters, ignoring case, and only when the clause is at
      // least that long. A clause that starts with create is returned unchanged as the whole view
      // text.
      if (mirSQLViewEntity.getSQLTableWhereClause().length() >= "CREATE".length()) sQEDExpr = mirSQLViewEntity.getSQLTableWhereClause().substring(0,"CREATE".length());
      if (sQEDExpr.compareToIgnoreCase("CREATE") == 0) {
         return mirSQLViewEntity.getSQLTableWhereClause();
      }
      
      // Otherwise the text is select, the column list, a newline and from, the source list, a
      // newline and the stored clause. A column C1 from S.T plus an expression x+1, with source
      // S.T and clause where C1 > 0, gives select S.T.C1, x+1 / from S.T / where C1 > 0, where
      // each slash is a line break.
      String sInventedExpr = "";
      boolean bIsFirstItem = true;
      String sCOM = ", ";
      String sDOT = ".";
      String sSPC = " ";
      String sFROM = "\n from ";
      sInventedExpr += "select ";
   
      MIRIterator sqvait = mirSQLViewEntity.getFeatureByPosition().readOnlyIterator();
      while (sqvait.hasNext())
      {
         MIRSQLViewAttribute mirSQLViewAttribute = (MIRSQLViewAttribute)sqvait.next();

         // Skip non-exportable features
         if (!isExportableFeature(mirSQLViewAttribute)) continue;

         if (bIsFirstItem) bIsFirstItem = false;
         else sInventedExpr+=sCOM;
   
         // A column with a source feature is written as schema.table.column in physical names;
         // otherwise its expression is written as it is.
         MIRFeature mirFeature = mirSQLViewAttribute.getSourceFeature();
         if (mirFeature != null)
         {
            // Calculate full object name
            MIRClassifier mirSourceClass = mirFeature.getClassifier();
            MIRDatabaseSchema mirSourcePackage = null;
            // The schema prefix is added only when the source class sits in a database schema
            // package; otherwise the name starts with the table.
            if (mirSourceClass.getDataPackage() != null && mirSourceClass.getDataPackage().getElementType() == 72) mirSourcePackage = (MIRDatabaseSchema)mirSourceClass.getDataPackage();
            String sSourcePackage = "";
            if (mirSourcePackage != null) sSourcePackage = MIRBridgeLib.getPhysicalName(mirSourcePackage);
            String sFeature = MIRBridgeLib.getPhysicalName(mirFeature);
            String sClass = MIRBridgeLib.getPhysicalName(mirSourceClass);

            // Combine name
            if (!sSourcePackage.equals("")) sInventedExpr+=sSourcePackage+sDOT;
            sInventedExpr+=sClass+sDOT+sFeature;
         }
         else sInventedExpr+=mirSQLViewAttribute.getExpression();
      }
      // Resetting the flag keeps a leading comma off the first FROM entry.
      bIsFirstItem = true;
      sInventedExpr+=sFROM;
   
      // Every incoming view association adds a source, including one whose source was not
      // exported, and a source named by two associations is listed twice.
      for(MIRIterator sqvait2 = mirSQLViewEntity.getDestinationOfSQLViewAssociationIterator(); sqvait2.hasNext();)
      {
         MIRSQLViewAssociation mirSQLViewAssociation = (MIRSQLViewAssociation)sqvait2.next();
   
         // Calculate full object name
         MIRClassifier mirSourceClass = mirSQLViewAssociation.getSourceClassifier();
         MIRDatabaseSchema mirSourcePackage = null;
         if (mirSourceClass.getDataPackage() != null && mirSourceClass.getDataPackage().getElementType() == 72) mirSourcePackage = (MIRDatabaseSchema)mirSourceClass.getDataPackage();
         String sSourcePackage = "";
         if (mirSourcePackage != null) sSourcePackage = MIRBridgeLib.getPhysicalName(mirSourcePackage);

         if (bIsFirstItem) bIsFirstItem = false;
         else sInventedExpr+=sCOM;
         if (!sSourcePackage.equals("")) sInventedExpr+=sSourcePackage+sDOT;
         sInventedExpr+=MIRBridgeLib.getPhysicalName(mirSourceClass);
      }
   
      // The stored clause follows a newline even when it is empty, and the text then ends with
      // that newline.
      sInventedExpr += "\n";
      sInventedExpr += mirSQLViewEntity.getSQLTableWhereClause();
      
      return sInventedExpr;
   }

   /**
    * Sort order 1 gives ASC and 2 gives DESC; any other value leaves the member's increment type
    * unset.
    */
   private void setSortOrder(IndexMember im, MIRIndexMember mirIndexMember) throws MIRException {
      if (mirIndexMember.getSortOrder() == 1) {
         im.setIncrementType(IncrementType.ASC_LITERAL);
      } else if (mirIndexMember.getSortOrder() == 2) {
         im.setIncrementType(IncrementType.DESC_LITERAL);
      }
   }

   /**
    * Called only from exportIndices, after all tables exist, because the index links to its table
    * and each member links to an exported column through PhysicalGP.
    */
   private Index exportIndex(MIRIndex mirIndex) throws MIRException
   {
      if (!isExportableIndex(mirIndex)) return null;

      // Create index
      Index index = lFactory.createIndex();
      exportCommon(index, mirIndex);

      index.setClustered(mirIndex.getClustered());
      index.setUnique(mirIndex.getUnique());
      
      // Explicitely set table
      MIRClass mirClass = mirIndex.getAssociatedClass();
      // The associated class's table must be registered, which the exportability check above
      // ensures indirectly by requiring an exportable class.
      index.setTable((Table)PhysicalGP.get(mirClass));
      
      // Link index to schema
      MIRDataPackage mirPackage = mirIndex.getDataPackage();
      if (null != mirPackage)
      {
         Schema schema = (Schema) PhysicalGP.get(mirPackage);
         // The instanceof test is false for null, so an index whose package was not exported as a
         // schema gets no schema.
         if (schema instanceof Schema)
         {
            index.setSchema(schema);
         }
      }
               
      // Enumerate index members
      for(MIRIterator imit = mirIndex.getIndexMemberByPosition().readOnlyIterator(); imit.hasNext();)
      {
         MIRIndexMember mirIndexMember = (MIRIndexMember) imit.next();
         MIRAttribute mirAttribute = mirIndexMember.getAttribute();
         // Skip non-exportable features
         if (!isExportableFeature(mirAttribute)) continue;

         IndexMember im = SQLConstraintsFactory.eINSTANCE.createIndexMember();
         // The name exportCommon sets from the index member is replaced by the column name two
         // lines below.
         exportCommon(im, mirIndexMember);

         // The index member takes the column's name
         Column column = (Column) PhysicalGP.get(mirAttribute);
         im.setName(column.getName());
         im.setColumn(column);
         setSortOrder(im, mirIndexMember);
         index.getMembers().add(im);
      }
      return index;
   }

   /**
    * Exported indices become top-level entries of the resource, not children of their tables or
    * schemas.
    */
   private void exportIndices() throws MIRException
   {
      for(int i=0; i < indices.size(); i++)
      {
         MIRIndex mirIndex = (MIRIndex)indices.get(i);
         Index index = exportIndex(mirIndex);
         if (null != index)
         {
            attachFileContent(resource, index);
         }
      }
   }

   /**
    * The MIR semantics text becomes the trigger's single action statement unchanged, and the
    * insert, update and delete flags are copied directly.
    */
   private Trigger exportTrigger(MIRTrigger mirTrigger) throws MIRException
   {
      Trigger trigger = lFactory.createTrigger();
      exportCommon(trigger, mirTrigger);

      SQLStatementDefault sqlsd = SQLStatementsFactory.eINSTANCE.createSQLStatementDefault();
      sqlsd.setSQL(mirTrigger.getSemantics());
      trigger.getActionStatement().add(sqlsd);

      trigger.setUpdateType(mirTrigger.getFireOnUpdate());
      trigger.setInsertType(mirTrigger.getFireOnInsert());
      trigger.setDeleteType(mirTrigger.getFireOnDelete());
      trigger.setActionTime(convertActionTriggerType(mirTrigger.getTriggerType()));

      return trigger;
   }

   /**
    * Kind 3 gives INOUT and 2 gives OUT; every other value gives IN.
    */
   private ParameterMode exportParameterMode(byte mirArgumentKind)
   {
      ParameterMode pm;
      if (mirArgumentKind == 3)      pm = ParameterMode.INOUT_LITERAL;
      else if (mirArgumentKind == 2) pm = ParameterMode.OUT_LITERAL;
      else                          pm = ParameterMode.IN_LITERAL;

      return pm;
   }

   // Return operation schema
   private Schema getOperationSchema(MIROperation mirOp)
   {
      Schema schema = null;

      MIRDataPackage mirPackage = mirOp.getDataPackage();
      // Looks for a database schema in this order: the operation's own package, then its class's
      // package, then its view's package. When none is a database schema the result stays null and
      // exportOperation skips the operation.
      if (mirPackage != null && mirPackage.getElementType() == 72)
      {
         schema = (Schema) PhysicalGP.get(mirPackage);
      }
      else
      {
         MIRClass mirClass = mirOp.getAssociatedClass();
         MIRSQLViewEntity mirSQLViewEntity = mirOp.getAssociatedSQLViewEntity();
         if (mirClass != null && mirClass.getDataPackage() != null && mirClass.getDataPackage().getElementType() == 72)
         {
            schema = (Schema) PhysicalGP.get(mirClass.getDataPackage());
         }
         else if (mirSQLViewEntity != null && mirSQLViewEntity.getDataPackage() != null && mirSQLViewEntity.getDataPackage().getElementType() == 72)
         {
            schema = (Schema) PhysicalGP.get(mirSQLViewEntity.getDataPackage());
         }
         else if (mirOp.getElementType() == 67)
         {
            // Procedures outside a schema are left without one and get skipped
            schema = null;
         }
      }
      return schema;
   }

   /**
    * Runs after all tables and views exist, because triggers attach to their table and routines to
    * their schema through PhysicalGP.
    */
   private void exportOperation(MIROperation mirOp) throws MIRException
   {
      // Skip design-only elements
      if (1 == mirOp.getDesignLevel()) return;

      Routine routine = null;
      Trigger trigger = null;
      Schema schema = getOperationSchema(mirOp);
      if (schema == null) return;

      // Processing differs depending on the mirOp's type
      if (mirOp.getElementType() == 68)
      {
         trigger = exportTrigger((MIRTrigger)mirOp);

         // A trigger belongs to a class or, failing that, to a view, and that class or view's
         // exported table or view receives it.
         MIRClassifier mirClassifier = mirOp.getAssociatedClass();
         if (mirClassifier == null) mirClassifier = mirOp.getAssociatedSQLViewEntity();

         // The trigger is stored with the table as well as with the schema
         Table triggerTable = (Table) PhysicalGP.get(mirClassifier);
         triggerTable.getTriggers().add(trigger);
         schema.getTriggers().add(trigger);
         // The trigger is also made a top-level resource entry, after it has joined the table and
         // schema lists.
         attachFileContent(resource, trigger);
      }
      else if (mirOp.getElementType() == 67 ||
               mirOp.getElementType() == 23)
      {
         if (mirOp.getElementType() == 67)
         {
            Procedure procedure = lFactory.createProcedure();  
            schema.getProcedures().add(procedure);
            routine = procedure;
         }
         else if(mirOp.getElementType() == 23)
         {
            UserDefinedFunction function = lFactory.createFunction();
            schema.getUDFs().add(function);
            routine = function;
            // The return type becomes a parameter named returnParameter. It is added before any
            // argument, so it is always the function's first parameter.
            if (mirOp.getReturnType() != null)
            {
               Parameter rparam = SQLRoutinesFactory.eINSTANCE.createParameter();
               rparam.setDataType(makeType(mirOp.getReturnType()));
               rparam.setName("returnParameter");
               function.getParameters().add(rparam);
            }
         }

         // Runs after the routine kind is chosen, so it registers whichever procedure or function
         // was created; both get the language SQL.
         exportCommon(routine, mirOp);
         routine.setLanguage("SQL");

         // Fill in the information captured from the parameters to the MIROperation.
         for(MIRIterator ait = mirOp.getArgumentByPosition().readOnlyIterator(); ait.hasNext();)
         {
            // Arguments are added in MIR position order, each with its mapped type and a mode
            // derived from its kind.
            MIRArgument mirArg = (MIRArgument)ait.next();

            Parameter pattr = SQLRoutinesFactory.eINSTANCE.createParameter();
            exportCommon(pattr, mirArg);

            // Fill in the information captured from the MIRArgument to the Parameter.
            pattr.setDataType(makeType(mirArg.getType()));
            pattr.setMode(exportParameterMode(mirArg.getKind()));
            routine.getParameters().add(pattr);
         }

         // Add routine definition
         Source source = SQLRoutinesFactory.eINSTANCE.createSource();
         // The MIR semantics text is stored unchanged as the routine body.
         source.setBody(mirOp.getSemantics());
         routine.setSource(source);

         schema.getRoutines().add(routine);
         attachFileContent(resource, routine);
      }
   }

   /**
    * Iterates a HashSet, so operations are exported in an unspecified order that may differ from
    * the model's order.
    */
   private void exportOperations() throws MIRException
   {
      // Dealing with operations last
      for(Iterator it = operations.iterator(); it.hasNext(); )
      {
         MIROperation mirOp = (MIROperation) it.next();
         exportOperation(mirOp);
      }
      return;
   }

   /**
    * Builds columns first, because the key and constraint steps look them up in PhysicalGP.
    * Anything that can refer to other tables is queued instead of exported here.
    */
   private PersistentTable exportTable(MIRClass mirClass, Schema schema) throws MIRException
   {
      PersistentTable table = lFactory.createTable();
      exportCommon(table, mirClass);      
      for(MIRIterator it = mirClass.getFeatureByPosition().readOnlyIterator(); it.hasNext();)
      {
         MIRAttribute attr = (MIRAttribute) it.next();
         // Skip non-exportable features
         if (!isExportableFeature(attr)) continue;

         Column pattr = lFactory.createColumn();
         exportCommon(pattr, attr);

         // A column is nullable when its MIR attribute is optional, and the MIR initial value
         // becomes its default value.
         pattr.setNullable(attr.getOptional());
         pattr.setDefaultValue(attr.getInitialValue());

         // Domain-processing
         DataType type = makeType(attr.getType());
         if (null != type) pattr.setDataType(type);
         table.getColumns().add(pattr);

         // Business rules
         for(MIRIterator b = attr.getAssociatedBusinessRuleIterator(); b.hasNext();)
         {
            // Rules attached to an attribute go to the table, just like rules attached to the
            // class.
            MIRBusinessRule mirBusinessRule = (MIRBusinessRule)b.next();
            exportBusinessRule(mirBusinessRule, table);
         }
      }
      
      // Associate Business rules
      for(MIRIterator b = mirClass.getAssociatedBusinessRuleIterator(); b.hasNext();)
      {
         MIRBusinessRule mirBusinessRule = (MIRBusinessRule)b.next();
         exportBusinessRule(mirBusinessRule, table);
      }
   
      // Primary Key
      MIRCandidateKey mirPrimaryCandidateKey = mirClass.getPrimaryCandidateKey();
      // The primary candidate key becomes a primary key only when it is exportable, and its
      // members follow the key's attribute order.
      if (null != mirPrimaryCandidateKey && isExportableKey(mirPrimaryCandidateKey))
      {
         PrimaryKey primaryKey = SQLConstraintsFactory.eINSTANCE.createPrimaryKey();
         exportCommon(primaryKey, mirPrimaryCandidateKey);
         // Members
         for(MIRIterator ait = mirPrimaryCandidateKey.getAttributeIterator(); ait.hasNext(); )
         {
            MIRAttribute mirAttr = (MIRAttribute)ait.next();
            // Skip non-exportable features
            if (!isExportableFeature(mirAttr)) continue;

            Column column = (Column)PhysicalGP.get(mirAttr);
            primaryKey.getMembers().add(column);
         }
         table.getConstraints().add(primaryKey);
      }

      // Enumerate keys
      for(MIRIterator it = mirClass.getKeyIterator(); it.hasNext();)
      {
         MIRKey mirKey = (MIRKey) it.next();

         // Process unique candidate keys other than the primary key
         if (21 == mirKey.getElementType() &&
             isExportableKey(mirKey) &&
             ((MIRCandidateKey)mirKey).getPrimaryOfClass() == null)
         {
            // A non-unique candidate key produces no constraint, and a foreign key that references
            // one is then dropped in exportForeignKey.
            if (!((MIRCandidateKey) mirKey).getUniqueKey()) continue;
            UniqueConstraint uniqueConstraint = SQLConstraintsFactory.eINSTANCE.createUniqueConstraint();
            exportCommon(uniqueConstraint, mirKey);
            for(MIRIterator cit = mirKey.getAttributeIterator(); cit.hasNext();)
            {
               MIRAttribute mirAttr = (MIRAttribute)cit.next();
               // Skip non-exportable features
               if (!isExportableFeature(mirAttr)) continue;

               // The table's own columns were registered above, so the attributes of keys on this
               // class resolve to columns.
               Column column = (Column) PhysicalGP.get(mirAttr);
               uniqueConstraint.getMembers().add(column);
            }
            table.getConstraints().add(uniqueConstraint);
         }
      }

      // Collect foreign keys for later processing
      for(MIRIterator it = mirClass.getKeyIterator(); it.hasNext();)
      {
         MIRKey mirKey = (MIRKey) it.next();
         // Every foreign key is queued, exportable or not; exportForeignKey filters them once
         // every referenced constraint exists.
         if (22 == mirKey.getElementType())
         {
            foreignKeys.add(mirKey);
         }
      }

      // Process indices
      for(MIRIterator it = mirClass.getIndexIterator(); it.hasNext();)
      {
         // Indices are queued without checks; exportIndex filters them.
         indices.add((MIRIndex)it.next());
      }

      // Collect operations for later processing
      for(MIRIterator opit = mirClass.getOperationByPosition().readOnlyIterator(); opit.hasNext(); )
      {
         MIROperation mirOp = (MIROperation) opit.next();
         switch(mirOp.getElementType())
         {
            case 23:
            case 67:
            case 68:
               // Operations are exported after all tables and views, see exportOperations()
               operations.add(mirOp);
               break;
         }
      }

      for(MIRIterator sit = mirClass.getSynonymIterator(); sit.hasNext();)
      {
         MIRSynonym mirSynonym = (MIRSynonym)(sit.next());
         aliases.add(mirSynonym);
      }
      
      return table;
   }
   
   /**
    * Only rules of type 3 become check constraints, with the rule value as the SQL search
    * condition; every other rule type is ignored. setBaseTable is the only link made between the
    * constraint and the table.
    */
   private void exportBusinessRule(MIRBusinessRule mirBusinessRule, BaseTable baseTable) throws MIRException
   {
      // Process only check constraints
      if (mirBusinessRule.getType() == 3)
      {
         CheckConstraint constraint = SQLConstraintsFactory.eINSTANCE.createCheckConstraint();
         exportCommon(constraint, mirBusinessRule);
         SearchCondition condition = SQLExpressionsFactory.eINSTANCE.createSearchConditionDefault();
         condition.setSQL(mirBusinessRule.getValue());
         constraint.setSearchCondition(condition);
         constraint.setBaseTable(baseTable);
      }
      return;
   }
   
   /**
    * Returns null without logging when the synonym has no model object, or when that object is not
    * a table or view (element types 13 and 25). It also returns null when the object was not
    * exported, or when the target is not DB2.
    */
   private DB2Alias exportAlias(MIRSynonym synonym) throws MIRException
   {
      // Skip if no model object
      if (synonym.getModelObject() == null) return null;
      // Process only views and tables
      if (synonym.getModelObject().getElementType() != 13 && 
          synonym.getModelObject().getElementType() != 25) return null;
      // Process only exportable objects
      if (PhysicalGP.get(synonym.getModelObject()) == null) return null;

      // The cast holds because createAlias returns only DB2 aliases or null.
      DB2Alias mpcAlias = (DB2Alias)lFactory.createAlias();
      if (null == mpcAlias) return null;
      exportCommon(mpcAlias, synonym);

      mpcAlias.setAliasedTable((Table)PhysicalGP.get(synonym.getModelObject()));
      return mpcAlias;
   }
   
   /**
    * Each synonym goes into the exported database schema of its own package; synonyms outside such
    * a schema are skipped silently. An error is logged only for a DB2 target that produced no
    * alias, because other targets can't hold aliases.
    */
   private void exportAliases() throws MIRException
   {
      // Process only aliases of database supporting it
      for(int i = 0; i < aliases.size(); i++)
      {
         MIRSynonym synonym = (MIRSynonym)aliases.get(i);
         
         // Determine target schema and check, that we can write it
         MIRDataPackage mirPackage = synonym.getDataPackage();
         if (mirPackage == null || mirPackage.getElementType() != 72) continue;
         // Find corresponding eObject
         Schema schema = (Schema) PhysicalGP.get(mirPackage);
         if (schema == null) continue;

         DB2Alias mpcAlias = exportAlias(synonym);
         if (null != mpcAlias)
         {
            schema.getTables().add(mpcAlias);
            attachFileContent(resource, mpcAlias);
         }
         else if (lFactory.nDatabaseType == ProxyFactory.DB_DB2_LUW ||
                  lFactory.nDatabaseType == ProxyFactory.DB_DB2_ZSERIES)
         {
            msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_ALIAS, synonym.getName(), (byte) 3);
         }
      }
      return;
   }

   private Schema exportSchema(MIRDatabaseSchema schema) throws MIRException
   {
      // Create model object
      Schema mpcSchema = lFactory.createSchema();
      // The schema is registered and attached before its tables, so the tables and views it holds
      // become separate top-level entries.
      exportCommon(mpcSchema, schema);
      
      // Write mpc file
      attachFileContent(resource, mpcSchema);
            
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_SCHEMA, mpcSchema.getName(), (byte) 1);

      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_TABLES_VIEWS, mpcSchema.getName(), (byte) 1);

      // Model objects are handled in iterator order: tables and views are exported at once, while
      // operations are only collected.
      for(MIRIterator it = schema.getModelObjectIterator(); it.hasNext();)
      {
         MIRModelObject modelObject = (MIRModelObject) it.next();

         switch(modelObject.getElementType())
         {
            case 13:   // Table ?
               {
                  MIRClass mirClass = (MIRClass)modelObject;
                  if (!isExportableClassifier(mirClass)) break;

                  // Besides joining the schema's table list, the table becomes its own top-level
                  // entry of the resource.
                  PersistentTable table = exportTable(mirClass, mpcSchema);
                  if (null != table)
                  {
                     mpcSchema.getTables().add(table);
                     attachFileContent(resource, table);
                  }
                  else                                            msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_TABLE,    modelObject.getName(), (byte) 3);                  
               }
               break;
            case 25:   // View ?
               {
                  MIRSQLViewEntity mirView = (MIRSQLViewEntity)modelObject;
                  if (!isExportableClassifier(mirView)) break;

                  ViewTable view = exportView(mirView, mpcSchema);
                  if (null != view)
                  {
                     mpcSchema.getTables().add(view);
                     attachFileContent(resource, view);
                  }
                  else                                            msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_VIEW,     modelObject.getName(), (byte) 3);
               }
               break;
            // Operations listed directly in the schema are collected as well, and the set merges
            // them with those gathered by exportTable and exportView.
            case 23:
            case 67:
            case 68:
               // Operations are collected and exported after all tables and views
               operations.add((MIROperation)modelObject);
               break;
         }
      }
      
      return mpcSchema;
   }

   /**
    * Chooses the DatabaseMap in three steps. First comes an entry whose optionValue equals the
    * target option exactly. Next is the entry matching, ignoring case, the optionValue of the
    * source map found by the catalog's system type. Last is the default map, with a warning.
    */
   private DatabaseMap getDatabaseMap(MIRDatabaseCatalog mirCatalog) throws MIRException
   {
      DatabaseMap database = null;

      // First check options option
      for(int i=0; i < DatabaseMap.OptionTargetDatabaseMap.length; i++)
      {
         DatabaseMap dbm = DatabaseMap.OptionTargetDatabaseMap[i];
         // An exact, case-sensitive match with the user option takes precedence and is logged.
         if (targetDatabaseOptionValue.compareTo(dbm.optionValue) == 0)
         {
            database = dbm;
            msg.log(MIRIbmRationalDataArchitectExport.WRN_EXPLICIT_TARGET_DBTYPE, dbm.optionValue, (byte) 2);
            break;
         }
      }

      // If target database type is not explicitely set, autodetect system based on MIRB0's system type
      if (database == null)
      {
         // Detect MIR database type
         DatabaseMap srcDatabaseMap = null;
         for(int i=0; i < DatabaseMap.MIRRDADatabaseMap.length; i++)
         {
            DatabaseMap dbm = DatabaseMap.MIRRDADatabaseMap[i];
            // The catalog's system type is compared, ignoring case, with each map's MIR database
            // name, and the first match is used.
            if (mirCatalog.getSystemType().compareToIgnoreCase(dbm.mirDatabaseName) == 0)
            {
               srcDatabaseMap = dbm;
               break;
            }
         }
         if (srcDatabaseMap != null)
         {
            // Looking for export database type option for this target.
            for(int i=0; i < DatabaseMap.OptionTargetDatabaseMap.length; i++)
            {
               DatabaseMap dbm = DatabaseMap.OptionTargetDatabaseMap[i];
               if (dbm.optionValue.compareToIgnoreCase(srcDatabaseMap.optionValue) == 0)
               {
                  database = dbm;
                  break;
               }
            }
         }
      }

      // If database still is not set, use default value
      if (database == null)
      {
         // Reached when the option matched no entry and autodetection found no map; the warning
         // names the system type and the vendor used instead.
         database = DatabaseMap.defaultDatabaseMap;
         msg.log(MIRIbmRationalDataArchitectExport.WRN_COULD_NOT_DETECT_DBTYPE, mirCatalog.getSystemType(), database.vendorName, (byte) 2);
      }

      return database;
   }
   
   /**
    * Exports one catalog in dependency order. All schemas with their tables and views come first,
    * then aliases, foreign keys, indices, operations and view dependencies, each of which needs
    * objects created by the earlier steps.
    */
   private Database exportDatabase(MIRDatabaseCatalog mirCatalog) throws MIRException
   {
      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_DATABASE, MIRBridgeLib.getPhysicalName(mirCatalog), (byte) 1);

      // This must come first, because makeType reads currentDatabaseMap for every column.
      currentDatabaseMap = getDatabaseMap(mirCatalog);
      // Creating the database fixes lFactory's target type, which every later table, column,
      // index, view, routine, trigger and alias creation depends on.
      Database database = lFactory.createDatabase(currentDatabaseMap.vendorName, currentDatabaseMap.vendorVersion);
      exportCommon(database, mirCatalog);

      // Write mpc file
      attachFileContent(resource, database);
      
      // Scan for packages; only database schemas are exported
      for(MIRIterator pkgit = mirCatalog.getChildPackageIterator(); pkgit.hasNext(); )
      {
         MIRPackage pkg = (MIRPackage) pkgit.next();

         // Only database schemas among the catalog's direct children are exported; other packages,
         // and packages nested deeper, are ignored.
         if (pkg instanceof MIRDatabaseSchema)
         {
            Schema schema = exportSchema((MIRDatabaseSchema)pkg);
            if (null != schema)
            {
               database.getSchemas().add(schema);
               // Recorded so that exportDiagrams can place diagrams in this schema.
               schemas.add(pkg);
            }
            else msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_SCHEMA, pkg.getName(), (byte) 3);
         }
      }

      // Parse aliases  -- must verify which database type is being targeted first
      if (aliases.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_ALIASES, (byte) 1);
      // Aliases need the aliased tables and views in PhysicalGP, so they come after every schema.
      exportAliases();

      // Parse foreign keys
      if (foreignKeys.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_FOREIGN_KEYS, (byte) 1);
      // Foreign keys need every table's primary and unique constraints, which exist only after all
      // schemas are done.
      exportForeignKeys();

      // Parse indices
      if (indices.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_INDICES, (byte) 1);
      // Indices need only tables and columns, which all exist by now.
      exportIndices();

      // Parse Operations
      if (operations.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_OPERATIONS, (byte) 1);
      // Operations need their schemas and, for triggers, their tables or views.
      exportOperations(); 
      
      // Build view dependencies *try* to link views to tables
      if (views.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_VIEW_DEPENDENCIES, (byte) 1);
      // Dependencies are the last model objects created, and the diagrams drawn afterwards find
      // them through PhysicalGP.
      exportViewDependencies();

      return database;
   }   
   
   /**
    * Searches only the diagram's direct children and compares elements by identity; returns null
    * when the table or view has no node.
    */
   public static Node findDiagramNode(DataDiagram diagram, EObject element)
   {
      Node result = null;
      for (Iterator it = diagram.getChildren().iterator(); it.hasNext(); )
      {
         Node child = (Node) it.next();
         if (child.getElement() == element)
         {
            result = child;
            break;
         }
      }
      return result;
   }
   
   /**
    * Returns the first presentation element of the diagram that shows the object and is a
    * projection, or null when there is none.
    */
   public static MIRProjection findDiagramProjection(MIRClassDiagram mirClassDiagram, MIRModelObject mirModelObject)
   {
      MIRProjection result = null;
      for (MIRIterator it = mirClassDiagram.getPresentationElementIterator(); it.hasNext(); )
      {
         MIRPresentationElement pe = (MIRPresentationElement) it.next();
         if (pe.getSubjectModelObject() == mirModelObject && pe instanceof MIRProjection)
         {
            result = (MIRProjection) pe;
            break;
         }
      }
      return result;
   }
   
   /**
    * Walks the package tree depth first, taking a design package's diagrams (element type 9)
    * before those of its child packages.
    */
   private void retrieveDiagrams(MIRPackage mirPackage)
   {
      // Design packages hold the diagrams
      if (mirPackage.getElementType() == 9)
      {
         MIRDesignPackage mirDesignPackage = (MIRDesignPackage) mirPackage;
         for (MIRIterator it = mirDesignPackage.getDiagramIterator(); it.hasNext(); )
         {
            diagrams.add((MIRClassDiagram) it.next());
         }
      }
      
      for (MIRIterator it = mirPackage.getChildPackageIterator(); it.hasNext(); )
      {
         retrieveDiagrams((MIRPackage) it.next());
      }

      return;
   }
   
   /**
    * Adds to the edge a compartment of nodeType holding one subnode of nodeName with a font style.
    * Zero coordinates are not written, so 0,0 leaves the location's own defaults.
    */
   public static void initializeDiagramNode(Edge targetEdge, EObject eobject, String nodeType, String nodeName, int x, int y)
   {
      // Add some compartments
      Node compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(eobject);
      compartment.setType(nodeType);
      Node subnode = NotationFactory.eINSTANCE.createNode();
      subnode.setElement(eobject);
      subnode.setType(nodeName);
      subnode.getStyles().add(NotationFactory.eINSTANCE.createFontStyle());
      compartment.getChildren().add(subnode);

      // Initialize center label location
      Location location = NotationFactory.eINSTANCE.createLocation();
      if (x != 0) location.setX(x);
      if (y != 0) location.setY(y);
      compartment.setLayoutConstraint(location);

      targetEdge.getChildren().add(compartment);

   }

   /**
    * Builds a node with name, key, column, index and trigger compartments, the last two hidden.
    * Only the position is set, not the size; without a projection the bounds keep their defaults
    * and the style stays empty.
    */
   private Node exportDiagramTable(Table mpcTable, MIRProjection mirProjection)
   {
      // Set up table node
      Node node = NotationFactory.eINSTANCE.createNode();
      node.setElement(mpcTable);
      // Add the name compartment
      Node compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(mpcTable);
      compartment.setType(DIAGRAM_NODE_TABLE_NAME);
      compartment.getStyles().add(NotationFactory.eINSTANCE.createFontStyle());
      node.getChildren().add(compartment);

      // Add some more compartments
      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(mpcTable);
      compartment.setType(DIAGRAM_NODE_KEY);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(mpcTable);
      compartment.setType(DIAGRAM_NODE_COLUMN);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(mpcTable);
      compartment.setType(DIAGRAM_NODE_INDEX);
      compartment.setVisible(false);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(mpcTable);
      compartment.setType(DIAGRAM_NODE_TRIGGER);
      compartment.setVisible(false);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      // Base constraint
      Bounds bond = NotationFactory.eINSTANCE.createBounds();
      if (mirProjection != null)
      {
         // Half the width and height are subtracted before scaling, turning the MIR point into a
         // corner. For example, x 200 with width 100 at scale 100 gives scaleX(150) = 900.
         bond.setX(scaleX(mirProjection.getX()-mirProjection.getWidth()/2));
         bond.setY(scaleY(mirProjection.getY()-mirProjection.getHeight()/2));
      }
      node.setLayoutConstraint(bond);
      
      // Set style
      TableStyle style = DatanotationFactory.eINSTANCE.createTableStyle();
      if (mirProjection != null)
      {
         style.setFillColor(mirProjection.getBackgroundColor());
         // Font and line colors equal to 16777215 are not copied, but the fill color is always
         // copied.
         if (mirProjection.getFontColor() != 16777215) style.setFontColor(mirProjection.getFontColor());
         if (mirProjection.getLineColor() != 16777215) style.setLineColor(mirProjection.getLineColor());
         style.setItalic(mirProjection.getItalic());
         style.setBold(mirProjection.getBold());
         style.setStrikeThrough(mirProjection.getStrike());
         style.setUnderline(mirProjection.getUnderline());
         if (mirProjection.getFontName().length() != 0) style.setFontName(mirProjection.getFontName());
         if (mirProjection.getFontSize() != 0) style.setFontHeight(mirProjection.getFontSize());
      }
      node.getStyles().add(style);

      return node;
   }

   /**
    * Matches exportDiagramTable, except that a view node gets no key or trigger compartment.
    */
   private Node exportDiagramView(ViewTable viewTable, MIRProjection mirProjection)
   {
      // Set up table node
      Node node = NotationFactory.eINSTANCE.createNode();
      node.setElement(viewTable);
      // Add the name compartment
      Node compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(viewTable);
      compartment.setType(DIAGRAM_NODE_TABLE_NAME);
      compartment.getStyles().add(NotationFactory.eINSTANCE.createFontStyle());
      node.getChildren().add(compartment);

      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(viewTable);
      compartment.setType(DIAGRAM_NODE_COLUMN);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      compartment = NotationFactory.eINSTANCE.createNode();
      compartment.setElement(viewTable);
      compartment.setType(DIAGRAM_NODE_INDEX);
      compartment.setVisible(false);
      compartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      node.getChildren().add(compartment);

      // Base constraint
      Bounds bond = NotationFactory.eINSTANCE.createBounds();
      if (mirProjection != null)
      {
         bond.setX(scaleX(mirProjection.getX()-mirProjection.getWidth()/2));
         bond.setY(scaleY(mirProjection.getY()-mirProjection.getHeight()/2));
      }
      node.setLayoutConstraint(bond);

      // Set style
      TableStyle style = DatanotationFactory.eINSTANCE.createTableStyle();
      if (mirProjection != null)
      {
         style.setFillColor(mirProjection.getBackgroundColor());
         if (mirProjection.getFontColor() != 16777215) style.setFontColor(mirProjection.getFontColor());
         if (mirProjection.getLineColor() != 16777215) style.setLineColor(mirProjection.getLineColor());
         style.setItalic(mirProjection.getItalic());
         style.setBold(mirProjection.getBold());
         style.setStrikeThrough(mirProjection.getStrike());
         style.setUnderline(mirProjection.getUnderline());
         if (mirProjection.getFontName().length() != 0) style.setFontName(mirProjection.getFontName());
         if (mirProjection.getFontSize() != 0) style.setFontHeight(mirProjection.getFontSize());
      }
      node.getStyles().add(style);

      return node;
   }

   /**
    * Draws a view dependency as an edge from the view's node to its source's node. It takes the
    * relationship projection's styling when present, and routing is always rectilinear.
    */
   private Edge exportDiagramSQLViewAssociation(Node sourceEdge, Node targetEdge, Dependency 
dependency, MIRRelationshipProjection mirRelationshipProjection, MIRProjection viewProjection, MIRProjection sourceProjection)
   {
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(sourceEdge);
      edge.setTarget(targetEdge);
      edge.setElement(dependency);

      // Set style
      DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
      // This is set by default
      style.setRouting(Routing.RECTILINEAR_LITERAL);
      if (mirRelationshipProjection != null)
      {
         if (mirRelationshipProjection.getFontColor() != 16777215) style.setFontColor(mirRelationshipProjection.getFontColor());
         if (mirRelationshipProjection.getLineColor() != 16777215) style.setLineColor(mirRelationshipProjection.getLineColor());
         style.setItalic(mirRelationshipProjection.getItalic());
         style.setBold(mirRelationshipProjection.getBold());
         style.setStrikeThrough(mirRelationshipProjection.getStrike());
         style.setUnderline(mirRelationshipProjection.getUnderline());
         if (mirRelationshipProjection.getFontName().length() != 0) style.setFontName(mirRelationshipProjection.getFontName());
         if (mirRelationshipProjection.getFontSize() != 0) style.setFontHeight(mirRelationshipProjection.getFontSize());
      }
      edge.getStyles().add(style);

      // Set points
      RelativeBendpoints rbendp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      rbendp.setPoints(exportDiagramSQLViewAssociationPoints(mirRelationshipProjection, viewProjection, sourceProjection));
      edge.setBendpoints(rbendp);

      return edge;
   }

   /**
    * Each bendpoint is stored as two scaled offsets, one from each end. A view centered at
    * (100,50), a source at (300,50) and a line point (200,80) give, at scale 100, offsets
    * (600,270) from the view and (-600,270) from the source. A single resulting bendpoint is
    * padded with a zero one, and no projection or empty line text gives two zero bendpoints.
    */
   private ArrayList exportDiagramSQLViewAssociationPoints(MIRRelationshipProjection mirRelationshipProjection, MIRProjection viewProjection, MIRProjection sourceProjection)
   {
      ArrayList al = new ArrayList();
      MIRBridgeLib.Point2D sv = new MIRBridgeLib.Point2D(0, 0);
      MIRBridgeLib.Point2D ss = new MIRBridgeLib.Point2D(0, 0);
      MIRBridgeLib.Point2D lastCalculatedPoint = null;
      
      if (viewProjection != null)
      {
         sv.x = viewProjection.getX();
         sv.y = viewProjection.getY();
      }
      if (sourceProjection != null)
      {
         ss.x = sourceProjection.getX();
         ss.y = sourceProjection.getY();
      }
      
      if (mirRelationshipProjection != null && mirRelationshipProjection.getLinePoints().length() > 0)
      {
         ArrayList points;

         // Add the line points in reverse order, skipping repeated points
         points = MIRBridgeLib.decodeMIRLinePoints(mirRelationshipProjection.getLinePoints());
         // The MIR points are walked from last to first, skipping a point equal to the one just
         // added, so (5,5),(5,5),(9,9) yields bendpoints for (9,9) and (5,5).
         for(int i = points.size() - 1; i >= 0; i--) 
         {
            MIRBridgeLib.Point2D pp = (MIRBridgeLib.Point2D)points.get(i);
            if (lastCalculatedPoint == null || lastCalculatedPoint.x != pp.x || lastCalculatedPoint.y != pp.y)
            {
               al.add(new RelativeBendpoint(scaleX(pp.x-sv.x),scaleY(pp.y-sv.y),scaleX(pp.x-ss.x),scaleY(pp.y-ss.y)));
               lastCalculatedPoint = pp;
         }
         }

         // Add 2 zero points for B0
         if (al.size() == 1)
         {
            al.add(new RelativeBendpoint(0,0,0,0));
         }
      }
      else
      {
         // Add 2 zero points.
         RelativeBendpoint p1 = new RelativeBendpoint(0, 0, 0, 0);
         RelativeBendpoint p2 = new RelativeBendpoint(0, 0, 0, 0);
         al.add(p1);
         al.add(p2);
      }
      return al;
   }

   /**
    * Draws a foreign key as an edge from the parent node to the child node, with the four label
    * compartments and bendpoints taken from the two role projections.
    */
   private Edge exportDiagramAssociation(Node sourceEdge, Node targetEdge, ForeignKey foreignKey, 
MIRRelationshipProjection mirRelationshipProjection, MIRProjection fkProjection, MIRProjection pkProjection,
MIRRelationshipProjection mirRoleProjection, MIRRelationshipProjection mirReverseRoleProjection)
   {
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(sourceEdge);
      edge.setTarget(targetEdge);
      edge.setElement(foreignKey);

      // Set style
      DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
      // This is set by default
      style.setRouting(Routing.RECTILINEAR_LITERAL);
      if (mirRelationshipProjection != null)
      {
         if (mirRelationshipProjection.getFontColor() != 16777215) style.setFontColor(mirRelationshipProjection.getFontColor());
         if (mirRelationshipProjection.getLineColor() != 16777215) style.setLineColor(mirRelationshipProjection.getLineColor());
         style.setItalic(mirRelationshipProjection.getItalic());
         style.setBold(mirRelationshipProjection.getBold());
         style.setStrikeThrough(mirRelationshipProjection.getStrike());
         style.setUnderline(mirRelationshipProjection.getUnderline());
         if (mirRelationshipProjection.getFontName().length() != 0) style.setFontName(mirRelationshipProjection.getFontName());
         if (mirRelationshipProjection.getFontSize() != 0) style.setFontHeight(mirRelationshipProjection.getFontSize());
      }
      edge.getStyles().add(style);

      // Add child nodes
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_FKNAME, DIAGRAM_NODE_FKNAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_CHILD_ROLE_NAME, DIAGRAM_NODE_CHILD_ROLE_NAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_PARENT_ROLE_NAME, DIAGRAM_NODE_PARENT_ROLE_NAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_CHILD_RI, DIAGRAM_NODE_CHILD_RI_LABEL, 0, 0);

      // Set points
      RelativeBendpoints rbendp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      rbendp.setPoints(exportDiagramAssociationPoints(mirRelationshipProjection, fkProjection, pkProjection, mirRoleProjection, mirReverseRoleProjection));
      edge.setBendpoints(rbendp);

      return edge;
   }

   /**
    * Uses role line points only when both role projections have some; otherwise it returns two
    * zero bendpoints. The role's points are taken last to first, then the reverse role's points in
    * order. Role points (1,1),(2,2) and reverse points (3,3) give (2,2),(1,1),(3,3), each made
    * relative to the child and the parent centers.
    */
   private ArrayList exportDiagramAssociationPoints(MIRRelationshipProjection mirRelationshipProjection, MIRProjection fkProjection, MIRProjection pkProjection, MIRRelationshipProjection mirRoleProjection, MIRRelationshipProjection mirReverseRoleProjection)
   {
      ArrayList al = new ArrayList();
      MIRBridgeLib.Point2D sp = new MIRBridgeLib.Point2D(0, 0);
      MIRBridgeLib.Point2D tp = new MIRBridgeLib.Point2D(0, 0);
      MIRBridgeLib.Point2D lastCalculatedPoint = null;
      
      if (fkProjection != null)
      {
         sp.x = fkProjection.getX();
         sp.y = fkProjection.getY();
      }
      if (pkProjection != null)
      {
         tp.x = pkProjection.getX();
         tp.y = pkProjection.getY();
      }
      
      if (mirRoleProjection != null && mirRoleProjection.getLinePoints().length() > 0 && 
          mirReverseRoleProjection != null && mirReverseRoleProjection.getLinePoints().length() > 0)
      {
         ArrayList points = new ArrayList();
         ArrayList points1 = null;
         ArrayList points2 = null;

         // Add role points in reverse order, then the reverse role points
         points1 = MIRBridgeLib.decodeMIRLinePoints(mirRoleProjection.getLinePoints());
         for(int i = points1.size() - 1; i >= 0; i--) points.add(points1.get(i));
         points2 = MIRBridgeLib.decodeMIRLinePoints(mirReverseRoleProjection.getLinePoints());
         for(int i = 0; i < points2.size(); i++) points.add(points2.get(i));

         // Equal consecutive points, such as the spot where the two role lines meet, are added
         // only once.
         for(int i = 0; i < points.size(); i++) 
         {
            MIRBridgeLib.Point2D pp = (MIRBridgeLib.Point2D)points.get(i);
            if (lastCalculatedPoint == null || lastCalculatedPoint.x != pp.x || lastCalculatedPoint.y != pp.y)
            {
               al.add(new RelativeBendpoint(scaleX(pp.x-sp.x),scaleY(pp.y-sp.y),scaleX(pp.x-tp.x),scaleY(pp.y-tp.y)));
               lastCalculatedPoint = pp;
            }
         }

         // Add 2 zero points for B0
         if (al.size() == 1)
         {
            al.add(new RelativeBendpoint(0,0,0,0));
         }
      }
      else
      {
         // Add 2 zero points.
         RelativeBendpoint p1 = new RelativeBendpoint(0, 0, 0, 0);
         RelativeBendpoint p2 = new RelativeBendpoint(0, 0, 0, 0);
         al.add(p1);
         al.add(p2);
      }
      return al;
   }

   /**
    * Draws a generalization's foreign key the same way as an association edge, with the same four
    * label compartments.
    */
   private Edge exportDiagramGeneralization(Node sourceEdge, Node targetEdge, ForeignKey foreignKey, 
MIRProjection mirGeneralizationProjection, MIRProjection childProjection, MIRProjection parentProjection)
   {
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(sourceEdge);
      edge.setTarget(targetEdge);
      edge.setElement(foreignKey);

      // Set style
      DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
      // This is set by default
      style.setRouting(Routing.RECTILINEAR_LITERAL);
      if (mirGeneralizationProjection != null)
      {
         if (mirGeneralizationProjection.getFontColor() != 16777215) style.setFontColor(mirGeneralizationProjection.getFontColor());
         if (mirGeneralizationProjection.getLineColor() != 16777215) style.setLineColor(mirGeneralizationProjection.getLineColor());
         style.setItalic(mirGeneralizationProjection.getItalic());
         style.setBold(mirGeneralizationProjection.getBold());
         style.setStrikeThrough(mirGeneralizationProjection.getStrike());
         style.setUnderline(mirGeneralizationProjection.getUnderline());
         if (mirGeneralizationProjection.getFontName().length() != 0) style.setFontName(mirGeneralizationProjection.getFontName());
         if (mirGeneralizationProjection.getFontSize() != 0) style.setFontHeight(mirGeneralizationProjection.getFontSize());
      }
      edge.getStyles().add(style);

      // Add child nodes
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_FKNAME, DIAGRAM_NODE_FKNAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_CHILD_ROLE_NAME, DIAGRAM_NODE_CHILD_ROLE_NAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_PARENT_ROLE_NAME, DIAGRAM_NODE_PARENT_ROLE_NAME_LABEL, 0, 0);
      initializeDiagramNode(edge, foreignKey, DIAGRAM_NODE_CHILD_RI, DIAGRAM_NODE_CHILD_RI_LABEL, 0, 0);

      // Set points
      RelativeBendpoints rbendp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      rbendp.setPoints(exportDiagramGeneralizationPoints(mirGeneralizationProjection, childProjection, parentProjection));
      edge.setBendpoints(rbendp);

      return edge;
   }

   /**
    * Always returns two zero bendpoints, whatever projections are given.
    */
   private ArrayList exportDiagramGeneralizationPoints(MIRProjection mirGeneralizationProjection, MIRProjection childProjection, MIRProjection parentProjection)
   {
      ArrayList al = new ArrayList();
      MIRBridgeLib.Point2D sp = new MIRBridgeLib.Point2D(0, 0);
      MIRBridgeLib.Point2D tp = new MIRBridgeLib.Point2D(0, 0);
      
      if (childProjection != null)
      {
         sp.x = childProjection.getX();
         sp.y = childProjection.getY();
      }
      if (parentProjection != null)
      {
         tp.x = parentProjection.getX();
         tp.y = parentProjection.getY();
      }
      // Add 2 zero points.
      {
         RelativeBendpoint p1 = new RelativeBendpoint(0, 0, 0, 0);
         RelativeBendpoint p2 = new RelativeBendpoint(0, 0, 0, 0);
         al.add(p1);
         al.add(p2);
      }
      return al;
   }
   
   /**
    * Builds one crow-foot physical diagram for one schema and stores it in that schema's diagram
    * annotation. Nodes are made for every exported table and view on the MIR diagram, whichever
    * schema it belongs to, and edges only where both end nodes exist.
    */
   private void exportDiagram(MIRClassDiagram mirClassDiagram, MIRDatabaseSchema mirPackage)
   {
      Resource schemaResource = resource;
      // exportDiagrams passes only schemas that were exported, so this lookup finds a schema.
      Schema mpcSchema = (Schema) PhysicalGP.get(mirPackage);

      // Create model object
      DataDiagram diagram = DatanotationFactory.eINSTANCE.createDataDiagram();
      diagram.setName(MIRBridgeLib.getPhysicalName(mirClassDiagram));

      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_DIAGRAM_IN_SCHEMA, diagram.getName(), mpcSchema.getName(), (byte) 1);
      diagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
      diagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName());
      // Forced - exports support physical models only
      diagram.setKind(DataDiagramKind.PHYSICAL_LITERAL);
      diagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);
      // Add required styles
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataAttributeStyle());
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataCompartmentStyle());
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDisplayStyle());
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramRelationshipStyle());
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataShapeNameStyle());
      diagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramFormattingStyle());

      // Store the diagram in the schema's diagram annotation
      EAnnotation ea = mpcSchema.getEAnnotation(DIAGRAM_URI);
      if (ea == null)
      {
         ea = mpcSchema.addEAnnotation(DIAGRAM_URI);
         generateXMIIDRecursive((XMLResourceImpl)schemaResource, ea);
      }
      // All diagrams of a schema share this annotation, which gets its IDs when first created; the
      // diagram gets its own IDs at the end.
      ea.getContents().add(diagram);

      // Iterate over MIR model elements
      for (MIRIterator it = mirClassDiagram.getModelElementIterator(); it.hasNext(); )
      {
         MIRModelElement me = (MIRModelElement) it.next();
         MIRProjection sd = findDiagramProjection(mirClassDiagram, me);
         if (me.getElementType() == 13)
         {
            Table mpcTable = (Table) PhysicalGP.get(me);
            if (mpcTable == null) continue;

            Node node = exportDiagramTable(mpcTable, sd);
            diagram.getChildren().add(node);
         }
         else if (me.getElementType() == 25)
         {
            ViewTable viewTable = (ViewTable) PhysicalGP.get(me);
            if (viewTable == null) continue;

            Node node = exportDiagramView(viewTable, sd);
            diagram.getChildren().add(node);
         }
      }

      // Export relationships in a separate step to ensure that corresponding nodes exist
      for (MIRIterator it = mirClassDiagram.getModelElementIterator(); it.hasNext(); )
      {
         MIRModelElement me = (MIRModelElement) it.next();
         MIRProjection sd = findDiagramProjection(mirClassDiagram, me);
         // An association is drawn through its first role that carries a foreign key; associations
         // without one, or whose key was not exported, draw nothing.
         if (me.getElementType() == 17)
         {
            ForeignKey foreignKey = null;
            MIRForeignKey mirForeignKey = null;
            MIRAssociationRole mirParentRole = null;
            MIRAssociationRole mirChildRole = null;
            for (MIRIterator it2 = ((MIRAssociation) me).getAssociationRoleIterator(); it2.hasNext(); )
            {
               MIRAssociationRole ar = (MIRAssociationRole) it2.next();
               if (ar.getForeignKey() != null)
               {
                  mirForeignKey = ar.getForeignKey();
                  mirParentRole = ar;
                  mirChildRole = MIRBridgeLib.findReverseRole(ar);
                  break;
               }
            }
            if (mirForeignKey != null)
            {
               foreignKey = (ForeignKey) PhysicalGP.get(mirForeignKey);
               if (foreignKey == null) continue;

               // The child is the table holding the key and the parent is the table of the
               // referenced constraint; the edge runs from parent to child.
               BaseTable childTable = foreignKey.getBaseTable();
               BaseTable parentTable = foreignKey.getUniqueConstraint().getBaseTable();
               Node targetEdge = findDiagramNode(diagram, childTable);
               Node sourceEdge = findDiagramNode(diagram, parentTable);
               if (sourceEdge != null && targetEdge != null)
               {
                  MIRProjection mirParentProjection = findDiagramProjection(mirClassDiagram, mirForeignKey.getCandidateKey().getAssociatedClass());
                  MIRProjection mirChildProjection = findDiagramProjection(mirClassDiagram, mirForeignKey.getAssociatedClass());
                  // The role projections supply the line points, while sd styles the edge itself.
                  MIRRelationshipProjection mirRelationshipProjection = (MIRRelationshipProjection) findDiagramProjection(mirClassDiagram, mirParentRole);
                  MIRRelationshipProjection mirRelationshipProjection2 = (MIRRelationshipProjection) findDiagramProjection(mirClassDiagram, mirChildRole);
                  Edge edge = exportDiagramAssociation(sourceEdge, targetEdge, foreignKey, (MIRRelationshipProjection) sd, mirChildProjection, mirParentProjection, mirRelationshipProjection, mirRelationshipProjection2);
                  diagram.getEdges().add(edge);
               }
            }
         }
         else if (me.getElementType() == 27)
         {
            // A view association is drawn through the Dependency that exportViewDependencies
            // registered for it; associations that produced no dependency draw nothing.
            Dependency dependency = (Dependency) PhysicalGP.get(me);
            if (dependency == null) continue;

            MIRSQLViewEntity mirSQLViewEntity = ((MIRSQLViewAssociation) me).getDestinationSQLViewEntity();
            MIRClassifier mirClassifier = ((MIRSQLViewAssociation) me).getSourceClassifier();
            ViewTable viewTable = (ViewTable) PhysicalGP.get(mirSQLViewEntity);
            Table sourceTable = (Table) PhysicalGP.get(mirClassifier);
            Node sourceEdge = findDiagramNode(diagram, viewTable);
            Node targetEdge = findDiagramNode(diagram, sourceTable);
            if (sourceEdge != null && targetEdge != null)
            {
               MIRProjection mirViewProjection = findDiagramProjection(mirClassDiagram, mirSQLViewEntity);
               MIRProjection mirSourceProjection = findDiagramProjection(mirClassDiagram, mirClassifier);
               Edge edge = exportDiagramSQLViewAssociation(sourceEdge, targetEdge, dependency, (MIRRelationshipProjection) sd, mirViewProjection, mirSourceProjection);
               diagram.getEdges().add(edge);
            }
         }
         else if (me.getElementType() == 16)
         {
            // A generalization draws one edge for each foreign key it owns, each between the
            // parent and child table nodes.
            for (Iterator it2 = ((MIRGeneralization) me).getForeignKeyIterator(); it2.hasNext(); )
            {
               MIRForeignKey mirForeignKey = (MIRForeignKey) it2.next();
               ForeignKey foreignKey = (ForeignKey) PhysicalGP.get(mirForeignKey);
               if (foreignKey == null) continue;

               BaseTable childTable = foreignKey.getBaseTable();
               BaseTable parentTable = foreignKey.getUniqueConstraint().getBaseTable();
               Node targetEdge = findDiagramNode(diagram, childTable);
               Node sourceEdge = findDiagramNode(diagram, parentTable);
               if (sourceEdge != null && targetEdge != null)
               {
                  MIRProjection mirParentProjection = findDiagramProjection(mirClassDiagram, mirForeignKey.getCandidateKey().getAssociatedClass());
                  MIRProjection mirChildProjection = findDiagramProjection(mirClassDiagram, mirForeignKey.getAssociatedClass());
                  Edge edge = exportDiagramGeneralization(sourceEdge, targetEdge, foreignKey, sd, mirChildProjection, mirParentProjection);
                  diagram.getEdges().add(edge);
               }
            }
         }
      }

      // IDs are assigned once every node and edge is in place, so they cover the whole diagram
      // tree.
      generateXMIIDRecursive((XMLResourceImpl)schemaResource, diagram);
      return;
   }
   
   /**
    * Pairs every exported schema with every collected diagram. A diagram showing exported objects
    * from two schemas is therefore written to both, and each copy has nodes for all its exported
    * tables and views.
    */
   private void exportDiagrams(MIRModel mirModel)
   {
      // For each diagram, need to know what packages it's a part of, so we can save each diagram to the schema in the mpc.
      retrieveDiagrams(mirModel);

      // If diagrams exist but no layout was exported, warn the user
      int count = 0;
      // The warning fires only when diagrams exist and none of them has any presentation element.
      for (Iterator it = diagrams.iterator(); it.hasNext(); )
      {
         count += ((MIRClassDiagram)it.next()).getPresentationElementCount();
      }
      if (count == 0 && diagrams.size() > 0)
         msg.log(MIRIbmRationalDataArchitectExport.WRN_DIAGRAM_NO_LAYOUT, (byte) 2);
         
      for (Iterator it = schemas.iterator(); it.hasNext(); )
      {
         MIRDatabaseSchema mirPackage = (MIRDatabaseSchema) it.next();
         for (Iterator it2 = diagrams.iterator(); it2.hasNext(); )
         {
            MIRClassDiagram cd = (MIRClassDiagram) it2.next();
            boolean bHasDiagramObjects = false;
            for (MIRIterator it3 = cd.getModelElementIterator(); it3.hasNext(); )
            {
               MIRModelElement me = (MIRModelElement) it3.next();
               // Only exported elements count. The cast holds because exportCommon only ever
               // stores SQLObjects in PhysicalGP.
               SQLObject mpcElement = (SQLObject) PhysicalGP.get(me);
               if (mpcElement == null) continue;

               if (me.getDataPackage() == mirPackage)
               {
                  bHasDiagramObjects = true;
                  break;
               }
            }
            if (bHasDiagramObjects) exportDiagram(cd, mirPackage);
         }
      }
      return;
   }

   /**
    * Scales are percentages used by scaleX and scaleY.
    */
   public void exportModel(MIRModel mirModel, String targetFileName, String option_target_datastore, int bo_xscale, int bo_yscale) throws Exception
   {
      // Remember final target type, we will need it later, during processing
      targetDatabaseOptionValue = option_target_datastore;
      // Remember B0 scaling
      this.bo_xscale = bo_xscale;
      this.bo_yscale = bo_yscale;

      msg.log(MIRIbmRationalDataArchitectExport.STS_CREATING_PHYSICAL_MODEL, targetFileName, (byte) 1);

      // Create a new database resource set
      ResourceSet resourceSet = new ResourceSetImpl();
      // The file extension selects the resource factory, which is where the dbm and DBM
      // registration takes effect.
      URI resourceUri = URI.createFileURI(targetFileName);

      resource = resourceSet.getResource(resourceUri, false);     
         
      // Check to see if the file already exists
      if (null == resource)
      {
         // Create a new Resource if the file does not exist
         resource = resourceSet.createResource(resourceUri);
            
         // Abort if the resource was not created
         if (null == resource)
                  throw new MIRException(msg.getMessage(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_FILE, resourceUri,    (byte) 3));
      }

      // Reset counter.
      mirCatalogCounter = 0;
      // Only direct children of the model are searched. When several are catalogs, the last one
      // found is exported and the rest are only counted.
      MIRDatabaseCatalog mirCatalog = null;
      for(MIRIterator cit = mirModel.getChildPackageIterator(); cit.hasNext();)
      {
         MIRPackage pkg = (MIRPackage) cit.next();
         if (pkg instanceof MIRDatabaseCatalog)
         {
            mirCatalog = (MIRDatabaseCatalog) pkg;
            mirCatalogCounter++;
         }
      }
      // Warn user, if many catalogs
      if (1 < mirCatalogCounter) msg.log(MIRIbmRationalDataArchitectExport.WRN_MANY_DATABASES, mirCatalog.getName(),    (byte) 2);
      if (null != mirCatalog)
      {
         // Export the last catalog found
         Database database = exportDatabase(mirCatalog);
         if (null == database) msg.log(MIRIbmRationalDataArchitectExport.ERR_COULD_NOT_CREATE_DATABASE, mirCatalog.getName(), (byte) 3);
      }
      else msg.log(MIRIbmRationalDataArchitectExport.WRN_NO_DATABASES, (byte) 2);
      // Diagrams are processed even when no catalog was exported; with no exported schemas they
      // add nothing.
      exportDiagrams(mirModel);
      
      // Write modified model again
      Map options = new HashMap();
      // The resource is saved once, after every object and diagram is in place, with an XML
      // declaration and UTF-8 encoding.
      options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
      options.put(XMLResource.OPTION_ENCODING,"UTF-8");
      msg.log(MIRIbmRationalDataArchitectExport.STS_SAVING_PHYSICAL_MODEL,targetFileName,(byte) 1);
      resource.save(options);
   }

   public static void main(String args[])
   {
   }
}
