package com.ibm.tpc.sso.sync;

import javax.management.AttributeList;

/**
 * Read and update operations over WebSphere security configuration: WIM and admin authorization
 * XML with their digests, the active user registry, group lookups, group-to-role mapping and LTPA
 * configuration. Every method declares Exception, so callers must handle failures.
 */
public interface SsoConfigSynchronizer
{
  /**
   * Gets WIM configuration XML
   * 
   * @return UTF-8 encoded XML byte array
   * @throws Exception
   */
  public byte[] getWimConfigXml() throws Exception;

  /**
   * Gets administrative authorization XML
   * 
   * @return UTF-8 encoded XML byte array
   * @throws Exception
   */
  public byte[] getAdminAuthzXml() throws Exception;

  /**
   * Returns a list of MBean attributes related to the current WebSphere active
   * user registry
   * 
   * @return a list of attributes
   * @throws Exception
   */
  public AttributeList getActiveUserRegistry() throws Exception;

  /**
   * Gets a list of groups for the specified userid
   * 
   * @param userid userid
   * @return an array of groups
   */
  public String[] getGroups(String userid) throws Exception;

  /**
   * Maps groups to role
   * 
   * @param groups groups
   * @param role role
   * @return true if successful; false otherwise
   */
  public boolean mapGroupsToRole(String[] groups, String role)
      throws Exception;

  /**
   * Gets WIM configuration XML digest
   */
  public String getWimConfigXmlDigest() throws Exception;

  /**
   * Gets administrative authorization XML digest
   */
  public String getAdminAuthzXmlDigest() throws Exception;

  /**
   * Gets ltpa configuration
   * 
   * @return ltpa configuration attributes
   */
  public AttributeList getLtpaConfig() throws Exception;
}
