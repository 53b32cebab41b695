// Stand-in for the MIR SDK: a named alias of a concrete type.
package MITI.sdk;

public class MIRAliasType extends MIRType
{
   private MIRConcreteType aliasOfType;

   public MIRConcreteType getAliasOfType() { return aliasOfType; }
   public void setAliasOfType(MIRConcreteType aliasOfType) { this.aliasOfType = aliasOfType; }
}
