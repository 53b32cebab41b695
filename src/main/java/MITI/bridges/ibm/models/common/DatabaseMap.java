package MITI.bridges.ibm.models.common;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The data type maps of the target databases. datatypeTable turns a MIR data type name into a
 * generic name, the same for every database; databaseTypeTable turns a generic name into the
 * database's native data type. A map is chosen by its "Target database" option value, or found
 * for autodetection by the system type of a MIR catalog.
 */
public class DatabaseMap
{
   /**
    * MIR data type name, generic name and PrimitiveType literal name ("" for character strings).
    */
   private static final String[][] GENERIC_TYPES =
   {
      { "SQL_CHAR",                   "CHAR",                   "" },
      { "SQL_VARCHAR",                "VARCHAR",                "" },
      { "SQL_LONGVARCHAR",            "CLOB",                   "" },
      { "SQL_WCHAR",                  "NCHAR",                  "" },
      { "SQL_WVARCHAR",               "NVARCHAR",               "" },
      { "SQL_WLONGVARCHAR",           "NCLOB",                  "" },
      { "SQL_BINARY",                 "BINARY",                 "BINARY" },
      { "SQL_VARBINARY",              "VARBINARY",              "BINARY_VARYING" },
      { "SQL_LONGVARBINARY",          "BLOB",                   "BINARY_LARGE_OBJECT" },
      { "SQL_NUMERIC",                "NUMERIC",                "NUMERIC" },
      { "SQL_DECIMAL",                "DECIMAL",                "DECIMAL" },
      { "SQL_SMALLINT",               "SMALLINT",               "SMALLINT" },
      { "SQL_INTEGER",                "INTEGER",                "INTEGER" },
      { "SQL_BIGINT",                 "BIGINT",                 "BIGINT" },
      { "SQL_FLOAT",                  "FLOAT",                  "FLOAT" },
      { "SQL_REAL",                   "REAL",                   "REAL" },
      { "SQL_DOUBLE",                 "DOUBLE",                 "DOUBLE_PRECISION" },
      { "SQL_BIT",                    "BOOLEAN",                "BOOLEAN" },
      { "SQL_TYPE_DATE",              "DATE",                   "DATE" },
      { "SQL_TYPE_TIME",              "TIME",                   "TIME" },
      { "SQL_TYPE_TIMESTAMP",         "TIMESTAMP",              "TIMESTAMP" },
      { "SQL_INTERVAL_YEAR",          "INTERVAL_YEAR",          "INTERVAL" },
      { "SQL_INTERVAL_MONTH",         "INTERVAL_MONTH",         "INTERVAL" },
      { "SQL_INTERVAL_YEAR_TO_MONTH", "INTERVAL_YEAR_TO_MONTH", "INTERVAL" },
      { "SQL_INTERVAL_DAY",           "INTERVAL_DAY",           "INTERVAL" },
      { "SQL_INTERVAL_HOUR",          "INTERVAL_HOUR",          "INTERVAL" },
      { "SQL_INTERVAL_MINUTE",        "INTERVAL_MINUTE",        "INTERVAL" },
      { "SQL_INTERVAL_SECOND",        "INTERVAL_SECOND",        "INTERVAL" },
      { "SQL_INTERVAL_DAY_TO_HOUR",   "INTERVAL_DAY_TO_HOUR",   "INTERVAL" },
      { "SQL_INTERVAL_DAY_TO_MINUTE", "INTERVAL_DAY_TO_MINUTE", "INTERVAL" },
      { "SQL_INTERVAL_DAY_TO_SECOND", "INTERVAL_DAY_TO_SECOND", "INTERVAL" },
      { "SQL_INTERVAL_HOUR_TO_MINUTE","INTERVAL_HOUR_TO_MINUTE","INTERVAL" },
      { "SQL_INTERVAL_HOUR_TO_SECOND","INTERVAL_HOUR_TO_SECOND","INTERVAL" },
      { "SQL_INTERVAL_MINUTE_TO_SECOND","INTERVAL_MINUTE_TO_SECOND","INTERVAL" }
   };

   /**
    * Generic name, then the native names; a generic name a database lacks is left out.
    */
   private static final String[][] DB2_TYPES =
   {
      { "CHAR", "CHARACTER", "CHAR" }, { "VARCHAR", "VARCHAR" }, { "CLOB", "CLOB" },
      { "NCHAR", "GRAPHIC" }, { "NVARCHAR", "VARGRAPHIC" }, { "NCLOB", "DBCLOB" },
      { "BLOB", "BLOB" }, { "NUMERIC", "NUMERIC" }, { "DECIMAL", "DECIMAL", "DEC" },
      { "SMALLINT", "SMALLINT" }, { "INTEGER", "INTEGER", "INT" }, { "BIGINT", "BIGINT" },
      { "FLOAT", "FLOAT" }, { "REAL", "REAL" }, { "DOUBLE", "DOUBLE" },
      { "DATE", "DATE" }, { "TIME", "TIME" }, { "TIMESTAMP", "TIMESTAMP" }
   };

   private static final String[][] ORACLE_TYPES =
   {
      { "CHAR", "CHAR" }, { "VARCHAR", "VARCHAR2", "VARCHAR" }, { "CLOB", "CLOB" },
      { "NCHAR", "NCHAR" }, { "NVARCHAR", "NVARCHAR2" }, { "NCLOB", "NCLOB" },
      { "BINARY", "RAW" }, { "BLOB", "BLOB" }, { "NUMERIC", "NUMBER" }, { "DECIMAL", "DECIMAL" },
      { "SMALLINT", "SMALLINT" }, { "INTEGER", "INTEGER" }, { "FLOAT", "FLOAT" },
      { "REAL", "REAL" }, { "DOUBLE", "DOUBLE PRECISION" }, { "DATE", "DATE" },
      { "TIMESTAMP", "TIMESTAMP" },
      { "INTERVAL_YEAR_TO_MONTH", "INTERVAL YEAR TO MONTH" },
      { "INTERVAL_DAY_TO_SECOND", "INTERVAL DAY TO SECOND" }
   };

   public String optionValue;      // value of the "Target database" option
   public String mirDatabaseName;  // system type of a MIR catalog
   public String vendorName;
   public String vendorVersion;
   // HashMaps, so that looking up the generic name of an unknown MIR data type (null) gives null,
   // kept in the order of GENERIC_TYPES
   public HashMap datatypeTable = new LinkedHashMap();       // MIR data type name -> generic name
   public HashMap databaseTypeTable = new LinkedHashMap();   // generic name -> DBNativeDataType

   private DatabaseMap(String optionValue, String mirDatabaseName, String vendorName, String vendorVersion, String[][] nativeTypes)
   {
      this.optionValue = optionValue;
      this.mirDatabaseName = mirDatabaseName;
      this.vendorName = vendorName;
      this.vendorVersion = vendorVersion;
      for (int i = 0; i < GENERIC_TYPES.length; i++)
      {
         datatypeTable.put(GENERIC_TYPES[i][0], GENERIC_TYPES[i][1]);
         for (int j = 0; j < nativeTypes.length; j++)
         {
            if (!nativeTypes[j][0].equals(GENERIC_TYPES[i][1])) continue;
            String[] nativeNames = new String[nativeTypes[j].length - 1];
            System.arraycopy(nativeTypes[j], 1, nativeNames, 0, nativeNames.length);
            databaseTypeTable.put(GENERIC_TYPES[i][1], new DBNativeDataType(GENERIC_TYPES[i][2], nativeNames));
         }
      }
   }

   public static DatabaseMap defaultDatabaseMap = new DatabaseMap("DB2 UDB V8.2", "DB2 UDB", "DB2 UDB", "V8.2", DB2_TYPES);

   /**
    * The export targets, by option value.
    */
   public static DatabaseMap[] OptionTargetDatabaseMap =
   {
      defaultDatabaseMap,
      new DatabaseMap("DB2 UDB zSeries V8", "DB2 UDB zSeries", "DB2 UDB zSeries", "V8", DB2_TYPES),
      new DatabaseMap("Oracle 10", "ORACLE", "Oracle", "10", ORACLE_TYPES)
   };

   /**
    * The same maps, searched by the system type of a MIR catalog.
    */
   public static DatabaseMap[] MIRRDADatabaseMap = OptionTargetDatabaseMap;
}
