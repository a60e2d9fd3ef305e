package com.syrerio.itsrm.Nas.agent.netapp;

import com.syrerio.itsrm.Nas.agent.ImportManager;
import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.TStorm.common.Filesystem;
import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.snmp.SnmpSession;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;

/**
 * Object to process the rows in the filesystem name column of a table
 */
public class FilesystemTableHandler
	extends TableHandler{
		
	/**
	 * nVols: number of volumes in Table
	 * currentVolume: volume currently being processed
	 */
	protected int nVols;
	protected int currentVolume; //counts down, starting with the last entry

	/**
	 * Constructor takes a parameter to define the number of rows we expect in the source table
	 * @param pOID is the oid of the handler's table
	 * @param pFiler is the NasFiler object
	 * @param pListener is the SnmpSession object
	 * @param pNVols specifies how many rows there should be in the table
	 */
	public FilesystemTableHandler(OID pOID, NasFiler pFiler, SnmpSession pListener, int pNVols) {
		super(pOID, pFiler, pListener);
		
		// The counter starts at nVols and is decremented before each use, so accepted rows get
		// volume numbers nVols-1 down to 0.
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "FilesystemTableHandler", "pOID, pFiler, pListener, pNVols");

		badTypeMsgID = "NAA0088E";
		// A row name OID must be exactly one element longer than this 12-element table OID (see
		// checkNameLength). finishProcessing reads that last element as the cluster size.
		tableOIDLength = 12;
		nVols = pNVols;
		currentVolume = nVols;
		
		if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "FilesystemTableHandler");
	}

	/**
	 * checkNameLength checks whether the OID is the expected length for the column 
	 * @return String, null means OID is OK; otherwise return the message ID of the error message to be produced
	 */
	protected String checkNameLength() {
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "checkNameLength", "");
		String traceResult;
		
		if (array.length == 13)
			traceResult = null;
		else
			traceResult = "NAA0087E";
		
		if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "checkNameLength", traceResult);
		return traceResult;
	}
	
	/**
	 * typeOK checks the object's type
	 * @param content is the content to be checked
	 * @return boolean, whether it is of the type expected
	 */
	protected boolean typeOK(Serializable content) {
		// process casts to OctetString without checking, so only OctetString content may pass
		// here.
		return content instanceof OctetString;
	}
	
	/**
	 * finishProcessing does the work of finding the Logical Disk that corresponds to the filesystem name and building the filesystem
	 * @param fsName is the filesystem name
	 * @param volNo the number of the volume we are processing
	 */
	protected void finishProcessing(String fsName, int volNo)
		throws GeneralException {
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "finishProcessing", "fsName, volNo");
		String s;
		
		// Linear search of the logical disk list for an exact path match. The first match wins.
		LogicalDisk ld = comp.cmpLogicalDisk;
		while ((ld != null) && (ld.ldPath.compareTo(fsName) != 0))
			ld = ld.ldNext;
			
		if (ld == null) {
			Object[] args = new Object[2];
			args[0] = fsName;
			// process has already set currentVolume to volNo, so the message reports the volume
			// being processed.
			args[1] = new Integer(currentVolume);
			s = MessageLog.getMessage("NAA0090E", args);

			if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "finishProcessing");
			throw new GeneralException(s);
		}

		Filesystem fs = new Filesystem();
		fs.fsComputerID = filer.nfComputerID;
		fs.fsMaxFiles = -1;                        //set all inodes fields to -1 as a flag to the rescanner
		fs.fsUsedInodes = -1;
		fs.fsFreeInodes = -1;
		fs.fsMountPoint = fsName;
		fs.fsPhysicalSize = ld.ldCapacity;        //raw size
		fs.fsCapacity = -1L;
		fs.fsUsedSpace = -1L;                      //used and free space are not known here
		fs.fsFreeSpace = -1L;
		fs.fsType = 15;
		// The last element of the row OID, narrowed to int.
		fs.fsClusterSize = (int) array[array.length-1];
		fs.fsLogicalDisk = ld;
		// The filesystem and the logical disk are linked both ways.
		ld.ldFilesystem = fs;

		if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "finishProcessing");
	}

	/**
	 * process processes the content of the data item
	 * @param content is the content to be processed
	 */
	protected void process(Serializable content)
		throws GeneralException {
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "process", "content");
		String fsName = ((OctetString) content).toDisplayString();
		
		// Names that are not NetApp volumes are skipped without consuming a volume number.
		if (!ImportManager.isNetAppVolume(fsName)) {
			if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "process");
			return;
		}
		
		// Only one trailing slash is removed, so "x/" is looked up as "x" against ldPath.
		if (fsName.endsWith("/"))  //strip off a trailing slash
			fsName = fsName.substring(0, fsName.length()-1);
		
		int volNo = currentVolume - 1;
		// More accepted rows than nVols: with nVols 3, the fourth row gives volNo -1 and is
		// rejected.
		if (volNo < 0) {
			//if the counter dips below zero somethings off
			Object[] args = new Object[2];
			args[0] = fsName;
			args[1] = new Integer(nVols);
			String s = MessageLog.getMessage("NAA0089E", args);

			if (TraceLogger.enableTrace)
				TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "process");
			throw new GeneralException(s);
		}
		// Updated before the lookup, so a row whose disk is not found still uses up its volume
		// number.
		currentVolume = volNo;
		
		finishProcessing(fsName, volNo);

		if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.FilesystemTableHandler.class.getName(), "process");
	}
}
