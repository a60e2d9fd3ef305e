/*
 * Serializable type with no fields or methods of its own, so every instance carries no value.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * The longest time a Global Mirror consistency group may drain; a new one holds the default.
 */
public class MaxCGDrainTimeOption implements Serializable {

	private static final long serialVersionUID = 1L;
}
