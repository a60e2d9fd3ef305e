/*
 * Stores and recovers a password as a file holding one line of hex. putTransformed XORs the text
 * with two fixed patterns and hex-encodes it, while getTransformed reverses both steps on the
 * file's first line. Because XOR undoes itself, transformString serves both directions, and the
 * hex layer keeps the scrambled characters printable.
 */
package com.ibm.tpc.migration.credential;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The Transform class is used to encrypt and decrypt a password.
 * The encryption is a very simple algorithm that only prevents
 * the average sighted user from seeing the password, but would not
 * stand up to more than a cursory examination.
 */
public class Transform {
    public static boolean putTransformed(String input, String fileName) {
        boolean ret = true;
        BufferedWriter writer = null;
        // No line terminator is written; readLine in getTransformed accepts a last line without
        // one.
        String output = stringToHex(transformString(input));
        try {
            writer = new BufferedWriter(new FileWriter(fileName));
            writer.write(output, 0, output.length());
        } catch (IOException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    public static String getTransformed(String fileName) {
        BufferedReader reader = null;
        String result = null;

        try {
            reader = new BufferedReader(new FileReader(fileName));
            // Only the first line is decoded; a missing file or an empty one leaves result null.
            String input = reader.readLine();
            if (input != null) result = transformString(hexToString(input));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /* XOR with two fixed patterns; applying it twice restores the input. */
    public static String transformString(String input) {
        long pattern1 = 6856370433639992782L;
        long pattern2 = -2651082008957796671L;

        StringBuffer output = new StringBuffer(input);
        applyPattern(pattern1, output);
        applyPattern(pattern2, output);
        return output.toString();
    }

    private static void applyPattern(long patternIn, StringBuffer buffer) {
        long pattern = patternIn;

        for (int i = 0; i < buffer.length(); i++) {
            // Restarts from patternIn once the shifted value reaches zero; >>= is an arithmetic
            // shift, so a negative pattern settles at -1 and later characters are XORed with 0xFF.
            if (pattern == 0) pattern = patternIn;
            // Each character takes the current low byte, starting with the lowest: character 0
            // uses bits 0-7, character 1 bits 8-15, and so on.
            buffer.setCharAt(i, (char) (buffer.charAt(i) ^ ((pattern) & 0x00FF)));
            pattern >>= 8;
        }

    }

    /* Convert character string to hex representation */
    private static String stringToHex(String charString) {
        StringBuffer output = new StringBuffer(32);

        for (int i = 0; i < charString.length(); i++) {
            int c = (int) charString.charAt(i);
            // Pads values below 16 to two digits, e.g. 10 becomes 0a rather than a; a character
            // above 255 yields more than two digits, which hexToString cannot read back in pairs.
            if (c < 16) output.append('0');
            output.append(Integer.toHexString(c));
        }
        return output.toString();
    }

    /* Convert hex representation to character string */
    private static String hexToString(String hexString) {
        StringBuffer output = new StringBuffer();

        // Reads fixed two-digit pairs, so 0a41 becomes the characters 10 and 65; an odd length or
        // non-hex text throws an unchecked exception that getTransformed does not catch.
        for (int i = 0; i < hexString.length(); i += 2) {
            char c = (char) Integer.parseInt(hexString.substring(i, i + 2), 16);
            output.append(c);
        }
        return output.toString();
    }


    public static void main(String[] args) {
        // -p writes args[1] to the file args[2]; anything else reads args[1] and discards the
        // result.
        if (args[0].equals("-p")) putTransformed(args[1], args[2]);
        else getTransformed(args[1]);
    }

}
