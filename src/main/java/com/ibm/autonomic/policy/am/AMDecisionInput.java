package com.ibm.autonomic.policy.am;

import java.util.Arrays;
import java.util.Map;

/**
 * This class is intended to be the single input to the decision methods of the Autonomic Manager.
 *  
 */
public class AMDecisionInput
   implements java.io.Serializable
{
   static final String COPYRIGHT_NOTICE_AMDecisionInput =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMDecisionInput =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMDecisionInput.java,v 1.2.2.1 2006/05/11 13:15:39 asmith Exp $" ;

   static final String VERSION_AMDecisionInput =
      "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:15:39 $" ;

   /**
    * Changing this value makes instances serialized earlier fail to deserialize.
    */
   private static final long serialVersionUID = -4099311550862897842L;

   private String _mrid = null;		// specifies the managed resource id
   private String _scope = null;	// specifies the scope
   private String _decisionName = null; // specifies the decision name to be used
   /**
    * Constructors and setters store the map and the group array by reference, so later changes
    * made by the caller show through in this object.
    */
   private Map _decisionInputs = null;	// specifies the inputs for the decision

   private String _hierarchicalPath = null; // specifies the hierarchical path of the call
   private String[] _groupNames = null; // specifies the set of group names to be used

   /**
    * Defaults to false. Neither constructor sets it; only setWSSerialize does.
    */
   private boolean _wsSerialize = false; // specifies whether values are serialized

   /**
    * Null until setTypeMappings is called; no constructor sets it.
    */
   private Map _typeMappings = null; // specified types of returned values.

   /**
    * Create based on input decision parameters.
    * @param mrid Unique Managed Resource ID for the resource.
    * @param scope The scope of the resource to be used in policy evaluation.
    * @param decisionName The name of the decision to be executed; used to match the Policy.
    * @param decisionInputs The input values to be used by the decision to compute result values.
    * 
    */
   public AMDecisionInput(
      String mrid, 
      String scope, 
      String decisionName, 
      Map decisionInputs)
   {
      // This form leaves the hierarchical path and group names null.
      _mrid = mrid ;
      _scope = scope ;
      _decisionName = decisionName ;
      _decisionInputs = decisionInputs ;
   }

   /**
    * Create based on input decision parameters.
    * @param mrid Unique Managed Resource ID for the resource.
    * @param scope The scope of the resource to be used in policy evaluation.
    * @param decisionName The name of the decision to be executed; used to match the Policy.
    * @param aHierarchicalPath The fully qualified PMaC path to the Managed Resource.
    * @param aGroupNames The unordered set of Sub Group names to be used for
    * Policy evaluation.
    * @param decisionInputs The input values to be used by the decision to compute result values.
    * 
    */
   public AMDecisionInput(
      String mrid, 
      String scope, 
      String decisionName, 
      String aHierarchicalPath, 
      String[] aGroupNames, 
      Map decisionInputs)
   {
      _mrid = mrid ;
      _scope = scope ;
      _decisionName = decisionName ;
      _decisionInputs = decisionInputs ;
      _groupNames = aGroupNames ;
      _hierarchicalPath = aHierarchicalPath ;
   }

   /**
    * Default constructor necessary for promoting bean-like behavior of this class.
    * 
    */
   public AMDecisionInput()
   {
   }

   /**
    * Accessor to retrieve the Managed Resource ID
    * @return The MR ID
    * 
    */
   public String getMrid()
   {
      return _mrid;
   }
   /**
    * Sets the Mr ID.
    * @param mrid 
    */
   public void setMrid(String mrid)
   {
      _mrid = mrid;
   }
   
   /**
    * @return The scope
    * 
    */
   public String getScope()
   {
      return _scope;
   }
   /**
    * @param scope The scope to set
    * 
    */
   public void setScope(String scope)
   {
      _scope = scope;
   }
   /**
    * @return The decision name
    * 
    */
   public String getDecisionName()
   {
      return _decisionName;
   }
   /**
    * @param decisionName The decision name to set
    * 
    */
   public void setDecisionName(String decisionName)
   {
      _decisionName = decisionName;
   }
   /**
    * Retrieves the hierarchical path to this instance
    * @return The hierarchical path to this instance
    * 
    */
   public String getHierarchicalPath()
   {
      return _hierarchicalPath;
   }
   /**
    * Sets the hierarchical path
    * @param aHierarchicalPath 
    */
   public void setHierarchicalPath(String aHierarchicalPath)
   {
      _hierarchicalPath = aHierarchicalPath;
   }
   /**
    * @return The set of group names
    * 
    */
   public String[] getGroupNames()
   {
       return _groupNames;
   }
   /**
    * @param aGroupNames The set of group names to be used for evaluation.
    * 
    */
   public void setGroupNames(String[] aGroupNames)
   {
       _groupNames = aGroupNames;
   }
   /**
    * @return The input parameters for the decisions
    * 
    */
   public Map getDecisionInputs()
   {
      return _decisionInputs;
   }
   /**
    * @param inputs The decision input to set
    * 
    */
   public void setDecisionInputs(Map inputs)
   {
      _decisionInputs = inputs;
   }
   /**
    * @return Types for return values
    * 
    */
   public Map getTypeMappings()
   {
      return _typeMappings;
   }
   
   /**
    * @param types The types for values
    * 
    */
   public void setTypeMappings(Map types)
   {
      _typeMappings = types;
   }
   
   /**
    * Retrieves the state of the serialization flag
    * @return The state of the serialization flag
    * 
    */
   public boolean getWSSerialize()
   {
      return _wsSerialize;
   }
   
   /**
    * Sets the serialization flag
    * @param b 
    */
   public void setWSSerialize(boolean b)
   {
      _wsSerialize = b;
   }
   
   /**
    * Provides a printable form of the AMDecisionInput object
    * @return Printable description of the object
    * 
    */
   public String toString()
   {
      // Every field except the MR ID, the serialization flag and the type mappings is printed.
      // Null fields print as "null", so the output keeps the same shape.
      StringBuffer sb = new StringBuffer() ;
      if (_scope != null)
      {
         sb.append("Scope=").append(_scope).append("; ") ;
      }
      else
      {
         sb.append("Scope=null; ") ;
      }
      if (_decisionName != null)
      {
         sb.append("Decision Name=").append(_decisionName).append("; ") ;
      }
      else
      {
         sb.append("Decision Name=null; ") ;
      }
      if (_hierarchicalPath != null)
      {
         sb.append("Hierarchical Path=").append(_hierarchicalPath).append("; ") ;
      }
      else
      {
         sb.append("Hierarchical Path=null; ") ;
      }
      if (_groupNames != null)
      {
         // Arrays.asList is used because an array's own toString prints only its type and hash,
         // not its elements.
         sb.append("Group Names=").append(Arrays.asList(_groupNames)).append("; ") ;
      }
      else
      {
         sb.append("Group Names=null; ") ;
      }
      if (_decisionInputs != null)
      {
         sb.append("Inputs=").append(_decisionInputs).append("; ") ;
      }
      else
      {
         sb.append("Inputs=null; ") ;
      }
      
      return sb.toString() ;
   }
}
