package com.ibm.autonomic.policy.am;

/**
 * Exception thrown by a management resource when it encounters an error.
 * When an error occurs in a managed resource, the managed resource must
 * throw a JavaMRException and specify an explanation.
 * <p>
 * The managed resource must throw (at least) the following exceptions in response to the following operations:
 * <table border="1">
 * <tr><th>Method<th>Exception<th>Meaning</tr>
 * <tr><td>JavaManagedResource.getResourceProperty(java.lang.String)</td>
 * <td>JavaMRException</td>
 * <td>Property does not exist Or Permission Error Or Resource Down Or Resource not accessible</td></tr>
 * <tr><td>JavaManagedResource.getMultipleResourceProperties(java.lang.String[])</td>
 * <td>JavaMRException</td>
 * <td>Error occurred Or Permission Error Or Resource Down Or Resource not accessible</td></tr>
 * <tr><td>JavaManagedResource.insertResourceProperty(java.lang.String, java.lang.Object)</td>
 * <td>JavaMRException</td>
 * <td>Property already exists Or Permission Error Or Resource Down Or Resource not accessible</td></tr>
 * <tr><td>JavaManagedResource.updateResourceProperty(java.lang.String, java.lang.Object)</td>
 * <td>JavaMRException</td>
 * <td>Property does not exist Or Permission Error Or Resource Down Or Resource not accessible</td></tr>
 * <tr><td>JavaManagedResource.deleteResourceProperty(java.lang.String)</td>
 * <td>JavaMRException</td>
 * <td>Error occurred Or Permission Error Or Resource Down Or Resource not accessible</td></tr>
 * </table>
 *
 */
@SuppressWarnings("serial")
public class JavaMRException extends RuntimeException{

	/**
	 * Extends RuntimeException, so the compiler never forces callers to catch it; the throws
	 * clauses on JavaManagedResource document it rather than enforce it.
	 */
	static final String COPYRIGHT_NOTICE_JavaMRException =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_JavaMRException =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/JavaMRException.java,v 1.2 2005/05/13 18:07:04 devuser1 Exp $";
	static final String VERSION_JavaMRException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";


    /**
     * Constructor.
     * @param explanation what went wrong
     */
    public JavaMRException (String explanation)
    {        
    	// The explanation is the only detail kept, and getMessage returns it. No cause is chained,
    	// so an underlying exception must be described in the text.
    	super(explanation);
    }
}
