/*
 * Base class for the relationship wizard's steps. Each step reads the wizard's shared state (field
 * holder state, relationship state, relationship element, related primary table) through the
 * owning wizard. It builds its title from its position in the current panel sequence and refreshes
 * its controls lazily. The wizard sets the needs-populate flag, and readSettings, run when the
 * step is shown, calls populatePanel. populatePanel fills the controls only when that flag is set,
 * and disables listeners while it does so that subclasses can ignore events fired during the fill.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DefaultWizardPanel;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/**
 * Superclass of all steps of RelationshipMappingWizard.  提供一些常见的方法和字段。
 */
public abstract class RelationshipMappingStep extends DefaultWizardPanel {

  /**
   * Root URL of wizard icons resource.
   */
  private static final String ICON_ROOT =
          "com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/";

  /**
   * True only while populatePanel is running. Subclasses read it through areListenersDisabled to
   * skip change handlers fired by programmatic updates.
   */
  private boolean listenersDisabled = false;
  /**
   * Set by the wizard when its state changes and cleared after a successful populate, so a step is
   * refilled once per state change rather than on every visit.
   */
  private boolean needsPopulate = false;

  /**
   * Construct step.  Setup help.
   */
  public RelationshipMappingStep(RelationshipMappingWizard wizard) {
    super(wizard);

    HelpCtx.setHelpIDString(this, HelpUtils.getHelpID(this));
  }

  protected RelationshipMappingWizard getWizard() {
    return (RelationshipMappingWizard) wizard;
  }

  protected String getShortClassName() {
    return getWizard().getShortClassName();
  }

  protected String getShortRelatedClassName() {
    return getWizard().getShortRelatedClassName();
  }

  protected String getRelatedFieldName() {
    return getWizard().getRelatedFieldName();
  }

  protected RelationshipElement getField() {
    return getWizard().getRelationshipElement();
  }

  protected FieldHolderState getHolderState() {
    return getWizard().getFieldHolderState();
  }

  protected RelationshipState getRelationshipState() {
    return getWizard().getRelationshipState();
  }

  protected TableElement getRelatedPrimaryTable() {
    return getWizard().getRelatedPrimaryTable();
  }

  /**
   * Return short description for step title.
   */
  protected abstract String getSubtitleKey();

  public String getTitle() {
    // getCurrentIndex is zero-based, hence the +1. The second step of a three-panel sequence gets
    // the arguments 2 and 3.
    return MessageFormat.format(Util.getString("CTL_Title_Format"),
            Util.getString(getSubtitleKey()),
            new Integer(wizard.getCurrentIndex() + 1),
            new Integer(wizard.getNumberOfPanels()));
  }

  public void readSettings(Object settings) {
    ((JComponent) this).putClientProperty("WizardPanel_contentSelectedIndex", new Integer(wizard.getCurrentIndex()));

    populatePanel();
  }

  protected void setNeedsPopulate(boolean needsPopulate) {
    this.needsPopulate = needsPopulate;
  }

  protected boolean areListenersDisabled() {
    return listenersDisabled;
  }

  protected void setListenersDisabled(boolean listenersDisabled) {
    this.listenersDisabled = listenersDisabled;
  }

  protected void populatePanel() {
    // When the flag is false, the step keeps whatever its controls already show.
    if (needsPopulate) {
      setListenersDisabled(true);
      try {
        populateFromState();
        setButtonStates();
        // The flag is cleared only after both calls return. If populateFromState throws, it stays
        // true and the next readSettings tries again, while finally still re-enables listeners.
        needsPopulate = false;
      } finally {
        setListenersDisabled(false);
      }
    }
  }

  protected abstract void populateFromState();

  protected abstract void setButtonStates();

  protected ImageIcon getIcon(String name) {
    // The resource is loaded relative to ICON_ROOT, so name is a bare file name inside the mapping
    // resources folder.
    return new ImageIcon(Utilities.loadImage(ICON_ROOT + name));
  }
}
