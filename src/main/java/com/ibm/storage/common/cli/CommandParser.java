/*
 * A SAX handler that only prints trace lines to standard output as elements open and close,
 * reporting COMMAND and PROPERTY elements; it builds no data.
 */
package com.ibm.storage.common.cli;

import org.xml.sax.Attributes;

import org.xml.sax.helpers.DefaultHandler;

public class CommandParser extends DefaultHandler
{
    private static final String COMMAND  = "COMMAND";
    private static final String PROPERTY = "PROPERTY";
    
    public void endElement(String uri, String name, String qName)
    {
        System.out.println("Add " + name);
    }
    
    public void startElement(String uri, String name, String qName, Attributes attributes)
    {
        System.out.println("IN");
        // Matches on the local name argument, ignoring case, so "command" and "Command" both
        // count.
        if(name.compareToIgnoreCase(COMMAND) == 0) 
        { 
            System.out.println("found command");
        }
        else if(name.compareToIgnoreCase(PROPERTY) == 0) 
        {
            System.out.println("found property");
        }
    }
}
