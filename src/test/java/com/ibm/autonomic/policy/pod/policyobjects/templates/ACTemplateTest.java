/*
 * Builds a policy template, serializes it, parses it back and generates a policy from it. A
 * template variable names an XPath location inside the embedded policy and a default value.
 * Setting an item value before generatePolicy replaces the text at that location.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import org.junit.jupiter.api.Test;

class ACTemplateTest {

    /**
     * The threshold 80 in the Greater condition is the value the template variable replaces.
     */
    static final String POLICY = "<acpl:Policy xmlns:acpl=\"http://www.ibm.com/namespaces/autonomic/policy/language/1.2\""
            + " xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\" policyName=\"cpu\" decisionName=\"d\">"
            + "<acpl:Scope><acpl:StringScope><Value>s1</Value></acpl:StringScope></acpl:Scope>"
            + "<acpl:Condition><exp:Greater><exp:PropertySensor propertyName=\"cpu\"/>"
            + "<exp:IntConstant><Value>80</Value></exp:IntConstant></exp:Greater></acpl:Condition>"
            + "<acpl:Decision><acpl:Result><acpl:Property propertyName=\"rate\"><exp:IntConstant><Value>1</Value></exp:IntConstant>"
            + "</acpl:Property></acpl:Result></acpl:Decision></acpl:Policy>";

    @Test
    void buildSerialiseParseAndGeneratePolicy() throws Exception {
        ACTemplate built = new ACTemplate();
        built.setTemplateName("cpuTemplate");
        built.setTemplateVersion("1.0");
        built.setPolicy(POLICY);
        TemplateVariable limit = built.createTemplateVariable("limit");
        limit.setType("int");
        // Points at the Value of the IntConstant under Greater, which holds 80.
        limit.addLocation("//exp:Greater/exp:IntConstant/Value");
        limit.setDefaultValue("85");
        String xml = built.generateTemplate();

        ACTemplate parsed = new ACTemplate(xml);
        assertEquals("cpuTemplate", parsed.getTemplateName());
        assertEquals(1, parsed.getTemplateVariables().length);
        assertEquals("85", parsed.getDefaultValue("limit"));
        // A template rebuilt from the parsed template's element keeps the version.
        assertEquals("1.0", new ACTemplate(parsed.getACTemplateElement()).getTemplateVersion());
        // Overrides the default 85, so the generated policy must have 95 where 80 was.
        parsed.setItemValue("limit", "95");
        ACPolicy policy = new ACPolicy(parsed.generatePolicy());
        assertEquals("cpuTemplate", policy.getTemplateName());
        // The PropertySensor has no Value child, so the first Value under Greater is the
        // substituted constant.
        assertEquals("95", policy.getBooleanExpression().getElementsByTagName("Value").item(0).getTextContent());
    }
}
