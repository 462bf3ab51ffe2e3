/* Stand-in for the bundled database's network server: started by the database module's Start Server
 * command line, it serves the embedded SQL engine (H2) over TCP on the configured port of this machine
 * until its process is ended (Stop Server destroys the process). The databases of its directory
 * that are only in their store files (the sample) are taken up at start. */
package com.pointbase.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class netServer {

    /** Port used when neither the command line nor the ini file names one. */
    public static final String DEFAULT_PORT = "9092"; // NOI18N

    /**
     * Arguments: <code>/port:N</code>, <code>/database:NAME</code>, <code>/win</code> (ignored: no window
     * is shown). System property <code>pointbase.ini</code> names a settings file whose
     * <code>database.home</code> is the directory of the databases and <code>server.port</code> the port.
     */
    public static void main(String[] args) throws Exception {
        String port = null;
        String home = null;
        String database = null;
        String ini = System.getProperty("pointbase.ini"); // NOI18N
        if (ini != null && new File(ini).isFile()) {
            Properties p = new Properties();
            InputStream in = new FileInputStream(ini);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            home = trim(p.getProperty("database.home")); // NOI18N
            port = trim(p.getProperty("server.port")); // NOI18N
        }
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.toLowerCase().startsWith("/port:")) // NOI18N
                port = a.substring(6).trim();
            else if (a.toLowerCase().startsWith("/database:")) // NOI18N
                database = a.substring(10).trim();
        }
        if (port == null || port.length() == 0)
            port = DEFAULT_PORT;
        if (home == null || home.length() == 0)
            home = new File("databases").getAbsolutePath(); // NOI18N
        new File(home).mkdirs();
        restore(new File(home));

        org.h2.tools.Server server = org.h2.tools.Server.createTcpServer(new String[] {
            "-tcpPort", port, "-baseDir", home, "-ifNotExists" // NOI18N
        });
        server.start();
        System.out.println("Server started on localhost port " + port + ", databases in " + home // NOI18N
            + (database != null ? ", database " + database : "")); // NOI18N
        System.out.flush();
        // serve until the process is ended
        Object lock = new Object();
        synchronized (lock) {
            while (true)
                lock.wait();
        }
    }

    /** The database's own store file (the sample laid out by ServerInstall). */
    public static final String STORE_EXT = ".dbn"; // NOI18N
    /** The SQL engine's file of a database. */
    public static final String ENGINE_EXT = ".mv.db"; // NOI18N

    /** Takes up the databases of the directory that are only in the database's own store files
     * (name.dbn): each becomes the engine's file of that database. */
    public static void restore(File home) throws IOException {
        File[] f = home.listFiles();
        for (int i = 0; f != null && i < f.length; i++) {
            String n = f[i].getName();
            if (!n.endsWith(STORE_EXT))
                continue;
            File engine = new File(home, n.substring(0, n.length() - STORE_EXT.length()) + ENGINE_EXT);
            if (!engine.exists())
                java.nio.file.Files.copy(f[i].toPath(), engine.toPath());
        }
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
