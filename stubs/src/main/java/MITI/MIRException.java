// Stand-in for the MIR SDK: checked exception of the bridge framework.
package MITI;

public class MIRException extends Exception
{
   public MIRException(String message) { super(message); }
}
