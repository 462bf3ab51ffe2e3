/*
 * Tests the generated deployment-descriptor beans. An EJB 2.0 ejb-jar document is parsed, edited
 * while property-change events are collected, written out and parsed again, and the two graphs are
 * compared. Other tests check that a document with the wrong root is refused, how a BASIC login
 * config is wrapped, and that the resource reference editors show one table row per reference.
 */
package com.sun.forte4j.j2ee.lib.dd;

import com.sun.forte4j.j2ee.lib.dd.client.ACDDAdapter;
import com.sun.forte4j.j2ee.lib.dd.client.gen.ApplicationClient;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.dd.web.WebAppWrapper;
import com.sun.forte4j.j2ee.lib.dd.web.gen.LoginConfig;
import com.sun.forte4j.j2ee.lib.dd.web.gen.WebApp;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRefSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;
import com.sun.forte4j.j2ee.lib.editors.ResourceRefSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;

import static org.junit.Assert.*;

/** An ejb-jar.xml read into the generated deployment-descriptor beans, changed, written and read again. */
public class DDRoundTripTest {

    /**
     * write must put this public identifier back into the DOCTYPE, as the first output assertion
     * checks.
     */
    private static final String PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";  // NOI18N

    /**
     * The entity carries an id attribute and a field name with an escaped ampersand, so both the
     * attribute and the escaping are checked across the round trip; the session comes before the
     * entity.
     */
    private static final String EJB_JAR =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"  // NOI18N
        + "<!DOCTYPE ejb-jar PUBLIC \"" + PUBLIC_ID + "\" \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n"  // NOI18N
        + "<ejb-jar>\n"  // NOI18N
        + "  <display-name>Shop</display-name>\n"  // NOI18N
        + "  <enterprise-beans>\n"  // NOI18N
        + "    <session>\n"  // NOI18N
        + "      <ejb-name>Cart</ejb-name>\n"  // NOI18N
        + "      <home>shop.CartHome</home>\n"  // NOI18N
        + "      <remote>shop.Cart</remote>\n"  // NOI18N
        + "      <ejb-class>shop.CartBean</ejb-class>\n"  // NOI18N
        + "      <session-type>Stateful</session-type>\n"  // NOI18N
        + "      <transaction-type>Container</transaction-type>\n"  // NOI18N
        + "    </session>\n"  // NOI18N
        + "    <entity id=\"item\">\n"  // NOI18N
        + "      <ejb-name>Item</ejb-name>\n"  // NOI18N
        + "      <local-home>shop.ItemHome</local-home>\n"  // NOI18N
        + "      <local>shop.Item</local>\n"  // NOI18N
        + "      <ejb-class>shop.ItemBean</ejb-class>\n"  // NOI18N
        + "      <persistence-type>Container</persistence-type>\n"  // NOI18N
        + "      <prim-key-class>java.lang.String</prim-key-class>\n"  // NOI18N
        + "      <reentrant>False</reentrant>\n"  // NOI18N
        + "      <cmp-version>2.x</cmp-version>\n"  // NOI18N
        + "      <abstract-schema-name>Item</abstract-schema-name>\n"  // NOI18N
        + "      <cmp-field><field-name>code</field-name></cmp-field>\n"  // NOI18N
        + "      <cmp-field><field-name>title &amp; text</field-name></cmp-field>\n"  // NOI18N
        + "      <primkey-field>code</primkey-field>\n"  // NOI18N
        + "    </entity>\n"  // NOI18N
        + "  </enterprise-beans>\n"  // NOI18N
        + "</ejb-jar>\n";  // NOI18N

    @Test
    public void readChangeWriteAndReadAgain() throws Exception {
        // The bytes are encoded in UTF-8, which matches the XML declaration.
        EjbJar jar = EjbJar.createGraph(new ByteArrayInputStream(EJB_JAR.getBytes("UTF-8")));  // NOI18N
        assertEquals("Shop", jar.getDisplayName());
        Session cart = jar.getEnterpriseBeans().getSession(0);
        assertEquals("Cart", cart.getEjbName());
        assertEquals("Stateful", cart.getSessionType());
        Entity item = jar.getEnterpriseBeans().getEntity(0);
        assertEquals(2, item.sizeCmpField());
        assertEquals("title & text", item.getCmpField(1).getFieldName());
        // The XML id attribute is read through getAttributeValue, not through a bean property.
        assertEquals("item", item.getAttributeValue("id"));

        // The listener is registered only on the root, yet it hears edits to the descendant beans
        // cart and item: the test expects exactly two events, one for the rename and one for the
        // added field.
        final Vector events = new Vector();
        jar.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e);
            }
        });
        cart.setEjbName("Basket");
        CmpField price = new CmpField();
        price.setFieldName("price");
        item.addCmpField(price);
        assertEquals(2, events.size());
        PropertyChangeEvent first = (PropertyChangeEvent) events.get(0);
        // The event's property name is decoded through graphManager into the bean property name
        // and the bean that changed.
        assertEquals("EjbName", jar.graphManager().getPropertyName(first.getPropertyName()));
        assertSame(cart, jar.graphManager().getPropertyParent(first.getPropertyName()));
        // The old value is the name before the rename.
        assertEquals("Cart", first.getOldValue());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        jar.write(out);
        String text = out.toString("UTF-8");  // NOI18N
        assertTrue(text, text.indexOf("<!DOCTYPE ejb-jar PUBLIC \"" + PUBLIC_ID + "\"") != -1);
        assertTrue(text, text.indexOf("<entity id=\"item\">") != -1);
        // Matches exact spacing and line breaks, so any change to the writer's indentation or line
        // endings breaks this assertion.
        assertTrue(text, text.indexOf("    <session>\n      <ejb-name>Basket</ejb-name>") != -1);

        // Parses the bytes just written, not the original text.
        EjbJar again = EjbJar.createGraph(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("Basket", again.getEnterpriseBeans().getSession(0).getEjbName());
        Entity item2 = again.getEnterpriseBeans().getEntity(0);
        assertEquals(3, item2.sizeCmpField());
        // The ampersand comes back intact only if write escaped it.
        assertEquals("title & text", item2.getCmpField(1).getFieldName());
        // The added field is appended after the two parsed ones, at index 2.
        assertEquals("price", item2.getCmpField(2).getFieldName());
        assertEquals("code", item2.getPrimkeyField());
        // The reparsed graph must compare equal to the edited graph in memory.
        assertTrue(again.isEqualTo(jar));
    }

    @Test
    public void aDocumentWithAnotherRootIsRefused() throws Exception {
        try {
            // A well-formed document whose root is application, not ejb-jar.
            EjbJar.createGraph(new ByteArrayInputStream("<application/>".getBytes("UTF-8")));  // NOI18N
            fail("an application.xml was read as an ejb-jar.xml");
        } catch (RuntimeException expected) {
            // The test only requires the message to mention the root element.
            assertTrue(expected.getMessage(), expected.getMessage().indexOf("root element") != -1);
        }
    }

    @Test
    public void aBasicLoginConfigHasNoFormPages() {
        // A web app built in memory with nothing but a login config.
        WebApp web = new WebApp();
        LoginConfig login = new LoginConfig();
        login.setAuthMethod("BASIC");  // NOI18N
        web.setLoginConfig(login);
        // With BASIC authentication the wrapper reports no form login page and no form error page.
        WebStandardData.LoginConfigData data = new WebAppWrapper(web).getLoginConfig();
        assertEquals("BASIC", data.getAuthMethod());
        assertNull(data.getFormLoginPage());
        assertNull(data.getFormErrorPage());
    }

    @Test
    public void theReferenceEditorsShowTheReferencesTheyAreGiven() {
        // References are created through the adapter, which is built with a null second argument.
        ACDDAdapter dd = new ACDDAdapter(new ApplicationClient(), null);
        ResourceRef ref = dd.createResourceRef();
        ref.setResRefName("jdbc/Shop");  // NOI18N
        // The anonymous subclass returns no editable-reference helper, so the editor is used
        // without one.
        ResourceRefSrvArrayEditor refs = new ResourceRefSrvArrayEditor(dd, false) {
            protected EditableRefEditorHelper getEditableRefEditorHelper() {
                return null;
            }
        };
        // The custom editor is expected to show one row per reference, with the name in column 0.
        refs.setValue(new ResourceRef[] { ref });
        DDTablePanel panel = (DDTablePanel) refs.getCustomEditor();
        assertEquals(1, panel.getModel().getRowCount());
        assertEquals("jdbc/Shop", panel.getModel().getValueAt(0, 0));

        // The same check for resource environment references.
        ResourceEnvRef envRef = dd.createResourceEnvRef();
        envRef.setResourceEnvRefName("jms/Orders");  // NOI18N
        ResourceEnvRefSrvArrayEditor envRefs = new ResourceEnvRefSrvArrayEditor(dd, false) {
            protected EditableRefEditorHelper getEditableRefEditorHelper() {
                return null;
            }
        };
        envRefs.setValue(new ResourceEnvRef[] { envRef });
        panel = (DDTablePanel) envRefs.getCustomEditor();
        assertEquals(1, panel.getModel().getRowCount());
        assertEquals("jms/Orders", panel.getModel().getValueAt(0, 0));
    }
}
