package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.MetaProcessException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * These are the contents of the CLIException class:
 * 1) protected data members:
 *    a) ResourceBundle m_rb -- the resource bundle with the translated content
 *    b) String m_errorKey -- the key within the resource bundle to retrieve
 *    c) Object[] m_arguments -- the values to substitute within the msg string
 *    d) Exception m_rootCause -- the exception that caused this exception to be
 *                                thrown
 * 2) public methods:
 *    a) boolean isFatal()
 *    b) String toString()
 *    c) String getLocalizedMessage()
 */

public class CLIException extends Exception
{
   /**
    * The key and bundle constructor requires both values; the other constructors fix the message
    * text when the exception is built.
    */
   protected Exception m_rootCause = null;
   protected ResourceBundle m_rb = null;
   protected String m_errorKey;
   protected String m_message = null; // only used if not using m_rb
   protected Object[] m_arguments = null;
   protected boolean m_isFatal = false;
   private Integer m_exit = null;

   /**
    * Regular constructor for an CLIException.
    *
    * @param errorKey - The ResourceBundle key to lookup for the error message.
    * @param rb - The ResourceBundle containing the desired message.
    * @param args - The values to be used within the message format.
    * @param isFatal - Was this error fatal or should the CLI continue?
    * @param rootCause - The preceeding exception that caused this exception.
    */
   public CLIException( String errorKey,
                        ResourceBundle rb,
                        Object[] args,
                        boolean isFatal,
                        Exception rootCause )
   {
      m_errorKey = errorKey;
      m_arguments = args;
      m_isFatal = isFatal;
      m_rb = rb;
      m_rootCause = rootCause;

        // The fields are assigned first, but a null or empty key or a null bundle aborts
        // construction.
        if( m_errorKey == null || m_errorKey.compareTo("") == 0 || m_rb == null )
        {
            throw new RuntimeException(getClass().getName()+": resouce bundle and key must "+
                                        "not be empty or null");
        }
   }

   public CLIException ( MetaProcessException cmce, boolean isFatal )
   {
      m_message = cmce.getLocalizedMessage();
      m_isFatal = isFatal;
   }

   /**
    * Only this constructor sets an exit code; the others report -1 and hasExitCode is false.
    */
   public CLIException( String message, int exit, boolean isFatal )
   {
      m_message = message;
      m_isFatal = isFatal;
      m_exit = new Integer( exit );
   }

   public int getExitCode()
   {
      if( m_exit != null )
         return m_exit.intValue();

      return -1;
   }

   public boolean isFatal()
   {
      return m_isFatal;
   }

    /**
     * Returns the error message formatted using the message text in the
     * resource bundle.
     *
     * @return The translated and formatted error message text.
     */
    @Override
    public String getLocalizedMessage()
    {
        return getMessage();
    }

    /**
     * Returns the error message formatted using the message text in the
     * resource bundle.
     *
     * @return The translated and formatted error message text.
     */
    @Override
    public String getMessage()
    {
        String value = "";
        // A fixed message always takes precedence over the bundle lookup.
        if( m_message != null )
            return m_message;

        if( m_rb != null && m_errorKey != null )
        {
            // A missing key throws MissingResourceException from this lookup, before the try
            // below.
            String message = m_rb.getString( m_errorKey );
            // Without arguments the text is returned unformatted, so {0} and apostrophes stay
            // literal.
            if( m_arguments == null || m_arguments.length == 0)
                return message;

            Vector<String> params = new Vector<String>( m_arguments.length );
            try
            {
                  value = MessageFormat.format( m_rb.getString(m_errorKey), m_arguments );
            }
            catch( MissingResourceException me )
            {
              throw new RuntimeException("CLIException.getMessage: "+me.getMessage());
            }

        }
        // "" when there is neither a fixed message nor a bundle, e.g. when the
        // MetaProcessException had no localized message.
        return value;
    }

    public boolean hasExitCode()
    {
        if( m_exit != null )
            return true;

        return false;
    }

    @Override
    public String toString()
    {
        return getMessage();
    }
}
