/*
 * Static checks over NAPI objects. isSvc accepts SVC, SVC4 and whatever isSvc5Plus accepts (SVC5
 * and SVC6). getCodeLevel turns code level text into a number, and getNapiIPs maps a list of NAPIs
 * to their IP addresses.
 */
package com.ibm.tpc.napi.migration.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers over NAPI objects.
 */
public final class NapiUtil
{
    /**
     * Group 1 is digits with an optional dot and more digits, so only one dot level is kept; find
     * lets any text come before it.
     */
    static final Pattern CODE_LEVEL = Pattern.compile("(\\d+(\\.\\d+)?)");

    private NapiUtil()
    {
    }

    public static boolean isSvc(final NAPI napi)
    {
        final StorageSubsystemType type = napi.getDeviceType();
        return type == StorageSubsystemType.SVC || type == StorageSubsystemType.SVC4
            || isSvc5Plus(type);
    }

    public static boolean isSvc5Plus(final StorageSubsystemType type)
    {
        return type == StorageSubsystemType.SVC5 || type == StorageSubsystemType.SVC6;
    }

    /**
     * The leading "major.minor" of a code level such as "5.1.0.3 (build 16.9)", or null.
     */
    public static Double getCodeLevel(final String codeLevel)
    {
        if (codeLevel != null)
        {
            final Matcher m = CODE_LEVEL.matcher(codeLevel);
            if (m.find())
            {
                // A level "6" gives 6.0 and "v7.2.1" gives 7.2; text with no digit returns null,
                // as does a null level.
                return Double.valueOf(m.group(1));
            }
        }
        return null;
    }

    /**
     * The NAPI IP addresses of a list of NAPIs, for logging.
     */
    public static List getNapiIPs(final List napis)
    {
        // Order follows the input; every element must be a NAPI or the cast throws
        // ClassCastException.
        final List ips = new ArrayList(napis.size());
        for (Iterator it = napis.iterator(); it.hasNext(); )
        {
            ips.add(((NAPI) it.next()).getNapiIP());
        }
        return ips;
    }
}
