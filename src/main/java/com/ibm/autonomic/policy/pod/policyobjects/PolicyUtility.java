/*
 * Stateless DOM helpers for the policy object classes. stringToDOMNode and getGenericDocument
 * share newBuilder, which makes namespace-aware builders that do not load external entities.
 * createNSelement wraps a fragment so that an undeclared prefix still resolves, and
 * DOMNodeToString copies inherited namespace declarations onto an element so its text can be
 * parsed again on its own. getSchemaFileList reads the schema resources once into a class-wide
 * cache guarded by the class lock, and the check methods trim names and turn blank input into
 * null.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Static helpers shared by the policy document classes: DOM building, parsing and
 * serialising, the schema list used for validation, and the checks that normalise scope,
 * path, group and decision names.
 */
public class PolicyUtility {

    private static final IPolicyLogger logger = PODLogger.getLogger();
    private static final String className = PolicyUtility.class.getName();

    /** Schema file contents, read once from the classpath in the order of SCHEMA_FILE_NAMES. */
    private static byte[][] schemaBytes = null;

    /**
     * Serialises a node and its children without an XML declaration. Names and namespace
     * declarations are written as they stand in the DOM.
     */
    public static String DOMNodeToString(Node node) {
        if (node == null) {
            return null;
        }
        StringWriter str = new StringWriter();
        // The third argument, false, turns off indenting, so the output keeps the DOM's whitespace
        // as it stands.
        OutputFormat format = new OutputFormat("xml", ACPolicyConstants.SOURCE_ENCODING, false);
        format.setOmitXMLDeclaration(true);
        XMLSerializer serializer = new XMLSerializer(str, format);
        try {
            if (node instanceof Document) {
                serializer.serialize((Document) node);
            } else if (node instanceof Element) {
                // Only an Element gets the namespace fix-up, because a Document already holds
                // every declaration at or below its root.
                serializer.serialize(withInheritedNamespaces((Element) node));
            } else {
                // Text, attribute and other nodes return their raw value without escaping, and
                // null for node types that have no value.
                return node.getNodeValue();
            }
        } catch (IOException e) {
            // A write failure is only logged; whatever was written so far is returned.
            logger.exception(className, "DOMNodeToString(Node)", e);
        }
        return str.toString();
    }

    /**
     * Returns the element itself, or, when ancestors declare namespaces that it does not, a
     * copy carrying those declarations so that its text parses on its own.
     */
    private static Element withInheritedNamespaces(Element element) {
        Element copy = element;
        // Walks outward from the parent, so the nearest ancestor's declaration of a prefix is
        // added first, and the hasAttribute check then ignores farther declarations of the same
        // prefix.
        for (Node n = element.getParentNode(); n instanceof Element; n = n.getParentNode()) {
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Node attr = attrs.item(i);
                String name = attr.getNodeName();
                if ((name.equals("xmlns") || name.startsWith("xmlns:")) && !copy.hasAttribute(name)) {
                    // The clone is made only once, at the first missing declaration, so the
                    // caller's element is never changed and no copy is made when nothing is
                    // missing. The loop still walks the original element's parents, because the
                    // deep clone has none.
                    if (copy == element) {
                        copy = (Element) element.cloneNode(true);
                    }
                    // A namespace declaration must use the xmlns namespace URI in setAttributeNS,
                    // or the DOM rejects the xmlns name.
                    copy.setAttributeNS("http://www.w3.org/2000/xmlns/", name, attr.getNodeValue());
                }
            }
        }
        return copy;
    }

    /**
     * Parses an XML string, namespace aware and without validation, and returns its root element.
     */
    public static Element stringToDOMNode(String xml) throws PolicyException {
        final String methodName = "stringToDOMNode(String)";
        if (xml == null) {
            logger.error(className, methodName, "NULL_ARGUMENT_ERROR", Situation.CREATE, new Object[] {"XML String"});
            throw new PolicyException("NULL_ARGUMENT_ERROR", new Object[] {"XML String"});
        }
        try {
            // Any parse or builder failure, including malformed XML, becomes
            // POLICY_DOCUMENT_XML_PARSE_ERROR carrying the parser's message.
            return newBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            logger.error(className, methodName, "POLICY_DOCUMENT_XML_PARSE_ERROR", Situation.CREATE, new Object[] {e.getMessage()});
            throw new PolicyException("POLICY_DOCUMENT_XML_PARSE_ERROR", new Object[] {e.getMessage()}, e);
        }
    }

    /**
     * Parses an XML fragment whose names may use nsPrefix for the ACPL namespace without
     * declaring it, and returns the fragment's element.
     */
    public static Element createNSelement(String xml, String nsPrefix) throws PolicyException {
        // A null or empty prefix falls back to acpl. For xml "<p:A/>" and prefix p, the parsed
        // text is <Wrapper xmlns:p="..."><p:A/></Wrapper>, and the A element is returned.
        String prefix = (nsPrefix == null || nsPrefix.length() == 0) ? "acpl" : nsPrefix;
        Element wrapper = stringToDOMNode("<Wrapper xmlns:" + prefix + "=\"" + ACPolicyConstants.ACPL_NAMESPACE_URI + "\">"
                + xml + "</Wrapper>");
        NodeList children = wrapper.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                // The returned element keeps Wrapper as its parent, so DOMNodeToString later
                // copies the prefix declaration onto it.
                return (Element) children.item(i);
            }
        }
        return null;
    }

    /**
     * Creates an element holding one text node, in a new document. A non-null prefix puts the
     * element in the ACPL namespace under that prefix.
     */
    public static Element createGenericTextNode(String name, String value, String prefix) throws PolicyException {
        return createGenericTextNode(name, value, prefix, getGenericDocument());
    }

    /**
     * Creates an element holding one text node in the given document. A non-null prefix puts
     * the element in the ACPL namespace under that prefix.
     */
    public static Element createGenericTextNode(String name, String value, String prefix, Document doc) {
        Element element;
        if (prefix == null || prefix.length() == 0) {
            element = doc.createElementNS(null, name);
        } else {
            element = doc.createElementNS(ACPolicyConstants.ACPL_NAMESPACE_URI, prefix + ":" + name);
        }
        // A null value leaves the element with no children.
        if (value != null) {
            element.appendChild(doc.createTextNode(value));
        }
        return element;
    }

    /**
     * Returns the text children of a node joined, or null when it has none.
     */
    public static String getChildNodeTextValue(Node node) {
        if (node == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            // Only direct text and CDATA children count, so text inside child elements is left
            // out; for <a>x<b>y</b>z</a> the result is xz.
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(n.getNodeValue());
            }
        }
        // Text children that are all empty also give null, the same as having no text.
        return (sb.length() == 0) ? null : sb.toString();
    }

    /**
     * Returns a new empty namespace-aware document.
     */
    public static Document getGenericDocument() throws PolicyException {
        try {
            // Any factory or builder configuration failure is reported as JAVA_XML_PARSECONFIG.
            return newBuilder().newDocument();
        } catch (Exception e) {
            logger.error(className, "getGenericDocument()", "JAVA_XML_PARSECONFIG", Situation.CREATE);
            throw new PolicyException("JAVA_XML_PARSECONFIG", e);
        }
    }

    /**
     * Returns an InputSourceGenerator for each schema of ACPolicyConstants.SCHEMA_FILE_NAMES,
     * read from this package on the classpath.
     */
    public static ArrayList getSchemaFileList() throws PolicyException {
        final String methodName = "getSchemaFileList()";
        try {
            // The class lock makes the first caller fill the cache while others wait, so the
            // resources are read only once. schemaBytes is assigned only after every file has been
            // read, so a failure leaves it null and the next call starts again from the beginning.
            synchronized (PolicyUtility.class) {
                if (schemaBytes == null) {
                    byte[][] all = new byte[ACPolicyConstants.SCHEMA_FILE_NAMES.length][];
                    for (int i = 0; i < all.length; i++) {
                        InputStream in = PolicyUtility.class.getResourceAsStream(ACPolicyConstants.SCHEMA_FILE_NAMES[i]);
                        if (in == null) {
                            logger.error(className, methodName, "POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE",
                                    Situation.CREATE, new Object[] {ACPolicyConstants.SCHEMA_FILE_NAMES[i]});
                            throw new PolicyException("POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE",
                                    new Object[] {ACPolicyConstants.SCHEMA_FILE_NAMES[i]});
                        }
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            // read returns -1 at the end of the stream, which ends the loop; each
                            // pass copies a chunk of up to 4096 bytes.
                            for (int n; (n = in.read(buf)) > 0;) {
                                out.write(buf, 0, n);
                            }
                            all[i] = out.toByteArray();
                        } finally {
                            // Closed in finally so that a failed read does not leave the stream
                            // open.
                            in.close();
                        }
                    }
                    schemaBytes = all;
                }
            }
            // Each call gets a new list and new generators built over the cached byte arrays, one
            // for each schema, in SCHEMA_FILE_NAMES order.
            ArrayList list = new ArrayList(schemaBytes.length);
            for (int i = 0; i < schemaBytes.length; i++) {
                list.add(new InputSourceGenerator(schemaBytes[i]));
            }
            return list;
        } catch (IOException e) {
            // Only I/O failures land here; a missing resource is raised above as a PolicyException
            // that names the file.
            logger.error(className, methodName, "POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", Situation.CREATE, new Object[] {e.getMessage()});
            throw new PolicyException("POLICY_DOCUMENT_COULD_NOT_READ_INPUTSOURCE", new Object[] {e.getMessage()}, e);
        }
    }

    /**
     * Returns the scope name without surrounding whitespace, or null when nothing is left.
     */
    public static String checkScopeName(String scope) {
        return trimWhitespace(scope);
    }

    /**
     * Returns the hierarchical path without surrounding whitespace and without a trailing
     * unescaped delimiter. A path must begin with the delimiter; any other value gives null.
     */
    public static String checkPath(String path) {
        String result = trimWhitespace(path);
        // trimWhitespace never returns an empty string, so charAt(0) always has a character to
        // read.
        if (result == null || result.charAt(0) != ACPolicyConstants.DELIMIT_CHAR) {
            return null;
        }
        // Removes trailing delimiters one at a time, but keeps a lone delimiter and any delimiter
        // preceded by ESCAPE_CHAR. Writing D for the delimiter and E for the escape character,
        // DaDbDD becomes DaDb, DaED stays DaED, and D stays D.
        while (result.length() > 1 && result.charAt(result.length() - 1) == ACPolicyConstants.DELIMIT_CHAR
                && result.charAt(result.length() - 2) != ACPolicyConstants.ESCAPE_CHAR) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns the simple group name without surrounding whitespace, or null when nothing is left.
     */
    public static String checkSimpleGroupName(String group) {
        return trimWhitespace(group);
    }

    /**
     * Returns the decision name without surrounding whitespace, or null when nothing is left.
     */
    public static String checkDecisionName(String decisionName) {
        return trimWhitespace(decisionName);
    }

    /**
     * Returns the value without leading and trailing whitespace, or null for null or blank.
     */
    public static String trimWhitespace(String value) {
        if (value == null) {
            return null;
        }
        String result = value.trim();
        // trim strips every character up to and including the space character, control characters
        // among them, not just blanks.
        return (result.length() == 0) ? null : result;
    }

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // With external general and parameter entities turned off, a parsed document does not pull
        // in outside files or URLs.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return factory.newDocumentBuilder();
    }
}
