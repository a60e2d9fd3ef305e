/*
 * Fixed licence constants, each holding a name that toString returns; the private constructor
 * stops other classes from making more with new.
 */
package com.ibm.csm.common.license;

import java.io.Serializable;

/**
 * A feature licence that a copy policy requires.
 */
public class FeatureLicense implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final FeatureLicense FEATURE_BASIC = new FeatureLicense("BASIC");

	public static final FeatureLicense FEATURE_ADVANCED = new FeatureLicense("ADVANCED");

	private final String name;

	private FeatureLicense(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
