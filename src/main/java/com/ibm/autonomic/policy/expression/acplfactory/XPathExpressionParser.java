package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;
import com.ibm.autonomic.policy.expression.acpl.XPathBooleanExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathCalendarExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathCompositeDataExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathDoubleExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathFloatExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathIntExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathLongExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathShortExpression;
import com.ibm.autonomic.policy.expression.acpl.XPathStringExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles the parsing of the XPath expression elements (boolean, string, short, int, long, float,
 * double, calendar and composite data) from the XML into the corresponding expression objects.  It uses the
 * ExpressionCreator to build the internal expression and then constructs the XPath expression.
 * 
 * <p>
 * 
 */
public class XPathExpressionParser implements SpecialCaseElementParser  {
	
	// Copyright header

	static final String COPYRIGHT_NOTICE_XPathExpressionParser = "(C) Copyright Example Vendor 2004, 2005";
	
	// CMVC Header information: Component Version Level File State Date WKS

	static final String CMVC_ID_XPathExpressionParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/XPathExpressionParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
	
	static final String VERSION_XPathExpressionParser = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	
	/*
	 *  This class uses the initialization on demand holder technique to ensure that the
	 *  instantiation of this parser is thread safe and that we only instantiate it
	 *  once.  It's a singleton without the constructor problems.
	 *  
	 *  The technique involves having a private static nested class (invisible outside this
	 *  class), a private default constructor, and a public access mehod.
	 */
	
	private XPathExpressionParser() {
		// empty default constructor
	}

	/**
	 * The JVM initializes Instantiator only on the first getInstance call, and only once under its
	 * class-initialization lock, so all callers share one parser. The parser has no instance
	 * fields, so the one instance can serve concurrent calls.
	 */
	private static class Instantiator {
		static XPathExpressionParser instance = new XPathExpressionParser();
	}

	public static XPathExpressionParser getInstance() {
		return Instantiator.instance;
	}
	
	// To create an XPathExpression, we use the given Element to create the two sub-expressions, one in XPath
	// format, and one for the composite data expression.  These are just added to a list and a corresponding
	// instance of the expression, chosen by the element's local name, is returned.
	
	/**
	 * Use the supplied XPath Element to create an XPathExpression with its sub-expressions.
	 * 
	 * @param element - XPath Element (based on XPath includes, so may be primitive)
	 * @return the expression
	 */
	
	public Expression getExpression(Element element) throws ExpressionException {
		
		String xpathLocation = null;
		Expression compositeExpr = null;
		
		// The Element will contain a location that corresponds to the XPath and one or more internal elements.
		// They come in arbitrary order, but there must be at least one.  More than two would be an error.  This
		// code does no explicit checking, but gets the first primitive one it finds and expects there to be
		// correct input.  Anything after that is just ignored.
		
		NodeList childNodes = element.getChildNodes();
		
		if (childNodes.getLength() > 0) {
			for (int i = 0; i < childNodes.getLength(); i++) {
				if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					// The comparison accepts the qualified node name or the local name, so a
					// prefixed XPathLocation also counts as the location. The first other element
					// goes to ExpressionCreator and any later other element is ignored. If
					// several XPathLocation elements appear, the last one wins.
					if (!childNodes.item(i).getNodeName().equals("XPathLocation")
							&& !"XPathLocation".equals(childNodes.item(i).getLocalName())) {
						if (compositeExpr == null) {
							compositeExpr = ExpressionCreator.createExpression((Element) childNodes.item(i));
						}
					}
					else {
						xpathLocation = XMLParserUtilities.getChildNodeTextValue(childNodes.item(i));
					}
				}
			}
		}
		
		// xpathLocation stays null when there is no XPathLocation element, and also when that
		// element has no text.
		StringConstant locationConstant = new StringConstant(xpathLocation);   // Location may be null
		
		// Now that we have the two sub-expressions, create a vector to hold them and then use it in the
		// correct constructor for the XPath expression being built
		
		Vector<Expression> subExpressions = new Vector<Expression>(2);
		
		// The vector always holds exactly two entries: the location at index 0 and the composite
		// expression at index 1.
		subExpressions.add(locationConstant);
		subExpressions.add(compositeExpr);  // Will be null if there is no composite object

		// For each of these, we create the expression with constructors that take only two arguments.  This lets 
		// both the expression and the underlying primitive know that this should be directed at a CompositeData object.
		
		if (element.getLocalName().equals("XPathBooleanExpression")) {
			// These branches choose the type by local name, so a prefix on the element makes no
			// difference. For an element parsed without namespace support, getLocalName returns
			// null and this comparison throws NullPointerException.
			return new XPathBooleanExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathStringExpression")) {
			return new XPathStringExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathShortExpression")) {
			return new XPathShortExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathIntExpression")) {
			return new XPathIntExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathLongExpression")) {
			return new XPathLongExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathFloatExpression")) {
			return new XPathFloatExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathDoubleExpression")) {
			return new XPathDoubleExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathCalendarExpression")) {
			return new XPathCalendarExpression(subExpressions);
		}
		else if (element.getLocalName().equals("XPathCompositeDataExpression")) {
			return new XPathCompositeDataExpression(subExpressions);
		}
		else {
			
			// We should never get here.

			logger.trace(Severity.TRACE_LEVEL1, this, "getExpression(Element)",
					"Could not create an XPathExpression for node with name " + element.getNodeName());
			// An unsupported local name is traced and also logged as an error. It is then reported
			// with code -3 and the node name as the message argument.
			logger.error(this, "getExpression(Element)", "ERROR_EXPRESSION_CREATION_GENERAL", 
					Situation.CREATE, new Object[] { element.getNodeName()});

			throw new ExpressionException(-3, "com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EXPRESSION_CREATION_GENERAL", new Object[] { element.getNodeName()});

		}
	}

}   /* End of XPathExpressionParser.java */
