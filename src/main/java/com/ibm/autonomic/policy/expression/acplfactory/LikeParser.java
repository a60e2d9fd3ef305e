package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acpl.Like;
import com.ibm.autonomic.policy.expression.acpl.StringConstant;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for parsing the Like
 * Expression and framing an 'Like' node
 * 
 */
public class LikeParser implements SpecialCaseElementParser {

    static final String COPYRIGHT_NOTICE_LikeParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_LikeParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/LikeParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
    static final String VERSION_LikeParser =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
    
	private static final IPolicyLogger logger = ExpressionLogger.getLogger();
   
    /**
     * We are implementing a singleton pattern. This is the only constructor,
     * and it is private. To access the single instance of this class, one should
     * call the getInstance() factory method.
     */
    private LikeParser() {
       
    }

    /**
     * Holds the singleton instance of this class.
     */
    private static class Instantiator {
        static LikeParser instance = new LikeParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * @return {@link LikeParser}
     */
    public static LikeParser getInstance() {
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
           

    	// The Vector holds exactly two entries: index 0 is the operand and index 1 is the
    	// template.
    	Vector subExpressions = new Vector(2);
		try {
			NodeList childList = element.getChildNodes();
			
			//We need to add the first element child of this node
			//into the Vector
			for(int i = 0; i < childList.getLength(); i++){
				Node elementChild = childList.item(i);
				// Only the first element child is taken as the operand, so it must come before
				// StringTemplate in the XML.
				if(elementChild.getNodeType() == Node.ELEMENT_NODE){
					Expression firstSubExpression = 
						ExpressionCreator.createExpression((Element) elementChild);
					// Inserting at 0 on the empty Vector fixes the operand's slot before the
					// template is added.
					subExpressions.add(0, firstSubExpression);
					break;
				}
			}

			// StringTemplate is looked up among all descendants. Its text is kept literally as a
			// string constant and is not parsed as an expression.
			Element template = (Element) element
					.getElementsByTagName("StringTemplate").item(0);
			Expression secondSubExpression = new StringConstant(
					XMLParserUtilities.getChildNodeTextValue(template));
			// If no element child was found, the Vector is still empty, and inserting at index 1
			// throws, which ends up in the catch below.
			subExpressions.add(1, secondSubExpression);
			return new Like(subExpressions);
		} catch (Exception e) {
			// Every exception, including an ExpressionException from the nested parse, is logged
			// and rethrown as code -3 with the element name as the message argument.
			logger.trace(Severity.TRACE_LEVEL1, this,
					"CreateExpression",
					"Could not create an expression with a special case parser for "
							+ "element " + element
							+ " and class LikeParser because of an internal exception.", e);
			throw new ExpressionException(-3,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EXPRESSION_CREATION_GENERAL",
					new Object[] {element.getNodeName()},e);
		}
	}
}
