package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.pod.policyobjects.ACPolicyIdentifier;

/**
 * Static helpers that format an AMPolicyKey for log messages, using the prefix and attribute
 * format inherited from ACPolicyIdentifier.
 */
public class AMPolicyIdentifier
	extends ACPolicyIdentifier
{
	static final String COPYRIGHT_NOTICE_AMPolicyIdentifier = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_AMPolicyIdentifier = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMPolicyIdentifier.java,v 1.2 2005/05/13 18:07:05 devuser1 Exp $";
	static final String VERSION_AMPolicyIdentifier = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:05 $";

    /**
     * Create string representation of AMPolicyKey. Used for logging.
     * @param key
     * @return string representation with the attributes Name, Group and Path
     */
    public static String getFormattedString(AMPolicyKey key){
        // A null key yields NULL_ATTR instead of throwing.
        if (null == key)
            return NULL_ATTR;
        else {
            StringBuffer id = getFormattedPolicyIDPrefix();        
    	    id.append(ACPolicyIdentifier.getFormattedAttribute("Name", key.policyName()));
    	    id.append(ACPolicyIdentifier.getFormattedAttribute("Group", key.group()));
    	    id.append(ACPolicyIdentifier.getFormattedAttribute("Path", key.path()));
    	    return id.toString();
        }
    }
    
    /**
     * Create string representation of AMPolicyKey. Used for logging.
     * @param scope
     * @param key
     * @return string representation with the attributes Name, Scope, Group and Path
     */
    public static String getFormattedString(String scope, AMPolicyKey key){
        // NULL_ATTR is returned only when both are null. A null key with a scope still prints all
        // four attributes, with the key's three left empty.
        if (null == key && null == scope)
            return NULL_ATTR;
        else 
        {
          StringBuffer id = getFormattedPolicyIDPrefix();        
          // Both branches emit Name, Scope, Group, Path in the same order, so log lines have the
          // same shape either way.
          if (null == key) {
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Name", ""));    	      
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Scope", scope));
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Group", ""));
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Path", ""));
          }
          else 
          {
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Name", key.policyName()));    	      
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Scope", scope));
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Group", key.group()));
      	      id.append(ACPolicyIdentifier.getFormattedAttribute("Path", key.path()));
          }
    	  return id.toString();
        }
    }
    
    /**
     * Create object arrays to use for logging execptions,info messages and
     * other detailed information.
     * @param key
     * @return an array holding the formatted string of the key
     */
    public static Object[] getFormattedArgument(AMPolicyKey key)
    {
    	// A single-element array, so the whole formatted key fills one message parameter.
    	return new Object[] {getFormattedString(key)};
    }
    
    /**
     * Create object arrays to use for logging execptions,info messages and
     * other detailed information.
     * @param scope
     * @param key
     * @return an array holding the formatted string of the scope and key
     */
    public static Object[] getFormattedArgument(String scope, AMPolicyKey key)
    {
    	return new Object[] {getFormattedString(scope,key)};
    }
    
}
