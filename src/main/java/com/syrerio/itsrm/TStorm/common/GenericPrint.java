package com.syrerio.itsrm.TStorm.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Prints objects into a data file for an agent. Type 3 is a data file: the file is the given
 * name with ".dat". Each object is an entity: a line "{" and its class's short name, then a line
 * "name=value" for each public field that is set (objects and arrays of objects as entities of
 * their own inside it, an array of primitives as its elements, e.g. "[1, 2]"), then a line "}".
 * Newlines and backslashes of values are escaped (\n, \\).
 * com.ibm.tpc.server.sra.parser.ParserAPI reads such a file.
 */
public class GenericPrint
{
	private final String fileName;
	private final StringBuilder text = new StringBuilder();
	private final Set<Object> path = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	public GenericPrint(int type, String name)
	{
		fileName = type == 3 ? name + ".dat" : name;
	}

	public String getFileName()
	{
		return fileName;
	}

	/** Adds the object, as an entity of the given name (its class's short name when null). */
	public void printObject(Object obj, String entityName) throws GeneralException
	{
		try
		{
			print(obj, entityName == null ? obj.getClass().getSimpleName() : entityName);
		}
		catch (IllegalAccessException e)
		{
			path.clear();
			throw new GeneralException(MessageLog.getMessage("NAD0078E", fileName));
		}
	}

	/** Writes the objects added to the file; header, when given, is its first line. */
	public void printOut(String header) throws GeneralException
	{
		try
		{
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(fileName)),
				StandardCharsets.UTF_8));
			if (header != null)
				out.println(header);
			out.print(text);
			out.close();
			if (out.checkError())
				throw new GeneralException(MessageLog.getMessage("NAD0078E", fileName));
		}
		catch (java.io.IOException e)
		{
			throw new GeneralException(MessageLog.getMessage("NAD0078E", fileName));
		}
	}

	private void print(Object obj, String entityName) throws IllegalAccessException
	{
		if (!path.add(obj))
			return;
		text.append('{').append(entityName).append('\n');
		for (Field f : obj.getClass().getFields())
		{
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			Object value = f.get(obj);
			if (value == null)
				continue;
			if (value instanceof Collection)
				value = ((Collection) value).toArray();
			if (value instanceof Object[])
			{
				for (Object element : (Object[]) value)
					if (element != null)
						print(element, element.getClass().getSimpleName());
			}
			else if (isValue(value))
				text.append(f.getName()).append('=').append(escape(text(value))).append('\n');
			else
				print(value, value.getClass().getSimpleName());
		}
		text.append("}\n");
		path.remove(obj);
	}

	private static boolean isValue(Object value)
	{
		return value instanceof Number || value instanceof String || value instanceof Boolean
			|| value instanceof Character || value instanceof java.util.Date || value.getClass().isArray();
	}

	/** The value as text; an array of primitives as its elements. */
	private static String text(Object value)
	{
		if (!value.getClass().isArray())
			return String.valueOf(value);
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < Array.getLength(value); i++)
			sb.append(i == 0 ? "" : ", ").append(Array.get(value, i));
		return sb.append(']').toString();
	}

	private static String escape(String value)
	{
		return value.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}
}
