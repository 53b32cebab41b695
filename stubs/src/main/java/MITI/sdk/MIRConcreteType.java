// Stand-in for the MIR SDK: a plain data type.
package MITI.sdk;

public class MIRConcreteType extends MIRType {}
