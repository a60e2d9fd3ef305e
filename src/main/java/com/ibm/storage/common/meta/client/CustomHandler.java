/*
 * Single-method callback; any failure comes out of execute as MetaProcessException.
 */
package com.ibm.storage.common.meta.client;

/**
 * Handler named by a method's CUSTOMHANDLER attribute; it carries out the method itself.
 */
public interface CustomHandler
{
	public void execute(MetaMethod mm) throws MetaProcessException;
}
