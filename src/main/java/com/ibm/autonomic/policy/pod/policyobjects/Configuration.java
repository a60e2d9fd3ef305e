package com.ibm.autonomic.policy.pod.policyobjects;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is the logical representation of the XML Configuration element in the
 * decision fragment.
 */
public class Configuration 
{
	/**
	 * Configuration collects the Property elements of a decision's Configuration element, keyed by
	 * propertyName.
	 */
	static final String COPYRIGHT_NOTICE_Configuration =
		"(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_Configuration =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/Configuration.java,v 1.2 2005/05/13 18:47:16 parthu Exp $";

	static final String VERSION_Configuration =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

  	private Element XMLFragment;//the XML representation of this object
	private String XMLString;//the XML representation of this object
	private static final String CONFIGURATION = "Configuration";
	private static final String PROPERTY_ELEMENT = "Property";
	private static final String PROPERTY_NAME_ATTRIBUTE = "propertyName";

	private Map properties = new HashMap();//the Property elements keyed by propertyName
	
	/**
	 * The constructor builds this object from the XML fragment containing the
	 * Configuration element.
	 */
	public Configuration(Element decisionXmlFragment) throws PolicyException 
	{
		// Unlike Action, a missing Configuration is not an error. process returns null, and that
		// null is stored and passed to DOMNodeToString.
		Element configXmlFragment = process(decisionXmlFragment);
		this.XMLFragment = configXmlFragment;
		this.XMLString = PolicyUtility.DOMNodeToString(this.XMLFragment);
	}//endMethod

	private Element process(Element decisionXml)
	{
		String methodName = "process()";

		Element configuration = null;
		NodeList dnl = decisionXml.getChildNodes();
		// Only direct children are searched, and the first Configuration wins.
		for (int i=0; i<dnl.getLength(); i++)
		{
			Node element = dnl.item(i);
      		if ((element.getNodeType() == Node.ELEMENT_NODE)
				&& (element.getLocalName().equals(CONFIGURATION)))
			{
				configuration = (Element)element;
				break;
			}
		}
		if (configuration != null)//we have a configuration to process
		{
		    NodeList rnl = configuration.getChildNodes();
			for (int i=0; i<rnl.getLength(); i++)
			{
				Node element = rnl.item(i);
				if ((element.getNodeType() == Node.ELEMENT_NODE)
					&& (element.getLocalName().equals(PROPERTY_ELEMENT)))
				{
					Element tmp = (Element)element;
					// If two Property elements share a propertyName, the later one replaces the
					// earlier.
					this.properties.put(tmp.getAttribute(PROPERTY_NAME_ATTRIBUTE),tmp);
				}
			}
		}
		return configuration;
	}//endMethod

	public Element getXMLFragment() 
	{
		return XMLFragment;
	}
	/**
	 * The fragment and string setters are independent. Setting one does not update the other.
	 */
	public void setXMLFragment(Element xMLFragment) 
	{
		XMLFragment = xMLFragment;
	}
	public String getXMLString() 
	{
		return XMLString;
	}
	public void setXMLString(String xMLString) 
	{
		XMLString = xMLString;
	}
}
