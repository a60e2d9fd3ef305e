package com.ibm.storage.common.meta.client;

import java.util.Observable;
import java.util.Observer;

/**
 * Cloneable formatter declaration for display of MetaProvider-based output.
 */
public class MetaOutputFormat extends Observable implements Cloneable {
	/**
	 * These values are indices into FORMAT_TYPES, and dump and setFormatType(String) rely on the
	 * two keeping the same order.
	 */
	public static final int MOF_FMTTYPE_DEFAULT = 0;
	public static final int MOF_FMTTYPE_XML = 1;
	public static final int MOF_FMTTYPE_DELIMITED = 2;
	public static final int MOF_FMTTYPE_STANZA= 3;
	public static final int MOF_FMTTYPE_UNFORMATTED = 4;
	public static final int MOF_FMTTYPE_HELP = 5;

	/**
	 * These values index OUTPUT_DEPTH ("n", "s", "l") and equal the displayScope values of
	 * MetaInstance.getProperties(int).
	 */
	public static final int MOF_OUTPUTDEPTH_NORMAL = 0;
	public static final int MOF_OUTPUTDEPTH_SHORT = 1;
	public static final int MOF_OUTPUTDEPTH_LONG= 2;

	static final String[] FORMAT_TYPES =
	{
		"default",
		"xml",
		"delim",
		"stanza",
		"unformatted",
		"help"
	};

	static final String[] OUTPUT_DEPTH =
	{
		"n",
		"s",
		"l"
	};


	int m_formattype;
	boolean  m_header;
	boolean  m_pager;
	boolean  m_quiet;
	boolean  m_verbose;

	int m_pagerRows;
	int m_depth = MOF_OUTPUTDEPTH_NORMAL;
	String  m_delimChars;

	String  m_quoteChars;
	// Banner flag, true => the banner will be displayed
	boolean m_showBanner;

	/**
	 * Will return the deliminated string that will be used in outputting fields
	 * of a MetaProperty.
	 * @return the delimn string.
	 */
	public String getDelimiter() {
		return m_delimChars;
	}

	/**
	 * Will return the quote string that will be used in outputting fields
	 * of a MetaProperty marked with a String type.
	 * @return the quote string.
	 */
	public String getQuote() {
		return m_quoteChars;
	}

	/**
	 * Retrieves the Current output depth which determines what gets displayed when
	 * outputting a MetaProvider class or Object.
	 * @return the int value matching one of the output depth constants.
	 * @see #MOF_OUTPUTDEPTH_NORMAL
	 * @see #MOF_OUTPUTDEPTH_SHORT
	 * @see #MOF_OUTPUTDEPTH_LONG
	 */
	public int getDepth() {
		return m_depth;
	}

	/**
	 * Indicates if the banner should be displayed.
	 * @return true if the banner is displayed, false otherwise
	 */
	public boolean showBanner() {
		return m_showBanner;
	}

	/**
	 * Returns the format type for screen display of applicable data to stdout
	 * @return formatType for the type of formatting that will be added to the
	 * displayed output.
	 * @see #MOF_FMTTYPE_DEFAULT
	 * @see #MOF_FMTTYPE_XML
	 * @see #MOF_FMTTYPE_DELIMITED
	 * @see #MOF_FMTTYPE_STANZA
	 * @see #MOF_FMTTYPE_UNFORMATTED
	 * @see #MOF_FMTTYPE_HELP
	 */
	public int getFormatType() {
		return m_formattype;
	}

	/**
	 * Will set the new Observer of the current Formatter
	 * @param observer the new observer of this Formatter.
	 */
	public void setObserver(Observer observer) {
		this.addObserver(observer);
	}

	/**
	 * Returns the number of rows for a pager screen display
	 * @return rows for alternating screen pages
	 */
	public int getPagerRows() {
		return m_pagerRows;
	}

	/**
	 * Indicates if a series of screen outputs should be halted between pages
	 * @return true if output is halted between pages, false otherwise
	 */
	public boolean isPaging() {
		return m_pager;
	}

	/**
	 * Indicates if quiet mode is set.
	 * @return Returns <code>true</code> if quiet mode is set; otherwise
	 * return <code>false</code>.
	 */
	public boolean getQuiet() {
		return m_quiet;
	}

	/**
	 * This method turns on the application's verbose mode and notifies the observers.
	 * @param flag - true if verbose mode should be activated; false otherwise
	 */
	public void setVerbose(boolean flag){
		this.m_verbose = flag;
		this.countObservers();
		// notifyObservers sends nothing unless setChanged comes first. Observers receive "Verbose
		// is true" or "Verbose is false".
		this.setChanged();
		this.notifyObservers("Verbose is " + flag);
	}

	/**
	 * This method indicates if verbose mode is turned on
	 * @return <code>true</code> if verbose mode is on; otherwise return <code>false</code>
	 */
	public boolean getVerbose() {
		return m_verbose;
	}

	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields one by one, so the clone refers to the same Observable
		// internals as the original, including its observer list.
		Object myClone =  super.clone();
		return myClone;
	}

	/**
	 * Checks to see if the current print options dictate that a header should be printed.
	 * @return true if header is to be printed, false otherwise
	 */
	public boolean   printHeader() { return m_header; }

	void setDelimChars(String chars)
	{
		m_delimChars = chars;
	}

	void setQuoteChars(String chars)
	{
		m_quoteChars = chars;
	}

	void setFormatType(int type)
	{
		m_formattype = type;
	}

	void setFormatType(String type)
	{
		// first see if it can pass as a integer
		try {
			// A numeric string such as "2" is used directly as the index. A name such as "xml"
			// maps to its index, 1, with case-sensitive matching. An unmatched name reaches the
			// final valueOf and throws NumberFormatException.
			Integer.valueOf(type);
		}
		catch (NumberFormatException ex) {
			// just get out quick
			for (int x = 0; x <= MOF_FMTTYPE_HELP; x++ ) {
				if (type.compareTo(FORMAT_TYPES[x]) == 0) {
					setFormatType(x);
					return;
				}
			}
		}
		// won't get this far unless we know it's already numeric
		setFormatType(Integer.valueOf(type).intValue());
	}

	void setHeader(boolean flag)
	{
		m_header = flag;
	}

	void setHeader(String on_off)
	{
		// "0" or "on", in any case, turn the header on, and any other string turns it off. A null
		// argument throws NullPointerException.
		setHeader(
				on_off.compareToIgnoreCase("0") == 0 ||
				on_off.compareToIgnoreCase("on") == 0
			);
	}

	/**
	 * Turns screen paging on or off
	 * @param flag when set to <code>true</code>, paging is turned on.
	 * Pager mode is off if <code>flag</code> is set to <code>false</code>.
	 */
	public void setPager(boolean flag) { this.m_pager = flag; }

	void setPager(String on_off) {
		// This uses the same rule as setHeader: "0" or "on" in any case turn paging on.
		setPager(on_off.compareToIgnoreCase("0") == 0 || on_off.compareToIgnoreCase("on") == 0);
	}

	/**
	 * Sets the banner flag from a String ("0" or "on" turn it on) or a Boolean.
	 * @param on_off a String or a Boolean; any other type causes a RuntimeException
	 */
	public void setBanner(Object on_off) {
		if (on_off instanceof String) {
			String choice = (String)on_off;
			// "0" or "on", in any case, show the banner.
			this.m_showBanner = (choice.compareToIgnoreCase("0") == 0 || choice.compareToIgnoreCase("on") == 0);
		}
		else { // assume its a boolean
			try {
				// A null argument passes the cast, but unboxing then throws NullPointerException,
				// which this catch does not handle.
				Boolean choice = (Boolean)on_off;
				this.m_showBanner = choice;
			}
			catch (ClassCastException cce) {
				throw new RuntimeException("Formatter.setBannder\nWrong type specified for this method. Must be either a boolean or String. Got: " + on_off.toString());
			}
		}
	}

	void setPagerRows(int val) {
		this.m_pagerRows = val;
	}

	void setPagerRows(String val)
		throws NumberFormatException {
		// Non-numeric text throws NumberFormatException. There is no range check, so 0 or a
		// negative row count is stored.
		setPagerRows(Integer.valueOf(val).intValue());
	}

	/**
	 * Sets quiet mode.
	 * @param bQ sets quiet mode to either <code>true</code>
	 * or <code>false</code>.
	 */
	void setQuiet (boolean bQ) {
		m_quiet = bQ;
	}

	void setQuiet(String on_off) {
		// Quiet mode accepts "0" or "true", not "on".
		setQuiet(
				on_off.compareToIgnoreCase("0") == 0 ||
				on_off.compareToIgnoreCase("true") == 0
			);
	}

	void setVerbose (String on_off) {
		setVerbose(on_off.compareToIgnoreCase("0") == 0 ||
			on_off.compareToIgnoreCase("on") == 0 );
	}

	String dump() {
		StringBuffer strBuff = new StringBuffer();
		// m_formattype must be 0 to 5 and m_depth 0 to 2, or these lookups throw
		// ArrayIndexOutOfBoundsException.
		strBuff.append("\nFormat Type: " + FORMAT_TYPES[m_formattype] + "\n");
		if(m_formattype == MOF_FMTTYPE_DELIMITED) {
			strBuff.append("Delimiter: " + m_delimChars + "\n");
		}
		strBuff.append("Header mode: " + (m_header ? "yes" : "no") + "\n");
		strBuff.append("Verbose mode: " + (m_verbose ? "yes" : "no") + "\n");
		strBuff.append("Banner mode: " + (m_showBanner ? "on" : "off") + "\n");
		strBuff.append("Pager mode: " + (m_pager ? "yes" : "no") + "\n");
		if (m_pager) {
			strBuff.append("Page length: " + String.valueOf(m_pagerRows) + "\n");
		}
		strBuff.append("output depth: " + OUTPUT_DEPTH[m_depth] + "\n");
		return strBuff.toString();
	}

	/**
	 * This method resets the output depth to normal (n).
	 */
	void reset(){
		m_depth = MOF_OUTPUTDEPTH_NORMAL;
	}

	/**
	 * Method to specify the depth of the displayed view of the stored objects
	 * @param val the level of information to be displayed
	 *   <p>The default "most compact" view will be set when the
	 *   <code>val</code> parameter is null or set to <code>n</code></p>
	 *   <p>A short-list view will be set when <code>val</code> is set to <code>s</code></p>
	 *   <p>The verbose (long listing) view will be set when <code>val</code>
	 *   is set to <code>l</code></p>
	 *   <p>Any other value is reported and leaves the depth unchanged.</p>
	 */
	void setdepth(String val)
{
    try
    {
      // null and "n" both select normal depth. All comparisons are case-sensitive, so "L" is
      // rejected.
      if((val == null) || (val.compareTo("n") == 0)){
            m_depth = MOF_OUTPUTDEPTH_NORMAL;
      }
      else if (val.compareTo("l") == 0) {
            m_depth = MOF_OUTPUTDEPTH_LONG;
      }
      else if (val.compareTo("s") == 0) {
    	m_depth = MOF_OUTPUTDEPTH_SHORT;
      } else
    throw new RuntimeException("MetaOutputFormat.setdepth: " + val + " is an invalid option");
    }
    catch(RuntimeException rte)
    {
      rte.printStackTrace();
    }
  }
}
