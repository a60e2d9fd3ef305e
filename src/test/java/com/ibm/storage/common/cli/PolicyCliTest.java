/*
 * Checks standard output, standard error and exit code for each way the example client can start:
 * interactive prompt, single command, script, version, overview and help. compileExample builds
 * the example once, and run then starts a JVM whose configuration file lies in the test's own
 * folder, so aliases and stored sign-on data last only within one test. Input comes from a file,
 * so an interactive session ends at an exit command or at end of input.
 */
package com.ibm.storage.common.cli;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the engine as a program does: the example client examples/PolicyCli.java, compiled once and
 * started in its own JVM (cliMain ends in System.exit), with its commands on standard input or as
 * arguments.
 */
class PolicyCliTest
{
	/**
	 * This field is static, so the compiled classes are shared by every test in the class, whereas
	 * dir is fresh for each test.
	 */
	@TempDir static Path classes;
	@TempDir Path dir;

	private static String classPath;

	@BeforeAll
	static void compileExample()
	{
		// The examples folder is on the class path so that javac, given no source path, can find
		// sources next to PolicyCli.java; the compiled classes are appended afterwards for run.
		classPath = System.getProperty("java.class.path") + File.pathSeparator + new File("examples").getAbsolutePath();
		// The compiler returns 0 on success, and the null streams send its diagnostics to the
		// console.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-d", classes.toString(), "-cp", classPath, "examples/PolicyCli.java"));
		classPath += File.pathSeparator + classes;
	}

	private int rc;
	private String out;
	private String err;

	private void run(String input, String... args) throws Exception
	{
		// The java launcher is taken from the running JVM's home, so the child process uses the
		// same runtime.
		List<String> cmd = new ArrayList<>(Arrays.asList(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-DconfFile=" + dir.resolve("cli.conf"),
				"-cp", classPath, "PolicyCli"));
		cmd.addAll(Arrays.asList(args));
		File in = dir.resolve("in").toFile(), o = dir.resolve("out").toFile(), e = dir.resolve("err").toFile();
		Files.writeString(in.toPath(), input);
		// Redirecting to files instead of reading pipes keeps the child from blocking on a full
		// pipe before waitFor returns.
		Process p = new ProcessBuilder(cmd).redirectInput(in).redirectOutput(o).redirectError(e).start();
		rc = p.waitFor();
		out = Files.readString(o.toPath());
		err = Files.readString(e.toPath());
	}

	@Test
	void interactiveMode() throws Exception
	{
		// The ! listing numbers commands from the newest as 1, so !7 reaches back to the first
		// line; exit then stops the session, so the trailing lspolicy never runs and the output
		// ends on a bare prompt.
		run("lspolicy gold\nhelp\nhelp usepolicy\nusage\nsetoutput\nsetoutput -fmt delim -delim ; -hdr off\nlspolicy\n!\n!7\nexit\nlspolicy\n");
		assertEquals(0, rc, err);
		assertTrue(out.startsWith("policycli> Name System    Description    Priority Active"), out);
		// help: the commands in columns; help <cmd>: its man page; usage: the program's start
		assertTrue(out.matches("(?s).*chpolicy +lspolicy +setoutput +usepolicy.*"), out);
		assertTrue(out.contains("Puts the named storage policy in use"), out);
		assertTrue(out.contains("Usage: policycli [-ver] [-overview] [-help] [-script file] [-url url]"), out);
		// setoutput with no options prints the current settings as a table: paging on, 24 rows per
		// page, default format and headers on.
		assertTrue(out.matches("(?s).*Paging +Rows per page +Format +Headers.*\n +On +24 +Default +On .*"), out);
		// delimited rows without headers, then the history, newest last, and !7 runs "lspolicy gold" again
		assertTrue(out.contains("policycli> bronze;localhost;Archive disks;5;no\ngold;localhost;Mirrored disks;1;yes\n"), out);
		assertTrue(out.contains("[2] setoutput -fmt delim -delim ; -hdr off\n[1] lspolicy\n"), out);
		assertTrue(out.endsWith("policycli> gold;localhost;Mirrored disks;1;yes\npolicycli> "), out);
	}

	@Test
	void singleShotMode() throws Exception
	{
		run("", "lspolicy", "-fmt", "stanza", "bronze");
		assertEquals(0, rc, err);
		assertTrue(out.matches("Name +bronze *\nSystem +localhost *\nDescription +Archive disks *\nPriority +5 *\nActive +no *\n"), out);
	}

	@Test
	void singleShotWithUnclosedQuote() throws Exception
	{
		// The argument keeps its opening quote, so the command looked up includes it and is not
		// found, giving exit code 1 as for any unknown command.
		run("", "\"lspolicy", "gold");
		assertEquals(1, rc);
		assertTrue(err.startsWith("CMMCI9013E The command \"lspolicy was not found."), err);
	}

	@Test
	void scriptMode() throws Exception
	{
		// the file name keeps its case
		Files.writeString(dir.resolve("Cmds"), "# three commands\nusepolicy bronze\nlspolicy -fmt delim bronze\nlspoliy\nlspolicy\n");
		run("", "-script", dir.resolve("Cmds").toString());
		// the third command fails, and the script stops there with its return code
		assertEquals(1, rc);
		// usepolicy has already made bronze active, so the list shows yes, and the comment line at
		// the top of the script prints nothing.
		assertTrue(out.matches("CMMCI9103I The policy bronze is now in use.\nName,System,Description,Priority,Active\n=+\n"
				+ "bronze,localhost,Archive disks,5,yes\n"), out);
		assertEquals("CMMCI9013E The command lspoliy was not found.\nTip: enter \"help\" for the list of commands.\n", err);
	}

	@Test
	void versionMode() throws Exception
	{
		run("", "-ver");
		assertEquals(0, rc, err);
		assertEquals("policycli 1.0, example client of the command-line engine\n\n", out);
	}

	@Test
	void overviewMode() throws Exception
	{
		run("", "-overview");
		assertEquals(0, rc, err);
		assertTrue(out.startsWith("policycli keeps storage policies"), out);
	}

	@Test
	void helpMode() throws Exception
	{
		for (String option : new String[] {"-help", "-?"})
		{
			run("", option);
			assertEquals(0, rc, err);
			assertTrue(out.startsWith("policycli\n\nManages the storage policies of a policy store."), out);
		}
	}

	@Test
	void connectionOptionsAreTheDefaultsOfTheCommands() throws Exception
	{
		// Options given at start become defaults of each command, so the server named with -url
		// shows in the System column.
		run("lspolicy gold\n", "-url", "store.example.com", "-user", "admin", "-pwd", "secret");
		assertEquals(0, rc, err);
		assertTrue(out.contains("gold store.example.com Mirrored disks"), out);

		run("lspolicy gold\n", "-url", "store.example.com", "-user", "admin", "-pwd", "wrong");
		// A refused sign-on ends the program with exit code 14 and a single line on standard
		// error.
		assertEquals(14, rc);
		assertEquals("CMMCI9061E The user admin cannot sign on to store.example.com.\n", err);
	}

	@Test
	void aliasesAreKeptInTheConfigurationFile() throws Exception
	{
		// A name=value line defines an alias or stores a setting, and the alias g then runs like
		// the command it stands for.
		run("g=lspolicy -fmt delim gold\nuser=admin\npwd=secret\ng\n");
		assertEquals(0, rc, err);
		assertTrue(out.matches("(?s).*policycli> Name,System,Description,Priority,Active\n=+\ngold,localhost,Mirrored disks,1,yes\npolicycli> "), out);
		String conf = Files.readString(dir.resolve("cli.conf"));
		assertTrue(conf.contains("g=lspolicy -fmt delim gold") && conf.contains("user=admin"), conf);
		// The password is kept under the key password, but not as the plain text that was typed.
		assertTrue(conf.contains("password=") && !conf.contains("secret"), conf);

		// a later session signs on with the stored user and password
		run("", "usepolicy", "-pwd", "wrong", "bronze");
		assertEquals(14, rc);
		run("", "usepolicy", "bronze");
		assertEquals(0, rc, err);
	}

	@Test
	void queryChangeAndExtrinsicMethod() throws Exception
	{
		// One chpolicy changes both policies named and prints one line for each, in the order
		// given.
		run("chpolicy -desc \"Fast disks\" -priority 2 gold bronze\nusepolicy bronze\nlspolicy\n");
		assertEquals(0, rc, err);
		assertTrue(out.contains("CMMCI9101I The policy gold was changed.\nCMMCI9101I The policy bronze was changed.\n"), out);
		assertTrue(out.contains("CMMCI9103I The policy bronze is now in use.\n"), out);
		// Both rows now carry the new description and priority, and only bronze is active.
		assertTrue(out.matches("(?s).*\nbronze +localhost +Fast disks +2 yes *\ngold +localhost +Fast disks +2 no *\n.*"), out);
	}

	@Test
	void errorsOfTheEngine() throws Exception
	{
		// Exit codes tell the errors apart: 1 for an unknown command, 4 for a missing required
		// parameter, 5 for a repeated or out-of-range value, 3 for an unknown option, and 14 for
		// the remaining cases below.
		run("", "lspoliy");
		assertEquals(1, rc);
		assertTrue(err.startsWith("CMMCI9013E The command lspoliy was not found."), err);

		run("", "chpolicy", "-desc", "x");
		assertEquals(4, rc);
		assertTrue(err.startsWith("CMMCI9018E The required parameter name is missing.\nUsage: chpolicy [-url url]"), err);

		// an option given twice, in any case
		run("", "chpolicy", "-priority", "3", "-PRIORITY", "4", "gold");
		assertEquals(5, rc);
		assertTrue(err.startsWith("CMMCI9045E The parameter -PRIORITY is given more than once."), err);

		run("", "chpolicy", "-priority", "42", "gold");
		assertEquals(5, rc);
		// Priority has an upper bound of 9, so 42 is refused with code 5.
		assertTrue(err.startsWith("CMMCI9019E The value 42 of -priority is greater than 9."), err);

		// the usage and the man page (-h) show the values of the output flags
		run("", "lspolicy", "-zz");
		assertEquals(3, rc);
		assertTrue(err.contains("Usage: lspolicy [-fmt default|xml|delim|stanza] [-delim char] [-p on|off] [-r number] [-hdr on|off] [-v on|off] [-quiet]"), err);
		run("", "lspolicy", "-h");
		// The man page wraps the usage across indented lines, unlike the one-line usage printed on
		// error.
		assertTrue(out.contains("[-fmt default|xml|delim|stanza]\n            [-delim char] [-p on|off] [-r number] [-hdr on|off] [-v on|off]"), out);

		// nothing to change, in single shot and at the prompt, which goes on; sign-on options change nothing
		run("", "chpolicy", "gold");
		assertEquals(14, rc);
		assertEquals("CMMCI9034E No change was specified.\n", err);
		run("chpolicy gold\n", "-url", "nas9.lab", "-user", "admin", "-pwd", "secret");
		assertEquals(14, rc);
		assertEquals("CMMCI9034E No change was specified.\n", err);
		// Both prompts are printed because the session goes on after the error until end of input,
		// yet the error still sets the exit code to 14.
		assertEquals("policycli> policycli> ", out);

		// arguments the engine does not take: an option without its value
		for (String option : new String[] {"-script", "-url"})
		{
			// Without its value the option is not taken, and the engine prints its own usage,
			// under the name usage.
			run("", option);
			assertEquals(14, rc);
			assertTrue(err.startsWith("Usage: usage [-ver] [-overview] [-help] [-script file]"), err);
		}
	}
}
