package com.ibm.autonomic.policy.am.dgc;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets an instance of the requested plugin. Loaded plugin classes are cached
 * by name.  Note: you give types, but get instances.
 */
public class PluginGetter {

    static final String COPYRIGHT_NOTICE_PluginGetter
        = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_PluginGetter
        = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/PluginGetter.java,v 1.2 2005/05/13 18:47:38 jdoe Exp $";
    static final String VERSION_PluginGetter
        = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";

    /** Instance of logger.
     */
    private static final IPolicyLogger logger = DGCLogger.getLogger();

    /** This static member variable gets initialed at class initialization. 
     */
    private static String className = PluginGetter.class.getName();

    /** Map of known classes, Class keyed by class name.
     */
    private Map knownClasses;

    /** The plug-in's name
     */
    private String _pluginName;


    /**
     * Constructor.
     */
    public PluginGetter() {
        // With no name, the no-argument getPlugin() always fails with DATAPROVIDER_IS_NULL; only
        // getPlugin(String) can then return a plugin.
        this(null);
    }



    /**
     * Constructor.
     */
    public PluginGetter(String pluginName) {
        _pluginName = pluginName;
        // The cache belongs to this instance, so each PluginGetter loads a class at most once. A
        // failed load is never cached, and the next call tries again.
        knownClasses = new HashMap();
    }



    /**
     * Loads the plugin class with the context class loader.
     * <p>
     * @param nameOfClass The name of the plugin's class.
     *
     * @return The plugin class.
     *
     * @exception DgcException (ERROR_LOADING_PLUGIN) Unable to load the class.
     */
    private static Class forName(String nameOfClass)
        throws DgcException {

        String methodName = "forName(String)";
        logger.entry(className, methodName, new Object[] {nameOfClass});

        Class c = null;
        // The context class loader lets plugins visible to the calling thread's loader be found,
        // not only those visible to this class's loader. Passing true runs the class's static
        // initialisation now.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        try {
            c = Class.forName(nameOfClass, true, classLoader);
        } catch (Exception e) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                "could not load the class", e);
            logger.error(className, methodName, "ERROR_LOADING_PLUGIN",
                Situation.START, new Object[] { nameOfClass });
            DgcException ex = new DgcException("ERROR_LOADING_PLUGIN",
                new Object[] { nameOfClass }, e);
            // exitError is written only when entry tracing is enabled.
            if (logger.isEntryEnabled()) {
                logger.exitError(className, methodName, ex);
            }
            throw ex;
        }

        logger.exit(className, methodName, c);
        return c;
    }


    public Object getPlugin() throws DgcException {
        return getPlugin(_pluginName);
    }


    /**
     * Gets a new instance of the plugin with the given name.
     * 
     * To avoid having to load the plugin classes multiple times, the plug-in
     * classes are kept in a map keyed by the plugin name.
     *
     * @param pluginName The name of the plugin to get.
     *
     * @return The plugin's instance.
     *
     * @exception DgcException (DATAPROVIDER_IS_NULL) The name of
     *     the data provider parameter passed to this method is null.
     * @exception DgcException (DATAPROVIDERNAME_IS_EMPTY) The name of
     *     the data provider parameter passed to this method is the empty string.
     * @exception DgcException (ERROR_PLUGIN_INSTANTIATION) Error instantiating 
     *     the plugin.
     * @exception DgcException (ERROR_ILLEGAL_ACCESS) Illegal access instantiating 
     *     the plugin, or the plugin class could not be loaded.
     */
    public Object getPlugin(String pluginName)
        throws DgcException {

        String methodName = "getPlugin";
        logger.entry(className, methodName);

        Object plugin = null;

        // Validate the plugin name.
        if (pluginName == null) {
            logger.error(className, methodName, "DATAPROVIDER_IS_NULL", Situation.START);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                "The data-provider key was not in acpmconfig.properties.");
            DgcException ex = new DgcException("DATAPROVIDER_IS_NULL");
            logger.exitError(className, methodName, ex);
            throw ex;
        }

        // Checked after the null test, so equals is never called on null.
        if (pluginName.equals("")) {
            logger.error(className, methodName, "DATAPROVIDERNAME_IS_EMPTY", Situation.START);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                "The EVALUATION_ENGINE key in acpmconfig.properties does not have a value."
                );
            DgcException ex = new DgcException("DATAPROVIDERNAME_IS_EMPTY");
            logger.exitError(this, methodName, ex);
            throw ex;
        }

        try {
            Class pluginClass = (Class) knownClasses.get(pluginName);
            if (pluginClass == null) {
                pluginClass = forName(pluginName);
                knownClasses.put(pluginName, pluginClass);
             }
            // Only the Class is cached, and newInstance runs on every call, so each call returns a
            // fresh instance. The class needs an accessible no-argument constructor, or this
            // raises InstantiationException or IllegalAccessException.
            plugin = pluginClass.newInstance();
        } catch (InstantiationException e) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                "could not create new instance of plugin", e);
            logger.error(className, methodName, "ERROR_PLUGIN_INSTANTIATION", Situation.START);
            DgcException ex = new DgcException("ERROR_PLUGIN_INSTANTIATION", e);
            if (logger.isEntryEnabled()) {
                logger.exitError(className, methodName, ex);
            }
            throw ex;
        } catch (IllegalAccessException e) {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                "instantiating plugin caused illegal access", e);
            logger.error(className, methodName, "ERROR_ILLEGAL_ACCESS", Situation.START);
            DgcException ex = new DgcException("ERROR_ILLEGAL_ACCESS", e);
            if (logger.isEntryEnabled()) {
                logger.exitError(className, methodName, ex);
            }
            throw ex;
        } catch (DgcException e) {
            // A load failure from forName arrives here and is rethrown as a new DgcException with
            // the original as its cause.
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                "failed to instaniate Plugin class", e); 
            logger.error(className, methodName, "ERROR_PLUGIN_INSTANTIATION", Situation.START);
            DgcException ex = new DgcException("ERROR_ILLEGAL_ACCESS", e);
            if (logger.isEntryEnabled()) {
                logger.exitError(className, methodName, ex);
            }
            throw ex;
        }

        logger.exit(className, methodName, plugin);
        return plugin;
    }

}
