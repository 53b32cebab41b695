package MITI.bridges.ibm.models.Import;

import static MITI.bridges.ibm.models.Import.PhysicalModelImportTest.named;
import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.ibm.models.TestModels;
import MITI.bridges.ibm.models.TestModels.ListLog;
import MITI.sdk.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogicalModelImportTest
{
   @TempDir
   File dir;

   @Test
   void logicalImportGivesBackTheExportedModel() throws Exception
   {
      TestModels.export(TestModels.logicalModel(), dir, "Logical only", "Auto detect");
      ListLog log = new ListLog();
      MIRModel model = TestModels.importFile(new File(dir, "model.ldm"), log);
      assertNotNull(model, log.lines.toString());
      assertEquals(1, model.getDesignLevel());
      assertEquals("Shop", model.getName());
      MIRDataPackage sales = (MIRDataPackage) named(model.getChildPackageIterator(), "Sales");
      MIRDataPackage parties = (MIRDataPackage) named(sales.getChildPackageIterator(), "Parties");

      MIRClass party = (MIRClass) named(parties.getModelObjectIterator(), "Party");
      MIRClass customer = (MIRClass) named(parties.getModelObjectIterator(), "Customer");
      MIRAttribute customerId = (MIRAttribute) named(customer.getFeatureByPosition().readOnlyIterator(), "PARTY_ID");
      assertEquals("SQL_INTEGER", customerId.getType().getDataType());
      assertFalse(customerId.getOptional());
      MIRAliasType email = (MIRAliasType) ((MIRAttribute) named(customer.getFeatureByPosition().readOnlyIterator(), "EMAIL")).getType();
      assertEquals("Email", email.getName());
      assertEquals("SQL_VARCHAR", email.getAliasOfType().getDataType());
      assertEquals(80, email.getAliasOfType().getLength());
      assertEquals("PK_CUSTOMER", customer.getPrimaryCandidateKey().getName());
      assertNotNull(named(customer.getKeyIterator(), "AK_EMAIL"));

      MIRGeneralization kind = (MIRGeneralization) named(parties.getModelObjectIterator(), "PartyKind");
      assertSame(party, kind.getSupertypeClassIterator().next());
      assertSame(customer, kind.getSubtypeClassIterator().next());
      MIRForeignKey customerParty = (MIRForeignKey) named(customer.getKeyIterator(), "FK_CUSTOMER_PARTY");
      assertSame(kind, customerParty.getGeneralization());
      assertSame(party.getPrimaryCandidateKey().getAttributeIterator().next(), customerParty.getParentAttribute(customerId));

      MIRClass order = (MIRClass) named(sales.getModelObjectIterator(), "Order");
      MIRAssociation places = (MIRAssociation) named(sales.getModelObjectIterator(), "places");
      assertTrue(places.getAggregation());
      MIRForeignKey orderCustomer = (MIRForeignKey) named(order.getKeyIterator(), "FK_ORDER_CUSTOMER");
      MIRAssociationRole placedBy = orderCustomer.getAssociationRole();
      assertSame(places, placedBy.getAssociation());
      assertSame(order, placedBy.getAssociatedClass());
      assertEquals("0..*", placedBy.getMultiplicity());
      assertSame(customer.getPrimaryCandidateKey(), orderCustomer.getCandidateKey());

      MIRClassDiagram diagram = (MIRClassDiagram) ((MIRDesignPackage) named(model.getChildPackageIterator(), "Diagrams")).getDiagramIterator().next();
      assertEquals("Overview", diagram.getName());
      assertEquals(5, diagram.getPresentationElementCount());
      assertNotNull(named(diagram.getModelElementIterator(), "PartyKind"));
   }

   @Test
   void unreadableFileGivesNoModel() throws Exception
   {
      File broken = new File(dir, "broken.ldm");
      Files.writeString(broken.toPath(), "<not a model");
      ListLog log = new ListLog();
      assertNull(TestModels.importFile(broken, log));
      assertTrue(log.has("ERROR: An exception occured while opening Logical data model from file"));
   }
}
