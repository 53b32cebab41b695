// Stand-in for the MIR SDK: a line on a diagram.
package MITI.sdk;

public class MIRRelationshipProjection extends MIRProjection
{
   private String linePoints = "";

   public String getLinePoints() { return linePoints; }
   public void setLinePoints(String linePoints) { this.linePoints = linePoints; }
}
