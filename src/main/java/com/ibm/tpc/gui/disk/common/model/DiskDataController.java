/*
 * Each public method packs its arguments into a GUIRequestData under fixed parameter names and
 * sets whether the requester waits for the device job. It then sends the data as a device request
 * of subtype SUBSYSTEM_ACTION through GuiClient.doRequest, and the requestor gets the answer.
 * volumes builds the part both create requests share, and send does the common last steps. The
 * order is always: build, add the extra parameters, then send.
 */
package com.ibm.tpc.gui.disk.common.model;

import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The console's requests that change disk devices (create volumes, assign ports), carried out by
 * the server's subsystem action handler through the device server; and constants of the disk
 * panels' data requests.
 */
public class DiskDataController {

    /** The job id of a device request that started no device job. */
    public static final int INVALID_JOBID = -1;

    /** GUI subType of the subsystem actions (SubsystemActionHandler) and their action ids. */
    public static final short SUBSYSTEM_ACTION = 242;
    public static final int ASSIGN_PORTS = 4;
    public static final int CREATE_VOLUMES_EXT = 6;
    public static final int CREATE_VOLUMES_EXT_AND_ASSIGN_PORTS = 8;

    private static final DiskDataController instance = new DiskDataController();

    public static DiskDataController getInstance() {
        return instance;
    }

    /**
     * Creates one volume of each size in the storage pool of the same index; volumes without a
     * name (volumeNames null, or a null entry) are left unnamed.
     */
    public void createVolumesExt(GuiRequestor requestor, long[] sizes, String[] storagePoolIds, String lss,
            String[] volumeNames, boolean waitForComplete) {
        send(requestor, volumes(CREATE_VOLUMES_EXT, sizes, storagePoolIds, lss, volumeNames), waitForComplete);
    }

    /** The same, then assigns the new volumes to the host ports (through the subsystem ports, if given). */
    public void createVolumesExtAndAssignPorts(GuiRequestor requestor, long[] sizes, String[] storagePoolIds,
            String lss, String[] volumeNames, String[] systemPorts, String[] hostPorts, String[] hostNames) {
        GUIRequestData data = volumes(CREATE_VOLUMES_EXT_AND_ASSIGN_PORTS, sizes, storagePoolIds, lss, volumeNames);
        data.setParameter("system.ports", systemPorts);
        data.setParameter("host.ports", hostPorts);
        data.setParameter("host.names", hostNames);
        // This combined request is always sent with waitForComplete false; the caller has no way
        // to choose.
        send(requestor, data, false);
    }

    /** Assigns the volumes to the host ports (of no particular host type). */
    public void assignPorts(GuiRequestor requestor, String[] volumeIds, String[] systemPorts, String[] hostPorts,
            String[] hostNames, boolean waitForComplete) {
        GUIRequestData data = new GUIRequestData(ASSIGN_PORTS);
        data.setParameter("volume.ids", volumeIds);
        data.setParameter("system.ports", systemPorts);
        data.setParameter("host.ports", hostPorts);
        data.setParameter("host.type", Integer.valueOf(-1));
        data.setParameter("host.names", hostNames);
        send(requestor, data, waitForComplete);
    }

    /**
     * When volumeNames is null, sizes must not be null, since its length sizes the name array; a
     * null sizes would then throw NullPointerException.
     */
    private static GUIRequestData volumes(int action, long[] sizes, String[] storagePoolIds, String lss,
            String[] volumeNames) {
        GUIRequestData data = new GUIRequestData(action);
        data.setParameter("volume.sizes", sizes);
        data.setParameter("storagepool.ids", storagePoolIds);
        data.setParameter("lss.num", lss);
        // the handler counts the volumes by their names
        data.setParameter("volume.names", volumeNames != null ? volumeNames : new String[sizes.length]);
        return data;
    }

    private static void send(GuiRequestor requestor, GUIRequestData data, boolean waitForComplete) {
        // The flag is set on the data just before sending, so it replaces any value the data held.
        data.setWillWaitForComplete(waitForComplete);
        GuiClient.doRequest(requestor, GuiUtil.newGUIDeviceRequest(SUBSYSTEM_ACTION, (byte) 0, data));
    }
}
