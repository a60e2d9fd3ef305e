package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base for info parsers. It reads exactly one scope, one version and one name element from an info
 * element.
 */
public abstract class InfoParser 
{
	static final String COPYRIGHT_NOTICE_InfoParser =
		"(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_InfoParser =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/InfoParser.java,v 1.2 2005/05/13 18:47:16 parthu Exp $";

	static final String VERSION_InfoParser =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

	private static final IPolicyLogger logger = PODLogger.getLogger();
	private static final String className = InfoParser.class.getName();

	
	private Element xmlElement;

	private String scopename;
	private String policyname;
	private String version;
	/**
	 * The constructor never sets nodename or simpleGroupname. Only their setters do.
	 */
	private String nodename;
	private String simpleGroupname;

	public InfoParser() 
	{
	}
	
	public InfoParser(Element element, String uri) throws PolicyException 
	{
		String methodName = "InfoParser(Element,String)";
		logger.entry(className, methodName);
		this.setXmlElement(element);

		// getElementsByTagName matches the qualified name among all descendants, so a prefixed
		// "x:scope" does not match. Zero matches and more than one match both fail.
		NodeList nl = element.getElementsByTagName("scope");
		int len = nl.getLength();
		if (len == 1) 
		{
			this.scopename = PolicyUtility.getChildNodeTextValue(nl.item(0));
		} 
		else 
		{
			// The message arguments carry whatever was read before the failure. The reads run in
			// the order scope, version, name, so a scope failure reports all three as null.
			logger.error(className, methodName, "INVALID_INFO_ELEMENT",
					new Object[] { String.valueOf(nl.getLength()), "scope",
							this.getScopename(), this.getPolicyname(), this.getVersion() });
			throw new PolicyException("INVALID_INFO_ELEMENT",
				new Object[] { String.valueOf(nl.getLength()), "scope",
							this.getScopename(), this.getPolicyname(), this.getVersion() });
		}

		// A version nested deeper in the tree still counts toward the exactly-one rule.
		nl = element.getElementsByTagName("version");
		len = nl.getLength();
		if (len == 1) 
		{
			this.version = PolicyUtility.getChildNodeTextValue(nl.item(0));
		} 
		else 
		{
			logger.error(className, methodName, "INVALID_INFO_ELEMENT",
					new Object[] { String.valueOf(nl.getLength()), "version",
					this.getScopename(), this.getPolicyname(), this.getVersion() });
			throw new PolicyException("INVALID_INFO_ELEMENT",
				new Object[] { String.valueOf(nl.getLength()), "version",
							this.getScopename(), this.getPolicyname(), this.getVersion() });
		}

		// A name element anywhere below the info element counts, including one inside scope or
		// version.
		nl = element.getElementsByTagName("name");
		len = nl.getLength();
		if (len == 1) 
		{
			this.policyname = PolicyUtility.getChildNodeTextValue(nl.item(0));
		} 
		else 
		{
			logger.error(className, methodName, "INVALID_INFO_ELEMENT",
				new Object[] { String.valueOf(nl.getLength()), "name",
							this.getScopename(), this.getPolicyname(), this.getVersion() });
			throw new PolicyException("INVALID_INFO_ELEMENT",
				new Object[] { String.valueOf(nl.getLength()), "name",
							this.getScopename(), this.getPolicyname(), this.getVersion() });
		}
		logger.exit(className, methodName);
	
	}

	/**
	 * Returns the policyname.
	 * @return String
	 */
	public String getPolicyname() 
	{
		return policyname;
	}
	/**
	 * Sets the policyname.
	 * @param apolicyname The policyname to set
	 */
	public void setPolicyname(String apolicyname) 
	{
		this.policyname = apolicyname;
	}
	
	/**
	 * Returns the scopename.
	 * @return String
	 */
	public String getScopename() 
	{
		return scopename;
	}
	/**
	 * Sets the scopename.
	 * @param ascopename The scopename to set
	 */
	public void setScopename(String ascopename) 
	{
		this.scopename = ascopename;
	}
	/**
	 * Returns the version.
	 * @return String
	 */
	public String getVersion() 
	{
		return version;
	}
	/**
	 * Sets the version.
	 * @param aversion The version to set
	 */
	public void setVersion(String aversion) 
	{
		this.version = aversion;
	}
	
	/**
	 * Returns the xmlElement.
	 * @return Element
	 */
	public Element getXmlElement() 
	{
		return xmlElement;
	}
	/**
	 * Sets the xmlElement.
	 * @param axmlElement The xmlElement to set
	 */
	public void setXmlElement(Element axmlElement) 
	{
		this.xmlElement = axmlElement;
	}
	
	/**
	 * Returns the nodename.
	 * @return String
	 */
	public String getNodename() 
	{
		return nodename;
	}

	/**
	 * Returns the simpleGroupname.
	 * @return String
	 */
	public String getSimpleGroupname() 
	{
		return simpleGroupname;
	}

	/**
	 * Sets the nodename.
	 * @param string The nodename to set
	 */
	public void setNodename(String string) 
	{
		nodename = string;
	}

	/**
	 * Sets the simpleGroupname.
	 * @param string The simpleGroupname to set
	 */
	public void setSimpleGroupname(String string) 
	{
		simpleGroupname = string;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		return PolicyUtility.DOMNodeToString(this.xmlElement);
	}

	

}
