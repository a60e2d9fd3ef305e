package com.ibm.storage.common.cli;

import com.ibm.storage.common.IBMErrorString;
import com.ibm.storage.common.meta.client.MetaMethod;

import java.util.MissingResourceException;
import java.util.Properties;

/**
 * The CLIErrorString extends the IBMErrorString base class
 * by adding the following implementation items:
 *
 * a) a contructor that takes a key to a resource string
 *    and a properties set to use for the lookup; the base class
 *    throws a RuntimeException if the resource string is missing
 *
 * b) handling of an enhanced error message, whose text starts
 *    with a numerical value in brackets, e.g. "[10] text".
 *
 *    - in this case:
 *         the '[' and term ']' chars and text between them is removed.
 *
 *         The first digit represents the tip value
 *         The second digit represents the visibility of usage field
 *
 */

public class CLIErrorString extends IBMErrorString
{
    private boolean    m_fShowUsage = false;

    //----------------------------CONSTRUCTORS---------------------------------

    /**
     * This constructor builds the error string from the resource definition
     * and attempts to turn it into an enhanced error if the [###] value can
     * be parsed.
     *
     * If no value exists, it will be created as a standard error string
     *
     *
     * @param  resKey
     * @param  props
     * @throws MissingResourceException
     */
    public CLIErrorString(String resKey, Properties props)
            throws MissingResourceException, NullPointerException
    {
        // A missing key surfaces here as the base class's RuntimeException.
        super(resKey, props);

        // Only enhanced strings are handled; the base class has already checked that the bracket
        // holds an integer.
        if( getErrorType() == TYPE_ENHANCED )
        {
            String extendedInformation = "";
            if(m_errorString.startsWith("["))
            {
                if(m_errorString.indexOf("]") == -1)
                    throw new RuntimeException("CLIErrorString c'tor: Bad extended error format.\n"+
                                "If error message begins with a \"[\", there must be an"+
                                " associated terminating \"]\"");

                extendedInformation = m_errorString.substring(1,
                                                    m_errorString.indexOf("]"));
                // determine whether the contents are the expected digits
                try
                {
                    Integer.parseInt(extendedInformation);
                    // "[21] The username" becomes " The username"; the space after ']' is kept.
                    m_errorString = m_errorString.substring(m_errorString.indexOf("]")+1);

                    // first digit is the tip
                    super.setTip(Integer.parseInt(extendedInformation.substring(0,1)));

                    // check for visibility property
                    if(extendedInformation.length() > 1)
                    {
                        String usage_val = extendedInformation.substring(1,2);
                        // Any non-zero second digit shows usage; digits beyond the second are
                        // ignored.
                        m_fShowUsage = (Integer.parseInt(usage_val) != 0);
                    }
                }
                catch(NumberFormatException nfe) {}
            }
        }
    }

    //-----------------------------PUBLIC METHODS------------------------------
    
    /**
     * Formats the error string, replacing the {$xxxx} parameter markers
     * with values taken from the method.
     *
     * @param  mm - method reference in order to extract the
     *         current parameters from.
     *
     */
    @Override
    public void formatError(MetaMethod mm)
    {
        // Same result as the base method: the markers are replaced in place.
        m_errorString = formatError(mm, m_errorString);
    }
    /**
     *
     * @return whether the usage should be shown
     */
    public boolean showUsage()
    {
        return m_fShowUsage;
    }
}
