/*
 * Prompts for a line of text and hides what is typed: a background thread rewrites the prompt
 * every 50 milliseconds while the main thread blocks reading standard input. Once the line is
 * read, the stop flag ends the thread's loop.
 */
package com.ibm.storage.common.meta.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class MaskPass
{
  private InputStream in = System.in;
  private PrintStream out = System.err;

  public static void main(String[] args)
  {
    String readPassword = new MaskPass().askTextWithoutEcho("Please type the password: ");
    System.out.println("You have entered: " + readPassword);
  }

  public String askTextWithoutEcho(String mesToShow)
  {
    String pass = "";
    PasswordMaskingThread thread = new PasswordMaskingThread();
    // Carriage return, prompt, seven spaces, carriage return, prompt: the spaces blank up to seven
    // typed characters after the prompt, and the second prompt leaves the cursor just after it.
    thread.messageToRedisplay = "\r" + mesToShow + "       " + "\r" + mesToShow;
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    thread.start();
    try {
      pass = reader.readLine();
    } catch (IOException e) {}
    thread.stop = true;
    // End of input, or an IOException swallowed above, yields an empty string rather than null.
    if (pass == null) pass = "";
    return pass;
  }

  private class PasswordMaskingThread extends Thread {
    public boolean stop = false;
    public String messageToRedisplay = "";

    public void run() {
      while (!stop) {
        try {
          sleep(50);
        } catch (InterruptedException ignore) {}
        // Rechecked after the sleep so no prompt is printed once reading has finished.
        if (!stop) out.print(messageToRedisplay);
        out.flush();
      }
    }
  }
}
