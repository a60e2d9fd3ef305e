/*
 * Manages the users and user groups of a storage system through a WBEM (CIM) server, and installs
 * an SSH public key for a user. Each query or update method builds its own CIMClient with
 * getCIMClient from the connection settings in the final fields, does its work, and closes the
 * client in a finally block. Package-private helpers take that open client. They find a user or
 * group by enumerating every IBMTSSVC_EmbeddedUser or IBMTSSVC_EmbeddedUserGroup instance and
 * matching UserID or GroupName, and they call service methods on the first
 * IBMTSSVC_EmbeddedUserService instance name. A nonzero result from a service method becomes a
 * CIMException through generateCIMException.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.LogHelper;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt32;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.PasswordCredential;
import org.sblim.wbem.client.UserPrincipal;
import org.sblim.wbem.util.GlobalProperties;

public class SVC5KeyUploader
{
    static final String className = SVC5KeyUploader.class.getName();
    static final Logger logger = LogHelper.getLogger();

    static {
        // Runs once when the class loads, so the JSSE provider is set before any client is built.
        // It names the provider by class name for the client library's HTTPS connections.
        GlobalProperties.setJSSEProvider("com.ibm.jsse2.IBMJSSEProvider2");
    }

    public static void main(String[] args)
    throws Exception
    {
        // Demo entry point: the host comes from the cimom.address system property and defaults to
        // the loopback address. It then logs the members of the Monitor group.
        SVC5KeyUploader v5Key = new SVC5KeyUploader(System.getProperty("cimom.address", "127.0.0.1"), 5989, "superuser", "XXXXXX", "root/ibm", "https");
        logger.info(v5Key.getMembersOfEmbeddedUserGroup("Monitor").toString());
    }

    /**
     * These connection settings are read by getCIMClient for every new client; a null user or
     * password leaves the principal or credential null.
     */
    private final String thisHost;
    private final int thisPort;
    private final String thisUser;
    private final String thisPassword;
    private final String thisNamespace;
    private final String thisProtocol;

    public SVC5KeyUploader(String host, int port, String user, String password, String namespace, String protocol) {
        this.thisHost = host;
        this.thisPort = port;
        this.thisUser = user;
        this.thisPassword = password;
        this.thisNamespace = namespace;
        this.thisProtocol = protocol;
    }

    /**
     * Asks the server for only the UserID property and collects the IDs into a set, so duplicates
     * collapse and no users gives an empty set.
     */
    public Set getEmbeddedUsers()
    throws IOException, CIMException
    {
        Set embeddedUsers = new HashSet();
        CIMClient wbemClient = null;
        try {
            wbemClient = getCIMClient(this);
            final Enumeration itEmbeddedUser = this.getEmbeddedUserInstances(wbemClient, new String[] {"UserID"});
            while (itEmbeddedUser.hasMoreElements()) {
                CIMInstance instance = (CIMInstance) itEmbeddedUser.nextElement();
                // The first getValue returns the property's CIMValue and the second returns the
                // Java object inside it, which is cast to String.
                String userId = (String) instance.getProperty("UserID").getValue().getValue();
                embeddedUsers.add(userId);
            }
        } finally {
            if (null != wbemClient) {
                wbemClient.close();
            }
        }
        return embeddedUsers;
    }

    public Set getEmbeddedUserGroups()
    throws IOException, CIMException
    {
        Set embeddedUserGroups = new HashSet();
        CIMClient wbemClient = null;
        try {
            wbemClient = getCIMClient(this);
            final Enumeration itEmbeddedUserGroup = this.getEmbeddedUserGroupInstances(wbemClient, new String[] {"GroupName"});
            while (itEmbeddedUserGroup.hasMoreElements()) {
                CIMInstance instance = (CIMInstance) itEmbeddedUserGroup.nextElement();
                String groupName = (String) instance.getProperty("GroupName").getValue().getValue();
                embeddedUserGroups.add(groupName);
            }
        } finally {
            if (null != wbemClient) {
                wbemClient.close();
            }
        }
        return embeddedUserGroups;
    }

    /**
     * Opens and closes a separate connection through getEmbeddedUsers, even when the caller
     * already holds a client.
     */
    public boolean isUserExists(String username)
    throws IOException, CIMException
    {
        return this.getEmbeddedUsers().contains(username);
    }

    public Set getMembersOfEmbeddedUserGroup(String groupName)
    throws IOException, CIMException
    {
        // Starts as the immutable empty set, so an unknown group returns it without an associators
        // call; a mutable HashSet replaces it only when the group is found.
        Set membersOfGroup = Collections.EMPTY_SET;
        CIMClient wbemClient = null;
        try {
            wbemClient = getCIMClient(this);
            CIMInstance group = this.getEmbeddedUserGroup(wbemClient, groupName);
            if (group != null) {
                CIMObjectPath path = group.getObjectPath();
                // Follows the IBMTSSVC_MemberOfEmbeddedUserGroup association from the group's path
                // to IBMTSSVC_EmbeddedUser instances; role, result role and property list are
                // null, and qualifiers and class origin are not requested.
                Enumeration itAssociators = wbemClient.associators(
                        path,
                        "IBMTSSVC_MemberOfEmbeddedUserGroup", "IBMTSSVC_EmbeddedUser",
                        null, null, false, false, null);
                membersOfGroup = new HashSet();
                while (itAssociators.hasMoreElements()) {
                    CIMInstance embeddedUser = (CIMInstance) itAssociators.nextElement();
                    String member = (String) embeddedUser.getProperty("UserID").getValue().getValue();
                    membersOfGroup.add(member);
                }
            }
        } finally {
            if (null != wbemClient) {
                wbemClient.close();
            }
        }
        return membersOfGroup;
    }

    public Set getEmbeddedUserGroupsForEmbeddedUser(String username)
    throws IOException, CIMException
    {
        // Same pattern as getMembersOfEmbeddedUserGroup in the other direction: an unknown user
        // yields the immutable empty set.
        Set groups = Collections.EMPTY_SET;
        CIMClient wbemClient = null;
        try {
            wbemClient = getCIMClient(this);
            CIMInstance embeddedUser = this.getEmbeddedUser(wbemClient, username);
            if (embeddedUser != null) {
                CIMObjectPath path = embeddedUser.getObjectPath();
                Enumeration itAssociators = wbemClient.associators(
                        path,
                        "IBMTSSVC_MemberOfEmbeddedUserGroup", "IBMTSSVC_EmbeddedUserGroup",
                        null, null, false, false, null);
                groups = new HashSet();
                while (itAssociators.hasMoreElements()) {
                    CIMInstance embeddedUserGroup = (CIMInstance) itAssociators.nextElement();
                    String groupName = (String) embeddedUserGroup.getProperty("GroupName").getValue().getValue();
                    groups.add(groupName);
                }
            }
        } finally {
            if (null != wbemClient) {
                wbemClient.close();
            }
        }
        return groups;
    }

    /**
     * The key is uploaded before the user is created or modified, because both user calls pass
     * keyFileName to the server. The method returns true or throws; result stays false only on a
     * path that ends in an exception.
     */
    public boolean uploadKeyNModifyUser(String keyFileName, String keyUser, String keyUserPassword, String openSSHKey)
    throws CIMException, IOException
    {
        CIMClient wbemClient = null;
        boolean result = false;
        try {
            wbemClient = getCIMClient(this);
            this.uploadKey(wbemClient, keyFileName, openSSHKey);
            this.createOrUpdateUser(wbemClient, keyUser, keyUserPassword, keyFileName);
            result = true;
        } finally {
            if (null != wbemClient) {
                wbemClient.close();
            }
        }
        return result;
    }

    void uploadKey(CIMClient wbemClient, String keyFileName, String openSSHKey)
    throws IOException, CIMException
    {
        CIMObjectPath userServicePath = getEmbeddedUserServiceName(wbemClient);
        // Builds two named arguments for UploadSSHKeyFile, the file name and the OpenSSH key text.
        Vector inVect = getCIMArguments(null, new Object[] {"FileName", keyFileName, "SshKeyContents", openSSHKey});
        UnsignedInt32 resultVal = (UnsignedInt32) wbemClient.invokeMethod(userServicePath, "UploadSSHKeyFile", inVect, null).getValue();
        logger.info("resultVal = " + resultVal);
        // Any nonzero code throws. For example, 39816 gives CIM_ERR_ALREADY_EXISTS with a note
        // about the key being linked to another user.
        if (resultVal.intValue() != 0) {
            generateCIMException(resultVal.intValue(), "Unable to upload the SSH public key");
        }
    }

    void createOrUpdateUser(CIMClient wbemClient, String user, String password, String keyFileName)
    throws CIMException, IOException
    {
        // The existence check matches on exact UserID through its own connection; an existing user
        // is modified and a missing one is created, both in the Monitor group.
        if (this.isUserExists(user))
            this.modifyUser(wbemClient, user, password, keyFileName);
        else
            this.createUser(wbemClient, user, password, keyFileName);
    }

    /**
     * Identifies the user to DeleteSSHKeyFile by the object path of its instance, not by name.
     */
    void deleteSSHKeyFile(CIMClient wbemClient, String user)
    throws CIMException, MalformedURLException
    {
        CIMObjectPath userServicePath = getEmbeddedUserServiceName(wbemClient);
        CIMObjectPath embeddedUserPath = getEmbeddedUserName(wbemClient, user);
        Vector inArgs = getCIMArguments(null, new Object[] {
                    "EmbeddedUser", embeddedUserPath});
        UnsignedInt32 resultVal = (UnsignedInt32) wbemClient.invokeMethod(userServicePath, "DeleteSSHKeyFile", inArgs, null).getValue();
        logger.info("resultVal = " + resultVal);
        if (resultVal.intValue() != 0) {
            generateCIMException(resultVal.intValue(), "Unable to delete SSH key file.");
        }
    }

    void modifyUser(CIMClient wbemClient, String user, String password, String keyFileName)
    throws MalformedURLException, CIMException
    {
        CIMObjectPath userServicePath = getEmbeddedUserServiceName(wbemClient);
        CIMObjectPath embeddedUserPath = getEmbeddedUserName(wbemClient, user);
        // The Monitor group must exist; otherwise getEmbeddedUserGroupName throws
        // CIM_ERR_NOT_FOUND before ModifyUser is called.
        CIMObjectPath adminGroupPath = getEmbeddedUserGroupName(wbemClient, "Monitor");
        Vector inArgs = getCIMArguments(null, new Object[] {
                    "Name", user,
                    "EmbeddedUserGroup", adminGroupPath,
                    "KeyFileName", keyFileName,
                    "Remote", Boolean.FALSE,
                    "EmbeddedUser", embeddedUserPath});
        // Password is appended to the same vector only when non-null, so a null password sends no
        // Password argument at all.
        if (password != null) {
            inArgs = getCIMArguments(inArgs, new Object[] {"Password", password});
        }
        UnsignedInt32 resultVal = (UnsignedInt32) wbemClient.invokeMethod(userServicePath, "ModifyUser", inArgs, null).getValue();
        logger.info("resultVal = " + resultVal);
        if (resultVal.intValue() != 0) {
            generateCIMException(resultVal.intValue(), "Unable to modify the user.");
        }
    }

    void createUser(CIMClient wbemClient, String user, String password, String keyFileName)
    throws MalformedURLException, CIMException
    {
        CIMObjectPath userServicePath = getEmbeddedUserServiceName(wbemClient);
        // Unlike modifyUser, no EmbeddedUser path is sent, because the user does not yet have an
        // instance.
        CIMObjectPath adminGroupPath = getEmbeddedUserGroupName(wbemClient, "Monitor");
        Vector inArgs = getCIMArguments(null, new Object[] {
                    "Name", user,
                    "EmbeddedUserGroup", adminGroupPath,
                    "KeyFileName", keyFileName,
                    "Remote", Boolean.FALSE});
        if (password != null) {
            inArgs = getCIMArguments(inArgs, new Object[] {"Password", password});
        }
        UnsignedInt32 resultVal = (UnsignedInt32) wbemClient.invokeMethod(userServicePath, "CreateUser", inArgs, null).getValue();
        logger.info("resultVal = " + resultVal);
        if (resultVal.intValue() != 0) {
            generateCIMException(resultVal.intValue(), "Unable to create the user.");
        }
    }

    /**
     * Scans all groups with every property (null property list) and returns the first whose
     * GroupName equals groupName exactly, or null when none matches.
     */
    CIMInstance getEmbeddedUserGroup(CIMClient wbemClient, String groupName)
    throws MalformedURLException, CIMException
    {
        CIMInstance embeddedGroup = null;
        final Enumeration itEmbeddedGroups = this.getEmbeddedUserGroupInstances(wbemClient, null);
        while (itEmbeddedGroups != null && itEmbeddedGroups.hasMoreElements()) {
            CIMInstance aGroup = (CIMInstance) itEmbeddedGroups.nextElement();
            String aGroupName = (String) aGroup.getProperty("GroupName").getValue().getValue();
            if (aGroupName.equals(groupName)) {
                embeddedGroup = aGroup;
                break;
            }
        }
        return embeddedGroup;
    }

    CIMObjectPath getEmbeddedUserGroupName(CIMClient wbemClient, String groupName)
    throws MalformedURLException, CIMException
    {
        // Turns a missing group into a CIM_ERR_NOT_FOUND exception, and also writes a line to
        // standard error.
        CIMInstance embeddedUserGroup = this.getEmbeddedUserGroup(wbemClient, groupName);
        if (embeddedUserGroup == null) {
            System.err.println(groupName + " user group not found.");
            throw new CIMException(
                    "CIM_ERR_NOT_FOUND",
                    groupName + " user group not found");
        }
        return embeddedUserGroup.getObjectPath();
    }

    Enumeration getEmbeddedUserGroupInstances(CIMClient wbemClient, String[] properties)
    throws CIMException
    {
        // A class-level path in the configured namespace, so enumerateInstances returns every
        // group instance in that namespace.
        CIMObjectPath cop = new CIMObjectPath("IBMTSSVC_EmbeddedUserGroup", thisNamespace);
        final Enumeration itEmbeddedGroups = wbemClient.enumerateInstances(cop, false, false, false, false, properties);
        return itEmbeddedGroups;
    }

    CIMObjectPath getEmbeddedUserName(CIMClient wbemClient, String username)
    throws MalformedURLException, CIMException
    {
        // Takes the object path of the instance that getEmbeddedUser finds for the exact UserID.
        return getEmbeddedUser(wbemClient, username).getObjectPath();
    }

    /**
     * Linear scan over every user instance that stops at the first exact UserID match and returns
     * null when none matches.
     */
    CIMInstance getEmbeddedUser(CIMClient wbemClient, String username)
    throws MalformedURLException, CIMException
    {
        Enumeration itEmbeddedUsers = getEmbeddedUserInstances(wbemClient, null);
        CIMInstance embeddedUser = null;
        while (itEmbeddedUsers.hasMoreElements()) {

            CIMInstance aUser = (CIMInstance) itEmbeddedUsers.nextElement();
            String aUserID = (String) aUser.getProperty("UserID").getValue().getValue();
            if (aUserID.equals(username)) {
                embeddedUser = aUser;
                break;
            }
        }
        return embeddedUser;
    }

    Enumeration getEmbeddedUserInstances(CIMClient wbemClient, String[] properties)
    throws MalformedURLException, CIMException
    {
        CIMObjectPath cop = new CIMObjectPath("IBMTSSVC_EmbeddedUser", thisNamespace);
        return wbemClient.enumerateInstances(cop, false, false, false, false, properties);
    }

    CIMObjectPath getEmbeddedUserServiceName(CIMClient cimClient)
    throws CIMException
    {
        // Begins as a class path and is replaced by the first instance name the server returns.
        // When there is none, generateCIMException throws, so the class path is never returned.
        // The NOT_FOUND status code is passed as the return value and maps to CIM_ERR_FAILED
        // unless it equals one of the two special codes.
        CIMObjectPath userServicePath =
            new CIMObjectPath("IBMTSSVC_EmbeddedUserService", thisNamespace);
        Enumeration itUserService = cimClient.enumerateInstanceNames(userServicePath);

        if (itUserService.hasMoreElements()) {
            userServicePath = (CIMObjectPath) itUserService.nextElement();
        } else {
            generateCIMException(CIMException.getStatusCode("CIM_ERR_NOT_FOUND"), "Could not resolve EmbeddedUserService");
        }
        return userServicePath;
    }

    // nameValue holds alternating argument names and values
    static Vector getCIMArguments(Vector container, Object[] nameValue)
    {
        // A null or odd-length array throws IllegalArgumentException. For example, {"FileName",
        // "a", "SshKeyContents", "k"} yields two CIMArguments.
        if (nameValue == null || nameValue.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        int length = nameValue.length;
        // A non-null container is appended to in place and returned. modifyUser and createUser
        // rely on this to add Password after the first batch.
        if (container == null) {
            container = new Vector(nameValue.length);
        }
        for (int i = 0; i < length; i += 2) {
            // Names are taken with toString, and values are wrapped as they are, whether String,
            // Boolean or CIMObjectPath.
            String name = nameValue[i].toString();
            Object value = nameValue[(i + 1)];
            container.add(new CIMArgument(name, new CIMValue(value)));
        }
        return container;
    }

    static CIMClient getCIMClient(SVC5KeyUploader keyUploader)
    throws IOException
    {
        String ipAddress = getIpAddressForUrl(keyUploader.thisHost);
        String serviceURL = keyUploader.thisProtocol + "://" + ipAddress + ":" + keyUploader.thisPort;
        CIMNameSpace cimNameSpace = new CIMNameSpace(serviceURL, keyUploader.thisNamespace);
        UserPrincipal userPrincipal = null;
        if (keyUploader.thisUser != null) {
            userPrincipal = new UserPrincipal(keyUploader.thisUser);
        }
        PasswordCredential passwordCredential = null;
        if (keyUploader.thisPassword != null) {
            passwordCredential = new PasswordCredential(keyUploader.thisPassword);
        }
        CIMClient client = new CIMClient(cimNameSpace, userPrincipal, passwordCredential);
        return client;
    }

    // IPv6 addresses must be bracketed inside a URL
    static String getIpAddressForUrl(String ipAddress)
    throws UnknownHostException
    {
        // getByName may do a name lookup and throws UnknownHostException if the host cannot be
        // resolved. Brackets are added only when the result is IPv6 and the input contains a
        // colon, so a host name that resolves to IPv6 stays unbracketed.
        InetAddress inetAddress = InetAddress.getByName(ipAddress);
        if (inetAddress instanceof Inet6Address && ipAddress.indexOf(':') >= 0) {
            return '[' + ipAddress + ']';
        }
        return ipAddress;

    }

    /**
     * Always throws. Code 37137 maps to CIM_ERR_ALREADY_EXISTS, 39816 maps to the same reason with
     * extra text added to the message, and every other code maps to CIM_ERR_FAILED.
     */
    static void generateCIMException(int retValue, String msg)
    throws CIMException
    {
        String reason;
        switch (retValue) {
            case 37137:
                reason = "CIM_ERR_ALREADY_EXISTS";
                break;
            case 39816:
                msg = msg + " Key or KeyFileName is already linked to another user.";
                reason = "CIM_ERR_ALREADY_EXISTS";
                break;
            default:
                reason = "CIM_ERR_FAILED";
                break;
        }

        throw new CIMException(reason, msg);
    }
}
