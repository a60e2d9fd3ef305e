/*
 * Keeps only NAPIs whose device type is DS8K or XIV, or that NapiUtil.isSvc accepts, removing the
 * rest in place through the iterator and returning the same list; a null device type is removed
 * unless isSvc accepts the entry.
 */
package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

import java.util.Iterator;
import java.util.List;

public class SubsystemTypeFilter implements NapiFilter
{
    public List filter(List napis) throws Exception
    {
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            StorageSubsystemType type = napi.getDeviceType();
            if( (type != StorageSubsystemType.DS8K) &&
                    (! NapiUtil.isSvc(napi)) &&
                    (type != StorageSubsystemType.XIV) )
            {
                itNapis.remove();
            }
        }
        return napis;
    }
}
