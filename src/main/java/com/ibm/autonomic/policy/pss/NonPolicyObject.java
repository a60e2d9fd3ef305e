package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.Serializable;
import java.util.Locale;

/**
 * a Non policy objects.<br>
 * The object has a handle, which uniquely identifies the object.<br>
 * A non policy object has a type. The interpretation of the data string of a non policy
 * object depends on its type. Currently non-policy supported are MRP, WSRP, WSDL and PMAC_UserPref.<br>
 * This class <b>is not thread-safe</b>.
 */
public class NonPolicyObject implements Serializable {
    
    // ==============================================================
    //  S C C S  I D E N T I F I E R S 
    // ==============================================================

    /** SCCS Copyright Notice. */
    static final String COPYRIGHT_NOTICE_NonPolicyObject = "(C) Copyright IBM Corp. 2004, 2005";

    /** SCCS Identifier */
    static final String CMVC_ID_NonPolicyObject = "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/NonPolicyObject.java,v 1.2 2005/05/13 18:16:48 user1 Exp $";

    /** SCCS Version String */
    static final String VERSION_NonPolicyObject = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

    // ==============================================================
    //  I N T E R N A L  C O N S T A N T S 
    // ==============================================================

    /** Serialization version */
    static final long serialVersionUID = 2172550802692055128L;
    
    /** utility data */
    private static final String CLASSNAME = NonPolicyObject.class.getName();
    private static IPolicyLogger logger = PSSLogger.getLogger();
    // ==============================================================
    //  E X T E R N A L  C O N S T A N T S 
    // ==============================================================

    /** types of non policy objects supported */
    public static final String TYPE_MRP = "MRP";
    /**
     * TYPE_PMAC_USER_PREF is package-private, unlike the other types, but the constructor still
     * accepts the string "PMAC_UserPref" from any caller.
     */
    public static final String TYPE_WSDL = "WSDL";
    public static final String TYPE_WSRP = "WSRP";
    static final String TYPE_PMAC_USER_PREF = "PMAC_UserPref";

    // ==============================================================
    //  F I E L D S 
    // ==============================================================

     /** non policy object handle-type fields */
    private String type = null;
    /**
     * type, scope and data make up the serialized form. With a fixed serialVersionUID, renaming or
     * retyping these fields stops older serialized instances from being read.
     */
    private String scope = null;
    /** non policy object body fields */
    private String data = null;

    /**
     * The checks run in the order type, scope, data, and the first failure throws
     * IllegalArgumentException with a localized message.
     */
    public NonPolicyObject(String aType, String aScope, String aData){
        String methodName = "NonPolicyObject";
        logger.entry(CLASSNAME, methodName, new Object[] { aType, aScope, aData });

        if (aType != null) {
            this.type = aType.trim();
        }
        // The trimmed type must match one of the four constants exactly and with the same case: "
        // MRP " is accepted as "MRP", while "mrp" is rejected with INVALID_NONPOLICY_TYPE.
        if (this.type != null && this.type.length() != 0 &&
            (this.type.equals(TYPE_MRP) 
             || this.type.equals(TYPE_WSDL) 
             || this.type.equals(TYPE_WSRP) 
             || this.type.equals(TYPE_PMAC_USER_PREF))) {
        		if (aScope != null) {
                    // The scope is whatever checkScopeName returns. It is rejected only when that
                    // result is null or empty, and the original aScope is what gets reported.
                    this.scope = PolicyUtility.checkScopeName(aScope);
                }
                if (this.scope != null && this.scope.length() != 0) {
                    if (aData != null) {
                        // Data that is null or empty after trimming, such as "   ", is rejected.
                        this.data = aData.trim();
                    }
                    if (this.data != null && this.data.length() != 0) {
                        logger.exit(CLASSNAME, methodName);
                        return;
                    } else {
                    	// invalid data
                    	String msgKey = "INVALID_NONPOLICY_DATA";
                        PolicyStorageMessage msg = new PolicyStorageMessage(msgKey);
                        logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE);
                        IllegalArgumentException ex = 
                            new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
                        logger.exitError(CLASSNAME, methodName, ex);
                        throw ex;
                    }
                }
                // invalid name
                String msgKey = "INVALID_SCOPE";
                Object msgArgs[] = new Object[] { aScope };
                PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
                logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
                IllegalArgumentException ex = 
                    new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
                logger.exitError(CLASSNAME, methodName, ex);
                throw ex;
        }
        
        // invalid type
        String msgKey = "INVALID_NONPOLICY_TYPE";
        Object msgArgs[] = new Object[] { aType };
        PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
        logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
        IllegalArgumentException ex = 
            new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
        logger.exitError(CLASSNAME, methodName, ex);
        throw ex;
    }
    /**
     * The type and scope are taken from the handle as they are, without the type and scope checks
     * of the other constructor. Only the data is trimmed and checked.
     */
    public NonPolicyObject(NonPolicyObjectHandle handle, String aData){
        String methodName = "NonPolicyObject";
        logger.entry(CLASSNAME, methodName, new Object[] { handle, aData });

		if (handle != null) {
                this.type = handle.getType();
                this.scope = handle.getScope();
                if (aData != null) {
                    this.data = aData.trim();
                }
                if (this.data != null && this.data.length() != 0) {
                    logger.exit(CLASSNAME, methodName);
                    return;
                } else {
                	// invalid data
                	String msgKey = "INVALID_NONPOLICY_DATA";
                    Object msgArgs[] = new Object[] { aData };
                    PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
                    logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
                    IllegalArgumentException ex = 
                        new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
                    logger.exitError(CLASSNAME, methodName, ex);
                    throw ex;
                }
        }
        
        // invalid handle
        String msgKey = "INVALID_NONPOLICY_HANDLE";
        PolicyStorageMessage msg = new PolicyStorageMessage(msgKey);
        logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE);
        IllegalArgumentException ex = 
            new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
        logger.exitError(CLASSNAME, methodName, ex);
        throw ex;
    }

    /**
     * Gets the handle of the non policy object. 
     * 
     * @return The object's handle. Will be
     * non-<code>null</code>.
     * 
     */
    public NonPolicyObjectHandle getHandle() {
        // Each call builds a new handle from the current type and scope, so handles are not shared
        // between callers.
        NonPolicyObjectHandle handle = new NonPolicyObjectHandle(this.type, this.scope);
        return handle;
    }

    /**
     * Gets the scope of the non policy object. 
     * 
     * @return The scope. 
     * 
     */
    public String getScope() {
        return this.scope;
    }

    /**
     * Gets the type of the non policy object. 
     * 
     * @return The type. 
     * 
     */
    public String getType() {
        return this.type;
    }

    /**
     * Gets the data of the non policy object. 
     * 
     * @return The data. 
     * 
     */
    public String getData() {
        return this.data;
    }

    /**
     * Sets the data of the non policy object. 
     * 
     * 
     */
    public void setdata(String string) {
        // Unlike the constructors, this setter does no trimming and no emptiness check, so data
        // can become null or empty after construction.
        this.data = string;
    }

    /**
     * Overrides Object.equals()
     * @param Object the object to compare against this instance.
     * @return <code>true</code> if this object is the same as the object argument; <code>false</code> otherwise.
     */
    public boolean equals (Object object) {
        // compare memory locations 
        if (this == object) return true;
        // Data takes part in equality, so two objects with the same handle but different data are
        // not equal.
        if (object == null || !(object instanceof NonPolicyObject)) return false;   
        NonPolicyObject other = (NonPolicyObject)object;

        // consider null equal to null
        return (((this.scope == null && other.scope == null) 
                 || (this.scope != null && this.scope.equals(other.getScope())))
            && ((this.type == null && other.type == null) 
                || (this.type != null && this.type.equals(other.getType())))            
            && ((this.data == null && other.data == null) 
                || (this.data != null && this.data.equals(other.getData()))));
    }

    /**
     * Overrides Object.hashCode()
     * @return hashCode
     */
    public int hashCode() {
        // The hash is built from the same three fields as equals, so equal objects always hash the
        // same.
        StringBuffer sb = new StringBuffer(this.type);
        sb.append(".").append(this.scope);
        sb.append(".").append(this.data);
        return sb.toString().hashCode();
    }

    /**
     * Overrides Object.toString()
     * @return String representation
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("type = ").append(this.type);

        sb.append(", scope = ").append(this.scope);

        sb.append(", data = ").append(this.data);
        return sb.toString();
    }

    /**
     * Formatted Text.
     * @return String representation
     */
    String toFormattedString ()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("type             = ").append(this.type).append("\n");
        sb.append("scope            = ").append(this.scope).append("\n");
        sb.append("data             = ").append(this.data).append("\n");
        return sb.toString();
    }
}
