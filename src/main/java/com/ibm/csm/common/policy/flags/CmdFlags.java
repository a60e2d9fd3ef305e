/*
 * A fixed, ordered option list plus a changeable map of per-option parameters. Parameters are
 * looked up by option equality, so any equal option finds them.
 */
package com.ibm.csm.common.policy.flags;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * The options a hardware command is issued with; an option may carry a parameter, such as the
 * sequence it refers to.
 */
public class CmdFlags implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<CmdFlagOption> options;

	private final Hashtable<CmdFlagOption, String> parameters = new Hashtable<CmdFlagOption, String>();

	public CmdFlags(CmdFlagOption[] options) {
		// Cloning first keeps later changes to the caller's array out of this list. Arrays.asList
		// gives a fixed-size list, so add or remove on getOptions throws
		// UnsupportedOperationException.
		this.options = Arrays.asList(options.clone());
	}

	public List<CmdFlagOption> getOptions() {
		return options;
	}

	public void setOptionParameter(CmdFlagOption option, String parameter) {
		// Hashtable throws NullPointerException for a null option or parameter. A parameter may be
		// set for an option that is not in the list.
		parameters.put(option, parameter);
	}

	public String getOptionParameter(CmdFlagOption option) {
		// Null when no parameter was set for an equal option.
		return parameters.get(option);
	}
}
