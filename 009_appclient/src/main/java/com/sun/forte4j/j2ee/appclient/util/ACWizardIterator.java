package com.sun.forte4j.j2ee.appclient.util;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.openide.ErrorManager;
import org.openide.WizardDescriptor;
import org.openide.actions.ActionManager;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;

/** Wizard iterator for creating application clients.
 * 
 *
 */

class ACWizardIterator implements TemplateWizard.Iterator {
    
    //
    // static fields
    //

    /** The instance of this iterator to singleton.
     */
    private static ACWizardIterator instance;

    //
    // initialization fields
    //
    WizardDescriptor.Panel targetChooser;
    TemplateWizard wizardInstance;
    /**
     * Messages come from the bundle next to J2eeDataObject, not the one next to this class.
     */
    private J2eeBundle j2eeBundle = new J2eeBundle(
        com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject.class);
        
   
    //
    // singletone section
    //

    /** Getter for singleton instance of this class, created on demand.
    */
    public static synchronized ACWizardIterator singleton() {
        // Synchronized so concurrent callers share one instance. That instance keeps a single
        // wizardInstance, so the most recent initialize() wins.
        if (instance == null)
            instance = new ACWizardIterator();
        return instance;
    }
    
    /*
     * Indicate there are no more panels in this iterator.
    * @return false, always
    */
    public boolean hasNext() {
       // This is a single-panel iterator: the target chooser is the only panel, so navigation
       // always throws.
       return false;
    }

    /*
    * There is no previous panel, throw NoSuchElementException
    */
    public void previousPanel() {
        throw new NoSuchElementException();
    }

    public void removeChangeListener(ChangeListener changeListener) {
        // nothing to do
    }

    public void addChangeListener(ChangeListener changeListener) {
        // nothing to do
    }

    public String name() {
        return "";
    }

    /*
    * Throw NoSuchElementException - no more panels in this iterator.
    */    
    public void nextPanel() {
        throw new NoSuchElementException();
    }

    /*
    * Indicate there are no more panels in this iterator.
    * @return false, always
    */
    public boolean hasPrevious() {
        return false;
    }

    /**
     * initialize() must have been called first, or wizardInstance is null here.
     */
    public WizardDescriptor.Panel current() {
        // returns panel of wizardInstance.targetChooser()
        return wizardInstance.targetChooser();
    }

    public void initialize(TemplateWizard templateWizard) {
        wizardInstance = templateWizard;
    }

    public void uninitialize(TemplateWizard templateWizard) {
        // nothing to do
    }

    private void throwIllegalName(String name) throws IllegalStateException {
        ACDataObject acDataObject = (ACDataObject) wizardInstance.getTemplate();
        String msg = MessageFormat.format(j2eeBundle.getString("MSG_InvalidName",
             acDataObject.getTemplateName(), name), new Object[] { name }); // NOI18N
        // Annotated with USER severity and the same localized message, so the name error is
        // reported to the user as an ordinary mistake.
        IllegalStateException x = (IllegalStateException)
            ErrorManager.getDefault().annotate(new IllegalStateException(msg),
                ErrorManager.USER, null, msg, null, null);
        throw x;
    }

    /** Does the actual wizard instantiation (creating files, etc).
    * @param wiz the wizard
    * @return set of {@link DataObject}s that were created (usually
    *         one)
    * @exception IOException in case of errors
    */
    public Set instantiate(TemplateWizard wiz) throws IOException {
        // create the module
        String name = wiz.getTargetName();
        // With no target name given, a free name is derived from the template's name with
        // extension "ac". Such a generated name skips the NMTOKEN check.
        if (name == null) {
            name = FileUtil.findFreeFileName (wiz.getTargetFolder().getPrimaryFile(),
                             wiz.getTemplate().getPrimaryFile().getName(), "ac"); // NOI18N
        } else {
            // check if valid name
            if (!UtilityMethods.isNmtoken(name))
                throwIllegalName(name);
        }
        DataFolder folder = wiz.getTargetFolder();
        DataObject template = wiz.getTemplate();
        DataObject res = name == null ? template.createFromTemplate (folder) :
                             template.createFromTemplate (folder, name);

        // open the newly created object
        Node n = res.getNodeDelegate();
        // The node's preferred action must be a SystemAction. It is run through ActionManager to
        // open the new object, with the node as the event source.
        SystemAction sa = (SystemAction)n.getPreferredAction();
        if (sa != null) {
            ActionManager am = (ActionManager)Lookup.getDefault().lookup(
                    ActionManager.class);
            am.invokeAction (sa,
                        new ActionEvent(n, ActionEvent.ACTION_PERFORMED, "")); // NOI18N
        }

        // Exactly one created object is returned.
        return Collections.singleton(res);
    }

}
