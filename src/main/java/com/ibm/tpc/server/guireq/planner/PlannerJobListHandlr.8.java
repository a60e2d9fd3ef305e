package com.ibm.tpc.server.guireq.planner;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.CopySet;
import com.ibm.csm.common.hw.results.ServerMappingResult;
import com.ibm.csm.common.results.RMCmdResult;
import com.ibm.csm.common.results.query.SessionInfo;
import com.ibm.log.PDLogger;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_ReplicationSession;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.storage.resiliency.common.ResiliencyPlannerUtils;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.sql.SQLException;

/**
 * Server job that deploys a storage resiliency plan through the Replication Manager. Results use a
 * 0 / 4 / 12 code: success, success with a warning, failure.
 */
public class PlannerJobListHandlr implements ServerJob {
	/**
	 * Every use of traceLogger sits behind a traceLogging check, so it can stay null while tracing
	 * is off.
	 */
	private static PDLogger traceLogger = null;
	private static boolean traceLogging = false;

	/**
	 * @Name : insert_Group2Profile_Candidates
	 * @Description : Inserts a group to profile candidate entry that links the
	 *              type 1 profile of the core group with the candidate group.
	 */
	private void insert_Group2Profile_Candidates(int core_group_id,
			int candidate_group_id) {
		String methodName = "insert_Group2Profile_Candidates";

		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					methodName);
		}

		DBConnection con = null;
		con = ServiceUtils.getConnection();
		try {
			final String GET_GROUP2PROFILE = "select profile_type, profile_id from t_group2profile where group_id = ? and profile_type = 1 ";

			// retrieve the profile of the core group
			DBPreparedStatement ps = con.prepareStatement(GET_GROUP2PROFILE);
			ps.setInt(1, core_group_id);

			DBResultSet rs = ps.executeQuery();
			// Only the first matching row is read. When the core group has no type 1 profile, the
			// candidate row is inserted with profile_id 0.
			int profile_id = 0;
			if (rs.next()) {
				profile_id = rs.getInt("PROFILE_ID");
			}

			final String INSERT_GROUP2PROFILE_CANDIDATES = "insert into t_group2profile_candidates (group_id, profile_type, profile_id, candidate_group_id ) values (?, 1, ?, ?)";
			ps = con.prepareStatement(INSERT_GROUP2PROFILE_CANDIDATES);
			ps.setInt(1, core_group_id);
			ps.setInt(2, profile_id);
			ps.setInt(3, candidate_group_id);
			ps.executeUpdate();
			// There is one commit, after the insert. If either statement fails, the SQLException
			// is caught below and nothing is committed.
			con.commit();
		} catch (SQLException sqlErr) {
			// An SQL failure is not rethrown, so the caller gets no sign of it. It is recorded
			// only when tracing is on.
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", methodName, sqlErr);
			}
		} finally {
			try {
				con.close();
			} catch (SQLException closingError) {
				closingError.printStackTrace();
			}
		}

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					methodName);
		}
	}

	/**
	 * Refreshes the configuration of every storage system the plan touches, then deploys the
	 * replication session. Returns 12 if any refresh fails or a CSM, RM, SQL or TPC server
	 * exception is caught. Otherwise it returns the code from deployResiliencySession, or 0 on the
	 * vDisk mirror path. Other exceptions propagate after the connection is closed.
	 */
	private int doResiliencyPlanDeploymentJob(StoragePlannerInputs spi,
			PlannerData plan) throws Exception {

		String method = "doResiliencyDeploymentJob";
		boolean bError = false;
		boolean vdiskMirror = false;

		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					method);
		}

		DBConnection con = null;

		int rc = 0;

		try {
			con = ServiceUtils.getConnection();

			if (spi.virtualizedStorage) {
				// session type 2 is a vDisk mirror session
				if (spi.resiliencyPlannerInput.getSessionType().equals(2)) {
					vdiskMirror = true;
					// A vDisk mirror session is handled entirely here. No refresh runs, and
					// deployResiliencySession is skipped below.
					bError = createOrUpdatevDiskMirrorSession(spi, plan);
				} else {
					// Get all distinct SVCs from the Planner Data object
					Planner_SVC[] svcs = getAllDistinctSVCsFromVDisks(plan);
					// The loop does not stop at the first failure, so every SVC gets a refresh
					// attempt and its own message. Any single failure blocks deployment.
					for (int idx = 0; idx < svcs.length; idx++) {
						// refresh configuration information for SVCs
						ServerMappingResult res = ReplicationManager
								.refreshStorageSubsystemConfigurationInfo(svcs[idx]
										.getId());
						if (res.isSuccessful()) {
							MessageLog.logMessage("HWNLM810I", "SVC="
									+ svcs[idx].getName());
						} else {
							// Build error msg to be appended to HWNLM811E
							String rmMsg = ReplicationManagerMessageHelper
									.getLocalizedReplicationManagerMsg(res);
							MessageLog.logMessage("HWNLM811E", "SVC="
									+ svcs[idx].getName() + " " + rmMsg);
							bError = true;
						}
					}
				}
			} else {
				// Get all distinct Subsystems from the Planner Data object
				Planner_Subsystem[] subsystems = getAllDistinctSubsystemsFromVolumes(plan);
				// Same rule as for SVCs: all subsystems are tried, and one failure is enough to
				// skip deployment.
				for (int idx = 0; idx < subsystems.length; idx++) {
					// refresh configuration information for Subsystems
					ServerMappingResult res = ReplicationManager
							.refreshStorageSubsystemConfigurationInfo(subsystems[idx]
									.getId());
					if (res.isSuccessful()) {
						MessageLog.logMessage("HWNLM810I", "Subsystem="
								+ subsystems[idx].getName());
					} else {
						// Build error msg to be appended to HWNLM811E
						String rmMsg = ReplicationManagerMessageHelper
								.getLocalizedReplicationManagerMsg(res);
						MessageLog.logMessage("HWNLM811E", "Subsystem="
								+ subsystems[idx].getName() + " " + rmMsg);
						bError = true;
					}
				}
			}

			// If all the subsystems are refreshed successfully
			if (!bError && !vdiskMirror) {
				// Create required Replication Session/s
				rc = deployResiliencySession(spi, plan);
			}
		} catch (CSMException ex1) {
			MessageLog.logMessage("HWNLM811E", ex1.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex1);
			}
			bError = true;
		} catch (RMException ex2) {
			MessageLog.logMessage("HWNLM811E", ex2.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex2);
			}
			bError = true;
		} catch (SQLException ex3) {
			MessageLog.logMessage("HWNLM811E", ex3.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex3);
			}
			bError = true;
		} catch (TPCServerException ex4) {
			MessageLog.logMessage("HWNLM811E", ex4.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex4);
			}
			bError = true;
		} finally {
			if (con != null) {
				con.close();
			}
		}

		// 12 replaces rc whenever a refresh, the mirror setup or a caught exception failed.
		if (bError) {
			rc = 12;
		}

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					method, rc);
		}

		return rc;
	}

	/**
	 * This API is to deploy the replication/resiliency session based on inputs
	 * given.
	 * 
	 * @param spi
	 *            the storage planner inputs
	 * @param plan
	 *            the planner data holding the subsystems and replication
	 *            sessions
	 * @return 0 on success, 4 if the session could not be started, 12 on
	 *         failure
	 */
	public int deployResiliencySession(StoragePlannerInputs spi,
			PlannerData plan) {

		String method = "deployResiliencySession";
		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					method);
		}

		boolean bError = false;
		boolean bWarning = false;
		int rc = 0;

		if (traceLogging) {
			traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					method, ResiliencyPlannerUtils
							.resiliencyPlanOutputToString(plan, spi));
		}

		// One XIV subsystem anywhere in the plan marks the whole session as XIV. The flag changes
		// both the copy type chosen and how the session is started.
		boolean isXivSession = false;
		Planner_Subsystem[] checkSubsystems = plan
				.getAllSubsystems();
		for (int ssIdx = 0; ssIdx < checkSubsystems.length; ssIdx++) {
			if (checkSubsystems[ssIdx].getType().equalsIgnoreCase("XIV")) {
				isXivSession = true;
				break;
			}
		}

		Planner_ReplicationSession[] repSessions = plan
				.getAllReplicationSessions();
		// With no replication session in the plan, nothing is created or checked and bError stays
		// false, so the code goes on to fetch copy sets.
		if (repSessions.length > 0) {

			// Only the first replication session is deployed
			Planner_ReplicationSession repSession = repSessions[0];
			// ID -1 marks a session the plan wants created. Any other ID names a session that must
			// already exist, and this branch only verifies that it does.
			if (repSession.getID() == -1) {
				String sessionTypeRMStyle = ResiliencyPlannerUtils
						.getCopyTypeRMStyle(spi.virtualizedStorage, isXivSession,
								spi.resiliencyPlannerInput.getSessionType());
				RMCmdResult res = null;
				try {
					// Create Session
					res = ReplicationManager.createSession(
							repSession.getName(), sessionTypeRMStyle);

					if (res.isSuccessful()) {
						MessageLog
								.logMessage("HWNLM803I", repSession.getName());
					} else {
						// Build error msg to be appended to HWNLM804E
						String rmMsg = ReplicationManagerMessageHelper
								.getLocalizedReplicationManagerMsg(res);
						MessageLog.logMessage("HWNLM804E", repSession.getName()
								+ " " + rmMsg);
						bError = true;
					}

				} catch (CSMException ex1) {
					MessageLog.logMessage("HWNLM804E", repSession.getName()
							+ ex1.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex1);
					}
					bError = true;
				} catch (RMException ex2) {
					MessageLog.logMessage("HWNLM804E", repSession.getName()
							+ ex2.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex2);
					}
					bError = true;
				} catch (Exception ex4) {
					MessageLog.logMessage("HWNLM804E", repSession.getName());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex4);
					}
					bError = true;
				}
			} else {
				RMCmdResult res = null;
				try {
					// check session existence
					SessionInfo sesInfo = ReplicationManager
							.isSessionExists(repSession.getName());

					if (sesInfo != null) {
						MessageLog
								.logMessage("HWNLM805I", repSession.getName());
					} else {
						MessageLog.logMessage("HWNLM806E", repSession.getName());
						bError = true;
					}

				} catch (CSMException ex1) {
					MessageLog.logMessage("HWNLM806E", repSession.getName()
							+ ex1.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex1);
					}
					bError = true;
				} catch (RMException ex2) {
					MessageLog.logMessage("HWNLM806E", repSession.getName()
							+ ex2.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex2);
					}
					bError = true;
				} catch (Exception ex4) {
					MessageLog.logMessage("HWNLM806E", repSession.getName());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex4);
					}
					bError = true;
				}
			}
		}

		// Copy sets are fetched and added only when the create or existence check succeeded.
		if (bError) {
			rc = 12;
		} else {

			// Add Primary and Backup Volumes into this session
			CopySet[] copySets = null;
			try {

				// Fetch copy sets/pairs from PlannerData
				copySets = ReplicationManager.getCopySets(
						spi.virtualizedStorage, spi.resiliencyPlannerInput
								.getSessionType(), plan);

				if (traceLogging) {
					traceLogger
							.text(IRecordType.TYPE_INFO,
									"PlannerJobListHandler", method,
									"Number of Copysets = " + copySets.length);
					traceLogger.text(IRecordType.TYPE_INFO,
							"PlannerJobListHandler", method,
							ResiliencyPlannerUtils
									.copySetDetailsToString(copySets));
				}
			} catch (Exception ex7) {
				MessageLog.logMessage("HWNLM809E", repSessions[0].getName());
				if (traceLogging) {
					traceLogger.exception(IRecordType.TYPE_ERROR,
							"PlannerJobListHandler", method, ex7);
				}
				bError = true;
				// Cleared so that neither the add step nor the start step runs after a failed
				// fetch.
				copySets = null;
			}

			if (copySets != null) {
				// An empty copy set array skips the add, but the session may still be started
				// below.
				if (copySets.length > 0) {
					RMCmdResult res = null;
					Planner_ReplicationSession repSession = repSessions[0];
					try {
						// Add pairs
						res = ReplicationManager.addCopySetsToSession(
								repSession.getName(), copySets);

						if (res.isSuccessful()) {
							MessageLog.logMessage("HWNLM807I", repSession
									.getName());
							if (traceLogging) {
								traceLogger
										.text(IRecordType.TYPE_INFO,
												"PlannerJobListHandler",
												method,
												"Copy Pairs added successfully to session "
														+ repSession.getName());
							}
						} else if (res.getMsgKey().equalsIgnoreCase("IWNR1314W")) {
							// the command was successful with a warning
							if (traceLogging) {
								traceLogger
										.text(IRecordType.TYPE_INFO,
												"PlannerJobListHandler",
												method,
												"Copy Pairs added successfully to session "
														+ repSession.getName()
														+ "with warning "
														+ ReplicationManagerMessageHelper
																.getLocalizedReplicationManagerMsg(res));
							}
							MessageLog.logMessage("HWNLM807I", repSession
									.getName());
						} else {
							if (traceLogging) {
								traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", 
									method, "Add copy Pairs to session unsuccessful. SessionName =  " 
									+ repSession.getName() + ", Msg = " + ReplicationManagerMessageHelper.getLocalizedReplicationManagerMsg(res));
							}
							// Build error msg to be appended to HWNLM808E
							String rmMsg = ReplicationManagerMessageHelper
									.getLocalizedReplicationManagerMsg(res);
							MessageLog.logMessage("HWNLM808E", repSession
									.getName()
									+ " " + rmMsg);

							// For IWNR1009E, HWNLM820I is logged in addition to HWNLM808E, and the
							// step still counts as failed.
							if (res.getMsgKey().equalsIgnoreCase("IWNR1009E")) {
								// Log the likely reason for the add copy set failure
								if (traceLogging) {
									traceLogger
											.text(IRecordType.TYPE_INFO,
													"PlannerJobListHandler",
													method,
													"Copy Pairs addition to session unsuccessful. Session= "
															+ repSession
																	.getName()
															+ " since session state does not permit copyset addition."
															+ ReplicationManagerMessageHelper
																	.getLocalizedReplicationManagerMsg(res));
								}
								MessageLog.logMessage("HWNLM820I");
							}

							bError = true;
						}
					} catch (CSMException ex1) {
						MessageLog.logMessage("HWNLM808E", repSession.getName()
								+ ex1.getLocalizedMessage());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex1);
						}
						bError = true;
					} catch (RMException ex2) {
						MessageLog.logMessage("HWNLM808E", repSession.getName()
								+ ex2.getLocalizedMessage());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex2);
						}
						bError = true;
					} catch (Exception ex4) {
						MessageLog.logMessage("HWNLM808E", repSession.getName());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex4);
						}
						bError = true;
					}
				}

				// Failures in the start step below only set bWarning. A session that was created
				// and filled is left in place, and the result is 4, not 12.
				if (!bError) {
					// Start the session
					Planner_ReplicationSession repSession = repSessions[0];
					if (repSession.getID() == -1) {// For existing session, we should not start session
						if (spi.virtualizedStorage) {
							// On virtualized storage, session types 1 and 2 are not started. Type
							// 1 logs HWNLM816I; type 2 logs nothing.
							if (!spi.resiliencyPlannerInput.getSessionType().equals(2)
									&& !spi.resiliencyPlannerInput.getSessionType().equals(1)) {
								try {
									RMCmdResult sesStrtRes = ReplicationManager
											.startSession(spi.virtualizedStorage, isXivSession, repSession
													.getName(), spi.resiliencyPlannerInput
													.getSessionType());

									if (sesStrtRes.isSuccessful()) {
										MessageLog.logMessage("HWNLM813I", repSession
												.getName());

									} else {
										// Build error msg to be appended to HWNLM814W
										String rmMsg = ReplicationManagerMessageHelper
												.getLocalizedReplicationManagerMsg(sesStrtRes);
										MessageLog.logMessage("HWNLM814W", repSession
												.getName()
												+ " " + rmMsg);
										bWarning = true;
									}
								} catch (CSMException ex1) {
									MessageLog.logMessage("HWNLM814W", repSession.getName()
											+ ex1.getLocalizedMessage());
									if (traceLogging) {
										traceLogger.exception(IRecordType.TYPE_ERROR,
												"PlannerJobListHandler", method, ex1);
									}
									bWarning = true;
								} catch (RMException ex2) {
									MessageLog.logMessage("HWNLM814W", repSession.getName()
											+ ex2.getLocalizedMessage());
									if (traceLogging) {
										traceLogger.exception(IRecordType.TYPE_ERROR,
												"PlannerJobListHandler", method, ex2);
									}
									bWarning = true;
								}
							} else if (spi.resiliencyPlannerInput.getSessionType().equals(1)) {
								MessageLog.logMessage("HWNLM816I");
							}
						} else if (!spi.resiliencyPlannerInput.getSessionType().equals(1)
								&& !spi.resiliencyPlannerInput.getSessionType().equals(12)) {
							try {
								RMCmdResult sesStrtRes = ReplicationManager
										.startSession(spi.virtualizedStorage,
												isXivSession, repSession
														.getName(), spi.resiliencyPlannerInput
														.getSessionType());
								if (sesStrtRes.isSuccessful()) {
									MessageLog.logMessage("HWNLM813I", repSession.getName());
								} else {
									// Build error msg to be appended to HWNLM814W
									String rmMsg = ReplicationManagerMessageHelper.getLocalizedReplicationManagerMsg(sesStrtRes);
									MessageLog.logMessage("HWNLM814W", repSession.getName() + " " + rmMsg);
									bWarning = true;
								}

							} catch (CSMException ex1) {
								MessageLog.logMessage("HWNLM814W", repSession.getName() + ex1.getLocalizedMessage());
								if( traceLogging ) { traceLogger.exception( IRecordType.TYPE_ERROR, "PlannerJobListHandler", method, ex1);}
								bWarning = true;
							} catch (RMException ex2) {
								MessageLog.logMessage("HWNLM814W", repSession.getName() + ex2.getLocalizedMessage());
								if( traceLogging ) { traceLogger.exception( IRecordType.TYPE_ERROR, "PlannerJobListHandler", method, ex2);}
								bWarning = true;
							}
						} else if (spi.resiliencyPlannerInput.getSessionType().equals(1)
								|| spi.resiliencyPlannerInput.getSessionType().equals(12)) {
							MessageLog.logMessage("HWNLM816I");
						}
					}
				}
			}
		}

		// Returns 12 for any error. Otherwise it returns 4 if only the start failed, else 0.
		if (bError)
			rc = 12;
		else if (bWarning)
			rc = 4;

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					method, rc);
		}

		return rc;
	}
}
