package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.expression.ExpressionException;

/**
 * Message-keyed exception for this package. Every constructor resolves its key against the same
 * bundle, which is named by _messageFile.
 */
public class PMACExtensionException extends ExpressionException
{
	static final String COPYRIGHT_NOTICE_PMACExtensionException = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_PMACExtensionException =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/PMACExtensionException.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";

	static final String VERSION_PMACExtensionException =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";

    // Name of the default resource bundle
    static String _messageFile = (PMACExtensionException.messageFileClass == null ? (PMACExtensionException.messageFileClass = loadClass("com.ibm.autonomic.policy.expression.ciqex_msg")) : PMACExtensionException.messageFileClass).getName();

    /**
     * This field has no initializer. The class stored here while _messageFile is initialized above
     * is therefore kept, not reset to null.
     */
    static Class messageFileClass;

/**
  * PMACExtensionException class constructor file
  * @param messageKey  The key for the message in the default resource bundle.
  */
 public PMACExtensionException(String messageKey)
 {
     super(1, _messageFile, messageKey);
     setMessageFile(_messageFile);
 } //ctor

 /**
  * PMACExtensionException class constructor file.
  * @param messageKey  The key for the message in the default resource bundle.
  * @param  cause    The exception that is the cause of this exception.
  */
 public PMACExtensionException(String messageKey, Throwable cause)
 {
     super(1, _messageFile, messageKey, cause);
     setMessageFile(_messageFile);
 } //ctor

 /**
  * This constructor can be used multiple
  * substitution items, e.g. {0} and {1}
  * @param messageKey  The key for the message in the default resource bundle.
  * @param srcs        An array of Objects that will be substituted for
  *                    {0}, {1}, etc. and can be any object or a string.
  */
 public PMACExtensionException(String messageKey, Object[] srcs)
 {
     super(1, _messageFile, messageKey, srcs);
     setMessageFile(_messageFile);
 } //ctor

 /**
  * This constructor can be used multiple
  * substitution items, e.g. {0} and {1}
  * @param messageKey  The key for the message in the default resource bundle.
  * @param srcs        An array of Objects that will be substituted for
  *                    {0}, {1}, etc. and can be any object or a string.
  * @param  cause    The exception that is the cause of this exception.
  */
 public PMACExtensionException(String messageKey, Object[] srcs, Throwable cause)
 {
     super(1, _messageFile, messageKey, srcs, cause);
     setMessageFile(_messageFile);
 } //ctor

    /**
     * Turns the checked ClassNotFoundException into an Error and keeps it as the cause, so the
     * call can sit in a static initializer. If the bundle class is absent, this class fails to
     * initialize.
     */
    static Class loadClass(String className) {
        Class clazz = null;
        try
        {
             clazz = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
             throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return clazz;
    }

}
