package com.ibm.autonomic.policy.pod.policyobjects.templates.guides;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate;
import com.ibm.autonomic.policy.pod.policyobjects.templates.Guide;
import com.ibm.autonomic.policy.pod.policyobjects.templates.GuideSet;
import com.ibm.autonomic.policy.pod.policyobjects.templates.IRestrictions;
import com.ibm.autonomic.policy.pod.policyobjects.templates.IterationException;
import com.ibm.autonomic.policy.pod.policyobjects.templates.Pointer;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Vector;

/**
 * A guide whose value is the inherited property keyed by its pointer's name. It asks the Modeler
 * for no parameters of its own.
 */
public class PointerNameGuide extends Guide
{
    // Variable for source control
    static final String COPYRIGHT_NOTICE_PointerNameGuide      = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_PointerNameGuide =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/guides/PointerNameGuide.java,v 1.2 2005/05/13 18:47:31 devuser Exp $";
    
    static final String VERSION_PointerNameGuide =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:31 $";

    // Variable for logging
    static final String _className = "com.ibm.autonomic.policy.pod.policyobjects.templates.guides.PointerNameGuide";
    private IPolicyLogger logger = PODLogger.getLogger();
    
    public PointerNameGuide(GuideSet guideSet)
    {
        super(guideSet);
    }

    /**
     * Returns null when no property has the pointer's name. Only String values are checked against
     * the pointer's restrictions. Values of any other type pass through unchecked.
     */
    public Object process() throws IterationException, TemplateException
    {
        String _methodName = "process()";
        logger.entry(_className, _methodName, new Object[] {  });

        Object o = null;

        // get the pointer...
        Pointer pointer = guideSet.getPointer();
        // get its name...
        String name = pointer.getName();
        // and get the corresponding property from the set of properties in the
        // parent class (Guide)...
        o = properties.get(name);
        
        // instanceof is false for null, so a missing property skips validation and null is
        // returned.
        if (o instanceof String) {
        	// Apply restrictions if there are any
        	IRestrictions rest = pointer.getRestrictions();
        	if (rest != null) {
        		// On rejection the message reads XPath 0 of the pointer, so a restricted pointer
        		// is expected to have at least one XPath.
        		if (!(rest.isValid((String) o))) {
        			// Restriction was violated. Throw template exception
        			throw new TemplateException(1, "TEMPLATE_VALUE_VIOLATES_RESTRICTIONS", 
        					new Object[] {(String) o, (String)  (pointer.getXPaths().get(0))});
        		}
        	} 
        	
        }
        logger.exit(_className, _methodName);

        return o;
    }

    /**
     * @return Returns a nice name for the guide type.
     */
    public static String getTitle()
    {
        String _methodName = "getTitle()";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {  });

        PODLogger.getLogger().exit(_className, _methodName);
        return "Static Value Guide";
    }
    
    /**
     * @return A help string that describes the guide's operation.
     */
    public static String getHelp()
    {
        String _methodName = "getHelp()";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {  });

        PODLogger.getLogger().exit(_className, _methodName);
        return "This guide retrieves its value from the parameter set by the Modeler.  Note that if the parameter is a Property or Reference, then the value entered is not necessarily static, as it depends on the value of the Property element or tag referenced, which may be set at runtime.";
    }

    /**
     * @return The number of parameters that this guide expects to get from the
     *         Modeler.
     */
    public static int getParameterCount()
    {
        String _methodName = "getParameterCount()";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {  });

        PODLogger.getLogger().exit(_className, _methodName);
        // Zero parameters, yet getParameterHelp and getParameterName still answer for any index.
        return 0;
    }
    
    /**
     * @param n
     *            The 0-based index of the parameter accessed by the Modeler.
     * @return The help string to be presented to the Modeler for this
     *         parameter.
     */
    public static String getParameterHelp(int n)
    {
        // Returns the same text for every n. The index is not range-checked.
        String _methodName = "getParameterHelp(int)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {  new Integer(n) });

        PODLogger.getLogger().exit(_className, _methodName);
        return "The value, reference or property to be inserted in the corresponding text or attribute.";
    }

    /**
     * @param n
     *            The 0-based index of the parameter accessed by the Modeler.
     * @return The name to be given to this parameter by the Modeler when
     *         prompting for input.
     */
    public static String getParameterName(int n)
    {
        String _methodName = "getParameterName(int)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {  new Integer(n) });
        
        PODLogger.getLogger().exit(_className, _methodName);
        return "Inserted value, ref or property";
    }

    /**
     * Initializes the guide with the template, its parameters and user data.
     */
    public void init(ACTemplate authoringTool, Vector parameters, Object userData)
    {
        String _methodName = "init(ACTemplate, Object)";
        logger.entry(_className, _methodName, new Object[] {authoringTool, userData} );

        // Only delegates, so this guide needs no setup beyond what Guide does.
        super.init(authoringTool, parameters, userData);

        logger.exit(_className, _methodName);
    }
}
