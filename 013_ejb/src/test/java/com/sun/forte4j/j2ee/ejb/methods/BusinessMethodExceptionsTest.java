package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.Component;
import java.awt.Container;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.openide.src.Identifier;
import org.openide.src.MethodElement;

/**
 * The New Business Method dialog: the exceptions put in its list are those of the method it makes.
 */
public class BusinessMethodExceptionsTest {

    /**
     * Depth-first search of the panel's component tree for the first exceptions list. Returns null
     * when there is none.
     */
    private static AbstractArrayPanelWrapper exceptionsList(Container c) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof AbstractArrayPanelWrapper)
                return (AbstractArrayPanelWrapper) cs[i];
            if (cs[i] instanceof Container) {
                AbstractArrayPanelWrapper l = exceptionsList((Container) cs[i]);
                if (l != null)
                    return l;
            }
        }
        return null;
    }

    @Test
    public void exceptionsAddedInTheDialogGoToTheMethod() throws Exception {
        // Set before any component is built, so the panel can be made without a display.
        System.setProperty("java.awt.headless", "true"); // NOI18N
        MethodElement m = new MethodElement();
        m.setName(Identifier.create("audit")); // NOI18N
        m.setExceptions(new Identifier[] { EJBMethod.REMOTE_EXCEP });
        AbstractArrayPanelWrapper list = exceptionsList(new BusinessMethodPanel(m, 0));
        assertNotNull("the exceptions are edited in their list", list); // NOI18N
        // as its Add button does with a name given in its dialog
        list.model.addElement(Identifier.create("java.io.IOException")); // NOI18N
        // modelChanged is what carries the edited list into the method's exceptions.
        list.modelChanged();
        Identifier[] ex = m.getExceptions();
        // The remote exception set beforehand stays first, and the added one follows it.
        assertEquals(2, ex.length);
        assertEquals("java.io.IOException", ex[1].getFullName()); // NOI18N
    }
}
