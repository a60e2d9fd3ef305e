/*
 * Runs one static check against the server status the client already holds; when there is none, it
 * does nothing.
 */
package com.ibm.tpc.gui.config;

import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The server configuration checks of the console after a sign-on.
 */
public class ConfigDDI
{
    /** Logs that the server holds none of the licence keys the console's functions need, if so. */
    public static void checkRun()
    {
        if (GuiClient.serverStatusResp == null)
            return;
        // Returns as soon as any index of the licence key array counts as installed, so the
        // warning is logged only when none does.
        for (int i = 0; i < GuiClient.serverStatusResp.licenseKeys.length; i++)
            if (GuiUtil.isInstalled(i))
                return;
        MessageLog.logMessage("GUI0014W", GuiClient.serverStatusResp.serverName);
    }
}
