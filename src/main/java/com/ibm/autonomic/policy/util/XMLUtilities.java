package com.ibm.autonomic.policy.util;

import com.ibm.autonomic.policy.common.CommonLogger;
import com.ibm.autonomic.policy.common.ex.XMLException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.html.dom.HTMLDOMImplementationImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLDocument;

/**
 * Static helpers for building, cleaning and printing DOM documents. Each public method logs its
 * entry and exit through the shared policy logger.
 */
public class XMLUtilities {
    
    // Copyright notice.
    final static String COPYRIGHT_NOTICE_XMLUtilities = 
	"(C) Copyright Example Corp. 2004, 2005";
    
    // CMVC version meta-information.
    final static String CMVC_ID_XMLUtilities =
	"$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/util/XMLUtilities.java,v 1.2.4.1 2006/05/16 12:17:40 devuser Exp $";
    final static String VERSION_XMLUtilities =
	"File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:17:40 $";
    
    private static final IPolicyLogger log = CommonLogger.getLogger();
    
    /**
     * Document builder used to create new XML documents.
     */
    private static DocumentBuilder documentBuilder = null;
    
    /**
     * Converts an XML node and all its children to a String format.
     * 
     * @param node
     *            the node to convert to String format.
     * @return a String representation of the given node and all its children.
     *         If node is null, then the string "(null)" will be returned.
     */
    public static String getXMLNodeAsString(final Node node) {
	final String methodName = "getXMLNodeAsString";
	
	log.entry(_class, methodName);
	
	String s = null;
	
	if (node == null) {
	    s = "(null)";
	} else {
	    // str will contain the resulting String.
	    StringWriter str = new StringWriter();
	    
	    // use the default text format.
	    OutputFormat format = new OutputFormat("xml", "UTF-8", false);
	    // The output has no XML declaration and no indentation, since the third OutputFormat
	    // argument is false.
	    format.setOmitXMLDeclaration(true);
	    
	    // the serializer will serialize the node and write it to str.
	    XMLSerializer serializer = new XMLSerializer(str, format);
	    
	    try {
		// do the serialization.
		if (node instanceof Element) {
		    serializer.serialize((Element) node);
		} else if (node instanceof Document) {
		    serializer.serialize((Document) node);
		} else if (node instanceof DocumentFragment) {
		    serializer.serialize((DocumentFragment) node);
		} else if (node.getNodeValue() != null) {
		    str.write(node.getNodeValue());
		}
	    } catch (IOException e) {
		// After an IOException the method still returns whatever text was written into str before
		// the failure.
		e.printStackTrace();
		log.exception(_class, methodName, e);
	    }
	    
	    // keep the final XML data.
	    s = str.toString();
	}
	
	log.exit(_class, methodName);
	
	return s;
    }
    
    /**
     * Cleans the given XML node by removing unnecessary whitespace nodes from
     * it. Pretty printing the resulting document will no longer preserve any
     * altered whitespace areas.
     * <p>
     * XML documents typically contain 'empty' or filler nodes which exist to
     * make the file more readable (for humans). For example, consider the
     * following snippet of XML:
     * 
     * <pre>
     * 	&lt;location&gt;
     *	&lt;town&gt;Albany&lt;/town&gt;
     * &lt;state&gt;New York&lt;/state&gt;
     *  &lt;/location&gt;
     * </pre>
     * 
     * This excerpt of XML intentionally contains <code>\n</code> characters and
     * other whitespace after the <code>&lt;location/&gt;</code> start tag,
     * after the <code>&gt;&lt;/town&gt;</code> end tag, after the
     * <code>&gt&lt;/state&gt;</code> end tag, and then finally again after
     * the <code>&lt;/location&gt;</code> end tag. These whitespace areas are
     * notoriously tricky to traverse and contribute nothing when parsing or
     * searching the data tree.
     * 
     * <p>
     * After calling <code>cleanXMLNode(..)</code> on these nodes, the output
     * XML data will have transitioned to read:
     * 
     * <pre>
     *  &lt;location&gt;&lt;town&gt;Albany&lt;/town&gt;&lt;state&gt;New York&lt;/state&gt;&lt;/location&gt;
     * </pre>
     * 
     * This removes all of the unnecessary whitespace fillers which otherwise
     * make the document tree wide and deep.
     * 
     * @param node
     *            the XML node to be cleaned. This node and all of its children
     *            will be modified.
     * @return the number of whitespace nodes removed.
     */
    public static int cleanXMLNode(final Node node) {
	final String methodName = "cleanXMLNode";
	log.entry(_class, methodName, new Object[] { node });
	
	int i = cleanXMLNode(node, true);
	
	log.exit(_class, methodName, new Integer(i));
	return i;
    }
    
    /**
     * Private cleanXMLNode so that topLevel can be set without exposing it in
     * the API.
     */
    private static int cleanXMLNode(final Node node, final boolean topLevel) {
	final String methodName = "cleanXMLNode(Node, boolean)";
	
	// Only the public entry point logs entry and exit, which avoids one log pair per visited node.
	if (topLevel) {
	    log.entry(_class, methodName, new Object[] { node,
		    new Boolean(topLevel) });
	}
	
	// Node is null.
	if (node == null) {
	    if (log.isTraceEnabled(Severity.TRACE_LEVEL1)) {
		log.trace(Severity.TRACE_LEVEL1, _class, methodName,
			"node is null");
	    }
	    if (topLevel) {
		log.exit(_class, methodName, new Integer(0));
	    }
	    return 0;
	}
	
	int removed = 0;
	
	NodeList kids = node.getChildNodes();
	int i = 0;
	// The length is re-read on every pass because each removal shrinks the live list. The index
	// moves on only past a child that is kept, so no sibling is skipped.
	while (i < kids.getLength()) {
	    Node child = kids.item(i);
	    
	    // This child is a whitespace node. Remove it! The child list is
	    // live, so the next child moves into position i.
	    if (child.getNodeType() == Node.TEXT_NODE
		    && child.getNodeValue() != null
		    && child.getNodeValue().trim().length() == 0) {
		node.removeChild(child);
		removed++;
		continue;
	    }
	    // The recursive call passes false, so nested calls log no entry or exit. Children that are
	    // not whitespace text add their own subtree's removal count. Text nodes with content have
	    // no children and add 0.
	    removed += cleanXMLNode(child, false);
	    i++;
	}
	
	if (topLevel) {
	    log.exit(_class, methodName, new Integer(removed));
	}
	return removed;
    }
    
    /**
     * Writes theObject with Java serialization and returns the bytes as a hex string of twice
     * their length. Objects that are not Serializable raise NotSerializableException, which is
     * rethrown as an IOException.
     */
    public static String serializeObject(final Object theObject)
            throws IOException {
        ObjectOutputStream out = null;
        ByteArrayOutputStream bytes = null;
        
        try {
            byte[] bytesArray = null;
            
            bytes = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bytes);
            out.writeObject(theObject);
            
            bytesArray = bytes.toByteArray();
            String objectBytes = byteArrayToString(bytesArray);
            return objectBytes;
            
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            out.close();
            bytes.close();
        }
    }
    
    /**
     * Two lowercase hex characters per byte, high nibble first. For example, the byte -91 (0xA5)
     * becomes "a5". Masking with 0x0f drops the sign bits that >> copies in, so -1 gives "ff" and
     * not an index out of range. An empty array gives "".
     */
    private static String byteArrayToString(final byte[] toConvert) {
        char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        StringBuffer buf = new StringBuffer(toConvert.length * 2);
        
        for (int i = 0; i <= toConvert.length - 1; i++) {
            buf.append(hexDigit[(toConvert[i] >> 4) & 0x0f]);
            buf.append(hexDigit[toConvert[i] & 0x0f]);
        }
        
        return buf.toString();
    }
    
    /**
     * Creates a new, empty XML document.
     * @return a new XML <code>Document</code>.
     */
    public static Document createDocument() throws XMLException {
	final String methodName = "createDocument()";
	log.entry(_class, methodName);
	
	Document retVal = null;
	// The builder is created on the first call and reused for every later document. If
	// configuration fails it stays null, so the next call tries again.
	if (documentBuilder == null) {
	    try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory
			.newInstance();
		// Namespace awareness is set before the builder is created, because it only affects
		// builders made afterwards.
		dbf.setNamespaceAware(true);
		documentBuilder = dbf.newDocumentBuilder();
	    } catch (ParserConfigurationException e) {
		log.exception(_class, methodName, e);
		XMLException xe = new XMLException(1,
			"JAVA_XML_PARSECONFIG",
			new Object[] { e });
		log.exitError(_class.getName(), methodName, xe);
		throw xe;
	    }
	}
	retVal = documentBuilder.newDocument();
	
	log.exit(_class, "createDocument", retVal);
	return retVal;
    }
    
    /**
     * Creates an HTML document of the given title.
     * @param title the title of the created document.
     * @return an HTML document.
     * @throws XMLException if a DOM error occurs when creating the document.
     */
    public static HTMLDocument createHTMLDocument(String title) throws XMLException {
        log.entry(_class, "createHTMLDocument", new Object[]{ title });
        
        HTMLDocument htmlDoc = null;
        try {
            htmlDoc = HTMLDOMImplementationImpl.getHTMLDOMImplementation().createHTMLDocument(title);
	} catch (DOMException e) {
	    log.exception(_class, "createHTMLDocument", e);
	    XMLException xe = new XMLException(1, "JAVA_XML_PARSECONFIG", new Object[]{ e });
	    log.exitError(_class, "createHTMLDocument", xe);
	    throw xe;
	}
        
        log.exit(_class, "createHTMLDocument", htmlDoc);
        return htmlDoc;
    }
    
    /**
     * Class implementation variable for use in logging.
     */
    static Class _class = XMLUtilities.class;
}
