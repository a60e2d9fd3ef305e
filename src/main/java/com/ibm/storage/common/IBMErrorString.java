package com.ibm.storage.common;

import com.ibm.storage.common.meta.client.MetaMethod;
import com.ibm.storage.common.meta.client.MetaParameter;
import com.ibm.storage.common.meta.client.ValueArray;

import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This is a low level resource key holder.
 * The error strings are made up of an ID token followed by the message text,
 * optionally starting with an enhanced [nn] token:
 * ID [enhanced] text
 *
 * For example :
 *
 * CMMCI9001E The management console is not accessible.
 * CMMCI9007E [1] Failure to create a new password.
 * CMMCI9009E [21] The username and password combo is incorrect.
 * CMMCI9003I The system was created successfully.
 *
 *  - the last character of the ID token gives the severity
 *      E = Error, W = Warning, I = Information
 *  - the rest is the human readable error message
 *
 *  A message is called "enhanced" when the token after the ID is
 *  an integer enclosed in '[' and ']'.
 *  The numerical value has a meaning then.
 *  The most significant digit is the tip value.
 *  The second digit represents the visibility of usage field
 *
 *  The tip values are defined as following:
 *   0 - no tip
 *   1 - help tip
 *   2 - command tip
 *   3 - technical support tip
 *
 *  The usage is hidden for 0 and shown for any other digit.
 *  defaults to hidden.
 *
 */
public class IBMErrorString
{
    public static final int TYPE_STANDARD  = 0;
    public static final int TYPE_ENHANCED  = 1;

    // Tips
    public static final int TIP_NONE              = 0;
    public static final int TIP_HELP              = 1;

    // tip string resource key is: app.helptip.<tip>
    public static final int TIP_COMMAND           = 2;
    public static final int TIP_TECHNICALSUPPORT  = 3;

    // SEVERITY
    public static final int SEVERITY_INFORMATION  = 0;
    public static final int SEVERITY_WARNING      = 1;
    public static final int SEVERITY_ERROR        = 2;

    // categories, indexed by the prefix of the resource key
    private static final String[] CATVALUES =
                { "", "", "syntax", "connection", "server", "auth", "app" };
	/**
	 * Categories are indices into CATVALUES. Slots 0 and 1 both hold "", so a key starting with
	 * '.' matches slot 0 (CAT_SUCCESS) first. Slot 1 has no constant, and the default of 4 is
	 * CAT_SERVER.
	 */
	public static final int CAT_SUCCESS			= 0;
	public static final int CAT_SYNTAX			= 2;
    public static final int CAT_CONNECTION      = 3;
    public static final int CAT_SERVER          = 4;
    public static final int CAT_AUTHENTICATION  = 5;
    public static final int CAT_APPLICATION     = 6;
    
    /**
     * getReturnCode returns these numbers, e.g. 5 is TPC_BAD_PARAM and 14 is TPC_FAILED.
     */
    public static final int TPC_BAD_COMMAND         = 1;
    public static final int TPC_MISSING_OPTION      = 2;
    public static final int TPC_BAD_OPTION          = 3;
    public static final int TPC_MISSING_PARAM       = 4;
    public static final int TPC_BAD_PARAM           = 5;
    public static final int TPC_BAD_ARG             = 6;
    public static final int TPC_EXTRA_ARG           = 7;
	public static final int TPC_CONNECTION_FAILED   = 8;
	public static final int TPC_LOGIN_FAILED        = 9;
	public static final int TPC_NOT_AUTHORIZED      = 10;
	public static final int TPC_NOT_ENABLED         = 11;
	public static final int TPC_CONNECTION_LOST     = 12;
	public static final int TPC_PARTIAL             = 13;
	public static final int TPC_FAILED              = 14;
	
    // this string contains the localized error message (without the ID)
    protected String  m_errorString;
    // holds the ID part
    private String   m_ID = "";
    // original error msg
    private String m_orgError;

    // resource key
    private String m_resKey = "";

    // application, syntax, server...
    private int  m_category = 4;

    // standard/enhanced
    private int  m_errorType;
    // Info - I, warning - W, Error - E
    private int  m_severity = SEVERITY_INFORMATION;
    // help/usage tip
    private int  m_tip = TIP_NONE;

    /**
     * The string is parsed as given; the resource key stays empty, so getResKey returns "".
     */
    public IBMErrorString(String rawErrorString)
    {
        // no resource key is given here, so the category keeps its default.
        // The error may be formatted by providing the obj array to the
        // formatError method.
        parseErrorResource(rawErrorString);
    }

    /**
     * Looks up the raw error string by its resource key and parses it.
     * The part of the key before the first '.' selects the category.
     *
     * @param  resKey - the resource key of the error string
     *         throws a RuntimeException if the string is not found.
     *
     * @param  props - the property set where the actual resource lookup will occur
     */
    public IBMErrorString(String resKey, Properties props)
    {
        // The key is stored before the lookup so the exception below can name it.
        m_resKey = resKey;
        String rawErrorString = props.getProperty(m_resKey);

        if(rawErrorString == null)
            throw new RuntimeException("Resource string not found:  "+m_resKey);

        // Example: key "auth.login" gives prefix "auth" and category 5; a key with no '.' or an
        // unknown prefix keeps the default 4.
        setCategory(m_resKey);
        parseErrorResource(rawErrorString);

    }
    
    /**
     * Get the category value.
     */
    public int getCategory ()
    {
    	return m_category; // { "", "", "syntax", "connection", "server", "auth", "app" };
  	}

    /**
     * Get the error string.
     */
    public String getError ()
    {
    	return m_errorString; 
    }

    /**
     * Get the ID.
     */
    public String getID ()
    {
    	return m_ID; 
    }

    /**
     * Get the resource key.
     */
    public String getResKey ()
    {
    	return m_resKey; 
    }

    /**
     * Get the return code for CMMCI error messages, -1 otherwise.
     */
    public int getReturnCode()
    {
        // -1 unless the ID starts with CMMCI and ends in E. An ID shorter than five characters
        // makes substring throw.
        int ret = -1;
        String strMsgId = getID();
        if( strMsgId.substring(0, 5).equals("CMMCI")
            && getSeverity() == SEVERITY_ERROR )
        {
            // Characters 5..8 hold the message number, e.g. "CMMCI9014E" gives 9014 and return
            // code 3. Non-digits there throw NumberFormatException.
            int msgNum = Integer.parseInt(getID().substring(5 ,9));
            switch( msgNum )
            {
                case 9013: ret = 1; break;
                case 9047: ret = 1; break;
                case 9014: ret = 3; break;
                case 9015: ret = 5; break;
                case 9019: ret = 5; break;
                case 9024: ret = 5; break;
                case 9025: ret = 5; break;
                case 9027: ret = 5; break;
                case 9028: ret = 5; break;
                case 9030: ret = 5; break;
                case 9033: ret = 5; break;
                case 9038: ret = 5; break;
                case 9039: ret = 5; break;
                case 9040: ret = 5; break;
                case 9041: ret = 5; break;
                case 9042: ret = 5; break;
                case 9043: ret = 5; break;
                case 9044: ret = 5; break;
                case 9045: ret = 5; break;
                case 9048: ret = 5; break;
                case 9016: ret = 6; break;
                case 9021: ret = 6; break;
                case 9018: ret = 4; break;
                case 9032: ret = 4; break;
                case 9022: ret = 2; break;
                case 9023: ret = 7; break;
                default: ret = 14; break;
            }
        }
        return ret;
    }

    public int getSeverity()
	{
		return m_severity;
	}

	/**
	 * No range check here; CLIProcessException.getTip throws for values outside 0..3.
	 */
	public void setTip(int tip)
	{
		m_tip = tip;
	}

	public int getTip()
	{
		return m_tip;
	}

    /**
     *
     * @param objects variable arguments of the actual error parameters
     *
     */
	public void formatError(Object[] objects)
	{
		// MessageFormat replaces {n} with objects[n] and treats single quotes as quoting, so a
		// lone apostrophe in the text is dropped. A second call reformats the already formatted
		// text.
		m_errorString = MessageFormat.format(m_errorString, objects);
	}

	/**
     * Replaces the {$tag} markers of the error string with values taken
     * from the method: {$method} is the CLI name of the method, {$class}
     * the display name of its parent, {$object_name} the value of the
     * nameless parameter, and any other tag the value of the parameter
     * with that CLI name.
     *
     * @param  mm - method reference in order to extract the
     *         current parameters from.
     *
     */
	public void formatError(MetaMethod mm)
	{
	    m_errorString = formatError(mm,m_errorString);
	}

	/**
	 * Tags are replaced one at a time, always rescanning from the start of the string. A "{$" with
	 * no closing "}" makes substring throw.
	 */
	public static String formatError(MetaMethod mm,String sFormat)
	{
        int index = -1;
        String paramTag = "";
        String methodtag = "method";
        String classtag = "class";
        String objtag = "object_name";
	    String replacementtext = "";
		MetaMethod realMethod = null;

		// Tags are resolved against the base method when there is one, so its names and parameters
		// are used.
		if (mm.hasBaseMethod())
    	    realMethod = mm.getBaseMethod();
		else
			realMethod = mm;

	   // format error string, replacing {$paramname} with parameter value
       while(-1 != (index = sFormat.indexOf("{$")))
       {
           // The tag is the text between "{$" and the next "}", e.g. "{$pool}" gives "pool".
           paramTag = sFormat.substring(index+2,
                       sFormat.indexOf("}",index));

           if(paramTag.compareTo(methodtag) == 0)
           {
               replacementtext = realMethod.getCLIName();
           }
           else if(paramTag.compareTo(classtag) == 0)
           {
              replacementtext = realMethod.getParent().getDisplayName();
           }
           else if(paramTag.compareTo(objtag) == 0)
           {
               // Any failure reading the nameless parameter yields empty text rather than an
               // error.
               try
               {
                   replacementtext = realMethod.getNamelessParameter().getValue();
               }
               catch(Exception ex)
               {
                   replacementtext = "";
               }
           }
           else // we have a parameter
           {
               // An unknown tag is a hard error; there is no fallback text.
               MetaParameter mP = realMethod.getParamByCLIName(paramTag);
               if(mP == null)
                   throw new RuntimeException("IBMErrorString.formatError: "+
                                           paramTag+" MetaParameter not found in "+
                                           realMethod.getCLIName()+" method" );
               try
               {

                   replacementtext = mP.getValue();
                   // For enumerated parameters, the stored value is mapped to the CLI name of the
                   // matching item.
                   if( mP.hasValueArray() )
                   {
                       ValueArray va = mP.getValueArray();
                       replacementtext =
                           va.getItemFromName(replacementtext).getCLIName();
                   }
               }
               catch(Exception cce)
               {
                   cce.printStackTrace();
                   throw new RuntimeException("Unexpected error in IBMErrorString.formatError");
               }
           }
           // Skips "{$", the tag and "}": "{$pool}" at index 4 resumes at 4+2+4+1 = 11.
           sFormat = sFormat.substring(0,index)
                     + replacementtext
                     + sFormat.substring(index+2+(paramTag.length()+1));
       }
       return sFormat;
	}
	/**
	 * Returns the original, unparsed error string.
	 */
    @Override
    public String toString()
    {
        // The full raw string, including the ID token.
        return m_orgError;
    }

    /**
     * @return returns the error type TYPE_STANDARD or TYPE_ENHANCED
     */
    protected int getErrorType()
    {
        return m_errorType;
    }
	/**
	 * Any failure, such as a key without '.', is swallowed and leaves the category unchanged.
	 */
	private void setCategory(String resKey)
	{
        try
		{
            // the category is the part of the key before the first '.'
            String cattype = resKey.substring(0, resKey.indexOf("."));
            
            for( int x = 0; x < CATVALUES.length; x++ )
            {
            	if( cattype.compareTo(CATVALUES[x]) == 0 )
            	{
            		m_category = x;
                    break;
            	}
            }
		}
		catch(Exception ex) {}
	}
    /**
     * The first token is the ID. The second is checked for an [n] prefix. A string with only one
     * token lets NoSuchElementException propagate from the tokenizer here, outside the try below.
     */
    private void parseErrorResource(String rawErrorString)
    {
        m_errorType = TYPE_STANDARD;
        StringTokenizer strErrTok = null;

        // Null or empty input leaves m_ID as "", so the severity switch below throws
        // StringIndexOutOfBoundsException.
        if(rawErrorString != null && rawErrorString.length() > 0)
        {
            // a real resource string
            StringTokenizer tok = new StringTokenizer(rawErrorString);
            m_ID = tok.nextToken();

            String sval = tok.nextToken().trim();
            // we remove the part beyond the tip: [..]
            if( sval.startsWith("[") && !sval.endsWith("]") )
            {
                // Cuts text glued to the bracket, e.g. "[12]Failure" becomes "[12]".
                int index = sval.indexOf(']');
                if( index != -1 )
                    sval = sval.substring(0, index+1);
            }
            // check the contents of the [..]
            if( sval.startsWith("[") && sval.endsWith("]") )
            {
                // "[12]" gives "12", which parses, so the message is enhanced. "[x]" or "[]" stays
                // standard.
                String inString = sval.substring(1,sval.length()-1);
                // check if enhanced
                try
                {
                    Integer.parseInt(inString);
                    m_errorType = TYPE_ENHANCED;
                }
                catch(NumberFormatException nfe) {}
            }
        }

        // Kept whole before the ID is stripped, so toString returns the original text.
        m_errorString = rawErrorString;
        m_orgError = m_errorString;
        try
        {
	        // The last character of the ID sets the severity; any letter other than I, W or E
	        // counts as information.
	        switch( m_ID.charAt(m_ID.length()-1) )
	        {
	            case 'I':
	                m_severity = SEVERITY_INFORMATION;
	                break;
	            case 'W':
	                m_severity = SEVERITY_WARNING;
	                break;
	            case 'E':
	                m_severity = SEVERITY_ERROR;
	                break;
	            default:
	                m_severity = SEVERITY_INFORMATION;
	                break;
            }
	        // Drops everything up to the first space and trims, e.g. "CMMCI9007E [1] Failure"
	        // becomes "[1] Failure". The bracket stays for CLIErrorString to strip.
	        m_errorString = m_orgError.substring(m_orgError.indexOf(" ")+1).trim();
        }
        catch (NoSuchElementException ex)
        {
            throw new RuntimeException("IBMErrorString: Bad string format for - "+rawErrorString);
        }
    }
}
