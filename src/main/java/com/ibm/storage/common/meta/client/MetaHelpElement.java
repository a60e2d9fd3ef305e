/*
 * Four strings set once and returned unchanged; compareTo orders by command name alone.
 */
package com.ibm.storage.common.meta.client;

/**
 * The help of one command: its name, man page, usage and one-line description. Help lists sort by
 * command name.
 */
public class MetaHelpElement implements Comparable
{
	private String m_commandName;
	private String m_manPage;
	private String m_usage;
	private String m_shortListing;

	public MetaHelpElement(String commandName, String manPage, String usage, String shortListing)
	{
		m_commandName = commandName;
		m_manPage = manPage;
		m_usage = usage;
		m_shortListing = shortListing;
	}

	public String getCommandName()
	{
		return m_commandName;
	}

	public String getManPage()
	{
		return m_manPage;
	}

	public String getUsage()
	{
		return m_usage;
	}

	public String getShortListing()
	{
		return m_shortListing;
	}

	public int compareTo(Object other)
	{
		// The unchecked cast throws ClassCastException for another type, and a null command name
		// throws NullPointerException.
		return m_commandName.compareTo(((MetaHelpElement)other).m_commandName);
	}
}
