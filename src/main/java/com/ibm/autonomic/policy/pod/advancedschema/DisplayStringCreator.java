/*
 * Serializes a DOM element to indented UTF-8 XML text and keeps that text, without its leading XML
 * declaration, as a display string. The constructor does all the work once, and getDisplayString
 * only returns the stored result. The result stays null if serialization throws an IOException.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DisplayStringCreator
{

    static final String COPYRIGHT_NOTICE_DisplayStringCreator = "(C) Copyright Acme Inc. 2004, 2005";
    static final String CMVC_ID_DisplayStringCreator = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/DisplayStringCreator.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
    static final String VERSION_DisplayStringCreator = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
    static final String CLASSNAME = DisplayStringCreator.class.getName();

    private String displayString;

    public DisplayStringCreator(Node serializedElement)
    {

        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        // The third OutputFormat argument turns on indenting, so the text is laid out over several
        // lines.
        XMLSerializer serializer = new XMLSerializer(ostream, new OutputFormat("xml", "UTF-8", true));
        try
        {
            // The node is cast to Element, so passing any other node kind throws
            // ClassCastException, which this catch does not handle.
            serializer.serialize((Element) serializedElement);
            String output = new String(ostream.toByteArray(), "UTF-8");
            StringBuffer sb = new StringBuffer(output);
            String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
            // Deleting the header length plus one removes the 38-character declaration and the
            // single newline the serializer writes after it. This relies on the output beginning
            // with exactly this declaration.
            sb.delete(0, header.length() + 1);
            // remove the NEWLINE character
            displayString = sb.toString();
        } catch (IOException e)
        {
            // After a failure the stack trace is printed and displayString keeps its default null.
            e.printStackTrace();
        }
    }

    public String getDisplayString()
    {
        return displayString;
    }
}
