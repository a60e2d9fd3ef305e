/*
 * Serializable type declaring no fields or methods, so instances hold no value.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * The recovery point objective of a Global Mirror session; a new one holds the default.
 */
public class RPOOption implements Serializable {

	private static final long serialVersionUID = 1L;
}
