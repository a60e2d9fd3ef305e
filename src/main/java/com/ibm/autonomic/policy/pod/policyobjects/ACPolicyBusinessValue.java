/*
 * Wraps a BusinessValue element of the policy language. It either builds a new element holding an
 * importance child with a text value, or reads that value from an existing element. The element
 * and the value string are kept in separate fields. Each setter changes only its own field, so
 * toString, which serializes the element, can differ from what getBusinessvaluestring returns.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>
 * The wrapper class that represents the actual ACPolicyBusinessValue object in
 * the policy xml.
 * </p>
 */
class ACPolicyBusinessValue {
	static final String COPYRIGHT_NOTICE_ACPolicyBusinessValue = 
		"(C) Copyright IBM Corp. 2004, 2005";
	
	static final String CMVC_ID_ACPolicyBusinessValue = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyBusinessValue.java,v 1.2 2005/05/13 18:47:16 builder Exp $";
	
	static final String VERSION_ACPolicyBusinessValue = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
	
    /*
     * ////////////// //Fields //////////////
     */

	private static final IPolicyLogger logger = PODLogger.getLogger();

	private static final String CLASSNAME = "ACPolicyBusinessValue";
	
	private static final String className = "com.ibm.autonomic.policy.pod.policyobjects.ACPolicyBusinessValue";

	private Element xmlElement;

	private String businessvaluestring;

    /*
     * //////////////////// //Constructors ////////////////////
     */

	public ACPolicyBusinessValue( String bvstring,
			Hashtable namespaces ) throws PolicyException {

		// Uses the prefix that the namespaces map binds to the policy language URI, falling back
		// to "acpl:" when there is none.
		String acplprefix = getACPLPrefix(namespaces);
        Document doc = PolicyUtility.getGenericDocument();
        
		// The prefix already ends in a colon, so a map entry "p" gives the qualified name
		// "p:BusinessValue". The importance child below is created with createElement, without a
		// namespace.
		xmlElement =  doc.createElementNS ( "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", acplprefix + "BusinessValue" );
				
		Element importanceTextElement = doc
				.createElement(ACPolicyConstants.IMPORTANCE_ELEMENT);
		// This constructor sets businessvaluestring to the given value for its getter.
		businessvaluestring = bvstring;
		Text importanceText = doc.createTextNode(bvstring);
		importanceTextElement.appendChild(importanceText);
		xmlElement.appendChild(importanceTextElement);
	}

	public ACPolicyBusinessValue( Element bvelement ) throws PolicyException {
		
		xmlElement = bvelement;
		// getElementsByTagName matches descendants at any depth. Exactly one importance element
		// must exist anywhere under bvelement; zero or several are logged and thrown as
		// PolicyException.
		NodeList nl = xmlElement.getElementsByTagName( ACPolicyConstants.IMPORTANCE_ELEMENT );
		if ( ( nl == null ) || ( nl.getLength() != 1 ) ) {
			logger.error( className, "ACPolicyBusinessValue(Element)",
					"INVALID_BUSINESSVALUE_STRUCTURE",
					new Object[]{ ACPolicyConstants.IMPORTANCE_ELEMENT } );
			throw new PolicyException("INVALID_BUSINESSVALUE_STRUCTURE", new Object[]{ ACPolicyConstants.IMPORTANCE_ELEMENT });
		}
		
		Node importanceElement = nl.item( 0 );
		
		// Takes the value of the first child node of whatever type. If importance has no children,
		// businessvaluestring stays null.
		NodeList kids = importanceElement.getChildNodes();
		for ( int i=0; i < kids.getLength(); i++ ) {
			Node node = kids.item( i );
			if ( node != null ) {
				businessvaluestring = node.getNodeValue();
				return;
			}
		}
		return;
	}


	/**
	 * @param namespaces
	 * @throws PolicyException
	 */
	public ACPolicyBusinessValue( Hashtable namespaces ) throws PolicyException {
     // Builds the element with a null business value string.
     this( null, namespaces );		
	}
	//end of method

	/**
	 * @param namespaces
	 * @return the prefix bound to the policy language namespace, or "acpl:"
	 */
	private String getACPLPrefix( Hashtable namespaces ) {
        Iterator iter = namespaces.keySet().iterator();
        String acplprefix = "acpl:";
        // The first matching entry wins. Hashtable iteration order is not fixed, so if two
        // prefixes map to the same URI, either one may be chosen.
        while (iter.hasNext()) {
            String nsprefix = (String)iter.next();
            String nsURI = (String)namespaces.get(nsprefix);
            if (nsURI.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) {
                acplprefix = nsprefix+":";
                break;
            }
        }
        return acplprefix;
	}
	//end of method

	/*
     * /////////////// //Getters/Setters ///////////////
     */

	/**
	 * @return Returns the xmlElement.
	 */
	public Element getXmlElement() {

		return xmlElement;
	}

	/**
	 * @param element
	 *            The xmlElement to set.
	 */
	public void setXmlElement(Element element) {

		// Replacing the element leaves businessvaluestring as it was.
		xmlElement = element;
	}
	
	public String toString() {
		return PolicyUtility.DOMNodeToString( xmlElement );
	}

	/**
	 * @return Returns the businessvaluestring.
	 */
	public String getBusinessvaluestring() {
	
		return businessvaluestring;
	}
	//end of method

	/**
	 * @param string The businessvaluestring to set.
	 */
	public void setBusinessvaluestring( String string ) {
	
		// Only the field changes; the importance text inside xmlElement is not updated.
		businessvaluestring = string;
	}
	//end of method

}
