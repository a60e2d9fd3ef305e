package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.ex.OpenFileReadException;
import com.ibm.autonomic.policy.common.ex.OpenFileWriteException;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.util.WebsphereEnvUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class manages the various configuration information associated with Policy Management for 
 * Autonomic Computing.
 */
public class WASConfigInfo extends ConfigInfo
{
	/**
	 * These package-private strings are kept as plain text for identification. Nothing in this
	 * class reads them.
	 */
	static final String COPYRIGHT_NOTICE_WASConfigInfo = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_WASConfigInfo = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/WASConfigInfo.java,v 1.2 2005/05/13 18:10:01 devuser Exp $";
	static final String VERSION_WASConfigInfo = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:01 $";

	/** The websphere 'servers' directory (for name retrieval) */	
	private static final String SERVERS = "servers";

	/** The websphere 'nodes' directory (for name retrieval) */	
	private static final String NODES = "nodes";

	/** The websphere 'clusters' directory (for name retrieval) */	
	private static final String CLUSTERS = "clusters";

	/** The websphere 'cells' directory (for name retrieval) */	
	private static final String CELLS = "cells";

	/** The name of this class */	
	private static final Class CLASSNAME = WASConfigInfo.class;

	/** The Websphere install directory system property */	
	private static final String WAS_HOME = System.getProperty("was.install.root");

	//The following fields store the identifying info for the current server/cluster.
	//These fields form the actual path to the config file (along with some commonly 
	//used constants).
	
	/** The name of the cell for the current server/cluster. */
	String cellName = null;

	/** The name of the node for the current server. */
	String nodeName = null;
	
	/** The name of the server. */
	String serverName = null;
	
	/** The name of the cluster. */
	String clusterName = null;

	/** Binary indicating whether the server is in a cluster. */
	boolean inCluster = false;
	
	/** The path to the last loaded config file. */
	String lastLoadedPath = "";
	
	/** Binary indicating whether there was actually a config file 
	 * found from the Cell level */
	boolean fileFromCellLoaded = false;
	
	/** Binary indicating whether there was actually a config file found from 
	 * the Node level */
	boolean fileFromNodeLoaded = false;
	
	/** Binary indicating whether there was actually a config file found from 
	 * the Server level */
	boolean fileFromServerLoaded = false;
	
	/** Binary indicating whether there was actually a config file found from 
	 * the Cluster level */
	boolean fileFromClusterLoaded = false;
	
	/** The websphere config root */
	String configRoot = null;
	
	/**
	 * Constructor.
	 */
	WASConfigInfo ()
	{
		// Initialize parent
		super();	
	}
	
    /**
     * Initializes this object. It checks for all the environment variables and loads 
     *  all the data from the static configuration file.
     */
	protected synchronized void initialize() throws ConfigInfoException
	{
		// Steps run in a fixed order: parse the namespace name, find the config root, load the
		// cell file, then load either the cluster file or the node and server files. Each later
		// level overrides keys from the levels before it.
		String methodName = "initialize";
		log.entry(CLASSNAME, methodName);

		//Get the WAS name of our server
		//The naming space components for the cell, node, and server will be stored for later use.

		try{
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Getting InitialContext.");
			InitialContext context = new InitialContext();
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "InitialContext obtained. Parsing Name");

			//get the name in namespace (cell/nodes/node/servers/server or cell/clusters/cluster)
			String nameSpaceName = context.getNameInNamespace();

			//break up the string into iterable chunks
			StringTokenizer st = new StringTokenizer(nameSpaceName, "/");

			// The tokens follow cell/nodes/node/servers/server or cell/clusters/cluster. For
			// example, "myCell/nodes/node1/servers/server1" gives cell myCell, node node1 and
			// server server1. With fewer tokens, nextElement throws NoSuchElementException, which
			// the NamingException handler below does not catch.
			cellName = (String) st.nextElement();
			
			//Now check the second token. If it indicates clusters then there is no node name.
			inCluster = ((String) st.nextElement()).equalsIgnoreCase(CLUSTERS);  //clusters or nodes
			// The comparison ignores case. Any second token other than "clusters" is read as the
			// node layout.
			if(inCluster){
				clusterName = (String) st.nextElement();
			}else{
				nodeName = (String) st.nextElement();
				// The fourth token is skipped without checking its value.
				st.nextElement(); //eat the 'servers' string 
				serverName = (String) st.nextElement();
			}
			
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Name parsed.");
			// In a cluster, node and server stay null. Otherwise the cluster name stays null, so
			// one side always traces as "null".
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Parsed values. " + 
					"Cell : " + cellName + ", " + 
					"Node : " + nodeName + ", " + 
					"Server : " + serverName + ", " + 
					"Cluster : " + clusterName);
			
		}catch(NamingException e){
			// The naming failure is wrapped, so callers only handle ConfigInfoException.
			log.error(CLASSNAME, methodName, "ERROR_INITAL_CONTEXT", Situation.CONFIGURE);
			ConfigInfoException cfe = new ConfigInfoException(1, "ERROR_INITAL_CONTEXT", e);
			log.exitError(CLASSNAME, methodName, cfe);
			throw cfe;
		}
		
		
		try
		{
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Getting the config root...");

			//get the config root from the websphere environment
			WebsphereEnvUtil envUtil = new WebsphereEnvUtil(WAS_HOME);
			configRoot = envUtil.getEnvVariable("CONFIG_ROOT");

			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Config root obtained.");
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Config root : " + configRoot);			
		}
		catch(IOException e){
			// An IOException from reading the WebSphere environment is also wrapped as
			// ConfigInfoException.
			log.error(CLASSNAME, methodName, "ERROR_WEBSPHERE_ENVIRONMENT", Situation.CONFIGURE);
			ConfigInfoException cfe = new ConfigInfoException(1, "ERROR_WEBSPHERE_ENVIRONMENT", e);
			log.exitError(CLASSNAME, methodName, cfe);
			throw cfe;
		}

		//Now combine the config root and the cell name to
		//form the path to the cell-level config directory.
		
		StringBuffer cellLevel = new StringBuffer("");
		
		//add the root
		cellLevel.append(WebsphereEnvUtil.fixFilePath(configRoot));
		
		//add the 'cells' directory
		cellLevel.append(File.separator);
		cellLevel.append(CELLS);
		
		//add the cell name
		cellLevel.append(File.separator);
		// For example, this gives <root>/cells/myCell.
		cellLevel.append(cellName);
		
		try
		{
			// The cell level assigns properties outright, discarding any earlier contents. The
			// lower levels merge on top with putAll, so when a key appears in several files the
			// most specific file wins.
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Loading properties from cell level...");
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Cell level path : " + cellLevel.toString() + "/acpmconfig.properties");
			//get the file
			properties = loadProperties(cellLevel.toString() + "/acpmconfig.properties");
			
			// A missing cell file is not an error by itself, because a lower level may still
			// supply a file.
			fileFromCellLoaded = true;
			// lastLoadedPath always names the deepest level actually loaded. The reader, writer
			// and cache location all use it, so writes go to that file.
			lastLoadedPath = cellLevel.toString();
			log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Propeties loaded from cell level.");
			//If we are here, we've got a file!
		}
		catch(FileNotFoundException fnfe)
		{
			log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "File not found at the cell level", fnfe);

			//no config file at this location
		}

		//See if we are in a cluster
		if(inCluster){
			//Let's try getting a cluster-level config file 

			//form the path
			StringBuffer clusterLevel = new StringBuffer(cellLevel.toString());
			
			try
			{
				//add the 'clusters' directory
				clusterLevel.append(File.separator);
				clusterLevel.append(CLUSTERS);
		
				//add the cluster name
				clusterLevel.append(File.separator);
				// For example, this gives <root>/cells/myCell/clusters/myCluster.
				clusterLevel.append(clusterName);
				
				//load the properties from this file into memory
				if ( properties == null )
				{
					// If the cell file was missing, properties is still null here. Seeding it
					// gives putAll a target.
					log.trace(Severity.TRACE_LEVEL2, CLASSNAME, "initialize", "properties is null, seeding with fresh data...");
					properties = new Properties();
				}

				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Loading properties from cluster level...");
				log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Cluster level path : " + clusterLevel.toString() + "/acpmconfig.properties");
				
				properties.putAll( loadProperties(clusterLevel.toString() + "/acpmconfig.properties") );
				
				fileFromClusterLoaded = true;
				lastLoadedPath = clusterLevel.toString();
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Propeties loaded from cluster level.");
				//If we are here, we've got a file!
			}
			catch(FileNotFoundException fnfe)
			{
					//don't complain if there was a file read from the cell level
					if(!fileFromCellLoaded)
					{
						// Log, as we could not find the file at any level, that means we have a problem
						log.error(CLASSNAME, methodName, "FILE_NOT_FOUND", Situation.CREATE, 
									new String[] { clusterLevel.toString() + "/acpmconfig.properties" });
						// This is thrown only when neither the cell file nor the cluster file
						// exists.
						ConfigInfoException exception = new OpenFileReadException(clusterLevel.toString() + 
														   "/acpmconfig.properties", fnfe);
							log.exitError(CLASSNAME, methodName, exception);
							throw exception;	
					}
			}
		}else{
			//This is not a cluster, so let's continue on with the node and server config file. 

			//form node path
			StringBuffer nodeLevel = new StringBuffer(cellLevel.toString());
			
			try
			{
				//add the 'nodes' directory
				nodeLevel.append(File.separator);
				nodeLevel.append(NODES);
		
				//add the node name
				nodeLevel.append(File.separator);
				// For example, this gives <root>/cells/myCell/nodes/node1.
				nodeLevel.append(nodeName);
				
				//load the properties from this file into memory
				if ( properties == null )
				{
					log.trace(Severity.TRACE_LEVEL2, CLASSNAME, "initialize", "properties is null, seeding with fresh data...");
					properties = new Properties();
				}

				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Loading properties from node level...");
				log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Node level path : " + nodeLevel.toString() + "/acpmconfig.properties");
				
				properties.putAll( loadProperties(nodeLevel.toString() + "/acpmconfig.properties") );
				
				fileFromNodeLoaded = true;
				lastLoadedPath = nodeLevel.toString();
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Propeties loaded from node level.");
				//If we are here, we've got a file!
			}
			catch(FileNotFoundException fnfe)
			{
					// A missing node file is never an error by itself. The server step decides
					// whether anything was found.
					log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "File not found at the node level", fnfe);
					//no config file for this node
			}

			//form server path
			StringBuffer serverLevel = new StringBuffer(nodeLevel.toString());
			
			// The node segments were appended inside the try before loading, so nodeLevel holds
			// the node directory even when the node file was missing. Moving those appends after
			// the load would break this path.
			try
			{
				//add the 'servers' directory
				serverLevel.append(File.separator);
				serverLevel.append(SERVERS);
		
				//add the server name
				serverLevel.append(File.separator);
				// For example, this gives <root>/cells/myCell/nodes/node1/servers/server1.
				serverLevel.append(serverName);
				
				//load the properties from this file into memory
				if ( properties == null )
				{
					log.trace(Severity.TRACE_LEVEL2, CLASSNAME, "initialize", "properties is null, seeding with fresh data...");
					properties = new Properties();
				}

				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Loading properties from server level...");
				log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Server level path : " + serverLevel.toString() + "/acpmconfig.properties");
				
				properties.putAll( loadProperties(serverLevel.toString() + "/acpmconfig.properties") );
				
				fileFromServerLoaded = true;
				lastLoadedPath = serverLevel.toString();
				log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, "Propeties loaded from server level.");
				//If we are here, we've got a file!
			}
			catch(FileNotFoundException fnfe)
			{
					//don't complain if there was a file read from either the node or cell level
					if(!fileFromNodeLoaded && !fileFromCellLoaded)
					{
						// Log, as we could not find the file at any level, that means we have a problem
						log.error(CLASSNAME, methodName, "FILE_NOT_FOUND", Situation.CREATE, 
									new String[] { serverLevel.toString() + "/acpmconfig.properties" });
						// This is thrown only when none of the cell, node and server files exists.
						ConfigInfoException exception = new OpenFileReadException(serverLevel.toString() + 
														   "/acpmconfig.properties", fnfe);
							log.exitError(CLASSNAME, methodName, exception);
							throw exception;
					}
			}
		}
		log.exit(CLASSNAME, methodName);
	}
		
	/**
	 * Gets the path of the local cache file, located beside the last loaded config file.
	 *     
	 * @return The path of the amlocalcache.properties file.
	 */
    protected synchronized String getAMFileLocation() throws ConfigInfoException 
	{
		// Before a successful initialize, lastLoadedPath is "", so this yields File.separator
		// followed by "amlocalcache.properties".
		String methodName = "getAMFileLocation";
		log.entry(CLASSNAME, methodName);

		//Append the local cache file name to the directory of the last loaded config file
		String returnValue = lastLoadedPath + File.separator + "amlocalcache.properties";
		
		//log the exit
		log.exit(CLASSNAME, methodName, new Object[] { returnValue });
		
		//return the string
		return returnValue;
	}

	/**
	 * Gets the reader that can access the config file.
	 *     
	 * @return The reader object.
	 * @exception ConfigInfoException The config file could not be opened for reading.
	 */
	protected Reader getFileReader() throws ConfigInfoException
	{
		String methodName = "getFileReader";
		log.entry(CLASSNAME, methodName);
		BufferedReader fileReader = null;

		// Create the location to the properties file
		String fileLocation = WebsphereEnvUtil.fixFilePath(lastLoadedPath + "/acpmconfig.properties");

		// Create the file reader for the file location
		try
		{
			// Opens the deepest file that was loaded. The caller owns the reader and must close
			// it.
			fileReader = new BufferedReader(new FileReader(fileLocation));
		}
		catch (FileNotFoundException fnfe)
		{
			// Log the error and throw an ConfigInfoException
			log.error(CLASSNAME, methodName, "FILE_NOT_FOUND", Situation.CREATE, new String[] { fileLocation });
			ConfigInfoException exception = new OpenFileReadException(fileLocation, fnfe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		// Log the exit
		log.exit(CLASSNAME, methodName, new Object[] { fileReader });
		
		// Return the file reader
		return fileReader;
	}

	/**
	 * Gets the writer that can access the config file.
	 *     
	 * @return The writer object.
	 * @exception ConfigInfoException The config file could not be opened for writing.
	 */
	protected Writer getFileWriter() throws ConfigInfoException 
	{
		String methodName = "getFileWriter";
		log.entry(CLASSNAME, methodName);
		BufferedWriter fileWriter = null;

		// Create the location to the properties file
		String fileLocation = WebsphereEnvUtil.fixFilePath(lastLoadedPath + "/acpmconfig.properties");

		// Create the file writer for the file location
		try
		{
			// FileWriter truncates the existing file as soon as it opens. The caller must close
			// the writer so buffered output reaches the file.
			fileWriter = new BufferedWriter(new FileWriter(fileLocation));
		}
		catch (IOException ioe)
		{
			// Log the error and throw an ConfigInfoException
			log.error(CLASSNAME, methodName, "FILE_OPEN_WRITE", Situation.CREATE, new String[] { fileLocation });
			ConfigInfoException exception = new OpenFileWriteException(fileLocation, ioe);
			log.exitError(CLASSNAME, methodName, exception);
			throw exception;
		}

		log.exit(CLASSNAME, methodName, new Object[] { fileWriter });
				
		// Return the file writer 
		return fileWriter;		
	}

	/**
	 * Returns the path of the deepest config file that was loaded.
	 */
	protected String getConfigFileLocation()
	{
		String methodName = "getConfigFileLocation";
		log.entry(CLASSNAME, methodName);
		// Unlike the reader and writer, this path is not passed through fixFilePath, so its
		// separators can differ from the path they open.
		String returnValue = lastLoadedPath + "/acpmconfig.properties";
		log.exit(CLASSNAME, methodName, new Object[] { returnValue });
		return returnValue;
	}
}
