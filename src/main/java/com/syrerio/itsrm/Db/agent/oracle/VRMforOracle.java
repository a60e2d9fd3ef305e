/*
 * Implements ReturnsVRM by handing out the bytes {4, 2, 2}, built anew on every call.
 */
package com.syrerio.itsrm.Db.agent.oracle;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforOracle implements ReturnsVRM 
{
    public byte[] getVRM()
    {
        return new byte[] {4, 2, 2};
    }
}
