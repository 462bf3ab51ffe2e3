/*
 * Tests the Relationship Mapping panel with standard-descriptor roles built from proxies and a
 * WebLogic relation named Author-Book. The first test types a foreign key, commits it, reopens the
 * cell and checks the text shown. It then types a key column without committing and checks that OK
 * keeps both values in the first role's first column map. The second test only constructs the
 * panel over a stored one-to-one mapping and checks that the stored role order and columns are
 * left in place. find locates the table wherever the panel nests it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.RelationshipMapEditPanel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

import static org.junit.Assert.*;

/**
 * Job: in the Relationship Mapping dialog of a CMP bean in an EJB module (WebLogic 7.0 tab, no
 * schema), a Foreign Key Column cell opened for editing shows its column name, and OK keeps it.
 */
public class RelationshipMapEditTest {

    /** An ejb-relationship-role of the standard descriptor with the given name and multiplicity. */
    private static StandardDDBean role(final String name, final String multiplicity) {
        // getText is answered per call: a one-element array with the multiplicity when the asked
        // element is "multiplicity", otherwise with the role name.
        Map m = new HashMap();
        m.put("getText", new InvocationHandler() {
            public Object invoke(Object p, Method method, Object[] a) {
                return new String[] {"multiplicity".equals(a[0]) ? multiplicity : name};
            }
        });
        return (StandardDDBean) WebSecurityRoleTest.fake(StandardDDBean.class, m);
    }

    @Test
    public void editedForeignKeyCellShowsAndKeepsItsColumn() throws Exception {
        Map rel = new HashMap();
        // Author-has is One and Book-has is Many, a one-to-many relation with Book-has second.
        rel.put("getChildBean", new StandardDDBean[] {role("Author-has", "One"), role("Book-has", "Many")});
        WeblogicRdbmsRelation wlRel = new WeblogicRdbmsRelation();
        wlRel.setRelationName("Author-Book");
        HashMap beans = new HashMap();
        // Bean keys join the relation name and the role name, so "Author-Book" plus "Author-has"
        // gives "Author-BookAuthor-has".
        beans.put("Author-BookAuthor-has", new WeblogicRdbmsBean());
        beans.put("Author-BookBook-has", new WeblogicRdbmsBean());
        final RelationshipMapEditPanel panel = new RelationshipMapEditPanel(
            (StandardDDBean) WebSecurityRoleTest.fake(StandardDDBean.class, rel), wlRel, beans);
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The table is found by type, so this test does not depend on how the panel nests
                // its components.
                JTable table = (JTable) find(panel, JTable.class);
                table.editCellAt(0, 0); // the user double-clicks the Foreign Key Column cell
                ((JTextField) table.getEditorComponent()).setText("AUTHOR_ID");
                // Stopping the edit commits the typed text to the table model; the reopened editor
                // must then show "AUTHOR_ID".
                table.getCellEditor().stopCellEditing();
                table.editCellAt(0, 0); // and opens it again
                shown[0] = ((JTextField) table.getEditorComponent()).getText();
                table.editCellAt(0, 1);
                ((JTextField) table.getEditorComponent()).setText("ID");
                // The key column edit is still open at this point, so OK must also take the
                // pending "ID".
                panel.getPropertyValue(); // OK
            }
        });
        assertEquals("AUTHOR_ID", shown[0]);
        // The mapping is read back from the relation itself, from its first role's map and first
        // column map.
        ColumnMap kept = wlRel.getWeblogicRelationshipRole(0).getRelationshipRoleMap().getColumnMap(0);
        assertEquals("AUTHOR_ID", kept.getForeignKeyColumn());
        assertEquals("ID", kept.getKeyColumn());
    }

    /** A one-to-one relation whose stored first role is the second declared role keeps its mapping. */
    @Test
    public void openingOneToOneRelationKeepsItsStoredRoleMapping() throws Exception {
        Map rel = new HashMap();
        // Both roles are One, making the relation one-to-one.
        rel.put("getChildBean", new StandardDDBean[] {role("Author-has", "One"), role("Book-has", "One")});
        WeblogicRdbmsRelation wlRel = new WeblogicRdbmsRelation();
        wlRel.setRelationName("Author-Book");
        WeblogicRelationshipRole stored = new WeblogicRelationshipRole();
        // The stored first role is Book-has, the second declared role rather than the first.
        stored.setRelationshipRoleName("Book-has");
        RelationshipRoleMap map = new RelationshipRoleMap();
        ColumnMap cm = new ColumnMap();
        cm.setForeignKeyColumn("AUTHOR_ID");
        cm.setKeyColumn("ID");
        map.addColumnMap(cm);
        stored.setRelationshipRoleMap(map);
        wlRel.addWeblogicRelationshipRole(stored);
        HashMap beans = new HashMap();
        beans.put("Author-BookAuthor-has", new WeblogicRdbmsBean());
        beans.put("Author-BookBook-has", new WeblogicRdbmsBean());
        // Only the constructor runs; the checks that follow show it keeps the stored role first
        // with its columns.
        new RelationshipMapEditPanel(
            (StandardDDBean) WebSecurityRoleTest.fake(StandardDDBean.class, rel), wlRel, beans);
        WeblogicRelationshipRole first = wlRel.getWeblogicRelationshipRole(0);
        assertEquals("Book-has", first.getRelationshipRoleName());
        assertEquals("AUTHOR_ID", first.getRelationshipRoleMap().getColumnMap(0).getForeignKeyColumn());
    }

    /**
     * Depth-first, pre-order search that returns the first component of the given type, or null
     * when none is found.
     */
    static java.awt.Component find(java.awt.Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component k = c.getComponent(i);
            if (type.isInstance(k)) return k;
            // Every Swing component is a Container, so the search also descends into plain
            // components.
            if (k instanceof java.awt.Container) {
                java.awt.Component f = find((java.awt.Container) k, type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
