package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the volumes of a volume group. */
public class NIVolumeGroupVolumeList extends java.util.ArrayList<NIVolumeID>
{
    private static final long serialVersionUID = 1L;
}
