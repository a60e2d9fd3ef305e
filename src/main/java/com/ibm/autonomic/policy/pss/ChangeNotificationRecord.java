package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The ChangeNotificationRecord class provides a wrapper around a HashMap which
 * defines records of various changes to a set of policies. The ChangeNotificationRecord
 * can be serialized to a byte array, which is in a form suitable for transferring
 * to listening systems. Applications which consume notifications can reconstruct
 * a ChangeNotificationRecord from the byte array, using the reciprocal
 * ChangeNotificationRecord constructor.
 */
public class ChangeNotificationRecord implements Serializable, NotificationRecord {
	// CMVC version meta-info for the file
	final static String COPYRIGHT_NOTICE_ChangeNotificationRecord = "" + "(C) Copyright Sample Company 2004, 2005";
	final static String CMVC_ID_ChangeNotificationRecord = "" + "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/ChangeNotificationRecord.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";
	final static String VERSION_ChangeNotificationRecord = "" + "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:48 $";

	/**
	 * The serialVersionUID indicates the class' version. This value is necessary for
	 * object serialization.
	 */
	private static final long serialVersionUID = 4224053123659349456L;

	/**
	 * Must equal the length of allKeys. The key check loops up to this count rather than
	 * allKeys.length, so adding a key means changing both.
	 */
	private static final int NUMBER_OF_KEYS = 7;

	public final static String KEY_ADD = "added";
	public final static String KEY_UPDATE = "updated";
	public final static String KEY_DELETE = "deleted";
	public final static String KEY_DEPLOY = "deployed";
	public final static String KEY_UNDEPLOY = "undeployed";
	public final static String KEY_LOCK = "locked";
	public final static String KEY_UNLOCK = "unlocked";

	private static final String CLASSNAME = ChangeNotificationRecord.class.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * This is an instance field, so serialization writes a copy of it with every record.
	 */
	private String[] allKeys = { KEY_ADD, KEY_UPDATE, KEY_DELETE, KEY_DEPLOY, KEY_UNDEPLOY, KEY_LOCK, KEY_UNLOCK };

	/**
	 * The values are expected to be PolicyInfo[], and toString casts each value to that type.
	 */
	private HashMap records = new HashMap();

	private String scope = null;
	
	/**
	 * Set only by the byte[]-plus-Date constructor. The byte[] constructor does not take it from
	 * the decoded record, so otherwise it stays null.
	 */
	private Date operationTime = null;   

	/**
	 * Constructor.
	 * 
	 * @param aPolicyInfoHashMap HashMap containing the information about policies whose state has changed;
	 *             the keys are the KEY_ constants of this class.
	 * @param aScope The scope for the policies described in aPolicyInfoHashMap.
	 * @exception PolicyStorageException if an invalid key is specified or scope is null or blank.
	 *    Valid keys:
	 *    added - PolicyInfo objects representing the policy objects that were added
	 *    updated - PolicyInfo objects representing the policy objects that were updated
	 *    deleted - PolicyInfo objects representing the policy objects that were deleted
	 *    deployed - PolicyInfo objects representing the policy objects that were deployed
	 *    undeployed - PolicyInfo objects representing the policy objects that were undeployed
	 *    locked - PolicyInfo objects representing the policy objects that were locked
	 *    unlocked - PolicyInfo objects representing the policy objects that were unlocked
	 */
	public ChangeNotificationRecord(HashMap aPolicyInfoHashMap, String aScope) throws PolicyStorageException {
		final String methodName = "ChangeNotificationRecord";
		logger.entry(CLASSNAME, methodName, new Object[] { aScope, aPolicyInfoHashMap });

		// The scope is trimmed only for this test and is stored exactly as given, so " s " stays "
		// s ". It is not passed through checkScopeName.
		if (aScope == null || aScope.trim().length() == 0) {
			PolicyStorageException ex = new PolicyStorageException(1, "INVALID_SCOPE");
			logger.exitError(CLASSNAME, methodName, ex);
			throw ex;
		}

		// The map must be non-null and its keys must be Strings. An empty map is accepted and
		// yields a record with no buckets.
		Iterator it = aPolicyInfoHashMap.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			int i;
			// Matching uses equals and is case-sensitive, so "Added" is rejected. i reaches
			// NUMBER_OF_KEYS only when no key matched.
			for (i = 0; i < NUMBER_OF_KEYS; i++) {
				if (key.equals(allKeys[i]))
					break;
			}
			if (i == NUMBER_OF_KEYS) {
				PolicyStorageException ex = new PolicyStorageException(1, "INVALID_KEY");
				logger.exitError(CLASSNAME, methodName, ex);
				throw ex;
			}
		}
		scope = aScope;
		// All keys are validated before any field is set, so a rejected map leaves nothing stored.
		// putAll copies only the entries; the value arrays are still shared with the caller.
		records.putAll(aPolicyInfoHashMap);

		logger.exit(CLASSNAME, methodName);

	}

	/**
	 * Constructor.
	 * 
	 * @param aByteArray The byte array representing the ChangeNotificationRecord
	 * produced using the toByteArray method.
	 * @exception PolicyStorageException if an exception occurrs while converting the byte array to the ChangeNotificationRecord object.
	 */
	public ChangeNotificationRecord(byte[] aByteArray) throws PolicyStorageException {
		final String methodName = "ChangeNotificationRecord";

		logger.entry(CLASSNAME, methodName, new Object[] { aByteArray });

		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;

		try {
			// Create an object input stream to read the ChangeNotificationRecord
			// from the byte array.
			bais = new ByteArrayInputStream(aByteArray);
			// The same class filter as the handle uses. A rejected class surfaces as IO_ERROR.
			ois = new ObjectInputStream(bais) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					checkClassName(desc.getName());
					return super.resolveClass(desc);
				}
			};

			ChangeNotificationRecord cnr = (ChangeNotificationRecord) ois.readObject();

			scope = cnr.getScope();
			// The decoded map is adopted as is, without the key check the HashMap constructor
			// performs.
			records = cnr.getRecords();

			// Close the object input stream.
			ois.close();
			bais.close();
		} catch (IOException e) {
			PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
			logger.exitError(CLASSNAME, methodName, pe);
			throw pe;
		} catch (ClassNotFoundException ce) {
			// Object could not be reconstructed, most likely
			// a class version mismatch.

			Object[] args = new Object[1];
			args[0] = ce.getMessage();
			PolicyStorageException pe = new PolicyStorageException(1, "CLASS_NOT_FOUND_ERROR", args);

			logger.exitError(CLASSNAME, methodName, pe);

			throw pe;
		} finally {
			// Try to close the object input stream when it is
			// not null.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);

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
					PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if
		} // end try-catch-finally

		logger.exit(CLASSNAME, methodName);

	}
	
	/**
	 * Constructor.
	 * 
	 * @param aByteArray The byte array representing the ChangeNotificationRecord
	 * produced using the toByteArray method.
	 * @param operationTime The operation time - if the original applicaton generated
	 * a single logical operation that resulted in more than one Notification Record,
	 * each of the related records would have the same operation time.
	 * @exception PolicyStorageException if an exception occurrs while converting the byte array to the ChangeNotificationRecord object.
	 */
	public ChangeNotificationRecord(byte[] aByteArray,Date operationTime) throws PolicyStorageException {
		// Delegating must be the first statement. Because the delegate never restores
		// operationTime, this assignment is its only source.
		this(aByteArray);
		this.operationTime = operationTime;
	}

	/**
	 * Accepts only platform classes and classes of the policy packages
	 * (and arrays of them) when reading a serialized record.
	 */
	private static void checkClassName(String className) throws InvalidClassException {
		// The same rules as the handle's filter. "[Lcom.ibm.autonomic.policy.pss.PolicyInfo;"
		// reduces to the element class and passes. "[J" is a primitive array and passes.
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
		if (!(name.startsWith("java.") || name.startsWith("com.ibm.autonomic.policy."))) {
			throw new InvalidClassException(className, "Class not allowed in a change notification record");
		}
	}


	/**
	 * Convenience method to serialize the change notification records to a byte array.
	 * 
	 * @return The byte array representing the serialized change notification record.
	 * @exception PolicyStorageException Thrown if an exception occurred while writing the object.
	 */
	public byte[] toByteArray() throws PolicyStorageException {
		final String methodName = "toByteArray";

		logger.entry(CLASSNAME, methodName);

		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		byte[] buf = null;

		try {
			// Create an object out- put stream to write the
			// ChangeNotificationRecord into the byte array. Return a byte array
			// that contains the serialized information.
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			buf = baos.toByteArray();
		} catch (IOException e) {
			// Set the buffer to NULL
			buf = null;

			PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);

			logger.exitError(CLASSNAME, methodName, pe);

			throw pe;
		} finally {
			// Try to close the object output stream when it is
			// not null.
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);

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
					PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);

					logger.exitError(CLASSNAME, methodName, pe);

					throw pe;
				} // end try-catch
			} // end if
		} // end try-catch-finally

		logger.exit(CLASSNAME, methodName);

		return buf;
	} // end toByte array

	/**
	 * Returns a HashMap containing the information about the affected policies.
	 * 
	 * @return The HashMap containing 1..n keys with well-known names. Each key
	 * 	represents a bucket of policies that were affected in some way. The name
	 *	of the key represents the way that the policies were affected by the change
	 *	that was made in policy storage.
	 * 	Valid keys:
	 *  	added - PolicyInfo objects representing the policy objects that were added
	 *   	updated - PolicyInfo objects representing the policy objects that were updated
	 *    	deleted - PolicyInfo objects representing the policy objects that were deleted
	 *    	deployed - PolicyInfo objects representing the policy objects that were deployed
	 *    	undeployed - PolicyInfo objects representing the policy objects that were undeployed
	 *    	locked - PolicyInfo objects representing the policy objects that were locked
	 *    	unlocked - PolicyInfo objects representing the policy objects that were unlocked
	 */
	public HashMap getRecords() {
		// Returns the internal map itself, so changes made by a caller alter this record and what
		// toByteArray later writes.
		return records;
	}

	/**
	 * Returns the scope in which these event occurred.
	 * 
	 * @return The scope where the event occurred.
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * Returns a string containing the scope and information for each of the affected policies.
	 * 
	 * @return The change notification record in formatted for display.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Scope = ").append(scope);
		Iterator it = records.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			// Each value is cast to PolicyInfo[], and another value type throws
			// ClassCastException. Bucket order follows the HashMap and is unspecified. Entries in
			// a bucket are appended with no separator, as in "Scope = s, Key = added,
			// <info><info>".
			PolicyInfo[] pi = (PolicyInfo[]) records.get(key);
			sb.append(", Key = ").append(key).append(", ");
			for (int i = 0; i < pi.length; i++) {
				sb.append(pi[i].toString());
			}
		}
		return sb.toString();
	}

	 /** Returns the operation time. This can be used by consumers of
	  * change notifications to group a set of related Notifications.
	  * @return The time of the operation that resulted in this notification.
	  */
	public Date getOperationTime() {
		return operationTime;
	}

} // end class ChangeNotificationRecord
