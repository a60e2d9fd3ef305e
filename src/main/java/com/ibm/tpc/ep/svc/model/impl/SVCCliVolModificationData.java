package com.ibm.tpc.ep.svc.model.impl;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class with volume set and create parameters.
 */
public class SVCCliVolModificationData implements INapiData
  {

  /* parameter value descriptions */
  public static enum VirtualizationType
    {
    /**
     * Each constant holds the lowercase value that toString returns, so the type prints as that
     * value and not as its constant name.
     */
    SEQUENTIAL ("seq"),
    STRIPED ("striped"),
    IMAGE ("image");

    private final String name;

    private VirtualizationType (String pName)
      {
      this.name = pName;
      }

    @Override
    public String toString ()
      {
      return this.name;
      }

    }

  /**
   * Constants print as their bare number through toString. A null field, not a constant, means no
   * grain size was chosen.
   */
  public static enum GrainSize
    {
    GS_32 ("32"),
    GS_64 ("64"),
    GS_128 ("128"),
    GS_256 ("256");

    private final String svcValue;

    private GrainSize (String pSVCValue)
      {
      this.svcValue = pSVCValue;
      }

    @Override
    public String toString ()
      {
      return this.svcValue;
      }

    }

  /**
   * No custom toString here, so these print as their constant names.
   */
  public static enum CacheMode
    {
    NONE, READ_WRITE,
    }
  /* parameter value descriptions ends*/

  /*
   * Maximum supported synchronization rate value.
   */
  public static final short MAX_SYNCHRONISATION_RATE = 100;

  private String cPoolID = null;
  private long cSize = 0;
  private String cName = null;
  private String cVolumeID = null;
  private String cIOGroupID = null;
  private String cNodeID = null;

  /* parameters related to virtualization */
  private long cRealSize = -1;
  private GrainSize cGrainSize = null;
  private boolean cAutoExpand = true;
  /**
   * -1 means not set. Any value of 0 or more counts as given, and then validateCommonParameters
   * requires a real size too.
   */
  private short cWarningLimit = -1;
  private boolean cFormat = false;
  /**
   * Striped is the default, and it is the only type for which the MDisk list is not mandatory.
   */
  private VirtualizationType cVirtType = VirtualizationType.STRIPED;
  /**
   * Starts as an empty list rather than null, so addMDiskID and addMDiskIDs work on a new object.
   */
  private List<String> cMDiskIDs = new ArrayList<String> ();

  /* parameters related to mirroring */
  private int cNumberOfCopies = 0;
  /**
   * -1 means not set. The setter enforces only the upper bound of MAX_SYNCHRONISATION_RATE.
   */
  private short cSyncronisationRate = -1;
  private boolean cCreateCopiesInSync = false;

  private CacheMode cCacheMode = CacheMode.READ_WRITE;

  /* parameter related to vdisk copies */
  private String cCopyID = null;
  /**
   * Null until set. With N copies, validation expects N-1 pool ids, one for each secondary copy.
   */
  private List<String> cCopiesPoolIds = null;

  private String displayName = null;

  /**
   * {@inheritDoc}
   */
  public void validatePreExecution (ExternalProcessConstants.NapiOperation pOp)
    {
    if (pOp == null)
      {
      throw new NullPointerException ("pOp is null");
      }

    switch (pOp)
      {
      // Checks pool, size, node and the common rules first, then the IO group, then size
      // alignment.
      case VOL_CREATE:
        validateVolCreation ();
        NapiUtilities.assertMandatoryParameter (this.getIOGroupID (), "IOGroupID");
        long size = this.getSize ();
        // A size of 0 skips this check. A positive size must be a whole multiple of 512: 1024
        // passes, 1000 fails.
        if (size > 0 && size % 512 != 0)
          {
          throw new IllegalArgumentException (
              "cSize must be a multiple of 512."); //$NON-NLS-1$
          }
        break;
      case VOL_DELETE:
        NapiUtilities.assertMandatoryParameter (this.getVolumeID (), "VolumeID");
        break;
      case VDISK_ADD_COPY:
        validateAddVDiskCopy ();
        break;
      // Any operation not listed above is rejected, even if the constant exists.
      default:
        throw new UnsupportedOperationException ("Operation not supported: " + pOp);
      }
    }

  /**
   * @throws IllegalArgumentException
   */
  private void validateAddVDiskCopy ()
    {
    // Mandatory here, although validateCommonParameters checks the pools only when there is more
    // than one copy.
    NapiUtilities.assertMandatoryParameter (this.getCopiesPoolIds (),
        "getCopiesPoolIds()");
    NapiUtilities.assertMandatoryParameter (this.getVolumeID (),
        "getVolumeID()");

    // At least 2 copies, so the pool count rule below always applies: 2 copies need exactly 1 pool
    // id.
    NapiUtilities.assertMandatoryParameterRange (this.getNumberOfCopies (),
        "getNumberOfCopies()", 2, Integer.MAX_VALUE);

    // Format is accepted only together with in-sync copy creation.
    if (this.isFormat () && !this.isCreateCopiesInSync ())
      {
      throw new IllegalArgumentException (
          "Format can only be specified if create copies in synch is specified"); //$NON-NLS-1$
      }
    validateCommonParameters ();
    }

  /**
   * @throws IllegalArgumentException
   */
  protected void validateCommonParameters ()
    {
    // Real size counts as given at 0 or more, and both warning limit and grain size depend on it.
    boolean realSizeSpecified = isRealSizeSpecified ();

    // The warning limit parameter may be specified only if real size is
    // specified too
    if (this.getWarningLimit () >= 0 && !realSizeSpecified)
      {
      throw new IllegalArgumentException (
          "warningLimit is specified but real size is not."); //$NON-NLS-1$
      }

    // Same for grain size
    if (getGrainSize () != null && !realSizeSpecified)
      {
      throw new IllegalArgumentException (
          "Grain size is specified but real size is not"); //$NON-NLS-1$
      }

    switch (getVirtType ())
      {
      case STRIPED:
        // The MDisk list is allowed for a striped volume only when it has 0 or 1 copy.
        if (this.getNumberOfCopies () > 1)
          {
          List<String> mdiskIds = getMDiskIDs ();
          if (mdiskIds != null && mdiskIds.size () > 0)
            {
            throw new IllegalArgumentException (
                "For striped VDisks, you cannot specify MDisk parameter if the copies value is greater than 1.");
            }
          }
        break;
      // Runs the format check, then intentionally falls through to SEQUENTIAL, so there is no
      // break.
      case IMAGE:
        if (isFormat ())
          {
          throw new IllegalArgumentException (
            "cFormat should not be specified for VDisks with Image virtualization.");
          }
        // image VDisks need MDisks like sequential ones
      case SEQUENTIAL:
        {
        List<String> mdiskIds = getMDiskIDs ();
        NapiUtilities.assertMandatoryParameter (mdiskIds, "cMDiskIDs");
        // With several copies, each copy needs its own MDisk: 3 copies need exactly 3 MDisk ids.
        // With 0 or 1 copy, any list that passes the mandatory check is accepted.
        if (this.getNumberOfCopies () > 1)
          {
          if (this.getNumberOfCopies () != mdiskIds.size ())
            {
            throw new IllegalArgumentException (
              "The number of MDisks is not equal with the number of copies.");
            }
          }
        break;
        }
      // Every current constant is handled above, so this branch is reached only if a new type is
      // added.
      default:
        break;
      }

    int numberOfCopies = getNumberOfCopies ();
    if (numberOfCopies > 1)
      {
      // Pool ids are given only for secondary copies: 3 copies need 2 pool ids, and a list of 3 is
      // rejected.
      int poolsNeeded = numberOfCopies - 1;
      List<String> pools = getCopiesPoolIds ();
      if (pools == null)
        {
        throw new IllegalArgumentException (
            "Copies are requested but no pools are provided with getCopiesPoolIds().");
        }
      if (pools.size () != poolsNeeded)
        {
        throw new IllegalArgumentException (
            "The provided number of pools does not match the number of copies. Pools="
                + pools.size () + ", Secondary copies=" + poolsNeeded);
        }
      }
    }

  /**
   * @throws IllegalArgumentException
   */
  private void validateVolCreation ()
    {
    NapiUtilities.assertMandatoryParameter (this.getPoolID (), "PoolID");

    // Lower bound 0 and no upper bound.
    NapiUtilities.assertMandatoryParameterRange (this.getSize (), "Size", 0, null);

    // If node id is specified, then the value must not be empty
    String nodeId = this.getNodeID ();
    // A null node id means none was given; only an empty string is rejected.
    if (nodeId != null && nodeId.length () == 0)
      {
      throw new IllegalArgumentException ("NodeId is specified but is empty."); //$NON-NLS-1$
      }

    validateCommonParameters ();
    }

  /**
  * @return Returns the cPoolID.
  */
  public String getPoolID ()
    {
    return this.cPoolID;
    }

  /**
   * @param pPoolID The cPoolID to set.
   */
  public void setPoolID (String pPoolID)
    {
    this.cPoolID = pPoolID;
    }

  /**
   * @return Returns the cSize.
   */
  public long getSize ()
    {
    return this.cSize;
    }

  /**
   * @param pSize The cSize to set.
   */
  public void setSize (long pSize)
    {
    this.cSize = pSize;
    }

  /**
   * @return Returns the cName.
   */
  public String getName ()
    {
    return this.cName;
    }

  /**
   * @param pName The cName to set.
   */
  public void setName (String pName)
    {
    this.cName = pName;
    }

  /**
   * @return Returns the cVolumeID.
   */
  public String getVolumeID ()
    {
    return this.cVolumeID;
    }

  /**
   * @param pVolumeID The cVolumeID to set.
   */
  public void setVolumeID (String pVolumeID)
    {
    this.cVolumeID = pVolumeID;
    }

  private boolean isRealSizeSpecified ()
    {
    // The -1 default means unset, so a real size of 0 still counts as specified.
    return getRealSize () >= 0;
    }

  /**
   * @return Returns the cIOGroupID.
   */
  public String getIOGroupID ()
    {
    return this.cIOGroupID;
    }

  /**
   * @param pGroup The cIOGroupID to set.
   */
  public void setIOGroupID (String pGroup)
    {
    this.cIOGroupID = pGroup;
    }

  /**
   * @return Returns the cNodeID.
   */
  public String getNodeID ()
    {
    return this.cNodeID;
    }

  /**
   * @param pNode The cNodeID to set.
   */
  public void setNodeID (String pNode)
    {
    this.cNodeID = pNode;
    }

  /**
   * @return Returns the cRealSize.
   */
  public long getRealSize ()
    {
    return this.cRealSize;
    }

  /**
   * @param pRealSize The cRealSize to set.
   */
  public void setRealSize (long pRealSize)
    {
    this.cRealSize = pRealSize;
    }

  /**
   * @return Returns the cGrainSize.
   */
  public GrainSize getGrainSize ()
    {
    return this.cGrainSize;
    }

  /**
   * @param pGrainSize The cGrainSize to set.
   */
  public void setGrainSize (GrainSize pGrainSize)
    {
    this.cGrainSize = pGrainSize;
    }

  /**
   * @return Returns the cAutoExpand.
   */
  public boolean isAutoExpand ()
    {
    return this.cAutoExpand;
    }

  /**
   * @param pAutoExpand The cAutoExpand to set.
   */
  public void setAutoExpand (boolean pAutoExpand)
    {
    this.cAutoExpand = pAutoExpand;
    }

  /**
   * @return Returns the cWarningLimit.
   */
  public short getWarningLimit ()
    {
    return this.cWarningLimit;
    }

  /**
   * @param pWarningLimit The cWarningLimit to set.
   */
  public void setWarningLimit (short pWarningLimit)
    {
    this.cWarningLimit = pWarningLimit;
    }

  /**
   * @return Returns the cFormat.
   */
  public boolean isFormat ()
    {
    return this.cFormat;
    }

  /**
   * @param pFormat The cFormat to set.
   */
  public void setFormat (boolean pFormat)
    {
    this.cFormat = pFormat;
    }

  /**
   * @return Returns the cVirtType.
   */
  public VirtualizationType getVirtType ()
    {
    return this.cVirtType;
    }

  /**
   * @param pVirtType The cVirtType to set.
   */
  public void setVirtType (VirtualizationType pVirtType)
    {
    this.cVirtType = pVirtType;
    }

  /**
   * @return Returns the cMDiskIDs.
   */
  public List<String> getMDiskIDs ()
    {
    return this.cMDiskIDs;
    }

  /**
   * @param pDiskIDs The cMDiskIDs to set.
   */
  public void setMDiskIDs (List<String> pDiskIDs)
    {
    // Stores the caller's list reference, so later addMDiskID calls change that same list.
    this.cMDiskIDs = pDiskIDs;
    }

  /**
  * Adds single MDisk id to the list.
  * 
  * @param pMDiskID mDisk id.
  */
  public void addMDiskID (String pMDiskID)
    {
    this.cMDiskIDs.add (pMDiskID);
    }

  /**
   * Add the list of mDisks to set
   * 
   * @param pMDiskIDs List of mDisk ids to add.
   */
  public void addMDiskIDs (List<String> pMDiskIDs)
    {
    this.cMDiskIDs.addAll (pMDiskIDs);
    }

  /**
   * @return Returns the cNumberOfCopies.
   */
  public int getNumberOfCopies ()
    {
    return this.cNumberOfCopies;
    }

  /**
   * @param pNumberOfCopies The cNumberOfCopies to set.
   */
  public void setNumberOfCopies (int pNumberOfCopies)
    {
    this.cNumberOfCopies = pNumberOfCopies;
    }

  /**
   * @return Returns the cSyncronisationRate.
   */
  public short getSyncronisationRate ()
    {
    return this.cSyncronisationRate;
    }

  /**
   * @param pSyncronisationRate The cSyncronisationRate to set.
   */
  public void setSyncronisationRate (short pSyncronisationRate)
    {
    // Only the upper bound is checked, so -1 and other negative values are stored as given.
    if (pSyncronisationRate > MAX_SYNCHRONISATION_RATE)
      {
      throw new IllegalArgumentException ("cSyncronisationRate exceeds maximum value");
      }
    this.cSyncronisationRate = pSyncronisationRate;
    }

  /**
   * @return Returns the cCreateCopiesInSync.
   */
  public boolean isCreateCopiesInSync ()
    {
    return this.cCreateCopiesInSync;
    }

  /**
   * @param pCreateCopiesInSync The cCreateCopiesInSync to set.
   */
  public void setCreateCopiesInSync (boolean pCreateCopiesInSync)
    {
    this.cCreateCopiesInSync = pCreateCopiesInSync;
    }

  /**
  * @return Returns the cCacheMode.
  */
  public CacheMode getCacheMode ()
    {
    return this.cCacheMode;
    }

  /**
   * @param pCacheMode The cCacheMode to set.
   */
  public void setCacheMode (CacheMode pCacheMode)
    {
    this.cCacheMode = pCacheMode;
    }

  /**
   * @return the cCopyID
   */
  public String getCopyID ()
    {
    return this.cCopyID;
    }

  /**
   * @param pCopyID the cCopyID to set
   */
  public void setCopyID (String pCopyID)
    {
    this.cCopyID = pCopyID;
    }

  /**
   * @return the cCopiesPoolIds
   */
  public List<String> getCopiesPoolIds ()
    {
    return this.cCopiesPoolIds;
    }

  /**
   * @param pCopiesPoolIds the pool ids to set for the copies
   */
  public void setCopiesPoolIds (List<String> pCopiesPoolIds)
    {
    this.cCopiesPoolIds = pCopiesPoolIds;
    }

  /**
   * @return the displayName
   */
  public String getDisplayName ()
    {
    return this.displayName;
    }

  /**
   * @param displayName the displayName to set
   */
  public void setDisplayName (String displayName)
    {
    this.displayName = displayName;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString ()
    {
    // Lists every field, including unset sentinels such as -1 and null. Enum fields print through
    // their own toString.
    StringBuilder mSB = new StringBuilder ();
    mSB.append ("SVCCLIVolModification=["); //$NON-NLS-1$
    mSB.append ("poolID:").append (this.cPoolID).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("volumeID:").append (this.cVolumeID).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("size:").append (this.cSize).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("name:").append (this.cName).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("iogroup:").append (this.cIOGroupID).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("node:").append (this.cNodeID).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("virt_type:").append (this.cVirtType).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("real_size:").append (this.cRealSize).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("grain_size:").append (this.cGrainSize).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("auto_expand:").append (this.cAutoExpand).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("warn_limit:").append (this.cWarningLimit).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("format:").append (this.cFormat).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("mdisks:").append (this.cMDiskIDs).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("cache_mode:").append (this.cCacheMode).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("no_of_copies:").append (this.cNumberOfCopies).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("copy:").append (this.cCopyID).append (","); //$NON-NLS-1$ //$NON-NLS-2$
    mSB.append ("sync_rate:").append (this.cSyncronisationRate).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("create_in_sync:").append (this.cCreateCopiesInSync).append (",");//$NON-NLS-1$//$NON-NLS-2$
    mSB.append ("copies_pool_ids:").append (this.cCopiesPoolIds).append (","); //$NON-NLS-1$ //$NON-NLS-2$
    mSB.append ("displayName:").append (this.displayName).append (","); //$NON-NLS-1$ //$NON-NLS-2$
    mSB.append ("]");//$NON-NLS-1$
    return mSB.toString ();
    }

  }
