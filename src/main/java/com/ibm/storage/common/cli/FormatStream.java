/*
 * Autoflush is on, so each println reaches System.out at once.
 */
package com.ibm.storage.common.cli;

import java.io.PrintStream;

/**
 * The stream formatted output is printed to: standard output.
 */
public class FormatStream extends PrintStream
{
	public FormatStream()
	{
		super(System.out, true);
	}
}
