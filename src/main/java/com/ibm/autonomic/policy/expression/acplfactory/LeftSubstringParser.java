package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.LeftSubstring;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for parsing the XML tree from the Expression tree
 * pertaining to the LeftSubString
 * 
 */
public class LeftSubstringParser implements SpecialCaseElementParser {

    static final String COPYRIGHT_NOTICE_LeftSubstringParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_LeftSubstringParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/LeftSubstringParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
    static final String VERSION_LeftSubstringParser =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
    
    /**
     * Logger for this class
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Matched by nodeHasName. The operand's text comes from the lowercase "direction" attribute,
     * not from the element's content.
     */
    private final String DIRECTION = "Direction";
    /**
     * We are implementing a singleton pattern. This is the only constructor,
     * and it is private. To access the single instance of this class, one should
     * call the getInstance() factory method.
     */
    private LeftSubstringParser() {
       
    }

    /**
     * Holds the singleton instance of this class.
     */
    private static class Instantiator {
        static LeftSubstringParser instance = new LeftSubstringParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * @return {@link LeftSubstringParser}
     */
    public static LeftSubstringParser getInstance() {
        return Instantiator.instance;
    } // end getInstance method

    /**
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     * @return an {@link Expression}.
     */
    public Expression getExpression(Element element) throws ExpressionException {
           
    	// Arguments keep the document order of the element children. The capacity of 4 is only an
    	// initial size, not a limit.
    	Vector argumentList = new Vector(4);
    	String methodName = "getExpression(Element)";
    
    	NodeList children = element.getChildNodes();
    	for (int i = 0; i < children.getLength(); i++) {
    		Node child = children.item(i);
    		Expression argument;
    		// Text, whitespace and comment nodes are skipped, so indentation in the XML does not
    		// add arguments.
    		if (child.getNodeType() == Node.ELEMENT_NODE) {
    			if (XMLParserUtilities.nodeHasName(child, DIRECTION)) {
                    String direction = ((Element)child).getAttribute("direction");
                    // A Direction element becomes a string constant at its own position among the
                    // siblings. A missing attribute gives an empty string, not null.
                    argumentList.add(new StringConstant(direction));
    			} else {
                    // Every other element child is parsed recursively, and any ExpressionException
                    // it raises propagates unchanged.
                    argument = ExpressionCreator.createExpression((Element) child);
                    argumentList.add(argument);
    			}
    		}
    	}
    	
    	return new LeftSubstring(argumentList);

    } 
   
}
