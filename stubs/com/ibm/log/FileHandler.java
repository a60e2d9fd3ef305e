/*
 * Stand-in for the file handler of the host logging toolkit (not served by any package registry):
 * appends each event, as its formatter writes it, to a file in a folder.
 */
package com.ibm.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileHandler extends Handler {
    private File file;

    public FileHandler(String name) {
        super(name);
    }

    public void setFileNameAndDir(String fileName, String dir) {
        new File(dir).mkdirs();
        file = new File(dir, fileName);
    }

    @Override
    public synchronized void handleEvent(LogEvent event) {
        if (file == null) {
            return;
        }
        String line = formatter != null ? formatter.format(event)
                : event.level + " " + event.className + " " + event.methodName + " " + event.text;
        try (Writer w = new FileWriter(file, true)) {
            w.write(line);
            w.write(System.lineSeparator());
        } catch (IOException e) {
            System.err.println(name + ": " + e);
        }
    }
}
