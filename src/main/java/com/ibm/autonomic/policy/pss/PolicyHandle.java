package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Identifies a policy in policy storage.
 * 
 * A PolicyHandle instance has two forms: policy form ('p') and template form ('t'). 
 * 
 * A PolicyHandle instance in policy form is to identify a runnable policy in policy storage.
 * A PolicyHandle instance in template form is to identify a policy template in policy storage.
 * 
 * &lt;scope&gt; refers to the name of the scope where a policy belongs to.
 * &lt;name&gt; refers to the symbolic name for the policy.
 * &lt;version&gt; refers to the symbolic version for the policy.
 * &lt;path&gt; refers to path to which the policy is assigned.
 * &lt;simpleGroup&gt; refers to the simple group component of the path.
 * &lt;key&gt; is an MD5 based key generated from the flag and the string attributes.
 * 
 * Note: scope, name and version must be non-null and non-empty. path and simpleGroup are
 * optional, but must not be invalid when given.
 */
public class PolicyHandle implements Serializable
{
    final static String COPYRIGHT_NOTICE_PolicyHandle = "(C) Copyright Sample Holdings 2004, 2005";

    static final String CMVC_ID_PolicyHandle = "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/PolicyHandle.java,v 1.2.6.2 2005/10/14 12:42:30 jdoe Exp $";
    static final String VERSION_PolicyHandle = "File version $Revision: 1.2.6.2 $, last changed $Date: 2005/10/14 12:42:30 $";

    /**
     * Version identifier for serialization.
     */
    static final long serialVersionUID = 3396530374791931276L;

    /**
     * This name is passed to every entry, exit and error log call of this class.
     */
    private final static String CLASSNAME = PolicyHandle.class.getName();    

    private static IPolicyLogger logger = PSSLogger.getLogger();

    private char flag = 'p';

    private String scope = null;
    private String name = null;
    private String version = null;
    private String path = null;
    private String simpleGroup = null;

    private String key = null;

    /**
     * Number of fields that go into the key, and the separator used in its length prefix.
     */
    private static int NUM_PARAMETERS = 6;
    /**
     * NUM_PARAMETERS and SEPARATOR are part of the key input. Changing either changes every
     * generated key.
     */
    private static String SEPARATOR = ":";

    /**
     * 
     * Constructs an instance of PolicyHandle.
     * 
     * @param aScope    The scope name to which a policy belongs.
     * @param aName     The name of a policy.
     * @param aVersion  The target version of a policy.
     */
    public PolicyHandle(String aScope, String aName, String aVersion) 
    {
        // This constructor makes a handle in policy form with no path or simple group.
        this(aScope, aName, aVersion, null, null, 'p');
    }

    /**
     * 
     * Constructs an instance of PolicyHandle.
     * 
     * @param aScope    The scope name to which a policy belongs.
     * @param aName     The name of a policy.
     * @param aVersion  The target version of a policy.
     * @param aFlag the type flag of the PolicyHandle to be constructed.
     */
    public PolicyHandle(String aScope, String aName, String aVersion, char aFlag) 
    {
        // This uses the same validation as the full constructor, with path and simple group left
        // unset.
        this(aScope, aName, aVersion, null, null, aFlag);
    }

    /**
     * 
     * Constructs an instance of PolicyHandle.
     * 
     * @param aScope    The scope name to which the policy belongs to.
     * @param aName     The name of the policy who will be assigned to the target path
     * @param aVersion  The target version to which the policy is assigned.
     * @param aPath     The path to which the policy is assigned.
     * @param aSimpleGroup  The simple group to which the policy is assigned.
     */
    public PolicyHandle(String aScope, String aName, String aVersion, String aPath, String aSimpleGroup)
    {
        // This is always policy form. Use the six-argument constructor for a template with path or
        // group.
        this(aScope, aName, aVersion, aPath, aSimpleGroup, 'p');
    }

    /**
     * 
     * Constructs an instance of PolicyHandle.
     * 
     * @param aScope    The scope name to which the policy belongs to.
     * @param aName     The name of the policy who will be assigned to the target path
     * @param aVersion  The target version to which the policy is assigned.
     * @param aPath     The path to which the policy is assigned.
     * @param aSimpleGroup  The simple group to which the policy is assigned.
     * @param aFlag the type flag of the PolicyHandle to be constructed.
     */
    public PolicyHandle(String aScope, String aName, String aVersion, String aPath, String aSimpleGroup, char aFlag)
    {
        String methodName = "PolicyHandle";
        logger.entry(CLASSNAME, methodName, new Object[] { aScope, aName, aVersion, aPath, aSimpleGroup, new Character(aFlag) });
        // A null scope leaves this.scope null, so it fails the check below just like a value that
        // checkScopeName rejects by returning null or "".
        if ( aScope != null )
            this.scope = PolicyUtility.checkScopeName(aScope);
        // The checks run in the order scope, name, version, path, simpleGroup. The first invalid
        // value throws, and its attribute name and original argument go into the message.
        if ( this.scope == null || this.scope.length() == 0 )
        {
            String msgKey = "INVALID_ATTRIB_VALUE";
            Object[] msgArgs = new Object[] {"scope", aScope};
            PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
            logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
            IllegalArgumentException ex = new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }

        if ( aName != null )
            this.name = PolicyUtility.trimWhitespace(aName);
        if ( this.name == null || this.name.length() == 0 )
        {
            String msgKey = "INVALID_ATTRIB_VALUE";
            Object[] msgArgs = new Object[] {"name", aName};
            PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
            logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
            IllegalArgumentException ex = new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }

        if ( aVersion != null )
            this.version = PolicyUtility.trimWhitespace(aVersion);
        if ( this.version == null || this.version.length() == 0 )
        {
            String msgKey = "INVALID_ATTRIB_VALUE";
            Object[] msgArgs = new Object[] {"version", aVersion};
            PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
            logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
            IllegalArgumentException ex = new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
            logger.exitError(CLASSNAME, methodName, ex);
            throw ex;
        }

        // Path and simpleGroup may be null. A non-null value that its check reduces to null or ""
        // is rejected, so a stored path or group is never empty.
        if ( aPath != null )
        {
            this.path = PolicyUtility.checkPath(aPath);
            if ( this.path == null || this.path.length() == 0 )
            {
                String msgKey = "INVALID_ATTRIB_VALUE";
                Object[] msgArgs = new Object[] {"path", aPath};
                PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
                logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
                IllegalArgumentException ex = new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
                logger.exitError(CLASSNAME, methodName, ex);
                throw ex;
            }
        }
        if ( aSimpleGroup != null )
        {
            this.simpleGroup = PolicyUtility.checkSimpleGroupName(aSimpleGroup);
            if ( this.simpleGroup == null || this.simpleGroup.length() == 0 )
            {
                String msgKey = "INVALID_ATTRIB_VALUE";
                Object[] msgArgs = new Object[] {"simpleGroup", aSimpleGroup};
                PolicyStorageMessage msg = new PolicyStorageMessage(msgKey, msgArgs);
                logger.error(CLASSNAME, methodName, msgKey, Situation.CREATE, msgArgs);
                IllegalArgumentException ex = new IllegalArgumentException(msg.getMessage(Locale.getDefault()));
                logger.exitError(CLASSNAME, methodName, ex);
                throw ex;
            }
        }
        // Only 't' selects template form. Any other character, not just 'p', leaves the default
        // 'p'. No key exists yet, so clearing it in setTemplateFlag has no effect here.
        if ( aFlag == 't' )
            setTemplateFlag();
        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Create a PolicyHandle object via its byte array representation
     * 
     * @param aByteArray the serialized PolicyHandle
     * @exception PolicyStorageException thrown when an error occurred
     *            while creating PolicyHandle object
     */
    public PolicyHandle(byte[] aByteArray) throws PolicyStorageException 
    {
        String methodName = "PolicyHandle";
        // The logger is static, so every handle reports through the PSSLogger instance obtained
        // when the class is loaded.
        logger.entry(CLASSNAME, methodName, new Object[] {aByteArray});
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try 
        {
            bais = new ByteArrayInputStream(aByteArray);
            // Any class descriptor in the stream that is not PolicyHandle or a subclass, and any
            // proxy class, is refused with InvalidClassException. That is an IOException, so it
            // surfaces as an IO_ERROR PolicyStorageException, not CLASS_NOT_FOUND_ERROR.
            ois = new ObjectInputStream(bais)
            {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    Class cls = super.resolveClass(desc);
                    if ( !PolicyHandle.class.isAssignableFrom(cls) )
                        throw new InvalidClassException(desc.getName());
                    return cls;
                }

                protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
                {
                    throw new InvalidClassException("proxy");
                }
            };

            PolicyHandle impl = (PolicyHandle) ois.readObject();
            // The attributes are copied as read from the stream, without the scope, name, version,
            // path and group checks of the other constructor. The serialized key is not copied, so
            // this.key stays null and getKey recomputes it from the copied fields.
            this.scope = impl.getScope();
            this.name = impl.getName();
            this.version = impl.getVersion();
            this.path = impl.getPath();
            this.simpleGroup = impl.getSimpleGroup();
            this.flag = impl.getFlag();
            // Closing here and again in the finally block relies on close being repeatable on
            // these streams.
            ois.close();
            bais.close();
        } catch ( IOException e ) 
        {
            PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
            logger.exitError(CLASSNAME, methodName, pe);
            throw pe;
        } catch ( ClassNotFoundException cnfe ) 
        {
            Object[] args = { cnfe.getMessage() };
            PolicyStorageException pe = new PolicyStorageException(1, "CLASS_NOT_FOUND_ERROR", args);
            logger.exitError(CLASSNAME, methodName, pe);
            throw pe;
        } finally 
        {
            // The streams were already closed at the end of the try block on success. This second
            // close covers the exception paths, and a failure in it replaces any exception already
            // being thrown.
            if ( ois != null )
            {
                try 
                {
                    ois.close();
                } catch ( IOException e ) 
                {
                    PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
                    logger.exitError(CLASSNAME, methodName, pe);
                    throw pe;
                }
            }
            if ( bais != null )
            {
                try 
                {
                    bais.close();
                } catch ( IOException e ) 
                {
                    PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
                    logger.exitError(CLASSNAME, methodName, pe);
                    throw pe;
                }
            }
        }
        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Returns the flag value associated with this PolicyHandle object.
     * 
     * @return The flag value.
     */
    public char getFlag()
    {
        return this.flag;
    }

    private String getStringFlag(char cFlag)
    {
        return String.valueOf(cFlag);
    }

    /**
     * Returns the key generated for this object.
     * 
     * @return The key generated for this object.
     */
    public String getKey()
    {
        // The key is computed once and cached. Only a change of form clears the cache, because the
        // other fields are never changed after construction.
        if ( this.key == null )
        {
            generateKey();
            return this.key;
        }
        else
        {
            return this.key;
        }
    }

    /**
     * Generates the key for this object: an MD5 digest over a length prefix
     * followed by the flag and the string attributes. The key stays null if
     * MD5 is not available.
     */
    private void generateKey()
    {
        String methodName = "generateKey";
        logger.entry(this, methodName);
        String apath = null;
        String asimpleGroup = null;

        // A missing path or group is hashed as "", with length 0. The constructor rejects an empty
        // path or group, so "" here always stands for an absent value.
        if ( this.path == null )
            apath = "";
        else
            apath = this.path;

        if ( this.simpleGroup == null )
            asimpleGroup = "";
        else
            asimpleGroup = this.simpleGroup;

        try 
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Each field's length is prefixed so that different splits of the same characters hash
            // differently. For example, scope "ab" with name "c" gives "6:1:2:1:..." while scope
            // "a" with name "bc" gives "6:1:1:2:...". For flag 'p', scope "s1", name "pol",
            // version "1.0" and no path or group, the prefix is "6:1:2:3:3:0:0:". Lengths are
            // counted in chars, not bytes.
            String prependStr = 
                (new StringBuffer()).append((new Integer(NUM_PARAMETERS)).toString()).append(SEPARATOR).
                append(getStringFlag(this.flag).length()).append(SEPARATOR).
                append(this.scope.length()).append(SEPARATOR).
                append(this.name.length()).append(SEPARATOR).
                append(this.version.length()).append(SEPARATOR).
                append(apath.length()).append(SEPARATOR).
                append(asimpleGroup.length()).append(SEPARATOR).
                toString();

            // The prefix and all fields are turned into bytes with the platform default charset,
            // so a key is only comparable with keys built under the same default charset. The
            // digest becomes a String of one char per byte (ISO-8859-1), so no digest byte is lost.
            md.update(prependStr.getBytes());
            md.update(getStringFlag(this.flag).getBytes());
            md.update(this.scope.getBytes());
            md.update(this.name.getBytes());
            md.update(this.version.getBytes());
            md.update(apath.getBytes());
            md.update(asimpleGroup.getBytes());

            byte[] digest = md.digest();
            this.key = new String(digest, StandardCharsets.ISO_8859_1);

        } catch ( NoSuchAlgorithmException e ) 
        {
            // If MD5 is unavailable, the key stays null. Every later getKey call tries again and
            // returns null.
            logger.exit(CLASSNAME, methodName);
            this.key = null;
            return;
        }
        logger.exit(this, methodName);
    }

    /**
     * 
     * @return true if this handle is in policy form
     */
    public boolean isPolicy()
    {
        return ( this.flag == 'p' );
    }

    /**
     * 
     * @return true if this handle is in template form
     */
    boolean isTemplate()
    {
        return ( this.flag == 't' );
    }

    /**
     * Switches this handle to policy form, discarding a cached key if the form changes.
     */
    public void setPolicyFlag()
    {
        // The cached key is cleared here because the flag is part of the digest input. A key kept
        // across a change of form would no longer match the handle's fields.
        if ( this.flag != 'p' )
        {
            this.key = null;
        }
        this.flag = 'p';
    }

    /**
     * Switches this handle to template form, discarding a cached key if the form changes.
     */
    void setTemplateFlag()
    {
        if ( this.flag != 't' )
        {
            this.key = null;
        }
        this.flag = 't';
    }

    /**
     * Gets the scope name
     * 
     * @return The scope name
     */
    public String getScope()
    {
        return this.scope;
    }

    /**
     * Gets the policy name
     * 
     * @return The policy name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets the policy version
     * 
     * @return The policy version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Gets the path to which the policy is assigned.
     * 
     * @return The path to which the policy is assigned.
     */
    public String getPath()
    {
        return this.path;
    }

    /**
     * Gets the simple group to which the policy is assigned.
     * 
     * @return The simple group to which the policy is assigned.
     */
    public String getSimpleGroup()
    {
        return this.simpleGroup;
    }

    /**
     * Compares a PolicyHandle object with a specified object. Returns true
     * if the two are equal, i.e. the flag, scope, name, version, path and
     * simpleGroup are equal. This method returns false if object is null or
     * is not a PolicyHandle instance.
     * 
     * @param object
     *            Another object to be compared with.
     * @return True if the two objects are equal, False otherwise.
     */
    public boolean equals(Object object)
    {
        if ( this == object )
            return true;
        if ( object == null || !( object instanceof PolicyHandle ) )
            return false;

        PolicyHandle other = (PolicyHandle) object;

        // All six attributes are compared, with two nulls counting as equal. The cached key plays
        // no part, so a handle compares equal whether or not its key has been generated.
        return ( this.flag == other.flag &&
                 ( ( this.scope == null && other.scope == null) ||
                   ( this.scope != null && this.scope.equals(other.scope) ) )
                 &&
                 ( ( this.name == null && other.name == null) ||
                   ( this.name != null && this.name.equals(other.name) ) )
                 &&
                 ( ( this.version == null && other.version == null) ||
                   ( this.version != null && this.version.equals(other.version) ) )
                 &&
                 ( ( this.path == null && other.path == null) ||
                   ( this.path != null && this.path.equals(other.path) ) )
                 && 
                 ( ( this.simpleGroup == null && other.simpleGroup == null) ||
                   ( this.simpleGroup != null && this.simpleGroup.equals(other.simpleGroup) ) )
        );
    }

    /**
     * Computes the hashCode based on the fields defined for the instance.
     * 
     * @return The hash code for this instance.
     */
    public int hashCode()
    {
        StringBuffer sb = new StringBuffer(this.flag);
        sb.append(".").append(scope);
        sb.append(".").append(name);
        sb.append(".").append(version);
        // A null path or group is left out of the hashed string rather than written as "null".
        // Equal handles still build the same string and so the same hash.
        if ( path != null )
            sb.append(".").append(path);
        if ( simpleGroup != null )
            sb.append(".").append(simpleGroup);
        return sb.toString().hashCode();
    }

    /**
     * Returns a stringified PolicyHandle object, in the format of &quot;scope = &lt;scope name&gt;, 
     * name = &lt;policy name&gt;, version = &lt;target version&gt;, path = &lt;policy assignment path&gt;
     * simpleGroup = &lt;policy assignment simple group&gt;&quot;, prefixed by the form 
     * 
     * @return a string representation of the PolicyHandle object
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // A flag that is neither 'p' nor 't' gets no prefix. Template form leaves out path and
        // simpleGroup even when they are set.
        if ( isPolicy() )
            sb.append("policy ");
        else
            if ( isTemplate() )
                sb.append("template ");
        sb.append("scope = ").append(scope);
        sb.append(", name = ").append(name);
        sb.append(", version = ").append(version);
        if ( isPolicy() )
        {
            sb.append(", path = ").append(path);
            sb.append(", simpleGroup = ").append(simpleGroup);
        }
        return sb.toString();
    }

    /**
     * Returns a stringified PolicyHandle object
     * in a formatted string.
     * 
     * @return a formatted string representation of the PolicyHandle object
     */
    String toFormattedString()
    {
        StringBuffer sb = new StringBuffer();
        // This uses the same rules as toString: there is no form line for other flags, and path
        // and simpleGroup are shown only in policy form.
        if ( isPolicy() )
            sb.append("policy\n");
        else
            if ( isTemplate() )
                sb.append("template\n");
        sb.append("scope            = ").append(scope).append("\n");
        sb.append("name             = ").append(name).append("\n");
        sb.append("version          = ").append(version).append("\n");
        if ( isPolicy() )
        {
            sb.append("path             = ").append(path).append("\n");
            sb.append("simpleGroup      = ").append(simpleGroup).append("\n");
        }
        return sb.toString();
    }

    /**
     * Get the PolicyHandle attributes.
     *  
     * @return a Map object which contains the information for the PolicyHandle, the key is the name.
     */
    public Map getAttributes()
    {
            // Absent path and simpleGroup map to null values. The flag is boxed as a Character.
            Map attributes = new HashMap();
            attributes.put("flag", new Character(this.flag));
            attributes.put("scope", this.scope);
            attributes.put("name", this.name);
            attributes.put("version", this.version);
            attributes.put("path", this.path);
            attributes.put("simpleGroup", this.simpleGroup);
            return attributes;
    }

    /**
     * Returns the byte array representation of a PolicyHandle object. 
     * 
     * @exception PolicyStorageException
     *                thrown when an error occurred while serializing to a byte
     *                array
     * @return byte buffer reference
     */
    public byte[] toByteArray() throws PolicyStorageException 
    {
        String methodName = "toByteArray";
        logger.entry(CLASSNAME, methodName);
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        byte[] buf = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);

            // The byte array is read before the stream is closed in the finally block. A failure
            // while closing still throws, even though buf is already filled.
            oos.writeObject(this);
            buf = baos.toByteArray();

        } catch ( IOException e ) 
        {
            buf = null;
            PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
            logger.exitError(CLASSNAME, methodName, pe);
            throw pe;
        } finally 
        {
            // A close failure here throws a new PolicyStorageException. If the try block had
            // already thrown, that exception is replaced.
            if ( oos != null )
            {
                try 
                {
                    oos.close();
                } catch ( IOException e ) 
                {
                    PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
                    logger.exitError(CLASSNAME, methodName, pe);
                    throw pe;
                }
            }
            if ( baos != null )
            {
                try 
                {
                    baos.close();
                } catch ( IOException e ) 
                {
                    PolicyStorageException pe = new PolicyStorageException(1, "IO_ERROR", e);
                    logger.exitError(CLASSNAME, methodName, pe);
                    throw pe;
                }
            }
        }
        logger.exit(CLASSNAME, methodName);
        return buf;
    }
}
