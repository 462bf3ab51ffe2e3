package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.sql.Connection;
import java.sql.DriverManager;

import junit.framework.TestCase;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.nodes.RootNode;
import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;

/** File > New > Databases > Database Schema with a connection whose login the database refuses. */
public class DBSchemaWizardTest extends TestCase {

    public void testRefusedLoginStaysOnTheConnection() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // The database is created with the password "secret". The explorer connection below uses
        // "wrong", so its login is refused. This connection stays open, which keeps the in-memory
        // database alive.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:wizard;DB_CLOSE_DELAY=-1", "sa", "secret"); // NOI18N
        con.createStatement().executeUpdate("CREATE TABLE DEPT (ID INT PRIMARY KEY)"); // NOI18N
        RootNode.getInstance().addConnection(new ConnectionNodeInfo("org.h2.Driver", // NOI18N
            "jdbc:h2:mem:wizard", "sa", "wrong", null)); // NOI18N
        TemplateWizard wiz = new TemplateWizard();
        DBSchemaWizardIterator it = DBSchemaWizardIterator.singleton();
        it.initialize(wiz);
        // The first step moves onto the connection panel.
        it.nextPanel();
        WizardDescriptor.Panel connection = it.current();
        // Next, as the host does it: the iterator moves on, the panel left stores its settings,
        // the panel reached reads them
        it.nextPanel();
        // Store then read, in the order the host calls them. The refused login must leave the
        // iterator on the same panel.
        connection.storeSettings(wiz);
        it.current().readSettings(wiz);
        assertSame(connection, it.current());
        con.close();
    }
}
