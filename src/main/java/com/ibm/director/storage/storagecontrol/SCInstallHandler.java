/*
 * Installs Storage Control content that arrives as non-plugin entries of an update feature.
 * initialize must run first: it sets isUnix from the os.name property, and nonPluginDataDownloaded
 * later uses that flag to choose its branch. nonPluginDataDownloaded extracts the entries from the
 * feature artifact into a fresh temporary directory and unpacks the image, with gunzip and tar
 * under /bin/sh on Linux or AIX and Unpacker.unzip on Windows. It then runs the
 * StorageControlInstall script with the argument UM, checks its return code and removes the
 * temporary tree. On failure it logs, sends a localized message from getNLSString to the update
 * job, and throws a CoreException.
 */
package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.install.InstallHandler;
import com.ibm.sysmgmt.install.InstallUtilities;
import com.ibm.sysmgmt.install.utils.Unpacker;
import com.ibm.sysmgmt.utils.Copyright;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IFeatureContentConsumer;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.INonPluginEntry;
import org.eclipse.update.core.IPluginEntry;
import org.eclipse.update.core.IVerificationListener;
import org.eclipse.update.core.InstallMonitor;

/**
 * Used to unzip archived data and run required scripts for Storage Control
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n(C) Copyright Example Corp. 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n")
public class SCInstallHandler extends InstallHandler {

	/**
	 * Product path stored by initialize, and only when the operating system check passes.
	 */
	private String basedirInstallLocation;
	private static final String LOGGER_NAME = "com.ibm.director.storage.storagecontrol";
	private final static Logger logger = Logger.getLogger(LOGGER_NAME);
	private final static String CLASSNAME = "SCInstallHandler";
	/**
	 * Set only in initialize; it stays false by default, so any run that never sets it takes the
	 * Windows branch of nonPluginDataDownloaded.
	 */
	private boolean isUnix;
	/**
	 * Base name of the resource bundle that getNLSString loads, first for the default locale and
	 * then for English.
	 */
	private String bundle = "StorageControlUMBundle";
	
	/**
	 * Calls the superclass first, then classifies the OS and records the product path; an
	 * unsupported OS is logged and the method returns normally.
	 */
	@Override
	public void initialize(int aMode, IFeature aFeature,
			IInstallHandlerEntry anEntry, InstallMonitor aMonitor)
			throws CoreException 
	{
		String methodName = "initialize";

		// The guard avoids building the argument array when FINER logging is off.
		if (logger.isLoggable(Level.FINER)) {
		    logger.entering(CLASSNAME, methodName, new Object[] { Integer.valueOf(
					aMode), aFeature, anEntry, aMonitor });
		}

		try {
			super.initialize(aMode, aFeature, anEntry, aMonitor);
			
			// Determine if OS is supported
			String osName = System.getProperty("os.name");
			// Matching is by substring, checked in order Linux, AIX, Windows; for example "Windows
			// 10" contains "Windows" and sets isUnix to false.
			if (osName.indexOf("Linux") != -1) {
				isUnix = true;
			} else if (osName.indexOf("AIX") != -1) {
				isUnix = true;
			} else if (osName.indexOf("Windows") != -1) { 
				isUnix = false;
			} else {
				logger.logp(Level.SEVERE, CLASSNAME, methodName, "Operating System: " +
												osName + " is not supported.");
				// Returns without throwing, leaving basedirInstallLocation unset and isUnix at its
				// previous value.
				return;
			}
			
			this.basedirInstallLocation = this.getProductPath();
			return;
		} catch (Exception e) {
			// We should always exit the update job by throwing a new
			// CoreException
			logger.logp(Level.SEVERE, CLASSNAME, methodName, "Initialization exception: " ,e);
			// Any exception, including ones from super.initialize or getProductPath, is logged and
			// wrapped so the update job ends with a CoreException.
			throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Initialization exception: ", e));
		}
	}

	/**
	 * Called after all plug-ins of a feature have been downloaded.
	 * Stores the plugin entries in the inherited field and logs them.
	 */	
	@Override
	public void pluginsDownloaded(IPluginEntry[] plugins) throws CoreException 
	{
		String methodName = "pluginsDownloaded";
		logger.logp(Level.INFO, CLASSNAME, methodName, "Entering pluginsDownloaded Method.");
		
		// The entries go into the inherited field before any logging, and a null array is stored
		// as well.
		super.pluginEntries = plugins;
		
		if (plugins != null) {
			logger.logp(Level.INFO, CLASSNAME, methodName, "Number of plugins included with this feature = " + plugins.length);
			
			for (int i=0; i < plugins.length; i++)
				logger.logp(Level.INFO, CLASSNAME, methodName, "plugins[" + i + "] = " + plugins[i].getVersionedIdentifier());
		}
		else
			logger.logp(Level.INFO, CLASSNAME, methodName, "No plugins were included with this feature.");
		
		logger.logp(Level.INFO, CLASSNAME, methodName, "Exiting pluginsDownloaded Method.");
	}
	
	@Override
	public void nonPluginDataDownloaded(INonPluginEntry aNonpluginDataArray[], IVerificationListener aVerifyFileInterface ) throws CoreException
	{	
		String methodName = "nonPluginDataDownloaded";
		
	    if(logger.isLoggable(Level.FINER)) 
	    {
	    	logger.entering(CLASSNAME, "nonPluginDataDownloaded");
	    }
	    
		// checkPrerequisiteConditions as written always returns true, so processing continues to
		// extraction.
		if(!checkPrerequisiteConditions())
		{
		    logger.logp(Level.SEVERE, CLASSNAME, methodName, "SCInstallHandler Prequisites failed" );  
		    return;
		}
		
		if(logger.isLoggable(Level.FINER)) 
	    {
			logger.logp(Level.FINER, CLASSNAME, methodName, "SCInstallHandler nonplugin data " + aNonpluginDataArray); 
			logger.logp(Level.FINER, CLASSNAME, methodName, "SCInstallHandler nonplugin path " + super.feature.getURL().toString()); 
	    }      

		// Stored in the inherited field so the base handler sees the same entries.
		super.nonPluginEntries = aNonpluginDataArray;
		File imageFile;
		String imagePath = null;
		String targetDir = null;
		File targetDirectory = null;
		
		// Extract image from archive
		if ((aNonpluginDataArray != null) && (aNonpluginDataArray.length >= 0)) 
		{			
			try {
				// The extraction directory is a child named StorageControl inside a newly created
				// temp directory, so the cleanup below must also remove that parent.
				targetDir = new File(Files.createTempDirectory("StorageControl").toFile(), "StorageControl").getPath();
			} catch (IOException e) {
				logger.logp(Level.SEVERE, CLASSNAME, methodName, "Unable to create temporary directory.", e);
				throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Unable to create temporary directory.", e));
			}
			
			targetDirectory = new File(targetDir);
			
			// Remove target directory if exists
			if (targetDirectory.exists()) 
			{
				if (!deleteDirectory(targetDirectory)) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Unable to delete Directory " + (targetDir));
		            return;
				}
			}
			
			// Create target directory if necessary
			if (!targetDirectory.exists()) 
			{
				// A failed mkdirs is only logged, and extraction is still attempted.
				if (!targetDirectory.mkdirs()) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Error attempting to create target directory " + targetDirectory);
				}
			}
			
			// Resolves the artifact that holds the feature's content from the feature URL;
			// extractFiles reads from it below.
			String feat = InstallUtilities.getFeatureArtifact(super.feature.getURL().toString());
	
			// The list lives outside the loop, so each call to extractFiles receives every entry
			// seen so far, and imagePath keeps the first file returned by the last call.
			List<String> curInstalledEntriesList = new LinkedList<String>();
			
			for(int i=0; i<aNonpluginDataArray.length; i++)
			{
			    if(logger.isLoggable(Level.FINER)) 
			    {
			    	logger.logp(Level.FINER, CLASSNAME, methodName, "SCInstallHandler nonplugin data " + super.feature.getVersionedIdentifier().toString() + "/" + aNonpluginDataArray[i].getIdentifier());
			    }
			    
			    // Entries are addressed inside the artifact as features/<versioned feature
			    // id>/<entry identifier>.
			    curInstalledEntriesList.add("features/" + super.feature.getVersionedIdentifier().toString() + "/" + aNonpluginDataArray[i].getIdentifier());
			    
			    try 
				{
					// An IOException is only logged, so imagePath can remain null when the image
					// is used below.
					imagePath = ((File)InstallUtilities.extractFiles(feat, curInstalledEntriesList, targetDir).get(0)).getPath();
				} catch (IOException e) {
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Exception while getting Storage Control image path." , e);
				}
			}
		} 
		
		// Every exception in this block, including the CoreExceptions thrown inside it, reaches
		// the catch at the end and is rewrapped as "Storage Control Install failed.".
		try {
			
			// Extract, and if applicable, install image
			if(isUnix) // If in Unix system, run installer script
			{
				logger.logp(Level.INFO, CLASSNAME, methodName, "Begin SCInstallHandler execution.");

				imageFile = new File(imagePath);
				
				// Untar/uncompress image
				SCBetterExec bexec = new SCBetterExec();
				bexec.setCommand("/bin/sh");
				// The shell changes into targetDir and pipes gunzip into tar reading stdin, so
				// files land in targetDir; the pipeline's exit status is tar's.
				String[] parameters = new String[] {"-c", "cd " + targetDir + "; gunzip -cd " + imageFile.getAbsolutePath() + " | tar -xf-"};
				bexec.setParameters(parameters);
				
				try 
				{
					// The output lines are joined with the platform line separator and no trailing
					// one, so ["a","b"] becomes "a" + separator + "b".
					bexec.executeCommand();
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
											
					logger.logp(Level.INFO, CLASSNAME, methodName, "Storage Control extraction: " + logoutput);
				} catch (Exception e) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control extraction exception.", e);	
					// An empty parameter array makes getNLSString return the bundle text without
					// MessageFormat processing.
					logToUpdateJob(getNLSString("STORAGE_CONTROL_EXTRACTION_EXCEPTION", new String[0]));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control extraction exception.", e));	
				}
				
				// A non-zero exit is reported in three places: the log, the update job (with the
				// code and the joined output as message parameters {0} and {1}), and the thrown
				// status.
				if (bexec.getReturnCode() != 0) 
				{
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
					
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control extraction failed.  Return Code: " +
											bexec.getReturnCode() + System.getProperty("line.separator") + 
											logoutput);					
					logToUpdateJob(getNLSString("STORAGE_CONTROL_EXTRACTION_FAILED", new String[] {Integer.toString(bexec.getReturnCode()), logoutput }));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control extraction failed.  Return Code: " +
											bexec.getReturnCode() + System.getProperty("line.separator") + 
											logoutput, null));
				}	
								
				// The archive is removed once extraction has succeeded; a failed delete is only a
				// warning.
				if(imageFile.exists())
				{
					if(imageFile.delete())
						logger.logp(Level.INFO, CLASSNAME, methodName, "Successfully deleted " + imageFile.getAbsolutePath());
					else
						logger.logp(Level.WARNING, CLASSNAME, methodName, "Unable to delete " + imageFile.getAbsolutePath());	
				}
										
				// Both the archive contents and the script are expected directly under targetDir.
				File script = new File(targetDir + System.getProperty("file.separator") + "StorageControlInstall.sh");
				
				// Execute the installer script
				bexec = new SCBetterExec();
				
				bexec.setCommand("/bin/sh");
				// The script runs from targetDir with the single argument UM.
				parameters = new String[] {"-c", "cd " +  targetDir + "; " + script.getAbsolutePath() + " UM"};
				
				bexec.setParameters(parameters);
				
				try 
				{
					// This check sits inside the try, so the CoreException thrown here is caught
					// by the catch below and reported as an installation exception instead.
					if(!script.exists())
					{
						logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control installer not found.  See Director logs for details.");	 
						logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALLER_NOT_FOUND", new String[0]));
						throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control installer not found.  See Director logs for details.", null));					
					}
					bexec.executeCommand();
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
											
					logger.logp(Level.INFO, CLASSNAME, methodName, "Storage Control install: " + logoutput);		
				} catch (Exception e) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control installation exception.", e);
					logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALLATION_EXCEPTION", new String[0]));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control installation exception.", e));
				}
				
				// Same reporting as for extraction, but with the STORAGE_CONTROL_INSTALL_FAILED
				// message key.
				if (bexec.getReturnCode() != 0) 
				{
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
					
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control install failed. Return Code: " +
										bexec.getReturnCode() + System.getProperty("line.separator") + logoutput);
					logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALL_FAILED", new String[] {Integer.toString(bexec.getReturnCode()), logoutput}));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control install failed. Return Code: " +
										bexec.getReturnCode() + System.getProperty("line.separator") + logoutput, null));
				}
			} else 
			{
				// Windows Setup
				imageFile = new File(imagePath);
				// Passed to Unpacker.unzip, which may fill it with extracted files; the list is
				// not read afterwards.
				LinkedList<File> result = new LinkedList<File>();
									
				// Called just before unzipping, with false.
				Unpacker.prodDataUpdate(false);
				File unzipResult = Unpacker.unzip(imageFile, new File(targetDir), result);
				
				logger.logp(Level.INFO, CLASSNAME, methodName, "Result of unzipping SC image zip " + unzipResult);
				
				// A null result from unzip is the only extraction failure detected on this branch,
				// and its message key gets no parameters.
				if (unzipResult == null) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control extraction failed.  See Director logs for details.");
					logToUpdateJob(getNLSString("STORAGE_CONTROL_EXTRACTION_FAILED", new String[0]));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control extraction failed.  See Director logs for details.", null));
				}
				
				if(imageFile.exists())
				{
					if(imageFile.delete())
						logger.logp(Level.INFO, CLASSNAME, methodName, "Successfully deleted " + imageFile.getAbsolutePath());
					else
						logger.logp(Level.WARNING, CLASSNAME, methodName, "Unable to delete " + imageFile.getAbsolutePath());	
				}
				
				// The Windows script path is built with a literal backslash rather than the
				// file.separator property.
				File script = new File(targetDir + "\\StorageControlInstall.bat");	
				
				// Unlike the Unix branch, this check is outside the inner try, so its
				// CoreException goes straight to the outer catch.
				if(!script.exists())
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control installer not found.  See Director logs for details.");
					logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALLER_NOT_FOUND", new String[0]));
                    throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control installer not found.  See Director logs for details.", null));
				}
				
				// Execute the installer script
				SCBetterExec bexec = new SCBetterExec();
				bexec.setCommand("cmd");
				// Completion waiting is requested explicitly only on this branch, before the
				// return code is read.
				bexec.setWaitForCompletion(true);
				// With && the script runs only if cd into targetDir succeeds.
				String[] parameters = new String[] {"/c", "cd " +  targetDir + " && " + script.getAbsolutePath() + " UM"};
				bexec.setParameters(parameters);
				
				for (int i = 0; i < parameters.length; i++) 
				{
					logger.logp(Level.INFO, CLASSNAME, methodName, "parameters[" + i + "] = " + parameters[i]);
				}
				
				try 
				{
					bexec.executeCommand();
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
											
					logger.logp(Level.INFO, CLASSNAME, methodName, "Storage Control install: " + logoutput);		
				} catch (Exception e) 
				{
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control install exception.", e);
					logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALLATION_EXCEPTION", new String[0]));
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control install exception.", e));
				}
				
				// Non-zero exit handling mirrors the Unix install step, with the code and output
				// as message parameters.
				if (bexec.getReturnCode() != 0) 
				{
					String[] loutput = bexec.getOutputLines();
					String logoutput = "";
					
					for(int i=0; i< loutput.length; i++)
					{
						logoutput = logoutput + loutput[i];
						if(i<loutput.length - 1)
							logoutput = logoutput + System.getProperty("line.separator");
					}
					
					logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control install failed.  Return Code: " +
												bexec.getReturnCode() + System.getProperty("line.separator") + 
												logoutput);
					logToUpdateJob(getNLSString("STORAGE_CONTROL_INSTALL_FAILED", new String[] {Integer.toString(bexec.getReturnCode()), logoutput }));
                    
					throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control install failed.  Return Code: " +
												bexec.getReturnCode() + System.getProperty("line.separator") + 
												logoutput, null));
				}
			} 
			
			// Delete the directories and files that are no longer needed
			if(targetDirectory != null)
			{
				logger.logp(Level.INFO, CLASSNAME, methodName, "Deleting  targetDirectory - " + targetDirectory.getAbsolutePath());
				if(!deleteDirectory(targetDirectory)) 
					logger.logp(Level.WARNING, CLASSNAME, methodName, "Unable to delete temporary directory - " + targetDirectory.getAbsolutePath());
				else
					targetDirectory.getParentFile().delete();
			}
		} catch (Exception e) 
		{
			logger.logp(Level.SEVERE, CLASSNAME, methodName, "Storage Control install failed.", e);
			throw new CoreException( new Status(IStatus.ERROR,CLASSNAME,0,"Storage Control Install failed.", e));
		}
		// Reached only when no exception was thrown, or after the directory creation step above
		// has already returned.
		logger.logp(Level.INFO, CLASSNAME, methodName, "Exiting nonPluginDataDownloaded.");
	}
	/**
	 * Method used to delete the files and subdirectories of the directory that is passed to it.
	 * @param dir
	 * @return boolean
	 */
	 
	private static boolean deleteDirectory(File dir) 
	{
	    // Recursion and file deletes ignore their own results; the method reports only whether dir
	    // itself was deleted, which fails while any child remains.
	    File[] files = dir.listFiles();
	    for (int i=0; i < files.length; i++) 
	    {
			if(files[i].isDirectory())
			{
				logger.logp(Level.FINEST, CLASSNAME, "deleteDirectory", "Recursively deleting " + files[i].getAbsolutePath());
				deleteDirectory(files[i]);
			}
			else
			{		
				logger.logp(Level.FINEST, CLASSNAME, "deleteDirectory", "Deleting file " + files[i].getAbsolutePath());
	            files[i].delete();
			}
	    }
	    logger.logp(Level.FINEST, CLASSNAME, "deleteDirectory", "Deleting directory " + dir.getAbsolutePath());
	    // True only when the directory itself was removed.
	    return dir.delete(); 
	}
	/**
	 * @return boolean
	 */
	private boolean checkPrerequisiteConditions()
	{
		
	    // We do not have any prerequisite conditions.
	    // Just return true to ensure other methods function correctly   
	    return true;
	}

    /**
     * Overridden with no action, so uninstalling runs no Storage Control step.
     */
    @Override
    public void uninstallInitiated() throws CoreException 
    {
    }
  
	/**
	 * Overridden with no action; all work is done in nonPluginDataDownloaded.
	 */
	@Override
	public void completeInstall(IFeatureContentConsumer aConsumer)
			throws CoreException 
	{
	}	
	
	/**
	 * 
	 * This method is used to get the nls strings.  It takes as parameters
	 * the nls message key and an array of parameters. 
	 * @param string -- nls message key
	 * @param parms -- nls parameters
	 */
	public String getNLSString(String string, String[] parms) 
	{

		String msg = "";
		try 
		{
			// Looks up the key in the default-locale bundle; a missing bundle or key throws
			// MissingResourceException.
			msg = ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(string);
		} catch (MissingResourceException x1) 
		{
			ResourceBundle en_rb = null;
			// Falls back to the English bundle; if the key is missing there too, the
			// MissingResourceException propagates to the caller.
			en_rb = ResourceBundle.getBundle(bundle, Locale.ENGLISH);
			msg = en_rb.getString(string);
		}
		// Formatting is applied only when parameters exist; for a message "{0}: {1}" with
		// {"3","out"} the result is "3: out".
		if (parms.length > 0) 
		{
			// Copied into an Object array for MessageFormat.format.
			Object[] msgParms = new Object[parms.length];
			for (int i = 0; i < parms.length; i++) 
			{
				msgParms[i] = parms[i];
			}
			msg = MessageFormat.format(msg, msgParms);
		}
		return msg;
	}
	
}
