/*
 * Looks up the message for the key given as the first argument through
 * SCInstallHandler.getNLSString, with no extra arguments, and prints it to standard output. One
 * path also records the text at INFO level on a logger chosen by name; the command-line entry
 * point only prints.
 */
package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.utils.Copyright;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Display a message identified with an "<i>Identifier.Message</i>" key.
 *
 *  Command Parameters:<br><br>
 *
 *    1.  -- Key with identifier<br>
 */
//============================================================================
// DisplayMessage Class
//============================================================================
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2010, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class DisplayMessage
{
//============================================================================
// Instance Variables
//============================================================================
  private final        Logger             logger;
  /**
   * Passed as the source class in logp calls, so log records name this class explicitly.
   */
  private static final String             CLASSNAME                = "DisplayMessage";

//============================================================================
// Public Methods
//============================================================================
  public DisplayMessage(String loggerName)
  {
    // The logger is looked up once here and reused by every executeWithLogging call on this
    // instance.
    logger      = Logger.getLogger(loggerName);
  }

  public void executeWithLogging(String[] args)
  {    
    final String      METHOD        = "executeWithLogging";

    // Load the strings
    SCInstallHandler message = new SCInstallHandler();
    // Only args[0] is read and further elements are ignored; an empty array throws
    // ArrayIndexOutOfBoundsException before anything is printed.
    String messageToDisplay             = message.getNLSString(args[0], new String[0]);

    // The message is logged before it is printed.
    logger.logp(Level.INFO,CLASSNAME,METHOD,messageToDisplay);
    System.out.println(messageToDisplay);
  }

  public void executeWithoutLogging(String[] args)
  {    
    final String      METHOD        = "executeWithoutLogging";

    // Load the strings
    SCInstallHandler message = new SCInstallHandler();
    String messageToDisplay             = message.getNLSString(args[0], new String[0]);

    System.out.println(messageToDisplay);
  }
  
  public static void main(String[] args)
  {
    // An empty name selects the root java.util.logging logger, though this path never logs through
    // it.
    DisplayMessage j = 
        new DisplayMessage("");
    
    j.executeWithoutLogging(args.clone());
  }
}
