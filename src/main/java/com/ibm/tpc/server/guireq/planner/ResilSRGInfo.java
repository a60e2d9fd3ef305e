package com.ibm.tpc.server.guireq.planner;

/**
 * Resiliency SRG information table data structure
 */
class ResilSRGInfo
  {      
  /**
   * Holds one row; the boxed Integer fields may be null.
   */
  Integer SRGID;
  String SRGName;
  Integer ProvisioningProfileID;
  Integer CandidateSRGID;
  }
