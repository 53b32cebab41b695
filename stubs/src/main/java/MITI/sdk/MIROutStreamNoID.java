// Stand-in for the MIR SDK: writes a model as serialized Java objects.
package MITI.sdk;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class MIROutStreamNoID extends ObjectOutputStream
{
   public MIROutStreamNoID(OutputStream out) throws IOException { super(out); }
}
