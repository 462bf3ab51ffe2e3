package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;
import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;

import java.beans.PropertyEditor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/** Application clients and the settings of a registered server (RI): opened without them, and kept for their references. */
public class OpenClientServerSettingsTest {

    private static File dir;

    @BeforeClass
    public static void startIDE() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        dir = File.createTempFile("acsettings", ""); // NOI18N
        dir.delete();
        // Here the directory itself is the mounted root, with no package folder.
        dir.mkdirs();
        Main.start(dir);
    }

    @Test
    public void openingClientWithoutServerSettingsWarns() throws Exception {
        ACDataObject made = (ACDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/ApplicationClient.ac", "Shop"); // NOI18N
        // the client as it comes from elsewhere: its descriptor files, no server settings file
        FileObject copy = Main.getMountedFileSystem().getRoot().createFolder("copy"); // NOI18N
        FileUtil.copyFile(made.getPrimaryFile(), copy, "Shop"); // NOI18N
        FileUtil.copyFile(FileUtil.findBrother(made.getPrimaryFile(), "acdd"), copy, "Shop"); // NOI18N

        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Autoflush puts each printed message into the buffer at once, so the loop below can see
        // it.
        System.setErr(new PrintStream(shown, true));
        try {
            assertTrue(DataObject.find(copy.getFileObject("Shop", "ac")) instanceof ACDataObject); // NOI18N
            // The warning may come after find returns, so this polls up to 100 × 100 ms = 10 s.
            // System.err is restored in finally even if the assertion fails.
            for (int i = 0; i < 100 && shown.toString().indexOf("for Shop was not found") < 0; i++) // NOI18N
                Thread.sleep(100);
        } finally {
            System.setErr(err);
        }
        assertTrue(shown.toString(), shown.toString().indexOf("for Shop was not found") >= 0); // NOI18N
    }

    /** A client's EJB reference added (with its RI JNDI name), renamed and removed in its sheet's editor: the saved RI settings follow. */
    @Test
    public void clientReferenceKeepsItsRISettings() throws Exception {
        ACDataObject c = (ACDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/ApplicationClient.ac", "Till"); // NOI18N
        // Property set 1, property 0, is taken as the EJB references, so this depends on the
        // sheet's order.
        Node.Property refs = c.getNodeDelegate().getPropertySets()[1].getProperties()[0];
        PropertyEditor ed = refs.getPropertyEditor();
        // The editor gets the current value before its custom editor is asked for.
        ed.setValue(refs.getValue());
        AbstractDDTableModel table = ((DDTablePanel) ed.getCustomEditor()).getModel();
        // Add, the row's dialog: its name, and the JNDI name on its RI tab
        EjbRef added = (EjbRef) table.makeNewElement();
        added.setEjbRefName("ejb/Billing"); // NOI18N
        DDTableModelEditor row = table.getEditor();
        row.setValue(added);
        JTabbedPane tabs = (JTabbedPane) row.getPanel().getComponent(0);
        ((JTextField) ((java.awt.Container) tabs.getComponent(1)).getComponent(1)).setText("jndi/Billing"); // NOI18N
        table.addRowAt(-1, added, row.getValue());
        refs.setValue(table.getValue());
        assertTrue("File > Exit offers the client", c.isModified()); // NOI18N
        // The match includes the line break and indentation of the saved file.
        assertTrue(saved(c), saved(c).indexOf("<ejb-ref-name>ejb/Billing</ejb-ref-name>\n      <jndi-name>jndi/Billing<") > 0); // NOI18N
        // the row edited: the reference renamed
        ((EjbRef) ((Object[]) refs.getValue())[0]).setEjbRefName("ejb/Bills"); // NOI18N
        // The element is renamed in place, with no setValue. The saved file must keep the JNDI
        // name under the new reference name.
        assertTrue(saved(c), saved(c).indexOf("<ejb-ref-name>ejb/Bills</ejb-ref-name>\n      <jndi-name>jndi/Billing<") > 0); // NOI18N
        // The editor is reloaded so that its table has the renamed row before the row is removed.
        ed.setValue(refs.getValue());
        table = ((DDTablePanel) ed.getCustomEditor()).getModel();
        table.removeRowAt(0);
        refs.setValue(table.getValue());
        // With the only row removed, no ejb-ref text may remain.
        assertTrue(saved(c), saved(c).indexOf("ejb-ref") < 0); // NOI18N
    }

    /** @return the client's RI settings file once the client is saved. */
    private static String saved(ACDataObject c) throws Exception {
        SaveCookie save = (SaveCookie) c.getCookie(SaveCookie.class);
        // There is no save cookie when nothing is modified, and then the file is read as it is.
        if (save != null)
            save.save();
        // The path is fixed, so this works only for the client named Till.
        return new String(java.nio.file.Files.readAllBytes(new File(dir, "Till.acj2eeri").toPath()), "UTF-8"); // NOI18N
    }
}
