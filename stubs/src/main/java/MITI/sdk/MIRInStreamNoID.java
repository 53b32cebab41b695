// Stand-in for the MIR SDK: reads a model written by MIROutStreamNoID.
package MITI.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class MIRInStreamNoID extends ObjectInputStream
{
   public MIRInStreamNoID(InputStream in) throws IOException { super(in); }
}
