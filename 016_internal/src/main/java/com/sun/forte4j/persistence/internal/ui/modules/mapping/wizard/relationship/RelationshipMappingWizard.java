/*
 * Wizard that edits how one relationship field maps to columns, either directly to the related
 * class's table or through a join table. It builds two panel sequences that share the
 * related-class step, and switches between them when the user chooses or from the loaded state's
 * join flag. launchWindow clones the row's field holder state, calls setStateObject (which must
 * run before display) to choose or create a starting RelationshipState, and runs the dialog. On
 * Finish, getPropertyValue folds that state and any inverse mapping into the clone before it is
 * stored on the row. Every state replacement marks the non-current steps for repopulation, while
 * the current step is refilled directly.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.IFieldMappingEditor;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.LookupTableRow;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizard;

import java.awt.Component;
import java.text.MessageFormat;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.UserCancelException;

/**
 * Relationship mapping wizard
 */
public class RelationshipMappingWizard extends AbstractWizard implements IFieldMappingEditor {

    // StepPanels
    private RelatedClassStep relatedClassPanel;
    private MapLocalToForeignKeyStep mapToKeyPanel;
    private MapLocalToJoinKeyStep mapToKeyLocalToJoinPanel;
    private MapJoinToForeignKeyStep mapToKeyJoinToForeignPanel;
    /**
     * Direct sequence: the related-class step, then the local-to-foreign-key step.
     */
    private org.openide.WizardDescriptor.Panel[] linkDirectlyWizardPanels;
    /**
     * Join sequence: the same related-class step instance, then the local-to-join and
     * join-to-foreign steps.
     */
    private org.openide.WizardDescriptor.Panel[] linkWithJoinWizardPanels;
    // State objects

    private FieldHolderState fieldHolderState;
    private RelationshipState relationshipState;
    private RelationshipElement relationshipElement;
    /**
     * Set by setTitle to the short class name, a dot and the field's string form, and shown
     * through the RMW_Title format.
     */
    private String wizardTitle = null; // computed from field name
    /**
     * Lets setDefaults choose the panel sequence from a state only once. Later switches go through
     * setLinkDirectly and setLinkWithJoin.
     */
    private boolean defaultsSet = false;
    private boolean panelsCreated;

    public RelationshipMappingWizard() {
        super(null, new Object());

        defaultsSet = false;

        // Create panels first so we have the gui components in place
        createPanels();
    }

    // Create all panels once and install the direct-link panel set.
    private void createPanels() {
        // Guards against building the step panels twice.
        if (!panelsCreated) {
            relatedClassPanel = new RelatedClassStep(this);
            mapToKeyPanel = new MapLocalToForeignKeyStep(this);
            mapToKeyLocalToJoinPanel = new MapLocalToJoinKeyStep(this);
            mapToKeyJoinToForeignPanel = new MapJoinToForeignKeyStep(this);
            linkDirectlyWizardPanels = new org.openide.WizardDescriptor.Panel[2];
            linkWithJoinWizardPanels = new org.openide.WizardDescriptor.Panel[3];
            linkDirectlyWizardPanels[0] = relatedClassPanel;
            linkDirectlyWizardPanels[1] = mapToKeyPanel;
            linkWithJoinWizardPanels[0] = relatedClassPanel;
            linkWithJoinWizardPanels[1] = mapToKeyLocalToJoinPanel;
            linkWithJoinWizardPanels[2] = mapToKeyJoinToForeignPanel;
            // The direct sequence is the starting set; setDefaults may switch to the join set once
            // a state is known.
            setPanels(linkDirectlyWizardPanels);
            panelsCreated = true;
        }
    }

    /**
     * Initialize with fieldholder state and mapping element for which the wizard was invoked.
     * This method must be called before wizard is displayed to setup state objects in the panels.
     */
    public void setStateObject(FieldHolderState fieldHolderState, PersistenceFieldElement fieldElement) {
        // Null passes this check, but any other element that is not a RelationshipElement is
        // rejected.
        if (fieldElement != null && !(fieldElement instanceof RelationshipElement)) {
            throw new IllegalArgumentException();
        }

        this.fieldHolderState = fieldHolderState;
        this.relationshipElement = (RelationshipElement) fieldElement;

        // setTitle reads the element's declaring class and string form, so the element must be
        // non-null by this point.
        setTitle();

        String relatedClassName = this.fieldHolderState.getCurrentRelatedClass(relationshipElement);

        // Always clear tables so they will be fresh when displayed
        clearTables();

        // See if current state is complete, in which case just use it.
        RelationshipState relationshipState = this.fieldHolderState.getCurrentStateForField(relationshipElement);

        // An existing state without valid column pairs is not reused. A default is rebuilt from
        // the current panel choices, keeping any prior state (replace=false), and then the first
        // step is filled.
        if (relationshipState != null && !relationshipState.getColumnPairState().hasValidRows()) {
            // need to create new default state
            // but first clear out current 1:1 state.
            this.replaceStateObject(false);
            this.populateFirst();
            return;
        }

        // Use existing state data if available
        if (relationshipState == null) {
            // With no current state, try a default. If there is still none and the related class
            // is known, add a plain field mapping and read back the state it creates.
            relationshipState = RelationshipState.getDefaultStateForField(this.fieldHolderState, relationshipElement);

            // If still no mapping, help along by setting default state
            if (relationshipState == null && relatedClassName != null) {
                this.fieldHolderState.addFieldMapping(relationshipElement, relatedClassName);
                relationshipState = this.fieldHolderState.getCurrentStateForField(relationshipElement);
            }
        }

        // This will set proper panel arrays in the dialog.
        // Assume that there is at least 1 panel.
        replaceDataObject(relationshipState);
        // replaceDataObject marks every other step, and populateFirst refills the step being
        // shown.
        this.populateFirst();
    }

    private void populateFirst() {
        RelationshipMappingStep first = (RelationshipMappingStep)
                current();

        // Forced because replaceDataObject skips the current panel when it marks steps for
        // repopulation.
        first.setNeedsPopulate(true);
        first.readSettings(null);
    }

    /**
     * Reset contents of join table to default join state for current relationship.
     */
    public void replaceStateObject(boolean replace) {
        // Both choices are read from the panels before clearTables empties them.
        boolean linkWithJoin = relatedClassPanel.isLinkWithJoin();
        TableElement choosenJoinTable = mapToKeyLocalToJoinPanel.getJoinTable();
        RelationshipState relationshipState = null;

        // Clear table so it will be fresh when displayed
        clearTables();

        // replace says whether an existing mapping for the field is replaced by the new default.
        relationshipState = fieldHolderState.addDefaultStateForField(relationshipElement,
                choosenJoinTable, linkWithJoin, replace);

        // Fallback used when there is no default or its column pairs are invalid. It needs a
        // primary table for the related class; without one the state becomes null.
        if (relationshipState == null
                || (relationshipState != null && !relationshipState.getColumnPairState().hasValidRows())) {
            // Need to establish a non-null default state
            if (getRelatedPrimaryTable() != null) {
                String relatedClassName =
                        fieldHolderState.getCurrentRelatedClass(relationshipElement);
                fieldHolderState.addFieldMapping(relationshipElement, relatedClassName);
                relationshipState = fieldHolderState.getCurrentStateForField(relationshipElement);
                // The join flag and join table are forced to match the user's panel choices,
                // whatever addFieldMapping produced.
                relationshipState.setJoinRelationship(linkWithJoin);

                if (linkWithJoin) {
                    relationshipState.setJoinTable(choosenJoinTable);
                }
            } else {
                relationshipState = null;
            }
        }

        // Stores the state, applies the panel sequence once, and marks the other steps.
        this.replaceDataObject(relationshipState);
    }

    private void clearTables() {
        // Empties the column-pair table of each key-mapping step so the next display is built from
        // the new state.
        if (mapToKeyPanel != null) {
            ((MapToKeyStep) mapToKeyPanel).clearTable();
        }
        if (mapToKeyLocalToJoinPanel != null) {
            ((MapToKeyStep) mapToKeyLocalToJoinPanel).clearTable();
        }
        if (mapToKeyJoinToForeignPanel != null) {
            ((MapToKeyStep) mapToKeyJoinToForeignPanel).clearTable();
        }
    }

    protected TableElement getRelatedPrimaryTable() {
        // Each link in the chain (holder state, then related class name, then table state) can be
        // missing, and a missing link yields null. For example, if no related class is chosen, the
        // result is null.
        if (fieldHolderState == null) {
            return null;
        }

        String relatedClassName = fieldHolderState.getCurrentRelatedClass(relationshipElement);

        if (relatedClassName == null) {
            return null;
        }

        TableState tableState = fieldHolderState.getTableState(relatedClassName);

        return (tableState != null) ? tableState.getCurrentPrimaryTable() : null;
    }

    /**
     * Switches to the two-step sequence, updates the visible step names to match, and rebuilds the
     * default state, replacing the previous mapping.
     */
    public void setLinkDirectly() {
        setPanels(linkDirectlyWizardPanels);
        if (getDescriptor() != null) {
            getDescriptor().putProperty("WizardPanel_contentData",
                    new String[]{Util.getString("RMW_Initial_Setup_Step"),
                            Util.getString("RMW_Map_To_Key_Step")});
        }
        this.replaceStateObject(true);
    }

    /**
     * Same as setLinkDirectly, but for the three-step join sequence.
     */
    public void setLinkWithJoin() {
        setPanels(linkWithJoinWizardPanels);
        if (getDescriptor() != null) {
            getDescriptor().putProperty("WizardPanel_contentData",
                    new String[]{Util.getString("RMW_Initial_Setup_Step"),
                            Util.getString("RMW_Map_To_Key_Local_To_Join_Step"),
                            Util.getString("RMW_Map_To_Key_Join_To_Foreign_Step")});
        }
        this.replaceStateObject(true);
    }

    private void setPanelsToPopulate() {
        WizardDescriptor.Panel curPanel = current();
        WizardDescriptor.Panel[] panels = getPanels();
        // Only the first getNumberOfPanels entries are visited.
        int numPanels = getNumberOfPanels();

        for (int i = 0; i < numPanels; ++i) {
            WizardDescriptor.Panel panel = panels[i];

            // The panel being shown is skipped; callers refill it themselves, for example through
            // populateFirst.
            if (!panel.equals(curPanel)) {
                ((RelationshipMappingStep) panel).setNeedsPopulate(true);
            }
        }
    }

    /**
     * Get the data object representing the persistence mapping state corresponding to the user's choices.
     * This call is used by wizard to compute the resulting fieldholder state.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Non-null when the field has an inverse field on the related class.
        RelationshipElement relatedPropertyElement = fieldHolderState.getCurrentRelatedField(relationshipElement);

        // Always stick in current state if it isn't already there.
        if (fieldHolderState.getCurrentStateForField(relationshipElement) == null) {
            // The wizard's state is stored only when the holder has none of its own for this
            // field, so an existing entry is not overwritten.
            fieldHolderState.replaceFieldState(relationshipElement, relationshipState);
        }

        // Related field has inverse.  Take care of relatedstate too.
        if (relatedPropertyElement != null) {
            FieldHolderState relatedFieldHolderState =
                    fieldHolderState.getRelatedState(relationshipElement, false);

            // Related may not have current state for this field, so make it so
            if (relatedFieldHolderState != null
                    && relatedFieldHolderState.getCurrentStateForField(relatedPropertyElement) == null) {
                // The inverse field is mapped back to this class by its mapping element's name.
                relatedFieldHolderState.addFieldMapping(relatedPropertyElement,
                        ((MappingElement) fieldHolderState.getMappingClassElement()).getName());
            }
            // set up the inverse column pairs.
            fieldHolderState.setupInverseMapping(relationshipElement);
        }

        // Returns the same holder the wizard worked on, now holding the new state.
        return fieldHolderState;
    }

    // The table editor method.
    // Return null to not change.
    // Throw UserCancelException if the user cancels.
    public static Object launchWindow(Object selectedObject) throws UserCancelException {
        // Stays null when the selection is not a LookupTableRow or the mapping is not accepted,
        // which tells the caller to change nothing.
        DBListElement dbListElement = null;

        if (selectedObject != null && selectedObject instanceof LookupTableRow) {
            LookupTableRow row = (LookupTableRow) selectedObject;
            FieldHolderState origState = (FieldHolderState)
                    row.getStateData();

            RelationshipMappingWizard wizard = new RelationshipMappingWizard();
            RelationshipElement fieldElement = (RelationshipElement) row.getRowData();

            // Make a copy of the original state object.
            wizard.setStateObject((FieldHolderState) origState.clone(), fieldElement);

            // Execute
            Object result = wizard.executeWizard();

            // Finish applies the result, Cancel or Close throws UserCancelException, and any other
            // result returns null.
            if (result == WizardDescriptor.FINISH_OPTION) {
                try {
                    FieldHolderState newState = (FieldHolderState) wizard.getPropertyValue();

                    // The row is updated only when Util.checkForWarning returns true for the
                    // result of prepareAttach; otherwise null is returned.
                    if (Util.checkForWarning(MappingStrategy.prepareAttach(origState, newState))) {
                        RelationshipState relationshipState = wizard.getRelationshipState();
                        if (relationshipState != null) {
                            // Duplicate pairs are removed from both the main and the associated
                            // column-pair states before the result is stored.
                            relationshipState.getColumnPairState().removeDuplicatePairs();
                            relationshipState.getAssociatedColumnPairState().removeDuplicatePairs();
                        }
                        // Success, return object containing new mapping state for selected field
                        row.setStateData(newState);
                        // The row gets the new holder, and the returned element wraps that
                        // holder's current mapping for the row's field.
                        dbListElement = new DBListElement(newState.getCurrentMapping((RelationshipElement) row.getRowData()));
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException from building the result is printed and the method
                    // returns null, leaving the row unchanged.
                    e.printStackTrace();
                }
            } else if (result == NotifyDescriptor.CANCEL_OPTION
                    || result == NotifyDescriptor.CLOSED_OPTION) {
                throw new UserCancelException();
            }
        }

        return dbListElement;
    }

    protected void addListenersToDescriptor(WizardDescriptor wizardDescriptor) {
        // The descriptor this wizard manages gets the listeners first and then the help context.
        super.addListenersToDescriptor(getDescriptor());

        ((DialogDescriptor) getDescriptor()).setHelpCtx(HelpUtils.getHelpCtx(this));
    }

    public FieldHolderState getFieldHolderState() {
        return fieldHolderState;
    }

    public void setFieldHolderState(FieldHolderState fieldHolderState) {
        this.fieldHolderState = fieldHolderState;
    }

    public RelationshipState getRelationshipState() {
        return relationshipState;
    }

    public void setRelationshipState(RelationshipState relationshipState) {
        this.relationshipState = relationshipState;
    }

    public RelationshipElement getRelationshipElement() {
        return relationshipElement;
    }

    public void setRelationshipElement(RelationshipElement relationshipElement) {
        this.relationshipElement = relationshipElement;
    }

    protected String getShortClassName() {
        String className =
                ((PersistenceElement)
                        ((PersistenceMemberElement) relationshipElement).getDeclaringClass()).getName();

        // Keeps the text after the last dot. "a.b.Order" gives "Order", and a name without a dot
        // is returned whole because lastIndexOf returns -1.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    protected String getShortRelatedClassName() {
        String relatedClassName = fieldHolderState.getCurrentRelatedClass(relationshipElement);

        if (relatedClassName != null) {
            return relatedClassName.substring(relatedClassName.lastIndexOf('.') + 1);
        } else {
            // A localized placeholder is used while no related class is chosen.
            return Util.getString("VALUE_related_class");
        }
    }

    protected String getRelatedFieldName() {
        String relatedFieldName = fieldHolderState.getCurrentRelatedFieldName(relationshipElement);

        if (relatedFieldName != null) {
            return relatedFieldName;
        } else {
            // A localized placeholder is used when the relationship has no inverse field name.
            return Util.getString("VALUE_none");
        }
    }

    private void setTitle() {
        wizardTitle = getShortClassName() + '.' + relationshipElement.toString();
    }

    // Fills the descriptor's options and dialog title.
    protected void fillDescriptor(WizardDescriptor wizardDescriptor) {
        WizardDescriptor wizardDescriptor2 = getDescriptor();

        // Without a descriptor there is nothing to configure.
        if (wizardDescriptor2 == null) {
            return;
        }

        wizardDescriptor2.setOptions(getOptions());
        wizardDescriptor2.setAdditionalOptions(getAdditionalOptions());
        wizardDescriptor2.setClosingOptions(getClosingOptions());

        // hack to get client-selected panel label to show in dialog title
        wizardDescriptor2.setTitleFormat(new MessageFormat("{1}"));

        // wizardTitle must already be set by setStateObject, or the title shows null.
        wizardDescriptor2.setTitle(
                MessageFormat.format(Util.getString("RMW_Title"), new Object[]{wizardTitle}));
    }

    protected void fillStaticProperties(WizardDescriptor wizardDescriptor) {
        WizardDescriptor wizardDescriptor2 = getDescriptor();

        if (wizardDescriptor2 != null) {
            Boolean value = new Boolean(true);
            // Turns on the auto wizard style and a numbered content list of step names.
            wizardDescriptor2.putProperty("WizardPanel_autoWizardStyle", value);

            Boolean boolean1 = new Boolean(true);
            wizardDescriptor2.putProperty("WizardPanel_contentDisplayed", boolean1);
            Boolean boolean2 = new Boolean(true);
            wizardDescriptor2.putProperty("WizardPanel_contentNumbered", boolean2);

            // Visible step names are set explicitly through the WizardPanel_contentData property.
            wizardDescriptor2.putProperty("WizardPanel_contentData",
                    new String[]{Util.getString("RMW_Initial_Setup_Step"),
                            Util.getString("RMW_Map_To_Key_Step")});
        }
    }

    public boolean isLinkWithJoin() {
        return relatedClassPanel.isLinkWithJoin();
    }

    protected boolean isDefaultsSet() {
        return defaultsSet;
    }

    protected void setDefaults() {
        // The first non-null state decides the sequence. Later calls do nothing until defaultsSet
        // is reset.
        if (relationshipState == null || defaultsSet) {
            return;
        }

        // A join relationship gets the three-step sequence and step names, and any other gets the
        // two-step set.
        if (relationshipState.isJoinRelationship()) {
            setPanels(linkWithJoinWizardPanels);
            if (getDescriptor() != null) {
                getDescriptor().putProperty("WizardPanel_contentData",
                        new String[]{Util.getString("RMW_Initial_Setup_Step"),
                                Util.getString("RMW_Map_To_Key_Local_To_Join_Step"),
                                Util.getString("RMW_Map_To_Key_Join_To_Foreign_Step")});
            }
        } else {
            setPanels(linkDirectlyWizardPanels);
            if (getDescriptor() != null) {
                getDescriptor().putProperty("WizardPanel_contentData",
                        new String[]{Util.getString("RMW_Initial_Setup_Step"),
                                Util.getString("RMW_Map_To_Key_Step")});
            }
        }

        defaultsSet = true;
    }

    /**
     * Return top-level swing component corresponding to dialog.
     *
     * @return component
     */
    public Component getComponent() {
        return this.getDialog();
    }

    /**
     * Return chosen join table.
     * 访问 join table 的门面方法
     *
     * @return table
     */
    public TableElement getJoinTable() {
        // Read from the local-to-join step even while the direct sequence is showing.
        return mapToKeyLocalToJoinPanel.getJoinTable();
    }

    // Replace the state object and mark the other panels for repopulation.
    public void replaceDataObject(RelationshipState relationshipState) {
        this.relationshipState = relationshipState;

        // Explicitly set panel arrays
        setDefaults();

        // Note current panel is not repopulated.
        this.setPanelsToPopulate();
    }
}
