// Stand-in support for the EMF model stand-ins: an enumeration whose constants are named
// X_LITERAL; X is the literal's name and literal, and the value is the constant's position.
package stubs.emf;

import org.eclipse.emf.common.util.Enumerator;

public interface StubEnum extends Enumerator
{
   default int getValue()
   {
      return ((Enum) this).ordinal();
   }

   default String getName()
   {
      return ((Enum) this).name().replace("_LITERAL", "");
   }

   default String getLiteral()
   {
      return getName();
   }
}
