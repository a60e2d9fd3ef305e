/*
 * Checks ACPolicy as it is built through setters, written by toString and parsed back with
 * validation. Also covers wrapping it in a WSPolicy, rejecting invalid policies, and assembling an
 * active time period into conditions.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ACPolicyTest {

    static final String EXP = "xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\"";
    static final String ACPL = "xmlns:acpl=\"http://www.ibm.com/namespaces/autonomic/policy/language/1.2\"";

    @Test
    void buildSerialiseAndValidatingParseRoundTrip() throws Exception {
        ACPolicy built = new ACPolicy();
        built.setName("cpuPolicy");
        built.setVersion("1.0");
        built.setDecisionName("throttle");
        built.setScopeName("s1");
        built.setDescription("throttle when busy");
        built.setConditionXMLString("<acpl:Condition " + ACPL + " " + EXP + "><exp:Greater>"
                + "<exp:PropertySensor propertyName=\"cpu\"/><exp:IntConstant><Value>80</Value></exp:IntConstant>"
                + "</exp:Greater></acpl:Condition>");
        built.setDecisionXMLString("<acpl:Decision " + ACPL + " " + EXP + "><acpl:Result><acpl:Property propertyName=\"rate\">"
                + "<exp:IntConstant><Value>10</Value></exp:IntConstant></acpl:Property></acpl:Result></acpl:Decision>");
        built.setBusinessValue("5");
        // The built policy must pass validation before its text is parsed back.
        assertTrue(built.isValid());

        // Parsing the text recovers each field: the decision type comes from the Result element,
        // and the boolean expression is the Greater element inside the condition.
        ACPolicy parsed = new ACPolicy(built.toString());
        assertEquals("cpuPolicy", parsed.getName());
        assertEquals("throttle", parsed.getDecisionName());
        assertEquals("s1", parsed.getScopeName());
        assertEquals("throttle when busy", parsed.getDescription());
        assertEquals("Result", parsed.getDecisionType());
        assertEquals("5", parsed.getBusinessValue());
        assertEquals("Greater", parsed.getBooleanExpression().getLocalName());
        // Writing the parsed policy again gives the same text, so the round trip loses and
        // reorders nothing.
        assertEquals(built.toString(), parsed.toString());

        // a WS-Policy document and a bare policy, each validated and unwrapped
        String wsp = " xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/02/policy\"";
        WSPolicy ws = new WSPolicy(new WSPolicy(parsed).toString(), new org.apache.xerces.parsers.DOMParser());
        // The unwrapped policy carries the wsp namespace declaration, which is removed before
        // comparing.
        assertEquals(parsed.toString(), ws.getACPolicy().toString().replace(wsp, ""));
        // A bare policy given to WSPolicy is accepted as well.
        ws = new WSPolicy(parsed.toString(), new org.apache.xerces.parsers.DOMParser());
        assertEquals(parsed.toString(), ws.getACPolicy().toString().replace(wsp, ""));
        ws.addACPolicy(parsed);
        // Splitting at policyName= gives one more piece than there are occurrences, so 2 means
        // both policies are in the document.
        assertEquals(2, ws.toString().split("policyName=").length - 1);
    }

    @Test
    void businessValueOfANewPolicyCanBeChanged() throws Exception {
        ACPolicy policy = new ACPolicy();
        policy.setName("p");
        policy.setBusinessValue("5");
        // A second setBusinessValue replaces the value, both in the getter and in the written
        // Importance element.
        policy.setBusinessValue("6");
        assertEquals("6", policy.getBusinessValue());
        assertTrue(policy.toString().contains("<Importance>6</Importance>"));
    }

    @Test
    void validationRejectsAnInvalidPolicy() {
        String ok = "<acpl:Policy " + ACPL + " " + EXP + " policyName=\"p\"><acpl:Condition><exp:IntConstant><Value>%s</Value></exp:IntConstant>"
                + "</acpl:Condition></acpl:Policy>";
        // A non-numeric int constant, a missing policyName and an unknown operator element are
        // each rejected.
        assertThrows(PolicyValidationException.class, () -> new ACPolicy(String.format(ok, "many")));
        assertThrows(PolicyValidationException.class, () -> new ACPolicy(String.format(ok, "1").replace(" policyName=\"p\"", "")));
        assertThrows(PolicyValidationException.class, () -> new ACPolicy(String.format(ok, "1").replace("exp:IntConstant", "exp:NoSuchOperator")));
    }

    @Test
    void newConditionAssemblesAPeriodAlreadyAssembled() throws Exception {
        PolicyActiveTimePeriod period = new PolicyActiveTimePeriod("acpl");
        // The period is first assembled into a throwaway condition, so the next condition gets a
        // period that is already assembled.
        new ACPolicyCondition("acpl").assemblePolicyActiveTimePeriod(period);

        ACPolicyCondition assembled = new ACPolicyCondition("acpl");
        assembled.assemblePolicyActiveTimePeriod(period);
        ACPolicyCondition set = new ACPolicyCondition("acpl");
        set.setPolicyActiveTimePeriod(period);
        // Assembling that period again must give the same text and period list as setting it
        // directly.
        assertEquals(set.toString(), assembled.toString());
        assertEquals(set.getPolicyActiveTimePeriodList(), assembled.getPolicyActiveTimePeriodList());
    }
}
