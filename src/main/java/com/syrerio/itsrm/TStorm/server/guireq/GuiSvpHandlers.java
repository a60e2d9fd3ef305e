package com.syrerio.itsrm.TStorm.server.guireq;

import com.ibm.tpc.server.guireq.disk.FabricInfoHandler;
import com.ibm.tpc.server.guireq.tape.LibraryInfoHandler;
import com.ibm.tpc.server.guireq.thinprovisioning.ThinProvisioningProfileHndlr;
import com.syrerio.itsrm.server.SignonHndlr;

/**
 * Handler classes of the GUI service (type 5), by request subType.
 */
public class GuiSvpHandlers
{
	public static final Object[][] classTable = {
		// console: sign-on
		{ Integer.valueOf(0), SignonHndlr.class },
		// console device screens: unit-test panel properties
		{ Integer.valueOf(64), com.ibm.tpc.server.guireq.unittests.UnitTestPropertiesHndlr.class },
		{ Integer.valueOf(65), com.ibm.tpc.server.guireq.unittests.UnitTestPropertiesHndlr.class },
		{ Integer.valueOf(169), com.ibm.tpc.server.guireq.lic.LICRequestHndlr.class },
		{ Integer.valueOf(173), com.ibm.tpc.server.guireq.lic.LICRequestHndlr.class },
		{ Integer.valueOf(208), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(209), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(210), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(211), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(212), ThinProvisioningProfileHndlr.class },
		{ Integer.valueOf(230), LibraryInfoHandler.class },
		{ Integer.valueOf(231), FabricInfoHandler.class },
	};
}
