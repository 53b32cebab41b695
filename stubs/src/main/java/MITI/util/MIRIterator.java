// Stand-in for the MIR SDK: read-only iterator over a list of model objects.
package MITI.util;

import java.util.Iterator;
import java.util.List;

public class MIRIterator implements Iterator
{
   private Iterator it;

   public MIRIterator(List list) { it = list.iterator(); }
   public boolean hasNext() { return it.hasNext(); }
   public Object next() { return it.next(); }
}
