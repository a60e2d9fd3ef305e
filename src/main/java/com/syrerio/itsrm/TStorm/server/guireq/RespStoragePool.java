package com.syrerio.itsrm.TStorm.server.guireq;

import com.syrerio.itsrm.TStorm.common.TieringInfo;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.logging.TraceLogger;

import java.io.Serializable;

/**
 * Storage pool information of a storage subsystem.
 */

public class RespStoragePool implements Serializable, Cloneable 
{
	/**
	 * Fixed serialization id, so serialized instances stay readable while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = -2696389484725183890L;
	public String ssName;
	public int ssId;
	
	//
	//	Storage Subsystem type
	//  
	public int ssOSType;
    public String poolName;
    public int id;
    public short[] raidTypes;
    public short trackFormat;
    public int opStatus;
    public long space;
    public long unusedSpace;
    public int disks;
    public int volumes;
    public long surfacedVolSpace;
    public long unsurfacedVolSpace;

    //  
    //  Space in bytes of the backend volumes of the pool.
    //
    public long backendVolSpace;

    public short solidState;
    
    // True if the storage subsystem supports encryption of this storage pool.
    public boolean isEncryptable;
    
    // True if this storage pool is encrypted.
    public boolean isEncrypted;
    
    // Tiering information
    public TieringInfo tieringInfo;

    /**
     * Group name.
     */
    private String groupName;

    /**
     * Group creator.
     */
    public String groupCreator;

    /**
     * Set the group name.
     */
    public void setGroupName(String groupName)
    {
        // The name is stored as given. Translation happens only on read, in getGroupName.
        this.groupName = groupName;
    }

    /**
     * Get the translated group name.
     */
    public String getGroupName()
    {
        final String methodName = "getGroupName";

        if (TraceLogger.enableTrace)
            TraceLogger.entry(RespStoragePool.class.getName(), 
                methodName, "");

        // The field is private, so callers only ever see the translated form of the stored name.
        String ret = Util.getTranslatedName
            (groupName);

        if (TraceLogger.enableTrace)
            TraceLogger.exit(RespStoragePool.class.getName(),
                methodName, ret);

        return ret;
    }


	public Object clone()
	{
		if (TraceLogger.enableTrace)
			TraceLogger.entry(RespFSspace.class.getName(),
				"clone", "");
		
		try
		{
			// This is a shallow copy. Reference fields such as raidTypes are shared with the
			// original.
			RespStoragePool s = (RespStoragePool)super.clone();
			// tieringInfo gets its own copy, so changing it on the clone does not affect the
			// original.
			if (s.tieringInfo!=null) {
				s.tieringInfo=(TieringInfo)tieringInfo.clone();
			}
			
			if (TraceLogger.enableTrace)
				TraceLogger.exit(RespFSspace.class.getName(),
					"clone", s);

			return s;
		}
		catch (CloneNotSupportedException e)
		{
			if (TraceLogger.enableTrace)
				TraceLogger.exception(RespFSspace.class.getName(),
					"clone", e);
		}

		// Reached only when super.clone throws. The caller then gets null.
		Object s = null;
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(RespFSspace.class.getName(),
				"clone", s);

		return s;
	}
}
