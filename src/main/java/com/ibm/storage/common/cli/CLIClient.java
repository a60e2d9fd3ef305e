package com.ibm.storage.common.cli;

/**
 * CLIClient acts as a base class for all interfaces to the Command Line Interface.
 *
 */

public abstract class CLIClient extends CLIProviderClient
{
   /**
    * Package-private constructor. Prevents the creation of this class outside
    * this package.
    *
    * @param cliEnvironment - the base representation of the syntax decoding environment
    */
   CLIClient(CLIEnvironment cliEnvironment)
   {
      super(cliEnvironment);
   }
   /**
    * Returns the formatter obtained from getFormatter().
    */
    @Override
	public Formatter getFormatterObject()
    {
    	// Delegates to getFormatter, so an override of getFormatter changes this result too.
    	return getFormatter();
    }
}
