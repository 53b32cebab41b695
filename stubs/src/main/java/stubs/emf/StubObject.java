// Stand-in support for the EMF model stand-ins: the base of every model type. A type's members are
// default methods that read and write the feature of their name; StubFactory builds the features.
package stubs.emf;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface StubObject extends EObject
{
   default Object get(String name)
   {
      return eGet(eClass().getEStructuralFeature(name));
   }

   default void set(String name, Object value)
   {
      eSet(eClass().getEStructuralFeature(name), value);
   }

   default EList list(String name)
   {
      return (EList) get(name);
   }
}
