// Stand-in for the MIR SDK: a view column, from a source feature or an expression.
package MITI.sdk;

public class MIRSQLViewAttribute extends MIRAttribute
{
   private MIRFeature sourceFeature;
   private String expression = "";

   public MIRFeature getSourceFeature() { return sourceFeature; }
   public void setSourceFeature(MIRFeature sourceFeature) { this.sourceFeature = sourceFeature; }
   public String getExpression() { return expression; }
   public void setExpression(String expression) { this.expression = expression; }
}
