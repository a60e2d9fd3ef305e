/*
 * Name and state are set once. The state is a plain int, so values other than the two constants
 * are not rejected here.
 */
package com.ibm.storage.common.meta.client;

/**
 * One bit of a bit map value: its display name and whether it is set (BitValueArray.BV_ON) or
 * not (BV_OFF).
 */
public class BitValue
{
	private String m_name;
	private int m_state;

	public BitValue(String name, int state)
	{
		m_name = name;
		m_state = state;
	}

	public String getName()
	{
		return m_name;
	}

	public int getState()
	{
		return m_state;
	}
}
