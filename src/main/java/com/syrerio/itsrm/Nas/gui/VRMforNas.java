/*
 * Supplies a fixed three-byte version value through the ReturnsVRM interface.
 */
package com.syrerio.itsrm.Nas.gui;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforNas implements ReturnsVRM
{

    public byte[] getVRM()
    {
        // Returns a copy so callers cannot alter the shared static array.
        return VRMforNas.VRM.clone();
    }

    private static final byte VRM[] = {
    	 (byte) 0x04, (byte) 0x02, (byte) 0x02    // VERSION.RELEASE.MODIFICATION
    };

}
