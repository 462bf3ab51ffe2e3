/* Stand-in for the bundled database's install directory: lays out what the database module
 * expects under the IDE's home (pointbase/server/lib/pbserver.jar, whose class path holds the
 * server stand-in and the SQL engine, the settings pointbase/server/pointbase.ini and the folder
 * of the databases with the sample database, pointbase/databases/sample.dbn and sample$1.wal). Run it before starting the IDE: java com.pointbase.net.ServerInstall IDE_HOME [PORT] */
package com.pointbase.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class ServerInstall {

    private ServerInstall() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ServerInstall IDE_HOME [PORT]"); // NOI18N
            System.exit(2);
        }
        layOut(new File(args[0]), args.length > 1 ? args[1] : netServer.DEFAULT_PORT);
    }

    /** Lays out the database server under <code>ideHome/pointbase</code>, serving on <code>port</code>. */
    public static void layOut(File ideHome, String port) throws IOException {
        File server = new File(ideHome, "pointbase/server"); // NOI18N
        File databases = new File(ideHome, "pointbase/databases"); // NOI18N
        new File(server, "lib").mkdirs(); // NOI18N
        databases.mkdirs();
        PrintWriter w = new PrintWriter(new FileWriter(new File(server, "pointbase.ini"))); // NOI18N
        try {
            w.println("database.home=" + databases.getAbsolutePath()); // NOI18N
            w.println("server.port=" + port); // NOI18N
        } finally {
            w.close();
        }
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0"); // NOI18N
        mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, netServer.class.getName());
        mf.getMainAttributes().put(Attributes.Name.CLASS_PATH,
            location(netServer.class) + " " + location(org.h2.Driver.class)); // NOI18N
        new JarOutputStream(new FileOutputStream(new File(server, "lib/pbserver.jar")), mf).close(); // NOI18N
        layOutSample(databases);
    }

    /**
     * Lays out the sample database as the database module copies it to the user directory: its
     * store <code>sample.dbn</code> (taken up by the server or the driver when the database is
     * first opened) and its log <code>sample$1.wal</code>. It holds the sales tax rates by state
     * that the sample external methods read, and the users PBPUBLIC and PUBLIC.
     */
    static void layOutSample(File databases) throws IOException {
        File store = new File(databases, "sample" + netServer.STORE_EXT); // NOI18N
        File h2 = new File(databases, "sample" + netServer.ENGINE_EXT); // NOI18N
        h2.delete();
        try {
            java.sql.Connection con = new org.h2.Driver().connect("jdbc:h2:" // NOI18N
                + new File(databases, "sample").getAbsolutePath(), users("PBPUBLIC", "pbpublic")); // NOI18N
            try {
                java.sql.Statement st = con.createStatement();
                st.executeUpdate("CREATE USER " + com.pointbase.jdbc.jdbcUniversalDriver.PUBLIC_USER // NOI18N
                    + " PASSWORD 'public' ADMIN"); // NOI18N
                st.executeUpdate("CREATE TABLE sales_tax_code_tbl (state_code CHAR(2) PRIMARY KEY, " // NOI18N
                    + "state_name VARCHAR(30), rate DECIMAL(5,2) NOT NULL)"); // NOI18N
                java.sql.PreparedStatement ins = con.prepareStatement(
                    "INSERT INTO sales_tax_code_tbl VALUES (?, ?, ?)"); // NOI18N
                for (int i = 0; i < SALES_TAX.length; i++) {
                    ins.setString(1, SALES_TAX[i][0]);
                    ins.setString(2, SALES_TAX[i][1]);
                    ins.setBigDecimal(3, new java.math.BigDecimal(SALES_TAX[i][2]));
                    ins.executeUpdate();
                }
            } finally {
                con.close();
            }
        } catch (java.sql.SQLException e) {
            throw new IOException(e.toString());
        }
        store.delete();
        if (!h2.renameTo(store))
            throw new IOException("Cannot make " + store); // NOI18N
        new FileOutputStream(new File(databases, "sample$1.wal")).close(); // NOI18N
    }

    /** Sales tax rates in percent by state. */
    private static final String[][] SALES_TAX = {
        { "CA", "California", "7.25" }, // NOI18N
        { "IL", "Illinois", "6.25" }, // NOI18N
        { "MA", "Massachusetts", "5.00" }, // NOI18N
        { "NY", "New York", "4.00" }, // NOI18N
        { "TX", "Texas", "6.25" }, // NOI18N
        { "WA", "Washington", "6.50" } // NOI18N
    };

    private static java.util.Properties users(String user, String password) {
        java.util.Properties p = new java.util.Properties();
        p.setProperty("user", user); // NOI18N
        p.setProperty("password", password); // NOI18N
        return p;
    }

    private static String location(Class c) throws IOException {
        try {
            return c.getProtectionDomain().getCodeSource().getLocation().toURI().toURL().toExternalForm();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e.toString());
        }
    }
}
