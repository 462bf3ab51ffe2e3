/* Stand-in for the WebLogic 7.0 deploy tool (weblogic.Deployer): deploys (-activate/-deploy) or
   removes (-remove/-undeploy) a named application on the stand-in server, or lists them (-list). */
package weblogic;

import java.io.File;

/**
 * weblogic.Deployer -adminurl t3://host:port -user u -password p -name app
 * [-source archive -targets server -activate | -remove | -list]. Exit code 0 on success.
 */
public class Deployer {

    public static void main(String[] args) {
        String url = "t3://localhost:7001", user = "", pw = "", name = null, source = null, action = null; // NOI18N
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            // The value after -targets is skipped, so every deploy goes to the one server at the
            // URL. The real weblogic.Deployer deploys to the servers it names.
            if (a.equals("-adminurl") && i + 1 < args.length) url = args[++i]; // NOI18N
            else if (a.equals("-user") && i + 1 < args.length) user = args[++i]; // NOI18N
            else if (a.equals("-password") && i + 1 < args.length) pw = args[++i]; // NOI18N
            else if (a.equals("-name") && i + 1 < args.length) name = args[++i]; // NOI18N
            else if (a.equals("-source") && i + 1 < args.length) source = args[++i]; // NOI18N
            else if (a.equals("-targets") && i + 1 < args.length) i++; // NOI18N
            else if (a.equals("-activate") || a.equals("-deploy")) action = "DEPLOY"; // NOI18N
            else if (a.equals("-remove") || a.equals("-undeploy")) action = "UNDEPLOY"; // NOI18N
            else if (a.equals("-list")) action = "LIST"; // NOI18N
        }
        if (action == null || (!action.equals("LIST") && name == null) || (action.equals("DEPLOY") && source == null)) { // NOI18N
            System.err.println("Usage: java weblogic.Deployer -adminurl url -user u -password p -name app (-source file -activate | -remove | -list)"); // NOI18N
            System.exit(1);
        }
        String[] f;
        if (action.equals("DEPLOY")) // NOI18N
            f = new String[] {action, user, pw, name, new File(source).getAbsolutePath()};
        else if (action.equals("UNDEPLOY")) // NOI18N
            f = new String[] {action, user, pw, name};
        else
            f = new String[] {action, user, pw};
        System.exit(Admin.send(url, f) ? 0 : 1);
    }
}
