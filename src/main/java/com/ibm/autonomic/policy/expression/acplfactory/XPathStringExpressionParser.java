package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.CompositeDataExpression;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;
import com.ibm.autonomic.policy.expression.acpl.XPathStringExpression;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class parses "XPathStringExpression" elements from the ACPL XML.  It handles the XPath location and
 * creates the corresponding expression object.
 * 
 * <p>
 * 
 */
public class XPathStringExpressionParser implements SpecialCaseElementParser  {
	
	// Copyright header

	static final String COPYRIGHT_NOTICE_XPathStringExpressionParser = "(C) Copyright Example Vendor 2004, 2005";
	
	// CMVC Header information: Component Version Level File State Date WKS

	static final String CMVC_ID_XPathStringExpressionParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/XPathStringExpressionParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
	
	static final String VERSION_XPathStringExpressionParser = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

	/*
	 *  This class uses the initialization on demand holder technique to ensure that the
	 *  instantiation of this parser is thread safe and that we only instantiate it
	 *  once.  It's a singleton without the constructor problems.
	 *  
	 *  The technique involves having a private static nested class (invisible outside this
	 *  class), a private default constructor, and a public access mehod.
	 */
	
	private XPathStringExpressionParser() {
		// empty default constructor
	}

	/**
	 * This is the same holder idiom as in XPathExpressionParser: one shared instance, created on
	 * the first getInstance call.
	 */
	private static class Instantiator {
		static XPathStringExpressionParser instance = new XPathStringExpressionParser();
	}

	public static XPathStringExpressionParser getInstance() {
		return Instantiator.instance;
	}
	
	// To create an XPathStringExpression, we use the given Element to create the two sub-expressions, one in XPath
	// format, and one for the composite data expression.  These are just added to a list and a corresponding
	// instance of the expression is returned.
	
	/**
	 * Use the supplied XPath Element to create an XPathStringExpression with its sub-expressions.
	 * 
	 * @param element - XPathString Element ("XPathStringExpression")
	 * @return the expression
	 */
	
	public Expression getExpression(Element element) throws ExpressionException {
		
		// This starts as "", so when no XPathLocation element is present, the location is an
		// empty string rather than null as in XPathExpressionParser.
		String xpathLocation = "";
		CompositeDataExpression compositeExpr = null;
		
		// The Element will contain a location that corresponds to the XPath and one or more internal elements.
		// They come in arbitrary order, but there must be at least one.  More than two would be an error.  This
		// code does no explicit checking, but gets the first primitive one it finds and expects there to be
		// correct input.  Anything after that is just ignored.
		
		NodeList childNodes = element.getChildNodes();
		
		if (childNodes.getLength() > 0) {
			for (int i = 0; i < childNodes.getLength(); i++) {
				if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					// Matching works as in XPathExpressionParser: a prefixed or unprefixed
					// XPathLocation counts, and only the first other element is used.
					if (!childNodes.item(i).getNodeName().equals("XPathLocation")
							&& !"XPathLocation".equals(childNodes.item(i).getLocalName())) {
						// If the first non-location element builds any other kind of expression,
						// the cast throws ClassCastException rather than ExpressionException.
						if (compositeExpr == null) {
							compositeExpr = (CompositeDataExpression) ExpressionCreator.createExpression((Element) childNodes.item(i));
						}
					}
					else {
						xpathLocation = XMLParserUtilities.getChildNodeTextValue(childNodes.item(i));
					}
				}
			}
		}
		
		StringConstant locationConstant = new StringConstant(xpathLocation);   // Location is null if XPathLocation has no text
		
		// Now that we have the two sub-expressions, create a vector to hold them and then create the
		// "XPathStringExpression" object
		
		Vector<Expression> subExpressions = new Vector<Expression>(2);
		
		subExpressions.add(locationConstant);
		subExpressions.add(compositeExpr);  // Will be null if there is no composite object

		// The element's name is never checked, so any element passed in becomes an
		// XPathStringExpression.
		return new XPathStringExpression(subExpressions);

	}

}   /* End of XPathStringExpressionParser.java */
