package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleData;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataFolder;
import org.openide.nodes.Node;

/**
 * An application holding two EJB modules with security roles: it has their roles, which the RI
 * Security Roles property on it maps to users and saves.
 */
public class ApplicationSecurityRolesTest {

    /**
     * Each call builds a new role whose description is derived from its name, so a name added to
     * two modules is two separate objects.
     */
    private static SecurityRole role(String name) {
        SecurityRole r = new SecurityRole();
        r.setRoleName(name);
        r.setDescription("the " + name); // NOI18N
        return r;
    }

    @Test
    public void applicationHasTheRolesOfItsModules() throws Throwable {
        File dir = start();
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        EJBModuleDataObject customers = ApplicationJobsTest.module(pkg, "Customers", "Customer"); // NOI18N
        customers.addSecurityRole(role("clerk")); // NOI18N
        customers.addSecurityRole(role("manager")); // NOI18N
        EJBModuleDataObject orders = ApplicationJobsTest.module(pkg, "Orders", "Order"); // NOI18N
        orders.addSecurityRole(role("manager")); // NOI18N
        orders.addSecurityRole(role("auditor")); // NOI18N
        AsmDataObject app = (AsmDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/Application.appasm", "Store"); // NOI18N
        Vector v = new Vector();
        v.add(customers);
        v.add(orders);
        app.addModules(v);

        Node.Property roles = riRoles(app);
        SecurityRoleData data = (SecurityRoleData) roles.getValue();
        // "manager" is in both modules but is listed once, where Customers first has it, and
        // Orders' own role follows.
        assertEquals("[clerk, manager, auditor]", names(data)); // NOI18N
        ((SecurityRoleData.SecurityRole) data.getSecurityRoles().get(1)).getUsers().add("ann"); // NOI18N
        // Index 1 is "manager", by the order asserted above. The edited value is set back on the
        // property before saving, and the saved file is checked for that change.
        roles.setValue(data);
        ((SaveCookie) app.getCookie(SaveCookie.class)).save();
        String riFile = new String(java.nio.file.Files.readAllBytes(new File(dir, "Store.appj2eeri").toPath()), "UTF-8"); // NOI18N
        // The match includes the line breaks and indentation, so it holds only for that exact
        // layout of the saved RI file.
        assertTrue(riFile, riFile.indexOf("<role name=\"manager\">\n      <principals>\n        <principal>\n          <name>ann</name>") >= 0); // NOI18N
    }

    /** Starts the IDE on a new directory that holds a package shop; @return the directory. */
    private static File start() throws Throwable {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        // The unique temp file name is reused as a directory: the file is deleted, then mkdirs
        // makes the directory and shop in it.
        File dir = File.createTempFile("approles", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        Main.start(dir);
        return dir;
    }

    /** The RI tab's Security Roles of an application's sheet. */
    private static Node.Property riRoles(AsmDataObject app) {
        Node.PropertySet[] sets = app.getNodeDelegate().getPropertySets();
        for (int i = 0; i < sets.length; i++)
            for (int j = 0; j < sets[i].getProperties().length; j++)
                if (sets[i].getProperties()[j].getName().equals("propertySecurityRoles")) // NOI18N
                    return sets[i].getProperties()[j];
        // Returns null when no property has that name, and the caller then fails on it.
        return null;
    }

    /** The names of the roles, in order. */
    private static String names(SecurityRoleData data) {
        List names = new ArrayList();
        for (int i = 0; i < data.getSecurityRoles().size(); i++)
            names.add(((SecurityRoleData.SecurityRole) data.getSecurityRoles().get(i)).getRoleName());
        return names.toString();
    }

    /** Roles added to modules already in the application (File > Save on each) show on its RI tab. */
    @Test
    public void rolesAddedToItsModulesReachTheApplication() throws Throwable {
        start();
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        EJBModuleDataObject customers = ApplicationJobsTest.module(pkg, "Customers", "Customer"); // NOI18N
        EJBModuleDataObject orders = ApplicationJobsTest.module(pkg, "Orders", "Order"); // NOI18N
        AsmDataObject app = (AsmDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/Application.appasm", "Store"); // NOI18N
        Vector v = new Vector();
        v.add(customers);
        v.add(orders);
        app.addModules(v);
        // These roles come after addModules, so they reach the application only through the saves
        // on each module.
        customers.addSecurityRole(role("buyer")); // NOI18N
        customers.addSecurityRole(role("admin")); // NOI18N
        ((SaveCookie) customers.getCookie(SaveCookie.class)).save();
        orders.addSecurityRole(role("admin")); // NOI18N
        orders.addSecurityRole(role("auditor")); // NOI18N
        ((SaveCookie) orders.getCookie(SaveCookie.class)).save();
        // "admin" comes before "buyer" although "buyer" was added first. The assertion pins that
        // order, and Orders' "admin" is not repeated.
        assertEquals("[admin, buyer, auditor]", names((SecurityRoleData) riRoles(app).getValue())); // NOI18N
    }
}
