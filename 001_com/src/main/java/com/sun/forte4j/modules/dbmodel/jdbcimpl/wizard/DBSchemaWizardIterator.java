/*
 * Runs the New Database Schema wizard as a TemplateWizard iterator over three panels: the
 * platform's target chooser, a connection form and a table list. initialize builds a fresh
 * DBSchemaWizardData that the two own panels share. The connection panel's storeSettings writes
 * the connection into it, and then the tables panel's readSettings connects and lists names from
 * it, so that order is required. instantiate reads the tables panel's selection, splits it into
 * tables and views using the names data recorded, captures them through a ConnectionProvider and
 * writes the result into a new schema file.
 */
package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.nodes.RootNode;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;

/**
 * File > New > Databases > Database Schema: the name and folder of the schema file, the database
 * connection, then the tables and views to capture; Finish reads them from the connection and
 * writes them into the new schema file.
 */
public class DBSchemaWizardIterator implements TemplateWizard.Iterator {

    static final long serialVersionUID = 5216439871294735417L;

    /**
     * These fields are transient and are built by initialize, which must run before any other
     * method. index is the position in panels, from 0 to panels.length - 1.
     */
    private transient WizardDescriptor.Panel[] panels;
    private transient int index;
    private transient DBSchemaWizardData data;
    /**
     * Kept apart from panels so that instantiate can read the names chosen in the list.
     */
    private transient TablesPanel tables;

    /** The iterator of the template (its templateWizardIterator attribute). */
    public static DBSchemaWizardIterator singleton() {
        // Each call makes a new iterator, so the per-run state in the fields is not shared between
        // two wizard runs.
        return new DBSchemaWizardIterator();
    }

    public void initialize(TemplateWizard wiz) {
        data = new DBSchemaWizardData();
        // the first connection of Runtime > Databases fills in the connection panel
        Node[] n = RootNode.getInstance().getChildren().getNodes();
        // The loop stops at the first node that yields a ConnectionNodeInfo cookie; a node without
        // one leaves the info null and the loop goes on. If no node has one, the connection form
        // starts empty.
        for (int i = 0; i < n.length && data.getConnectionNodeInfo() == null; i++)
            data.setConnectionNodeInfo((ConnectionNodeInfo) n[i].getCookie(ConnectionNodeInfo.class));
        tables = new TablesPanel(data);
        // Order matters: hasNext, name and the tables panel's readSettings all rely on the tables
        // step being last, right after the connection step.
        panels = new WizardDescriptor.Panel[] { wiz.targetChooser(), new ConnectionPanel(data), tables };
        index = 0;
    }

    public void uninitialize(TemplateWizard wiz) {
        // Only panels is dropped; data and tables stay until the next initialize replaces them.
        panels = null;
    }

    public Set instantiate(TemplateWizard wiz) throws IOException {
        FileObject folder = wiz.getTargetFolder().getPrimaryFile();
        String name = wiz.getTargetName();
        // A null target name falls back to the template's own name.
        if (name == null)
            name = wiz.getTemplate().getName();
        ConnectionNodeInfo info = data.getConnectionNodeInfo();
        LinkedList tableNames = new LinkedList();
        LinkedList viewNames = new LinkedList();
        Object[] chosen = tables.panel.getSelectedNames();
        // A chosen name goes to the views if init recorded it as a view, so a name recorded both
        // as a table and as a view is captured as a view; every other name is captured as a table.
        for (int i = 0; i < chosen.length; i++) {
            if (data.getViews().contains(chosen[i]))
                viewNames.add(chosen[i]);
            else
                tableNames.add(chosen[i]);
        }
        // The file is made before connecting, so any failure below must delete it again.
        FileObject fo = folder.createData(name, NameUtil.SCHEMA_EXT);
        String schemaName = fo.getPackageName('/');
        try {
            // This is the info that ConnectionPanel.storeSettings put into data.
            info.connect();
            ConnectionProvider cp = new ConnectionProvider(info.getConnection(), info.getDriver());
            // Limits the capture to the schema typed in the form; a blank field was stored as null
            // by initData.
            cp.setSchema(info.getSchema());
            SchemaElementImpl impl = new SchemaElementImpl(cp);
            impl.setName(DBIdentifier.create(schemaName));
            new SchemaElement(impl);
            impl.initTables(cp, tableNames, viewNames, false);
            // Writing happens under the file's lock, and the nested finally blocks close the
            // stream before the lock is released, even when write throws.
            FileLock lock = fo.lock();
            try {
                OutputStream os = fo.getOutputStream(lock);
                try {
                    impl.write(os);
                } finally {
                    os.close();
                }
            } finally {
                lock.releaseLock();
            }
        } catch (Exception e) {
            // A failure anywhere from connecting to writing deletes the half-made file, so no
            // empty schema file stays behind. It is then rethrown as an IOException that carries
            // the original exception as its cause.
            fo.delete(fo.lock());
            IOException ioe = new IOException(e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
        SchemaElement.removeFromCache(schemaName);
        // The returned set holds the single data object of the new file.
        return Collections.singleton(DataObject.find(fo));
    }

    public WizardDescriptor.Panel current() {
        return panels[index];
    }

    public String name() {
        // Builds the step label from the bundle, given the 1-based step and the total; on the
        // second of three panels the arguments are 2 and 3.
        return NbBundle.getMessage(DBSchemaWizardIterator.class, "FMT_Step", // NOI18N
            new Integer(index + 1), new Integer(panels.length));
    }

    public boolean hasNext() {
        // With three panels, Next is offered only at index 0 and 1.
        return index < panels.length - 1;
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public void nextPanel() {
        // Moving past either end throws NoSuchElementException, so index never leaves the range of
        // panels.
        if (!hasNext())
            throw new NoSuchElementException();
        index++;
    }

    public void previousPanel() {
        if (!hasPrevious())
            throw new NoSuchElementException();
        index--;
    }

    /**
     * The panel list does not change after initialize, so the iterator has nothing of its own to
     * report and keeps no listeners.
     */
    public void addChangeListener(ChangeListener l) {
    }

    public void removeChangeListener(ChangeListener l) {
    }

    /** A step of the wizard: its form tells its listeners when its choices change. */
    private abstract static class Step implements WizardDescriptor.Panel {
        /**
         * The same list is handed to the Swing form, so the form's fireChange reaches the wizard's
         * listeners directly.
         */
        final ArrayList listeners = new ArrayList();

        public HelpCtx getHelp() {
            return HelpCtx.DEFAULT_HELP;
        }

        /**
         * Steps keep no settings of their own by default, because the shared DBSchemaWizardData
         * carries the state.
         */
        public void readSettings(Object settings) {
        }

        public void storeSettings(Object settings) {
        }

        public void addChangeListener(ChangeListener l) {
            listeners.add(l);
        }

        public void removeChangeListener(ChangeListener l) {
            listeners.remove(l);
        }
    }

    /** The database connection to capture from. */
    private static class ConnectionPanel extends Step {
        private final DBSchemaConnectionPanel panel;

        ConnectionPanel(DBSchemaWizardData data) {
            panel = new DBSchemaConnectionPanel(data, listeners);
            panel.setName(NbBundle.getMessage(DBSchemaWizardIterator.class, "LBL_Connection")); // NOI18N
        }

        public Component getComponent() {
            return panel;
        }

        public void storeSettings(Object settings) {
            // Copies the typed connection into data when the wizard leaves this step;
            // TablesPanel.readSettings reads it next.
            panel.initData();
        }

        public boolean isValid() {
            // Enables Next only while both a driver and a URL are filled in.
            return panel.isValid();
        }
    }

    /** The tables and views to capture; at least one must be chosen. */
    private class TablesPanel extends Step {
        final DBSchemaTablesPanel panel;

        TablesPanel(DBSchemaWizardData data) {
            panel = new DBSchemaTablesPanel(data, listeners);
            panel.setName(NbBundle.getMessage(DBSchemaWizardIterator.class, "LBL_Tables")); // NOI18N
            // Each selection change fires a ChangeEvent, so the wizard asks isValid again and can
            // enable Finish.
            panel.list.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    ChangeEvent ev = new ChangeEvent(TablesPanel.this);
                    Object[] l = listeners.toArray();
                    for (int i = 0; i < l.length; i++)
                        ((ChangeListener) l[i]).stateChanged(ev);
                }
            });
        }

        public Component getComponent() {
            return panel;
        }

        /** Connects and lists the tables of the connection; if it fails, the wizard stays on the connection. */
        public void readSettings(Object settings) {
            // On a failed connection the index moves back by one, so the wizard stays on the
            // connection step. This relies on this step coming right after ConnectionPanel, and on
            // TablesPanel being an inner class that can reach index.
            if (!panel.init())
                index--;
        }

        public boolean isValid() {
            // Finish needs at least one selected name.
            return panel.getSelectedNames().length > 0;
        }
    }
}
