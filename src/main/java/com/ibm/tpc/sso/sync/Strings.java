package com.ibm.tpc.sso.sync;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in the "ssosync" bundle and fills {0}-style placeholders with MessageFormat.
 * Single quotes in messages act as escapes.
 */
public class Strings {

	/**
	 * This is the name of the properties file that contains the message strings.
	 */
	final static String resource = "ssosync";  //$NON-NLS-1$
	/** This is the singleton instance. */
	final private static Strings instance = new Strings();
	
	final private ResourceBundle bundle;
	
	// This is a singleton.
	private Strings() {
		ResourceBundle rb = null;
		try {
			// When the bundle is missing, the fallback returns each key as its own text. Lookups
			// therefore still succeed and are still formatted.
			rb = ResourceBundle.getBundle(resource);
		} catch (MissingResourceException mre) {
			System.err.println(mre.toString());
			rb = new EmptyResourceBundle();
		}
		bundle = rb;
	}
	
	/**
	 * Get the bundle entry for this key.
	 * @param key 
	 * @return String 
	 */
	public static String getString(String key) {
		return _getString(key, new Object [] {});
	}
	public static String getString(String key, Object v1) {
		return _getString(key, new Object[] {v1});
	}
	public static String getString(String key, Object v1, Object v2) {
		return _getString(key, new Object[] {v1, v2});
	}
	public static String getString(String key, Object[] values) {
		return _getString(key, values);
	}
	
	/**
	 * Get the ResourceBundle, i.e. what contains the messages.
	 * @return ResourceBundle
	 */
	private static ResourceBundle bundle() {
		return instance.bundle;
	}
	
	/**
	 * If lookup or formatting throws, for example on a missing key, the error goes to stderr. The
	 * key itself is then returned unformatted instead of raising an exception.
	 */
	private static String _getString(String key, Object[] values) {
		String s = key;
		try {
			s = bundle().getString(key);
			if (s == null) {
				s = key;
			} else {
				s = MessageFormat.format(s, values);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return s;
	}

	/**
	 * Fallback bundle used when the resource file is missing;
	 * it returns each key as its own message.
	 */
	static final class EmptyResourceBundle extends ResourceBundle {
		public Enumeration<String> getKeys() {
			List<String> emptyList = Collections.emptyList();
			return Collections.enumeration(emptyList);
		}
		protected Object handleGetObject(String key) {
			return key;
		}
	}
}
