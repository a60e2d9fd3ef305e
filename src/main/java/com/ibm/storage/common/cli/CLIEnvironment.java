package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.MetaProvider;
import com.ibm.storage.ui.protocol.MetaEnvironment;

import java.util.ResourceBundle;

/**
 * The CLIEnvironment is used to hold various settings that are common to all
 * command executions.
 *
 */

public class CLIEnvironment extends MetaEnvironment
{
	/**
	 * Negative width. Passed to a Cell as maxWidth, any value <= 0 turns wrapping off.
	 */
	private static final int DEFAULT_COLUMN_WIDTH = -1;
   private CLIListener         m_listener;
   private ResourceBundle      m_messages;
   private ResourceBundle      prmpt_messages;
   private String              m_pkgLocale;
   private String              m_prompt;
   private String              m_baseHelpLocale;
   
   /**
    * Creates an instance of this class.
    *
    * @param packageLocale - The resource bundle locale to use
    * @param helpLocale - The base locale of the help, '.' separated or '/' separated
    * @param protocol - The protocol passed to the meta environment
    * @param prompt - the text to use for the cli prompt
    */
   public CLIEnvironment( String packageLocale, String helpLocale, String protocol, String prompt )
   {
      // The base class must be set up first because initEnvironment uses getLocale.
      super( packageLocale, protocol );

      m_pkgLocale = packageLocale;

      // Must follow the m_pkgLocale assignment, since the prompt bundle is loaded relative to it.
      initEnvironment();

      // Example: "com.ibm.help." becomes "com/ibm/help". Only one trailing slash is removed.
      m_baseHelpLocale = helpLocale.replace('.','/');

      if( m_baseHelpLocale.endsWith("/") )
      {
         m_baseHelpLocale =
            m_baseHelpLocale.substring(0, m_baseHelpLocale.length()-1);
      }
      // Example: " dscli " becomes "dscli> ".
      m_prompt = prompt.trim()+"> ";

      m_listener = new CLIListener();
   }

   /**
    * Get the class of the handler which represents this environment
    * on the server.
    *
    * @return A reference to the class of the server side handler for this
    * environment.
    */
   @Override
   public Class getCustomHandlerClass()
   {
      // Don't need to create a custom handler
      return null;
   }

   public String getBaseHelpLocale()
   {
      return m_baseHelpLocale;
   }

   /**
    * Get the default column width to be applied when formatting output that is
    * in columnar form.
    *
    * @return - The column width to be used.
    */
   public int getDefaultColumnWidth()
   {
       return DEFAULT_COLUMN_WIDTH ;
   }

    /**
     * Returns the message bundle to use whenever messages need to be displayed
     * to the end user.
     *
     * @return A resource bundle containing various localized literals used by
     * the command line interface and the meta model.
     */
    @Override
    public ResourceBundle getMessages()
    {
        return m_messages;
    }

    /**
     * Returns the prompt message bundle to use when Console mode is active.
     *
     * @return A resource bundle containing various localized literals used by
     * the command line interface and the meta model.
     */
    public ResourceBundle getPromptMessages()
    {
        return prmpt_messages;
    }

    public CLIListener getObserver()
   {
      return m_listener;
   }

   public String getPrompt()
   {
      return m_prompt;
   }

   private void initEnvironment()
   {
      // General messages come from a fixed package path; device error prompts come from the
      // package locale given to the constructor.
      m_messages = MetaProvider.getResourceBundle( "/messages", getLocale(),
                                                   "com/ibm/storage/common/meta"  );

       prmpt_messages = MetaProvider.getResourceBundle("/meta/deviceerrors", getLocale(), m_pkgLocale  );

   }
}
