package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * StreamListener is an interface designed for classes that sit and listen to
 * any InputStream (File, Network, etc).
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n(C) Copyright Example Corp. 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n")
public interface StreamListener {

    /**
     * streamInputReceived is a method that will be called whenever there is
     * data to be processed.
     *
     * @param line is the String that was generated on the other end of the InputStream.
     */
    public void streamInputReceived (String line);

    /**
     * catchException is a method that will be called whenever there is an
     * exception generated while listening on an InputStream.
     *
     * @param exception is the exception that will be caught.
     */
    public void catchException (Exception exception);
}
