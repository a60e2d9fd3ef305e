package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.ex.CloseFileException;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.ex.OpenFileReadException;
import com.ibm.autonomic.policy.common.ex.OpenFileWriteException;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * Provides configuration information read from the
 * acpmconfig.properties file found on the classpath.
 */
public class FSConfigInfo extends ConfigInfo {

	static final String COPYRIGHT_NOTICE_FSConfigInfo = "(C) Copyright Example Org 2004, 2005";
	static final String CMVC_ID_FSConfigInfo = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/FSConfigInfo.java,v 1.2 2005/05/13 18:10:01 rroe Exp $";
	static final String VERSION_FSConfigInfo = "File version " + "$Revision: 1.2 $, " + "last changed $Date: 2005/05/13 18:10:01 $";

	private final static Class CLASSNAME = FSConfigInfo.class;

	private final static String UTF8 = "UTF-8";
	String filePath = null;

	/**
	 * Creates an empty config info object
	 */
	FSConfigInfo() {
	}

	/**
	 * Sets up properties based on the file
	 * <code>/acpmconfig.properties</code> found on the classpath.
	 * @exception ConfigInfoException
	 *                If an IO exception occurs while opening, reading or
	 *                closing the configuration file.
	 */
	protected synchronized void initialize() throws ConfigInfoException {
		final String methodName = "initialize";
		log.entry(CLASSNAME, methodName);
		// An existing Properties object is reused, so values from the file are loaded over it and
		// keys absent from the file keep their earlier values.
		if (properties == null) {
			// only seed this with fresh data if necessary.
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "properties is null, seeding with fresh data...");
			properties = new Properties();
		}

		InputStream fis = null;
		String filenameName = "";
		ConfigInfoException cie = null;
		try {
			// load properties from the specified file
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Obtaining properties file location from ClassLoader.");
			// The leading slash makes this an absolute resource name from the classpath root
			// rather than relative to this class's package.
			URL filenameURL = getClass().getResource("/acpmconfig.properties");
			if (filenameURL != null) {
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Properties file location from ClassLoader obtained.");
				try {
					// Get non-encoded filename, in String format.
					filenameName = URLDecoder.decode(filenameURL.getFile(), "UTF-8");
				} catch (UnsupportedEncodingException uee) {
					log.error(CLASSNAME, methodName, "UNSUPPORTED_ENCODING", Situation.CONFIGURE, new Object[]{"/acpmconfig.properties"});
					cie = new ConfigInfoException(1, "UNSUPPORTED_ENCODING", new Object[]{"/acpmconfig.properties"}, uee);
					log.exitError(CLASSNAME, methodName, cie);
					throw cie;
				}
				// store the file path separately for further usage.
				filePath = filenameName.substring(0, filenameName.indexOf("/acpmconfig.properties"));
				log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Properties file location : " + filePath);
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Loading from file: '" + filenameName + "'");
				// Reads through the URL stream rather than the decoded path, so loading works the
				// same for a plain file or a jar entry.
				fis = filenameURL.openStream();
				properties.load(fis);
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Properties loaded.");
			} else
				throw new FileNotFoundException("/acpmconfig.properties");
		} catch (FileNotFoundException fnfe) {
			log.error(CLASSNAME, methodName, "FILE_NOT_FOUND", Situation.CREATE, new String[]{"/acpmconfig.properties"});
			cie = new OpenFileReadException("/acpmconfig.properties", fnfe);
			log.exitError(CLASSNAME, methodName, cie);
			throw cie;
		} catch (IOException ioe) {
			log.error(CLASSNAME, methodName, "FILE_OPEN_READ", Situation.CREATE, new String[]{"/acpmconfig.properties"});
			cie = new OpenFileReadException("/acpmconfig.properties", ioe);
			log.exitError(ConfigInfo.class.getName(), methodName, cie);
			throw cie;
		} finally {
			// A close failure is reported as CloseFileException, and throwing from finally
			// supersedes any exception already leaving the try block.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException ioe) {
				log.error(CLASSNAME, methodName, "FILE_CLOSE", Situation.CREATE, new String[]{"/acpmconfig.properties"});
				cie = new CloseFileException(filenameName, ioe);
				log.exitError(ConfigInfo.class.getName(), methodName, cie);
				throw cie;
			}
		}
		log.exit(CLASSNAME, methodName);
	}

	/**
	 * Obtains the file location for the Local Cache properties file.
	 * 
	 * @return The String representing the location of the local
	 *         cache properties file.
	 * @throws ConfigInfoException
	 *             If the configuration property can't be read.
	 */
	protected synchronized String getAMFileLocation() throws ConfigInfoException {
		final String methodName = "initialize";
		log.entry(CLASSNAME, methodName);
		String returnValue = "";
		// A non-empty AM_LOCAL_CACHE_LOCATION names the cache directory, e.g. "/var/cache" gives
		// "/var/cache/amlocalcache.properties" on Unix. Otherwise the cache file sits beside
		// acpmconfig.properties.
		String amCacheLocation = getProperty("AM_LOCAL_CACHE_LOCATION");
		if (amCacheLocation != null && amCacheLocation.length() != 0) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "AM Local Cache file location obtained from the config file.");
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "AM Local Cache file location : " + amCacheLocation);
			returnValue = amCacheLocation + File.separator + "amlocalcache.properties";

		} else {
			returnValue = filePath + File.separator + "amlocalcache.properties";

		}
		log.exit(CLASSNAME, methodName, new Object[]{returnValue});
		return returnValue;
	}

	protected String getConfigFileLocation() {
		final String methodName = "initialize";
		log.entry(CLASSNAME, methodName);
		// Rebuilds the config file path from the directory found by initialize.
		String returnValue = filePath + "/acpmconfig.properties";
		log.exit(CLASSNAME, methodName, new Object[]{returnValue});
		return returnValue;
	}
	
	/**
	 * Returns <code>Reader</code> that can be used to read the
	 * underlying configuration file.
	 * 
	 * @return The new reader which must be closed by the caller.
	 * @exception ConfigInfoException
	 *                If the file can't be found or the reader can't be opened.
	 */
	protected Reader getFileReader() throws ConfigInfoException {
		final String methodName = "getFileReader";
		log.entry(CLASSNAME, methodName);
		BufferedReader fileReader = null;
		try {
			// Get file location from classpath.
			URL filenameURL = getClass().getResource("/acpmconfig.properties");
			if (filenameURL != null) {
				String filenameName;
				try {
					// Get non-encoded filename, in String format.
					filenameName = URLDecoder.decode(filenameURL.getFile(), "UTF-8");
				} catch (UnsupportedEncodingException uee) {
					log.error(CLASSNAME, methodName, "UNSUPPORTED_ENCODING", Situation.CONFIGURE, new Object[]{"/acpmconfig.properties"});
					ConfigInfoException exception = new ConfigInfoException(1, "UNSUPPORTED_ENCODING", new Object[]{"/acpmconfig.properties"}, uee);
					log.exitError(CLASSNAME, methodName, exception);
					throw exception;
				}
				// The reader wraps the URL stream, so it also works for a jar entry.
				// InputStreamReader without a charset uses the platform default encoding.
				fileReader = new BufferedReader(new InputStreamReader(filenameURL.openStream()));
			} else
				throw new FileNotFoundException("/acpmconfig.properties");
		} catch (IOException ioe) {
			log.error(CLASSNAME, methodName, "FILE_OPEN_READ", Situation.CREATE, new String[]{"/acpmconfig.properties"});
			ConfigInfoException exception = new OpenFileReadException("/acpmconfig.properties", ioe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}
		log.exit(CLASSNAME, methodName, new Object[]{fileReader});
		return fileReader;
	}

	/**
	 * Returns a <code>Writer</code> that can be used to write to the
	 * underlying configuration file.
	 * 
	 * @return The Writer which must be closed by the caller.
	 * @exception ConfigInfoException
	 * If the file can't be found or the writer can't be opened.
	 */
	protected Writer getFileWriter() throws ConfigInfoException {
		final String methodName = "getFileWriter";
		log.entry(CLASSNAME, methodName);
		BufferedWriter fileWriter = null;
		try {
			// Get file location from classpath.
			URL filenameURL = getClass().getResource("/acpmconfig.properties");
			if (filenameURL != null) {
				String filenameName;
				try {
					// Get non-encoded filename, in String format.
					filenameName = URLDecoder.decode(filenameURL.getFile(), "UTF-8");
				} catch (UnsupportedEncodingException uee) {
					log.error(CLASSNAME, methodName, "UNSUPPORTED_ENCODING", Situation.CONFIGURE, new Object[]{"/acpmconfig.properties"});
					ConfigInfoException exception = new ConfigInfoException(1, "UNSUPPORTED_ENCODING", new Object[]{"/acpmconfig.properties"}, uee);
					log.exitError(CLASSNAME, methodName, exception);
					throw exception;
				}
				// Writes through the decoded path, so the resource must be an ordinary file on
				// disk. FileWriter truncates the existing content, and an open failure is reported
				// as OpenFileWriteException.
				fileWriter = new BufferedWriter(new FileWriter(filenameName));
			} else
				throw new FileNotFoundException("/acpmconfig.properties");
		} catch (IOException ioe) {
			log.error(CLASSNAME, methodName, "FILE_WRITE", Situation.CREATE, new String[]{"/acpmconfig.properties"});
			ConfigInfoException exception = new OpenFileWriteException("/acpmconfig.properties", ioe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}
		log.exit(CLASSNAME, methodName, new Object[]{fileWriter});
		return fileWriter;
	}

}
