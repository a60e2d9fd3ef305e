package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsUtils;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;
import com.ibm.autonomic.policy.pss.PolicyStorageException;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/**
 * This class is used in the initial stage of the Auditor start up process. It uses local 
 * file system inputs to populate the data for running the Auditor. 
 * 
 * <p>
 * The class is instantiated as part of the normal Auditor initialization as described in
 * the {@link Auditor} class.
 *
 * <p>
 * It expects the following keys to be set in the Properties object passed to Auditor constructor via
 * the newInstance(Properties p) method:
 * 
 * <ul>
 * <li> Scope specifies the scope of the Auditor in the WAS cell, The keys of all the
 *  input parameters are constants defined in Auditor.
 * <li> AnalyzerClass specifies the (Fully qualified)name of the class to use
 *  for the analyzer component of the Auditor. If the Analyzer is not
 *  in the same package as Auditor then the fully qualified path as well as the class
 *  name must be specified.
 * <li> ExecutorClass specifies the (Fully qualified)name of the class to use
 *  for the Executor component of the Auditor
 * <li> ScannerClass specifies the (Fully qualified)name of the class to use
 *  for the Scannerr component of the Auditor
 * 
 * <li> MRPPathname specifies the directory path and file name containing the MRP document to use
 * <li> PolicyPath specifies the path name of the base directory containing the policy documents
 * <li> NoDocLoading turn on to indicate to Auditor that no documents need to be populated. In this
 * case, keys "MRPPathname," "PolicyPath," and "PolicyDocuments" are not valid and, if set in the 
 * input properties, will be ignored. If not set, Auditor will load the documents specified by the
 * keys mentioned above in the Policy Editor Storage (PES).
 * <li> PolicyDocuments Specifies the relative pathnames of the policy documents
 *  within the base directory specified by "PolicyPath"
 * </ul>
 * Extensions of AbstractAuditor that override the populatePES method need to set these keys in order
 * for their version of populatePES to run successfully. 
 */
public class AuditorLFSPES extends AbsractAuditor
{ 
    static final String COPYRIGHT_NOTICE_Auditor = "(C) Copyright IBM Corp. 2003, 2004";
    static final String CMVC_ID_Auditor = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/AuditorLFSPES.java,v 1.3.4.1 2005/07/28 12:57:50 devuser Exp $";
    static final String VERSION_Auditor = "File version $Revision: 1.3.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";

    /**
     * An instance of this class should be created using the {@link AbsractAuditor#newInstance(Map)} method.
     * Constructing it directly is not supported.
     * @param parameters The constructor for this class currently supports an instance of a Java Properties 
     * class. The values matching the following keys must be set in this Properties object: 
     * <ul>
     * <li> Scope specifies the scope of the Auditor in the WAS cell, The keys of all the
     *  input parameters are constants defined in Auditor.
     * <li> AnalyzerClass specifies the (Fully qualified)name of the class to use
     *  for the analyzer component of the Auditor. If the Analyzer is not
     *  in the same package as Auditor then the fully qualified path as well as the class
     *  name must be specified.
     * <li> ExecutorClass specifies the (Fully qualified)name of the class to use
     *  for the Executor component of the Auditor
     * <li> ScannerClass specifies the (Fully qualified)name of the class to use
     *  for the Scannerr component of the Auditor
     * 
     * <li> MRPPathname specifies the directory path and file name containing the MRP document to use
     * <li> PolicyPath specifies the path name of the base directory containing the policy documents
     * <li> NoDocLoading turn on to indicate to Auditor that no documents need to be populated. In this
     * case, keys "MRPPathname," "PolicyPath," and "PolicyDocuments" are not valid and, if set in the 
     * input properties, will be ignored. If not set, Auditor will load the documents specified by the
     * keys mentioned above in the Policy Editor Storage (PES).
     * <li> PolicyDocuments Specifies the relative pathnames of the policy documents
     *  within the base directory specified by "PolicyPath"
     * </ul>
     * Extensions of AbstractAuditor that override the populatePES method need to set these keys in order
     * for their version of populatePES to run successfully. 
     * @throws AuditorException 
     * 
     */
    public AuditorLFSPES(Map parameters) throws AuditorException
    {

        super(parameters);
        String methodName = "Auditor(Properties)";

        try
            {
                // now for each of the following, set the
                // component, class, and logger
                String theAnalyzerClass = ((String) parameters.get("AnalyzerClass")).trim();
                String theExecutorClass = ((String) parameters.get("ExecutorClass")).trim();
                String theScannerClass = ((String) parameters.get("ScannerClass")).trim();
                // The three class-name keys must be present with String values. Each name is
                // trimmed, so whitespace around a value in a properties file is tolerated.
                analyzer = (Analyzer) DesignPatternsUtils.createInstance(theAnalyzerClass,
                        parameters);
                // Analyzer, Executor and Scanner are created in that order, each with the same
                // parameter map. If a later creation fails, the earlier ones are already assigned
                // to their fields.
                executor = (Executor) DesignPatternsUtils.createInstance(theExecutorClass,
                        parameters);
                scanner = (Scanner) DesignPatternsUtils.createInstance(theScannerClass, parameters);

            }
        catch (ClassCastException eCast)
            {
                // A ClassCastException here means the named class was created but does not
                // implement the expected component interface. It is reported as AuditorException
                // code -29.
                logger.error(this, methodName, "CLASS_CAST_EXCEPTION", Situation.REPORT,
                        new Object[]
                        { this.getClass().getName() }, eCast);
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "A class cast exception was received while loading analyzer, executor or scanner class."); 
                throw new AuditorException(-29,
                        "CLASS_CAST_EXCEPTION",
                        new Object[]
                        { this.getClass().getName() }, eCast);
            }

    } //end Auditor constructor

    /**
     * Checks that all required parameters are available in input properties class
     * If not, throws a AuditorException Exception.
     * @param p Properties object that may or may not be valid
     * @throws AuditorException if the Properties object is invalid
     */
    protected void checkInputParameters(Map p) throws AuditorException
    {
        // Every check below only sets found_null, so all keys are examined and one NULL_ARGUMENT
        // error (code -3) is thrown at the end. The error carries only this class name, not the
        // missing key.
        boolean found_null = false;
        String theMissing = null;
        if (p == null)
            {
                theMissing = "Properties passed to the class constructor";
                found_null = true;
            }
        Properties parameters = null;

        // for now, require Properties object
        //
        if (p instanceof Properties)
            parameters = (Properties) p;
        else
            {
                // A null map also lands here, because null is never an instance of Properties. Any
                // other Map implementation is rejected too, even one holding every key.
                theMissing = "needs an instance of Properties to initialize";
                found_null = true;
            }

        // Scope must be present and non-blank after trimming; a value of three spaces is rejected.
        if (!found_null)
            {
                //scope must be present
                //since an empty string may not make semantic sense
                String myscope = parameters.getProperty("Scope");
                if (myscope == null || myscope.trim().length() == 0)
                    {
                        found_null = true;
                    }
            }

        String theAnalyzerClass = null;
        String theExecutorClass = null;
        String theScannerClass = null;

        // The class-name checks run only when Scope passed. Each name must be present and
        // non-blank after trimming.
        if (!found_null)
            {
                // check mgmt component classes, for now

                theAnalyzerClass = parameters.getProperty("AnalyzerClass");
                if (null != theAnalyzerClass)
                    {
                        theAnalyzerClass = theAnalyzerClass.trim();
                        if (theAnalyzerClass.length() == 0)
                            {
                                found_null = true;
                            }
                    }
                else
                    {
                        theMissing = "AnalyzerClass";
                        found_null = true;
                    }

                theExecutorClass = parameters.getProperty("ExecutorClass");
                if (null != theExecutorClass)
                    {
                        theExecutorClass = theExecutorClass.trim();
                        if (theExecutorClass.length() == 0)
                            {
                                found_null = true;
                            }
                    }
                else
                    {
                        theMissing = "ExecutorClass";
                        found_null = true;
                    }

                theScannerClass = parameters.getProperty("ScannerClass");
                if (null != theScannerClass)
                    {
                        theScannerClass = theScannerClass.trim();
                        if (theScannerClass.length() == 0)
                            {
                                found_null = true;
                            }
                    }
                else
                    {
                        theMissing = "ScannerClass";
                        found_null = true;
                    }
            }

        //
        // Get flag indicating whether docs need to be populated
        //
        bNoDocLoading = parameters != null && ((Properties) parameters).containsKey("NoDocLoading");
        // The NoDocLoading key turns loading off by its presence alone, whatever its value, so
        // NoDocLoading=false also disables loading. When loading is on, PolicyPath and MRPPathname
        // only have to be present, so blank values pass. PolicyDocuments must be present too.
        if (!bNoDocLoading && parameters != null)
        // if no docs to load, skip this check
        {
            String PolicyPath = parameters.getProperty("PolicyPath");
            if (null == PolicyPath)
            {
                theMissing = "PolicyPath";
                found_null = true;
            }
            String MRPPathName = parameters.getProperty("MRPPathname");
            if (null == MRPPathName)
            {
                theMissing = "MRPPathname";
                found_null = true;
            }
            if (null == parameters.getProperty("PolicyDocuments"))
            {
                theMissing = "PolicyDocuments";
                found_null = true;
            }
        }

        if (found_null)
            {
                logger.error(this, "Auditor<init>", "NULL_ARGUMENT", Situation.REPORT,
                        new Object[]
                        { this.getClass().getName() });
                logger.trace(Severity.TRACE_LEVEL1, this, "Auditor<init>",
                        "An attempt was made to create an Auditor with a null argument.");
                throw new AuditorException(-3,
                        "NULL_ARGUMENT",
                        new Object[]
                        { this.getClass().getName() });
            }

    } //end CheckInput

    

    /*
    * Populates the Policy Editor Storage using local file system inputs
    * @see com.ibm.autonomic.policy.designpatterns.auditor.AbsractAuditor#populatePES(Map)
    */
    protected void populatePES(Map p) throws AuditorException
    {
        String methodName = "intializePES(Properties)";
        // The map must be a Properties instance, as checkInputParameters requires; any other Map
        // type fails this cast.
        Properties parameters = (Properties) p;

        // With NoDocLoading the policies are already in storage: nothing is cleared or loaded
        if (bNoDocLoading)
            return;
        String mrpAsString;
        //clean up
        try
            {
                // The scope is emptied first (policies, non-policy objects such as the MRP, and
                // templates), so the load starts from a clean scope and documents no longer listed
                // do not linger. A failure here aborts with code -23 before anything is loaded.
                pes.clearAllByScope(scope);
            }
        catch (PolicyStorageException ex)
            {
                logger.error(this,
                        methodName,
                        "CLEANUP_FAILED",
                        Situation.REPORT,
                        new Object[]
                        { pes}, ex);
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "An exception occurred while checking-in the MRP document.");
                throw new AuditorException(-23,
                        "CLEANUP_FAILED",
                        new Object[]
                        { pes}, ex);
            }

        // Get a MRP rule processor string, which is currently stored as
        // a single 'String'
        mrpAsString = DesignPatternsUtils.getFileContentAsString(parameters.
                getProperty("MRPPathname").trim());

        try
            {
                // A failure to store the MRP aborts with code -25, after the scope has already
                // been cleared.
                pes.putMRP(scope, mrpAsString);
            }
        catch (PolicyStorageException ex)
            {
                logger.error(this,
                        methodName,
                        "ERROR_LOADING_MRP_FILE",
                        Situation.REPORT,
                        new Object[]
                        { mrpAsString }, ex);
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "An exception occurred while checking-in the MRP document.");
                throw new AuditorException(-25,
                        "ERROR_LOADING_MRP_FILE",
                        new Object[]
                        { mrpAsString }, ex);
            }

        /** Now load Policies * */
        String policyDirectory = parameters.getProperty("PolicyPath").trim();
        // PolicyDocuments is split on single whitespace characters, so repeated separators produce
        // empty names: "a.xml  b.xml" gives {"a.xml", "", "b.xml"}. An empty name resolves to the
        // PolicyPath directory itself, fails isFile and is skipped with a warning.
        String[] relativeFileNames = parameters.getProperty("PolicyDocuments")
                .split("\\s");

        // loop through file names, load each one into PES
        for (int i = 0; i < relativeFileNames.length; i++)
            {
                String policyFileName = relativeFileNames[i];
                File policyFile = new File(policyDirectory, policyFileName);

                // A missing, non-regular or unreadable file is skipped with a warning and does not
                // stop the load.
                if (policyFile.isFile() && policyFile.canRead())
                    {
                        String policyFileAsString = DesignPatternsUtils
                                .getFileContentAsString(policyFile.getPath());
                        // A parse, validation or storage error in one file aborts the whole
                        // method. Later files are then not loaded and deployPoliciesByScope below
                        // is never reached. An invalid document gives code -31 and a storage
                        // failure gives code -26.
                        try
                            {
                                //Save the policies to PES
                            	pes.saveXMLPolicies(policyFileAsString);
                                logger
                                        .trace(Severity.TRACE_LEVEL1, this, methodName,
                                                "Finished loading policies from file "
                                                        + policyFileName);

                                logger
                                        .trace(Severity.TRACE_LEVEL3, this, methodName,
                                                "Finished loading policies from file contents "
                                                        + policyFileAsString);
                            }
                        catch (PolicyException e)
                            {
                                logger.error(this, methodName,
                                        "POLICY_DOCUMENT_INVALID", new Object[]
                                        { policyFileAsString}, e);
                                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                                        "Failed validation of the policy file"
                                                + policyFileAsString, e);

                                throw new AuditorException(-31,
                                        "POLICY_DOCUMENT_INVALID",
                                        new Object[]
                                        { policyFileAsString}, e);

                            }
                        catch (PolicyValidationException e)
                            {
                                logger.error(this, methodName,
                                        "POLICY_DOCUMENT_INVALID", new Object[]
                                        { policyFileAsString}, e);
                                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                                        "Failed validation of the policy file"
                                                + policyFileAsString, e);

                                throw new AuditorException(-31,
                                        "POLICY_DOCUMENT_INVALID",
                                        new Object[]
                                        { policyFileAsString}, e);

                            }                        
                        catch (PolicyStorageException e)
                            {
                                logger.error(this, methodName, "PES_EXCEPTION",
                                        Situation.REPORT, new Object[]
                                        { policyFileAsString}, e);
                                logger
                                        .trace(Severity.TRACE_LEVEL1, this, methodName,
                                                "An exception occurred while adding policies to the PES from string:"
                                                        + policyFileAsString);
                                throw new AuditorException(
                                        -26,
                                        "PES_EXCEPTION",
                                        new Object[]
                                        { policyFileAsString}, e);
                            }
                    }
                else
                    {
                        logger.warn(this, methodName,
                                "FAILED_TO_LOAD_POLICIES", Situation.REPORT,
                                new Object[]
                                { policyFileName });
                        logger
                                .trace(Severity.TRACE_LEVEL1, this, methodName,
                                        "Failed to read file " + policyFileName
                                                + " from directory " + policyDirectory
                                                + "either because it is not a normal file"
                                                + " or because of read permissions. Skipping this file");

                    }

            }// end for loop of each file in the directory

        // deploy policies in PES for this scope
        try
            {
                // Deployment runs once, after every file is saved, and covers all policies stored
                // under this scope. Policies whose own scope name differs from scope are saved but
                // not deployed by this call. A failure gives code -32.
                pes.deployPoliciesByScope(scope);
            }
        catch (PolicyStorageException e)
            {
                logger.error(this, methodName, "ERROR_DEPLOY_POLICIES",
                        Situation.REPORT, new Object[]
                        { scope }, e);
                logger.trace(Severity.TRACE_LEVEL1, this, methodName,
                        "An exception occurred while deploying policies for the scope=" + scope);
                throw new AuditorException(-32,
                        "ERROR_DEPLOY_POLICIES",
                        new Object[]
                        { scope }, e);
            }
    } //end intializePES

    /**
     * Set by checkInputParameters. Each AuditorLFSPES instance holds its own value.
     */
    private boolean bNoDocLoading;
    
} // end Auditor
