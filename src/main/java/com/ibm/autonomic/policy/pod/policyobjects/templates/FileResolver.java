/*
 * Turns a location string into a readable stream or a URL string, accepting a file: or http: URL
 * or a plain file path. Both methods first try to parse the string as a URL. When parsing fails
 * they treat it as a file system path, so "p.xml" with no scheme is read relative to the working
 * directory. Neither method throws. Failures are printed or ignored and show up as a null stream
 * from resolve, or as the unchanged input from convertToURL.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class FileResolver
{
    static final String COPYRIGHT_NOTICE_FileResolver =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_FileResolver =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/FileResolver.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_FileResolver =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    // init method for trace and logger support
    static final String _className = FileResolver.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();


    /**
     * Returns an open stream that the caller must close. Returns null when the file is missing,
     * the protocol is neither file nor http, the http content is not an InputStream, or any error
     * occurs.
     */
    public InputStream resolve(String value)
    {
        String _methodName = "resolve(String)";
        logger.entry(_className,_methodName,new Object[]{value});

        InputStream rc = null;
        try
        {
            URL url = new URL(value);
            String protocol = url.getProtocol();
            if (protocol.equalsIgnoreCase("file"))
            {
                // getFile keeps the path part of the URL, so "file:/tmp/p.xml" opens /tmp/p.xml.
                File file = new File(url.getFile());
                if (file.exists())
                {
                    rc = new FileInputStream(url.getFile());
                }
            }
            else if (protocol.equalsIgnoreCase("http"))
            {
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                // getContent returns whatever object the content handler produced. Only an
                // InputStream is usable; any other type is reported on standard error and null is
                // returned.
                Object obj = connection.getContent();
                if (obj instanceof InputStream)
                {
                    rc = (InputStream)obj;
                }
                else
                {
                    System.err.println("Returned type is " + obj.getClass().getName());
                }
            }
        }
        catch (MalformedURLException ex)
        {
            // A string with no scheme, such as "p.xml", lands here and is tried as a plain path; a
            // missing file leaves the result null.
            File file = new File(value);
            if (file.exists())
            {
                try
                {
                    rc = new FileInputStream(file);
                }
                catch (Exception exx)
                {
                    exx.printStackTrace();
                }
            }
        }
        catch (ProtocolException ex)
        {
            File file = new File(value);
            if (file.exists())
            {
                try
                {
                    rc = new FileInputStream(file);
                }
                catch (Exception exx)
                {
                    exx.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        logger.exit(_className,_methodName);

        return rc;
    }

    public String convertToURL(String value)
    {
        String _methodName = "convertToURL(String)";
        logger.entry(_className,_methodName,new Object[]{value});

        // Starts as the input, so anything that is not an existing file, including every http URL,
        // comes back unchanged.
        String rc = value;
        try
        {
            URL url = new URL(value);
            String protocol = url.getProtocol();
            if (protocol.equalsIgnoreCase("file"))
            {
                File file = new File(url.getFile());
                if (file.exists())
                {
                    rc = file.toURL().toString();
                }
            }
            else if (protocol.equalsIgnoreCase("http"))
            {
            }
        }
        catch (Exception ex)
        {
            // Any failure, including an unparseable string, falls back to the plain path check.
            // For an existing "p.xml" in working directory /work, the result is
            // "file:/work/p.xml".
            File file = new File(value);
            if (file.exists())
            {
                try
                {
                    rc = file.toURL().toString();
                }
                catch (Exception exx)
                {
                }
            }
        }
        logger.exit(_className,_methodName);

        return rc;
    }
}
