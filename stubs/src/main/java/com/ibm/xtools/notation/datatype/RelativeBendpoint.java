// Stand-in for the diagram notation model: offsets from source and target, "[sx, sy, tx, ty]".
package com.ibm.xtools.notation.datatype;

public class RelativeBendpoint
{
   private final int[] p;

   public RelativeBendpoint(int sourceX, int sourceY, int targetX, int targetY)
   {
      p = new int[] { sourceX, sourceY, targetX, targetY };
   }

   public RelativeBendpoint(String s)
   {
      p = java.util.Arrays.stream(s.replaceAll("[\\[\\] ]", "").split(",")).mapToInt(Integer::parseInt).toArray();
   }

   public String toString() { return java.util.Arrays.toString(p); }
}
