package com.ibm.autonomic.policy.common.logging;

/**
 * Builds the text that identifies a policy in log messages: a leading EOL, then one "Label =
 * ''value''" line per attribute. All members are static.
 */
public class PolicyIdentifier 
    {
    
    static final String COPYRIGHT_NOTICE_PolicyIdentifier = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_PolicyIdentifier = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/logging/PolicyIdentifier.java,v 1.2 2005/05/13 18:10:03 usertwo Exp $";    //$NON-NLS-1$
    static final String VERSION_PolicyIdentifier = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:03 $";  //$NON-NLS-1$ 
    
    // Attribute identifiers
    public static final String POLICYNAME_LABEL     = "Name";
    public static final String SCOPE_LABEL          = "Scope";
    public static final String VERSION_LABEL	    = "Version";
    public static final String GROUP_LABEL	        = "Group";
    public static final String PATH_LABEL			= "Path";
    
    /** Protect <b>' (single quote)</b> characters in formatted messages */
    public static final String MESSAGE_SAFE_QUOTES = "''";
    
    /** Platform line separator. */
    public static String EOL = "\n";
    
    /** String to separate <code>attribute</code> and <code>value</code> = " = " (space equal space). 
     *  Used by 
     *      {@link #getFormattedAttribute(String, String)}  */
    public static String SPACER = " = ";
    
    /**  String meant as a placeholder for a null value = "&lt;null&gt;" */
    public static String NULL_ATTR = "<null>";
    
    static {
        // getProperty may throw SecurityException, in which case EOL keeps its initial "\n". The
        // value is read once, when the class loads.
        try {
            EOL = System.getProperty("line.separator", "\n");
        } catch (Exception e){
            e.toString(); // do nothing ,"\n" by default
         }
    }
    
    /**
     * Constructs a formatted string of PolicyID attribute-value pairs. <P>
     * Example:
     *   <br><b>getDefaultFormattedString("name", "version", "scope", "group", "path");</b>
     *   <br>yields(concatenation line is added only for better visibility)
     *   <br>\n<br>Name = 'name'<br>Version = 'version'<br>Scope = 'scope'
     *   <br>Group = 'group'<br>Path = 'path'<br>
     * 
     * @param name
     * @param version
     * @param scope
     * @param group
     * @param path
     * @return formatted string
     **/
    public static String getDefaultFormattedString(String name, String version, String scope, String group, String path)
    {
        // Constructing string id representation
        
        StringBuffer id;
        // Example: name "p1", version "2", scope "s", group "g", path "/a" gives EOL, then Name =
        // ''p1'', Version = ''2'', Scope = ''s'', Group = ''g'', Path = ''/a'', each line ending
        // in EOL. The order of the lines is fixed here.
        id = getFormattedPolicyIDPrefix();
        id.append( getFormattedAttribute(POLICYNAME_LABEL, name) );
        id.append( getFormattedAttribute(VERSION_LABEL, version) );
        id.append( getFormattedAttribute(SCOPE_LABEL, scope) );
        id.append( getFormattedAttribute(GROUP_LABEL, group) );
        id.append( getFormattedAttribute(PATH_LABEL, path)   );

        return id.toString();
    }

	/**
	 * Constructs a formatted string of PolicyID attribute-value pairs. <P>
	 * Example:
	 *   <br><b>getDefaultFormattedString("name", "scope");</b>
	 *   <br>yields(concatenation line is added only for better visibility)
	 *   <br>\n<br>Name = 'name'<br>Scope = 'scope'<br>
	 * 
	 * @param name
     * @param scope
	 * @return formatted name and scope
	 */
	public static String getDefaultFormattedString(String name, String scope) {
		// Constructing string id representation
		StringBuffer id;
		// Uses the same layout with only the Name and Scope lines.
		id = getFormattedPolicyIDPrefix();
		id.append(getFormattedAttribute(POLICYNAME_LABEL, name));
		id.append(getFormattedAttribute(SCOPE_LABEL, scope));
		return id.toString();
	}
    
    
    /**
     * Constructs an array containing the formatted string of PolicyID attribute-value pairs. <P>
     * @see #getDefaultFormattedString(String,String,String,String,String)
     **/
    public static Object[] getDefaultFormattedArgument(String name, String version, String scope, String group, String path)
    {
        // Wrapped in a one-element array so the whole identifier fills a single {0} placeholder of
        // a message.
        return new Object[] { getDefaultFormattedString(name, version, scope, group, path) };
    }
     
    /**
     * Constructs an array containing the formatted string of PolicyID attribute-value pairs. <P>
     * @see #getDefaultFormattedString(String,String)
     **/
    public static Object[] getDefaultFormattedArgument(String name, String scope)
    {
        return new Object[] { getDefaultFormattedString(name, scope) };
    }
    
    /**
     *  Returns a <code>StringBuffer</code> of the format "&lt;label&gt; = ''&lt;value&gt;''" followed by <code>EOL</code>. 
     * Values are surrounded by doubled single quotes.<P>
         * Example:
     * <br><b>getFormattedAttribute("testAttr", "testVal");</b>
     * <br>yields <i>testAttr = 'testVal'</i>
     **/    
    protected static StringBuffer  getFormattedAttribute(String label, String value) 
    {
        // A null value is appended as the text null, giving "Scope = ''null''". NULL_ATTR is not
        // used for it here. EOL and SPACER are public and non-final, so any change to them alters
        // all later output.
        StringBuffer attr = new StringBuffer(label);
        attr.append(SPACER);
        
        // The value gets two single quotes on each side. MessageFormat turns a doubled quote into
        // one quote only when this text is part of a pattern, not when it is passed as an
        // argument.
        attr.append(MESSAGE_SAFE_QUOTES); 
        attr.append(value); 
        attr.append(MESSAGE_SAFE_QUOTES);
        
        attr.append(EOL);
        return attr;
    }
    
    /** Return string representation shared by all policy identificators if any
     *   @return <b>"\n"</b> line separator */
    protected static StringBuffer getFormattedPolicyIDPrefix()
    { 
    	// Each call returns a new buffer, so callers may append to it freely.
    	return new StringBuffer(EOL);
	}

}
