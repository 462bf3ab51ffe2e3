/*
 * Drives the real NetBeans PropertySheet on the Swing event thread to pick True in the Create
 * Default DBMS Tables row. It then calls saved with two output streams told apart by extension and
 * searches the cmpmodwl7 output for the chosen value. The item is built from a module whose
 * relationships return an empty standard bean and is given one container-managed entity bean named
 * Item. This gives the item a CMP bean to write data for.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

import static org.junit.Assert.*;

/**
 * Job: in the property sheet of an EJB module with a CMP bean, Create Default DBMS Tables chosen
 * True on the WebLogic 7.0 tab is written into the module's CMP deployment data (cmpmodwl7 file).
 */
public class CreateDefaultDbmsTablesTest {

    @Test
    public void trueChosenInTheSheetIsSaved() throws Exception {
        // Nested answers: the module's getRelationships returns data whose getStandardDDBean
        // returns a bean answering nothing.
        Map relations = new HashMap();
        relations.put("getStandardDDBean", WebSecurityRoleTest.fake(StandardDDBean.class, new HashMap()));
        Map module = new HashMap();
        module.put("getRelationships", WebSecurityRoleTest.fake(DeploymentStandardData.class, relations));
        EjbModuleStandardData.Module data =
            (EjbModuleStandardData.Module) WebSecurityRoleTest.fake(EjbModuleStandardData.Module.class, module);
        Map ejb = new HashMap();
        ejb.put("getEjbName", "Item");
        // Container persistence makes Item a CMP bean, which is what the cmpmodwl7 data covers.
        ejb.put("getPersistenceType", "Container");
        // No config input streams are given, so the item starts without stored WebLogic data.
        Wl70EjbModuleItem item = new Wl70EjbModuleItem(new Wl70Server(), data, new ConfigInputStream[0]);
        item.addEjb((EjbModuleStandardData.Ejb) WebSecurityRoleTest.fake(EjbModuleStandardData.EntityEjb.class, ejb));
        final Sheet.Set set = item.createSheetSets(data)[0];
        // PropertySheet shows nodes, so the first sheet set is wrapped in a leaf node that returns
        // only that set.
        final Node node = new AbstractNode(Children.LEAF) {
            public Node.PropertySet[] getPropertySets() {
                return new Node.PropertySet[] {set};
            }
        };

        // the user picks True in the sheet's choice
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                PropertySheet sheet = new PropertySheet();
                sheet.setNodes(new Node[] {node});
                // The sheet's first child is taken to be a scroll pane whose view is the property
                // JTable.
                JTable table = (JTable) ((JScrollPane) sheet.getComponent(0)).getViewport().getView();
                int row = 0;
                while (!"Create Default DBMS Tables".equals(table.getValueAt(row, 0))) row++;
                table.editCellAt(row, 1);
                ((JComboBox) ((JPanel) table.getEditorComponent()).getComponent(0)).setSelectedItem("True");
            }
        });

        // Only the cmpmodwl7 stream is kept for checking. The ejbmodwl7 output goes to a new
        // buffer that is discarded.
        final ByteArrayOutputStream cmp = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {new ConfigOutputStream() {
            public OutputStream getOutputStream() { return cmp; }
            public String getFileExtension() { return "cmpmodwl7"; }
        }, new ConfigOutputStream() {
            public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
            public String getFileExtension() { return "ejbmodwl7"; }
        }});
        String xml = cmp.toString("UTF-8");
        assertTrue(xml, xml.indexOf("<create-default-dbms-tables>True</create-default-dbms-tables>") > 0);
    }
}
