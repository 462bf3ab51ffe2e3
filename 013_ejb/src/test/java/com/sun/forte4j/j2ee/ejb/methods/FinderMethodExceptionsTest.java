package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * The New Finder Method (and New Select Method) dialog: its Exceptions field shows the method's
 * exceptions and takes typed ones, and its "..." opens the list where an exception is added to the method.
 */
public class FinderMethodExceptionsTest {

    /** Lays the panel out as its dialog does and finds the editor of the exceptions. */
    private static PropertyPanel exceptionsPanel(Container c) {
        c.doLayout();
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof PropertyPanel
                    && ((PropertyPanel) cs[i]).getPropertyEditor() instanceof AbstractArrayPanelWrapper) {
                ((PropertyPanel) cs[i]).doLayout();
                return (PropertyPanel) cs[i];
            }
            if (cs[i] instanceof Container) {
                PropertyPanel f = exceptionsPanel((Container) cs[i]);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    private static PropertyPanel finderExceptions(MethodElement m) throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        m.setName(Identifier.create("findByRegion")); // NOI18N
        m.setReturn(Type.parse("java.util.Collection")); // NOI18N
        FinderMethodPanel p = new FinderMethodPanel(m, new String[] { "shop.Customer" }, // NOI18N
            new Type[] { Type.parse("java.util.Collection"), Type.parse("java.util.Enumeration") }, // NOI18N
            false, 1, "find", null, false); // NOI18N
        p.setSize(p.getPreferredSize());
        return exceptionsPanel(p);
    }

    @Test
    public void anExceptionNameFitsInTheExceptionsField() throws Exception {
        JTextField f = (JTextField) finderExceptions(new MethodElement()).getComponent(0);
        int typed = f.getFontMetrics(f.getFont()).stringWidth("java.io.IOException"); // NOI18N
        assertTrue(f.getWidth() + " px for " + typed, f.getWidth() > typed); // NOI18N
    }

    /** The field shows the method's exceptions, and a name typed into it is the method's. */
    @Test
    public void theExceptionsFieldShowsAndTakesTheMethodsExceptions() throws Exception {
        MethodElement m = new MethodElement();
        m.setExceptions(new Identifier[] { Identifier.create("java.io.IOException") }); // NOI18N
        JTextField f = (JTextField) finderExceptions(m).getComponent(0);
        assertEquals("java.io.IOException, javax.ejb.FinderException", f.getText()); // NOI18N
        f.setText("java.sql.SQLException"); // NOI18N
        assertEquals("java.sql.SQLException", m.getExceptions()[0].getFullName()); // NOI18N
    }

    /** "..." opens the list of exceptions; an exception added there is the finder method's. */
    @Test
    public void anExceptionAddedThroughTheButtonIsTheMethods() throws Exception {
        MethodElement m = new MethodElement();
        PropertyPanel pp = finderExceptions(m);
        assertEquals("...", ((JButton) pp.getComponent(1)).getText()); // NOI18N
        // what the list's Add does once its dialog has the name
        AbstractArrayPanelWrapper list = (AbstractArrayPanelWrapper) pp.getPropertyEditor().getCustomEditor();
        list.model.add(0, Identifier.create("java.io.IOException")); // NOI18N
        list.modelChanged();
        assertEquals("java.io.IOException", m.getExceptions()[0].getFullName()); // NOI18N
    }

    /** Exceptions given as text, as a property sheet gives a typed value, are the finder method's. */
    @Test
    public void exceptionsGivenAsTextAreTheMethods() throws Exception {
        MethodElement m = new MethodElement();
        finderExceptions(m).getPropertyEditor().setAsText("java.io.IOException"); // NOI18N
        assertEquals("java.io.IOException", m.getExceptions()[0].getFullName()); // NOI18N
    }
}
