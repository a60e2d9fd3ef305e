package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * A filter is an AND across attributes, each attribute holding a list of conditions that are ORed
 * together; the add methods of this class never put more than one condition in a list.
 */
public class PolicyFilter implements Serializable
{
   static final String COPYRIGHT_NOTICE_PolicyFilter = "(C) Copyright IBM Corp. 2004, 2005";
   static final String CMVC_ID_PolicyFilter = "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyFilter.java,v 1.2.6.1 2005/08/24 12:53:56 jdoe Exp $";
   static final String VERSION_PolicyFilter = "File version $Revision: 1.2.6.1 $, last changed $Date: 2005/08/24 12:53:56 $";

   /**
    * Kept fixed so that serialized filters stay readable across builds. Serializing also requires
    * every value in the filter map to be serializable.
    */
   static final long serialVersionUID = 2406093433356926228L;

   /** Class name for logging purposes */
   private static final String CLASSNAME = PolicyFilter.class.getName();
   /** Logger */
   private static IPolicyLogger logger = PSSLogger.getLogger();

   // Filter operation constants
   public static final int OP_EQUAL  = 1;
   /**
    * OP_AFTER and OP_BEFORE are only accepted by addDate; opToSymbol prints them as ">" and "<".
    */
   public static final int OP_AFTER  = 2;
   public static final int OP_BEFORE = 3;
   
   // Map of filter attribute name --> list of (FilterOpAndValue)
   private HashMap filter = new HashMap();

   /**
    * Constucts a PolicyFilter object.
    * 
    */
   public PolicyFilter()
   {
      String methodName = "PolicyFilter";
      logger.entry(CLASSNAME, methodName);
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Specifies the 'policy' flag, indicating that this filter will only 
    * match policies. 
    * 
    * @throws PolicyStorageException if this filter already has a 'flag' condition.
    */
   void addPolicyFlag() throws PolicyStorageException
   {
      String methodName = "addPolicyFlag";
      logger.entry(CLASSNAME, methodName);
      
      // 'p' and 't' share the 'flag' key, so a filter can select either policies or templates,
      // never both.
      add("flag", OP_EQUAL, new Character('p'));
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Specifies the 'template' flag, indicating that this filter will only 
    * match templates. 
    * 
    * @throws PolicyStorageException if this filter already has a 'flag' condition.
    */
   void addTemplateFlag() throws PolicyStorageException
   {
      String methodName = "addTemplateFlag";
      logger.entry(CLASSNAME, methodName);
      
      add("flag", OP_EQUAL, new Character('t'));
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the scope of the policy.
    * 
    * @param op operator (one of OP_EQUAL)
    * @param value policy scope
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'scope' condition.
    */
   public void addScope(int op, String value) throws PolicyStorageException
   {
      String methodName = "addScope";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("scope", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the name of the policy.
    * 
    * @param op operator (one of OP_EQUAL)
    * @param value policy name
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'name' condition.
    */
   public void addName(int op, String value) throws PolicyStorageException
   {
      String methodName = "addName";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("name", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the version of the policy.
    * 
    * @param op operator (one of OP_EQUAL)
    * @param value policy version
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'version' condition.
    */
   public void addVersion(int op, String value) throws PolicyStorageException
   {
      String methodName = "addVersion";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("version", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the path of the policy.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value policy path
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'path' condition.
    */
   public void addPath(int op, String value) throws PolicyStorageException
   {
      String methodName = "addPath";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("path", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the simpleGroup of the policy.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value policy simpleGroup
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'simpleGroup' condition.
    */
   public void addSimpleGroup(int op, String value) throws PolicyStorageException
   {
      String methodName = "addSimpleGroup";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("simpleGroup", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the condition to this filter for the policy being deployed.
    * 
    * @throws PolicyStorageException if this filter already has a 'state' condition.
    */
   public void addDeployedState() throws PolicyStorageException
   {
      String methodName = "addDeployedState";
      logger.entry(CLASSNAME, methodName);
      
      // 'deployed' and 'undeployed' share the 'state' key, so only one of the two state methods
      // can be applied to a filter.
      add("state", OP_EQUAL, "deployed");
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the condition to this filter for the policy being undeployed.
    * 
    * @throws PolicyStorageException if this filter already has a 'state' condition.
    */
   public void addUndeployedState() throws PolicyStorageException
   {
      String methodName = "addUndeployedState";
      logger.entry(CLASSNAME, methodName);
      
      add("state", OP_EQUAL, "undeployed");
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the date that the policy was deployed or undeployed.
    * 
    * @param op operator (OP_AFTER or OP_BEFORE)
    * @param value date
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'stateChangedDate' condition.
    */
   public void addStateChangedDate(int op, Date value) throws PolicyStorageException
   {
      String methodName = "addStateChangedDate";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      // Goes through addDate, so only OP_AFTER or OP_BEFORE is accepted here.
      addDate("stateChangedDate", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the name of the authored decision execution property.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value authored decision name
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'decisionName' condition.
    */
   public void addDecisionName(int op, String value) throws PolicyStorageException
   {
      String methodName = "addDecisionName";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("decisionName", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the type of the authored decision execution property.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value decision type
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'decisionType' condition.
    */
   public void addDecisionType(int op, String value) throws PolicyStorageException
   {
      String methodName = "addDecisionType";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("decisionType", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the status of the authored decision execution property.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value decision status
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'status' condition.
    */
   public void addStatus(int op, String value) throws PolicyStorageException
   {
      String methodName = "addStatus";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("status", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the business value of the authored decision execution property.
    * 
    * @param op operator (currently, only OP_EQUAL is allowed)
    * @param value decision business value
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'businessValue' condition.
    */
   public void addBusinessValue(int op, String value) throws PolicyStorageException
   {
      String methodName = "addBusinessValue";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("businessValue", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the date that the policy was modified.
    * 
    * @param op operator (OP_AFTER or OP_BEFORE)
    * @param value date
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'modifiedDate' condition.
    */
   public void addModifiedDate(int op, Date value) throws PolicyStorageException
   {
      String methodName = "addModifiedDate";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      // Goes through addDate, so only OP_AFTER or OP_BEFORE is accepted here.
      addDate("modifiedDate", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user that modified the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user name
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'modifiedBy' condition.
    */
   public void addModifiedBy(int op, String value) throws PolicyStorageException
   {
      String methodName = "addModifiedBy";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("modifiedBy", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the date that the policy was locked.
    * 
    * @param op operator (OP_AFTER or OP_BEFORE)
    * @param value date
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'lockedDate' condition.
    */
   public void addLockedDate(int op, Date value) throws PolicyStorageException
   {
      String methodName = "addLockedDate";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      // Goes through addDate, so only OP_AFTER or OP_BEFORE is accepted here.
      addDate("lockedDate", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user that locked the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user name
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'lockedBy' condition.
    */
   public void addLockedBy(int op, String value) throws PolicyStorageException
   {
      String methodName = "addLockedBy";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("lockedBy", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user specified for the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user name
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userName' condition.
    */
   public void addUserName(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserName";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userName", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the description of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value description
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'description' condition.
    */
   public void addDescription(int op, String value) throws PolicyStorageException
   {
      String methodName = "addDescription";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("description", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the syntax of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value must be null
    * @throws PolicyStorageException if an invalid operator is specified, the value is not null,
    * or if this filter already has a 'splSyntax' condition.
    */
   void addSplSyntax(int op, String value) throws PolicyStorageException
   {
      String methodName = "addSplSyntax";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      // These checks run before add(), so a rejected call never creates a 'splSyntax' entry.
      if (op != OP_EQUAL)
      {
         Object[] msgArgs = {new Integer(op), "splSyntax"};
         logger.error(CLASSNAME, methodName, "INVALID_FILTER_OPERATOR", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "INVALID_FILTER_OPERATOR", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      // Only a null value is accepted here; add() stores null unchanged, without trimming.
      if (value != null)
      {
         Object[] msgArgs = {value, "splSyntax"};
         logger.error(CLASSNAME, methodName, "INVALID_FILTER_VALUE", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "INVALID_FILTER_VALUE", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      
      add("splSyntax", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib1 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib1 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib1' condition.
    */
   public void addUserAttrib1(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib1";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib1", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib2 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib2 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib2' condition.
    */
   public void addUserAttrib2(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib2";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib2", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib3 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib3 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib3' condition.
    */
   public void addUserAttrib3(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib3";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib3", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib4 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib4 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib4' condition.
    */
   public void addUserAttrib4(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib4";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib4", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib5 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib5 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib5' condition.
    */
   public void addUserAttrib5(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib5";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib5", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib6 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib6 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib6' condition.
    */
   public void addUserAttrib6(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib6";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib6", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds the specified condition to this filter for the user attrib7 of the policy.
    * 
    * @param op operator (OP_EQUAL)
    * @param value user attrib7 string
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a 'userAttrib7' condition.
    */
   public void addUserAttrib7(int op, String value) throws PolicyStorageException
   {
      String methodName = "addUserAttrib7";
      logger.entry(CLASSNAME, methodName, new Object[] {new Integer(op), value});
      
      add("userAttrib7", op, value);
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds a filter condition for a string attribute.
    * 
    * @param name attribute name
    * @param op operator (OP_EQUAL)
    * @param value attribute value
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a condition for the specified attribute.
    */
   private void add(String name, int op, Object value) throws PolicyStorageException
   {
      String methodName = "add";
      logger.entry(CLASSNAME, methodName, new Object[] {name, new Integer(op), value});
      
      // The operator is checked before the map is touched, so a rejected operator leaves the
      // filter unchanged.
      if (op != OP_EQUAL)
      {
         Object[] msgArgs = {new Integer(op), name};
         logger.error(CLASSNAME, methodName, "INVALID_FILTER_OPERATOR", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "INVALID_FILTER_OPERATOR", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      
      // Each attribute can be given only once: a second condition for the same name throws and
      // leaves the existing one untouched. This is why addPolicyFlag and addTemplateFlag cannot
      // both be applied, since they share the 'flag' key, and the same holds for the two 'state'
      // methods.
      ArrayList opValues = (ArrayList)filter.get(name);
      if (opValues == null)
      {
         opValues = new ArrayList();
         filter.put(name, opValues);
      }
      else
      {
         // This filter already has a condition for this attribute
         Object[] msgArgs = {name};
         logger.error(CLASSNAME, methodName, "FILTER_VALUE_ALREADY_EXISTS", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "FILTER_VALUE_ALREADY_EXISTS", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      
      // Strings are stored trimmed, so a filter value with leading or trailing whitespace matches
      // as if it had none; Characters, Dates and null are stored as given.
      if (value != null && value instanceof String)
      {
         // The trimmed string is what matchValue later compares, not the caller's original string.
         opValues.add(new FilterOpAndValue(op, PolicyUtility.trimWhitespace((String)value)));
      }
      else
      {
         opValues.add(new FilterOpAndValue(op, value));
      }
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Adds a filter condition for a date attribute.
    * 
    * @param name attribute name
    * @param op operator (OP_AFTER or OP_BEFORE)
    * @param value attribute value
    * @throws PolicyStorageException if an invalid operator is specified,
    * or if this filter already has a filter for the specified date attribute.
    */
   private void addDate(String name, int op, Date value) throws PolicyStorageException
   {
      String methodName = "addDate";
      logger.entry(CLASSNAME, methodName, new Object[] {name, new Integer(op), value});
      
      // Date attributes accept only the ordering operators; OP_EQUAL is rejected here, while add()
      // accepts nothing but OP_EQUAL. A null date is not rejected.
      if (op != OP_AFTER && op != OP_BEFORE)
      {
         Object[] msgArgs = {new Integer(op), name};
         logger.error(CLASSNAME, methodName, "INVALID_FILTER_OPERATOR", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "INVALID_FILTER_OPERATOR", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      
      // Same one-condition-per-attribute rule as in add(); a rejected call leaves the map
      // unchanged.
      ArrayList opValues = (ArrayList)filter.get(name);
      if (opValues == null)
      {
         opValues = new ArrayList();
         filter.put(name, opValues);
      }
      else
      {
         // This filter already has a condition for this attribute
         Object[] msgArgs = {name};
         logger.error(CLASSNAME, methodName, "FILTER_VALUE_ALREADY_EXISTS", Situation.DEPENDENCY, msgArgs);
         PolicyStorageException ex = new PolicyStorageException(1, "FILTER_VALUE_ALREADY_EXISTS", msgArgs);
         logger.exitError(CLASSNAME, methodName, ex);
         throw ex;
      }
      
      // The Date is stored as given; a later change to that Date object by the caller is not
      // guarded against here.
      opValues.add(new FilterOpAndValue(op, value));
      
      logger.exit(CLASSNAME, methodName);
   }

   /**
    * Returns the filter represented by this object. This map is not copied.
    * 
    * @return filter map
    */
   public Map getFilter()
   {
      // Callers get the live map, so changes they make show up in matchPolicy and toString and
      // bypass the operator and one-condition checks done by the add methods.
      return filter;
   }

   /**
    * Returns true if the specified policy matches this filter.
    * 
    * @param policyInfo policy info object
    * @return true if the specified policy matches this filter, false otherwise
    */
   public boolean matchPolicy(PolicyInfo policyInfo)
   {
      String methodName = "matchPolicy";
      logger.entry(CLASSNAME, methodName, new Object[] {policyInfo});
      
      // An empty filter has no attributes to test, so it matches every policy.
      boolean match = true;

      // A null policyInfo throws NullPointerException here.
      Map attributes = policyInfo.getAttributes();
      
      // The loop stops at the first attribute whose conditions all fail. HashMap order is
      // unspecified, but the result does not depend on it.
      for (Iterator iterator = filter.keySet().iterator(); 
           iterator.hasNext() && match == true; )
      {
         String attribName = (String)iterator.next();
         
         // An attribute the policy does not have is looked up as null and passed to matchValue as
         // such.
         Object attribValue = attributes.get(attribName);
         
         // Reset for each attribute, so the attribute passes only if at least one of its
         // conditions matches. A list with no conditions would leave this false and reject the
         // policy.
         match = false;
         ArrayList opValues = (ArrayList)filter.get(attribName);
         // The loop ends at the first matching condition, so the remaining conditions for this
         // attribute are not evaluated.
         for (int i = 0; i < opValues.size() && match == false; i++)
         {
            FilterOpAndValue opValue = (FilterOpAndValue)opValues.get(i);
            
            match = opValue.matchValue(attribValue);
         }
      }
      
      logger.exit(CLASSNAME, methodName, new Boolean(match));
      return match;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
      // default pattern for the default locale.
      SimpleDateFormat formatter = new SimpleDateFormat();
      // Dates are shown in GMT so the text does not change with the JVM's default time zone; the "
      // GMT" suffix below labels that.
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      
      StringBuffer sb = new StringBuffer("filter (");
      
      // Terms come out in HashMap order, so the order of the ANDed terms in the text is not fixed.
      // For example, the output could be: filter (name = "a" AND state = "deployed").
      Object[] names = filter.keySet().toArray();
      for (int i = 0; i < names.length; i++)
      {
         if (i > 0)
         {
            sb.append(" AND ");
         }
         
         String name = (String)names[i];
         ArrayList opValues = (ArrayList)filter.get(name);
         
         // Parentheses only appear for an attribute with more than one ORed condition; with one
         // condition the term is written bare.
         if (opValues.size() > 1)
            sb.append("(");
         
         for (int j = 0; j < opValues.size(); j++)
         {
            if (j > 0)
            {
               sb.append(" OR ");
            }
            
            FilterOpAndValue opValue = (FilterOpAndValue)opValues.get(j);
            // The operator symbol comes from opToSymbol, so an unknown operator value shows as
            // "?".
            sb.append(name).append(" ").append(opToSymbol(opValue.getOp())).append(" ");

            Object value = opValue.getValue();
            if (value == null)
            {
               // A null value is printed as the word null, unquoted, which tells it apart from a
               // quoted string.
               sb.append(value);
            }
            else if (name.equals("stateChangedDate") || name.equals("modifiedDate") || name.equals("lockedDate"))
            {
               // Values stored under these names are always Dates put there by addDate, so the
               // cast holds unless the map was changed through getFilter.
               sb.append("\"").append(formatter.format((Date)opValue.getValue())).append(" GMT\"");
            }
            else
            {
               sb.append("\"").append(value).append("\"");
            }
         }

         if (opValues.size() > 1)
            sb.append(")");
      }
      
      // Closes the "filter (" opening, so an empty filter prints as "filter ()".
      sb.append(")");
      
      return sb.toString();
   }

   /**
    * Returns a symbol for the specified filter operator.
    * 
    * @param op filter operator
    * @return symbol for the specified filter operator
    */
   private String opToSymbol(int op)
   {
      // Any value other than the three OP_ constants prints as "?", not as an error.
      switch (op)
      {
         case OP_EQUAL:    return "=";
         case OP_AFTER:    return ">";
         case OP_BEFORE:   return "<";
         default:          return "?";
      }
   }
}
