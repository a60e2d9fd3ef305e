/*
 * Serializable reply holding the lines read from a log and the positions where reading started and
 * ended.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * The lines read from an agent's log file, with the positions of the first and last line read.
 */
public class ReadLogResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A line's position: the sequence number of the log file and the offset in it. */
	public static class Position implements Serializable {

		private static final long serialVersionUID = 1L;

		public int fileSeqNo;
		public long offset;
	}

	/**
	 * Both positions are created with the object, so start and end are never null on a new
	 * response.
	 */
	public Position start = new Position();
	public Position end = new Position();
	public int status;
	public String[] lineArray;
}
