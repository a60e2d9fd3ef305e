package com.syrerio.itsrm.Nas.server.svp.netapp;

import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.Nas.common.NetAppQuota;
import com.syrerio.itsrm.Nas.common.NetAppQuotaResults;
import com.syrerio.itsrm.Nas.common.QuotaRetrievalReq;
import com.syrerio.itsrm.Nas.common.QuotaRetrievalReqWrapper;
import com.syrerio.itsrm.Nas.repository.TSnmpCommunity;
import com.syrerio.itsrm.TStorm.common.CuStatDef;
import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.GenericPrint;
import com.syrerio.itsrm.TStorm.common.MonDirSpec;
import com.syrerio.itsrm.TStorm.common.Quota;
import com.syrerio.itsrm.TStorm.common.QuotaDefinition;
import com.syrerio.itsrm.TStorm.common.SMonDir;
import com.syrerio.itsrm.TStorm.common.Settings;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.repository.TFoundFilesystem;
import com.syrerio.itsrm.TStorm.repository.TQuotaDefinition;
import com.syrerio.itsrm.TStorm.repository.TResCompUser;
import com.syrerio.itsrm.TStorm.repository.TResDir;
import com.syrerio.itsrm.TStorm.repository.TResDomain;
import com.syrerio.itsrm.TStorm.repository.TResFS;
import com.syrerio.itsrm.TStorm.repository.TResShare;
import com.syrerio.itsrm.TStorm.repository.TResUserGroup;
import com.syrerio.itsrm.TStorm.repository.TStatComputer;
import com.syrerio.itsrm.TStorm.repository.TStatDef;
import com.syrerio.itsrm.TStorm.repository.TStatDir;
import com.syrerio.itsrm.TStorm.repository.TStatUser;
import com.syrerio.itsrm.TStorm.repository.TStormSettings;
import com.syrerio.itsrm.TStorm.server.svp.Deleter;
import com.syrerio.itsrm.TStorm.server.svp.Groundskeeper;
import com.syrerio.itsrm.TStorm.server.svp.QuotaAlerter;
import com.syrerio.itsrm.TStorm.server.svp.QuotaDeleteHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ScanResultsHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.TStorm.server.svp.SpaceConsumer;
import com.syrerio.itsrm.TStorm.server.svp.UserSpaceUsage;
import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.LinkedInteger;
import com.syrerio.itsrm.common.MutableInteger;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.jobs.StartedJob;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.RepositoryAccessor;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.repository.TAlertDefinition;
import com.syrerio.itsrm.repository.TGroup;
import com.syrerio.itsrm.repository.TResAttr;
import com.syrerio.itsrm.repository.TResComputer;
import com.syrerio.itsrm.request.CheckedRequest;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.ScheduleHandler;
import com.syrerio.itsrm.scheduler.ScheduleQueue;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.server.VMTransceiver;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.itsrm.server.guireq.ResourceAttribute;
import com.syrerio.itsrm.server.nativeagent.ImportQuotaNativeAgentJobRunner;
import com.syrerio.itsrm.server.req.AgentToAgentReq;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A class for NetApp quota job request handling
 *
 */
public class NetAppQuotaHndlr implements ServerJob, RequestHandler, ThrowAway,
		Deleter {

	/**
	 * The ID of the fixed directory group containing the NetApp QTree
	 * directories.
	 */
	public static int netAppDirGroupID = -1;

	/**
	 * Marks in the run method that no accessor has been used yet.
	 */
	private static final int NO_ACCESSOR_USED = -1;

	/**
	 * Marks in the run method that the found filesystem accessor is in use.
	 */
	private static final int FOUND_FS_USED = 0;

	/**
	 * Marks in the run method that the share accessor is in use.
	 */
	private static final int RES_SHARE_USED = 1;

	/**
	 * Compare result when a 'left' object is preferred over a 'right' object.
	 */
	private static final int PREFER_LEFT = -1;

	/**
	 * Compare result when there is no preference for a 'left' object over a
	 * 'right' object.
	 */
	private static final int NO_PREFERENCE = 0;

	/**
	 * Compare result when a 'right' object is preferred over a 'left' object.
	 */
	private static final int PREFER_RIGHT = 1;
 
	/**
	 * The quota class of explicit user quotas
	 */
	private static final int USER_EXPLICIT = 0;

	/**
	 * The quota class of default user quotas
	 */
	private static final int USER_DEFAULT = 1;

	/**
	 * The quota class of explicit group quotas
	 */
	private static final int GROUP_EXPLICIT = 2;

	/**
	 * The quota class of default group quotas
	 */
	private static final int GROUP_DEFAULT = 3;

	/**
	 * The number of quota classes
	 */
	private static final int N_QUOTA_CLASSES = 4;

	private static final String RESOURCE_TYPE = "Filer";

	private static final String GLOBAL_LOCK_NAME = "NET_APP_QUOTA";

	/**
	 * Maps a (scheduleID, runNumber) key (@see makeKey) to a Run object. Used
	 * to call the JobCompleted JobStruct method.
	 */
	private static Map runMap = new HashMap();

	private static Class requestDataClass;
	static {
		// The class of a NetAppQuotaResults array is used to check the type of request data from
		// socket agents.
		NetAppQuotaResults[] temp = {};
		requestDataClass = temp.getClass();
	}

	/**
	 * The database connection
	 */
	private Connection dbc;

	/**
	 * The primary agent of the filer being processed
	 */
	private ExtendedAgent primaryAgent;

	/**
	 * The secondary agent of the filer being processed, of the other platform
	 * than the primary agent.
	 */
	private ExtendedAgent secondaryAgent;

	/**
	 * Set by getVolumeIDs when a volume of the filer is unknown, so the filer
	 * content must be trimmed.
	 */
	private boolean needTrim;

	/**
	 * The NetAppQuotaResults instance being processed
	 */
	private NetAppQuotaResults filer;

	/**
	 * The alert definition of the schedule, containing the threshold value to
	 * use in computing the alert log entries
	 */
	private AlertDefinition alertDefinition;

	/**
	 * The alert definition to use for directory quota alerts
	 */
	private AlertDefinition directoryAlertDef;

	/**
	 * The statistic definitions for users
	 */
	private NameList userProfile;

	/**
	 * The statistic definitions for groups
	 */
	private NameList groupProfile;

	/**
	 * The statistic definition for users. Can be null!
	 */
	private CuStatDef userStatDef;

	/**
	 * The statistic definition for groups. Can be null!
	 */
	private CuStatDef groupStatDef;

	/**
	 * The server settings, fetched when needed
	 */
	private Settings settings;

	/**
	 * Used to have access to the alert definition.
	 */
	private int scheduleID;

	/**
	 * The monitored QTree directories. It is set up during saving of
	 * directory definitions and used for directory quota checking.
	 */
	private SMonDir[] directoryArray;

	/**
	 * This method either creates the directory group of NetApp QTrees (if that
	 * was not done before), determines its ID, or does nothing when that ID is
	 * already known.
	 * 
	 * @param pDBC Database connection
	 * @return True if the directory group ID is known on exit, False otherwise
	 */
	private synchronized static boolean obtainNetAppDirGroupID(Connection pDBC) {
		// Once an ID is known it is never looked up again. On failure the ID stays -1 and the
		// error is only logged, so a later run tries again.
		if (netAppDirGroupID >= 0) {
			return true;
		}

		TGroup accessor = new TGroup(pDBC);
		try {
			netAppDirGroupID = accessor.createDefaultGroup(
					"NetApp QTree Group", (short) 4,
					"The directory group for all NetApp QTrees",
					7);
		} catch (GeneralException e) {
			MessageLog.getThreadLog().println(e);
		}
		return netAppDirGroupID >= 0;
	}

	/**
	 * Make a key out of a 'schedID' and 'runNumber'. This is used so different
	 * job runs of the same schedule can exist at the same time.
	 * 
	 * @param scheduleID The schedule ID
	 * @param runNumber The run number
	 * @return The made key
	 */
	private static Object makeKey(int scheduleID, int runNumber) {
		// The run number fills the high 32 bits and the schedule ID is XORed into the low 32 bits.
		// For example, schedule 5 and run 3 give 3 << 32 ^ 5 = 12884901893. While the schedule ID
		// is non-negative the two halves cannot overlap, so different runs of one schedule get
		// different keys.
		long value = runNumber;
		value <<= 32;
		value ^= scheduleID;
		return new Long(value);
	}

	/*
	 * Delete a run from the run map.
	 * 
	 * @param key The run key to delete
	 */
	private static void deleteRun(Object key) {
		synchronized (runMap) {
			runMap.remove(key);
		}
	}

	/**
	 * Container for a server run. Used to determine when the run has completed.
	 */
	private static class Run {

		/**
		 * Number of asynchronous participants to the run. When this reaches
		 * zero, the run has completed. All access must be locked via the Run
		 * object itself.
		 */
		public int refCount;

		/**
		 * Flag used to insure that the JobCompleted JobStruct method is called
		 * only once. All access must be locked via the Run object itself.
		 */
		public boolean calledJobCompleted;

		/**
		 * The original VMJobResults passed to the NetAppQuotaHndlr#run method.
		 */
		public VMJobResults jobStruct;

		/**
		 * The highest JobStruct RC value to return as JobStruct return code.
		 */
		private int rc;

		/**
		 * Decrement the reference count of this Run and return whether that
		 * reference count has reached zero.
		 * 
		 * @return True when the reference count has reached zero.
		 */
		public boolean decrementRefCount() {
			// refCount is read and written only under this lock, so two participants finishing at
			// once cannot both see zero.
			synchronized (this) {
				int localRefCount = refCount;
				localRefCount--;
				refCount = localRefCount;
				return localRefCount == 0;
			}
		}

		/**
		 * Conditionally invoke the JobCompleted JobStruct method.
		 */
		public void callJobCompleted() {
			boolean alreadyCalled;
			// The flag is tested and set under the lock, but jobCompleted runs outside it, and
			// only for the first caller.
			synchronized (this) {
				alreadyCalled = calledJobCompleted;
				calledJobCompleted = true;
			}
			if (!alreadyCalled) {
				jobStruct.jobCompleted(rc);
			}
		}

		/**
		 * Set this Run return code to a replacement value when that value is
		 * numerically higher than the current return code.
		 * 
		 * @param pRC The replacement return code
		 */
		public synchronized void setRCToAtLeast(int pRC) {
			if (pRC > rc) {
				rc = pRC;
			}
		}

		/**
		 * @return Return the computed highest return code
		 */
		public int getRC() {
			return rc;
		}

	}

	/**
	 * Lock the specified filer in either an exclusive or in a shared mode.
	 * 
	 * @param computerID The filer to lock
	 * @param exclusive True to lock exclusively, False for a shared lock
	 */
	private static void lockFiler(int computerID, boolean exclusive) {
		byte lockType;
		// An exclusive lock is type 1 and a shared lock is type 2.
		if (exclusive) {
			lockType = 1;
		} else {
			lockType = 2;
		}
		String resourceName = Integer.toString(computerID);
		LockManager.lock((short) 4, RESOURCE_TYPE, resourceName,
				lockType, true);
	}

	/**
	 * Unlock the specified filer.
	 * 
	 * @param computerID The filer to unlock
	 */
	private static void unlockFiler(int computerID) {
		String resourceName = Integer.toString(computerID);
		LockManager.unLock((short) 4, RESOURCE_TYPE, resourceName);
	}

	/**
	 * Construct a handler with the specified database connection.
	 * 
	 * @param pDBC The database connection to use
	 */
	public NetAppQuotaHndlr(Connection pDBC) {
		dbc = pDBC;
	}

	/**
	 * Construct without a database connection for use in the handle method
	 */
	public NetAppQuotaHndlr() {
		userProfile = new NameList();
		userProfile.nlID = 12;

		groupProfile = new NameList();
		groupProfile.nlID = 13;
	}

	/**
	 * Get the volume IDs of all volumes registered in the returned NetApp quota
	 * results. Set up filesystem objects of all found filesystems so they are
	 * available. Unknown volumes are marked for trimming.
	 * 
	 * @exception GeneralException When the database could not be used as needed
	 */
	private void getVolumeIDs() throws GeneralException {
		// Slots in nqrFilesystems line up with nqrPackedVolumes. index counts every volume, known
		// or not, so unknown volumes leave a null slot.
		filer.nqrFilesystems = new Filesystem[filer.nqrPackedVolumes.length];
		int index = 0;
		Filesystem row = new Filesystem();
		row.fsComputerID = filer.nqrComputerID;

		TResFS accessor = new TResFS(dbc);
		accessor.prepSelectByMountPoint();
		for (NameList element = filer.nqrVolumes; element != null; element = element.nlNext) {
			row.fsMountPoint = element.nlName;
			if (accessor.getByMountPoint(row)) {
				element.nlID = row.fsID;
				element.nlState = 0;
				filer.nqrFilesystems[index] = row;
				// A new row is made only after a hit, because the stored row must not be reused.
				// After a miss the same row is reused.
				row = new Filesystem();
				row.fsComputerID = filer.nqrComputerID;
			} else {
				MessageLog.logMessage("NAS0015I", filer.nqrFilerName,
						element.nlName);
				element.nlID = -1;
				element.nlState = 1;
				needTrim = true;
			}
			++index;
		}
		accessor.closeSelect();
	}

	/**
	 * This method removes any content referencing unknown volume IDs. When all
	 * volume IDs are known, there will just be a walk scanning all entries. A
	 * new volume array is only made when unknown volume IDs are found.
	 * 
	 * @param head The head of the quota list to process as a single linked list
	 * @return The new head of the list
	 */
	private NetAppQuota trimQuotaList(NetAppQuota head) {
		NetAppQuota lastQuota = null;
		List list = new LinkedList();
		for (NetAppQuota quota = head; quota != null; quota = quota.naqNext) {
			boolean anyRemoved = false;
			list.clear();

			for (int i = 0; i < quota.naqVolumes.length; i++) {
				NameList element = quota.naqVolumes[i];
				// State 0 means the volume was found. Any other state leads to removal.
				if (element.nlState == 0) {
					list.add(element);
				} else {
					anyRemoved = true;
				}
			}

			boolean keepQuota = true;
			if (anyRemoved) {
				// A quota left with no volumes is unlinked from the list entirely. When it heads
				// the list, the returned head moves to the next quota.
				if (list.size() == 0) {
					keepQuota = false;
				} else {
					quota.naqVolumes = new NameList[list.size()];
					list.toArray(quota.naqVolumes);
				}
			}
			if (keepQuota) {
				lastQuota = quota;
			} else if (lastQuota == null) {
				head = quota.naqNext;
			} else {
				lastQuota.naqNext = quota.naqNext;
			}
		}
		return head;
	}

	/**
	 * Removes all objects from the filer which reference unknown volume IDs.
	 * See the description of trimQuotaList for the general operation.
	 */
	private void trim() {
		NameList last = null;
		for (NameList element = filer.nqrDirectories; element != null; element = element.nlNext) {
			// nlID3 indexes nqrPackedVolumes. The state read here is the one getVolumeIDs set
			// while walking nqrVolumes, so both must hold the same elements.
			if (filer.nqrPackedVolumes[element.nlID3].nlState == 0) {
				element.nlState = 0;
				last = element;
			} else {
				element.nlState = 1;
				if (last == null) {
					filer.nqrDirectories = element.nlNext;
				} else {
					last.nlNext = element.nlNext;
				}
			}
		}

		filer.nqrUserQsByVolume = trimQuotaList(filer.nqrUserQsByVolume);
		filer.nqrGroupQsByVolume = trimQuotaList(filer.nqrGroupQsByVolume);
		filer.nqrDfltUserQsByVolume = trimQuotaList(filer.nqrDfltUserQsByVolume);
		filer.nqrDfltGroupQsByVolume = trimQuotaList(filer.nqrDfltGroupQsByVolume);
		filer.nqrDirectoryQuotas = trimQuotaList(filer.nqrDirectoryQuotas);
	}

	/**
	 * Create all domain names encountered in the returned quota results.
	 * 
	 * @exception GeneralException When the database could not be used as needed
	 */
	private void saveDomains() throws GeneralException {
		Domain domainList = ScanResultsHndlr.addToDomList(filer.nqrUsers, null);
		domainList = ScanResultsHndlr.addToDomList(filer.nqrGroups, domainList);
		if (domainList != null) {
			TResDomain accessor = new TResDomain(dbc);
			accessor.getIDs(domainList);
		}
	}

	/**
	 * Set the user or group ID in the argument list to minus one.
	 * 
	 * @param ug The list of users or groups to process
	 */
	private void setUGID2MinusOne(UserOrGroup ug) {
		for (; ug != null; ug = ug.ugNext) {
			ug.ugID = -1;
		}
	}

	/**
	 * Create all user and group names encountered in the returned quota
	 * results.
	 * 
	 * @exception GeneralException When the database could not be used as needed
	 */
	private void saveUsersAndGroups() throws GeneralException {
		// The ID of each entry is cleared to -1, so that no agent-supplied value remains when
		// getIDs fills it.
		setUGID2MinusOne(filer.nqrGroups);
		TResUserGroup accessor = new TResUserGroup(dbc);
		accessor.getIDs(filer.nqrGroups);

		setUGID2MinusOne(filer.nqrUsers);
		accessor = new TResCompUser(dbc);
		accessor.getIDs(filer.nqrUsers);
	}

	/**
	 * Create for all known volumes a MonDirSpec structure in the NetApp QTree
	 * directory group. Build one monitored directory ('SMonDir' row) for each
	 * QTree with the filesystem of its volume and save these directories.
	 * Store the created directory IDs and their index in directoryArray in
	 * the NameList elements of the QTrees.
	 * 
	 * @exception GeneralException When the database could not be used as needed
	 */
	private void saveDirectories() throws GeneralException {
		if (filer.nqrDirectories == null) {
			return;
		}

		MonDirSpec mdsHead = null;
		MonDirSpec mdsPrev = null;
		// This array is indexed like nqrPackedVolumes. Entries for unknown volumes stay null; trim
		// has already removed the directories that point at them.
		MonDirSpec[] array = new MonDirSpec[filer.nqrPackedVolumes.length];
		int index = 0;
		for (NameList volume = filer.nqrVolumes; volume != null; volume = volume.nlNext) {
			if (volume.nlState == 0) {
				MonDirSpec mds = new MonDirSpec();
				mds.mdsGroupID = netAppDirGroupID;
				mds.mdsComputerID = filer.nqrComputerID;
				mds.mdsID = 0;
				mds.mdsPath = volume.nlName + "/*";
				if (mdsPrev != null) {
					mdsPrev.mdsNext = mds;
				} else {
					mdsHead = mds;
				}
				mdsPrev = mds;
				array[index] = mds;
			}
			++index;
		}

		String resourceName = Integer.toString(netAppDirGroupID);
		// The directory group lock and the computer lock are each held only around their own save,
		// never both at once.
		LockManager.lock((short) 0, "DIR_GROUP",
				resourceName, (byte) 1, true);
		try {
			TResDir accessor = new TResDir(dbc);
			accessor.save(mdsHead);
		} finally {
			LockManager.unLock((short) 0,
					"DIR_GROUP", resourceName);
		}

		UserOrGroup dummy = new UserOrGroup();
		dummy.ugID = -1;
		dummy.ugName = " ";
		dummy.ugDescription = " ";

		int nDirs = 0;
		SMonDir dirHead = null;
		SMonDir dirPrev = null;
		// Without a database timestamp no directories are saved and the method returns early.
		long now = 0;
		try {
			now = SQLUtil.getTimestamp(dbc).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			if (TraceLogger.enableTrace) {
				TraceLogger.exception(NetAppQuotaHndlr.class.getName(),
						"saveDirectories", e);
			}
			return;
		}
		for (NameList element = filer.nqrDirectories; element != null; element = element.nlNext) {
			SMonDir dir = new SMonDir();
			dir.faName = element.nlName;
			dir.faOwner = dummy;
			dir.faGroup = dummy;
			index = element.nlID3;
			// nqrFilesystems is indexed the same way as the volumes, so each QTree gets the
			// filesystem of its volume.
			dir.smFilesystem = filer.nqrFilesystems[index];
			dir.smFilesystemID = dir.smFilesystem.fsID;
			dir.smScanTime = now;
			dir.smDirSpecs = new LinkedList();
			dir.smDirSpecs.add(array[index]);
			if (dirPrev != null) {
				dirPrev.smNext = dir;
			} else {
				dirHead = dir;
			}
			dirPrev = dir;
			++nDirs;
		}

		// The filesystem array is needed only for building the directory rows above.
		filer.nqrFilesystems = null;
		resourceName = Integer.toString(filer.nqrComputerID);
		LockManager.lock((short) 2, "Computer",
				resourceName, (byte) 1, true);
		try {
			TStatDir accessor = new TStatDir(dbc);
			accessor.saveDirs(dirHead, false);
		} finally {
			LockManager.unLock((short) 2, "Computer",
					resourceName);
		}

		boolean anyOwners = false;
		TStatDir dirAccessor = null;
		directoryArray = new SMonDir[nDirs];
		MutableInteger id = new MutableInteger();
		nDirs = 0;
		SMonDir dir;
		for (dir = dirHead; dir != null; dir = dir.smNext) {
			// Owners are looked up only for directories that already existed before this save.
			if (!dir.smNewDirectory) {
				if (dirAccessor == null) {
					dirAccessor = new TStatDir(dbc);
					dirAccessor.prepSelectOwnerID();
				}
				id.value = dir.smDirectoryID;
				if (dirAccessor.fetchOwnerID(id)) {
					if (id.value > 0) {
						anyOwners = true;
						// faLinkCount temporarily holds the owner ID found for the directory. The
						// owner is resolved below in a single pass over the user table.
						dir.faLinkCount = id.value;
					}
				}
			}
			directoryArray[nDirs] = dir;
			++nDirs;
		}
		if (dirAccessor != null) {
			dirAccessor.closeSelect();
			dirAccessor = null;
		}
		if (anyOwners) {
			TResCompUser userAccessor = new TResCompUser(dbc);
			userAccessor.prepQueryByID();
			for (dir = dirHead; dir != null; dir = dir.smNext) {
				if (dir.faLinkCount > 0) {
					UserOrGroup ug = userAccessor.getByID(dir.faLinkCount);
					if (ug != null) {
						dir.faOwner = ug;
					}
				}
			}
			userAccessor.closeSelect();
		}

		nDirs = 0;
		// The directory list was built in the order of nqrDirectories, so walking both together
		// pairs each QTree with its saved directory. nlID2 is the index into directoryArray that
		// checkDirQuotas uses.
		for (NameList element = filer.nqrDirectories; element != null; element = element.nlNext) {
			element.nlID = dirHead.smDirectoryID;
			element.nlID2 = nDirs;
			++nDirs;
			dirHead = dirHead.smNext;
		}
	}

	/**
	 * This method retrieves all quotas defined for this filer from the database
	 * and places them into the returned NetAppQuota array. It also sets the
	 * alert definition in each quota definition.
	 * 
	 * @return An array of lists of existing NetApp quotas sorted by quota class
	 * @exception GeneralException when a database exception occured
	 */
	private NetAppQuota[] retrieveQuotasFromDB() throws GeneralException {
		TQuotaDefinition parentAccessor = new TQuotaDefinition(dbc);
		QuotaDefinition defs = parentAccessor.selectByFiler(filer.nqrComputerID);
		parentAccessor = null;

		NetAppQuota[] classLists = new NetAppQuota[N_QUOTA_CLASSES];

		TResAttr attrAccessor = null;
		ResourceAttribute ra = new ResourceAttribute();
		ra.raAttributeType = 19;

		for (; defs != null; defs = defs.qdNext) {
			defs.qdAlert = alertDefinition;

			NetAppQuota naq = new NetAppQuota();
			naq.naqDefinition = defs;
			naq.naqID = defs.qdQuotaID;
			naq.naqSpaceLimit = defs.qdSpaceLimit;
			int quotaClass;

			if (attrAccessor == null) {
				attrAccessor = new TResAttr(dbc);
				attrAccessor.prepQueryByAttr();
			}

			if (defs.qdUserQuota) {
				quotaClass = USER_EXPLICIT;
				ra.raResourceType = 7;
			} else {
				quotaClass = GROUP_EXPLICIT;
				ra.raResourceType = 9;
			}

			/*
			 * Extract the users or groups associated with this quota
			 */
			ra.raAttributeID = naq.naqID;
			attrAccessor.setQueryByAttr(ra);
			UserOrGroup ugHead = null;
			int nObjects = 0;
			while (attrAccessor.fetch(ra)) {
				++nObjects;
				UserOrGroup ug = new UserOrGroup();
				ug.ugID = ra.raResourceID;
				ug.ugNext = ugHead;
				ugHead = ug;
			}
			attrAccessor.closeResultSet();

			if (ugHead != null) {
				// Consumers stored with the exclude flag belong to a default quota: the consumers
				// it names are left out of it. Adding one moves the explicit class to its default
				// class.
				if (ra.raExclude) {
					++quotaClass;
				}
				naq.naqConsumers = new UserOrGroup[nObjects];
				/*
				 * Fill the consumers in the right order
				 */
				for (; ugHead != null; ugHead = ugHead.ugNext) {
					--nObjects;
					naq.naqConsumers[nObjects] = ugHead;
				}
			} else {
				// With no consumer rows, a row whose resource type equals the attribute type marks
				// a default quota without exclusions. createQuota writes that marker as ID -1.
				// Without the marker the quota stays in its explicit class with no consumers, and
				// a warning is logged.
				ra.raResourceType = ra.raAttributeType;
				attrAccessor.setQueryByAttr(ra);
				boolean gotRow = attrAccessor.fetch(ra);
				attrAccessor.closeResultSet();
				if (gotRow) {
					++quotaClass;
				} else {
					MessageLog.logMessage("NAS0016W", defs.qdCreator,
							defs.qdName);
				}
			}
			/*
			 * Get the volumes for this quota. We don't know how many there can
			 * be, so we need a list.
			 */
			NameList volHead = null;
			// nObjects is back at zero here in both branches, because the fill loop above counts
			// it down to zero. This lets it count volumes now.
			ra.raResourceType = 3;
			attrAccessor.setQueryByAttr(ra);
			while (attrAccessor.fetch(ra)) {
				++nObjects;
				NameList volume = new NameList();
				volume.nlID = ra.raResourceID;
				volume.nlNext = volHead;
				volHead = volume;
			}
			attrAccessor.closeResultSet();
			naq.naqVolumes = new NameList[nObjects];
			for (; volHead != null; volHead = volHead.nlNext) {
				--nObjects;
				naq.naqVolumes[nObjects] = volHead;
			}

			naq.naqNext = classLists[quotaClass];
			classLists[quotaClass] = naq;
		}
		if (attrAccessor != null) {
			attrAccessor.closeSelect();
		}
		return classLists;
	}

	/**
	 * Delete any rows having the string form of the identifier "idString" in
	 * their column "idColumn" in the table "table". The buffer "buf" is used to
	 * make the needed SQL syntax.
	 * 
	 * @param deleter The generic deleter to perform the deletion
	 * @param table The name of the table to delete from
	 * @param idColumn The ID column expected in 'table'
	 * @param buf Handy buffer to use for operation
	 * @param idString The string form of the ID to use in SQL
	 * @exception GeneralException when the deletion failed
	 */
	private static void deleteFromTable(RepositoryAccess deleter, String table,
			String idColumn, StringBuffer buf, String idString)
			throws GeneralException {
		// Seven characters keep exactly the " where " prefix the caller put in buf. For example,
		// quota 42 gives " where alert_id = 42".
		buf.setLength(7);
		buf.append(idColumn);
		buf.append(" = ");
		buf.append(idString);
		deleter.delete(table, buf.toString());
	}

	/**
	 * This method deletes one NetApp quota from the database.
	 * 
	 * @param pDBC The database connection to use
	 * @param quotaID The ID of the quota to delete
	 * @exception GeneralException when an error occurred deleting the quota
	 */
	public static void deleteQuota(Connection pDBC, int quotaID)
			throws GeneralException {
		StringBuffer buf = new StringBuffer();
		buf.append(" where ");
		String idString = Integer.toString(quotaID);
		RepositoryAccess deleter = new RepositoryAccess(pDBC);
		// The quota ID is used as the key in every table, because alerts and scan rows of a quota
		// are filed under that same ID. The quota definition row goes last.
		deleteFromTable(deleter, "t_alert_log", "alert_id", buf, idString);
		deleteFromTable(deleter, "t_stat_scan_spoor", "schedule_id", buf,
				idString);
		deleteFromTable(deleter, "t_res_attribute", "attribute_id", buf,
				idString);
		deleteFromTable(deleter, "t_alert_definition", "alert_id", buf,
				idString);
		deleteFromTable(deleter, "t_quota_definition", "quota_id", buf,
				idString);
	}

	/**
	 * This method matches the contents of an array of 'old' items, of which
	 * the precise typenames are unknown, with an array of 'current' items. The
	 * IDs of the 'old' items are obtained with the translator argument and
	 * stored in a map. Then the IDs of the 'current' items are matched against
	 * that map. Unmatched 'current' items are added to the list of items to
	 * be inserted in the database. The unmatched 'old' IDs are added to the
	 * deletion list kept in pointer.raNext.
	 * 
	 * @param old The 'old' items which are already present in the database
	 * @param current The 'current' items which we try to persist
	 * @param insertList The list of items to be inserted in the database
	 * @param pointer Holds the resource type and exclude flag to use, and the
	 *            deletion list as its raNext
	 * @param translator The translator for unknown typenames
	 * @return The new insertList
	 */
	private static ResourceAttribute makeInsDelLists(Object[] old,
			Object[] current, ResourceAttribute insertList,
			ResourceAttribute pointer, QuotaMatcher.ToID translator) {
		Map map = new HashMap();
		int length = QuotaMatcher.arrayLength(old);
		while (length > 0) {
			--length;
			Object obj = old[length];
			// The map holds one new key object per old item. Lookups below reuse one mutable key,
			// so MutableInteger must hash and compare by value. Old items with the same ID
			// collapse into one entry.
			MutableInteger key = new MutableInteger(translator.toID(obj));
			map.put(key, obj);
		}

		MutableInteger key = new MutableInteger();
		length = QuotaMatcher.arrayLength(current);
		while (length > 0) {
			--length;
			Object obj = current[length];
			key.value = translator.toID(obj);
			if (map.remove(key) == null) {
				ResourceAttribute ra = new ResourceAttribute();
				ra.raResourceID = key.value;
				ra.raResourceType = pointer.raResourceType;
				ra.raExclude = pointer.raExclude;
				ra.raNext = insertList;
				insertList = ra;
			}
		}

		// The deletion list lives in pointer.raNext so it can build up over several calls.
		// updateQuota collects both consumer and volume deletions in it this way.
		ResourceAttribute deleteList = pointer.raNext;
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			key = (MutableInteger) iterator.next();
			ResourceAttribute ra = new ResourceAttribute();
			ra.raResourceID = key.value;
			ra.raResourceType = pointer.raResourceType;
			ra.raExclude = pointer.raExclude;
			ra.raNext = deleteList;
			deleteList = ra;
		}
		pointer.raNext = deleteList;
		return insertList;
	}

	/**
	 * Update the consumers, the volume information and the space limit of an
	 * existing quota and leave the other properties of that quota as they are.
	 * 
	 * @param current The merged description of the quota
	 * @param old The old definition of the quota
	 * @param isGroup If this is a group quota
	 * @param exclude If this is an exclusion quota
	 * @exception GeneralException when an error occurred updating quotas
	 */
	private void updateQuota(NetAppQuota current, NetAppQuota old,
			boolean isGroup, boolean exclude) throws GeneralException {
		ResourceAttribute pointer = new ResourceAttribute();
		if (isGroup) {
			pointer.raResourceType = 9;
		} else {
			pointer.raResourceType = 7;
		}
		pointer.raExclude = exclude;

		ResourceAttribute insertList = null;
		/*
		 * First do all consumers
		 */
		QuotaMatcher.ToID translator = new QuotaMatcher.UserOrGroupToID();
		insertList = makeInsDelLists(old.naqConsumers, current.naqConsumers,
				insertList, pointer, translator);

		/*
		 * Then do all volumes
		 */
		pointer.raResourceType = 3;
		// Volume rows are never exclusions, whatever the quota class is.
		pointer.raExclude = false;

		translator = new QuotaMatcher.NameListToID();
		insertList = makeInsDelLists(old.naqVolumes, current.naqVolumes,
				insertList, pointer, translator);
		ResourceAttribute deleteList = pointer.raNext;
		pointer = null;

		boolean anyChanges = false;
		TResAttr accessor = new TResAttr(dbc);

		if (deleteList != null) {
			accessor.prepDeleteByResAttr((short) 19);
			for (; deleteList != null; deleteList = deleteList.raNext) {
				accessor.delete(old.naqID, deleteList.raResourceID,
						deleteList.raResourceType, deleteList.raExclude);
			}
			accessor.closeDelete();
			anyChanges = true;
		}
		if (insertList != null) {
			accessor.prepInsert(current.naqID,
					(short) 19);
			for (; insertList != null; insertList = insertList.raNext) {
				accessor.insert(insertList.raResourceID,
						insertList.raResourceType, insertList.raExclude);
			}
			accessor.closeInsert();
			anyChanges = true;
		}
		if (anyChanges) {
			accessor.commit();
		}

		// The space limit is written only when it changed. The attribute rows above are handled
		// separately and committed only when some row was deleted or inserted.
		if (current.naqSpaceLimit != old.naqSpaceLimit) {
			TQuotaDefinition parentAccessor = new TQuotaDefinition(dbc);
			parentAccessor.updateSpaceLimit(current.naqID,
					current.naqSpaceLimit);
		}
	}

	/**
	 * Return True when the specified message is a duplicate entry message for
	 * the database.
	 * 
	 * @param msg The message to check
	 * @return True when this is a duplicate entry message, False otherwise
	 */
	private static boolean isDuplicateMsg(String msg) {
		String msgID = MessageLog.extractMsgID(msg);
		return Util.stringsEqual(msgID, "SRV0096E");
	}

	/**
	 * Make a quota definition row out of the specified quota
	 * 
	 * @param quota The quota to make a row of
	 * @return The quota definition row
	 */
	private static QuotaDefinition quotaDefFromQuota(Quota quota) {
		QuotaDefinition def = new QuotaDefinition();
		def.qdQuotaID = quota.ID;
		def.qdCreator = quota.creator;
		def.qdName = quota.getName();
		def.qdAlertID = quota.qAlert.aldAlertID;
		def.qdStatisticID = quota.qProfile.nlID;
		def.qdUserQuota = quota.qUserQuota;
		def.qdType = quota.qType;
		def.qdAlert = quota.qAlert;
		return def;
	}

	/**
	 * Create a complete quota definition meeting all database constraints.
	 * 
	 * @param naq The quota to make a definition for. The quota ID must be set
	 * @param isGroup If this is a group quota
	 * @param isDflt If this is a default quota
	 * @exception GeneralException when an error occurred setting up the quota
	 */
	private void createQuota(NetAppQuota naq, boolean isGroup, boolean isDflt)
			throws GeneralException {
		final int MAX_NAME_SIZE = 62;
		StringBuffer nameBuf = new StringBuffer(100);

		int i = filer.nqrFilerName.indexOf('.');
		String s;
		// The filer name is cut at its first dot. A name without a dot, or one starting with a
		// dot, is used whole.
		if (i <= 0) {
			s = filer.nqrFilerName;
		} else {
			s = filer.nqrFilerName.substring(0, i);
		}
		nameBuf.append(s);
		nameBuf.append('_');

		/*
		 * Use the last part of the leftmost volume entry
		 */
		s = naq.naqVolumes[0].nlName;
		// Only the text after the last slash of the first volume is used, so "/vol/vol0"
		// contributes "vol0". naqVolumes must hold at least one element; trimQuotaList drops
		// quotas whose volumes were all removed.
		i = s.lastIndexOf('/');
		if (i >= 0) {
			s = s.substring(i + 1);
		}
		nameBuf.append(s);
		nameBuf.append('_');

		if (isDflt) {
			s = "DFLT";
		} else {
			if (QuotaMatcher.arrayLength(naq.naqConsumers) == 0) {
				s = "?";
			} else {
				s = naq.naqConsumers[0].ugName;
			}
		}
		nameBuf.append(s);
		int length = nameBuf.length();
		if (length > MAX_NAME_SIZE) {
			length = MAX_NAME_SIZE;
			nameBuf.setLength(length);
		}

		Quota quotaRow = new Quota((short) 0);
		quotaRow.creator = "TPCUser";
		quotaRow.setName(nameBuf.toString());
		quotaRow.setDescription(quotaRow.getName());
		quotaRow.ID = naq.naqID;
		quotaRow.lastModUser = quotaRow.creator;
		quotaRow.qType = 3;
		quotaRow.qUserQuota = !isGroup;
		if (isGroup) {
			quotaRow.qProfile = groupProfile;
		} else {
			quotaRow.qProfile = userProfile;
		}
		quotaRow.qAlert = alertDefinition;
		quotaRow.qFilerID = filer.nqrComputerID;
		quotaRow.qSpaceLimit = naq.naqSpaceLimit;

		TQuotaDefinition parentAccessor = new TQuotaDefinition(dbc);

		/*
		 * Make sure the quota is uniquely identified
		 */
		String xmsg = MessageLog
				.getMessageNoID("STS0108L");
		// The underscore is kept in nameBuf and counted in length. Each retry cuts back to it and
		// appends the next digit. For example, "nas1_vol0_DFLT" becomes "nas1_vol0_DFLT_1", then
		// "_2". The first insert still uses the name without a suffix, because the row name was
		// set before this append.
		nameBuf.append('_');
		++length;
		int suffix = 0;
		GeneralException exception;
		do {
			exception = null;
			try {
				parentAccessor.insert(quotaRow, xmsg);
			} catch (GeneralException e) {
				exception = e;
			}
			if (exception != null) {
				s = exception.getMessage();
				// Only a duplicate-entry message leads to a retry with the next suffix. Any other
				// error sets suffix to 10 so it is rethrown at once. After the ninth duplicate the
				// duplicate error itself is rethrown. Names therefore grow by at most two
				// characters past the 62-character cut.
				if (isDuplicateMsg(s)) {
					++suffix;
				} else {
					suffix = 10;
				}
				if (suffix >= 10) {
					throw exception;
				}
				nameBuf.setLength(length);
				nameBuf.append(suffix);
				quotaRow.setName(nameBuf.toString());
			}
		} while (exception != null);
		parentAccessor = null;
		nameBuf = null;

		AlertDefinition alrtDef = new AlertDefinition();
		alrtDef.aldCreator = quotaRow.creator;
		alrtDef.setAldName(quotaRow.getName());
		alrtDef.aldDescription = quotaRow.getDescription();
		alrtDef.aldNotifyOnLogin = " ";
		alrtDef.aldProductID = 0;
		alrtDef.aldType = 3;
		alrtDef.aldCondition = 19;
		alrtDef.aldThresholdType = 3;
		alrtDef.aldThresholdValue = 0;
		alrtDef.aldScriptComputerID = -1;
		alrtDef.aldScriptName = " ";
		quotaRow.enabled = true;
		TAlertDefinition alertDefAccessor = new TAlertDefinition(dbc);
		alertDefAccessor.insert(quotaRow, alrtDef);
		alertDefAccessor = null;

		short resourceType;
		if (isGroup) {
			resourceType = 9;
		} else {
			resourceType = 7;
		}

		TResAttr accessor = new TResAttr(dbc);
		accessor.prepInsert(naq.naqID, (short) 19);

		// This is the default-quota marker that retrieveQuotasFromDB looks for when a quota has no
		// consumer rows.
		if (isDflt) {
			accessor.insert(-1, (short) 19, false);
		}

		length = QuotaMatcher.arrayLength(naq.naqConsumers);
		while (length > 0) {
			--length;
			// For a default quota the named consumers are stored as exclusions, matching how
			// retrieveQuotasFromDB classifies quotas.
			accessor.insert(naq.naqConsumers[length].ugID, resourceType,
					isDflt);
		}

		resourceType = 3;
		length = QuotaMatcher.arrayLength(naq.naqVolumes);
		while (length > 0) {
			--length;
			// Volumes are stored by filesystem ID, which getVolumeIDs placed in nlID.
			accessor.insert(naq.naqVolumes[length].nlID, resourceType, false);
		}

		accessor.commit();
		accessor.closeInsert();
		// runQuotaAlerter needs naqDefinition, so every new quota gets one here, just as
		// retrieveQuotasFromDB sets one for existing quotas.
		naq.naqDefinition = quotaDefFromQuota(quotaRow);
	}

	/**
	 * Check if a quota class represents a default quota
	 * 
	 * @param quotaClass The quota class to check
	 * @return True when this represents a default quota, False otherwise
	 */
	private static boolean isDefault(int quotaClass) {
		// This relies on the class numbering: the low bit marks a default class (1 and 3) and
		// classes from 2 up are group classes. retrieveQuotasFromDB also relies on it when it
		// turns an explicit class into a default one by adding one.
		return (quotaClass & 1) != 0;
	}

	/**
	 * Check if a quota class represents a group quota
	 * 
	 * @param quotaClass The quota class to check
	 * @return True when this represents a group quota, False otherwise
	 */
	private static boolean isGroup(int quotaClass) {
		return quotaClass >= GROUP_EXPLICIT;
	}

	/**
	 * Compute the threshold for a quota out of its space limit and the
	 * threshold percentage of the alert definition. The result is twice the
	 * percentage of the space limit.
	 * 
	 * @param naq The NetApp quota to compute a threshold for
	 * @return The computed threshold
	 */
	private long computeThreshold(NetAppQuota naq) {
		// The result is twice the alert percentage of the space limit. For example, a limit of
		// 1000 and a threshold value of 80 give 1000 * 80 / 50 = 1600. Callers shift it right by
		// one to get back 800, which is 80 percent of 1000.
		return naq.naqSpaceLimit * alertDefinition.aldThresholdValue / 50;
	}

	/**
	 * Construct a QuotaAlerter object and run it. @see QuotaAlerter
	 * 
	 * @param naq The NetApp quota to check
	 * @param consumers The consumers to check for the specified quota
	 * @param statDef The statistic to check for the consumers
	 * @param nameResolver The resolver for unique names
	 * @exception GeneralException When the analysis could not be performed
	 */
	private void runQuotaAlerter(NetAppQuota naq, SpaceConsumer consumers,
			CuStatDef statDef, UserSpaceUsage nameResolver)
			throws GeneralException {
		// Each quota gets its own copy, so the threshold and alert ID set below never reach the
		// shared schedule alert definition that later quotas start from.
		AlertDefinition cloan = (AlertDefinition) alertDefinition.clone();
		long threshold = computeThreshold(naq);

		// The clone holds the single percentage value, while QuotaAlerter receives the doubled
		// threshold. With a limit of 1000 and 80 percent, the clone gets 800 and the alerter gets
		// 1600.
		cloan.aldThresholdValue = (int) (threshold >> 1);
		// Alert rows are filed under the quota ID. This is why deleteQuota removes alert log and
		// alert definition rows by alert_id equal to the quota ID.
		cloan.aldAlertID = naq.naqID;
		QuotaDefinition def = naq.naqDefinition;
		def.qdAlert = cloan;
		def.qdAlertID = naq.naqID;

		QuotaAlerter alerter = new QuotaAlerter(dbc, def, statDef, threshold,
				nameResolver, consumers, settings);

		alerter.makeResUsage();
		try {
			alerter.performAnalysis();
		} finally {
			alerter.closeAll();
		}
	}

	/**
	 * Check the specified default quotas against all consumers on the filer,
	 * leaving out the consumers named by each quota.
	 * 
	 * @param naq The default NetApp quota to check. This must be a linked quota
	 *            list.
	 * @param isGroup True for checking group quotas, False for user quotas
	 * @exception GeneralException When the analysis could not be performed
	 */
	private void checkDefaultQuotas(NetAppQuota naq, boolean isGroup)
			throws GeneralException {
		CuStatDef statDef;
		if (isGroup) {
			statDef = groupStatDef;
		} else {
			statDef = userStatDef;
		}

		/*
		 * Get all consumers for this filer
		 */
		TStatUser userAccessor = new TStatUser(dbc);
		SpaceConsumer consumer = userAccessor.selectConsumersOnComputer(
				filer.nqrComputerID, isGroup, statDef.sdID);
		Map map = new HashMap();
		for (; consumer != null; consumer = consumer.scNext) {
			map.put(consumer, consumer);
		}

		/*
		 * The consumer map is shared by all default quotas, so the violation
		 * flags are reset before each quota after the first one is checked.
		 */
		boolean isFirst = true;
		for (; naq != null; naq = naq.naqNext) {

			/*
			 * Reset the violation flag in the list of consumers
			 */
			if (!isFirst) {
				// The consumer map is shared by all default quotas, so flags left by the previous
				// quota are cleared first.
				for (Iterator iterator = map.values().iterator(); iterator
						.hasNext();) {
					consumer = (SpaceConsumer) iterator.next();
					consumer.scHasQuotaViolations = false;
				}
			}
			isFirst = false;

			/*
			 * First collect the consumers named by the current quota
			 */
			Map thisQuota = new HashMap();
			int length = QuotaMatcher.arrayLength(naq.naqConsumers);
			while (length > 0) {
				--length;
				// The map lookup uses a new SpaceConsumer built from the ID, so SpaceConsumer
				// equality must depend on the consumer ID alone.
				consumer = new SpaceConsumer(naq.naqConsumers[length].ugID);
				thisQuota.put(consumer, consumer);
			}

			/*
			 * The query will update the SpaceConsumer objects with their state
			 * of being members of the TAlertLog table.
			 */
			UserSpaceUsage nameResolver = new UserSpaceUsage(dbc, !isGroup);
			nameResolver.queryTAlertLog(naq.naqID, map, true);

			SpaceConsumer list = null;

			/*
			 * Select all consumers not named by this quota
			 */
			Iterator iterator;
			for (iterator = map.values().iterator(); iterator
					.hasNext();) {
				consumer = (SpaceConsumer) iterator.next();
				// A default quota applies to every consumer on the filer except the ones it names.
				// scNext is relinked here, which replaces the links from the original query.
				if (thisQuota.get(consumer) == null) {
					consumer.scNext = list;
					list = consumer;
				}
			}
			thisQuota = null;
			iterator = null;

			runQuotaAlerter(naq, list, statDef, nameResolver);
		}
	}

	/**
	 * Process all explicit quotas for a quota class. This uses the
	 * QuotaAlerter class to update the alert log.
	 * 
	 * @see QuotaAlerter
	 * 
	 * @param naq The NetApp quota to process. This must be a linked quota list.
	 * @param isGroup True for checking group quotas, False for user quotas
	 * @exception GeneralException When the analysis could not be performed
	 */
	private void checkExplicitQuotas(NetAppQuota naq, boolean isGroup)
			throws GeneralException {
		CuStatDef statDef;
		if (isGroup) {
			statDef = groupStatDef;
		} else {
			statDef = userStatDef;
		}
		int length;
		for (; naq != null; naq = naq.naqNext) {
			Map map = new HashMap();
			SpaceConsumer list = null;

			length = QuotaMatcher.arrayLength(naq.naqConsumers);
			while (length > 0) {
				--length;
				UserOrGroup ug = naq.naqConsumers[length];
				SpaceConsumer consumer = new SpaceConsumer(ug.ugID);
				// A consumer that already has a name is passed with its info, so the name resolver
				// does not have to look it up.
				if (ug.ugName != null) {
					consumer.scConsumerInfo = ug;
				}
				consumer.scNext = list;
				list = consumer;
				map.put(consumer, consumer);
			}

			/*
			 * The query will update the SpaceConsumer objects with their state
			 * of being members of the TAlertLog table.
			 */
			UserSpaceUsage nameResolver = new UserSpaceUsage(dbc, !isGroup);
			nameResolver.queryTAlertLog(naq.naqID, map, false);
			map = null;
			runQuotaAlerter(naq, list, statDef, nameResolver);
		}
	}

	/**
	 * Process all non-dir quotas. This uses the QuotaAlerter method to update
	 * the alert log. @see #checkExplicitQuotas
	 * 
	 * @param quotas Array of linked quota lists to process. Entries can be
	 *            null.
	 * @exception GeneralException When the analysis could not be performed
	 */
	private void checkNonDirQuotas(NetAppQuota[] quotas)
			throws GeneralException {
		/*
		 * No alert? Then don't bother!
		 */
		if (alertDefinition == null) {
			return;
		}

		if (settings == null) {
			TStormSettings accessor = new TStormSettings(dbc);
			settings = accessor.getSettings();
		}

		TStatDef accessor;
		if (userStatDef == null) {
			// Statistic definitions are loaded once per handler, and only for the user or group
			// classes that have quotas.
			if ((quotas[USER_EXPLICIT] != null)
					|| (quotas[USER_DEFAULT] != null)) {
				userStatDef = new CuStatDef();
				userStatDef.sdID = userProfile.nlID;
				accessor = new TStatDef(dbc);
				accessor.getStatDefs(userStatDef);
			}
		}
		if (groupStatDef == null) {
			if ((quotas[GROUP_EXPLICIT] != null)
					|| (quotas[GROUP_DEFAULT] != null)) {
				groupStatDef = new CuStatDef();
				groupStatDef.sdID = groupProfile.nlID;
				accessor = new TStatDef(dbc);
				accessor.getStatDefs(groupStatDef);
			}
		}

		if (quotas[USER_EXPLICIT] != null) {
			checkExplicitQuotas(quotas[USER_EXPLICIT], false);
		}
		if (quotas[USER_DEFAULT] != null) {
			checkDefaultQuotas(quotas[USER_DEFAULT], false);
		}
		if (quotas[GROUP_EXPLICIT] != null) {
			checkExplicitQuotas(quotas[GROUP_EXPLICIT], true);
		}
		if (quotas[GROUP_DEFAULT] != null) {
			checkDefaultQuotas(quotas[GROUP_DEFAULT], true);
		}
	}

	/**
	 * For non-dir-quotas do a merge of quotas already in the database with
	 * provided quota definitions. @see QuotaMatcher
	 * 
	 * @exception GeneralException when an error occurred updating quotas
	 */
	private void saveAndCheckNonDirQuotas() throws GeneralException {
		NetAppQuota[] quotasInDB = retrieveQuotasFromDB();

		NetAppQuota[] currentQuotas = new NetAppQuota[N_QUOTA_CLASSES];
		currentQuotas[USER_EXPLICIT] = filer.nqrUserQsByVolume;
		currentQuotas[USER_DEFAULT] = filer.nqrDfltUserQsByVolume;
		currentQuotas[GROUP_EXPLICIT] = filer.nqrGroupQsByVolume;
		currentQuotas[GROUP_DEFAULT] = filer.nqrDfltGroupQsByVolume;

		for (int i = 0; i < N_QUOTA_CLASSES; i++) {
			QuotaMatcher matcher = new QuotaMatcher();
			matcher.match(quotasInDB[i], currentQuotas[i]);

			NetAppQuota quota;
			Iterator iterator1;
			Iterator iterator2;
			int id;

			for (iterator1 = matcher.discardList.iterator(); iterator1.hasNext();) {
				quota = (NetAppQuota) iterator1.next();
				deleteQuota(dbc, quota.naqID);
			}

			iterator1 = matcher.keepList.iterator();
			iterator2 = matcher.oldKeepList.iterator();
			// keepList and oldKeepList run in parallel: each current quota is paired with its
			// stored counterpart.
			while (iterator1.hasNext()) {
				quota = (NetAppQuota) iterator1.next();
				NetAppQuota oldQuota = (NetAppQuota) iterator2.next();
				updateQuota(quota, oldQuota, isGroup(i), isDefault(i));
			}

			if (matcher.newList.size() > 0) {
				// The new quotas receive consecutive IDs starting from the returned one. For
				// example, three new quotas and a returned 100 give 100, 101 and 102.
				id = RepositoryAccess.getIdentifier(1, matcher.newList.size(),
						dbc);

				for (iterator1 = matcher.newList.iterator(); iterator1
						.hasNext();) {
					quota = (NetAppQuota) iterator1.next();
					quota.naqID = id;
					createQuota(quota, isGroup(i), isDefault(i));
					++id;
				}
			}
		}
		checkNonDirQuotas(currentQuotas);
	}

	/**
	 * Check for directory quotas. The QTree directories of each directory
	 * quota are checked with an OpenedScanAlerter.
	 * 
	 * @exception GeneralException when an error occured as needed
	 */
	private void checkDirQuotas() throws GeneralException {
		/*
		 * If the main alert is not set up, don't do anything
		 */
		if (alertDefinition == null) {
			return;
		}

		OpenedScanAlerter alerter = new OpenedScanAlerter(dbc,
				filer.nqrComputerID, settings, directoryAlertDef);

		try {
			for (NetAppQuota naq = filer.nqrDirectoryQuotas; naq != null; naq = naq.naqNext) {
				AlertDefinition cloan = (AlertDefinition) directoryAlertDef
						.clone();

				// The threshold is halved as in runQuotaAlerter, giving the plain percentage of
				// the limit. For example, a limit of 1000 at 80 percent gives 800.
				int threshold = (int) (computeThreshold(naq) >> 1);
				cloan.aldThresholdValue = threshold;

				alerter.setAlertDef(cloan);
				int length = QuotaMatcher.arrayLength(naq.naqVolumes);
				while (length > 0) {
					--length;
					// nlID2 is the index that saveDirectories stored on the QTree elements, so
					// saveDirectories must have run for this filer first.
					SMonDir dir = directoryArray[naq.naqVolumes[length].nlID2];
					alerter.checkDirectoryAlert(dir);
				}
			}
		} finally {
			alerter.doClose();
		}
	}

	/**
	 * Fetch and complete the alert definition used to construct the quota
	 * definitions and run the quota alerters.
	 * 
	 * @exception GeneralException when an error occurred fetching data
	 */
	private void fetchAlertDefinition() throws GeneralException {
		TAlertDefinition alertDefAccessor = new TAlertDefinition(dbc);
		alertDefAccessor.prepSelectByID(false, false);
		alertDefinition = alertDefAccessor.getByID(scheduleID);
		alertDefAccessor.closeSelect();

		if (alertDefinition != null) {
			// Both definitions get their thresholds computed per quota. The directory definition
			// is a separate copy carrying its own type and condition.
			alertDefinition.aldThresholdType = 3;
			directoryAlertDef = (AlertDefinition) alertDefinition.clone();
			directoryAlertDef.aldType = 4;
			directoryAlertDef.aldCondition = 18;
		}
	}

	/**
	 * Create all resources and alerts specified in a returned list of NetApp
	 * quota results.
	 * 
	 * @param array The results to process. The needed database connection is
	 *            acquired via Server methods.
	 * @return The result code so far, may be 8
	 */
	private int makeAndCheckQuotas(NetAppQuotaResults[] array) {
		int rc = 0;

		// The connection comes from the server pool and is returned in the finally block, whatever
		// happened.
		dbc = Server.getConnection();
		try {
			fetchAlertDefinition();
			for (int i = 0; i < array.length; i++) {
				filer = array[i];
				if (filer == null) {
					GeneralException e = new GeneralException(MessageLog
							.getMessage("NAS0014E"));
					e.printStackTrace();
					throw e;
				}
				// Without packed volumes the agent sent no new data. The existing quotas are then
				// only checked, under a shared lock, and the return code is 4.
				boolean newData = filer.nqrPackedVolumes != null;
				if (!newData) {
					MessageLog.logMessage("NAS0012W", filer.nqrFilerName);
					rc = 4;
				} else {
					filer.unpack();
					// needTrim is per filer, so it is reset before getVolumeIDs can set it.
					needTrim = false;
					getVolumeIDs();
					if (needTrim) {
						trim();
					}
					saveDomains();
					saveUsersAndGroups();
					saveDirectories();
				}
				// Saving new quotas takes the filer exclusively; checking stored quotas only needs
				// a shared lock.
				lockFiler(filer.nqrComputerID, newData);
				try {
					if (newData) {
						// saveAndCheckNonDirQuotas fetches settings before checkDirQuotas uses
						// them.
						saveAndCheckNonDirQuotas();
						checkDirQuotas();
					} else {
						NetAppQuota[] quotasInDB = retrieveQuotasFromDB();
						checkNonDirQuotas(quotasInDB);
					}
				} finally {
					unlockFiler(filer.nqrComputerID);
				}
				MessageLog.logMessage("NAS0021I", filer.nqrFilerName); 
			}
		} catch (GeneralException e) {
			if (filer == null) {
				MessageLog.logException("NAS0013E", e);
			} else {
				MessageLog.logException("NAS0017E", e, filer.nqrFilerName);
			}
			rc = 8;
		} catch (Exception e) {
			MessageLog.logException("NAS0017E", e, filer.nqrFilerName);
			rc = 8;
		} finally {
			Server.returnConnection(dbc);
			dbc = null;
		}
		return rc;
	}

	private static ExtendedAgent[] toSortedArray(Collection collection) {
		ExtendedAgent[] result = new ExtendedAgent[collection.size()];
		collection.toArray(result);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Select the preference between two agents when one of them belongs to
	 * the domain of the filer and the other one does not.
	 * 
	 * @param domainID The domain ID of the filer
	 * @param left The first agent
	 * @param right The second agent
	 * @return -1 when only left belongs to the domain, 1 when only right
	 *         belongs to the domain, 0 when no preference can be determined.
	 */
	private static int domainCompare(int domainID, ExtendedAgent left,
			ExtendedAgent right) {
		int result = NO_PREFERENCE;
		// A domain ID of zero or less means the filer has no domain, so there is no preference.
		if (domainID > 0) {
			if ((left.eaDomainID == domainID) && (right.eaDomainID != domainID)) {
				result = PREFER_LEFT;
			} else if ((right.eaDomainID == domainID)
					&& (left.eaDomainID != domainID)) {
				result = PREFER_RIGHT;
			}
		}
		return result;
	}

	/**
	 * Set up the primary and secondary agents to use, one for Windows and one
	 * for non-Windows. When both are given, the lower one according to
	 * compareTo becomes the primary agent.
	 * 
	 * @param windows The Windows agent
	 * @param unix The non-Windows agent
	 */
	private void setAgents12(ExtendedAgent windows, ExtendedAgent unix) {
		// With only one agent given, the secondary agent is left as it was. run resets it to null
		// before each call.
		if ((windows == null) || (unix == null)) {
			if (windows != null) {
				primaryAgent = windows;
			} else {
				primaryAgent = unix;
			}
		} else {
			if (windows.compareTo(unix) < 0) {
				primaryAgent = windows;
				secondaryAgent = unix;
			} else {
				primaryAgent = unix;
				secondaryAgent = windows;
			}
		}
	}

	private static ExtendedAgent getFirstInArray(ExtendedAgent[] array) {
		ExtendedAgent result = null;
		if ((array != null) && (array.length != 0)) {
			result = array[0];
		}
		return result;
	}

	/**
	 * Move the first element of an array sorted according to
	 * ExtendedAgent.compareTo "up" until the element is in place as needed.
	 */
	private static void bubbleUp(ExtendedAgent[] array) {
		ExtendedAgent agent = array[0];
		int i = 1;
		boolean going = true;
		while (going && (i < array.length)) {
			ExtendedAgent other = array[i];
			if (agent.compareTo(other) > 0) {
				array[i - 1] = other;
				array[i] = agent;
				++i;
			} else {
				going = false;
			}
		}
	}

	/**
	 * Let a Groundskeeper tidy up the data of filers which are not part of the
	 * given filer list anymore.
	 * 
	 * @exception GeneralException when an error occurred as needed
	 */
	public void cleanUpObsolete(int schedID, NasFiler filer)
			throws GeneralException {
		LinkedInteger head = null;
		for (; filer != null; filer = filer.nfNext) {
			LinkedInteger li = new LinkedInteger(filer.nfComputerID);
			li.next = head;
			head = li;
		}

		// Filers missing from this list are tidied up by the Groundskeeper, which calls back
		// delete for each one it removes.
		Groundskeeper helper = new Groundskeeper(schedID,
				(short) 75, GLOBAL_LOCK_NAME, dbc, this);
		helper.tidyUp(head);
	}

	/**
	 * runs the job NetApp quota corresponding to the parameters schedule.
	 * 
	 * @param jobStruct JobStruct a VMJobResults object
	 * @param unusedParms the parameters of the schedule, not used
	 * @return exit code
	 */
	public int run(VMJobResults jobStruct, String[] unusedParms) {
		/*
		 * Check the license
		 */
		if (Server.licenseMgr.isExpired((byte) 4)) {
			return 32;
		}

		// This is checked without the lock first. obtainNetAppDirGroupID checks again under the
		// class lock, so the group is created at most once.
		if (netAppDirGroupID < 0) {
			if (!obtainNetAppDirGroupID(dbc)) {
				return 8;
			}
		}

		ExtendedAgent head = null;
		int nAgents = 0;
		int rc = 0;
		JobRun jobRun = jobStruct.getJobRun();
		TFoundFilesystem foundAccessor = null;
		TResShare shareAccessor = null;
		RepositoryAccessor accessor = null;
		int lastAccessorUsed = NO_ACCESSOR_USED;

		try {
			ExtendedAgent[] unixAgents = null;
			ExtendedAgent[] windowsAgents = null;
			Map domainMap = new HashMap();
			Map idMap = new HashMap();
			TResComputer rCompAccessor = new TResComputer(dbc);
			NasFiler filer = rCompAccessor.selectNetAppInQuotaJob(jobRun
					.schedID);
			rCompAccessor = null;
			if (filer == null) {
				MessageLog.logMessage("NAS0005I");
				return 0;
			}

			TSnmpCommunity communityAccessor = new TSnmpCommunity(dbc);
			NameList communities = communityAccessor.getCommunities();
			communityAccessor = null;

			cleanUpObsolete(jobRun.schedID, filer);

			/*
			 * Sort all known agents into a Windows and a non-Windows list. The
			 * Windows agents are also grouped by their domain ID, and all
			 * agents are mapped by their computer ID.
			 */
			MutableInteger key = new MutableInteger();
			List unixAgentList = new LinkedList();
			List windowsAgentList = new LinkedList();
			TStatComputer compAccessor = null;
			for (Iterator iterator = Server.agentMgr.listAgents(); iterator
					.hasNext();) {
				AgentManager.AgentAddress baseAgent = (AgentManager.AgentAddress) iterator.next();

				ExtendedAgent agent = new ExtendedAgent();
				baseAgent.copyInto(agent);
				List list;

				if (!Constants.isWindows(agent.getOsType())) {
					list = unixAgentList;
				} else {
					if (compAccessor == null) {
						compAccessor = new TStatComputer(dbc);
						compAccessor.prepSelectDomainID();
					}
					agent.eaDomainID = compAccessor
							.fetchDomainID(agent.computerID);
					key.value = agent.eaDomainID;
					list = (List) domainMap.get(key);
					if (list == null) {
						list = new LinkedList();
						domainMap.put(key, list);
						// The key object now belongs to the map, so a fresh one is taken for later
						// lookups and inserts.
						key = new MutableInteger();
					}
					list.add(agent);
					list = windowsAgentList;
				}
				list.add(agent);
				key.value = agent.computerID;
				idMap.put(key, agent);
				// A fresh key is taken for the same reason: idMap keeps the object it was given.
				key = new MutableInteger();
			}

			if (compAccessor != null) {
				compAccessor.closeSelect();
			}
			compAccessor = null;

			if (!domainMap.isEmpty()) {
				for (Iterator iterator = domainMap.entrySet().iterator(); iterator
						.hasNext();) {
					java.util.Map.Entry anchor = (java.util.Map.Entry) iterator
							.next();
					List list = (List) anchor.getValue();
					// The per-domain agent lists are replaced in place by sorted arrays, which are
					// read back by domain ID for each filer.
					anchor.setValue((Object) toSortedArray(list));
				}
			}

			unixAgents = toSortedArray(unixAgentList);
			unixAgentList = null;

			windowsAgents = toSortedArray(windowsAgentList);
			windowsAgentList = null;

			/*
			 * For each filer choose the agents, preferring the agents which
			 * scan its filesystems or share its paths.
			 */
			int domainID;

			foundAccessor = new TFoundFilesystem(dbc);
			foundAccessor.prepGetScanningAgent();

			for (; filer != null; filer = filer.nfNext) {
				filer.nfSnmpCommunity = communities;

				if (filer.nfDomain != null) {
					domainID = filer.nfDomain.domID;
				} else {
					domainID = -1;
				}

				ExtendedAgent windowsAgent = null;
				ExtendedAgent unixAgent = null;

				lastAccessorUsed = FOUND_FS_USED;
				for (LinkedInteger li = foundAccessor
						.getAllScanningAgents(filer.nfComputerID); li != null; li = li.next) {
					// The keys of idMap are MutableInteger objects, but the lookup uses a
					// LinkedInteger. This works only while the two classes hash and compare equal
					// by value.
					ExtendedAgent agent = (ExtendedAgent) idMap.get(li);
					if (agent != null) {
						if (Constants.isWindows(agent.getOsType())) {
							if (windowsAgent == null) {
								windowsAgent = agent;
							} else {
								// Between two scanning Windows agents, one in the filer's domain
								// wins. Without a domain preference the lower one by compareTo
								// wins.
								switch (domainCompare(domainID, windowsAgent,
										agent)) {
								case NO_PREFERENCE:
									if (agent.compareTo(windowsAgent) < 0) {
										windowsAgent = agent;
									}
									break;

								case PREFER_RIGHT:
									windowsAgent = agent;
									break;
								}
							}
						} else {
							if (unixAgent == null) {
								unixAgent = agent;
							} else {
								if (agent.compareTo(unixAgent) < 0) {
									unixAgent = agent;
								}
							}
						}
					}
				}

				primaryAgent = null;
				secondaryAgent = null;
				// At this point only agents that scan the filer's filesystems can become primary.
				// Fallback agents chosen below become primary only when neither platform had a
				// scanning agent.
				setAgents12(windowsAgent, unixAgent);

				if (windowsAgent == null) {
					ExtendedAgent[] array = null;
					if (domainID > 0) {
						key.value = domainID;
						array = (ExtendedAgent[]) domainMap.get(key);
						windowsAgent = getFirstInArray(array);
					}
					if (windowsAgent == null) {
						array = windowsAgents;
						windowsAgent = getFirstInArray(array);
					}
					if (windowsAgent != null) {
						// The agent taken from index 0 is moved back into sorted position.
						// bubbleUp assumes the elements from index 1 on are still in compareTo
						// order.
						bubbleUp(array);
					}
				}

				if (unixAgent == null) {
					lastAccessorUsed = RES_SHARE_USED;

					// The share accessor is prepared only once, for the first filer that lacks a
					// scanning non-Windows agent.
					if (shareAccessor == null) {
						shareAccessor = new TResShare(dbc);
						shareAccessor.prepSelectSharingComputers();
					}

					for (LinkedInteger li = shareAccessor
							.fetchSharingComputers((short) 1,
									filer.nfComputerID); li != null; li = li.next) {
						ExtendedAgent agent = (ExtendedAgent) idMap.get(li);
						if (agent != null) {
							if (unixAgent == null) {
								unixAgent = agent;
							} else {
								if (agent.compareTo(unixAgent) < 0) {
									unixAgent = agent;
								}
							}
						}
					}

					if (unixAgent == null) {
						unixAgent = getFirstInArray(unixAgents);
						if (unixAgent != null) {
							bubbleUp(unixAgents);
						}
					}
				}

				/*
				 * Now make sure the secondary agent is there
				 */
				if (secondaryAgent == null) {
					if (primaryAgent == null) {
						setAgents12(windowsAgent, unixAgent);
					} else {
						// The secondary agent is always the agent of the platform the primary
						// agent does not have.
						if (Constants.isWindows(primaryAgent.getOsType())) {
							secondaryAgent = unixAgent;
						} else {
							secondaryAgent = windowsAgent;
						}
					}
				}

				if (primaryAgent == null) {
					MessageLog.logMessage("NAS0006W", filer.nfName);
					rc = 4;
				} else {
					// Each agent joins the send list once, however many filers it receives.
					if (!primaryAgent.filersAssigned()) {
						primaryAgent.nextElement = head;
						head = primaryAgent;
						++nAgents;
					}
					QuotaRetrievalReq requestData = new QuotaRetrievalReq();
					requestData.qrScheduleID = jobRun.schedID;
					requestData.qrRunNumber = jobRun.schedRunNumber;
					requestData.qrFiler = filer;
					primaryAgent.addFiler(requestData);
					if (secondaryAgent != null) {
						requestData.qrPeerComputerID = secondaryAgent.computerID;
						// This counts how many filers use this agent to resolve IDs for another
						// agent.
						++secondaryAgent.eaUsesAsIDResolver;
					}
				}
			}

			lastAccessorUsed = RES_SHARE_USED;
			if (shareAccessor != null) {
				shareAccessor.closeSelect();
				shareAccessor = null;
			}
			foundAccessor.closeSelect();
			foundAccessor = null;
		} catch (GeneralException e) {
			MessageLog.logException("NAS0004E", e);
			switch (lastAccessorUsed) {
			case FOUND_FS_USED:
				accessor = shareAccessor;
				break;

			case RES_SHARE_USED:
				accessor = foundAccessor;
				break;
			}
			if (accessor != null) {
				try {
					accessor.closeSelect();
				} catch (GeneralException ignored) {
				}
			}
			rc = 8;
		}

		if (nAgents == 0) {
			MessageLog.logMessage("NAS0009E");
			rc = 8;
		}
		if (rc >= 8) {
			return rc;
		}

		/*
		 * Create a key for the schedule
		 */
		Run run = new Run();
		// The reference count starts at the number of agents that get a request. Each failed
		// transmission below and each arriving result in handle takes one away. Whoever brings it
		// to zero completes the job.
		run.refCount = nAgents;
		run.rc = rc;
		run.jobStruct = jobStruct;
		Object key = makeKey(jobRun.schedID, jobRun.schedRunNumber);
		// The run must be in the map before any request goes out, because handle looks it up by
		// key when results arrive, possibly on another thread.
		synchronized (runMap) {
			runMap.put(key, run);
		}

		boolean weHitZero = false;
		boolean anySuccessful = false;
		Request request = new Request();
		request.typeCode = (short) 2;
		request.serviceName = RequestCode.serviceNames[request.typeCode];
		request.subType = 17;

		AgentManager vehicle = Server.agentMgr;
		for (; head != null; head = head.nextElement) {
			List list = head.eaAssignedFilers;
			QuotaRetrievalReq[] requestData = new QuotaRetrievalReq[list.size()];
			list.toArray(requestData);
			request.requestData = requestData;

			MessageLog.logMessage("NAS0008I", head.getHostAddress()); 
			Response rcResponse;
			// Socket agents get the request array as it is. Other agents get it wrapped together
			// with the job run. requestData is then restored so the next agent starts from a plain
			// array.
			if (vehicle.get(head.computerID).getsCommType() == 0) {
				/*
				 * Socket agents - Nothing special
				 */
				rcResponse = vehicle.transmitToAgent(request, null,
						head.computerID, false);
			} else {
				/*
				 * Other agents - wrap the requests together with the job run
				 */
				QuotaRetrievalReqWrapper wrapper = new QuotaRetrievalReqWrapper(
						(QuotaRetrievalReq[]) request.requestData);
				wrapper.jobRun = jobRun;
				request.requestData = wrapper;
				rcResponse = vehicle.transmitToAgent(request, null,
						head.computerID, false);
				request.requestData = requestData;
			}
			// A missing response or a status above 4 counts as a failed participant. Such an agent
			// will send no result, so its reference is dropped here.
			if ((rcResponse == null) || (rcResponse.status > 4)) {
				rc = 4;
				run.setRCToAtLeast(rc);
				if (run.decrementRefCount()) {
					weHitZero = true;
				}
			} else {
				anySuccessful = true;
			}
		}

		if (!anySuccessful) {
			MessageLog.logMessage("NAS0009E");
			rc = 8;
		}

		// weHitZero is set only when every transmission failed. In that case no result will
		// arrive, so the run is dropped here and nobody waits for it.
		if (weHitZero) {
			/*
			 * All requests failed, no reason to wait.
			 */
			deleteRun(key);
		} else {
			/*
			 * Some requests to go, put the references on the job queue
			 * internally.
			 */
			rc = -4096;

			request.typeCode = 4;
			request.serviceName = RequestCode.serviceNames[request.typeCode];
			request.subType = 12;
			NetAppQuotaResults structure = new NetAppQuotaResults();
			structure.nqrScheduleID = jobRun.schedID;
			structure.nqrRunNumber = jobRun.schedRunNumber;
			NetAppQuotaResults[] requestData = new NetAppQuotaResults[1];
			requestData[0] = structure;
			request.requestData = requestData;
			ScheduleQueue.routine.addInternalJob(45,
					request);
		}
		return rc;
	}

	/**
	 * Delete a NetApp quota
	 * 
	 * @param computerID The computer ID of the NetApp server
	 * @exception GeneralException when an error occurred deleting quotas
	 */
	public void delete(int computerID) throws GeneralException {
		QuotaDeleteHndlr.deleteNetAppQuotas(dbc, computerID);
	}

	/**
	 * The handle method in this class is the target for an instance of the
	 * NetApp quota result
	 * 
	 * @param request The request
	 * @param transceiver The transceiver to use to produce responses
	 * @return null when the first response could not be transmitted
	 */
	public Response
			handle(Request request, Transceiver transceiver) {
		// Flag bit 2 means two-phase: the agent waits for an acknowledgement before it sends the
		// result data.
		boolean twoPhase = (request.flags & 2) != 0;
		if (twoPhase) {
			Response response = new Response((short) 0, null,
					(byte) 0);
			if (!transceiver.transmitResponse(request, response)) {
				return null;
			}
			response = null;
			request.requestData = (Serializable) transceiver
					.receiveData(request);
		}
		Response response = Response.getResponse((short) 0, null);
		/*
		 * Socket agents send the results as request data. For other agents a
		 * started job is reported and the results are fetched from the agent.
		 */
		if (request.sCommType == 0) {
			if (!RequestChecker.isDesiredType(requestDataClass, request,
					response)) {
				return response;
			}
		} else {
			// Results from non-socket agents are always handled as two-phase, so they count toward
			// the run's reference count.
			twoPhase = true;
			StartedJob startedJob = ScheduleHandler.readDataForStartedJob(
					request, transceiver);
			if (startedJob == null) {
				startedJob = new StartedJob(null);
				startedJob.exitCode = 8;
				request.requestData = startedJob;
				request.serviceName = "Scheduler";
				request.subType = 1;
				request.typeCode = 3;

				VMTransceiver trans = new VMTransceiver();
				// A failed job is reported to the scheduler only when it carries a run number of
				// zero or more.
				if (startedJob.runNumber >= 0) {
					trans.transmitRequest(request, startedJob);
				}
				trans.close();

				response.status = 12;
				return response;
			}

			/*
			 * The job exit code sets the response status.
			 */
			int jobRC = startedJob.exitCode;
			if (jobRC == 0) {
				response.status = 0;
			} else if (jobRC == 4) {
				response.status = 4;
				response.errorMessage = MessageLog.getMessage("NAS0019I");
			} else {
				response.status = 12;
				response.errorMessage = MessageLog.getMessage("NAS0020I");
			}

			AgentManager.AgentAddress agent = Server.agentMgr.getComputerID(request.strGUID,
					request.strInstallLoc);
			if (agent == null) {
				response.status = 12;
				response.errorMessage = MessageLog.getMessage("SRV0040E", request.machineName + " (GUID: " + request.strGUID + ")");
				TraceLogger.traceMessage(3, this.getClass().getName(), "handle", MessageLog.getMessage("SRV0040E", request.machineName + " (GUID: " + request.strGUID + ")"));
				jobRC = 8;
			}
	
			if (jobRC < 8) {
				// set computerID on request to Agent computerID
				((CheckedRequest) request).computerID = agent
						.computerID;
				ImportQuotaNativeAgentJobRunner importQuota = new ImportQuotaNativeAgentJobRunner();
				// issue import quota request to agent
				request.requestData = importQuota
						.getImportQuotaDataFromAgent(request, agent,
								startedJob.logFileName);
				if (request.requestData == null) { 
					jobRC = 8;
				}
                int rc = resolveSecondaryIds((NetAppQuotaResults[]) request.requestData);
                if(rc != 0){
                    response.errorMessage = MessageLog.getMessage("NAA0134E");
                    request.requestData = null;
                    jobRC = 8;
                }
			} else {
				// don't call agent
				request.requestData = null;
			}
			if (jobRC == 8) {
				// Exit code 9 is passed on as 37; every other failure is passed on as 8.
				if (startedJob.exitCode == 9) {
					startedJob.exitCode = 37;
				} else {
					startedJob.exitCode = 8;
				}
				request.requestData = startedJob;
				request.serviceName = "Scheduler";
				request.subType = 1;
				request.typeCode = 3;

				VMTransceiver trans = new VMTransceiver();
				if (startedJob.runNumber >= 0) {
					trans.transmitRequest(request, startedJob);
				}
				trans.close();

				response.status = 12;
				return response;
			}
		}

		NetAppQuotaResults[] array = (NetAppQuotaResults[]) request.requestData;
        /*
         * Write the results into the output directory of the agent node for
         * debugging purposes
         */
        String hostname = request.machineName;
        String outputDir = NativeAgentUtility.getDataServerDirectory() + File.separator + 
        					Server.getLogDir() + File.separator + "output";
        String fqReferenceFile = outputDir + File.separator + hostname
							+ File.separator + "naimportquota-" + ((request.sCommType == 0) ? "DA" : "SRA");
        // machineName comes from the request, so the canonical path check keeps the debug file
        // below outputDir. A host name whose resolved path leaves that directory gets no file.
        if (isInsideDirectory(outputDir, fqReferenceFile)) {
        	// create directory if it doesn't exist
        	File file = new File(fqReferenceFile.substring(0, fqReferenceFile.lastIndexOf(File.separator)));
        	if (!file.exists()) {
        		file.mkdirs();
        	}
        	try {
        		GenericPrint gp = new GenericPrint(3, fqReferenceFile);
        		for (int i = 0 ; i < array.length; i++) {
        			gp.printObject(array[i], null);
        		}
        		gp.printOut(null);
        	} catch (GeneralException e) {
        		/*
        		 * just log the exception and continue
        		 */
        		if (TraceLogger.enableTrace) {
        			TraceLogger.traceMessage(1, getClass().getName(), "handle", "Unable to generate results file: " + e.getMessage());
        		}
        		e.printStackTrace();
        	}
        } else if (TraceLogger.enableTrace) {
        	TraceLogger.traceMessage(1, getClass().getName(), "handle", "Unable to generate results file for host: " + hostname);
        }
		NetAppQuotaResults element = null;
		if (array.length != 0) {
			element = array[0];
		}
		if (element == null) {
			response.status = 12;
			response.errorMessage = MessageLog.getMessage("NAS0010E"); 
			return response;
		}

		Object key = makeKey(element.nqrScheduleID, element.nqrRunNumber);
		scheduleID = element.nqrScheduleID;

		Run run;
		synchronized (runMap) {
			run = (Run) runMap.get(key);
		}

		PrintWriter mainLog = MessageLog.getThreadLog();
		PrintWriter jobLog;
		if (run == null) {
			jobLog = null;
		} else {
			jobLog = run.jobStruct.jobLogWriter;
			if (jobLog != null) {
				// Messages of this thread go to the job log while the results are handled. The
				// main log is restored before returning.
				MessageLog.setThreadLog(jobLog);
			}
		}

		// A result that arrives without two-phase ends the whole run with return code 8, whatever
		// the other agents still send.
		if (!twoPhase) {
			if (run != null) {
				deleteRun(key);
				run.setRCToAtLeast(8);
				MessageLog.logMessage("NAS0011E");
				run.callJobCompleted();
			}
		} else {
			boolean weEndSchedule;
			if (run == null) {
				weEndSchedule = false;
			} else {
				// Only the participant that brings the count to zero ends the schedule. The run is
				// removed from the map at once, while this thread keeps its own reference.
				weEndSchedule = run.decrementRefCount();
				if (weEndSchedule) {
					deleteRun(key);
				}
			}
			// Socket agents get their response before the long database work starts. The response
			// is then released, and null is returned for it.
			if (request.sCommType == 0) {
				transceiver.transmitResponse(request, response);
				response.returnResponse();
				response = null;
			}
			// The return code of the run is the highest code reported by any participant. The last
			// participant logs the message that matches that code.
			int rc = makeAndCheckQuotas(array);
			if (run != null) {
				run.setRCToAtLeast(rc);
				if (weEndSchedule) {
					rc = run.getRC();
					String msgID;
					switch (rc) {
					case 0:
						msgID = "NAS0018I";
						break;

					case 4:
						msgID = "NAS0019I";
						break;

					default:
						msgID = "NAS0020I";
						break;
					}
					MessageLog.logMessage(msgID);
					run.callJobCompleted();
				}
			}
		}
		if (jobLog != null) {
			MessageLog.setThreadLog(mainLog);
		}
		return response;
	}

    /**
     * Check whether a path lies below the specified directory.
     * 
     * @param baseDir The directory the path must lie below
     * @param path The path to check
     * @return True when the path lies below baseDir, False otherwise
     */
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling such as "output2" does not count as
            // lying inside "output". A path equal to the base also returns false.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolve the users and groups of each result having a peer computer
     * through that peer agent.
     * 
     * @return 0 on success, 8 on failure
     */
    int resolveSecondaryIds(NetAppQuotaResults[] requestData) {

        int id;
        int rc = 0;

        if (requestData == null) {
            return 8;
        }

        for (int i = 0; i < requestData.length; i++) {
            NetAppQuotaResults data = requestData[i];
            if (data.nqrPeerComputerID > 0) {
                List<NameList>remoteNLIDs = new ArrayList<NameList>();
                List<UserOrGroup>remoteUGIDs = new ArrayList<UserOrGroup>();
                UserOrGroup ug;
                NameList nl;
                UserOrGroup[] sourceArray;
                UserOrGroup source;
                UserOrGroup dest;
                // Users and groups go into one request to the peer, in parallel lists. The
                // response array is read back in that same order. Only entries with an ID of zero
                // or more are sent.
                if (data.nqrPackedUsers != null) {
                    for (id = 0; id < data.nqrPackedUsers.length; id++) {
                        ug = data.nqrPackedUsers[id];
                        if ((ug != null) && (ug.ugID >= 0)) {
                            nl = new NameList();
                            nl.nlID = ug.ugID;
                            nl.nlName = ug.ugName;
                            nl.nlState = (byte)(ug.ugType == 1 ? 0 : 1);
                            remoteNLIDs.add(nl);
                            remoteUGIDs.add(ug);
                        }
                    }
                }
                if (data.nqrPackedGroups != null) {
                    for (id = 0; id < data.nqrPackedGroups.length; id++) {
                        ug = data.nqrPackedGroups[id];
                        if ((ug != null) && (ug.ugID >= 0)) {
                            nl = new NameList();
                            nl.nlID = ug.ugID;
                            nl.nlName = ug.ugName;
                            nl.nlState = (byte)(ug.ugType == 1 ? 0 : 1);
                            remoteNLIDs.add(nl);
                            remoteUGIDs.add(ug);
                        }
                    }
                }
                if (remoteUGIDs.size() != 0) {
                    NameList[] remoteNLArray = remoteNLIDs.toArray(new NameList[remoteNLIDs.size()]);
                    UserOrGroup[] remoteUGArray = remoteUGIDs.toArray(new UserOrGroup[remoteUGIDs.size()]);
                    AgentManager.AgentAddress agent = Server.agentMgr.get(data.nqrPeerComputerID);
                    Request req = new Request();
                    AgentToAgentReq aaReq = new AgentToAgentReq();
                    aaReq.agentData = remoteNLArray;
                    aaReq.computerID = data.nqrPeerComputerID;
                    req.requestData = aaReq;
                    req.machineName = agent.getHostAddress();
                    req.typeCode = 1;
                    req.serviceName = RequestCode.serviceNames[req.typeCode];
                    req.subType = 28;
                    Socket connection = null;
                    try {
                        connection = new Socket(Server.getServerName(), Server.getServerPort());
                    } catch (UnknownHostException e) {
                        MessageLog.logMessage("GEN0039E", Server.getServerName());
                    } catch (IOException ex) {
                        MessageLog.logException("GEN0040E", ex, Server.getServerName(), new Integer(Server.getServerPort()));
                    }

                    // Any connection or response failure ends the whole method with 8, leaving the
                    // remaining results unresolved.
                    if (connection == null) {
                        return 8;
                    }
                    Transceiver transceiver = new SocketTransceiver(connection, Server.getServerName(), 300);

                    Response response = transceiver.transmitRequest(req, null);
                    transceiver.close();

                    if (response == null || response.status > 4) {
                        return 8;
                    }

                    if (response.responseData == null) {
                        return 8;
                    }

                    sourceArray = (UserOrGroup[])response.responseData;
                    for (id = 0; id < remoteUGArray.length; id++) {
                        source = sourceArray[id];
                        dest = remoteUGArray[id];
                        // Entries the peer answers with the name "-1" keep their original values.
                        // Resolved entries take the peer's data and an ID of 0.
                        if (!source.ugName.equals("-1")) {
                            dest.ugName = source.ugName;
                            dest.ugDomain = source.ugDomain;
                            dest.ugDescription = source.ugDescription;
                            dest.ugRemoved = source.ugRemoved;
                            dest.ugType = source.ugType;
                            dest.ugComputerID = source.ugComputerID;
                            dest.ugID = 0;
                        }
                    }
                }
            }
        }
        rc = 0;
        return rc;
    } // end resolveSecondaryIds
}
