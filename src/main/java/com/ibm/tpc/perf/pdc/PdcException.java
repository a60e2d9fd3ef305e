package com.ibm.tpc.perf.pdc;

/**
 * A statistics collection failed.
 */
public class PdcException extends Exception {

	private static final long serialVersionUID = 1L;

	public PdcException(String message, Throwable cause) {
		super(message, cause);
	}

	/** The text written to the output file: the message and its causes, one "key=value" per line. */
	public String transformInstance() {
		StringBuilder sb = new StringBuilder("message=").append(getMessage());
		for (Throwable c = getCause(); c != null; c = c.getCause())
			sb.append(System.lineSeparator()).append("cause=").append(c);
		return sb.append(System.lineSeparator()).toString();
	}
}
