/*
 * Wraps a byte array, cloning it on the way in and out so no holder can change the value; toString
 * shows it as ISO-8859-1 text.
 */
package com.syrerio.snmp.data;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * An SNMP octet string value.
 */
public class OctetString implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final byte[] value;

	public OctetString(byte[] value)
	{
		this.value = value.clone();
	}

	public byte[] getValue()
	{
		return value.clone();
	}

	/** The octets as text (ISO-8859-1, one character an octet). */
	public String toDisplayString()
	{
		return new String(value, StandardCharsets.ISO_8859_1);
	}

	public String toString()
	{
		return toDisplayString();
	}
}
