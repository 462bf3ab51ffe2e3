/* Stand-in for the Xindice administration tool: "shutdown -c /db" tells the running database
 * server (see org.apache.xindice.server.Xindice) to stop. */
package org.apache.xindice.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.xindice.server.Xindice;

public class XMLAdminTools {

    public static void main(String[] args) throws IOException {
        String command = args.length > 0 ? args[0] : "";  // NOI18N
        String collection = "/db";  // NOI18N
        for (int i = 1; i + 1 < args.length; i++)
            if (args[i].equals("-c"))  // NOI18N
                collection = args[i + 1];
        if (!command.equals("shutdown")) {  // NOI18N
            System.err.println("usage: XMLAdminTools shutdown -c /db");  // NOI18N
            System.exit(2);
        }
        File db = Xindice.databaseDir(collection);
        if (!new File(db, Xindice.STATUS_FILE).exists()) {
            System.err.println("Xindice database " + collection + " is not running");  // NOI18N
            System.exit(1);
        }
        new FileOutputStream(new File(db, Xindice.SHUTDOWN_FILE)).close();
        System.out.println("Shutdown of " + collection + " requested");  // NOI18N
    }
}
