package com.ibm.autonomic.policy.am;

/**
 * Interface that represents a managed resource.
 * Its properties include static and dynamic properties.
 *
 */
public interface JavaManagedResource
{

	/**
	 * Fields in an interface are implicitly public, static and final, so every implementing class
	 * inherits these strings.
	 */
	static final String COPYRIGHT_NOTICE_JavaManagedResource =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_JavaManagedResource =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/JavaManagedResource.java,v 1.2 2005/05/13 18:07:05 devuser1 Exp $";
	/**
	 * insert and update split on existence: insert must fail when the name already exists, update
	 * when it does not, and neither creates-or-replaces. One property failing says nothing about
	 * the others, so callers may keep reading the rest.
	 */
	static final String VERSION_JavaManagedResource = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:05 $";


    /**
     * Method returns the property value for the specified managed resource property.
     * @param name The property name
     * @return the property value
     * @throws JavaMRException if the property does not exist or cannot be accessed
     * 				in which case other properties may be accessible.
     *
     */
    public abstract Object getResourceProperty (String name) throws JavaMRException ;

    /**
     * Retrieves a collection of properties from the managed resource instance.
     * @param names Properties to be fetched from the managed resource instance
     * @return A collection of chosen managed resource properties and their values.
     * @throws JavaMRException if any property could not be accessed
     * 						in which case other properties may be accessible.
     *
     */
    public abstract Object[] getMultipleResourceProperties(String[] names) throws JavaMRException ;



    /**
     * Adds the new property with its value to the managed resource properties
     * @param name The name of the property
     * @param value The property value
     * @throws JavaMRException if the property already exists.
     *
     */
    public abstract void insertResourceProperty(String name, Object value) throws JavaMRException;


    /**
     * Modifies an existing managed resource property.
     * @param name The property name
     * @param value New property value
     * @throws JavaMRException if the property does not exist.
     *
     */
    public abstract void updateResourceProperty(String name, Object value) throws JavaMRException;



    /**
     * Deletes a managed resource property.
     * @param name The property name
     * @throws JavaMRException if the property could not be deleted
     *
     */
    public abstract void deleteResourceProperty(String name) throws JavaMRException;


}
