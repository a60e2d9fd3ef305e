/*
 * Part of the SSH device stand-in (see SshDevice): the SONAS CLI (filled in with the SONAS jobs).
 */
package standin.device;

import java.util.List;

public class SonasCli {

    Object[] run(List<String> args) {
        return new Object[] {127, "", args.get(0) + ": command not found\n"};
    }
}
