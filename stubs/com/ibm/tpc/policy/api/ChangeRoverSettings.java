package com.ibm.tpc.policy.api;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Stand-in (device server policy API): the settings of the change rover service, as the console
 * reads and writes them.
 */
public class ChangeRoverSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Timestamp updateTimeStamp;
	private boolean crServiceEnabled;
	private short deltaGenerationFrequencyHrs;
	private short deltaRetentionIntervalDays;

	public Timestamp getUpdateTimeStamp()
	{
		return updateTimeStamp;
	}

	public void setUpdateTimeStamp(Timestamp updateTimeStamp)
	{
		this.updateTimeStamp = updateTimeStamp;
	}

	public boolean isCrServiceEnabled()
	{
		return crServiceEnabled;
	}

	public void setCrServiceEnabled(boolean crServiceEnabled)
	{
		this.crServiceEnabled = crServiceEnabled;
	}

	public short getDeltaGenerationFrequencyHrs()
	{
		return deltaGenerationFrequencyHrs;
	}

	public void setDeltaGenerationFrequencyHrs(short deltaGenerationFrequencyHrs)
	{
		this.deltaGenerationFrequencyHrs = deltaGenerationFrequencyHrs;
	}

	public short getDeltaRetentionIntervalDays()
	{
		return deltaRetentionIntervalDays;
	}

	public void setDeltaRetentionIntervalDays(short deltaRetentionIntervalDays)
	{
		this.deltaRetentionIntervalDays = deltaRetentionIntervalDays;
	}
}
