package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A user or group of a computer or domain.
 */
public class UserOrGroup implements Serializable
{
	private static final long serialVersionUID = 1L;
}
