/*
 * Returns {4, 2, 2} from getVRM; a new array per call keeps callers independent.
 */
package com.syrerio.itsrm.Db.agent.udb;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforUdb implements ReturnsVRM 
{
    public byte[] getVRM()
    {
        return new byte[] {4, 2, 2};
    }
}
