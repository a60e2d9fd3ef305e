package com.ibm.storage.common.meta.client;

/**
 * <p>This class has been designed to provide a layer of
 * abstraction from the MetaProperty class for newer call control
 * functions that use dynamic retrieval and translation of XML values
 * into values that have been localized to the current application.
 *
 * MetaProperty provides the functionality required for those related functions
 * that exist in the internal properties table of the MetaProviderClient. The
 * difference lies in this class's guaranteed nature of itself being an external type
 * that will be constructed, used and deconstructed by whatever call control mechanism
 * it was retrieved by. The following mimics some of the MetaProperty changes like
 * display names and display scope of the property type.  The current default
 * value is set only by the constructor.
 *
 */
public class MetaDynaProperty extends MetaProperty {
	/**
	 * Defaults applied by the constructor. Data type 9 is the same code that
	 * MetaFactory.getPolicyClass gives its key properties.
	 */
	private static final int DEFAULT_VIEW_DEPTH = 1;
	private static final int DEFAULT_VALUE_TYPE = 9;

	/**
	 * Creates a MetaDynaProperty.
	 * @param name the name of the property. This is generally the name that only
	 * the intended destination of this property's value will be able to parse into
	 * a valid value.
	 * @param parent the MetaElement corresponding to either a MetaProvider or CCFunction
	 */
	public MetaDynaProperty(String name, MetaElement parent) {
		// The super constructor runs first, so these assignments replace whatever scope and type
		// MetaProperty set.
		super(name, parent);
		// initialize what's to be adjustable here
		this.m_displayScope = DEFAULT_VIEW_DEPTH;
		this.m_dataType = DEFAULT_VALUE_TYPE;
	}

	/**
	  * Returns the displayname of the MetaProperty Object. The
	  * display name is a localized value assigned as part of the
	  * application resource bundle in use at the time the client
	  * is instantiated.
	  * @see #setDisplayName
	  * @return displayName the String name of the field being viewed that
	  * would be seen by the user.
	  */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	  * Sets the MetaProperty instance's displayname to the String given.
	  * No language verification of the value input is done, so strings
	  * should be provided localized for the current environment.
	  * @param name the display name given to the property, so that
	  * in lists and other output scenarios the property can be used as part
	  * of prompts.
	  */
	public void setDisplayName(String name) {
		this.m_displayName = name;
	}

	/**
	 * <p>Specifies the visibility of this property, given an integer value
	 * representing each level of viewing for the property. </p>
	 * <p>The accepted values are 8, 0 and 1; any other value causes a
	 * RuntimeException.</p>
	 *
	 * @param depth the display scope of the property
	 */
	public void setDisplayScope(int depth) {
		// Only 8, 0 and 1 pass. These are exactly the scopes that MetaInstance keeps in its long
		// view (displayScope 2), so a dyna property always appears there.
		if (depth != 8 &&
		  		  depth != 0 &&
				  depth != 1) {
		  			throw new RuntimeException(this.getClass().getName() + "#setDisplayScope\nIllegal displayscope type passed: " +
		  								depth + "\n For a list of valid types see the javadoc comments for this method.");
		}
		// The check runs before delegating, so a rejected depth leaves the previous scope in
		// place.
		super.setDisplayScope(depth);
	}

	/**
	 * <p>Specifies the type of data represented by this property.</p>
	 * @param type the type corresponding to one of the supported types
	 */
	public void setDataType(int type) {
			// Unlike setDisplayScope, the type is passed through with no check here.
			super.setDataType(type);
	}
}
