package com.ibm.autonomic.policy.pss;

import java.util.HashSet;

/**
 * Local interface for storing, finding, locking and authorizing templates. Every operation reports
 * storage failures as PolicyStorageException.
 */
public interface TemplateManagerService
{
	//----------------------------------------------------------------------------------------
	boolean isTemplateChangeListenerSupported();
	/**
	 * Callers can check this before calling lockTemplates, unlockTemplates or
	 * forceUnlockTemplates, as they can check the listener flag above before adding a listener.
	 */
	boolean isLockingSupported();
	//----------------------------------------------------------------------------------------

	// authorization strings
	public static final String AUTH_GET_DESCRIPTION_LENGTH = "getDescriptionLength";
	
	/**
	 * Like the constant above, each value is the name of the method it covers and is passed as
	 * requiredOperation to isAuthorized; keep each value matching its method.
	 */
	public static final String AUTH_ADD_TEMPLATE_CHANGE_LISTENER = "addTemplateChangeListener";
	
	public static final String AUTH_FIND_TEMPLATE_AND_INFO = "findTemplateAndInfo";
	public static final String AUTH_FIND_TEMPLATE_INFO = "findTemplateInfo";
	public static final String AUTH_GET_TEMPLATES = "getTemplates";
	public static final String AUTH_ADD_TEMPLATES = "addTemplates";
	public static final String AUTH_UPDATE_TEMPLATES = "updateTemplates";
	public static final String AUTH_SAVE_TEMPLATES = "saveTemplates";
	public static final String AUTH_DELETE_TEMPLATES = "deleteTemplates";
	
	/**
	 * Force-unlock has an authorization of its own, separate from plain unlock.
	 */
	public static final String AUTH_LOCK_TEMPLATES = "lockTemplates";
	public static final String AUTH_UNLOCK_TEMPLATES = "unlockTemplates";
	public static final String AUTH_FORCE_UNLOCK_TEMPLATES = "forceUnlockTemplates";

	//----------------------------------------------------------------------------------------

	/**
	* Adds a callback listener for template changes in the specified namespace.
	* @param namespace The namespace on which the listener is desired.
	* @param listener The callback listener.
	* @exception PolicyStorageException thrown on PSS errors
	*/
	public void addTemplateChangeListener(String namespace, TemplateChangeListener listener)
	throws PolicyStorageException;
	/**
	* A removal method.
	* @see #addTemplateChangeListener
	* @param namespace The namespace to remove the listener from.
	* @param listener The listener to remove.
	* @exception PolicyStorageException thrown on PSS errors
	*/
	public void removeTemplateChangeListener(String namespace, TemplateChangeListener listener)
	throws PolicyStorageException;
		
	//---------------------------------------------------------------------------------
	/**
	 * Returns the templates and their info matching the supplied filters,
	 * with the requested set of attributes.
	 */	
	public TemplateAndInfo[] findTemplateAndInfo(TemplateFilter[] metadataFilters,
		HashSet attributeSet) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Returns the info of the templates matching the supplied filters,
	 * with the requested set of attributes.
	 */	
	public TemplateInfo[] findTemplateInfo(TemplateFilter[] metadataFilters,
		HashSet attributeSet) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Returns the templates for the supplied handles.
	 */	
	public String[] getTemplates(TemplateHandle[] templateHandles) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Adds the supplied templates.
	 */	
	public void addTemplates(TemplateAndInfo[] templatesAndInfos) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Updates the supplied templates.
	 */	
	public void updateTemplates(TemplateAndInfo[] templateAndInfo) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Saves the supplied templates.
	 */	
	public void saveTemplates(TemplateAndInfo[] templateAndInfos) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Deletes the supplied templates.
	 */	
	public void deleteTemplates(TemplateHandle[] templateHandles) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Take exclusive control of the supplied templates.
	 */	
	public void lockTemplates(TemplateHandle[] templateHandles) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Release exclusive control of the supplied templates.
	 */	
	public void unlockTemplates(TemplateHandle[] templateHandles) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * Forcefully unlock the supplied templates.
	 */	
	public void forceUnlockTemplates(TemplateHandle[] undeployPolicyHandles) throws PolicyStorageException;
	//---------------------------------------------------------------------------------
	/**
	 * This method verifies if the current identity has a specific operation
	 * available, e.g. add metadata, save, ...
	 */	
	public boolean isAuthorized(String requiredOperation, String namespace)	throws PolicyStorageException;	
	//---------------------------------------------------------------------------------
	/**
	 * Determines the maximum length of a metadata description field.
	 * @throws PolicyStorageException Thrown on getting any problems on the method calls.
	 * @return Maximum length. 
	 */
	public long getDescriptionLength() throws PolicyStorageException;				
	//---------------------------------------------------------------------------------
}
