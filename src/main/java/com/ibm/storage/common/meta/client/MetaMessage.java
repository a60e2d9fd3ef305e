/*
 * Immutable apart from the values array, which is kept and returned by reference.
 */
package com.ibm.storage.common.meta.client;

/**
 * A message that the provider or the formatter hands to its observers: a resource key, its
 * inserts and a priority.
 */
public class MetaMessage
{
	/**
	 * Priorities rise from 0 to 2; the constructor accepts any int without checking it against
	 * these.
	 */
	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_MED = 1;
	public static final int PRIORITY_HIGH = 2;

	private String m_key;
	private Object[] m_values;
	private int m_priority;

	public MetaMessage(String key, Object[] values, int priority)
	{
		m_key = key;
		m_values = values;
		m_priority = priority;
	}

	public String getKey()
	{
		return m_key;
	}

	public Object[] getValues()
	{
		return m_values;
	}

	public int getPriority()
	{
		return m_priority;
	}
}
