/*
 * Imports logical data model files into MIR and checks the result. The first test exports
 * TestModels.logicalModel and imports the written model.ldm, checking that the model, packages,
 * classes, types, keys, generalization, association and diagram come back. The second test writes
 * a hand-made file whose root package holds entities directly and checks they are placed in a data
 * package. The third test imports a malformed file and expects no model and an error line. The
 * named lookup comes from PhysicalModelImportTest.
 */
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
      // importFile gives null when the import fails, so the log lines serve as the failure
      // message.
      MIRModel model = TestModels.importFile(new File(dir, "model.ldm"), log);
      assertNotNull(model, log.lines.toString());
      // The imported model gets design level 1 and takes its name from the root package "Shop".
      assertEquals(1, model.getDesignLevel());
      assertEquals("Shop", model.getName());
      MIRDataPackage sales = (MIRDataPackage) named(model.getChildPackageIterator(), "Sales");
      MIRDataPackage parties = (MIRDataPackage) named(sales.getChildPackageIterator(), "Parties");

      MIRClass party = (MIRClass) named(parties.getModelObjectIterator(), "Party");
      MIRClass customer = (MIRClass) named(parties.getModelObjectIterator(), "Customer");
      MIRAttribute customerId = (MIRAttribute) named(customer.getFeatureByPosition().readOnlyIterator(), "PARTY_ID");
      // Data types map back to MIR names: INTEGER becomes SQL_INTEGER, the reverse of
      // GENERIC_TYPES in DatabaseMap. A required attribute comes back as not optional.
      assertEquals("SQL_INTEGER", customerId.getType().getDataType());
      assertFalse(customerId.getOptional());
      // The Email domain comes back as an alias type of the same name, aliasing SQL_VARCHAR with
      // length 80.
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
      // The generalization's foreign key maps Customer's PARTY_ID to the first attribute of
      // Party's primary key.
      assertSame(party.getPrimaryCandidateKey().getAttributeIterator().next(), customerParty.getParentAttribute(customerId));

      MIRClass order = (MIRClass) named(sales.getModelObjectIterator(), "Order");
      MIRAssociation places = (MIRAssociation) named(sales.getModelObjectIterator(), "places");
      // The relationship that the export wrote as identifying comes back as an aggregation.
      assertTrue(places.getAggregation());
      MIRForeignKey orderCustomer = (MIRForeignKey) named(order.getKeyIterator(), "FK_ORDER_CUSTOMER");
      // The association role of Order's foreign key is the placedBy end, with the same
      // multiplicity and the places association.
      MIRAssociationRole placedBy = orderCustomer.getAssociationRole();
      assertSame(places, placedBy.getAssociation());
      assertSame(order, placedBy.getAssociatedClass());
      assertEquals("0..*", placedBy.getMultiplicity());
      assertSame(customer.getPrimaryCandidateKey(), orderCustomer.getCandidateKey());

      // Diagrams are imported into a design package named "Diagrams". This one holds 5
      // presentation elements, one of them for PartyKind.
      MIRClassDiagram diagram = (MIRClassDiagram) ((MIRDesignPackage) named(model.getChildPackageIterator(), "Diagrams")).getDiagramIterator().next();
      assertEquals("Overview", diagram.getName());
      assertEquals(5, diagram.getPresentationElementCount());
      assertNotNull(named(diagram.getModelElementIterator(), "PartyKind"));
   }

   @Test
   void rootPackageContentsGoIntoADataPackage() throws Exception
   {
      File file = new File(dir, "shop.ldm");
      // Objects refer to one another by xmi:id: domain="d1", referencedKey="k1" and
      // relationshipEnd="r1". Attribute a1 gets its type only through the domain, while a3 has its
      // own dataType and length. strip() drops the text block's trailing line break.
      Files.writeString(file.toPath(), """
         <?xml version="1.0" encoding="UTF-8"?>
         <logical:Package xmi:version="2.0" xmlns:xmi="http://www.omg.org/XMI" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:logical="http:///com.ibm.db.models.logical.ecore" xmi:id="p1" name="Shop">
           <contents xsi:type="logical:Domain" xmi:id="d1" name="Id" baseType="INTEGER"/>
           <contents xsi:type="logical:Entity" xmi:id="e1" name="Customer">
             <attributes xsi:type="logical:Attribute" xmi:id="a1" name="id" domain="d1" required="true"/>
             <keys xsi:type="logical:PrimaryKey" xmi:id="k1" name="Customer PK" attributes="a1"/>
           </contents>
           <contents xsi:type="logical:Entity" xmi:id="e2" name="Order">
             <attributes xsi:type="logical:Attribute" xmi:id="a3" name="customer" dataType="INTEGER" length="10"/>
             <keys xsi:type="logical:ForeignKey" xmi:id="k3" name="Order FK" attributes="a3" referencedKey="k1" relationshipEnd="r1"/>
           </contents>
           <contents xsi:type="logical:Relationship" xmi:id="rel" name="places">
             <relationshipEnds xsi:type="logical:RelationshipEnd" xmi:id="r1" name="placedBy" entity="e2" multiplicity="0..*"/>
             <relationshipEnds xsi:type="logical:RelationshipEnd" xmi:id="r2" name="places" entity="e1" multiplicity="1"/>
           </contents>
         </logical:Package>
         """.strip());
      ListLog log = new ListLog();
      MIRModel model = TestModels.importFile(file, log);
      assertNotNull(model, log.lines.toString());
      // Entities and domains held directly by the root package end up in a MIR data package named
      // after it, under the model.
      MIRDataPackage shop = (MIRDataPackage) named(model.getChildPackageIterator(), "Shop");
      assertNotNull(named(shop.getModelObjectIterator(), "Id"));
      MIRClass order = (MIRClass) named(shop.getModelObjectIterator(), "Order");
      MIRForeignKey fk = (MIRForeignKey) named(order.getKeyIterator(), "Order FK");
      // The foreign key's relationshipEnd resolves to the places association, and its
      // referencedKey resolves to Customer's primary key.
      assertSame(named(shop.getModelObjectIterator(), "places"), fk.getAssociationRole().getAssociation());
      assertSame(((MIRClass) named(shop.getModelObjectIterator(), "Customer")).getPrimaryCandidateKey(), fk.getCandidateKey());
   }

   @Test
   void unreadableFileGivesNoModel() throws Exception
   {
      File broken = new File(dir, "broken.ldm");
      // The content is not well-formed XML, so the file cannot be loaded.
      Files.writeString(broken.toPath(), "<not a model");
      ListLog log = new ListLog();
      assertNull(TestModels.importFile(broken, log));
      // The failure is reported through the log and the null model, not by an exception reaching
      // the test.
      assertTrue(log.has("ERROR: An exception occured while opening Logical data model from file"));
   }
}
