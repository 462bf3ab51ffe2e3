/*
 * Drives a one-step template wizard for new application modules: the wizard's own target chooser
 * is the only panel, and instantiate checks or generates the name, creates the object from the
 * template and runs its node's default action. initialize must run before current, since current
 * reads the stored wizard. One shared iterator is handed out by singleton.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.appasm.AsmBundle;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;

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

class AppAsmWizardIterator implements TemplateWizard.Iterator {

  WizardDescriptor.Panel targetChooser;
  TemplateWizard wizardInstance;
  
  // Regular expression used as validation of J2EE/appasm module names.
  private static final String ASM_VALID_NAME_REGEX =
  "[_A-Za-z][-+_A-Za-z0-9]*";

  private static AppAsmWizardIterator instance;

  /**
   * Created lazily under the class lock, so concurrent first calls still get the same iterator.
   */
  public static synchronized AppAsmWizardIterator singleton () {
    if (instance == null) {
    instance = new AppAsmWizardIterator();
    }
    return instance;
  }

  /**
   * There are no further or earlier panels, so both navigation checks return false and nextPanel
   * and previousPanel throw NoSuchElementException.
   */
  public boolean hasNext () {
    return false;
  }

  public void previousPanel () {
    throw new NoSuchElementException ();
  }

  public void removeChangeListener (ChangeListener l) {
  }

  public void addChangeListener (ChangeListener l) {
  }

  public String name () {
    return "";
  }

  public void nextPanel () {
    throw new NoSuchElementException ();
  }

  public boolean hasPrevious () {
    return false;
  }

  public WizardDescriptor.Panel current () {
    return wizardInstance.targetChooser();
  }

  public void initialize (TemplateWizard wiz) {
    wizardInstance = wiz;
  }

  public void uninitialize (TemplateWizard wiz) {
  }


  /**
   * Always throws; the exception is annotated at USER level so the localized message, with the
   * name filled in, is shown to the user rather than treated as an internal error.
   */
  private void throwIllegalName(String name)
    throws IllegalStateException {

    String msg = MessageFormat.format(
                         AsmBundle.getString("MSG_InvalidName"),
                         name);

    IllegalStateException x = new IllegalStateException(msg);
    ErrorManager err = ErrorManager.getDefault();
    // annotation as level USER so it is presented to the user
    x = (IllegalStateException)err.annotate(x, ErrorManager.USER, null, 
                                            msg, null, null);

    throw x;
  }


  public Set instantiate (TemplateWizard wiz) throws IOException {
    String name =  wiz.getTargetName();

    // With no name given, a free name is built from the bundle prefix for the "appasm" extension
    // in the target folder; a generated name is not checked against the regex.
    if (name == null) {
      name = FileUtil.findFreeFileName(wiz.getTargetFolder().getPrimaryFile(), 
        AsmBundle.getString("ApplicationDefaultNamePrefix"),
        "appasm");
    } else {
      // The name must start with a letter or underscore, followed by letters, digits, '-', '+' or
      // '_': "my-app2" passes, while "2app" or "my app" raise IllegalStateException before
      // anything is created.
      if (!Pattern.matches(ASM_VALID_NAME_REGEX, name)) {
        throwIllegalName(name);
      }
    }

    DataFolder folder = wiz.getTargetFolder();

    DataObject template = wiz.getTemplate();

    DataObject obj = (name == null) ?
        template.createFromTemplate(folder) :
        template.createFromTemplate(folder, name);
   
    // invoke the default action
    Node node = obj.getNodeDelegate();
    SystemAction sa = node.getDefaultAction();
    // Nodes without a default action skip this step; either way the returned set holds only the
    // created object.
    if (sa != null) {
        // The default action runs through the ActionManager from the global Lookup, with the node
        // as event source.
        ActionManager am = (ActionManager)Lookup.getDefault().lookup(ActionManager.class);
        am.invokeAction(sa, new ActionEvent(node, ActionEvent.ACTION_PERFORMED, ""));
    }

    return Collections.singleton(obj);
  }

}
