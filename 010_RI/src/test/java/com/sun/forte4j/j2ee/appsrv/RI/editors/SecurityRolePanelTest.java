/*
 * Builds a SecurityRolePanel over one role, clerk, that has one mapped user, alice. It then walks
 * the panel's component tree to find the users' table and the first Delete button. Finally it
 * checks that clearing the table's selection disables that button.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Rolemapping;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.util.NbBundle;

import static org.junit.Assert.*;

/**
 * The security-role editor of an application for the RI: the users mapped to the selected role,
 * with their delete button.
 */
public class SecurityRolePanelTest {

    @Test
    public void deselectingTheUserDisablesItsDeleteButton() {
        // The proxy answers getRoleName with clerk and returns null for every other method of the
        // role.
        J2eeAppStandardData.SecurityRole role = (J2eeAppStandardData.SecurityRole) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {J2eeAppStandardData.SecurityRole.class},
            new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    return m.getName().equals("getRoleName") ? "clerk" : null;
                }
            });
        SecurityRoleData data = new SecurityRoleData(new J2eeAppStandardData.SecurityRole[] {role}, new Rolemapping());
        ((SecurityRoleData.SecurityRole) data.getSecurityRoles().get(0)).getUsers().add("alice");
        List found = new ArrayList();
        collect(new SecurityRolePanel(data), found);
        JTable users = null;
        AbstractButton delete = null;
        for (int i = 0; i < found.size(); i++) {
            Object c = found.get(i);
            // The users' table is recognised by its UserNameModel rather than by its position. The
            // delete == null test keeps the first button labelled LBL_Delete, so later matches
            // cannot replace it.
            if (c instanceof JTable && ((JTable) c).getModel() instanceof UserNameModel)
                users = (JTable) c;
            // the users' Delete comes before the groups' one
            if (delete == null && c instanceof AbstractButton
                && NbBundle.getMessage(SecurityRolePanel.class, "LBL_Delete").equals(((AbstractButton) c).getText()))
                delete = (AbstractButton) c;
        }

        // Delete must be enabled while row 0 is selected, so the disabled state checked at the end
        // comes from clearing the selection.
        users.setRowSelectionInterval(0, 0);
        assertTrue(delete.isEnabled());
        // control-click on the selected row
        users.clearSelection();
        assertFalse(delete.isEnabled());
    }

    /**
     * Each child is added before its own children are searched, so found follows the tree in
     * pre-order, which the first-Delete rule relies on.
     */
    private static void collect(Container c, List found) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            found.add(cs[i]);
            if (cs[i] instanceof Container)
                collect((Container) cs[i], found);
        }
    }
}
