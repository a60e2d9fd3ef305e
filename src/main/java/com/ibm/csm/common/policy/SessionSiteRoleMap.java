/*
 * Serializable pairing of one site name with an array of role names, both fixed at construction.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * A site of a session and the roles whose volumes are there.
 */
public class SessionSiteRoleMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String site;

	/**
	 * Kept by reference, and getRoles returns this same array, so a caller's change to it shows in
	 * this map.
	 */
	private final String[] roles;

	public SessionSiteRoleMap(String site, String[] roles) {
		this.site = site;
		this.roles = roles;
	}

	public String getSite() {
		return site;
	}

	public String[] getRoles() {
		return roles;
	}
}
