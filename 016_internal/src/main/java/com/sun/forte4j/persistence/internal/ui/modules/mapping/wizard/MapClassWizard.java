/*
 * Runs a three-step wizard that maps one persistence class: an intro page, a table-selection page
 * and a field-mapping page, all backed by a single ClassState built from the class element. The
 * table and field-mapping steps are handed that same state object, so tables picked on the second
 * step shape what the third offers. Moving forward is blocked on the table step until it has a
 * primary table, and reaching the mapping step refreshes its table. On finish the state is
 * attached through MappingStrategy.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.mapping.ClassState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizard;

import java.text.MessageFormat;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;

public class MapClassWizard extends AbstractWizard {

    /**
     * Positions of the three panels in the array passed to setPanels; a panel reports its index so
     * the numbered content list highlights the right entry.
     */
    protected static final int OVERVIEW_STEP_PANEL_INDEX = 0;
    protected static final int SELECT_TABLES_PANEL_INDEX = 1;
    protected static final int FIELD_MAPPING_PANEL_INDEX = 2;

    // EXECUTION --------------------------------------------------------------

    private String wizardTitle = null;

    public MapClassWizard(final MappingClassElement classElement) {
        super(null, new ClassState(classElement));

        // The dialog title uses the simple class name: "a.b.Employee" gives "Employee", and a name
        // with no dot is used whole.
        String mappingClassName = ((MappingElement)classElement).getName();
        int lastDot = mappingClassName.lastIndexOf('.');
        wizardTitle = (lastDot == -1)
            ? mappingClassName
            : mappingClassName.substring(lastDot+1);

        final OverviewStep introPanel = new OverviewStep(this);
        final SelectTablesStep selectTablesPanel = new SelectTablesStep(this);
        final FieldMappingStep fieldMappingPanel = new FieldMappingStep(this);
        final ClassState classState = (ClassState)getData();
        selectTablesPanel.setStateObject(classState);
        fieldMappingPanel.setStateObject(classState);

        setPanels(new WizardDescriptor.Panel[] {
            introPanel, selectTablesPanel, fieldMappingPanel });
    }

    /**
     * Attaches the mapping only when the user chose Finish; the chosen option is returned either
     * way, and a failed attach is reported through Util.showError rather than to the caller.
     */
    public static Object showWizard(final MappingClassElement classElement) {
        MapClassWizard mapClassWizard = new MapClassWizard(classElement);
        final Object retval = mapClassWizard.executeWizard();
        if (retval == WizardDescriptor.FINISH_OPTION) {
            mapClassWizard.onFinish();
        }
        return retval;
    }

    // OVERRIDDEN METHODS -----------------------------------------------------

    public String name() {
        // On the second of three panels this fills CTL_Title_Format with the TITLE_Panel_2 text, 2
        // and 3.
        return MessageFormat.format
            (Util.getString("CTL_Title_Format"),
             Util.getString("TITLE_Panel_" + (getCurrentIndex() + 1)),
             new Integer(getCurrentIndex() + 1),
             new Integer(getNumberOfPanels()));
    }

    public boolean onFinish() {
        try {
            MappingStrategy.attach((ClassState)getData());
        } catch(Exception e) {
            Util.showError(e);
            return false;
        }
        
        return true;
    }

    protected void addListenersToDescriptor(WizardDescriptor descriptor) {
        ((DialogDescriptor)descriptor).setHelpCtx(HelpUtils.getHelpCtx(this));
    }

    protected void fillDescriptor(WizardDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }

        descriptor.putProperty("WizardPanel_autoWizardStyle",new Boolean(true)); //NOI18N
        descriptor.putProperty("WizardPanel_contentDisplayed",new Boolean(true)); //NOI18N
        descriptor.putProperty("WizardPanel_contentNumbered",new Boolean(true)); //NOI18N
        // Step titles for the numbered content list, in the same order as the panels.
        descriptor.putProperty("WizardPanel_contentData",//NOI18N
                               new String[] { Util.getString("TITLE_Panel_1"),//NOI18N
                                              Util.getString("TITLE_Panel_2"),//NOI18N
                                              Util.getString("TITLE_Panel_3"),//NOI18N
                               });
        descriptor.setOptions(getOptions());
        descriptor.setAdditionalOptions(getAdditionalOptions());
        descriptor.setTitleFormat(new MessageFormat("{1}"));
        ((NotifyDescriptor)descriptor).setTitle(
            MessageFormat.format(Util.getString("TITLE_Wizard"),
                                 wizardTitle));
    }

    public boolean hasNext() {
        WizardDescriptor.Panel current = current();
        boolean b = super.hasNext();
        // Next stays disabled on the table step until a primary table is chosen, even though
        // another panel follows.
        if (b && current != null && current instanceof SelectTablesStep) {
            return ((SelectTablesStep)current).hasPrimaryTable();
        }
        return b;
    }

    public synchronized void nextPanel() {
        super.nextPanel();
        
        // The mapping table has to be updated once the
        // SelectTables Step panel has been left.
        final WizardDescriptor.Panel current = current();
        // Checks the panel just reached; getPanel(2) is that same field-mapping step, at
        // FIELD_MAPPING_PANEL_INDEX.
        if (current instanceof FieldMappingStep) {
            ((FieldMappingStep)getPanel(2)).updateMappingTable();
        }
    }

}
