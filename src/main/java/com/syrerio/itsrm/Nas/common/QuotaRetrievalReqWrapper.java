/*
 * Serializable batch of retrieval requests for one agent, plus the job run they are part of.
 */
package com.syrerio.itsrm.Nas.common;

import java.io.Serializable;

import com.syrerio.itsrm.jobs.JobRun;

/**
 * The quota retrieval requests of one agent reached through remote access, with the job run they
 * belong to.
 */
public class QuotaRetrievalReqWrapper implements Serializable
{
	private static final long serialVersionUID = 1L;

	public QuotaRetrievalReq[] requests;
	public JobRun jobRun;

	/**
	 * Only the requests are set here; jobRun stays null until the caller assigns it.
	 */
	public QuotaRetrievalReqWrapper(QuotaRetrievalReq[] requests)
	{
		this.requests = requests;
	}
}
