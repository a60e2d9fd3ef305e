/*
 * Builds and runs one autonomic manager controller. getInstance reads configuration and parses
 * scopes, then connects to policy storage, or else polls for it and reloads persisted policies. It
 * fills per-scope policy caches, derives sensor caches and managed resources, and loads pluggable
 * components by class name. Storage notifications arrive through policyChange and are converted
 * and queued for a PolicyUpdateThread started on demand. updatePolicyCache applies an update to a
 * scope's cache, rebuilds its sensor entries and rewrites persisted policies. State is shared
 * through the static instance, the scope-keyed cache maps and the queue, which its own monitor
 * guards; destroyInstance unregisters listeners, clears fields and destroys components.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.ex.InvalidNameValuePairException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.SensorOperation;
import com.ibm.autonomic.policy.pod.advancedschema.PMACAnalyzerProfile;
import com.ibm.autonomic.policy.pod.advancedschema.PolicyParser;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.Action;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pod.policyobjects.WSPolicy;
import com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle;
import com.ibm.autonomic.policy.pss.DeployedPolicyAndInfo;
import com.ibm.autonomic.policy.pss.DeployedPolicyChangeListener;
import com.ibm.autonomic.policy.pss.NonPolicyManagerService;
import com.ibm.autonomic.policy.pss.NonPolicyObject;
import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyService;
import com.ibm.autonomic.policy.pss.PolicyStorage;
import com.ibm.autonomic.policy.pss.PolicyStorageException;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Registered with the policy storage service for each configured scope as a deployed-policy change
 * listener, so policyChange is called from outside; other callers reach the controller through the
 * static getInstance and destroyInstance and the package-level methods.
 */
public class AMController
  implements DeployedPolicyChangeListener

{
  static final String COPYRIGHT_NOTICE_AMController = "(C) Copyright Example Vendor 2004, 2005";
  static final String CMVC_ID_AMController = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMController.java,v 1.2.2.6 2006/05/18 13:26:55 devuser Exp $";
  static final String VERSION_AMController = "File version "+"$Revision: 1.2.2.6 $"+", last changed $Date: 2006/05/18 13:26:55 $";
  
  /**
   * One logger shared by the static methods and the singleton; entry and exit tracing passes
   * either the class name or this.
   */
  private static IPolicyLogger logger = AMLogger.getLogger();
  private static final String className = "com.ibm.autonomic.policy.am.AMController";
  
  /**
   * Writes deployed dates into the persisted key/date strings and parses them back. The pattern
   * keeps seconds but no milliseconds and no zone, so a time of t plus 250 ms reloads as t, read
   * in the default zone.
   */
  private static final SimpleDateFormat dateTimeFMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  
  /**
   * Separates fields in a persisted key/date string, which alternates policy key and formatted
   * date with a delimiter after each, as keyA#dateA#keyB#dateB#; readers split on every
   * occurrence, so neither a key nor a date may contain it.
   */
  private static final String DATE_DELIMITER = "#";
  
  /**
   * Suffixes appended to the prefix am.data. plus a scope name to form configuration keys; for
   * scope s1 the PES document is stored under am.data.s1.PES.POLICIES and its key/date string
   * under am.data.s1.PES.POLICIES.DATES.
   */
  private static final String PES_POLICIES = ".PES.POLICIES";
  private static final String WSRP_POLICIES = ".WSRP.POLICIES";
  private static final String PES_POLICIES_DATES = ".PES.POLICIES.DATES";
  private static final String WSRP_POLICIES_DATES = ".WSRP.POLICIES.DATES";
  
  /**
   * Element names read from each managedResource entry of the MANAGED_RESOURCES configuration XML
   * by initManagedResources; PASSWORD is also what maskPasswords hides before that XML is logged.
   */
  public static final String EPR= "managedResourceEPR";
  public static final String WSDL= "managedResourceWSDL";
  public static final String MRID= "managedResourceID";
  public static final String SCOPE= "scope";
  public static final String USERID= "userID";
  public static final String PASSWORD= "password";
  
  /**
   * Element names for the two configuration XML documents: the root elements managedResources and
   * extendedExpressions, and namespaceURI, the child read inside each extendedExpression entry.
   */
  public static final String MANAGED_RESOURCES= "managedResources";
  public static final String NAMESPACE_URI= "namespaceURI";
  public static final String FACTORY_CLASS= "factoryClass";
  public static final String EXTENDED_EXPRESSIONS= "extendedExpressions";
  public static final String EXTENDED_EXPRESSION= "extendedExpression";
  
  /**
   * Source tags stored with each cached policy. persistPolicies writes policies tagged 'p' and 'w'
   * to separate keys, and '-' marks caches created empty before any source is known.
   */
  public static final char POLICY_SOURCE_WSRP = 'w';
  public static final char POLICY_SOURCE_PES = 'p';
  public static final char POLICY_SOURCE_UNKNOWN = '-';
  
  /**
   * Upper bound for EVALUATION_INTERVAL at startup; validateDefaultInterval accepts 0 through this
   * value inclusive.
   */
  static final long DEFAULT_INTERVAL_MAX = 1440;

  /**
   * Implementations loaded when the matching configuration key (EVALUATION_ENGINE, DATA_GATHERING,
   * ACTUATION_MANAGER, EVENT_MONITORING, WSRP) is missing or empty.
   */
  static final String EE_CLASSNAME = "com.ibm.autonomic.policy.am.ptk.scenario.PolicyEvaluationEngineImpl";
  static final String DG_CLASSNAME = "com.ibm.autonomic.policy.am.dgc.SimDataGatherer";
  static final String PA_CLASSNAME = "com.ibm.autonomic.policy.am.amc.SimPolicyActuator";
  static final String EM_CLASSNAME = "com.ibm.autonomic.policy.am.emc.EventMonitorImpl";
  static final String WSRP_CLASSNAME = "com.ibm.autonomic.policy.am.wsrp.component.WsrpComponentImpl";
  
  /**
   * Configuration values filled by readConfigurationData and reset by destroy; _enablePersistence
   * starts true but becomes false when ENABLE_PERSISTENCE is absent.
   */
  private boolean _enableUnsolicited = false;
  private boolean _enableWsrp = false;
  private boolean _enablePersistence = true;
  private String _eeClassname = null;
  private String _dgClassname = null;
  private String _paClassname = null;
  private String _emClassname = null;
  private String _managedResources = null;
  private String _extendedExpressions = null;
  private String _scopes = null;
  /**
   * -1 until configuration is read, 0 when unsolicited evaluation is off, otherwise the validated
   * EVALUATION_INTERVAL; setDefaultSchedule may change it later.
   */
  private long _defaultInterval = -1;
  private String _name = null;
  private String _resourceIdentifier = null;
  private String _wsrpClassname = null;
  
  /**
   * The singleton; set by getInstance and cleared by destroy, including the destroy calls made
   * when a component fails during init.
   */
  private static AMController instance = null;
  /**
   * Guards init against running twice on the same object; set after the component steps return,
   * cleared by destroy.
   */
  private boolean _isInitialized = false;
  private AutonomicManagerLibrary _aml = null;
  /**
   * This class only ever creates it as an empty map. Even so, initPolicyCache, the persisted-data
   * loaders, every component init and synchronizePolicyCache return early when it is null, so it
   * must exist before them.
   */
  private Map _mrdCache = null;
  /**
   * Configured scope names parsed from SCOPES; never null after initScopeCache, though setScopes
   * can swap in another array.
   */
  private String[] _scopeCache = null;
  /**
   * Storage services created by initPES; _pes is replaced by synchronizePolicyCache when a
   * connection is made later.
   */
  private PolicyService _pes = null;
  private NonPolicyManagerService _nonPolicyPES = null;
  /**
   * Decides in init whether policies come from live storage or persisted data, and in destroy
   * whether listeners are unregistered.
   */
  private boolean _isConnectedToPES = false;
  /**
   * Scope name to AMPolicyCache; a scope with no deployed or persisted policies may have no entry
   * until an update or verification creates an empty one.
   */
  private Map _policyCache = null;
  
  /**
   * Sensor requirements built by buildSensorCache. The per-policy maps are keyed by scope plus
   * policy key and hold one set per policy. The per-decision maps are keyed by scope plus decision
   * name and hold the union over all Configuration and Result policies of that decision.
   */
  private Map _sensorPropertiesPerPolicy = null;
  private Map _sensorPropertiesPerDecisionName = null;
  private Map _sensorOperationsPerPolicy = null;
  private Map _sensorOperationsPerDecisionName = null;
  
  /**
   * Managed resources indexed two ways: scope name to a list of ManagedResource, and managed
   * resource ID to the resource; initManagedResources and setManagedResources rebuild both
   * together.
   */
  private Map _managedResourcesByScope = null;
  private Map _managedResourcesByMRID = null;
  /**
   * Distinct namespace URIs from EXTENDED_EXPRESSIONS, passed into each PMACAnalyzerProfile used
   * to parse policies; never null after initExtendedExpressions, possibly empty.
   */
  private String[] _extendedExpressionURIs = null;
  private PolicyResolverWrapper _policyResolverWrapper = null;
  
  /**
   * Pending update elements and the thread started to handle them. The queue object is also the
   * lock for every access to it, and initPolicyCache and synchronizePolicyCache each replace it
   * with a fresh list.
   */
  private PolicyUpdateThread _policyUpdateThread = null;
  private LinkedList _policyUpdateQ = null;
  
  /**
   * Scope name to NonPolicyObject array, written out by persistNonPolicyObjects; this class only
   * creates it empty.
   */
  private Map _nonPolicyObjects = null;
  
  /**
   * Thread started by init when storage is unreachable; it runs a PolicyEditorStoragePollRunnable
   * given this controller.
   */
  private Thread _pesPollThread = null;
  
  /**
   * Pluggable components loaded by class name; the actuator and event monitor are loaded only when
   * unsolicited evaluation is enabled, the WSRP component only when WSRP is enabled.
   */
  private EvaluationEngine _ee = null;
  private DataGatherer _dgc = null;
  private PolicyActuator _amc = null;
  private EventMonitor _emc = null;
  private WSResourceProperties _wsrp = null;

  private boolean isScopesSet = false;
  private boolean isManagedResourcesSet = false;
  private boolean isDefaultScheduleSet = false;

  
  private final int NUM_MRDATA = 3;
  
  /**
   * Decision type strings compared with ACPolicy.getDecisionType: Configuration and Result
   * policies feed the per-decision sensor maps, Action policies only the per-policy ones.
   */
  static final String ACTION_POLICY = "Action";
  static final String RESULT_POLICY = "Result";
  static final String CONFIGURATION_POLICY = "Configuration";

  /**
   * Does nothing, so a new object holds only field defaults; init does all setup, and the private
   * access leaves getInstance as the way to obtain one.
   */
  private AMController() throws AMInitException {}
  
  /**
   * Same as getInstance(false), so a first call through here does the full policy parse.
   */
  public static synchronized AMController getInstance() throws AMInitException {
	  String methodName = "getInstance";
	  logger.entry(className, methodName);
	  return getInstance(false);
  }
  
  /**
   * Lazily builds the singleton; because it is synchronized on the class, concurrent first callers
   * get the same object. doFast matters only on the call that creates the instance, and later
   * calls return the existing one regardless. Init failures that pass through destroy clear the
   * static field, so the next call builds a fresh instance.
   */
  public static synchronized AMController getInstance(boolean doFast) throws AMInitException {
	  String methodName = "getInstance";
	  logger.entry(className, methodName);
	  if (instance == null) {
	  	  logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Creating a new instance of AMController");
		  instance = new AMController();
		  instance.init(doFast);

	  }
	  logger.exit(className, methodName, instance);
	  return instance;  
  }
  
  /**
   * Synchronized on the class like getInstance, so it cannot interleave with creation; destroy
   * itself sets the static field to null, and a call with no instance only logs.
   */
  public static synchronized void destroyInstance() {
	  String methodName = "destroyInstance";
	  logger.entry(className, methodName);
	  logger.info(className, methodName, "AML_STOP_INITIATED", Situation.STOP);
	  logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Stopping the AML");
	  if (instance != null) {
		  instance.destroy();
	  } else {
		  logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Couldn't destroy the AMController instance because the instance was null.");		  
	  }
	  logger.info(className, methodName, "AML_STOP", Situation.STOP);
	  logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Stopped the Autonomic Manager Library.");
	  logger.exit(className, methodName);
  }
  
  
  private void init() throws AMInitException {
	  String methodName = "init";
	  logger.entry(this, methodName);
	  init(false);
	  logger.exit(this, methodName);
  }
  
  /**
   * Order matters. Configuration fields feed every later step, and the library must exist before
   * sensor extraction and component init. Extended-expression URIs come before any policy parsing,
   * and scopes before storage probing, listener registration and managed-resource scope checks.
   * Policy caches precede sensor caches, and WSRP policies follow PES ones so they merge into
   * existing scope caches. A component failure calls destroy and then throws AMInitException.
   */
  private void init(boolean doFast) throws AMInitException {
	  String methodName = "init";
	  logger.entry(this, methodName);

	  // A second call on an initialized object does nothing; destroy clears the flag.
	  if (!_isInitialized) {
		  logger.info(this, methodName, "AML_INIT_START", Situation.START);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Initializing the AM");
		  
		  readConfigurationData();
	
		  initAML();
		  
		  initExtendedExpressions();
		  
		  initScopeCache();
		  
		  initPES();
		  
	      // With storage reachable, caches are filled from it and listeners registered; otherwise
	      // a poll thread is started and caches come from persisted configuration, or start empty
	      // when persistence is off.
	      if (_isConnectedToPES) {
	    	  initMEDObjectCache();
	    	  initPolicyCache(doFast);
	      } else {
	    	  // Starts a poll thread only when none exists or the previous one is no longer alive,
	    	  // so pollers do not stack.
	    	  if (_pesPollThread == null || 
	    			_pesPollThread != null && !_pesPollThread.isAlive()) {
	    		  PolicyEditorStoragePollRunnable pesPollRunnable = new PolicyEditorStoragePollRunnable(this);
	    		  _pesPollThread = new Thread(pesPollRunnable);
	    		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Spawning a new thread to poll PES.");
	    		  _pesPollThread.start();
	    	  }
	    	  // With persistence off and no storage, no scope has a cache entry, so the check
	    	  // further down warns for each configured scope.
	    	  if (_enablePersistence) {
	    		  initMEDObjectCacheFromPersistedData();
	    		  initPolicyCacheFromPersistedData();
	    	  } else {
	    		  _mrdCache = new HashMap();
	    		  _nonPolicyObjects = new HashMap();
	    		  _policyCache = new HashMap(); 
	    	  }
	      }
	      // In both branches WSRP policies are read from persisted configuration and merged into
	      // the scope caches filled above.
	      if (_enableWsrp) {
	    	  initWSRPPolicies();
	      }

		  // Must follow the policy caches, since it walks them; it also needs _aml for expression
		  // parsing.
		  initSensorCache();
		  
		  initManagedResources();		  

		  initPolicyResolverWrapper();
  
		  // Components start in this order: data gatherer, evaluation engine, then actuator and
		  // event monitor when unsolicited evaluation is on, then WSRP. A failure in one calls
		  // destroy, which also destroys the components already started.
		  initDG();
		  
		  initEE();
		  
		  if (_enableUnsolicited) {
		      initPA();
		  }
		  
		  if (_enableUnsolicited) {
			  initEM();
		  }

		  if (_enableWsrp) {
			  initWSRP();
		  }
		  
		  // Warns for each configured scope whose cache is missing or empty; initialization still
		  // continues.
		  if (_scopeCache != null) {
			  for (int i = 0; i < _scopeCache.length; i++) {
				  String scope = _scopeCache[i];
				  if (_policyCache == null || (AMPolicyCache)_policyCache.get(scope) == null ||
						  ((AMPolicyCache)_policyCache.get(scope)).policyCount() == 0) { 
						  logger.warn(this, methodName, "NO_VALID_POLICIES_DEPLOYED", Situation.CONFIGURE, new Object[] {scope});
						  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There were no valid policies deployed for scope=" + scope);
				  }
			 }
		  }
				  
		  // Marked initialized before persisting, and persistence errors are only logged, so a
		  // failed write does not fail startup.
		  _isInitialized = true;
		  
		  // Writing the freshly loaded caches lets a later start without storage reload them; with
		  // persistence off, data left by an earlier run is cleared instead.
		  if (_enablePersistence) {
			  persistPolicies();
			  persistNonPolicyObjects();
		  } else {
			  try {
				  ConfigInfo.getInstance().clearAMPersistenceData();
			  } catch (ConfigInfoException cie) {
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when clearing persisted data", cie);
			  }
		  }
		  
		  logger.info(this, methodName, "AML_INIT_DONE", Situation.AVAILABLE);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Finished initializing AML");
	  }
	  logger.exit(this, methodName);

  }
  
  /**
   * Tears down in place. It unregisters listeners only while connected, resets configuration
   * fields to their initial values, clears the static instance, then destroys each component that
   * exists. A component's destroy failure is logged and the rest still run. The null checks let it
   * run on a partly built object, as happens when a component init fails midway.
   */
  private void destroy() {
	  String methodName = "destroy";
	  logger.entry(className, methodName);

	  // instance is null after an earlier destroy, which skips unregistering a second time.
	  if (_scopeCache != null && _pes != null && instance != null && _isConnectedToPES) {
		  for (int i = 0; i < _scopeCache.length; i++) {
			  try {
				  _pes.removeDeployedPolicyChangeListener(_scopeCache[i], this);
			  } catch (PolicyStorageException pse) {
				  logger.error(className, methodName, "ERROR_UNREGISTERING_FOR_UPDATES", Situation.STOP, new Object[] {_scopeCache[i]});
				  logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error unregistering for policy document updates for scope=" + _scopeCache[i], pse);
			  }
		  }
	  }

	  _enableUnsolicited = false;
	  _enableWsrp = false;
	  _enablePersistence = true;
	  _eeClassname = null;
	  _dgClassname = null;
	  _paClassname = null;
	  _emClassname = null;
	  _wsrpClassname = null;
	  _managedResources = null;
	  _extendedExpressions = null;
	  _scopes = null;
	  _defaultInterval = -1;
	  _name = null;
	  _resourceIdentifier = null;
	  _pes = null;
	  _isConnectedToPES = false;
	  _mrdCache = null; 
	  _scopeCache = null;
	  _nonPolicyObjects = null;
	  _policyCache = null; 
	  _managedResourcesByScope = null; 
	  _managedResourcesByMRID = null;
	  _sensorPropertiesPerPolicy = null; 
	  _sensorPropertiesPerDecisionName = null;
	  _sensorOperationsPerPolicy = null; 
	  _sensorOperationsPerDecisionName = null;  
	  _policyResolverWrapper = null;
	  _aml = null;
	  
	  instance = null;
	  if (_ee != null) {
		  try {
			  _ee.destroy();
			  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The destroy() in the EE was successful");
		  } catch (AMComponentException amce) {
			  logger.warn(this, methodName, "EE_DESTROY_ERROR", Situation.STOP);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error destroying the EE component", amce);
		  }
	  }

	  if (_dgc != null) {
		  try {
			  _dgc.destroy();
			  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The destroy() in the DG was successful");
		  } catch (AMComponentException amce) {
			  logger.warn(this, methodName, "DGC_DESTROY_ERROR", Situation.STOP);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error destroying the DG component", amce);
		  }
	  }

	  if (_amc != null) {
		  try {
			  _amc.destroy();
			  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The destroy() in the PA was successful");
		  } catch (AMComponentException amce) {
			  logger.warn(this, methodName, "AMC_DESTROY_ERROR", Situation.STOP);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error destroying the PA component", amce);
		  }
	  }

	  if (_emc != null) {
		  try {
			  _emc.destroy();
			  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The destroy() in the EM was successful");
		  } catch (AMComponentException amce) {
			  logger.warn(this, methodName, "EMC_DESTROY_ERROR", Situation.STOP);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error destroying the EM component", amce);
		  }
	  }
	  
	  if (_wsrp != null) {
	      try {
	          _wsrp.destroy();
	          logger.trace(Severity.TRACE_LEVEL2, this, methodName,
	                  "The destroy() in the wsrp was successful");
	      } catch (AMComponentException amce) {
	          logger.warn(this, methodName, "WSRP_DESTROY_ERROR",
	                  Situation.STOP);
	          logger.trace(Severity.TRACE_LEVEL1, this, methodName,
	                  "Error destroying the WSRP component", amce);
	      }
	  }
	  
	  // Only references are dropped here; the pending update queue is discarded with them.
	  _ee = null;
	  _dgc = null;
	  _amc = null;
	  _emc = null;
	  _wsrp = null;
	  _policyUpdateThread = null;
	  
	  _policyUpdateQ = null;

	  _isInitialized = false;
	  
	  logger.exit(className, methodName);
  }
  
  /**
   * Writes each scope's cached policies as two WSPolicy documents, one per source, each with a
   * matching key/date string. Policies tagged with any other source are not written. A scope with
   * a missing cache causes no write, so its stored values stay as they were; a source with no
   * policies in a scope has its stored values cleared.
   */
  private void persistPolicies() {
	  String methodName = "persistPolicies";
	  logger.entry(className, methodName);

	  if (_enablePersistence) {
		  // Without a scope list nothing is written and the stored values stay as they were.
		  if (_scopeCache == null) {
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't persist data");
			  logger.exit(className, methodName);
			  return;
		  }
		  try {
			  for (int i = 0; i < _scopeCache.length; i++) {
				  String scope = _scopeCache[i];
				  // Looked up per configured scope, so caches created on demand for unconfigured
				  // scopes are not persisted.
				  AMPolicyCache policyCache = (AMPolicyCache)_policyCache.get(scope);
				  
				  if (policyCache != null) {
					  Collection policies = policyCache.getAllPolicies();
					  if (policies != null && policies.size() > 0) {
						  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The policy cache was NOT null for scope=" + scope);
						  
						  WSPolicy pesPolicies = new WSPolicy(false);
						  WSPolicy wsrpPolicies = new WSPolicy(false);
						  
						  StringBuffer pesDeployedDates = new StringBuffer();
						  StringBuffer wsrpDeployedDates = new StringBuffer();
						  
						  for (Iterator it = policies.iterator(); it.hasNext();) {
							  ACPolicy policy = (ACPolicy) it.next();
							  // Read-only is set again on each policy before it joins a document.
							  policy.setIsReadOnly(true);
						      AMPolicyKey policyName = AMUtils.getAMPolicyKey(policy);
						      // Example: a scope holding A from storage and B from WSRP yields a
						      // PES document with A plus the string A#<formatted date>#, and a
						      // WSRP document with B plus B#<formatted date>#.
						      String deployedDate = dateTimeFMT.format(policyCache.lastUpdateTime(policyName));
						      char source = policyCache.policySource(policyName);
						      
						      logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Trying to persist " +
						    		  																	  "policyName=" + policyName +
						    		  																	  " deployedDate=" + deployedDate + 
						    		  																	  " source=" + source);

						      if (source == AMController.POLICY_SOURCE_PES) {
								  pesPolicies.addACPolicy(policy);
								  
								  pesDeployedDates.append(policyName).append(DATE_DELIMITER);
								  pesDeployedDates.append(deployedDate).append(DATE_DELIMITER);
							  } else if (source == AMController.POLICY_SOURCE_WSRP) {
								  wsrpPolicies.addACPolicy(policy);
								  
								  wsrpDeployedDates.append(policyName).append(DATE_DELIMITER);
								  wsrpDeployedDates.append(deployedDate).append(DATE_DELIMITER);
							  } else {
								  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Found an unknown policy source in a policy while persisting, scope="+scope+" policyName=" + policyName);
							  }							  
						  }

						  // An empty source in a non-empty scope stores empty strings, which the
						  // loaders treat as no policies, so policies removed since the last write
						  // do not come back on reload.
						  if (pesPolicies.getACPolicyObjectList().size() > 0) {
							  String pesWSPolicyString = pesPolicies.toString();
							  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Storing policies:" + pesWSPolicyString);
							  
			                  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES,pesWSPolicyString);
			                  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES_DATES,pesDeployedDates.toString());						  
						  } else {
							  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES,"");
							  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES_DATES,"");
						  }

						  if (wsrpPolicies.getACPolicyObjectList().size() > 0) {
							  String wsrpWSPolicyString = wsrpPolicies.toString();
							  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Storing policies:" + wsrpWSPolicyString);
							  
			                  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES,wsrpWSPolicyString);
			                  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES_DATES,wsrpDeployedDates.toString());						  
						  } else {
							  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES,"");
							  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES_DATES,"");
						  }
						  
					  }
					  else
					  {
						  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The policy cache was empty for scope="+scope);
						  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES,"");
						  ConfigInfo.getInstance().setProperty("am.data."+scope + PES_POLICIES_DATES,"");
						  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES,"");
						  ConfigInfo.getInstance().setProperty("am.data."+scope + WSRP_POLICIES_DATES,"");
					  }
				  }
				  else
				  {
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The policy cache was null for scope="+scope);
				  }
			  }
		  }
		  catch (PolicyException pe)
		  {
			  // The try surrounds the whole scope loop, so the first failure skips the scopes
			  // after it; scopes already written keep their new values.
			  logger.error(this, methodName, "ERROR_PERSISTING_CONFIG", Situation.CONFIGURE);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "PolicyException when creating WSPolicy object", pe);
		  }
		  catch (InvalidNameValuePairException invpe)
		  {
			  logger.error(this, methodName, "ERROR_PERSISTING_POLICIES", Situation.CONFIGURE);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "InvalidNameValuePairException when persisting POLICIES", invpe);
		  } 
		  catch (ConfigInfoException cie)
		  {
			  logger.error(this, methodName, "ERROR_PERSISTING_POLICIES", Situation.CONFIGURE);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when persisting POLICIES", cie);
		  }
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Not storing non-policy objects because persistence is disabled");
	  }
	  logger.exit(className, methodName);

  }

  /**
   * Stores each scope's non-policy objects under am.data.<scope>.<type>. Objects with null data
   * are skipped and leave any earlier value. Errors are caught per scope, so one failing scope
   * does not stop the rest.
   */
  private void persistNonPolicyObjects() {
	  String methodName = "persistNonPolicyObjects";
	  logger.entry(className, methodName);

	  if (_enablePersistence) {
		  if (_scopeCache == null) {
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't persist data");
			  logger.exit(className, methodName);
			  return;
		  }
		  
		  for (int i = 0; i < _scopeCache.length; i++) {
			  String scope = _scopeCache[i];
			  try {
				  // _nonPolicyObjects must be non-null here; every init branch that can reach this
				  // call creates it first.
				  NonPolicyObject[] nonPolicyObject = (NonPolicyObject[])_nonPolicyObjects.get(scope);

				  if (nonPolicyObject != null) {
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The non-policy object array was NOT null for scope=" + scope);
					  for (int j = 0; j < nonPolicyObject.length; j++) {
						  if (nonPolicyObject[j] != null && nonPolicyObject[j].getData() != null) {
							  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The non-policy object was NOT null, scope=" + scope + " type=" + nonPolicyObject[j].getType());
							  
							  ConfigInfo.getInstance().setProperty("am.data."+scope + "."+nonPolicyObject[j].getType(),nonPolicyObject[j].getData());							  
						  }
						  else
						  {
							  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "A non-policy object was null, scope="+scope);
						  }
					  }
				  }
				  else
				  {
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The non-policy object array was null for scope="+scope);
				  }
				  
			  }
		 	  catch (InvalidNameValuePairException invpe)
			  {
			  	  logger.error(this, methodName, "ERROR_PERSISTING_NON_POLICY_OBJECTS", Situation.CONFIGURE);
			  	  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "InvalidNameValuePairException when persisting non-policy objects", invpe);
			  } 
		 	  catch (ConfigInfoException cie)
			  {
			  	  logger.error(this, methodName, "ERROR_PERSISTING_NON_POLICY_OBJECTS", Situation.CONFIGURE);
			  	  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when persisting non-policy objects", cie);
			  }
			  
		  }
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Not storing non-policy objects because persistence is disabled");
	  }
	  
	  logger.exit(className, methodName);

  }

  /**
   * Writes under EVALUATION_INTERVAL, the key readConfigurationData reads, so a value set through
   * setDefaultSchedule is what the next start validates.
   */
  private void persistEvaluationInterval() {
	  String methodName = "persistEvaluationInterval";
	  logger.entry(className, methodName);

	  if (_enablePersistence) {
		  try {
			  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Storing evaluation interval:" + _defaultInterval);	  
			  ConfigInfo.getInstance().setProperty("EVALUATION_INTERVAL",new Long(_defaultInterval).toString());
		  }
		  catch (InvalidNameValuePairException invpe)
		  {
			  logger.error(this, methodName, "ERROR_PERSISTING_EVALUATION_INTERVAL", Situation.CONFIGURE); 
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "InvalidNameValuePairException when persisting evaluation interval", invpe);
		  } 
		  catch (ConfigInfoException cie)
		  {
			  logger.error(this, methodName, "ERROR_PERSISTING_EVALUATION_INTERVAL", Situation.CONFIGURE); 
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when persisting evaluation interval", cie);
		  }  
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Not storing evaluation interval because persistence is disabled");
	  }
	  logger.exit(className, methodName);

  }

  /**
   * Rebuilds the MANAGED_RESOURCES value from the by-MRID map, one getXML fragment per resource
   * inside the root element, so the next start parses it with initManagedResources. An empty map
   * stores an empty string, and a null map writes nothing.
   */
  private void persistManagedResources() {
	  String methodName = "persistManagedResources";
	  logger.entry(className, methodName);

	  if (_enablePersistence) {
		  if (_managedResourcesByMRID != null) {
			  StringBuffer newManagedResources = new StringBuffer();
			  try {
				  if (_managedResourcesByMRID.size() > 0) {
					  newManagedResources.append("\\<"+MANAGED_RESOURCES+">\\");
					  for (Iterator it = _managedResourcesByMRID.values().iterator(); it.hasNext();) {
						  ManagedResource mr = (ManagedResource)it.next();
						  newManagedResources.append(mr.getXML());
					  }
					  newManagedResources.append("</" + MANAGED_RESOURCES + ">");
					  
				  }

				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Storing managed resources:" + newManagedResources.toString());	  
				  ConfigInfo.getInstance().setProperty("MANAGED_RESOURCES",newManagedResources.toString());
			  }
			  catch (InvalidNameValuePairException invpe)
			  {
				  logger.error(this, methodName, "ERROR_PERSISTING_MANAGED_RESOURCES", Situation.CONFIGURE); 
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "InvalidNameValuePairException when persisting managed resources", invpe);
			  } 
			  catch (ConfigInfoException cie)
			  {
				  logger.error(this, methodName, "ERROR_PERSISTING_MANAGED_RESOURCES", Situation.CONFIGURE); 
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when persisting managed resources", cie);
			  }  
		  }
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Not storing managed resources because persistence is disabled");
	  }
	  logger.exit(className, methodName);

  }

  /**
   * Joins scope names with single spaces, the separator initScopeCache splits on: {a, b} is stored
   * as a b. Names are not quoted, so a name containing a space reloads as two scopes.
   */
  private void persistScopes() {
	  String methodName = "persistScopes";
	  logger.entry(className, methodName);

	  if (_enablePersistence) {
		  if (_scopeCache != null) {
			  StringBuffer newScopes = new StringBuffer();
			  try {
				  for (int i = 0; i < _scopeCache.length; i++) {
					  if (i > 0) {
						  newScopes.append(" ");
					  }
					  newScopes.append(_scopeCache[i]);
				  }
				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Storing scopes:" + newScopes.toString());	  
				  ConfigInfo.getInstance().setProperty("SCOPES",newScopes.toString());
			  }
			  catch (InvalidNameValuePairException invpe)
			  {
				  logger.error(this, methodName, "ERROR_PERSISTING_SCOPES", Situation.CONFIGURE); 
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "InvalidNameValuePairException when persisting Scopes", invpe);
			  } 
			  catch (ConfigInfoException cie)
			  {
				  logger.error(this, methodName, "ERROR_PERSISTING_SCOPES", Situation.CONFIGURE); 
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "ConfigInfoException when persisting Scopes", cie);
			  }  
		  }
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Not storing scopes because persistence is disabled");
	  }
	  logger.exit(className, methodName);
  }


  /**
   * Fills the configuration fields from ConfigInfo. A ConfigInfoException is logged and leaves the
   * remaining fields at their current values. An invalid EVALUATION_INTERVAL instead throws
   * AMInitException out of init, since only ConfigInfoException is caught here.
   */
  private void readConfigurationData() throws AMInitException {
	  String methodName = "readConfigurationData";
	  logger.entry(this, methodName);
	  try {
		  String sEnableUnsolicited = ConfigInfo.getInstance().getProperty("ENABLE_UNSOLICITED");
		  if(sEnableUnsolicited != null){
			  _enableUnsolicited = validateEnableUnsolicited(sEnableUnsolicited);
		  } else {
			  _enableUnsolicited = false;
		  }

		  String sEnableWsrp = ConfigInfo.getInstance().getProperty("ENABLE_WSRP");
		  if (sEnableWsrp != null) {
			  _enableWsrp = validateEnableWsrp(sEnableWsrp);
		  } else {
			  _enableWsrp = false;
		  }
		  
		  String sEnablePersistence = ConfigInfo.getInstance().getProperty("ENABLE_PERSISTENCE");
		  if (sEnablePersistence != null) {
			  _enablePersistence = validateEnablePersistence(sEnablePersistence);
		  } else {
			  // An absent ENABLE_PERSISTENCE turns persistence off.
			  _enablePersistence = false;
		  }

		  // The interval is read and validated only when unsolicited evaluation is on; otherwise
		  // it is 0 whatever the configuration says.
		  if (_enableUnsolicited) {
			  String sDefaultInterval = ConfigInfo.getInstance().getProperty("EVALUATION_INTERVAL");
			  _defaultInterval = validateDefaultInterval(sDefaultInterval);
		  } else  {
			  _defaultInterval = 0;
		  }

		  _managedResources = ConfigInfo.getInstance().getProperty("MANAGED_RESOURCES");

		  _extendedExpressions = ConfigInfo.getInstance().getProperty("EXTENDED_EXPRESSIONS");

		  _eeClassname = ConfigInfo.getInstance().getProperty("EVALUATION_ENGINE");
		  _dgClassname = ConfigInfo.getInstance().getProperty("DATA_GATHERING");
		  _paClassname = ConfigInfo.getInstance().getProperty("ACTUATION_MANAGER");
		  _emClassname = ConfigInfo.getInstance().getProperty("EVENT_MONITORING");
		  _wsrpClassname = ConfigInfo.getInstance().getProperty("WSRP");
		  _name = ConfigInfo.getInstance().getProperty("NAME");
		  _resourceIdentifier = ConfigInfo.getInstance().getProperty("RESOURCE_IDENTIFIER");

		  _scopes = ConfigInfo.getInstance().getProperty("SCOPES");
	  } catch (ConfigInfoException lfe) {
		  logger.error(this, methodName, "ERROR_ACCESSING_CONFIGURATION", Situation.CONFIGURE);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The acpmconfig.properties file couldn't be found.", lfe);
	  }
	  
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for ENABLE_UNSOLICITED is: "+_enableUnsolicited);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for ENABLE_WSRP is: "+_enableWsrp);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for ENABLE_PERSISTENCE is: "+_enablePersistence);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for EVALUATION_INTERVAL is: "+_defaultInterval);
	  // Passwords are masked before the managed resources XML reaches the trace.
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for MANAGED_RESOURCES is: "+maskPasswords(_managedResources));
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for EXTENDED_EXPRESSIONS is: "+_extendedExpressions);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for EVALUATION_ENGINE is: "+_eeClassname);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for DATA_GATHERING is: "+_dgClassname);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for ACTUATION_MANAGER is: "+_paClassname);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for EVENT_MONITORING is: "+_emClassname);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for WSRP is: "+_wsrpClassname);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for NAME is: "+_name);
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for RESOURCE_IDENTIFIER is: "+_resourceIdentifier);	  
	  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value specified for SCOPES is: "+_scopes);
	  
	  logger.exit(this, methodName);
  }

  // Hides the content of password elements before the managed resources configuration is logged.
  private static String maskPasswords(String xml) {
	  if (xml == null) {
		  return null;
	  }
	  // The pattern matches a password element with no attributes and no markup inside:
	  // <password>abc</password> becomes <password>****</password>, while <password
	  // type=x>abc</password> is left unchanged.
	  return xml.replaceAll("<" + PASSWORD + ">[^<]*</" + PASSWORD + ">", "<" + PASSWORD + ">****</" + PASSWORD + ">");
  }

  // Keeps the parser from resolving external entities and DTDs referenced by configuration XML.
  private void disableExternalEntities(DOMParser parser) {
	  // Features switched off: external general entities, external parameter entities, and loading
	  // of external DTDs during non-validating parsing.
	  String[] features = {
			  "http://xml.org/sax/features/external-general-entities",
			  "http://xml.org/sax/features/external-parameter-entities",
			  "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
	  for (int i = 0; i < features.length; i++) {
		  // Each feature is tried separately, so one the parser rejects does not keep the others
		  // from being set.
		  try {
			  parser.setFeature(features[i], false);
		  } catch (SAXException se) {
			  logger.trace(Severity.TRACE_LEVEL3, this, "disableExternalEntities", "Parser feature not supported: " + features[i], se);
		  }
	  }
  }
  
  /**
   * The library is created with this controller. It must exist before buildSensorCache, which
   * parses expressions through it, and before any component init, which receives it.
   */
  private void initAML() throws AMInitException {
	  String methodName = "initAML";
	  logger.entry(this, methodName);

	  _aml = new AutonomicManagerLibraryImpl(this);

	  logger.exit(this, methodName);

  }

  /**
   * Accepts only a decimal long from 0 to DEFAULT_INTERVAL_MAX inclusive; on failure it calls
   * destroy and throws AMInitException -31. Examples: 1440 passes, while 1441 and -1 fail the
   * range check. abc fails parsing; defaultInterval stays 0 and passes the range, but isValid is
   * already false. A missing value fails too.
   */
  private long validateDefaultInterval(String sDefaultInterval) throws AMInitException
  {
	  String methodName = "validateDefaultInterval";
	  logger.entry(this, methodName);

	  long defaultInterval = 0;
	  boolean isValid = true;

	  
	  try
	  {
		  if (sDefaultInterval != null) {
			  defaultInterval = new Long(sDefaultInterval).longValue();
		  } else {
			  isValid = false;
		  }
	  }
	  catch (NumberFormatException nfe)
	  {
		  isValid = false;
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The default interval is invalid.  The value specified was:  "+sDefaultInterval, nfe);
	  }

	  if (defaultInterval > DEFAULT_INTERVAL_MAX || defaultInterval < 0)
	  {
		  isValid = false;
	  }

	  if (!isValid)
	  {
		  logger.error(this, methodName, "ERROR_DEFAULT_INTERVAL", Situation.CONFIGURE, new String[] {sDefaultInterval});
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The default interval is invalid.  The value specified was:  "+sDefaultInterval);
		  destroy();
		  AMInitException ex = new AMInitException(-31, "ERROR_DEFAULT_INTERVAL", new String[] {sDefaultInterval});
		  logger.exitError(this, methodName, ex);
		  throw ex;
	  }

	  logger.info(this, methodName, "DEFAULT_INT_CONFIGURE_SUCCESS", Situation.CONFIGURE, new Object[] {sDefaultInterval});
	  logger.exit(this, methodName, new Long(defaultInterval));
	  return defaultInterval;
  }

  /**
   * Accepts true or false in any letter case, and Boolean's String constructor then gives the
   * value, so TRUE gives true. Any other value logs an error and gives false rather than failing
   * startup.
   */
  private boolean validateEnableUnsolicited(String sEnableUnsolicited) throws AMInitException
  {
	  String methodName = "validateEnableUnsolicited";
	  logger.entry(this, methodName);

	  boolean enableUnsolicited = false;

	  if (sEnableUnsolicited == null) {
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The ENABLE_UNSOLICITED parameter was null.  The default value, false, is being used.");
	  } else if (sEnableUnsolicited.equalsIgnoreCase("true") || 
	    		  sEnableUnsolicited.equalsIgnoreCase("false")) {
	      	enableUnsolicited = (new Boolean(sEnableUnsolicited)).booleanValue();
	  } else {
		  Object[] args = {sEnableUnsolicited};
		  logger.error(this, methodName, "ERROR_ENABLE_UNSOLICITED", Situation.CONFIGURE, args);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The enable unsolicited parameter is invalid.  The value specified was:  "+sEnableUnsolicited + ".  The default value, false, is being used.");
	  }

	  if (enableUnsolicited) {
		  logger.info(this, methodName, "UNSOLICITED_AVAILABLE", Situation.AVAILABLE);
	  }

	  logger.exit(this, methodName, new Boolean(enableUnsolicited));
	  return enableUnsolicited;
  }

  /**
   * Same rule as validateEnableUnsolicited, for ENABLE_WSRP: true or false in any case, anything
   * else gives false with an error logged.
   */
  private boolean validateEnableWsrp(String sEnableWsrp) throws AMInitException
  {
	  String methodName = "validateEnableWsrp";
	  logger.entry(this, methodName);

	  boolean enableWsrp = false;

	  if (sEnableWsrp == null) {
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The ENABLE_WSRP parameter was null.  The default value, false, is being used.");
	  } else if (sEnableWsrp.equalsIgnoreCase("true") || 
	    		  sEnableWsrp.equalsIgnoreCase("false")) {
	    	  	enableWsrp = (new Boolean(sEnableWsrp)).booleanValue();
	  } else {
		  Object[] args = {sEnableWsrp};
		  logger.error(this, methodName, "ERROR_ENABLE_WSRP", Situation.CONFIGURE, args);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The enable wsrp parameter is invalid.  The value specified was:  "+sEnableWsrp + "  The default value, false, is being used.");
	  }

	  if (enableWsrp) {
		  logger.info(this, methodName, "WSRP_AVAILABLE", Situation.AVAILABLE);
	  }

	  logger.exit(this, methodName, new Boolean(enableWsrp));
	  return enableWsrp;
  }
  
  /**
   * Same rule again for ENABLE_PERSISTENCE: an unrecognized value logs an error and the method
   * returns false.
   */
  private boolean validateEnablePersistence(String sEnablePersistence) throws AMInitException
  {
	  String methodName = "validateEnablePersistence";
	  logger.entry(this, methodName);

	  boolean enablePersistence = false;

	  if (sEnablePersistence == null) {
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The ENABLE_PERSISTENCE parameter was null.  The default value, true, is being used.");
	  } else if (sEnablePersistence.equalsIgnoreCase("true") || 
	    		  sEnablePersistence.equalsIgnoreCase("false")) {
	    	  	enablePersistence = (new Boolean(sEnablePersistence)).booleanValue();
	  } else {
		  Object[] args = {sEnablePersistence};
		  logger.error(this, methodName, "ERROR_ENABLE_PERSISTENCE", Situation.CONFIGURE, args); 
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The enable persistence parameter is invalid.  The value specified was:  "+sEnablePersistence + "  The default value, true, is being used.");
	  }

	  if (enablePersistence) {
		  logger.info(this, methodName, "PERSISTENCE_AVAILABLE", Situation.AVAILABLE); 
	  }

	  logger.exit(this, methodName, new Boolean(enablePersistence));
	  return enablePersistence;
  }
  
  /**
   * Parses EXTENDED_EXPRESSIONS, expected as
   * <extendedExpressions><extendedExpression><namespaceURI>uri</namespaceURI></extendedExpression>...</extendedExpressions>,
   * into the distinct URIs kept in _extendedExpressionURIs. Parse errors are logged and leave the
   * array empty. The URI order follows the HashSet, not the document.
   */
  private void initExtendedExpressions() {
	  String methodName = "initExtendedExpressions";
	  logger.entry(this, methodName);	  
	  
	  Set namespaceURIs = new HashSet();
	  
	  if (_extendedExpressions != null && _extendedExpressions.length() > 0) {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "About to obtain the DOM parser..");
		  // External entities are turned off before parsing configuration text.
		  DOMParser parser = new DOMParser();
		  disableExternalEntities(parser);
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "DOM parser obtained successfully.");
		  
		  StringReader strReader = null;
		  
		  try {
			  
			  strReader = new StringReader(_extendedExpressions);
			  InputSource extendedExpressionsSource = new InputSource(strReader);
			  
			  parser.parse(extendedExpressionsSource);
	  
			  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Parsed successfully");
			  
			  Document document = parser.getDocument();
			  
			  document.getDocumentElement();
			  NodeList documentChildren = document.getChildNodes();
			  int h;
			  // Walks the document's top-level nodes; only a root element named
			  // extendedExpressions is read, and any other top-level node just logs a trace.
			  for (h = 0; h < documentChildren.getLength(); h++) {
				  Node documentChild = documentChildren.item(h);
				  if (documentChild.getNodeName().equals(AMController.EXTENDED_EXPRESSIONS)) {
					  NodeList extendedExpressionsChildren = documentChild.getChildNodes();
					  int i;
					  // Every child node of the root is treated as an extendedExpression,
					  // including whitespace text nodes; those have no children, give a null URI
					  // and are skipped.
					  for (i = 0; i < extendedExpressionsChildren.getLength(); i++) {
						  Node extendedExpressionNode = extendedExpressionsChildren.item(i);
						  
						  NodeList extendedExpressionChildren = extendedExpressionNode.getChildNodes();
						  String namespaceURI = null;
						  
						  int j;
						  for (j = 0; j < extendedExpressionChildren.getLength(); j++) {
							  Node currentChildNode = extendedExpressionChildren.item(j);
							  
							  if (currentChildNode.getNodeName().equals(AMController.NAMESPACE_URI)) {
								  // An empty namespaceURI element gives null, which is skipped
								  // below; if several namespaceURI children exist, the last one
								  // wins.
								  namespaceURI = (currentChildNode.getFirstChild() == null) ? null : currentChildNode.getFirstChild().getNodeValue();
							  } 
						  }
						  if (j == 0) {
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No extendedExpression children.");
						  }
						  if (namespaceURI == null) {
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "namespace URI is null.");
							  
						  } else if(!namespaceURIs.contains(namespaceURI)) { 
							  namespaceURIs.add(namespaceURI); 
							  
						  } else {
							  // A URI already seen is logged as a duplicate and dropped, so each
							  // URI appears once.
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Throwing out a duplicate extended expression.  Namespace URI= " + namespaceURI);
							  logger.error(this, methodName, "DUPLICATE_EXTENDED_EXP", Situation.START, new Object[] {namespaceURI});
						  }
					  }
				      if (i == 0) {
				          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No <extendedExpression> element.");
				      }
				  } else {
					  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No root <extendedExpressions> element.");

				  }
			  }
			  if (h == 0) {
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No root element.");
			  }
		  } catch (SAXException saxe) {
			  logger.error(this, methodName, "ERROR_EXTENDED_EXPRESSION_VALUE", Situation.CONFIGURE);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "SAXException occured when parsing extended expression configuration." + saxe);
			  
		  } catch (IOException ioe) {
			  logger.error(this, methodName, "ERROR_EXTENDED_EXPRESSION_VALUE", Situation.CONFIGURE);
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "IOException occured when parsing extended expression configuration." + ioe);

		  } finally {	
			  // Closed in finally so the reader is released on parse errors too.
			  if (strReader != null) {
				  strReader.close();
			  }
		  }
	  }
	  // Copies the set into the array even when parsing failed, so the field is never left null.
	  _extendedExpressionURIs = new String[namespaceURIs.size()];
	  int i = 0;
	  for (Iterator it = namespaceURIs.iterator(); it.hasNext();) {
		  String namespaceURI = (String)it.next();
		  _extendedExpressionURIs[i] = namespaceURI;
		  i++;
	  }
	  
	  if (namespaceURIs == null || namespaceURIs.isEmpty()) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No extended expressions were configured");
	  } else {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Initialized the extended expressions successfully, _extendedExpressionURIs="+Arrays.asList(_extendedExpressionURIs));
	  }
      
	  logger.exit(this,methodName);
  }
  
  /**
   * Splits SCOPES into names. resetSyntax clears all character classes, then every character
   * except the space becomes a word character (StreamTokenizer also treats codes above 255 as word
   * characters). The double quote delimits quoted names, and only the space separates. Example: a
   * b "c d" gives [a, b, c d]; a tab does not separate, so a<tab>b is one name. A null SCOPES
   * gives an empty array.
   */
  private void initScopeCache() throws AMInitException
  {
	  String methodName = "initScopeCache";
	  logger.entry(this, methodName);

	  if (_scopes != null)
	  {
		  try {
			  StringReader scopesReader = new StringReader(_scopes);
			  StreamTokenizer scopesTokenizer = new StreamTokenizer(scopesReader);
			  scopesTokenizer.resetSyntax();
			  scopesTokenizer.wordChars(0, 31);
			  scopesTokenizer.wordChars(33, 255);
			  scopesTokenizer.quoteChar('"');
			  scopesTokenizer.whitespaceChars(' ',' ');
			  ArrayList scopesList = new ArrayList();
			  int nextTokenRC;
			  while(-1 != (nextTokenRC = scopesTokenizer.nextToken())) {
				  String theToken = scopesTokenizer.sval;
				  // Word and quoted tokens both carry sval; other token kinds have it null and are
				  // skipped.
				  if(null != theToken){    
					  scopesList.add(theToken);          
				  }   
			  }
			  _scopeCache = new String[scopesList.size()];
			  for (int ii = 0; ii < scopesList.size();ii++) {
				  _scopeCache[ii] = (String)scopesList.get(ii);
			  }
		  } 
		  catch (IOException ioe) 
		  {           
			  logger.error(this, methodName, "ERROR_PARSING_SCOPES_CONFIG", Situation.CONFIGURE, new Object[] {_scopes});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No such element exception occurred.", ioe);
			  // Wrapped as AMInitException -40 and rethrown out of init.
			  AMInitException ex = new AMInitException(-40, "ERROR_PARSING_SCOPES_CONFIG", new Object[] {_scopes}, ioe);
			  throw ex;   
		  }
	  }
	  else 
	  {
		  _scopeCache = new String[] {};
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The SCOPES parameter was null.");
	  }
	  
	  if (_scopeCache == null || _scopeCache.length == 0) {
		  logger.warn(this, methodName, "NO_SCOPES", Situation.CONFIGURE);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No scopes were configured"); 
	  } else {
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the scopeCache successfully, scopeCache="+Arrays.asList(_scopeCache));
	  }
	  
	  logger.info(this, methodName, "SCOPES_CONFIGURE_SUCCESS", Situation.CONFIGURE, new Object[] {Arrays.asList(_scopeCache)});

	  logger.exit(this, methodName);

  }
  
  /**
   * Creates both storage services. A PolicyStorageException from either, or from the getObjects
   * call below, leaves _isConnectedToPES false and makes init take the polling and persisted-data
   * path.
   */
  private void initPES() throws AMInitException
  {
	  String methodName = "initPES";
	  logger.entry(this, methodName);
	  
	  try {
		  _pes = PolicyStorage.createPolicyService();
		  
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the PES successfully");
		  
		  _nonPolicyPES = PolicyStorage.createNonPolicyManagerService();
		  
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the Non-Policy PES successfully");
		  
		  if (_scopeCache != null && _scopeCache.length > 0)
		  {
			  // The result is discarded, and an exception from this call skips setting the flag.
			  // With no scopes configured the call is not made, and successful service creation
			  // alone counts as connected.
			  _nonPolicyPES.getObjects(_scopeCache[0]);
		  }
		  
		  _isConnectedToPES = true;
	  } catch (PolicyStorageException pse) {
			logger.warn(this, methodName, "ERROR_STARTING_PES", Situation.CONNECT);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Caught exception initializing the PES", pse);
	  }
	  
	  logger.exit(this, methodName);

  }
  
  /**
   * Creates the two maps empty; their existence, not their content, is what later steps check.
   */
  private void initMEDObjectCache() throws AMInitException
  {
	  String methodName = "initMEDObjectCache";
	  logger.entry(this, methodName);

	  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Reading MRP, WSDL, WSRP files from PES");

	  _mrdCache = new HashMap();
	  
	  _nonPolicyObjects = new HashMap();
	  
	  logger.exit(this, methodName);

  }
  
  /**
   * Registers this object as change listener for each scope. Then, for each scope, it reads every
   * deployed policy, keeps the enabled ones that parse, and records each policy key's deployed
   * date. With doFast the raw policy goes straight into an ACPolicy, skipping the WSPolicy parse
   * with the extended-expression profile. A policy that fails parsing or validation is logged and
   * skipped, and the rest of the scope still loads.
   */
  private void initPolicyCache(boolean doFast) throws AMInitException
  {
	  String methodName = "initPolicyCache";
	  logger.entry(this, methodName);

	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize policyCache");
		  logger.exit(this, methodName);
		  return;
	  }

	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize policyCache");
		  logger.exit(this, methodName);
		  return;
	  }

	  // The queue must exist before the listeners are registered, because a notification arriving
	  // during the load is queued under the queue's own lock.
	  _policyUpdateQ = new LinkedList();
	  for (int i = 0; i < _scopeCache.length; i++) {
		  try {
			  _pes.addDeployedPolicyChangeListener(_scopeCache[i], this);
		  } catch (PolicyStorageException pse) {
			  logger.error(this, methodName, "ERROR_REGISTERING_FOR_UPDATES", Situation.START, new Object[] {_scopeCache[i]});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error registering for policy document updates for scope=" + _scopeCache[i], pse);
		  }
	  }
	  
	  _policyCache = new HashMap();
	  for (int i = 0; i < _scopeCache.length; i++) {
		  String scope = _scopeCache[i];
	
		  List validPolicies = new LinkedList();
		  Map updateTimes = new HashMap();
		  
		  try {
			  DeployedPolicyAndInfo[] policies = _pes.findDeployedPolicyAndInfo(scope);
			  
			  // A scope with nothing deployed gets no cache entry at all, since the put happens
			  // only in the other branch; getAllPolicies then returns null for it and init warns.
			  if (policies == null || policies.length == 0) {
				  logger.warn(this, methodName, "NO_PES_POLICIES_DEPLOYED", Situation.CONFIGURE, new Object[] {scope});
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There were no policies deployed in PES for scope=" + scope);
			  } else {
				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were policies deployed in PES for scope="+scope); 
				  for (int j = 0; j < policies.length; j++) {
					  try
					  {				    	  					    	  
						    ACPolicy acPolicy = null;

						    if (doFast) {
						    	acPolicy = new ACPolicy(policies[j].getPolicy(), false);
						    } else {
							    WSPolicy wsPolicy = new WSPolicy(policies[j].getPolicy(), new PolicyParser(new PMACAnalyzerProfile(_extendedExpressionURIs)));
							    acPolicy = wsPolicy.getACPolicy();
						    }
							acPolicy.setIsReadOnly(true);
							
							acPolicy.getDecisionType();
							
							if (acPolicy.isPolicyEnabled()) {   							  		
							  	validPolicies.add(acPolicy);
							  	
								AMPolicyKey policyKey = AMUtils.getAMPolicyKey(acPolicy);
							  	
							    // For a duplicate key the policy has already been added to the
							    // list; only the first deployed date is kept for that key.
							    if (!updateTimes.containsKey(policyKey)) {
							    	updateTimes.put(policyKey,policies[j].getDeployedDate());
							    } else {
								  	logger.warn(this, methodName, "DUPLICATE_POLICY_KEY", Situation.CONFIGURE, AMPolicyIdentifier.getFormattedArgument(acPolicy));
								  	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Found a duplicate policy key for scope=" + scope + ".  The duplicate key is=" + AMPolicyIdentifier.getFormattedArgument(acPolicy) +
					  					".  The discarded policy is=" + policies[j].getPolicy());    					  					
						    }
							} else {
							  	logger.warn(this, methodName, "POLICY_IS_DISABLED", Situation.CONFIGURE, AMPolicyIdentifier.getFormattedArgument(acPolicy));
							  	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Read a policy with policyEnabled=false for scope=" + scope + ".  The key for the disabled policy is=" + AMPolicyIdentifier.getFormattedArgument(acPolicy) +
			  					".  The disabled policy is=" + policies[j].getPolicy());    					  					
							}						    
					  }
					  catch (PolicyValidationException pve)
					  {
						  logger.warn(this, methodName, "ERROR_VALIDATING_POLICY", Situation.CONFIGURE, new Object[] {scope});
						  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error validating a policy for scope=" + scope + ".  The invalid policy is=" + policies[j].getPolicy(), pve);
					  } catch (PolicyException pe) {
						  logger.warn(this, methodName, "ERROR_PARSING_POLICY", Situation.CONFIGURE, new Object[] {scope});
						  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error parsing a policy for scope=" + scope + ".  The invalid policy is=" + policies[j].getPolicy(), pe);
					  }
				  }
				 
				  // Every policy in this cache is tagged as coming from storage.
				  _policyCache.put(scope, new AMPolicyCache(scope,validPolicies,updateTimes,POLICY_SOURCE_PES));		  
				  if(logger.isTraceEnabled(Severity.TRACE_LEVEL2))
				  {
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "After initializing the policy cache, policy cache for scope " + scope + " is,  : " + ((AMPolicyCache)_policyCache.get(scope)).asString());
				  }
			  }
		  } catch (PolicyStorageException pse) {
			  logger.warn(this, methodName, "ERROR_READING_POLICIES_FOR_SCOPE", Situation.CONFIGURE, new Object[] {scope});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Caught exception reading policies scope=" + scope, pse);
		  }
	  }
	  
	  logger.exit(this, methodName);

  }
  
  /**
   * Offline counterpart of initMEDObjectCache; the maps start empty here too.
   */
  private void initMEDObjectCacheFromPersistedData() throws AMInitException
  {
	  String methodName = "initMEDObjectCacheFromPersistedData";
	  logger.entry(this, methodName);

	  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Reading MRP, WSDL, WSRP files from persisted data");

	  _mrdCache = new HashMap();
	  _nonPolicyObjects = new HashMap(); 

	  logger.exit(this, methodName);

  }

  /**
   * Rebuilds PES caches from what persistPolicies wrote. The key/date string gives each policy
   * key's deployed date, and the stored WSPolicy document gives the policies, which are kept
   * without an enabled check. Missing or empty data leaves the scope without a cache entry.
   */
  private void initPolicyCacheFromPersistedData() throws AMInitException
  {
	  String methodName = "initPolicyCacheFromPersistedData";
	  logger.entry(this, methodName);

	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize policyCache");
		  logger.exit(this, methodName);
		  return;  
	  }

	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize policyCache");
		  logger.exit(this, methodName);
		  return; 
	  }

	  _policyCache = new HashMap();
	  
	  
	  for (int i = 0; i < _scopeCache.length; i++) {
		  String scope = _scopeCache[i];

		  List validPolicies = new LinkedList();
		  Map updateTimes = new HashMap();
		  
		  String policies = null;
		  String dates = null;
		  
		  try {
		      policies = ConfigInfo.getInstance().getProperty("am.data."+scope + PES_POLICIES);
		      dates = ConfigInfo.getInstance().getProperty("am.data."+scope + PES_POLICIES_DATES);			  
		  } catch (ConfigInfoException cie) {
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error reading persisted pes policies for scope="+scope, cie);
		  }
		  
		  if (policies == null || policies.length() == 0) {
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There were no persisted pes policies deployed for scope="+scope);
		  } else {
			  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were persisted pes policies deployed for scope="+scope); 
				  
			  // Tokens are read in pairs: A#d1#B#d2# yields key A with date d1, then key B with
			  // date d2.
			  StringTokenizer st = new StringTokenizer(dates, DATE_DELIMITER);
			  while (st.hasMoreTokens()) {
				  AMPolicyKey policyName = new AMPolicyKey(st.nextToken());
				  String date = st.nextToken();
				  Date deployedDate = null;
				  try {
					  deployedDate = dateTimeFMT.parse(date);
				  } catch (ParseException pe) {
					  // An unparsable date becomes the current time, which makes the policy look
					  // freshly deployed to isUpdateStale.
					  deployedDate = new Date();
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Error parsing deployed date, using the current time as the deployed date.", pe);
				  }
				  updateTimes.put(policyName, deployedDate);				  
			  }
				  
			  try
			  {
				  WSPolicy wsPolicy = new WSPolicy(policies, new PolicyParser(new PMACAnalyzerProfile(_extendedExpressionURIs)));

				  List acPolicies = wsPolicy.getACPolicyObjectList();
				  for (Iterator it = acPolicies.iterator(); it.hasNext();) {
					  ACPolicy acPolicy = (ACPolicy) it.next();
					  acPolicy.setIsReadOnly(true);
					  validPolicies.add(acPolicy);
				  }
			  }
			  catch (PolicyValidationException pve)
			  {
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error validating a wspolicy for scope=" + scope, pve);
			  } catch (PolicyException pe) {
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error parsing a wspolicy for scope=" + scope, pe);
			  }

			  // The cache is created even when the document failed to parse, in which case it
			  // holds the dates but no policies.
			  _policyCache.put(scope, new AMPolicyCache(scope,validPolicies,updateTimes,POLICY_SOURCE_PES));
		  }
	  }
	  
	  logger.exit(this, methodName);
  }

  /**
   * Loads WSRP policies from the persisted WSRP keys for each scope, in the same key/date and
   * document format, whether or not storage is connected. A scope that already has a cache gets
   * them merged through load tagged 'w'; otherwise a new cache tagged 'w' is created.
   */
  private void initWSRPPolicies() {
	  String methodName = "initWSRPPolicies";
	  logger.entry(this, methodName);

	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize policyCache with wsrp policies");
		  logger.exit(this, methodName);
		  return;  
	  }

	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize policyCache with wsrp policies");
		  logger.exit(this, methodName);
		  return; 
	  }
	  
	  for (int i = 0; i < _scopeCache.length; i++) {
		  String scope = _scopeCache[i];

		  List validPolicies = new LinkedList();
		  Map updateTimes = new HashMap();
		  
		  String policies = null;
		  String dates = null;
		  
		  try {
		      policies = ConfigInfo.getInstance().getProperty("am.data."+scope + WSRP_POLICIES);
		      dates = ConfigInfo.getInstance().getProperty("am.data."+scope + WSRP_POLICIES_DATES);
			  
		  } catch (ConfigInfoException cie) {
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error reading WSRP policies for scope="+scope, cie);
		  }
		  
		  if (policies == null || policies.length() == 0) {
			  logger.warn(this, methodName, "NO_WSRP_POLICIES_DEPLOYED", Situation.CONFIGURE, new Object[] {scope});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There were no WSRP policies deployed for scope="+scope);
		  } else {
			  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were WSRP policies deployed for scope="+scope); 
				  
			  StringTokenizer st = new StringTokenizer(dates, DATE_DELIMITER);
			  while (st.hasMoreTokens()) {
				  AMPolicyKey policyName = new AMPolicyKey(st.nextToken());
				  String date = st.nextToken();
				  Date deployedDate = null;
				  try {
					  deployedDate = dateTimeFMT.parse(date);
				  } catch (ParseException pe) {
					  deployedDate = new Date();
					  logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Error parsing deployed date, using the current time as the deployed date.", pe);
				  }
				  updateTimes.put(policyName, deployedDate);				  
			  }
				  
			  try
			  {
				  WSPolicy wsPolicy = new WSPolicy(policies, new PolicyParser(new PMACAnalyzerProfile(_extendedExpressionURIs)));

				  List acPolicies = wsPolicy.getACPolicyObjectList();
				  for (Iterator it = acPolicies.iterator(); it.hasNext();) {
					  ACPolicy acPolicy = (ACPolicy) it.next();
					  acPolicy.setIsReadOnly(true);
					  validPolicies.add(acPolicy);
				  }
			  }
			  catch (PolicyValidationException pve)
			  {
				  logger.warn(this, methodName, "ERROR_VALIDATING_POLICY", Situation.CONFIGURE, new Object[] {scope});
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error validating a wspolicy for scope=" + scope, pve);
			  } catch (PolicyException pe) {
				  logger.warn(this, methodName, "ERROR_PARSING_POLICY", Situation.CONFIGURE, new Object[] {scope});
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error parsing a wspolicy for scope=" + scope, pe);
			  }

			  AMPolicyCache cache = (AMPolicyCache) _policyCache.get(scope);
			  if (cache == null) {
				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The cache has no PES policies, creating a new one with WSRP policies");
				  _policyCache.put(scope, new AMPolicyCache(scope,validPolicies,updateTimes, POLICY_SOURCE_WSRP));				  
			  } else {
				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The cache had PES policies, updating the existing cache with WSRP policies");
				  cache.load(validPolicies, updateTimes, POLICY_SOURCE_WSRP);
			  }
			  
		  }
	  }

	  logger.exit(this, methodName);
	  
  }
  

	/**
	 * Asks the scope's cache whether the given deploy and undeploy sets can be applied. A missing
	 * cache is first created empty with an unknown source and stored, so the scope keeps an entry
	 * even when the answer is false.
	 */
	boolean verifyHomogeneousUpdate(String scope, ACPolicy[] depPolicies, AMPolicyKey[] undepNames) {
		String methodName = "verifyHomogeneousUpdate";
		logger.entry(this, methodName, new Object[] {scope, depPolicies, undepNames});
	  
		AMPolicyCache pc = (AMPolicyCache)_policyCache.get(scope);
		if (pc == null) {
			pc = new AMPolicyCache(scope,null,null, POLICY_SOURCE_UNKNOWN);
			_policyCache.put(scope,pc);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Policy cache created for scope '"+scope+"' before verify.");

		}
		boolean rc = pc.verifyHomogeneousUpdate(depPolicies,undepNames);
		logger.exit(this, methodName, rc?Boolean.TRUE:Boolean.FALSE);
		return rc;    
	}

	/**
	 * Applies deploys and undeploys to the scope's cache, creating an empty one if needed. It then
	 * rebuilds that scope's sensor entries and rewrites persisted policies for every configured
	 * scope. Both follow-up steps run whatever the cache's update returns, and that result is
	 * passed back unchanged.
	 */
	boolean updatePolicyCache(String scope, ACPolicy[] depPolicies, AMPolicyKey[] undepNames, Map updateTimes, char source) {
		String methodName = "updatePolicyCache";
		logger.entry(this, methodName, new Object[] {scope, depPolicies, undepNames, updateTimes, new Character(source)});
	  
		AMPolicyCache pc = (AMPolicyCache)_policyCache.get(scope);
		if( pc == null) {
			pc = new AMPolicyCache(scope,null,null, POLICY_SOURCE_UNKNOWN);
			_policyCache.put(scope,pc);
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Policy cache created for scope '"+scope+"' before update.");

		}
		
		if(logger.isTraceEnabled(Severity.TRACE_LEVEL3))
		{
			logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Before Calling update, scope " + scope + "'s cache : " + ((AMPolicyCache)_policyCache.get(scope)).asString());
		}
		
		boolean rc = pc.update(depPolicies,undepNames,updateTimes,source);
		
		if(logger.isTraceEnabled(Severity.TRACE_LEVEL3))
		{
			logger.trace(Severity.TRACE_LEVEL3, this, methodName, "After calling update, scope " + scope + "'s cache : " + ((AMPolicyCache)_policyCache.get(scope)).asString());
		}
		// Run after the cache changes so the sensor maps match the new policy set.
		updateSensorCache(scope);
		
		persistPolicies();
		
		logger.exit(this, methodName, rc?Boolean.TRUE:Boolean.FALSE);
		return rc;
	}
  
	/**
	 * Drops every sensor entry belonging to the scope, then rebuilds from the scope's current
	 * policies. Removal comes first because buildSensorCache merges into existing per-decision
	 * sets with addAll, so sensors of undeployed policies would otherwise remain. Iterator.remove
	 * deletes during iteration without a ConcurrentModificationException. The four maps must
	 * already exist, as initSensorCache makes them when a policy cache is present.
	 */
	private void updateSensorCache(String scope) {
	  
		  String methodName = "updateSensorCache";
		  logger.entry(this, methodName, new Object[]{scope});
		  
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
				  "Sensor cache just before rebuild for scope '" + scope +
				  "':" + sensorCacheAsString() );
		  for(Iterator it = _sensorPropertiesPerPolicy.keySet().iterator();it.hasNext();) {
			  if(scope.equals(AMUtils.getScopeFromScopeAndPolicyNameKey((String)it.next()))){
				  it.remove();
			  }
		  }
		  for(Iterator it = _sensorOperationsPerPolicy.keySet().iterator();it.hasNext();) {
			  if(scope.equals(AMUtils.getScopeFromScopeAndPolicyNameKey((String)it.next()))){
				  it.remove();
			  }
		  }
		  for(Iterator it = _sensorPropertiesPerDecisionName.keySet().iterator();it.hasNext();) {
			  if(scope.equals(AMUtils.getScopeFromScopeAndDecisionNameKey((String)it.next()))){
				  it.remove();
			  }
		  }
		  for(Iterator it = _sensorOperationsPerDecisionName.keySet().iterator();it.hasNext();) {
			  if(scope.equals(AMUtils.getScopeFromScopeAndDecisionNameKey((String)it.next()))){
				  it.remove();
			  }
		  }
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
		  	"Sensor cache after all entries removed for scope '" + scope +
			"':" + sensorCacheAsString());
		  
		  // Null means the scope has no cache or an empty one, and the scope then ends with no
		  // sensor entries.
		  Collection policyCol = getAllPolicies(scope);
		    
		  if (policyCol != null && !policyCol.isEmpty()) {
		    
		    buildSensorCache(policyCol);
		    
		  } else {
		    logger.trace(Severity.TRACE_LEVEL1, this, methodName, "policyCol is null or empty");
		  }
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, 
				  "Sensor cache after rebuild complete for scope '" + scope +
				  "':" + sensorCacheAsString() );
		  logger.exit(this, methodName);

	}
  
	/**
	 * For each policy, unions the sensor properties and operations required by its condition with
	 * those in its decision, and stores the union under the scope and policy key, replacing any
	 * older set. Configuration and Result policies also add the union to the set shared by their
	 * scope and decision name. For example, P1 needing {x} and P2 needing {y} for decision d give
	 * {x, y} under that key. Every put comes after both sensor lists are computed, so a policy
	 * whose expressions fail leaves no entry.
	 */
	private void buildSensorCache(Collection policies) {
		String methodName = "buildSensorCache";
		logger.entry(this, methodName);
		for (Iterator it = policies.iterator(); it.hasNext();) {
		    ACPolicy acpolicy = (ACPolicy) it.next();
		    String scope = acpolicy.getScopeName();
		    logger.trace(Severity.TRACE_LEVEL3, this, methodName,
				"Getting required sensors for policy scope=" + scope +
				" policyname=" + acpolicy.getName());
		    try {
		    	// A null condition expression leaves both arrays empty, so only the decision's
		    	// sensors count.
		    	Expression cExpression = _aml.createExpression(acpolicy.getConditionContents());
		    	String[] cSensorProps = new String[] {};
		    	SensorOperation[] cSensorOps = new SensorOperation[] {};
		    	
		        if(cExpression != null) {
		        	cSensorProps = cExpression.getRequiredSensorProperties();
		        	cSensorOps = cExpression.getRequiredSensorOperations();
		        	logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
		        		"The required sensor properties in the condition are: " + Arrays.asList(cSensorProps));
		        	logger.trace(Severity.TRACE_LEVEL3, this, methodName, 
		        		"The required sensor operations in the condition are: " + Arrays.asList(cSensorOps));
		        } else {
		        	logger.trace(Severity.TRACE_LEVEL3, this, methodName, "The condition expression was null");
		        } 

		        Set[] dSensors = extractRequiredSensorsInDecision(acpolicy);

		        Set dReqSensorProps = dSensors[0];
		        Set dReqSensorOps = dSensors[1];
		        
		    	if (dReqSensorProps.isEmpty()) {
		    		logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were no sensor properties in the decision");
		    	} else {
		    		logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were sensor properties in the decision: " + dReqSensorProps);
		    	}

		    	if (dReqSensorOps.isEmpty()) {
		    		logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were no sensor operations in the decision");
		    	} else {
		    		logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were sensor operations in the decision: " + dReqSensorOps);
		    	}
		    	
		        Set allSensorProps = new HashSet(dReqSensorProps);
		        Set allSensorOps = new HashSet(dReqSensorOps);
		        
		        for (int ii = 0; ii < cSensorProps.length; ii++) {
		    		allSensorProps.add(cSensorProps[ii]);
		    	}

		        for (int jj = 0; jj < cSensorOps.length; jj++) {
		    		allSensorOps.add(cSensorOps[jj]);
		    	}
		    	
		    	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There were required sensor properties in the policy: "
		             + allSensorProps);
		    	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "There were required sensor operations in the policy: "
			             + allSensorOps);
		        
		        _sensorPropertiesPerPolicy.put(AMUtils.getScopeAndPolicyNameKey(
		        		scope, AMUtils.getAMPolicyKey(acpolicy).toString()),
		        						allSensorProps);
		        
		        _sensorOperationsPerPolicy.put(AMUtils.getScopeAndPolicyNameKey(
		         		scope, AMUtils.getAMPolicyKey(acpolicy).toString()),
		         						allSensorOps);
		        
		        String policyType = acpolicy.getDecisionType();
		        // Action policies stop here, so they never appear in the per-decision maps.
		        if (policyType.equals(AMController.CONFIGURATION_POLICY) || policyType.equals(AMController.RESULT_POLICY)) {
		          String sensorKey = AMUtils.getScopeAndDecisionNameKey(scope, acpolicy.getDecisionName());
		          Set properties = (Set) _sensorPropertiesPerDecisionName.get(sensorKey);
		          if (properties == null) {
		            properties = new HashSet();
		            _sensorPropertiesPerDecisionName.put(sensorKey, properties);
		          }
		          properties.addAll(allSensorProps);
		          
		          Set operations = (Set) _sensorOperationsPerDecisionName.get(sensorKey);
		          if (operations == null) {
		        	  operations = new HashSet();
		        	  _sensorOperationsPerDecisionName.put(sensorKey, operations);
		          }
		          operations.addAll(allSensorOps);
		        }
		    } catch (EvaluationException ee) {
		    	logger.warn(this, methodName, "ERROR_CREATING_SENSOR_CACHE", Situation.CONFIGURE,
		    			AMPolicyIdentifier.getFormattedArgument(acpolicy));
		    	logger.trace(Severity.TRACE_LEVEL1, this, methodName,
			      		"Caught exception while creating sensor list for policy="+
			      		acpolicy, ee);
		    } catch (ExpressionException ee) {
		      logger.warn(this, methodName, "ERROR_CREATING_SENSOR_CACHE", Situation.CONFIGURE, 
		      		AMPolicyIdentifier.getFormattedArgument(acpolicy)); 
		      logger.trace(Severity.TRACE_LEVEL1, this, methodName,
		      		"Caught exception while creating sensor list for policy="+
		      		acpolicy, ee);
		    }
		}


	}
	
  /**
   * Creates the four sensor maps and fills them from every scope present in _policyCache,
   * including scopes outside the configured list. If _policyCache is null the maps stay null, yet
   * updateSensorCache and sensorCacheAsString need them.
   */
  private void initSensorCache()
  {
  	String methodName = "initSensorCache";
  	logger.entry(this, methodName);

  	if (_policyCache == null) {
  		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The _policyCache object was null, can't initialize the sensor cache");
  	} else {

  	_sensorPropertiesPerPolicy = new HashMap();
  	_sensorPropertiesPerDecisionName = new HashMap(); 
  	_sensorOperationsPerPolicy = new HashMap();
  	_sensorOperationsPerDecisionName = new HashMap(); 
  			  
  	     for (Iterator i = _policyCache.keySet().iterator(); i.hasNext();) {
		    String scope = (String)i.next();

		    Collection policyCol = getAllPolicies(scope);
    
		    if (policyCol != null && !policyCol.isEmpty()) {
		      buildSensorCache(policyCol);
		    }
	    	
  	    }
  	}
  	    
  	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "_sensorPropertiesPerPolicy="+_sensorPropertiesPerPolicy);
  	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "_sensorPropertiesPerDecisionName="+_sensorPropertiesPerDecisionName);
  	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "_sensorOperationsPerPolicy="+_sensorOperationsPerPolicy);
  	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "_sensorOperationsPerDecisionName="+_sensorOperationsPerDecisionName);
  	logger.exit(this, methodName);
  }
  
  /**
   * Parses MANAGED_RESOURCES into ManagedResource objects indexed by scope and by ID. Each child
   * of the root managedResources element is read for userID, password, scope, managedResourceID,
   * managedResourceWSDL and managedResourceEPR. A resource is rejected when its scope is missing
   * or not configured, when its ID or WSDL is missing, or when the WSDL is not a valid URL. Both
   * maps are recreated first, so this replaces earlier content, and parse errors leave them empty.
   */
  private void initManagedResources() throws AMInitException 
  {
	  String methodName = "initManagedResources";
	  logger.entry(this, methodName);
	  _managedResourcesByScope = new HashMap();
	  
	  _managedResourcesByMRID = new HashMap();
	  
	  if (_managedResources != null && _managedResources.length() > 0) {
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "About to obtain the DOM parser..");
		  DOMParser parser = new DOMParser();
		  disableExternalEntities(parser);
		  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "DOM parser obtained successfully.");
		  
		  StringReader strReader = null;
		  
		  try {
			  
			  strReader = new StringReader(_managedResources);
			  InputSource mrSource = new InputSource(strReader);
			  
			  parser.parse(mrSource);
	  
			  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Parsed successfully");
			  
			  Document document = parser.getDocument();
			  
			  document.getDocumentElement();
			  NodeList documentChildren = document.getChildNodes();
			  int h;
			  for (h = 0; h < documentChildren.getLength(); h++) {
				  Node documentChild = documentChildren.item(h);
				  if (documentChild.getNodeName().equals(AMController.MANAGED_RESOURCES)) {
					  NodeList managedResourcesChildren = documentChild.getChildNodes();
					  int i;
					  for (i = 0; i < managedResourcesChildren.getLength(); i++) {
						  Node managedResourceNode = managedResourcesChildren.item(i);
						  
						  // Whitespace text nodes between resources are read as resources too;
						  // with no scope child they fail the scope check and are logged as
						  // invalid.
						  NodeList managedResourceChildren = managedResourceNode.getChildNodes();
						  String mrid = null;
						  String scope = null;
						  String wsdl = null;
						  Element epr = null;
						  String userid = null;
						  String pw = null;
						  
						  int j;
						  for (j = 0; j < managedResourceChildren.getLength(); j++) {
							  Node currentChildNode = managedResourceChildren.item(j);
							  
							  if (currentChildNode.getNodeName().equals(AMController.USERID)) {
								  userid = currentChildNode.getFirstChild().getNodeValue();
							  } 
							  if (currentChildNode.getNodeName().equals(AMController.PASSWORD)) {
								  pw = currentChildNode.getFirstChild().getNodeValue();
							  } 
							  if (currentChildNode.getNodeName().equals(AMController.SCOPE)) {
								  scope = currentChildNode.getFirstChild().getNodeValue();
							  }
							  if (currentChildNode.getNodeName().equals(AMController.MRID)) {
								  mrid = currentChildNode.getFirstChild().getNodeValue();
							  } 
							  if (currentChildNode.getNodeName().equals(AMController.WSDL)) {
								  wsdl = currentChildNode.getFirstChild().getNodeValue();
							  } 
							  if (currentChildNode.getNodeName().equals(AMController.EPR)) {
								  NodeList managedResourceEPRChildren = currentChildNode.getChildNodes();
								  for(int k=0; k < managedResourceEPRChildren.getLength(); k++) {
									  Node eprChildNode = managedResourceEPRChildren.item(k);
									  // Takes an element child whose name ends in
									  // EndpointReference, whatever its prefix; with several, the
									  // last one is kept, and it stays a DOM Element for the
									  // ManagedResource.
									  if (eprChildNode.getNodeName().endsWith("EndpointReference") && eprChildNode.getNodeType() == Node.ELEMENT_NODE) {
										epr = (Element)eprChildNode;
									  }
								  }
							  }
						  }
						  if (j == 0) {
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No managedResource children.");
						  }
						  
						  // _scopeCache must be non-null here, which initScopeCache guarantees.
						  if (scope == null || !Arrays.asList(_scopeCache).contains(scope)) { 
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Throwing out an MR with name="+mrid+" because the scope="+scope+" is not configured.");
							  logger.error(this, methodName, "MR_CONFIGURED_FOR_INVALID_SCOPE", Situation.CONFIGURE, new Object[] {mrid, scope});
						  } else if (mrid == null) {
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "mrid is null.");							  
							  logger.error(this, methodName, "ERROR_MANAGED_RESOURCE_MRID", Situation.CONFIGURE);
						  } else if (wsdl == null) {
							  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "wsdl is null.");							  
							  logger.error(this, methodName, "ERROR_MANAGED_RESOURCE_WSDL", Situation.CONFIGURE, new Object[] {mrid, wsdl});
						  } else {
						  
							  try {
								  URL wsdlUrl = new URL(wsdl);								  
								  ManagedResource managedResource = new ManagedResource(mrid,scope,epr,wsdlUrl,userid,pw);
								  
								  ArrayList mrList = (ArrayList)_managedResourcesByScope.get(scope);
								  
								  if (mrList == null) {
									  mrList = new ArrayList();
								  }
								  // Duplicates are detected by ID within the same scope's list
								  // only; the first resource with an ID stays in the list.
								  boolean isDuplicate=false;
								  for(Iterator iterator = mrList.iterator();iterator.hasNext();){
									  ManagedResource mrInList=(ManagedResource)iterator.next();
									  if(mrInList.getMRID().equals(managedResource.getMRID())){
										  isDuplicate = true;
										  break;
									  }
								  }
								  if(!isDuplicate){
									  mrList.add(managedResource);  
								  }else {
									  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Throwing out a duplicate MR" + " = " + managedResource);
									  logger.error(this, methodName, "DUPLICATE_MR", Situation.START, new Object[] {mrid});
								  }
								  _managedResourcesByScope.put(scope, mrList);
								  _managedResourcesByMRID.put(mrid, managedResource);
							  } catch (MalformedURLException mue) {
								  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Caught exception converting ME address to a URL", mue);
								  logger.error(this, methodName, "ERROR_MANAGED_RESOURCE_WSDL", Situation.START, new Object[] {mrid, wsdl});
							  }
						  }					  
					  }
				      if (i == 0) {
				          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No <managedResource> element.");
				      }
				  } else {
					  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No root <managedResources> element.");
				  }
			  }
			  if (h == 0) {
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No root element.");
			  }
			  if (_managedResourcesByScope == null || _managedResourcesByScope.isEmpty()) {
				  logger.warn(this, methodName, "NO_MR_CONFIGURED", Situation.CONFIGURE);
				  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No Managed Resources were configured");
			  } else {
				  logger.trace(Severity.TRACE_LEVEL3, this, methodName, "Initialized the Managed Resources successfully, _managedResourcesByScope="+
			  		  																  _managedResourcesByScope);
				  logger.info(this, methodName, "MR_CONFIGURE_SUCCESS", Situation.CONFIGURE);
			  }
			  
		  } catch (SAXException saxe) {
			  // The configuration text is masked before being logged, since it may contain
			  // passwords.
			  logger.error(this, methodName, "ERROR_MANAGED_RESOURCES", Situation.CONFIGURE, new Object[] {maskPasswords(_managedResources)});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "SAXException occured when parsing managed resource." + saxe);
			  
		  } catch (IOException ioe) {
			  logger.error(this, methodName, "ERROR_MANAGED_RESOURCES", Situation.CONFIGURE, new Object[] {maskPasswords(_managedResources)});
			  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "IOException occured when parsing managed resource." + ioe);

		  } finally {	
			  if (strReader != null) {
				  strReader.close();
			  }
		  }
	  }
	  logger.exit(this, methodName);
  }
  
  /**
   * Builds the resolver wrapper over the configured scopes; getEvaluationSet calls it, so it must
   * exist before any evaluation request.
   */
  private void initPolicyResolverWrapper()  
  {
	  String methodName = "initPolicyResolvers";
	  logger.entry(this, methodName);
	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The _scopeCache object was null, can't initialize the policy resolvers");
		  logger.exit(this, methodName);
		  return; 
	  }

	  _policyResolverWrapper = new PolicyResolverWrapper(_scopeCache);
	  
	  logger.exit(this, methodName);
  }
  

  /**
   * Loads the evaluation engine by class name. A missing library, MRD cache or scope list makes it
   * return silently, leaving _ee null. Otherwise the class is loaded, built through its
   * no-argument constructor, cast to EvaluationEngine, and given the library and scopes. Each
   * failure logs and calls destroy, which also destroys the data gatherer already started. It then
   * throws AMInitException with its own code: -3 load, -4 instantiate, -5 wrong type, -6 null, -7
   * init.
   */
  private void initEE() throws AMInitException
  { 
	  String methodName ="initEE";
  	  logger.entry(this, methodName);
	  if (_aml == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The aml object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }

	  if (_eeClassname == null || _eeClassname.equals("")) {
		  _eeClassname = EE_CLASSNAME;
		  logger.info(this, methodName, "USING_DEFAULT_EE", Situation.START);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The EVALUATION_ENGINE key was not in acpmconfig.properties, therefore using the default implementation.");
	  }

      Class classObject = null;
      Object instanceOfNewClass = null;
      try {
      	classObject = Class.forName(_eeClassname); 
      } catch (ClassNotFoundException e) {
      	logger.error(this, methodName, "ERROR_LOADING_EE", Situation.START, new Object[] {_eeClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error loading the evaluation engine", e);
      	destroy();
        AMInitException ex = new AMInitException(-3, "ERROR_LOADING_EE", new Object[] {_eeClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      try {
      	instanceOfNewClass = classObject.newInstance(); 
      } catch (InstantiationException e) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_EE", Situation.START, new Object[] {_eeClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the evaluation engine", e);
      	destroy();
        AMInitException ex = new AMInitException(-4, "ERROR_INSTANTIATING_EE", new Object[] {_eeClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      } catch (IllegalAccessException iae) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_EE", Situation.START, new Object[] {_eeClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the evaluation engine", iae);
      	destroy();
        AMInitException ex = new AMInitException(-4, "ERROR_INSTANTIATING_EE", new Object[] {_eeClassname}, iae);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      try {
      	// The cast is where a class that does not implement the interface is caught.
      	_ee = (EvaluationEngine)instanceOfNewClass;
      } catch (ClassCastException e) {
      	logger.error(this, methodName, "EE_NOT_IMPL_INTERFACE", Situation.START, new Object[] {_eeClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error casting the evaluation engine to the PolicyEvaluationEngine interface", e);
      	destroy();
        AMInitException ex = new AMInitException(-5, "EE_NOT_IMPL_INTERFACE", new Object[] {_eeClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      if (_ee == null) {
      	logger.error(this, methodName, "EE_IS_NULL", Situation.START);
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The evaluation engine object was null");
      	destroy();
        AMInitException ex = new AMInitException(-6, "EE_IS_NULL");
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
  	 try {
  		 _ee.init(_aml,_scopeCache);
  		 logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The init() in the EE was successful");
  	 } catch (AMComponentException amce) {
  		 logger.error(this, methodName, "EE_INIT_ERROR", Situation.START);
	     logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error initializing the evaluation engine", amce);
	     destroy();
	     AMInitException ex = new AMInitException(-7, "EE_INIT_ERROR", amce);
	     logger.exitError(this, methodName, ex);
	     throw ex;
  	 }

  	 logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the ee successfully");
	  logger.exit(this, methodName);

  }
  
  /**
   * Same loading sequence as initEE, for the event monitor, with codes -12 load, -13 instantiate,
   * -14 wrong type, -15 null and -16 init; called only when unsolicited evaluation is on.
   */
  private void initEM() throws AMInitException { 
	  String methodName ="initEMC";
	  logger.entry(this, methodName);

	  if (_aml == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The aml object was null, can't initialize emc");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_mrdCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize emc");
		  logger.exit(this, methodName);
		  return; 
	  }
	  
	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize emc");
		  logger.exit(this, methodName);
		  return; 
	  }

	  if (_emClassname == null || _emClassname.equals("")) {
		  _emClassname = EM_CLASSNAME;
		  logger.info(this, methodName, "USING_DEFAULT_EM", Situation.START);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The EVENT_MONITORING key was not in acpmconfig.properties, therefore using the default implementation.");
	  }

      Class classObject = null;
      Object instanceOfNewClass = null;

      try {
      	classObject = Class.forName(_emClassname); 
      } catch (ClassNotFoundException e) {
      	logger.error(this, methodName, "ERROR_LOADING_EMC", Situation.START, new Object[] {_emClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error loading the event monitoring component", e);
      	destroy();
        AMInitException ex = new AMInitException(-12, "ERROR_LOADING_EMC", new Object[] {_emClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      try {
      	instanceOfNewClass = classObject.newInstance(); 
      } catch (InstantiationException e) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_EMC", Situation.START, new Object[] {_emClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the event monitoring component", e);
      	destroy();
        AMInitException ex = new AMInitException(-13, "ERROR_INSTANTIATING_EMC", new Object[] {_emClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      } catch (IllegalAccessException iae) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_EMC", Situation.START, new Object[] {_emClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the event monitoring component", iae);
      	destroy();
        AMInitException ex = new AMInitException(-13, "ERROR_INSTANTIATING_EMC", new Object[] {_emClassname}, iae);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      try {
      	_emc = (EventMonitor) instanceOfNewClass;
      } catch (ClassCastException e) {
      	logger.error(this, methodName, "EMC_NOT_IMPL_INTERFACE", Situation.START, new Object[] {_emClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error casting the event monitoring component to the AMPolicyUpdateDoc interface", e);
      	destroy();
        AMInitException ex = new AMInitException(-14, "EMC_NOT_IMPL_INTERFACE", new Object[] {_emClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      if (_emc == null) {
      	logger.error(this, methodName, "EMC_IS_NULL", Situation.START);
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The event monitoring component was null");
      	destroy();
        AMInitException ex = new AMInitException(-15, "EMC_IS_NULL");
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the emc successfully");
                  
  	 try {
  		 _emc.init(_aml,_scopeCache);
  		 logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The init() in the EMC was successful");
  	 } catch (AMComponentException amce) {
  		 logger.error(this, methodName, "EMC_INIT_ERROR", Situation.START);
	     logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error initializing the event monitoring component", amce);
	     destroy();
	     AMInitException ex = new AMInitException(-16, "EMC_INIT_ERROR", amce);
	     logger.exitError(this, methodName, ex);
	     throw ex;
  	 }	  
	  
	  logger.exit(this, methodName);
  }
  
  /**
   * Same sequence for the actuator, cast to PolicyActuator, with codes -19 through -23; also
   * called only with unsolicited evaluation on.
   */
  private void initPA() throws AMInitException { 
	  String methodName ="initAMC";
	  logger.entry(this, methodName);
	  if (_aml == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The aml object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }

	  if (_paClassname == null || _paClassname.equals("")) {
		  _paClassname = PA_CLASSNAME;
		  logger.info(this, methodName, "USING_DEFAULT_PA", Situation.START);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The ACTUATION_MANAGER key was not in acpmconfig.properties, therefore using the default implementation.");
	  }
	  
      Class classObject = null;
      Object instanceOfNewClass = null;

      try {
      	classObject = Class.forName(_paClassname); 
      } catch (ClassNotFoundException e) {
      	logger.error(this, methodName, "ERROR_LOADING_AMC", Situation.START, new Object[] {_paClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error loading the actuation manager component", e);
      	destroy();
        AMInitException ex = new AMInitException(-19, "ERROR_LOADING_AMC", new Object[] {_paClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      try {
      	instanceOfNewClass = classObject.newInstance(); 
      } catch (InstantiationException e) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_AMC", Situation.START, new Object[] {_paClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the actuation manager component", e);
      	destroy();
        AMInitException ex = new AMInitException(-20, "ERROR_INSTANTIATING_AMC", new Object[] {_paClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      } catch (IllegalAccessException iae) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_AMC", Situation.START, new Object[] {_paClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the actuation manager component", iae);
      	destroy();
        AMInitException ex = new AMInitException(-20, "ERROR_INSTANTIATING_AMC", new Object[] {_paClassname}, iae);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      try {
      	_amc = (PolicyActuator) instanceOfNewClass;
      } catch (ClassCastException e) {
      	logger.error(this, methodName, "AMC_NOT_IMPL_INTERFACE", Situation.START, new Object[] {_paClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error casting the actuation manager component to the AMPolicyUpdateDoc interface", e);
      	destroy();
        AMInitException ex = new AMInitException(-21, "AMC_NOT_IMPL_INTERFACE", new Object[] {_paClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      if (_amc == null) {
      	logger.error(this, methodName, "AMC_IS_NULL", Situation.START);
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The actuation manager component was null");
      	destroy();
        AMInitException ex = new AMInitException(-22, "AMC_IS_NULL");
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the amc successfully");
                  
  	 try {
  		 _amc.init(_aml,_scopeCache);
  		 logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The init() in the AMC was successful");
  	 } catch (AMComponentException amce) {
  		 logger.error(this, methodName, "AMC_INIT_ERROR", Situation.START);
	     logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error initializing the actuation manager component", amce);
	     destroy();
	     AMInitException ex = new AMInitException(-23, "AMC_INIT_ERROR", amce);
	     logger.exitError(this, methodName, ex);
	     throw ex;
  	 }
  	 
	  logger.exit(this, methodName);
  }

  /**
   * Same sequence for the data gatherer, with codes -26 through -30; it runs first among the
   * components, so no other component has been started when it fails.
   */
  private void initDG() throws AMInitException { 
	  String methodName ="initDGC";
	  logger.entry(this, methodName);
	  if (_aml == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The aml object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_mrdCache == null)
	  {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }
	  
	  if (_scopeCache == null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize ee");
		  logger.exit(this, methodName);
		  return;
	  }

	  if (_dgClassname == null || _dgClassname.equals("")) {
		  _dgClassname = DG_CLASSNAME;
		  logger.info(this, methodName, "USING_DEFAULT_DG", Situation.START);
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The DATA_GATHERING key was not in acpmconfig.properties, therefore using the default implementation.");
	  }
	
      Class classObject = null;
      Object instanceOfNewClass = null;

      try {
      	classObject = Class.forName(_dgClassname); 
      } catch (ClassNotFoundException e) {
      	logger.error(this, methodName, "ERROR_LOADING_DGC", Situation.START, new Object[] {_dgClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error loading the data gathering component", e);
      	destroy();
        AMInitException ex = new AMInitException(-26, "ERROR_LOADING_DGC", new Object[] {_dgClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      try {
      	instanceOfNewClass = classObject.newInstance(); 
      } catch (InstantiationException e) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_DGC", Situation.START, new Object[] {_dgClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the data gathering component", e);
      	destroy();
        AMInitException ex = new AMInitException(-27, "ERROR_INSTANTIATING_DGC", new Object[] {_dgClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      } catch (IllegalAccessException iae) {
      	logger.error(this, methodName, "ERROR_INSTANTIATING_DGC", Situation.START, new Object[] {_dgClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the data gathering component", iae);
      	destroy();
        AMInitException ex = new AMInitException(-27, "ERROR_INSTANTIATING_DGC", new Object[] {_dgClassname}, iae);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      try {
      	_dgc = (DataGatherer) instanceOfNewClass;
      } catch (ClassCastException e) {
      	logger.error(this, methodName, "DGC_NOT_IMPL_INTERFACE", Situation.START, new Object[] {_dgClassname});
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error casting the data gathering component to the AMPolicyUpdateDoc interface", e);
      	destroy();
        AMInitException ex = new AMInitException(-28, "DGC_NOT_IMPL_INTERFACE", new Object[] {_dgClassname}, e);
        logger.exitError(this, methodName, ex);
        throw ex;
      }

      if (_dgc == null) {
      	logger.error(this, methodName, "DGC_IS_NULL", Situation.START);
      	logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The data gathering component was null");
      	destroy();
        AMInitException ex = new AMInitException(-29, "DGC_IS_NULL");
        logger.exitError(this, methodName, ex);
        throw ex;
      }
      
      logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the dgc successfully");
                  
  	 try {
  		 _dgc.init(_aml,_scopeCache);
  		 logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The init() in the DGC was successful");
  	 } catch (AMComponentException amce) {
  		 logger.error(this, methodName, "DGC_INIT_ERROR", Situation.START);
	     logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error initializing the data gathering component", amce);
	     destroy();
	     AMInitException ex = new AMInitException(-30, "DGC_INIT_ERROR", amce);
	     logger.exitError(this, methodName, ex);
	     throw ex;
  	 }
  	 

  	 logger.exit(this, methodName);
  }

  /**
   * Same sequence for the WSRP component, with codes -34 through -38; it runs last and only when
   * WSRP is enabled, so its failure destroys every component started before it.
   */
  private void initWSRP() throws AMInitException { 
      String methodName ="initWSRP";
      logger.entry(this, methodName);
      if (_aml == null) {
          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The aml object was null, can't initialize wsrp");
          logger.exit(this, methodName);
          return;
      }
      if (_mrdCache == null) {
          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't initialize wsrp");
          logger.exit(this, methodName);
          return;
      }
      if (_scopeCache == null) {
          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't initialize wsrp");
          logger.exit(this, methodName);
          return;
      }

      if (_wsrpClassname == null || _wsrpClassname.equals("")) {
          _wsrpClassname = WSRP_CLASSNAME;
          logger.info(this, methodName, "USING_DEFAULT_WSRP", Situation.START);
          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The WSRP key was not in acpmconfig.properties, therefore using the default implementation.");
      }
      
        Class classObject = null;
        Object instanceOfNewClass = null;
  
        try {
            classObject = Class.forName(_wsrpClassname); 
        } catch (ClassNotFoundException e) {
            logger.error(this, methodName, "ERROR_LOADING_WSRP", Situation.START, new Object[] {_wsrpClassname});
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error loading the wsrp component", e);
            AMInitException ex = new AMInitException(-34, "ERROR_LOADING_WSRP", new Object[] {_wsrpClassname}, e);
            destroy();
            logger.exitError(this, methodName, ex);
            throw ex;
        }
        
        try {
            instanceOfNewClass = classObject.newInstance(); 
        } catch (InstantiationException e) {
            logger.error(this, methodName, "ERROR_INSTANTIATING_WSRP", Situation.START, new Object[] {_wsrpClassname});
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the wsrpcomponent", e);
            destroy();
            AMInitException ex = new AMInitException(-35, "ERROR_INSTANTIATING_WSRP", new Object[] {_wsrpClassname}, e);
            logger.exitError(this, methodName, ex);
            throw ex;
        } catch (IllegalAccessException iae) {
            logger.error(this, methodName, "ERROR_INSTANTIATING_WSRP", Situation.START, new Object[] {_wsrpClassname});
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error instantiating the wsrp component", iae);
            destroy();
            AMInitException ex = new AMInitException(-35, "ERROR_INSTANTIATING_DGC", new Object[] {_wsrpClassname}, iae);
            logger.exitError(this, methodName, ex);
            throw ex;
        }
  
        try {
            _wsrp = (WSResourceProperties) instanceOfNewClass;
        } catch (ClassCastException e) {
            logger.error(this, methodName, "WSRP_NOT_IMPL_INTERFACE", Situation.START, new Object[] {_wsrpClassname});
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error casting the wsrp component to the AMPolicyUpdateDoc interface", e);
            destroy();
            AMInitException ex = new AMInitException(-36, "WSRP_NOT_IMPL_INTERFACE", new Object[] {_wsrpClassname}, e);
            logger.exitError(this, methodName, ex);
            throw ex;
        }
  
        if (_wsrp == null) {
            logger.error(this, methodName, "WSRP_IS_NULL", Situation.START);
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The wsrp component was null");
            destroy();
            AMInitException ex = new AMInitException(-37, "WSRP_IS_NULL");
            logger.exitError(this, methodName, ex);
            throw ex;
        }
        
        logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Initialized the wsrp successfully");
                    
        try {
            _wsrp.init(_aml,_scopeCache);
            logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The init() in the WSRP was successful");
        } catch (AMComponentException amce) {
            logger.error(this, methodName, "WSRP_INIT_ERROR", Situation.START);
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error initializing the wsrp component", amce);
            destroy();
            AMInitException ex = new AMInitException(-38, "WSRP_INIT_ERROR", amce);
            logger.exitError(this, methodName, ex);
            throw ex;
        }
  
        logger.exit(this, methodName);
    }


  /**
   * These component accessors return the live fields, not copies; all of them read null after
   * destroy.
   */
  EvaluationEngine getEvaluationEngine(){
	  return _ee;
  }

  EventMonitor getEventMonitor() {
	  return _emc;
  }

  PolicyActuator getActuationManager() {
	  return _amc;
  }
	  
  DataGatherer getDataGatherer() {
	  return _dgc;
  }
  WSResourceProperties getWSRP() {
      return _wsrp;
  }
  
  /**
   * Returns the shared map itself, so callers see and make changes directly.
   */
  Map getMRDCache() {
	  return _mrdCache;
  }

  /**
   * Returns null, not an empty collection, when the scope has no cache or an empty one, so callers
   * must check; _policyCache itself must be non-null.
   */
  Collection getAllPolicies(String scope) {
	  String methodName = "getAllPolicies";
	  logger.entry(this, methodName);
	  
	  Collection rv;
	  AMPolicyCache cache = (AMPolicyCache) _policyCache.get(scope);

	  if (cache == null || cache.policyCount() < 1) {
		  rv = null;
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, " No policies found for this scope");
	  } else {
	  	  rv = cache.getAllPolicies();
		  logger.trace(Severity.TRACE_LEVEL2, this, methodName, cache.policyCount() + " policies found for this scope");
	  }
      
	  logger.exit(this, methodName, rv);
	  return rv;
  }
  
  /**
   * Unpacks the request fields and delegates.
   */
  Set getEvaluationSet(AMDecisionInput input) {
	  return getEvaluationSet(input.getScope(), input.getDecisionName(), input.getHierarchicalPath(), input.getGroupNames());
  }

  /**
   * Resolves a decision request to the set of policy keys to evaluate. An empty path becomes null,
   * and groups become null when the array is empty or holds a single null or empty name: {""}
   * becomes null while {"", g} is kept. The cache resolves first with the type the wrapper reports
   * for this scope and decision. For any type other than 3 the wrapper refines the list, and if it
   * returns null the cache resolves again with type 3.
   */
  Set getEvaluationSet(String scope, String decisionName, String path, String[] groups) 
  {
	  String methodName = "getEvaluationSet( String, String, String, String[])";
	  logger.entry(this, methodName, new Object[]{scope, decisionName, path, groups});	  
	  
	  if (path != null && path.length() == 0) {
		  path = null;
	  }
	  
	  if (groups != null && ( groups.length == 0
			  || (groups.length == 1 && (groups[0] == null || groups[0].length() == 0)))) {
		  groups = null;
	  }

	  Set evalKeys = null; 
	  AMPolicyCache cache = (AMPolicyCache)_policyCache.get(scope);
	  if (cache==null) {
		  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No policy cache found for scope '" + scope + "'");
		  // A missing cache gives the immutable empty set, so callers must not add to the result.
		  evalKeys = Collections.EMPTY_SET;
	  } else {
		  List evalPolicies;
          int resolveType = _policyResolverWrapper.getAMResolutionType(scope, decisionName);
          logger.trace(Severity.TRACE_LEVEL2, this, methodName, "resolveType = " + resolveType);
          evalPolicies = cache.resolveRequest(decisionName, path, groups, resolveType);
          // Resolution type 3 means the AM resolves the request entirely on its own.
          if (resolveType != 3) {
              logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Calling policyResolverWrapper to finish resolution.");
              evalPolicies = _policyResolverWrapper.getEvaluationSet(scope, decisionName, path, groups, evalPolicies);
              if (evalPolicies == null) {
                  logger.trace(Severity.TRACE_LEVEL1, this, methodName, "policyResolverWrapper gave up (returned null), AM will do all policy resolution");
                  evalPolicies = cache.resolveRequest(decisionName, path, groups, 3);
              }
          }
          // Only the keys leave this method, collected in a fresh set, so a policy listed twice
          // counts once.
          evalKeys = new HashSet();
          for (Iterator it = evalPolicies.iterator();it.hasNext();) {
        	  evalKeys.add(AMUtils.getAMPolicyKey((ACPolicy)it.next()));
          }
      }

	  logger.exit(this, methodName, evalKeys);
	  return evalKeys;
  }

   Map getPolicyCacheByPolicyName(String scope) {
	   AMPolicyCache cache = (AMPolicyCache) _policyCache.get(scope);
	   // A missing cache yields the immutable empty map.
	   return cache==null?Collections.EMPTY_MAP : cache.getPolicyByName();
   }

  /**
   * Returns an empty array, never null, when there is no cache map or no cache for the scope.
   */
  public String[] getDecisionNames(String scope){

	if (_policyCache == null) {
	  return new String[0];  
	}
	
	AMPolicyCache cache = (AMPolicyCache) _policyCache.get(scope);
	
	return cache == null ? new String[0] : cache.getDecisionNames();

  	}
  
  
   /**
    * Stale only when the cached deployment time is strictly later than the proposed one: cached
    * t+5s against proposed t is stale, while equal times are not. A missing cache, or a key with
    * no recorded time, is never stale.
    */
   boolean isUpdateStale(String scope, AMPolicyKey policyName, Date proposedUpdateTime) {
	   String methodName = "isUpdateStale";
	   logger.entry(this, methodName, new Object[]{ scope, policyName, proposedUpdateTime });
	   
	   boolean stale = false;
	   
	   AMPolicyCache cache = (AMPolicyCache) _policyCache.get(scope);
	   if (cache != null) {
		   Date depTime = cache.lastUpdateTime(policyName);
		   if(depTime != null && ( depTime.after(proposedUpdateTime))){
			   stale = true;
		   }
	   }
	   
	   logger.exit(this, methodName, stale?Boolean.TRUE:Boolean.FALSE);
	   return stale;
   }
  
  AutonomicManagerLibrary getAML() {
	return _aml;
  }


	  /**
	   * Sensor maps are returned live, so callers see the rebuilds done by updateSensorCache.
	   */
	  Map getSensorPropertyPerPolicyCache() {
	  	return _sensorPropertiesPerPolicy;
	  }
	
	public Map getSensorOperationsPerPolicyCache() {
		return _sensorOperationsPerPolicy;
	}

	  public Map getSensorPropertyPerDecisionNameCache() {
	  	return _sensorPropertiesPerDecisionName;
	  }
	  
	public Map getSensorOperationsPerDecisionNameCache() {
		return _sensorOperationsPerDecisionName;
	}

  /**
   * Returns the array itself, not a copy.
   */
  String[] getScopeCache() {
	  return _scopeCache;
  }

  PolicyService getPES() {
	  return _pes;
  }


  Map getManagedResources() {
	  return _managedResourcesByScope;
  }
  
public String[] getExtendedExpressionURIs()
{
	return _extendedExpressionURIs;
}

/**
 * Null for an unknown ID; the map must have been built by initManagedResources or
 * setManagedResources.
 */
ManagedResource getManagedResourceByMRID(String mrid) {
  return (ManagedResource)_managedResourcesByMRID.get(mrid);
}


boolean isInitialized() {
  return _isInitialized;
}

boolean isUnsolicitedEnabled() {
    return _enableUnsolicited;
}

	boolean isWsrpEnabled() {
    	  return _enableWsrp;
    	}
	
long getDefaultInterval() {
  return _defaultInterval;
}

String getName() {
  return _name;
}

String getResourceIdentifier() {
  return _resourceIdentifier;
}

/**
 * Lists only the keys of the four sensor maps, not their sets, for tracing; the maps must be
 * non-null.
 */
private String sensorCacheAsString(){
	StringBuffer buf = new StringBuffer("---\nSensor Cache dump\n");
	
	buf.append("_sensorPropertiesPerPolicy");
	for(Iterator it=_sensorPropertiesPerPolicy.keySet().iterator();it.hasNext();) {
	  buf.append("\n  " + (String)it.next());
	}
	buf.append("\n_sensorOperationsPerPolicy");
	for(Iterator it=_sensorOperationsPerPolicy.keySet().iterator();it.hasNext();) {
	  buf.append("\n  " + (String)it.next());
	}
	buf.append("\n_sensorPropertiesPerDecisionName");
	for(Iterator it=_sensorPropertiesPerDecisionName.keySet().iterator();it.hasNext();){
	  buf.append("\n  " + (String)it.next());
	}
	buf.append("\n_sensorOperationsPerDecisionName");
	for(Iterator it=_sensorOperationsPerDecisionName.keySet().iterator();it.hasNext();){
	  buf.append("\n  " + (String)it.next());
	}
	buf.append("\n");
	return buf.toString();
}

/**
 * Wraps a single notification time so that isPESReconnect reads the update as an ordinary
 * notification rather than a resynchronization.
 */
void addToPolicyUpdateQueue(String scope, Date updateTime, char source, List depPolicies, List undepPolicies) {
	String methodName = "addToPolicyUpdateQueue( String, Date, char, List, List)";
	logger.entry(this, methodName, new Object[] { scope, updateTime, depPolicies, undepPolicies });

	// A single update time is stored under the empty key.
	Map upmap = new HashMap();
	upmap.put("",updateTime);
	addToPolicyUpdateQueue(scope,upmap,source,depPolicies,undepPolicies);
   	logger.exit(this, methodName);
	
}


/**
 * Queues one update element for the scope and makes sure an update thread is alive to handle it. A
 * null scope is dropped, and so is an ordinary notification with nothing to deploy or undeploy. A
 * resynchronization is queued even when empty, so an empty full policy set still reaches the
 * queue. The queue must exist; initPolicyCache and synchronizePolicyCache create it.
 */
void addToPolicyUpdateQueue(String scope, Map updateTimeMap, char source, List depPolicies, List undepPolicies) {
   	String methodName = "addToPolicyUpdateQueue( String, Map, char, List, List)";
   	logger.entry(this, methodName, new Object[] { scope, updateTimeMap, depPolicies,
   			undepPolicies });
	if (scope == null) {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName,
				"scope is null, nothing added to queue");
        logger.exitError(this, methodName, null);
		return;
	}

	
	logger.info(this, methodName, "RECEIVED_POLICY_UPDATE_NOTIFICATION", Situation.CONFIGURE, new Object[] { scope });

	// Example: a map holding only "" mapped to t, with both lists empty, is dropped; an empty map
	// with both lists empty is queued.
	if((!isPESReconnect(updateTimeMap)) && bothEmpty(depPolicies,undepPolicies)) {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "both input lists are empty, nothing added to queue");
        logger.exitError(this, methodName, null);
		return;
	}
	
	if(null == updateTimeMap){
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "updateTimeMap was null, update will not proceed.");
		logger.exitError(this, methodName, null);

	}
	
	
	int depCount = (depPolicies == null ? 0 : depPolicies.size());
	int undepCount = (undepPolicies == null ? 0 : undepPolicies.size());
	logger.trace(Severity.TRACE_LEVEL1, this, methodName,
			"Adding update to queue for scope '" + scope + "': " + 
			depCount + " policies to deploy, " + 
			undepCount + " policies to undeploy");
	
	UpdateQueueElement el = new UpdateQueueElement(scope,updateTimeMap,source,depPolicies,undepPolicies);
		
	// Adding the element and checking the thread under the queue's lock keeps two callers from
	// both starting a thread; a thread that is no longer alive is replaced by a new one.
	synchronized (_policyUpdateQ) {
		_policyUpdateQ.addLast(el);

		if (_policyUpdateThread == null
				|| (_policyUpdateThread != null && !_policyUpdateThread.isAlive())) {
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Starting policy update thread");
			_policyUpdateThread = new PolicyUpdateThread(this);
			_policyUpdateThread.start();

		}
	}
   	logger.exit(this, methodName);
	
}

/**
 * Null counts as empty.
 */
private boolean bothEmpty(List a,List b) {
	return (((a==null)||a.isEmpty())&&((b==null)||b.isEmpty()));
}

/**
 * Removes the oldest element. LinkedList.removeFirst throws NoSuchElementException on an empty
 * queue, so this should follow a non-empty check.
 */
UpdateQueueElement removeFromPolicyUpdateQueue() {
	String methodName = "removeFromPolicyUpdateQueue";
   	logger.entry(this, methodName);

	UpdateQueueElement el;
	synchronized (_policyUpdateQ) {
		el = (UpdateQueueElement) _policyUpdateQ.removeFirst();
	}
   	logger.exit(this, methodName, el);
	return el;
}

/**
 * A null queue, as before any policy load from storage or after destroy, reads as empty.
 */
boolean isPolicyUpdateQueueEmpty() {
	String methodName = "isPolicyUpdateQueueEmpty";
   	logger.entry(this, methodName);
	
	boolean z;
	if(null == _policyUpdateQ){
		z = true;
		logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Queue is null");
	}
	else {
		synchronized (_policyUpdateQ) {
			z = _policyUpdateQ.isEmpty();
		}
	}
   	logger.exit(this, methodName, z?Boolean.TRUE:Boolean.FALSE);
	return z;
}




/**
 * Callback from policy storage. The map carries date (the deployment time), deployed (a
 * PolicyHandle array) and undeployed (an AnyVersionPolicyHandle array). The scope comes from the
 * first deployed handle, otherwise from the first undeployed one, and the update is dropped if
 * those two first elements name different scopes. Deployed handles are turned into policies now,
 * so one bad policy cancels the whole update. The result is queued tagged as coming from storage,
 * with the single date.
 */
public void policyChange(Map change)
{
	String methodName = "policyChange(Map)";
	logger.entry(className,methodName,new Object[] {change});

	if(null == change || change.isEmpty())
	{
		logger.trace(Severity.TRACE_LEVEL1,className,methodName,"Received a policy change notification with null or empty change Map.");
		logger.exitError(className,methodName,null);
		return;
	}
	
	Date updateTime = (Date)change.get("date");
 	logger.trace(Severity.TRACE_LEVEL1,className,methodName,"Received a policy change notification with deployment time = " + updateTime);
 	if(null == updateTime){
		logger.trace(Severity.TRACE_LEVEL1,className,methodName,"deployment time is null, no update will be performed");
		logger.exitError(className,methodName,null);
		return;
	}

	String scope=null;
	List depList = null;
	PolicyHandle[] depHandles = (PolicyHandle[])change.get("deployed");
	if(null == depHandles || 0 == depHandles.length){
	  logger.trace(Severity.TRACE_LEVEL2,className,methodName,"Received a policy change notification with no policies to be deployed.");
	}
	else
    {
		// Only the first handle's scope is read; the other handles are taken to share it.
		scope = depHandles[0].getScope();
		depList = policyHandleToACPolicy(scope,depHandles,updateTime);
		if(null == depList)
		{
          logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error reading, parsing, or validating an ACPolicy; the update will not proceed.");
          logger.warn(this, methodName, "POLICY_UPDATE_CANCELED", Situation.CONFIGURE, new Object[] { scope });
          logger.exitError(className,methodName,null);
          return;
        }
    }

	List undepList=null;
	AnyVersionPolicyHandle[] undepHandles = (AnyVersionPolicyHandle[])change.get("undeployed");
	if(null == undepHandles || 0 == undepHandles.length){
	  logger.trace(Severity.TRACE_LEVEL2,className,methodName,"Received a policy change notification with no policies to be undeployed.");
	}
	else
	{
		if(null==scope)scope = undepHandles[0].getScope();
		else if(!scope.equals(undepHandles[0].getScope())){
			logger.trace(Severity.TRACE_LEVEL1,className,methodName,"scope of deploy list ('" + scope + 
					"') is different from scope of undeploy list ('" + undepHandles[0].getScope() +
					"'). Update will not occur.");
			logger.exitError(className,methodName,null);
			return;
		}
		
		// Undeployed handles are queued as handles, through a fixed-size list view of the array.
		undepList = Arrays.asList(undepHandles);
	}
	

	// This can happen after conversion, for example when every deployed handle was stale and
	// nothing is undeployed.
	if(bothEmpty(depList,undepList)){
		logger.trace(Severity.TRACE_LEVEL1,className,methodName,"both deploy and undeploy lists are empty");
		logger.exitError(className,methodName,null);
		return;

	}

	if(null==scope || "".equals(scope))
    {
		logger.trace(Severity.TRACE_LEVEL1,className,methodName,"scope is null or empty");
		logger.exitError(className,methodName,null);
		return;
	}

	addToPolicyUpdateQueue(scope,updateTime,POLICY_SOURCE_PES,depList,undepList);
    logger.exit(className, methodName);
}


/**
 * Drops handles whose policy the cache holds with a newer deployment time than this notification,
 * fetches the rest from storage, and parses each into a read-only ACPolicy. A parse, validation or
 * storage failure returns null so the caller cancels the update. Example: cached A deployed at
 * t+5s and a notification at t removes A before the fetch.
 */
private List policyHandleToACPolicy(String scope, PolicyHandle[] handles, Date updateTime) {
	String methodName = "policyHandleToACPolicy";
	logger.entry(this, methodName, new Object[] { scope, handles, updateTime });
	
	List freshHandles = new LinkedList();
	for (int i = 0; i < handles.length; i++) {
		if (isUpdateStale(scope, AMUtils.getAMPolicyKey(handles[i]), updateTime)) {
			logger.trace(
					Severity.TRACE_LEVEL1,
					this,
					methodName,
					"Policy handle'"
							+ handles[i].getName()
							+ "' is being removed from the deploy list for this update, "
							+ "because there is a currently deployed policy with the same name "
							+ "and a more recent update time.");
		} else {
			freshHandles.add(handles[i]);
		}
	}
	
	List retval = new LinkedList();
	try {
		DeployedPolicyAndInfo[] policies = getPES().getDeployedPolicyAndInfo((PolicyHandle[])freshHandles.toArray(new PolicyHandle[0]));
		if (policies == null || policies.length == 0) {
			logger.warn(this, methodName, "NO_POLICIES_DEPLOYED",
					Situation.CONFIGURE, new Object[] { scope });
			logger.trace(Severity.TRACE_LEVEL1, this, methodName,
					"There were no policies deployed for policyHandles=" + freshHandles);
		} else {
			logger.trace(Severity.TRACE_LEVEL3, this, methodName,
					"There were policies deployed for scope=" + scope);
				
			for (int j = 0; j < policies.length; j++) {
				ACPolicy acPolicy = null;
				try {
					logger.trace(Severity.TRACE_LEVEL3, this, methodName,
						"Policy " + j + " returned by PES = "
						+ policies[j].getPolicy());
						    	    
					WSPolicy wsPolicy = new WSPolicy(policies[j].getPolicy(),
							new PolicyParser(new PMACAnalyzerProfile(
									getExtendedExpressionURIs())));
					acPolicy = wsPolicy.getACPolicy();
					acPolicy.setIsReadOnly(true);
				} catch (PolicyValidationException pve) {
					logger.warn(this, methodName, "ERROR_VALIDATING_POLICY",
							Situation.CONFIGURE, new Object[] { scope });
					logger.trace(
						Severity.TRACE_LEVEL1,
						this,
						methodName,
						"Error validating a policy for scope = "
							+ scope
							+ ".  The invalid policy is "
							+ policies[j].getPolicy(),
						pve);
					logger.exitError(this, methodName, null);
					return null;
					
				} catch (PolicyException pe) {
					logger.warn(this, methodName, "ERROR_PARSING_POLICY",
							Situation.CONFIGURE, new Object[] { scope });
					logger.trace(
							Severity.TRACE_LEVEL1,
							this,
							methodName,
							"Error parsing a policy for scope = "
							+ scope
							+ ".  The invalid policy is "
							+ policies[j].getPolicy(),
							pe);
					logger.exitError(this, methodName, null);
					return null;
				}
				// Disabled policies are left out without any log entry.
				if (null != acPolicy && acPolicy.isPolicyEnabled()) {
						retval.add(acPolicy);
				}
			}
		}
	} catch (PolicyStorageException pse) {
		logger.warn(this, methodName,
			"ERROR_READING_POLICIES_FOR_SCOPE",
			Situation.CONFIGURE, new Object[] { scope });
		logger.trace(Severity.TRACE_LEVEL1, this, methodName,
			"Caught exception reading policies scope="
				+ scope,
				pse);
		return null;
	}

	logger.exit(this,methodName,retval);
	return retval;
}

/**
 * Collects the sensors named by expressions in the decision and returns them as {properties,
 * operations}. For Action policies, each element child of an Argument is an expression. For
 * Configuration and Result policies, the expressions are the element children of each Property
 * inside a Result or Configuration element. Any other type yields two empty sets, and each
 * expression is created twice, once per list.
 */
private Set[] extractRequiredSensorsInDecision(ACPolicy policy) throws EvaluationException, ExpressionException {
	Element element = policy.getDecisionXMLElement();
	Set requiredSensorProps = new HashSet();
	Set requiredSensorOps = new HashSet();
	NodeList decisionChildren = element.getChildNodes();

	if (policy.getDecisionType().equals(ACTION_POLICY)) {
		Action action = policy.getAction();
		Map expressions = action.getArguments();
		for (Iterator it = expressions.values().iterator(); it.hasNext();) {
			Element argument = (Element) it.next();
			if (argument.getLocalName().equals("Argument")) {
				NodeList argumentChildren = argument.getChildNodes();
				for (int k = 0; k < argumentChildren.getLength(); k++) {
					if (argumentChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
						Element expression = (Element) argumentChildren.item(k);
						String[] sensorProps = _aml.createExpression(expression).getRequiredSensorProperties();
						SensorOperation[] sensorOps = _aml.createExpression(expression).getRequiredSensorOperations();
						for (int l = 0; l < sensorProps.length; l++) {
							requiredSensorProps.add(sensorProps[l]);
						}
						for (int m = 0; m < sensorOps.length; m++) {
							requiredSensorOps.add(sensorOps[m]);
						}
					}
				}
			}
		}
	} else if (policy.getDecisionType().equals(CONFIGURATION_POLICY) || policy.getDecisionType().equals(RESULT_POLICY)) {
		for (int i = 0; i < decisionChildren.getLength(); i++) {
			Node decisionChild = decisionChildren.item(i);
			if (decisionChild.getNodeType() == Node.ELEMENT_NODE
					&& (decisionChild.getLocalName().equals("Result") || decisionChild.getLocalName().equals("Configuration"))) {
				NodeList resultChildren = decisionChild.getChildNodes();
				for (int j = 0; j < resultChildren.getLength(); j++) {
					if (resultChildren.item(j).getNodeType() == Node.ELEMENT_NODE) {
						Element resultChild = (Element) resultChildren.item(j);
						if (resultChild.getLocalName().equals("Property")) {
							NodeList propertyChildren = resultChild.getChildNodes();
							for (int k = 0; k < propertyChildren.getLength(); k++) {
								if (propertyChildren.item(k).getNodeType() == Node.ELEMENT_NODE) {
									Element result = (Element) propertyChildren.item(k);
									String[] sensorProps = _aml.createExpression(result).getRequiredSensorProperties();
									SensorOperation[] sensorOps = _aml.createExpression(result).getRequiredSensorOperations();
									for (int l = 0; l < sensorProps.length; l++) {
										requiredSensorProps.add(sensorProps[l]);
									}
									for (int m = 0; m < sensorOps.length; m++) {
										requiredSensorOps.add(sensorOps[m]);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	return new Set[] {requiredSensorProps, requiredSensorOps};
}

/**
 * Records a new evaluation interval and forwards it to the event monitor only when unsolicited
 * evaluation is on, since the monitor is loaded only then; it persists the value either way. No
 * range check is made here; the 0 to DEFAULT_INTERVAL_MAX check applies when the stored value is
 * read at the next start.
 */
protected void setDefaultSchedule(long interval) {
	String methodName = "setDefaultSchedule";
	logger.entry(this, methodName);
	_defaultInterval = interval;
	if (isUnsolicitedEnabled()) {
		_emc.setDefaultSchedule(interval);
	} else {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Received an update to the evaluation interval when ENABLE_UNSOLICITED was configured to be false.");
	}
	persistEvaluationInterval();
	logger.exit(this, methodName, new Long(interval));
}

/**
 * Replaces both managed resource maps from the list and persists them. Scopes are not checked
 * against the configured ones here, every resource goes into its scope's list, and the ID map
 * keeps the last resource per ID. The list must be non-null.
 */
protected void setManagedResources(List managedResource) {
	_managedResourcesByScope = new HashMap();
	_managedResourcesByMRID = new HashMap();
	for (Iterator it = managedResource.iterator(); it.hasNext();) {
		ManagedResource mr = (ManagedResource) it.next();
		List listByScope = (ArrayList) _managedResourcesByScope.get(mr.getScope());
		if (listByScope == null) {
			listByScope = new ArrayList();
		}
		listByScope.add(mr);
		_managedResourcesByScope.put(mr.getScope(), listByScope);
		_managedResourcesByMRID.put(mr.getMRID(), mr);
	}
	persistManagedResources();
}

/**
 * Replaces the scope array and persists it; the caches, listeners and resolver wrapper built from
 * the earlier list are not touched here.
 */
protected void setScopes(String[] scopes) {
	_scopeCache = scopes;
	persistScopes();
}

/**
 * Flattens the per-scope lists into a new list, ordered by the HashMap's scope order.
 */
protected List getManagedResourcesAsList() {
	List managedResourceList = new ArrayList();
	if (_managedResourcesByScope != null) {
		for (Iterator it = _managedResourcesByScope.keySet().iterator(); it.hasNext();) {
			String scope = (String) it.next();
			List listOfManagedResources = (ArrayList) _managedResourcesByScope.get(scope);
			managedResourceList.addAll(listOfManagedResources);
		}
	}
	return managedResourceList;
}

/**
 * Switches to a storage connection made after startup. It records the service, marks the
 * controller connected, starts a fresh queue and registers listeners. For each scope it then reads
 * the enabled policies and queues them with a map of per-policy deployed dates. That map is keyed
 * by policy key rather than the empty string, so isPESReconnect treats each element as a
 * resynchronization, and a scope with no policies is queued too. The full parse is used here in
 * every case.
 */
void synchronizePolicyCache(PolicyService pes, char source) 
{
	String methodName = "synchronizePolicyCache";
	logger.entry(this, methodName, new Object[] {pes});
	
	_pes = pes;
	_isConnectedToPES = true;
	  
	if (_scopeCache == null) {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The scopeCache object was null, can't refresh policyCache");
		logger.exit(this, methodName);
		return;
	}

	if (_mrdCache == null) {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "The mrdCache object was null, can't refresh policyCache");
		logger.exit(this, methodName);
		return;
	}

	// A new list replaces any earlier queue, so elements still waiting in it are no longer
	// reachable from here.
	_policyUpdateQ = new LinkedList();
	for (int i = 0; i < _scopeCache.length; i++) {
		try {
			_pes.addDeployedPolicyChangeListener(_scopeCache[i], this);
		} catch (PolicyStorageException pse) {
			logger.error(this, methodName, "ERROR_REGISTERING_FOR_UPDATES", Situation.START, new Object[] {_scopeCache[i]});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error registering for policy document updates for scope=" + _scopeCache[i], pse);
		}
	}
  
	for (int i = 0; i < _scopeCache.length; i++) {
		String scope = _scopeCache[i];
	
		List validPolicies = new LinkedList();
		Map updateTimes = new HashMap();
		
		try {
			DeployedPolicyAndInfo[] policies = _pes.findDeployedPolicyAndInfo(scope);
			  
			if (policies == null || policies.length == 0) {
				logger.warn(this, methodName, "NO_PES_POLICIES_DEPLOYED", Situation.CONFIGURE, new Object[] {scope});
				logger.trace(Severity.TRACE_LEVEL1, this, methodName, "There were no policies deployed in PES for scope=" + scope);
			} else {
				logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There were policies deployed in PES for scope="+scope); 
		    	logger.trace(Severity.TRACE_LEVEL3, this, methodName, "There are " + policies.length + " policies for scope "+ scope); 
				for (int j = 0; j < policies.length; j++) {
					try
					{				    	  					    	  
						ACPolicy acPolicy = null;

						WSPolicy wsPolicy = new WSPolicy(policies[j].getPolicy(), new PolicyParser(new PMACAnalyzerProfile(_extendedExpressionURIs)));
						acPolicy = wsPolicy.getACPolicy();
							
						acPolicy.setIsReadOnly(true);
						acPolicy.getDecisionType();
							
						AMPolicyKey apname = AMUtils.getAMPolicyKey(acPolicy);
							
						if (acPolicy.isPolicyEnabled()) {   							  		
							validPolicies.add(acPolicy);
							updateTimes.put(apname,policies[j].getDeployedDate());
						} else {
							logger.warn(this, methodName, "POLICY_IS_DISABLED", Situation.CONFIGURE, AMPolicyIdentifier.getFormattedArgument(acPolicy));
							logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Read a policy with policyEnabled=false for scope=" + scope + ".  The disabled policy is=" + policies[j].getPolicy());    					  					
						}						    
					}
					catch (PolicyValidationException pve) {
						logger.warn(this, methodName, "ERROR_VALIDATING_POLICY", Situation.CONFIGURE, new Object[] {scope});
						logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error validating a policy for scope=" + scope + ".  The invalid policy is=" + policies[j].getPolicy(), pve);
					} catch (PolicyException pe) {
						logger.warn(this, methodName, "ERROR_PARSING_POLICY", Situation.CONFIGURE, new Object[] {scope});
						logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Error parsing a policy for scope=" + scope + ".  The invalid policy is=" + policies[j].getPolicy(), pe);
					}
				}
			}
			// Makes sure the scope has a cache before the update is queued; _policyCache must be
			// non-null here.
			AMPolicyCache ampc = (AMPolicyCache)_policyCache.get(scope);
			if (ampc == null) {
				logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Policy cache is null for scope = " + scope + ". Creating new policy cache object for this scope");
				ampc = new AMPolicyCache(scope,null,null,POLICY_SOURCE_UNKNOWN);
				_policyCache.put(scope,ampc);
			}				
			logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Adding the policies , " +  validPolicies + " for scope = " + scope + " to the update queue.");
			addToPolicyUpdateQueue(scope,updateTimes,POLICY_SOURCE_PES,validPolicies,null);
			
		} catch (PolicyStorageException pse) {
			logger.warn(this, methodName, "ERROR_READING_POLICIES_FOR_SCOPE", Situation.CONFIGURE, new Object[] {scope});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Caught exception reading policies scope=" + scope, pse);
		}
	}
	
	logger.exit(this, methodName);

}

/**
 * Asks the scope's cache for the lists needed to bring it in line with the given full policy set.
 * A missing cache is replaced by an empty one for this call only; unlike in
 * verifyHomogeneousUpdate, it is not stored.
 */
List[] getHomogeneousSyncLists(String scope,List depPolicies,Map updateTimes, char source){
	String methodName = "getDeployUndeployLists";
	logger.entry(this, methodName, new Object[] {scope, depPolicies, updateTimes, new Character(source)});
	
	AMPolicyCache ampc = (AMPolicyCache)_policyCache.get(scope);
	if (ampc == null) {
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Policy cache is null for scope " + scope);
		logger.trace(Severity.TRACE_LEVEL1, this, methodName, "Creating new Policy cache for scope " + scope);
		ampc = new AMPolicyCache(scope,null,null,POLICY_SOURCE_UNKNOWN);
	}
	List[] returnValue = ampc.getHomogeneousSyncLists(depPolicies,updateTimes,source);
	logger.exit(this, methodName, returnValue);
	return returnValue;

}

// Anything other than a single update time under the empty key counts as a reconnect to PES.
public static boolean isPESReconnect(Map UpdateTimes) {
	// Examples: a map holding only "" mapped to t is ordinary; an empty map, or one keyed by
	// policy keys, is a reconnect.
	return UpdateTimes.size()!=1 || !UpdateTimes.containsKey("");
}

}
