package com.syrerio.sanmgmt.middleware.data;

/**
 * Stand-in for the licence check of the licence use management (outside: the licence server):
 * a product is licensed when its bit is set in the licence information.
 */
public class TPCLUMInfoChecker {

    public static final int TPCDATABM = 1;
    public static final int TPCDISKBM = 2;
    public static final int TPCSEBM = 4;

    public static boolean isProductLicensed(int licenseInfo, int productBit) {
        return licenseInfo > 0 && (licenseInfo & productBit) == productBit;
    }
}
