package com.ibm.autonomic.policy.pss;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is used to store the deployed policy together with 
 * the time when it was deployed.  It is used as the return object for 
 * the findDeployedPolicyAndInfo method.  
 * 
 * <p>This class is used to supply deployed policy information to a client 
 * application.
 * 
 * @ibm-api 
 */
public class DeployedPolicyAndInfo implements Serializable {

    /** Copyright statement for source code */
    static final String COPYRIGHT_NOTICE_DeployedPolicyAndInfo =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$

    /** CMVC String containing CMVC IDs of all contributing files */
    static final String CMVC_ID_DeployedPolicyAndInfo =  "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/DeployedPolicyAndInfo.java,v 1.2 2005/05/13 18:16:48 devuser Exp $"; //$NON-NLS-1$

    /** Version string containing filever of main and last modification date */
    static final String VERSION_DeployedPolicyAndInfo =  "File version $Revision: 1.2 $" //$NON-NLS-1$
                    + ", last changed $Date: 2005/05/13 18:16:48 $"; //$NON-NLS-1$

    /** Serialization */
    static final long serialVersionUID = 2866709292308399428L;

    /**
     * The Date is kept by reference and returned as is by getDeployedDate, so mutating it through
     * either side changes this object.
     */
    private Date deployedDate = null;
    private String policy = null;
    
    /**
     * Constructor for the DeployedPolicyAndInfo class.
     * 
     * @param aPolicy the deployed policy in compiled form. 
     * @param aDeployedDate the timestamp when this policy is deployed 
     * to the Policy Service.  The contents of this Date is set relative to 
     * the GMT timezone.  That is, when this Date is converted to internal 
     * representation as a java.util.GregorianCalendar (for instance), its 
     * TimeZone should be set to "GMT".
     */
    public DeployedPolicyAndInfo(String aPolicy, Date aDeployedDate) {
        
        // Nulls are accepted for both fields, and toString prints them as "null".
        deployedDate = aDeployedDate;
        policy = aPolicy;
    }
    
    /**
     * This method returns a timestamp of when this policy object has 
     * been deployed.
     *      
     * <p>
     * If deployedDate is null, a null will be returned.
     * 
     * @return a timestamp for when this policy object has been deployed.  
     * The contents of this Date is defined relative to the GMT timezone.  
     * That is, if this Date is converted internally (as, for instance, a 
     * java.util.GregorianCalendar object), the "GMT" TimeZone must be used in 
     * the conversion process for the value of this Date to be interpreted 
     * correctly.
     */
    public Date getDeployedDate(){
        return deployedDate;
    }
    
    /**
     * Returns the deployed policy in the form of a String.  The policy string 
     * is the compiled form of the policy.
     * @return a string representation of the deployed policy. 
     */
    public String getPolicy(){
        return policy;
    }

    /**
     * Returns the deployed policy information in the form of a String.
     * @return a string representation of the deployed policy.
     */
    public String toString(){
        // Formatting in GMT matches the documented meaning of deployedDate. The default pattern
        // depends on the locale, so the text varies between locales.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuffer sb = new StringBuffer();
        if (deployedDate != null)
            sb.append("Deployed Date: ").append(formatter.format(deployedDate)).append(" GMT");
        else
            sb.append("Deployed Date: null");
        sb.append(", Policy: ").append(policy);
        return sb.toString();
    }
    
}
