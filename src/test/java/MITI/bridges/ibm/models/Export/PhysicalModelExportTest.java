/*
 * Exports MIR models from TestModels as a physical data model, loads the written model.dbm and
 * checks what was produced. The checks cover tables, columns, data types, constraints, foreign key
 * relationship annotations, views, aliases, indexes, triggers, procedures and the diagram. Further
 * tests cover how the target database is chosen (explicit option, detection from the catalog
 * system type, or the default with a log line), the fallback for an unmapped data type, the
 * skipping of a foreign key whose candidate key is not unique, and a missing Directory option. The
 * static named helper is also used by LogicalModelExportTest.
 */
package MITI.bridges.ibm.models.Export;

import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.BridgeMessages;
import MITI.bridges.ibm.models.TestModels;
import MITI.bridges.ibm.models.TestModels.ListLog;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseCatalog;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRModel;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.db.models.db2.DB2Alias;
import com.ibm.db.models.db2.DB2Index;
import com.ibm.db.models.db2.zSeries.ZSeriesDatabase;
import com.ibm.xtools.notation.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.wst.rdb.internal.models.sql.constraints.CheckConstraint;
import org.eclipse.wst.rdb.internal.models.sql.constraints.ForeignKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IncrementType;
import org.eclipse.wst.rdb.internal.models.sql.constraints.Index;
import org.eclipse.wst.rdb.internal.models.sql.constraints.IndexMember;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.CharacterStringDataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.FixedPrecisionDataType;
import org.eclipse.wst.rdb.internal.models.sql.routines.Parameter;
import org.eclipse.wst.rdb.internal.models.sql.routines.ParameterMode;
import org.eclipse.wst.rdb.internal.models.sql.routines.Procedure;
import org.eclipse.wst.rdb.internal.models.sql.schema.Database;
import org.eclipse.wst.rdb.internal.models.sql.schema.Dependency;
import org.eclipse.wst.rdb.internal.models.sql.schema.ReferentialActionType;
import org.eclipse.wst.rdb.internal.models.sql.schema.SQLObject;
import org.eclipse.wst.rdb.internal.models.sql.schema.Schema;
import org.eclipse.wst.rdb.internal.models.sql.tables.ActionTimeType;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;
import org.eclipse.wst.rdb.internal.models.sql.tables.Column;
import org.eclipse.wst.rdb.internal.models.sql.tables.Trigger;
import org.eclipse.wst.rdb.internal.models.sql.tables.ViewTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhysicalModelExportTest
{
   @TempDir
   File dir;

   /**
    * Linear search that returns the first SQLObject whose name equals the given one exactly
    * (case-sensitive), or null if there is none. Other objects are skipped. With assertNull it
    * also proves that something was not written.
    */
   static SQLObject named(Collection objects, String name)
   {
      for (Iterator it = objects.iterator(); it.hasNext(); )
      {
         Object o = it.next();
         if (o instanceof SQLObject && name.equals(((SQLObject) o).getName())) return (SQLObject) o;
      }
      return null;
   }

   /**
    * Runs a "Physical only" export into the shared temporary directory and returns the first root
    * of model.dbm as a Database. The log comes back through the one-element array so the caller
    * can inspect it. Calls in one test write into the same directory.
    */
   private Database export(MIRModel model, String targetDatabase, ListLog[] log) throws Exception
   {
      log[0] = TestModels.export(model, dir, "Physical only", targetDatabase);
      return (Database) TestModels.load(new File(dir, "model.dbm")).getContents().get(0);
   }

   @Test
   void physicalExportWritesTheWholeModel() throws Exception
   {
      // DB2 UDB V8.2 is the option value of DatabaseMap.defaultDatabaseMap, whose vendor name "DB2
      // UDB" is expected on the Database.
      ListLog log = TestModels.export(TestModels.physicalModel(), dir, "Physical only", "DB2 UDB V8.2");
      assertFalse(log.has("ERROR"), log.lines.toString());
      // All resource roots are kept because the index is looked up among them, not inside the
      // schema.
      Collection roots = TestModels.load(new File(dir, "model.dbm")).getContents();
      Database database = (Database) roots.iterator().next();
      assertEquals("DB2 UDB", database.getVendor());
      Schema hr = (Schema) named(database.getSchemas(), "HR");

      BaseTable dept = (BaseTable) named(hr.getTables(), "DEPT");
      assertEquals("Department", dept.getLabel());
      assertEquals("One row a department", dept.getDescription());
      assertEquals(40, ((CharacterStringDataType) ((Column) named(dept.getColumns(), "NAME")).getDataType()).getLength());
      BaseTable emp = (BaseTable) named(hr.getTables(), "EMP");
      // SALARY comes out as DECIMAL with scale 2. In DB2_TYPES, the generic DECIMAL maps to native
      // names DECIMAL and DEC, and the first one is the name written.
      FixedPrecisionDataType salary = (FixedPrecisionDataType) ((Column) named(emp.getColumns(), "SALARY")).getDataType();
      assertEquals("DECIMAL", salary.getName());
      assertEquals(2, salary.getScale());
      assertEquals("CURRENT DATE", ((Column) named(emp.getColumns(), "HIRED")).getDefaultValue());
      assertNotNull(named(dept.getConstraints(), "UK_DEPT_NAME"));
      assertEquals("SALARY > 0", ((CheckConstraint) named(emp.getConstraints(), "CK_SALARY")).getSearchCondition().getSQL());
      // A user-defined property is stored as a detail of the "UDP" annotation, keyed by the
      // property name.
      assertEquals("hr-team", emp.getEAnnotation("UDP").getDetails().get("Owner"));

      // The foreign key's first member is the DEPT_ID column itself, and it references the PK_DEPT
      // constraint with cascading delete. Its relationship annotation keeps the parent role name
      // and both multiplicities as details.
      ForeignKey fk = (ForeignKey) named(emp.getConstraints(), "FK_EMP_DEPT");
      assertSame(named(emp.getColumns(), "DEPT_ID"), fk.getMembers().get(0));
      assertSame(named(dept.getConstraints(), "PK_DEPT"), fk.getUniqueConstraint());
      assertEquals(ReferentialActionType.CASCADE_LITERAL, fk.getOnDelete());
      EAnnotation relationship = fk.getEAnnotation(PhysicalModelExport.FK_MODELING_RELATIONSHIP);
      assertEquals("employs", relationship.getDetails().get(PhysicalModelExport.FK_PARENT_ROLE_NAME));
      assertEquals("*", relationship.getDetails().get(PhysicalModelExport.FK_CHILD_MULTIPLICITY));
      assertEquals("1", relationship.getDetails().get(PhysicalModelExport.FK_PARENT_MULTIPLICITY));

      ViewTable view = (ViewTable) named(hr.getTables(), "V_EMP");
      // The view's SQL is compared exactly, line breaks included, and the view records a
      // dependency whose target end is EMP.
      assertEquals("select HR.EMP.ID, HR.EMP.SALARY\n from HR.EMP\nWHERE SALARY > 1000", view.getQueryExpression().getSQL());
      assertSame(emp, ((Dependency) view.getDependencies().get(0)).getTargetEnd());
      assertSame(emp, ((DB2Alias) named(hr.getTables(), "STAFF")).getAliasedTable());

      // The index is a root of the resource, not a member of a table. It still points back to EMP
      // and HR, and with a DB2 target it is a DB2Index.
      Index index = (Index) named(roots, "IX_EMP_DEPT");
      assertTrue(index instanceof DB2Index);
      assertSame(emp, index.getTable());
      assertSame(hr, index.getSchema());
      assertEquals(IncrementType.DESC_LITERAL, ((IndexMember) index.getMembers().get(0)).getIncrementType());
      // EMP's first trigger fires after insert. HR's first procedure keeps its body text, and its
      // first parameter is IN.
      Trigger trigger = (Trigger) emp.getTriggers().get(0);
      assertEquals(ActionTimeType.AFTER_LITERAL, trigger.getActionTime());
      assertTrue(trigger.isInsertType());
      Procedure procedure = (Procedure) hr.getProcedures().get(0);
      assertEquals("BEGIN END", procedure.getSource().getBody());
      assertEquals(ParameterMode.IN_LITERAL, ((Parameter) procedure.getParameters().get(0)).getMode());

      // As in the logical export, the diagram is the first content of an annotation keyed by
      // PhysicalModelExport.DIAGRAM_URI, but here it sits on the schema.
      DataDiagram diagram = (DataDiagram) hr.getEAnnotation(PhysicalModelExport.DIAGRAM_URI).getContents().get(0);
      assertEquals("Main", diagram.getName());
      assertEquals(3, diagram.getChildren().size());
      assertEquals(2, diagram.getEdges().size());
      // The centre (100, 50) of an 80 x 40 shape gives the top-left corner, scaled
      assertEquals((100 - 40) * PhysicalModelExport.X_FACTOR, ((Node) diagram.getChildren().get(0)).getLayoutConstraint().getX());
      // Half of 80 is 40 and half of 40 is 20, so x is 60 * X_FACTOR and y is 30 * Y_FACTOR.
      assertEquals((50 - 20) * PhysicalModelExport.Y_FACTOR, ((Node) diagram.getChildren().get(0)).getLayoutConstraint().getY());
   }

   @Test
   void targetDatabaseIsExplicitThenDetectedThenDefault() throws Exception
   {
      // This one slot is refilled by each export call below, so each log check sees only the
      // latest run.
      ListLog[] log = new ListLog[1];
      // The explicit option picks the Oracle map, whose vendor name is "Oracle", and the choice is
      // logged.
      assertEquals("Oracle", export(TestModels.physicalModel(), "Oracle 10", log).getVendor());
      assertTrue(log[0].has("Setting the Database type to Oracle 10"));

      MIRModel model = TestModels.physicalModel();
      MIRDatabaseCatalog catalog = (MIRDatabaseCatalog) model.getChildPackageIterator().next();
      // The lowercase system type still selects the map whose MIR name is "DB2 UDB zSeries", and
      // the root becomes a ZSeriesDatabase.
      catalog.setSystemType("db2 udb zseries");
      assertTrue(export(model, "Auto detect", log) instanceof ZSeriesDatabase);

      // No map matches "Unknown", so the export falls back to the DB2 UDB default and logs that it
      // did.
      catalog.setSystemType("Unknown");
      assertEquals("DB2 UDB", export(model, "Auto detect", log).getVendor());
      assertTrue(log[0].has("Could not auto detect Database type Unknown. Using DB2 UDB"));
   }

   @Test
   void unknownDataTypeFallsBackToChar() throws Exception
   {
      MIRModel model = TestModels.physicalModel();
      // Walks to the first schema of the first catalog, the HR schema of the physical test model.
      MIRDatabaseSchema hr = (MIRDatabaseSchema) ((MIRDatabaseCatalog) model.getChildPackageIterator().next()).getChildPackageIterator().next();
      MIRClass note = TestModels.entity(hr, "NOTE");
      // SQL_NOTATYPE is not among DatabaseMap's GENERIC_TYPES, so it has no generic name to map
      // from.
      TestModels.attribute(note, "TEXT", TestModels.type("SQL_NOTATYPE", 12, 0), true);
      ListLog[] log = new ListLog[1];
      Schema schema = (Schema) export(model, "DB2 UDB V8.2", log).getSchemas().get(0);
      CharacterStringDataType type = (CharacterStringDataType) ((Column) ((BaseTable) named(schema.getTables(), "NOTE")).getColumns().get(0)).getDataType();
      // The fallback is a character string type named after the MIR type without its "SQL_"
      // prefix, keeping the length 12, and an error line is logged.
      assertEquals("NOTATYPE", type.getName());
      assertEquals(12, type.getLength());
      assertTrue(log[0].has("ERROR: Could not map data type SQL_NOTATYPE with native data type"));
   }

   @Test
   void foreignKeyToAKeyNotFlaggedUniqueIsLeftOut() throws Exception
   {
      MIRModel model = TestModels.physicalModel();
      MIRDatabaseSchema hr = (MIRDatabaseSchema) ((MIRDatabaseCatalog) model.getChildPackageIterator().next()).getChildPackageIterator().next();
      MIRClass division = TestModels.entity(hr, "DIVISION");
      MIRCandidateKey code = TestModels.key(division, "IK_DIVISION_CODE", TestModels.attribute(division, "CODE", TestModels.type("SQL_CHAR", 4, 0), false), false);
      // The key is marked not unique, so the foreign key below points at a non-unique candidate
      // key.
      code.setUniqueKey(false);
      MIRClass unit = TestModels.entity(hr, "UNIT");
      MIRForeignKey fk = new MIRForeignKey();
      fk.setName("FK_UNIT_DIVISION");
      // The child column DIVISION_CODE is paired with CODE, the first attribute of the referenced
      // key.
      fk.addAttribute(TestModels.attribute(unit, "DIVISION_CODE", TestModels.type("SQL_CHAR", 4, 0), true), (MIRAttribute) code.getAttributeIterator().next());
      fk.setCandidateKey(code);
      unit.addKey(fk);
      ListLog[] log = new ListLog[1];
      Schema schema = (Schema) export(model, "DB2 UDB V8.2", log).getSchemas().get(0);
      // Leaving the key out logs no ERROR. UNIT ends up with no constraints at all, while the
      // other foreign key, FK_EMP_DEPT, is still written.
      assertFalse(log[0].has("ERROR"), log[0].lines.toString());
      assertTrue(((BaseTable) named(schema.getTables(), "UNIT")).getConstraints().isEmpty());
      assertNotNull(named(((BaseTable) named(schema.getTables(), "EMP")).getConstraints(), "FK_EMP_DEPT"));
   }

   @Test
   void missingOptionIsLoggedAndNothingIsWritten() throws Exception
   {
      // Only the base file name and design level are given, so the required Directory option is
      // absent.
      ArrayList options = new ArrayList();
      options.add(TestModels.option(MIRIbmRationalDataArchitectExport.BO_BASE_FILE_NAME, "model"));
      options.add(TestModels.option(MIRIbmRationalDataArchitectExport.BO_DESIGN_LEVEL, "Physical only"));
      MIRIbmRationalDataArchitectExport bridge = new MIRIbmRationalDataArchitectExport();
      ListLog log = new ListLog();
      // The bridge is run directly with these options instead of through TestModels.export.
      bridge.run(TestModels.physicalModel(), options, new BridgeMessages(6450, bridge.getMessages()), log);
      assertTrue(log.has("ERROR: Could not find 'Directory' configuration option"));
      // The temporary directory stays empty, so nothing was written anywhere in it.
      assertEquals(0, dir.list().length);
   }
}
