// Stand-in for the SQL data types model.
package org.eclipse.wst.rdb.internal.models.sql.datatypes;

import stubs.emf.Contained;

public interface DistinctUserDefinedType extends DataType
{
   @Contained default PredefinedDataType getPredefinedRepresentation() { return (PredefinedDataType) get("predefinedRepresentation"); }
}
