/*
 * Converts between policy or template XML documents and the storage layer's PolicyAndInfo and
 * TemplateAndInfo arrays, in both directions. On import, createString reads a UTF-8 file into a
 * string. validateXML, or validateTemplate through validateTemplateAcpl, then parses it into a
 * WSPolicy, splits it into one single-item document per policy or template, and turns each
 * attached info element into a PolicyInfo or TemplateInfo through elementToInfo. On export, the
 * two ArrayToString methods rebuild one WSPolicy from the first array element and append the rest,
 * attaching info elements built by infoObjectToElement, while getSplForExport joins template SPL
 * text. Checked exceptions from the policy library are logged and rethrown as
 * PolicyStorageException carrying a message key, and the lazily created non-policy manager service
 * is shared by all calls.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.advancedschema.PMACAnalyzerProfile;
import com.ibm.autonomic.policy.pod.advancedschema.PolicyParser;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicyInfo;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pod.policyobjects.WSPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateInfo;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PSSUtils {

  static final String COPYRIGHT_NOTICE_PSSUtils =
      "(C) Copyright Example Corp. 2004, 2005";
  static final String CMVC_ID_PSSUtils =
      "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/PSSUtils.java,v 1.2.6.1 2006/05/15 19:34:25 devuser Exp $";
  static final String VERSION_PSSUtils = "File version $Revision: 1.2.6.1 $, "
      + "last changed $Date: 2006/05/15 19:34:25 $";

  /**
   * The exact declaration createString searches for to strip leading characters, and the header
   * prepended to every document string this class produces; the search is literal, so a
   * declaration with single quotes or other spacing is not matched.
   */
  private static final String XML_PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
  /**
   * Prefix that checkSplFormat uses to tell XML input from SPL input; matching only the prefix
   * accepts any XML declaration, whatever its attributes.
   */
  private static final String XML_TAG = "<?xml";
  private static final String PMACINFO_NAMESPACE = "pmacinfo";
  private static final String XSI_NAMESPACE_URI = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

  // Policy attributes.
  private static final String PMACINFO_POLICY_NAMESPACE_URI = "xmlns:pmacinfo=\"http://www.ibm.com/namespaces/autonomic/policy/policyinfo/1.2\"";
  /**
   * Opens the quoted schemaLocation value but leaves it unclosed; infoObjectToElement appends a
   * space, the XSD path and the closing quote.
   */
  private static final String XSI_POLICY_SCHEMA_URI = "xsi:schemaLocation=\"http://www.ibm.com/namespaces/autonomic/policy/policyinfo/1.2";

  // Template attributes.
  private static final String PMACINFO_TEMPLATE_NAMESPACE_URI = "xmlns:pmacinfo=\"http://www.ibm.com/namespaces/autonomic/policy/templateinfo/1.2\"";
  private static final String XSI_TEMPLATE_SCHEMA_URI = "xsi:schemaLocation=\"http://www.ibm.com/namespaces/autonomic/policy/templateinfo/1.2";

  private static final String POLICY_INFO_TAG = "PolicyInfo";
  private static final String POLICY_INFO_XSD = "schema/pmacpolicyinfo.xsd";

  private static final String TEMPLATE_INFO_TAG = "TemplateInfo";
  private static final String TEMPLATE_INFO_XSD = "schema/pmactemplateinfo.xsd";

  /**
   * Order here is the order of the child elements infoObjectToElement writes, and only these keys
   * are read from a PolicyInfo attribute map, so an attribute missing from this list never reaches
   * the generated XML.
   */
  private static final String[] POLICY_INFO_KEYS = new String[] {"scope", "name", "version",
      "path", "simpleGroup", "state", "stateChangedDate", "status", "modifiedDate",
      "modifiedBy", "lockedDate", "lockedBy", "userName", "userAttrib1", "userAttrib2",
      "userAttrib3", "userAttrib4", "userAttrib5", "userAttrib6", "userAttrib7"};

  /**
   * Unlike the policy list this has splSyntax and no path, simpleGroup or state; the trailing
   * comma is allowed by the Java array initializer and adds no element.
   */
  private static final String[] TEMPLATE_INFO_KEYS = new String[] {"scope", "name", "version",
      "status", "modifiedDate", "modifiedBy", "lockedDate", "lockedBy", "userName", "splSyntax",
      "userAttrib1", "userAttrib2", "userAttrib3", "userAttrib4", "userAttrib5", "userAttrib6",
      "userAttrib7",};

  private static final String SPL_SYNTAX = "splSyntax";
  private static final String CDATA_TAG = "<![CDATA[";
  private static final String CDATA_END = "]]>";

  /**
   * Resolves the class once through classForName, caches it in pssUtilsClass and keeps its name as
   * the class label passed to every logger entry, exit and error call.
   */
  private static final String CLASSNAME = (PSSUtils.pssUtilsClass == null ? (PSSUtils.pssUtilsClass =
      classForName("com.ibm.autonomic.policy.pss.PSSUtils")) : PSSUtils.pssUtilsClass).getName();
  private static IPolicyLogger logger = PSSLogger.getLogger();

  /**
   * Created on first use by medValidate and then reused by every later call, so all validations in
   * the process share one service instance.
   */
  private static NonPolicyManagerService nonPolicyManagerService = null;

  /**
   * Cache for CLASSNAME's lookup; it stays null until the static initializer of CLASSNAME fills
   * it.
   */
  static Class pssUtilsClass;


  /**
   * Reads the file, parses it with the analyzer profile and returns one PolicyAndInfo per policy
   * in it, each holding a standalone document for that single policy plus its parsed info, or a
   * null info when the policy has none. Returns null, not an empty array, when the document holds
   * no policies; noMrpCheck set to true skips the per-scope medValidate step.
   */
  static PolicyAndInfo[] validateXML(String fileName, boolean noMrpCheck)
      throws PolicyStorageException {
    String methodName = "validateXML";
    logger
        .entry(CLASSNAME, methodName, new Object[] {fileName, new Boolean(noMrpCheck)});
    String fileString = createString(fileName);
    // The parser is kept after construction because getAdvancedStrings later reports the elements
    // it met that this storage layer does not accept.
    PolicyParser parser = new PolicyParser(new PMACAnalyzerProfile());
    WSPolicy wsPolicy = null;
    try {
      wsPolicy = new WSPolicy(fileString, parser);
    } catch (PolicyException e) {
      Object[] msgArgs = e.getMessageArgs();
      logger.error(CLASSNAME, methodName, "VALIDATION_ERROR",Situation.START, msgArgs);
      PolicyStorageException se = new PolicyStorageException(1,
          "VALIDATION_ERROR", msgArgs, e);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    } catch (PolicyValidationException e) {
      Object[] msgArgs = new Object[] {e.getMessage()};
      logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
      PolicyStorageException se =
          new PolicyStorageException(1,
              "INVALID_POLICY_OR_TEMPLATE", msgArgs, e);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    }
    String[] advancedStr = parser.getAdvancedStrings();
    // Any reported advanced element rejects the whole file, so nothing is returned even for
    // policies that would be valid alone.
    if (advancedStr.length != 0) {
      logger.error(CLASSNAME, methodName, "UNSUPPORTED_XML_ELEMENTS", Situation.START, advancedStr);
      PolicyStorageException se =
          new PolicyStorageException(1,
              "UNSUPPORTED_XML_ELEMENTS", advancedStr);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    }

    ArrayList acPolicyObjs = wsPolicy.getACPolicyObjectList();
    ArrayList policyAndInfoList = new ArrayList();
    for (int j = 0; j < acPolicyObjs.size(); j++) {
      ACPolicy acPolicy = (ACPolicy) acPolicyObjs.get(j);
      String policyString = null;
      Element infoElement;
      try {
        // Wrapping each ACPolicy in its own WSPolicy gives every stored entry a self-contained
        // document with the XML declaration in front.
        policyString = new StringBuffer().append(XML_PROLOG).append(
            new WSPolicy(acPolicy).toString()).toString();
        infoElement = null;
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
      try {
        // The info is looked up in the original multi-policy document, which maps each policy to
        // its own info element.
        ACPolicyInfo info = wsPolicy.getACPolicyInfo(acPolicy);
        if (info != null) {
          infoElement = info.getXmlElement();
        }
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
      if (infoElement == null) {
        policyAndInfoList.add(new PolicyAndInfo(policyString, null));
      } else {
        // The true flag makes elementToInfo build a PolicyInfo, so the cast holds; a missing scope
        // in the info element fails here with INCORRECT_OR_MISSING_ATTR.
        PolicyInfo policyInfo = (PolicyInfo) elementToInfo(infoElement, true);

        // An empty decision name is stored as null.
        String decisionName = acPolicy.getDecisionName();
        if (decisionName != null && decisionName.length() == 0) {
          decisionName = null;
        }
        policyInfo.setDecisionName(decisionName);
        // Decision type, business value and description come from the policy body rather than the
        // info element, so the returned info reflects the document that was parsed.
        policyInfo.setDecisionType(acPolicy.getDecisionType());
        policyInfo.setBusinessValue((String) acPolicy.getBusinessValue());
        policyInfo.setDescription(acPolicy.getDescription());

        if (!noMrpCheck) {
          // Runs only for policies that have an info element, because the scope comes from that
          // info's handle.
          medValidate(acPolicy, policyInfo.getPolicyHandle().getScope());
        }

        policyAndInfoList.add(new PolicyAndInfo(policyString, policyInfo));
      }
    }

    PolicyAndInfo[] policyAndInfo = null;
    // Copying by index keeps the document order of the policies in the returned array.
    if (!policyAndInfoList.isEmpty()) {
      policyAndInfo = new PolicyAndInfo[policyAndInfoList.size()];
      for (int i = 0; i < policyAndInfoList.size(); i++) {
        policyAndInfo[i] = (PolicyAndInfo) policyAndInfoList.get(i);
      }
    }

    // At the highest trace level the whole array is logged; otherwise only its length, e.g.
    // "Returning an array of 3 PolicyAndInfo." for a three-policy file.
    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, policyAndInfo == null ? null : Arrays.asList(policyAndInfo));
    } else {
      String text = policyAndInfo == null ? null : (new StringBuffer())
       .append("Returning an array of ").append(policyAndInfo.length).append(" PolicyAndInfo.")
       .toString();
      logger.exit(CLASSNAME, methodName, text);      
    }
    return policyAndInfo;
  }


  /**
   * Gets the non-policy objects stored under the given scope and picks out the data of the WSDL,
   * WSRP and MRP entries by their type string; when several entries share a type the last one
   * wins.
   */
  private static void medValidate(ACPolicy acPolicy, String scope)
      throws PolicyStorageException {
    String methodName = "medValidate";
    logger.entry(CLASSNAME, methodName, new Object[] {scope});
    if (nonPolicyManagerService == null) {
      // Lazy creation means the first validation that reaches this step pays for setting up the
      // service, and later ones reuse it through the static field.
      nonPolicyManagerService = PolicyStorage.createNonPolicyManagerService();
    }

    NonPolicyObject[] nonPolicyObjs = nonPolicyManagerService.getObjects(scope);

    String wsdl = null;
    String wsrp = null;
    String mrp = null;

    // A null result from the service ends the method at once, before the type scan.
    if (nonPolicyObjs == null) {
      return;
    }

    for (int k = 0; k < nonPolicyObjs.length; k++) {
      if (nonPolicyObjs[k].getType().equals("WSDL")) {
        wsdl = nonPolicyObjs[k].getData();
      } else if (nonPolicyObjs[k].getType().equals("WSRP")) {
        wsrp = nonPolicyObjs[k].getData();
      } else if (nonPolicyObjs[k].getType().equals("MRP")) {
        mrp = nonPolicyObjs[k].getData();
      }
    }
    logger.exit(CLASSNAME, methodName);
  }


  /**
   * Turns a PolicyInfo or TemplateInfo XML element into the matching object, choosing PolicyInfo
   * when policyFlag is true and TemplateInfo otherwise. Each child element's local name becomes a
   * map key holding the value of that child's first node; only scope is required, so name,
   * version, path and simpleGroup may reach the constructor as null.
   */
  private static Object elementToInfo(Element infoElem, boolean policyFlag)
      throws PolicyStorageException {
    String methodName = "elementToInfo";
    logger.entry(CLASSNAME, methodName, new Object[] {infoElem, new Boolean(policyFlag)});
    PolicyInfo policyInfo = null;
    TemplateInfo templateInfo = null;

    // gather and stuff attributes and values from the element
    HashMap infoMap = new HashMap();
    NodeList list = infoElem.getChildNodes();
    for (int j = 0; j < list.getLength(); j++) {
      Node innerNode = list.item(j);
      String name = innerNode.getNodeName();
      // Strips the namespace prefix: "pmacinfo:scope" becomes "scope", and a name with no colon
      // gives indexOf -1, so substring(0) keeps the whole name.
      String attrib = name.substring(name.indexOf(':') + 1);
      // Children with no content, including whitespace text nodes between elements, are skipped,
      // so empty elements are left out of the map; if a name repeats, the later value replaces the
      // earlier one.
      if (innerNode.getChildNodes().item(0) != null) {
        String value = innerNode.getChildNodes().item(0).getNodeValue();
        infoMap.put(attrib, value);
      }
    }
    // check for mandatory attributes and throw exception if missing
    String scope = (String) infoMap.get("scope");
    String name = (String) infoMap.get("name");
    String version = (String) infoMap.get("version");
    String path = (String) infoMap.get("path");
    String simpleGroup = (String) infoMap.get("simpleGroup");
    String attrib = null;
    // An empty scope string is rejected the same as a missing one.
    if (scope == null || scope.length() == 0) {
      attrib = "scope";
    }
    if (attrib != null) {
      logger.error(CLASSNAME, methodName, "INCORRECT_OR_MISSING_ATTR", Situation.START, new String[]
          {attrib});
      PolicyStorageException se = new PolicyStorageException(
          1, "INCORRECT_OR_MISSING_ATTR", new String[]
          {attrib});
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    }

    // create the policy or template info object and fill it out
    if (policyFlag) {
      // Policies get their path and simpleGroup from the info element, while templates are built
      // from scope, name and version alone.
      policyInfo = new PolicyInfo(scope, name, version, path, simpleGroup, 'p');
      policyInfo.setStatus((String) infoMap.get("status"));
      policyInfo.setUserName((String) infoMap.get("userName"));
      policyInfo.setUserAttrib1((String) infoMap.get("userAttrib1"));
      policyInfo.setUserAttrib2((String) infoMap.get("userAttrib2"));
      policyInfo.setUserAttrib3((String) infoMap.get("userAttrib3"));
      policyInfo.setUserAttrib4((String) infoMap.get("userAttrib4"));
      policyInfo.setUserAttrib5((String) infoMap.get("userAttrib5"));
      policyInfo.setUserAttrib6((String) infoMap.get("userAttrib6"));
      policyInfo.setUserAttrib7((String) infoMap.get("userAttrib7"));
      logger.exit(CLASSNAME, methodName, policyInfo);
      return policyInfo;
    }

    templateInfo = new TemplateInfo(scope, name, version);
    templateInfo.setStatus((String) infoMap.get("status"));
    templateInfo.setUserName((String) infoMap.get("userName"));
    // splSyntax is the one template-only value; getSplForExport later reads it back from this
    // TemplateInfo.
    templateInfo.setSplSyntax((String) infoMap.get(SPL_SYNTAX));
    templateInfo.setUserAttrib1((String) infoMap.get("userAttrib1"));
    templateInfo.setUserAttrib2((String) infoMap.get("userAttrib2"));
    templateInfo.setUserAttrib3((String) infoMap.get("userAttrib3"));
    templateInfo.setUserAttrib4((String) infoMap.get("userAttrib4"));
    templateInfo.setUserAttrib5((String) infoMap.get("userAttrib5"));
    templateInfo.setUserAttrib6((String) infoMap.get("userAttrib6"));
    templateInfo.setUserAttrib7((String) infoMap.get("userAttrib7"));
    logger.exit(CLASSNAME, methodName, templateInfo);
    return templateInfo;
  }


  /**
   * Returns true for SPL input and false for XML, deciding only by whether the file text starts
   * with "<?xml". An empty file gives a null string from createString and so counts as SPL.
   */
  public static boolean checkSplFormat(String fileName) throws PolicyStorageException {
    String methodName = "checkSplFormat(String)";
    logger.entry(CLASSNAME, methodName);
    boolean splFormat = true;
    String fileString = createString(fileName);
    if (fileString != null && fileString.startsWith(XML_TAG)) {
      splFormat = false;
    }
    logger.exit(CLASSNAME, methodName, new Boolean(splFormat));
    return splFormat;
  }

  /**
   * Reads the whole file as UTF-8 text and returns it, or null when the file length is zero. Any
   * text before the XML declaration is dropped, so content that precedes the declaration does not
   * stop the later startsWith and parse steps.
   */
  private static String createString(String fileName) throws PolicyStorageException {
    String methodName = "createString(String)";
    logger.entry(CLASSNAME, methodName);
    String retString = null;
    File policyFile = new File(fileName);
    BufferedReader bufReader = null;
    try {
      // set encoding to UTF8 during read
      bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(policyFile), "UTF-8"));
      if (policyFile.length() > 0) {
        // The file length is a byte count and is used only as the initial buffer capacity;
        // multi-byte UTF-8 characters make the final text shorter than that.
        StringBuffer strBuffer = new StringBuffer((int) policyFile.length());
        int ch;
        while ((ch = bufReader.read()) != -1) {
          strBuffer.append((char) ch);
        }
        retString = strBuffer.toString();

        // Remove characters before the Xml tag, if required.
        int index = retString.indexOf(XML_PROLOG);
        // Only a positive index trims: if the declaration is found at index 3, the first three
        // characters are removed; index 0 means nothing precedes it, and -1 (not found) leaves the
        // text as read.
        if (index > 0) {
          retString = retString.substring(index);
        }
      }
    } catch (IOException err) {
      logger.error(CLASSNAME, methodName, "FILE_READ_EXCEPTION",Situation.START);
      PolicyStorageException se = new PolicyStorageException(
          1, "FILE_READ_EXCEPTION", err);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    } finally {
      // A failure to close the reader is reported with the same FILE_READ_EXCEPTION key as a
      // failure to read, and it replaces any exception already in flight from the try block.
      if (bufReader != null) {
        try {
          bufReader.close();
          bufReader = null;
        } catch (IOException err) {
          logger.error(CLASSNAME, methodName, "FILE_READ_EXCEPTION", Situation.START);
          PolicyStorageException se = new PolicyStorageException(
              1, "FILE_READ_EXCEPTION", err);
          logger.exitError(CLASSNAME, methodName, se);
          throw se;
        }
      }
    }
    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, retString);
    } else {
      logger.exit(CLASSNAME, methodName, retString == null ? null : "Returning policy string.");
    }
    return retString;
  }


  /**
   * Rebuilds one multi-policy XML document from the array, with the XML declaration in front. The
   * first element's policy string seeds the WSPolicy and each later element's policy is appended,
   * each followed by an info element built from its PolicyInfo, so the document keeps the array
   * order.
   */
  public static String policyAndInfoArrayToString(PolicyAndInfo[] policyAndInfoArray)
      throws PolicyStorageException {
    String methodName = "policyAndInfoArrayToString";
    logger.entry(CLASSNAME, methodName, new Object[] {policyAndInfoArray});

    String retString = null;
    WSPolicy wsPolicy = null;
    if (policyAndInfoArray[0] != null) {
      try {
        wsPolicy = new WSPolicy(policyAndInfoArray[0].getPolicy());
        // infoObjectToElement needs a PolicyInfo or TemplateInfo, so each entry is expected to
        // carry a non-null PolicyInfo.
        Element policyInfoElem = infoObjectToElement(policyAndInfoArray[0].getPolicyInfo());
        wsPolicy.addACPolicyInfo(new ACPolicyInfo(policyInfoElem));
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (PolicyValidationException pve) {
        Object[] msgArgs = new Object[] {pve.getMessage()};
        logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "INVALID_POLICY_OR_TEMPLATE", msgArgs, pve);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
    }
    // Starts at 1 because element 0 was consumed when the WSPolicy was created above; a
    // one-element array skips this loop.
    int no = 1;
    while (no < policyAndInfoArray.length) {
      try {
        wsPolicy.addACPolicy(new ACPolicy(policyAndInfoArray[no].getPolicy()));
        Element policyInfoElem = infoObjectToElement(policyAndInfoArray[no].getPolicyInfo());
        wsPolicy.addACPolicyInfo(new ACPolicyInfo(policyInfoElem));
        // The counter advances only after both additions succeed; a failure leaves by throwing, so
        // the loop never retries an element.
        no++;
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (PolicyValidationException pve) {
        Object[] msgArgs = new Object[] {pve.getMessage()};
        logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "INVALID_POLICY_OR_TEMPLATE", msgArgs, pve);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
    }
    retString = new StringBuffer().append(XML_PROLOG).append(wsPolicy.toString()).toString();
    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, retString);
    } else {
      String text =  retString == null ? null:
                    (new StringBuffer())
                    .append("Retuning policy string containing ")
                    .append(policyAndInfoArray.length)
                    .append(" PolicyAndInfo.").toString();
      logger.exit(CLASSNAME, methodName, text);
      
    }
    return retString;
  }


  // the callers must first make sure that the info object being passed is
  // valid. Since this is internal method, no validation is done.
  private static Element infoObjectToElement(Object info) throws PolicyStorageException {
    String methodName = "infoObjectToElement";
    logger.entry(CLASSNAME, methodName, new Object[] {info});
    StringBuffer sb = new StringBuffer();
    Element infoElem = null;

    String xsiSchemaUri = null;
    String infoXsd = null;
    String pmacinfoNamespaceUri = null;
    String infoTag = null;
    String[] INFO_KEYS = null;
    Map attrMap = null;
    if (info instanceof PolicyInfo) {
      xsiSchemaUri = XSI_POLICY_SCHEMA_URI;
      infoXsd = POLICY_INFO_XSD;
      pmacinfoNamespaceUri = PMACINFO_POLICY_NAMESPACE_URI;
      INFO_KEYS = POLICY_INFO_KEYS;
      attrMap = ((PolicyInfo) info).getAttributes();
      infoTag = POLICY_INFO_TAG;
    } else if (info instanceof TemplateInfo) {
      xsiSchemaUri = XSI_TEMPLATE_SCHEMA_URI;
      infoXsd = TEMPLATE_INFO_XSD;
      pmacinfoNamespaceUri = PMACINFO_TEMPLATE_NAMESPACE_URI;
      INFO_KEYS = TEMPLATE_INFO_KEYS;
      attrMap = ((TemplateInfo) info).getAttributes();
      infoTag = TEMPLATE_INFO_TAG;
    }

    // With the policy constants this yields the schemaLocation attribute: the namespace URI, a
    // space, schema/pmacpolicyinfo.xsd and the closing quote.
    String xsiSchemaLoc = new StringBuffer().append(xsiSchemaUri).append(" ").append(
        infoXsd).append("\"").toString();

    sb.append(new StringBuffer().append("<").append(PMACINFO_NAMESPACE).append(":").append(
        infoTag).append(" ").append(pmacinfoNamespaceUri).append(" ").append(XSI_NAMESPACE_URI)
        .append(" ").append(xsiSchemaLoc).append(">").toString());

    // Date values are written as milliseconds-precision timestamps with a zone name, and forcing
    // GMT makes the text the same whatever the server's default zone.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS z");
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

    for (int i = 0; i < INFO_KEYS.length; i++) {
      String key = INFO_KEYS[i];
      Object value = attrMap.get(key);
      if (value != null) {
        if (value instanceof Date) {
          value = formatter.format((Date) value);
        }
        // SPL text goes into CDATA unescaped so its characters survive intact; every other value
        // is escaped.
        if (key.equals(SPL_SYNTAX)) {
          // Wrap the SPL syntax in CDATA.
          value = new StringBuffer().append(CDATA_TAG).append(value).append(CDATA_END).toString();
        } else {
          value = escapeXml(value.toString());
        }
        sb.append(
            new StringBuffer().append("<").append(key).append(">").append(value)
                .append("</").append(key).append(">").toString());
      }
    }
    sb.append(new StringBuffer().append("</").append(PMACINFO_NAMESPACE).append(":").append(
        infoTag).append(">").toString());
    try {
      // Parsing the built text both produces the element and rejects markup that is not well
      // formed, which is reported as a transformation error.
      infoElem = PolicyUtility.stringToDOMNode(sb.toString());
    } catch (PolicyException e) {
      logger.error(CLASSNAME, methodName, "POLICY_OR_TEMPLATE_TRANSFORMATION_ERROR", Situation.START);
      PolicyStorageException se =
          new PolicyStorageException(
              1,
              "POLICY_OR_TEMPLATE_TRANSFORMATION_ERROR", e);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    }
    logger.exit(CLASSNAME, methodName, sb);
    return infoElem;
  }

  // Escapes the XML special characters of a text value.
  private static String escapeXml(String text) {
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&':
          escaped.append("&amp;");
          break;
        case '<':
          escaped.append("&lt;");
          break;
        case '>':
          escaped.append("&gt;");
          break;
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Joins the SPL text of every template in array order with no separator between them; an empty
   * array gives an empty string, and any template without SPL rejects the whole export.
   */
  public static String getSplForExport(TemplateAndInfo[] templateAndInfoArray)
      throws PolicyStorageException {
    String methodName = "getSplForExport";
    logger.entry(CLASSNAME, methodName, new Object[] {templateAndInfoArray});

    StringBuffer splString = new StringBuffer();
    for (int i = 0; i < templateAndInfoArray.length; i++) {
      String spl = templateAndInfoArray[i].getTemplateInfo().getSplSyntax();
      if (spl == null) {
        logger.error(CLASSNAME, methodName, "INVALID_SPL_SYNTAX",Situation.START);
        PolicyStorageException se = new PolicyStorageException(
            1, "INVALID_SPL_SYNTAX");
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
      splString.append(spl);
    }
    logger.exit(CLASSNAME, methodName, splString);
    return splString.toString();
  }


  /**
   * Template counterpart of policyAndInfoArrayToString: element 0 seeds the WSPolicy, later
   * templates are appended in order, each with a TemplateInfo element built by
   * infoObjectToElement, and the XML declaration is put in front.
   */
  public static String templateAndInfoArrayToString(TemplateAndInfo[] templateAndInfoArray)
      throws PolicyStorageException {
    String methodName = "templateAndInfoArrayToString";
    logger.entry(CLASSNAME, methodName, new Object[] {templateAndInfoArray});
    String retString = null;
    WSPolicy wsPolicy = null;
    if (templateAndInfoArray[0] != null) {
      try {
        wsPolicy = new WSPolicy(templateAndInfoArray[0].getTemplate());
        Element templateInfoElem = infoObjectToElement(templateAndInfoArray[0].getTemplateInfo());
        wsPolicy.addACTemplateInfo(new ACTemplateInfo(templateInfoElem));
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (PolicyValidationException pve) {
        Object[] msgArgs = new Object[] {pve.getMessage()};
        logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "INVALID_POLICY_OR_TEMPLATE", msgArgs, pve);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
    }
    int no = 1;
    while (no < templateAndInfoArray.length) {
      try {
        // Each stored template string is parsed again into an ACTemplate; a parse failure is
        // reported as a template validation error instead of a policy error.
        wsPolicy.addACTemplate(new ACTemplate(templateAndInfoArray[no].getTemplate()));
        Element templateInfoElem = infoObjectToElement(templateAndInfoArray[no].getTemplateInfo());
        wsPolicy.addACTemplateInfo(new ACTemplateInfo(templateInfoElem));
        no++;
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (TemplateException te) {
        logger.error(CLASSNAME, methodName, "ERROR_VALIDATING_TEMPLATE", Situation.START);
        PolicyStorageException se = new PolicyStorageException(
            1, "ERROR_VALIDATING_TEMPLATE", te);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
    }
    retString = new StringBuffer().append(XML_PROLOG).append(wsPolicy.toString()).toString();
    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, retString);
    } else {
      String text =  retString == null ? null:
                    (new StringBuffer())
                    .append("Retuning template string containing ")
                    .append(templateAndInfoArray.length)
                    .append(" TemplateAndInfo.").toString();
      logger.exit(CLASSNAME, methodName, text);      
    }
    return retString;
  }

  /**
   * Reads the file and delegates the parsing to validateTemplateAcpl, so file input and string
   * input go through the same template checks; a null result means no templates were found.
   */
  static TemplateAndInfo[] validateTemplate(String fileName) throws PolicyStorageException {
    String methodName = "validateTemplate";
    logger.entry(CLASSNAME, methodName, new Object[] {fileName});

    String fileString = createString(fileName);
    TemplateAndInfo[] templateAndInfo = validateTemplateAcpl(fileString);
    
    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, templateAndInfo == null ? null : Arrays.asList(templateAndInfo));
    } else {
      String text =  templateAndInfo == null ? null:
                    (new StringBuffer())
                    .append("Returning an array of ")
                    .append(templateAndInfo.length)
                    .append(" TemplateAndInfo.").toString();
      logger.exit(CLASSNAME, methodName, text);      
    }

    return templateAndInfo;
  }

  /**
   * Parses a template document and returns one TemplateAndInfo per template, each with a
   * standalone document for that template and its parsed info or null. No analyzer profile is used
   * here, so unlike validateXML there is no check for advanced elements and no per-scope check;
   * null is returned when there are no templates.
   */
  static TemplateAndInfo[] validateTemplateAcpl(String acplString) throws PolicyStorageException {
    String methodName = "validateTemplateAcpl(acplString)";
    logger.entry(CLASSNAME, methodName);

    WSPolicy wsPolicy = null;
    try {
      wsPolicy = new WSPolicy(acplString);
    } catch (PolicyException e) {
      Object[] msgArgs = e.getMessageArgs();
      logger.error(CLASSNAME, methodName, "VALIDATION_ERROR",Situation.START, msgArgs);
      PolicyStorageException se = new PolicyStorageException(1,
          "VALIDATION_ERROR", msgArgs, e);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    } catch (PolicyValidationException e) {
      Object[] msgArgs = new Object[] {e.getMessage()};
      logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
      PolicyStorageException se = new PolicyStorageException(1,
          "INVALID_POLICY_OR_TEMPLATE", msgArgs, e);
      logger.exitError(CLASSNAME, methodName, se);
      throw se;
    }

    ArrayList acTemplateObjs = wsPolicy.getACTemplateObjectList();
    ArrayList templateAndInfoList = new ArrayList();
    for (int j = 0; j < acTemplateObjs.size(); j++) {
      ACTemplate acTemplate = (ACTemplate) acTemplateObjs.get(j);
      ACPolicy acPolicy = null;
      String templateString;

      try {
        // The policy embedded in the template is needed later for the decision fields, and getting
        // it also checks that the template body is valid.
        acPolicy = acTemplate.getACPolicy();
        templateString = null;
      } catch (TemplateException te) {
        logger.error(CLASSNAME, methodName, "ERROR_VALIDATING_TEMPLATE", Situation.START);
        PolicyStorageException se = new PolicyStorageException(
            1, "ERROR_VALIDATING_TEMPLATE", te);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      } catch (PolicyValidationException pve) {
        Object[] msgArgs = new Object[] {pve.getMessage()};
        logger.error(CLASSNAME, methodName, "INVALID_POLICY_OR_TEMPLATE",Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "INVALID_POLICY_OR_TEMPLATE", msgArgs, pve);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }
      try {
        templateString = new StringBuffer().append(XML_PROLOG).append(
            new WSPolicy(acTemplate).toString()).toString();
      } catch (PolicyException pe) {
        Object[] msgArgs = pe.getMessageArgs();
        logger.error(CLASSNAME, methodName, "VALIDATION_ERROR", Situation.START, msgArgs);
        PolicyStorageException se = new PolicyStorageException(
            1, "VALIDATION_ERROR", msgArgs, pe);
        logger.exitError(CLASSNAME, methodName, se);
        throw se;
      }

      // Check whether we got Templateinfo element back.
      Element infoElement = null;
      // The info is looked up in the full parsed document, which maps each template to its own
      // TemplateInfo element.
      ACTemplateInfo info = wsPolicy.getACTemplateInfo(acTemplate);
      if (info != null) {
        infoElement = info.getACTemplateInfoElement();
      }

      if (infoElement == null) {
        templateAndInfoList.add(new TemplateAndInfo(templateString, null));
      } else {
        // The false flag makes elementToInfo build a TemplateInfo, so the cast holds.
        TemplateInfo templateInfo = (TemplateInfo) elementToInfo(infoElement, false);

        // An empty decision name is stored as null.
        String decisionName = acPolicy.getDecisionName();
        if (decisionName != null && decisionName.length() == 0) {
          decisionName = null;
        }
        templateInfo.setDecisionName(decisionName);
        templateInfo.setDecisionType(acPolicy.getDecisionType());
        templateInfo.setBusinessValue((String) acPolicy.getBusinessValue());
        templateInfo.setDescription(acPolicy.getDescription());

        templateAndInfoList.add(new TemplateAndInfo(templateString, templateInfo));
      }

    }

    TemplateAndInfo[] templateAndInfo = null;
    if (!templateAndInfoList.isEmpty()) {
      templateAndInfo = new TemplateAndInfo[templateAndInfoList.size()];
      // toArray fills the pre-sized array in list order, keeping the document order of the
      // templates.
      templateAndInfoList.toArray(templateAndInfo);
    }

    if (logger.isTraceLevel3Enabled()) {
      logger.exit(CLASSNAME, methodName, templateAndInfo == null ? null : Arrays.asList(templateAndInfo));
    } else {
      String text =  templateAndInfo == null ? null:
                    (new StringBuffer())
                    .append("Returning an array of ")
                    .append(templateAndInfo.length)
                    .append(" TemplateAndInfo.").toString();
      logger.exit(CLASSNAME, methodName, text);      
    }

    return templateAndInfo;
  }

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
   * original as its cause, so a failed lookup in the CLASSNAME initializer surfaces as an Error
   * instead of a checked exception.
   */
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      } catch (final ClassNotFoundException e) {
        throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The unchecked generic cast lets any Throwable, checked or not, be thrown from a method that
   * declares no checked exceptions; the return type only lets callers write "throw rethrow(t)",
   * and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}
