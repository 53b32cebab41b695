// Stand-in for the MIR bridge library: helpers the bridges call on MIR models.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRModelObject;
import MITI.util.MIRIterator;
import java.util.ArrayList;

public class MIRBridgeLib
{
   public static class Point2D
   {
      public int x, y;
      public Point2D(int x, int y) { this.x = x; this.y = y; }
   }

   public static String getPhysicalName(MIRModelObject o) { return o.getPhysicalName().length() > 0 ? o.getPhysicalName() : o.getName(); }
   public static MIRAttribute findParentAttribute(MIRAttribute fkAttr, MIRForeignKey fk) { return fk.getParentAttribute(fkAttr); }

   public static MIRAssociationRole findReverseRole(MIRAssociationRole r)
   {
      for (MIRIterator it = r.getAssociation().getAssociationRoleIterator(); it.hasNext();)
      {
         MIRAssociationRole o = (MIRAssociationRole) it.next();
         if (o != r) return o;
      }
      return null;
   }

   // Line points are written "x1,y1;x2,y2;..." (integers); "" holds no point.
   public static ArrayList decodeMIRLinePoints(String s)
   {
      ArrayList points = new ArrayList();
      for (String p : s.split(";"))
      {
         if (p.length() == 0) continue;
         String[] xy = p.split(",");
         points.add(new Point2D(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
      }
      return points;
   }
}
