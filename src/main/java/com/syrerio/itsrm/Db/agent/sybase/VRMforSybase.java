/*
 * Implements ReturnsVRM with the fixed bytes {4, 2, 2}, freshly allocated per call.
 */
package com.syrerio.itsrm.Db.agent.sybase;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforSybase implements ReturnsVRM 
{
    public byte[] getVRM()
    {
        return new byte[] {4, 2, 2};
    }
}
