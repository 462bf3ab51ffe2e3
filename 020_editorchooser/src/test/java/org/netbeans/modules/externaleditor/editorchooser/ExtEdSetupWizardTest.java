/*
 * Drives the external editor panel inside a one-panel WizardDescriptor and checks that the chosen
 * editor type reaches the shared default settings only when the descriptor closes with Finish.
 * Each test first sets the stored type on those shared settings, so the tests don't depend on run
 * order. Buttons and labels are found by their text through recursive walks of the panel's
 * component tree. Clicking only changes the panel, while setting the descriptor's value to Finish
 * or Cancel decides what is stored.
 */
package org.netbeans.modules.externaleditor.editorchooser;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.netbeans.modules.externaleditor.ExtEdModule;
import org.netbeans.modules.externaleditor.ExtEdSettings;
import org.openide.WizardDescriptor;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/** The external editor panel in a wizard, as the Setup Wizard shows it. */
public class ExtEdSetupWizardTest {

    @BeforeClass
    public static void userDir() {
        // The timestamped directory gives each run a fresh user directory, so a settings file left
        // by an earlier run can't leak into these tests.
        File dir = new File(System.getProperty("java.io.tmpdir"), "extedtest" + System.currentTimeMillis());
        dir.mkdirs();
        System.setProperty("netbeans.user", dir.getPath());
        org.netbeans.core.Services.register(new ExtEdModule());
    }

    /**
     * Depth-first search that returns the first button whose text equals the given text exactly,
     * or null, so a wrong label fails at the caller with a NullPointerException.
     */
    private static AbstractButton button(Container c, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
                return (AbstractButton) cs[i];
            if (cs[i] instanceof Container) {
                AbstractButton b = button((Container) cs[i], text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static String message(Container c) {
        Component[] cs = c.getComponents();
        String m = null;
        // The loop ends as soon as a matching label is found here or inside a nested container;
        // null means no label starting with "The editor type" exists.
        for (int i = 0; i < cs.length && m == null; i++) {
            if (cs[i] instanceof JLabel && ((JLabel) cs[i]).getText() != null
                && ((JLabel) cs[i]).getText().startsWith("The editor type"))
                m = ((JLabel) cs[i]).getText();
            else if (cs[i] instanceof Container)
                m = message((Container) cs[i]);
        }
        return m;
    }

    @Test
    public void finishStoresTheChosenEditor() throws Exception {
        ExtEdSettings.getDEFAULT().setType(ExtEdSetupWizard.INTERNAL);
        ExtEdSetupWizard panel = new ExtEdSetupWizard();
        WizardDescriptor wd = new WizardDescriptor(new WizardDescriptor.Panel[] {panel});
        AbstractButton xemacs = button((Container) panel.getComponent(), "XEmacs");
        assertTrue(button((Container) panel.getComponent(), "Internal editor").isSelected());
        xemacs.doClick();
        // The click has changed only the panel: the settings keep the old type until Finish.
        assertEquals(ExtEdSetupWizard.INTERNAL, ExtEdSettings.getDEFAULT().getType());   // not before Finish
        wd.setValue(WizardDescriptor.FINISH_OPTION);
        assertEquals(ExtEdSetupWizard.XEMACS, ExtEdSettings.getDEFAULT().getType());
        java.util.Properties p = new java.util.Properties();
        // The choice must also reach the settings file on disk, where XEmacs is expected to be
        // written as type "1".
        java.io.FileInputStream in = new java.io.FileInputStream(ExtEdSettings.file());
        p.load(in);
        in.close();
        assertEquals("1", p.getProperty("type"));
    }

    @Test
    public void cancelKeepsTheEditor() {
        ExtEdSettings.getDEFAULT().setType(ExtEdSetupWizard.GVIM);
        ExtEdSetupWizard panel = new ExtEdSetupWizard();
        WizardDescriptor wd = new WizardDescriptor(new WizardDescriptor.Panel[] {panel});
        assertTrue(button((Container) panel.getComponent(), "gvim").isSelected());
        button((Container) panel.getComponent(), "Internal editor").doClick();
        wd.setValue(WizardDescriptor.CANCEL_OPTION);
        assertEquals(ExtEdSetupWizard.GVIM, ExtEdSettings.getDEFAULT().getType());
    }

    @Test
    public void unknownStoredTypeDisablesTheChoiceAndIsKept() {
        // With a stored type of 5, the test expects a disabled XEmacs button, an explanatory
        // label, and the 5 kept after Finish.
        ExtEdSettings.getDEFAULT().setType(5);
        ExtEdSetupWizard panel = new ExtEdSetupWizard();
        WizardDescriptor wd = new WizardDescriptor(new WizardDescriptor.Panel[] {panel});
        assertFalse(button((Container) panel.getComponent(), "XEmacs").isEnabled());
        assertNotNull(message((Container) panel.getComponent()));
        wd.setValue(WizardDescriptor.FINISH_OPTION);
        assertEquals(5, ExtEdSettings.getDEFAULT().getType());
    }
}
