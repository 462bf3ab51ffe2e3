/* Stand-in for the RI admin tool (bin/j2eeadmin): -addConnectorFactory factory jndiName records
   a connection factory of a deployed connector, once the stand-in server answers. */
package ri;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class J2eeAdmin {

    public static void main(String[] args) throws Exception {
        File home = RIHome.home();
        if (args.length < 3 || !args[0].equals("-addConnectorFactory")) { // NOI18N
            System.err.println("usage: j2eeadmin -addConnectorFactory factory jndiName"); // NOI18N
            System.exit(2);
        }
        if (Client.request(home, "localhost", "LIST") == null) { // NOI18N
            System.out.println("Could not connect to localhost."); // NOI18N
            System.exit(1);
        }
        PrintWriter w = new PrintWriter(new FileWriter(new File(home, "repository/connector-factories.txt"), true)); // NOI18N
        w.println(args[1] + "\t" + args[2]); // NOI18N
        w.close();
        System.out.println("Connector factory " + args[1] + " added as " + args[2]); // NOI18N
    }
}
