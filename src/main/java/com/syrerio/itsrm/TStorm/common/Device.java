/*
 * Holds only the device's access object, through which its controller and path are reached.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A disk device of a computer: its access through a controller.
 */
public class Device implements Serializable
{
	private static final long serialVersionUID = 1L;

	public DevAccess devControllers;
}
