// Stand-in for the MIR SDK: ordered collection returned by the getXByPosition() methods.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRObjectCollection
{
   private ArrayList list;

   MIRObjectCollection(ArrayList list) { this.list = list; }
   public MIRIterator readOnlyIterator() { return new MIRIterator(list); }
}
