/*
 * Checks the import bridge against .dbm files written by the export bridge. Each test first
 * exports TestModels.physicalModel into a JUnit temporary folder, then reads model.dbm back
 * through TestModels.importFile and asserts on the MIR objects and on the log lines. Two tests
 * first reopen the exported file as an EMF XMI resource, change or break elements in it, save it
 * over itself and import it again. They therefore depend on the order in which export writes the
 * resource contents and the columns. Lookups go through named and schema, which walk MIR
 * iterators.
 */
package MITI.bridges.ibm.models.Import;

import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.ibm.models.TestModels;
import MITI.bridges.ibm.models.TestModels.ListLog;
import MITI.sdk.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.xtools.notation.Edge;
import com.ibm.xtools.notation.NotationFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.wst.rdb.internal.models.sql.constraints.ForeignKey;
import org.eclipse.wst.rdb.internal.models.sql.constraints.Index;
import org.eclipse.wst.rdb.internal.models.sql.constraints.SQLConstraintsFactory;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.DataType;
import org.eclipse.wst.rdb.internal.models.sql.datatypes.PredefinedDataType;
import org.eclipse.wst.rdb.internal.models.sql.schema.Database;
import org.eclipse.wst.rdb.internal.models.sql.schema.Schema;
import org.eclipse.wst.rdb.internal.models.sql.tables.BaseTable;
import org.eclipse.wst.rdb.internal.models.sql.tables.Column;
import org.eclipse.wst.rdb.internal.models.sql.tables.SQLTablesFactory;
import org.eclipse.wst.rdb.internal.models.sql.tables.Table;
import org.eclipse.wst.rdb.internal.models.sql.tables.Trigger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhysicalModelImportTest
{
   /**
    * Made fresh for each test method, so every export writes model.dbm into an empty folder and
    * tests never see each other's files.
    */
   @TempDir
   File dir;

   /**
    * Scans linearly and returns the first object whose name equals name, or null when none does.
    * It consumes the iterator, and name must not be null since equals is called on it. A null
    * result passes the callers' casts, so a missing object shows up as a NullPointerException at
    * the next call.
    */
   static MIRModelObject named(Iterator it, String name)
   {
      while (it.hasNext())
      {
         MIRModelObject o = (MIRModelObject) it.next();
         if (name.equals(o.getName())) return o;
      }
      return null;
   }

   /**
    * Takes the first child package of the model and the first child package of that one, which
    * after import are the catalog and the HR schema. It throws ClassCastException when the model
    * is not shaped that way.
    */
   static MIRDatabaseSchema schema(MIRModel model)
   {
      return (MIRDatabaseSchema) ((MIRPackage) model.getChildPackageIterator().next()).getChildPackageIterator().next();
   }

   @Test
   void physicalImportGivesBackTheExportedModel() throws Exception
   {
      // The log returned by export is dropped, so an export failure shows up only as an import
      // failure below.
      TestModels.export(TestModels.physicalModel(), dir, "Physical only", "Auto detect");
      ListLog log = new ListLog();
      MIRModel model = TestModels.importFile(new File(dir, "model.dbm"), log);
      // The log lines serve as the failure message, so a null model shows why the import failed.
      assertNotNull(model, log.lines.toString());
      // 2 is the design level that physicalModel sets.
      assertEquals(2, model.getDesignLevel());
      MIRDatabaseCatalog catalog = (MIRDatabaseCatalog) model.getChildPackageIterator().next();
      assertEquals("SALESDB", catalog.getName());
      assertEquals("DB2 UDB", catalog.getSystemType());
      MIRDatabaseSchema hr = schema(model);
      assertEquals("HR", hr.getName());

      // The entity comes back under its name Department, with DEPT as its physical name, and the
      // comment set before export is read back as its description.
      MIRClass dept = (MIRClass) named(hr.getModelObjectIterator(), "Department");
      assertEquals("DEPT", dept.getPhysicalName());
      assertEquals("One row a department", dept.getDescription());
      MIRClass emp = (MIRClass) named(hr.getModelObjectIterator(), "EMP");
      // SALARY keeps DECIMAL with length 10 and scale 2, and stays optional.
      MIRAttribute salary = (MIRAttribute) named(emp.getFeatureByPosition().readOnlyIterator(), "SALARY");
      assertEquals("SQL_DECIMAL", salary.getType().getDataType());
      assertEquals(10, salary.getType().getLength());
      assertEquals(2, salary.getType().getScale());
      assertTrue(salary.getOptional());
      // In physicalModel the check rule hangs on the SALARY attribute, yet after import it is
      // found on the EMP class.
      assertEquals("SALARY > 0", ((MIRBusinessRule) emp.getAssociatedBusinessRuleIterator().next()).getValue());
      assertEquals("SQL_VARCHAR", ((MIRAttribute) named(dept.getFeatureByPosition().readOnlyIterator(), "NAME")).getType().getDataType());
      assertEquals("PK_DEPT", dept.getPrimaryCandidateKey().getName());
      assertTrue(((MIRCandidateKey) named(dept.getKeyIterator(), "UK_DEPT_NAME")).getUniqueKey());
      assertEquals("hr-team", ((MIRPropertyValue) emp.getPropertyValueIterator().next()).getValue());

      MIRForeignKey fk = (MIRForeignKey) named(emp.getKeyIterator(), "FK_EMP_DEPT");
      // assertSame, not assertEquals: the foreign key must point at the very key object and column
      // imported for DEPT.
      assertSame(dept.getPrimaryCandidateKey(), fk.getCandidateKey());
      MIRAttribute deptId = (MIRAttribute) named(emp.getFeatureByPosition().readOnlyIterator(), "DEPT_ID");
      assertSame(dept.getPrimaryCandidateKey().getAttributeIterator().next(), fk.getParentAttribute(deptId));
      MIRAssociationRole employs = fk.getAssociationRole();
      assertEquals("employs", employs.getName());
      assertEquals("0..*", employs.getMultiplicity());
      assertEquals(2, employs.getOnDelete());
      // The association's other role, reached through the association, must lead back to the same
      // DEPT class object.
      MIRAssociationRole worksIn = (MIRAssociationRole) named(employs.getAssociation().getAssociationRoleIterator(), "worksIn");
      assertSame(dept, worksIn.getAssociatedClass());
      assertEquals("1", worksIn.getMultiplicity());

      // DEPT_ID and sort order 2 are what physicalModel sets on IX_EMP_DEPT.
      MIRIndexMember member = (MIRIndexMember) ((MIRIndex) emp.getIndexIterator().next()).getIndexMemberIterator().next();
      assertSame(deptId, member.getAttribute());
      assertEquals(2, member.getSortOrder());
      MIRSQLViewEntity view = (MIRSQLViewEntity) named(hr.getModelObjectIterator(), "V_EMP");
      assertEquals("WHERE SALARY > 1000", view.getSQLTableWhereClause());
      // The view's source association and its SALARY column must point at the EMP objects of this
      // same import.
      assertSame(emp, ((MIRSQLViewAssociation) view.getDestinationOfSQLViewAssociationIterator().next()).getSourceClassifier());
      assertSame(salary, ((MIRSQLViewAttribute) named(view.getFeatureByPosition().readOnlyIterator(), "SALARY")).getSourceFeature());
      MIRTrigger trigger = (MIRTrigger) emp.getOperationByPosition().readOnlyIterator().next();
      assertEquals(1, trigger.getTriggerType());
      assertTrue(trigger.getFireOnInsert());
      MIRStoredProcedure procedure = (MIRStoredProcedure) named(hr.getModelObjectIterator(), "RAISE_SALARY");
      assertEquals("PCT", ((MIRArgument) procedure.getArgumentByPosition().readOnlyIterator().next()).getName());
      assertEquals("STAFF", ((MIRSynonym) emp.getSynonymIterator().next()).getName());

      // Diagrams live in a separate design package next to the catalog and are found by its name.
      MIRDesignPackage design = (MIRDesignPackage) named(model.getChildPackageIterator(), "Diagrams");
      MIRClassDiagram diagram = (MIRClassDiagram) design.getDiagramIterator().next();
      assertEquals("Main", diagram.getName());
      // There is one presentation element for each project call in physicalModel: three shapes and
      // two lines.
      assertEquals(5, diagram.getPresentationElementCount());
      MIRProjection deptProjection = (MIRProjection) diagram.getPresentationElementIterator().next();
      assertSame(dept, deptProjection.getSubjectModelObject());
      // DEPT was exported at X 100 with width 80, and the import gives 60, so X does not come back
      // unchanged.
      assertEquals(60, deptProjection.getX());
      assertNotNull(named(diagram.getModelElementIterator(), "FK_EMP_DEPT"));
   }

   @Test
   void unknownVendorAndNativeTypeFallBack() throws Exception
   {
      TestModels.export(TestModels.physicalModel(), dir, "Physical only", "Auto detect");
      File file = new File(dir, "model.dbm");
      // Contents index 0 is the Database, 2 the DEPT table and 3 the EMP table, in the order the
      // export writes them.
      Resource resource = TestModels.load(file);
      Database database = (Database) resource.getContents().get(0);
      // With an unknown vendor, the import logs a warning and carries on with DB2 UDB.
      database.setVendor("Acme SQL");
      // Column 1 of DEPT is NAME. Renaming its predefined type to TEXT, which has no mapping,
      // makes the import fall back to SQL_CHAR while keeping length 40.
      Table dept = (Table) database.eResource().getContents().get(2);
      ((PredefinedDataType) ((Column) dept.getColumns().get(1)).getDataType()).setName("TEXT");
      // A distinct type takes the type of its representation; without one, the default
      Column deptId = (Column) dept.getColumns().get(0);
      // The DistinctUserDefinedType class is looked up by name in the EPackage of the column's
      // current type and built with EcoreUtil.create. Its predefinedRepresentation is then set
      // reflectively through eSet.
      EClass distinctType = (EClass) deptId.getDataType().eClass().getEPackage().getEClassifier("DistinctUserDefinedType");
      DataType ident = (DataType) EcoreUtil.create(distinctType);
      ident.setName("IDENT");
      // The INTEGER type must be read as the representation before setDataType replaces it on the
      // column. From it, the imported ID gets name IDENT with SQL_INTEGER and length 10.
      ident.eSet(distinctType.getEStructuralFeature("predefinedRepresentation"), deptId.getDataType());
      deptId.setDataType(ident);
      // Column 3 of EMP is HIRED. Its distinct type DAY gets no representation, so the import logs
      // an error and uses SQL_CHAR.
      Column hired = (Column) ((Table) resource.getContents().get(3)).getColumns().get(3);
      hired.setDataType((DataType) EcoreUtil.create(distinctType));
      hired.getDataType().setName("DAY");
      // save(null) writes the edits over model.dbm, which the import below reads.
      resource.save(null);

      ListLog log = new ListLog();
      MIRModel model = TestModels.importFile(file, log);
      assertTrue(log.has("WARNING: The database type Acme SQL is not supported. Using default DB2 UDB"));
      MIRClass mirDept = (MIRClass) named(schema(model).getModelObjectIterator(), "Department");
      MIRType type = ((MIRAttribute) named(mirDept.getFeatureByPosition().readOnlyIterator(), "NAME")).getType();
      assertTrue(log.has("ERROR: Could not find datatype mapping for TEXT type name. Using SQL_CHAR"));
      assertEquals("SQL_CHAR", type.getDataType());
      assertEquals(40, type.getLength());
      MIRType identType = ((MIRAttribute) named(mirDept.getFeatureByPosition().readOnlyIterator(), "ID")).getType();
      assertEquals("IDENT", identType.getName());
      assertEquals("SQL_INTEGER", identType.getDataType());
      assertEquals(10, identType.getLength());
      assertTrue(log.has("ERROR: Could not find predefinedRepresentation for DistinctUserDefinedType DAY"));
      MIRClass emp = (MIRClass) named(schema(model).getModelObjectIterator(), "EMP");
      assertEquals("SQL_CHAR", ((MIRAttribute) named(emp.getFeatureByPosition().readOnlyIterator(), "HIRED")).getType().getDataType());
   }

   @Test
   void unresolvedReferencesAreReportedAndLeftOut() throws Exception
   {
      TestModels.export(TestModels.physicalModel(), dir, "Physical only", "Auto detect");
      File file = new File(dir, "model.dbm");
      Resource resource = TestModels.load(file);
      Schema hr = (Schema) ((Database) resource.getContents().get(0)).getSchemas().get(0);
      BaseTable emp = (BaseTable) resource.getContents().get(3);
      // The HR schema keeps the diagram in its EAnnotation named diagram.
      DataDiagram diagram = (DataDiagram) hr.getEAnnotation("diagram").getContents().get(0);
      // A notation node with no element, and edge 1 with its element cleared below, give the
      // diagram parts that point at nothing.
      diagram.getChildren().add(NotationFactory.eINSTANCE.createNode());
      ((Edge) diagram.getEdges().get(1)).setElement(null);
      // Constraint 2 of EMP is FK_EMP_DEPT. Without its unique constraint the import finds no
      // candidate key and leaves the key out.
      ForeignKey fk = (ForeignKey) emp.getConstraints().get(2);
      fk.setUniqueConstraint(null);
      // Contents index 6 is IX_EMP_DEPT. With no schema, the import logs an empty schema name,
      // hence the two spaces in the expected message.
      Index index = (Index) resource.getContents().get(6);
      index.setSchema(null);
      // IX_INCLUDED gets the other index's members only as included members, which the import
      // rejects and deletes.
      Index included = SQLConstraintsFactory.eINSTANCE.createIndex();
      included.setName("IX_INCLUDED");
      included.setTable(emp);
      included.setSchema(hr);
      included.getIncludedMembers().addAll(index.getMembers());
      resource.getContents().add(included);
      // The triggers are added in reverse name order, so the expected order shows that the import
      // keeps the table's order after TR_EMP and does not sort by name.
      String[] triggers = { "T5", "T4", "T3", "T2", "T1" };
      for (int i = 0; i < triggers.length; i++)
      {
         Trigger trigger = SQLTablesFactory.eINSTANCE.createTrigger();
         trigger.setName(triggers[i]);
         emp.getTriggers().add(trigger);
         resource.getContents().add(trigger);
      }
      ((Column) emp.getColumns().get(2)).setLabel("Salary");
      resource.save(null);

      ListLog log = new ListLog();
      MIRModel model = TestModels.importFile(file, log);
      assertNotNull(model, log.lines.toString());
      assertTrue(log.has("ERROR: Could not find Candidate Key for unique Constraint FK_EMP_DEPT"));
      assertTrue(log.has("ERROR: Could not find Schema  for Index IX_EMP_DEPT"));
      assertTrue(log.has("ERROR: Index IX_INCLUDED does not have Members while having Included Members. Deleting the index."));
      MIRClass mirEmp = (MIRClass) named(schema(model).getModelObjectIterator(), "EMP");
      assertNull(named(mirEmp.getKeyIterator(), "FK_EMP_DEPT"));
      // Neither IX_EMP_DEPT nor IX_INCLUDED reaches EMP.
      assertFalse(mirEmp.getIndexIterator().hasNext());
      String order = "";
      for (Iterator it = mirEmp.getOperationByPosition().readOnlyIterator(); it.hasNext(); ) order += ((MIRTrigger) it.next()).getName() + " ";
      assertEquals("TR_EMP T5 T4 T3 T2 T1 ", order);
      MIRSQLViewEntity view = (MIRSQLViewEntity) named(schema(model).getModelObjectIterator(), "V_EMP");
      assertSame(named(mirEmp.getFeatureByPosition().readOnlyIterator(), "Salary"), ((MIRSQLViewAttribute) named(view.getFeatureByPosition().readOnlyIterator(), "SALARY")).getSourceFeature());
      MIRClassDiagram mirDiagram = (MIRClassDiagram) ((MIRDesignPackage) named(model.getChildPackageIterator(), "Diagrams")).getDiagramIterator().next();
      // With the element-less node, the cleared edge and the foreign key left out, the diagram
      // ends up with 3 presentation elements, against 5 in the round-trip test.
      assertEquals(3, mirDiagram.getPresentationElementCount());
   }

   @Test
   void otherExtensionsAndUnreadableFilesGiveNoModel() throws Exception
   {
      ListLog log = new ListLog();
      // A .xml name is refused by its extension, and the file need not exist.
      assertNull(TestModels.importFile(new File(dir, "model.xml"), log));
      assertTrue(log.has("ERROR: Unknown file extension in"));

      // The upper-case .DBM passes the extension check, since the error logged is about opening
      // the file, not about its extension.
      File broken = new File(dir, "broken.DBM");
      Files.writeString(broken.toPath(), "not a model");
      // The same log is reused, and has matches any line, so each check looks for text that only
      // its own case produces.
      assertNull(TestModels.importFile(broken, log));
      assertTrue(log.has("ERROR: An exception occured while opening Physical data model from file"));
   }
}
