/*
 * Builds localized Replication Manager result messages. It picks a resource bundle from the
 * message key's prefix, looks up that key's pattern and formats it with the result's inserts,
 * after putting a formatted timestamp in front of them. Dates use medium style, and non-ASCII
 * characters become backslash-u escapes.
 */
package com.ibm.tpc.server.guireq.planner;

import com.ibm.csm.common.results.CmdResult;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReplicationManagerMessageHelper {
  
  /**
   * Retrieves a ResourceBundle where messages are contained and will format the message
   * elements provided in the CmdResult with the correct localized text from the Resource bundle and 
   * will substitute in the timestamp
   * @param result the result holding the message key, inserts and timestamp
   * @return the message with the correct text and substituting in the timestamp
   */
  public static String getLocalizedReplicationManagerMsg(CmdResult result) {
      Locale locale = Locale.getDefault();
      String msgKey = result.getMsgKey();
      String msgKeyTransformed=""; 
      
      if(msgKey.length()>3 && msgKey.charAt(0)=='I') {
          if(msgKey.charAt(3)=='R')
              msgKeyTransformed = "RMMessages";
          if(msgKey.charAt(3)=='H')
              msgKeyTransformed = "HWMessages";
          if(msgKey.charAt(3)=='E')
              msgKeyTransformed = "ECMessage";
          if(msgKey.charAt(3)=='G') {
              msgKeyTransformed = "CGMessages";
          }
      } else if (msgKey.length()>0 && msgKey.charAt(0)=='C') {
          msgKeyTransformed="CCWReturnCodes";            
      } else if (msgKey.length()>0 && msgKey.startsWith("SVC")) {
          msgKeyTransformed="SVCReturnCodes";            
      }
      ResourceBundle bundle = ResourceBundle.getBundle(msgKeyTransformed, locale);
      String key = FixMessageFormatRM.fixPattern(bundle.getString(result.getMsgKey()));
      // The timestamp becomes argument {0}, so bundle patterns number the result's own inserts
      // from {1}.
      String message = MessageFormat.format(key, (Object [])insertDate(result.getInserts(), result.getBaseDate(), locale));

      return message;
  } 
  
  private static String[] insertDate(String[] oldins, Date timestamp, Locale locale) {
         String[] newins;
         if (oldins != null) {
             // Inserts ["vol1"] become [date, "vol1"]; null inserts still give a one-element array
             // holding the date.
             newins = new String[oldins.length + 1];
             newins[0] = getFormattedDate(locale, timestamp);
             System.arraycopy(oldins, 0, newins, 1, oldins.length);
         } else {
             newins = new String[1];
             newins[0] = getFormattedDate(locale, timestamp);
         }
         return newins;
     }
  
  public static String getFormattedDate(Locale locale, Date date) {
      // default if not set
      Locale useThisLocale = locale;
      if(useThisLocale == null) {
          useThisLocale = Locale.getDefault();
      }

      DateFormat dFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
              DateFormat.MEDIUM,
              useThisLocale);

      // A null date returns n/a without any escaping.
      if(date == null)
          return "n/a";
         return convertString(dFormat.format(date));

  }

  public static final String convertString(String text)
  {
      StringCharacterIterator it = new StringCharacterIterator(text);
      StringBuffer out = new StringBuffer();
      // Stops at CharacterIterator.DONE, which current returns at once for an empty string, giving
      // an empty result.
      for(char c = it.current(); c != '\uFFFF'; c = it.next())
          if(c < '\u007f')
              out.append(c);
          else
          {
              String hexString = Integer.toHexString(c);
              // Pads the hex to four digits: é (0xe9) becomes a backslash, u and 00e9. DEL (0x7f)
              // is also escaped, because the test is strictly below it.
              out.append("\\u").append("0000".substring(hexString.length())).append(hexString);
          }

      return out.toString();
  }
}
