/*
 * Pairs a name with a role in public, mutable fields; being Serializable with a fixed version id
 * lets it travel in serialized requests and replies.
 */
package com.syrerio.sanmgmt.middleware.data;

import java.io.Serializable;

/**
 * The role of one user or group, as a TPCRolesUpdateReq carries it to the server and the server
 * answers it.
 */
public class TPCRoleData implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The user or group name. */
	public String name;
	/** Its role (as the console's sign-on reads it: admin, operator). */
	public String role;

	public TPCRoleData(String name, String role)
	{
		this.name = name;
		this.role = role;
	}
}
