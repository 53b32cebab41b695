// Stand-in support for the EMF model stand-ins: the factory of one stand-in package. It builds the
// package's EClasses, EEnums and data types from the Java types (a getter or setter is a feature,
// one that holds a model object is a reference), registers the package, and creates objects of the
// class XImpl that stands beside each concrete interface X, for callers and for XMI loading alike.
package stubs.emf;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class StubFactory extends EFactoryImpl
{
   private static final Hashtable packages = new Hashtable();    // Java package name -> EPackage
   private static final Hashtable classifiers = new Hashtable(); // Java type -> EClassifier
   private static final Hashtable types = new Hashtable();       // EClass -> Java type

   private StubFactory()
   {
   }

   protected StubFactory(Class[] concreteTypes)
   {
      ePackageOf(getClass().getPackageName()).setEFactoryInstance(this);
      for (int i = 0; i < concreteTypes.length; i++) eClassifierOf(concreteTypes[i]);
   }

   protected EObject create(Class type)
   {
      return create((EClass) eClassifierOf(type));
   }

   /**
    * Unlike EFactoryImpl.create, which throws IllegalArgumentException for an EClass of another
    * package or an abstract one, this checks neither: an EClass never registered here gives a
    * NullPointerException, and a type with no XImpl beside it, such as SQLObject, gives
    * IllegalArgumentException.
    */
   public EObject create(EClass eClass)
   {
      try
      {
         Constructor c = Class.forName(((Class) types.get(eClass)).getName() + "Impl").getDeclaredConstructor();
         c.setAccessible(true);
         DynamicEObjectImpl object = (DynamicEObjectImpl) c.newInstance();
         object.eSetClass(eClass);
         return object;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier", e);
      }
   }

   public Object createFromString(EDataType eDataType, String value)
   {
      // An unknown literal gives a NullPointerException here, where EMF's own factories throw
      // IllegalArgumentException.
      if (eDataType instanceof EEnum) return ((EEnum) eDataType).getEEnumLiteralByLiteral(value).getInstance();
      return super.createFromString(eDataType, value);
   }

   public String convertToString(EDataType eDataType, Object value)
   {
      // A null value throws NullPointerException here, while EMF's generated factories turn null
      // into null.
      if (eDataType instanceof EEnum) return ((StubEnum) value).getLiteral();
      return super.convertToString(eDataType, value);
   }

   private static EPackage ePackageOf(String javaPackage)
   {
      EPackage ePackage = (EPackage) packages.get(javaPackage);
      if (ePackage == null)
      {
         ePackage = EcoreFactory.eINSTANCE.createEPackage();
         ePackage.setName(javaPackage.substring(javaPackage.lastIndexOf('.') + 1));
         ePackage.setNsPrefix(ePackage.getName());
         ePackage.setNsURI("http:///" + javaPackage + ".ecore");
         // Until the package's own factory is made, a plain one creates and converts its values
         ePackage.setEFactoryInstance(new StubFactory());
         packages.put(javaPackage, ePackage);
         EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
      }
      return ePackage;
   }

   private static EClassifier eClassifierOf(Class type)
   {
      EClassifier classifier = (EClassifier) classifiers.get(type);
      if (classifier != null) return classifier;
      if (type.isEnum())
      {
         EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
         Object[] constants = type.getEnumConstants();
         for (int i = 0; i < constants.length; i++)
         {
            StubEnum constant = (StubEnum) constants[i];
            EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
            literal.setName(constant.getName());
            literal.setValue(constant.getValue());
            literal.setLiteral(constant.getLiteral());
            literal.setInstance(constant);
            eEnum.getELiterals().add(literal);
         }
         classifier = eEnum;
      }
      else if (EObject.class.isAssignableFrom(type))
      {
         classifier = EcoreFactory.eINSTANCE.createEClass();
         types.put(classifier, type);
      }
      else classifier = EcoreFactory.eINSTANCE.createEDataType();
      // EClasses get no instance class here, unlike those of a generated EMF package, whose
      // getInstanceClass returns the model interface.
      if (!(classifier instanceof EClass)) classifier.setInstanceClass(type);
      classifier.setName(type.getSimpleName());
      ePackageOf(type.getPackageName()).getEClassifiers().add(classifier);
      classifiers.put(type, classifier);
      if (classifier instanceof EClass) addFeatures((EClass) classifier, type);
      return classifier;
   }

   private static void addFeatures(EClass eClass, Class type)
   {
      Class[] superTypes = type.getInterfaces();
      for (int i = 0; i < superTypes.length; i++)
      {
         if (superTypes[i] != StubObject.class && StubObject.class.isAssignableFrom(superTypes[i]))
            eClass.getESuperTypes().add((EClass) eClassifierOf(superTypes[i]));
      }
      Method[] methods = type.getDeclaredMethods();
      Arrays.sort(methods, Comparator.comparing(Method::getName));
      for (int i = 0; i < methods.length; i++)
      {
         Method m = methods[i];
         String name = m.getName();
         Type t;
         if (m.isAnnotationPresent(Derived.class) || !m.isDefault()) continue;
         if (name.startsWith("set") && m.getParameterCount() == 1) t = m.getGenericParameterTypes()[0];
         else if ((name.startsWith("get") || name.startsWith("is")) && m.getParameterCount() == 0) t = m.getGenericReturnType();
         else continue;
         name = name.substring(name.startsWith("is") ? 2 : 3);
         name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
         EStructuralFeature feature = eClass.getEStructuralFeature(name);
         if (feature == null)
         {
            Class raw = (Class) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            Class element = raw;
            if (List.class.isAssignableFrom(raw))
               element = t instanceof ParameterizedType ? (Class) ((ParameterizedType) t).getActualTypeArguments()[0] : EObject.class;
            if (EObject.class.isAssignableFrom(element))
            {
               feature = EcoreFactory.eINSTANCE.createEReference();
               // Every reference is typed EObject here, whereas a generated package types it with
               // the target EClass.
               feature.setEType(EcorePackage.Literals.EOBJECT);
            }
            else
            {
               feature = EcoreFactory.eINSTANCE.createEAttribute();
               if (element == String.class)        feature.setEType(EcorePackage.Literals.ESTRING);
               else if (element == int.class)      feature.setEType(EcorePackage.Literals.EINT);
               else if (element == boolean.class)  feature.setEType(EcorePackage.Literals.EBOOLEAN);
               else                                feature.setEType(eClassifierOf(element));
            }
            feature.setName(name);
            if (List.class.isAssignableFrom(raw)) feature.setUpperBound(-1);
            eClass.getEStructuralFeatures().add(feature);
         }
         if (m.isAnnotationPresent(Contained.class)) ((EReference) feature).setContainment(true);
      }
   }
}
