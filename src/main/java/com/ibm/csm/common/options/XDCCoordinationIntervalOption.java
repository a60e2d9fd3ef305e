/*
 * Serializable type with no fields or methods of its own, so every instance is empty.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * The coordination interval of a Global Mirror session; a new one holds the default.
 */
public class XDCCoordinationIntervalOption implements Serializable {

	private static final long serialVersionUID = 1L;
}
