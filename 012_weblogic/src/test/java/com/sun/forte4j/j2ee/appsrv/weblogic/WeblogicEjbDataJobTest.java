/*
 * Checks a Wl70EjbItem against fake standard bean data. A new item takes the EJB name as its JNDI
 * name, and a name set through the sheet's JndiNameProperty appears in the saved ejbwl7 XML. Data
 * saved and read back keeps its name without reporting the bean modified. The transaction-level
 * editor leaves the activated nodes and method descriptions as they were, and validate refuses an
 * empty JNDI name. The beans are dynamic proxies, and saving and reopening go through in-memory
 * ConfigOutputStream and ConfigInputStream objects with extension ejbwl7.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.WebSecurityRoleTest;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

import static org.junit.Assert.*;

/**
 * Job: the WebLogic 7.0 JNDI name of a session bean, set in its property sheet, is written into
 * the bean's WebLogic deployment data (the ejbwl7 file).
 */
public class WeblogicEjbDataJobTest {

    /** The standard data of a stateless session bean Cart with a remote home, as the IDE gives it. */
    static EjbStandardData.SessionEjb cartBean(final int[] modified) {
        // Fixed answers are keyed by method name, and each itemModified call is counted in
        // modified[0]. hashCode and equals use identity, so the proxy behaves as an ordinary
        // object in maps. Other boolean methods answer false, methods returning arrays answer an
        // empty array of the right component type, and the rest answer null.
        return (EjbStandardData.SessionEjb) Proxy.newProxyInstance(
            WeblogicEjbDataJobTest.class.getClassLoader(),
            new Class[] {EjbStandardData.SessionEjb.class},
            new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    String n = m.getName();
                    if (n.equals("getEjbName")) return "Cart";
                    if (n.equals("getHome")) return "shop.CartHome";
                    if (n.equals("getRemote")) return "shop.Cart";
                    if (n.equals("getSessionType")) return "Stateless";
                    if (n.equals("getTransactionType")) return "Container";
                    if (n.equals("itemModified")) { modified[0]++; return null; }
                    if (n.equals("hashCode")) return new Integer(System.identityHashCode(p));
                    if (n.equals("equals")) return Boolean.valueOf(p == a[0]);
                    if (m.getReturnType() == boolean.class) return Boolean.FALSE;
                    if (m.getReturnType().isArray())
                        return java.lang.reflect.Array.newInstance(m.getReturnType().getComponentType(), 0);
                    return null;
                }
            });
    }

    @Test
    public void jndiNameSetInSheetIsWrittenToDeploymentData() throws Exception {
        int[] modified = new int[1];
        EjbStandardData.SessionEjb bean = cartBean(modified);
        // The input-stream array is empty, so the item has no stored WebLogic data to read when it
        // is built.
        Wl70EjbItem item = new Wl70EjbItem(bean, new Wl70Server(), new ConfigInputStream[0]);
        // a new bean gets its EJB name as JNDI name
        assertEquals("Cart", item.getEjbDD().getJndiName());
        // Giving the new item its default JNDI name reports exactly one modification through
        // itemModified.
        assertEquals(1, modified[0]);

        // The property is looked up by its programmatic name in the first sheet set. Its value is
        // read, set and read back to check the round trip.
        Sheet.Set set = item.createSheetSets(bean)[0];
        Node.Property jndi = set.get("JndiNameProperty");
        assertEquals("Cart", jndi.getValue());
        jndi.setValue("ejb/ShopCart");
        assertEquals("ejb/ShopCart", jndi.getValue());

        final ByteArrayOutputStream ejbwl7 = new ByteArrayOutputStream();
        // The only stream offered has extension ejbwl7 and collects bytes in memory, so the
        // written XML can be searched as UTF-8 text.
        item.saved(new ConfigOutputStream[] {new ConfigOutputStream() {
            public OutputStream getOutputStream() { return ejbwl7; }
            public String getFileExtension() { return "ejbwl7"; }
        }});
        String xml = ejbwl7.toString("UTF-8");
        assertTrue(xml, xml.indexOf("<jndi-name>ejb/ShopCart</jndi-name>") > 0);
        assertTrue(xml, xml.indexOf("<ejb-name>Cart</ejb-name>") > 0);
    }

    @Test
    public void jndiNameOfMessageDrivenBeanSurvivesReopening() throws Exception {
        final int[] modified = new int[1];
        Map answers = new HashMap();
        answers.put("getEjbName", "Orders");
        // Only the EJB name and a counting itemModified handler are given, so the test can see how
        // often the bean is reported changed.
        answers.put("itemModified", new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) { modified[0]++; return null; }
        });
        EjbStandardData.MessageDrivenEjb bean = (EjbStandardData.MessageDrivenEjb)
            WebSecurityRoleTest.fake(EjbStandardData.MessageDrivenEjb.class, answers);
        Wl70EjbItem item = new Wl70EjbItem(bean, new Wl70Server(), new ConfigInputStream[0]);
        item.createSheetSets(bean)[0].get("JndiNameProperty").setValue("jms/OrderBean");
        final ByteArrayOutputStream ejbwl7 = new ByteArrayOutputStream();
        item.saved(new ConfigOutputStream[] {new ConfigOutputStream() {
            public OutputStream getOutputStream() { return ejbwl7; }
            public String getFileExtension() { return "ejbwl7"; }
        }});

        // the module is opened again from the saved data
        modified[0] = 0;
        // Each getInputStream call returns a fresh stream over the saved bytes. The counter was
        // reset just before, so a final count of zero shows that reading a stored name reports no
        // modification, unlike setting the default name on a new item.
        Wl70EjbItem reopened = new Wl70EjbItem(bean, new Wl70Server(), new ConfigInputStream[] {new ConfigInputStream() {
            public java.io.InputStream getInputStream() { return new java.io.ByteArrayInputStream(ejbwl7.toByteArray()); }
            public String getFileExtension() { return "ejbwl7"; }
        }});
        assertEquals("jms/OrderBean", reopened.getEjbDD().getJndiName());
        assertEquals(0, modified[0]);
    }

    @Test
    public void selectionStaysWhenTheSheetBuildsTheTransactionLevelEditor() throws Exception {
        Node selected = new org.openide.nodes.AbstractNode(org.openide.nodes.Children.LEAF);
        // The node is activated before the editor is built, so the check below compares against a
        // known selection.
        org.netbeans.core.NbTopManager.activate(new Node[] {selected}); // as the Explorer selects it
        Wl70EjbItem item = new Wl70EjbItem(cartBean(new int[1]), new Wl70Server(), new ConfigInputStream[0]);
        // the editor's own explorer is never opened: the right-click actions keep the selected node
        new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.TransactionLevelEditor(item);
        // The registry must still report exactly that one node after the editor has been
        // constructed.
        Node[] now = org.openide.windows.TopComponent.getRegistry().getActivatedNodes();
        assertEquals(1, now.length);
        assertSame(selected, now[0]);
    }

    @Test
    public void descriptionStaysWhenTheSheetSetsTheSameLevelsAgain() throws Exception {
        Wl70EjbItem item = new Wl70EjbItem(cartBean(new int[1]), new Wl70Server(), new ConfigInputStream[0]);
        com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.TransactionLevelEditor editor =
            new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.TransactionLevelEditor(item);
        // Builds a method named * with a description under a SERIALIZABLE level, so the
        // description can be checked after the editor rebuilds its tree.
        com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method m = new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method();
        m.setMethodName("*");
        m.setDescription("whole bean");
        TransactionIsolation ti = new TransactionIsolation();
        ti.setIsolationLevel("TRANSACTION_SERIALIZABLE");
        ti.setMethod(new com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method[] {m});
        TransactionIsolation[] levels = {ti};
        // The same levels are set twice, the second time with the bean's root node selected.
        // Selecting the first child and reading the value back must still carry the description.
        editor.setValue(levels);
        // the tree's explorer: the first thing in the editor's first panel
        ExplorerManager manager = ((ExplorerManager.Provider) ((Container) editor.getComponent(0)).getComponent(0)).getExplorerManager();
        Node bean = manager.getRootContext();
        manager.setSelectedNodes(new Node[] {bean});
        editor.setValue(levels);
        manager.setSelectedNodes(new Node[] {bean.getChildren().getNodes()[0]});
        TransactionIsolation[] saved = (TransactionIsolation[]) editor.getValue();
        assertEquals("whole bean", saved[0].getMethod()[0].getDescription());
    }

    @Test
    public void beanWithoutJndiNameFailsTheCheckWithItsMessage() throws Exception {
        EjbStandardData.SessionEjb bean = cartBean(new int[1]);
        Wl70EjbItem item = new Wl70EjbItem(bean, new Wl70Server(), new ConfigInputStream[0]);
        final StringBuffer said = new StringBuffer();
        // Each message is formatted from its bundle key and arguments and appended to said. Status
        // calls are ignored.
        org.netbeans.modules.j2ee.server.MessageReporter reporter = new org.netbeans.modules.j2ee.server.MessageReporter() {
            public void message(java.util.ResourceBundle b, String key, Object[] args) {
                said.append(java.text.MessageFormat.format(b.getString(key), args));
            }
            public void status(int status) {
            }
        };
        // With the default name Cart the item validates without adding to said, so the final text
        // holds only the message from the second call.
        assertTrue(item.validate(reporter));
        item.getEjbDD().setJndiName("");
        assertFalse(item.validate(reporter));
        // The part after the slash is formatted from a null argument, which MessageFormat prints
        // as null.
        assertEquals("Enterprise bean Cart/null has no JNDI name.", said.toString());
    }
}
