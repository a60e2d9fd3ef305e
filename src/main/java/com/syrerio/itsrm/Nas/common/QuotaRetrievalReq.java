/*
 * Plain serializable request naming one filer, the schedule run it belongs to and the peer
 * computer to ask for ID resolution.
 */
package com.syrerio.itsrm.Nas.common;

import java.io.Serializable;

/**
 * What an agent is asked to read of one filer for a run of a NetApp quota job; the peer computer
 * (an agent of the other platform) resolves the user and group IDs.
 */
public class QuotaRetrievalReq implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int qrScheduleID;
	public int qrRunNumber;
	public NasFiler qrFiler;
	public int qrPeerComputerID;
}
