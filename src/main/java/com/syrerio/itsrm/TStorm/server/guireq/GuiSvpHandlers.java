/*
 * Maps each subType of the GUI service to the class of the handler that serves it, as two-element
 * rows of an Integer subType and a Class. The request builders use the same codes: GuiRequest
 * sends lists as subType 1 and LUN details as 61, and reports go as 4. DefinitionHndlr tells its
 * profile, constraint, group and report definitions apart by the subTypes 6, 41, 7, 9 and 27 that
 * route to it here.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import com.ibm.tpc.server.guireq.common.SubsystemTestConnectionHandler;
import com.ibm.tpc.server.guireq.disk.DiskDeviceActionHandler;
import com.ibm.tpc.server.guireq.disk.FabricActionHandler;
import com.ibm.tpc.server.guireq.disk.FabricInfoHandler;
import com.ibm.tpc.server.guireq.disk.SubsystemActionHandler;
import com.ibm.tpc.server.guireq.disk.SubsystemInfoHandler;
import com.ibm.tpc.server.guireq.disk.VolumeInfoHandler;
import com.ibm.tpc.server.guireq.fabric.zone.ZoneDeviceHandler;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementHndlr;
import com.ibm.tpc.server.guireq.fabric.zone.ZoneRequestHandler;
import com.ibm.tpc.server.guireq.planner.GuiPlannerJobListHndlr;
import com.ibm.tpc.server.guireq.planner.IntegratedPlannerHndlr;
import com.ibm.tpc.server.guireq.srg.StorageResourceGroupHndlr;
import com.ibm.tpc.server.guireq.planner.PlannerDeleteHndlr;
import com.ibm.tpc.server.guireq.tape.LibraryInfoHandler;
import com.ibm.tpc.server.guireq.topology.request.handler.ViewerRequestHandler;
import com.ibm.tpc.server.guireq.thinprovisioning.ThinProvisioningProfileHndlr;
import com.syrerio.itsrm.TStorm.server.svp.GuiListHndlr;
import com.syrerio.itsrm.TStorm.server.svp.LogicalUnitHndlr;
import com.syrerio.itsrm.TStorm.server.svp.SraMigrationHndlr;
import com.syrerio.itsrm.server.SignonHndlr;
import com.syrerio.itsrm.server.TPCRolesUpdateHndlr;
import com.syrerio.itsrm.ChargeBack.server.CBRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.GuiReportHndlr;
import com.syrerio.itsrm.TStorm.server.svp.NativeAgentRunScriptToolHndlr;
import com.syrerio.itsrm.TStorm.server.svp.NativeAgentUpdateHndlr;
import com.syrerio.itsrm.TStorm.server.svp.NativeAgentValidationHndlr;
import com.syrerio.itsrm.policy.server.svp.ChangeRoverSettingsHndlr;
import com.syrerio.itsrm.policy.server.svp.DeleteConfigCheckHndlr;
import com.syrerio.itsrm.policy.server.svp.GuiConfigCheckHndlr;
import com.syrerio.itsrm.slo.svp.ProvisioningProfileServiceHndlr;
import com.ibm.totalstorage.storageclient.data.api.handlers.ApiRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.DefinitionHndlr;
import com.syrerio.itsrm.TStorm.server.svp.RdbmsHndlr;

/**
 * Handler classes of the GUI service (type 5), by request subType.
 */
public class GuiSvpHandlers
{
	/**
	 * Rows are grouped by area, not sorted by subType, and each subType appears only once. One
	 * handler class may serve several subTypes. For example, StorageResourceGroupHndlr serves 153
	 * to 156 and 186, ThinProvisioningProfileHndlr serves 208 to 212, and CBRequestHndlr serves
	 * 180 to 182. Such a handler tells its operations apart by request.subType, as DefinitionHndlr
	 * does. A new row needs a subType not yet listed, with its key boxed through Integer.valueOf
	 * like the others.
	 */
	public static final Object[][] classTable = {
		// console: sign-on, lists, LUN details, SRA migration jobs
		{ Integer.valueOf(0), SignonHndlr.class },
		{ Integer.valueOf(1), GuiListHndlr.class },
		{ Integer.valueOf(61), LogicalUnitHndlr.class },
		// console device screens: unit-test panel properties, launch in context
		{ Integer.valueOf(64), com.ibm.tpc.server.guireq.unittests.UnitTestPropertiesHndlr.class },
		{ Integer.valueOf(65), com.ibm.tpc.server.guireq.unittests.UnitTestPropertiesHndlr.class },
		{ Integer.valueOf(169), com.ibm.tpc.server.guireq.lic.LICRequestHndlr.class },
		{ Integer.valueOf(173), com.ibm.tpc.server.guireq.lic.LICRequestHndlr.class },
		{ Integer.valueOf(203), SraMigrationHndlr.class },
		// reports
		{ Integer.valueOf(4), GuiReportHndlr.class },
		{ Integer.valueOf(180), CBRequestHndlr.class },
		{ Integer.valueOf(181), CBRequestHndlr.class },
		{ Integer.valueOf(182), CBRequestHndlr.class },
		// agent handlers: configuration checks, provisioning profiles, native agents
		{ Integer.valueOf(124), GuiConfigCheckHndlr.class },
		{ Integer.valueOf(125), DeleteConfigCheckHndlr.class },
		// change rover settings
		{ Integer.valueOf(126), ChangeRoverSettingsHndlr.class },
		{ Integer.valueOf(157), ProvisioningProfileServiceHndlr.class },
		{ Integer.valueOf(158), ProvisioningProfileServiceHndlr.class },
		{ Integer.valueOf(159), ProvisioningProfileServiceHndlr.class },
		{ Integer.valueOf(160), ProvisioningProfileServiceHndlr.class },
		{ Integer.valueOf(161), NativeAgentValidationHndlr.class },
		{ Integer.valueOf(162), NativeAgentUpdateHndlr.class },
		{ Integer.valueOf(163), NativeAgentRunScriptToolHndlr.class },
		// roles update of the console's users
		{ Integer.valueOf(164), TPCRolesUpdateHndlr.class },
		// data-server tools (subType 1 is the console's list handler)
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
		// device, fabric, planner and job handlers
		{ Integer.valueOf(129), IntegratedPlannerHndlr.class },
		{ Integer.valueOf(153), StorageResourceGroupHndlr.class },
		{ Integer.valueOf(154), StorageResourceGroupHndlr.class },
		{ Integer.valueOf(155), StorageResourceGroupHndlr.class },
		{ Integer.valueOf(156), StorageResourceGroupHndlr.class },
		{ Integer.valueOf(186), StorageResourceGroupHndlr.class },
		{ Integer.valueOf(193), JobManagementHndlr.class },
		{ Integer.valueOf(213), SubsystemTestConnectionHandler.class },
		{ Integer.valueOf(240), SubsystemInfoHandler.class },
		{ Integer.valueOf(241), VolumeInfoHandler.class },
		{ Integer.valueOf(242), SubsystemActionHandler.class },
		{ Integer.valueOf(243), DiskDeviceActionHandler.class },
		{ Integer.valueOf(244), FabricActionHandler.class },
		{ Integer.valueOf(245), ZoneRequestHandler.class },
		{ Integer.valueOf(246), ZoneDeviceHandler.class },
		{ Integer.valueOf(247), GuiPlannerJobListHndlr.class },
		{ Integer.valueOf(248), PlannerDeleteHndlr.class },
		{ Integer.valueOf(250), ViewerRequestHandler.class },
	};
}
