/*
 * Reads task-indexed sub-job properties and checks operation parameters. Every property reader
 * goes through retrieveOptionalProperty, which builds the key with propertyKey, so a blank value
 * and a missing value are treated the same everywhere. The required and numeric readers turn that
 * null, or a bad number, into EPHdlrRunException. The parameter checks throw
 * IllegalArgumentException instead.
 */
package com.ibm.tpc.ep.common;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.base.EPHdlrRunException;

import java.util.Collection;
import java.util.Properties;

/**
 * Reads sub-job properties and checks operation parameters. A sub-job of several tasks numbers
 * them from 1: the key of task i is "key_i" (for example DEVICE_TASK_2); index -1 reads the plain
 * key.
 */
public class NapiUtilities {

	/**
	 * Only a negative index gives the plain key. Index 0 gives "key_0", so it never collides with
	 * the plain key.
	 */
	public static String propertyKey(String key, int index) {
		return index < 0 ? key : key + "_" + index;
	}

	/** The value, trimmed; a missing or empty one fails. */
	public static String retrieveRequiredProperty(String key, Properties props, int index)
			throws EPHdlrRunException {
		String value = retrieveOptionalProperty(key, props, index);
		if (value == null)
			throw new EPHdlrRunException("The required property " + propertyKey(key, index) + " is missing.");
		return value;
	}

	public static String retrieveRequiredProperty(String key, Properties props) throws EPHdlrRunException {
		return retrieveRequiredProperty(key, props, -1);
	}

	/** The value, trimmed, or null when it is missing or empty. */
	public static String retrieveOptionalProperty(String key, Properties props, int index) {
		String value = props.getProperty(propertyKey(key, index));
		// Whitespace-only text counts as missing, so "  " reads as null and "  7 " reads as "7".
		if (value == null || value.trim().length() == 0)
			return null;
		return value.trim();
	}

	public static Long retrieveOptionalLongProperty(String key, Properties props, int index)
			throws EPHdlrRunException {
		String value = retrieveOptionalProperty(key, props, index);
		try {
			// Long.valueOf gets the trimmed text: "42" gives 42, while "4.2", "42GB" or a value
			// past the long range fail with the indexed key in the message.
			return value == null ? null : Long.valueOf(value);
		} catch (NumberFormatException e) {
			throw new EPHdlrRunException("The property " + propertyKey(key, index) + " is not a number: " + value);
		}
	}

	public static Short retrieveOptionalShortProperty(String key, Properties props, int index)
			throws EPHdlrRunException {
		String value = retrieveOptionalProperty(key, props, index);
		try {
			// Works like the long reader but with Short's range, so "40000" is past 32767 and
			// fails.
			return value == null ? null : Short.valueOf(value);
		} catch (NumberFormatException e) {
			throw new EPHdlrRunException("The property " + propertyKey(key, index) + " is not a number: " + value);
		}
	}

	public static Boolean retrieveOptionalBooleanProperty(String key, Properties props, int index) {
		String value = retrieveOptionalProperty(key, props, index);
		// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" read as false. Only
		// a missing or blank value gives null.
		return value == null ? null : Boolean.valueOf(value);
	}

	public static boolean isParameterDefined(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static void assertMandatoryParameter(String value, String name) {
		if (!isParameterDefined(value))
			throw new IllegalArgumentException(name + " is null or empty");
	}

	public static void assertMandatoryParameter(Collection<?> value, String name) {
		// A non-empty collection passes even when its elements are null or blank.
		if (value == null || value.isEmpty())
			throw new IllegalArgumentException(name + " is null or empty");
	}

	/** value must lie in [min, max]; a null bound is open. */
	public static void assertMandatoryParameterRange(long value, String name, Integer min, Integer max) {
		// The long value is compared with the unboxed bounds. With min 1, max null and value 0 it
		// fails, and the message prints the open bound as "null".
		if ((min != null && value < min) || (max != null && value > max))
			throw new IllegalArgumentException(name + " = " + value + " is out of range [" + min + ", " + max + "]");
	}

	/** The operation a DEVICE_TASK value names (the NapiOperation name, in any case). */
	public static ExternalProcessConstants.NapiOperation convertToNapiOp(String task) throws EPHdlrRunException {
		try {
			// The name is trimmed and upper-cased first, so " host_delete " finds HOST_DELETE. A
			// null task or an unknown name raises a runtime exception, which is rethrown as
			// EPHdlrRunException.
			return ExternalProcessConstants.NapiOperation.valueOf(task.trim().toUpperCase());
		} catch (RuntimeException e) {
			throw new EPHdlrRunException("Unknown device task: " + task);
		}
	}
}
