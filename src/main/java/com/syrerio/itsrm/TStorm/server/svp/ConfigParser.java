/*
 * Loads a properties file and copies each value onto the public static field of AgentSvp named by
 * its key. parse returns false only when the file itself cannot be opened or loaded; a bad single
 * setting is skipped.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Reads the TStorm service settings (config/TPCD.config): each "name=value" line sets the public
 * static setting of AgentSvp with that name (thread pool sizes, report limits, ...).
 */
public class ConfigParser
{
	private final String fileName;

	public ConfigParser(String fileName)
	{
		this.fileName = fileName;
	}

	/** Returns false (message logged) when the file cannot be read. */
	public boolean parse()
	{
		Properties props = new Properties();
		InputStream in = null;
		try
		{
			in = new FileInputStream(fileName);
			props.load(in);
		}
		catch (Exception e)
		{
			MessageLog.logException("GEN0131E", e, fileName);
			return false;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
		for (String name : props.stringPropertyNames())
		{
			String value = props.getProperty(name).trim();
			try
			{
				Field f = AgentSvp.class.getField(name);
				// getField finds only public fields. Instance fields and final fields are skipped,
				// and a field of any type other than int or boolean is left untouched.
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				// Boolean.valueOf is true only for "true" in any letter case, so "yes" sets false.
				// A non-numeric int value or an unknown name throws and is only traced.
				if (f.getType() == int.class)
					f.setInt(null, Integer.parseInt(value));
				else if (f.getType() == boolean.class)
					f.setBoolean(null, Boolean.valueOf(value).booleanValue());
			}
			catch (Exception e)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.traceMessage(2, ConfigParser.class.getName(), "parse",
						"ignored setting " + name + "=" + value);
			}
		}
		return true;
	}
}
