// Stand-in for the MIR SDK: where bridges send their messages.
package MITI.util;

public interface Log
{
   void addMessage(Message m);
   void addException(Throwable t, Message m);
   void addResource(String name);
}
