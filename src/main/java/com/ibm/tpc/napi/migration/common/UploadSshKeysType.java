/*
 * Defines a closed set of three upload choices, each pairing an integer code with English display
 * text; the private constructor makes these constants the only instances, so they are compared
 * with ==. lookup turns a stored code back into a constant, and localize turns a constant into
 * translated text.
 */
package com.ibm.tpc.napi.migration.common;

import com.syrerio.itsrm.common.Util;

public final class UploadSshKeysType {
	public static final UploadSshKeysType DEFAULT_KEYS = new UploadSshKeysType (1, "Upload default key"); /*I18N*/
	public static final UploadSshKeysType NEW_KEYS = new UploadSshKeysType (2, "Upload new key"); /*I18N*/
	public static final UploadSshKeysType EXISTING_KEYS = new UploadSshKeysType (3, "Use existing uploaded key"); /*I18N*/

	private final int value;
	private final String strValue;

	private UploadSshKeysType (int value, String s) {
		this.value = value;
		this.strValue = s;
	}
	
	public int value () {
		return value;
	}
	
	/**  Returns the plain string value */
	public String toString () {
		return strValue;
	}
	
	/**
	 *  Returns String localized for admin client UI.
	 */
	public String localize() {
		String key = strValue;
		if (this == NEW_KEYS) {
			key = "NAPI_SVC_SELECT_KEY_NEW_KEYS";
		}
		else if (this == EXISTING_KEYS) {
			key = "NAPI_SVC_SELECT_KEY_EXISTING_KEYS";
		}
		else if (this == DEFAULT_KEYS) {
			key = "NAPI_SVC_SELECT_KEY_DEFAULT_KEYS";
		}
		return Util.getString (key);
	}
	
	/**
	 * Returns null for any code other than 1, 2 or 3, so a caller with an unchecked code must
	 * handle a null result.
	 */
	public static UploadSshKeysType lookup (int value) {
		UploadSshKeysType type = null;

		if (value == DEFAULT_KEYS.value) {
			type = DEFAULT_KEYS;
		}
		else if (value == NEW_KEYS.value) {
			type = NEW_KEYS;
		}
		else if (value == EXISTING_KEYS.value) {
			type = EXISTING_KEYS;
		}

		return type;
	}
}
