/*
 * Runs the policy schema tools end to end. PolicyParser validates policy files against the schemas
 * and reports errors on System.err, and it also collects the strings it marks as advanced.
 * ExtractElements lists a schema's element names, and EntityStrings writes a template grammar.
 * VersionResolver calls a superclass startDocument from an override. The tests read the schemas
 * through the relative path SCHEMAS, so they need the project root as working directory.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.autonomic.policy.pod.advancedschema.utils.ExtractElements;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.policyobjects.templates.EntityStrings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.NamespaceContext;
import org.apache.xerces.xni.XMLLocator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class PolicyParserTest {

    static final String SCHEMAS = "src/main/resources/com/ibm/autonomic/policy/pod/policyobjects/";

    @Test
    void mainsValidateExtractAndWriteGrammar(@TempDir Path dir) throws Exception {
        String lang = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
        // The %s takes the root's extra attributes: policyName="p" for the good file and nothing
        // for the bad one. schemaLocation gives an absolute path, so the schema is found from the
        // temporary directory.
        String policy = "<acpl:Policy xmlns:acpl=\"" + lang + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:schemaLocation=\"" + lang + " " + new File(SCHEMAS + "acpolicy.xsd").getAbsolutePath() + "\" %s>"
                + "<acpl:Scope><acpl:StringScope><Value>s1</Value></acpl:StringScope></acpl:Scope></acpl:Policy>";
        Path good = Files.writeString(dir.resolve("good.xml"), String.format(policy, "policyName=\"p\""));
        Path bad = Files.writeString(dir.resolve("bad.xml"), String.format(policy, ""));
        // errorsOf returns what PolicyParser.main wrote to System.err, so empty text means the
        // file validated.
        assertEquals("", errorsOf(good));
        // Without policyName, the error text names the missing attribute.
        assertTrue(errorsOf(bad).contains("policyName"));

        Path names = dir.resolve("names.txt");
        ExtractElements.main(new String[] {SCHEMAS + "acpolicy.xsd", names.toString()});
        // The names come out quoted, one per line with a trailing comma, beginning with Action,
        // Argument and BusinessValue.
        assertTrue(Files.readString(names).startsWith("\"Action\",\n\"Argument\",\n\"BusinessValue\","));

        Path dtd = dir.resolve("grammar.dtd");
        EntityStrings.main(new String[] {"TemplateGrammar", dtd.toString()});
        // The written grammar must match the shipped slatemplate.dtd exactly.
        assertEquals(Files.readString(Path.of(SCHEMAS + "templates/slatemplate.dtd")), Files.readString(dtd));
    }

    @Test
    void timeZoneGivenByIdIsNoError(@TempDir Path dir) throws Exception {
        String lang = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
        String exp = "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2";
        // A time zone given only as the ID UTC inside a DateTimeConstant validates against both
        // schemas.
        Path policy = Files.writeString(dir.resolve("tz.xml"), "<acpl:Policy xmlns:acpl=\"" + lang + "\" xmlns:exp=\"" + exp
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"" + lang + " "
                + new File(SCHEMAS + "acpolicy.xsd").getAbsolutePath() + " " + exp + " " + new File(SCHEMAS + "expressions.xsd").getAbsolutePath()
                + "\" policyName=\"p\"><acpl:Condition><exp:DateTimeConstant><Value>2005-05-13T10:00:00</Value>"
                + "<TimeZone><tzID>UTC</tzID></TimeZone></exp:DateTimeConstant></acpl:Condition></acpl:Policy>");
        assertEquals("", errorsOf(policy));
    }

    @Test
    void onlyMixedTimeZonesAreAdvanced() throws Exception {
        String lang = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
        String exp = "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2";
        String time = "<exp:DateTimeConstant><Value>2005-05-13T10:00:00</Value><TimeZone><tzID>%s</tzID></TimeZone></exp:DateTimeConstant>";
        PolicyParser parser = new PolicyParser(new PMACAnalyzerProfile());
        // Schema validation is switched on here, as it is off by default in a Xerces parser.
        parser.setFeature("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
        parser.parse(new InputSource(new StringReader("<acpl:Policy xmlns:acpl=\"" + lang + "\" xmlns:exp=\"" + exp
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"" + lang + " "
                + new File(SCHEMAS + "acpolicy.xsd").getAbsolutePath() + " " + exp + " " + new File(SCHEMAS + "expressions.xsd").getAbsolutePath()
                + "\" policyName=\"p\"><acpl:Condition><exp:IsWithin>" + String.format(time, "UTC") + String.format(time, "EST")
                + "</exp:IsWithin></acpl:Condition><acpl:BusinessValue><Importance>7</Importance></acpl:BusinessValue></acpl:Policy>")));
        String[] advanced = parser.getAdvancedStrings();
        // Only IsWithin, which compares a UTC time with an EST time, is marked advanced. The two
        // time constants on their own and the BusinessValue add no entry.
        assertEquals(1, advanced.length);
        assertTrue(advanced[0].contains("IsWithin"));
    }

    @Test
    void superStartDocumentRunsTheSuperclassStartDocumentOnce() throws Exception {
        int[] calls = {0};
        // The override counts its calls and hands its arguments to
        // VersionResolver.superStartDocument, which must reach DOMParser's own startDocument and
        // not this override again.
        DOMParser parser = new DOMParser() {
            @Override
            public void startDocument(XMLLocator locator, String encoding, NamespaceContext namespaceContext, Augmentations augs) {
                calls[0]++;
                VersionResolver.superStartDocument(this, new Object[] {locator, encoding, namespaceContext, augs});
            }
        };
        parser.parse(new InputSource(new StringReader("<policy><scope>s1</scope></policy>")));
        // One call means superStartDocument did not loop back into the override, and the text s1
        // shows the document was still built.
        assertEquals(1, calls[0]);
        assertEquals("s1", parser.getDocument().getDocumentElement().getTextContent());
    }

    private static String errorsOf(Path policy) {
        // System.err is swapped for a buffer and put back in finally, so a main that throws does
        // not leave later tests writing into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            PolicyParser.main(new String[] {policy.toString()});
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
