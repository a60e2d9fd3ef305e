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

    /** The request for all storage subsystems. */
    public Request newAllSubsystemsRequest()
    {
        return GuiRequest.newRequest(SUBSYSTEM_INFO, new GUIRequestData(GET_ALL_SUBSYSTEMS));
    }
}
