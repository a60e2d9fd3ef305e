package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.ex.CloseFileException;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.ex.CreateFileException;
import com.ibm.autonomic.policy.common.ex.InvalidNameValuePairException;
import com.ibm.autonomic.policy.common.ex.OpenFileReadException;
import com.ibm.autonomic.policy.common.ex.OpenFileWriteException;
import com.ibm.autonomic.policy.common.ex.ReadFileException;
import com.ibm.autonomic.policy.common.ex.WriteFileException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.util.WebsphereEnvUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class talks to ACPM's configuration information. Exactly what is
 * retrieved depends on which ConfigInfo specialization you use.
 */

public abstract class ConfigInfo {

	final static String COPYRIGHT_NOTICE_ConfigInfo = "(C) Copyright Example Corp. 2004, 2005";

	/** CVS header information. */
	final static String CMVC_ID_ConfigInfo = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ConfigInfo.java,v 1.5.2.2.2.2 2006/05/16 12:25:05 jdoe Exp $";

	/** Java version identifier. */
	final static String VERSION_ConfigInfo = "File version $Revision: 1.5.2.2.2.2 $, last changed $Date: 2006/05/16 12:25:05 $";

	/** string used to replace actual values for secured properties */
	private static final String VALUE_MASK = "*****";

	/** header written to the AM local cache file */
	private static final String AM_LOCAL_CACHE_HEADER = "AM Local Cache";

	/********************************************************************************
	 * Variables
	 *******************************************************************************/

	/** CLASSNAME is used in logging method entry and exit. */
	private static final Class CLASSNAME = ConfigInfo.class;

	/** Line continuation notation **/
	private static final String LINE_CONTINUATION = "\\";

	protected static final IPolicyLogger log = CommonLogger.getLogger();

	/** Instance of ConfigInfo. */
	private static ConfigInfo instance = null;

	/**
	 * Stays null until set. getProperty then returns null for every name that has no runtime
	 * value.
	 */
	protected Properties properties = null;

	/**
	 * Created lazily by setRuntimeProperty or getRuntimeProperties.
	 */
	Properties runtimeProperties = null;

	/**
	 * Used as the file name in exceptions reported for configuration file errors.
	 */
	protected static final String CONFIG_FILENAME = "/acpmconfig.properties";

	protected static final String AM_FILENAME = "amlocalcache.properties";

	/**
	 * key in the config file identifying the location of the AM local cache
	 */
	public static final String AM_CACHE_LOCATION = "AM_LOCAL_CACHE_LOCATION";

	// Prefix of the properties kept in the AM local cache.
	public static final String AM_PREFIX = "am.data.";

	// Name of the configuration properties
	/**
	 * key in the config file identifying the storage location
	 */
	public static final String STORAGE_LOCATION = "STORAGE_LOCATION";

	/**
	 * key in the config file identifying the user to unlock
	 */
	public static final String PMAC_FORCE_UNLOCK_ID = "PMAC_FORCE_UNLOCK_ID";

	/**
	 * key in the config file identifying the interval to poll the database to
	 * look for a master
	 */
	public static final String POLLING_INTERVAL = "POLLING_INTERVAL";

	/**
	 * key in the config file identifying the database user used
	 */
	public static final String DATABASE_USER = "DATABASE_USER";

	/**
	 * key in the config file identifying the password used to access the
	 * database
	 */
	public static final String DATABASE_PASSWORD = "DATABASE_PASSWORD";

	/**
	 * key in the config file identifying the type of the database.
	 */
	public static final String DATABASE_TYPE = "DATABASE_TYPE";

	/**
	 * key in the config file identifying the URL used to access the database
	 */
	public static final String DATABASE_URL = "DATABASE_URL";

	/**
	 * key in the config file identifying the PES engine
	 */
	public static final String PES_ENGINE = "PES_ENGINE";

	/**
	 * key in the config file identifying the PES enforcement storage
	 */
	public static final String PES_STORAGE = "PES_STORAGE";

	/**
	 * key in the config file identifying the PES server ip
	 */
	public static final String PES_SERVER_IP = "PES_SERVER_IP";

	/**
	 * key in the config file identifying the PES server port
	 */
	public static final String PES_SERVER_PORT = "PES_SERVER_PORT";

	/**
	 * key in the config file identifying the flag to determine whether we use
	 * PES unsolicited notification or polling request.
	 */
	public static final String ENABLE_UNSOLICITED = "ENABLE_UNSOLICITED";

	/**
	 * key in the config file identifying the flag about whether we use WSRP to
	 * communicate with PES Enforcement extension points.
	 */
	public static final String ENABLE_WSRP = "ENABLE_WSRP";

	/**
	 * key in the config file identifying the flag about whether we will persist
	 * policy objects in the database.
	 */
	public static final String ENABLE_PERSISTENCE = "ENABLE_PERSISTENCE";

	public static final String SCOPES = "SCOPES";

	public static final String MANAGED_RESOURCES = "MANAGED_RESOURCES";

	public static final String EXTENDED_EXPRESSIONS = "EXTENDED_EXPRESSIONS";

	public static final String POLICY_RESOLUTION_CLASS = "POLICY_RESOLUTION_CLASS";

	public static final String EVALUATION_INTERVAL = "EVALUATION_INTERVAL";

	public static final String POLICY_AUTHORIZATION_CLASS = "POLICY_AUTHORIZATION_CLASS";

	public static final String NAME = "NAME";

	public static final String RESOURCE_IDENTIFIER = "RESOURCE_IDENTIFIER";

	public static final String EVALUATION_ENGINE = "EVALUATION_ENGINE";

	public static final String DATA_GATHERING = "DATA_GATHERING";

	public static final String ACTUATION_MANAGER = "ACTUATION_MANAGER";

	public static final String EVENT_MONITORING = "EVENT_MONITORING";

	public static final String WSRP = "WSRP";

	public static final String AM = "AM";

	public static final String AM_URL = "AM_URL";

	// //////////////////////////////
	// PES configs
	// /////////////////////////////

	/** Poll interval */
	public static final String PES_POLL_INTERVAL = "PES_POLL_INTERVAL_IN_MILLI_SECONDS";

	public static final String POLICY_LISTENER_USERNAME = "POLICY_LISTENER_USERNAME";

	public static final String POLICY_LISTENER_PWD = "POLICY_LISTENER_PWD";

	/**
	 * key in the config file identifying the database driver class.
	 */
	public static final String DATABASE_DRIVER_CLASS = "DATABASE_DRIVER_CLASS";
	
	/**
	 * key in the config file identifying the flag to turn on/off performance logging.
	 */
	public static final String PERF_LOGGING_FLAG = "com.ibm.autonomic.policy.common.logging.PerformanceLoggingEnabled";
	/**
	 * key in the config file identifying the name of the file to which performance logging entries will be written.
	 */
	public static final String PERF_LOGGING_FILENAME = "com.ibm.autonomic.policy.common.logging.PerformanceLoggingFilename";
	
	/**
	 * key in the config file identifying the request timeout value in
	 * milli-seconds.
	 */

	public static final String REQUEST_TIMEOUT_LENGTH_IN_MILLI_SECONDS = "REQUEST_TIMEOUT_LENGTH_IN_MILLI_SECONDS";

	/**
	 * Key in the config file indicating the location of the SAS client
	 * property file.
	 */
	public static final String SAS_CLIENT_PROPS_LOCATION = "SAS_CLIENT_PROPS_LOCATION";

	/*
	 * The following must be implemented in the classes that extend ConfigInfo.
	 */

	/**
	 * Initializes the ConfigInfo
	 * 
	 * @throws ConfigInfoException
	 */
	protected abstract void initialize() throws ConfigInfoException;

	/**
	 * Obtain a reader for the file.
	 */
	protected abstract Reader getFileReader() throws ConfigInfoException;

	/**
	 * Obtain a writer for the file.
	 */
	protected abstract Writer getFileWriter() throws ConfigInfoException;

	/**
	 * Gives the location on the file system where the AM persistence file is
	 * located.
	 * 
	 * @return location of AM persistence file
	 * @throws ConfigInfoException
	 */
	protected abstract String getAMFileLocation() throws ConfigInfoException;

	/**
	 * Gives the location of the config.properties file
	 * 
	 * @return String the location of the config.properties file.
	 */
	protected abstract String getConfigFileLocation();

	/**
	 * Gives the property's value. Note: Will return secured values.
	 * 
	 * @param name
	 *            The property for which the value is being searched.
	 * @return String The property value for name.
	 * @throws ConfigInfoException
	 */
	public synchronized String getProperty(String name)
			throws ConfigInfoException {
		final String methodName = "getProperty";
		log.entry(CLASSNAME, methodName, new Object[] { name });

		// Being secured only masks the value in log output. The real value is still returned to
		// the caller.
		boolean secured = isSecured(name);

		// check for runtime properties.
		String runtimeProperty = getRuntimeProperty(name);

		// return the runtime property if it is set
		if (runtimeProperty != null) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"This is a runtime property.");
			log.exit(CLASSNAME, methodName, secured ? VALUE_MASK
					: runtimeProperty);

			return runtimeProperty;
		}

		// if the properties object is null immediatelly exit.
		if (properties == null) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"properties object is null.");
			log.exit(CLASSNAME, methodName, null);
			return null;
		}

		String returnValue = null;

		// AM-prefixed names are looked up in the AM local cache file, which is read from disk on
		// every call, not in properties.
		if (name.startsWith(AM_PREFIX)) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"This is a AM cache property");
			returnValue = getAMPersistenceProperty(name);
		} else {
			// check for object properties.
			returnValue = properties.getProperty(name);
		}

		log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
				"ConfigInfo about to return value "
						+ (secured ? VALUE_MASK : properties.getProperty(name))
						+ " for property " + name);
		log.exit(CLASSNAME, methodName, secured ? VALUE_MASK : returnValue);
		return returnValue;
	}

	/**
	 * Gives the value of the property for the parameter <b>name</b>.
	 * 
	 * @param name
	 *            the name of the property whose value is desired
	 * @return String the property value
	 */
	private synchronized String getAMPersistenceProperty(String name)
			throws ConfigInfoException {
		final String methodName = "getAMPersistenceProperty";
		String returnValue = null;

		String fileLocation = WebsphereEnvUtil.fixFilePath(getAMFileLocation());
		log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
				"AM file location : " + fileLocation);

		Properties currentProperties = null;
		try {
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"About to Load AM Local Cache...");
			// A missing cache file is an error on read, unlike on write, where the file is
			// created.
			currentProperties = loadProperties(fileLocation);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"AM Local Cache loaded successfully.");
		}

		catch (FileNotFoundException fnfe) {
			ConfigInfoException exception = new OpenFileReadException(
					fileLocation, fnfe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		returnValue = currentProperties.getProperty(name);
		return returnValue;

	}

	/**
	 * Sets the property given by the parameter <b>name</b> in the AM local
	 * cache file.
	 * 
	 * @param name
	 *            the name of the property whose value is to be set
	 * @param value
	 *            the value of the property to be set
	 * 
	 * @throws ConfigInfoException
	 */
	private synchronized void setAMPersistenceProperty(String name, String value)
			throws ConfigInfoException {
		final String methodName = "setAMPersistenceProperty";

		FileOutputStream fos = null;

		String fileLocation = WebsphereEnvUtil.fixFilePath(getAMFileLocation());
		log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
				"AM file location : " + fileLocation);
		Properties currentProperties = null;

		try {
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"About to Load AM Local Cache...");
			currentProperties = loadProperties(fileLocation);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"AM Local Cache loaded successfully.");
		}

		catch (FileNotFoundException e) {
			// Only a missing file is handled by creating it. createNewFile fails with an
			// IOException, for example when the parent directory does not exist, and that becomes
			// a CreateFileException.
			try {
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
						"AM Local Cache file not found. Creating a new file.",
						e);
				File amFile = new File(fileLocation);
				amFile.createNewFile();
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
						"New AM Local Cache file created.");
				currentProperties = new Properties();
			}

			catch (IOException ioe) {
				log.error(CLASSNAME, methodName, "FILE_CREATE",
						Situation.CREATE, new String[] { fileLocation });
				ConfigInfoException cfe = new CreateFileException(fileLocation,
						ioe);

				log.exitError(CLASSNAME, methodName, cfe);
				throw cfe;
			}

		}

		currentProperties.setProperty(name, value);

		try {
			File amFile = new File(fileLocation);

			// Opening the stream truncates the file, so the whole set loaded above, with the new
			// entry, is written back.
			fos = new FileOutputStream(amFile);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"About to store property in AM Local Cache...");
			currentProperties.store(fos, AM_LOCAL_CACHE_HEADER);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"Property stored successfully in AM Local Cache...");
		}

		catch (FileNotFoundException fnfe) {
			log.error(CLASSNAME, methodName, "FILE_NOT_FOUND",
					Situation.CREATE, new String[] { fileLocation });
			ConfigInfoException exception = new OpenFileWriteException(
					fileLocation, fnfe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		catch (IOException ioe) {
			log.error(CLASSNAME, methodName, "FILE_OPEN_WRITE",
					Situation.CREATE, new String[] { fileLocation });
			ConfigInfoException exception = new OpenFileWriteException(
					fileLocation, ioe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				log.error(CLASSNAME, methodName, "FILE_CLOSE",
						Situation.CREATE, new String[] { fileLocation });
				ConfigInfoException exception = new CloseFileException(
						CONFIG_FILENAME, e);
				log.exitError(CLASSNAME.getName(), methodName, exception);
				throw exception;

			}
		}

	}

	/**
	 * Clears all data stored in the AM local cache.
	 * 
	 * @throws ConfigInfoException
	 */
	public synchronized void clearAMPersistenceData()
			throws ConfigInfoException {
		final String methodName = "clearAMPersistenceData";

		FileOutputStream fos = null;

		String fileLocation = WebsphereEnvUtil.fixFilePath(getAMFileLocation());

		try {
			File amFile = new File(fileLocation);

			// Opening the stream truncates the file, and storing an empty set leaves only the
			// header comment and timestamp.
			fos = new FileOutputStream(amFile);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"About to clear AM Local Cache...");
			Properties newProperties = new Properties();
			newProperties.store(fos, AM_LOCAL_CACHE_HEADER);
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"Cleared AM Local Cache successfully.");
		}

		catch (FileNotFoundException fnfe) {
			// A file that cannot be opened is only traced, and the method returns normally without
			// clearing anything.
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"File not found in the file system.", fnfe);

		}

		catch (IOException ioe) {
			log.error(CLASSNAME, methodName, "FILE_OPEN_WRITE",
					Situation.CREATE, new String[] { fileLocation });
			ConfigInfoException exception = new OpenFileWriteException(
					fileLocation, ioe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				log.error(CLASSNAME, methodName, "FILE_CLOSE",
						Situation.CREATE, new String[] { fileLocation });
				ConfigInfoException exception = new CloseFileException(
						CONFIG_FILENAME, e);
				log.exitError(CLASSNAME.getName(), methodName, exception);
				throw exception;
			}
		}

	}

	/**
	 * Returns all properties. The runtime properties are merged into the
	 * configuration properties and take precedence over common properties.
	 * 
	 * @return All properties.
	 */
	public synchronized Properties getAllProperties() {
		final String methodName = "getAllProperties";
		log.entry(CLASSNAME, methodName);

		// allProperties is the same object as properties, not a copy. Runtime values are put into
		// the loaded configuration itself and are still there for later lookups through
		// properties. The method returns null only when properties is null and there are no
		// runtime properties.
		Properties allProperties = properties;
		Properties runtime = getRuntimeProperties();

		for (Enumeration e = runtime.propertyNames(); e.hasMoreElements();) {
			String currentProperty = (String) e.nextElement();
			// A fresh Properties is made only when there is at least one runtime property. It is
			// not stored back into properties.
			if (allProperties == null) {
				allProperties = new Properties();
			}
			allProperties.put(currentProperty, runtime.get(currentProperty));
		}

		log.exit(CLASSNAME, methodName, propertiesToString(allProperties));
		return allProperties;
	}

	/**
	 * Sets the value for the property <b>name</b> with the given value.<br>
	 * Note: This can be used to set new properties.<br>
	 * Note: Secured properties cannot be set.<br>
	 * 
	 * @param name
	 *            The property that we are setting the value for.
	 * @param value
	 *            The value to be associated with the property.
	 * 
	 * @throws InvalidNameValuePairException
	 * 
	 * 
	 * @throws ConfigInfoException
	 */
	public synchronized void setProperty(String name, String value)
			throws InvalidNameValuePairException, ConfigInfoException {
		final String methodName = "setProperty";
		log.entry(CLASSNAME, methodName, new Object[] { name,
				isSecured(name) ? VALUE_MASK : value });

		// The secured check runs before the null check. A secured name is always rejected, even
		// with a null value. isSecured(null) is false, so a null name reaches the check below.
		if (isSecured(name)) {
			log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
					"Attempted to store secured property, " + name);
			log.error(CLASSNAME, methodName, "SECURED_PROPERTY_STORE",
					new String[] { name });
			ConfigInfoException cie = new ConfigInfoException(1,
					"SECURED_PROPERTY_STORE", new String[] { name });
			throw cie;
		}

		if (name == null || value == null) {
			InvalidNameValuePairException exception = new InvalidNameValuePairException(
					name, value);

			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		else if (name.startsWith(AM_PREFIX)) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"This is a AM cache property");
			setAMPersistenceProperty(name, value);
		}

		else {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"This is a Config property");
			String mLine = null;
			List data = new ArrayList();
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Reading from the config file.");
			// The reader is cast to BufferedReader, so a subclass's getFileReader must return a
			// BufferedReader or this throws ClassCastException. The whole file is read into memory
			// and the reader closed before anything is written back.
			BufferedReader fileReader = (BufferedReader) getFileReader();
			try {
				while ((mLine = fileReader.readLine()) != null) {
					data.add(mLine);
				}
			} catch (IOException e) {
				log.error(CLASSNAME, methodName, "FILE_READ", Situation.CREATE,
						new String[] { WebsphereEnvUtil
								.fixFilePath(getConfigFileLocation()) });
				ConfigInfoException exception = new ReadFileException(
						CONFIG_FILENAME, e);
				log.exitError(CLASSNAME, methodName, exception);
				throw exception;
			} finally {
				try {
					if (fileReader != null) {
						fileReader.close();
					}
				} catch (IOException e) {
					log.error(CLASSNAME, methodName, "FILE_CLOSE",
							Situation.CREATE, new String[] { WebsphereEnvUtil
									.fixFilePath(getConfigFileLocation()) });
					ConfigInfoException exception = new CloseFileException(
							CONFIG_FILENAME, e);
					log.exitError(CLASSNAME.getName(), methodName, exception);
					throw exception;
				}
			}
			// true while the property has not been found in the config file
			boolean newProperty = true;
			boolean continuing = false;
			int propertyLineNumber = -1;
			String mOldValue = "";
			for (int mI = 0; mI < data.size(); mI++) {
				mLine = (String) data.get(mI);
				// A line matches only when the key starts in the first column and is followed by
				// "=" or " =". A key with leading whitespace or a ":" separator is not found, and
				// the value is appended as a new line instead. Every matching line is replaced,
				// and propertyLineNumber ends at the last match.
				if (mLine.startsWith(name + "=")
						|| mLine.startsWith(name + " ="))
				{
					// The old value is kept only for the trace message.
					mOldValue = mLine.substring(name.length() + 1);
					if (mOldValue.trim().endsWith(LINE_CONTINUATION)) {
						continuing = true;
					} else
						log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
								"key: \"" + name + "\" original value: \""
										+ mOldValue + "\" new value: \""
										+ value + "\"");
					String newLine = name + "=" + value;
					data.set(mI, newLine);
					newProperty = false;
					propertyLineNumber = mI;
				} else if (continuing) {
					// blank out the continuation lines of the old value
					mOldValue = mOldValue + mLine;
					// Old continuation lines are set to empty strings instead of being removed, so
					// the indexes of the lines after them do not shift while the loop runs.
					data.set(mI, "");
					if (!mLine.trim().endsWith(LINE_CONTINUATION)) {
						continuing = false;
						log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
								"key: \"" + name + "\" original value: \""
										+ mOldValue + "\" new value: \""
										+ value + "\"");
					}
				}
			}
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Data read from the config file.");

			// A value without a backslash fits on one line. If the key already existed, its line
			// was replaced in the loop, so only a new key needs a line appended.
			if (value.indexOf(LINE_CONTINUATION) == -1) {

				/**
				 * If the value doesn't already exist in data list, the property
				 * will be added to data, else, it works like update
				 */
				if (newProperty) {
					data.add(name + "=" + value);
					log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
							"This is a new property");
				}
			} else {
				if (newProperty) {
					// A new continued property starts at a placeholder line at the end of the
					// file, which the set below replaces with the key line.
					propertyLineNumber = data.size();
					data.add("");
				}
				// write the value split into continuation lines
				data.set(propertyLineNumber, name + "=" + LINE_CONTINUATION);
				// Backslashes split the new value into one line per token, each ending in a
				// backslash. For example, "a\b" becomes "KEY=\", "a\", "b". StringTokenizer drops
				// empty tokens, so "a\\b" gives the same lines as "a\b".
				StringTokenizer st = new StringTokenizer(value,
						LINE_CONTINUATION);
				while (st.hasMoreTokens()) {
					// Inserting at ++propertyLineNumber pushes the following lines down, so the
					// continuation lines sit right after the key line.
					data.add(++propertyLineNumber, st.nextToken()
							+ LINE_CONTINUATION);
				}
				// The last token line ends in the backslash added above, and this cuts it off
				// there. Tokens never contain a backslash, so indexOf finds that trailing one. If
				// the value was only backslashes, no tokens are added and this line becomes
				// "KEY=".
				String lastLine = (String) data.get(propertyLineNumber);
				data.set(propertyLineNumber, lastLine.substring(0, lastLine
						.indexOf(LINE_CONTINUATION)));

			}
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Writing to config file.");

			// Likewise, getFileWriter must return a BufferedWriter. Every line in data is written
			// back, including the ones blanked above, so the file keeps the same number of lines,
			// plus any lines added for a new or continued value.
			BufferedWriter fileWriter = (BufferedWriter) getFileWriter();
			try {
				for (int mI = 0; mI < data.size(); mI++) {
					mLine = (String) data.get(mI);
					log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
							"Writing Line : " + mI + " - " + mLine);
					fileWriter.write(mLine);
					fileWriter.newLine();
				}
			} catch (IOException e) {
				log.error(CLASSNAME, methodName, "FILE_WRITE", Situation.CREATE,
						new String[] { WebsphereEnvUtil
								.fixFilePath(getConfigFileLocation()) });
				ConfigInfoException exception = new WriteFileException(
						CONFIG_FILENAME, e);
				log.exitError(CLASSNAME, methodName, exception);
				throw exception;
			} finally {
				try {
					if (fileWriter != null) {
						// Flushing before closing pushes the buffered lines to the file.
						fileWriter.flush();
						fileWriter.close();
					}
				} catch (IOException e) {
					log.error(CLASSNAME, methodName, "FILE_CLOSE",
							Situation.CREATE, new String[] { WebsphereEnvUtil
									.fixFilePath(getConfigFileLocation()) });
					ConfigInfoException exception = new CloseFileException(
							CONFIG_FILENAME, e);
					log.exitError(CLASSNAME, methodName, exception);
					throw exception;
				}
			}
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Writing to config file successful.");
		}

		log.exit(CLASSNAME, methodName);
	}

	/**
	 * Gives a reference to ConfigInfo.
	 * 
	 * @return ConfigInfo a reference to a new instance or an instance
	 *         obtained previously
	 * @throws ConfigInfoException
	 *             if there is a problem in initializing the instance.
	 */
	public static synchronized ConfigInfo getInstance()
			throws ConfigInfoException {
		final String methodName = "getInstance";
		log.entry(CLASSNAME, methodName);

		log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
				"getInstance is called(added to try out if check-in to CVS works)...");

		// create the instance only once; later calls return the same instance
		if (instance == null) {
			log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
					"Creating fresh instance...");
			ConfigInfo newInstance = null;

			// An /acpmconfig.properties on the class path backs the configuration; without one the
			// properties start empty and only runtime properties are set.
			newInstance = ConfigInfo.class.getResource("/acpmconfig.properties") != null ? (ConfigInfo) new FSConfigInfo() : new TPCConfigInfo();

			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Initializing ConfigInfo...");
			newInstance.initialize();
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"ConfigInfo initialized.");
			// If initialize throws, this assignment is skipped and instance stays null, so the
			// next call builds and initializes a new object.
			instance = newInstance;
			
			String perfLoggingFlag = instance.getProperty(ConfigInfo.PERF_LOGGING_FLAG);
			String perfLoggingFilename = instance.getProperty(ConfigInfo.PERF_LOGGING_FILENAME);
			log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Calling setupPerformanceLogging(" + perfLoggingFlag + ", " + perfLoggingFilename + ")...");
			try {
				// Either value may be null when the key is missing. An IOException here is only
				// traced, so getInstance still returns the initialized instance.
				PolicyLogMgrFactory.getLogManager().setupPerformanceLogging(perfLoggingFlag, perfLoggingFilename);
			} catch (IOException e) {
				log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "SetPerformanceLogging failed.", e);
			}
		}
		log.exit(CLASSNAME, methodName, new Object[] { instance });
		return instance;
	}

	/**
	 * Sets a runtime only property with the given value.<br>
	 * <b>Important:</b> This method is intended for modules other than
	 * ConfigInfo only. These properties are not intended to be stored in the
	 * configuration file and persist between sessions.<br>
	 * Note: Properties set with this method will override any previously set
	 * properties that have the same name.<br>
	 * Note: This is thread safe.<br>
	 * 
	 * @param name
	 *            The name for the runtime property being set.
	 * @param value
	 *            The value to be associated with the property.
	 * 
	 * @throws InvalidNameValuePairException
	 * 
	 */
	public synchronized void setRuntimeProperty(String name, String value)
			throws InvalidNameValuePairException {
		final String methodName = "setRuntimeProperty";
		log.entry(this, methodName, new Object[] { name,
				isSecured(name) ? VALUE_MASK : value });

		// isSecured is checked only to mask the value in the exception.
		if (name == null || value == null) {
			InvalidNameValuePairException exception = new InvalidNameValuePairException(
					name, (isSecured(name) ? VALUE_MASK : value));
			log.exitError(this, methodName, exception);
			throw exception;
		}

		if (runtimeProperties == null) {
			runtimeProperties = new Properties();
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Runtime properties initialized.");
		}

		// The value is kept in memory only and is not written to the configuration file.
		// getProperty returns it ahead of any stored value with the same name.
		runtimeProperties.setProperty(name, value);

		log.exit(this, methodName);
	}

	/**
	 * Gives a boolean indicating whether the property represented by
	 * <b>name</b> is a secured property or not.
	 * 
	 * @param name
	 *            the name of the property whose secured status is desired.
	 * @return boolean value indicating whether the given property is a secured
	 *         property.
	 */
	protected boolean isSecured(String name) {
		final String methodName = "isSecured";

		log.entry(CLASSNAME, methodName, new Object[] { name });
		// Only names in this list are masked in log output and refused by setProperty.
		boolean returnValue = securedPropertiesList.contains(name);
		log.exit(CLASSNAME, methodName, new Object[] { new Boolean(returnValue) });
		return returnValue;
	}

	/**
	 * Returns the value for the given runtime property or null if no such
	 * property exists.
	 * 
	 * @param name
	 * @return String the property value.
	 */
	protected synchronized String getRuntimeProperty(String name) {
		final String methodName = "getRuntimeProperty";
		log.entry(CLASSNAME, methodName, new Object[] { name });

		String returnValue = null;
		if (runtimeProperties == null) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Runtime properties is null.");

		} else {
			returnValue = runtimeProperties.getProperty(name);
		}
		log.exit(CLASSNAME, methodName, (isSecured(name) ? VALUE_MASK
				: returnValue));
		return returnValue;

	}

	/**
	 * This method determines if the agent is running from within WAS.
	 * 
	 * @return boolean
	 */
	private static boolean inWAS() {
		final String methodName = "inWAS";
		log.entry(CLASSNAME, methodName);

		String name = null;
		boolean returnValue = false;
		// Any Throwable from the naming lookup, including a missing class, is only traced. It
		// leaves name null, so the result is false.
		try {
			InitialContext ic = new InitialContext();
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"Initial Context succeeded !!! ");
			name = ic.getNameInNamespace();
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
					"NameInNamespace : " + name);

		} catch (NamingException e) {
			log
					.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
							"Naming Exception when obtaining NameInNamespace.",
							e);
		} catch (NoClassDefFoundError ncde) {
			log
					.trace(
							Severity.TRACE_LEVEL3,
							CLASSNAME,
							methodName,
							"NoClassDefFoundError when obtaining NameInNamespace. ras.jar is not in the classpath. Not a problem, ignore as this is not a WebSphere environment.");
		} catch (Throwable t) {
			log
					.trace(
							Severity.TRACE_LEVEL3,
							CLASSNAME,
							methodName,
							"Unknown exception when obtaining NameInNamespace. Not a problem, ignore as this is not a WebSphere environment. Stack trace follows :\n "
									+ t.getStackTrace());
		}
		/*
		 * Besides a name in the namespace, the WebSphere system properties
		 * must be set.
		 */
		if (System.getProperty("server.root") != null
				&& System.getProperty("was.install.root") != null
				&& name != null && name.length() > 0) {
			returnValue = true;
		}
		log.exit(CLASSNAME, methodName, new Object[] { new Boolean(returnValue) });
		return returnValue;
	}

	/**
	 * This method does the necesssary stuff and gets the runtime properties.
	 * 
	 * @return A list of all the runtime properties.
	 */
	protected synchronized Properties getRuntimeProperties() {
		final String methodName = "getRuntimeProperties";

		log.entry(CLASSNAME, methodName);

		if (runtimeProperties == null) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Runtime properties is null.");
			// The live object is returned, not a copy, so changes a caller makes to it change the
			// runtime properties.
			runtimeProperties = new Properties();
		}

		log.exit(CLASSNAME, methodName, propertiesToString(runtimeProperties));
		return runtimeProperties;
	}

	/**
	 * Loads a properties file from the given path after passing it through fixFilePath. A missing
	 * file is rethrown as FileNotFoundException, so callers can tell it apart from other read
	 * failures. Those other failures are wrapped in OpenFileReadException.
	 */
	protected Properties loadProperties(String fileName)
			throws FileNotFoundException, ConfigInfoException {
		final String methodName = "loadProperties";
		log.entry(CLASSNAME, methodName, new Object[] { fileName });

		String fileLocation = WebsphereEnvUtil.fixFilePath(fileName);
		log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
				"File Location : ." + fileLocation);

		BufferedInputStream bufferedInputStream = null;
		Properties tempProperties = new Properties();

		try {

			File file = new File(fileLocation);
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Loading from file: '" + fileLocation + "'");

			bufferedInputStream = new BufferedInputStream(new FileInputStream(
					file));
			tempProperties.load(bufferedInputStream);
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Loaded successfully.");
		}

		catch (FileNotFoundException e) {
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
					"Unable to load from file. Rethrowing the exception.");
			// Rethrown unwrapped so that setAMPersistenceProperty can catch it and create the
			// file.
			throw e;
		}

		catch (IOException e) {
			log
					.error(CLASSNAME, methodName, "FILE_OPEN_READ",
							Situation.CREATE, new String[] {});
			ConfigInfoException exception = new OpenFileReadException(fileName
					.toString(), e);
			log.exitError(CLASSNAME.getName(), methodName, exception);
			throw exception;
		}
		finally {
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
			} catch (IOException e) {
				log.error(CLASSNAME, methodName, "FILE_CLOSE",
						Situation.CREATE, new String[] { fileLocation });
				ConfigInfoException exception = new CloseFileException(fileName
						.toString(), e);
				log.exitError(CLASSNAME.getName(), methodName, exception);
				throw exception;
			}
		}

		log.exit(CLASSNAME, methodName, new Object[] { tempProperties });
		return tempProperties;
	}

	/**
	 * Builds a log string with secured values masked. For example, {a=1, b=2} becomes "a = 1, \nb
	 * = 2", and an empty set becomes "".
	 */
	private String propertiesToString(Properties props) {
		final String methodName = "propertiesToString";
		log.entry(CLASSNAME, methodName);

		StringBuffer value = new StringBuffer();
		// propertyNames also lists names from default properties, and getProperty resolves those
		// defaults.
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String propertyName = (String) e.nextElement();
			value.append(propertyName);
			value.append(" = ");

			if (isSecured(propertyName)) {
				value.append(VALUE_MASK);
			} else {
				value.append(props.getProperty(propertyName));
			}
			value.append(", \n");
		}

		log.exit(CLASSNAME, methodName);
		// strip the trailing separator, if any
		int lastSeparator = value.lastIndexOf(",");
		if (lastSeparator == -1) {
			return value.toString();
		}
		return value.toString().substring(0, lastSeparator);

	}

	/**
	 * Container for list of secured properties
	 */
	private static List securedPropertiesList = null;

	static {
		// The declaration above sets the list to null before this block runs, because static
		// initializers run in text order. Moving this block above the declaration would leave the
		// list null. DATABASE_PASSWORD is the only secured name.
		securedPropertiesList = new ArrayList();
		securedPropertiesList.add(DATABASE_PASSWORD);
	}

}
