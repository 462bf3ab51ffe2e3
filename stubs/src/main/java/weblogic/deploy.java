/* Stand-in for the WebLogic 6.x deploy tool (weblogic.deploy): deploy, undeploy or list
   applications on the stand-in server. */
package weblogic;

import java.io.File;

/**
 * weblogic.deploy [-port p] [-host h] [-username u] deploy password app archive |
 * undeploy password app | list password. Exit code 0 on success.
 */
public class deploy {

    public static void main(String[] args) {
        String host = "localhost", port = "7001", user = "system", cmd = null; // NOI18N
        java.util.Vector rest = new java.util.Vector();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("-port") && i + 1 < args.length) port = args[++i]; // NOI18N
            else if (a.equals("-host") && i + 1 < args.length) host = args[++i]; // NOI18N
            else if (a.equals("-username") && i + 1 < args.length) user = args[++i]; // NOI18N
            else if (cmd == null) cmd = a.toUpperCase();
            else rest.add(a);
        }
        String url = "t3://" + host + ":" + port; // NOI18N
        String pw = rest.size() > 0 ? (String) rest.get(0) : ""; // NOI18N
        String[] f = null;
        if ("DEPLOY".equals(cmd) && rest.size() >= 3) // NOI18N
            f = new String[] {cmd, user, pw, (String) rest.get(1), new File((String) rest.get(2)).getAbsolutePath()};
        else if ("UNDEPLOY".equals(cmd) && rest.size() >= 2) // NOI18N
            f = new String[] {cmd, user, pw, (String) rest.get(1)};
        else if ("LIST".equals(cmd)) // NOI18N
            f = new String[] {cmd, user, pw};
        if (f == null) {
            System.err.println("Usage: java weblogic.deploy [-port p] [-host h] deploy|undeploy|list password [app [archive]]"); // NOI18N
            System.exit(1);
        }
        System.exit(Admin.send(url, f) ? 0 : 1);
    }
}
