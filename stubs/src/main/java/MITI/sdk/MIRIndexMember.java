// Stand-in for the MIR SDK: a member of an index; sort order 1 ascending, 2 descending.
package MITI.sdk;

public class MIRIndexMember extends MIRModelElement
{
   private MIRAttribute attribute;
   private byte sortOrder;

   public MIRAttribute getAttribute() { return attribute; }
   public void setAttribute(MIRAttribute attribute) { this.attribute = attribute; }
   public byte getSortOrder() { return sortOrder; }
   public void setSortOrder(byte sortOrder) { this.sortOrder = sortOrder; }
}
