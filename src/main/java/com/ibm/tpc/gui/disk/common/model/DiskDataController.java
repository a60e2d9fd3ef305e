package com.ibm.tpc.gui.disk.common.model;

/**
 * Constants of the disk panels' data requests.
 */
public class DiskDataController {

    /** The job id of a device request that started no device job. */
    public static final int INVALID_JOBID = -1;
}
