package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.Serializable;

/**
 * <code>TemplateHandle</code> class defines the handle
 * for a template in the Autonomic policy storage service.
 * It is very similar to other object in the PSS such as
 * the <code>PolicyHandle</code> class.
 *
 *
 * @version $Revision: 1.2.6.1 $
 */
public class TemplateHandle implements Serializable
{
	static final String COPYRIGHT_NOTICE_TemplateHandle =
			"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_TemplateHandle =
			"$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/TemplateHandle.java,v 1.2.6.1 2005/08/24 12:53:56 asmith Exp $";
	static final String VERSION_TemplateHandle =
			"File version $Revision: 1.2.6.1 $, last changed $Date: 2005/08/24 12:53:56 $";

	/**
	 * Define the serial version UID of this class.
	 */
	static final long serialVersionUID = 3396530374791931276L;

	/**
	 * Define the name for class to be used in logging and messaging functions
	 */
	private static final String CLASSNAME = TemplateHandle.class.getName();

	/**
	 * The logger instance
	 */
	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Storage for the underlying <code>PolicyHandle</code>
	 */
	private PolicyHandle policyHandle = null;
	
	/**
	 * Constructor to create a <code>TemplateHandle</code> object
	 * @param aScope the scope of the object
	 * @param aName the name of the object
	 * @param aVersion the version of the object
	 */
	public TemplateHandle(String aScope,
						  String aName,
						  String aVersion)
	{
		// All state lives in the wrapped PolicyHandle; scope, name and version are not stored
		// separately.
		String methodName = "TemplateHandle";
		
		logger.entry(CLASSNAME, methodName, new Object[] {aScope, aName, aVersion});
		
		// 't' marks the handle as a template
		policyHandle = new PolicyHandle(aScope,
		                                aName,
		                                aVersion,
		                                't');
		
		logger.exit(CLASSNAME, methodName);
	}

	/**
	 * Method getPolicyHandle returns the policy handle associated with
	 * this template handle.
	 * @return PolicyHandle
	 */
	public PolicyHandle getPolicyHandle()
	{
		// Returns the held PolicyHandle itself, not a copy.
		return policyHandle;
	}

	/**
	 * Method getScope returns the scope of this template handle.
	 * @return String
	 */
	public String getScope()
	{
		// The getters read from the wrapped PolicyHandle, so they return whatever it reports for
		// scope, name and version.
		return policyHandle.getScope();
	}

	/**
	 * Method getName returns the name of this template handle.
	 * @return String
	 */
	public String getName()
	{
		return policyHandle.getName();
	}

	/**
	 * Method getVersion returns the version of this template handle.
	 * @return String
	 */
	public String getVersion()
	{
		return policyHandle.getVersion();
	}

	/**
	 * Returns true if the <code>other</code> object is equal to
	 * this <code>TemplateHandle</code> object.  This method is
	 * used to compare <code>TemplateHandle</code> objects for
	 * equality.  The <code>other</code> object must be an instance
	 * of the <code>TemplateHandle</code> class whose
	 * <code>PolicyHandle</code> is equal to the one inside this
	 * <code>TemplateHandle</code> object.
	 *
	 * @param object The object that should be checked for equality
	 * to this object.
	 * @return True if this object is equal to
	 * the <code>other</code> object, otherwise false.
	 */
	public boolean equals(Object object)
	{
		// if 'this' references the same object then they must be the same.
		if (this == object)
		{
			return (true);
		}
		else if ((object == null) || (!(object instanceof TemplateHandle)))
		{
			// Any other type, including a PolicyHandle with the same values, is never equal to a
			// TemplateHandle.
			return (false);
		}

		// Cast the object to a <code>TemplateHandle</code>
		// object so that it can be compared with this
		// <code>TemplateHandle</code> object.
		TemplateHandle other = (TemplateHandle)object;

		// Return true if the <code>PolicyHandle</code> objects
		// inside the <code>TemplateHandle</code> objects are equal.
		return (policyHandle.equals(other.getPolicyHandle()));
	}

	/**
	 * Return the hashcode for this object
	 *
	 * @return The hashcode for this object
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
        // Delegates to the same PolicyHandle that equals compares, which keeps hashing consistent
        // with equality as long as PolicyHandle's own equals and hashCode agree.
        return(policyHandle.hashCode());
	}
	
	/**
	 * Return a string representation of this object
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
        return(policyHandle.toString());
	}

    // Return a formatted string representation of this object
    String toFormattedString()
    {
        // Package-private and used for display output; it forwards to the PolicyHandle's formatted
        // form.
        return(policyHandle.toFormattedString());
    }
}
