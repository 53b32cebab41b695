// Stand-in for the MIR SDK: a package holding child packages.
package MITI.sdk;

import MITI.util.MIRIterator;
import java.util.ArrayList;

public abstract class MIRPackage extends MIRModelElement
{
   private ArrayList childPackages = new ArrayList();

   public void addChildPackage(MIRPackage p) { childPackages.add(p); }
   public MIRIterator getChildPackageIterator() { return new MIRIterator(childPackages); }
}
