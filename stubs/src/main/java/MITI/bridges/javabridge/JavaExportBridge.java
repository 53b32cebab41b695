// Stand-in for the MIR bridge framework: what the host calls on an export bridge.
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.bridges.BridgeMessages;
import MITI.sdk.MIRModel;
import MITI.util.Log;
import java.util.ArrayList;

public interface JavaExportBridge
{
   void run(MIRModel model, ArrayList options, BridgeMessages messages, Log log) throws MIRException;
   ArrayList getMessages();
}
