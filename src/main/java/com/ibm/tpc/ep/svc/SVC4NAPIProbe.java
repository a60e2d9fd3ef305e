/*
 * Replaces the MDisk-to-VDisk extent collection of SVCNAPIProbe with a single runSVCInfo call. The
 * listing is restricted to MDisks in managed mode, and lsmdiskextent is passed with the mdisk_id
 * key.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.PrintWriter;

/**
 * SVC4NAPIProbe class.
 * Collects the MDisk to VDisk extents from the managed MDisks.
 */
public class SVC4NAPIProbe extends SVCNAPIProbe {

    @Override
    protected void getMDiskToVDiskExtents(PrintWriter out)
            throws NAPIConnectionException, CommandFailedException {
        final String methodName = "getMDiskToVDiskExtents(PrintWriter out)";
        cTraceLogger.entry(Level.INFO, this, methodName);

        // Unlike the seven-argument calls elsewhere, this form passes "mdisk_id" and no message
        // array.
        runSVCInfo("lsmdisk -filtervalue mode=managed", 1, "lsmdiskextent", "PropertyList", "mdiskextent", "mdisk_id", out);

        cTraceLogger.exit(Level.INFO, this, methodName);
    }
}
