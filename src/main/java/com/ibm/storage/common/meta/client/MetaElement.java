package com.ibm.storage.common.meta.client;

import com.ibm.storage.common.cli.CLIProviderClient;
import com.ibm.storage.common.meta.tools.MaskPass;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MetaElement implements Cloneable {
	// Strings tagged for syntax readability
	private final static String STRING_ARRAY_SYNTAX = "arg1{0}arg2{0}...{0}argN";
	private final static String NAMELESS_FORMATSPEC = "{0} | -";
	private final static String ALLOW_MULTIPLE_TARGETS = " ...";
	private final static String STRING_ARRAY_ALLSUPPORTED = " | all";

	public final static int TYPE_UNKNOWN = -1;
	public final static int META_TYPE_INVALID = 0;
	public final static int META_TYPE_UINT8 = 1;
	public final static int META_TYPE_SINT8 = 2;
	public final static int META_TYPE_UINT16 = 3;
	public final static int META_TYPE_SINT16 = 4;
	public final static int META_TYPE_UINT32 = 5;
	public final static int META_TYPE_SINT32 = 6;
	public final static int META_TYPE_UINT64 = 7;
	public final static int META_TYPE_SINT64 = 8;
	public final static int META_TYPE_STRING = 9;
	public final static int META_TYPE_BOOLEAN = 10;
	public final static int META_TYPE_REAL32 = 11;
	public final static int META_TYPE_REAL64 = 12;
	public final static int META_TYPE_DATE = 13;
	public final static int META_TYPE_REF = 14;
	public final static int META_TYPE_CHAR16 = 15;
	public final static int META_TYPE_FILE = 16;
	public final static int META_TYPE_MORPH = 17;
	public final static int META_TYPE_SEPARATOR = 18;
	public final static int META_TYPE_STRINGARRAY = 19;
	public final static int META_TYPE_MASKED = 20; // NOTE that this is
													// system specific due to the
													// need to mask the STDOUT
													// and STDIN streams
	public final static int META_TYPE_RA = 21;

	public static int RULE_NONE = 0;
	public static int RULE_GREATER = 1;

	/**
	 * Indexed by RULE_NONE and RULE_GREATER.
	 */
	protected static String[] RULES = { "none", "gt" };

	/**
	 * Indexed by the META_TYPE_ constants, so the order must stay aligned with them. TYPE_UNKNOWN
	 * (-1) has no entry.
	 */
	private final static String[] DATATYPES = { "invalid", "uint8", "sint8", "uint16", "sint16", "uint32",
			"sint32", "uint64", "sint64", "string", "boolean", "real32", "real64", "date", "ref",
			"char16", "file", "morph", "separator", "stringarray", "masked", "ra" };

	public final static int META_DISPLAYSCOPE_VITAL = 0;
	public final static int META_DISPLAYSCOPE_PUBLIC = 1;
	public final static int META_DISPLAYSCOPE_SUPPORT = 2;
	public final static int META_DISPLAYSCOPE_SYSTEM = 3;
	public final static int META_DISPLAYSCOPE_NAMELESS = 4;
	public final static int META_DISPLAYSCOPE_NATIVE = 5;
	public final static int META_DISPLAYSCOPE_INVISIBLE = 6;
	public final static int META_DISPLAYSCOPE_GLOBAL = 7;
	public final static int META_DISPLAYSCOPE_KEY = 8;
	public final static int META_DISPLAYSCOPE_ALTERNATE = 9;

	/**
	 * Indexed by the META_DISPLAYSCOPE_ constants. setDisplayScope(int) accepts 0..9 to match.
	 */
	public final static String[] META_SCOPE = { "VITAL", "PUBLIC", "SUPPORT", "SYSTEM", "NAMELESS",
			"NATIVE", "INVISIBLE", "GLOBAL", "KEY", "ALTERNATE" };

	public final static int NO_CONSTRAINT = -1;

	MetaElement m_parentElement;
	Object m_maxvalue; // May be Integer, Double or Float
	Object m_minvalue; // May be Integer, Double or Float
	String m_cliName;
	String m_displayName;
	String m_name;
	String m_units;
	String m_value = "";
	String[] m_strArrVal = null;
	ValueArray m_valueArray;
	boolean m_allowWhitespace;
	boolean m_static;
	boolean m_supportOnly;
	int m_dataType;
	int m_displayScope;
	int m_maxlen;
	String m_default = "";

	/** Indicates whether or not the element was included on the CLI */
	boolean m_IsMissing;

	/**
	 * The defaults are type 1 (uint8), scope 1 (PUBLIC) and max length -1 (no limit). The element
	 * starts as missing.
	 */
	MetaElement(String name, MetaElement parent) {
		m_name = name;
		m_cliName = name;
		m_displayName = name;
		m_dataType = 1;
		m_minvalue = null;
		m_maxvalue = null;
		m_maxlen = -1;
		m_units = "";
		m_valueArray = null;
		m_parentElement = parent;
		m_static = false;
		m_displayScope = 1;
		m_allowWhitespace = false;
		m_supportOnly = false;

		// Initially set to missing
		m_IsMissing = true;
	}

	public String getCLIName() {
		return m_cliName;
	}

	public String getDefault() {
		return m_default;
	}

	/**
	 * Indicates whether or not the element was included on the CLI
	 * 
	 * @return <code>true</code> if value was not set with with the command,
	 *         otherwise, <code>false</code>
	 */
	public boolean isMissing() {
		return m_IsMissing;
	}

	/**
	 * A null or empty default is ignored, so m_default stays "".
	 */
	void setDefault(String _default) {
		if ((_default != null) && (_default.length() > 0))
			m_default = _default;
	}

	public int getDataType() {
		return m_dataType;
	}

	/**
	 * Returns the name of data type
	 * 
	 * @return
	 */
	public String getDataTypeString() {
		return DATATYPES[m_dataType];
	}

	/**
	 * Returns the display name assigned to this element
	 * 
	 * @return String
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	public int getDisplayScope() {
		return m_displayScope;
	}

	public static MetaElement getElementByCLIName(String name, Vector vect) {
		MetaElement retElement = null;

		// Returns null for a null or empty vector or name, or when nothing matches. The first
		// case-insensitive match wins.
		if ((vect != null) && (vect.size() > 0) && (name != null) && (name.length() > 0)) {
			Enumeration e = vect.elements();

			while (e.hasMoreElements()) {
				MetaElement elem = (MetaElement) e.nextElement();

				if (elem.getCLIName().compareToIgnoreCase(name) == 0) {
					retElement = elem;
					break;
				}
			}
		}

		return retElement;
	}

	public static MetaElement getElementByCLIName(String name, MetaElement[] items) {
		MetaElement retElement = null;

		if ((name != null) && (name.length() > 0)) {
			// items must not be null. The match is case-insensitive and the first match wins.
			for (int x = 0; x < items.length; x++) {
				MetaElement elem = items[x];

				if (elem.getCLIName().compareToIgnoreCase(name) == 0) {
					retElement = elem;
					break;
				}
			}
		}

		return retElement;
	}

	public static MetaElement getElementByDisplayName(String name, Vector vect) {
		MetaElement retElement = null;

		if ((vect != null) && (vect.size() > 0) && (name != null) && (name.length() > 0)) {
			Enumeration e = vect.elements();

			while (e.hasMoreElements()) {
				MetaElement elem = (MetaElement) e.nextElement();

				if (elem.getDisplayName().compareToIgnoreCase(name) == 0) {
					retElement = elem;
					break;
				}
			}
		}

		return retElement;
	}

	public static MetaElement getElementByName(String name, Vector vect) {
		MetaElement retElement = null;

		if ((vect != null) && (vect.size() > 0) && (name != null) && (name.length() > 0)) {
			Enumeration e = vect.elements();

			while (e.hasMoreElements()) {
				MetaElement elem = (MetaElement) e.nextElement();

				if (elem.getName().compareToIgnoreCase(name) == 0) {
					retElement = elem;
					break;
				}
			}
		}

		return retElement;
	}

	public static MetaElement getElementByName(String name, MetaElement[] elements) {
		MetaElement retElement = null;

		if ((elements != null) && (elements.length > 0) && (name != null) && (name.length() > 0)) {
			for (int x = 0; x < elements.length; x++) {
				if (elements[x].getName().compareToIgnoreCase(name) == 0) {
					retElement = elements[x];
					break;
				}
			}
		}

		return retElement;
	}

	public int getMaxLen() {
		return m_maxlen;
	}

	public Object getMaxValue() {
		return m_maxvalue;
	}

	public Object getMinValue() {
		return m_minvalue;
	}

	public MetaProvider getMotherProvider() {
		MetaProvider retMP = null;
		String exceptionString = "MetaElement.getMotherProvider: unable to find the base MetaProvider object so I\'m leaving";

		MetaElement me = null; // temp MetaElement

		me = getParent();

		if (me != null) {
			// The search climbs from the parent, so a MetaProvider that has a parent returns an
			// ancestor, not itself. It throws when the chain ends without a MetaProvider.
			while (!(me instanceof MetaProvider)) {
				me = me.getParent();

				if (me == null) {
					throw new RuntimeException(exceptionString);
				}
			}

			retMP = (MetaProvider) me;
		} else if (this instanceof MetaProvider) {
			retMP = (MetaProvider) this;
		} else {
			throw new RuntimeException(exceptionString);
		}

		return retMP;
	}

	public String getName() {
		return m_name;
	}

	public MetaElement getParent() {
		return m_parentElement;
	}

	public boolean isStatic() {
		return m_static;
	}

	public boolean isSupportOnly() {
		return m_supportOnly;
	}

	public String getUnits() {
		String sRet = m_units;
		MetaProvider motherProvider = getMotherProvider();

		if (hasUnits() && (motherProvider.getAppResources() != null)) {
			try {
				// The units string is used as a resource key. A null lookup falls back to the raw
				// units, and an exception is ignored.
				sRet = motherProvider.getAppResources().getProperty(m_units);
			} catch (Exception e) {
			}
		}

		return (sRet == null) ? ((m_units == null) ? "" : m_units) : sRet;
	}

	public ValueArray getValueArray() {
		return m_valueArray;
	}

	/**
	 * Splits a string based on the terminator charcter(s)
	 * 
	 * @param line
	 *            String to break
	 * @param terminators
	 *            terminating characters - pass in null if just wish to break on
	 *            the default white space found by the StringTokenizer class (any
	 *            of " \t\n\r\f")
	 * @return String[] - the broken string
	 */
	public static String[] breakString(String line, String terminators) {
		String[] strArrRet = null;

		// A null or blank line returns null, not an empty array. Adjacent delimiters yield no
		// empty tokens, so "a,,b" split on "," gives {"a","b"}.
		if ((line != null) && (line.trim().length() > 0)) {
			StringTokenizer strTok = (terminators != null) ? new StringTokenizer(line,
					terminators) : new StringTokenizer(line);
			Vector vStrings = new Vector();

			while (strTok.hasMoreTokens()) {
				vStrings.add(strTok.nextToken());
			}

			if (vStrings.size() > 0) {
				strArrRet = (String[]) vStrings.toArray(new String[vStrings.size()]);
			}
		}

		return strArrRet;

	}

	/**
	 * Sets the CLI name of the element
	 * 
	 * @param String
	 *            name
	 */
	public void setCLIName(String name) {
		m_cliName = name;
	}

	public boolean hasConstraint() {
		// A max length of -1 means unconstrained.
		return (m_maxvalue != null) || (m_maxlen != -1) || (m_minvalue != null);
	}

	public boolean hasUnits() {
		// m_units must not be null; the constructor sets it to "".
		return m_units.length() != 0;
	}

	public boolean hasValueArray() {
		return m_valueArray != null;
	}

	public void setName(String name) {
		m_name = name;
	}

	/**
	 * Really just converts a string to a primitive type boolean. Definitions are
	 * case insensitive
	 * 
	 * @param setting
	 *            string to return the boolean value for
	 * @return the boolean value corresponding to the setting string, returns false for
	 *         anything that doesn't equal "true" (case is not significant)
	 */
	static boolean getBoolean(String setting) {
		// Only "true" in any case gives true. setting must not be null.
		return (setting.compareToIgnoreCase("true") == 0);
	}

	/**
	 * Sets the data type so long as it is in the correct range, will throw an
	 * exception if it is outside the range (1-21) - see MetaElement types
	 * 
	 * @param nType
	 *            value to set type to
	 */
	void setDataType(int nType) {
		// Only 1..21 are accepted. META_TYPE_INVALID (0) and the -1 produced by an unknown name
		// both throw.
		if (inRange(nType, 1, META_TYPE_RA) == false) {
			throw new RuntimeException(
					"MetaElement:setDataType - out of range (nType = " + nType
							+ ") for element " + getParent().getName() + "."
							+ getName());
		}

		m_dataType = nType;
	}

	/**
	 * sets the data type based on a string lookup for the appropriate integer type
	 * 
	 * @param sType
	 *            string of the type to set for
	 */
	void setDataType(String sType) {
		int index = -1;

		// The name match is case-insensitive. A null or empty name leaves index at -1, which the
		// int overload rejects.
		for (int n = 1; ((n <= META_TYPE_RA) && (sType != null) && (sType.length() != 0)); n++) {
			if (DATATYPES[n].compareToIgnoreCase(sType) == 0) {
				index = n;

				break;
			}
		}

		setDataType(index);
	}

	/**
	 * returns the valid int constant that corresponds to the string presented. Will
	 * throw an exception if one is not found, meaning invalid input was given.
	 * Use when granular exceptions aren't needed (such as built-in files)
	 * 
	 * @param sType
	 *            the string to translate to the constant value for
	 * @return the integer type that corresponds to the data type String presented
	 */
	static int getDataTypeIntFromString(String sType) {
		int nRet = -1;

		// Unlike setDataType(String), this match is case-sensitive, and "invalid" is never
		// matched.
		for (int n = 1; n <= 21; n++) {
			if (sType.compareTo(DATATYPES[n]) == 0) {
				nRet = n;

				break;
			}
		}

		if (nRet == -1) {
			throw new RuntimeException(
					"MetaElement:getDataTypeIntFromString - unknown datatype (sType = "
							+ sType + ")");
		}

		return nRet;
	}

	/**
	 * Sets the display name for the metaElement
	 * 
	 * @param name
	 */
	void setDisplayName(String name) {
		if (name != null) {
			m_displayName = name;
		}
	}

	/**
	 * Sets the display scope for the metaElement
	 * 
	 * @param sScope
	 */
	void setDisplayScope(String sScope) {
		int index = -1;

		// The scope match is case-insensitive. Unknown, null or empty names leave -1, which
		// throws.
		for (int n = META_DISPLAYSCOPE_VITAL; ((n <= META_DISPLAYSCOPE_ALTERNATE)
				&& (sScope != null) && (sScope.length() != 0)); n++) {
			if (META_SCOPE[n].compareToIgnoreCase(sScope) == 0) {
				index = n;

				break;
			}
		}

		setDisplayScope(index);
	}

	/**
	 * Sets the display scope to the int value presented
	 * 
	 * @param nScope
	 *            the value to set the scope to - must be within the valid range
	 */
	void setDisplayScope(int nScope) {
		if (inRange(nScope, 0, 9) == false) {
			throw new RuntimeException(
					"MetaElement:setDisplayScope - out of range (nScope = " + nScope
							+ ") for element " + getParent().getName() + "."
							+ getName());
		}

		m_displayScope = nScope;
	}

	/**
	 * Parses an int from a string
	 * 
	 * @param sInt
	 * @return the parsed int
	 * @throws NumberFormatException
	 */
	static int getIntFromString(String sInt) throws NumberFormatException {
		// Parses decimal only and throws NumberFormatException on bad input.
		return Integer.valueOf(sInt).intValue();
	}

	/**
	 * Returns the unique MetaProvider localization path for the element
	 * 
	 * @return String
	 */
	String getLocalizationPath() {
		String sRet = getPath();

		// For example, the path "prov.my param" becomes "prov.my_param".
		return (sRet.replace(' ', '_'));
	}

	/**
	 * Sets the maximum data length allowed
	 * 
	 * @param len
	 *            the maximum length to set - should be positive
	 */
	void setMaxLen(int len) {
		m_maxlen = len;
	}

	/**
	 * sets the maximum value for the metaelement
	 * 
	 * @param String
	 *            _max - for numbers, must be read in as a String first, then
	 *            translated
	 */
	void setMaxValue(String _max) {
		// The type chosen here depends on the data type at call time, so setDataType must come
		// first. REAL32 stores Double, REAL64 stores Float, and everything else stores Integer.
		if (getDataType() == META_TYPE_REAL32) {
			try {
				m_maxvalue = new Double(_max);
			} catch (NumberFormatException nfe2) {
				throw (new RuntimeException("MetaElement.setMaxValue: " + _max
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		} else if (getDataType() == META_TYPE_REAL64) {
			try {
				m_maxvalue = new Float(_max);
			} catch (NumberFormatException nfe2) {
				throw (new RuntimeException("MetaElement.setMaxValue: " + _max
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		} else {
			try {
				m_maxvalue = new Integer(_max);
			} catch (NumberFormatException nfe) {
				throw (new RuntimeException("MetaElement.setMaxValue: " + _max
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		}
	}

	/**
	 * Sets the minimum value for the metaElement
	 * 
	 * @param String
	 *            _min - for numbers, must be read in as a String first, then
	 *            translated
	 */
	void setMinValue(String _min) {
		// The same type pairing as setMaxValue applies; setValue casts the limits back according
		// to it.
		if (getDataType() == META_TYPE_REAL32) {
			try {
				m_minvalue = new Double(_min);
			} catch (NumberFormatException nfe2) {
				throw (new RuntimeException("MetaElement.setMinValue: " + _min
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		} else if (getDataType() == META_TYPE_REAL64) {
			try {
				m_minvalue = new Float(_min);
			} catch (NumberFormatException nfe2) {
				throw (new RuntimeException("MetaElement.setMinValue: " + _min
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		} else {
			try {
				m_minvalue = new Integer(_min);
			} catch (NumberFormatException nfe) {
				throw (new RuntimeException("MetaElement.setMinValue: " + _min
						+ " is an unknown format for this setting in MetaElement: "
						+ getName()));
			}
		}
	}

	static String[] getNames(Vector vect) {
		Vector vStrings = null;

		if ((vect != null) && (vect.size() > 0)) {
			vStrings = new Vector();

			Enumeration e = vect.elements();

			while (e.hasMoreElements())
				vStrings.add(((MetaElement) e.nextElement()).getName());
		}

		return (vStrings == null) ? null
				: (String[]) vStrings.toArray(new String[vStrings.size()]);
	}

	/**
	 * Sets the parent element for the object
	 * 
	 * @param MetaElement
	 *            me
	 */
	public void setParent(MetaElement me) {
		m_parentElement = me;
	}

	/**
	 * Returns a unique path for the element based on the parent tree up to the
	 * MetaProvider
	 * 
	 * @return String
	 */
	String getPath() {
		MetaElement me = null; // temp MetaElement
		String retPath = "";
		Vector vPathItems = new Vector();

		// Build the path of localized ids by working our way up to
		// previous parents and bottom of the tree
		// we end up using the path as the unique id for the
		// MetaElement within the MetaProvider
		me = getParent();

		// The walk needs an ancestor named exactly "MetaProvider"; a parent chain without one ends
		// on a null parent.
		while (me.getName().compareTo("MetaProvider") != 0) {
			vPathItems.add(me.getName());
			me = me.getParent();
		}

		// Take all the elements found and create the path as
		// PROVIDER_CLI_NAME.METHOD_NAME.PARAM_NAME
		if (vPathItems.size() > 0) {
			StringBuffer sb = new StringBuffer();
			Enumeration e = vPathItems.elements();

			// Ancestors are collected nearest first and each is inserted at the front. With parent
			// "A" and grandparent "B", an element named "x" gets the path "B.A.x".
			while (e.hasMoreElements())
				sb.insert(0, ((String) e.nextElement()) + ".");

			retPath = sb.toString() + m_name;
		} else {
			retPath = m_name;
		}

		return retPath;
	}

	/**
	 * Sets the static indicator for the element
	 * 
	 * @param String
	 */
	void setStatic(String sStatic) {
		m_static = getBoolean(sStatic);
	}

	/**
	 * Sets the static indicator for the element
	 * 
	 * @param boolean fStatic - the indicator value to set to
	 */
	void setStatic(boolean fStatic) {
		m_static = fStatic;
	}

	/**
	 * Sets the flag of the metaparameter to support compatibility only
	 */
	void setSupportOnly() {
		m_supportOnly = true;
	}

	/**
	 * sets the units for the element
	 * 
	 * @param String
	 *            units
	 */
	void setUnits(String units) {
		m_units = units;
	}

	/**
	 * Sets the value array for the metaelement
	 * 
	 * @param ValueArray
	 */
	void setValueArray(ValueArray vA) {
		m_valueArray = vA;
	}

	/**
	 * Method to allow the element to allow whitespace in processing of the property
	 */
	void setWhitespace() {
		m_allowWhitespace = true;
	}

	/**
	 * Adds the appropriate resource information for the metaElement
	 * 
	 * @param writer
	 *            the writer stream to write the data to
	 * @param vUnits
	 *            the unit elements
	 * @throws IOException
	 */
	void addAppResources(BufferedWriter writer, Vector vUnits) throws IOException {
		// MetaMethod, MetaParameter and MetaClass elements do no resourcing here
		if (((this instanceof MetaMethod) == false)
				&& ((this instanceof MetaParameter) == false)
				&& ((this instanceof MetaClass) == false)) {
			// Write out the unit resources for this element if it has units
			if (hasUnits()) {
				// Unit entries have the form "units=units" and are added only when no identical
				// string (case-sensitive) is already in vUnits. Calling getUnits requires a
				// MetaProvider ancestor.
				String unitVal = getUnits() + "=" + getUnits();

				if (this.isDup(
						(String[]) vUnits.toArray(new String[vUnits.size()]),
						unitVal) == false)
					vUnits.add(unitVal);
			}

			// Write out the MetaElement resource string for this element
			// add each line as MetaElement.localizationPath=description
			writer.write(getLocalizationPath() + "=" + getDisplayName());
			writer.newLine();
			writer.flush();
		}
	}

	/**
	 * Adds an error resource string - made separate because of formatting
	 * differences and Bundle restrictions
	 * 
	 * @param errors
	 */
	void addErrorResources(Vector errors) {
		String localizedPath = getLocalizationPath();
		String arrayString = ".array.";

		// Paths ending in "..." produce no error resource.
		if (localizedPath.endsWith("...") == true) {
			return;
		}

		// look for array references, if present, chop the leading int
		int index = -1;

		// Only the first ".array." is collapsed, keeping its leading dot. For example,
		// "p.array.item" becomes "p.item".
		if (-1 != (index = localizedPath.indexOf(arrayString))) {
			localizedPath = localizedPath.substring(0, index + 1)
					+ localizedPath.substring(index + arrayString.length());
		}

		errors.add(localizedPath + "=" + getDisplayName());
	}

	/**
	 * returns whether or not the element allows whitespace or not
	 * 
	 * @return boolean
	 */
	boolean allowWhitespace() {
		return m_allowWhitespace;
	}

	/**
	 * checks to see if the value passed is within the range set
	 * 
	 * @param value
	 *            the value to check
	 * @param min
	 *            the minimum allowed value
	 * @param max
	 *            the maximum allowed value
	 * @return true if it is inclusively in the range, false otherwise
	 */
	static boolean inRange(int value, int min, int max) {
		// The bounds are inclusive; a min not strictly below max throws instead of returning
		// false.
		if (min >= max) {
			throw new RuntimeException(
					"MetaElement.inRange: the min value of: " + min
							+ " is not less then the max range of: " + max);
		}

		return (value >= min) && (value <= max);
	}

	/**
	 * Resets the meta element
	 */
	void reset() {
		m_strArrVal = null;
		m_value = "";
	}

	// does a simple string compare to find whether or not the tag is already in
	// the set of strings
	private static boolean isDup(String[] strs, String tag) {
		boolean bRet = false;

		for (int x = 0; x < strs.length; x++) {
			// The comparison is exact and case-sensitive.
			if (strs[x].compareTo(tag) == 0) {
				bRet = true;

				break;
			}
		}

		return bRet;
	}

	/**
	 * This method takes a string value and puts it to the element in accordance
	 * with it's data type (where it fits) or throws an exception (where it is not
	 * valid for the type). This method can be used to overwrite any previously
	 * existing value since it is a mutator method.
	 * 
	 * @param val
	 *            the string representation of the value to set
	 * @throws MetaProcessException
	 *             all validation and range check processing is completed and if
	 *             there are any violations they are thrown as
	 *             MetaProcessException(s)
	 */
	public void setValue(String val) throws MetaProcessException {
		MetaMethod mm = getMotherProvider().getProcessingMethod();

		// for the case where something was 'glommed' at the end
		// of the command line, the following is true:
		if ((this instanceof MetaProperty) && ((val == null) || (val.length() == 0))) {
			m_value = "";

			return;
		}

		// attempt to translate abbreviations to their full names/values
		if (hasValueArray()) {
			if (getValueArray() instanceof BitValueArray) {
				// A bit value array turns the text into a number, so the stored value is its
				// decimal string.
				val = String.valueOf(((BitValueArray) getValueArray()).getValue(val, mm));
			} else {
				if (this instanceof MetaParameter) {
					// The value must match the CLI name of an item (case-insensitive); that item's
					// name then replaces it.
					MetaElement mItem = MetaElement.getElementByCLIName(val,
							getValueArray().enumValueArray());

					if (mItem == null) {
						throw new MetaProcessException(mm, "syntax.badparameterformat",
								new Object[] { val, getCLIName() });
					}

					val = mItem.getName();
				} else if (this instanceof MetaProperty) {
					// For a property the lookup is by name. An unmatched value is kept unchanged.
					MetaElement mTarg = MetaElement.getElementByName(val,
							getValueArray().enumValueArray());

					if (mTarg != null)
						val = mTarg.getDisplayName();
				}
			}
		}

		// some elements of data translation need to happen prior to the
		// datatype check for advanced datatypes (i.e. passwords and files)
		if (this instanceof MetaParameter) {
			MetaParameter mp = (MetaParameter) this;

			if (getDataType() == META_TYPE_MASKED) {
				// For masked types the supplied text is ignored and replaced with what the user
				// types at the password prompt.
				val = getPassword(mp.getPromptContext());
			} else if (getDataType() == META_TYPE_DATE) {
				try {
					new MetaDate(val);
				} catch (Exception e) {
					throw new MetaProcessException(mp.getMethodParent(),
							"syntax.illegaldateformat", new Object[] { val });
				}
			} else if (getDataType() == META_TYPE_FILE) {
				// use this opportunity to check file existence and
				// replace the file path with the file's contents
				BufferedReader reader = null;

				try {
					// The file path is replaced by the file's contents. Each line is re-terminated
					// with "\n", so the result always ends with a newline when the file has any
					// lines.
					reader = new BufferedReader(new FileReader(val));

					StringBuffer strBuff = new StringBuffer();
					String line;

					while (null != (line = reader.readLine())) {
						strBuff.append(line + "\n");
					}

					val = strBuff.toString();
				} catch (IOException ioe) {
					// Any IOException, including one raised while reading, is reported as a
					// missing file.
					throw new MetaProcessException(mm, "syntax.filedoesntexist",
							new Object[] { val });
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception ignored) {
						}
					}
				}
			}
		}

		// A MetaProperty with a value array skips every type and range check; the translated value
		// is stored as is.
		if ((hasValueArray() && (this instanceof MetaProperty)) == false) {
			if (getDataType() == META_TYPE_CHAR16) {
				// CHAR16 requires exactly one character. An empty string fails here too.
				if (val.length() != 1) {
					throw new MetaProcessException(mm, "syntax.badparameterformat",
							new Object[] { val, getCLIName() });
				}

				m_value = val;
			}
			// We don't have support for the signed 64 bit ints
			// so we'll just process them like large unsigned longs
			else if (getDataType() == META_TYPE_SINT64
					|| getDataType() == META_TYPE_UINT64) {
				// try to parse the value into an int
				try {
					// BigInteger is used only to check the syntax. Any decimal integer of any size
					// or sign is kept as the original string for both 64-bit types.
					new BigInteger(val);

					// if that worked, we're fine to set the value
					m_value = val;
				} catch (NumberFormatException nfe) {
					generateBadTypeErrorException(mm, this, val);
				}
			}

			// Val must now be processed in terms of its MetaParameter datatype

			if (getDataType() == META_TYPE_BOOLEAN) {
				// Only the exact lower-case spellings are mapped. "on", "yes" and "1" become
				// "true"; "off", "no" and "0" become "false". Anything else, including "TRUE", is
				// rejected as a bad type.
				if ((val.compareTo("on") == 0) || (val.compareTo("yes") == 0)
						|| (val.compareTo("1") == 0)) {
					val = "true";
				}

				if ((val.compareTo("off") == 0) || (val.compareTo("no") == 0)
						|| (val.compareTo("0") == 0)) {
					val = "false";
				}
				if ((val.compareTo("true") == 0) || (val.compareTo("false") == 0)) {
					// for the special case where the val is 'true' but the
					// default is also yes, we'll do a translation
					if (this instanceof MetaParameter) {
						// A boolean parameter whose default is "true" stores "false" when given
						// "true", so supplying the flag turns off an on-by-default option.
						MetaParameter mp = mm.getParamByCLIName(getCLIName());

						if (val.compareTo("true") == 0
								&& mp.getDefault().compareToIgnoreCase("true") == 0) {
							val = "false";
						}
					}

					m_value = val;
				} else {
					generateBadTypeErrorException(mm, this, val);
				}
			} else if (getDataType() == META_TYPE_REAL64) {
				Float testfl = null;

				val = (val.length() == 0) ? "0.0" : val;

				try {
					testfl = new Float(val);
				} catch (NumberFormatException ex) {
					generateBadTypeErrorException(mm, this, val);
				}

				// testfl cannot be null here, because generateBadTypeErrorException throws on both
				// of its branches.
				float fval = testfl.floatValue();

				// For REAL64, setMaxValue and setMinValue store Float limits, so these casts only
				// hold if the limits were set after the data type.
				if ((getMaxValue() != null) && fval > ((Float) getMaxValue()).floatValue()) {
					throw new MetaProcessException(mm, "syntax.intvalueexceedslimits",
							new Object[] { val, String.valueOf(getMaxValue()),
									getCLIName() });
				}

				if ((getMinValue() != null) && fval < ((Float) getMinValue()).floatValue()) {
					throw new MetaProcessException(mm, "syntax.intvalueinvalidlimits",
							new Object[] { val, String.valueOf(getMinValue()),
									getCLIName() });
				}
			} else if (getDataType() == META_TYPE_REAL32) {
				Double testdb = null;

				val = (val.length() == 0) ? "0.0" : val;

				try {
					testdb = new Double(val);
				} catch (NumberFormatException ex) {
					generateBadTypeErrorException(mm, this, val);
				}

				double dval = testdb.doubleValue();

				// For REAL32, setMaxValue and setMinValue store Double limits, matching the Double
				// casts used here.
				if ((getMaxValue() != null) && (dval > ((Double) getMaxValue()).doubleValue())) {
					throw new MetaProcessException(mm, "syntax.intvalueexceedslimits",
							new Object[] { val, String.valueOf(getMaxValue()),
									getCLIName() });
				}

				if ((getMinValue() != null) && (dval < ((Double) getMinValue()).doubleValue())) {
					throw new MetaProcessException(mm, "syntax.intvalueinvalidlimits",
							new Object[] { val, String.valueOf(getMinValue()),
									getCLIName() });
				}
			} else if ((getDataType() >= META_TYPE_UINT8)
					&& (getDataType() <= META_TYPE_SINT64) && (getDataType() != META_TYPE_UINT64)
					&& (getDataType() != META_TYPE_SINT64)) {
				int nValue = 0;

				try {
					// UINT8 to SINT32 are all parsed as a signed decimal Java int. The accepted
					// span is -2147483648..2147483647 whatever the declared width, and narrower
					// bounds come only from the min/max limits.
					nValue = Integer.parseInt(val, 10);
				} catch (NumberFormatException nfe) {
					generateBadTypeErrorException(mm, this, val);
				}

				/*
				 * by this point we know that it is indeed a number
				 */
				if ((getMaxValue() != null)
						&& (nValue > ((Integer) getMaxValue()).intValue())) {
					throw new MetaProcessException(mm, "syntax.intvalueexceedslimits",
							new Object[] { val, String.valueOf(getMaxValue()),
									getCLIName() });
				}

				if ((getMinValue() != null)
						&& (nValue < ((Integer) getMinValue()).intValue())) {
					throw new MetaProcessException(mm, "syntax.intvalueinvalidlimits",
							new Object[] { val, String.valueOf(getMinValue()),
									getCLIName() });
				}
			} else if (getDataType() == META_TYPE_STRING) {
				// The length is measured after MetaMethod.transposeDecoratedString, the same form
				// getValue returns. A max length of -1 means no limit.
				if ((getMaxLen() != -1)
						&& (MetaMethod.transposeDecoratedString(val).length() > getMaxLen())) {
					throw new MetaProcessException(mm, "syntax.stringvalueexceedslimits",
							new Object[] { getCLIName(), String.valueOf(getMaxLen()) });
				}
			}

			// If this is a morph type, let the owning MetaClass of the
			// processing method know that we are changing
			else if (getDataType() == META_TYPE_MORPH) {
				((MetaClass) mm.getParent()).morph(val);
			}
		}

		// Special case for updating the sense of a parameter for method
		// calling, method processing and syntax handling based on membership
		// in a ExclusiveParamSet; method parsing and membership creation
		if (getParent() instanceof ExclusiveParamSet) {
			// the param lets the parent ExclusiveParamSet know that it
			// has been set (and that pesky boolean true/false/default
			// doesn't throw us a curve ball now)
			((ExclusiveParamSet) getParent()).setParam(getCLIName());
		}

		// Every path that does not return early or throw ends here, so this overwrites any m_value
		// set in the branches above. Masked, file and bit-array inputs are stored in their
		// translated form, not as typed.
		m_value = val;
	}

	/**
	 * Returns a copy of the string array if the data type is of that.
	 * 
	 * @return the String array of values
	 */
	public String[] toArray() {
		if (getDataType() != META_TYPE_STRINGARRAY) {
			throw new RuntimeException(
					"MetaElement.toArray: This is not a stringarray type so you should be calling getValue instead");
		}

		// An array set through setValue(String[]) takes priority. Otherwise m_value is split on
		// the delimiter, giving null when it is empty or blank. A non-property is assumed to be a
		// MetaParameter.
		if (m_strArrVal == null) {
			if (this instanceof MetaProperty) {
				return breakString(m_value, ((MetaProperty) this).getDelimiter());
			}

			return breakString(m_value, ((MetaParameter) this).getDelimiter());

		}

		return m_strArrVal;
	}

	/**
	 * Allows the string array to be set on the parameter without umm... breaking
	 * things... This method can be used to overwrite the values contained in the
	 * String[] if any were previously set.
	 * 
	 * @param strArray
	 *            the string array to be set to the appropriate property or
	 *            parameter
	 */
	public void setValue(String[] strArray) {
		if (getDataType() != META_TYPE_STRINGARRAY) {
			throw new RuntimeException(
					"MetaElement.setValue(String[]) cannot be called by any other types except META_TYPE_STRINGARRAY designated MetaParameter objects");
		}

		// This does not touch m_value; reset() clears both.
		m_strArrVal = strArray;
	}

	/**
	 * Returns the current value of the element as a string, for all element types. A
	 * check for whether the MetaParameter is/is not/default status is carried out here.
	 * Also it can return the null string "", in the case where the default is not set
	 * and there was no previous string value
	 * 
	 * @return the current MetaElement value from an internal string buffer
	 */
	public String getValue() {
		// An empty value falls back to the default for any non-parameter element, but only for
		// optional parameters. An explicitly supplied empty QuoteCharacter stays empty.
		String sRet = MetaMethod.transposeDecoratedString(m_value);

		if (sRet.length() == 0) {
			if (this instanceof MetaParameter) {
				// To support default values for optional types
				// when MetaParameter type checks are established

				if (((MetaParameter) this).isOptional()) {
					// If the QuoteCharacter was given on the command line,
					// keep it as an empty String, not a default.
					if (("QuoteCharacter".equals(m_name) && !m_IsMissing) == false)
						sRet = getDefault();
				}
			} else {
				sRet = getDefault();
			}
		}

		// Decrypt the password when the client reports it as encrypted
		if ("pwd".equals(m_name) && CLIProviderClient.getInstance().isM_encrypted()) {
			// Decryption runs on every call for the element named "pwd" while the client reports
			// encryption. If decryption fails, the stored value is returned unchanged and the
			// retry flag is not set.
			String sRetOrig = sRet;
			
			try {
				sRet = SRMCrypto.decrypt(sRet);
			}
			catch (Exception e) {
				// keep the original value when it cannot be decrypted
			}
			// a decrypted password marks this as a login retry
			if (!sRetOrig.equals(sRet))
				CLIProviderClient.getInstance().setM_retryLogin(true);
		}

		return sRet;
	}

	// throws the error exception for a bad type
	private void generateBadTypeErrorException(MetaMethod mm, MetaElement metaItem,
			String val) throws MetaProcessException {
		// When the CLI name is a method parameter this throws MetaProcessException; otherwise it
		// throws RuntimeException. It never returns normally.
		MetaParameter mp = mm.getParamByCLIName(metaItem.getCLIName());

		if (mp != null) {
			throw new MetaProcessException(mm, "syntax.parameterincorrecttype",
					new Object[] {
							(metaItem.getDisplayScope() == META_DISPLAYSCOPE_NAMELESS) ? mp
									.getCLISyntax() : ("-" + metaItem.getCLIName()),
							val });
		} else // we better be somewhere in a MetaProperty
		{
			throw new RuntimeException("MetaElement.setValue:\nAttempt to set " + val
					+ " to the type " + DATATYPES[getDataType()] + " for MetaElement "
					+ getCLIName() + " is invalid");
		}
	}

	/**
	 * If possible, converts the metaelement to a Double value and returns it
	 * 
	 * @return Double - the converted metaelement or null if there is no value;
	 *         throws a RuntimeException if the value is not a Double
	 * @throws MetaProcessException
	 */
	public Double toDouble() throws MetaProcessException {
		Double dRet = null;
		String value = getValue();

		// An empty value after the default is applied gives null. Non-numeric text throws a
		// RuntimeException, not MetaProcessException.
		if (value.length() != 0) {
			// don't perform a honking conversion unless there is a value
			try {
				dRet = new Double(value);
			} catch (NumberFormatException ex) {
				throw new RuntimeException("MetaParameter.getDouble: the value ["
						+ value + "] of parameter [" + getName()
						+ "] is not a Double type.");
			}
		}

		return dRet;
	}

	/**
	 * Returns the syntax of the provider element as the DS CLI syntax for help.xml
	 * the format is:
	 * <p>
	 * <lt>
	 * <li>Optional parameters are enclosed in []
	 * <li>Parameters specified must have -
	 * <li>Parameters specified without - are "nameless"
	 * <li>Mutually exclusive sets of parameters are enclosed in { } with divisions
	 * by " | " <br>
	 * </lt>
	 * </p>
	 * 
	 * @return String
	 */
	String getSyntax() {
		// handle parameters first
		if (this instanceof MetaParameter) {
			StringBuffer syntax = new StringBuffer("");
			MetaParameter mp = (MetaParameter) this;
			String formatSpec = "";

			// Parameters that are not input return "", because formatSpec stays empty and
			// formatting "" yields "".
			if (mp.isIn()) {
				StringBuffer valueChoices = new StringBuffer("");

				formatSpec = (mp.isOptional()) ? "[{0}]" : "{0}";

				MetaMethod parentMethod = mp.getMethodParent();

				// [-name] ...]
				if (getDataType() == META_TYPE_STRINGARRAY) {
					// special case handling, get the string to be added by the
					// terminator
					String terminator = ",";
					boolean allSupported = false;
					MetaProperty sibling = mp.getPropertySibling();

					if (null != sibling) {
						allSupported = sibling.isAllSupported();
						terminator = sibling.getDelimiter();
					}

					// This produces, for example, "-name arg1,arg2,...,argN" with the default ","
					// terminator, plus " | all" when the property sibling supports all. It is
					// wrapped in [ ] when optional.
					syntax.append("-" + getCLIName() + " "
							+ MessageFormat.format(STRING_ARRAY_SYNTAX, terminator));

					if (allSupported)
						syntax.append(STRING_ARRAY_ALLSUPPORTED);

					return MessageFormat.format(formatSpec, syntax.toString());
				}

				// valueChoice is the mirror of the property's base value array
				// if present
				MetaClass parentClass = (MetaClass) parentMethod.getParent();
				MetaProperty mirroredProp = parentClass.getPropertyByName(getName());

				int displayScope = getDisplayScope();

				if ((mirroredProp != null) && (mirroredProp.hasValueArray())) {
					valueChoices.append(mirroredProp.getValueArray().getSyntax());
				}

				// [-name] ...]
				if ((displayScope == META_DISPLAYSCOPE_NAMELESS)
						|| (displayScope == META_DISPLAYSCOPE_INVISIBLE)) {
					// handle the parameter name out only if
					// it is not nameless
				} else {
					syntax = new StringBuffer("-" + getCLIName());
				}

				// handle the parameter meta syntax
				if ((mp.m_syntax.length() > 0) && (m_dataType != META_TYPE_BOOLEAN)) {
					// append a space if needed (since we may or may not have
					// a -name tag appending prior)
					if ((displayScope == META_DISPLAYSCOPE_NAMELESS)
							|| (displayScope == META_DISPLAYSCOPE_INVISIBLE)) {
					} else {
						syntax.append(" ");
					}

					syntax.append(mp.m_syntax);
				}

				// handle the parameter value array
				if (valueChoices.length() > 0) {
					// append a space if needed (since we may or may not have
					// a -name tag appending prior)
					if ((displayScope == META_DISPLAYSCOPE_NAMELESS)
							|| (displayScope == META_DISPLAYSCOPE_INVISIBLE)) {
					} else {
						syntax.append(" ");
					}

					syntax.append(valueChoices.toString());
				}

				// nameless parameters get the " | -" suffix, with " ..."
				// when the method allows multiple targets
				if (displayScope == META_DISPLAYSCOPE_NAMELESS) {
					// A nameless parameter ends with " | -", or " ... | -" when the method allows
					// multiple targets.
					String multiple = (parentMethod.allowsMultipleTargets()) ? ALLOW_MULTIPLE_TARGETS
							: "";

					syntax = new StringBuffer(syntax.toString()
							+ MessageFormat.format(NAMELESS_FORMATSPEC, multiple));
				}
			}

			// return the formatted parameter meta syntax
			return MessageFormat.format(formatSpec, syntax.toString());
		}

		// next ValueArray
		if (this instanceof ValueArray) {
			ValueArray va = (ValueArray) this;
			StringBuffer syntax = new StringBuffer("");

			// put together the bit value syntax
			String strTerminator = "|";
			ValueArrayItem[] vItems = (ValueArrayItem[]) va.m_valueArray
					.toArray(new ValueArrayItem[va.m_valueArray.size()]);

			if (this instanceof BitValueArray) {
				// {[none,all] | [item,item,...]}

				// set up the spec formatting for the framework
				String formatSpec = "{{0}}";

				strTerminator = ",";

				syntax.append("{");

				// below is hard coded handling of the none/all items
				// TODO this needs to be object oriented for real
				String[] NONE_ALL = { "", "none", "all" };
				int noneFound = 1;
				int allFound = 2;
				int FOUND_VAL = 0;

				// Bit 1 marks a "none" item and bit 2 an "all" item (exact, case-sensitive match).
				// Both present gives "[none,all] | ".
				for (int x = 0; x < vItems.length; x++) {
					if (vItems[x].getCLIName().equals(NONE_ALL[noneFound]))
						FOUND_VAL |= noneFound;

					if (vItems[x].getCLIName().equals(NONE_ALL[allFound]))
						FOUND_VAL |= allFound;
				}

				// handle the none|all aspect
				if (FOUND_VAL != 0) {
					StringBuffer subString = new StringBuffer("");

					if (((FOUND_VAL & noneFound) == noneFound)
							&& ((FOUND_VAL & allFound) == allFound)) {
						subString.append(NONE_ALL[noneFound] + strTerminator
								+ NONE_ALL[allFound]);
					} else {
						if ((FOUND_VAL & noneFound) == noneFound) {
							subString.append(NONE_ALL[noneFound]);
						} else {
							subString.append(NONE_ALL[allFound]);
						}
					}

					// enclose in [] since it is optional. Added " | "
					// since optional list of values follows
					syntax.append("[" + subString.toString() + "] | ");
				}

				syntax.append("[");

				// Items render with a trailing "," each. none/all and ".." items render as "" and
				// are skipped. For items none, all, a, b the result is "{[none,all] | [a,b]}".
				for (int x = 0; x < vItems.length; x++) {
					// Skip the none/all items
					String itemSyntax = vItems[x].getSyntax();

					if (itemSyntax.length() > 0) {
						syntax.append(itemSyntax + strTerminator);
					}
				}

				// remove the trailing terminators
				while (syntax.charAt(syntax.length() - 1) == strTerminator
						.toCharArray()[0])
					syntax.deleteCharAt(syntax.length() - 1);

				syntax.append("]}");
			} else {
				// a trailing ".." item is left out of the syntax
				int offset = 0;
				int nItems;

				// A last item named ".." is left out. For items a, b, .. the result is "a|b". The
				// array must hold at least one item.
				if (vItems[vItems.length - 1].getName().equals("..")) {
					offset = -1;
				}

				nItems = vItems.length + offset;

				for (int x = 0; x < nItems; x++) {
					syntax.append(vItems[x].getSyntax()
							+ ((x != nItems - 1) ? strTerminator : ""));
				}
			}

			return syntax.toString();
		}

		// last but not least -> ValueArrayItems
		if (this instanceof ValueArrayItem) {
			StringBuffer syntax = new StringBuffer("");
			ValueArrayItem vai = (ValueArrayItem) this;

			// none|all and ".." items of a BitValueArray are left out
			if (!(getParent() instanceof BitValueArray)
					|| ((getCLIName().compareToIgnoreCase("all") != 0)
							&& (getCLIName().compareToIgnoreCase("none") != 0)
							&& (getName().equals("..") == false))) {
				syntax.append(getCLIName());
			}

			return syntax.toString();
		}

		// exclusive param member sets
		if (this instanceof ExclusiveParamSet) {
			// { [paramName_1 | paramName_2 | ...] }
			StringBuffer synTax = new StringBuffer("{ ");
			ExclusiveParamSet exclusiveSet = (ExclusiveParamSet) this;
			int nCount = exclusiveSet.m_theSet.size();

			// got some, dig through them

			for (int x = 0; x < nCount; x++) {
				String str = ((MetaParameter) exclusiveSet.m_theSet.elementAt(x))
						.getSyntax();

				// remove the [ and ] that will be added to the exclusive
				// param syntax based on optional/required elsewise
				if (str.startsWith("[")) {
					str = str.substring(1);
				}

				if (str.endsWith("]")) {
					str = str.substring(0, str.length() - 1);
				}

				synTax.append(str);

				if (x != nCount - 1)
					synTax.append("|");
			}

			synTax.append(" }");

			if (exclusiveSet.isOptional()) {
				synTax.insert(0, "[ ");
				synTax.append(" ]");
			}

			return synTax.toString();
		}

		return "";
	}

	/**
	 * If possible, converts the metaelement to an Integer value and returns it
	 * 
	 * @return Integer - the converted metaelement or null if there is no value;
	 *         throws a RuntimeException if the value is not an Integer
	 * @throws MetaProcessException
	 */
	public Integer toInteger() throws MetaProcessException {
		Integer iRet = null;
		String value = getValue();

		// An empty value gives null. The text must be a decimal int.
		if (value.length() != 0) {
			// don't perform a honking conversion unless there is a value
			try {
				iRet = new Integer(value);
			} catch (NumberFormatException ex) {
				throw new RuntimeException("MetaParameter.getInteger: the value ["
						+ value + "] of parameter [" + getName()
						+ "] is not an Integer type.");
			}
		}

		return iRet;
	}

	private String getPassword(String context) {
		// retrieve the prompt message
		String initialPrompt = MessageFormat.format(
				getMotherProvider().getErrorProperties().getProperty("app.pass"), context)
				+ " ";
		String confirmPrompt = MessageFormat.format(
				getMotherProvider().getErrorProperties().getProperty("app.passconfirm"),
				context)
				+ " ";

		// retrieve the password
		String firstMatch;
		String secondMatch;

		// ask again until both entries match
		do {
			// This keeps prompting for both entries until they are equal, with no limit on
			// attempts.
			firstMatch = new MaskPass().askTextWithoutEcho(initialPrompt);
			secondMatch = new MaskPass().askTextWithoutEcho(confirmPrompt);
		} while (firstMatch.equals(secondMatch) == false);

		return firstMatch;
	}
}
