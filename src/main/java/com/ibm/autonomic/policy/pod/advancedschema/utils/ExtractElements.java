package com.ibm.autonomic.policy.pod.advancedschema.utils;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * ExtractElements is a utility class used to
 * extract the elements from the master schema
 */

public class ExtractElements 
{

    static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest =
        "Licensed Materials - Property of IBM\n" +
        "ACOM-POL\n" +
        "(C) Copyright IBM Corp. 2004, 2005 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "IBM Corp.";
    static final String CMVC_ID_ExtractElements =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/ExtractElements.java,v 1.2 2005/05/13 18:47:29 devuser Exp $";
    static final String VERSION_ExtractElements =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:29 $";

    private static final IPolicyLogger logger = PODLogger.getLogger();
    private static final String CLASSNAME =
        ExtractElements.class.getName();

    /**
     * usage: java com.ibm.autonomic.policy.pod.advancedschema.utils.ExtractElements schemafile outputfile
     */
    public static void main( String argv[])
    {
        ExtractElements ee = new ExtractElements();
        // The first argument is the schema file and the second is the output file. With fewer than
        // two arguments this throws ArrayIndexOutOfBoundsException.
        String result[] = ee.extract( argv[0]);
        result = ee.isolate( result);
        ee.writem( result, argv[1]);
    }

    /**
     * extract pulls out the element lines from the master schema
     * and sorts and uniques these lines into an array of strings
     */
    public String[] extract(String inFileName)
    {
        final String methodName =
            "extract(String)";

        String[] alines = null;
        BufferedReader breader = null;
        FileReader freader = null;

        // The result stays null if the file cannot be opened or read. The exception is only
        // printed.
        try {
            freader = new FileReader(inFileName);
            breader = new BufferedReader(freader);

            // build basic list from schema file
            Vector lines = new Vector();
            String line = breader.readLine();
            while (line != null) {
                // Trimming makes equal declarations with different indentation sort together and
                // compare equal.
                line = line.trim();

                // element found?
                int index = line.indexOf("element name=");
                // Matching is line based, so each declaration must start on a single line.
                if (index != -1) {

                    // abstract element found?
                    int aindex = line.indexOf("abstract");
                    // A line is skipped if "abstract" appears anywhere on it, including inside a
                    // name.
                    if (aindex == -1) {
                        lines.addElement(line);
                    }
                }
                line = breader.readLine();
            } // END: schema line loop

            // copy the list into an array and sort it
            alines = new String[lines.size()];
            alines = (String[]) lines.toArray(alines);

            StringComparator comparator = new StringComparator();
            Arrays.sort(alines, comparator);

            // now drop the duplicate lines from the sorted array
            lines.clear();
            // At least one matching line is required. With none, this index throws.
            line = alines[0];
            lines.addElement( line);

            // Sorting puts equal lines next to each other, so comparing with the last kept line
            // removes every repeat.
            for (int i = 1; i < alines.length; i++) {
                if (!line.equals(alines[i])) {
                    line = alines[i];
                    lines.addElement(line);
                }
            }

            // push the unique elements into the array of strings to be returned
            alines = new String[ lines.size()];
            alines = (String[]) lines.toArray( alines);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (breader != null)
                    breader.close();
                if (freader != null)
                    freader.close();
            } catch (java.io.IOException ioee) {
                logger.trace(Severity.TRACE_LEVEL1,
                             CLASSNAME,
                             methodName,
                             ioee.getMessage());
            }
        }

        return alines;
    }

    /**
     * this method is used to narrow down the array of strings to contain only
     * the element names
     * so an input line <xs:element name="ResponseTimeGoal" substitutionGroup="pserv:BaseResponseTimeGoal">
     * will be returned as ResponseTimeGoal
     */
    public String [] isolate( String input[])
    {
        String result[] = new String[ input.length];
        for( int i = 0; i < input.length; ++i)
        {
            String tmp = input[i];
            // The name must follow element name= in double quotes. For <xs:element
            // name="ResponseTimeGoal" ...>, start is just past the first quote and end is the next
            // quote, giving ResponseTimeGoal. Without a closing quote, substring throws.
            int start = tmp.indexOf( "element name=\"") + "element name=\"".length();
            int end = tmp.indexOf( '"', start);
            String component = tmp.substring( start, end);
            result[i] = component;
        }
        return result;
    }

    /**
     * writem fires the accumulated information out to a file supplied as the 2nd
     * parameter to the main
     */
    public void writem( String inLines[], String outFileName)
    {
        final String methodName =
            "writem(String[],String)";

        FileWriter fwriter = null;
        BufferedWriter bwriter = null;

        try {
            fwriter = new FileWriter( outFileName);
            bwriter = new BufferedWriter( fwriter);

            // inLines must not be empty. Starting the loop at 0 does not repeat this line, because
            // it is compared with itself.
            String line = inLines[0];

            // all elements will be surrounded by quotes, ending with a ,
            bwriter.write( "\"" + line + "\",");
            bwriter.newLine();

            for (int i = 0; i < inLines.length; i++) {
                // Only consecutive repeats are skipped. Names repeat here when declarations with
                // the same name differ elsewhere on the line.
                if (!line.equals(inLines[i])) {
                    line = inLines[i];
                    bwriter.write( "\"" + line + "\",");
                    bwriter.newLine();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                // The buffered writer is closed first so its buffered output is flushed to the
                // file.
                if (bwriter != null)
                    bwriter.close();
                if (fwriter != null)
                    fwriter.close();
            } catch (java.io.IOException ioee) {
                logger.trace(Severity.TRACE_LEVEL1,
                             CLASSNAME,
                             methodName,
                             ioee.getMessage());
            }
        }

    }

}
