/*
 * Asks the server synchronously on every call, without caching, for a menu tree of launch points,
 * and flattens the tree's direct children into label and URL pairs. One shared instance serves all
 * callers.
 */
package com.ibm.tpc.gui.config.elementmgr;

import java.util.Locale;
import java.util.Vector;

import com.ibm.tpc.gui.xtool.common.GUIExternalTool;
import com.ibm.tpc.lic.model.LICMenuData;
import com.ibm.tpc.lic.model.LICMenuDataNode;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.CMSTokenVault;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;

/**
 * The external tools the console offers in the launch-in-context menus: the server's launch
 * points of the context "ExternalTool" (GUI 169), asked for each time.
 */
public class ExternalToolManager
{
    /** The launch point context of the external tools. */
    public static final String CONTEXT = "ExternalTool";

    private static final ExternalToolManager instance = new ExternalToolManager();

    public static ExternalToolManager getInstance()
    {
        return instance;
    }

    /** The tools; none when the server does not answer. */
    public Vector<GUIExternalTool> getExternalToolsList()
    {
        Vector<GUIExternalTool> tools = new Vector<GUIExternalTool>();
        // The arguments are an empty first value, the context, the current sign-on token and the
        // default locale's language code.
        Request request = GuiRequest.newRequest((short) 169, new String[] { "", CONTEXT,
            CMSTokenVault.getInstance().getToken(), Locale.getDefault().getLanguage() });
        Response response = GuiClient.doSynchReqWithoutErrorMsg(request);
        // Any other status, or an answer that is not a menu tree, leaves the list empty instead of
        // failing.
        if (response.status <= 4 && response.responseData instanceof LICMenuDataNode)
        {
            LICMenuDataNode root = (LICMenuDataNode) response.responseData;
            for (int i = 0; i < root.getChildCount(); i++)
            {
                // Only the root's direct children are read. Each child's user object is cast to
                // LICMenuData, so a node of another type would throw ClassCastException.
                LICMenuData data = (LICMenuData) root.getChildAt(i).getUserObject();
                tools.add(new GUIExternalTool(data.getLabel(), data.getUrl()));
            }
        }
        return tools;
    }
}
