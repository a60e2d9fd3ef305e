/*
 * Merges a private-key PEM file and a two-certificate PEM file into one output PEM, then writes an
 * encrypted password stash. The key file is copied verbatim, and the certificate file is split
 * into two line blocks held in the static pemComponents array. The output then gets the agent
 * certificate followed by the CA certificate, whatever their input order. parsePem must run before
 * writePem, because writePem only reads the slots that parsePem filled.
 */
package com.syrerio.itsrm.tools;

import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class SRACertTool {
    public final static int AGENT_CERT = 0;
    public final static int CA_CERT = 1;
    public final static String KEY_SUBJECT = "subject";
    public final static String KEY_ISSUER = "issuer";

    /**
     * Shared static slots indexed by AGENT_CERT and CA_CERT, each holding the lines of one
     * certificate block.
     */
    static ArrayList[] pemComponents = new ArrayList[2];
    public static final String LINE_SEPARATOR = "\n";
    
    public static void main(String[] args) {
        // Needs exactly six arguments, in the order read below; any other count only prints the
        // usage line.
        if (args != null && args.length == 6) {
            String keyPemInputFileName = args[0];
            String certPemInputFileName = args[1];
            String pemOutputFileName = args[2];
            String serverPassStashFileName = args[3];
            String storePassword = args[4];
            String keyPassword = args[5];

            SRACertTool certTool = new SRACertTool();
            certTool.reorgPEM(keyPemInputFileName, certPemInputFileName, pemOutputFileName);
            certTool.writeServerPasswordStash(serverPassStashFileName, storePassword, keyPassword);
        } else {
            System.out.println("Usage: PemUtil <key pem> <cert pem> <output pem> <output password stash file> <store password> <key password>");
        }
    }
    
    /**
     * Output order is key, agent certificate, then CA certificate. An I/O failure at any step
     * deletes the output file, so no partial PEM is left behind.
     */
    public void reorgPEM(String keyPemInputFileName, String certPemInputFileName, String pemOutputFileName) {
        BufferedReader keyPemFileReader = null;
        BufferedReader certPemFileReader = null;
        PrintWriter pemFileWriter = null;
        try {
            keyPemFileReader = openFileForRead(keyPemInputFileName);
            certPemFileReader = openFileForRead(certPemInputFileName);
            pemFileWriter = openFileForWrite(pemOutputFileName);
            // Each line is rewritten with LINE_SEPARATOR, so the output uses "\n" line endings
            // whatever the input used.
            copyPem(keyPemFileReader, pemFileWriter, LINE_SEPARATOR);
            parsePem(certPemFileReader);
            writePem(AGENT_CERT, pemFileWriter, LINE_SEPARATOR);
            writePem(CA_CERT, pemFileWriter, LINE_SEPARATOR);
        } catch (FileNotFoundException e) {
            deleteFile(pemOutputFileName);
            e.printStackTrace();
        } catch (IOException e) {
            deleteFile(pemOutputFileName);
            e.printStackTrace();
        } finally {
            if (keyPemFileReader != null) {
                try {
                    keyPemFileReader.close();
                } catch (Exception e){}
            }
            if (certPemFileReader != null) {
                try {
                    certPemFileReader.close();
                } catch (Exception e){}
            }
            if (pemFileWriter != null) {
                try {
                    pemFileWriter.close();
                } catch (Exception e){}
            }
        }
    }
    
    /**
     * Writes a properties file with the keys storePassword and keyPassword, each value passed
     * through SRMCrypto.encrypt. An exception from encryption is caught by the outer handler and
     * only prints a message, so no file is written.
     */
    public void writeServerPasswordStash(String stashFileName, String storePass, String keyPass) {
        OutputStream stashOut = null;
        Properties stashProperties = new Properties();
        try {
            String encStorePass = SRMCrypto.encrypt(storePass);
            stashProperties.put("storePassword", encStorePass);
            String encKeypass = SRMCrypto.encrypt(keyPass);
            stashProperties.put("keyPassword", encKeypass);
            try {
                stashOut = new FileOutputStream(stashFileName);
                // The empty comment argument still gives the properties file its comment and
                // timestamp header lines.
                stashProperties.store(stashOut, "");
            } catch (FileNotFoundException e) {
                System.err.println("Failed to open file: " + stashFileName);
                e.printStackTrace();
            } finally {
                if (stashOut != null) {
                    try {
                        stashOut.close();
                    } catch (Exception e) {}
                }
            }
        } catch (Exception e) {
            System.err.println("Failed to create the password stash file: " + stashFileName);
        }
    }
    
    private void copyPem(BufferedReader pemFileReader, PrintWriter pemFileWriter, String lineSeparator) throws IOException {
        String line = "";
        while (line != null) {
            line = pemFileReader.readLine();
            if (line != null) {
                pemFileWriter.print(line);
                pemFileWriter.print(lineSeparator);
            }
        }
    }
    
    /**
     * Reads two blocks in turn, each ending at the first line that contains "END CERTIFICATE".
     * That line is kept in the block. If the file holds only one certificate, the second pass hits
     * end of file at once and stores an empty list, so writePem writes nothing for that slot.
     */
    private void parsePem(BufferedReader pemFileReader) throws IOException {
        // Cleared because the array is static and the slot choice below depends on which slots are
        // already taken.
        pemComponents[AGENT_CERT] = null;
        pemComponents[CA_CERT] = null;
        for (int pemComponentItr = 0; pemComponentItr < pemComponents.length; pemComponentItr++) {
            ArrayList tmpArrayList = new ArrayList();
            String line = "";
            String subject = null;
            String issuer = null;
            while (line != null && line.indexOf("END CERTIFICATE") == -1) {
                line = pemFileReader.readLine();
                if (line != null) {
                    if (line.startsWith(KEY_SUBJECT)) {
                        // Keeps the rest of the line after the "subject" prefix, so it compares
                        // cleanly with the issuer text taken the same way.
                        subject = line.substring(KEY_SUBJECT.length());
                    } else if (line.startsWith(KEY_ISSUER)) {
                        issuer = line.substring(KEY_ISSUER.length());
                    }
                    tmpArrayList.add(line);
                }
            }
            // a self-signed certificate is the CA certificate; if its slot is taken, the other slot is used
            int slot = (subject != null && subject.equalsIgnoreCase(issuer)) ? CA_CERT : AGENT_CERT;
            // For example, two certificates that are not self-signed both choose AGENT_CERT. The
            // second finds that slot taken and is stored in CA_CERT.
            if (pemComponents[slot] != null) {
                slot = (slot == CA_CERT) ? AGENT_CERT : CA_CERT;
            }
            pemComponents[slot] = tmpArrayList;
        }
    }
    
    private void writePem(int pemComponent, PrintWriter pemFileWriter, String lineSeparator) {
        ArrayList currPemComponent = pemComponents[pemComponent];
        Iterator pemLineItr = currPemComponent.iterator();
        while (pemLineItr.hasNext()) {
            pemFileWriter.print((String) pemLineItr.next());
            pemFileWriter.print(lineSeparator);
        }
    }
    
    /**
     * Prints the failing name to stderr and rethrows, so reorgPEM still reaches its
     * delete-and-report handler.
     */
    private BufferedReader openFileForRead(String filename) throws FileNotFoundException {
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(filename);
            bufferedReader = new BufferedReader(fileReader);
        } catch (FileNotFoundException e) {
            System.err.println("Failed to open file: " + filename);
            throw e;
        }
        return bufferedReader;
    }

    private PrintWriter openFileForWrite(String filename) throws FileNotFoundException {
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(new FileOutputStream(filename));
        } catch (FileNotFoundException e) {
            System.err.println("Failed to open file: " + filename);
            throw e;
        }
        return printWriter;
    }
    
    /**
     * Returns false when the file is absent or cannot be deleted; reorgPEM ignores the result.
     */
    private boolean deleteFile(String fileName) {
        boolean result = false;
        File file = new File(fileName);
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }
}
