/*
 * Two renderings: delimited text, and a default layout driven by view, spacing, column width and a
 * header flag.
 */
package com.ibm.storage.common.cli;

/**
 * An output item that formats itself.
 */
public interface Formattable
{
	public boolean isDelimSupported();

	public String toDelimited(String delim);

	public String toDefault(int view, int spacing, int columnWidth, boolean headersOn);
}
