/*
 * Deletes a configuration-check schedule, given its id in a NameList request. Work runs under a
 * lock keyed on "CONFIGCHECK" and the id. It removes the schedule's alert, the schedule row, the
 * run results and the run scope. Through the policy service proxy it then deletes each parametric
 * policy in the linked profile, the profile itself and the schedule-to-profile link, and queues
 * the deletion with the scheduler. Policy service failures are logged with a stem and specific
 * message key and rethrown; the outer catches record GeneralException, TPCServerException,
 * TPCRemoteException and UndeclaredThrowableException as errors on the response.
 */
package com.syrerio.itsrm.policy.server.svp;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCKeyedInsertsMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.pm.utils.ResponseLibrary;
import com.syrerio.itsrm.policy.utils.PolicyDBHelper;
import com.syrerio.itsrm.policy.utils.PolicyUtils;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.Alerter;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Connection;

/**
 * 
 * Deletes the configuration checker definition.
 * 
 * 
 */
public class DeleteConfigCheckHndlr extends DeviceRequestHndlr implements
		ThreadSafe {

	/**
	 * @param request
	 *            request to process
	 * @param response
	 *            response with data
	 * 
	 * @return 0
	 */
	@Override
	public int deviceAPI(DeviceRequest request, Response response) {
		String methodName = "deviceAPI";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(getClass().getName(), methodName, "request, response");

		// Nothing below assigns retval, so every path that returns gives 0, as the Javadoc states.
		int retval = 0;
		int sid = 0;
		// Both start as null so the finally block can tell whether a connection or a lock key was
		// obtained before a failure.
		Connection db_connection = null;
		String lockID = null;
		try {
			// Confirm correct entity type and operation

			PolicyUtils.checkRequestSubType((short) 125,request.subType);
			
			// check for valid request data
			checkRequestData(request.requestData);
			// The cast cannot fail here because checkRequestData has just rejected anything that
			// is not a NameList; its nlID is used as the schedule id throughout.
			sid = ((NameList) request.requestData).nlID;

			// Lock
			if (TraceLogger.enableTrace)
				TraceLogger.traceMessage(1, getClass().getName(), methodName,
						"Attempting lock.");
			// The lock key is the decimal text of the schedule id, for example 42 becomes "42";
			// the same key is passed to unLock in the finally block.
			lockID = String.valueOf(sid);
			LockManager.lock((short) 0, "CONFIGCHECK", lockID,
					(byte) 1, true);

			// get db connection
			db_connection = Server.getConnection();
			
			// Get the policy server proxy object.
			IPolicyServiceAPI policyServiceProxy = PolicyUtils.getPolicyServiceProxy(request);
			
			// get the schedule information
			if (TraceLogger.enableTrace)
				TraceLogger
						.traceMessage(1, getClass().getName(), methodName,
								"Retrieving schedule information for schedule ID ["
										+ sid + "].");
			// The header goes in carrying only the id, and it is read afterwards for alertID, so
			// retrieve must run before the alert check below.
			TSchedule tSchedule = new TSchedule(db_connection);
			ScheduleHeader header = new ScheduleHeader();
			header.ID = sid;
			tSchedule.retrieve(header, GuiConfigCheckHndlr.CONFIG_CHECK_JOB_TYPE_LABEL);

			// delete the alert definition
			if(header.alertID >0)
			{
				if (TraceLogger.enableTrace)
					TraceLogger
							.traceMessage(1, getClass().getName(), methodName,
									"Deleting the alert definition ID [" + header.alertID + "].");
				// An alert is deleted only when alertID is positive; 0 or a negative value is
				// treated as no alert attached to this schedule.
				Alerter.deleteAlert(db_connection, header.alertID, true);
			}
			
			// delete the schedule definition and commit the changes.
			if (TraceLogger.enableTrace)
				TraceLogger
						.traceMessage(1, getClass().getName(), methodName,
								"Deleting the schedule definition.");
			// The schedule deletion is committed here, before the run results and policy service
			// calls, so an exception later in the method does not bring the schedule row back.
			tSchedule.deleteByID(sid, GuiConfigCheckHndlr.CONFIG_CHECK_JOB_TYPE_LABEL, true);		
			tSchedule.commit();
				
			// Get rid of the ConfigCheckerRunResults and the run scope for run
			// accounting purposes.
			PolicyDBHelper.deleteConfigCheckerRunResults(sid);
			// The run results and the run scope are both keyed by the schedule id, like the
			// schedule itself.
			PolicyDBHelper.deleteRunScope(sid);
			
			// Delete the parametric policies associated to this Config Check
			// and finally, the Config Checker policy profile itself.
			int policyProfileId =
				PolicyDBHelper.getPolicyProfileId(sid);
			PolicyProfile profile = null;
			// The stem and specific keys are handed to the message log with any failure of the
			// profile fetch, so a log entry identifies which step failed.
			String stem = "SRV085400E";
			String specific = "SRV085410L";
			try
			{
				// The profile is fetched with its policies, because each parametric policy has to
				// be deleted on its own before the profile.
				profile = policyServiceProxy.getPoliciesInProfile(policyProfileId);
			}
			catch (TPCServerException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
				throw e;
			}
			catch (TPCRemoteException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
				throw e;
			}
			catch (MissingParameterException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
				throw e;
			}
			catch (InvalidParameterException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
				throw e;
			}
			catch (Throwable t) {
				if (TraceLogger.enableTrace)
				{
					TraceLogger.exception(getClass().getName(), methodName, t);
				}
				// Any other throwable is traced, logged with the same keys and replaced by a
				// TPCRuntimeException that carries only the keys, so the original cause reaches
				// the caller only through the log.
				MessageLog.logThrowableWithStackAndKeyedInserts(stem, t, specific);
				throw new TPCRuntimeException(new TPCKeyedInsertsMessage(stem, specific));
			}
			// The profile is non-null here, because every failure of the fetch above ends in a
			// throw.
			Policy[] policies = profile.getPolicies();
			for (int i = 0; i < policies.length; i++)
			{
				// type 3: parametric policy
				if (policies[i].getPolicyType() == 3)
				{
					String deleteParametricPolicyStem = "SRV085400E";
					String deleteParametricSpecific = "SRV085413L";
					try
					{
						// Only type 3 policies are deleted one by one; policies of other types are
						// left in place and are not deleted individually.
						policyServiceProxy.deleteParametricPolicy(policies[i].getPolicyId());
					}
					catch (TPCServerException e) {
						MessageLog.logThrowableWithStackAndKeyedInserts(deleteParametricPolicyStem, e, deleteParametricSpecific);
						throw e;
					}
					catch (TPCRemoteException e) {
						MessageLog.logThrowableWithStackAndKeyedInserts(deleteParametricPolicyStem, e, deleteParametricSpecific);
						throw e;
					}
					catch (MissingParameterException e) {
						MessageLog.logThrowableWithStackAndKeyedInserts(deleteParametricPolicyStem, e, deleteParametricSpecific);
						throw e;
					}
					catch (InvalidParameterException e) {
						MessageLog.logThrowableWithStackAndKeyedInserts(deleteParametricPolicyStem, e, deleteParametricSpecific);
						throw e;
					}
					catch (Throwable t) {
						if (TraceLogger.enableTrace)
						{
							TraceLogger.exception(getClass().getName(), methodName, t);
						}
						MessageLog.logThrowableWithStackAndKeyedInserts(deleteParametricPolicyStem, t, deleteParametricSpecific);
						throw new TPCRuntimeException(new TPCKeyedInsertsMessage(deleteParametricPolicyStem, deleteParametricSpecific));
					}
				}
			}

			String deletePolicyProfileStem = "SRV085400E";
			String deletePolicyProfileSpecific = "SRV085425L";
			try
			{
				// The profile is deleted only after the loop has removed all of its parametric
				// policies without an exception.
				policyServiceProxy.deletePolicyProfile(policyProfileId);
			}
			catch (TPCServerException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(deletePolicyProfileStem, e, deletePolicyProfileSpecific);
				throw e;
			}
			catch (TPCRemoteException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(deletePolicyProfileStem, e, deletePolicyProfileSpecific);
				throw e;
			}
			catch (MissingParameterException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(deletePolicyProfileStem, e, deletePolicyProfileSpecific);
				throw e;
			}
			catch (InvalidParameterException e) {
				MessageLog.logThrowableWithStackAndKeyedInserts(deletePolicyProfileStem, e, deletePolicyProfileSpecific);
				throw e;
			}
			catch (Throwable t) {
				if (TraceLogger.enableTrace)
				{
					TraceLogger.exception(getClass().getName(), methodName, t);
				}
				MessageLog.logThrowableWithStackAndKeyedInserts(deletePolicyProfileStem, t, deletePolicyProfileSpecific);
				throw new TPCRuntimeException(new TPCKeyedInsertsMessage(deletePolicyProfileStem, deletePolicyProfileSpecific));
			}
			// The link row goes last, after the profile is gone, and then the scheduler queue is
			// told of the deletion.
			PolicyDBHelper.deleteSchedule2PolicyProfile(sid, policyProfileId);

			// add delete to queue
			ScheduleQueue.routine.addDelete(sid);
			
		} catch (GeneralException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, e);

			// The failure is recorded on the response rather than rethrown. The lock and
			// connection are still released in the finally block.
			ResponseLibrary.error(response, e);
		} catch (TPCServerException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, e);

			ResponseLibrary.error(response, e);
		} catch (TPCRemoteException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, e);

			ResponseLibrary.error(response, e);
		} catch (UndeclaredThrowableException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(getClass().getName(), methodName, e);

			// UndeclaredThrowableException is handled like the checked service failures above it.
			ResponseLibrary.error(response, e);
		} finally {
			// The connection is returned only if Server.getConnection succeeded.
			if (db_connection != null)
				Server.returnConnection(db_connection);
			if (TraceLogger.enableTrace)
				TraceLogger.traceMessage(1, getClass().getName(), methodName,
						"Releasing lock.");
			// The unlock runs whenever the lock key was set, which happens just before
			// LockManager.lock is called.
			if (lockID != null)
				LockManager.unLock((short) 0, "CONFIGCHECK", lockID);
		}
		response.status = 0;

		if (TraceLogger.enableTrace)
			TraceLogger.exit(getClass().getName(), methodName, retval);
		return retval;
	}

	/**
	 * Check for valid request data.
	 * 
	 * @param requestData
	 *            request data to check
	 * 
	 * @throws com.syrerio.itsrm.pm.common.InvalidParameterException
	 */
	public void checkRequestData(Object requestData)
			throws com.syrerio.itsrm.pm.common.InvalidParameterException {
		String methodName = "checkRequestData";
		if (TraceLogger.enableTrace)
			TraceLogger.entry(getClass().getName(), methodName, null);

		// Only a NameList passes. A null or any other type falls through to the error below.
		if ((requestData != null) && (requestData instanceof NameList)) {
			if (TraceLogger.enableTrace)
				TraceLogger.exit(getClass().getName(), methodName);
			return;
		}

		// Records the class text of the wrong payload, for example "class java.lang.String" for a
		// String; a null payload stays null and prints as "null" in the message.
		Object o = (requestData == null ? null : requestData.getClass()
				.toString());
		String msg = "The request data was [" + o
				+ "] instead of an instance of NameList.";
		if (TraceLogger.enableTrace)
			TraceLogger.traceMessage(1, getClass().getName(), methodName, msg);

		// The inserts are the actual type text and the expected type name "NameList", in that
		// order.
		throw new com.syrerio.itsrm.pm.common.InvalidParameterException(
				"GEN7001E", 1, new Object[] { o, "NameList" }); //$NON-NLS-2$
	}
}
