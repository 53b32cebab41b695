// Stand-in for the SQL schema model.
package org.eclipse.wst.rdb.internal.models.sql.schema;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLSchemaFactory extends stubs.emf.StubFactory
{
   public static final SQLSchemaFactory eINSTANCE = new SQLSchemaFactory();

   private SQLSchemaFactory()
   {
      super(new Class[] { Database.class, Schema.class, Dependency.class });
   }

   public Database createDatabase() { return (Database) create(Database.class); }
   public Schema createSchema() { return (Schema) create(Schema.class); }
   public Dependency createDependency() { return (Dependency) create(Dependency.class); }
}

class DatabaseImpl extends DynamicEObjectImpl implements Database {}
class SchemaImpl extends DynamicEObjectImpl implements Schema {}
class DependencyImpl extends DynamicEObjectImpl implements Dependency {}
