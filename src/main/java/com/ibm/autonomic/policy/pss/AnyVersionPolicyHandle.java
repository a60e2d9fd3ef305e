package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Locale;

/**
 * Identifies a policy by scope and name, plus an optional path and simple group, and carries no
 * version. toByteArray and the byte[] constructor are the two halves of a round trip.
 */
public class AnyVersionPolicyHandle implements Serializable {
	// CMVC version meta-info for the file
	final static String COPYRIGHT_NOTICE_AnyVersionPolicyHandle = ""
			+ "(C) Copyright Sample Company 2004, 2005";

	final static String CMVC_ID_AnyVersionPolicyHandle = ""
			+ "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/AnyVersionPolicyHandle.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";

	final static String VERSION_AnyVersionPolicyHandle = ""
			+ "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

	// Class identifier
	final static long serialVersionUID = 2297846113721505631L;

	private static final String CLASSNAME = AnyVersionPolicyHandle.class
			.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();

	private String scope = null;

	private String name = null;

	private String path = null;

	private String simpleGroup = null;

	/**
	 * Path and simple group stay null, which means "not given".
	 */
	public AnyVersionPolicyHandle(String aScope, String aName) {
		this(aScope, aName, null, null);
	} // end AnyVersionPolicyHandle

	public AnyVersionPolicyHandle(String aScope, String aName, String aPath,
			String aSimpleGroup) {
		final String methodName = "AnyVersionPolicyHandle";

		logger.entry(CLASSNAME, methodName, new Object[] { aScope, aName,
				aPath, aSimpleGroup });

		// Scope is normalized through checkScopeName, and a null or empty result is rejected.
		// Unlike the byte[] constructor, this constructor throws an unchecked
		// IllegalArgumentException, and its message arguments hold the raw input.
		if (aScope != null) {
			scope = PolicyUtility.checkScopeName(aScope);
		}

		if (scope == null || scope.length() == 0) {
			final String msgKey = "INVALID_ATTRIB_VALUE";
			final Object[] msgArgs = new Object[] { "scope", aScope };

			PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);

			logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE,
					msgArgs);

			IllegalArgumentException ex = new IllegalArgumentException(msg
					.getMessage(Locale.getDefault()));

			logger.exitError(CLASSNAME, methodName, ex);

			throw ex;
		}

		if (aName != null) {
			// Name is only whitespace-trimmed, so "  " becomes empty and is rejected.
			name = PolicyUtility.trimWhitespace(aName);
		}

		if (name == null || name.length() == 0) {
			final String msgKey = "INVALID_ATTRIB_VALUE";
			final Object[] msgArgs = new Object[] { "name", aName };

			PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);

			logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE,
					msgArgs);

			IllegalArgumentException ex = new IllegalArgumentException(msg
					.getMessage(Locale.getDefault()));

			logger.exitError(CLASSNAME, methodName, ex);

			throw ex;
		}

		// A null path is allowed and stays null. A non-null path that normalizes to empty is
		// rejected, so "" is not treated as omitted.
		if (aPath != null) {
			path = PolicyUtility.checkPath(aPath);

			if (path == null || path.length() == 0) {
				final String msgKey = "INVALID_ATTRIB_VALUE";
				final Object[] msgArgs = new Object[] { "path", aPath };

				PolicyStorageMessage msg = new PolicyStorageMessage(msgKey,
						msgArgs);

				logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE,
						msgArgs);

				IllegalArgumentException ex = new IllegalArgumentException(msg
						.getMessage(Locale.getDefault()));

				logger.exitError(CLASSNAME, methodName, ex);

				throw ex;
			}
		}

		// Same rule as path: null means absent, and a non-null value must survive
		// checkSimpleGroupName.
		if (aSimpleGroup != null) {
			simpleGroup = PolicyUtility.checkSimpleGroupName(aSimpleGroup);

			if (simpleGroup == null || simpleGroup.length() == 0) {
				final String msgKey = "INVALID_ATTRIB_VALUE";
				final Object[] msgArgs = new Object[] { "simpleGroup",
						aSimpleGroup };

				PolicyStorageMessage msg = new PolicyStorageMessage(msgKey,
						msgArgs);

				logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE,
						msgArgs);

				IllegalArgumentException ex = new IllegalArgumentException(msg
						.getMessage(Locale.getDefault()));

				logger.exitError(CLASSNAME, methodName, ex);

				throw ex;
			} // end if
		} // end if

		logger.exit(CLASSNAME, methodName);

	} // end AnyVersionPolicyHandle

	/**
	 * Rebuilds a handle from toByteArray output by copying the fields of the decoded instance. The
	 * normalization of the public constructor is not run again on those values.
	 */
	AnyVersionPolicyHandle(byte[] aByteArray) throws PolicyStorageException {
		final String methodName = "AnyVersionPolicyHandle";

		logger.entry(CLASSNAME, methodName, new Object[] { aByteArray });

		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;

		try {
			// Create an object input stream to read the policy
			// handle from the byte array.
			bais = new ByteArrayInputStream(aByteArray);
			// Every class named in the stream, including the types of nested fields, passes
			// checkClassName before it is loaded. A rejection surfaces as InvalidClassException,
			// which is an IOException, so it becomes IO_ERROR rather than CLASS_NOT_FOUND_ERROR.
			ois = new ObjectInputStream(bais) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					checkClassName(desc.getName());
					return super.resolveClass(desc);
				}
			};

			AnyVersionPolicyHandle handle = (AnyVersionPolicyHandle) ois
					.readObject();

			this.scope = handle.getScope();
			this.name = handle.getName();
			this.path = handle.getPath();
			this.simpleGroup = handle.getSimpleGroup();

			// Close the object input stream.
			ois.close();
			bais.close();
		} catch (IOException e) {
			PolicyStorageException pe = new PolicyStorageException(
					1,
					"IO_ERROR", e);
			logger.exitError(CLASSNAME, methodName, pe);
			throw pe;
		} catch (ClassNotFoundException ce) {
			// Object could not be reconstructed, most likely
			// a class version mismatch.

			Object[] args = new Object[1];
			args[0] = ce.getMessage();
			PolicyStorageException pe = new PolicyStorageException(
					1,
					"CLASS_NOT_FOUND_ERROR", args);

			logger.exitError(CLASSNAME, methodName, pe);

			throw pe;
		} finally {
			// Try to close the object input stream when it is
			// not null.
			if (ois != null) {
				// On success the streams were already closed inside the try, and closing them
				// again has no effect. An exception thrown from this finally block replaces any
				// exception already on its way out.
				try {
					ois.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(
							1,
							"IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if

			// Try to close the byte array input stream when it
			// is not null.
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(
							1,
							"IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if
		} // end try-catch-finally

		logger.exit(CLASSNAME, methodName);
	} // end Constructor from byte array.

	/**
	 * Accepts only platform classes and classes of the policy packages
	 * (and arrays of them) when reading a serialized handle.
	 */
	private static void checkClassName(String className)
			throws InvalidClassException {
		// Array descriptors are judged by their element type. "[[Ljava.lang.String;" reduces to
		// "java.lang.String" and is accepted. "[I" reduces to "I" (length 1, a primitive) and is
		// accepted. Any other name must start with one of the two prefixes below.
		String name = className;
		if (name.startsWith("[")) {
			while (name.startsWith("[")) {
				name = name.substring(1);
			}
			if (name.startsWith("L") && name.endsWith(";")) {
				name = name.substring(1, name.length() - 1);
			} else if (name.length() == 1) {
				return;
			}
		}
		// The match is by prefix with the dot included, so "javax." and
		// "com.ibm.autonomic.policyx." do not qualify.
		if (!(name.startsWith("java.") || name
				.startsWith("com.ibm.autonomic.policy."))) {
			throw new InvalidClassException(className,
					"Class not allowed in a policy handle");
		}
	}

	public String getScope() {
		return this.scope;
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	public String getSimpleGroup() {
		return this.simpleGroup;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		//Append this policy handle information to the
		//string buffer.
		sb.append("scope = ").append(scope);
		sb.append(", name = ").append(name);
		sb.append(", path = ").append(path);
		sb.append(", simpleGroup = ").append(simpleGroup);

		return sb.toString();
	} //end toString

	/**
	 * Convenience utility method to format the policy handle information
	 * 
	 * @return the formatted policy handle information
	 */
	String toFormattedString() {
		// Writes one line per field, each ending in "\n". Null fields print as "null".
		StringBuffer sb = new StringBuffer();

		sb.append("scope            = ").append(this.scope).append("\n");
		sb.append("name             = ").append(this.name).append("\n");
		sb.append("path             = ").append(this.path).append("\n");
		sb.append("simpleGroup      = ").append(this.simpleGroup).append("\n");

		return (sb.toString());
	} // end toFormattedString

	/**
	 * Convenience method to serialize a policy handle to a byte array.
	 * 
	 * @return The byte array representing the serialized policy handle.
	 * @exception PolicyStorageException
	 *                Thrown if an exception occurred while writing the object.
	 */
	byte[] toByteArray() throws PolicyStorageException {
		final String methodName = "toByteArray";

		logger.entry(CLASSNAME, methodName);

		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		byte[] buf = null;

		try {
			// Create an object out- put stream to write the
			// AnyVersionPolicyHandle into the byte array. Return a byte array
			// that contains the serialized information.
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			// The static logger and the other static fields are not written. Only scope, name,
			// path and simpleGroup are in the stream.
			oos.writeObject(this);
			buf = baos.toByteArray();
		} catch (IOException e) {
			// Set the buffer to NULL
			buf = null;

			PolicyStorageException pe = new PolicyStorageException(
					1,
					"IO_ERROR", e);

			logger.exitError(CLASSNAME, methodName, pe);

			throw pe;
		} finally {
			// Try to close the object output stream when it is
			// not null.
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(
							1,
							"IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if

			// Try to close the byte array output stream when it
			// is not null.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(
							1,
							"IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if
		} // end try-catch-finally

		logger.exit(CLASSNAME, methodName);

		return buf;
	} // end toByte array
} // end class AnyVersionPolicyHandle
