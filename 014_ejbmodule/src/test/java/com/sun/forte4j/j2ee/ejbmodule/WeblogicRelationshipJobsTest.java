package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

/**
 * A module of two CMP beans with a container-managed relationship, in the IDE with the WebLogic
 * 7.0 plug-in (which keeps its own data of the beans and relations): the relationship edited,
 * and the module loaded again as at the next start.
 */
public class WeblogicRelationshipJobsTest {

    /**
     * Beans of the latest module made. savedAndClosed invalidates these, so a test must call
     * relatedModule before it.
     */
    private static Vector beans;

    /** A module of the new CMP beans <code>a</code> and <code>b</code>, related one to many. */
    private static EJBModuleDataObject relatedModule(String a, String b, String name) throws Throwable {
        EJBModuleJobsTest.module(); // the IDE, with the plug-ins of the class path
        // Replaced on each call, so only the latest module's beans are kept.
        beans = new Vector();
        beans.add(EJBModuleJobsTest.newCmp(a, "title")); // NOI18N
        beans.add(EJBModuleJobsTest.newCmp(b, "label")); // NOI18N
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(
            beans, name, EJBModuleJobsTest.module().getFolder());
        // The sheet is built before the relationship exists, as when the module is selected in the
        // IDE first.
        m.getNodeDelegate().getPropertySets(); // the module selected: its sheet with the servers' tabs
        EjbRelation rel = new EjbRelation();
        rel.setEjbRelationName(a + "-" + b); // NOI18N
        // Role 0 is the one side, with a Collection field. Role 1 is the many side, whose
        // single-valued field needs no type.
        rel.setEjbRelationshipRole(new EjbRelationshipRole[] {
            EJBModuleJobsTest.role(a, "One", "items", "java.util.Collection"), // NOI18N
            EJBModuleJobsTest.role(b, "Many", "owner", null) }); // NOI18N
        m.addContainerManagedRelationship(rel, null); // Add Relationship
        return m;
    }

    @Test
    public void editedRelationshipKeepsTheNewFieldNameAndCascadeDelete() throws Throwable {
        // Each test uses its own names, because every module goes into the one shared folder.
        EJBModuleDataObject m = relatedModule("Author", "Book", "Library"); // NOI18N
        EjbRelation rel = m.getOverrides().getRelationships().getEjbRelation(0);
        // Cleared so that the check below sees only the change made by the update.
        m.setModified(false);
        // Edit Relationship: the dialog edits a copy, OK applies it
        EjbRelation copy = (EjbRelation) ((BaseBean) rel).clone();
        copy.getEjbRelationshipRole(0).getCmrField().setCmrFieldName("works"); // NOI18N
        copy.getEjbRelationshipRole(1).setCascadeDelete(true);
        // The copy carries the edit, and rel, the object the module holds, is checked afterwards.
        // So the update must write into the existing relation.
        m.updateContainerManagedRelationship(copy, rel);
        assertEquals("works", rel.getEjbRelationshipRole(0).getCmrField().getCmrFieldName()); // NOI18N
        assertTrue(rel.getEjbRelationshipRole(1).isCascadeDelete());
        assertTrue("the module is to be saved", m.isModified()); // NOI18N
    }

    @Test
    public void savedModuleOfUnsavedBeansOpensAtTheNextStart() throws Throwable {
        EJBModuleDataObject m = relatedModule("Shelf", "Volume", "Stacks"); // NOI18N
        FileObject fo = savedAndClosed(m); // the module saved, its beans not
        // find makes a new object from the file, because the old one was invalidated.
        EJBModuleDataObject again = (EJBModuleDataObject) DataObject.find(fo);
        Node.PropertySet[] sets = again.getNodeDelegate().getPropertySets();
        assertFalse("the module is broken", again.isBroken()); // NOI18N
        boolean weblogic = false;
        // The tab is matched by its exact display name.
        for (int i = 0; i < sets.length; i++)
            weblogic |= "WebLogic 7.0".equals(sets[i].getDisplayName()); // NOI18N
        assertTrue("the module has its WebLogic 7.0 tab", weblogic); // NOI18N
    }

    @Test
    public void reopenedModuleShowsEachPropertyOnceInTheSheet() throws Throwable {
        EJBModuleDataObject m = relatedModule("Rack", "Disk", "Depot"); // NOI18N
        FileObject fo = savedAndClosed(m);
        final Node node = DataObject.find(fo).getNodeDelegate();
        final PropertySheet sheet = new PropertySheet();
        // The sheet is a Swing component, so its nodes are set on the event thread; invokeAndWait
        // returns only after they are set.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                sheet.setNodes(new Node[] { node }); // the module selected
            }
        });
        Node.PropertySet[] sets = node.getPropertySets();
        // One row for each set header plus one for each property. A property listed twice gives
        // too many rows.
        int rows = sets.length;
        for (int i = 0; i < sets.length; i++)
            rows += sets[i].getProperties().length;
        // Assumes the sheet's first child is a scroll pane holding the table.
        JTable table = (JTable) ((JScrollPane) sheet.getComponent(0)).getViewport().getView();
        assertEquals(rows, table.getRowCount());
    }

    @Test
    public void mappingSetOnABeanOfAModuleOpenedAgainIsSaved() throws Throwable {
        EJBModuleDataObject m = relatedModule("Desk", "Drawer", "Office"); // NOI18N
        FileObject fo = savedAndClosed(m);
        EJBModuleDataObject again = (EJBModuleDataObject) DataObject.find(fo);
        // Takes the first child to be the Desk bean, the first bean given.
        Node desk = again.getNodeDelegate().getChildren().getNodes()[0]; // the module expanded
        Node.PropertySet[] sets = desk.getPropertySets();
        for (int i = 0; i < sets.length; i++)
            if ("WebLogic 7.0".equals(sets[i].getDisplayName())) { // NOI18N
                // the Relationship Mapping dialog's OK hands back the relations it mapped
                Object[] rels = (Object[]) ((EnhancedCustomPropertyEditor) sets[i].getProperties()[0]
                    .getPropertyEditor().getCustomEditor()).getPropertyValue();
                ((WeblogicRdbmsRelation) rels[0]).setTableName("DESK_DRAWER"); // NOI18N
            }
        ((SaveCookie) again.getCookie(SaveCookie.class)).save();
        // Reads the Office.cmpmodwl7 file beside the module, so the check is of what save wrote to
        // disk.
        String xml = new String(java.nio.file.Files.readAllBytes(FileUtil.toFile(
            fo.getParent().getFileObject("Office", "cmpmodwl7")).toPath()), "UTF-8"); // NOI18N
        assertTrue(xml, xml.indexOf("<table-name>DESK_DRAWER</table-name>") > 0); // NOI18N
    }

    /** The module saved, and it and its beans dropped: the next start makes them again from the files. */
    private FileObject savedAndClosed(EJBModuleDataObject m) throws Exception {
        ((SaveCookie) m.getCookie(SaveCookie.class)).save();
        // The beans are dropped as well, so the module opened again must find them from their
        // files.
        m.setValid(false);
        for (int i = 0; i < beans.size(); i++)
            ((DataObject) beans.get(i)).setValid(false);
        return m.getPrimaryFile();
    }
}
