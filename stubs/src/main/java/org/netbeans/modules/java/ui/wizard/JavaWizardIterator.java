/* Stand-in for the host's Java module: the wizard iterator of Java class templates; one panel
 * (the template wizard's target chooser: name and package), then the class is made from the
 * template in the target folder. */
package org.netbeans.modules.java.ui.wizard;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;

public class JavaWizardIterator implements TemplateWizard.Iterator {

    static final long serialVersionUID = 7734712357410632312L;

    /** Set when the panels have been built for a wizard. */
    private boolean initialized;
    private transient WizardDescriptor.Panel panel;

    public JavaWizardIterator() {
    }

    public static JavaWizardIterator singleton() {
        return new JavaWizardIterator();
    }

    public void initialize(TemplateWizard wiz) {
        if (!initialized) {
            panel = wiz.targetChooser();
            initialized = true;
        }
    }

    public void uninitialize(TemplateWizard wiz) {
        initialized = false;
        panel = null;
    }

    /** Makes the new class from the template in the target folder under the target name. */
    public Set instantiate(TemplateWizard wiz) throws IOException {
        DataObject obj = wiz.getTemplate().createFromTemplate(wiz.getTargetFolder(), wiz.getTargetName());
        return Collections.singleton(obj);
    }

    public WizardDescriptor.Panel current() {
        return panel;
    }

    public String name() {
        return ""; // NOI18N
    }

    public boolean hasNext() {
        return false;
    }

    public boolean hasPrevious() {
        return false;
    }

    public void nextPanel() {
        throw new java.util.NoSuchElementException();
    }

    public void previousPanel() {
        throw new java.util.NoSuchElementException();
    }

    public void addChangeListener(ChangeListener l) {
    }

    public void removeChangeListener(ChangeListener l) {
    }
}
