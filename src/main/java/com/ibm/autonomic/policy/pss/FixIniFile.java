/*
 * Command-line tool that scans the block-structured ini file named by its single argument and
 * marks unused any record whose referenced file is missing under the STORAGE_LOCATION directory.
 * It first validates the argument and the configured directory, then resolves the full ini path,
 * opens the file read-only and then read-write, and walks the blocks from a fixed offset. Each
 * used block's bytes are decoded by LocalPolicyRecord or LocalNonPolicyRecord, chosen by the ini
 * file name, and the stored file name is checked against the file system. A missing target causes
 * the block's used flag to be overwritten with false in place, and failures end the process with
 * one of the RC_ exit codes.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class will be used as a utility to check for the integrity of the acpmpolicy.ini and
 * acpmnonpolicy.ini files, i.e., it will do a sanity check on that files and if it finds any
 * inconsistency in them, it will fix them.
 * <br>
 * <br>Syntax:
 * <br>
 * <br>&nbsp;&nbsp;FixIniFile acpmpolicy.ini
 * <br>
 * <br> OR
 * <br>
 * <br>&nbsp;&nbsp;FixIniFile acpmnonpolicy.ini
 * <br>
 * <br>Note:
 * <br>&nbsp;&nbsp;- The program will use the "STORAGE_LOCATION" property in acpmconfig.properties.
 * <br>&nbsp;&nbsp;and will NOT do a flush on any cache but instead will do , what could be a dangerous,
 * <br>&nbsp;&nbsp;operation straight on the file system.
 * <br>&nbsp;&nbsp;- If STORAGE_LOCATION is not set or is not a directory, this
 * <br>&nbsp;&nbsp;program will exit
 * 
 */

public class FixIniFile
{

    static final String  COPYRIGHT_NOTICE_FixIniFile =
        "Licensed Materials - Property of IBM\n" 
        + "ACOM-POL\n" 
        + "(C) Copyright IBM Corp. 2004, 2005 " 
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with\n"
        + "IBM Corp.";
    static final String CMVC_ID_FixIniFile =
        "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/FixIniFile.java,v 1.2 2005/05/13 18:11:17 rroe Exp $";
    static final String VERSION_FixIniFile =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

    /**
     * Text printed by usage() when the argument count or file name is rejected.
     */
    private static final String USAGE =
        "\n"
            + "FixIniFile reads the contents of the acpmpolicy.ini or acpmnonpolicy.ini files and removes any dangling references to non existing policy files. \n"
            + "\n"
            + "Syntax: java com.ibm.autonomic.policy.pss.FixIniFile <inifilename>\n"
            + "\n"
            + "where:\n"
            + "   <inifilename> is \"acpmpolicy.ini\" or \"acpmnonpolicy.ini\" which is located in the directory defined by the POLICY_LOCATION or NONPOLICY_OBJECT_LOCATION.\n";

    /**
     * Exit statuses passed to System.exit, one per failure class; a normal run returns from main
     * without calling exit.
     */
    public static final int RC_WRONG_NUMBER_OF_PARAMS = 1;
    public static final int RC_POLICY_LOCATION_NULL = 2;
    public static final int RC_POLICY_LOCATION_NOT_DIRECTORY = 3;
    public static final int RC_ERROR_INVALID_PARAMETER = 4;
    public static final int RC_ERROR_FILE_SYSTEM_IO = 5;
    public static final int RC_ERROR_UNKNOWN = 6;

    /**
     * Both names are matched against the lowercased argument, so the check ignores the case of the
     * argument; neither name is a suffix of the other, so at most one branch matches.
     */
    private static final String POLICY_INI_FILE_NAME = "acpmpolicy.ini";
    private static final String NON_POLICY_INI_FILE_NAME = "acpmnonpolicy.ini";
    /** 
     *	Number of bytes reserved at the start of the ini file before the first block
     */
    private static final int NUM_BYTES_RESERVED = 24;
    /**
     * Values for the local type variable that select which record decoder the block switch uses.
     */
    private static final int POLICY_RECORD = 1;
    private static final int NON_POLICY_RECORD = 2;

    /**
     * Private so that no instance is created; all work happens in the static main.
     */
    private FixIniFile()
    {

    }
    /**
     * The main method which does most of the work as described in the class definition.
     * @param args
     *  Arguments
     */
    public static void main(String[] args)
    {
        String fileName;
        // Stays null until STORAGE_LOCATION is read, and any path that leaves it null exits first.
        String fileLocation = null;
        RandomAccessFile iniFile = null;
        int type = 0; // this will either be #POLICY_RECORD or NON_POLICY_RECORD
        // Exactly one argument is required; any other count prints usage and exits with status 1.
        if (args.length != 1)
        {
            System.out.println("FixIni takes only one argument");
            usage();
            System.exit(RC_WRONG_NUMBER_OF_PARAMS);
        }
        try
        {
            // A lowercased copy is used for matching, while args[0] keeps its original case for
            // the directory part of the path rebuilt later.
            fileName = args[0].toLowerCase();
            if (fileName.endsWith(POLICY_INI_FILE_NAME))
            {
                // Both ini file types read the same STORAGE_LOCATION property and apply the same
                // null and directory checks.
                ConfigInfo configInfo = ConfigInfo.getInstance();
                fileLocation = configInfo.getProperty("STORAGE_LOCATION");
                if (fileLocation == null)
                {
                    System.out.println(
                        "POLICY_LOCATION is missing from acpmconfig.properties");
                    System.exit(RC_POLICY_LOCATION_NULL);
                }
                // The tool exits before touching any file if the configured location is not an
                // existing directory.
                if (!new File(fileLocation).isDirectory())
                {
                    System.out.println(
                        "POLICY_LOCATION "
                            + fileLocation
                            + " is not a directory");
                    System.exit(RC_POLICY_LOCATION_NOT_DIRECTORY);
                }
            }
            else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME))
            {
                ConfigInfo configInfo = ConfigInfo.getInstance();
                fileLocation = configInfo.getProperty("STORAGE_LOCATION");
                if (fileLocation == null)
                {
                    System.out.println(
                        "POLICY_LOCATION is missing from acpmconfig.properties");
                    System.exit(RC_POLICY_LOCATION_NULL);
                }
                if (!new File(fileLocation).isDirectory())
                {
                    System.out.println(
                        "POLICY_LOCATION "
                            + fileLocation
                            + " is not a directory");
                    System.exit(RC_POLICY_LOCATION_NOT_DIRECTORY);
                }
            }
            else
            {
                System.out.println("Invalid file name <" + fileName + ">");
                usage();
                System.exit(RC_ERROR_INVALID_PARAMETER);
            }

            // record file names are resolved against STORAGE_LOCATION whichever way the ini file is named
            if (!fileLocation.endsWith(File.separator))
                fileLocation = fileLocation + File.separator;
            // args[0] might be =acpmpolicy.ini or =C:\blahblah\acpmpolicy.ini
            // or =acpmnonpolicy.ini or =C:\blahblah\acpmnonpolicy.ini
            if (fileName.equals(POLICY_INI_FILE_NAME)
                || fileName.equals(NON_POLICY_INI_FILE_NAME))
            {
                // A bare file name is resolved inside STORAGE_LOCATION, e.g. "acpmpolicy.ini" with
                // location "/data" becomes "/data/acpmpolicy.ini".
                if (!fileLocation.endsWith(File.separator))
                    fileLocation = fileLocation + File.separator;
                fileName = fileLocation + fileName;
            }
            else
            {
                // For a path argument, the original prefix is kept and the base name is replaced
                // by its lowercase constant, e.g. "C:\Dir\ACPMPolicy.ini" becomes
                // "C:\Dir\acpmpolicy.ini".
                if (fileName.endsWith(POLICY_INI_FILE_NAME))
                    fileName =
                        args[0].substring(
                            0,
                            args[0].length() - POLICY_INI_FILE_NAME.length())
                            + POLICY_INI_FILE_NAME;
                else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME))
                    fileName =
                        args[0].substring(
                            0,
                            args[0].length() - NON_POLICY_INI_FILE_NAME.length())
                            + NON_POLICY_INI_FILE_NAME;
            }
            // The record type follows the resolved name, so both the bare-name and path forms pick
            // the same decoder.
            if (fileName.endsWith(POLICY_INI_FILE_NAME))
            {
                type = POLICY_RECORD;
            }
            else if (fileName.endsWith(NON_POLICY_INI_FILE_NAME))
            {
                type = NON_POLICY_RECORD;
            }
            else
            {
                System.out.println(
                    "File name " + args[0] + " is invalid");
                System.exit(RC_ERROR_INVALID_PARAMETER);
            }

            System.out.println(
                "#############################################################");
            System.out.println("Checking for error in file: " + fileName);
            System.out.println(
                "#############################################################\n\n");

            try
            {
                // Opening read-only first separates a missing file from one that exists but cannot
                // be opened for writing, and the two cases print different messages.
                iniFile = new RandomAccessFile(fileName, "r");
            }
            catch (FileNotFoundException e)
            {
                System.out.println(
                    "File name " + args[0] + " is not a valid file");
                System.err.println(e.getMessage());
                System.exit(RC_ERROR_FILE_SYSTEM_IO);
            }
            try
            {
                // The read-only handle is closed before reopening in "rw" mode, which is needed to
                // rewrite used flags.
                iniFile.close();
                iniFile = new RandomAccessFile(fileName, "rw");
            }
            catch (FileNotFoundException e)
            {
                System.out.println(
                    "File name "
                        + args[0]
                        + " is not a valid file or can not be opened for writing");
                System.err.println(e.getMessage());
                System.exit(RC_ERROR_FILE_SYSTEM_IO);
            }

            // The length is read once; the scan only overwrites existing flag bytes, so the file
            // never grows during the loop.
            long fileLength = iniFile.length();
            // Scanning starts past the reserved header area, so the first block begins at offset
            // 24.
            long blockPointer = NUM_BYTES_RESERVED;
            boolean errorFound = false;

            // Each block: 4-byte length, 1-byte used flag, then the record data
            while (blockPointer + 5 < fileLength)
            {
                // Each pass reads the 5-byte block header; the loop condition stops when fewer
                // than 5 bytes remain after blockPointer.
                iniFile.seek(blockPointer);
                // readInt reads 4 big-endian bytes; the stored length covers the whole block
                // including the 5 header bytes, which is why the buffer is blockLength - 5.
                int blockLength = iniFile.readInt();
                boolean blockUsed = iniFile.readBoolean();
                // Blocks already marked unused are not decoded, but the pointer still advances
                // over them by their length.
                if (blockUsed)
                {
                    byte[] buffer = new byte[blockLength - 5];
                    iniFile.read(buffer);
                    switch (type)
                    {
                        case POLICY_RECORD :
                            LocalPolicyRecord rec = new LocalPolicyRecord(buffer);
                            String policyFileName = rec.getFileName();
                            // Stored record file names are relative and are resolved against
                            // STORAGE_LOCATION, which always ends in a separator at this point.
                            policyFileName = fileLocation + policyFileName;
                            File grmsFile = new File(policyFileName);
                            if (!grmsFile.exists())
                            {
                                errorFound = true;
                                // Offset 4 in the block is the used flag after the length int;
                                // writing false frees the block without changing its length, so
                                // the block chain stays intact.
                                iniFile.seek(blockPointer+4);
                                iniFile.writeBoolean(false);
                                System.out.println(
                                    policyFileName
                                        + " does NOT exist at "
                                        + fileLocation
                                        + ". Fixed "
                                        + fileName);
                            }
                            break;
                        case NON_POLICY_RECORD :
                            // Non-policy records get the same existence check, using the name
                            // returned by their own decoder.
                            LocalNonPolicyRecord nrec = new LocalNonPolicyRecord(buffer);
                            String objectLocation = nrec.getFileName();
                            objectLocation = fileLocation + objectLocation;
                            File objLoc = new File(objectLocation);
                            if (!objLoc.exists())
                            {
                                errorFound = true;
                                iniFile.seek(blockPointer+4);
                                iniFile.writeBoolean(false);
                                System.out.println(
                                    objectLocation
                                        + " does NOT exist at "
                                        + fileLocation
                                        + ". Fixed "
                                        + fileName);
                            }
                            // Every used non-policy record is printed, whether or not it was
                            // marked unused just above.
                            System.out.println(nrec.toFormattedString());
                            break;
                        default :
                            System.out.println("Unrecognized object");
                            break;
                    }
                }
                // Blocks are chained by length, e.g. a 60-byte block at offset 24 puts the next
                // header at 84.
                blockPointer = blockPointer + blockLength;
            }
            // The summary line appears only when no block was rewritten during the scan.
            if (!errorFound)
                System.out.println("No Error found.");

        }
        catch (IOException ioe)
        {
            // I/O failures exit with status 5, and any other Throwable exits with status 6.
            ioe.printStackTrace();
            System.exit(RC_ERROR_FILE_SYSTEM_IO);
        }
        catch (Throwable te)
        {
            te.printStackTrace();
            System.exit(RC_ERROR_UNKNOWN);
        }
        finally
        {
            // Closing in finally releases the handle on normal completion and after caught
            // exceptions.
            if (iniFile != null)
            {
                try
                {
                    iniFile.close();
                }
                catch (Throwable te)
                {
                    te.printStackTrace();
                }
            }
        }
        // Printed only when main finishes without calling System.exit.
        System.out.println("Done");
    }

    /**
     * Print usage.
     */
    private static void usage()
    {
        System.out.println(USAGE);
    }
}
