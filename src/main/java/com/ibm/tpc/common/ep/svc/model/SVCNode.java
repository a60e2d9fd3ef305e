/*
 * Holds the id and name of one SVC node as read from lsnode.
 */
package com.ibm.tpc.common.ep.svc.model;

/**
 * One node of an SVC cluster, as lsnode lists it.
 */
public class SVCNode {

	private final String id;
	private final String name;

	public SVCNode(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
