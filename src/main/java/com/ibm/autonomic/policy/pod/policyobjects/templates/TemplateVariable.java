package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.List;

/**
 *  A member of some Policy Template.  It is composed of an initial name,
 *	a caption, a description, and others.
 *
 *  @version VERSION_TemplateVariable
 */
public interface TemplateVariable {
    // Header information for this interface
    static final public String COPYRIGHT_NOTICE_TemplateVariable =
	"(C) Copyright Example Vendor 2004, 2005";
    static final public String CMVC_ID_TemplateVariable =
	"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/TemplateVariable.java,v 1.3 2005/06/20 13:36:15 builder Exp $";
    static final public String VERSION_TemplateVariable =
	"File version $Revision: 1.3 $, last changed $Date: 2005/06/20 13:36:15 $";
	
    // The class name for tracing
    static final public String _className =
	TemplateVariable.class.getName();

    /**
     * This interface has no setter for the name.
     */
    public String getName();
	
    public void setCaption(PolicyNLSCaption caption);
	
    public PolicyNLSCaption getCaption();

    public void setType(String type);

    /**
     * This is the only accessor here that declares a checked exception, so callers must handle
     * TemplateException.
     */
    public String getType() throws TemplateException;

    /**
     * Locations accumulate through addLocation; getLocations returns them as a List.
     */
    public void addLocation(String location);

    public List getLocations();

    public void setDescription(String description);
	
    public String getDescription();
	
    public void setDefaultValue(String defaultValue);

    public void addRestriction(String restrictionName, String value);
}
