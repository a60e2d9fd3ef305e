package com.syrerio.itsrm.server.req;

import java.io.Serializable;

/**
 * Defines the data that comprises a signon request.
 */
public class SignonReq implements Serializable
{
  /**
   * Kept fixed so serialized requests from the other side still deserialize; changing it breaks
   * compatibility.
   */
  static final long serialVersionUID = 6517645339072081557L;

  public String id; // the userid 
  public String pwd; // the password
  public String ltpaToken; // the LTPA token 
}
