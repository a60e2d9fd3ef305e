package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the storage images an HMC manages; each call is answered by the HMC. */
public class NIDomainService
{
    private final NIServices session;

    public NIDomainService(NIServices session)
    {
        this.session = session;
    }

    public NIConfigQueryResult getESSs(NIESSID[] ids) throws NIUnavailableServerException, NIUnsupportedException
    {
        return (NIConfigQueryResult) session.invoke("getESSs", (Object) ids);
    }
}
