/*
 * Walks the module through one full server lifecycle against a fresh install and user directory
 * made for each run. setUp picks a free port and lays out the install under home, then passes the
 * locations and the port on as system properties. The test then runs, in order, the module's
 * restored(), the start action, a JDBC round-trip, and the stop action. It checks the server state
 * after each step.
 */
package com.sun.forte4j.pointbase;

import java.io.File;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import junit.framework.TestCase;

import com.sun.forte4j.pointbase.actions.StartServerAction;
import com.sun.forte4j.pointbase.actions.StopServerAction;
import org.openide.util.actions.SystemAction;

/**
 * Start Server starts the database server of the install directory (the stand-in's layout:
 * pointbase/server/lib/pbserver.jar and pointbase.ini), a JDBC connection through the module's
 * driver works, and Stop Server stops it.
 */
public class PointBaseServerTest extends TestCase {

    private File home;
    private File user;

    protected void setUp() throws Exception {
        // createTempFile only reserves a unique name. The file is deleted so that the name can
        // serve as a directory holding home and user.
        File base = File.createTempFile("pbtest", ""); // NOI18N
        base.delete();
        home = new File(base, "ide"); // NOI18N
        user = new File(base, "user"); // NOI18N
        user.mkdirs();
        // Port 0 makes the system choose a free port. The socket is closed at once so that the
        // server can bind that port.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        com.pointbase.net.ServerInstall.layOut(home, String.valueOf(port));
        System.setProperty("netbeans.home", home.getPath()); // NOI18N
        System.setProperty("netbeans.user", user.getPath()); // NOI18N
        // The test reads pb.test.port back to build the JDBC URL.
        System.setProperty("pb.test.port", String.valueOf(port)); // NOI18N
    }

    public void testStartConnectStop() throws Exception {
        new PointBaseModule().restored();
        File ini = new File(user, "pointbase/pointbase.ini"); // NOI18N
        assertTrue("user ini made on first start", ini.isFile()); // NOI18N

        ((StartServerAction) SystemAction.get(StartServerAction.class)).performAction();
        assertTrue(PointBaseModule.isServerRunning());

        Class.forName(PointBaseModule.DRIVER);
        String url = "jdbc:pointbase://" + PointBaseModule.PB_HOST + ":" // NOI18N
            + System.getProperty("pb.test.port") + "/" + PointBaseModule.PB_DATABASE; // NOI18N
        Connection con = null;
        // The server may not accept connections as soon as the start action returns. This loop
        // retries up to 100 times, 200 ms apart (about 20 seconds), and stops at the first
        // connection.
        for (int i = 0; con == null && i < 100; i++) {
            try {
                con = DriverManager.getConnection(url, PointBaseModule.USER, PointBaseModule.PWD);
            } catch (SQLException e) {
                Thread.sleep(200);
            }
        }
        assertNotNull("connected to " + url, con); // NOI18N
        Statement st = con.createStatement();
        // The table is created without a check because each run gets a new, empty user directory
        // from setUp.
        st.executeUpdate("CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(30))"); // NOI18N
        st.executeUpdate("INSERT INTO CUSTOMER VALUES (1, 'Ann')"); // NOI18N
        ResultSet rs = st.executeQuery("SELECT NAME FROM CUSTOMER WHERE ID = 1"); // NOI18N
        assertTrue(rs.next());
        assertEquals("Ann", rs.getString(1)); // NOI18N
        con.close();
        // restored() pointed database.home of the user's ini at the user directory
        assertTrue("database file in the user's database.home", // NOI18N
            new File(user, "pointbase/databases/sample.mv.db").isFile()); // NOI18N

        ((StopServerAction) SystemAction.get(StopServerAction.class)).performAction();
        // Gives the server half a second to shut down before its state is checked.
        Thread.sleep(500);
        assertFalse(PointBaseModule.isServerRunning());
        // Here a SQLException is the expected outcome. A connection that succeeds is closed, and
        // the test fails.
        try {
            DriverManager.getConnection(url, PointBaseModule.USER, PointBaseModule.PWD).close();
            fail("server still answers"); // NOI18N
        } catch (SQLException e) {
            // stopped
        }
    }
}
