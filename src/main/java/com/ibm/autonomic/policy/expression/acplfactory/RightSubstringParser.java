package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.RightSubstring;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A special case parser for RightSubstring element instances.
 * This parser should be used via the singleton instance
 * retrieved via a call to 
 * {@link RightSubstringParser#getInstance()}.<br><br>
 */
public class RightSubstringParser implements SpecialCaseElementParser {
		
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_RightSubstringParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_RightSubstringParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/RightSubstringParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_RightSubstringParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
	
	/**
	 * The logger.
	 */
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	
	/**
	 * Element names
	 */
	private final String DIRECTION = "Direction";
	
	/**
	 * Constructor
	 */
	private RightSubstringParser() {
	}

	/**
	 * Instantiator for the singleton (done when 
	 * getInstance is called).  Done this way so that it is thread-safe.
	 */
	private static class Instantiator {
		static RightSubstringParser instance = new RightSubstringParser();
	}

	/**
	 * Accessor for the singleton
	 * instance.
	 */
	public static RightSubstringParser getInstance() {
		return Instantiator.instance;
	}
	
	/**
	 * Implementation of the getExpression method, in SpecialCaseElementParser, which 
	 * returns an Expression when invoked with
	 * an element that this parser was created to handle.
	 * 
	 * @param element the element that should be a RightSubstring element according to the schema
	 * @return the corresponding Expression instance
	 */
	public Expression getExpression(Element element) 
		throws ExpressionException {
		
		// The capacity of 4 is only an initial size; the vector grows if there are more children.
		Vector argumentList = new Vector(4);
		
		String methodName = "getExpression(Element)";
		
		NodeList children = element.getChildNodes();
				
		// Arguments are added in document order, so where Direction sits among its siblings fixes
		// its position in the RightSubstring argument list.
		for (int i=0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (XMLParserUtilities.nodeHasName(child, DIRECTION)) {
					// The attribute name is lowercase, unlike the element name. If the attribute
					// is absent, an empty StringConstant is added.
					String direction = ((Element) child).getAttribute("direction");
					argumentList.add(new StringConstant(direction));
				} else {
					// Every other element child is built by the general creator. Its
					// ExpressionException propagates unchanged.
					Expression argument = 
						ExpressionCreator.createExpression((Element)child);
						argumentList.add(argument);
				} 
			}
		}
		
		// The argument count is not checked here; it equals the number of element children.
		return new RightSubstring(argumentList);	
    }
}
