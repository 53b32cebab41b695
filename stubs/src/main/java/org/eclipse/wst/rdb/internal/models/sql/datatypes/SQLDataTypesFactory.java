// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class SQLDataTypesFactory extends stubs.emf.StubFactory
{
   public static final SQLDataTypesFactory eINSTANCE = new SQLDataTypesFactory();

   private SQLDataTypesFactory()
   {
      // DistinctUserDefinedType is registered but has no create method in this stub, so only
      // create(EClass), as XMI loading uses it, makes one, while the real factory offers
      // createDistinctUserDefinedType.
      super(new Class[] { CharacterStringDataType.class, BinaryStringDataType.class, FixedPrecisionDataType.class,
         IntegerDataType.class, ApproximateNumericDataType.class, BooleanDataType.class, DateDataType.class,
         TimeDataType.class, IntervalDataType.class, DataLinkDataType.class, DistinctUserDefinedType.class });
   }

   public CharacterStringDataType createCharacterStringDataType() { return (CharacterStringDataType) create(CharacterStringDataType.class); }
   public BinaryStringDataType createBinaryStringDataType() { return (BinaryStringDataType) create(BinaryStringDataType.class); }
   public FixedPrecisionDataType createFixedPrecisionDataType() { return (FixedPrecisionDataType) create(FixedPrecisionDataType.class); }
   public IntegerDataType createIntegerDataType() { return (IntegerDataType) create(IntegerDataType.class); }
   public ApproximateNumericDataType createApproximateNumericDataType() { return (ApproximateNumericDataType) create(ApproximateNumericDataType.class); }
   public BooleanDataType createBooleanDataType() { return (BooleanDataType) create(BooleanDataType.class); }
   public DateDataType createDateDataType() { return (DateDataType) create(DateDataType.class); }
   public TimeDataType createTimeDataType() { return (TimeDataType) create(TimeDataType.class); }
   public IntervalDataType createIntervalDataType() { return (IntervalDataType) create(IntervalDataType.class); }
   public DataLinkDataType createDataLinkDataType() { return (DataLinkDataType) create(DataLinkDataType.class); }
}

class CharacterStringDataTypeImpl extends DynamicEObjectImpl implements CharacterStringDataType {}
class BinaryStringDataTypeImpl extends DynamicEObjectImpl implements BinaryStringDataType {}
class FixedPrecisionDataTypeImpl extends DynamicEObjectImpl implements FixedPrecisionDataType {}
class IntegerDataTypeImpl extends DynamicEObjectImpl implements IntegerDataType {}
class ApproximateNumericDataTypeImpl extends DynamicEObjectImpl implements ApproximateNumericDataType {}
class BooleanDataTypeImpl extends DynamicEObjectImpl implements BooleanDataType {}
class DateDataTypeImpl extends DynamicEObjectImpl implements DateDataType {}
class TimeDataTypeImpl extends DynamicEObjectImpl implements TimeDataType {}
class IntervalDataTypeImpl extends DynamicEObjectImpl implements IntervalDataType {}
class DataLinkDataTypeImpl extends DynamicEObjectImpl implements DataLinkDataType {}
class DistinctUserDefinedTypeImpl extends DynamicEObjectImpl implements DistinctUserDefinedType {}
