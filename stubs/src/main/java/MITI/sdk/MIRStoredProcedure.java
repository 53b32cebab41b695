// Stand-in for the MIR SDK: a stored procedure.
package MITI.sdk;

public class MIRStoredProcedure extends MIROperation {}
