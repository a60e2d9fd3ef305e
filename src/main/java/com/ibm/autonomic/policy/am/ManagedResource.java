package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.util.XMLUtilities;

import java.net.URL;

import org.w3c.dom.Element;

/**
 * This class represents a Managed Resource
 */
public class ManagedResource 
{

	static final String COPYRIGHT_NOTICE_ManagedResource =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_ManagedResource =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/ManagedResource.java,v 1.2.2.1 2006/05/11 13:08:57 devuser2 Exp $";
	static final String VERSION_ManagedResource = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:08:57 $";
    
	/**
	 * The only field equals compares, so two objects with the same ID count as equal even when
	 * their EPR or WSDL differ.
	 */
	private String _mrid;
	private String _scope;
    private Element _epr;
    private URL _wsdlUrl;
    private String _userID;
    /**
     * The credentials are held as given, and null when the four-argument constructor was used.
     * toString and getXML leave both out.
     */
    private String _pw;

    /**
     * Constructor for ManagedResource w/o a userID and password.
     * @param mrid the managed resource id 
     * @param scope the scope of the managed resource
     * @param epr the endpoint reference of the managed resource
     * @param wsdlUrl the url of the WSDL of the managed resource
     */
    public ManagedResource (String mrid, String scope, Element epr, URL wsdlUrl)
    {
    	this(mrid, scope, epr, wsdlUrl, null, null);
    }
    
    /**
     * Constructor for ManagedResource w/ a userID and password for the resource.
     * @param mrid the managed resource id 
     * @param scope the scope of the managed resource
     * @param epr the endpoint reference of the managed resource
     * @param wsdlUrl the url of the WSDL of the managed resource
     * @param userID the userID which will be used if security is on
     * @param pw the password associated with the userID
     */
    public ManagedResource (String mrid, String scope, Element epr, URL wsdlUrl, String userID, String pw)
    {
        // Each argument is stored by reference, so later changes to the passed Element show in
        // getEPR and getXML.
        _mrid = mrid;
        _scope = scope;
        _epr = epr;
        _wsdlUrl = wsdlUrl;
        _userID = userID;
        _pw = pw;
    }
    
    /**
     * get the userID in use when security is turned on
     * @return the userID previously provided
     */
    public String getUserID()
    {
    	return _userID;
    }
    
    /**
     * get the password in use when security is turned on
     * @return the password previously provided
     */
    public String getPassword()
    {
    	return _pw;
    }

    /**
     * Get the Managed Resource ID
     * @return Managed Resource ID
     */
    public String getMRID()
    {
        return (_mrid);
    }

    /**
     * Get the scope 
     * @return Scope
     */
    public String getScope()
    {
        return (_scope);
    }

    /**
     * Get the Managed Resource EPR
     * @return Element representing the EPR
     */
    public Element getEPR()
    {
        return (_epr);
    }

    /**
     * Get the URL of the WSDL describing this Managed Resource
     * @return URL of the WSDL
     */
    public URL getWsdlUrl()
    {
        return (_wsdlUrl);
    }

    /**
     * Creates a string representation of the object.
     * @return String representation
     */
    public String toString()
    {
        return ("Name=" + _mrid + "; Scope=" + _scope + "; EPR=" + _epr + "; WSDL Url=" + _wsdlUrl);
    }
    
   
    /**
     * Returns the XML represenation of the ManagedResource
     * @return the XML representation of the ManagedResource
     */
    public String getXML()
    {
        StringBuffer xmlBuffer = new StringBuffer();

        // Values are appended without XML escaping. A null field is written as the text null.
        xmlBuffer.append("  <managedResource>\\");
        xmlBuffer.append("    <scope>").append(_scope).append("</scope>\\");
        xmlBuffer.append("    <managedResourceID>").append(_mrid).append("</managedResourceID>\\");
        xmlBuffer.append("    <managedResourceWSDL>").append(_wsdlUrl).append("</managedResourceWSDL>\\");
        xmlBuffer.append("    <managedResourceEPR>").append(XMLUtilities.getXMLNodeAsString(_epr)).append("</managedResourceEPR>\\");
        xmlBuffer.append("  </managedResource>\\");

        return xmlBuffer.toString();
    }
    
    /**
     * returns whether this object as presented is equal to the one you provided.
     * 
     * <p>
     * this only compares the MRIDs, not EPRs or WSDLs, so it won't necessarily work
     * on objects that truly are the same resource, just labelled different names.
     * </p>
     * 
     * @param mr the resource we want to compare against
     * @return true if this is the same resource as the one specified, false otherwise
     */
    public boolean equals(ManagedResource mr) {
    	// The parameter type makes this an overload of Object.equals, not an override. A call made
    	// through an Object reference compares identity. _mrid must be non-null here.
    	return _mrid.equals(mr.getMRID());
    }

}
