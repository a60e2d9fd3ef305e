package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.MetaMethod;
import com.ibm.storage.common.meta.client.MetaProcessException;

import java.text.MessageFormat;

/**
 * The CLIProcessException is a tool class which serves as a wrapper for
 * the MetaProcessException class.
 *
 * This class is used to aid in exception handling in the
 * console and will parse-out information contained in the error messages.
 *
 */

public class CLIProcessException
{
	private CLIErrorString        m_clierror;
	private MetaProcessException  m_metaProcessException;
	//---- CONSTRUCTION -----------------------------------------------------
	public CLIProcessException(MetaProcessException mpEx)
	{
		m_metaProcessException = mpEx;
		// Tip and usage flags are parsed once here. A missing error key throws RuntimeException
		// from the constructor.
		m_clierror = new CLIErrorString(mpEx.getErrorKey(),
										mpEx.getErrorProperties());
	}
	
	public String getErrorID()
	{
		return m_metaProcessException.getErrorID();
	}
	/**
	 * Returns the localized message with a leading numeric [..] prefix removed.
	 */
    public String getLocalizedMessage()
    {
        String strRet = m_metaProcessException.getLocalizedMessage();
        // "[21] text" becomes " text"; "[abc] x" is left unchanged. A '[' with no ']' makes
        // substring throw.
        if( strRet.startsWith("[") )
        {
            String extendedInformation = strRet.substring(1,strRet.indexOf("]"));
            try
            {
                Integer.parseInt(extendedInformation);
                strRet = strRet.substring(strRet.indexOf("]")+1);
            }
            catch(NumberFormatException nfe) {}
        }
        return strRet;
    }
    /**
     * Messages may, in some circumstances, be enhanced messages.
     * This means they may have the [num+] prefix, which is removed.
     */
    public String getMessage()
    {
        String strRet = m_metaProcessException.getMessage();
        // Unlike getLocalizedMessage, the bracket content is not checked, so "[note] x" becomes "
        // x". Without ']', indexOf+1 is 0 and the string is unchanged.
        if( strRet.startsWith("[") )
        {
	       strRet = strRet.substring(strRet.indexOf("]")+1);
        }
        return strRet;
    }

	public int getSeverity()
	{
		return m_metaProcessException.getSeverity();
	}
	
	public String getTip()
	{
		String tip = "";
		switch( m_clierror.getTip() )
		{
			case CLIErrorString.TIP_NONE:
				break;
			case CLIErrorString.TIP_HELP:
			case CLIErrorString.TIP_COMMAND:
			case CLIErrorString.TIP_TECHNICALSUPPORT:
				// The key is "app.helptip." plus the tip, e.g. tip 2 reads "app.helptip.2".
				tip = m_metaProcessException
					.getErrorProperties()
						.getProperty("app.helptip."+
							String.valueOf(m_clierror.getTip()) );
				if( m_clierror.getTip() == CLIErrorString.TIP_COMMAND )
				{
					if( m_metaProcessException.getMethod() == null )
						throw new RuntimeException(
							"MetaProcessException.getTip: it would appear "+
							"that this error: \""+m_clierror.toString()+
							"\"isn't associated with a method.\nAdjust accordingly");
					// A command tip fills {0} with the method's CLI name, so it needs a method.
					tip = MessageFormat.format(tip,
									m_metaProcessException.getMethod().getCLIName());
				}
				break;
			// Tips outside 0..3, possible through setTip, are rejected.
			default:
				throw new RuntimeException("MetaProcessException - bad Tip value: "+
											m_clierror.getTip());
		}
		return tip;
	}
	public String getUsage()
	{
		String sRet = "";
		// "" unless the message asked for usage and a method is attached.
		if( m_clierror.showUsage() && 
			m_metaProcessException.getMethod() != null )
		{
			sRet = m_metaProcessException
						.getErrorProperties()
							.getProperty("app.usage")+" "+
								getUsage(m_metaProcessException.getMethod());
		}
		return sRet;
	}
	
	/**
	 * Extracts the command usage from the passed method.
	 */
	public static String getUsage( MetaMethod mm )
	{
		return mm.getUsage();
	}
	
	public boolean showUsage()
	{
		return m_clierror.showUsage();
	}
}
