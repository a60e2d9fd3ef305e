/*
 * Builds a policy template around a fixed policy document, writes it out as XML, parses it back
 * and fills in a variable to generate a policy. Further tests check how variables on int and long
 * constants get their type and which values they accept. The date tests cover
 * DateTimeRestrictions: converting between Date and text with a z or ±hh:mm offset, and refusing
 * bounds or enumeration values that are not full date-times. Each test builds its own objects, so
 * they share only the POLICY constant.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ACTemplateTest {

    /**
     * The condition compares the cpu sensor with the constant 80, and the decision sets rate to
     * the constant 1. So there are two IntConstant elements, and a location must pick out which of
     * them a variable replaces.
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
        // The variable is registered on the template when it is created, so the settings made on
        // the returned object below end up in the XML that generateTemplate writes.
        TemplateVariable limit = built.createTemplateVariable("limit");
        limit.setType("int");
        // The path reaches only the Value under the condition's Greater, which is the 80, and not
        // the 1 in the decision.
        limit.addLocation("//exp:Greater/exp:IntConstant/Value");
        limit.setDefaultValue("85");
        String xml = built.generateTemplate();

        // Parsing from the XML alone must bring back the name, the single variable and its default
        // of 85.
        ACTemplate parsed = new ACTemplate(xml);
        assertEquals("cpuTemplate", parsed.getTemplateName());
        assertEquals(1, parsed.getTemplateVariables().length);
        assertEquals("85", parsed.getDefaultValue("limit"));
        // The template can also be built from its own element, and the version must survive that
        // route too.
        assertEquals("1.0", new ACTemplate(parsed.getACTemplateElement()).getTemplateVersion());
        // The value 95 overrides the default 85. The generated policy must carry the template
        // name, and its condition must now hold 95, because the first Value element in the
        // condition is the constant under Greater.
        parsed.setItemValue("limit", "95");
        ACPolicy policy = new ACPolicy(parsed.generatePolicy());
        assertEquals("cpuTemplate", policy.getTemplateName());
        assertEquals("95", policy.getBooleanExpression().getElementsByTagName("Value").item(0).getTextContent());
    }

    /** A variable on a long value takes the values of a long, one on an int those of an int. */
    @Test
    void variableOnALongValueTakesLongValues() throws Exception {
        ACTemplate built = new ACTemplate();
        built.setTemplateName("bigTemplate");
        built.setTemplateVersion("1.0");
        // Only the condition's constant becomes a LongConstant, and the decision's IntConstant
        // stays. Each location below therefore matches exactly one element.
        built.setPolicy(POLICY.replace("<exp:IntConstant><Value>80</Value></exp:IntConstant>",
                "<exp:LongConstant><Value>80</Value></exp:LongConstant>"));
        // No type is set on either variable. The parsed template is expected to take long or int
        // from the kind of constant found at each location.
        built.createTemplateVariable("big").addLocation("//exp:LongConstant/Value");
        built.createTemplateVariable("rate").addLocation("//exp:IntConstant/Value");

        ACTemplate parsed = new ACTemplate(built.generateTemplate());
        assertEquals("long", parsed.getType("big"));
        assertEquals("int", parsed.getType("rate"));
        TemplateVariable[] variables = parsed.getTemplateVariables();
        // The test does not rely on the order of getTemplateVariables, so each variable is picked
        // out by its name.
        TemplateVariableImpl big = (TemplateVariableImpl) variables[variables[0].getName().equals("big") ? 0 : 1];
        TemplateVariableImpl rate = (TemplateVariableImpl) variables[variables[0].getName().equals("big") ? 1 : 0];
        // 3000000000 is above the int maximum of 2147483647 but fits in a long. The long variable
        // accepts it, the int variable refuses it, and 95 fits the int.
        assertTrue(big.validateValue("3000000000"));
        assertFalse(rate.validateValue("3000000000"));
        assertTrue(rate.validateValue("95"));
    }

    /** A date with a z or +hh:mm offset reads as the time it names, so a written date reads back. */
    @Test
    void dateTimeWithAnOffsetReadsBack() throws Exception {
        Date epoch = new Date(0);
        // The epoch is written with milliseconds and an explicit +00:00 offset, and that text must
        // convert back to the same Date.
        assertEquals("1970-01-01T00:00:00.000+00:00", DateTimeRestrictions.convertDateToString(epoch));
        assertEquals(epoch, DateTimeRestrictions.convertStringToDate(DateTimeRestrictions.convertDateToString(epoch)));
        assertEquals(epoch, DateTimeRestrictions.convertStringToDate("1970-01-01T00:00:00.000z"));
        // At an offset of -01:00, local midnight is 01:00 UTC, which is 3600000 ms after the
        // epoch.
        assertEquals(new Date(3600000), DateTimeRestrictions.convertStringToDate("1970-01-01T00:00:00.000-01:00"));
        // With no restrictions given, any well-formed date-time is expected to be valid.
        assertTrue(new DateTimeRestrictions(null).isValid("2005-01-01T00:00:00.000z"));
        assertEquals(epoch, DateTimeRestrictions.convertStringToDate("1970-01-01T00:00:00.000Z"));
    }

    /** A date bound or enumeration value that does not parse is refused, not dropped so that every date passes. */
    @Test
    void dateTimeRestrictionThatDoesNotParseIsRefused() throws Exception {
        Hashtable bounds = new Hashtable();
        // A date without a time part does not parse as a date-time. The constructor must throw,
        // rather than keep a set of restrictions with that bound missing.
        bounds.put("minInclusive", "2005-01-01");
        assertThrows(IncompatibleRestrictionException.class, () -> new DateTimeRestrictions(null, bounds));
        Hashtable dates = new Hashtable();
        // Enumeration values arrive as a Vector of strings, and one that does not parse is refused
        // in the same way.
        dates.put("enumeration", new Vector(List.of("2005-01-01")));
        assertThrows(IncompatibleRestrictionException.class, () -> new DateTimeRestrictions(null, dates));
        // Adding a bound after construction is checked the same way as passing it to the
        // constructor.
        assertThrows(IncompatibleRestrictionException.class,
                () -> new DateTimeRestrictions(null).setRestriction("maxExclusive", "2006-01-01"));

        // With a full date-time, the bound parses. Because it is inclusive, the bound itself
        // passes, while one second before it fails.
        bounds.put("minInclusive", "2005-01-01T00:00:00.000z");
        DateTimeRestrictions restrictions = new DateTimeRestrictions(null, bounds);
        assertFalse(restrictions.isValid("2004-12-31T23:59:59.000z"));
        assertTrue(restrictions.isValid("2005-01-01T00:00:00.000z"));
    }
}
