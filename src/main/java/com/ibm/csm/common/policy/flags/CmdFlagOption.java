/*
 * Named option with value equality. Two options are equal when they have the same runtime class
 * and the same name, so options of different subclasses never match.
 */
package com.ibm.csm.common.policy.flags;

import java.io.Serializable;

/**
 * One option that a hardware command is issued with.
 */
public class CmdFlagOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	protected CmdFlagOption(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing getClass rather than using instanceof keeps equals symmetric between a class
		// and its subclasses.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		CmdFlagOption other = (CmdFlagOption) obj;
		// Null names are allowed on both sides. Equality by name also lets a deserialized copy
		// match the static constant it came from.
		return name == null ? other.name == null : name.equals(other.name);
	}

	public int hashCode() {
		// Hashes the same name that equals compares, which CmdFlags needs when options are its
		// Hashtable keys.
		return name == null ? 0 : name.hashCode();
	}
}
