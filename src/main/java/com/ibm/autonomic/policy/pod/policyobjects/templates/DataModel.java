/*
 * Holds the data behind one rendered form: the form's root DOM element, a tree of named mode sets
 * that group guides, a set of pointers, and a dirty flag. A renderer fills it through addForm,
 * addPointer and createMode, then reads it back through getForm, getGuides and getPointers.
 * Changes to the dirty flag through setDirty or setClean are pushed to every registered
 * ModificationListener. A listener added later is told the current flag state at once, so it never
 * has to wait for the next change to get in step.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;

public class DataModel {

    static final String COPYRIGHT_NOTICE_DataModel =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_DataModel =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/DataModel.java,v 1.2 2005/05/13 18:47:13 parthu Exp $";

    static final String VERSION_DataModel =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	/**
	 * Found through the cached class$ lookup and passed to every logger entry and exit call as the
	 * source class name.
	 */
	static final String _className =
		(DataModel.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DataModel == null ? (DataModel.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DataModel = DataModel.class$("com.ibm.autonomic.policy.pod.policyobjects.templates.DataModel")) : DataModel.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DataModel)
			.getName();

	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	* XML document 
	*/
	protected Element rootElement;

	/**
	* Root node of guide tree
	*/
	protected ModeSets guideRoot;

	/**
	* Root node of pointer tree
	*/
	protected PointerSet pointerRoot;

	/**
	* Is the renderer responding to intented user modifations to the data model or is
	* the renderer creating the data model for the first time?
	*/
	private boolean fDirty;

	/**
	* List of registered modification listeners 
	*/
	private EventListenerList listenerList;

	/**
	* List of top level mode set names
	*/
	private String[] topLevelModeSetNames;

	static Class class$com$ibm$autonomic$policy$pod$policyobjects$templates$DataModel;
	/**
	 * Cached Class object for ModificationListener, filled on first use by class$. The add, remove
	 * and getListeners calls must all use this same key, or listeners registered under one key are
	 * not found under another.
	 */
	static Class class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener;

	/**
	 * Every new model already holds a mode set named Default, so guides can be added before any
	 * createMode call. A DuplicateModeSetException from that first add is caught and ignored.
	 */
	public DataModel() {
		guideRoot = new ModeSets();
		pointerRoot = new PointerSet();
		try {
			guideRoot.addModeSet(new ModeSet("Default"));
		} catch (DuplicateModeSetException dmse) {
		}
		listenerList = new EventListenerList();
		// Starts as an empty array rather than null, so callers can loop over the result of
		// getTopLevelModeSetNames without a null check.
		topLevelModeSetNames = new String[0];
	}

	public void addForm(Element rootNode) {
		final String _methodName = "addForm(Element)";
		logger.entry(_className, _methodName, new Object[] { rootNode });
		// Replaces any earlier form. Until this is called, getForm returns null.
		rootElement = rootNode;
		logger.exit(_className, _methodName);
	}

	public Element getForm() {
		final String _methodName = "getForm()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		return rootElement;
	}

	public void addPointer(Pointer pointer, String formId) {
		final String _methodName = "addPointer(Pointer, String)";
		logger.entry(_className, _methodName, new Object[] { pointer, formId });
		pointerRoot.addPointer(pointer);
		logger.exit(_className, _methodName);
	}

	public void addModificationListener(ModificationListener listener) {
		final String _methodName = "addModificationListener(ModificationListener)";
		logger.entry(_className, _methodName, new Object[] { listener });
		// Adds the listener to the list kept under the ModificationListener key.
		listenerList.add(class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener == null ? (class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener = class$("com.ibm.autonomic.policy.pod.policyobjects.templates.ModificationListener")) : class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener, listener);
		// Sends the new listener the current flag at once. For example, a listener added after
		// setDirty gets an event with dirty true straight away.
		listener.modified(new ModificationEvent(this, fDirty));
		logger.exit(_className, _methodName);
	}

	public void removeModificationListener(ModificationListener listener) {
		final String _methodName = "removeModificationListener(ModificationListener)";
		logger.entry(_className, _methodName, new Object[] { listener });
		// EventListenerList.remove does nothing for a listener that was never added.
		listenerList.remove(class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener == null ? (class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener = class$("com.ibm.autonomic.policy.pod.policyobjects.templates.ModificationListener")) : class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener, listener);
		logger.exit(_className, _methodName);
	}

	public String[] getTopLevelModeSetNames() {
		// Returns the field itself rather than a copy, so a caller that changes its elements
		// changes the model's array too.
		return topLevelModeSetNames;
	}

	public ModeSets getGuides() {
		final String _methodName = "getGuides()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		return guideRoot;
	}

	public int getGuideCount(String mode) {
		final String _methodName = "getGuideCount(String)";
		logger.entry(_className, _methodName, new Object[] { mode });
		ModeSet modeSet = getGuides().getMode(mode);
		logger.exit(_className, _methodName);
		return modeSet.getCount();
	}

	/**
	 * Looks up the guides of the mode set whose name equals mode, matched case-sensitively. A null
	 * mode takes the first set that getModeSets yields. If no name matches, or there are no sets
	 * at all, the result is null.
	 */
	public Enumeration getGuides(String mode) {
		final String _methodName = "getGuides(String)";
		logger.entry(_className, _methodName, new Object[] { mode });
		Enumeration guides = null;
		Enumeration sets = getGuides().getModeSets();
		if (mode != null) {
			String setName;
			while (sets.hasMoreElements()) {
				ModeSet modeSet = (ModeSet) sets.nextElement();
				setName = modeSet.getName();
				if (setName.equals(mode)) {
					guides = modeSet.getGuides();
					break;
				}
			}
		} else {
			if (sets.hasMoreElements()) {
				ModeSet modeSet = (ModeSet) sets.nextElement();
				guides = modeSet.getGuides();
			}
		}
		logger.exit(_className, _methodName);
		return guides;
	}

	public void addPointer(Pointer pointer) {
			final String _methodName = "addPointer(Pointer)";
			logger.entry(_className, _methodName, new Object[] { pointer });
			pointerRoot.addPointer(pointer);
			logger.exit(_className, _methodName);
		}
	
	public PointerSet getPointers() {
			final String _methodName = "getPointers()";
			logger.entry(_className, _methodName, new Object[] { });
			logger.exit(_className, _methodName);
			return pointerRoot;
		}
	/**
	 * Notifies every listener on each call, even when the flag was already true.
	 */
	public void setDirty() {
			final String _methodName = "setDirty()";
			logger.entry(_className, _methodName, new Object[] { });
			fDirty = true;
			ModificationEvent event = new ModificationEvent(this, fDirty);
			// getListeners returns a fresh array, so a listener may remove itself inside modified
			// without breaking this loop.
			EventListener[] listeners =
				listenerList.getListeners(class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener == null ? (class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener = class$("com.ibm.autonomic.policy.pod.policyobjects.templates.ModificationListener")) : class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener);
			for (int i = 0; i < listeners.length; i++) {
				((ModificationListener) listeners[i]).modified(event);
			}
			logger.exit(_className, _methodName);
		}
	
	/**
	 * Like setDirty, but sends false, and it notifies listeners even when the model is already
	 * clean.
	 */
	public void setClean() {
			final String _methodName = "setClean()";
			logger.entry(_className, _methodName, new Object[] { });
			fDirty = false;
			ModificationEvent event = new ModificationEvent(this, fDirty);
			EventListener[] listeners =
				listenerList.getListeners(class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener == null ? (class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener = class$("com.ibm.autonomic.policy.pod.policyobjects.templates.ModificationListener")) : class$com$ibm$autonomic$policy$pod$policyobjects$templates$ModificationListener);
			for (int i = 0; i < listeners.length; i++) {
				((ModificationListener) listeners[i]).modified(event);
			}
			logger.exit(_className, _methodName);
		}
	
	public boolean isDirty() {
			final String _methodName = "isDirty()";
			logger.entry(_className, _methodName, new Object[] { });
			logger.exit(_className, _methodName);
			return fDirty;
		}
	
	/**
	 * Creates the mode set, registers it under the root, and returns it so the caller can fill it
	 * with guides. A DuplicateModeSetException raised by addModeSet is passed straight up to the
	 * caller.
	 */
	public ModeSet createMode(String name) throws DuplicateModeSetException
	{
		final String _methodName = "createMode(String)";
		logger.entry(_className, _methodName, new Object[] { name });
		ModeSets root = this.getGuides();
		ModeSet rc = new ModeSet(name);
		root.addModeSet(rc);
		logger.exit(_className, _methodName);
		return (rc);
	}

    /**
     * Loads a class by name for the cached Class fields. A ClassNotFoundException comes out as a
     * NoClassDefFoundError carrying it as the cause.
     */
    static Class class$(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			// Any other Throwable is rethrown as it is, without being declared or wrapped.
			throw sneakyThrow(t);

		}
	}

	/**
	 * The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
	 * RuntimeException return type lets callers write throw sneakyThrow(t) so their code paths
	 * end.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
