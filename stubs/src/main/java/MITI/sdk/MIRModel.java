// Stand-in for the MIR SDK: the model; design level 1 logical, 2 physical, 0 none.
package MITI.sdk;

public class MIRModel extends MIRPackage {}
