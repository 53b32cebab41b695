// Stand-in for the MIR bridge framework: what the host calls on an import bridge.
package MITI.bridges.javabridge;

import MITI.bridges.BridgeMessages;
import MITI.sdk.MIRModel;
import MITI.util.Log;
import java.util.ArrayList;

public interface JavaImportBridge
{
   MIRModel run(ArrayList options, BridgeMessages messages, Log log);
   ArrayList getMessages();
}
