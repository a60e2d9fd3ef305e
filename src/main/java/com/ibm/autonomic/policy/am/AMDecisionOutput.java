package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyStorageException;

import java.util.Map;

/**
 * This class is intended to be the single output of the decision methods of the Autonomic Manager.
 *  
 */
public class AMDecisionOutput
   implements java.io.Serializable
{
   static final String COPYRIGHT_NOTICE_AMDecisionOutput =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMDecisionOutput =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMDecisionOutput.java,v 1.2.2.3 2005/10/19 17:58:19 asmith Exp $" ;

   static final String VERSION_AMDecisionOutput =
      "File version $Revision: 1.2.2.3 $, last changed $Date: 2005/10/19 17:58:19 $" ;

   /**
    * Changing this value makes instances serialized earlier fail to deserialize.
    */
   private static final long serialVersionUID = -6573110535880031782L;
   
   private Map _result = null;			// contains the decision output
   /**
    * The bean constructor leaves both at -1, the same value as AMConstants.NO_SELECTED_POLICY,
    * until the setters run.
    */
   private int _bv = -1;				// contains the business value
   private String _wsPolicy = null;	// contains the Web Services-conformant policy
   private int _rc = -1;				// contains the return code
   
   private boolean _wsSerialize = false; // specifies whether values are serialized

   private Map _typeMappings = null; 	// specified types of returned values.

   private byte[] _policyHandleSerialized = null;

   /**
    * Creates a decision result
    * @param result The decision results from the Evaluate method(s).
    * @param businessValue The policy business value
    * @param rc The result of the operation.
    */
   public AMDecisionOutput(Map result, int businessValue, int rc)
   {
      _result = result;
      _bv = businessValue;
      _rc = rc;
      // The WS policy string is built only here. setDecision, setBusinessValue and setReturnCode
      // do not rebuild it, and the bean constructor leaves it null.
      _wsPolicy = AMUtils.getWSPolicyString(result, businessValue, rc);
   }
   
   /**
    * Default constructor to promote bean-like behavior
    * 
    */
   public AMDecisionOutput()
   {
   }
   
   /**
    * @return The return code
    * 
    */
   public int getReturnCode()
   {
      return _rc;
   }
   /**
    * @param rc The return code to set
    * 
    */
   public void setReturnCode(int rc)
   {
      _rc = rc;
   }
   /**
    * @return The decision
    * 
    */
   public Map getDecision()
   {
      return _result;
   }
   
   /**
    * @param result The decision to set.
    *
    */
   public void setDecision(Map result)
   {
      _result = result;
   }

   /**
    * Sets the serialized policy handle.
    * @param policyHandle
    * @throws PolicyStorageException
    */
   public void setPolicyHandle(PolicyHandle policyHandle)
      throws PolicyStorageException
   {
      // Only the byte form of the handle is kept. A null handle throws NullPointerException.
      _policyHandleSerialized = policyHandle.toByteArray();
   }
   
   /**
    * @return The business value
    * 
    */
   public int getBusinessValue()
   {
      return _bv;
   }
   /**
    * @param bv The business value to set
    * 
    */
   public void setBusinessValue(int bv)
   {
      _bv = bv;
   }
   /**
    * @return The policy in a Web Services-conformant string
    * 
    */
   public String getWSPolicy()
   {
      return _wsPolicy;
   }
   /**
    * @param wsPolicy
    * 
    */
   public void setWSPolicy(String wsPolicy)
   {
      _wsPolicy = wsPolicy;
   }
   /**
    * @return The types for values
    * 
    */
   public Map getTypeMappings()
   {
      return _typeMappings;
   }
   /**
    * @param types 
    */
   public void setTypeMappings(Map types)
   {
      _typeMappings = types;
   }
   /**
    * @return The serialization flag
    * 
    */
   public boolean getWSSerialize()
   {
      return _wsSerialize;
   }
   /**
    * @param b 
    */
   public void setWSSerialize(boolean b)
   {
      _wsSerialize = b;
   }
   
   /**
    * Return a printable form of the return code
    * @return Printable description of the object
    * 
    */
   public String toString()
   {
      // Omits the WS policy string, the type mappings and the stored handle bytes.
      return new StringBuffer()
         .append("Return Code=").append(_rc)
         .append("; Decision=").append(_result)
         .append("; Business Value=").append(_bv)
         .toString()
         ;
   }
}
