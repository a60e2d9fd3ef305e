package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps the first Result child of a decision element, its serialised form, and its Property
 * children keyed by propertyName.
 */
public class Result {
    static final String CMVC_ID_Result = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/Result.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
    static final String VERSION_Result = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /**
     * Java logger.
     */
    private static final IPolicyLogger logger = PODLogger.getLogger();

    /** The short name of this class */
    private static final String CLASSNAME = Result.class.getName().substring(
            Result.class.getName().lastIndexOf('.') + 1);

    /** the fully qualified name of this class */
    private static final String className = Result.class.getName();

    /** XML fragment for this element */
    private Element XMLFragment;

    /** XML String for this element */
    private String XMLString;

    /** Properties of the policy decision */
    private Map properties = new HashMap();

    private static final String RESULT = "Result";
    private static final String PROPERTY_ELEMENT = "Property";
    private static final String PROPERTY_NAME_ATTRIBUTE = "propertyName";

    /**
     * Constructor; Builds a Result object from an XML fragment.
     * 
     * @param decisionXmlFragment
     *            Element input XML fragment
     * @throws PolicyException
     *             is thrown if there is an error validating the Element
     */
    public Result(Element decisionXmlFragment) throws PolicyException {

        // Fill in data from the fragment
        
        Element actionXmlFragment = process(decisionXmlFragment);

        // Null when the decision has no Result child element.
        XMLFragment = actionXmlFragment;

        XMLString = PolicyUtility.DOMNodeToString(XMLFragment);
    }

    /**
     * Finds the Result child element of the decision element and collects its Property elements
     * @param decisionXml the decision xml element
     * @return the Result element, or null if there is none
     */
    private Element process(Element decisionXml) {
        final String methodName = "process()";

        Element result = null;
        NodeList dnl = decisionXml.getChildNodes();
        for (int i = 0; i < dnl.getLength(); i++) {
            Node element = dnl.item(i);
            // Matching is by local name only, and any namespace is ignored. getLocalName() is null
            // for nodes built with non-namespace DOM methods, so such input throws
            // NullPointerException here.
            if (element.getNodeType() == Node.ELEMENT_NODE && 
                    element.getLocalName().equals(RESULT)) {
                result = (Element)element;
                // Only the first Result child is used, and any later ones are ignored.
                break;
            }
        }
        if (result != null) {
            NodeList rnl = result.getChildNodes();
            for (int i = 0; i < rnl.getLength(); i++) {
                Node element = rnl.item(i);
                if (element.getNodeType() == Node.ELEMENT_NODE && 
                        element.getLocalName().equals(PROPERTY_ELEMENT)) { 
                    Element tmp = (Element)element;
                    // A repeated propertyName overwrites the earlier entry. Properties without the
                    // attribute all share one key, so only the last of them is kept.
                    properties.put(tmp.getAttribute(PROPERTY_NAME_ATTRIBUTE), tmp);
                }
            }
        }
        return result;
    }

    /**
     * @return Returns the XMLFragment.
     */
    public Element getXMLFragment() {
        return XMLFragment;
    }

    /**
     * @param xMLFragment
     *            The XMLFragment to set.
     */
    public void setXMLFragment(Element xMLFragment) {
        XMLFragment = xMLFragment;
    }

    /**
     * @return Returns the XMLString.
     */
    public String getXMLString() {
        return XMLString;
    }

    /**
     * @param xMLString
     *            The XMLString to set.
     */
    public void setXMLString(String xMLString) {
        XMLString = xMLString;
    }

    /**
     * @return Returns the properties.
     */
    public Map getProperties() {
        // This returns the live map, so changes by the caller affect this object.
        return properties;
    }

    /**
     * @param newProperties
     *            The properties to set.
     */
    public void setProperties(Map newProperties) {
        // Replaces the map only. The XML fragment and string are not updated.
        properties = newProperties;
    }
}
