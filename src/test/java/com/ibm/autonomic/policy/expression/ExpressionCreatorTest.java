/*
 * Builds expressions from XML with ExpressionCreator and evaluates them against sensor values held
 * in a map. The create helper parses the inline XML and hands its root element to the creator. The
 * eval helper then evaluates the result with a SensorLookupImpl over the map, and c writes a typed
 * constant. The tests cover logic, arithmetic, conversion, method calls through a registered
 * extension namespace, time periods, XPath and string operators.
 */
package com.ibm.autonomic.policy.expression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class ExpressionCreatorTest {

    private static final String NS = "xmlns:exp=\"http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2\"";

    private static Expression create(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // A parser without namespace awareness leaves each element's namespace URI unset, and the
        // creator picks a factory by that URI, as the pmac mapping below shows.
        f.setNamespaceAware(true);
        Element e = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return ExpressionCreator.createExpression(e);
    }

    private static Object eval(String xml, Map sensors) throws Exception {
        return create(xml).evaluate(new SensorLookupImpl(sensors));
    }

    private static String c(String type, String v) {
        // For example, c("IntConstant", "3") gives
        // <exp:IntConstant><Value>3</Value></exp:IntConstant>, where the Value child carries no
        // prefix.
        return "<exp:" + type + "><Value>" + v + "</Value></exp:" + type + ">";
    }

    @Test
    void parsesAndEvaluatesOperatorsOverSensors() throws Exception {
        Map sensors = new HashMap();
        sensors.put("load", Integer.valueOf(-7));
        sensors.put("busy", Boolean.TRUE);
        String sensor = "<exp:PropertySensor propertyName=\"load\"/>";
        String busy = "<exp:PropertySensor propertyName=\"busy\"/>";
        // (Abs(load) > Max(3, 5)) AND NOT(busy XOR true) OR false
        String xml = "<exp:Or " + NS + "><exp:And>"
                + "<exp:Greater><exp:Abs>" + sensor + "</exp:Abs><exp:Max>" + c("IntConstant", "3") + c("IntConstant", "5") + "</exp:Max></exp:Greater>"
                + "<exp:Not><exp:Xor>" + busy + c("BooleanConstant", "true") + "</exp:Xor></exp:Not>"
                + "</exp:And>" + c("BooleanConstant", "false") + "</exp:Or>";
        // With load -7 and busy true, Abs gives 7 and Max(3, 5) gives 5, so Greater is true. Busy
        // XOR true is false and Not makes it true, so And is true, and Or with false stays true.
        assertEquals(Boolean.TRUE, eval(xml, sensors));
        sensors.put("load", Integer.valueOf(4));
        // With load 4, Abs gives 4, which is not greater than 5, so And is false and Or with false
        // is false.
        assertEquals(Boolean.FALSE, eval(xml, sensors));

        // Min of 2 and -7 is -7, and the result is an Integer when both operands are integers.
        assertEquals(Integer.valueOf(-7), eval("<exp:Min " + NS + ">" + c("IntConstant", "2") + sensor + "</exp:Min>",
                Map.of("load", Integer.valueOf(-7))));
        // Pow of the integers 2 and 3 yields the Double 8.0, not an Integer.
        assertEquals(Double.valueOf(8.0), eval("<exp:Pow " + NS + ">" + c("IntConstant", "2") + c("IntConstant", "3") + "</exp:Pow>", sensors));
        // Log of 1.0 is 0.0, and Exp of that is 1.0.
        assertEquals(Double.valueOf(1.0), eval("<exp:Exp " + NS + "><exp:Log>" + c("DoubleConstant", "1.0") + "</exp:Log></exp:Exp>", sensors));
        // ToInt parses the string constant "42" into the Integer 42.
        assertEquals(Integer.valueOf(42), eval("<exp:ToInt " + NS + ">" + c("StringConstant", "42") + "</exp:ToInt>", sensors));
        // a non-Boolean operand of And is an evaluation error
        assertThrows(EvaluationException.class,
                () -> eval("<exp:And " + NS + ">" + c("IntConstant", "1") + "</exp:And>", sensors));
    }

    @Test
    void invokesAnInstanceMethodThroughThePmacExtension() throws Exception {
        String pmac = "http://www.ibm.com/namespaces/autonomic/policy/pmacextensions/1.2";
        // Once this mapping is registered, elements in the pmac namespace are built by the named
        // factory class.
        ExpressionCreator.setNamespaceURIToFactoryClassNameMapping(pmac,
                "com.ibm.autonomic.policy.pmacextension.factory.PMACExpressionFactory");
        String xml = "<pmac:ObjectInstanceMethodInvocation xmlns:pmac=\"" + pmac + "\" " + NS + ">"
                + "<exp:PropertySensor propertyName=\"name\"/>" + c("StringConstant", "concat")
                + "<pmac:ArgumentList><pmac:Argument>" + c("StringConstant", "java.lang.String") + c("StringConstant", "!") + "</pmac:Argument></pmac:ArgumentList>"
                + "</pmac:ObjectInstanceMethodInvocation>";
        // The target is the sensor value "storage" and the method is concat. The one argument
        // gives its parameter type java.lang.String and its value "!", so the call is
        // "storage".concat("!").
        assertEquals("storage!", eval(xml, Map.of("name", "storage")));
        String stat = "<pmac:StaticMethodInvocation xmlns:pmac=\"" + pmac + "\" " + NS + ">"
                + c("StringConstant", "java.lang.String") + c("StringConstant", "valueOf")
                + "<pmac:ArgumentList><pmac:Argument>" + c("StringConstant", "java.lang.Object") + "<exp:PropertySensor propertyName=\"n\"/></pmac:Argument></pmac:ArgumentList>"
                + "</pmac:StaticMethodInvocation>";
        // This is a static call: String.valueOf, chosen by the declared parameter type
        // java.lang.Object, turns the sensor value 255 into "255".
        assertEquals("255", eval(stat, Map.of("n", Integer.valueOf(255))));
    }

    @Test
    void timeOfDayMaskIsTestedOnTheDayOfTheDate() throws Exception {
        String xml = "<exp:PolicyTimePeriodExpression " + NS + ">" + c("DateTimeConstant", "2005-05-13T10:30:00Z")
                + "<exp:PolicyTimePeriod><TimeOfDayMask><StartTime><Value>09:00:00</Value></StartTime>"
                + "<EndTime><Value>17:00:00</Value></EndTime></TimeOfDayMask></exp:PolicyTimePeriod></exp:PolicyTimePeriodExpression>";
        // 10:30 falls inside the 09:00 to 17:00 mask on the date's day, and 18:30 does not.
        assertEquals(Boolean.TRUE, eval(xml, Map.of()));
        assertEquals(Boolean.FALSE, eval(xml.replace("T10:30", "T18:30"), Map.of()));
    }

    @Test
    void xpathLocationMayFollowTheNode() throws Exception {
        Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<a><b>hi</b><d>x<c/></d></a>"))).getDocumentElement();
        String xml = "<exp:XPathStringExpression " + NS + "><exp:PropertySensor propertyName=\"doc\"/>"
                + "<exp:XPathLocation>%s</exp:XPathLocation></exp:XPathStringExpression>";
        // A path to an element that holds only text yields that text.
        assertEquals("hi", eval(String.format(xml, "/a/b"), Map.of("doc", doc)));
        // An element with a child element yields its markup, here <d>x<c/></d>, not just its text.
        assertEquals("<d>x<c/></d>", eval(String.format(xml, "/a/d"), Map.of("doc", doc)));
    }

    @Test
    void concatenateAndSubstringsAreStringExpressions() throws Exception {
        Expression concat = create("<exp:Concatenate " + NS + ">" + c("StringConstant", "ab") + c("StringConstant", "c") + "</exp:Concatenate>");
        Expression sub = create("<exp:Substring " + NS + ">" + c("StringConstant", "policy") + c("IntConstant", "1")
                + c("IntConstant", "3") + "</exp:Substring>");
        assertEquals("abc", concat.evaluate(new SensorLookupImpl(Map.of())));
        // Substring of "policy" from 1 to 3 gives "ol", the characters at indexes 1 and 2.
        assertEquals("ol", sub.evaluate(new SensorLookupImpl(Map.of())));
        Expression left = create("<exp:LeftSubstring " + NS + ">" + c("StringConstant", "policy") + c("IntConstant", "2")
                + c("StringConstant", "LeftToRight") + "</exp:LeftSubstring>");
        // LeftSubstring with length 2, read LeftToRight, takes the first two characters, "po".
        assertEquals("po", left.evaluate(new SensorLookupImpl(Map.of())));
        for (Expression e : new Expression[] { concat, sub, left }) {
            // Each string operator yields a StringExpression and none yields a NumericExpression,
            // even those that take integer operands.
            assertTrue(e instanceof StringExpression, e.getClass().getName());
            assertFalse(e instanceof NumericExpression, e.getClass().getName());
        }
    }

    @Test
    void wordCountsAShortFirstWord() throws Exception {
        // Word with separator "," and count 2 returns the first two words of "a,b,c" with the
        // separator between them kept, so the one-letter first word "a" counts.
        assertEquals("a,b", eval("<exp:Word " + NS + ">" + c("StringConstant", "a,b,c") + c("StringConstant", ",")
                + c("IntConstant", "2") + "</exp:Word>", Map.of()));
    }
}
