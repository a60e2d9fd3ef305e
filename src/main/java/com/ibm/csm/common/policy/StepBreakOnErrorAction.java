/*
 * Marker with no state: being in a step's action list is all it carries.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * Step action that ends the step when an earlier action of it failed.
 */
public class StepBreakOnErrorAction implements Serializable {

	private static final long serialVersionUID = 1L;
}
