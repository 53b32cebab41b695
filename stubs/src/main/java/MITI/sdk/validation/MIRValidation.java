// Stand-in for the MIR SDK: a few structural checks of a model.
package MITI.sdk.validation;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPackage;
import MITI.util.Log;
import MITI.util.MIRIterator;
import MITI.util.Message;

public class MIRValidation
{
   public static final int VALID_DEBUG = 1;

   // Checks the keys and indices of every class in every data package; logs each fault as an error.
   public static boolean validate(MIRModel model, int level, Log log) { return check(model, log); }

   private static boolean check(MIRPackage p, Log log)
   {
      boolean ok = true;
      if (p instanceof MIRDataPackage)
         for (MIRIterator it = ((MIRDataPackage) p).getModelObjectIterator(); it.hasNext();)
         {
            Object o = it.next();
            if (o instanceof MIRClass) ok &= checkClass((MIRClass) o, log);
         }
      for (MIRIterator it = p.getChildPackageIterator(); it.hasNext();) ok &= check((MIRPackage) it.next(), log);
      return ok;
   }

   private static boolean checkClass(MIRClass c, Log log)
   {
      boolean ok = true;
      for (MIRIterator it = c.getKeyIterator(); it.hasNext();)
      {
         MIRKey k = (MIRKey) it.next();
         for (MIRIterator a = k.getAttributeIterator(); a.hasNext();)
            if (((MIRAttribute) a.next()).getClassifier() != c) ok = fault(log, "Key " + k.getName() + " of class " + c.getName() + " has an attribute of another class");
         if (k instanceof MIRForeignKey && (((MIRForeignKey) k).getCandidateKey() == null || ((MIRForeignKey) k).getCandidateKey().getAttributeCount() != k.getAttributeCount()))
            ok = fault(log, "Foreign key " + k.getName() + " of class " + c.getName() + " has no candidate key of as many attributes");
      }
      for (MIRIterator it = c.getIndexIterator(); it.hasNext();)
      {
         MIRIndex i = (MIRIndex) it.next();
         for (MIRIterator m = i.getIndexMemberIterator(); m.hasNext();)
            if (((MIRIndexMember) m.next()).getAttribute().getClassifier() != c) ok = fault(log, "Index " + i.getName() + " of class " + c.getName() + " has a member of another class");
      }
      return ok;
   }

   private static boolean fault(Log log, String text)
   {
      log.addMessage(new Message(text, (byte) 3, (byte) 1));
      return false;
   }
}
