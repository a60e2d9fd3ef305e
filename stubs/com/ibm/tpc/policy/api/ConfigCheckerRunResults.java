package com.ibm.tpc.policy.api;

import java.io.Serializable;

/**
 * Stand-in for the device server's policy service API (outside host): the violations one run of
 * the configuration checker found for a policy profile.
 */
public class ConfigCheckerRunResults implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final PolicyProfile policyProfile;
	private final Violation[] violations;
	private int scheduleId;
	private int runId;

	public ConfigCheckerRunResults(PolicyProfile policyProfile, Violation[] violations)
	{
		this.policyProfile = policyProfile;
		this.violations = violations;
	}

	public PolicyProfile getPolicyProfile() { return policyProfile; }
	public Violation[] getViolations() { return violations; }
	public int getScheduleId() { return scheduleId; }
	public void setScheduleId(int scheduleId) { this.scheduleId = scheduleId; }
	public int getRunId() { return runId; }
	public void setRunId(int runId) { this.runId = runId; }
}
