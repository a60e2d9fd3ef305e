package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.Serializable;

/**
 * The class represents a filter for the selection of DeployPolicy objects 
 * through the PolicyService class's findDeployPolicy and 
 * findDeployedPolicyAndInfo method.  It is used to select a set of 
 * DeployPolicy objects that satisfy a filter expression.  
 *
 * <P>
 * The DeployPolicyFilter is very similar to the <B>PolicyFilter</B> in syntax 
 * and wraps one.  A filter is created with a scope and a version label 
 * using the constructor, then one or more attributes can be added with the 
 * appropriate comparison operators.  During the search, all non-null 
 * attributes in the filter expression, such as the name, path, scope, 
 * simple_group, version, and/or deploy_decision_name, will be applied to the 
 * filter for the search operation.  If a DeployPolicy does not satisfy all 
 * the non-null attributes in the filter expression, it will not be returned 
 * as part of the search result.
 * 
 * <P>
 * The DeployPolicyFilter contains exactly one scope.
 *
 * <P>
 * The corresponding attributes in a DeployPolicy object is null if it is not 
 * defined.  The DeployPolicy object will not be selected if one of the filter
 * attributes does not match the one in DeployPolicy object.  For example, 
 * if the filter has a name value, and the DeployPolicy object name is null, 
 * this Policy will be skipped and not put into the selected array.  If the 
 * name in the Policy matches the one in the filter, then this Policy object 
 * will be put into the selected array.  All other attributes in the filter 
 * will be applied to the corresponding attributes in the Policy or 
 * DeployPolicy object.
 * 
 * <BR>For example, a filter contains the following:
 * 
 * <BR><B>scope:</B> "project1"; 
 * <BR><B>name:</B> OP_EQUAL "John"
 * <BR><B>simple group:</B> OP_EQUAL "blueTeam"
 * <BR><B>deploy decision name:</B> OP_EQUAL "spool"
 *
 * <P>
 * If a DeployPolicy object is as follows:
 * 
 * <BR><B>scope:</B> "project1";
 * <BR><B>name:</B> "John";
 * <BR><B>path:</B> null
 * <BR><B>simple group:</B> "blueTeam"
 * <BR><B>policy groups:</B> null
 * <BR><B>properties:</B> ...
 * <BR><B>deploy decision name:</B> "spool"
 * ...
 * 
 * <P>
 * Then this DeployPolicy object matches the filter.  If one of the 
 * attributes does not match, then this Policy or DeployPolicy object will 
 * be skipped during the search since it does not satisfy the filter 
 * condition and will not be put into the selected array.  
 * 
 * <p>
 * After the findDeployPolicy or findDeployedPolicyAndInfo method is called,
 * the returned array will contain all DeployPolicy objects that match 
 * the filter conditions in DeployPolicyFilter.  
 * 
 * @see PolicyService
 * @see PolicyEvent
 * @see DeployEvent
 * 
 * @ibm-api 
 */
public class DeployPolicyFilter implements Serializable {

    /** Copyright statement for source code */
    static final String COPYRIGHT_NOTICE_DeployPolicyFilter =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$

    /** CMVC String containing CMVC IDs of all contributing files */
    static final String CMVC_ID_DeployPolicyFilter =  "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/DeployPolicyFilter.java,v 1.2 2005/05/13 18:16:48 devuser Exp $"; //$NON-NLS-1$

    /** Version string containing filever of main and last modification date */
    static final String VERSION_DeployPolicyFilter =  "File version $Revision: 1.2 $" //$NON-NLS-1$
                    + ", last changed $Date: 2005/05/13 18:16:48 $"; //$NON-NLS-1$

    /** Serialization */
    static final long serialVersionUID = 2406093433356926228L;
    
    /**
     * Static fields such as the logger are not part of the serialized form.
     */
    private static final String CLASSNAME = DeployPolicyFilter.class.getName();
    private static IPolicyLogger logger = PSSLogger.getLogger();
    
    /**
     * This is a flag to specify the attribute is equal to the value.  
     * When this flag is used for the attribute in a filter for a search 
     * operation, such as findDeployPolicy or findDeployedPolicyAndInfo, only 
     * those applicable DeployPolicy objects that have this attribute equal 
     * to the specified value will be selected during the search operation.
     */
    public static final int OP_EQUAL = 1;
    
    /**
     * All filter conditions live in this wrapped PolicyFilter, and this class keeps no other
     * state. PolicyFilter must itself be serializable for this filter to serialize.
     */
    private PolicyFilter policyFilter = null;

    /**
     * This constructor will create a new DeployPolicyFilter object with 
     * the scope and the version label.  The policyFilter attribute in this 
     * new instance is defined for future operations, such as adding 
     * conditions with the addName, addPath, addSimpleGroup and 
     * addDecisionName methods.  
     *
     * <p>
     * The scope and version label in this filter will be used to determine the 
     * possible DeployPolicy objects in this search operation.  A DeployPolicy 
     * object is considered if its scope and version label match these scope 
     * and version label in the filter.  
     * 
     * @param aScope the project/schema scope.
     * @param aVersion the version of this deploy policy.
     * 
     * @see PolicyFilter#getScope()
     * @see PolicyFilter#getVersions()
     * @see PolicyService#findDeployPolicy(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter,boolean)
     * @see PolicyService#findDeployedPolicyAndInfo(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter)
     */
    public DeployPolicyFilter(String aScope, String aVersion) throws PolicyStorageException {
        String methodName = "DeployPolicyFilter";
        logger.entry(CLASSNAME,methodName,new Object[] { aScope,aVersion });
        // Scope and version are always set, even when null. This constructor makes no check of its
        // own, so any PolicyStorageException comes from the PolicyFilter calls.
        policyFilter = new PolicyFilter();
        policyFilter.addScope(OP_EQUAL,aScope);
        policyFilter.addVersion(OP_EQUAL,aVersion);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * This method will add a condition to the DeployPolicyFilter for the 
     * name attribute with an operator and a specified name value.  
     * The name will be put into the filter for this search operation.
     * <BR> For example:
     * <BR> addName(OP_EQUAL, "PolicyNameLikeThis")  
     * 
     * @param    aOPNameEQ a name operator.
     * @param    aNameValue a name value.
     * 
     * @see PolicyFilter#getName()
     * @see PolicyFilter#getOPName()
     * @see PolicyService#findDeployPolicy(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter,boolean)
     * @see PolicyService#findDeployedPolicyAndInfo(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter)
     * @see #OP_EQUAL
     */
    public void addName(int aOPNameEQ, String aNameValue) throws PolicyStorageException {
        String methodName = "addName";
        logger.entry(CLASSNAME,methodName,new Object[] { new Integer(aOPNameEQ), aNameValue });
        // The operator and value are not checked here. Any rejection comes from
        // PolicyFilter.addName.
        policyFilter.addName(aOPNameEQ, aNameValue);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * This method will add a condition to the DeployPolicyFilter for the 
     * path attribute with an operator and a specified path value.  
     * The path will be put into the filter for this search operation.
     * <BR> For example:
     * <BR> addPath(OP_EQUAL, "com.company.PathLikeThis")  
     * 
     * @param    aOPPathEQ a path operator.
     * @param    aPathValue a path value.
     * 
     * @see PolicyFilter#getPath()
     * @see PolicyFilter#getOPPath()
     * @see PolicyService#findDeployPolicy(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter,boolean)
     * @see PolicyService#findDeployedPolicyAndInfo(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter)
     * @see #OP_EQUAL
     */
    public void addPath(int aOPPathEQ, String aPathValue) throws PolicyStorageException {
        String methodName = "addPath";
        logger.entry(CLASSNAME,methodName,new Object[] { new Integer(aOPPathEQ), aPathValue });
        // The operator and value are not checked here. Any rejection comes from
        // PolicyFilter.addPath.
        policyFilter.addPath(aOPPathEQ, aPathValue);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * This method will add a condition to the DeployPolicyFilter for the 
     * simple_group attribute with an operator and a specified simple group 
     * value.  The simple group will be put into the filter for this search 
     * operation.
     * <BR> For example:
     * <BR> addSimpleGroup(OP_EQUAL, "SimpleGroupValue")  
     * 
     * @param    aOPSimpleGroupEQ a simple group operator.
     * @param    aSimpleGroupValue a simple group value.
     * 
     * @see PolicyFilter#getSimpleGroup()
     * @see PolicyFilter#getOPSimpleGroup()
     * @see PolicyService#findDeployPolicy(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter,boolean)
     * @see PolicyService#findDeployedPolicyAndInfo(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter)
     * @see #OP_EQUAL
     */
    public void addSimpleGroup(int aOPSimpleGroupEQ, String aSimpleGroupValue) throws PolicyStorageException {
        String methodName = "addSimpleGroup";
        logger.entry(CLASSNAME,methodName,new Object[] { new Integer(aOPSimpleGroupEQ), aSimpleGroupValue });
        // The operator and value are not checked here. Any rejection comes from
        // PolicyFilter.addSimpleGroup.
        policyFilter.addSimpleGroup(aOPSimpleGroupEQ, aSimpleGroupValue);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * This method will add a condition to the DeployPolicyFilter for the 
     * Deploy_Decision_Name attribute with an operator and a specified 
     * decision name value.  The decision name will be put into the filter 
     * for this search operation.
     * <BR> For example:
     * <BR> addDecisionName(OP_EQUAL, "spool")  
     * 
     * @param    aOPDecisionNameEQ a decision name operator.
     * @param    aDecisionNameValue a decision name value.
     * 
     * @see PolicyService#findDeployPolicy(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter,boolean)
     * @see PolicyService#findDeployedPolicyAndInfo(com.ibm.autonomic.policy.common.types.PolicyEvent, 
     * PolicyFilter,DeployPolicyFilter)
     * @see #OP_EQUAL
     */
    public void addDecisionName(int aOPDecisionNameEQ, String aDecisionNameValue) throws PolicyStorageException {
        String methodName = "addDecisionName";
        logger.entry(CLASSNAME,methodName,new Object[] { new Integer(aOPDecisionNameEQ), aDecisionNameValue });
        // The operator and value are not checked here. Any rejection comes from
        // PolicyFilter.addDecisionName.
        policyFilter.addDecisionName(aOPDecisionNameEQ, aDecisionNameValue);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * Returns a PolicyFilter that consists the scope, version, name, 
     * path, simple group and/or decision name attributes in the 
     * DeployPolicyFilter.
     * <p>
     * A null value may exist in any of these attributes such as name, path, or simple group.
     * 
     * @see PolicyFilter
     */
    PolicyFilter getPolicyFilter() {
        // Package-private, and it returns the live wrapped filter, not a copy. Conditions added
        // through it also apply to this DeployPolicyFilter.
        return policyFilter;
    }
    
    /**
     * Returns the details of this DeployPolicyFilter.
     * 
     * @return A string representation of this DeployPolicyFilter.
     * 
     * @see PolicyFilter#toString()
     */
   public String toString(){
       // The output is exactly PolicyFilter's format. Nothing specific to deploy filters is added.
       return policyFilter.toString();
   }

}
