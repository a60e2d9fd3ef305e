/*
 * Serializable pair of job-log retention settings, which hold 30 days and 5 copies until set.
 */
package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * Settings of the data server that its agent jobs pass on: how many days and how many runs of
 * job logs an agent keeps.
 */
public class ConfigSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int csRetainDays = 30;
	public int csRetainCopies = 5;
}
