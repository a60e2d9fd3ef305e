/*
 * The command text is fixed at construction; the entry time and run time are set afterwards and
 * stay 0 until then.
 */
package com.ibm.storage.common.cli;

/**
 * A command line kept in the history, with the time it was entered and how long it ran.
 */
public class CLICommand
{
	private String m_command;
	private long m_time;
	private long m_executionTime;

	public CLICommand(String command)
	{
		m_command = command;
	}

	public String getCommand()
	{
		return m_command;
	}

	public void setTime(long time)
	{
		m_time = time;
	}

	public void setExecutionTime(long executionTime)
	{
		m_executionTime = executionTime;
	}
}
