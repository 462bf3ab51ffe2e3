package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

import org.junit.Test;
import static org.junit.Assert.assertTrue;

import org.openide.explorer.propertysheet.PropertyPanel;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * The New Finder Method (and New Select Method) dialog: its Exceptions field has room for the name
 * of an exception to be typed.
 */
public class FinderMethodExceptionsTest {

    /** Lays the panel out as its dialog does and finds the field of the exceptions' editor. */
    private static JTextField exceptionsField(Container c) {
        c.doLayout();
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof PropertyPanel
                    && ((PropertyPanel) cs[i]).getPropertyEditor() instanceof AbstractArrayPanelWrapper) {
                ((PropertyPanel) cs[i]).doLayout();
                return (JTextField) ((PropertyPanel) cs[i]).getComponent(0);
            }
            if (cs[i] instanceof Container) {
                JTextField f = exceptionsField((Container) cs[i]);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    @Test
    public void anExceptionNameFitsInTheExceptionsField() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        MethodElement m = new MethodElement();
        m.setName(Identifier.create("findByRegion")); // NOI18N
        m.setReturn(Type.parse("java.util.Collection")); // NOI18N
        FinderMethodPanel p = new FinderMethodPanel(m, new String[] { "shop.Customer" }, // NOI18N
            new Type[] { Type.parse("java.util.Collection"), Type.parse("java.util.Enumeration") }, // NOI18N
            false, 1, "find", null, false); // NOI18N
        p.setSize(p.getPreferredSize());
        JTextField f = exceptionsField(p);
        int typed = f.getFontMetrics(f.getFont()).stringWidth("java.io.IOException"); // NOI18N
        assertTrue(f.getWidth() + " px for " + typed, f.getWidth() > typed); // NOI18N
    }
}
