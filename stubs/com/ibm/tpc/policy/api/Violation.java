package com.ibm.tpc.policy.api;

import java.io.Serializable;

/**
 * Stand-in for the device server's policy service API (outside host): a resource that breaks a
 * policy.
 */
public class Violation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Policy policy;
	private final String resource;

	public Violation(Policy policy, String resource)
	{
		this.policy = policy;
		this.resource = resource;
	}

	public Policy getPolicy() { return policy; }
	public String getResource() { return resource; }
}
