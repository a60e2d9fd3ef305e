package com.syrerio.itsrm.server.req;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.sanmgmt.middleware.data.TPCRoleData;

import java.io.Serializable;

/**
 * Defines the data that comprises a TPCRolesUpdateReq. The TPCRolesUpdateReq data
 * is used to update TPC user or group roles.
 */
public class TPCRolesUpdateReq implements Serializable
{
  /**
   * Kept fixed so serialized requests stay compatible between sender and receiver.
   */
  static final long serialVersionUID = -3057705551450018686L;

  // when the server receives a TPCRolesUpdateReq with this flags value then it 
  // should check the users or groups in the request without updating the roles
  public static final byte CHECK    = 0x01;
  // when the server receives a TPCRolesUpdateReq with this flags value then it 
  // should perform the request as an update
  public static final byte UPDATE   = 0x02;
  public static final byte RETRIEVE = 0x04;
  
  /**
   * Equals 0x07. Apart from a single flag, this is the only combination isValidFlags accepts, so
   * 0x03, 0x05, 0x06 and zero are rejected.
   */
  public static final byte ALL_FLAGS = UPDATE | CHECK | RETRIEVE;
  
  public byte flags;
  public TPCRoleData[] roleData;
  
  /**
   * Check to see if the flags from this object are valid.
   * 
   * @return boolean
   */
  public boolean isValidFlags() 
  {
    // Always true, so tracing depends only on TraceLogger.enableTrace.
    final boolean method_trace = true;
    boolean isValid = false;
    if (method_trace  &&  TraceLogger.enableTrace) {
      TraceLogger.entry(TPCRolesUpdateReq.class.getName(), "isValidFlags", "");
    }   

    // make sure the right (valid) flags are set
    if (flags == CHECK || flags == UPDATE || flags == RETRIEVE 
        || flags == ALL_FLAGS) 
    {
      isValid = true;
    }

    if (method_trace && TraceLogger.enableTrace) {
      TraceLogger.exit(TPCRolesUpdateReq.class.getName(), "isValidFlags", 
          isValid);
    }
    return isValid;
  }
}
