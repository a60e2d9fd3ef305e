package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * This class manages the various configuration information associated with Policy Management for 
 * Autonomic Computing.
 */
public class TPCConfigInfo extends ConfigInfo
{
	/** The name of this class */	
	private static final Class CLASSNAME = TPCConfigInfo.class;
	
	String filePath = null;
	
	/**
	 * Constructor.
	 */
	TPCConfigInfo ()
	{
		// Initialize parent
		super();	
	}
	
	/**
	 * Not supported; always fails because the config info is not initialized.
	 *     
	 * @exception ConfigInfoException Always thrown.
	 */
    protected String  getAMFileLocation() throws ConfigInfoException 
	{
    	// Code 1 and the same message key are used by all three unsupported accessors. The
    	// exception alone does not tell which accessor failed.
    	String methodName = "getAMFileLocation";
    	log.error(CLASSNAME, methodName, "CONFIG_INFO_NOT_INITIALIZED", Situation.CREATE);
		ConfigInfoException cie = new ConfigInfoException(1, "CONFIG_INFO_NOT_INITIALIZED");
		log.exitError(CLASSNAME, methodName, cie);
		throw cie;
	}
	
	/**
	 * Returns null rather than throwing, unlike the other accessors, so callers must handle a null
	 * location.
	 */
	protected String getConfigFileLocation()
	{
		return null;
	}

    /**
     * Not supported; always fails because the config info is not initialized.
     * 
     * @exception ConfigInfoException Always thrown.
     */
	protected Reader getFileReader() throws ConfigInfoException 
	{
		String methodName = "getFileReader";
    	log.error(CLASSNAME, methodName, "CONFIG_INFO_NOT_INITIALIZED", Situation.CREATE);
		ConfigInfoException cie = new ConfigInfoException(1, "CONFIG_INFO_NOT_INITIALIZED");
		log.exitError(CLASSNAME, methodName, cie);
		throw cie;
	}

    /**
     * Not supported; always fails because the config info is not initialized.
     * 
     * @exception ConfigInfoException Always thrown.
     */
	protected Writer getFileWriter() throws ConfigInfoException
	{
		String methodName = "getFileWriter";
    	log.error(CLASSNAME, methodName, "CONFIG_INFO_NOT_INITIALIZED", Situation.CREATE);
		ConfigInfoException cie = new ConfigInfoException(1, "CONFIG_INFO_NOT_INITIALIZED");
		log.exitError(CLASSNAME, methodName, cie);
		throw cie;
	}

    /**
     * Initializes this object with empty properties if none are present yet.
     */
	protected void initialize() throws ConfigInfoException
	{
		String methodName = "initialize";
		log.entry(CLASSNAME, methodName);

		//properties had no previous data, so initialize all the data here...		
		if ( properties == null )
		{
			// Seeds only when nothing is present, so existing properties are kept and repeated
			// calls change nothing.
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "properties is null, seeding with fresh data...");
			properties = new Properties();
		}

		log.exit(CLASSNAME, methodName);
	}
}
