package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.List;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.xni.XMLString;
import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Helper class to contain constants and other tools used in processing 
 * autonomic policy templates.
 */
public class ACTemplateConstants {
	/**
	 * Tells if all bytes of the given string are TAB, LF, CR or Space.
	 * @param source String to check
	 * @return true if the string contains only whitespace, false otherwise
	 */
	public static boolean isWhitespace(String source) {
		String _methodName = "isWhitespace(String)";
        PODLogger.getLogger().entry(_className, _methodName, 
                new Object[] {source});
		// getBytes uses the platform default charset. Every byte of a multi-byte character is
		// negative, so any non-ASCII character gives false. An empty string gives true, and a null
		// source throws NullPointerException.
		byte[] c = source.getBytes();
		boolean rc = true;
		for (int i=0; rc && (i < c.length); i++) {
			int b = c[i];
			switch (b) {
				case 9:
				case 10:
				case 13:
				case 32:
					break;
				default:
					rc = false;
			}
		}

        PODLogger.getLogger().exit(_className, _methodName);
		return rc;
	}
    /**
     * Tells if all characters in the given string (case-sensitive) are any of 
     * the following:<br>
     * 	9 - TAB<br>
     * 	10 - LF<br>
     * 	13 - CR<br>
     * 	32 - Space<br>
     *<p>
     * @param source String to check
     * @return true if the string contains only whitespace, false otherwise
     */
    public static boolean isWhitespace(XMLString source) {
        String _methodName = "isWhitespace(XMLString)";
        PODLogger.getLogger().entry(_className, _methodName, 
                new Object[] {source});

        boolean rc = true;

		// Only the window from ch[offset] to ch[offset + length - 1] is checked, not the whole
		// backing array. A length of zero gives true.
		for (int i=0; rc && (i < source.length); i++) {
			int c = source.ch[i+source.offset];
			switch (c) {
				case 9:
				case 10:
				case 13:
				case 32: 
					break;
				default:
					rc = false;
			}
		}

        PODLogger.getLogger().exit(_className, _methodName);
        return rc;
    }
	/**
	 * Sets the text value of the context Node, up to one level deep. I.e., if
	 * the Node is of type ELEMENT_NODE, all of its contained Nodes of type
	 * TEXT_NODE will be removed, and a new Node with the given text value
	 * will be added. If the Node is of type ATTRIBUTE_NODE, then setValue()
	 * will be used to set the attribute's value. Other node types are ignored.
	 * @param context The node on which to set the text value
	 * @param text The text value to set
	 */
	public static void setText(Node context, String text) {
		String _methodName = "setText(Node, String)";
        PODLogger.getLogger().entry(_className, _methodName, 
                new Object[] {context, text});

		// Node types other than element and attribute are left unchanged.
		switch (context.getNodeType()) {
			case Node.ELEMENT_NODE: {
					// The cast needs the owner document to be a Xerces DocumentImpl. Any other DOM
					// implementation throws ClassCastException here.
					DocumentImpl doc = (DocumentImpl) ((Element) context).getOwnerDocument();
					Text tv = doc.createTextNode(text);
					NodeList kids = context.getChildNodes();

					for (int i=0; i < kids.getLength(); i++) {
						Node kid = kids.item(i);

						if (kid.getNodeType() == Node.TEXT_NODE) {
							context.removeChild(kid);
						}
					}

					// The new text node is appended after the remaining children, so it is the
					// last text child. That is the one getText reads back.
					context.appendChild(tv);
				}

				break;
			// For an attribute, the whole value is replaced by text.
			case Node.ATTRIBUTE_NODE: {
					((Attr) context).setValue(text);
				}

				break;
		}

        PODLogger.getLogger().exit(_className, _methodName);
    }
	/**
	 * Gets the text value of the context Node, up to one level deep. I.e., if
	 * the Node is of type ELEMENT_NODE, then the text value of the last Node
	 * of type TEXT_NODE will be returned. If the Node is of type 
	 * ATTRIBUTE_NODE, then getValue() will be used to get the attribute's 
	 * value. Other node types are ignored.
	 * @param context The node from which to get the text value
	 * @return A string containing the text value
	 */
	public static String getText(Node context) {
		String _methodName = "getText(Node)";
        PODLogger.getLogger().entry(_className, _methodName, 
                new Object[] {context});

        // Stays empty for node types other than element or attribute, and for an element with no
        // text child.
        String rc = "";

		switch (context.getNodeType()) {
			case Node.ELEMENT_NODE: {
					NodeList kids = context.getChildNodes();

					for (int i=0; i < kids.getLength(); i++) {
						Node kid = kids.item(i);

						if (kid.getNodeType() == Node.TEXT_NODE) {
							// Each later text child overwrites rc, so only the last text child's
							// data is returned. Earlier text segments are dropped.
							rc = ((Text) kid).getData();
						}
					}
				}

				break;
			case Node.ATTRIBUTE_NODE: {
					rc = ((Attr) context).getValue();
				}

				break;
		}

        PODLogger.getLogger().exit(_className, _methodName);
        return rc;
    }
	/**
	 * Locates one or more nodes in the template, given the path.
	 * @param template Template whose structure we're trying to traverse
	 * @param path An XPath expression identifying the location of the directive
	 * @return A list of Nodes identified by the given XPath expression. An empty
	 * list is returned if no matches are found.
	 */
	public static List locateNode(ACTemplate template, String path) {
		String _methodName = "locateNode(ACTemplate, String)";
        PODLogger.getLogger().entry(_className, _methodName,
                new Object[] {template, path});

		final String methodName = "locateNode(ACTemplate, String)";
		List rc = new Vector();

		// An expression that fails to evaluate is caught below. It yields an empty list with no
		// log entry.
		try {
			// The path is evaluated with the template's root element as context, so relative paths
			// start from that element.
			XObject resite = XPathAPI.eval(
			    template.getACTemplateElement(), path);

			if (resite != null) {
				// If the result is not a node-set, such as a count() result, nodelist() throws
				// TransformerException. That also ends in an empty list.
				NodeList ni = resite.nodelist();

				// No match is logged as TEMPLATE_XPATH_ERROR with the path, but the caller still
				// gets an empty list, not an exception.
				if (ni.getLength() == 0) {
					PODLogger.getLogger().error(className, methodName, 
                            "TEMPLATE_XPATH_ERROR", Situation.FEATURE,
                            new Object[] {path});
				} else {
					for (int i = 0; i < ni.getLength(); i++) {
						rc.add(ni.item(i));
					}
				}
			}
		} catch (TransformerException te) {
		}

        PODLogger.getLogger().exit(_className, _methodName);
        return rc;
    }
    static final String
		COPYRIGHT_NOTICE_ACTemplateConstants =
		"(C) Copyright Sample Vendor 2004, 2005"
	,
		CMVC_ID_ACTemplateConstants =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ACTemplateConstants.java,v 1.2 2005/05/13 18:47:13 devuser Exp $"
	,
		VERSION_ACTemplateConstants =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $"
	;
    static final String _className = com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateConstants.class.getName();
    /**
     * XmlNS is the fixed DOM Level 2 namespace for xmlns attributes. SchemaNS is the XML Schema
     * namespace.
     */
    public static final String
		TemplateNS = "http://www.ibm.com/namespaces/autonomic/policy/template/1.0",
		AcplNS = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
		SchemaNS = "http://www.w3.org/2001/XMLSchema",
        XmlNS = "http://www.w3.org/2000/xmlns/",
        NlsNS = "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2",
        ExpressionNS = "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2",
		NodeScopeNS = "http://www.ibm.com/namespaces/autonomic/policy/hierarchical/1.2",
		// root element names
		TemplateRootName = "Template",
		PolicyRootName = "Policy",
		TemplateVariablesRootName = "TemplateVariables"
	,
		// constant children of root elements
        TemplateVariableElementName = "TemplateVariable",
		// NLS caption-related constants
		LocationElementName = "Location",
		DescriptionElementName = "Description",
		CaptionElementName = "NLSCaption",
		ExtendedDescriptionName = "ExtendedDescription",
		BundleElementName = "Bundle",
		KeyElementName = "Key",
        MessageInsertElementName = "MessageInsert",
        MessageInsertAttributeName = "messageInsertName";
    /**
     * locateNode logs its error under this name, which is ACTemplate's class name rather than this
     * class's.
     */
    static final String className = com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate.class.getName();
}
