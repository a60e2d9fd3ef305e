package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.Serializable;
import java.util.Locale;

/**
 * Class containing information to identify a non-policy object.
 * 
 */
public class NonPolicyObjectHandle implements Serializable {
    /**
     * Copyright notice.
     */
    static final String COPYRIGHT_NOTICE_NonPolicyObjectHandle = "(C) Copyright IBM Corp. 2004, 2005"; 

    /**
     * CVMC ID.
     */
    static final String CMVC_ID_NonPolicyObjectHandle =
        "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/NonPolicyObjectHandle.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";

    /**
     * Version ID
     */
    static final String VERSION_NonPolicyObjectHandle = "File version " +
                                           "$Revision: 1.2 $" +
                                           ", last changed " +
                                           "$Date: 2005/05/13 18:16:48 $";

    /**
     * Serial version ID
     */
    static final long serialVersionUID = 3396530374791931277L;

    /**
     * Class identification for logging.
     */
    private static final String CLASSNAME = NonPolicyObjectHandle.class.getName();

    /**
     * The logger for this class.
     */
    private static IPolicyLogger logger = PSSLogger.getLogger();

    /**
     * The type of the non-policy object identified by this handle.
     */
    private String type = null;

    /**
     * The scope of the non-policy object identified by this handle.
     */
    private String scope = null;
    
    /**
     * Type is trimmed, then must exactly match one of the four names, case included. Scope is
     * replaced by the result of PolicyUtility.checkScopeName. Either failure logs an error and
     * throws IllegalArgumentException with a message in the default locale, so a built handle
     * never holds a null or empty field.
     */
    public NonPolicyObjectHandle( final String aType, final String aScope ) {
        final String methodName = "NonPolicyObjectHandle";
        logger.entry( CLASSNAME, methodName,
                      new Object[] { aType, aScope } );
        // Trimming happens before the check, so " WSDL " is accepted and stored as "WSDL". A null
        // type leaves the field null, which the next check rejects.
        if ( aType != null ) {
            this.type = aType.trim();
        }
        // The match is case-sensitive: "wsdl" fails here.
        if ( this.type == null || this.type.length() == 0 ||
             !(this.type.equals( "MRP" ) ||
               this.type.equals( "WSDL" ) ||
               this.type.equals( "WSRP" ) ||
               this.type.equals( "PMAC_UserPref" ) ) ) {
            final String identifier = "INVALID_NONPOLICY_TYPE";
            // The message reports the caller's untrimmed value, not the trimmed one.
            final Object[] args = new Object[] { aType };
            final PolicyStorageMessage msg = new PolicyStorageMessage( identifier, args );
            logger.error( CLASSNAME, methodName, identifier, Situation.CREATE, args );
            final IllegalArgumentException exception = new IllegalArgumentException( msg.getMessage( Locale.getDefault() ) );
            logger.exitError( CLASSNAME, methodName, exception );
            throw exception;            
        }
        // The stored scope is the value returned by checkScopeName, not aScope. A null or empty
        // return counts as invalid below.
        if ( aScope != null ) {
            this.scope = PolicyUtility.checkScopeName( aScope );
        }
        if ( this.scope == null || this.scope.length() == 0 ) {
            final String identifier = "INVALID_SCOPE";
            final Object[] args = new Object[] { aScope };
            final PolicyStorageMessage msg = new PolicyStorageMessage( identifier, args );
            logger.error( CLASSNAME, methodName, identifier, Situation.CREATE, args );
            final IllegalArgumentException exception = new IllegalArgumentException( msg.getMessage( Locale.getDefault() ) );
            logger.exitError( CLASSNAME, methodName, exception );
            throw exception;            
        }
        logger.exit( CLASSNAME, methodName );
    }

    /**
     * Get the scope for this non-policy object handle.
     * 
     * @return the scope name.
     */
    public String getScope() {
        return this.scope;
    }

    /**
     * Get the type for this non-policy object handle.
     * 
     * @return the type.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Overrides equals to compare scope and type attributes.
     * 
     * @return true if the scope and type attributes are equal.
     */
    public boolean equals( final Object object ) {
        if ( this == object ) return true; // same object
        if ( object == null || !(object instanceof NonPolicyObjectHandle) ) {
            return false;
        }
        final NonPolicyObjectHandle handle = (NonPolicyObjectHandle) object;
        // Compares both fields and also accepts matching nulls, though the constructor never
        // leaves a field null.
        return ( (this.scope == null && handle.scope == null) ||
                 (this.scope != null && this.scope.equals( handle.scope ) ) ) && 
               ( (this.type == null && handle.type == null) ||
                 (this.type != null && this.type.equals( handle.type ) ) );
    }

    /**
     * Returns the hash code for this object.
     * 
     * @return hash code based on the scope and type attributes.
     */
    public int hashCode() {
        // Hashes the joined text "type.scope", for example "WSDL" and "a" give the hash of
        // "WSDL.a". Equal handles build the same text, so the hash agrees with equals.
        final StringBuffer hash = new StringBuffer( this.type );
        hash.append( "." ).append( this.scope );
        return hash.toString().hashCode();
    }

    /**
     * Returns a string representation of this object.
     * 
     * @return string representation.
     */
    public String toString() {
        final StringBuffer str = new StringBuffer();
        str.append( "type = " ).append( this.type );
        str.append( ", scope = " ).append( this.scope );
        return str.toString();
    }

    /**
     * Get well-formatted string representation of this object.
     * 
     * @return string representation.
     */
    String toFormattedString() {
        final StringBuffer str = new StringBuffer();
        str.append( "type             = " ).append( this.type ).append( "\n" );
        str.append( "scope            = " ).append( this.scope ).append( "\n" );
        return str.toString();
    }
}
