/*
 * Turns an ArgumentList element into an ArgumentListExpression whose entries follow the document
 * order of its Argument children. The element children of each Argument are built through
 * ExpressionCreator: one child gives an argument with no type expression, and two give a type
 * expression followed by the value. Any other element under the list, or an Argument with a
 * different child count, is logged and raised as PMACExtensionException.
 */
package com.ibm.autonomic.policy.pmacextension.factory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser;
import com.ibm.autonomic.policy.expression.acplfactory.XMLParserUtilities;
import com.ibm.autonomic.policy.pmacextension.ArgumentExpression;
import com.ibm.autonomic.policy.pmacextension.ArgumentListExpression;
import com.ibm.autonomic.policy.pmacextension.PMACExtensionException;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an ArgumentList element. Each element child is an Argument holding either one
 * expression, the value, or two, the type (evaluating to a class name) and the value.
 */
public class ArgumentListParser implements SpecialCaseElementParser {

    /**
     * The local name that every child element of the list must have.
     */
    public static final String ARGUMENT = "Argument";

    private static final IPolicyLogger logger = ExpressionLogger.getLogger();
    private static final String className = ArgumentListParser.class.getName();

    /**
     * Holder class: the instance is created when getInstance first loads Instantiator, and JVM
     * class initialisation makes that happen only once, even across threads. The parser keeps no
     * per-call state, so one shared instance serves recursive and concurrent parses.
     */
    private static class Instantiator {
        static ArgumentListParser instance = new ArgumentListParser();
    }

    public static ArgumentListParser getInstance() {
        return Instantiator.instance;
    }

    public Expression getExpression(Element element) throws ExpressionException {
        String methodName = "getExpression(Element)";
        logger.entry(className, methodName, new Object[]{element});
        Vector arguments = new Vector();
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            // Whitespace text, comments and other non-element nodes between Arguments are skipped.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (!XMLParserUtilities.nodeHasName(child, ARGUMENT)) {
                Object[] args = {StaticMethodInvocationParser.ARGUMENT_LIST, child.getLocalName()};
                logger.error(className, methodName, "OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
                throw new PMACExtensionException("OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
            }
            Vector parts = new Vector(2);
            NodeList argNodes = child.getChildNodes();
            for (int j = 0; j < argNodes.getLength(); j++) {
                if (argNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    // A failure while building a part propagates unchanged as ExpressionException.
                    parts.add(ExpressionCreator.createExpression((Element) argNodes.item(j)));
                }
            }
            if (parts.size() == 1) {
                arguments.add(new ArgumentExpression(null, (Expression) parts.get(0)));
            } else if (parts.size() == 2) {
                // With <Argument><A/><B/></Argument>, A becomes the type expression and B the
                // value; swapping them in the XML swaps their roles.
                arguments.add(new ArgumentExpression((Expression) parts.get(0), (Expression) parts.get(1)));
            } else {
                // An Argument with no element children also reaches this branch and gets the same
                // too-many message.
                Object[] args = {ARGUMENT};
                logger.error(className, methodName, "ERROR_EXPRESSION_CREATION_TOO_MANY_SUBEXPRESSIONS", args);
                throw new PMACExtensionException("ERROR_EXPRESSION_CREATION_TOO_MANY_SUBEXPRESSIONS", args);
            }
        }
        logger.exit(className, methodName);
        return new ArgumentListExpression(arguments);
    }
}
