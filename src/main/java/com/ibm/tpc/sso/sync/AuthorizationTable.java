/*
 * Declares administrative authorization operations: reading the authorization XML and its digest,
 * looking up a user's groups, and mapping groups to a role.
 */
package com.ibm.tpc.sso.sync;

public interface AuthorizationTable
{
  public static final String ADMIN_AUTHZ_CHANGE = "admin.authz.change";

  public byte[] getAdminAuthzXml()
    throws Exception;

  public String[] getGroups(String username);

  public boolean mapGroupsToRole(String[] groups, String role);

  public String getDigest()
    throws Exception;
}
