/*
 * Holds one name and value pair. value is also a public field, so code can set it without calling
 * setValue.
 */
package com.ibm.tpc.ep.sonas.data;

/**
 * One named value of a SONAS CLI output row.
 */
public class Field {

	private String name;
	public String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
