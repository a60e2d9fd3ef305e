package com.ibm.tpc.common.api;

/**
 * Stand-in for the device server's job management service (outside host: the device server):
 * the final result of a device job.
 */
public interface IJobMgmtService {

    /** Waits until the device job ends and returns its final result. */
    TPCAsyncResult waitForJobToComplete(String jobId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;
}
