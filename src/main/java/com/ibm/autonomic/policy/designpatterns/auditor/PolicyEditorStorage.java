package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pod.policyobjects.WSPolicy;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;
import com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle;
import com.ibm.autonomic.policy.pss.NonPolicyManagerService;
import com.ibm.autonomic.policy.pss.NonPolicyObject;
import com.ibm.autonomic.policy.pss.NonPolicyObjectHandle;
import com.ibm.autonomic.policy.pss.PolicyAndInfo;
import com.ibm.autonomic.policy.pss.PolicyFilter;
import com.ibm.autonomic.policy.pss.PolicyHandle;
import com.ibm.autonomic.policy.pss.PolicyInfo;
import com.ibm.autonomic.policy.pss.PolicyManagerService;
import com.ibm.autonomic.policy.pss.PolicyStorage;
import com.ibm.autonomic.policy.pss.PolicyStorageException;
import com.ibm.autonomic.policy.pss.TemplateAndInfo;
import com.ibm.autonomic.policy.pss.TemplateFilter;
import com.ibm.autonomic.policy.pss.TemplateHandle;
import com.ibm.autonomic.policy.pss.TemplateInfo;
import com.ibm.autonomic.policy.pss.TemplateManagerService;
import com.ibm.autonomic.policy.pss.UndeployPolicyFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Single shared facade over the policy, non-policy object and template services created by
 * PolicyStorage. Its clear, deploy and get methods select stored objects either by a scope string
 * or by handles.
 */
public class PolicyEditorStorage
{ 
    static final String COPYRIGHT_NOTICE_PolicyEditorStorage = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_PolicyEditorStorage = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/PolicyEditorStorage.java,v 1.3.4.2 2007/08/01 13:21:08 devuser Exp $";
    static final String VERSION_PolicyEditorStorage = "File version $Revision: 1.3.4.2 $, last changed $Date: 2007/08/01 13:21:08 $";
    protected static IPolicyLogger logger = DesignPatternsLogger.getLogger();
    
    /**
     * Created lazily by getInstance and guarded by that method's class lock.
     */
    static private PolicyEditorStorage pes = null;            
    
    
    protected NonPolicyManagerService nonPolicyManagerService = null;
    
    protected PolicyManagerService policyManagerService = null;
    
    protected TemplateManagerService templateManagerService = null;
    
    private PolicyEditorStorage() {
    }
 
    /**
     * The three services are created in this order. If one creation throws, the fields after it
     * stay null.
     */
    private void init() throws PolicyStorageException
    {
        nonPolicyManagerService = PolicyStorage.createNonPolicyManagerService();
        policyManagerService = PolicyStorage.createPolicyManagerService(); 
        templateManagerService = PolicyStorage.createTemplateManagerService(); 
    }    

    /**
     * The policy editor storage (PES) component of the auditor is a singleton.
     * This method returns the PES or throws a PolicyStorageException 
     * if it is unable to obtain a reference to the PES. 
     * @return The PES.
     * @throws PolicyStorageException
     */        
    public static synchronized PolicyEditorStorage getInstance() 
        throws PolicyStorageException
    {
        // Because getInstance is synchronized, the null check and the creation are atomic, so
        // concurrent first calls create only one instance.
        if (pes == null)
        {
            PolicyEditorStorage instance = new PolicyEditorStorage();
            instance.init();
            pes = instance;
        }
       
        return pes;
    }       
    
    /**
     * This is the getter method for the PolicyManagerService object
     * @return The PolicyManagerService
     */    
    public PolicyManagerService getPolicyManagerService()
    {
        return policyManagerService;
    }
    
    /**
     * This is the getter method for the NonPolicyManagerService object
     * @return The NonPolicyManagerService
     */    
    public NonPolicyManagerService getNonPolicyManagerService()
    {
        return nonPolicyManagerService;
    }
    
    /**
     * This is the getter method for the TemplateManagerService object
     * @return The TemplateManagerService
     */    
    public TemplateManagerService getTemplateManagerService()
    {
        return templateManagerService;
    }
    
    /**
     * Clear objects stored in the PES (policies, MRP, and templates)
     * if their scope is the same as the scope provided in the parameter. 
     * Principle used of operation:
     * - For policies, policies are first undeployed for this scope and then 
     * the policies themselves are deleted.
     * - For non-policy objects (such as MRP), the objects 
     * are simply deleted.
     * - For policy templates, stored templates are just deleted.
     * @param scope Scope used to select the matching PES objects to delete.
     * @throws PolicyStorageException
     */    
    public void clearAllByScope(String scope) throws PolicyStorageException
    {
        // An exception from one step stops the later steps, leaving those kinds of object in place
        // for the scope.
        clearPoliciesByScope(scope);
        clearNonPolicyObjectsByScope(scope);
        clearTemplatesByScope(scope);
    }
    
    public void clearPoliciesByScope(String scope) throws PolicyStorageException
    {
        //Delete policies in PES for this scope
        PolicyFilter[] filters = new PolicyFilter[1];
        filters[0] = new PolicyFilter();
        filters[0].addScope(1, scope);
        PolicyInfo[] policyInfos = 
            policyManagerService.findPolicyInfo(filters, new HashSet());
        
        // When no policy matches, nothing is undeployed or deleted.
        if (policyInfos == null || policyInfos.length == 0)
        {
            logger.trace(Severity.TRACE_LEVEL1, 
                this, "clear(String)",
                "No policy was found while clearing PES for the scope=" + scope);
            return;
        }
    
        // The handles are taken from the lookup made before undeploying, so the delete targets
        // exactly the policies found here.
        PolicyHandle [] policyHandles = new PolicyHandle[policyInfos.length];
        for (int i = 0; i < policyInfos.length; i++)
        {
            policyHandles[i] = policyInfos[i].getPolicyHandle();
        }
        
        //undeploy (all previously deployed policies for this scope)
        //do this first, after which the delete operation is simpler
        //as deployed/undeployed policies should all go 
        //pass null for deploy filter
        policyManagerService.deployUndeployPolicies
                (null, new UndeployPolicyFilter[] {new UndeployPolicyFilter(scope)});
        //delete policies
        policyManagerService.deletePolicies(policyHandles);
    }    
            
    public void clearPoliciesByHandle(PolicyHandle[] handles) throws PolicyStorageException
    {
        // A null argument is a no-op. An empty array still issues the undeploy and delete calls,
        // with zero-length arrays.
        if (handles == null) {
            logger.trace(Severity.TRACE_LEVEL1, 
                    this, "clear(String)",
                    "No policy was found while clearing PES for the scope=");
            return;
        }
        AnyVersionPolicyHandle [] versionlessHandles = new AnyVersionPolicyHandle[handles.length];
        for (int i=0; i< handles.length; i++) {
            final PolicyHandle handle = handles[i];
            // Undeploy handles carry only scope and name. Each handle's version is dropped for
            // this step but kept for the delete below.
            versionlessHandles[i] = 
                new AnyVersionPolicyHandle(handle.getScope(), handle.getName());
        }
        //undeploy (all previously deployed policies)
        //do this first, after which the delete operation is simpler
        //as deployed/undeployed policies should all go 
        //pass null for deploy filter
        policyManagerService.deployUndeployPolicies
                (null, versionlessHandles);
        //delete policies
        policyManagerService.deletePolicies(handles);
        
    }
    
    public void clearNonPolicyObjectsByScope(String scope) throws PolicyStorageException
    {
        NonPolicyObject[] nonPolicyObjects = nonPolicyManagerService.getObjects(scope);
        // This removes every non-policy object in the scope, including the MRP stored by putMRP.
        if (nonPolicyObjects == null || nonPolicyObjects.length == 0) {
            return;
        }

        NonPolicyObjectHandle[] nonPolicyHandles = new NonPolicyObjectHandle[nonPolicyObjects.length];
        for (int i=0; i<nonPolicyObjects.length; i++) {
            nonPolicyHandles[i] = nonPolicyObjects[i].getHandle();
        }
        nonPolicyManagerService.deleteObjects(nonPolicyHandles);

    } //end clearNonPolicyObject    

    public void clearMRPByScope(String scope) throws PolicyStorageException
    {
        // The type "MRP" must match the one used in putMRP. Only that object is removed, and other
        // non-policy objects in the scope stay.
        NonPolicyObjectHandle handle = new NonPolicyObjectHandle("MRP", scope);
        nonPolicyManagerService.deleteObjects(new NonPolicyObjectHandle[] {handle});
    } //end clearMRPByScope    
    
    public void clearTemplatesByScope(String scope) throws PolicyStorageException
    {
        //Delete templates in PES for this scope
        TemplateFilter[] templateFilters = new TemplateFilter[1];
        templateFilters[0] = new TemplateFilter();
        templateFilters[0].addScope(1, scope);
        TemplateInfo[] templateInfos = 
            templateManagerService.findTemplateInfo(templateFilters, new HashSet());
        
        // When no template matches, deleteTemplates is not called.
        if (templateInfos == null || templateInfos.length == 0)
        {
            logger.trace(Severity.TRACE_LEVEL1, 
                this, "clear(String)",
                "No template was found while clearing PES for the scope=" + scope);
            return;
        }

        TemplateHandle [] templateHandles = new TemplateHandle[templateInfos.length];
        for (int i = 0; i < templateInfos.length; i++)
        {
            templateHandles[i] = templateInfos[i].getTemplateHandle();
        }
                
        //delete templates
        templateManagerService.deleteTemplates(templateHandles);
    }      

    public void clearTemplatesByHandle(TemplateHandle[] handles) throws PolicyStorageException
    {
        //delete templates
        templateManagerService.deleteTemplates(handles);
        
    } //end clearTemplatesByHandle()

    

    public void putMRP(String scope, String mrpAsString) throws PolicyStorageException {
        String methodName = "putMRP(String)";
        NonPolicyObject mrpObject = 
            new NonPolicyObject("MRP", scope, mrpAsString);
        // The MRP is stored as a non-policy object of type "MRP" under scope. clearMRPByScope and
        // clearNonPolicyObjectsByScope remove it.
        nonPolicyManagerService.addObjects(new NonPolicyObject[] {mrpObject});
    }

    
    public void deployPoliciesByScope(String scope) throws PolicyStorageException {
        //deploy policies for the given scope in PES
        PolicyFilter deployFilter = new PolicyFilter();
        deployFilter.addScope(1, scope);
        PolicyInfo[] policyInfos = 
            policyManagerService.findPolicyInfo(
                    new PolicyFilter[]{deployFilter}, 
                    new HashSet());        
        // The lookup result is passed on as is; a null or empty result deploys nothing.
        deployPoliciesByPolicyInfo(policyInfos);
    }

    public void undeployPoliciesByScope(String scope) throws PolicyStorageException {
        //undeploy policies for the given scope in PES
        UndeployPolicyFilter undeployFilter = new UndeployPolicyFilter(scope);
        // The deploy argument is null, so this call only undeploys.
        policyManagerService.deployUndeployPolicies(
                null, new UndeployPolicyFilter[]{undeployFilter});        
    }

    public void deployPoliciesByPolicyInfo(PolicyInfo[] policyInfos) 
        throws PolicyStorageException {
        if (policyInfos == null || policyInfos.length < 1) {
            return;
        }
        
        PolicyHandle[] policyHandles = new PolicyHandle[policyInfos.length];
        for (int i=0; i<policyInfos.length; i++) {
            policyHandles[i] = policyInfos[i].getPolicyHandle();
        }
        // The undeploy argument is null, so this call only deploys.
        policyManagerService.deployUndeployPolicies( policyHandles, null);
    }
    
    /** saveXMLPolicy gathers a XMLPolicy string potentially containing multiple policy objects and saves them in PES
     * @param policyFileAsString
     * @throws PolicyException
     * @throws PolicyValidationException
     * @throws PolicyStorageException
     */
    public void saveXMLPolicies(String policyFileAsString) throws PolicyException, PolicyValidationException, PolicyStorageException{
        String methodName = "addPolicies";
        
        // One document may hold several policies, and each one is re-serialised as its own
        // WSPolicy below.
        WSPolicy policyWrapper = new WSPolicy(policyFileAsString);
        java.util.ArrayList policies = policyWrapper.getACPolicyObjectList();
        
        ArrayList policyAndInfoList = new ArrayList();
                
        Iterator iter = policies.iterator();
        while(iter.hasNext()){
            ACPolicy policyObject = (ACPolicy) iter.next();
            // Scope, name and version come from each policy itself, not from a caller's scope, so
            // one file can store policies under several scopes.
            String scope = policyObject.getScopeName();
            String name = policyObject.getName();
            String version = policyObject.getVersion();
            PolicyInfo PolicyInfo = new PolicyInfo(scope,name,version);
            
            WSPolicy wsPolicy = new WSPolicy(policyObject);
            String policyXML = wsPolicy.toString();
                
            
            PolicyAndInfo policyAndInfo = new PolicyAndInfo(policyXML,
            			 PolicyInfo);
            policyAndInfoList.add(policyAndInfo);
        }
        //Save the policies to PES, one call per policy: the services take one scope per call
        for (int i = 0; i < policyAndInfoList.size(); i++) {
            policyManagerService.savePolicies(new PolicyAndInfo[] {(PolicyAndInfo) policyAndInfoList.get(i)});
        }
    }
    
    public void saveXMLTemplate(String xmlTemplate)
     									throws PolicyStorageException, 
     										   TemplateException,
     										   PolicyException
     {
     	ACTemplate template = null ;
    	template = new ACTemplate (xmlTemplate);
    	// The storage key (scope, name, version) is read from the template XML itself.
    	String scope = template.getTemplatescope();
    	String name = template.getTemplateName();
    	String version = template.getTemplateVersion();
    	TemplateInfo info = new TemplateInfo (scope, name, version);
    	TemplateAndInfo tempNinfo = null ;
    	tempNinfo = new TemplateAndInfo(template.generateTemplate(), info);
    	templateManagerService.saveTemplates(new TemplateAndInfo [] {tempNinfo});
     }
     
     
     public String [] getPoliciesByScope (String scope) 
     										throws PolicyStorageException
     {
        PolicyAndInfo policyAndInfos [] = getPolicyAndInfoByScope(scope);
        // This method never returns null; no match gives an empty array.
        if ((policyAndInfos == null) || (policyAndInfos.length < 1))
        {
            return new String[0];
        }
        else
        {
			String [] XMLPolicies = new String [policyAndInfos.length];
			
			for (int i = 0; i < policyAndInfos.length; i++)
			{
				PolicyAndInfo info = policyAndInfos [i];
				XMLPolicies[i] = info.getPolicy();
	        }
        	return XMLPolicies;
        }
   }
     
    /**
     * This method will find the policy from the scope and get the Policy and its info.
     * @param scope
     * @return PolicyAndInfo[]
     * @throws PolicyStorageException
     */ 
     public PolicyAndInfo [] getPolicyAndInfoByScope (String scope) 
     										throws PolicyStorageException
     {
		PolicyFilter deployFilter = new PolicyFilter();
		deployFilter.addScope(1, scope);
		HashSet attributes = new HashSet();
		// The attribute set asks the service for all attributes. A null result becomes an empty
		// array, so callers need no null check.
		attributes.add("allAttributes");
		PolicyAndInfo[] policyAndInfos = policyManagerService.findPolicyAndInfo(new PolicyFilter[] {deployFilter},
				 															 		attributes);
		if (policyAndInfos == null) 
		{
			return new PolicyAndInfo[0];
		}
		return policyAndInfos;
     }
     
       public String [] getPoliciesByHandle (PolicyHandle [] handles) 
     										throws PolicyStorageException
     {
	        String [] XMLPolicies = policyManagerService.getPolicies(handles);
	        // A null result from the service becomes an empty array.
	        if (XMLPolicies == null)
	        {
	            return new String[0];
	        }
	        return XMLPolicies;        
    }
     
     public String [] getTemplatesByScope (String scope) 
     										throws PolicyStorageException
     {
        TemplateAndInfo templateAndInfos [] = getTemplateAndInfoByScope(scope);
        if ((templateAndInfos == null) || (templateAndInfos.length < 1))
        {
            return new String[0];
        }
        else
        {
			String [] XMLTemplates = new String [templateAndInfos.length];
			
			for (int i = 0; i < templateAndInfos.length; i++)
			{
				TemplateAndInfo info = templateAndInfos [i];	
		        XMLTemplates[i] = info.getTemplate();
	        }
	        return XMLTemplates;
        }
   }      

   /**
	 * This method will find the template from scope and get the template and its information.
	 * @param scope
	 * @return TemplateAndInfo[]
	 * @throws PolicyStorageException
	 */
	public TemplateAndInfo[] getTemplateAndInfoByScope(String scope)
		throws PolicyStorageException {
		TemplateFilter deployFilter = new TemplateFilter();
		deployFilter.addScope(1, scope);
		HashSet attributes = new HashSet();
		attributes.add("allAttributes");
		TemplateAndInfo[] templateAndInfos = templateManagerService.findTemplateAndInfo(new TemplateFilter[] { deployFilter },
																						attributes);
		if (templateAndInfos == null) {
			return new TemplateAndInfo[0];
		}
		return templateAndInfos;
	}            

    public String [] getTemplatesByHandle (TemplateHandle [] handles) 
     										throws PolicyStorageException
     {
	        String [] XMLTemplates = templateManagerService.getTemplates(handles);
	        // A null result from the service becomes an empty array.
	        if (XMLTemplates == null)
	        {
	            return new String[0];
	        }
	        return XMLTemplates;        
    }



}
