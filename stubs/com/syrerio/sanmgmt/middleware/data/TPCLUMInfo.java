package com.syrerio.sanmgmt.middleware.data;

import java.sql.SQLException;

/**
 * Stand-in for the licence use management of the product (outside: the licence server). It
 * always answers that no product is licensed.
 */
public class TPCLUMInfo {

    private static final TPCLUMInfo instance = new TPCLUMInfo();

    public static TPCLUMInfo getTPCLumInfo() {
        return instance;
    }

    /** The licensed products as bits (TPCLUMInfoChecker): none. */
    public int getLicenseInfo() throws SQLException {
        return 0;
    }
}
