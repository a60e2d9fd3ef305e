/*
 * Serializable holder of one role name, set by the constructor and returned unchanged by getRole;
 * a null role is kept as given.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * Step action that makes role the session's production role, which selects the state table in use.
 */
public class SessionProdRoleChangeAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String role;

	public SessionProdRoleChangeAction(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}
}
