/*
 * Builds typed restriction objects from Xerces schema simple types and flattens encoded
 * restriction maps into plain values. A factory first walks a type's base types to find its
 * nearest known name. It maps that name to a subclass through the shared resourceClasses table and
 * constructs that subclass reflectively. The subclass constructor chains to the shared constructor
 * here, which reads the type's defined facets and passes length, bound and enumeration values to
 * setters from RestrictionsBase. simplifyRestrictions works on its own, on a map keyed by
 * restriction name, turning the enumeration entry into a vector of values and every other entry
 * into a string.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;
import org.apache.xerces.xs.StringList;

/**
 * Abstract base for per-type restriction classes. Subclasses need a constructor taking an
 * XSSimpleTypeDecl, and one taking it plus a Hashtable if getInstance is called with
 * pre-restrictions; otherwise getInstance fails with TemplateException.
 */
public abstract class Restrictions extends RestrictionsBase {
    final static String COPYRIGHT_NOTICE_Restrictions = "(C) Copyright Acme Ltd. 2004, 2005";
    final static String CMVC_ID_Restrictions = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/Restrictions.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
    final static String VERSION_Restrictions = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";
    
    /**
     * Class name passed to the logger's entry and exit calls in the static methods.
     */
    final static String _className = Restrictions.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();
    
    /*
     *  Maps schema simple type names to their restriction classes.
     */
    public static final Object[][] resourceClasses = {
        {"string", StringRestrictions.class}
        ,{"int", IntegerRestrictions.class}
        ,{"integer", IntegerRestrictions.class}
        ,{"boolean", BooleanRestrictions.class}
        ,{"float", FloatRestrictions.class}
        ,{"double", DoubleRestrictions.class}
        ,{"long", LongRestrictions.class}
        ,{"dateTime", StringRestrictions.class}
        ,{"anyURI", StringRestrictions.class}
        ,{"NCName", StringRestrictions.class}
    };
    
    /**
     * Schema type the restrictions were read from; it may be null, in which case no facets are
     * applied.
     */
    protected XSSimpleTypeDecl simpleType;
    
    public static Restrictions getInstance(XSSimpleTypeDecl simpleType) throws
    IncompatibleRestrictionException, TemplateException {
        String _methodName = "getInstance(XSSimpleTypeDecl)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {simpleType});
        // Delegates with no pre-restrictions, so the single-argument subclass constructor is used.
        return getInstance(simpleType, null);
    }
    
    public static Restrictions getInstance(XSSimpleTypeDecl simpleType,
    Hashtable preRestrictions) throws IncompatibleRestrictionException, 
    TemplateException {
        String _methodName = "getInstance(XSSimpleTypeDecl, Hashtable)";
        PODLogger.getLogger().entry(_className, _methodName,
                new Object[] {simpleType, preRestrictions});
        // For example, a type derived from int resolves to "int", which selects
        // IntegerRestrictions; a type with no match anywhere in its base chain resolves to
        // "string".
        String simpleName = getSimpleName(simpleType);
        Class clazz = getSimpleClass(simpleName);
        
        Restrictions rc = null;
        // getSimpleClass falls back to StringRestrictions, so clazz is never null here.
        if (clazz != null) {
            try {
                Constructor constructor = null;
                // The constructor signature depends on whether pre-restrictions were given. A
                // subclass lacking the matching constructor raises NoSuchMethodException, which is
                // reported below.
                if (preRestrictions == null) {
                    constructor = clazz.getDeclaredConstructor
                    (new Class[] {XSSimpleTypeDecl.class});
                    rc = (Restrictions) constructor.newInstance(new Object[] {simpleType});
                } else {
                    constructor = clazz.getDeclaredConstructor
                    (new Class[] {XSSimpleTypeDecl.class, Hashtable.class});
                    rc = (Restrictions) constructor.newInstance
                    (new Object[] {simpleType, preRestrictions});
                }
            } catch (SecurityException e) {
                // Every reflective failure is rethrown as TemplateException code 1 with the same
                // message key and the exception's message. This includes an exception thrown by
                // the subclass constructor itself, which arrives wrapped as
                // InvocationTargetException.
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            } catch (IllegalArgumentException e) {
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            } catch (NoSuchMethodException e) {
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            } catch (InstantiationException e) {
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            } catch (IllegalAccessException e) {
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            } catch (InvocationTargetException e) {
                throw new TemplateException(1,
                        "TEMPLATE_UNEXPECTED_EXCEPTION", new Object[]
                        {"Restrictions.newInstance", e.getMessage()});
            }
        }
        // Records the table name rather than the class, so "dateTime" and "anyURI" stay distinct
        // although both build StringRestrictions.
        rc.setSimpleName(simpleName);
        return rc;
    }
    
    /**
     * restrictionsType goes unchanged to RestrictionsBase before any facet is read, so the base
     * state exists when the setters below run; facets are then applied in increasing bit order.
     */
    public Restrictions(XSSimpleTypeDecl simpleType, int restrictionsType) throws
    IncompatibleRestrictionException {
        super(restrictionsType);
        
        this.simpleType = simpleType;
        
        // Treating a null type as having no facets keeps the loop from calling methods on null.
        short definedFacets =
            (simpleType==null)
            ?(short)0
            :simpleType.getDefinedFacets();
            
        // Tests each of the 16 bits of the short facet set on its own. mask is 0 for an unset bit
        // and then matches no case. For definedFacets 34 (2 + 32), only i=1 and i=5 act, setting
        // minLength and then maxInclusive.
        for (int i=0; i<16; i++) {
        	
                /*
                 *  Shift "1" left by i bits to get the appropriate
                 *  mask.  Possible constants include:
                 *
                 *  FACET_ENUMERATION       (1 << 11)
                 *  FACET_FRACTIONDIGITS    (1 << 9)
                 *  FACET_LENGTH            (1 << 0)
                 *  FACET_MAXEXCLUSIVE      (1 << 6)
                 *  FACET_MAXINCLUSIVE      (1 << 5)
                 *  FACET_MAXLENGTH         (1 << 2)
                 *  FACET_MINEXCLUSIVE      (1 << 7)
                 *  FACET_MININCLUSIVE      (1 << 8)
                 *  FACET_MINLENGTH         (1 << 1)
                 *  FACET_PATTERN           (1 << 3)
                 *  FACET_TOTALDIGITS       (1 << 10)
                 *  FACET_WHITESPACE        (1 << 4)
                 */
                int mask = (1<<i)&definedFacets;
            	String strValue = null;
                switch (mask) {
                
                // Bits 0, 3, 4, 9 and 10 (length, pattern, whitespace, fractionDigits,
                // totalDigits) are matched but set nothing.
                case 1:
                	break;
                	
                case 2:
                	// The facet value is fetched in lexical form and passed to the setter as a
                	// string, with the flag true; the same holds for each bound and length case
                	// below.
                	strValue = simpleType.getLexicalFacetValue((short) 2);
                	setMinLength(strValue, true);
                	break;
                	
                case 4:
                	strValue = simpleType.getLexicalFacetValue((short) 4);
                	setMaxLength(strValue, true);
                	break;
                	
                case 8:
                	break;
                	
                case 16:
                	break;
                	
                case 32:
                	strValue = simpleType.getLexicalFacetValue((short) 32);
                	setMaxInclusive(strValue, true);
                	break;
                	
                case 64:
                	strValue = simpleType.getLexicalFacetValue((short) 64);
                	setMaxExclusive(strValue, true);
                	break;
                	
                case 128:
                	strValue = simpleType.getLexicalFacetValue((short) 128);
                	setMinExclusive(strValue, true);
                	break;
                	
                case 256:
                	strValue = simpleType.getLexicalFacetValue((short) 256);
                	setMinInclusive(strValue, true);
                	break;
                	
                case 512:
                	break;
                	
                case 1024:
                	break;
                	
                case 2048:
                	// Each lexical enumeration value is added in list order.
                	StringList list = simpleType.getLexicalEnumeration();
                	for (int j=0; j<list.getLength(); j++) {
                		String enumeration = list.item(j);
                		addEnumeration(enumeration, true);
                	}
                	break;
                }
                
            }
    
    }
    
    /**
     * Walks from the given type up through its base types and stops at the first match, so the
     * name nearest the given type wins. For a chain int, then long, then integer, the result is
     * "int", and for long it is "long". Returns "string" when nothing matches or simpleType is null.
     */
    public static String getSimpleName(XSSimpleTypeDecl simpleType) {
        String _methodName = "getSimpleName(XSSimpleTypeDecl)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {simpleType});
        
        String rc = "string";
        search:
        while (simpleType != null) {
            String typeName = simpleType.getName();
            for (int i=0; i<resourceClasses.length; i++) {
                Object[] typex = resourceClasses[i];
                String typexName = (String)typex[0];
                if (typexName.equals(typeName)) {
                    rc = typexName;
                    break search;
                }
            }
            // Continues with the base type; a null base ends the walk with the default "string".
            simpleType = (XSSimpleTypeDecl)simpleType.getBaseType();
        }
        
        PODLogger.getLogger().exit(_className, _methodName);
        return rc;
    }
    
    /**
     * Returns the class of the first row whose name equals the argument, else StringRestrictions.
     * For example, "integer" gives IntegerRestrictions and "token" gives StringRestrictions. The
     * argument must be non-null because equals is called on it.
     */
    private static Class getSimpleClass(String name) {
        Class rc = StringRestrictions.class;
        for (int i=0; i<resourceClasses.length; i++) {
            Object[] typex = resourceClasses[i];
            String typexName = (String)typex[0];
            if (name.equals(typexName)) {
                rc = (Class)typex[1];
                break;
            }
        }
        
        return rc;
    }
    
    /**
     * Expects String keys. The "enumeration" entry must be an EnumerationItem and every other
     * entry a RestrictionNumeric, or a ClassCastException results. Returns a new HashMap with the
     * same keys, and the input map is not modified.
     */
    public static Map simplifyRestrictions(Map encodedRestrictions) {
        String _methodName = "simplifyRestrictions(Map)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] {encodedRestrictions});
        
        Map rc = new HashMap();
        Set keySet = encodedRestrictions.keySet();
        Iterator keys = keySet.iterator();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            
            Object value = null;
            
            if (key.equals("enumeration")) {
                EnumerationItem rr = (EnumerationItem)encodedRestrictions.get(key);
                // Values are copied into the vector in the order the item's enumeration yields
                // them.
                Enumeration values = rr.getValues();
                value = new Vector();
                while (values.hasMoreElements()) {
                    EnumerationValue evalue = (EnumerationValue)values.nextElement();
                    ((Vector)value).add(evalue.getValue());
                }
            } else {
                RestrictionNumeric rr = (RestrictionNumeric)encodedRestrictions.get(key);
                // The numeric value is stored as its toString form; a null entry or a null value
                // here throws NullPointerException.
                value = rr.getValue().toString();
            }
            rc.put(key, value);
        }
        
        PODLogger.getLogger().exit(_className, _methodName);
        return rc;
    }
}
