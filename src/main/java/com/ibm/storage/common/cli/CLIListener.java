/*
 * Observer callback: it drops anything that is not a MetaMessage, stores each message through add,
 * and echoes it in verbose mode.
 */
package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.MetaMessage;
import com.ibm.storage.common.meta.client.MetaMessageListener;

import java.util.Observable;

/**
 * Collects the messages of the provider and the formatter; in verbose mode it also prints them to
 * standard error.
 */
public class CLIListener extends MetaMessageListener
{
	public void update(Observable o, Object arg)
	{
		// Other argument types, null included, are ignored.
		if (!(arg instanceof MetaMessage))
			return;
		MetaMessage message = (MetaMessage)arg;
		add(message);
		if (isVerbose())
		{
			String text = message.getKey();
			// The key itself is printed when there is no bundle or no entry for it. Inserts are
			// appended as a list rather than substituted, so key K with values a and b prints "K
			// [a, b]".
			if (getResourceBundle() != null && getResourceBundle().containsKey(text))
				text = getResourceBundle().getString(text);
			System.err.println(message.getValues() == null ? text : text + " " + java.util.Arrays.asList(message.getValues()));
		}
	}
}
