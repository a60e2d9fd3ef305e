package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is the logical representation of the XML Action element in both the Policy
 * and Decision schema.
 */
public class Action
{
	/**
	 * Action reads an Action element's WS_Operation: its portType, its operationName and its
	 * Argument elements keyed by argumentName.
	 */
	static final String COPYRIGHT_NOTICE_Action =
		"(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_Action =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/Action.java,v 1.2 2005/05/13 18:47:16 parthu Exp $";

	static final String VERSION_Action =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

	/** Logger */
	private static final IPolicyLogger logger = PODLogger.getLogger();
	private static final String CLASSNAME = "Action";
	private static final String className =
		"com.ibm.autonomic.policy.pod.policyobjects.Action";
	
	/** The DOM Element associated with this object representing an "Action" node. */
	private Element xmlFragment;

	/**  A String representation of the XMLFragment associated with this object. */
	private String xmlString;

	/**  The String associated with the portType attribute of the WS_Operation element. */
	private String portName; 

	/**  The DOM Element associated with this object representing a "WS_Operation" 
	 *   node.
	 */
	private Element operationFragment;	  

	/**  The String associated with the operationName attribute of the WS_Operation element. */
	private String operationName;	  

	/**  The Hashmap that contains the name/value pairs of all defined arguments. The
	 * 	 key value is the String associated with the argumentName attribute of the 
	 *   Argument element. The value is a DOM Element representing the Argument element.
	 */
	private Map arguments = new HashMap();//the arguments of the web service

	/** Constructor */
	public Action(Element fragment) throws PolicyException
	{
		// process throws PolicyException when Action or WS_Operation is missing. The stored
		// fragment is the Action child, not the element passed in.
		Element edept = process(fragment);
		this.xmlFragment = edept;
		// xmlString is taken once here. Later setXMLFragment calls do not refresh it.
		this.xmlString = PolicyUtility.DOMNodeToString(this.xmlFragment);
	}

	/** Process the XML fragment containing the Action node.
	 * @param fragment the XML Element
	 * @return the XML element corresponding to the "Action" node.
	 * @throws PolicyException if errors occur processing the fragment
	 */
	private Element process(Element fragment) throws PolicyException
	{
		String methodName = "process()";
		Element action = null;
		Element operation = null;
		// Only direct children are searched, and the first match wins. Matching uses getLocalName,
		// so the nodes must come from namespace-aware parsing or creation.
		NodeList dnl = fragment.getChildNodes();
		for (int i=0; i<dnl.getLength(); i++)
		{
			Node element = dnl.item(i);
      		if ((element.getNodeType() == Node.ELEMENT_NODE)
				&& (element.getLocalName().equals("Action")))
			{
				action = (Element)element;
				break;
			}
		}
		if (action != null)
		{
			NodeList anl = action.getChildNodes();
			for (int i=0; i<anl.getLength(); i++)
			{
				Node element = anl.item(i);
	      		if ((element.getNodeType() == Node.ELEMENT_NODE)
					&& (element.getLocalName().equals("WS_Operation")))
				{
					operation = (Element)element;
					break;
				}
			}
			if (operation != null)
			{
				this.operationFragment = operation;
				NamedNodeMap ofnnm = this.operationFragment.getAttributes();
				// Attributes other than portType and operationName are ignored. If either is
				// absent, its field stays null.
				for (int i=0; i<ofnnm.getLength(); i++)
				{
					Node element = ofnnm.item(i);
					if (element.getNodeType() == Node.ATTRIBUTE_NODE)
					{
						if (element.getLocalName().equals("portType"))
						{
							this.portName = element.getNodeValue();
						}//endif (element.getLocalName().equals("portType"))
						else if (element.getLocalName().equals("operationName"))
						{
							this.operationName = element.getNodeValue();
						}//endelse
					}//endif (element.getNodeType() == Node.ATTRIBUTE_NODE)
				}//endfor (int i=0; i<ofnnm.getLength(); i++)

				NodeList args = this.operationFragment.getChildNodes();
				for (int i=0; i<args.getLength(); i++)
				{
					Node node = args.item(i);
					if ((node.getNodeType() == Node.ELEMENT_NODE)
						&& (node.getLocalName().equals("Argument")))
					{
						Element tmp = (Element)node;
						// If two Argument elements share an argumentName, the later one replaces
						// the earlier in the map.
						this.arguments.put(tmp.getAttribute("argumentName"),tmp);
					}
				}
			}//endif (operation != null)
			else
			{
				// The log entry and the exception carry the name of the missing element, so
				// callers can tell which level failed.
				logger.error(className, methodName,
					"INVALID_ACTION_MEMBER",
					Situation.CREATE,
					new Object[] { "WS_Operation" });
				throw new PolicyException(
					"INVALID_ACTION_MEMBER",
					new Object[] { "WS_Operation" });
			}
		}//endif (action != null)
		else
		{
			logger.error(className, methodName,
				"INVALID_ACTION_MEMBER",
				Situation.CREATE,
				new Object[] { "Action" });
			throw new PolicyException(
					"INVALID_ACTION_MEMBER",
					new Object[] { "Action" });
		}
		return action;
	}//endMethod

	public Element getXMLFragment() 
	{
		return xmlFragment;
	}
	public void setXMLFragment(Element aXmlFragment) 
	{
		this.xmlFragment = aXmlFragment;
	}
	public String getXMLString() 
	{
		return xmlString;
	}
	public void setXMLString(String aXmlString) 
	{
		this.xmlString = aXmlString;
	}
	public Element getOperationFragment() 
	{
		return operationFragment;
	}
	public void setOperationFragment(Element aoperationFragment) 
	{
		this.operationFragment = aoperationFragment;
	}
	public String getOperationName() 
	{
		return operationName;
	}
	public void setOperationName(String aoperationName) 
	{
		this.operationName = aoperationName;
	}
	public String getPortName() 
	{
		return portName;
	}
	public void setPortName(String aportName) 
	{
		this.portName = aportName;
	}
	public Map getArguments() 
	{
		// Returns the live map. Changes made by callers are visible here.
		return arguments;
	}
	public void setArguments(Map aarguments) 
	{
		this.arguments = aarguments;
	}

}
