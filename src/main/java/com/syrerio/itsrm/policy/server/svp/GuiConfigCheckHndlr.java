/*
 * Serves the config check panel's requests. deviceAPI first validates the request and reads the
 * ConfigCheck's executionMode. For any mode other than 0 it locks the config check ID. It then
 * borrows a repository connection and dispatches to create (0), edit (1) or save (2). create and
 * edit answer with a clone of the incoming ConfigCheck, filled with its policy profile and the
 * policies that can still be added; the data comes from the remote policy service and, for edit,
 * from the schedule and alert tables. save creates or reconciles parametric policies and the
 * policy profile, rewrites the schedule row, commits and queues the schedule. Results and caught
 * errors are written into the Response, while deviceAPI's finally block returns the connection and
 * releases the lock.
 */
package com.syrerio.itsrm.policy.server.svp;

import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCKeyedInsertsMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.policy.api.ConfigCheckerPolicy;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.common.InvalidParameterException;
import com.syrerio.itsrm.pm.utils.ResponseLibrary;
import com.syrerio.itsrm.policy.common.ConfigCheck;
import com.syrerio.itsrm.policy.utils.PolicyDBHelper;
import com.syrerio.itsrm.policy.utils.PolicyUtils;
import com.syrerio.itsrm.repository.RaceConditionChecker;
import com.syrerio.itsrm.repository.TAlertDefinition;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Connection;
import java.util.regex.Pattern;

import org.apache.soap.SOAPException;

/**
 * GuiConfigCheckHndlr handles all the requests from the config check panel.
 * CreateForm, EditForm and Save requests are processed here.
 */
public class GuiConfigCheckHndlr extends DeviceRequestHndlr implements ThreadSafe
{
	/**
	 * Job type key passed to LockManager.lock and LockManager.unLock. Both calls must use this
	 * same constant so that the unlock in deviceAPI's finally block finds the lock that was taken.
	 */
	public static final String CONFIG_CHECK_JOB_TYPE = "CONFIGCHECK";
	/**
	 * Resolved once, when the class loads, through MessageLog.getMessageNoID. It is the job type
	 * argument for every TSchedule retrieve, delete and insert and for the RaceConditionChecker,
	 * so schedule rows are read, checked and rewritten under one label.
	 */
	public static final String CONFIG_CHECK_JOB_TYPE_LABEL = MessageLog.getMessageNoID("STS0189L");

    /**
     * Processes a CreateForm request, EditForm request, and Save request.
     * 
     * @return the appropriate request return code.
     * @param request
     *            the generated device-specific request.
     * @param response
     *            the generated response.
     */
    public int deviceAPI(DeviceRequest request, Response response)
    {
        String methodName = "deviceAPI";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(this.getClass().getName(), methodName, "request, response");
        }

        // Never reassigned, so deviceAPI returns 0 on every path. Success and failure reach the
        // caller only through the response.
        int retval = 0;
        // Declared outside the try so that finally can return it. It stays null if anything fails
        // before Server.getConnection, and then finally returns nothing.
        Connection db_connection = null;
        String lockID = null;
        // Starts at 0 so that, if the subtype or data check throws before executionMode is read,
        // finally treats the request like a create and does not unlock a lock that was never
        // taken.
        short mode = 0;
        try
        {
            // Check request subType
            PolicyUtils.checkRequestSubType((short) 124, request.subType);
            // Check data
            checkRequestData(request.requestData);

            // The proxy is obtained before any lock is taken, so a failure here reaches the catch
            // blocks with nothing to release except what mode says.
            IPolicyServiceAPI policyServiceProxy = PolicyUtils.getPolicyServiceProxy(request);

            // The cast cannot fail here, because checkRequestData has already thrown unless
            // requestData is a ConfigCheck.
            ConfigCheck configCheck = (ConfigCheck) request.requestData;
            mode = configCheck.executionMode;
            // The lock key is the decimal text of the ID, e.g. ID 42 becomes "42". For a save of a
            // new config check, save later replaces configCheck.ID with a fresh ID, but both lock
            // and unLock keep using the string taken here.
            lockID = Integer.toString(configCheck.ID);

            // Edit and save requests lock the config check; save uses lock type 1, edit lock type 2
            if (mode != 0)
            {
                // Any mode that is not 0 reaches this branch, including unknown ones such as 3.
                // Those get lock type 2 and are then rejected by the switch's default case.
                if (TraceLogger.enableTrace)
                {
                    TraceLogger.traceMessage(1, this.getClass().getName(),
                        methodName, "Attempting lock.");
                }
                byte lockType;
                if (mode == 2)
                {
                    lockType = 1;
                }
                else
                {
                    lockType = 2;
                }
                // If lock throws, control jumps to the catch blocks. finally still calls unLock,
                // because mode is already nonzero by then.
                LockManager.lock((short) 0, CONFIG_CHECK_JOB_TYPE, lockID, lockType, true);
            }

            // Get a connection to the repository
            db_connection = Server.getConnection();

            if (TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(1, this.getClass().getName(),
                    methodName, "Processing the request.");
            }

            // Dispatch the request based upon the request mode: create(0), edit(1), or save(2)
            switch (mode)
            {
                // create reads only from the policy service. It receives db_connection but never
                // uses it.
                case 0:
                    create(policyServiceProxy, db_connection, configCheck, response);
                    break;

                // edit reads the schedule row, alert definition and stored profile ID through the
                // connection and the policy service, but writes nothing.
                case 1:
                    edit(policyServiceProxy, db_connection, configCheck, response);
                    break;

                // save is the only branch that writes: it calls the policy service and then
                // inserts and commits the schedule row.
                case 2:
                    save(policyServiceProxy, db_connection, configCheck, response);
                    break;
                // Any other mode, e.g. 3, is answered with GEN7087E carrying the mode as its
                // insert. Because such a mode is nonzero, the lock taken above is still released
                // in finally.
                default:
                    if (TraceLogger.enableTrace)
                    {
                        TraceLogger.traceMessage(1, this.getClass()
                            .getName(), methodName,
                            "The config check request mode [" + mode + "] is unrecognized.");
                    }
                    ResponseLibrary.error(response, new InvalidParameterException("GEN7087E",
                        1, new Object[] {
                            new Short(mode)
                        }));
                    break;
            }

        }
        catch (TPCServerException e)
        {
            // None of these handlers rethrows. Each traces the exception and stores it in the
            // response, so the caller always gets a normal return of 0.
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, e);
            }
            ResponseLibrary.error(response, e);
        }
        catch (TPCRemoteException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, e);
            }
            ResponseLibrary.error(response, e);
        }
        catch (GeneralException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, e);
            }
            ResponseLibrary.error(response, e);
        }
        catch (UndeclaredThrowableException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, e);
            }
            Throwable udt = e.getCause();
            if (udt instanceof SOAPException)
            {
                String causeMessage = udt.getMessage();
                // Matches any message that mentions java.net followed later by Exception; for
                // example, "java.net.ConnectException: Connection refused" matches. Such a cause
                // is logged and answered with the translatable SRV085596E. A null message or a
                // non-matching one falls back to reporting the wrapper itself.
                if (causeMessage != null && Pattern.matches(".*java\\.net.*Exception.*", causeMessage))
                {
                    MessageLog.logMessage("SRV085596E");
                    ResponseLibrary.error(response, new GuiTranslatableMessage("SRV085596E"));
                }
                else
                {
                    ResponseLibrary.error(response, e);
                }
            }
            else
            {
                ResponseLibrary.error(response, e);
            }
        }
        catch (Exception e)
        {
            // Catches every remaining Exception, runtime ones included, the same way. A Throwable
            // that is not an Exception is not caught and propagates after finally runs.
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, e);
            }
            ResponseLibrary.error(response, e);
        }
        finally
        {
            // Returned in finally so that the connection goes back on every path, including when a
            // handler has thrown.
            if (db_connection != null)
            {
                Server.returnConnection(db_connection);
            }
            //lockID could be null for a create request
            if (mode != 0)
            {
                if (TraceLogger.enableTrace)
                {
                    TraceLogger.traceMessage(1, this.getClass().getName(),
                        methodName, "Releasing lock.");
                }
                // Uses the same job type and lockID string as the lock call, so the lock taken for
                // this request is the one released.
                LockManager.unLock((short) 0, CONFIG_CHECK_JOB_TYPE, lockID);
            }
        }

        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(this.getClass().getName(), methodName, retval);
        }
        return retval;
    }

    /**
     * Answers a create-form request. The result is a clone of the incoming ConfigCheck whose
     * profile is the default profile built from all policies the service returns, and whose
     * availablePolicies are computed against that profile.
     */
    private void create(IPolicyServiceAPI policyServiceProxy, Connection db_connection,
        ConfigCheck configCheck, Response response) throws TPCServerException, TPCRemoteException
    {
        String methodName = "create";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(this.getClass().getName(), methodName,
                "configCheck, response");
        }
        
        // Fields are set on the clone, so the request's own ConfigCheck object is not modified by
        // this method.
        ConfigCheck result = (ConfigCheck)configCheck.clone();
        Policy[] allPolicies = null;
        
        // STEM_MSG and SPECIFIC_MSG are logged together as a stem message with a keyed insert. The
        // same pair covers every failure of the getAllPolicies call.
        final String STEM_MSG = "SRV085400E";
        final String SPECIFIC_MSG = "SRV085407L";
        try
        {
            
            allPolicies = policyServiceProxy.getAllPolicies();

        }
        catch (TPCServerException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            // The known exception types are logged and rethrown unchanged, so deviceAPI's matching
            // catch puts them in the response.
            throw e;
        }
        catch (TPCRemoteException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            throw e;
        }  
        catch (UndeclaredThrowableException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            throw e;
        }
        catch (Throwable t)
        {
            // Any other Throwable, Errors included, is logged with its stack and replaced by a
            // TPCRuntimeException carrying the same keyed message. The original throwable is not
            // passed into the new exception.
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, t);
            }
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
            throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
        }
        
        
        // The profile must be set before the next line, because getAvailablePolicies is given
        // result.profile along with the full list.
        result.profile = PolicyUtils.getDefaultPolicyProfile(allPolicies);
        
        result.availablePolicies = PolicyUtils.getAvailablePolicies(allPolicies, result.profile);      
        
        // The response carries the clone with profile and availablePolicies filled; no repository
        // state is touched.
        ResponseLibrary.success(response, result);

        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(this.getClass().getName(), methodName);
        }
    }

    /**
     * Answers an edit-form request by filling a clone of the request from three sources: the
     * schedule row, the alert definition for the same ID, and the policy profile linked to the
     * schedule. It then adds the policies not yet in that profile and the data scope selections
     * for the panel.
     */
    private void edit(IPolicyServiceAPI policyServiceProxy, Connection db_connection,
        ConfigCheck configCheck, Response response) throws TPCServerException,
        TPCRemoteException, GeneralException
    {
        String methodName = "edit";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(this.getClass().getName(), methodName,
                "configCheck, response");
        }

        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Retrieving schedule information for config check ID [" + configCheck.ID
                    + "].");
        }
        
        // Clone of the request. The schedule retrieve below writes into this object, not into the
        // request's own object.
        ConfigCheck result = (ConfigCheck)configCheck.clone();
        
        TSchedule tSchedule = new TSchedule(db_connection);
        // If no schedule row is found, retrieve's GeneralException propagates out of edit to
        // deviceAPI's GeneralException handler, and nothing is written to the response as success.
        tSchedule.retrieve(result, CONFIG_CHECK_JOB_TYPE_LABEL);
        
        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Retrieving and storing alert definition for configCheck ID [" + configCheck.ID
                    + "].");
        }
        
        TAlertDefinition tAlertDefinition = new TAlertDefinition(db_connection);
        // The select must be prepared before getByID is called on the same TAlertDefinition
        // instance.
        tAlertDefinition.prepSelectByID(true, false);

        // The alert definition is looked up by the same ID used for the schedule row.
        result.ccAlert = tAlertDefinition.getByID(configCheck.ID);
        
        //Get policies set in this schedule
        int policyProfileId = PolicyDBHelper.getPolicyProfileId(result.ID);
        // Stays null only if the call below throws. In that case the method exits through a catch
        // block before allPolicies is used.
        Policy[] allPolicies = null;
        
        final String STEM_MSG = "SRV085400E";
        final String SPECIFIC_MSG = "SRV085407L";
        try
        {
            // The stored profile is read before the full policy list. Both calls share one try, so
            // a failure in either is logged with SRV085407L.
            result.profile = policyServiceProxy.getPoliciesInProfile(policyProfileId);
            allPolicies = policyServiceProxy.getAllPolicies();
        }
        catch (TPCServerException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            throw e;
        }
        catch (TPCRemoteException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            throw e;
        }
        catch (UndeclaredThrowableException e)
        {
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
            throw e;
        }
        catch (Throwable t)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(this.getClass().getName(), methodName, t);
            }
            MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
            throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
        }
        
        //Get the available policies that aren't in this profile
        result.availablePolicies = PolicyUtils.getAvailablePolicies(allPolicies, result.profile);

        // Get the data scope selections into dataScope for the GUI
        PolicyUtils.setDataScope(result.arguments, result);
        // By this point result holds the schedule data, ccAlert, profile, availablePolicies and
        // data scope.
        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Storing the response.");
        }
        ResponseLibrary.success(response, result);
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(this.getClass().getName(), methodName);
        }
    }

    /**
     * Saves a config check from the panel. An existing schedule row marks the save as an edit: it
     * is checked for concurrent change and deleted, and its profile is reconciled. Otherwise a
     * fresh ID is assigned and a new profile is created. In both cases, parametric policies with
     * ID -1 are first created through the policy service. Finally the schedule row is inserted,
     * committed and placed on the schedule queue.
     */
    private void save(IPolicyServiceAPI policyServiceProxy, Connection db_connection,
        ConfigCheck configCheck, Response response) throws TPCServerException, TPCRemoteException,
        GeneralException
    {
        String methodName = "save";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(this.getClass().getName(), methodName,
                "configCheck, response");
        }

        // Get the string representation of data scope from dataScope for TSchedule insert()
        configCheck.arguments = PolicyUtils.getConcatDataScopeString(configCheck);
        // configCheck.arguments has just been rebuilt from the panel's data scope, so the insert
        // at the end stores the current selections.
        if (TraceLogger.enableTrace)
        {
            TraceLogger
                .traceMessage(
                    1,
                    this.getClass().getName(),
                    methodName,
                    "Checking if the ConfigCheck schedule already exists, i.e. this is an edit request.");
        }
        
        // This one TSchedule instance is later used for the delete, the insert and the commit.
        // That keeps the delete and the insert ahead of the single commit call.
        TSchedule tSchedule = new TSchedule(db_connection);
        // retrieve fills the object it is given. Running it on a clone keeps the client's edited
        // fields in configCheck from being overwritten.
        ConfigCheck queryCC = (ConfigCheck)configCheck.clone();
        // Becomes true only if retrieve returns normally. Every other exception type from retrieve
        // propagates out of save.
        boolean isEdit = false;
        try
        {
            tSchedule.retrieve(queryCC, CONFIG_CHECK_JOB_TYPE_LABEL);
            isEdit = true;
        }
        catch (GeneralException e)
        {
            // Every GeneralException from retrieve is read as the schedule not existing, and save
            // continues as a create.
            if (TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(1, this.getClass().getName(),
                    methodName, "ConfigCheck ID [" + queryCC.ID + "] does not already exist; this is not " + 
                    "an edit request.");
            }
        }
        
        if (isEdit && TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(),
                methodName, "Config Check ID [" + queryCC.ID + "] exists.");
        }
        
        if (!isEdit)
        {
            // The new ID replaces whatever ID the client sent. Every later step, the policy
            // profile link and the schedule insert included, uses this value.
            configCheck.ID = PolicyDBHelper.getNewCCID();
        }
        
        // Only an existing config check can have been changed by another client.
        if (isEdit)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(1, this.getClass().getName(),
                    methodName, "Checking if this configCheck was edited by someone else.");
            }
            // check against race conditions.
            RaceConditionChecker raceChecker = new RaceConditionChecker(db_connection,
                "t_schedule", TSchedule.ID_COLUMN_NAME, configCheck,
                CONFIG_CHECK_JOB_TYPE_LABEL);
            // check compares configCheck against its t_schedule row, found by ID column and job
            // type label. A non-null message afterward means the row was changed by another client
            // since this one read it.
            raceChecker
                .check();
            if (raceChecker.message != null)
            {
                if (TraceLogger.enableTrace)
                {
                    TraceLogger.traceMessage(1, this.getClass().getName(),
                        methodName, "The config Check ID [" + configCheck.ID
                            + "] was modified by " + "someone else.");
                }
                // Thrown before any deletion or policy change, so a rejected save leaves the
                // schedule and the policy service as they were.
                throw new GeneralException("GEN7086E",
                    new Object[] {
                        new Integer(configCheck.ID)
                    });
            }

            if (TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(1, this.getClass().getName(),
                    methodName, "Deleting config Check ID [" + configCheck.ID
                        + "], the new configCheck will be created.");
            }
            
            // First delete config check.
            tSchedule.deleteByID(configCheck.ID, CONFIG_CHECK_JOB_TYPE_LABEL);
            // The row is deleted here and the same ID is inserted again near the end, so an edit
            // is carried out as a delete followed by a re-insert before the commit.
            tSchedule.closeDelete();
        }
        
        // Save the policies that are set in this profile. Newly created parametric
        // policies have a policy ID of -1.
        
        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Saving the policy profile for config check ID [" + configCheck.ID + "].");
        }
        
        // i.e. if this is a parametric policy created during this edit request, request
        // that the policy service create it and then update the policy's id.
        Policy[] policies = configCheck.profile.getPolicies();
        // Loops over the client's policy array, replacing entries in place. Later steps look
        // policies up in this same array by ID.
        for (int i=0; i<policies.length; i++)
        {
            Policy policy = policies[i];
            // Only entries with ID -1 are created; all others are kept as sent. After creation,
            // the entry is rebuilt as a ConfigCheckerPolicy whose ID is the first element of the
            // service's result, e.g. 17, with all other fields copied from the old entry.
            if (policy.getPolicyId() == -1)
            {
                // Create the parametric policy
                TPCResult result = null;
                
                final String STEM_MSG = "SRV085400E";
                final String SPECIFIC_MSG = "SRV085408L";
                try
                {
                    // Creation uses only the template ID, name, description and values. Other
                    // fields are copied over afterward when the entry is rebuilt.
                    result = policyServiceProxy.createParametricPolicy(policy.getTemplateId(), 
                        policy.getPolicyName(), 
                        policy.getDescription(), 
                        policy.getValues());
                }
                catch (com.ibm.tpc.common.api.InvalidParameterException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                    throw e;
                }
                catch (MissingParameterException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                    throw e;
                }
                catch (TPCServerException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                    throw e;
                }
                catch (TPCRemoteException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                    throw e;
                }
                catch (UndeclaredThrowableException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                    throw e;
                }
                catch (Throwable t)
                {
                    if (TraceLogger.enableTrace)
                    {
                        TraceLogger.exception(this.getClass().getName(), methodName, t);
                    }
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
                    throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
                }
                
                        
                // Update the id of the policy in the array.
                policies[i] = new ConfigCheckerPolicy(((Integer)result.getResults()[0]).intValue(),
                    policy.getPolicyName(),
                    policy.getCreatorName(),
                    policy.getModifiedByUserName(),
                    policy.getModifiedDate(),
                    policy.getDescription(),
                    policy.getTemplateId(),
                    policy.getPolicyType(),
                    policy.getParameters(),
                    policy.getValues(),
                    policy.getDecisionName(),
                    policy.getDescriptionKey(),
                    policy.getExplanationKey(),
                    policy.getGuiScope());

            }
        }

        // Placeholder until the profile ID is either returned by the service (new) or read from
        // the repository (edit).
        int policyProfileId = -1;
        if (!isEdit)
        {
            // Now create the profile with the new policy ids.
            TPCResult result = null;
            
            final String STEM_MSG = "SRV085400E";
            final String SPECIFIC_MSG = "SRV085409L";
            try
            {
                // The profile takes the config check's name, and its description is the fixed
                // prefix followed by that name. For a name "Nightly", the description ends "-
                // Nightly".
                result = policyServiceProxy.createPolicyProfile(configCheck.getName(), 
                    "Policy Profile for Config Check Schedule - "+configCheck.getName(), 
                    configCheck.profile.getPolicies());
            }
            catch (TPCServerException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (TPCRemoteException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (MissingParameterException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (com.ibm.tpc.common.api.InvalidParameterException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (UndeclaredThrowableException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (Throwable t)
            {
                if (TraceLogger.enableTrace)
                {
                    TraceLogger.exception(this.getClass().getName(), methodName, t);
                }
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
                throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
            }
            
            // The first result element is the new profile's ID. The following line links it in the
            // repository to the config check's ID, so a later edit can find the profile through
            // getPolicyProfileId.
            policyProfileId = ((Integer)result.getResults()[0]).intValue();
            
            // We have a good policy profile, so we can insert it into the database,
            // associated with this new configuration check
            PolicyDBHelper.saveSchedule2PolicyProfile(configCheck.ID, policyProfileId);

        }
        else
        {
            // update
            policyProfileId = PolicyDBHelper.getPolicyProfileId(configCheck.ID);
            
            // Filled with the profile as the policy service currently stores it, before any of
            // this save's changes. It is then compared with the client's profile.
            PolicyProfile profile = null;
            
            final String STEM_MSG = "SRV085400E";
            final String SPECIFIC_MSG = "SRV085410L";
            try
            {
                profile = policyServiceProxy.getPoliciesInProfile(policyProfileId);
            }
            catch (TPCServerException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (TPCRemoteException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            } 
            catch (UndeclaredThrowableException e)
            {
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, e, SPECIFIC_MSG);
                throw e;
            }
            catch (Throwable t)
            {
                if (TraceLogger.enableTrace)
                {
                    TraceLogger.exception(this.getClass().getName(), methodName, t);
                }
                MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
                throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
            }
            
            // Reconciliation runs only when PolicyProfile.equals reports a difference. When the
            // profiles are equal, no policy or profile calls are made and save goes straight to
            // the schedule insert.
            if (!configCheck.profile.equals(profile))
            {
                // If a parametric policy's values have been edited then
                // we need to modify it, so the policy service can validate
                // the data.
                for (int i=0; i<policies.length; i++)
                {
                    Policy policy = policies[i];
                    // Only policies whose getPolicyType() is 3 are compared with the stored copy;
                    // other types are passed through unchanged.
                    if (policy.getPolicyType() == 3)
                    {
                        Policy policyInDB = null;
                        
                        final String POLICY_STEM_MSG = "SRV085400E";
                        final String POLICY_SPECIFIC_MSG = "SRV085411L";
                        try
                        {
                            // Policies created in the first loop already carry their new IDs, so
                            // they are looked up by those IDs here.
                            policyInDB = policyServiceProxy.getPolicyInfo(policy.getPolicyId());
                        }
                        catch (TPCServerException e)
                        {
                            MessageLog.logThrowableWithStackAndKeyedInserts(POLICY_STEM_MSG, e, POLICY_SPECIFIC_MSG);
                            throw e;
                        }
                        catch (TPCRemoteException e)
                        {
                            MessageLog.logThrowableWithStackAndKeyedInserts(POLICY_STEM_MSG, e, POLICY_SPECIFIC_MSG);
                            throw e;
                        }       
                        catch (UndeclaredThrowableException e)
                        {
                            MessageLog.logThrowableWithStackAndKeyedInserts(POLICY_STEM_MSG, e, POLICY_SPECIFIC_MSG);
                            throw e;
                        }
                        catch (Throwable t)
                        {
                            if (TraceLogger.enableTrace)
                            {
                                TraceLogger.exception(this.getClass().getName(), methodName, t);
                            }
                            MessageLog.logThrowableWithStackAndKeyedInserts(POLICY_STEM_MSG, t, POLICY_SPECIFIC_MSG);
                            throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, POLICY_SPECIFIC_MSG));
                        }
                            
                        if (policyInDB != null)
                        {
                            // modifyParametricPolicy is called only when the stored values differ
                            // from the client's values by equals. Identical values cause no call.
                            if (!policyInDB.getValues().equals(policy.getValues()))
                            {
                                // Update the policy
                                final String PARAM_POL_STEM_MSG = "SRV085400E";
                                final String PARAM_POL_SPECIFIC_MSG = "SRV085412L";
                                try
                                {
                                    policyServiceProxy.modifyParametricPolicy(policy.getPolicyId(),
                                        policy.getTemplateId(), 
                                        policy.getPolicyName(), 
                                        policy.getDescription(), 
                                        policy.getValues());
                                }
                                catch (TPCServerException e)
                                {
                                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                    throw e;
                                }
                                catch (TPCRemoteException e)
                                {
                                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                    throw e;
                                }
                                catch (MissingParameterException e)
                                {
                                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                    throw e;
                                }
                                catch (com.ibm.tpc.common.api.InvalidParameterException e)
                                {
                                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                    throw e;
                                }       
                                catch (UndeclaredThrowableException e)
                                {
                                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                    throw e;
                                }
                                catch (Throwable t)
                                {
                                    if (TraceLogger.enableTrace)
                                    {
                                        TraceLogger.exception(this.getClass().getName(), methodName, t);
                                    }
                                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
                                    throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
                                }
                            }
                        }
                        else
                        {
                            // A null answer from getPolicyInfo leaves this for loop, so later
                            // policies in the array are not compared or modified. The delete step
                            // and the profile update below still run.
                            break;
                        }
                        
                    }
                }
                
                //First delete any parametric policies that are no longer in the
                //UI's profile list.
                Policy[] policiesInDB = profile.getPolicies();
                // For each stored policy of type 3, searches the client's array by ID; a stored
                // policy with no match is deleted. For example, stored IDs 5 and 8 against client
                // IDs 5 and 9 delete only policy 8.
                for (int i=0; i<policiesInDB.length; i++)
                {
                    if (policiesInDB[i].getPolicyType() == 3)
                    {
                        boolean deleted = true;
                        for (int j=0; j<policies.length; j++)
                        {
                            // The match stops at the first equal ID, since finding one is enough
                            // to keep the policy.
                            if (policiesInDB[i].getPolicyId() == policies[j].getPolicyId())
                            {
                                // It is still in the UIs profile list.
                                deleted = false;
                                break;
                            }
                        }
                        
                        if (deleted)
                        {   
                            // Do the delete
                            final String PARAM_POL_STEM_MSG = "SRV085400E";
                            final String PARAM_POL_SPECIFIC_MSG = "SRV085413L";
                            try
                            {
                                policyServiceProxy.deleteParametricPolicy(policiesInDB[i].getPolicyId());
                            }
                            catch (TPCServerException e)
                            {
                                MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                throw e;
                            }
                            catch (TPCRemoteException e)
                            {
                                MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                throw e;
                            }
                            catch (MissingParameterException e)
                            {
                                MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                throw e;
                            }
                            catch (com.ibm.tpc.common.api.InvalidParameterException e)
                            {
                                MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                throw e;
                            }       
                            catch (UndeclaredThrowableException e)
                            {
                                MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                                throw e;
                            }
                            catch (Throwable t)
                            {
                                if (TraceLogger.enableTrace)
                                {
                                    TraceLogger.exception(this.getClass().getName(), methodName, t);
                                }
                                throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
                            }
                        }
                    }
                }
                
                // Now we update the profile.
                final String PARAM_POL_STEM_MSG = "SRV085400E";
                final String PARAM_POL_SPECIFIC_MSG = "SRV085412L";
                try
                {
                    // Runs after all creates, modifies and deletes, and replaces the stored
                    // profile's name, description and policy list with the client's, under the
                    // existing profile ID.
                    policyServiceProxy.modifyPolicyProfile(policyProfileId, configCheck.getName(), 
                        "Policy Profile for Config Check Schedule - "+configCheck.getName(),
                        configCheck.profile.getPolicies());
                }
                catch (TPCServerException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                    throw e;
                }
                catch (TPCRemoteException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                    throw e;
                }
                catch (MissingParameterException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                    throw e;
                }
                catch (com.ibm.tpc.common.api.InvalidParameterException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                    throw e;
                }       
                catch (UndeclaredThrowableException e)
                {
                    MessageLog.logThrowableWithStackAndKeyedInserts(PARAM_POL_STEM_MSG, e, PARAM_POL_SPECIFIC_MSG);
                    throw e;
                }
                catch (Throwable t)
                {
                    if (TraceLogger.enableTrace)
                    {
                        TraceLogger.exception(this.getClass().getName(), methodName, t);
                    }
                    MessageLog.logThrowableWithStackAndKeyedInserts(STEM_MSG, t, SPECIFIC_MSG);
                    throw new TPCRuntimeException(new TPCKeyedInsertsMessage(STEM_MSG, SPECIFIC_MSG));
                }
                
            }
        }
        

        // Both branches rejoin here. For an edit, the old schedule row was deleted above; for a
        // new config check, no row exists yet.
        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Inserting new/updated config Check ID [" + configCheck.ID + "].");
        }

        // Insert the config check schedule info.
        // Obtain the job run number, and set in schedule.
        ScheduleQueue.routine.getHighRunNumber(configCheck);
        // Inserts configCheck under the config check label, with its ID (kept or newly assigned),
        // the concatenated data scope arguments and the run number just set.
        tSchedule.insert(configCheck, CONFIG_CHECK_JOB_TYPE_LABEL);

        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Committing the database transactions for config Check ID [" + configCheck.ID + "].");
        }

        // The commit follows the insert, and the schedule is queued only after the commit returns.
        // A failure before this point leaves the schedule rows uncommitted.
        tSchedule.commit();

        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName,
                "Placing configCheck on the schedule queue.");
        }

        // isEdit chooses the queue operation, so an existing schedule is queued as an edit of its
        // entry rather than as a second entry.
        if (isEdit)
        {
            ScheduleQueue.routine.addEdit(configCheck);
        }
        else
        {
            ScheduleQueue.routine.addCreate(configCheck);
        }

        // The response carries configCheck itself, so the client receives the ID assigned to a new
        // config check and the updated policy IDs.
        ResponseLibrary.success(response, configCheck);
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(this.getClass().getName(), methodName);
        }
    }

    /**
     * Checks the request data to verify it is a ConfigCheck instance.
     * 
     * @param requestData
     *            The request data.
     * @throws com.syrerio.itsrm.pm.common.InvalidParameterException
     *             If the request's data is not an instance of ConfigCheck.
     */
    public void checkRequestData(Object requestData) throws InvalidParameterException
    {
        String methodName = "checkRequestData";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(this.getClass().getName(), methodName, null);
        }

        // instanceof is already false for null, so a null requestData falls through to the error
        // below.
        if (requestData != null && requestData instanceof ConfigCheck)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exit(this.getClass().getName(), methodName);
            }
            return;
        }

        // o is the class's toString, e.g. "class java.lang.String", or null for null data. It and
        // "ConfigCheck" are the two inserts for GEN7001E.
        Object o = (requestData == null) ? null : requestData.getClass().toString();
        String msg = "The request data was [" + o + "] instead of an instance of ConfigCheck.";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.traceMessage(1, this.getClass().getName(), methodName, msg);
        }
        throw new InvalidParameterException("GEN7001E", 1, new Object[] {
            o, "ConfigCheck"
        });
    }
}
