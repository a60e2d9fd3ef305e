/*
 * Removes from the list, in place through its iterator, every NAPI whose credential status is
 * already PRESENT, and returns that same list, which must therefore support removal.
 */
package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

import java.util.Iterator;
import java.util.List;

public class SubsystemCredentialStatusFilter implements NapiFilter
{
    public List filter(List napis) throws Exception
    {
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            if( napi.getCredentialStatus() == SubsystemCredentialStatus.PRESENT )
            {
                itNapis.remove();
            }
        }
        return napis;
    }
}
