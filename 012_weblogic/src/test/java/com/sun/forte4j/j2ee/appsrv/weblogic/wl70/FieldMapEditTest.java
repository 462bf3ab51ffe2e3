/*
 * Builds an entity bean whose CMP field category lists one field, "title", and a stored WebLogic
 * CMP bean mapping that field to column TITLE of table ITEM. It opens the Field Map panel on both,
 * starts editing the first row's Mapped Columns cell on the event thread and records the editor's
 * text. It then calls getPropertyValue and checks that the stored mapping still holds TITLE.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.FieldMapPanel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

import static org.junit.Assert.*;

/**
 * Job: in the Field Map dialog of a CMP bean's WebLogic 7.0 CMP tab (a table name, no schema), a
 * Mapped Columns cell opened for editing shows its column name, and OK keeps that column.
 */
public class FieldMapEditTest {

    @Test
    public void editedCellShowsAndKeepsItsColumn() throws Exception {
        Map field = new HashMap();
        field.put("getFieldName", "title");
        Map category = new HashMap();
        // The bean offers exactly one CMP field, so the table has a single row for "title".
        category.put("getCmpFields", new EjbStandardData.CmpField[] {
            (EjbStandardData.CmpField) WebSecurityRoleTest.fake(EjbStandardData.CmpField.class, field)});
        Map ejb = new HashMap();
        ejb.put("getCmpFieldCategory", WebSecurityRoleTest.fake(EjbStandardData.CmpFieldCategory.class, category));
        final WeblogicRdbmsBean cmp = new WeblogicRdbmsBean();
        TableMap tm = new TableMap();
        tm.setTableName("ITEM");
        FieldMap fm = new FieldMap();
        fm.setCmpField("title");
        fm.setDbmsColumn("TITLE");
        tm.addFieldMap(fm);
        // This stored table map is what the panel must show and keep; the table name is set but no
        // schema is given.
        cmp.addTableMap(tm);
        final FieldMapPanel panel = new FieldMapPanel(cmp,
            (EjbStandardData.EntityEjb) WebSecurityRoleTest.fake(EjbStandardData.EntityEjb.class, ejb));
        // A one-element array carries the editor text out of the anonymous Runnable, which can
        // only use final locals.
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The property table is taken to sit in the panel's second child, a scroll pane.
                JTable table = (JTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
                table.editCellAt(0, 1); // the user double-clicks the Mapped Columns cell
                shown[0] = ((JTextField) table.getEditorComponent()).getText();
                panel.getPropertyValue(); // OK
            }
        });
        assertEquals("TITLE", shown[0]);
        // After OK the first field map of the first table map must still name TITLE, so opening
        // the editor must not blank the column.
        assertEquals("TITLE", cmp.getTableMap(0).getFieldMap(0).getDbmsColumn());
    }
}
