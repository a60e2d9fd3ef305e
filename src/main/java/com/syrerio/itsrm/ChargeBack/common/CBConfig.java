/*
 * Serializable value object that carries the chargeback settings between the GUI and the server;
 * its fields are public and are read directly by the request handler.
 */
package com.syrerio.itsrm.ChargeBack.common;

import java.io.Serializable;

/**
 * The chargeback settings (t_cb_settings): the output form, and for each kind of space charged
 * (OS user, OS computer, database user, database tablespace) whether it is charged, the
 * statistics profile it is read under, the cost of a unit and the unit (0 KB, 1 MB, 2 GB, 3 TB).
 */
public class CBConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 0: text invoice, 1: comma-separated values. */
    public int reportType;

    public boolean osUser;
    public int osUserProfile;
    public double osUserCost;
    /**
     * CBRequestHndlr clamps unit codes outside 0 to 3 when it costs the items, so 5 is treated as
     * TB.
     */
    public int osUserUnit;

    public boolean osComp;
    public double osCompCost;
    public int osCompUnit;

    public boolean dbUser;
    public int dbUserProfile;
    public double dbUserCost;
    public int dbUserUnit;

    public boolean dbTbsp;
    public double dbTbspCost;
    public int dbTbspUnit;
}
