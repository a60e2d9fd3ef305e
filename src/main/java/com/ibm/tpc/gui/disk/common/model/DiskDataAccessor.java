/*
 * Builds read requests from a subtype and a GUIRequestData that carries an action id, and sends
 * them through GuiClient.doRequest. These methods return nothing; the given requestor gets the
 * answer. One shared instance serves all callers. newAllSubsystemsRequest returns the request
 * alone, for callers that send it themselves.
 */
package com.ibm.tpc.gui.disk.common.model;

import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.request.Request;

/**
 * The console's read requests of the disk panels, answered by the server's subsystem
 * information handler.
 */
public class DiskDataAccessor
{
    /** GUI subType of the subsystem information requests (SubsystemInfoHandler). */
    public static final short SUBSYSTEM_INFO = 240;
    /** Its action: all storage subsystems, answered as a HashMap of GUIStorageSubsystem. */
    public static final int GET_ALL_SUBSYSTEMS = 0;
    /** GUI subType of the volume information requests (VolumeInfoHandler) and its action: the port assignments of volumes. */
    public static final short VOLUME_INFO = 241;
    public static final int GET_PORT_ASSIGNMENTS_EXT = 49;

    private static final DiskDataAccessor instance = new DiskDataAccessor();

    public static DiskDataAccessor getInstance()
    {
        return instance;
    }

    /** Asks for all storage subsystems; the requestor gets the answer. */
    public void getAllStorageSubsystems(GuiRequestor requestor)
    {
        GuiClient.doRequest(requestor, newAllSubsystemsRequest());
    }

    /** Asks for the port assignments of each of the volumes of the subsystem; the requestor gets the answer. */
    public void getPortAssignmentsExt(GuiRequestor requestor, String subsystemId, String[] volumeIds)
    {
        // The volume ids go as one array parameter, so a single request covers all of them.
        GUIRequestData data = new GUIRequestData(GET_PORT_ASSIGNMENTS_EXT);
        data.setParameter("subsystem.id", subsystemId);
        data.setParameter("volume.ids", volumeIds);
        GuiClient.doRequest(requestor, GuiRequest.newRequest(VOLUME_INFO, data));
    }

    /** The request for all storage subsystems. */
    public Request newAllSubsystemsRequest()
    {
        // Only the action id is set; the request carries no parameters.
        return GuiRequest.newRequest(SUBSYSTEM_INFO, new GUIRequestData(GET_ALL_SUBSYSTEMS));
    }
}
