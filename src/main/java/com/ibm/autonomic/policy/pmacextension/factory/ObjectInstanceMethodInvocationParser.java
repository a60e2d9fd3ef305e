/*
 * Builds an ObjectMethodInvocationExpression from an ObjectInstanceMethodInvocation element by
 * walking its element children by position. The first child gives the target object expression,
 * the second must be the method-name element, and the third must be an ArgumentList. The target
 * may itself be another instance or static invocation, which the matching parser handles, so calls
 * can be chained. logger, className, the element-name constants and getMethodName all come from
 * StaticMethodInvocationParser. All parsing state is local to each call, so the shared singleton
 * can recurse into itself.
 */
package com.ibm.autonomic.policy.pmacextension.factory;

import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acplfactory.XMLParserUtilities;
import com.ibm.autonomic.policy.pmacextension.ObjectMethodInvocationExpression;
import com.ibm.autonomic.policy.pmacextension.PMACExtensionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an ObjectInstanceMethodInvocation element. Its element children are, in order, the
 * expression giving the object instance, a StringConstant with the method name and an
 * optional ArgumentList; they become an ObjectMethodInvocationExpression.
 */
public class ObjectInstanceMethodInvocationParser extends StaticMethodInvocationParser {

    /**
     * Singleton created lazily, once, when getInstance first touches the holder class.
     */
    private static class Instantiator {
        static ObjectInstanceMethodInvocationParser instance = new ObjectInstanceMethodInvocationParser();
    }

    public static ObjectInstanceMethodInvocationParser getInstance() {
        return Instantiator.instance;
    }

    public Expression getExpression(Element element) throws ExpressionException {
        String methodName = "getExpression(Element)";
        logger.entry(className, methodName, new Object[]{element});
        Expression objectInstance = null;
        String instanceMethodName = null;
        Expression argumentListExpression = null;

        // Counts element children only, so whitespace and comments do not shift positions.
        int iteration = 0;
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (iteration == 0) {
                try {
                    if (XMLParserUtilities.nodeHasName(child, INSTANCE_METHOD_INVOCATION)) {
                        // Nested instance invocations recurse through this same parser. For
                        // example, a.m1().m2() is an outer element whose first child is the inner
                        // invocation of m1 on a, and whose method name is m2.
                        objectInstance = getInstance().getExpression((Element) child);
                    } else if (XMLParserUtilities.nodeHasName(child, STATIC_METHOD_INVOCATION)) {
                        objectInstance = StaticMethodInvocationParser.getInstance().getExpression((Element) child);
                    } else {
                        objectInstance = ExpressionCreator.createExpression((Element) child);
                    }
                } catch (Exception ex) {
                    logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                            "Encountered an error while creating the Object expression for the node=" + child + " for the ObjectInstanceMethodInvocationExpression.");
                    throw new PMACExtensionException("ERROR_EXPRESSION_CREATION_GENERAL",
                            new Object[]{INSTANCE_METHOD_INVOCATION}, ex);
                }
            } else if (iteration == 1) {
                if (!XMLParserUtilities.nodeHasName(child, METHOD_NAME_ELEMENT)) {
                    PMACExtensionException e = new PMACExtensionException("OBJECTEXPRESSION_ERROR_METHODNAME_MISSING",
                            new Object[]{INSTANCE_METHOD_INVOCATION, child.getLocalName()});
                    logger.exitError(className, methodName, e);
                    throw e;
                }
                instanceMethodName = getMethodName((Element) child);
            } else if (iteration == 2) {
                if (!XMLParserUtilities.nodeHasName(child, ARGUMENT_LIST)) {
                    Object[] args = {INSTANCE_METHOD_INVOCATION, child.getLocalName()};
                    logger.error(className, methodName, "OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
                    PMACExtensionException e = new PMACExtensionException("OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
                    logger.exitError(className, methodName, e);
                    throw e;
                }
                // The argument list is optional; when the element has only two children,
                // argumentListExpression stays null.
                argumentListExpression = ArgumentListParser.getInstance().getExpression((Element) child);
            } else {
                // A fourth or later child is logged and skipped without being built, so parsing
                // still succeeds.
                logger.error(className, methodName, "ERROR_EXPRESSION_CREATION_TOO_MANY_SUBEXPRESSIONS",
                        new Object[]{INSTANCE_METHOD_INVOCATION});
            }
            iteration++;
        }

        logger.exit(className, methodName);
        // Missing children leave the matching constructor argument null; for example, an element
        // with only the object child yields a null method name.
        return new ObjectMethodInvocationExpression(objectInstance, instanceMethodName, argumentListExpression);
    }
}
