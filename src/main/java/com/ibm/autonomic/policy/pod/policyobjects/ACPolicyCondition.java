package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * The wrapper class that represents the actual ACPolicyCondition object in the
 * policy xml.
 * </p>
 */
class ACPolicyCondition {
	static final String COPYRIGHT_NOTICE_ACPolicyCondition = 
		"(C) Copyright IBM Corp. 2004, 2005";
	
	static final String CMVC_ID_ACPolicyCondition = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ACPolicyCondition.java,v 1.2 2005/05/13 18:47:16 builder Exp $";
	
	static final String VERSION_ACPolicyCondition = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
	
    /*
     * ////////////// //Fields //////////////
     */

	private static final IPolicyLogger logger = PODLogger.getLogger();
	private static final String className = ACPolicyCondition.class.getName();

	private Element xmlElement;

	private ArrayList policyActiveTimePeriodList;

	private ArrayList policyActiveTimePeriodElements;

	private Element booleanExpression;

	private PolicyActiveTimePeriod policyactivetimeperiod;

    /*
     * //////////////////// //Constructors ////////////////////
     */
	protected ACPolicyCondition( String acplPrefix ) throws PolicyException {

        Document doc = PolicyUtility.getGenericDocument();
                
		// The element is created in the policy language namespace.
		xmlElement =  doc.createElementNS ( "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Condition" );
		
		// the prefix is always set to "acpl", the acplPrefix argument is not used
		xmlElement.setPrefix ( "acpl" );
	}

	/**
	 * The element must come from a namespace-aware DOM, because getLocalName is called on its
	 * element children.
	 */
	protected ACPolicyCondition( Element element, String acplprefix )
			throws PolicyException {

		final String methodName = "ACPolicyCondition(Element)";

		xmlElement = element;
		policyActiveTimePeriodList = new ArrayList();
		policyActiveTimePeriodElements = new ArrayList();

		// remove all attributes from Condition element node
		NamedNodeMap nnm = xmlElement.getAttributes();
		// len is read once and item(0) is taken each time, because every removal shifts the live
		// attribute map. Using item(i) would skip every other attribute.
		for ( int i = 0, len = nnm.getLength(); i < len; i++ ) {
			Node node = nnm.item( 0 );
			String name = node.getNodeName();
			xmlElement.removeAttribute( name );
		}
		
		NodeList condNl = xmlElement.getChildNodes();
		for ( int i = 0; i < condNl.getLength(); i++ ) {
			Node node = condNl.item( i );
			if ( node.getNodeType() == Node.ELEMENT_NODE ) {
				// Each PolicyActiveTimePeriod child is wrapped, and its fragment is kept in a
				// parallel list.
				if ( node.getLocalName().equals(
						"PolicyActiveTimePeriod" ) ) {
					PolicyActiveTimePeriod patp = new PolicyActiveTimePeriod( acplprefix, (Element) node );
					policyActiveTimePeriodList.add( patp );
					policyActiveTimePeriodElements.add( patp.getXmlFragment() );
				} else {
					// any other element is taken as the boolean expression
					booleanExpression = (Element)node;
				}
			}
		}

	}
	//end of method

	/*
     * /////////////// //Getters/Setters ///////////////
     */

	protected void setPolicyActiveTimePeriod( PolicyActiveTimePeriod patp )
			throws PolicyException {

		// The lists are null when the object was built with the String constructor.
		if ( policyActiveTimePeriodList == null ) {
			policyActiveTimePeriodList = new ArrayList();
			policyActiveTimePeriodElements = new ArrayList();
		}

		assemblePolicyActiveTimePeriod( patp );
	}
	//end of method

	private void appendPATP( Element xml, Document doc ) {

		// doc must be xmlElement's owner document, or appendChild rejects the imported copy.
		xmlElement.appendChild( doc.importNode( xml, true ) );
	}

	/**
	 * @return Returns the booleanExpression.
	 */
	protected Element getBooleanExpression() {

		return booleanExpression;
	}

	/**
	 * @return Returns the policyActiveTimePeriodList.
	 */
	protected ArrayList getPolicyActiveTimePeriods() {

		return policyActiveTimePeriodList;
	}

	/**
	 * @return Returns the xmlElement.
	 */
	protected Element getXmlElement() {

		return xmlElement;
	}

	/**
	 * @param element
	 *            The booleanExpression to set.
	 */
	protected void setBooleanExpression( Element element ) {

		booleanExpression = element;
	}

	/**
	 * @param list
	 *            The policyActiveTimePeriodList to set.
	 */
	protected void setPolicyActiveTimePeriodList( ArrayList list ) {

		policyActiveTimePeriodList = list;
	}

	/**
	 * @param element
	 *            The xmlElement to set.
	 */
	protected void setXmlElement( Element element ) {

		xmlElement = element;
	}

	/**
	 * @return Returns the contents.
	 */
	protected Element getContents() {

		// Returns the first element child, which may be a PolicyActiveTimePeriod, or null if there
		// is none.
		Element tmpRoot = xmlElement;
		// loop through the root element to find the first child
		// element
		Element newRoot = null;
		NodeList rootNL = tmpRoot.getChildNodes();
		for ( int i = 0; i < rootNL.getLength(); i++ ) {
			Node nlNode = rootNL.item( i );
			if ( nlNode.getNodeType() == Node.ELEMENT_NODE ) {
				newRoot = (Element) nlNode;
				break;
			}
		}
		return newRoot;
	}
	//end of method

	/**
	 * @param content
	 *            The contents to set.
	 */
	protected void setContents( Element content ) {

		// Appends a deep copy. Existing children and booleanExpression are left unchanged.
		Document doc = xmlElement.getOwnerDocument();
		xmlElement.appendChild( doc.importNode( content, true ) );
	}

	//end of method

	/**
	 * @param patp
	 */
	protected void removePolicyActiveTimePeriod( PolicyActiveTimePeriod patp ) {

		// Only the list changes. The DOM and policyActiveTimePeriodElements keep the entry until
		// the next assemblePolicyActiveTimePeriod call rewrites the DOM.
		policyActiveTimePeriodList.remove( patp );
	}
	
	public String toString() {
		return PolicyUtility.DOMNodeToString( xmlElement );
	}

    //end of method

	/**
	 * @return Returns the policyactivetimeperiod.
	 */
	protected PolicyActiveTimePeriod getPolicyActiveTimePeriod() {
	
		return policyactivetimeperiod;
	}
	//end of method

	/**
	 * @return Returns the policyActiveTimePeriodElements.
	 */
	protected ArrayList getPolicyActiveTimePeriodElements() {
	
		return policyActiveTimePeriodElements;
	}
	//end of method

	/**
	 * @return Returns the policyActiveTimePeriodList.
	 */
	protected ArrayList getPolicyActiveTimePeriodList() {
	
		return policyActiveTimePeriodList;
	}
	//end of method

	/**
	 * @param list The policyActiveTimePeriodElements to set.
	 */
	protected void setPolicyActiveTimePeriodElements( ArrayList list ) {
	
		policyActiveTimePeriodElements = list;
	}
	//end of method

	/**
	 * @param tz
	 */
	protected void setDefaultTimeZone( String tz, String acplprefix ) throws PolicyException {
	
		// The setters below share one lazily created period. It is kept apart from
		// policyActiveTimePeriodList and is not written to the DOM here.
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setDefaultTimeZone( tz );
	}
	//end of method

	/**
	 * @param moym
	 */
	protected void setMonthOfYearMask( String moym, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setMonthOfYearMask( moym );
	}
	//end of method

	/**
	 * @param dowm
	 */
	protected void setDayOfWeekMask( String dowm, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setDayOfWeekMask( dowm );
		
	}
	//end of method

	/**
	 * @param domm
	 */
	protected void setDayOfMonthMask( String domm, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setDayOfMonthMask( domm );
	}
	//end of method

	/**
	 * @param date
	 * @param time
	 */
	protected void setGlobalDateTimeStart( String date, String time, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setGlobalDateTimeStart( date, time );
	}
	//end of method

	/**
	 * @param tzs
	 */
	protected void setGlobalTimeZoneStart( String tzs, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setGlobalTimeZoneStart( tzs );
	}
	//end of method

	/**
	 * @param tze
	 */
	protected void setGlobalTimeZoneEnd( String tze, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setGlobalTimeZoneEnd( tze );
	}
	//end of method

	/**
	 * @param date
	 * @param time
	 */
	protected void setGlobalDateTimeEnd( String date, String time, String acplprefix ) throws PolicyException {
	
		if ( policyactivetimeperiod == null ) {
			policyactivetimeperiod = new PolicyActiveTimePeriod( acplprefix );
		}
		policyactivetimeperiod.setGlobalDateTimeEnd( date, time );
	}
	//end of method

	protected void assemblePolicyActiveTimePeriod( PolicyActiveTimePeriod patp )
			throws PolicyException {

		final String methodName = "assemblePolicyActiveTimePeriod()";

		/*
		 * Examine the fields to determine whether a new element has to be
		 * added or one that is already present needs to be replaced in place.
		 */
		patp.assemblePolicyActiveTimePeriod();

		// Both lists may still be null here, for example when the object was built with the
		// String constructor and then assembled directly.
		if ( policyActiveTimePeriodElements == null ) {
			policyActiveTimePeriodElements = new ArrayList();
		}
		if ( policyActiveTimePeriodList == null ) {
			policyActiveTimePeriodList = new ArrayList();
		}
		// policyActiveTimePeriods should go into the policyActiveTimePeriodList
		if ( patp.isNew() ) {
			// Only new periods add a fragment to policyActiveTimePeriodElements. A replaced one
			// keeps its earlier fragment there.
			policyActiveTimePeriodElements.add( patp.getXmlFragment() );
			policyActiveTimePeriodList.add( patp );
		} else if ( !patp.isNew()
				&& policyActiveTimePeriodList.contains( patp ) ) {
			int idx = policyActiveTimePeriodList.indexOf( patp );
			policyActiveTimePeriodList.set( idx, patp );
		}

		// now that all the policyActiveTimePeriods created to date are in the
		// policyActiveTimePeriodList - go through it and persist them out in
		// their entirety, removing the olds ones and appending in the updated
		// ones
		removePolicyActiveTimePeriodElements();
		// All period elements are removed first, then a deep copy of each fragment is appended in
		// list order. The copies are imported so fragments owned by another document can be
		// attached.
		Document doc = xmlElement.getOwnerDocument();
		Iterator iter = policyActiveTimePeriodList.iterator();
		while ( iter.hasNext() ) {
			PolicyActiveTimePeriod tmppatp = (PolicyActiveTimePeriod) iter
					.next();
			Element element = tmppatp.getXmlFragment();
			xmlElement.appendChild( doc.importNode( element, true ) );
		}
		// reset patp to not new
		patp.setIsNew( false );

	}

	private void removePolicyActiveTimePeriodElements() {

		// loop through xmlElement to locate the tags and remove them; the
		// node list is live, so it is walked from the end
		NodeList nl = xmlElement.getElementsByTagNameNS( "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "PolicyActiveTimePeriod" );
		for ( int i = nl.getLength() - 1; i >= 0; i-- ) {
			Node node = nl.item( i );
			xmlElement.removeChild( node );
		}
	}
}
