package com.ibm.autonomic.policy.expression;

/**
 * An implementation of the SensorOperation interface by extending java.lang.Object
 * 
 * <p>Each SensorOperationImpl instance is expected to be 'immutable'</p>
 * 
 */
public class SensorOperationImpl implements SensorOperation {

	static final String COPYRIGHT_NOTICE_SensorOperationImpl = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_SensorOperationImpl =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/SensorOperationImpl.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_SensorOperationImpl =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

	/**
	 * Member data 
	 */
	private String			portType;
	private String			operationName;
	/**
	 * The array is stored and returned as given, not copied. Callers must not change it or its
	 * elements after construction.
	 */
	private Expression[]	arguments;
	/** Hash code */
	private int				hash = 0;
	
	public SensorOperationImpl(String portTypeValue, 
							String operationNameValue, 
							Expression[] argumentValues)
	{
		portType		= portTypeValue;
		operationName	= operationNameValue;
		arguments		= argumentValues;
		// The hash is computed once, from the fields as they are now. A later change to the
		// arguments would leave hashCode and equals out of step.
		hash 			= computeHash();
	}
	 
	/**
	 * @see SensorOperation#getPortType()
	 */
	public String getPortType() {
		return portType;
	}
	
	/**
	 * @see SensorOperation#getOperationName()
	 */
	public String getOperationName() {
		return operationName;
	}
	
	/**
	 * @see SensorOperation#getArguments()
	 */
	public Expression[] getArguments() {
		return arguments;
	}
	
    /**
	 * Test this SensorOperation to see
	 * if it is 'equal to' the one passed in, e.g. to see if
	 * the same Sensor operation and arguments are being used.
	 * The portType, operationName and all the arguments must be
	 * equal (or both null); arguments are compared by runtime class
	 * and string form.
	 * @param o the object to compare this with
	 * @return true if the two are equal, false otherwise
	 */
	public boolean equals(Object o) {
		boolean answer = false;
		if (this == o) {
			answer = true;
		}
		else if (o instanceof SensorOperationImpl) {
			// Equal operations always have equal hashes, because both tests use the same fields
			// and the arguments' toString. Comparing hashes first rejects most mismatches cheaply.
			SensorOperationImpl that = (SensorOperationImpl)o;
			// compare hash code first
			if (this.hashCode() == that.hashCode()) {
				// compare portType and operationName
				if ((this.portType==that.portType ||
					(this.portType != null &&
					 this.portType.equals(that.portType))) &&
					(this.operationName == that.operationName ||
					 (this.operationName != null &&
					  this.operationName.equals(that.operationName)))) {
					// finally we need to compare the arguments
					if (this.arguments == that.arguments) {
						// Same array reference, or both null.
						answer = true;
					}
					else if (this.arguments != null && that.arguments != null &&
							this.arguments.length == that.arguments.length) {
						// Assume a match and clear it on the first differing position.
						answer = true;
						for (int i=0;i<this.arguments.length;i++) {
							// Elements match if they are the same reference, or have the same
							// runtime class and equal toString. Null matches only null;
							// Expression's own equals is never called.
							if (!(this.arguments[i] == that.arguments[i] ||
								  (this.arguments[i] != null &&
								   that.arguments[i] != null &&
								   this.arguments[i].getClass() == that.arguments[i].getClass() &&
								   this.arguments[i].toString().equals(that.arguments[i].toString())))) {
								answer = false;
								break;
							}
						}
					}
				}
			}
		}
		return answer;
	}
	
	/**
	 * Compute the hash code for this operation
	 * @return the computed hash code
	 */
	private int computeHash() {
		// prime numbers used as hash code basis
		int result = 17;
		// Null fields add nothing. Example: portType "a" (hashCode 97) gives 37*17+97 = 726.
		if (portType != null) {
			result = 37 * result + portType.hashCode(); 
		}
		if (operationName != null) {
			result = 37 * result + operationName.hashCode();
		}
		if (arguments != null) {
			// use the toString() of the argument concrete Objects
			//   to get a meaningful hash
			for (int i=0; i < arguments.length; i++) {
				// ignore the null arguments
				if (arguments[i] != null) {
					// Overflow wraps silently, which is harmless for a hash. Because nulls are
					// skipped, {x, null} and {null, x} hash alike, but equals still tells them
					// apart.
					result = 37 * result + arguments[i].toString().hashCode();
				}
			}
		}
		
		return result;	
	}
	
	/**
	 * Return the hash code for this operation
	 * @return the hash code of this SensorOperationImpl Object
	 */
	public int hashCode() {
		return hash;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("portType = '" + portType + 
				"', operationName = '" + operationName + 
				"', hash = " + hash + "\n");
		// Keeps a null array distinct from an empty one in the output.
		if (arguments == null) {
			buf.append("  (null arguments)\n");
		}
		else if (arguments.length < 1){
			buf.append("  (empty arguments[])\n");
		}
		else {
			for (int i=0; i < arguments.length; i++) {
				buf.append("  arguments[" + i + "] = " + (arguments[i] == null ? "(null)" : arguments[i].toString()));
			}
		}
		return buf.toString();
	}
}
