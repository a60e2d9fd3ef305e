package com.ibm.autonomic.policy.pod.advancedschema.utils;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import org.apache.xerces.impl.Version;
import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * VersionResolver provides a central place to handle the <b>reflection</b> needed because of differences
 * between the Xerces version 4.0 and later APIs. Calls to version specific methods are wrapped in methods
 * in this class, which use reflection to deal with the version differences.
 * <p>
 * The actual version being used is identified from the {@link org.apache.xerces.impl.Version Version} class.
 * The version string is tokenized into Strings and the second String is checked for the prefix
 * 4.0, 4.1, 4.2 or 4.3.
 */
public class VersionResolver {
	
	static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest = 
		"Licensed Materials - Property of IBM\n" +
		"ACOM-POL\n" +
		"(C) Copyright IBM Corp. 2004, 2005 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with\n" +
		"IBM Corp.";
	
	static final String CMVC_ID_VersionResolver = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/VersionResolver.java,v 1.2 2005/05/13 18:47:29 builder Exp $";
	
	static final String VERSION_VersionResolver = 
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:29 $";

	private static final int v4_0 = 0;
	private static final int v4_1 = 1;
	private static final int v4_2 = 2;
	private static final int v4_3 = 3;
	
	private static String version = Version.getVersion();
	private static int versionIndex;
	
	static {
		// The version string must hold at least two whitespace-separated tokens; the second is the
		// one matched below, so a shorter string fails class initialization.
		StringTokenizer tokenizer = new StringTokenizer(version);
		
		String[] tokens = new String[tokenizer.countTokens()];
		
		int i = 0;
		while ( tokenizer.hasMoreTokens() ) {
			tokens[i] = tokenizer.nextToken();
			i = i + 1;
		}
		
		// If no prefix matches, versionIndex keeps its default 0 and is handled the same as v4_0.
		if ( tokens[1].startsWith("4.0") ) {
			versionIndex = v4_0;
		} else if ( tokens[1].startsWith("4.1") ) {
			versionIndex = v4_1;
		} else if ( tokens[1].startsWith("4.2") ) {
			versionIndex = v4_2;
		} else if ( tokens[1].startsWith("4.3") || tokens[1].startsWith("2.") ) {
			versionIndex = v4_3;
		}
	}

	public static void main(String[] argv) {
		System.out.println("Version is " + version);
		System.out.println("Version index is " + versionIndex);
		return;
	}
	
	/**
	 * Calls the four-argument startDocument(XMLLocator, String, NamespaceContext, Augmentations)
	 * of the parser's superclass, as super.startDocument would, so an override of the parser's own
	 * class that calls this is not run again. parms must match those types in that order.
	 * Reflection failures, and whatever the called method throws, are printed and swallowed, so
	 * the caller carries on.
	 */
	public static void superStartDocument(DOMParser parser, Object[] parms) {
		// The Class objects are looked up on first use and kept in the static fields below.
		Class[] classes = new Class[] {xmlLocatorClass != null ? xmlLocatorClass : (xmlLocatorClass = classForName("org.apache.xerces.xni.XMLLocator")), 
				stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 
				namespaceContextClass != null ? namespaceContextClass : (namespaceContextClass = classForName("org.apache.xerces.xni.NamespaceContext")), 
				augmentationsClass != null ? augmentationsClass : (augmentationsClass = classForName("org.apache.xerces.xni.Augmentations"))};
		Method method = null;
		Class thisClass = parser.getClass().getSuperclass();
		try {
			method = thisClass.getMethod("startDocument", classes);
			MethodHandles.privateLookupIn(parser.getClass(), MethodHandles.lookup()).unreflectSpecial(method, parser.getClass()).bindTo(parser).invokeWithArguments(parms);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Invoke the method to get the element declaration,
	 * getElementDecl in 4.0 and getElementDeclaration in later versions.
	 * 
	 * @param psv - the PSVI ElementPSVImpl node of interest
	 * 
	 * @return a subclass of XSObject - XSElementDecl, or null if the call fails
	 */
	public static XSElementDecl getElementDecl(ElementPSVImpl psv) {
		XSElementDecl rc = null;
		Method method = null;
		Class clazz = psv.getClass();
		try {
			// getDeclaredMethod finds only methods declared on psv's own class, not inherited
			// ones. In that case NoSuchMethodException is printed and null is returned.
			switch ( versionIndex ) {
			case v4_0:
				method = clazz.getDeclaredMethod("getElementDecl");
				rc = (XSElementDecl) method.invoke(psv);
				break;
			case v4_1:
				method = clazz.getDeclaredMethod("getElementDeclaration");
				rc = (XSElementDecl) method.invoke(psv);
				break;
			case v4_2:
			case v4_3:
				method = clazz.getDeclaredMethod("getElementDeclaration");
				rc = (XSElementDecl) method.invoke(psv);
				break;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return rc;
	}
	
	public static Node getCurrentNodeProperty(DOMParser parser) {
		Node rc = null;
		String key = null;
		// 4.0 reads the node under the features URI, later versions under the properties URI. If
		// the parser rejects the key, null is returned.
		switch ( versionIndex ) {
		case v4_0:
			key = "http://apache.org/xml/features/dom/current-element-node";
			break;
		case v4_1:
			key = "http://apache.org/xml/properties/dom/current-element-node";
			break;
		case v4_2:
		case v4_3:
			key = "http://apache.org/xml/properties/dom/current-element-node";
		}
		try {
			rc = (Node) parser.getProperty(key);
		} catch (SAXNotRecognizedException e) {
			e.printStackTrace();
		} catch (SAXNotSupportedException e) {
			e.printStackTrace();
		}
		return rc;
	}


	static Class xmlLocatorClass;
	static Class stringClass;
	static Class namespaceContextClass;
	static Class augmentationsClass;
	/**
	 * A missing class is rethrown as NoClassDefFoundError with the original exception as its
	 * cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
