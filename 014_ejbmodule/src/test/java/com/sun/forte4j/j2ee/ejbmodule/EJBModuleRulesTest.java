/*
 * Checks that edits made through the module's property editors reach the generated deployment
 * descriptor and read back unchanged. One module, built once before the tests by
 * EJBModuleJobsTest.module(), is shared by all tests except the Harbour one, so settings one test
 * leaves in it stay there for the others. Each test reads a property value, edits the returned
 * object, writes it back with setValue, then searches the text from getDeploymentDescriptor(null)
 * for the expected elements.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejbmodule.editors.EJBSecurityRoleCustomData;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionNode;
import com.sun.forte4j.j2ee.ejbmodule.properties.ContainerTransactionTree;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyContainerTransaction;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecurityIdentity;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.ejbmodule.properties.SecurityIdentity;

import java.security.KeyStoreException;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Rules the module's property sheet rests on: container transactions set for a bean or for
 * one method go into the generated descriptor; a module's security roles are unique; a run-as
 * identity set in the module overrides the bean's.
 */
public class EJBModuleRulesTest {

    /**
     * Shared by all tests. JUnit fixes no test order, so a test must cope with roles or settings
     * another test has already put in.
     */
    private static EJBModuleDataObject module;

    @BeforeClass
    public static void module() throws Throwable {
        module = EJBModuleJobsTest.module();
    }

    @Test
    public void transactionSettingsOfBeanAndMethodGoIntoTheDescriptor() throws Exception {
        // The property's value is a tree: one S1 node per bean, S2 nodes under it per method name,
        // and S3 signature nodes under each S2.
        PropertyContainerTransaction prop = new PropertyContainerTransaction(module);
        ContainerTransactionTree tree = (ContainerTransactionTree) prop.getValue();
        ContainerTransactionNode customer = tree.getS1Node("Customer"); // NOI18N
        assertNotNull("a node per bean", customer); // NOI18N
        customer.setTransactionType("Mandatory"); // NOI18N
        ContainerTransactionTree.S2 create = tree.getS2Node("Customer", "create"); // NOI18N
        assertNotNull("a node per method of the bean's interfaces", create); // NOI18N
        create.setTransactionType("RequiresNew"); // NOI18N
        // The tree is edited in place. Only this setValue writes it back to the module, so without
        // it the descriptor checks below fail.
        prop.setValue(tree);

        String dd = module.getDeploymentDescriptor(null);
        // Each check only finds its element somewhere in the text, so it does not tie RequiresNew
        // to the create method.
        assertTrue(dd, dd.indexOf("<trans-attribute>Mandatory</trans-attribute>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<method-name>create</method-name>") >= 0); // NOI18N
        assertTrue(dd, dd.indexOf("<trans-attribute>RequiresNew</trans-attribute>") >= 0); // NOI18N

        // read back: the settings come back on the same nodes, inherited ones shown in parentheses
        tree = (ContainerTransactionTree) prop.getValue();
        assertEquals("Mandatory", tree.getS1Node("Customer").getTransactionType()); // NOI18N
        assertEquals("RequiresNew", tree.getS2Node("Customer", "create").getTransactionType()); // NOI18N
        // The first signature under create has no setting of its own, so asking for its type with
        // true gives the method's value wrapped as "(RequiresNew)".
        Iterator it = tree.getS2Node("Customer", "create").iterator(); // NOI18N
        ContainerTransactionTree.S3 sig = (ContainerTransactionTree.S3) it.next();
        assertEquals("(RequiresNew)", sig.UIgetTransactionType(true)); // NOI18N
    }

    @Test
    public void transactionSettingsThatCannotAllBeReadAreNotShown() throws Throwable {
        java.util.Vector beans = new java.util.Vector();
        beans.add(EJBModuleJobsTest.newCmp("Anchor", null)); // NOI18N
        // A separate one-bean module in the shared module's folder, so its broken settings stay
        // out of the shared descriptor.
        EJBModuleDataObject harbour = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, "Harbour", module.getFolder()); // NOI18N
        // a setting of a method the bean no longer has, then the bean's own setting
        harbour.getAssemblyDescriptor().addContainerTransaction(transaction("weigh", "Never")); // NOI18N
        harbour.getAssemblyDescriptor().addContainerTransaction(transaction("*", "Mandatory")); // NOI18N
        // The value is read through the Node.Property type, the path the property sheet takes. Any
        // InvocationTargetException passes, and a value returned without one fails the test.
        try {
            // as the property sheet reads it
            ((org.openide.nodes.Node.Property) new PropertyContainerTransaction(harbour)).getValue();
            fail("the settings shown without the bean's Mandatory"); // NOI18N
        } catch (java.lang.reflect.InvocationTargetException expected) {
        }
    }

    /**
     * Builds a descriptor entry for one method of Anchor. By the EJB descriptor convention, the
     * method name "*" stands for all of the bean's methods.
     */
    private static com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction transaction(String method, String attribute) {
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method m = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method();
        m.setEjbName("Anchor"); // NOI18N
        m.setMethodName(method);
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction t = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction();
        t.addMethod(m);
        t.setTransAttribute(attribute);
        return t;
    }

    @Test
    public void securityRolesAreUnique() throws Exception {
        PropertySecuritySettings prop = new PropertySecuritySettings(module);
        EJBSecurityRoleCustomData roles = (EJBSecurityRoleCustomData) prop.getValue();
        roles.putRole("clerk", "counter staff"); // NOI18N
        try {
            // A repeated name is refused with a KeyStoreException whose message names the role.
            // The first put already succeeded.
            roles.putRole("clerk", "again"); // NOI18N
            fail("a second role of the same name accepted"); // NOI18N
        } catch (KeyStoreException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().indexOf("clerk") >= 0); // NOI18N
        }
        // The module gets the value built by getPropertyValue(), not the role data object itself.
        prop.setValue(roles.getPropertyValue());
        String dd = module.getDeploymentDescriptor(null);
        assertTrue(dd, dd.indexOf("<role-name>clerk</role-name>") >= 0); // NOI18N
    }

    @Test
    public void runAsSetInTheModuleOverridesTheBean() throws Exception {
        PropertySecuritySettings roles = new PropertySecuritySettings(module);
        EJBSecurityRoleCustomData data = (EJBSecurityRoleCustomData) roles.getValue();
        // A role that is already present is not put again, since putRole throws KeyStoreException
        // on a duplicate. The role reaches the module only through the setValue that follows.
        if (findRole(data, "auditor") == null) { // NOI18N
            data.putRole("auditor", null); // NOI18N
            roles.setValue(data.getPropertyValue());
        }
        PropertySecurityIdentity prop = new PropertySecurityIdentity(
            module.getEntJavaBeanByName("Order"), module); // NOI18N
        SecurityIdentity si = (SecurityIdentity) prop.getValue();
        // Order starts with no security identity of its own, so the module-level run-as is the
        // only one set.
        assertEquals(SecurityIdentity.EjbState.NO_SETTING, si.getEjbState());
        si.setEjbInModuleState(SecurityIdentity.EjbInModuleState.RUNAS);
        si.setEjbInModuleRunAsRole("auditor"); // NOI18N
        prop.setValue(si);
        String dd = module.getDeploymentDescriptor(null);
        int order = dd.indexOf("<ejb-name>Order</ejb-name>"); // NOI18N
        // Each search starts where the previous match was found, so the check needs Order's name,
        // then a run-as, then the auditor role, in that order. A run-as belonging to an earlier
        // bean would not count.
        int runAs = dd.indexOf("<run-as>", order); // NOI18N
        assertTrue(dd, runAs > order && dd.indexOf("<role-name>auditor</role-name>", runAs) > runAs); // NOI18N
        si = (SecurityIdentity) prop.getValue();
        assertEquals(SecurityIdentity.EjbInModuleState.RUNAS, si.getEjbInModuleState());
    }

    /**
     * Compares column 0 of each role row with the name. It returns the name or null, and callers
     * only test for null.
     */
    private static String findRole(EJBSecurityRoleCustomData data, String name) {
        for (int i = 0; i < data.rolesSize(); i++)
            if (name.equals(data.getRoleValueAt(i, 0)))
                return name;
        return null;
    }
}
