/*
 * Stores an object identifier as a private long array and compares, hashes and prints it by value;
 * arrays passed in or handed out are cloned, so an OID cannot change after construction.
 */
package com.syrerio.snmp.data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An SNMP object identifier: its sub-identifiers (unsigned 32-bit values, kept as long).
 */
public class OID implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final long[] value;

	public OID(long[] value)
	{
		this.value = value.clone();
	}

	/** From the dotted form, e.g. "1.3.6.1.2.1.1.1.0". */
	public OID(String dotted)
	{
		// A leading dot is dropped, so ".1.3.6" and "1.3.6" both give {1, 3, 6}.
		String[] parts = dotted.startsWith(".") ? dotted.substring(1).split("\\.") : dotted.split("\\.");
		value = new long[parts.length];
		for (int i = 0; i < parts.length; i++)
			value[i] = Long.parseLong(parts[i]);
	}

	public long[] toLongArray()
	{
		return value.clone();
	}

	public int size()
	{
		return value.length;
	}

	/** Whether this OID lies under prefix (or is it). */
	public boolean startsWith(OID prefix)
	{
		// Compares element by element: 1.3.6.1.2 starts with 1.3.6, but 1.3.6 does not start with
		// 1.3.6.1.
		if (prefix.value.length > value.length)
			return false;
		for (int i = 0; i < prefix.value.length; i++)
			if (prefix.value[i] != value[i])
				return false;
		return true;
	}

	public boolean equals(Object o)
	{
		return o instanceof OID && Arrays.equals(value, ((OID) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length; i++)
			buf.append(i == 0 ? "" : ".").append(value[i]);
		return buf.toString();
	}
}
