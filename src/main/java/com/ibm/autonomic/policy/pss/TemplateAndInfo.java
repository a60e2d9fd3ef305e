package com.ibm.autonomic.policy.pss;

import java.io.Serializable;

/**
 * <code>TemplateAndInfo</code> class includes the template and the 
 * <code>TemplateInfo</code> object for the template.
 *
 * @see com.ibm.autonomic.policy.pss.TemplateInfo
 * 
 * @version $Revision: 1.2 $
 */
public class TemplateAndInfo implements Serializable
{
	static final String COPYRIGHT_NOTICE_TemplateAndInfo =
			"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_TemplateAndInfo =
			"$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/TemplateAndInfo.java,v 1.2 2005/05/13 18:16:48 jdoe Exp $";
	static final String VERSION_TemplateAndInfo =
			"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

	/**
	 * Fixed so that serialized instances stay readable; changing it makes existing serialized data
	 * fail to deserialize.
	 */
	static final long serialVersionUID = 2229083064124840056L;

	// Template info object
	private TemplateInfo templateInfo = null;
	// Template
	private String template = null;

	/**
	 * Create a <code>TemplateAndInfo</code> object.
	 * 
	 * @param aTemplate The policy template.
	 * @param aTemplateInfo The <code>TemplateInfo</code> object.
	 */
	public TemplateAndInfo(String aTemplate,
						   TemplateInfo aTemplateInfo)
	{
		// Both values are stored as given, and either may be null.
		templateInfo = aTemplateInfo;
		template = aTemplate;
	}
	
	/**
	 * Return a template handle for this template.
	 * 
	 * @return The template handle.
	 */
	public TemplateHandle getTemplateHandle()
	{
		// Unlike toString, this does not handle a null TemplateInfo; the call fails with a
		// NullPointerException.
		return(templateInfo.getTemplateHandle());
	}
	
	/**
	 * Get the <code>TemplateInfo</code> object for this template.
	 * 
	 * @return The <code>TemplateInfo</code> object for this template.
	 */
	public TemplateInfo getTemplateInfo()
	{
		return(templateInfo);
	}
	
	/**
	 * Get the policy template.
	 * 
	 * @return The policy template.
	 */
	public String getTemplate()
	{
		return(template);
	}

	/**
	 * Return a string representation of this template
	 * and its template information.
	 *
	 * @return A string representation of this template
	 * and its template information.
	 */
	public String toString()
	{
        StringBuffer sb = new StringBuffer();
        // A null TemplateInfo is printed as "null" rather than failing, so toString works on any
        // instance.
        if (templateInfo != null)
        {
            sb.append("Template Info: ").append(templateInfo);
        }
        else
        {
            sb.append("Template Info: null");
        }
        sb.append(", Template: ").append(template);
        return(sb.toString());
	}
}
