package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.MiddleSubstring;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for parsing the XML tree from the Expression tree
 * pertaining to the MiddleSubString
 * 
 */
public class MiddleSubstringParser implements SpecialCaseElementParser {

    static final String COPYRIGHT_NOTICE_MiddleSubstringParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_MiddleSubstringParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/MiddleSubstringParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
    static final String VERSION_MiddleSubstringParser =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
    
    /**
     * Logger for this class
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Matched by nodeHasName. The operand's value comes from the lowercase "direction" attribute,
     * not from the element's text.
     */
    private final String DIRECTION = "Direction";
    /**
     * We are implementing a singleton pattern. This is the only constructor,
     * and it is private. To access the single instance of this class, one should
     * call the getInstance() factory method.
     */
    private MiddleSubstringParser() {
       
    }

    /**
     * Holds the singleton instance of this class.
     */
    private static class Instantiator {
        static MiddleSubstringParser instance = new MiddleSubstringParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * @return {@link MiddleSubstringParser}
     */
    public static MiddleSubstringParser getInstance() {
        return Instantiator.instance;
    } // end getInstance method

    /**
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     *
     * @return an {@link Expression}.
     */
    public Expression getExpression(Element element) throws ExpressionException {
           
    	// Arguments keep the document order of the element children. The capacity of 4 is only an
    	// initial size.
    	Vector argumentList = new Vector(4);
    	String methodName = "getExpression(Element)";
    
    	NodeList children = element.getChildNodes();
    	for (int i = 0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		Expression argument;
    		// Non-element nodes such as whitespace text are skipped, so formatting in the XML does
    		// not change the argument count.
    		if (child.getNodeType() == Node.ELEMENT_NODE) {
    			if (XMLParserUtilities.nodeHasName(child, DIRECTION)) {
                    String direction = ((Element)child).getAttribute("direction");
                    // A Direction element becomes a string constant in its own position. A missing
                    // attribute gives an empty string, not null.
                    argumentList.add(new StringConstant(direction));
    			} else {
                    // Any other element child is parsed recursively, and a failure propagates as
                    // the ExpressionException from createExpression.
                    argument = ExpressionCreator.createExpression((Element) child);
                    argumentList.add(argument);
    			}
    		}
    	}
    	
    	return new MiddleSubstring(argumentList);
    } 
}
