package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_ReplicationSession;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

/**
 * Server job that writes planner replication results into the repository tables.
 */
public class PlannerJobListHandlr implements ServerJob
{

	private Connection con = null;
	private ResultSet resultSet = null;
	private PreparedStatement  selectStmt = null;

	private static PDLogger traceLogger = null;
	private static boolean traceLogging = false;


	/**
	 * For virtualized storage, writes one copy pair row per synchronized vdisk pair under a single
	 * session ID, then stores that ID in the plan. Returns true when an exception was caught,
	 * because failures are logged and not rethrown. For non-virtual storage nothing is written and
	 * false is returned.
	 */
	public boolean createOrUpdatevDiskMirrorSession(StoragePlannerInputs spi, PlannerData plan) throws Exception
	{
		String method = "createOrUpdatevDiskMirrorSession";
		boolean bError = false;

		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",method);

		DBConnection con = null;
		Connection dbCon= null;
		int rc = 0;

		String vDiskSessionQry = "INSERT INTO T_RES_REPLN_VDISK_COPYPAIRS (SESSION_ID, SESSION_NAME, SRC_VOL_ID, SRC_MIRROR_MDG_ID, TGT_MIRROR_MDG_ID) VALUES (?, ?, ?, ?, ?)";

		try
		{
			dbCon = Server.getConnection();
			con = ServiceUtils.getConnection();

			boolean virtual = spi.virtualizedStorage;
			spi.resiliencyPlannerInput.getSessionType().intValue();

			if (virtual)
				{
				 int sessionUniqueID = -1;
				 //if the session ID is not set, it's a new session: get a new unique ID for it.
				 if (spi.resiliencyPlannerInput.getSessionID() == null)
				  {
				  
				   sessionUniqueID = RepositoryAccess.getIdentifier(1,1, dbCon);
				  
				  } 
			 	 else
			  	  {
				   // A session ID that is not numeric throws NumberFormatException. The catch
				   // below turns that into an error result.
				   sessionUniqueID =	Integer.parseInt(spi.resiliencyPlannerInput.getSessionID());
				  }

				DBPreparedStatement ps = con.prepareStatement(vDiskSessionQry);

				Planner_SVCVdiskSynchronized[] vDiskSyncs = plan.getAllSVCVdiskSynchronized();
				for (int idx = 0; idx < vDiskSyncs.length; idx++)
				 {
				 	ps.setInt(1, sessionUniqueID);
					ps.setString(2, spi.resiliencyPlannerInput.getSessionName());
					Planner_SVCVdisk srcvDisk = vDiskSyncs[idx].getAntecedent();
					ps.setInt(3, srcvDisk.getId()); // src vol Id

					// Only the first mdisk group of each side is used. An empty group array throws
					// here, and the call then reports an error.
					int srcMDGid = plan.getAssociatedMdiskgroups(srcvDisk)[0].getId();
					int tgtMDGid = plan.getAssociatedMdiskgroups(vDiskSyncs[idx].getDependent())[0].getId();
					
					ps.setInt(4, srcMDGid); // src mdisk group Id
					ps.setInt(5, tgtMDGid); // tgt mdisk group Id
					ps.executeUpdate();

					// Each copy pair row is committed as soon as it is written. If a later pair
					// fails, the earlier rows stay in place and the method still reports an error.
					con.commit();
				 }

				// Commits the work done on dbCon, including any identifier taken through
				// RepositoryAccess.
				dbCon.commit(); 
				// The first message is chosen by whether the session is new. The third message is
				// logged in both cases.
				if (spi.resiliencyPlannerInput.getSessionID() == null)
					MessageLog.logMessage("HWNLM803I",spi.resiliencyPlannerInput.getSessionName());
				else
					MessageLog.logMessage("HWNLM805I",spi.resiliencyPlannerInput.getSessionName());
                                
	                        MessageLog.logMessage("HWNLM807I",spi.resiliencyPlannerInput.getSessionName());	

				// store the unique ID in the plan's replication session
				Planner_ReplicationSession ses = plan.getAllReplicationSessions()[0];
				ses.setId(sessionUniqueID);
	
			}
		}	
		catch(Exception ex)
		{
			bError = true;
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERROR,"PlannerJobListHandler",method,ex);

		}
		finally
		{
			// The service connection is closed, while dbCon is handed back to Server instead of
			// being closed. This runs on success and on failure.
			if (con != null)
				con.close();
			if (dbCon != null)
				Server.returnConnection(dbCon);
		}

		// rc only feeds the trace exit record, since this method returns bError.
		if (bError == true)
		 {
		              rc = 12;//reset to error 
			      MessageLog.logMessage("HWNLM804E",spi.resiliencyPlannerInput.getSessionName());
		 }
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",method,rc);

		return bError;	
	}

	/**
	 * Inserts deployment rows linking storage resource groups to one replication session, one row
	 * per role. Returns 0, or 12 after any caught exception. Nothing is written when the primary
	 * group ID is null.
	 */
	public int populateSRGReplicationAssociation(StoragePlannerInputs spi, PlannerData plan) throws Exception
	{
		String method = "populateSRGReplicationAssociation";
		boolean bError = false;
	
		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",method);
	
		DBConnection con = null;
		Connection dbCon = null;
		int sessionUniqueID = -1;
		int rc = 0;
		
		if ( traceLogging )
			traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",method,"Populate SRG Replication association : "
							+ "Primary SRG ID = " + spi.resiliencyPlannerInput.getPrimarySRGID()
							+ ", Secondary SRG ID = "	+spi.resiliencyPlannerInput.getSecondarySRGID()

							+ ", Tertiary SRG ID = "	+spi.resiliencyPlannerInput.getTertiarySRGID()
							+ ", Virtual = "			+ spi.virtualizedStorage
							+ ", Session Type ="+spi.resiliencyPlannerInput.getSessionType());
					
		String srgSessionQuery = "INSERT INTO T_RES_REPLN_DEPLOYMENTS (GROUP_ID, REPLN_SES_TYPE_ID, REPLN_ROLE, SESSION_ID, SESSION_DRIVER, SESSION_NAME, SYNC_RATE, STATUS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		// The status stays -2 whenever the session status lookup throws, because those failures
		// are ignored below.
		int statusVal = -2;
	
	    try
		{
			con = ServiceUtils.getConnection();
			dbCon = Server.getConnection();
		 		
			if (spi.resiliencyPlannerInput.getPrimarySRGID() != null)
			{
			 	boolean virtual = spi.virtualizedStorage;
				int       sessionType = spi.resiliencyPlannerInput.getSessionType();
				
				if (virtual)
				{
					 if (spi.resiliencyPlannerInput.getSecondarySRGID() != null)
						{
								// For session type 2 on virtual storage, this reuses the ID that
								// createOrUpdatevDiskMirrorSession stored in the plan's first
								// replication session. That keeps the deployment rows and the
								// vdisk copy pair rows under one session ID, so that method must
								// run first. Status is set to 0 here, not looked up.
								if (sessionType == 2)
								{
								      Planner_ReplicationSession session = plan.getAllReplicationSessions()[0];
                                      sessionUniqueID = session.getId();
                                      statusVal = 0;
                                }
                                else
                                {    
							   		//Get a new identifier for the session unique ID
							   		sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							   		// A failed status lookup is ignored, so the rows are still
							   		// written.
							   		try
								   	{
								   		statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
								   	}
							   		catch (Exception ex)
								   	{
								   		//do nothing here
								    }
							   	}
							   	// One prepared statement serves every role row. All eight
							   	// parameters are set again before each executeUpdate, so no value
							   	// carries over from the previous row.
							   	DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							  	ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 10); //repl role
								ps.setInt(4, sessionUniqueID);
		
								// The session driver is 1 for type 2 and 2 for every other type.
								if (sessionType==2) 
									{
										ps.setShort(5, (short) 1); // session driver
									}
								else
									{	
										ps.setShort(5, (short) 2); // session driver
									}
						
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
		
						
								//Construct a statement for secondary.
								ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 11); //repl role
								ps.setInt(4, sessionUniqueID);
		
								if (sessionType==2) 
								{
									ps.setShort(5, (short) 1); // session driver
								}
								else
								{	
									ps.setShort(5, (short) 2); // session driver
								}
						
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
							
								con.commit();
								dbCon.commit();
							}// if secondary SRG ID is not null
					} // if virtual
			else
		 	{
				// Non-virtual types 10 and 11 need both a secondary and a tertiary group. They
				// write three rows with roles 10, 11 and 12 under one session ID. If either group
				// ID is null, nothing is written.
				if ((sessionType == 11) || (sessionType == 10))
				{
					if ((spi.resiliencyPlannerInput.getSecondarySRGID() != null) && (spi.resiliencyPlannerInput.getTertiarySRGID() != null))
					{
								try
								{
									statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
								}
								catch (Exception ex)
												{
												//do nothing here
												}
								// create a session ID for primary, secondary and tertiary
								sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
				
								DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);		
								ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 10); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
								
								
								ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 11); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
								
								ps.setInt(1, spi.resiliencyPlannerInput.getTertiarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 12); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();

								con.commit();
								dbCon.commit(); 
					} //secondary and tertiary SRG not NULL
				}
				else
				{
					// Type 12 writes only the primary row. Any secondary or tertiary ID is
					// ignored.
					if (sessionType == 12)
					{
							try
							{
								statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
							}
							catch (Exception ex)
							{
								//do nothing here
							}
							sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID()); 
							ps.setInt(2, sessionType); 
							ps.setShort(3, (short) 10); 
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2);
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName()); 
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
							con.commit();
							dbCon.commit(); 
					}
					else 
					{
						// Every other non-virtual type writes a primary and a secondary row, and
						// writes nothing when the secondary ID is null.
						if (spi.resiliencyPlannerInput.getSecondarySRGID() != null)
						{
							try
							{
								statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
							}
							catch (Exception ex)
							{
								//do nothing here
							}
							//Get a new identifier for the session unique ID
							sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
							ps.setInt(2, sessionType); // session Type ID
							ps.setShort(3, (short) 10); //repl role
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2); // session driver
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
		
							ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
							ps.setInt(2, sessionType); // session Type ID
							ps.setShort(3, (short) 11); //repl role
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2); // session driver
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
		
							con.commit();
							dbCon.commit(); 
						} //session is a single primary single secondary type of session
					}
				}
			} //else non-virtual case
		} //if primary SRG is not null.
	}// try
	catch(Exception ex)
	{
		bError = true;
		if (traceLogging)
			traceLogger.exception(IRecordType.TYPE_ERROR,"PlannerJobListHandler",method,ex);
	}
	finally
	{
		if (con != null)
			con.close();
		if (dbCon != null)
			Server.returnConnection(dbCon);
	}
	
	if (bError == true)
		rc = 12;//reset to error 
	
	if (traceLogging)
		traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",method,rc);
	return rc;	
}


	/**
	 *  Sets the IDs of the given vdisks from the matching storage volume rows.
	 */
	private void correlateNewVdiskResults(Planner_SVCVdisk[] vdisks, ArrayList<Integer> svIDs, PlannerData pd) {
		String mtd = "correlateNewVdiskResults";

		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",mtd,svIDs);
			
		String sql = "Select svid, subsystem_id, pool_id, io_group_id, element_name, volume_id from t_res_storage_volume where svid in("+ getSQLIntString(svIDs)+")";

		try
		{
			// The statement and result set live in fields and are closed in finally, with close
			// errors ignored.
			selectStmt = con.prepareStatement( sql );
			resultSet = selectStmt.executeQuery();

			while (resultSet.next())
			{
				int svid = resultSet.getInt("SVID");
				int ssid = resultSet.getInt("SUBSYSTEM_ID");
				int poolid = resultSet.getInt("POOL_ID");
				int iogid = resultSet.getInt("IO_GROUP_ID");
				String name = resultSet.getString("ELEMENT_NAME");
				// Name and volume ID are trimmed before use, so padded values still compare equal.
				if (name != null)
					name = name.trim();
				String volid = resultSet.getString("VOLUME_ID");
				if (volid != null)
					volid = volid.trim();

				if (traceLogging)
					traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,""+svid+" "+name+" "+poolid);

				int plSSID = 0;
				int plPoolId = 0;
				int plIOGID = 0;
				String plName = "";
				for (int i=0; i<vdisks.length; i++)
				{
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL vdisk " + vdisks[i].getName());
					// get SSID
					Planner_SVC svc = pd.getAssociatedSVC(vdisks[i]);
					if (svc != null)
						plSSID = svc.getId();
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL svc " + plSSID + " "+ (svc != null ? svc.getName() : null));						

					// get IO Group
					Planner_SVCNode[] nodes= pd.getAssociatedSVCNodes(vdisks[i]);
					if (nodes != null)
					{
						// The first non-null node decides the IO group.
						for (int j=0; j<nodes.length; j++)
						{
							Planner_SVCNode node = nodes[j];
							if (node != null)
							{
								Planner_Iogroup iogrp = pd.getAssociatedIogroup(node);						
								plIOGID = iogrp.getId();
								if (traceLogging)
									traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL iog " + plIOGID);						
								break;
							}
						}
					}

					// get Pool ID from the first mdisk group
					Planner_Mdiskgroup[] mdiskgroups = pd.getAssociatedMdiskgroups(vdisks[i]);
					if (mdiskgroups != null)
					{
						if (mdiskgroups.length > 0)
						{
							Planner_Mdiskgroup mdg = mdiskgroups[0];
							plPoolId = mdg.getId();
							if (traceLogging)
								traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL poolID " + plPoolId);						
						}
					}

					// A vdisk takes the row's svid only when subsystem, pool, IO group and name
					// all match, with the name compared ignoring case. Every vdisk that matches
					// the same row gets the same svid, and a vdisk that matches no row keeps its
					// ID.
					if (ssid==plSSID && poolid==plPoolId && iogid==plIOGID && vdisks[i].getName().equalsIgnoreCase(name))
					{
						vdisks[i].setId(svid);
						if (traceLogging)
							traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,""+vdisks[i].getName()+ " "+vdisks[i].getId()+" "+name);
					}
				}				
			}
		}
		catch (SQLException e)
		{
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERR,"PlannerJobListHandler",mtd,e);
		}
		finally
		{
			if (resultSet != null)
			{
				try {resultSet.close();} catch(Exception e){};
			}
			if (selectStmt != null)
			{
				try {selectStmt.close();} catch(Exception e){};
			}

		}
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",mtd);
	}
}
