// Stand-in for the MIR bridge framework: formats a bridge's messages and hands them to the log.
package MITI.bridges;

import MITI.util.Log;
import MITI.util.Message;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class BridgeMessages
{
   public static class BridgeMessageId {}

   public static class BridgeMessageArray
   {
      public ArrayList messages = new ArrayList();
      public BridgeMessageArray(Object[][] pairs) { messages.addAll(Arrays.asList(pairs)); }
   }

   private Hashtable patterns = new Hashtable();
   private Log log;

   // messages: the { BridgeMessageId, String pattern } pairs of a BridgeMessageArray
   public BridgeMessages(int bridgeId, ArrayList messages)
   {
      for (int i = 0; i < messages.size(); i++)
      {
         Object[] pair = (Object[]) messages.get(i);
         patterns.put(pair[0], pair[1]);
      }
   }

   public void setLog(Log log) { this.log = log; }
   public String getMessage(BridgeMessageId id, Object a, byte severity) { return format(id, new Object[] { a }); }
   public void log(BridgeMessageId id, byte severity) { send(format(id, new Object[0]), severity); }
   public void log(BridgeMessageId id, Object a, byte severity) { send(format(id, new Object[] { a }), severity); }
   public void log(BridgeMessageId id, Object a, Object b, byte severity) { send(format(id, new Object[] { a, b }), severity); }
   public void log(BridgeMessageId id, Object a, Object b, Object c, byte severity) { send(format(id, new Object[] { a, b, c }), severity); }
   private String format(BridgeMessageId id, Object[] args) { return MessageFormat.format((String) patterns.get(id), args); }
   private void send(String text, byte severity) { log.addMessage(new Message(text, severity, (byte) 1)); }
}
