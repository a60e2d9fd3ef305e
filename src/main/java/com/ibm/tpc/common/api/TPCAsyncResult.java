/*
 * Mutable carrier for a call that runs as a job: the job id comes first, and the return code,
 * result objects, any exception and the sub-job results are filled in by setters as the job
 * finishes.
 */
package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The result of a device server call that runs as a device job: the job's id and, once it has
 * run, its return code, results and the results of its sub-jobs.
 */
public class TPCAsyncResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobId;
    /**
     * Reads 0 until setRc is called, so a zero here does not by itself show that the job ran.
     */
    private int rc;
    private Object[] results;
    private Exception returnException;
    /**
     * Each sub-job's result is itself a TPCAsyncResult, so results can nest to any depth.
     */
    private TPCAsyncResult[] subJobResults;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public Object[] getResults() {
        return results;
    }

    public void setResults(Object[] results) {
        this.results = results;
    }

    public Exception getReturnException() {
        return returnException;
    }

    public void setReturnException(Exception returnException) {
        this.returnException = returnException;
    }

    public TPCAsyncResult[] getSubJobResults() {
        return subJobResults;
    }

    public void setSubJobResults(TPCAsyncResult[] subJobResults) {
        this.subJobResults = subJobResults;
    }
}
