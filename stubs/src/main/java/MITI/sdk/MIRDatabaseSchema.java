// Stand-in for the MIR SDK: a database schema.
package MITI.sdk;

public class MIRDatabaseSchema extends MIRDataPackage {}
