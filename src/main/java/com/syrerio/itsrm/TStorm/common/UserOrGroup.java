/*
 * A user or group record with its id, name, domain, description, removed flag and computer,
 * chained to the next record through ugNext.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A user or group of a computer or domain.
 */
public class UserOrGroup implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int ugID;
	/** 1 user, 2 group */
	public short ugType;
	public String ugName;
	public String ugDomain;
	public String ugDescription;
	public boolean ugRemoved;
	public int ugComputerID;
	public UserOrGroup ugNext;
}
