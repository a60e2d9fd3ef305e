/*
 * Two strings fixed at construction and returned unchanged, nulls included.
 */
package com.ibm.storage.common.meta.client;

/**
 * A name and value printed as they are.
 */
public class MetaRawElement
{
	private String m_name;
	private String m_value;

	public MetaRawElement(String name, String value)
	{
		m_name = name;
		m_value = value;
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}
}
