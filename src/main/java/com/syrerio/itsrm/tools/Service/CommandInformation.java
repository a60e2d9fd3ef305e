/*
 * Runs one external command at a time and reads its standard output line by line. Callers use
 * runCmd, then getLine until it returns null, then cleanCmd, which waits for the exit and clears
 * the shared process, reader and command fields for the next run.
 */
package com.syrerio.itsrm.tools.Service;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CommandInformation {
    private Runtime runtime = null;
    private Process proc = null;
    private BufferedReader in = null;
    private String command = "";

    public CommandInformation() {
        runtime = Runtime.getRuntime();
    }

    /**
     * Returns 0 once the process starts and -1 if exec throws. Only standard output is connected
     * to getLine; standard error is discarded, so it cannot fill up and stop the command.
     */
    public int runCmd(String cmd) {
        int rc = 0;
        setCommand(cmd);
        try {
            // The string is split on whitespace with no quote handling, so each word becomes a
            // separate argument.
            proc = new ProcessBuilder(cmd.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        } catch (Exception e) {
            rc = -1;
        }
        return rc;
    }

    /**
     * Returns null at end of output, or after printing a message if reading fails, as when no
     * command is running.
     */
    public String getLine() {
        String buffer = "";
        try {
            buffer = in.readLine();
        } catch (Exception e) {
            System.out.println("Error reading in string from output of \"" + command + "\"");
            buffer = null;
        }
        return buffer;
    }

    public void cleanCmd() {
        // Failures, including having no process, are swallowed, and the finally block still resets
        // the fields.
        try {
            proc.waitFor();
            proc.exitValue();

            if (proc.exitValue() != 0)
                System.out.println("There were errors executing \"" + command + "\"");

            in.close();
        } catch (Exception e) {
            //do nothing here
        } finally {
            command = "";
            in = null;
            proc = null;
        }
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

}
