package com.ibm.autonomic.policy.pod.policyobjects.templates;

/**
 * Constant values used in the construction/rendering of the form
 */

public class Constants {

    static final String COPYRIGHT_NOTICE_Constants =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_Constants =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/Constants.java,v 1.2 2005/05/13 18:47:13 parthu Exp $";

    static final String VERSION_Constants =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /**
     * Resolves the Class once through class$, caches it in the static field, and keeps only its
     * name for logging.
     */
    static final String _className =
        (Constants.class$com$ibm$autonomic$policy$pod$policyobjects$templates$Constants == null ? (Constants.class$com$ibm$autonomic$policy$pod$policyobjects$templates$Constants = Constants.class$("com.ibm.autonomic.policy.pod.policyobjects.templates.Constants")) : Constants.class$com$ibm$autonomic$policy$pod$policyobjects$templates$Constants)
            .getName();

	/**
	* Internal format for base policy template files
	*/
	public final static String internalTemplateExtension = "wst";
	
	/**
	* Prefix for base policy template files
	*/
	public final static String publicTemplatePrefix = "xml";
	
	/**
	* Prefix for WSLA fragment files
	*/
	public final static String wslaPrefix = "wsla";
	
	/**
	* Key used to retrieve all the processed element tag values from the template
	*/
	public final static String tagName = "$TagName";

	/**
	* Key used to retrieve all the form elements from the template
	*/
	public final static String formKey = "$FormKey";

	/**
	* Key used to retrieve all the userdata values from the template
	*/
	public final static String userDataKey = "$UserDataKey";
	
	/**
	* Format pattern for dates and times
	*/
	public final static String tiformat = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

	/**
	* XPath POINTER_DELINEATOR is the text that introduces the pointer information
	* when using the Xpointer Specification.
	*/
	public final static String POINTER_DELINEATOR = "#xpointer";

    static Class class$com$ibm$autonomic$policy$pod$policyobjects$templates$Constants;

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * original as its cause.
     */
    static Class class$(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			// Rethrown unchanged, so the caller sees the original Throwable.
			throw sneakyThrow(t);

		}
	}

	/**
	 * The cast to T lets a checked Throwable pass without a throws clause. The method always
	 * throws and never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
