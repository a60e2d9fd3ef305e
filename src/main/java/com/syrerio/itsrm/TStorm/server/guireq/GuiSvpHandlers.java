package com.syrerio.itsrm.TStorm.server.guireq;

import com.ibm.tpc.server.guireq.disk.FabricInfoHandler;
import com.ibm.tpc.server.guireq.tape.LibraryInfoHandler;
import com.ibm.tpc.server.guireq.thinprovisioning.ThinProvisioningProfileHndlr;
import com.ibm.totalstorage.storageclient.data.api.handlers.ApiRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.DefinitionHndlr;
import com.syrerio.itsrm.TStorm.server.svp.GuiListHndlr;
import com.syrerio.itsrm.TStorm.server.svp.RdbmsHndlr;

/**
 * Handler classes of the GUI service (type 5), by request subType.
 */
public class GuiSvpHandlers
{
	public static final Object[][] classTable = {
		// data-server tools (subType 1 is the console's list handler)
		{ Integer.valueOf(1), GuiListHndlr.class },
		{ Integer.valueOf(6), DefinitionHndlr.class },
		{ Integer.valueOf(7), DefinitionHndlr.class },
		{ Integer.valueOf(9), DefinitionHndlr.class },
		{ Integer.valueOf(27), DefinitionHndlr.class },
		{ Integer.valueOf(37), RdbmsHndlr.class },
		{ Integer.valueOf(41), DefinitionHndlr.class },
		{ Integer.valueOf(260), ApiRequestHndlr.class },
		{ Integer.valueOf(208), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(209), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(210), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(211), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(212), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(230), LibraryInfoHandler.class },
		{ Integer.valueOf(231), FabricInfoHandler.class },
	};
}
