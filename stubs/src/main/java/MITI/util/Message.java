// Stand-in for the MIR SDK: a log message; severity 1 status, 2 warning, 3 error.
package MITI.util;

public class Message
{
   private String text;
   private byte severity;

   public Message(String text, byte severity, byte level)
   {
      this.text = text;
      this.severity = severity;
   }

   public String getText() { return text; }
   public byte getSeverity() { return severity; }
}
