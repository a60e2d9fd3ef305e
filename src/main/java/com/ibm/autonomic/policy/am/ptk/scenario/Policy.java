package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.am.AMComponentUtils;
import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.acpl.BooleanConstant;
import com.ibm.autonomic.policy.expression.acpl.EmptySensorLookup;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps an ACPolicy together with the expressions parsed from it.
 */
public class Policy {
    static final String COPYRIGHT_NOTICE_Policy = "(C) Copyright Example Vendor 2004, 2005";
    static final String CMVC_ID_Policy = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/Policy.java,v 1.2 2005/05/13 18:17:24 devuser Exp $";
    static final String VERSION_Policy = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

    // Static variables
    private final static String CLASSNAME = "Policy";
    private final static String className = "com.ibm.autonomic.policy.am.ptk.scenario.Policy";

    //
    // Logging constants..
    //
    private static IPolicyLogger logger = PTKLogger.getLogger();

    /**
     * Never null after construction, since the constructor dereferences it at once. toString and
     * getKey rely on this.
     */
    private ACPolicy acpolicy;
    private Expression conditionExpression;
    /**
     * Holds one expression per active time period element. When it is empty, the policy is always
     * active.
     */
    private Vector policyExpressionTimePeriod = new Vector();
    private BusinessValue businessValue;

    /**
     * Both maps are filled once by the constructor and map propertyName strings to Expression
     * objects. The getters return these same instances, so callers share them.
     */
    Map results = null;
    Map configurations = null;

    /**
     * Constructor used to create a Policy.
     * @param policy The ACPolicy that will be converted.
     * @throws ExpressionException If an expression within the policy cannot be converted.
     */
    public Policy(ACPolicy policy) throws ExpressionException {

        final String methodName = "Policy(ACPolicy policy)";

        acpolicy = policy;
        Element booleanExpression = acpolicy.getBooleanExpression();

        // A policy without a boolean expression gets a constant true condition, so only its time
        // periods can make it evaluate to false.
        if (booleanExpression != null) {
            conditionExpression = ExpressionCreator.createExpression(booleanExpression);
        } else {
            conditionExpression = new BooleanConstant(true);
        }

        ArrayList policyTimeElements = acpolicy.getPolicyActiveTimePeriodElements();
        // An ExpressionException from any time period aborts construction.
        for (int i = 0; i < policyTimeElements.size(); i++) {
            Expression policyTimeExpression = ExpressionCreator.createExpression((Element)policyTimeElements.get(i));
            policyExpressionTimePeriod.add( policyTimeExpression );
        }

        // Any failure reading the business value falls back to 0, whether the value is missing,
        // not a String or not numeric. For example "5" gives 5 and "high" gives 0.
        try {
            String bv = (String)acpolicy.getBusinessValue();
            businessValue = new SimpleBusinessValue(new Integer(bv));

            logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                "BusinessValue for this policy : " + bv);
        } catch (Exception e) {
            businessValue = new SimpleBusinessValue(new Integer(0));
        }

        // Finally extract actual result decisions...
        //

        // Result decisions; they correspond to the <Result> tag in the policy/result contract
        // they take the form <Property propertyName="propertyName"><BoolExp>expression</BoolExp></Property>
      
        results = extractResultDecision(policy);

        //Configuration decisions; they correspond to the <Configuration> tag in a policy.
        //
        // They take the form
        // <Configuration>
        //       <Property propertyName="TMIND">
        //              <PropRefExp propertyName="TMIND"/>
        //       </Property>
        //</Configuration>
        
        configurations = extractConfigurationDecision(policy);

        logger.trace(Severity.TRACE_LEVEL1, this, methodName,
            "conditionExpression : " + conditionExpression + " results : " + results + " businessValue : " + businessValue);
    }

    /**
     * Gets the condition that must be satisfied for the policy to be true.
     * @return The condition expression of the policy.
     */
    public Expression getConditionExpression() {

        final String methodName = "getConditionExpression()";

        logger.trace(Severity.TRACE_LEVEL1, this, methodName,
            "conditionExpression returned by ptk scenario: " + conditionExpression);
        return conditionExpression;
    }

    /**
     * Get underlying ACPolicy for this policy.
     * @return The ACPolicy associated with this policy.
     */
    public ACPolicy getACPolicy() {

        final String methodName = "getACPolicy()";

        logger.trace(Severity.TRACE_LEVEL1, this, methodName,
            "getACPolicy returned by ptk scenario: "+ acpolicy);
        return acpolicy;
    }

    /**
     * Gets the implementation's BusinessValue.
     * @return The business value for the policy.
     */
    public BusinessValue getBusinessValue() {

        final String methodName = "getBusinessValue()";

        logger.trace(Severity.TRACE_LEVEL1, this, methodName,
            "BusinessValue returned by ptk scenario: " + businessValue);
        return businessValue;
    }

    /**
     * Get the AMPolicyKey that provides unique ID for ACPolicy.
     *
     * @return AMPolicyKey
     *
     * @see com.ibm.autonomic.policy.am.AMPolicyKey
     */
    public AMPolicyKey getKey() {
        // The key is built on every call and is not cached in this object.
        return AMComponentUtils.getAMPolicyKey(acpolicy);
    }

    /**
     * Returns a Map object containing the policy's result expressions.
     * <p>
     * This structure holds the expressions found within
     * <Decision>
     *      <Result>
     *          <Property propertyName="propertyOne">
     *              <SensorExp>full.sensor.name</SensorExp>
     *          </Property>
     *          <Property propertyName="propertyTwo">
     *              ....
     *          </Property>
     *          .........
     *          <Property propertyName="propertyN">
     *              ....
     *          </Property>
     *      </Result>
     * </Decision>
     * Each <Property/> tag and its corresponding Expression is stored as an Expression keyed by the designated
     * propertyName (eg. "propertyOne" thru propertyN").
     * <p>
     * It is then up to the calling code to evaluate the expression as required (and to the provide the appropriate
     * sensor lookup objects).
     * 
     * @return The policy's result expressions.
     */
    public Map getResultExpressions() {
        return results;
    }

    /**
     * Returns a Map object containing the policy's configuration expressions.
     * <p>
     * This structure holds the configuration expressions found within
     * <Decision>
     *      <Configuration>
     *          <Property propertyName="propertyOne">
     *              <SensorExp>full.sensor.name</SensorExp>
     *          </Property>
     *          <Property propertyName="propertyTwo">
     *              ....
     *          </Property>
     *          .........
     *          <Property propertyName="propertyN">
     *              ....
     *          </Property>
     *      </Configuration>
     * </Decision>
     * Each <Property/> tag and its corresponding Expression is stored as an Expression keyed by the designated
     * propertyName (eg. "propertyOne" thru propertyN").
     * <p>
     * It is then up to the calling code to evaluate the expression as required (and to the provide the appropriate
     * sensor lookup objects).
     * 
     * @return The policy's configuration expressions.
     */
    public Map getConfigurationExpressions() {
        return configurations;
    }

    // Helper methods for extracting Decisions from a policy...

    private Map extractResultDecision(ACPolicy policy) throws ExpressionException {

        // Scans only direct children of the Decision element, matching by local name, so any
        // namespace prefix on Result or Property is ignored. Every Result element is scanned, and
        // a propertyName that repeats keeps the expression seen last.
        final String methodName = "extractResultDecision(ACPolicy policy)";

        Element element = policy.getDecisionXMLElement();
        NodeList decisionChildren = element.getChildNodes();
        HashMap result = new HashMap();

        // Now grab any Result decision tags...
        //      <Result>
        //          <Property propertyName="propertyOne">
        //              <SensorExp>full.sensor.name</SensorExp>
        //          </Property>
        //          <Property propertyName="propertyTwo">
        //              ....
        //          </Property>
        //          .........
        //          <Property propertyName="propertyN">
        //              ....
        //          </Property>
        //      </Result>
        // Specifically we are looking for the Result tag
        // then we extract expressions for each of its Property children.
        //
        // Each Property tag and its corresponding expression is stored as an expression keyed
        // by the designated propertyName (eg. "propertyOne" thru propertyN")

        for (int i = 0; i < decisionChildren.getLength(); i++) {
            // The node type check skips text and comment nodes that lie between elements.
            if (decisionChildren.item(i).getNodeType() == Node.ELEMENT_NODE && 
                    decisionChildren.item(i).getLocalName().equals("Result")) {
                NodeList resultChildren = decisionChildren.item(i).getChildNodes();
                for (int j = 0; j < resultChildren.getLength(); j++) {
                    if (resultChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Element resultChild = (Element) resultChildren.item(j);
                        if (resultChild.getLocalName().equals("Property")) {
                            // A Property without the attribute is stored under the empty string,
                            // because DOM getAttribute returns "" for a missing attribute.
                            String propertyName = resultChild.getAttribute("propertyName");
                            NodeList propertyChildren = resultChild.getChildNodes();
                            // A Property with no element child adds no entry.
                            for (int k = 0; k < propertyChildren.getLength(); k++) {
                                if (propertyChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
                                    Element propertyValue = (Element) propertyChildren.item(k);
                                    // An ExpressionException for one property aborts the whole
                                    // extraction and with it the constructor.
                                    Expression exp = ExpressionCreator.createExpression(propertyValue);
                                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                                        "Expression for : propertyName " + propertyName + " is : " + exp);
                                    result.put(propertyName, exp);
                                    // Simple get out clauses..
                                    // break the k (child node) loop, no need to look at any other
                                    // children other than the first element child (which holds an expression)
                                    break;
                                } // end if
                            } // end for k
                        } // end if statement
                    } // end if j
                } // end for j
            } // end if i
        } // end for i

        return result;
    }

    /**
     * Same scan as extractResultDecision, but for Configuration elements. The same rules for
     * repeated names, missing attributes and empty Property elements apply.
     */
    private Map extractConfigurationDecision(ACPolicy policy) throws ExpressionException {

        final String methodName = "extractConfigurationDecision(ACPolicy policy)";

        Element element = policy.getDecisionXMLElement();
        NodeList decisionChildren = element.getChildNodes();
        HashMap configuration = new HashMap();

        // Now grab any configuration decision tags...
        //
        //      <Configuration>
        //          <Property propertyName="propertyOne">
        //              <SensorExp>full.sensor.name</SensorExp>
        //          </Property>
        //          <Property propertyName="propertyTwo">
        //              ....
        //          </Property>
        //          .........
        //          <Property propertyName="propertyN">
        //              ....
        //          </Property>
        //      </Configuration>
        //
        // Specifically we are looking for the Configuration tag
        // then we extract expressions for each of its Property children.
        //
        // Each Property tag and its corresponding expression is stored as an expression keyed
        // by the designated propertyName (eg. "propertyOne" thru propertyN")

        for (int i = 0; i < decisionChildren.getLength(); i++) {
            if (decisionChildren.item(i).getNodeType() == Node.ELEMENT_NODE && 
                    decisionChildren.item(i).getLocalName().equals("Configuration")) {
                NodeList configurationChildren = decisionChildren.item(i).getChildNodes();
                for (int j = 0; j < configurationChildren.getLength(); j++) {
                    if (configurationChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Element configurationChild = (Element) configurationChildren.item(j);
                        if (configurationChild.getLocalName().equals("Property")) {
                            String propertyName = configurationChild.getAttribute("propertyName");
                            NodeList propertyChildren = configurationChild.getChildNodes();
                            for (int k = 0; k < propertyChildren.getLength(); k++) {
                                if (propertyChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
                                    Element propertyValue = (Element) propertyChildren.item(k);
                                    Expression exp = ExpressionCreator.createExpression(propertyValue);
                                    logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                                        "Expression for : propertyName " + propertyName + " is : " + exp);
                                    configuration.put(propertyName, exp);
                                    // Simple get out clauses..
                                    // break the k (child node) loop, no need to look at any other
                                    // children other than the first element child (which holds an expression)
                                    break;
                                } // end if
                            } // end for k
                        } // end if
                    } // end if j
                } // end for j
            } // end if i
        } // end for i

        return configuration;
    }

    /**
     * Return string representation of ACPolicy. This method in fact, delegates to ACPolicy.toString() method.
     * @return String representation of embedded ACPolicy object.
     */
    public String toString() {
        return acpolicy.toString();
    }

    /**
     * Evaluates the processed PolicyActiveTimePeriod.
     * @return The boolean result of the evaluation.
     * @throws EvaluationException If evaluation problem occurs. 
     */
    public boolean evaluatePATP() throws EvaluationException {                                                         

        final String methodName = "evaluatePATP()";

        try {
            // With no time periods the policy is active at all times.
            if ( policyExpressionTimePeriod.size() == 0 ) return true;

            // Time period expressions get an empty sensor lookup, so they are evaluated without
            // any sensor data.
            EmptySensorLookup lookup = new EmptySensorLookup();
            Iterator iter = policyExpressionTimePeriod.iterator();
            // The periods are alternatives. The first one that evaluates true makes the policy
            // active, and the rest are not evaluated.
            while ( iter.hasNext() ) {
                Expression patp = (Expression) iter.next();
                
                // A non-Boolean or null result throws here, and the failure surfaces as the
                // generic INVALID_EXPRESSION error below.
                Boolean activeTime = (Boolean) patp.evaluate( lookup );
                if ( activeTime.booleanValue() == true ) {
                    return true;
                }
            }
            return false;            
        }catch (EvaluationException eval) {                                                         
            throw eval; 
        }catch (Exception e) {                                                         
            // Any other failure is traced and replaced by a generic EvaluationException, and the
            // original exception appears only in the trace.
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "An error occurred during the evaluation of the expression.", e);
            throw new EvaluationException(-2, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "INVALID_EXPRESSION");
        }
    }


    /**
     * Evaluates condition expressions with the given sensor lookup data.
     *
     * @param sensorData The sensor lookup class with which to evaluate the condition expression.
     * @return The boolean result of the evaluation.
     * @throws EvaluationException If evaluation problem occurs. 
     */

    public Object evaluate(SensorLookup sensorData) throws EvaluationException {

        final String methodName = "evaluate()";

        try {
            
            // Time periods are checked first. Outside them the result is FALSE, and the condition
            // expression and sensorData are never consulted.
            if ( evaluatePATP() == false ) {
                return Boolean.FALSE;
            }
            
            // The result is whatever the condition expression returns, so it is not necessarily a
            // Boolean.
            return conditionExpression.evaluate(sensorData);
        } catch (EvaluationException eval) {                                                         
            throw eval; 
        } catch (Exception e) {                                                         
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "An error occurred during the evaluation of the expression.", e);
            throw new EvaluationException(-2, "com.ibm.autonomic.policy.ee1.ciqee1_msg", "INVALID_EXPRESSION");
        } // end-try-catch                                                          
    } // end method evaluate()                                                     
}
