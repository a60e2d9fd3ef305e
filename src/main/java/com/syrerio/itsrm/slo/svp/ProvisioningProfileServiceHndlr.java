/*
 * Handles client requests for provisioning profiles and picks the operation by request subtype:
 * 157 creates a profile, 158 lists all of them, 159 modifies one and 160 deletes a batch.
 * deviceAPI is the entry point. It copies the client's ProvisioningProfileData into a
 * ProvisioningProfile database object, filling nulls with sentinel values, and then calls one
 * private helper. Each helper opens its own connection from ServiceUtils, commits the change and
 * closes the connection. Each write helper returns 0, 1 or 2, which deviceAPI turns into response
 * status 12, 0 or 4. The only state kept between calls is the public profileDataList field, which
 * each list request overwrites.
 */
package com.syrerio.itsrm.slo.svp;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileService;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.ProvisioningProfile;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Provisioning profile handler for servicing the client request.
 */
public class ProvisioningProfileServiceHndlr extends DeviceRequestHndlr implements ThreadSafe {

    /**
     * Class tag passed to every TraceLogger entry, exit and exception call in this handler.
     */
    private static String className = ProvisioningProfileServiceHndlr.class.getName();
    /**
     * Holds the array from the latest list request, or null if that read failed; every subtype 158
     * call replaces it.
     */
    public  Object[]    profileDataList;

    public ProvisioningProfileServiceHndlr(){
    }

    /**
     * private method to retrieve all provisioning profile objects from data
     *
     * @return Object array of ProvisioningProfileData objects, or null when the query or the
     *         cursor fails
     */
    private Object[] getAllProfiles() {
          // The returned array is empty when there are no rows. If the query or the cursor
          // throws, null is returned, so a partial list is never handed back as complete.
          List<ProvisioningProfileData> profilesDataList = new ArrayList<ProvisioningProfileData>();
      	  // Each call gets its own connection, and the finally block below closes it whether the
      	  // read succeeds or fails.
      	  DBConnection con = ServiceUtils.getConnection();
          // The cursor is given an empty where table, so no column condition is supplied for the
          // read.
          Hashtable htWhereClause = new Hashtable();
          try{
              ProvisioningProfile.ProvisioningProfileCursor pvCs = ProvisioningProfile.getCursor(con, htWhereClause, null );
              while(pvCs.next()) {
                  ProvisioningProfile prof    = pvCs.getObject();
                  // The profile name goes to the constructor and to setName as well, so both
                  // places hold the same value.
                  ProvisioningProfileData profilesData = new ProvisioningProfileData(prof.getName());
                  profilesData.setProfileId(prof.getProfileId());
                  profilesData.setName(prof.getName());
                  profilesData.setDescription(prof.getDescription());
                  profilesData.setUpdateTimestamp(prof.getUpdateTimestamp());
                  // Primitive column values are boxed into Short or Integer objects before they
                  // are set; deviceAPI does the reverse and turns null wrappers into sentinels.
                  profilesData.setActivateVolumeSettings(new Short(prof.getActivateVolumeSettings()));
                  profilesData.setActivateMultipathSettings(new Short(prof.getActivateMultipathSettings()));
                  profilesData.setActivateSecuritySettings(new Short(prof.getActivateSecuritySettings()));
                  profilesData.setTotalCapacity(new Integer(prof.getTotalCapacity()));
                  profilesData.setCapacityDivision(new Short(prof.getCapacityDivision()));
                  profilesData.setCapacityDivisionStart(new Integer(prof.getCapacityDivisionStart()));
                  profilesData.setCapacityDivisionEnd(new Integer(prof.getCapacityDivisionEnd()));
                  profilesData.setWorkloadProfileName(prof.getWorkloadProfileName());
                  profilesData.setRaidLevel(new Short(prof.getRaidLevel()));
                  profilesData.setVolumeNamePrefix(prof.getVolumeNamePrefix());
                  profilesData.setActivateUseExistingVols(new Short(prof.getActivateUseExistingVols()));
                  profilesData.setMultipathingPolicy(new Short(prof.getMultipathingPolicy()));
                  profilesData.setNumberOfPaths(new Short(prof.getNumberOfPaths()));
                  profilesData.setActivateUseRedundantPaths(new Short(prof.getActivateUseRedundantPaths()));
                  profilesData.setCreateZoneFor(new Short(prof.getCreateZoneFor()));
                  profilesData.setMaxNumZones(new Short(prof.getMaxNumZones()));
                  profilesData.setMaxNumZoneMem(new Short(prof.getMaxNumZoneMem()));
                  profilesData.setActivateUseActiveZoneset(new Short(prof.getActivateUseActiveZoneset()));
                  profilesData.setActivateMultiTypeCntrlr(new Short(prof.getActivateMultiTypeCntrlr()));
                  profilesData.setZoneNamePrefix(prof.getZoneNamePrefix());
                  // A stored value of 1 becomes true and any other value, 0 included, becomes
                  // false. deviceAPI writes true as 1 and false as 0, so the flag survives a write
                  // and a read.
                  short excludeSSD = prof.getExcludeSolidStateDisks();
                  if (excludeSSD == Short.valueOf("1"))
                	  profilesData.setExcludeSolidStateDisks(true);
                  else 
                	  profilesData.setExcludeSolidStateDisks(false);
                  profilesData.setEncryptionGroup(prof.getEncryptionGroupId());
                  profilesData.setThinProvisionProfileName(prof.getThinProvisioningProfileName());
                  // Same 1-to-true rule as the solid state disk flag above, matching the 1/0 that
                  // deviceAPI stores.
                  short virtualizedStorage = prof.getVirtualizedstorage();
                  if(virtualizedStorage == Short.valueOf("1"))
                	  profilesData.setVirtualizedStorage(true);
                  else
                	  profilesData.setVirtualizedStorage(false);
                  
                  // This is the last mapped column; after it the finished data object is appended,
                  // so the list keeps the cursor's row order.
                  profilesData.setPMCollectionDays(new Integer(prof.getPmCollectDays()));
                  profilesDataList.add(profilesData);
              }
          } catch ( SQLException e) {
            // The stack trace is always printed, but the trace log is written only when tracing is
            // enabled.
            e.printStackTrace();
            if(TraceLogger.enableTrace)
                TraceLogger.exception(className, "getAllProfiles", e);
            profilesDataList = null;
          } finally {
            try {
                // A failure to close is only logged. It does not change the result, so a
                // successful read still returns its rows.
                con.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
                if(TraceLogger.enableTrace)
                    TraceLogger.exception(className, "getAllProfiles", e);
            }
          }
          // Gives an Object[] whose elements are ProvisioningProfileData; for example, three rows
          // give an array of length 3.
          return profilesDataList == null ? null : profilesDataList.toArray();
      }
        
    /**
     * private method to add a provisioning profile to the database
     * 
     * @param profile    The provisioning profile to be added
     * @return int       1 on success, 0 on failure, 2 on failure when closing the connection also failed
     */
    private int createProfile(ProvisioningProfile profile) {    	
    	String methodName = "createProfile";
    	
    	if (TraceLogger.enableTrace)
    		TraceLogger.entry(className, methodName, "profile");
    	
        // Starts at 0, so every exception path reports failure unless the success step below is
        // reached.
        int attemptResultState = 0;
        DBConnection con = ServiceUtils.getConnection();
        try {
            // The caller fills the profile before this call; the insert and commit share the
            // connection opened just above.
            profile.insert(con);
            // The state becomes 1 only after both the insert and the commit succeed, so a commit
            // that throws also leaves 0.
            con.commit();
            attemptResultState = 1;
        } catch (SQLException sqlErr) {
            sqlErr.printStackTrace();
            attemptResultState = 0;
            
            if (TraceLogger.enableTrace)
            	TraceLogger.exception(className, methodName, sqlErr);
            
        } finally {
            try {
                // Closing in finally releases the connection on both the success path and the
                // failure path.
                con.close();
            } catch (SQLException err) {
                // 2 is returned only when the write had already failed and the close fails too.
                // For example, insert throws (0) and close throws (2). If the write succeeded, a
                // close failure leaves 1.
                if(attemptResultState == 0) 
                    attemptResultState = 2; 
                err.printStackTrace();
                
                if (TraceLogger.enableTrace)
                	TraceLogger.exception(className, methodName, err);
                
            }
        }
        
        if (TraceLogger.enableTrace)
        	TraceLogger.exit(className, methodName, "attemptResultState=" + attemptResultState);
        
        // deviceAPI maps 0 to status 12, 2 to status 4 and 1 to status 0.
        return attemptResultState;
        
    }

    /**
     * private method to modify a provisioning profile from the database
     * 
     * @param profile    The provisioning profile to be modified
     * @return int       1 on success, 0 on failure, 2 on failure when closing the connection also failed
     */
    private int modifyProfile(ProvisioningProfile profile) {    	
    	String methodName = "modifyProfile";
    	
    	if (TraceLogger.enableTrace)
    		TraceLogger.entry(className, methodName, "profile");
    	
        int attemptResultState = 0; 
        DBConnection con = ServiceUtils.getConnection();
        try {
            // Same flow as createProfile but with update. The caller sets the ID from
            // getProfileIdFromDB before calling this.
            profile.update(con);
            con.commit();
            attemptResultState = 1;
        } catch (SQLException sqlErr) {
            attemptResultState = 0;
            sqlErr.printStackTrace();
            
            if (TraceLogger.enableTrace)
            	TraceLogger.exception(className, methodName, sqlErr);
        
        } finally {
            try {
                con.close();
            } catch (SQLException err) {
                // As in createProfile, a close failure turns only an earlier failure into 2 and
                // leaves a success at 1.
                if(attemptResultState == 0)
                    attemptResultState = 2;
                err.printStackTrace();
                
                if (TraceLogger.enableTrace)
                	TraceLogger.exception(className, methodName, err);
             
            }
        }
        
        if (TraceLogger.enableTrace)
        	TraceLogger.exit(className, methodName, "attemptResultState=" + attemptResultState);
        
        return attemptResultState;
        
    }

    /**
     * private method to delete a provisioning profile from the database
     * 
     * @param profile    The provisioning profile to be deleted
     * @return int       1 on success, 0 on failure, 2 on failure when closing the connection also failed
     */
    private int deleteProfile(ProvisioningProfile profile) {  	
    	String methodName = "deleteProfile";
    	
    	if (TraceLogger.enableTrace)
    		TraceLogger.entry(className, methodName, "profile");
    	
        int attemptResultState = 0; 

        DBConnection con = ServiceUtils.getConnection();
        try {
            // Only the profile ID is set by the caller for a delete; no other field is filled in.
            profile.delete(con);
            // Unlike the other helpers, success is marked before the commit. If the commit throws,
            // the catch resets the state to 0, so the result is the same.
            attemptResultState = 1;
            con.commit();
        } catch (SQLException sqlErr) {
            sqlErr.printStackTrace();
            attemptResultState = 0;
            
            if (TraceLogger.enableTrace)
            	TraceLogger.exception(className, methodName, sqlErr);
            
        } finally {
            try {
                con.close();
            } catch (SQLException err) {
                // Same rule as the other helpers: 2 only when the delete or commit had already
                // failed.
                if(attemptResultState == 0)
                    attemptResultState = 2;
                err.printStackTrace();
                
                if (TraceLogger.enableTrace)
                	TraceLogger.exception(className, methodName, err);
                
            }
        }
        
        if (TraceLogger.enableTrace)
        	TraceLogger.exit(className, methodName, "attemptResultState=" + attemptResultState);
        
        return attemptResultState;
        
    }

    /**
     * Processes a device request and formats the response.
     * 
     * @param request    The request received
     * @param response   The response data to be returned
     * @return int       represents the success/failure of device request
     */
    @Override
    public int deviceAPI(DeviceRequest request, Response response) {
        String methodName = "deviceAPI";
        
        if (TraceLogger.enableTrace)
        	TraceLogger.entry(className, methodName, "request, response");
            
        // retval is never changed and the method always returns 0; the outcome goes to the caller
        // through response.status and response.responseData.
        int retval = 0; 
        int result = 0;
        ProvisioningProfile profile;
        ProvisioningProfileService ppreq;
        ProvisioningProfileData ppData;
        // The subtype decides which helper runs. Any value other than 157 to 160 falls to the
        // default branch.
        switch(request.subType) {
        case 157:
            // Raw list holding the one data object sent back to the client.
            List ppDataresponse = new ArrayList();
    		profile = new ProvisioningProfile();
    		// requestData must be a ProvisioningProfileService; any other type makes this cast
    		// throw ClassCastException.
    		ppreq = (ProvisioningProfileService) request.requestData;
        	ppData = ppreq.provisioningProfileData;

        	// The ID and name are copied as they are. Every other nullable field gets a sentinel
        	// when it is null.
        	profile.setProfileId(ppData.getProfileId());
        	profile.setName(ppData.getName());
        	// A null string becomes DBConstants.INVALID_STRING_VALUE. A null Short becomes -32768,
        	// which is Short.MIN_VALUE, and a null Integer becomes Integer.MIN_VALUE.
        	profile.setDescription(ppData.getDescription()==null? DBConstants.INVALID_STRING_VALUE : ppData.getDescription());
        	profile.setActivateVolumeSettings(ppData.getActivateVolumeSettings()==null? (short) -32768 : ppData.getActivateVolumeSettings().shortValue());
        	profile.setActivateMultipathSettings(ppData.getActivateMultipathSettings()==null? (short) -32768 : ppData.getActivateMultipathSettings().shortValue());
        	profile.setActivateSecuritySettings(ppData.getActivateSecuritySettings()==null? (short) -32768 : ppData.getActivateSecuritySettings().shortValue());        	
        	// Integer fields use Integer.MIN_VALUE as the sentinel, not the short sentinel,
        	// because they are stored as int.
        	profile.setTotalCapacity(ppData.getTotalCapacity()==null? Integer.MIN_VALUE : ppData.getTotalCapacity().intValue());
        	profile.setCapacityDivision(ppData.getCapacityDivision()==null? (short) -32768 : ppData.getCapacityDivision().shortValue());
        	profile.setCapacityDivisionStart(ppData.getCapacityDivisionStart()==null ? Integer.MIN_VALUE : ppData.getCapacityDivisionStart().intValue());
        	profile.setCapacityDivisionEnd(ppData.getCapacityDivisionEnd()==null ? Integer.MIN_VALUE : ppData.getCapacityDivisionEnd().intValue());
        	profile.setWorkloadProfileName(ppData.getWorkloadProfileName()==null? DBConstants.INVALID_STRING_VALUE :  ppData.getWorkloadProfileName());
        	profile.setRaidLevel(ppData.getRaidLevel()==null?(short) -32768 :  ppData.getRaidLevel().shortValue());
        	profile.setVolumeNamePrefix(ppData.getVolumeNamePrefix()==null? DBConstants.INVALID_STRING_VALUE : ppData.getVolumeNamePrefix());
        	profile.setActivateUseExistingVols(ppData.getActivateUseExistingVols()==null? (short) -32768 : ppData.getActivateUseExistingVols().shortValue());
        	profile.setMultipathingPolicy(ppData.getMultipathingPolicy()==null? (short) -32768 : ppData.getMultipathingPolicy().shortValue());
        	profile.setNumberOfPaths(ppData.getNumberOfPaths()==null? (short) -32768 : ppData.getNumberOfPaths().shortValue());
        	profile.setActivateUseRedundantPaths(ppData.getActivateUseRedundantPaths()==null? (short) -32768 : ppData.getActivateUseRedundantPaths().shortValue());
        	profile.setCreateZoneFor(ppData.getCreateZoneFor()==null? (short) -32768 : ppData.getCreateZoneFor().shortValue());
        	// The two zone limits default to 0 instead of -32768; case 159 uses the same defaults,
        	// so keep both branches in step.
        	profile.setMaxNumZones(ppData.getMaxNumZones()==null? (short) 0 : ppData.getMaxNumZones().shortValue());
        	profile.setMaxNumZoneMem(ppData.getMaxNumZoneMem()==null? (short) 0 : ppData.getMaxNumZoneMem().shortValue());
        	profile.setActivateMultiTypeCntrlr(ppData.getActivateMultiTypeCntrlr()==null? (short) -32768 : ppData.getActivateMultiTypeCntrlr().shortValue());
        	profile.setActivateUseActiveZoneset(ppData.getActivateUseActiveZoneset()==null? (short) -32768 : ppData.getActivateUseActiveZoneset().shortValue());
        	profile.setZoneNamePrefix(ppData.getZoneNamePrefix()==null? DBConstants.INVALID_STRING_VALUE : ppData.getZoneNamePrefix());
        	profile.setEncryptionGroupId(ppData.getEncryptionGroup()==null? DBConstants.INVALID_STRING_VALUE : ppData.getEncryptionGroup());
        	profile.setThinProvisioningProfileName(ppData.getThinProvisionProfileName()==null? DBConstants.INVALID_STRING_VALUE : ppData.getThinProvisionProfileName());
        	// Booleans are stored as 1 or 0, and getAllProfiles reads them back by comparing with
        	// 1.
        	profile.setVirtualizedstorage(ppData.getVirtualizedStorage()? (short)1 : (short)0);
        	profile.setExcludeSolidStateDisks(ppData.getExcludeSolidStateDisks()? (short)1 : (short)0);
        	profile.setPmCollectDays(ppData.getPMCollectionDays()==null? Integer.MIN_VALUE : ppData.getPMCollectionDays().intValue());

        	// Runs the insert on its own connection; the status is set only after it returns.
        	result = createProfile(profile);
        	
        	// 0 means the insert or commit failed (12). 2 means that failure came with a failed
        	// close (4). Any other value is success (0).
        	if (result == 0) {
        		response.status = 12;
        	} else if (result == 2) {
        		response.status = 4;
        	} else {
        		response.status = 0;
        	}
        	
        	// Copies the ID the profile holds after insert back into the client's data, so the
        	// echoed object carries it. This happens even when the status is 12.
        	ppData.setProfileId(profile.getProfileId());
        	ppDataresponse.add(ppData);
            response.responseData = ppDataresponse.toArray();
        	break;
        case 158:
            // The array is stored in the field and also returned as responseData. Both refer to
            // the same array. A failed read answers status 12 without a list.
            profileDataList = getAllProfiles();
            response.responseData = profileDataList;
            response.status = (short) (profileDataList == null ? 12 : 0);
            break;
        case 159:
    		profile = new ProvisioningProfile();
    		ppreq = (ProvisioningProfileService) request.requestData;
    		List ppDataresponse1 = new ArrayList(); 
        	ppData = ppreq.provisioningProfileData;

        	// Modify takes the ID from getProfileIdFromDB, while create takes it from
        	// getProfileId; the fields below repeat the case 157 mapping one for one.
        	profile.setProfileId(ppData.getProfileIdFromDB());
        	profile.setName(ppData.getName());
        	profile.setDescription(ppData.getDescription()==null? DBConstants.INVALID_STRING_VALUE : ppData.getDescription());
        	profile.setActivateVolumeSettings(ppData.getActivateVolumeSettings()==null? (short) -32768 : ppData.getActivateVolumeSettings().shortValue());
        	profile.setActivateMultipathSettings(ppData.getActivateMultipathSettings()==null? (short) -32768 : ppData.getActivateMultipathSettings().shortValue());
        	profile.setActivateSecuritySettings(ppData.getActivateSecuritySettings()==null? (short) -32768 : ppData.getActivateSecuritySettings().shortValue());
        	profile.setTotalCapacity(ppData.getTotalCapacity()==null? Integer.MIN_VALUE : ppData.getTotalCapacity().intValue());
        	profile.setCapacityDivision(ppData.getCapacityDivision()==null? (short) -32768 : ppData.getCapacityDivision().shortValue());
        	profile.setCapacityDivisionStart(ppData.getCapacityDivisionStart()==null ? Integer.MIN_VALUE : ppData.getCapacityDivisionStart().intValue());
        	profile.setCapacityDivisionEnd(ppData.getCapacityDivisionEnd()==null ? Integer.MIN_VALUE : ppData.getCapacityDivisionEnd().intValue());
        	profile.setWorkloadProfileName(ppData.getWorkloadProfileName()==null? DBConstants.INVALID_STRING_VALUE : ppData.getWorkloadProfileName());
        	profile.setRaidLevel(ppData.getRaidLevel()==null? (short) -32768 : ppData.getRaidLevel().shortValue());
        	profile.setVolumeNamePrefix(ppData.getVolumeNamePrefix()==null?DBConstants.INVALID_STRING_VALUE : ppData.getVolumeNamePrefix());
        	profile.setActivateUseExistingVols(ppData.getActivateUseExistingVols()==null? (short) -32768 : ppData.getActivateUseExistingVols().shortValue());
        	profile.setMultipathingPolicy(ppData.getMultipathingPolicy()==null? (short) -32768 : ppData.getMultipathingPolicy().shortValue());
        	profile.setNumberOfPaths(ppData.getNumberOfPaths()==null? (short) -32768 : ppData.getNumberOfPaths().shortValue());
        	profile.setActivateUseRedundantPaths(ppData.getActivateUseRedundantPaths()==null? (short) -32768 : ppData.getActivateUseRedundantPaths().shortValue());
        	profile.setCreateZoneFor(ppData.getCreateZoneFor()==null? (short) -32768 : ppData.getCreateZoneFor().shortValue());
        	profile.setMaxNumZones(ppData.getMaxNumZones()==null? (short) 0 : ppData.getMaxNumZones().shortValue());
        	profile.setMaxNumZoneMem(ppData.getMaxNumZoneMem()==null? (short) 0 : ppData.getMaxNumZoneMem().shortValue());
        	profile.setActivateMultiTypeCntrlr(ppData.getActivateMultiTypeCntrlr()==null? (short) -32768 : ppData.getActivateMultiTypeCntrlr().shortValue());
        	profile.setActivateUseActiveZoneset(ppData.getActivateUseActiveZoneset()==null? (short) -32768 : ppData.getActivateUseActiveZoneset().shortValue());
        	profile.setZoneNamePrefix(ppData.getZoneNamePrefix()==null? DBConstants.INVALID_STRING_VALUE : ppData.getZoneNamePrefix());
        	profile.setEncryptionGroupId(ppData.getEncryptionGroup()==null? DBConstants.INVALID_STRING_VALUE : ppData.getEncryptionGroup());
        	profile.setThinProvisioningProfileName(ppData.getThinProvisionProfileName()==null? DBConstants.INVALID_STRING_VALUE : ppData.getThinProvisionProfileName());
        	profile.setVirtualizedstorage(ppData.getVirtualizedStorage()? (short)1 : (short)0);
        	profile.setExcludeSolidStateDisks(ppData.getExcludeSolidStateDisks()? (short)1 : (short)0);
        	profile.setPmCollectDays(ppData.getPMCollectionDays()==null? Integer.MIN_VALUE : ppData.getPMCollectionDays().intValue());

        	// Same result-to-status mapping as create; the client's data object is sent back
        	// unchanged.
        	result = modifyProfile(profile);
        	if (result == 0) {
        		response.status = 12;
        	} else if (result == 2) {
        		response.status = 4;
        	} else {
        		response.status = 0;
        	}
        	
        	ppDataresponse1.add(ppData);
            response.responseData = ppDataresponse1.toArray();
        	break;
            
        case 160:

        	// A batch delete expects an array of data objects, and each one supplies a database ID
        	// and a name for messages.
        	ProvisioningProfileData[] profileDatas = null;
        	// Anything other than a ProvisioningProfileData[] is rejected with GUI0179E by the
        	// early return below, which skips the exit trace.
        	if(request.requestData instanceof ProvisioningProfileData[]) {
                profileDatas = (ProvisioningProfileData[])request.requestData;
                // Collects the IDs counted as deleted, in request order, for the reply.
                Vector profileDeletedVector = new Vector(); //Vector to hold profile ID's of deleted profiles 
                // Stays null until the first failure, then builds a list joined with ", ". For
                // example, failures on A and C give "A, C".
                String invalidProfileNames = null;
                for(int i = 0; i< profileDatas.length; i++){
    		        profile = new ProvisioningProfile();
    		        int profileID = profileDatas[i].getProfileIdFromDB();
    		        profile.setProfileId(profileID);
                	// Each delete uses its own connection and commit, so earlier deletes stay
                	// committed when a later one fails.
                	result = deleteProfile(profile);
                	// Only a result of 0 counts as a failure, so 1 and 2 both add the ID to the
                	// deleted list. The status 12 set here is temporary and is replaced below.
                	if(result == 0){
                		response.status = 12;
                		if(invalidProfileNames == null)
            		        invalidProfileNames = profileDatas[i].getName();
            		    else {
            			    // The separator is added before each name after the first, so the list
            			    // never starts or ends with a comma.
            			    invalidProfileNames = invalidProfileNames + ", ";
            			    invalidProfileNames = invalidProfileNames + profileDatas[i].getName();
            		    }
                	}
                	else
                		profileDeletedVector.add(new Integer(profileID));
                }
                //Return error message when none of the selected profiles is deleted
                if (profileDeletedVector.size() == 0) {
                	// Also covers an empty array: no loop runs, the vector stays empty, and the
                	// break leaves responseData unset.
                	Server.setResponseError(response,"GUI0179E");
                	break;
                }
                //Return warning when some of the selected profile is deleted.
                if(invalidProfileNames != null) {
            		// Partial success. For example, three profiles where the second fails give
            		// GUI0180W with that name, status 4 and an array of two IDs. The status is set
            		// after the error call, so 4 is the final value.
            		Server.setResponseError(response,"GUI0180W",invalidProfileNames);
            		response.status = 4;
                } //All selected profiles are deleted
                else
                {
            	    response.status = 0;
                }
                
                // Copies the deleted IDs from the Vector into a typed Integer[] and keeps their
                // deletion order.
                Integer[] profileIdData = new Integer[profileDeletedVector.size()];
                for(int j =0; j < profileDeletedVector.size(); j++) {
                	profileIdData[j] = (Integer) profileDeletedVector.get(j);
                }
                response.responseData = profileIdData;
        	} else {
        		  // The request is rejected without trying any delete.
        		  Server.setResponseError(response,"GUI0179E");
        		  return retval;
        	}

            break;       
        default:
            if(TraceLogger.enableTrace)
                TraceLogger.exception(className, methodName, new Exception("Unknown request subtype of " + request.subType + " in ProvisioningProfileServiceHndlr"));
            // An unknown subtype only sets status 12, and responseData is left untouched. The
            // trace entry is written only when tracing is enabled.
            response.status = 12;
        }
        if (TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, retval);
        // Always 0 here, as on the early return; callers read the outcome from the response.
        return retval;
    }
    
}
