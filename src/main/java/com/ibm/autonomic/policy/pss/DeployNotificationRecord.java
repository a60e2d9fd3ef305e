package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class models a single notification contained in the history with the 
 * PSS persistent notification store. 
 * All timestamp fields in this class contain date values relative to the 
 * GMT time zone. That is, when converting between dates and their internal 
 * representations, java.util.GregorianCalendars with the TimeZone "GMT" 
 * should be used to interpret/represent the date values. To aid in this, a 
 * java.text.SimpleDateFormat may be used with the GMT TimeZone, or 
 * java.util.Dates may be used to represent the date values (the latter will 
 * work properly because Dates themselves store timestamps as an instant in 
 * time).
 * 
 * @ibm-api 
 */
public class DeployNotificationRecord implements Serializable, NotificationRecord {

    /** Copyright statement for source code */
    static final String COPYRIGHT_NOTICE_DeployNotificationRecord =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$

    /** CMVC String containing CMVC IDs of all contributing files */
    static final String CMVC_ID_DeployNotificationRecord =  "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/DeployNotificationRecord.java,v 1.2 2005/05/13 18:16:48 devuser Exp $"; //$NON-NLS-1$

    /** Version string containing filever of main and last modification date */
    static final String VERSION_DeployNotificationRecord =  "File version $Revision: 1.2 $" //$NON-NLS-1$
                    + ", last changed $Date: 2005/05/13 18:16:48 $"; //$NON-NLS-1$

    /**
     * Stored notification bytes are read back through Java serialization, so changing this value
     * makes every previously written record fail to deserialize.
     */
    private static final long serialVersionUID = -2576942228270438435L;

    /**
     * This must equal the length of allKeys, because the key check in the constructor indexes
     * allKeys from 0 up to this bound.
     */
    private static final int NUMBER_OF_KEYS = 3;
    /**
     * A key that is used to map a list of deployed Policies in a 
     * DeployNotificationRecord. have form of PolicyHandle array.
     */
    public static final String KEY_DEPLOY = "deployed";
    /**
     * A key that is used to map a list of undeployed Policies in a 
     * DeployNotificationRecord. have form of AnyVersionPolicyHandle array.
     */
    public static final String KEY_UNDEPLOY = "undeployed";
    /**
     * A key that is used to map a datestamp into a 
     * DeployNotificationRecord, of which the value has 
     * java.util.Date type.
     */
    public static final String KEY_DATE = "date";

    private static final String CLASSNAME = DeployNotificationRecord.class.getName();
    private static IPolicyLogger logger = PSSLogger.getLogger();
   
    /**
     * The order of these keys does not matter; only membership is tested.
     */
    private String[] allKeys = {KEY_DEPLOY, KEY_UNDEPLOY, KEY_DATE};
    /*
     * Mapping   key is string, KEY_DEPLOY or KEY_UNDEPLOY corresponding to the 
     * deployed and undeployed, 
     * value is a PolicyHandle array (deployed) or an AnyVersionPolicyHandle 
     * array (undeployed),  
     * KEY_DATE, a datestamp of the time the entries were put into the store 
     */
    private HashMap records = new HashMap();
    
    /**
     * The map constructor never sets operationTime. The byte-array constructor with a Date is the
     * only place it is assigned.
     */
    private String scope = null;
    private Date operationTime = null;
    
    /**
     * Constructor for the DeployNotificationRecord class.  The DeployNotificationRecord 
     * objects put into the notification store must define a "scope".
     * 
     * @param aHashMap Mapping   key is string, KEY_DEPLOY or KEY_UNDEPLOY corresponding to the 
     * deployed and undeployed,
     * value is a PolicyHandle array (deployed) or an AnyVersionPolicyHandle 
     * array (undeployed),  
     * KEY_DATE, a datestamp of the time the entries were put into the store.
     * @param aScope schema/project being notified scope corresponding to these
     * records. 
     * @see #KEY_DATE
     * @see #KEY_DEPLOY 
     * @see #KEY_UNDEPLOY
     * @see #getRecords() 
     * 
     * @throws PolicyStorageException 
     * <ul>
     * <li> Validation problems, the scope is null or invalid.
     * <li> Validation problems, the keys of the hashMap are invalid.
     * </ul>
     */
    public DeployNotificationRecord(HashMap aHashMap, String aScope) throws PolicyStorageException {
        String methodName = "DeployNotificationRecord";
        logger.entry(CLASSNAME,methodName,new Object[] { aScope,aHashMap });
        // A scope made only of whitespace is rejected as well as a null one.
        if( aScope == null || aScope.trim().length() == 0) {
            PolicyStorageException ex = new PolicyStorageException(1,
                    "INVALID_SCOPE");
            logger.exitError(CLASSNAME,methodName,ex);
            throw ex;          
        }
        // Only the keys are validated. Values are stored as given, and toString later casts them
        // to PolicyHandle[], AnyVersionPolicyHandle[] or Date by key.
        Iterator it = aHashMap.keySet().iterator();
        while(it.hasNext()){
            String key = (String)it.next();
            int i = 0;
            for(i = 0; i < NUMBER_OF_KEYS; i++){
                if(key.equals(allKeys[i]))
                    break;
            }
            // The loop runs to NUMBER_OF_KEYS only when no allowed key matched, so an unknown key
            // fails the whole construction.
            if(i == NUMBER_OF_KEYS){
                PolicyStorageException ex = new PolicyStorageException(1,
                        "INVALID_KEY");
                logger.exitError(CLASSNAME,methodName,ex);
                throw ex; 
            }
        }
        scope = aScope;
        // putAll copies the entries, so later changes to the caller's map do not alter this
        // record's keys. The arrays and Date values are shared, not copied.
        records.putAll(aHashMap);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * Convert this DeployNotificationRecord class object into a byte array.  
     * 
     * @throws PolicyStorageException 
     * This Exception occurs when <ul><li>An IO problem has occurred while 
     * attempting to write to this class to a byte array.</ul>
     * 
     * @return The byte array contains the data of this class.  
     * This array represent the HashMap object that save all deployed and undeployed 
     * policy handles contained in this DeployNotificationRecord class object.
     * 
     */
    public byte[] toByteArray() throws PolicyStorageException {
	    String methodName = "toByteArray";
	    logger.entry(CLASSNAME,methodName);
        ByteArrayOutputStream baos = null;
	    ObjectOutputStream oos = null;
	    byte[] buf = null;
	    
	    try {
	        baos = new ByteArrayOutputStream();
	        oos = new ObjectOutputStream(baos);
	        // The whole object is written, including scope, records and operationTime. The
	        // byte-array constructor expects exactly this form back.
	        oos.writeObject(this);
	        buf = baos.toByteArray();
	    }catch(IOException e){
	        buf = null;
		    PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
		    logger.exitError(CLASSNAME,methodName,pe);
		    throw pe; 
	    }finally{
			// A failure while closing is reported as IO_ERROR, the same way as a failure while
			// writing.
			if(oos != null){
				try{
					oos.close();
				}catch(IOException e){
				    PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
				    logger.exitError(CLASSNAME,methodName,pe);
				    throw pe; 
				}
			}
			if(baos != null){
				try{
					baos.close();
				}catch(IOException e){
				    PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
				    logger.exitError(CLASSNAME,methodName,pe);
				    throw pe; 
				}
			}       
	    }
	    logger.exit(CLASSNAME, methodName);
	    return buf;
	}
    
    
    /**
     * Constructor for the DeployNotificationRecord class.
     *
     * @param aByteArray  This array contains the contents of an object from 
     * the Persistent Notification Store.
     * 
     * @throws PolicyStorageException 
     * This Exception occurs when <ul><li>A Java class definition for the 
     * DeployNotificationRecord class object cannot be found. <li>An IO problem has 
     * occurred while attempting to form an 
     * DeployNotificationRecord class object from a byte array. </ul>
     */
    public DeployNotificationRecord(byte[] aByteArray) throws PolicyStorageException {
        String methodName = "DeployNotificationRecord";
        logger.entry(CLASSNAME,methodName,new Object[] { aByteArray });
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        
        try{
            bais = new ByteArrayInputStream(aByteArray);
            // Each class descriptor in the stream is checked by name before it is resolved, so a
            // class outside the permitted set is never loaded. The resulting InvalidClassException
            // is an IOException and surfaces as IO_ERROR.
            ois = new ObjectInputStream(bais) {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isPermittedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Class not permitted in a notification record");
                    }
                    return super.resolveClass(desc);
                }
            };	
            // The stream must hold a DeployNotificationRecord, as written by toByteArray.
            DeployNotificationRecord dnr = (DeployNotificationRecord)ois.readObject();
            // Only scope and records are taken from the stored object. Its operationTime is
            // dropped, and this instance's allKeys keeps its field initializer.
            this.scope = dnr.getScope();
            this.records = dnr.getRecords();
            ois.close();
            bais.close();
        }catch(IOException e){
            PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
	        logger.exitError(CLASSNAME,methodName,pe);
	        throw pe; 
        }catch(ClassNotFoundException ce){
            Object[] args = {ce.getMessage()};
            PolicyStorageException pe = new PolicyStorageException(1,
                    "CLASS_NOT_FOUND_ERROR",args);
		    logger.exitError(CLASSNAME,methodName,pe);
		    throw pe;
        }finally{
            if(ois != null){
                try{
                    ois.close();
                }catch(IOException e){
                    PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
			        logger.exitError(CLASSNAME,methodName,pe);
			        throw pe; 
                }
            }
            if(bais != null){
                try{
                    bais.close();
                }catch(IOException e){
                    PolicyStorageException pe = new PolicyStorageException(1,"IO_ERROR",e);
			        logger.exitError(CLASSNAME,methodName,pe);
			        throw pe; 
                }
            }
        }
        logger.exit(CLASSNAME,methodName);
    }
    
    /**
     * The operation time comes from the caller, not from the stored bytes, and may be null.
     */
    public DeployNotificationRecord(byte[] aByteArray ,Date operationTime) throws PolicyStorageException {
        this(aByteArray);
        this.operationTime = operationTime;
    }

    /**
     * Accepts names under com.ibm.autonomic.policy, classes directly in java.lang or java.util,
     * arrays of those, and primitive arrays. For example, "java.util.HashMap" passes, but
     * "java.util.concurrent.X" fails because another dot follows the prefix.
     */
    private static boolean isPermittedClass(String name) {
        int i = 0;
        // Counts the array dimensions. For example, "[[Ljava.lang.String;" gives 2.
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            // With no 'L' after the brackets, the name is permitted only if exactly one character
            // follows them. So "[I" and "[[B" pass, while a bare "[" fails.
            if (i >= name.length() || name.charAt(i) != 'L') {
                return i == name.length() - 1;
            }
            // Drops the leading 'L' and the trailing ';'. For example,
            // "[Lcom.ibm.autonomic.policy.pss.PolicyHandle;" becomes
            // "com.ibm.autonomic.policy.pss.PolicyHandle".
            name = name.substring(i + 1, name.length() - 1);
        }
        if (name.startsWith("com.ibm.autonomic.policy.")) {
            return true;
        }
        if (name.startsWith("java.lang.")) {
            return name.indexOf('.', "java.lang.".length()) < 0;
        }
        if (name.startsWith("java.util.")) {
            return name.indexOf('.', "java.util.".length()) < 0;
        }
        return false;
    }
    
    /**
     * Get the Records from the records map in this class.
     *
     * @return  This map contains the all policy handles(deployed and 
     * undeployed policy handles).
     */
    public HashMap getRecords(){
        // This returns the internal map itself, not a copy. Changes made through it alter this
        // record and what toByteArray writes.
        return records;
    }
    
    /**
     * Get the scope string from the records in this class.
     *
     * @return  The scope string provided by the application when a client 
     * initially put the object in the Notification Store.
     */
    public String getScope(){
        return scope;
    }

    /**
     * Get a string representation of this Deloyed Notification Records object. 
     * 
     *@return A String representing the Deployed Notification Records object. 
     */
    public String toString(){
    
        StringBuffer sb = new StringBuffer();
        PolicyHandle[] tempPH = null;
		AnyVersionPolicyHandle[] tempANH = null;
		
        sb.append("Scope = ").append(scope);
        // HashMap iteration order is unspecified, so the order of keys in the output can vary.
        Iterator it = records.keySet().iterator();
        while(it.hasNext()){
        	String key = (String)it.next();
        	Object[] tempO = null;
		    if(key.equals(KEY_DEPLOY)){
		    	tempPH = ((PolicyHandle[])records.get(key));
		    	tempO = tempPH;
		    }else if(key.equals(KEY_UNDEPLOY)){
		    	tempANH = ((AnyVersionPolicyHandle[])records.get(key));
		    	tempO = tempANH;
		    }else{
		    	// Any key other than deploy or undeploy is treated as the date. It is wrapped in a
		    	// one-element array so the loop below prints all three kinds alike.
		    	tempO = new Date[1]; 
		    	tempO[0] = ((Date)records.get(key));
		    }
		    sb.append(", Key = ").append(key).append(", ");	
		    // Array elements are appended with no separator between them.
		    for(int i = 0; i < tempO.length; i++){
		    	sb.append(tempO[i].toString());
		    }
        }	
	    return sb.toString();
    }

    /**
     * Get the operation time given when this record was built from a byte array.
     *
     * @return  The operation time, or null if none was given.
     */
    public Date getOperationTime(){
        return operationTime;
    }


}
