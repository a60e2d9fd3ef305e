package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the host connections of a storage image; each call is answered by the HMC. */
public class NIHostConfigurationService
{
    private final NIServices session;

    public NIHostConfigurationService(NIServices session)
    {
        this.session = session;
    }

    public NIConfigQueryResult getSCSIHostPorts(NISCSIHostPortID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getSCSIHostPorts", (Object) ids);
    }

    public NIConfigCreatedResult createHostPort(NISCSIHostPort port) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigCreatedResult) session.invoke("createHostPort", port);
    }

    public NIConfigResult modifyHostPort(NISCSIHostPort port) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigResult) session.invoke("modifyHostPort", port);
    }
}
