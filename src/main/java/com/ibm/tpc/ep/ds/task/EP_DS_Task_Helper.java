/*
 * Translates option names read from task properties into ESSNI configuration constants, and looks
 * up storage resources (an ESS, an extent pool, an LSS) through the NIServices query services.
 * Each determine method compares a string case-insensitively against a fixed set of names and
 * throws EPHdlrRunException for any other value. The retrieve methods build an identifier, send a
 * one-element query and accept exactly one resource back. The pool and LSS lookups need the NIESS
 * that retrieveESS returns, because their IDs are built from its ID.
 */
package com.ibm.tpc.ep.ds.task;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDCrossCUAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDMap;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDSingleCuAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.ds.EP_DS_CLI;

import java.util.List;
import java.util.Properties;

/**
 * Holds only static methods and no fields, so calls share no state.
 */
public class EP_DS_Task_Helper {
    /**
     * Maps a data type name such as "nidatatype3390" (case is ignored) to the matching Option
     * constant. typeName must be non-null, because equalsIgnoreCase is called on it.
     */
    protected static NIDataType determineDataType(String typeName) throws EPHdlrRunException {
        Object o = null;
        if (typeName.equalsIgnoreCase("NIDataTypeBlock512")) o = NIDataTypeBlock512.Option;
        else if (typeName.equalsIgnoreCase("NIDataType3380")) o = NIDataType3380.Option;
        else if (typeName.equalsIgnoreCase("NIDataType3390")) o = NIDataType3390.Option;
        else if (typeName.equalsIgnoreCase("NIDataType3390Extended")) o = NIDataType3390Extended.Option;
        else if (typeName.equalsIgnoreCase("NIDataTypeBlock520Protected")) o = NIDataTypeBlock520Protected.Option;
        else if (typeName.equalsIgnoreCase("NIDataTypeBlock520Unprotected")) o = NIDataTypeBlock520Unprotected.Option;
        // o is still null only when no name matched, which is how an unsupported value is
        // detected.
        if (o == null) {
            throw new EPHdlrRunException("Data type specified, " + typeName
                                         + ", is not a supported data type for TPC volume creation on the DS8k.");
        }

        return (NIDataType)o;
    }

    /**
     * Same name-to-Option lookup as determineDataType, covering the six CKD and fixed block volume
     * types.
     */
    protected static NIVolumeType determineVolumeType(String typeName) throws EPHdlrRunException {
        Object o = null;
        if (typeName.equalsIgnoreCase("NIVolumeTypeCKDBase")) o = NIVolumeTypeCKDBase.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeTypeCKDCrossCUAlias")) o = NIVolumeTypeCKDCrossCUAlias.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeTypeCKDMap")) o = NIVolumeTypeCKDMap.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeTypeCKDSingleCuAlias")) o = NIVolumeTypeCKDSingleCuAlias.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeTypeFixedBlockBase")) o = NIVolumeTypeFixedBlockBase.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeTypeFixedBlockMap")) o = NIVolumeTypeFixedBlockMap.Option;
        if (o == null) {
            throw new EPHdlrRunException("Volume type specified, " + typeName
                                         + ", is not a supported volume type for TPC volume creation on the DS8k.");
        }

        return (NIVolumeType)o;
    }

    /**
     * Volume group counterpart of the lookups above; for example, "NIVolumeGroupTypeSCSIMask"
     * yields NIVolumeGroupTypeSCSIMask.Option.
     */
    protected static NIVolumeGroupType determineVolumeGroupType(String typeName) throws EPHdlrRunException {
        Object o = null;
        if (typeName.equalsIgnoreCase("NIVolumeGroupTypeSCSIMap256")) o = NIVolumeGroupTypeSCSIMap256.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeGroupTypeSCSIMask")) o = NIVolumeGroupTypeSCSIMask.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeGroupTypeSCSIMixedMask")) o = NIVolumeGroupTypeSCSIMixedMask.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeGroupTypeSCSI520Mask")) o = NIVolumeGroupTypeSCSI520Mask.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeGroupTypeFiconEsconMixedMask")) o =
            NIVolumeGroupTypeFiconEsconMixedMask.Option;
        else if (typeName.equalsIgnoreCase("NIVolumeGroupTypeFiconEsconMask")) o = NIVolumeGroupTypeFiconEsconMask.Option;
        if (o == null) {
            throw new EPHdlrRunException("Volume Group type specified, " + typeName
                                         + ", is not a supported volume group type for TPC volume group creation on the DS8k.");
        }

        return (NIVolumeGroupType)o;
    }

    /**
     * Returns 0, 1 or 2 for the standard, track and extent names. -1 can mark an unmatched name
     * because it lies outside that range.
     */
    protected static int determineStorageAllocMethod(String allocMethod) throws EPHdlrRunException {
        int value = -1;
        if (allocMethod.equalsIgnoreCase("STORAGE_ALLOC_METHOD_STANDARD")) value = 0;
        else if (allocMethod.equalsIgnoreCase("STORAGE_ALLOC_METHOD_TRACK_SE")) value = 1;
        else if (allocMethod.equalsIgnoreCase("STORAGE_ALLOC_METHOD_EXTENT_SE")) value = 2;
        if (value == -1) {
            throw new EPHdlrRunException("Storage allocation method value specified, " + allocMethod
                                         + ", is not a supported allocation method for TPC volume creation on the DS8k.");
        }

        return value;
    }

    protected static int determineExtentAllocMethod(String allocMethod) throws EPHdlrRunException {
        // -100 marks an unmatched name because -1 is a real result here. Both EAM_DEFAULT and
        // EAM_UNDEFINED map to -1, so a test for -1 would reject them.
        int value = -100;
        if (allocMethod.equalsIgnoreCase("EAM_DEFAULT")) value = -1;
        else if (allocMethod.equalsIgnoreCase("EAM_LEGACY_ROTATE_VOLS")) value = 0;
        else if (allocMethod.equalsIgnoreCase("EAM_NOT_APPLICABLE")) value = 3;
        else if (allocMethod.equalsIgnoreCase("EAM_ROTATE_EXTENTS")) value = 2;
        else if (allocMethod.equalsIgnoreCase("EAM_ROTATE_VOLS")) value = 1;
        else if (allocMethod.equalsIgnoreCase("EAM_UNDEFINED")) value = -1;
        if (value == -100) {
            throw new EPHdlrRunException("Storage allocation method value specified, " + allocMethod
                                         + ", is not a supported allocation method for TPC volume creation on the DS8k.");
        }

        return value;
    }

    /**
     * Rewrites only the AIX profile name to its exact spelling: "ibm pseries - aix" becomes "IBM
     * pSeries - AIX". Any other string is returned unchanged and is not checked.
     */
    protected static String determineSCSIHostPortProfile(String portProfile) throws EPHdlrRunException {
        if (portProfile.equalsIgnoreCase("IBM pSeries - AIX")) {
            portProfile = "IBM pSeries - AIX";
        }

        return portProfile;
    }

    /**
     * extentPoolNumber is parsed as decimal, so "3" selects pool 3 of the given ESS. A non-numeric
     * value raises NumberFormatException, which the catch wraps in EPHdlrRunException.
     */
    public static NIExtentPool retrieveRequestedExtentPool(NIESS ess, String extentPoolNumber,
                                                           NIServices services) throws EPHdlrRunException {
        NIExtentPool ePool = null;

        try {
            NIExtentPoolID epID =
                new NIExtentPoolID((NIESSID)ess.getID(), Integer.valueOf(extentPoolNumber).intValue());
            NILogicalConfigurationService logConfigService = services.getLogicalConfigurationService();
            // The query carries a single ID, so more than one result would mean the lookup is
            // ambiguous.
            NIConfigQueryResult result =
                logConfigService.getExtentPools(new NIExtentPoolID[] {epID });
            List list = result.getResourceList();
            // Exactly one pool must come back: a null or empty list is rejected, and so is a list
            // of two or more.
            if (list == null || list.isEmpty()) {
                throw new EPHdlrRunException("ESSNI API returned no NIExtentPool instances for ESS for extent pool number " +
                                             extentPoolNumber);
            }

            if (list.size() > 1) {
                throw new EPHdlrRunException("Unexpected error -- ESSNI API found multiple extent pool instances for extent pool number of " +
                                             extentPoolNumber);
            }

            ePool = (NIExtentPool)list.get(0);
        } catch (Exception e) {
            throw new EPHdlrRunException(e);
        }

        return ePool;
    }

    /**
     * Reads the required task_subsystem_id property for this task number and asks the domain
     * service for that one ESS.
     */
    public static NIESS retrieveESS(Properties props, int taskCount, NIServices services) throws EPHdlrRunException {
        NIESS ess = null;

        try {
            String dsID = EP_DS_CLI.retrieveRequiredProperty("task_subsystem_id", props, taskCount);
            NIESSID essID = new NIESSID(dsID);
            NIDomainService domainService = services.getDomainService();
            NIConfigQueryResult result = domainService.getESSs(new NIESSID[] {essID });
            List list = result.getResourceList();
            if (list == null || list.isEmpty()) {
                throw new EPHdlrRunException("ESSNI API returned no NIESS instances.");
            }

            // Acts the same as size > 1, since the empty case was rejected just above.
            if (list.size() != 1) {
                throw new EPHdlrRunException("Unexpected error -- ESSNI API found multiple ESS instances for subsystem ID of " +
                                             dsID);
            }

            ess = (NIESS)list.get(0);
        } catch (Exception e) {
            throw new EPHdlrRunException(e);
        }

        return ess;
    }

    /**
     * lssNumber is hexadecimal text: "1A" is parsed to 26 before this delegates to the int
     * overload.
     */
    public static NILSS retrieveRequestedLSS(NIESS ess, String lssNumber, NIServices services) throws EPHdlrRunException {
        return retrieveRequestedLSS(ess, Integer.valueOf(lssNumber, 16).intValue(), services);
    }

    public static NILSS retrieveRequestedLSS(NIESS ess, int lssNumber, NIServices services) throws EPHdlrRunException {
        NILSS lss = null;

        try {
            // The LSS ID is built from the ESS ID together with the number, so the lookup is
            // limited to this ESS.
            NILSSID lssID = new NILSSID((NIESSID)ess.getID(), lssNumber);
            lss = retrieveRequestedLSS(lssID, services);
        } catch (Exception e) {
            throw new EPHdlrRunException(e);
        }

        return lss;
    }

    /**
     * Runs the actual LSS query for an already built ID and applies the same exactly-one rule as
     * the other lookups. Any exception from the service calls is wrapped in EPHdlrRunException.
     */
    protected static NILSS retrieveRequestedLSS(NILSSID lssID, NIServices services) throws EPHdlrRunException {
        NILSS lss = null;

        try {
            NILogicalConfigurationService logConfigService = services.getLogicalConfigurationService();
            NIConfigQueryResult lssResult = logConfigService.getLogicalSubsystems(new NILSSID[] {lssID });
            List list = lssResult.getResourceList();
            if (list == null || list.isEmpty()) {
                throw new EPHdlrRunException("ESSNI API could not find an NILSS instances for ESS with lss decimal number of " +
                                             lssID.getLSSNumber());
            }

            if (list.size() > 1) {
                throw new EPHdlrRunException("Unexpected error -- ESSNI API found multiple LSS instances for lss decimal number of " +
                                             lssID.getLSSNumber());
            }

            lss = (NILSS)list.get(0);
        } catch (Exception e) {
            throw new EPHdlrRunException(e);
        }

        return lss;
    }
}
