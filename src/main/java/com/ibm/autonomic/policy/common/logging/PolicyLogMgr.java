package com.ibm.autonomic.policy.common.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The PolicyLogMgr is used to obtain an IPolicyLogger ready for use.
 *
 */
public abstract class PolicyLogMgr {

    static final String COPYRIGHT_NOTICE_PolicyLogMgr = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_PolicyLogMgr = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/PolicyLogMgr.java,v 1.2.4.1 2006/05/16 12:26:17 userone Exp $";    //$NON-NLS-1$
    static final String VERSION_PolicyLogMgr = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:26:17 $";  //$NON-NLS-1$

    /**
     * Same literals as PolicyLogConstants.ORGANIZATION and PRODUCT_NAME, kept as separate copies.
     */
    protected static final String orgName = "Tivoli";
    protected static final String productName = "Policy Management for Autonomic Computing";
    
    /**
     * Null until setupPerformanceLogging opens a file. It stays null if that call is skipped, is
     * given other flag text, or fails.
     */
    protected PrintStream       _performanceLogFile     = null;
    
   /** Create or
    * Retrieves the IPolicyLogger for the class specified.
    * @param clientClass the caller's class, used as a handle to logging configuration.
    * @param componentName component name provided by CNS interface
    * @param messageFileName the name of the file containing the messages.
    * The file is assumed to be somewhere in the classpath.  To specify
    * no message file, pass in null.
    *
    * @return the logger
    */
   abstract public IPolicyLogger getLogger(
      Class       clientClass, 
      String      componentName, 
      String      messageFileName);
      


   /** Create or
    * Retrieves the IPolicyLogger for the class specified
    *
    * @param clientClass the caller's class, used as a handle to logging configuration.
    * @param componentName component name provided by CNS interface
    * @param packageName   package name provided by CNS interface<p> 
    * This is required to specify the resource bundle package name 
    * (see default behavior and values in the {@link #getLogger(Class, String, String) getLogger(Class, String, String)} ).
    * @param messageFileName the name of the file containing the messages.
    * The file is assumed to be somewhere in the classpath.  To specify
    * no message file, pass in null.
    * @param resourcePrefix resource prefix
    * @return the logger
    */
    abstract public IPolicyLogger getLogger(
        Class       clientClass, 
        String      componentName, 
        String      packageName,
        String      messageFileName, 
        String      resourcePrefix) ;    
        

/**
 * Setup the option logging of performance information
 * 
 * @param loggingFlag "true" if the logging should take place
 * @param loggingFilename the absolute pathname of the file to put the log to
 * if logging is wanted
 * @throws IOException thrown if file cannot be opened
 */
    public void setupPerformanceLogging(String loggingFlag, String loggingFilename) 
    throws IOException
    {
        // Only "true" in any letter case turns logging on. Null, empty or any other text leaves
        // the current stream unchanged.
        if (null != loggingFlag && loggingFlag.equalsIgnoreCase("true"))
        {
            // A null file name returns without opening anything and without an error.
            if (null != loggingFilename)
            {
                // Opened in append mode, so existing file contents are kept. If the file cannot be
                // opened, FileNotFoundException propagates and the field keeps its previous value.
                // A later successful call replaces the stream held here.
                _performanceLogFile = new PrintStream (
                    new FileOutputStream(loggingFilename, true)); // turn append ON
            }
        }
    }//end setupPerformanceLogging
}
