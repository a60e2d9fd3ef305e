/*
 * Parses the whole file once in the constructor into a tree of Entity objects, keeping the
 * top-level ones in file order. current tracks the innermost open entity while lines are read.
 * findNextEntity walks the top-level list, getEntityChildren and getValue read one entity, and
 * closeParserAPI drops the tree.
 */
package com.ibm.tpc.server.sra.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

/**
 * Reads a data file of an agent: entities, each a line "{" and its name, lines "name=value"
 * (\n and \\ escaped) and entities of its own, then a line "}" (the form GenericPrint writes).
 */
public class ParserAPI
{
	/** One entity of the file: its name, values and the entities inside it. */
	public static class Entity
	{
		public String entityName;
		final HashMap<String, String> values = new HashMap<String, String>();
		final Vector<Entity> children = new Vector<Entity>();
		/**
		 * Null for a top-level entity; a closing line moves current back to it.
		 */
		Entity parent;
	}

	private Vector<Entity> entities = new Vector<Entity>();

	/** Reads the file; IOException when it cannot be read or is not such a file. */
	public ParserAPI(String fileName) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
			StandardCharsets.UTF_8));
		try
		{
			Entity current = null;
			String line;
			// Blank lines, lines outside every entity and a stray } at top level are skipped; a
			// value splits at the first =, so a=b=c sets a to b=c, and a repeated name keeps the
			// last value.
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith("{"))
				{
					Entity e = new Entity();
					// The name is all that follows the brace, e.g. {disk gives disk.
					e.entityName = line.substring(1);
					e.parent = current;
					(current == null ? entities : current.children).add(e);
					current = e;
				}
				else if (line.equals("}") && current != null)
					current = current.parent;
				else if (current != null && line.indexOf('=') > 0)
					current.values.put(line.substring(0, line.indexOf('=')), unescape(line.substring(line.indexOf('=') + 1)));
				else if (line.length() > 0 && current != null)
					throw new IOException(fileName + ": " + line);
			}
			if (current != null)
				throw new IOException(fileName + ": " + current.entityName);
		}
		finally
		{
			in.close();
		}
	}

	/** The entity of the file after the one given; the first for null; null after the last. */
	public Entity findNextEntity(Entity previous)
	{
		int next = previous == null ? 0 : entities.indexOf(previous) + 1;
		// A previous that is not a top-level entity of this file gives null, since indexOf yields
		// -1 and next stays 0.
		return next > 0 || previous == null ? (next < entities.size() ? entities.get(next) : null) : null;
	}

	public Vector getEntityChildren(Entity entity)
	{
		// A copy, so changes to the returned Vector leave the entity as it is.
		return new Vector<Entity>(entity.children);
	}

	/** The value of the entity of that name; null when it has none. */
	public String getValue(Entity entity, String name)
	{
		return entity.values.get(name);
	}

	public void closeParserAPI()
	{
		entities = new Vector<Entity>();
	}

	private static String unescape(String value)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length())
			{
				char n = value.charAt(++i);
				// A backslash takes the next character, turning n and r into newline and return;
				// the text a\\b gives a\b, and a backslash at the very end is kept.
				sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
