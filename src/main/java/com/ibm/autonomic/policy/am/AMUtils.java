package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyHandle;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Miscellaneous utility functions.
 */

public class AMUtils
{
   static final String COPYRIGHT_NOTICE_AMUtils = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_AMUtils = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMUtils.java,v 1.2.2.1 2006/05/11 13:11:21 jdoe Exp $";
   static final String VERSION_AMUtils = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:11:21 $";

   /**
    * Logger for common messages. 
    */
   private static IPolicyLogger logger = AMLogger.getLogger();

   /**
    * Class name for logging purposes. 
    */
   private static final String className = "com.ibm.autonomic.policy.am.AMUtils";

   /**
    * Get the string which is the hashtable key for maps.  
    * 
    * @param scope a String containing the scope of the decision
    * @param dname a String containing the decision name
    * @return String of composed of the scope and decision name which is the hashtable key
    *  
    * @see com.ibm.autonomic.policy.am.AMUtils#getScopeAndDecisionNameKey
    * @see com.ibm.autonomic.policy.am.AMUtils#getScopeFromScopeAndDecisionNameKey
    * @see com.ibm.autonomic.policy.am.AMUtils#getDecisionNameFromScopeAndDecisionNameKey
    */
  public static String getScopeAndDecisionNameKey(String scope, String dname)
  {
     String methodName = "getScopeAndDecisionNameKey";
     logger.entry(className, methodName, new Object[] { scope, dname });
     // The single space is the only separator, and the split methods below break the key at its
     // first space. For example, scope "east" and dname "cpu high" give "east cpu high", which
     // splits back into "east" and "cpu high". A scope that itself contains a space would split in
     // the wrong place. A null argument is appended as the text "null".
     String key = new StringBuffer().append(scope).append(" ").append(dname).toString();
     logger.exit(className, methodName, key);
     return key;
  }

  /**
   * Get the string which is the hashtable key for maps.  
   * 
   * @param scope a String containing the scope of the policy
   * @param pname a String containing the policy name
   * @return String of composed of the scope and policy name which is the hashtable key
   *  
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeFromScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getDecisionNameFromScopeAndDecisionNameKey
   */
  public static String getScopeAndPolicyNameKey(String scope, String pname)
  {
     String methodName = "getScopeAndDecisionNameKey";
     logger.entry(className, methodName, new Object[] { scope, pname });
     // This uses the same layout as the decision-name key, so the scope-splitting methods work on
     // both kinds of key. The two kinds cannot be told apart from the string alone.
     String key = new StringBuffer().append(scope).append(" ").append(pname).toString();
     logger.exit(className, methodName, key);
     return key;
  }

  
  /**
   * Get the scope from the string considered the hashtable key for maps.  
   * @param key a String composed of the scope and policy name which is the hashtable key
   * @return String of composed of the scope from the key
   * 
   * @see AMUtils#getScopeAndDecisionNameKey
   * @see AMUtils#getScopeFromScopeAndDecisionNameKey
   * @see AMUtils#getDecisionNameFromScopeAndDecisionNameKey
   */
  public static String getScopeFromScopeAndPolicyNameKey(String key)
  {
     String methodName = "getScopeFromScopeAndPolicyNameKey";
     logger.entry(className, methodName, new Object[] { key });
     // The key is split at the first space. A key without a space gives indexOf -1, and
     // substring(0, -1) then throws StringIndexOutOfBoundsException. A null key throws
     // NullPointerException.
     String scope = key.substring(0, key.indexOf(" "));
     logger.exit(className, methodName, scope);
     return scope;
  }
  
  /**
   * Get the scope from the string considered the hashtable key for maps.  
   * @param key String composed of the scope and decision name which is the hashtable key
   * @return String of composed of the scope from the key
   *  
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeFromScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getDecisionNameFromScopeAndDecisionNameKey
   */
  public static String getScopeFromScopeAndDecisionNameKey(String key)
  {
     String methodName = "getScopeFromScopeAndDecisionNameKey";
     logger.entry(className, methodName, new Object[] { key });
     // If the key has no space, delimiter is -1 and the substring call below throws
     // StringIndexOutOfBoundsException.
     int delimiter = key.indexOf(" ");

     String scope = key.substring(0, delimiter);
     logger.exit(className, methodName, scope);
     return scope;
  }
  
  /**
   * Get the decision name from the string considered the hashtable key for maps.  
   * @param key String composed of the scope and decision name which is the hashtable key
   * @return String of composed of the decision name from the key
   *  
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getScopeFromScopeAndDecisionNameKey
   * @see com.ibm.autonomic.policy.am.AMUtils#getDecisionNameFromScopeAndDecisionNameKey
   */
  public static String getDecisionNameFromScopeAndDecisionNameKey(String key)
  {
     String methodName = "getScopeFromScopeAndDecisionNameKey";
     logger.entry(className, methodName, new Object[] { key });
     // If the key has no space, delimiter is -1 and substring(0) returns the whole key as the
     // decision name instead of failing. Everything after the first space is kept, so decision
     // names containing spaces come back intact.
     int delimiter = key.indexOf(" ");

     // skip the space separating scope and decision name
     String dname = key.substring(delimiter + 1);
     logger.exit(className, methodName, dname);
     return dname;
  }
  
  /**
   * Get the type name of an object.  
   * @param o the Object whose type name is wanted
   * @return String naming the type of the object, or null if the object is null
   *
   * @see com.ibm.autonomic.policy.am.AMUtils#getType
   * @see com.ibm.autonomic.policy.am.AMUtils#getTypeAndDecisionNameKey
   */
  public static String getType(Object o)
  {
     String methodName = "getType";
     logger.entry(className, methodName, new Object[] { o });

     String inputType = null;
     
     // The order of these checks decides the label. The wrapper types, Calendar, Element and
     // Collection are all tested before the catch-all Object test, which matches every non-null
     // value. An object that is both an Element and a Collection is reported as "Composite".
     if (o instanceof Integer) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Integer");
        inputType = "Integer";
     } else 
     if (o instanceof Boolean) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Boolean");
        inputType = "Boolean";
     } else 
     if (o instanceof Double) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Double");
        inputType = "Double";
     } else 
     if (o instanceof String) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was String");
        inputType = "String";
     } else
     if (o instanceof Float) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Float");
        inputType = "Float";
     } else
     if (o instanceof Long) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Long");
        inputType = "Long";
     } else
     if (o instanceof Short) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Short");
        inputType = "Short";
     } else
     if (o instanceof Calendar) {
        // Any Calendar is labelled "Date", not "Calendar", and a DOM Element below is labelled
        // "Composite".
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Date");
        inputType = "Date";
     } else
     if (o instanceof Element) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Composite");
        inputType = "Composite";
     } else
     if (o instanceof Collection) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Collection");
        inputType = "Collection";
     } else
     if (o instanceof Object) {
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "The type was Java Object");
        inputType = "Java Object";
     } else {
        inputType = null;
        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "The type was not valid");
     }
     logger.exit(className, methodName, inputType);
     return inputType;
  }

  /**
   * Convert scope results of the decision into WS-Policy XML string.
   * 
   * @param results a Map whose keys are result element names and values are result element values
   * @param bv an int whose value is the business value
   * @param rc an int whose value is the return code
   * @return String containing the WS-Policy XML
   * 
   * @see com.ibm.autonomic.policy.am.AMUtils#getWSPolicyString
   * @see com.ibm.autonomic.policy.am.AMUtils#getTypeAndDecisionNameKey
   */
  public static String getWSPolicyString(Map results, int bv, int rc)
  {
     String methodName = "getWSPolicyString";
     logger.entry(className, methodName);
     String wsPolicy = null;

     // Create the <wsp:Policy> tag   
     Document doc = new DocumentImpl();
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created Document");
     // The element is made with createElement, not a namespace-aware call. The wsp and acpl
     // prefixes are bound only by the xmlns attributes written by hand on the root.
     Element root = doc.createElement("wsp:Policy");
     root.setAttribute("xmlns:wsp", "http://schemas.xmlsoap.org/ws/2002/12/policy");
     root.setAttribute("xmlns:acpl", "http://www.ibm.com/namespaces/autonomic/policy-lang-20030725");
     doc.appendChild(root);
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <wsp:Policy> tag");
     
     // Create the <wsp:All wsp:Usage=\"wsp:Required\"> tag
     Element allElement = doc.createElement("wsp:All");
     allElement.setAttribute("wsp:Usage", "wsp:Required");
     root.appendChild(allElement);
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <wsp:All wsp:Usage=\"wsp:Required\"> tag");
     
     // Create <ReturnCode>
     logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Converting return code into WS-Policy: rc=" + rc);
     // ReturnCode, BusinessValue and acpl:Decision are appended in this order, and the output
     // shows them in the same order. rc is written in decimal, so -3 becomes "-3".
     Element rcElement = doc.createElement("ReturnCode");
     rcElement.appendChild(doc.createTextNode(new Integer(rc).toString()));
     allElement.appendChild(rcElement);
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <ReturnCode>...</ReturnCode> tag");
     
     // Create <BusinessValue> tag
     logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Converting business value into WS-Policy: bv=" + bv);
     Element bvElement = doc.createElement("BusinessValue");
     bvElement.appendChild(doc.createTextNode(new Integer(bv).toString()));
     allElement.appendChild(bvElement);
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <BusinessValue>...</BusinessValue> tag");
     
     
     // The Decision element is always added, even when results is null or empty. In that case it
     // has no Value children.
     Element miElement = doc.createElement("acpl:Decision");
     allElement.appendChild(miElement);
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <acpl:Decision> tag");
     
     if (results != null) {
        
        // Create the <Value name=\"\" type\"\"> tag
        for (Iterator i = results.keySet().iterator(); i.hasNext();) 
        {
           // Every key in results must be a String, or this cast throws ClassCastException. Value
           // elements appear in the map's iteration order.
           String name = (String) i.next();
           Object value = results.get(name);
        
           String type = getType(value);
           Element valueElement = doc.createElement("Value");
           // Each map value must be non-null, because its toString() supplies the element text.
           valueElement.appendChild(doc.createTextNode(value.toString()));
           valueElement.setAttribute("name", name);
           valueElement.setAttribute("type", type);
           logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Converting result into WS-Policy: name=" + name + " type=" + type + " value=" + value);
           miElement.appendChild(valueElement);
        }
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created <Value name=\"\" type=\"\">...</Value> tag");
     }
     
     StringWriter stringOut = new StringWriter();
     OutputFormat outFormat = new OutputFormat();
     outFormat.setIndenting(true);
     outFormat.setEncoding("UTF-8");
     XMLSerializer serial = new XMLSerializer();
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created XMLSerializer");
     try {
         serial.setOutputCharStream(stringOut);
         logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.setOutputCharStream()");
         serial.setOutputFormat(outFormat);
         logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.setOutputFormat()");
        serial.asDOMSerializer();
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.asDOMSerializer()");
        serial.serialize(doc.getDocumentElement());
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.serialize()");
     } catch (IOException ioe) {
        // The IOException is logged but not rethrown. The method still returns whatever reached
        // the StringWriter, which may be partial or empty.
        logger.error(className, methodName, "ERROR_CREATING_WSPOLICY", Situation.START);
        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error creating WS-Policy", ioe);
     }
  
     wsPolicy = stringOut.toString();
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Return value: " + wsPolicy);
     logger.exit(className, methodName);
     return wsPolicy;
  }
  
  /**
   * Get the string composed of the type and decision name which is the hashtable key.
   * 
   * @param type a String containing the type
   * @param dname a String containing the decision name
   * @return String of composed of the type and decision name which is the hashtable key
   *
   * @see com.ibm.autonomic.policy.am.AMUtils#getType
   * @see com.ibm.autonomic.policy.am.AMUtils#getTypeAndDecisionNameKey
   */
  public static String getTypeAndDecisionNameKey(String type, String dname)
  {
     String methodName = "getTypeAndDecisionNameKey";
     logger.entry(className, methodName, new Object[] { type, dname });
     // This uses the same space-separated layout as the scope keys. For example, type "Integer"
     // and dname "limit" give "Integer limit".
     String key = new StringBuffer().append(type).append(" ").append(dname).toString();
     logger.exit(className, methodName, key);
     return key;
  }
  
  /**
   * Convert DOM Element into String.
   * @param e an Element to be converted into a string
   * @return String containing the XML string for the Element
   */
  public static String convertElementToString(Element e)
  {
     String methodName = "convertElementToString";
     logger.entry(className, methodName);
     String eString = null;

     // These are the same serializer settings as getWSPolicyString, so both methods produce
     // indented output with the same encoding setting.
     StringWriter stringOut = new StringWriter();
     OutputFormat outFormat = new OutputFormat();
     outFormat.setIndenting(true);
     outFormat.setEncoding("UTF-8");
     XMLSerializer serial = new XMLSerializer();
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Created XMLSerializer");
     try {
         serial.setOutputCharStream(stringOut);
         logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.setOutputCharStream()");
         serial.setOutputFormat(outFormat);
         logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.setOutputFormat()");
        serial.asDOMSerializer();
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.asDOMSerializer()");
        serial.serialize(e);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Called XMLSerializer.serialize()");
     } catch (IOException ioe) {
        // As in getWSPolicyString, the failure is only logged, and the possibly partial text is
        // still returned.
        logger.error(className, methodName, "ERROR_CREATING_WSPOLICY", Situation.START);
        logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error creating WS-Policy", ioe);
     }

     eString = stringOut.toString();
     logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Return value: " + eString);
     logger.exit(className, methodName);
     return eString;
  }

  /**
   * Get the AMPolicyKey for the ACPolicy for use in internal methods.  
   * 
   * @param policy an ACPolicy used to initialize PolicyKey
   * @return AMPolicyKey 
   * 
   * @see AMUtils#getAMPolicyKey(ACPolicy)
   * @see AMUtils#getAMPolicyKey(PolicyHandle )
   * @see AMUtils#getAMPolicyKey(AnyVersionPolicyHandle )
   * @see AMUtils#getAnyVersionPolicyHandle
   */
  public static AMPolicyKey getAMPolicyKey(ACPolicy policy)
  {
     // The key for a policy object is built in AMComponentUtils, not from handle fields as in the
     // overloads below.
     return AMComponentUtils.getAMPolicyKey(policy);
  }
  
  /**
   * Create a new AMPolicyKey from the PolicyHandle for use in internal methods.
   * 
   * @param ph a PolicyHandle used to init AMPolicyKey
   * @return AMPolicyKey 
   * 
   * @see AMUtils#getAMPolicyKey(ACPolicy)
   * @see AMUtils#getAMPolicyKey(PolicyHandle )
   * @see AMUtils#getAMPolicyKey(AnyVersionPolicyHandle )
   * @see AMUtils#getAnyVersionPolicyHandle
   */
  public static AMPolicyKey getAMPolicyKey(PolicyHandle ph)
  {
     // Only the name, simple group and path go into the key. No version information from the
     // handle is used.
     return new AMPolicyKey(ph.getName(), ph.getSimpleGroup(), ph.getPath());
  }

  /**
   * Create a new AMPolicyKey from the AnyVersionPolicyHandle for use in internal methods.
   * 
   * @param avh an AnyVersionPolicyHandle used to init AMPolicyKey
   * @return AMPolicyKey 
   * 
   * @see AMUtils#getAMPolicyKey(ACPolicy)
   * @see AMUtils#getAMPolicyKey(PolicyHandle )
   * @see AMUtils#getAMPolicyKey(AnyVersionPolicyHandle )
   * @see AMUtils#getAnyVersionPolicyHandle
   */
  public static AMPolicyKey getAMPolicyKey(AnyVersionPolicyHandle avh)
  {
     // This is built from the same three fields as the PolicyHandle overload, so both kinds of
     // handle with the same name, group and path yield keys with the same contents.
     return new AMPolicyKey(avh.getName(), avh.getSimpleGroup(), avh.getPath());
  }

  /**
   * Get the AnyVersionPolicyHandle from the AMPolicyKey and scope.
   * 
   * @param scope a String used to init AnyVersionPolicyHandle
   * @param pid an AMPolicyKey used to init AnyVersionPolicyHandle
   * @return AnyVersionPolicyHandle
   * 
   * @see AMUtils#getAMPolicyKey(ACPolicy)
   * @see AMUtils#getAMPolicyKey(PolicyHandle )
   * @see AMUtils#getAMPolicyKey(AnyVersionPolicyHandle )
   * @see AMUtils#getAnyVersionPolicyHandle
   */
  public static AnyVersionPolicyHandle getAnyVersionPolicyHandle(String scope, AMPolicyKey pid)
  {
     // Only the policy name is taken from the key. Its group and path are not passed, so the
     // handle is identified by scope and name alone.
     return new AnyVersionPolicyHandle(scope, pid.policyName());
  }
}
