/*
 * An empty serializable holder with no fields of its own.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * The data server's settings that jobs and alerts read.
 */
public class Settings implements Serializable
{
	private static final long serialVersionUID = 1L;
}
