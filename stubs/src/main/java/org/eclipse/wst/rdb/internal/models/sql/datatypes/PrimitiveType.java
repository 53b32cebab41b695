// Stand-in for the SQL data types model: the order gives the values 0..22.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

public enum PrimitiveType implements stubs.emf.StubEnum
{
   CHARACTER_LITERAL, CHARACTER_VARYING_LITERAL, CHARACTER_LARGE_OBJECT_LITERAL, NATIONAL_CHARACTER_LITERAL,
   NATIONAL_CHARACTER_VARYING_LITERAL, NATIONAL_CHARACTER_LARGE_OBJECT_LITERAL, BINARY_LITERAL,
   BINARY_VARYING_LITERAL, BINARY_LARGE_OBJECT_LITERAL, NUMERIC_LITERAL, DECIMAL_LITERAL, SMALLINT_LITERAL,
   INTEGER_LITERAL, BIGINT_LITERAL, FLOAT_LITERAL, REAL_LITERAL, DOUBLE_PRECISION_LITERAL, BOOLEAN_LITERAL,
   DATE_LITERAL, TIME_LITERAL, TIMESTAMP_LITERAL, INTERVAL_LITERAL, DATALINK_LITERAL;

   public static PrimitiveType get(String literal)
   {
      for (PrimitiveType t : values()) if (t.getLiteral().equals(literal)) return t;
      return null;
   }

   public static PrimitiveType get(int value)
   {
      // A value outside 0..22 throws ArrayIndexOutOfBoundsException here, while the generated EMF
      // enum returns null.
      return values()[value];
   }
}
