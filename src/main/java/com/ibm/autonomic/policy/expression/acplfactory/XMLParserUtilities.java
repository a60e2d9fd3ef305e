package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides some common utility functions used by the ACPL parsers.  It starts with
 * methods for grabbing string text from elements, and for determining element names.
 * <p>
 * <p>
 * 
 */
public class XMLParserUtilities {

	// Copyright header

	static final String COPYRIGHT_NOTICE_XMLParserUtilities =
		"(C) Copyright Example Vendor 2004, 2005";

	// CMVC Header information: Component Version Level File State Date WKS

	static final String CMVC_ID_XMLParserUtilities =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/XMLParserUtilities.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";

	static final String VERSION_XMLParserUtilities =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();


	/**
	 * All members are static, and no instance state is kept.
	 */
	public XMLParserUtilities() {
	}

	/**
	 * Returns the direct text children joined without trimming, so "a" and " b" give "a b". CDATA
	 * sections, comments and the text of nested elements are not included.
	 */
	public static String getChildNodeTextValue(Node elm) {

		// If the node passed in is null, return null

		if (elm == null) {
			return null;
		}

		// Get the list of all child nodes (text child nodes may get split
		// up, so we can't just use an object - common is text spaces before
		// and after a string in the source XML)

		NodeList nl = elm.getChildNodes();

		// Create a buffer to hold the results

		StringBuffer sb = new StringBuffer();

		// Iterate through the list and append the value of every text node

		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);

			if (n.getNodeType() == Node.TEXT_NODE) {
				sb.append(n.getNodeValue());
			}
		}

		// If string buffer is empty, return null

		if (sb.length() == 0) {
			return null;
		}

		// Convert the string buffer to a string and return it

		return sb.toString();
	}
	
	/**
	 * Neither argument may be null. A match is either the exact name or a name ending in ":"
	 * followed by the name, so "ns:name" matches "name" but "ns:safename" does not.
	 */
	public static boolean nodeHasName(Node n, String name) {

	    // If the node has a local name, then it was created with namespace support.
	    // If the node only has a node name, then the namespace information is contained
	    // explicitly in the node name.

		String tmpString = n.getLocalName();

		// getLocalName is null for nodes built without namespace support, so the qualified name,
		// with any prefix, is used instead. A local name never carries a prefix, so in that case
		// only the exact comparison can match.
		if (tmpString == null) {
			tmpString = n.getNodeName();
		}

		// If the node name ends with the specified name, it's a match.  The node
		// name can either be exactly the same as the expected name, or it could
		// have a namespace prepended to it.  That will end in the expected name.
		// So we need a namespace delimitter before the base name of the node to 
		// be sure that this isn't just an unusual name.
		// 
		// Example - if the node had the name <namespace:safename> and we expected a tag named 
		// <name>, then we want the call to nodeHasName(nodeVar, "name") to return false.  If we
		// just test node.endsWith("name"), we'll get a misleading true returned.
		
		if (tmpString.endsWith(name)) {
			if ( tmpString.equals(name) || tmpString.endsWith(":"+name) ) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * This method takes an XML integer representation and returns the correct
	 * integer object.
	 * From the XML Schema spec, a valid string representing an 
	 * integer consists of an optional sign (+ or -), followed by a non-empty sequence of digits.
	 * The sign is not significant in determining the value, and + may be omitted.  A representation
	 * with a value preceded by one or more 0 values is equivalent to the same representation with
	 * the leading zeros eliminated.
	 * Anything not conforming to this spec will cause the method to throw an exception.
	 * 
	 * @param intRep - the string representation
	 */
	
	public static Integer getIntegerFromXMLInt(String intRep) throws ExpressionException {
		// Every failure is logged and rethrown as the same ExpressionException. That includes a
		// null argument, a non-numeric string, a value outside the int range such as "2147483648",
		// and the exception from trimPlusAndLeadingZero, which is caught and replaced here.
		// Example: " +007 " yields 7.
		try {
			
			// Get rid of leading and trailing blanks, take the plus sign if present, and get rid of leading zeros
			
			return Integer.valueOf(trimPlusAndLeadingZero(intRep));
		}
		catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of an integer from an xsd:int representation.  The string is not xsd:int.", e);
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
		
	}
	
	// This internal method takes an XML numeric string and trims any leading/trailing whitespace plus any leading
	// plus sign or zeros.
	
	private static String trimPlusAndLeadingZero(String value) throws ExpressionException {
		
		// Only the sign and leading zeros are normalized here. Digits are not checked; the
		// caller's valueOf rejects anything else. Examples: " +0042 " gives "42", "-0042" gives
		// "-42", "000" gives "0", and a mantissa "0.5" gives ".5", which Float.valueOf and
		// Double.valueOf still accept.
		String startString = "";		// Any string placed on output must start with this
		
		// First trim the string of any whitespace
		
		String trimmedString = value.trim();

		// Next test for a leading plus sign and get rid of it
		
		if (trimmedString.startsWith("+")) {
			// Only one leading plus sign is removed, and it is removed before the minus check.
			trimmedString = trimmedString.substring(1);
		}
		
		// If the string is empty now, it wasn't a proper value
		
		if (trimmedString.length() == 0) {
			// This is reached for an empty or all-blank value and for a lone "+". A null value
			// fails earlier, on trim, with NullPointerException.
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during trimming of an XML numeric string.  The string is not numeric.");
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
		
		// Convert the trimmed string to a string buffer so we can index through its characters
		
		StringBuffer valueBuffer = new StringBuffer(trimmedString);
		int startPosition = 0;
		
		// If this is a negative number, keep the minus sign
		
		if (valueBuffer.charAt(startPosition) == '-') {
			startString = "-";
			startPosition++;
		}
		
		// Now start at the beginning and eliminate 0 values
		
		while (startPosition < valueBuffer.length() && valueBuffer.charAt(startPosition) == '0') {
			startPosition++;
		}
		
		// If we've gotten to the end, return either 0 or -0 (preserving any minus sign)
		
		String remainingString = valueBuffer.substring(startPosition);
		
		// Every digit was a zero, so one is kept. "-000" becomes "-0", which parses to zero.
		if (remainingString.length() == 0) {
			remainingString = "0";
		}
		
		return startString + remainingString;
	}
	
	/**
	 * This method takes an XML float representation and returns the correct Float
	 * object.  The XML Schema specification defines the schema as having the
	 * characteristics of the Java Float type but does not define a specific format.
	 * From the XML Schema spec, there are certain patterns
	 * that are always valid, but others will be implementation dependent.  I will use
	 * a pattern of a mantissa (and optional sign), followed by an optional exponent.
	 * The mantissa must be a valid Java Float value, and the exponent must consist of
	 * the letter E with a following signed, non-fractional number.  Any representations
	 * that do not conform to these rules are invalid.
	 * 
	 * @param floatRep
	 */

	public static Float getFloatFromXMLFloat(String floatRep) throws ExpressionException {
		
		try {
			// Trim leading and trailing whitespace
			
			floatRep = floatRep.trim();
			
			// Do the obvious test for special values
			
			if (floatRep.equalsIgnoreCase("INF")) {
				// Special values are matched ignoring case, so "inf" and "nan" are accepted too.
				// "+INF" is not matched and fails in parsing.
				return new Float(Float.POSITIVE_INFINITY);
			}
			
			if (floatRep.equalsIgnoreCase("-INF")) {
				return new Float(Float.NEGATIVE_INFINITY);
			}
			
			if (floatRep.equalsIgnoreCase("NaN")) {
				return new Float(Float.NaN);
			}
			
			// If the input isn't one of those values, it might be a number.  So get the mantissa and exponent.

			String mantissaString = null;
			String exponentString = null;
			
			// Both E and e are delimiters, so "1.5e+03" splits into "1.5" and "+03", and the
			// result becomes "1.5E3". Adjacent delimiters collapse, and any token after the second
			// is not read.
			StringTokenizer st = new StringTokenizer(floatRep,"Ee");
			
			if (st.hasMoreElements()) {
				mantissaString = (String) st.nextElement();
			}
			
			if (st.hasMoreElements()) {
				exponentString = (String) st.nextElement();
			}
			
			// If there's no mantissa, this isn't a valid Float anyway
			
			if (mantissaString == null) {
				// Only an empty input, or one made only of E and e, lands here. This exception is
				// then caught below, logged a second time and replaced.
				logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
						"An error occurred during the construction of an Float from an xsd:float representation.  The string is not xsd:float.");
				throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
			}
			
			// Clean up any leading plus sign and preceding zeros.  Do the same with the exponent if it exists.  It does
			// not need to be floating point (or contain a decimal point)
			
			mantissaString = trimPlusAndLeadingZero(mantissaString);

			if (exponentString == null) {
				exponentString = "";
			}
			else {
				// The exponent goes through the same helper, so "-05" becomes "E-5". A fractional
				// exponent passes the helper, but Float.valueOf rejects it and the catch reports
				// it.
				exponentString = "E" + trimPlusAndLeadingZero(exponentString);
			}
			
			String targetString = mantissaString + exponentString;

			// A magnitude beyond the float range, such as "1E40", yields infinity here rather than
			// an exception.
			return Float.valueOf(targetString);
		}
		catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of an Float from an xsd:float representation.  The string is not xsd:float.", e);
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
			

	}

	/**
	 * This method takes an XML long representation and returns the correct long object.
	 * From the XML Schema spec, a long consists of an optional
	 * sign (+ or -), followed by a non-empty sequence of digits.
	 * The sign is not significant in determining the value, and + may be omitted.  A representation
	 * with a value preceded by one or more 0 values is equivalent to the same representation with
	 * the leading zeros eliminated.
	 * Anything not conforming to this spec will cause the method to throw an exception.
	 * 
	 * @param longRep - the string representation
	 */
	
	public static Long getLongFromXMLLong(String longRep) throws ExpressionException {
		// The rules are the same as in getIntegerFromXMLInt, but with the long range, so
		// "9223372036854775808" fails.
		try {
			
			// Get rid of leading and trailing blanks, take the plus sign if present, and get rid of leading zeros
			
			return Long.valueOf(trimPlusAndLeadingZero(longRep));
		}
		catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of an Long from an xsd:long representation.  The string is not xsd:long.", e);
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
  	}
	

	/**
	 * This method takes an XML double representation and returns the correct Double object.
	 * The XML Schema specification defines the schema as having the
	 * characteristics of the Java Double type but does not define a specific format.
	 * From the XML Schema spec, there are certain patterns
	 * that are always valid, but others will be implementation dependent.  I will use
	 * a pattern of a mantissa (and optional sign), followed by an optional exponent.
	 * The mantissa must be a valid Java Double value, and the exponent must consist of
	 * the letter E with a following signed, non-fractional number.  Any representations
	 * that do not conform to these rules are invalid.
	 * 
	 * @param doubleRep
	 */

	public static Double getDoubleFromXMLDouble(String doubleRep) throws ExpressionException {
		
		try {
			// Trim leading and trailing whitespace
			
			doubleRep = doubleRep.trim();
			
			// Do the obvious test for special values
			
			if (doubleRep.equalsIgnoreCase("INF")) {
				return new Double(Double.POSITIVE_INFINITY);
			}
			
			if (doubleRep.equalsIgnoreCase("-INF")) {
				return new Double(Double.NEGATIVE_INFINITY);
			}
			
			if (doubleRep.equalsIgnoreCase("NaN")) {
				return new Double(Double.NaN);
			}
			
			// If the input isn't one of those values, it might be a number.  So get the mantissa and exponent.

			String mantissaString = null;
			String exponentString = null;
			
			// The splitting and normalization are the same as in getFloatFromXMLFloat. A value
			// beyond the double range, such as "1E400", yields infinity.
			StringTokenizer st = new StringTokenizer(doubleRep,"Ee");
			
			if (st.hasMoreElements()) {
				mantissaString = (String) st.nextElement();
			}
			
			if (st.hasMoreElements()) {
				exponentString = (String) st.nextElement();
			}
			
			// If there's no mantissa, this isn't a valid Double anyway
			
			if (mantissaString == null) {
				logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
						"An error occurred during the construction of an Double from an xsd:double representation.  The string is not xsd:double.");
				throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
			}
			
			// Clean up any leading plus sign and preceding zeros.  Do the same with the exponent if it exists.  It does
			// not need to be floating point (or contain a decimal point)
			
			mantissaString = trimPlusAndLeadingZero(mantissaString);

			if (exponentString == null) {
				exponentString = "";
			}
			else {
				exponentString = "E" + trimPlusAndLeadingZero(exponentString);
			}
			
			String targetString = mantissaString + exponentString;

			return Double.valueOf(targetString);
		}
		catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of an Double from an xsd:double representation.  The string is not xsd:double.", e);
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
			

	}
	
	/**
	 * This method takes an XML short representation and returns the correct short object.
	 * From the XML Schema spec, a short consists of an optional
	 * sign (+ or -), followed by a non-empty sequence of digits.
	 * The sign is not significant in determining the value, and + may be omitted.  A representation
	 * with a value preceded by one or more 0 values is equivalent to the same representation with
	 * the leading zeros eliminated.
	 * Anything not conforming to this spec will cause the method to throw an exception.
	 * 
	 * @param shortRep - the string representation
	 */
	
	public static Short getShortFromXMLShort(String shortRep) throws ExpressionException {
		// The rules are the same, but with the short range of -32768 to 32767, so "40000" fails.
		try {
			
			// Get rid of leading and trailing blanks, take the plus sign if present, and get rid of leading zeros
			
			return Short.valueOf(trimPlusAndLeadingZero(shortRep));
			
		}
		catch (Exception e) {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of an Short from an xsd:short representation.  The string is not xsd:short.", e);
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
	}
	
	/**
	 * This method takes an XML boolean representation and returns the correct object.
	 * Valid values are true, false, 1, and 0.
	 * 
	 * @param boolRep
	 * @throws ExpressionException
	 */
	
	public static Boolean getBooleanFromXMLBoolean(String boolRep) throws ExpressionException {
		
		// This method has no catch, so a null boolRep throws NullPointerException instead of
		// ExpressionException.
		String tmpBoolean = boolRep.trim();
		
		// Matching is case sensitive after trimming: " true " is accepted, while "TRUE" and "yes"
		// are rejected.
		if (tmpBoolean.equals("true") || tmpBoolean.equals("1")) {
			return Boolean.TRUE;
		}
		else if (tmpBoolean.equals("false") || tmpBoolean.equals("0")) {
			return Boolean.FALSE;
		}
		else {
			logger.trace(Severity.TRACE_LEVEL1, XMLParserUtilities.class, "evaluate()",
					"An error occurred during the construction of a Boolean from an xsd:boolean representation.  The string is not xsd:boolean.");
			throw new ExpressionException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg","ERROR_EVALUATING_POLICY");
		}
	}

}
