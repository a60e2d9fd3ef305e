/*
 * Serializable schedule subclass carrying what the console and server exchange for a configuration
 * check: the mode, the data scope as type, value and name, the profile, the policies the profile
 * may still take and the violation alert.
 */
package com.syrerio.itsrm.policy.common;

import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * A configuration check: the schedule that runs the configuration checker on a data scope (1 all
 * fabrics, 2 a fabric, 3 a zone set) with the policies of its profile. The console sends it with
 * the execution mode 0 (create: a new check with the default profile), 1 (edit: read a stored
 * check) or 2 (save).
 */
public class ConfigCheck extends ScheduleHeader
{
	private static final long serialVersionUID = 1L;

	public short executionMode;
	/**
	 * Defaults to 1, the scope type that needs no value or name.
	 */
	public int dataScopeType = 1;
	public String dataScopeValue;
	public String dataScopeName;
	public PolicyProfile profile;
	public Policy[] availablePolicies;
	public AlertDefinition ccAlert;
}
