// Stand-in for the MIR SDK: base of a log; decodeMessage gives one printable line.
package MITI.util;

public abstract class AbstractLog implements Log
{
   public AbstractLog(Object owner) {}
   public void addResource(String name) {}

   public String decodeMessage(Throwable t, Message m)
   {
      String s = (m.getSeverity() == 3 ? "ERROR: " : m.getSeverity() == 2 ? "WARNING: " : "STATUS: ") + m.getText();
      return t == null ? s : s + " " + t.getMessage();
   }
}
