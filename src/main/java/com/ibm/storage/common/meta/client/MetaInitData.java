/*
 * Three strings set in the constructor and stored as given, nulls included.
 */
package com.ibm.storage.common.meta.client;

/**
 * Version, prompt and date read from the sclifsys system method.
 */
public class MetaInitData
{
	private String m_version;
	private String m_prompt;
	private String m_date;

	public MetaInitData(String version, String prompt, String date)
	{
		m_version = version;
		m_prompt = prompt;
		m_date = date;
	}

	public String getVersion()
	{
		return m_version;
	}

	public String getDate()
	{
		return m_date;
	}
}
