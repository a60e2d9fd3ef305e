/*
 * Runs a small storage-policy command line on top of the CLIProviderClient engine, with the
 * policies held in a sorted in-memory map. The engine signs on through triggerConnection before
 * running commands. Queries go through executeQueryCommand, which builds one row per policy and
 * filters the rows by the names given. Changes go through executeChangeCommand, once
 * validateInstance has confirmed that the name exists. Other commands go through
 * executeExtrinsicCommand. All commands share m_policies and m_system, and the change and use
 * commands edit each policy's array in place.
 */
import com.ibm.storage.common.cli.CLIEnvironment;
import com.ibm.storage.common.cli.CLIProviderClient;
import com.ibm.storage.common.meta.client.MetaClass;
import com.ibm.storage.common.meta.client.MetaFunction;
import com.ibm.storage.common.meta.client.MetaInstance;
import com.ibm.storage.common.meta.client.MetaMethod;
import com.ibm.storage.common.meta.client.MetaParameter;
import com.ibm.storage.common.meta.client.MetaProcessException;
import com.ibm.storage.common.meta.client.MetaProvider;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Example client of the command-line engine: storage policies kept in memory, listed with lspolicy,
 * changed with chpolicy and put in use with usepolicy. The commands are described in
 * policycli/meta/meta.xml and their help in policycli/help. From the project root:
 *
 *   java -cp "target/classes:target/dependency/*:examples" examples/PolicyCli.java [arguments]
 */
public class PolicyCli extends CLIProviderClient
{
	/** Name -> description, priority, active */
	private final Map<String, String[]> m_policies = new TreeMap<>();
	/**
	 * Shown as the second column of every listed policy; it starts as localhost and is replaced by
	 * a non-empty -url at sign-on.
	 */
	private String m_system = "localhost";

	PolicyCli()
	{
		super(new CLIEnvironment("policycli", "policycli/help", "cim", "policycli"));
		// Seeds two policies, with gold the only active one, so a listing has rows before any
		// change is made.
		m_policies.put("gold", new String[] {"Mirrored disks", "1", "yes"});
		m_policies.put("bronze", new String[] {"Archive disks", "5", "no"});
	}

	public static void main(String[] args)
	{
		// Builtin aliases are created from the raw arguments before the client is built and
		// cliMain parses them.
		MetaProvider.createBuiltinAliases(null, args);
		new PolicyCli().cliMain(args);
	}

	/**
	 * Gives an empty string for a parameter that was not given, so callers test the length and
	 * never see null.
	 */
	private static String value(MetaMethod mm, String cliName)
	{
		MetaParameter mp = mm.getParamByCLIName(cliName);
		return mp == null ? "" : mp.getValue();
	}

	/** Signs on with the -url, -user and -pwd of the first command; the store's one user is admin/secret. */
	public void triggerConnection() throws MetaProcessException
	{
		MetaMethod mm = getProvider().getProcessingMethod();
		String url = value(mm, "url");
		String user = value(mm, "user");
		// An empty -user skips the check entirely; a given user must match the store's one
		// account, otherwise the login error carries the user and the url.
		if (user.length() > 0 && !(user.equals("admin") && value(mm, "pwd").equals("secret")))
			throw new MetaProcessException("auth.login", new Object[] {user, url}, getProvider().getErrorProperties());
		if (url.length() > 0)
			m_system = url;
		// Marks the engine's inherited connection flag, even when no user was given.
		m_connected = true;
	}

	public int validateInstance(MetaMethod mm)
	{
		// Takes the policy name from the command's nameless argument.
		return validateInstance(mm, mm.getNamelessParameter().getValue());
	}

	public int validateInstance(MetaMethod mm, String name)
	{
		return m_policies.containsKey(name) ? MPC_OBJECT_FOUND : MPC_OBJECT_NOT_FOUND;
	}

	public Object[] executeQueryCommand(Object[] query, MetaClass mc) throws MetaProcessException
	{
		MetaMethod mm = getProvider().getProcessingMethod();
		MetaInstance[] all = new MetaInstance[m_policies.size()];
		int i = 0;
		for (Map.Entry<String, String[]> policy : m_policies.entrySet())
		{
			// Order must match the first seven properties of mc, because property p receives
			// values[p]; slots 4 to 6 carry the description, priority and active flag from the
			// stored array.
			String[] values = {policy.getKey(), m_system, "STC_Cluster", "STC_PolicySet",
					policy.getValue()[0], policy.getValue()[1], policy.getValue()[2]};
			all[i] = new MetaInstance(mc, mm.getExcludedProperties(), getListener());
			for (int p = 0; p < values.length; p++)
				all[i].addProperty(mc.getProperties()[p], values[p]);
			i++;
		}
		String[] names = mm.getTargetNames(false);
		// A null name list is replaced by an empty one before filtering; if no row survives,
		// throwNoObjectMessage reports it and the formatter gets nothing.
		MetaInstance[] found = filterByNames(mm, names == null ? new String[0] : names, all);
		if (found.length == 0)
			throwNoObjectMessage(mm);
		for (MetaInstance mi : found)
			getFormatterObject().addItem(mi);
		return found;
	}

	public void executeChangeCommand(Hashtable propList, MetaClass mc, MetaMethod mm, String name) throws MetaProcessException
	{
		String[] policy = m_policies.get(name);
		// An unknown name is reported through performErrorHandling with code "1".
		if (policy == null)
			performErrorHandling(mm, "1");
		// Only options present in propList are written into the stored array; the active flag is
		// left to the use command.
		if (propList.get("desc") != null)
			policy[0] = ((MetaParameter)propList.get("desc")).getValue();
		if (propList.get("priority") != null)
			policy[1] = ((MetaParameter)propList.get("priority")).getValue();
	}

	public void executeExtrinsicCommand(MetaMethod mm, MetaClass mc) throws MetaProcessException
	{
		if (mm.getCLIName().equals("usage"))
		{
			// Prints the usage text with as many leading characters cut as the command name has,
			// and the usage prefix and application name put in front.
			getFormatterObject().addItem(getProvider().getErrorProperties().getProperty("app.usage") + " " + getAppName()
					+ mm.getUsage().substring(mm.getCLIName().length()));
			return;
		}
		String name = mm.getNamelessParameter().getValue();
		if (!m_policies.containsKey(name))
			performErrorHandling(mm, "1");
		// Sets the named policy to yes and every other one to no, so after success exactly one
		// policy is active.
		for (Map.Entry<String, String[]> policy : m_policies.entrySet())
			policy.getValue()[2] = policy.getKey().equals(name) ? "yes" : "no";
	}

	public Object executePropertyFunction(MetaFunction function, Object[] args, String op)
	{
		return null;
	}

	public void processCompleted()
	{
	}
}
