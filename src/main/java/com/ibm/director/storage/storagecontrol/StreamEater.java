package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.utils.Copyright;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * StreamEater is a class that runs as a thread to continuously listen for data 
 * being sent on any stream.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n(C) Copyright Example Corp. 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n")
public class StreamEater extends Thread {
    private InputStream in;
    private boolean done = false;
    private StreamListener listener;

    /**
     * Constructor used to set the input stream and StreamListener to be used
     * by the StreamEater thread.
     *
     * @param in is an InputStream.
     * @param listener is a StreamListener.
     */
    public StreamEater (InputStream in, StreamListener listener) {
        super();
        this.in = in;
        this.listener = listener;
    }

    /**
     * Run is the method that should be called when start() is called on a thread.
     */
    @Override
    public void run() {
        try {
            InputStreamReader reader = new InputStreamReader(this.in);
            BufferedReader br = new BufferedReader(reader);
            String currentLine = null;

            // readLine returns null at end of stream, and the loop keeps calling it until beDone
            // sets done and no unread output is left, so the stream is closed only after beDone.
            while (! done || br.ready()) {
                currentLine = br.readLine();
                if (currentLine != null) {
                    this.listener.streamInputReceived(currentLine);
                }
            }
            this.in.close();
        }
        catch (IOException ioe) {
            // On IOException the listener receives the exception and the stream is not closed on
            // this path.
            this.listener.catchException(ioe);
        }
    }

    /**
     * beDone is a method that is used to stop the thread from running
     */
    public void beDone () {
        // Takes effect only when the loop next checks done, after the current readLine returns.
        this.done = true;
    }
}
