package com.syrerio.itsrm.ChargeBack.gui;

import com.syrerio.itsrm.common.ReturnsVRM;

public class VRMforChargeBack implements ReturnsVRM {
//————————————————————————————————————————————————————————————————————————————
//  Methods
//————————————————————————————————————————————————————————————————————————————

  /**
   * Returns the VRM of the product in the form of a byte(version) + byte(release) + byte(modification).
   */
  public byte[] getVRM() {
    // Version 4, release 2, modification 2. Each part must fit in one signed byte, so it can be at
    // most 127.
    return new byte[]{4, 2, 2};
  }
}
