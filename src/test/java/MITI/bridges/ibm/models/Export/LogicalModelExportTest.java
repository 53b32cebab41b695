/*
 * Exports the MIR model built by TestModels.logicalModel as a logical data model, loads the
 * written model.ldm and checks its packages, entities, attributes, domains, keys, generalization,
 * relationship and diagram. A second test adds an alias type in a package of its own and checks
 * where its domain is written. A third test sets design levels 0 to 2 under "Auto detect" and
 * checks which of model.ldm and model.dbm appear. The named lookup comes from
 * PhysicalModelExportTest.
 */
package MITI.bridges.ibm.models.Export;

import static MITI.bridges.ibm.models.Export.PhysicalModelExportTest.named;
import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.ibm.models.TestModels;
import MITI.bridges.ibm.models.TestModels.ListLog;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRModel;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.db.models.logical.AlternateKey;
import com.ibm.db.models.logical.Attribute;
import com.ibm.db.models.logical.Domain;
import com.ibm.db.models.logical.Entity;
import com.ibm.db.models.logical.ForeignKey;
import com.ibm.db.models.logical.Generalization;
import com.ibm.db.models.logical.Package;
import com.ibm.db.models.logical.PrimaryKey;
import com.ibm.db.models.logical.Relationship;
import com.ibm.db.models.logical.RelationshipEnd;
import com.ibm.xtools.notation.Edge;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogicalModelExportTest
{
   @TempDir
   File dir;

   @Test
   void logicalExportWritesTheWholeModel() throws Exception
   {
      // On failure, the message is every log line, so the cause of an ERROR shows in the test
      // output.
      ListLog log = TestModels.export(TestModels.logicalModel(), dir, "Logical only", "Auto detect");
      assertFalse(log.has("ERROR"), log.lines.toString());
      // With "Logical only", the physical model file must not be written.
      assertFalse(new File(dir, "model.dbm").exists());
      Package shop = (Package) TestModels.load(new File(dir, "model.ldm")).getContents().get(0);
      assertEquals("Shop", shop.getName());
      Package sales = (Package) named(shop.getChildren(), "Sales");
      Package parties = (Package) named(sales.getChildren(), "Parties");

      Entity party = (Entity) named(parties.getContents(), "Party");
      Entity customer = (Entity) named(parties.getContents(), "Customer");
      Attribute id = (Attribute) named(customer.getAttributes(), "PARTY_ID");
      assertEquals("INTEGER", id.getDataType());
      assertEquals(10, id.getLength());
      assertTrue(id.isRequired());
      Attribute email = (Attribute) named(customer.getAttributes(), "EMAIL");
      // assertSame checks that the attribute's domain reference resolves to this very Domain
      // object in the package, not to an equal copy.
      Domain domain = (Domain) named(parties.getContents(), "Email");
      assertSame(domain, email.getDomain());
      assertEquals("VARCHAR", domain.getBaseType());
      assertEquals(80, domain.getLength());
      assertFalse(email.isRequired());
      assertTrue(named(customer.getKeys(), "PK_CUSTOMER") instanceof PrimaryKey);
      assertTrue(named(customer.getKeys(), "AK_EMAIL") instanceof AlternateKey);

      // Party is the supertype and Customer the first subtype. Customer's foreign key is tied to
      // the generalization and references Party's primary key.
      Generalization kind = (Generalization) named(parties.getContents(), "PartyKind");
      assertSame(party, kind.getSupertype());
      assertSame(customer, kind.getSubtypes().get(0));
      ForeignKey customerParty = (ForeignKey) named(customer.getKeys(), "FK_CUSTOMER_PARTY");
      assertSame(kind, customerParty.getGeneralization());
      assertSame(named(party.getKeys(), "PK_PARTY"), customerParty.getReferencedKey());

      Entity order = (Entity) named(sales.getContents(), "Order");
      Relationship places = (Relationship) named(sales.getContents(), "places");
      assertTrue(places.isIdentifying());
      // The first end of the identifying relationship is placedBy on Order with multiplicity 0..*.
      // Order's foreign key points at this end, and its first attribute is Order's own
      // CUSTOMER_ID.
      RelationshipEnd placedBy = (RelationshipEnd) places.getRelationshipEnds().get(0);
      assertEquals("placedBy", placedBy.getName());
      assertSame(order, placedBy.getEntity());
      assertEquals("0..*", placedBy.getMultiplicity());
      ForeignKey orderCustomer = (ForeignKey) named(order.getKeys(), "FK_ORDER_CUSTOMER");
      assertSame(placedBy, orderCustomer.getRelationshipEnd());
      assertSame(named(order.getAttributes(), "CUSTOMER_ID"), orderCustomer.getAttributes().get(0));

      // Design level 2 is physical only
      assertNull(named(order.getAttributes(), "ROW_ID"));
      assertNull(named(sales.getContents(), "AUDIT_LOG"));

      // The diagram is the first content of an annotation on the root package, keyed by
      // PhysicalModelExport.DIAGRAM_URI. Its edges come in order, relationship first and
      // generalization second.
      DataDiagram diagram = (DataDiagram) shop.getEAnnotation(PhysicalModelExport.DIAGRAM_URI).getContents().get(0);
      assertEquals(DataDiagramKind.LOGICAL_LITERAL, diagram.getKind());
      assertEquals(3, diagram.getChildren().size());
      assertSame(places, ((Edge) diagram.getEdges().get(0)).getElement());
      assertSame(kind, ((Edge) diagram.getEdges().get(1)).getElement());
   }

   @Test
   void domainGoesIntoThePackageOfItsAliasType() throws Exception
   {
      MIRModel model = TestModels.logicalModel();
      MIRDataPackage types = new MIRDataPackage();
      types.setName("Types");
      model.addChildPackage(types);
      MIRAliasType money = new MIRAliasType();
      money.setName("Money");
      // Money aliases SQL_DECIMAL built with 12 and 2, and it lives in Types, not in the package
      // of the entity that uses it.
      money.setAliasOfType(TestModels.type("SQL_DECIMAL", 12, 2));
      types.addModelObject(money);
      // Invoice goes into the model's first child package, which the assertion below expects to be
      // Sales.
      MIRClass invoice = TestModels.entity((MIRDataPackage) model.getChildPackageIterator().next(), "Invoice");
      TestModels.attribute(invoice, "AMOUNT", money, true);
      TestModels.export(model, dir, "Logical only", "Auto detect");
      Package shop = (Package) TestModels.load(new File(dir, "model.ldm")).getContents().get(0);
      // The domain is found in Types, and Invoice's AMOUNT attribute in Sales refers to that same
      // object.
      Domain domain = (Domain) named(((Package) named(shop.getChildren(), "Types")).getContents(), "Money");
      assertSame(domain, ((Attribute) named(((Entity) named(((Package) named(shop.getChildren(), "Sales")).getContents(), "Invoice")).getAttributes(), "AMOUNT")).getDomain());
   }

   @Test
   void autoDetectFollowsTheModelDesignLevel() throws Exception
   {
      // These are the files expected at each design level: level 0 writes both files, level 1
      // writes model.ldm and level 2 writes model.dbm. contains("ldm") and contains("dbm") turn
      // each string into the two expected flags. For example, "model.ldm" gives true and false.
      String[] written = { "model.ldm model.dbm", "model.ldm", "model.dbm" };
      for (int level = 0; level <= 2; level++)
      {
         // Each level gets its own subdirectory, so a file left by an earlier level cannot satisfy
         // a later check.
         File levelDir = new File(dir, "level" + level);
         MIRModel model = TestModels.logicalModel();
         model.setDesignLevel((byte) level);
         TestModels.export(model, levelDir, "Auto detect", "Auto detect");
         assertEquals(written[level].contains("ldm"), new File(levelDir, "model.ldm").exists());
         assertEquals(written[level].contains("dbm"), new File(levelDir, "model.dbm").exists());
      }
   }
}
