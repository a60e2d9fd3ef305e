package com.ibm.tpc.policy.api;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

/**
 * Stand-in for the device server's policy service API (outside host): a named set of policies.
 * Two profiles are equal when they hold the same policies with the same values.
 */
public class PolicyProfile implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int id;
	private final String name;
	private final String creator;
	private final String modifiedBy;
	private final Timestamp modified;
	private final String description;
	private final Policy[] policies;

	public PolicyProfile(int id, String name, String creator, String modifiedBy, Timestamp modified,
			String description, Policy[] policies)
	{
		this.id = id;
		this.name = name;
		this.creator = creator;
		this.modifiedBy = modifiedBy;
		this.modified = modified;
		this.description = description;
		this.policies = policies;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public Policy[] getPolicies() { return policies; }

	public boolean equals(Object o)
	{
		if (!(o instanceof PolicyProfile))
			return false;
		Policy[] other = ((PolicyProfile) o).policies;
		if (other.length != policies.length)
			return false;
		for (int i = 0; i < policies.length; i++)
			if (other[i].getPolicyId() != policies[i].getPolicyId()
				|| !Objects.equals(other[i].getValues(), policies[i].getValues()))
				return false;
		return true;
	}

	public int hashCode()
	{
		return policies.length;
	}
}
