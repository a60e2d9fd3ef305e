package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.BooleanConstant;
import com.ibm.autonomic.policy.expression.acpl.DoubleConstant;
import com.ibm.autonomic.policy.expression.acpl.FloatConstant;
import com.ibm.autonomic.policy.expression.acpl.IntConstant;
import com.ibm.autonomic.policy.expression.acpl.LongConstant;
import com.ibm.autonomic.policy.expression.acpl.ShortConstant;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;

import org.w3c.dom.Element;

/**
 * A special case parser for any element which is simply a wrapper around
 * the <code>Value</code> element in BooleanConstant, StringConstant, 
 * DoubleConstant, etc..  Just a simple parser for such elements based on
 * the type string.  This parser should be used via the singleton instance
 * retrieved via a call to SimpleConstantElementParser.getInstance().<br><br>
 */
public class SimpleConstantElementParser implements SpecialCaseElementParser {
		
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_SimpleConstantElementParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_SimpleConstantElementParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/SimpleConstantElementParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_SimpleConstantElementParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
	
	/**
	 * The logger
	 */
	private static final IPolicyLogger logger = ExpressionLogger.getLogger();

	/**
	 * Constructor
	 */
	private SimpleConstantElementParser() {
	}

	/**
	 * Instantiator for the singleton (done when getInstance is called).  Done this way so that it is thread-safe.
	 */
	private static class Instantiator {
		static SimpleConstantElementParser instance = new SimpleConstantElementParser();
	}

	/**
	 * Accessor method.
	 */
	public static SimpleConstantElementParser getInstance() {
		return Instantiator.instance;
	}
	
	/**
	 * Implementation of the getExpression method, in SpecialCaseElementParser, which returns an Expression when invoked with
	 * an element that this parser was created to handle.
	 * 
	 * @param element the element that should be a simple constant element according to the schema
	 * @return the corresponding Expression instance
	 */
	public Expression getExpression(Element element) throws ExpressionException {
		try {
			// getLocalName returns null unless the document was parsed namespace-aware. charAt
			// then throws, and that ends in the ExpressionException below.
			String elementTag = element.getLocalName();
			// Only the first Value element is read, and it may be found at any depth.
			Element value = (Element) element.getElementsByTagName("Value").item(0);
			String stringValue = XMLParserUtilities.getChildNodeTextValue(value);
			
			// Dispatch uses only the first letter of the local name. For example, IntConstant
			// selects 'I', and any tag starting with 'I' builds an int.
			switch (elementTag.charAt(0)){
			case 'I':
				return new IntConstant(XMLParserUtilities.getIntegerFromXMLInt(stringValue));
			case 'B':
				return new BooleanConstant(XMLParserUtilities.getBooleanFromXMLBoolean(stringValue));
			case 'D':
				return new DoubleConstant(XMLParserUtilities.getDoubleFromXMLDouble(stringValue));
			case 'F':
				return new FloatConstant(XMLParserUtilities.getFloatFromXMLFloat(stringValue));
			case 'L':
				return new LongConstant(XMLParserUtilities.getLongFromXMLLong(stringValue));
			case 'S':
				// Short and String tags both start with 'S', so the second letter separates them.
				// A one-letter tag "S" throws, and that is caught below.
				if(elementTag.charAt(1) == 'h'){
					return new ShortConstant(XMLParserUtilities.getShortFromXMLShort(stringValue));
				}
				else {
					return new StringConstant(stringValue);
				}
			default:
				logger.trace(Severity.TRACE_LEVEL1, this, "CreateExpression","Could not create an expression with a special case parser for element " + elementTag + " and class SimpleConstantElementParser");
				// This is thrown inside the try, so callers receive an ExpressionException rather
				// than IllegalArgumentException.
				throw new IllegalArgumentException();	
			}
		}
	  	catch (Exception e){
	  		logger.trace(Severity.TRACE_LEVEL1, this, "CreateExpression","Could not create an expression with a special case parser for element " + element + " and class SimpleConstantElementParser because of an internal exception.", e);
			
			// Every failure, including number conversion errors from the helpers, is reported with
			// code -3 and the element's node name.
			throw new ExpressionException(-3,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EXPRESSION_CREATION_GENERAL",
					new Object[]{element.getNodeName()}) ;
	  	}
	}
}
