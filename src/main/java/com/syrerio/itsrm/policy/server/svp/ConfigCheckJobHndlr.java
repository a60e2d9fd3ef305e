/*
 * Runs a scheduled configuration-check job and reports its results. run takes a LockManager lock
 * named by the schedule id, builds a data scope from the job parameters, fetches the policies of
 * the schedule's profile and executes the checker through service proxies. It then saves the
 * results, logs a count for each policy and queues one alert for each policy that has violations.
 * The class-wide monitor keeps a second run in this JVM from checking while another is in
 * progress. getLock must succeed before the work starts, and releaseLock runs in finally. run
 * returns 0 on success and 8 otherwise.
 */
package com.syrerio.itsrm.policy.server.svp;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCKeyedInsertsMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.policy.api.ConfigCheckerRunResults;
import com.ibm.tpc.policy.api.IConfigCheckerServiceAPI;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.ibm.tpc.policy.api.Violation;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.policy.common.ConfigCheck;
import com.syrerio.itsrm.policy.utils.PolicyDBHelper;
import com.syrerio.itsrm.policy.utils.PolicyUtils;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.Alerter;
import com.syrerio.itsrm.server.ThreadSafe;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Connection;
import java.util.ResourceBundle;

/**
 * Holds no instance state, so the constructor's connection is not kept and all coordination goes
 * through the schedule lock and the class monitor.
 */
public class ConfigCheckJobHndlr implements ServerJob, ThreadSafe {

    /**
     * Lock object type passed to LockManager; getLock and releaseLock pair it with the schedule id
     * string as the lock name.
     */
    public static final String CONFIG_CHECK_JOB = "CONFIGCHECKJOB";  // lock manager object

    //------------------------------------------------------------------------
    //---  Constructor
    //------------------------------------------------------------------------

    /**
     * Default constructor
     * @param dbc The database connection.
     */
    public ConfigCheckJobHndlr(Connection dbc) {
        // Do nothing.
    }

    //------------------------------------------------------------------------
    //---  ServerJob
    //------------------------------------------------------------------------

    public int run(VMJobResults job, String[] parms) {
        String methodName = "run";
        if (TraceLogger.enableTrace) TraceLogger.entry(getClass().getName(), methodName, "job, parms");
        // Starts as the failure code so every exception path returns 8. It becomes 0 only after
        // processResults finishes or when the schedule has been deleted mid-run.
        int retval = 8;

        // lock id specific to this execution of this schedule
        String lockId = null;

        // lockId stays null if setJobLog or getLock throws, and releaseLock skips null, so a lock
        // this run never obtained is not unlocked.
        try {
            JobRun jobRun = job.getJobRun();
            job.setJobLog();

            // lock on the schedule so multiple executions of the same schedule do not run at the
            // same time
            lockId = getLock(jobRun.schedID);

            // log message GEN7090I
            MessageLog.logMessage("GEN7090I");

            // only one configuration checker run at a time
            synchronized (ConfigCheckJobHndlr.class) {

               // The DeviceRequest must be initialized for server communication before either
               // proxy is built from it.
               DeviceRequest dr = new DeviceRequest();
               DeviceRequestHndlr.initDeviceServerComm(dr);
               IConfigCheckerServiceAPI configCheckerServiceProxy = PolicyUtils.getConfigCheckerProxy(dr);
               IPolicyServiceAPI policyServiceProxy = PolicyUtils.getPolicyServiceProxy(dr);

               // Each non-null parameter is appended after a space, so parms {"A", null, "B"}
               // yields " A B", with a leading space.
               String dataScopeName = "";

               // join the non-null parameters into the data scope
               for (int parmIndex=0;parmIndex<parms.length;parmIndex++)
               {
                   if (parms[parmIndex] != null)
                       dataScopeName += " " + parms[parmIndex];
               }
               // setDataScope fills dataScopeType, dataScopeValue and dataScopeName on this
               // object, and every later step reads them from there.
               ConfigCheck configCheck = new ConfigCheck();
               PolicyUtils.setDataScope(dataScopeName,configCheck);
               // The scope is stored under the schedule and run number before the profile is
               // fetched, so it is recorded even when a later step fails.
               PolicyDBHelper.saveRunScope(jobRun.schedID,jobRun.schedRunNumber,configCheck.dataScopeType,configCheck.dataScopeValue);

               // Get the policy profile assigned to the job.
               int policyProfileId = PolicyDBHelper.getPolicyProfileId(jobRun.schedID);
               PolicyProfile profile = null;

               // Server and remote failures are logged with this message pair and rethrown
               // unchanged, so the outer handlers still pick GEN7088E or GEN7089E. Any other
               // Throwable is logged and replaced by a TPCRuntimeException carrying the same pair.
               String stem = "SRV085400E";
               String specific = "SRV085554L";
               try
               {
                  profile = policyServiceProxy.getPoliciesInProfile(policyProfileId);
               }
               catch (TPCServerException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(stem,e,specific);
                  throw e;
               }
               catch (TPCRemoteException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(stem,e,specific);
                  throw e;
               }
               catch (Throwable t)
               {
                  if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,t);
                  MessageLog.logThrowableWithStackAndKeyedInserts(stem,t,specific);
                  throw new TPCRuntimeException(new TPCKeyedInsertsMessage(stem,specific));
               }

               // log the data scope and the policies of the profile
               printConfigCheckInfo(profile.getPolicies(),configCheck);

               // Validate the data scope to be executed on
               validateDataScope(configCheck.dataScopeType,configCheck.dataScopeValue,configCheck.dataScopeName);

               // execute the config checker to run the checks
               ConfigCheckerRunResults results = null;

               // Same stem as the profile lookup; only the specific key tells a failed execution
               // apart from a failed profile fetch.
               String executeStem = "SRV085400E";
               String executeSpecific = "SRV085414L";
               try
               {
                  // Missing and invalid parameter exceptions are rethrown unchanged, like the
                  // server and remote ones, and only unexpected throwables are wrapped.
                  results = configCheckerServiceProxy.executeConfigChecker(profile, configCheck.dataScopeType,
                                                                           configCheck.dataScopeValue);
               }
               catch (TPCServerException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(executeStem,e,executeSpecific);
                  throw e;
               }
               catch (TPCRemoteException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(executeStem,e,executeSpecific);
                  throw e;
               }
               catch (MissingParameterException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(executeStem,e,executeSpecific);
                  throw e;
               }
               catch (InvalidParameterException e)
               {
                  MessageLog.logThrowableWithStackAndKeyedInserts(executeStem,e,executeSpecific);
                  throw e;
               }
               catch (Throwable t)
               {
                  if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,t);
                  MessageLog.logThrowableWithStackAndKeyedInserts(executeStem,t,executeSpecific);
                  throw new TPCRuntimeException(new TPCKeyedInsertsMessage(executeStem,executeSpecific));
               }

               // if the schedule no longer exists, the check results are not processed
               if (!PolicyDBHelper.scheduleExists(jobRun.schedID))
               {
                   releaseLock(lockId);
                   retval = 0;
                   if (TraceLogger.enableTrace) TraceLogger.exit(getClass().getName(),methodName,retval);
                   return retval;
               }

               // The results are stamped with this schedule and run before saving; processResults
               // passes these ids on to every alert.
               results.setScheduleId(jobRun.schedID);
               results.setRunId(jobRun.schedRunNumber);

               // save the configuration checker results to the database
               if (results.getViolations() != null)
                  PolicyDBHelper.saveConfigCheckerRunResults(results);

               // The analyzer name is the schedule creator and schedule name joined by a dot, for
               // example "admin.Nightly", and it becomes the last alert parameter.
               processResults(results,jobRun.schedCreator + "." + jobRun.getSchedName());
               retval = 0;
            }
        }
        catch (TPCServerException e)
        {
            // Each outer handler only logs and traces. retval keeps 8, and control continues to
            // finally and the return below.
            MessageLog.logException("GEN7088E",e);
            if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,e);
        }
        catch (TPCRemoteException e)
        {
            MessageLog.logException("GEN7089E",e);
            if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,e);
        }
        catch (GeneralException e)
        {
            // A GeneralException carries its own message, such as GEN7090E from getLock or
            // GEN7105E/GEN7106E from validateDataScope, so it is logged without a separate message
            // id.
            MessageLog.logException(e);
            if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,e);
        }
        catch (UndeclaredThrowableException e)
        {
            MessageLog.logException("GEN7088E",e);
            if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,e);
        }
        catch (Exception e)
        {
            // Catches runtime failures not handled above, such as the wrapped TPCRuntimeException,
            // a NumberFormatException from validateDataScope or a MissingResourceException from a
            // bundle lookup.
            MessageLog.logException("GEN7088E",e);
            if (TraceLogger.enableTrace) TraceLogger.exception(getClass().getName(),methodName,e);
        }
        finally
        {
            // The completion message is chosen by retval, so it reflects whether any exception was
            // caught.
            releaseLock(lockId);
            if (retval == 0)
                MessageLog.logMessage("GEN7092I");
            else
                MessageLog.logMessage("GEN7091E");
        }

        if (TraceLogger.enableTrace) TraceLogger.exit(getClass().getName(),methodName,retval);
        return retval;
    }// end run

    //**---------------------------------------------------------------------------
    //**---------------------------------------------------------------------------
    //-- HELPER METHODS
    //**---------------------------------------------------------------------------
    //**---------------------------------------------------------------------------

    /**
     * Gets a lock for this job by schedule.
     *
     * @param scheduleId The schedule to get lock on.
     * @return The lock id.
     * @throws GeneralException
     */
    private String getLock(int scheduleId) throws GeneralException {
        String methodName = "getLock";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(getClass().getName(), methodName, "scheduleId = " + scheduleId);

        // unique lock id
        String scheduleLockName = String.valueOf(scheduleId);

        // A false result means the schedule's lock was not granted. The GeneralException that
        // follows reaches run's handler with lockId still null.
        boolean haveLock = LockManager.lock((short) 0, CONFIG_CHECK_JOB, scheduleLockName, (byte) 1, false);
        if(!haveLock) {
            throw new GeneralException("GEN7090E", null);
        }

        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(), methodName, scheduleLockName);

        // The returned lock id is the same schedule-id string that releaseLock later passes to
        // unLock.
        return scheduleLockName;
    }

    /**
     * Wrapper method for releasing a lock for this job type and schedule.
     *
     * @param lockId The lock id returned from getLock().
     */
    private void releaseLock(String lockId) {
        String methodName = "releaseLock";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(getClass().getName(), methodName, "lockId = " + lockId);

        // The null guard lets finally call this method even when getLock never returned.
        if (lockId != null)
            LockManager.unLock((short) 0, CONFIG_CHECK_JOB, lockId);

        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(), methodName);
    }

    private void printConfigCheckInfo(Policy[] policies, ConfigCheck configCheck)
    {
        String methodName = "printConfigCheckInfo";
        if (TraceLogger.enableTrace)
            TraceLogger.entry(getClass().getName(),methodName,null);

        ResourceBundle bundle = PolicyUtils.getBundle();

        // Type 1 logs only a label. Type 2 and every other type append dataScopeName to their own
        // label.
        String dataScopeValue = null;
        if (configCheck.dataScopeType == 1)
            dataScopeValue = MessageLog.getMessageNoID("STG8764L");
        else if (configCheck.dataScopeType == 2)
            dataScopeValue = MessageLog.getMessageNoID("STG8765L") + " " + configCheck.dataScopeName;
        else
            dataScopeValue = MessageLog.getMessageNoID("STG8766L") + " " + configCheck.dataScopeName;

        MessageLog.logMessage("GEN7098I",dataScopeValue);
        MessageLog.logMessage("GEN7107I");
        // Policy names and description keys are bundle keys. A missing key makes getString throw
        // MissingResourceException, which fails the whole job.
        for (int i=0; i<policies.length; i++)
        {
            // log message GEN7097I with policy name and description
            MessageLog.logMessage("GEN7097I",bundle.getString(policies[i].getPolicyName()),
                                             bundle.getString(policies[i].getDescriptionKey()));
        }
        MessageLog.logMessage("GEN7096I");

        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(),methodName);
    }

    /**
     * <pre>
     * Process the results from a Configuration Checker run by logging the results and 
     * generating alerts for failed policies.
     * @param results Reference to the results of a Configuration Checker run..
     * @param analyzerName The full name of the Configuration Checker.
     * </pre>
     * @throws GeneralException [GeneralException]
     */
    private void processResults(ConfigCheckerRunResults results, String analyzerName) throws GeneralException {
        String methodName = "printResultsSummary";
        if (TraceLogger.enableTrace) 
            TraceLogger.entry(getClass().getName(),methodName,null);
        // The policies are read from the profile carried in the results, not from the profile
        // object run fetched.
        Policy[] policies = results.getPolicyProfile().getPolicies();
        Violation[] violations = results.getViolations();
        // With no violations, only GEN7093I is logged, and the alert definition is never
        // retrieved.
        if (violations == null || violations.length == 0) {
            // log message GEN7093I
            MessageLog.logMessage("GEN7093I");
        }
        else {
            // get CC violation alert definition
            AlertDefinition alertDef = PolicyDBHelper.retrieveConfigCheckerAlertDef();
            // log message GEN7094I with the total violation count
            MessageLog.logMessage("GEN7094I", new Integer(violations.length));
            // Violations are counted per policy by matching policy ids, with a scan over all
            // violations for each policy.
            ResourceBundle bundle = PolicyUtils.getBundle();
            for (int i = 0; i < policies.length; i++) {
                Policy policy = policies[i];
                int numViolations = 0; // violations found for this policy
                // For example, violations on policies 5, 5 and 7 against profile policies 5, 7 and
                // 9 give counts 2, 1 and 0. Policies 5 and 7 get alerts, and all three get a
                // GEN7095I line.
                for (int j = 0; j < violations.length; j++) {
                    if (violations[j].getPolicy().getPolicyId() == policy.getPolicyId())
                        numViolations++;
                }
                // generate alert for failed policy
                if (numViolations > 0) {
                    generateAlert(policy, numViolations, alertDef, analyzerName,
                                  results.getScheduleId(),results.getRunId(),bundle);
                }
                // log GEN7095I with policy name and violation count
                if (numViolations >= 0) {
                    MessageLog.logMessage("GEN7095I", bundle.getString(policy.getPolicyName()),
                                                      new Integer(numViolations));
                }
            }
            // log GEN7102I
            MessageLog.logMessage("GEN7102I");
        }
        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(),methodName);
    }

    /**
     * Generates the configuration checker alert.
     * 
     * @param policy
     * @param numViolations
     * @param alertDef
     * @param analyzerName
     * @param scheduleId
     * @param runId
     * @param bundle
     */
    private void generateAlert(Policy policy, int numViolations, AlertDefinition alertDef,
                               String analyzerName,
                               int scheduleId,
                               int runId,
                               ResourceBundle bundle)
    {
        String methodName = "generateAlerts";
        if (TraceLogger.enableTrace) 
            TraceLogger.entry(getClass().getName(),methodName,"policyId=" + policy.getPolicyId() +
                                                              ",numViolations=" + numViolations);

        // determine which entityID we want for the policy
        int policyId = policy.getPolicyId();
        // For policy type 3, the template id replaces the policy id as the alert's entity id.
        if (policy.getPolicyType() == 3)
            policyId = policy.getTemplateId();
        // Alert inserts: the localized policy name, the violation count, the run id and the
        // analyzer name, all as strings.
        String[] parms = new String[] { bundle.getString(policy.getPolicyName()), "" + numViolations,
                                        "" + runId, analyzerName};

        // override the alert condition of the alert definition
        alertDef.aldCondition = 180;
        Alert CCviolationAlert = new Alert(-1,scheduleId,(short) 161,alertDef,
                                        parms,-1,(int[][])null,null,policyId,-1.0,runId,
                                        (short) 33);
        Alerter.queueAlert(CCviolationAlert);

        if (TraceLogger.enableTrace)
            TraceLogger.exit(getClass().getName(),methodName);
    }

    private void validateDataScope(int dataScopeType, String dataScopeValue, String dataScopeName)
                                      throws GeneralException
    {

        // Type 1 needs no lookup and returns before parsing, so its value never has to be numeric.
        if (dataScopeType == 1)
            return;
        // Every other type requires a numeric value; a NumberFormatException escapes as a runtime
        // exception to run's generic handler.
        int value = Integer.parseInt(dataScopeValue);
        if (dataScopeType == 2)
        {
            // For type 2, the parsed value is looked up as a fabric id.
            if (!PolicyDBHelper.fabricExists(value))
                throw new GeneralException(MessageLog.getMessage("GEN7105E",dataScopeName));
        }
        else if (dataScopeType == 3)
        {
            // For type 3, the zone set is looked up by both the parsed id and the scope name.
            // Types other than 1, 2 and 3 pass unchecked once the value parses.
            if (!PolicyDBHelper.zonesetExists(value,dataScopeName)) // choke if the zone set does not exist
                throw new GeneralException(MessageLog.getMessage("GEN7106E",dataScopeName));
        }
    }

}
