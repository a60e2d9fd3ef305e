package com.ibm.storage.common.meta.client;

import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Collects MetaMessage objects until clearMessages is called. Subclasses supply Observer.update.
 */
public abstract class MetaMessageListener  implements Observer {
	private MetaProviderClient m_client = null;
	private ResourceBundle m_rb;
	private Vector m_messages = new Vector();
	private boolean m_ready = false;
	private boolean m_verboseOn = false;

	/**
	 * Constructor in case a custom resource bundle was not given, in which case it will be null.
	 */
	protected MetaMessageListener() {
		// The bundle stays null until setResourceBundle is called, so getResourceBundle can return
		// null.
		m_rb = null;
	}

	/**
	 * Constructor used when the resource bundle will need to be specified, usually when
	 * loading a new resource bundle (e.g. language change use cases)
	 * @param rb the app-specific resource bundle
	 */
	protected  MetaMessageListener(ResourceBundle rb) {
		m_rb = rb;
	}

	/**
	 * Sets the MetaProviderClient for this Listener.
	 * @param client the client to use
	 */
	public void setClient(MetaProviderClient client) {
		this.m_client = client;
	}
	/**
	 * Returns the current client that is assigned to this entity.
	 * @return the currently assigned client.
	 */
	public MetaProviderClient getClient() {
		return this.m_client;
	}

	/**
	 * Sets the listener "state" to ready to handle semantics that
	 * should be handled only after the implementing class has been
	 * assigned to the client, thus preventing unwanted/startup messages.
	 */
	public void setReady() {
		this.m_ready = true;
	}

	/**
	 * Method used to load a new resource bundle into this listener.
	 * @param rb the resource bundle to use
	 */
	public void setResourceBundle(ResourceBundle rb) {
		this.m_rb = rb;
	}

	/**
	 * Retrieves the resource bundle in use by the current listener Object.
	 * @return the application-assigned resource bundle
	 */
	public ResourceBundle getResourceBundle() {
		return this.m_rb;
	}

	/**
	 * A switch for the verbose messages that each listener may or may not print.
	 * Turning verbose on while ready clears the pending messages.
	 * @param status a boolean switch for verbose message
	 */
	public void setVerbose(boolean status) {
		// Pending messages are cleared only when verbose goes from off to on after setReady.
		// Turning verbose off, or on before ready, keeps them.
		if (m_ready && !m_verboseOn && status)
			clearMessages();
		m_verboseOn = status;
	}

	/**
	 * Will check current status of the verbose message setting.
	 * @return the current setting
	 */
	public boolean isVerbose() {
		return m_verboseOn;
	}

	/**
	 * Will add a Message Object to this Listener's internal message queue.
	 * @param message the MetaMessage to add to the internal pool.
	 */
	public void add(MetaMessage message) {
		// There is no readiness check here, so messages are queued before setReady as well.
		m_messages.add(message);
	}

	/**
	 * Determines if this pool has messages to work on.
	 * @return true if there are messages in the pool to process, false otherwise.
	 */
	public boolean hasMessages() {
		if (m_messages.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Retreives the internal message pool.
	 * @return the message pool
	 */
	protected MetaMessage[] getMessages() {
		// Returns a new array, so a caller can keep it after clearMessages empties the pool.
		return (MetaMessage[])m_messages.toArray(new MetaMessage[m_messages.size()]);
	}

	/**
	 * Will determine if the Listener has been marked as ready for message reception.
	 * @return a boolean representing the internal state.
	 */
	protected boolean isReady() {
		return m_ready;
	}

	/**
	 * empty the latest message pool.
	 */
	protected void clearMessages() {
		m_messages.clear();
	}
}
