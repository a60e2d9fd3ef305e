package com.ibm.tpc.ep.sonas.common;

import com.ibm.tpc.ep.sonas.data.Field;

import java.util.ArrayList;

public class SoNASCLIOutputParser {

  /*
   * Parses colon-delimited CLI output: one header row followed by value rows.
   * Returns one Field array per value row, or null if parsing failed.
   */
  public static ArrayList<Field[]> parseFields(String input) {
    ArrayList<Field[]> fields = null;
    try {
      fields = parseFieldsGenericDelimiterBased(input);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return fields;
  }

  private static ArrayList<Field[]> parseFieldsGenericDelimiterBased(String input) {
    ArrayList<Field[]> fields = null;
    try {
      fields = new ArrayList<Field[]>();
      // Null input throws here and is caught below, so the caller gets an empty list rather than
      // null.
      String[] rows = input.split("\n");
      // Row 0 is always skipped and row 1 is the header, so values start at row 2. With rows "x",
      // "[y", "a:b", "1:2", row 1 starts with "[" and the header moves to row 2.
      int startingIndex = 2;
      // handle cases in which an additional row starting with the `[` char appears before the
      // headers row; skip it and point to the headers row
      if (rows.length >= 2) {
        if (rows[1].startsWith("[")) {
          startingIndex = 3;
        }
      }
      // At least a header row and one value row are needed; otherwise the list is returned empty.
      if (rows.length >= startingIndex + 1) {
        String[] headers = rows[startingIndex - 1].split(":");
        for (int i = startingIndex; i < rows.length; i++) {
          // String.split drops trailing empty strings, so "a:b::" yields only two fields.
          String[] values = rows[i].split(":");
          ArrayList<Field> fieldL = new ArrayList<Field>();
          for (int j = 0; j < values.length; j++) {
            Field aField = new Field();
            // A value row with more columns than the header throws here, and the catch below
            // returns only the rows added before it.
            aField.setName(headers[j]);
            aField.setValue(values[j]);
            fieldL.add(aField);
          }
          // add each row's fields into an array
          int sz = fieldL.size();
          // Only a row made entirely of delimiters, such as "::", splits to nothing and is
          // skipped.
          if (sz > 0) {
            Field[] aFields = new Field[fieldL.size()];
            aFields = fieldL.toArray(aFields);
            fields.add(aFields);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return fields;
  }

}
