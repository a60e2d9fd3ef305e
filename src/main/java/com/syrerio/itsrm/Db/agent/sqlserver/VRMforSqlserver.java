/*
 * Answers getVRM with {4, 2, 2}; each call allocates its own array, so edits stay local.
 */
package com.syrerio.itsrm.Db.agent.sqlserver;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforSqlserver implements ReturnsVRM 
{
    public byte[] getVRM()
    {
        return new byte[] {4, 2, 2};
    }
}
