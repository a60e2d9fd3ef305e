package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The policy object GuideSet represents an invocation of an action within
 * a capability template. It manages the guide class that implements the
 * action together with the parameter sets passed to the guide.
 * 
 */
public class GuideSet extends GuideNode implements Cloneable
{
    //-------------------------------
    // Source management
    //-------------------------------
    static final String COPYRIGHT_NOTICE_GuideSet = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_GuideSet = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/GuideSet.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";  //$NON-NLS-1$
    static final String VERSION_GuideSet = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";  //$NON-NLS-1$

    static final String _className = GuideSet.class.getName();

    //-------------------------------
    // Instrumentation
    //-------------------------------

    /**
     * Logger used for entry/exit tracing.
     */
    private IPolicyLogger logger = PODLogger.getLogger();

    //-------------------------------
    // Guide Method Declarations
    //-------------------------------

    //
    // Methods we need to call on the guide
    //
    public static final String GET_TITLE_METHOD = "getTitle";
    /**
     * These names, together with GET_TITLE_METHOD above, name static methods that every guide
     * class must declare. They are found by reflection, so renaming one here or in a guide fails
     * only at run time.
     */
    public static final String GET_HELP_METHOD = "getHelp";
    public static final String GET_PARAMETERCOUNT_METHOD = "getParameterCount";
    public static final String GET_PARAMETERNAME_METHOD = "getParameterName";
    public static final String GET_PARAMETERHELP_METHOD = "getParameterHelp";
    public static final String PARAMETER_IS_REQUIRED_METHOD = "parameterIsRequired";

    //-------------------------------
    // Instance Methods and Data
    //-------------------------------

    //
    // Pointer object that this set refers to
    //
    private Pointer pointer;

    //
    // Guide implementation class for this action
    //
    private Class guideClass;

    //
    // Identifier for the pointer this set refers to
    //
    private String pointerId;

    //
    // Is this set cloneable
    //
    private boolean fCloneable;

    //
    // Parameter values for this set
    //
    private Hashtable parameters;

    //
    // Instance name
    //
    private String name;

    //
    // Currently active guide
    //
    private Guide currentGuide;

    //
    // The parent ModeSet container object
    //
    private ModeSet parent;

    /** Creates a new instance of GuiseSet 
     * @throws GuideSetException */
    public GuideSet( String className ) throws GuideSetException
    {
        // this() runs first so that the parameter table exists before addParameterSet below puts
        // entries into it.
        this();
        this.logger = PODLogger.getLogger();
        // The guide class must be loaded before any of the reflective calls below. An unknown
        // class name throws here, so no parameter sets are added.
        setClassName( className );
    
        // Add parameter sets for parms required by the guise
        int parameterCount = getParameterCount();
        // One new ParameterSet is added for each guide parameter, keyed by the name the guide
        // reports. If two indexes report the same name, the later set replaces the earlier one.
        for (int i = 0; i < parameterCount; i++)
        {
            ParameterSet ps = new ParameterSet( getParameterName( i ) );
            addParameterSet( ps );
        }
    }

    /** Set the guide implementation class by name
     * @param className 
     * @throws GuideSetException */
    public void setClassName( String className ) throws GuideSetException
    {
        String _methodName = "setClassName(String)";
        logger.entry(_className, _methodName, new Object[]{ className });
    
        // Load the guide implementation class
        //
        try
        {
            // Class.forName needs a fully qualified name. It loads and initializes the class
            // through the loader of this class. A missing class is wrapped with this set attached.
            this.guideClass = Class.forName( className );
        }
        catch (ClassNotFoundException e)
        {
            throw new GuideSetException( this, e );
        }
    
        logger.exit(_className, _methodName);
    }

    /** Constructor
     */
    public GuideSet()
    {
        super( 0 );
        // The table starts empty, and this constructor never loads a guide class. Only the
        // class-name constructor fills the table.
        this.parameters = new Hashtable();
    }

    //-------------------------------
    // Instance Methods
    //-------------------------------

    /** Set tye parent modeSet object
     * @param parent 
     */
    public void setModeSet( ModeSet parent )
    {
        String _methodName = "setModeSet(ModeSet)";
        logger.entry(_className, _methodName, new Object[]{ parent });    
        this.parent = parent;
        logger.exit(_className, _methodName);
    }

    /** Get the parent modeSet object
     * @return ModeSet 
     */
    public ModeSet getModeSet()
    {
        String _methodName = "getModeSet()";
        return this.parent;
    }

    /** Get the guide title
     * @return String 
     * @throws GuideSetException */
    public String getGuideTitle() throws GuideSetException
    {
        String _methodName = "getGuideTitle()";
        logger.entry(_className, _methodName, new Object[0] );
        String rc = null;

        // Call the static method to get the title
        try
        {
            // getDeclaredMethod finds only methods declared on the guide class itself, not
            // inherited ones. Invoking with a null target works only for a static method. Any
            // reflective failure, including an exception thrown inside the guide method, comes
            // back as a GuideSetException.
            Method method = this.guideClass.getDeclaredMethod( GET_TITLE_METHOD, null );
            rc = (String) method.invoke( null, null );
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Get the guide help
     * @return String 
     * @throws GuideSetException */
    public String getGuideHelp() throws GuideSetException
    {
        String _methodName = "getGuideHelp()";
        logger.entry(_className, _methodName, new Object[0] );
        String rc = null;

        // Call the static method to get the help
        try
        {
            Method method = this.guideClass.getDeclaredMethod( GET_HELP_METHOD, null );
            rc = (String) method.invoke( null, null );
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Get the parameter count - How many parms does the guide have
     * @return int 
     * @throws GuideSetException */
    public int getParameterCount() throws GuideSetException
    {
        String _methodName = "getParameterCount()";
        logger.entry(_className, _methodName, new Object[0] );
        int rc = 0;

        // Call the static method to get the parameter count
        try
        {
            Method method = this.guideClass.getDeclaredMethod( GET_PARAMETERCOUNT_METHOD, null );
            // invoke boxes a primitive int result, hence the Integer cast. Callers loop from 0 up
            // to this count, so zero or a negative value means the guide has no parameters.
            rc = ( (Integer) method.invoke( null, null ) ).intValue();
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Get the parameter name
     * @param index 
     * @return the parameter name at the specified position
     * @throws GuideSetException */
    public String getParameterName( int index ) throws GuideSetException
    {
        String _methodName = "getParameterName(int)";
        logger.entry(_className, _methodName, new Object[]{ new Integer( index ) } );
        String rc = null;

        // Call the static method to get the parameter name
        try
        {
            // The lookup uses the primitive int type, so the guide must declare
            // getParameterName(int). invoke unboxes the Integer argument.
            Method method = this.guideClass.getDeclaredMethod( GET_PARAMETERNAME_METHOD, new Class[]
            { Integer.TYPE } );
            rc = (String) method.invoke( null, new Object[]
            { new Integer( index ) } );
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Get the parameter help
     * @param index 
     * @return parameter help 
     * @throws GuideSetException */
    public String getParameterHelp( int index ) throws GuideSetException
    {
        String _methodName = "getParameterHelp(int)";
        logger.entry(_className, _methodName, new Object[]{ new Integer( index ) } );
        String rc = null;

        // Call the static method to get the parameter help
        try
        {
            Method method = this.guideClass.getDeclaredMethod( GET_PARAMETERHELP_METHOD, new Class[]
            { Integer.TYPE } );
            rc = (String) method.invoke( null, new Object[]
            { new Integer( index ) } );
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Check if the parameter is required
     * @param index 
     * @return true if required, false otherwise
     * @throws GuideSetException */
    public boolean parameterIsRequired( int index ) throws GuideSetException
    {
        String _methodName = "parameterIsRequired(int)";
        logger.entry(_className, _methodName, new Object[]{ new Integer( index ) } );
        boolean rc = true;

        // Call the static method to check whether the parameter is required
        try
        {
            Method method = this.guideClass.getDeclaredMethod( PARAMETER_IS_REQUIRED_METHOD, new Class[]
            { Integer.TYPE } );
            // invoke boxes a primitive boolean result, hence the Boolean cast. A failed lookup or
            // call throws, so the initial true is never returned.
            rc = ( (Boolean) method.invoke( null, new Object[]
            { new Integer( index ) } ) ).booleanValue();
        }
        catch (SecurityException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalArgumentException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (NoSuchMethodException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (IllegalAccessException e)
        {
            throw new GuideSetException( this, e );
        }
        catch (InvocationTargetException e)
        {
            throw new GuideSetException( this, e );
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /** Mark the set as cloneable
     * @param f true if is cloneable. 
     */
    public void isCloneable( boolean f )
    {
        String _methodName = "isCloneable(boolean)";
        logger.entry(_className, _methodName, new Object[]{ new Boolean( f ) } );
        this.fCloneable = f;
        logger.exit(_className, _methodName);
    }

    /** Answer if the set is mark Cloneable
     * @return true if is cloneable. else false 
     */
    public boolean isCloneable()
    {
        String _methodName = "isCloneable()";
        return this.fCloneable;
    }

    /** Answer the class name for the guide
     * @return the guide class name
     */
    public String getClassName()
    {
        String _methodName = "getClassName()";
        // Throws NullPointerException when no guide class has been set, as with a set built by the
        // no-argument constructor.
        return this.guideClass.getName();
    }

    /** Set the id for the pointer that this set follows
     * @param pointerId 
     */
    public void setPointerId( String pointerId )
    {
        String _methodName = "setPointerId(String)";
        logger.entry(_className, _methodName, new Object[]{ pointerId } );
        this.pointerId = pointerId;
        logger.exit(_className, _methodName);
    }

    /** Get the id referenced by this set.
     * @return the pointer id this set follows
     */
    public String getPointerId()
    {
        String _methodName = "getPointerId()";
        return this.pointerId;
    }

    /** Set the pointer, this set follows
     * @param pointer 
     */
    public void setPointer( Pointer pointer )
    {
        String _methodName = "setPointer(Pointer)";
        logger.entry(_className, _methodName, new Object[]{ pointer } );
        this.pointer = pointer;
        if (pointer != null)
        {
            // Keeps the id in step with the pointer. A null pointer leaves the previous id in
            // place.
            this.pointerId = pointer.getId();
        }
        logger.exit(_className, _methodName);
    }

    /** Answer the current pointer
     * @return the pointer object referenced by this set
     */
    public Pointer getPointer()
    {
        String _methodName = "getPointer()";
        return this.pointer;
    }

    /** Add a parameter set
     * @param parameterSet 
     */
    public void addParameterSet( ParameterSet parameterSet )
    {
        String _methodName = "addParameterSet(ParameterSet)";
        logger.entry(_className, _methodName, new Object[]{ parameterSet } );
        // Sets are keyed by parameter name, so a second set with the same name replaces the first.
        // A null name makes Hashtable throw NullPointerException.
        this.parameters.put( parameterSet.getParameterName(), parameterSet );
        logger.exit(_className, _methodName);
    }

    /** Clear the set of parameters
     */
    public void clearParameters()
    {
        String _methodName = "clearParameters()";
        logger.entry(_className, _methodName, new Object[0] );
        this.parameters.clear();
        logger.exit(_className, _methodName);
    }

    /** Answer the enumeration of parameters defined to this set
     * @return the parameter sets in the guide's parameter order
     * @throws GuideSetException */
    public Enumeration getParameterSets() throws GuideSetException
    {
        String _methodName = "getParameterSets()";
        logger.entry(_className, _methodName, new Object[0] );

        // Return an enumeration that is keyed based on the order of defined
        // parameters as returned by the guides parameter enumerator. That is
        // ask the guide class for the parameter count and then asking it for
        // the name of each parameter by name. We the use that name to lookup
        // each value.
        //
        int parameterCount = getParameterCount();
        // The order follows the guide's parameter indexes, not the Hashtable order. A stored set
        // whose name the guide no longer reports is left out. A reported name with no stored set
        // yields a null element.
        Vector v = new Vector();
        for (int i = 0; i < parameterCount; i++)
        {
            String parameterName = getParameterName( i );
            ParameterSet ps = getParameterSet( parameterName );
            v.addElement( ps );
        }
        logger.exit(_className, _methodName);
        return v.elements();
    }

    /** Answer the parameter keyed by the supplied name
     * @param name 
     * @return the parameter set for the name or null 
     */
    public ParameterSet getParameterSet( String name )
    {
        String _methodName = "getParameterSet(String)";
        return (ParameterSet) this.parameters.get( name );
    }

    /** Create a copy of this set whose name is prefixed by the supplied
     * qualifier.
     * @param nameQualifier 
     * @return the object clone 
     */
    public Object clone( String nameQualifier )
    {
        String _methodName = "clone(String)";
        logger.entry(_className, _methodName, new Object[]{ nameQualifier } );
        // The no-argument constructor skips class loading and the reflective parameter calls, so
        // the clone starts with no parameter sets.
        GuideSet rc = new GuideSet();
        // Qualify the clone's name with
        // the supplied qualifier
        //
        rc.setName( nameQualifier + "." + this.getName() );

        // Set referenced information in the clone
        //
        rc.guideClass = this.guideClass;
        // Only the pointer id is carried over. The
        // clone's pointer object stays null until setPointer is called.
        rc.setPointerId( this.pointerId );

        // Copy the parameters
        //
        Enumeration keys = this.parameters.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            ParameterSet ps = (ParameterSet) this.parameters.get( key );
            // The same ParameterSet objects are shared, not copied, so a change to a parameter
            // through either set shows in both.
            rc.addParameterSet( ps );
        }

        // Copy the cloneable flag
        //
        rc.isCloneable( this.isCloneable() );

        // The parent ModeSet and the current guide are not carried over to the clone.
        logger.exit(_className, _methodName);
        return rc;
    }

    /** Name of the instance
     * @return the name of the set 
     */
    public String getName()
    {
        String _methodName = "getName()";
        return name;
    }

    /** Name the instance
     * @param string 
     */
    public void setName( String string )
    {
        String _methodName = "setName(String)";
        logger.entry(_className, _methodName, new Object[]{ string } );
        name = string;
        logger.exit(_className, _methodName);
    }

    /** Answer the class of the guide, This should be the
     * implementation class for the action.
     * @return class 
     */
    public Class getGuideClass()
    {
        return this.guideClass;
    }

    /** Get the current guide being edited
     * @return the guide object in question 
     */
    public Guide getCurrentGuide()
    {
        return (this.currentGuide);
    }

    /** Set the current guide.
     * @param guide 
     */
    public void setCurrentGuide( Guide guide )
    {
        String _methodName = "setCurrentGuide(Guide)";
        logger.entry(_className, _methodName, new Object[]{ guide } );
        this.currentGuide = guide;
        logger.exit(_className, _methodName);
    }


    /** Create a new instance of the guide referenced by this set and
     * initialize it with the resolved parameter values.
     * 
     * @param authoringTool
     * @param userData
     * @return the newly created guide object
     * @throws TemplateException
     * @throws GuideSetException
     */
    public Guide createInstance( com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate authoringTool, Object userData )
            throws TemplateException, GuideSetException
    {
        String _methodName = "createInstance(ACTemplate, Object)";
        logger.entry(_className, _methodName, new Object[]{ authoringTool, userData } );
        Guide rc = null;

        // Setup the properties for the call
        //
        Properties properties = authoringTool.getProperties();


        // Create the new guide
        //
        Class guideClass = getGuideClass();
        try
        {
            // getConstructor finds only public constructors. The guide class must declare a public
            // constructor taking exactly one GuideSet, which receives this set.
            Constructor constructor = guideClass.getConstructor( new Class[]
            { GuideSet.class } );
            rc = (Guide) constructor.newInstance( new Object[]
            { this } );
        }
        catch (SecurityException e)
        {
            // Every reflective failure becomes a TemplateException with code 1 and this message
            // key. It carries the cause's message but not the cause itself.
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }
        catch (IllegalArgumentException e)
        {
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }
        catch (NoSuchMethodException e)
        {
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }
        catch (InstantiationException e)
        {
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }
        catch (IllegalAccessException e)
        {
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }
        catch (InvocationTargetException e)
        {
            throw new TemplateException( 1,
                    "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                    { "Guide.createInstance()", e.getMessage() } );
        }

        // Set this as the current guide
        //
        setCurrentGuide( rc );

        // Create the parameter list from the enumeration
        //
        Vector ps = new Vector();
        // The guide is already current at this point. If resolving a parameter or init throws, it
        // stays current but uninitialized. Values are resolved in the guide's parameter order, so
        // a vector index matches the guide's parameter index.
        Enumeration parameters = this.getParameterSets();
        while (parameters.hasMoreElements())
        {
            ParameterSet parameterSet = (ParameterSet) parameters.nextElement();

            String value = parameterSet.getParameterValue();
            String type = parameterSet.getParameterType();
            // Type names are matched exactly, including case. Any other type passes the stored
            // value through unchanged.
            if (type.equals( "Literal" ))
            {
                // No processing necessary
            }
            else if (type.equals( "Property" ))
            {
                // The stored value is a property name. A property that is not defined puts null
                // into the list.
                value = authoringTool.getProperties().getProperty( value );
            }
            else if (type.equals( "Reference" ))
            {
                // Create node list to hold target nodes.
                //
                List nl = ACTemplateConstants.locateNode( authoringTool, value );

                // Treat the first sucessful target node as data for the
                // execution of the guide
                //
                if (nl.size() > 0)
                {
                    // Get the value for the target
                    //
                    Node node = (Node) nl.get( 0 );
                    // Only the first located node is used. With no match, the value stays the raw
                    // reference expression.
                    value = ACTemplateConstants.getText( node );
                }
            }
            ps.addElement( value );
        }

        // Before initializing the guide, store in the template properties
        // the tag name of the pointer's target nodes and any user data.
        //
        Pointer pointer = this.getPointer();
        if (pointer != null)
        {
            // Record the local tag name of the target nodes
            //
            Iterator iterator = pointer.getTargetNodes().iterator();
            while(iterator.hasNext())
            {
                Node node = (Node)iterator.next();
                String tagName = node.getLocalName();
                // Every target node writes the same key, so only the last node's local name
                // remains.
                properties.setProperty( "$TagName", tagName );
            }

            // User data is stored only when the set has a pointer. Properties.getProperty answers
            // null for a value that is not a String, so a reader must use get to fetch it.
            if (userData != null)
            {
                // Share the supplied user data with the guide
                //
                properties.put( "$UserDataKey", userData );
            }
        }

        // Now initialize the guide by passing it the template, the
        // resolved parameter values and the user data
        //
        rc.init( authoringTool, ps, userData );


        logger.exit(_className, _methodName);
        return rc;
    }

    public String toString()
    {
        // Answers null when no name has been set.
        return this.getName();
    }
}
