/*
 * Builds the MIR models that the tests export and wraps both bridges. export and importFile pass
 * their options as lists of OptionInfo together with a BridgeMessages made from the bridge's own
 * messages. ListLog turns each logged message into text for has to search. load opens a written
 * .dbm as a plain EMF XMI resource, so a test can edit it and save it back before importing. The
 * model builders chain small helpers (entity, attribute, key, role, project), each of which
 * creates an object, sets it up and adds it to its owner in one call.
 */
package MITI.bridges.ibm.models;

import MITI.bridges.BridgeMessages;
import MITI.bridges.OptionInfo;
import MITI.bridges.ibm.models.Export.MIRIbmRationalDataArchitectExport;
import MITI.bridges.ibm.models.Import.MIRIbmRationalDataArchitectImport;
import MITI.sdk.*;
import MITI.util.AbstractLog;
import MITI.util.Message;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * Models built with the MIR API, the two bridges run as a host runs them, and a log that keeps
 * its lines.
 */
public class TestModels
{
   /**
    * Each addMessage or addException call appends one string made by the inherited decodeMessage,
    * passing the throwable when there is one.
    */
   public static class ListLog extends AbstractLog
   {
      public ArrayList lines = new ArrayList();
      public ListLog() { super(null); }
      public void addMessage(Message m) { lines.add(decodeMessage(null, m)); }
      public void addException(Throwable t, Message m) { lines.add(decodeMessage(t, m)); }
      /**
       * A substring search that is true as soon as any stored line contains text, so callers can
       * match only the start of a message that goes on with a file path.
       */
      public boolean has(String text)
      {
         for (int i = 0; i < lines.size(); i++) if (((String) lines.get(i)).contains(text)) return true;
         return false;
      }
   }

   /**
    * Builds an option in the form the bridges read: a name and a value only.
    */
   public static OptionInfo option(String name, String value)
   {
      OptionInfo o = new OptionInfo();
      o.setName(name);
      o.setValue(value);
      return o;
   }

   /** Runs the export bridge into dir with base file name "model". */
   public static ListLog export(MIRModel model, File dir, String designLevel, String targetDatabase) throws Exception
   {
      ArrayList options = new ArrayList();
      // The tests then open dir/model.dbm.
      options.add(option(MIRIbmRationalDataArchitectExport.BO_BASE_FILE_NAME, "model"));
      // The folder option is given by its literal name, while the others use the export bridge's
      // constants.
      options.add(option("Directory", dir.getPath()));
      options.add(option(MIRIbmRationalDataArchitectExport.BO_DESIGN_LEVEL, designLevel));
      options.add(option(MIRIbmRationalDataArchitectExport.BO_TARGET_DB, targetDatabase));
      MIRIbmRationalDataArchitectExport bridge = new MIRIbmRationalDataArchitectExport();
      ListLog log = new ListLog();
      // The returned log holds what the bridge reported, and the callers here do not check it.
      bridge.run(model, options, new BridgeMessages(6450, bridge.getMessages()), log);
      return log;
   }

   /** Runs the import bridge on file. */
   public static MIRModel importFile(File file, ListLog log)
   {
      ArrayList options = new ArrayList();
      // File is the only option given. The import tests show run returning null, with an ERROR
      // line, for an unknown extension or an unreadable file.
      options.add(option("File", file.getPath()));
      MIRIbmRationalDataArchitectImport bridge = new MIRIbmRationalDataArchitectImport();
      return bridge.run(options, new BridgeMessages(6450, bridge.getMessages()), log);
   }

   public static Resource load(File file) throws Exception
   {
      // A standalone XMIResourceImpl with no ResourceSet, bound to the file's absolute URI, so
      // save(null) writes back to the same file.
      Resource resource = new XMIResourceImpl(URI.createFileURI(file.getAbsolutePath()));
      resource.load(null);
      return resource;
   }

   public static MIRConcreteType type(String dataType, int length, int scale)
   {
      MIRConcreteType t = new MIRConcreteType();
      // The name is the data type without its first four characters, so SQL_INTEGER gives INTEGER;
      // a string shorter than four characters throws StringIndexOutOfBoundsException.
      t.setName(dataType.substring(4));
      t.setDataType(dataType);
      t.setLength(length);
      t.setScale(scale);
      return t;
   }

   public static MIRAttribute attribute(MIRClassifier owner, String name, MIRType type, boolean optional)
   {
      // A view gets a MIRSQLViewAttribute so that physicalModel can cast it and set a source
      // feature. type may be null, as it is for view columns.
      MIRAttribute a = owner instanceof MIRSQLViewEntity ? new MIRSQLViewAttribute() : new MIRAttribute();
      a.setName(name);
      a.setType(type);
      a.setOptional(optional);
      owner.addFeature(a);
      return a;
   }

   /**
    * Every key built here is unique and has exactly one attribute; primary also makes it the
    * owner's primary candidate key.
    */
   public static MIRCandidateKey key(MIRClass owner, String name, MIRAttribute attribute, boolean primary)
   {
      MIRCandidateKey k = new MIRCandidateKey();
      k.setName(name);
      k.setUniqueKey(true);
      k.addAttribute(attribute);
      owner.addKey(k);
      if (primary) owner.setPrimaryCandidateKey(k);
      return k;
   }

   public static MIRClass entity(MIRDataPackage pkg, String name)
   {
      MIRClass c = new MIRClass();
      c.setName(name);
      pkg.addModelObject(c);
      return c;
   }

   public static MIRAssociationRole role(MIRAssociation association, MIRClass mirClass, String name, String multiplicity)
   {
      MIRAssociationRole r = new MIRAssociationRole();
      r.setName(name);
      r.setAssociatedClass(mirClass);
      r.setMultiplicity(multiplicity);
      association.addAssociationRole(r);
      return r;
   }

   /**
    * Adds the subject to the diagram's model elements and the shape to its presentation elements,
    * so each call adds one presentation element.
    */
   public static MIRProjection project(MIRClassDiagram diagram, MIRModelElement me, MIRProjection p, int x, int y)
   {
      p.setSubjectModelObject(me);
      p.setX(x);
      p.setY(y);
      diagram.addModelElement(me);
      diagram.addPresentationElement(p);
      return p;
   }

   /**
    * A catalog with schema HR: DEPT (label Department; primary key, unique key) and EMP (columns
    * of several types, primary key, foreign key to DEPT with its association, check rule, index,
    * trigger, synonym, user property), view V_EMP over EMP, procedure RAISE_SALARY, and a diagram.
    */
   public static MIRModel physicalModel()
   {
      // Design level 2 here, against 1 in logicalModel; the import test expects 2 back.
      MIRModel model = new MIRModel();
      model.setName("Sales");
      model.setDesignLevel((byte) 2);
      MIRDatabaseCatalog catalog = new MIRDatabaseCatalog();
      catalog.setName("SALESDB");
      catalog.setSystemType("DB2 UDB");
      model.addChildPackage(catalog);
      MIRDatabaseSchema schema = new MIRDatabaseSchema();
      schema.setName("HR");
      catalog.addChildPackage(schema);

      // Department is the name and DEPT the physical name. The comment is what the import returns
      // as the description.
      MIRClass dept = entity(schema, "Department");
      dept.setPhysicalName("DEPT");
      dept.setComment("One row a department");
      MIRAttribute deptId = attribute(dept, "ID", type("SQL_INTEGER", 10, 0), false);
      MIRAttribute deptName = attribute(dept, "NAME", type("SQL_VARCHAR", 40, 0), false);
      MIRCandidateKey deptKey = key(dept, "PK_DEPT", deptId, true);
      key(dept, "UK_DEPT_NAME", deptName, false);

      MIRClass emp = entity(schema, "EMP");
      MIRAttribute empId = attribute(emp, "ID", type("SQL_INTEGER", 10, 0), false);
      MIRAttribute empDept = attribute(emp, "DEPT_ID", type("SQL_INTEGER", 10, 0), true);
      MIRAttribute salary = attribute(emp, "SALARY", type("SQL_DECIMAL", 10, 2), true);
      attribute(emp, "HIRED", type("SQL_TYPE_DATE", 0, 0), true).setInitialValue("CURRENT DATE");
      key(emp, "PK_EMP", empId, true);
      // The foreign key maps EMP.DEPT_ID to DEPT.ID, refers to PK_DEPT, and is tied to the employs
      // role of an association also named FK_EMP_DEPT.
      MIRForeignKey fk = new MIRForeignKey();
      fk.setName("FK_EMP_DEPT");
      fk.addAttribute(empDept, deptId);
      fk.setCandidateKey(deptKey);
      emp.addKey(fk);
      MIRAssociation worksIn = new MIRAssociation();
      worksIn.setName("FK_EMP_DEPT");
      schema.addModelObject(worksIn);
      MIRAssociationRole employs = role(worksIn, emp, "employs", "0..*");
      // The import test expects this on-delete value back unchanged on the EMP side.
      employs.setOnDelete((byte) 2);
      role(worksIn, dept, "worksIn", "1");
      fk.setAssociationRole(employs);
      // The check rule hangs on the SALARY attribute, and the import test finds it on EMP.
      MIRBusinessRule rule = new MIRBusinessRule();
      rule.setName("CK_SALARY");
      rule.setType((byte) 3);
      rule.setValue("SALARY > 0");
      salary.addAssociatedBusinessRule(rule);
      MIRIndex index = new MIRIndex();
      index.setName("IX_EMP_DEPT");
      MIRIndexMember member = new MIRIndexMember();
      member.setAttribute(empDept);
      member.setSortOrder((byte) 2);
      index.addIndexMember(member);
      emp.addIndex(index);
      // The index, like the synonym below, is added both to EMP and to the schema.
      schema.addModelObject(index);
      MIRTrigger trigger = new MIRTrigger();
      trigger.setName("TR_EMP");
      trigger.setSemantics("UPDATE DEPT SET NAME = NAME");
      trigger.setFireOnInsert(true);
      trigger.setTriggerType((byte) 1);
      emp.addOperation(trigger);
      MIRSynonym synonym = new MIRSynonym();
      synonym.setName("STAFF");
      emp.addSynonym(synonym);
      schema.addModelObject(synonym);
      // The property type Owner is added to no package; only the value refers to it.
      MIRPropertyType owner = new MIRPropertyType();
      owner.setName("Owner");
      owner.setUsage("USER");
      MIRPropertyValue value = new MIRPropertyValue();
      value.setPropertyType(owner);
      value.setValue("hr-team");
      emp.addPropertyValue(value);

      // The view's columns get no type, only a source feature in EMP, and the source association
      // makes EMP the view's source.
      MIRSQLViewEntity view = new MIRSQLViewEntity();
      view.setName("V_EMP");
      view.setSQLTableWhereClause("WHERE SALARY > 1000");
      schema.addModelObject(view);
      ((MIRSQLViewAttribute) attribute(view, "ID", null, false)).setSourceFeature(empId);
      ((MIRSQLViewAttribute) attribute(view, "SALARY", null, true)).setSourceFeature(salary);
      MIRSQLViewAssociation source = new MIRSQLViewAssociation();
      source.setSourceClassifier(emp);
      view.addDestinationOfSQLViewAssociation(source);

      MIRStoredProcedure procedure = new MIRStoredProcedure();
      procedure.setName("RAISE_SALARY");
      procedure.setSemantics("BEGIN END");
      MIRArgument pct = new MIRArgument();
      pct.setName("PCT");
      pct.setType(type("SQL_INTEGER", 10, 0));
      pct.setKind((byte) 1);
      procedure.addArgument(pct);
      schema.addModelObject(procedure);

      MIRDesignPackage design = new MIRDesignPackage();
      design.setName("Diagrams");
      model.addChildPackage(design);
      // The shapes are DEPT with an explicit size, EMP, the view, a line for the FK_EMP_DEPT
      // association and one for the view's source association. The line points string is passed as
      // given.
      MIRClassDiagram diagram = new MIRClassDiagram();
      diagram.setName("Main");
      design.addDiagram(diagram);
      MIRProjection deptShape = project(diagram, dept, new MIRProjection(), 100, 50);
      deptShape.setWidth(80);
      deptShape.setHeight(40);
      project(diagram, emp, new MIRProjection(), 300, 50);
      project(diagram, view, new MIRProjection(), 300, 200);
      ((MIRRelationshipProjection) project(diagram, worksIn, new MIRRelationshipProjection(), 0, 0)).setLinePoints("200,50;100,50");
      project(diagram, source, new MIRRelationshipProjection(), 0, 0);
      return model;
   }

   /**
    * Package Sales with sub-package Parties: Party and its subtype Customer (by a generalization
    * with its foreign key; EMAIL of domain Email is an alternate key), and Order in Sales, tied to
    * Customer by an identifying relationship with its foreign key; a diagram; and a class and an
    * attribute of design level 2.
    */
   public static MIRModel logicalModel()
   {
      // Design level 1; ROW_ID and AUDIT_LOG alone are marked level 2 below.
      MIRModel model = new MIRModel();
      model.setName("Shop");
      model.setDesignLevel((byte) 1);
      MIRDataPackage sales = new MIRDataPackage();
      sales.setName("Sales");
      model.addChildPackage(sales);
      MIRDataPackage parties = new MIRDataPackage();
      parties.setName("Parties");
      sales.addChildPackage(parties);

      MIRClass party = entity(parties, "Party");
      MIRCandidateKey partyKey = key(party, "PK_PARTY", attribute(party, "PARTY_ID", type("SQL_INTEGER", 10, 0), false), true);
      MIRClass customer = entity(parties, "Customer");
      MIRAttribute customerId = attribute(customer, "PARTY_ID", type("SQL_INTEGER", 10, 0), false);
      MIRCandidateKey customerKey = key(customer, "PK_CUSTOMER", customerId, true);
      // Email is an alias type over VARCHAR 80, added to Parties and used by EMAIL, the optional
      // column of the alternate key AK_EMAIL.
      MIRAliasType email = new MIRAliasType();
      email.setName("Email");
      email.setAliasOfType(type("SQL_VARCHAR", 80, 0));
      parties.addModelObject(email);
      key(customer, "AK_EMAIL", attribute(customer, "EMAIL", email, true), false);
      MIRGeneralization isA = new MIRGeneralization();
      isA.setName("PartyKind");
      isA.addSupertypeClass(party);
      isA.addSubtypeClass(customer);
      parties.addModelObject(isA);
      // Customer's PARTY_ID is both its primary key and a foreign key to PK_PARTY, tied to the
      // generalization and not to an association role.
      MIRForeignKey customerParty = new MIRForeignKey();
      customerParty.setName("FK_CUSTOMER_PARTY");
      customerParty.addAttribute(customerId, (MIRAttribute) partyKey.getAttributeIterator().next());
      customerParty.setCandidateKey(partyKey);
      customerParty.setGeneralization(isA);
      customer.addKey(customerParty);

      MIRClass order = entity(sales, "Order");
      key(order, "PK_ORDER", attribute(order, "ORDER_ID", type("SQL_INTEGER", 10, 0), false), true);
      MIRAttribute orderCustomer = attribute(order, "CUSTOMER_ID", type("SQL_INTEGER", 10, 0), false);
      attribute(order, "ROW_ID", type("SQL_BIGINT", 19, 0), false).setDesignLevel((byte) 2);
      entity(sales, "AUDIT_LOG").setDesignLevel((byte) 2);
      // places is an aggregation. Its Order-side role placedBy carries FK_ORDER_CUSTOMER from
      // CUSTOMER_ID to Customer's PARTY_ID.
      MIRAssociation places = new MIRAssociation();
      places.setName("places");
      places.setAggregation(true);
      sales.addModelObject(places);
      MIRAssociationRole placedBy = role(places, order, "placedBy", "0..*");
      role(places, customer, "places", "1");
      MIRForeignKey orderCustomerKey = new MIRForeignKey();
      orderCustomerKey.setName("FK_ORDER_CUSTOMER");
      orderCustomerKey.addAttribute(orderCustomer, customerId);
      orderCustomerKey.setCandidateKey(customerKey);
      orderCustomerKey.setAssociationRole(placedBy);
      order.addKey(orderCustomerKey);

      MIRDesignPackage design = new MIRDesignPackage();
      design.setName("Diagrams");
      model.addChildPackage(design);
      MIRClassDiagram diagram = new MIRClassDiagram();
      diagram.setName("Overview");
      design.addDiagram(diagram);
      project(diagram, party, new MIRProjection(), 100, 50);
      project(diagram, customer, new MIRProjection(), 100, 200);
      project(diagram, order, new MIRProjection(), 300, 200);
      project(diagram, places, new MIRRelationshipProjection(), 0, 0);
      // The generalization is shown with a plain MIRProjection, not a relationship projection.
      project(diagram, isA, new MIRProjection(), 0, 0);
      return model;
   }
}
