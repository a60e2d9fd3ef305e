package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Displays the contents of the acpmpolicy.ini, acpmdeploypolicy.ini or acpmnonpolicy.ini file.  The files are usully located in the
 * the directory defined by STORAGE_LOCATION in the acpmconfig.properties file.
 * 
 * @version $Revision: 1.2 $
 * 
 */
public class ReadIniFile
{
    static final String COPYRIGHT_NOTICE_ReadIniFile =
              "Licensed Materials - Property of IBM\n"
            + "ACOM-POL\n"
            + "(C) Copyright IBM Corp. 2004, 2005 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.";
    static final String CMVC_ID_ReadIniFile =
            "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/ReadIniFile.java,v 1.2 2005/05/13 18:11:17 jdoe Exp $";
    static final String VERSION_ReadIniFile =
            "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";


    private static final String USAGE =
        "\n"
        + "ReadIniFile reads the contents of the acpmpolicy.ini, acpmdeploypolicy.ini and acpmnonpolicy.ini file .\n"
        + "The files are located in the directory defined by STORAGE_LOCATION in the acpmconfig.properties file. \n\n"
        + "Syntax: java com.ibm.autonomic.policy.pss.ReadIniFile <inifilename> \n\n"
        + "where:\n"
        + "   <inifilename> is one of \"acpmpolicy.ini\", \"acpmdeploypolicy.ini\" or \"acpmnonpolicy.ini\" \n"
        + "which is located in the directory defined by STORAGE_LOCATION, \n"
        + "or a fully qualified name of the one of the file which is located in a different location.\n";
		       
	/**
	 * Process exit statuses passed to System.exit, so scripts can tell which check failed.
	 */
	public static final int RC_WRONG_NUMBER_OF_PARAMS = 1;
	public static final int RC_STORAGE_LOCATION_NULL = 2;
	public static final int RC_STORAGE_LOCATION_NOT_DIRECTORY = 3;
	public static final int RC_ERROR_INVALID_PARAMETER = 4;
	public static final int RC_ERROR_FILE_SYSTEM_IO = 5;
	public static final int RC_ERROR_UNKNOWN = 6;

	private static final String POLICY_INI_FILE_NAME = "acpmpolicy.ini";
	private static final String DEPLOY_INI_FILE_NAME = "acpmdeploypolicy.ini";
	private static final String NON_POLICY_INI_FILE_NAME = "acpmnonpolicy.ini";
	
	/**
	 * The first 24 bytes of the file are reserved and are never read here; the block walk starts
	 * just past them.
	 */
	private static final int  NUM_BYTES_RESERVED = 24;

	

	
	/**
	 * Selects which record class decodes each in-use block; it is set once from the file name
	 * suffix.
	 */
	private static final int POLICY_RECORD = 1;
	private static final int DEPLOY_RECORD = 2;
	private static final int NON_POLICY_RECORD = 3;

	/**
	 * Private constructor to ensure that this class can't be instantiated.
	 */
	private ReadIniFile()
	{
	}

	/**
	 * The main method.
	 * @param args the command-line arguments.  It is expected that the
	 * 1st argument is the name of the INI file
	 * 
	 */
	public static void main(String[] args)
	{
		String fileLocation = null;
		RandomAccessFile file = null;
		// 0 means no type chosen yet; every path that leaves it at 0 exits before the file is
		// opened.
		int type = 0;
		
		// The single argument is either a bare file name or a path ending in one of the three
		// known names.
		if (args.length != 1)
        {
            System.out.println("ReadIni takes only one argument");
		    usage();
		    System.exit(RC_WRONG_NUMBER_OF_PARAMS);
        }	    	    

		try
		{
		    /*
		     * Validate file name and location
			 */
			String fileName = args[0].toLowerCase();

			// Get the file location from the acpmconfig.properties
			if ((fileName.endsWith(POLICY_INI_FILE_NAME)) ||
			    (fileName.endsWith(DEPLOY_INI_FILE_NAME)))
			{
                /*
                 * The STORAGE_LOCATION property is the default storage location
                 * for the ini file
                 */
                ConfigInfo configInfo = ConfigInfo.getInstance();
                fileLocation = configInfo.getProperty("STORAGE_LOCATION");
                
                if (fileLocation == null)
                {
                    System.out.println("STORAGE_LOCATION is missing from acpmconfig.properties");
                    System.exit(RC_STORAGE_LOCATION_NULL);
                }
                
                if (!(new File(fileLocation)).isDirectory())
                {
                    System.out.println("STORAGE_LOCATION " + fileLocation + " is not a directory");
                    System.exit(RC_STORAGE_LOCATION_NOT_DIRECTORY);
                }
			}
			else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME))
			{
			    /*
			     * The STORAGE_LOCATION property is also the default
			     * storage location for the non-policy ini file
			     */
                ConfigInfo configInfo = ConfigInfo.getInstance();
                fileLocation = configInfo.getProperty("STORAGE_LOCATION");
                
                if (fileLocation == null)
                {
                    System.out.println("STORAGE_LOCATION is missing from acpmconfig.properties");
                    System.exit(RC_STORAGE_LOCATION_NULL);
                }
                
                if (!(new File(fileLocation)).isDirectory())
                {
                    System.out.println("STORAGE_LOCATION " + fileLocation + " is not a directory");
                    System.exit(RC_STORAGE_LOCATION_NOT_DIRECTORY);
                }
            }
            else
            {
                System.out.println("Invalid file name <" + fileName + ">");
                usage();
                System.exit(RC_ERROR_INVALID_PARAMETER);
            }

			// An exact match means no directory was given. For example, "/data" becomes
			// "/data/acpmpolicy.ini", and a location that already ends in the separator gets no
			// second one.
			if (fileName.equals(POLICY_INI_FILE_NAME) ||
			    fileName.equals(DEPLOY_INI_FILE_NAME) ||
			    fileName.equals(NON_POLICY_INI_FILE_NAME))
			{
			    /*
                 * If the user entered an unqualified filename then
                 * prepend the location on the name.
                 */
                if (!fileLocation.endsWith(File.separator))
                {
                    fileLocation = fileLocation + File.separator;
                }
                fileName = fileLocation + fileName;
            }
			else
            {
			    // The directory part keeps its original case from args[0], and only the file name
			    // part is replaced by the lower-case constant. For example, "/Data/ACPMPOLICY.INI"
			    // becomes "/Data/acpmpolicy.ini".
			    if (fileName.endsWith(POLICY_INI_FILE_NAME))
		        {
				    fileName = args[0].substring(0, args[0].length() - POLICY_INI_FILE_NAME.length()) +
							   POLICY_INI_FILE_NAME;
				} else if (fileName.endsWith(DEPLOY_INI_FILE_NAME)) {
                    fileName = args[0].substring(0, args[0].length() - DEPLOY_INI_FILE_NAME.length()) +
                               DEPLOY_INI_FILE_NAME;
                } else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME)) {
                    fileName = args[0].substring(0, args[0].length() - NON_POLICY_INI_FILE_NAME.length()) +
                               NON_POLICY_INI_FILE_NAME;
                }
                else
                {
                    System.out.println("File name " + args[0] + " is invalid");
                    System.exit(RC_ERROR_INVALID_PARAMETER);
                }
            }

			// Check fileName
            if (fileName.endsWith(POLICY_INI_FILE_NAME)) {
                type = POLICY_RECORD;
            } else if (fileName.endsWith(DEPLOY_INI_FILE_NAME)) {
                type = DEPLOY_RECORD;
            } else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME)) {
                type = NON_POLICY_RECORD;
            } else {
                System.out.println("File name " + args[0] + " is invalid");
                System.exit(RC_ERROR_INVALID_PARAMETER);
            }
            
	        System.out.println("#############################################################");
	        System.out.println("Reading file: " + fileName);
	        System.out.println("#############################################################\n\n");


	        try
	        {
		        // Opened read-only, so displaying a file never changes it.
		        file = new RandomAccessFile(fileName, "r");   // Read only
	        }
	        catch(FileNotFoundException fnfe)
	        {
	            System.out.println("File name " + args[0] + " is not a valid file");
	            System.err.println(fnfe.getMessage());
	            System.exit(RC_ERROR_FILE_SYSTEM_IO);
	        }

	        // Each block is a 4-byte big-endian length, a 1-byte in-use flag, then data. The loop
	        // runs only while more than these 5 header bytes remain before the end of the file.
	        long blockPointer = NUM_BYTES_RESERVED;
	        long fileLength=file.length();

	        // +sizeof(int) for blocksize and +sizeof(boolean) for in-use flag
	        // is the minimum for an entry to fit in the file
	        while ( (blockPointer+Integer.SIZE/8+Byte.SIZE/8) < fileLength)
	        {
			    // Header
	            System.out.println("**************************************************");
	            file.seek(blockPointer);

			    // Get the full block size (header plus data, no trailer)
	            int blockLength = file.readInt();

			    //Read complex object or unused space
	            boolean blockUsed = file.readBoolean();
	            // The length read above counts the 5 header bytes as well as the data, so adding
	            // it to blockPointer always lands on the next block header.
	            if (! (blockUsed))
	            {
			        // Unused block.  Display the size and skip to the next block
	                System.out.println("Block size = " + blockLength + " bytes (unused)");
	                blockPointer += blockLength;
	            }
	            else
	            {
			        // Block in use.  Read the entire block
	                System.out.println("Block size = " + blockLength + " bytes");
	                // The data is the block length minus the 5 header bytes. For example, a
	                // 105-byte block yields a 100-byte buffer for the record constructor.
	                byte [] buffer = new byte[(blockLength - Integer.SIZE/8 - Byte.SIZE/8)];

	                file.read(buffer);
	                // The record class is chosen by file name, not by anything stored in the
	                // block, so every in-use block in one file is decoded the same way.
	                switch(type)
	                {
	                case POLICY_RECORD:
							// Current policy
	                    LocalPolicyRecord policy = new LocalPolicyRecord(buffer);
	                    System.out.println(policy.toFormattedString());
	                    break;

	                case DEPLOY_RECORD:
	                    LocalDeployRecord deployedPolicy = new LocalDeployRecord(buffer);
	                    System.out.println(deployedPolicy.toFormattedString());
	                    break;
	                    
	                case NON_POLICY_RECORD:
	                    LocalNonPolicyRecord nonPolicy = new LocalNonPolicyRecord(buffer);
	                    System.out.println(nonPolicy.toFormattedString());
	                    break;
	                    
	                default:
	                    System.out.println("Unrecognized object");
	                    break;
	                }
			        // The block size already includes the preceding int
	                // and the in-use flag, so it is the distance to the next block.
	                blockPointer += (blockLength);
	            }
	        }
		} catch(IOException ioex) {
	        // An I/O failure exits with RC_ERROR_FILE_SYSTEM_IO, and any other failure, including
	        // a record that cannot be decoded, exits with RC_ERROR_UNKNOWN.
	        ioex.printStackTrace();
			System.exit(RC_ERROR_FILE_SYSTEM_IO);
		} catch(Throwable thr) {
	        thr.printStackTrace();
			System.exit(RC_ERROR_UNKNOWN);
		} finally {
			// Reached with an open file only when the walk ends normally, because System.exit in
			// the catch blocks stops the JVM without running this block.
			if (file != null) {
			    try {
		            file.close();
	            } catch(Throwable thr) {
		            thr.printStackTrace();
	            }
			}
		}

	} // end ReadIniFile main method

	/**
	 * Display usage information.
	 */
	private static void usage()
	{
		System.out.println(USAGE);
	}

}  // end class ReadIniFile
