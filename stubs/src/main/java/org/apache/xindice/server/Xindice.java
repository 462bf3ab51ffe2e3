/* Stand-in for the Xindice XML database server that the internal UDDI registry of the web
 * services pack starts: it opens its database directory (${xindice.home}/db), writes
 * db/xindice.status while it runs and serves until XMLAdminTools asks it to shut down. */
package org.apache.xindice.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Xindice {

    /** The file that XMLAdminTools shutdown writes into the database directory. */
    public static final String SHUTDOWN_FILE = ".shutdown";  // NOI18N
    public static final String STATUS_FILE = "xindice.status";  // NOI18N

    public static File databaseDir(String collection) {
        String home = System.getProperty("xindice.home", ".");  // NOI18N
        String name = collection == null || collection.equals("/") ? "db" : collection.replace('/', ' ').trim();  // NOI18N
        return new File(home, name);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        File db = databaseDir("/db");  // NOI18N
        db.mkdirs();
        File shutdown = new File(db, SHUTDOWN_FILE);
        shutdown.delete();
        File status = new File(db, STATUS_FILE);
        FileOutputStream out = new FileOutputStream(status);
        out.write(("running " + System.currentTimeMillis() + "\n").getBytes("UTF-8"));  // NOI18N
        out.close();
        System.out.println("Xindice database /db started in " + db.getAbsolutePath());  // NOI18N
        System.out.flush();
        while (!shutdown.exists())
            Thread.sleep(200);
        shutdown.delete();
        status.delete();
        System.out.println("Xindice database /db stopped");  // NOI18N
    }
}
