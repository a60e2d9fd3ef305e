package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the extent pools, logical subsystems, volumes and volume groups of a storage image; each
 * call is answered by the HMC. */
public class NILogicalConfigurationService
{
    private final NIServices session;

    public NILogicalConfigurationService(NIServices session)
    {
        this.session = session;
    }

    public NIConfigQueryResult getExtentPools(NIExtentPoolID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getExtentPools", (Object) ids);
    }

    public NIConfigQueryResult getLogicalSubsystems(NILSSID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getLogicalSubsystems", (Object) ids);
    }

    public NIConfigQueryResult getVolumes(NIVolumeID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getVolumes", (Object) ids);
    }

    public NIConfigCreatedResult[] createVolumes(NIVolume[] volumes) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigCreatedResult[]) session.invoke("createVolumes", (Object) volumes);
    }

    public NIConfigResult[] deleteVolumes(NIVolumeID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigResult[]) session.invoke("deleteVolumes", (Object) ids);
    }

    public NIConfigQueryResult getVolumeGroups(NIVolumeGroupID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getVolumeGroups", (Object) ids);
    }

    public NIConfigCreatedResult createVolumeGroup(NIVolumeGroup group) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigCreatedResult) session.invoke("createVolumeGroup", group);
    }

    public NIConfigResult modifyVolumeGroup(NIVolumeGroup group) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigResult) session.invoke("modifyVolumeGroup", group);
    }

    public NIConfigResult deleteVolumeGroup(NIVolumeGroupID id) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigResult) session.invoke("deleteVolumeGroup", id);
    }

    /**
     * The boolean is not passed on in this stub, whereas the ESSNI client sends it with the query.
     */
    public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] ids, boolean unused) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getSefcStorage", (Object) ids);
    }

    public NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] storage) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NISefcStorageConfigResult[]) session.invoke("createSefcStorage", (Object) storage);
    }

    public NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] storage) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NISefcStorageConfigResult[]) session.invoke("modifySefcStorage", (Object) storage);
    }
}
