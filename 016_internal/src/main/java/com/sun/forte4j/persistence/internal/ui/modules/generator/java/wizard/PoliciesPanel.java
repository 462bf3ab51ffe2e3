/*
 * Provides a wizard page for the Java generation options. The options are whether classes are
 * persistence capable, whether primitives are generated, whether and how Serializable is
 * implemented, the relationship strategy (managed, one-way or none) and the relationship naming
 * policy. The constructor loads the local settings, and initGUI builds the controls and seeds them
 * from those settings. SelectionChangeListener enables the set-as-default button after a change
 * and ties the naming controls to the radio buttons. storeSettings pushes the chosen values into
 * the generator port, while setAsDefaultButton_actionPerformed writes them back into the settings
 * and promotes them to global options.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings;
import com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.NamingPolicyEditor;
import com.sun.forte4j.persistence.internal.ui.util.MultiLineLabel;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PoliciesPanel extends DefaultWizardPanel {

    JCheckBox persistenceCapableCheck = null;
    JCheckBox generatePrimitives = null;
    JCheckBox implementSerializable = null;
    JComboBox serializableTypeComboBox = null;
    JComboBox policiesComboBox = null;
    JButton editPoliciesButton = null;
    JButton setAsDefaultButton = null;
    JRadioButton rbManaged = null;
    JRadioButton rbOneWay = null;
    JRadioButton rbNone = null;
    JLabel comboBoxPanelTitle = null;
    JLabel serializableTypeLabel = null;
    /**
     * Local copy of the generation options: it seeds the controls in initGUI, supplies the naming
     * strategy values read in storeSettings, is handed to the naming editor, and is written by
     * set-as-default. When it is null, initGUI leaves every control at its construction state.
     */
    JavaGenerationSettings.Settings settings = null;
    /**
     * Serves both as the blank placeholder entry at index 0 of the serializable type combo and as
     * the action command of rbNone.
     */
    private static final String EMPTY_CHOICE = ""; // NOI18N
    /**
     * While implementSerializable is unchecked, the combo shows the blank entry and this field
     * holds the real type to restore when the box is checked again.
     */
    private Object lastSelectedItem = null; // the last selected non-null value in the
                                     // serializableTypeComboBox

    public PoliciesPanel(GenerateJavaWizard parentFrame, GeneratorPort generatorPort) {
        super(parentFrame, generatorPort);
        // Any exception while loading settings or building the GUI is printed and swallowed, so
        // the panel may be left with some controls unset.
        try {
            settings = JavaGenerationSettings.getLocalOptions();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initWizardProperties() throws Exception {
        // Marks this panel as the step at index 1 in the wizard's list of content steps.
        putClientProperty("WizardPanel_contentSelectedIndex", new Integer(1)); // NOI18N
    }

    protected void initGUI() throws Exception {
        // Every label, mnemonic and tooltip lookup below goes through res, so it has to be created
        // before any control.
        res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "policiespanel"); // NOI18N
        setLayout(new BorderLayout());
        // One shared instance is attached to every control whose change should enable the
        // set-as-default button.
        SelectionChangeListener selectionChangeListener = new SelectionChangeListener();

        // jPanel1 stacks its content in GridBag rows 0 to 7 in this order: note, persistence
        // checkbox, serializable checkbox, serializable type, relationship radios, primitives
        // checkbox, naming combo and edit button, and finally the default button in column 1.
        JPanel jPanel1 = new JPanel(new GridBagLayout());
        MultiLineLabel jlabel5 = new MultiLineLabel();
        jlabel5.setAlignmentX(0.0F);
        jlabel5.setText(res.getString("note") + '\n'); // NOI18N
        jPanel1.add(jlabel5, new GridBagConstraints(0, 0, 2, 1, 1, 0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 0), 0, 0)); // NOI18N

        JPanel checkboxPanel = new JPanel(new BorderLayout());
        persistenceCapableCheck = new JCheckBox();
        persistenceCapableCheck.setText(res.getString("persist_cb_label")); // NOI18N
        persistenceCapableCheck.setMnemonic(res.getChar("persist_cb_mnemonic")); // NOI18N
        persistenceCapableCheck.setToolTipText(res.getString("persist_cb_tooltip")); // NOI18N
        persistenceCapableCheck.addActionListener(selectionChangeListener);
        checkboxPanel.add(persistenceCapableCheck, BorderLayout.NORTH);
        jPanel1.add(checkboxPanel, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                                          GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 0), 0, 0)); // NOI18N

        // implement serializable check box

        implementSerializable = new JCheckBox();
        implementSerializable.setText(res.getString("checkbox_serializable_label")); // NOI18N
        implementSerializable.setMnemonic(res.getChar("checkbox_serializable_mnemonic")); // NOI18N
        implementSerializable.setToolTipText(res.getString("checkbox_serializable_tooltip")); // NOI18N

        // Keeps the blank-entry rule of the type combo. Checking the box drops the blank and
        // restores the remembered type. Unchecking it remembers the current type, then inserts and
        // selects the blank.
        implementSerializable.addActionListener(new java.awt.event.ActionListener() {
                                                    public void actionPerformed(java.awt.event.ActionEvent e) {
                                                        serializableTypeComboBox.setEnabled(implementSerializable.isSelected());
                                                        serializableTypeLabel.setEnabled(implementSerializable.isSelected());
                                                        if (implementSerializable.isSelected()) {
                                                            // Relies on the blank entry sitting at index 0, as
                                                            // put there by the else branch below or by the
                                                            // seeding code later in initGUI.
                                                            serializableTypeComboBox.removeItemAt(0);
                                                            // Restores the earlier choice: for example, with
                                                            // OPTION_2 chosen, unchecking and then checking the
                                                            // box selects OPTION_2 again.
                                                            serializableTypeComboBox.setSelectedItem(lastSelectedItem);
                                                        } else {
                                                            // Read before the blank is inserted and selected, so
                                                            // the blank never becomes lastSelectedItem.
                                                            lastSelectedItem = serializableTypeComboBox.getSelectedItem();
                                                            serializableTypeComboBox.insertItemAt(EMPTY_CHOICE, 0);
                                                            serializableTypeComboBox.setSelectedIndex(0);

                                                        }
                                                    }
                                                });
        implementSerializable.addActionListener(selectionChangeListener);
        jPanel1.add(implementSerializable, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                                                  GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 0), 0, 0));

        GridBagLayout gridbagLayout = new GridBagLayout();
        JPanel serializableTypePanel = new JPanel(gridbagLayout);
        // Holds the three serializable options in a fixed order; storeSettings maps each one to a
        // different transient-field strategy on the port.
        serializableTypeComboBox = new JComboBox();
        serializableTypeLabel = new JLabel();

        // add items to combo box

        serializableTypeComboBox.addItem(JavaGenerationSettings.SERIALIZABLE_OPTION_1);
        serializableTypeComboBox.addItem(JavaGenerationSettings.SERIALIZABLE_OPTION_2);
        serializableTypeComboBox.addItem(JavaGenerationSettings.SERIALIZABLE_OPTION_3);
        // Programmatic selections made during seeding also fire this listener, before
        // setAsDefaultButton exists; that is why the listener checks the button for null.
        serializableTypeComboBox.addActionListener(selectionChangeListener);

        serializableTypeLabel.setAlignmentX(0.0F);
        serializableTypeLabel.setText(res.getString("combobox_serializable_type_label")); // NOI18N

        serializableTypeComboBox.setToolTipText(res.getString("combobox_serializable_type_tooltip")); // NOI18N
        serializableTypeLabel.setDisplayedMnemonic(res.getChar("combobox_serializable_type_mnemonic")); // NOI18N
        // Makes the label's mnemonic move focus to the combo.
        serializableTypeLabel.setLabelFor(serializableTypeComboBox);
        serializableTypePanel.add(serializableTypeLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                                                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                                                new Insets(0, 0, 0, 0), 0, 0)); // NOI18N

        serializableTypePanel.add(serializableTypeComboBox, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                                                                   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                                                   new Insets(6, 0, 0, 0), 0, 0)); // NOI18N

        jPanel1.add(serializableTypePanel, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                                                  GridBagConstraints.HORIZONTAL, new Insets(6, 40, 10, 0), 0, 0)); // NOI18N

        // Four rows: the title label followed by the three mutually exclusive radio buttons.
        JPanel radioButtonPanel = new JPanel(new GridLayout(4, 1));
        JLabel jlabel6 = new JLabel();
        jlabel6.setAlignmentX(0.0F);
        jlabel6.setText(res.getString("radiobutton_title")); // NOI18N
        jlabel6.setDisplayedMnemonic(res.getChar("radiobutton_title_mnemonic")); // NOI18N
        jlabel6.setToolTipText(res.getString("radiobutton_title_tooltip")); // NOI18N

        radioButtonPanel.add(jlabel6, null);
        ButtonGroup buttongroup1 = new ButtonGroup();
        rbManaged = new JRadioButton(res.getString("radiobutton_managed")); // NOI18N
        // The title's mnemonic focuses rbManaged, the first choice.
        jlabel6.setLabelFor(rbManaged);
        rbManaged.setMnemonic(res.getChar("radiobutton_managed_mnemonic")); // NOI18N
        // The action commands carry the values that storeSettings passes unchanged to
        // setFKStrategy.
        rbManaged.setActionCommand(GeneratorPort.TWO_MANAGED_REL_VALUE);
        rbManaged.addActionListener(selectionChangeListener);
        buttongroup1.add(rbManaged);
        radioButtonPanel.add(rbManaged, null);
        rbOneWay = new JRadioButton(res.getString("radiobutton_oneway")); // NOI18N
        rbOneWay.setMnemonic(res.getChar("radiobutton_oneway_mnemonic")); // NOI18N
        rbOneWay.setActionCommand(GeneratorPort.SINGLE_REL_VALUE);
        rbOneWay.addActionListener(selectionChangeListener);
        buttongroup1.add(rbOneWay);
        radioButtonPanel.add(rbOneWay, null);
        rbNone = new JRadioButton(res.getString("radiobutton_none")); // NOI18N
        rbNone.setMnemonic(res.getChar("radiobutton_none_mnemonic")); // NOI18N
        // The none choice passes EMPTY_CHOICE as its strategy value.
        rbNone.setActionCommand(EMPTY_CHOICE);
        rbNone.addActionListener(selectionChangeListener);
        buttongroup1.add(rbNone);
        radioButtonPanel.add(rbNone, null);
        jPanel1.add(radioButtonPanel, new GridBagConstraints(0, 4, 1, 1, 1, 0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));

        JPanel primitivesPanel = new JPanel(new BorderLayout());
        generatePrimitives = new JCheckBox();
        generatePrimitives.setText(res.getString("checkbox_generate_label")); // NOI18N
        generatePrimitives.setToolTipText(res.getString("checkbox_generate_tooltip")); // NOI18N
        generatePrimitives.setMnemonic(res.getChar("checkbox_generate_mnemonic")); // NOI18N
        generatePrimitives.addActionListener(selectionChangeListener);
        primitivesPanel.add(generatePrimitives, BorderLayout.NORTH);

        jPanel1.add(primitivesPanel, new GridBagConstraints(0, 5, 1, 1, 1, 0,
                                                            GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0)); // NOI18N

        JPanel jPanelCombo = new JPanel(new BorderLayout());

        GridBagLayout gbLayoutCombo = new GridBagLayout();
        JPanel comboPanel = new JPanel(gbLayoutCombo);

        comboBoxPanelTitle = new JLabel();
        comboBoxPanelTitle.setAlignmentX(0.0F);
        comboBoxPanelTitle.setText(res.getString("naming_combobox_title")); // NOI18N
        comboBoxPanelTitle.setDisplayedMnemonic(res.getChar("naming_combobox_mnemonic")); // NOI18N
        comboPanel.add(comboBoxPanelTitle,
                       new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0)); // NOI18N

        // Items come from getComboBoxItems, with COMP at index 0. Index 0 is selected before the
        // listener is attached, so this initial selection fires no change event.
        policiesComboBox = new JComboBox(getComboBoxItems());

        policiesComboBox.setToolTipText(res.getString("naming_combobox_tooltip")); // NOI18N
        comboBoxPanelTitle.setLabelFor(policiesComboBox);
        policiesComboBox.setSelectedIndex(0);
        policiesComboBox.setPreferredSize(new Dimension(200, 20));
        policiesComboBox.addActionListener(selectionChangeListener);

        comboPanel.add(policiesComboBox,
                       new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0)); // NOI18N

        editPoliciesButton = new JButton(res.getString("button_edit")); // NOI18N
        editPoliciesButton.setPreferredSize(new Dimension(20, 20));
        editPoliciesButton.setMnemonic(res.getChar("button_edit_mnemonic")); // NOI18N
        editPoliciesButton.setToolTipText(res.getString("button_edit_tooltip")); // NOI18N
        // The button gets two listeners, so each click both enables set-as-default and opens the
        // naming editor.
        editPoliciesButton.addActionListener(selectionChangeListener);
        editPoliciesButton.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(java.awt.event.ActionEvent e) {
                                                     editPoliciesButton_actionPerformed(e);
                                                 }
                                             });

        comboPanel.add(editPoliciesButton,
                       new GridBagConstraints(1, 1, 1, 1, 1, 0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        jPanelCombo.add(comboPanel, BorderLayout.NORTH);
        jPanel1.add(jPanelCombo,
                    new GridBagConstraints(0, 6, 1, 1, 1, 0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0)); // NOI18N

        // Seeds the controls from the settings, matching the enabled state SelectionChangeListener
        // would give. If the stored relationship type matches none of the three constants, no
        // radio is selected and storeSettings then makes no setFKStrategy call.
        if (settings != null) {
            String relationshipType = settings.getRelationshipTypeValue();
            if (JavaGenerationSettings.NONE.equals(relationshipType)) {
                rbNone.setSelected(true);
                editPoliciesButton.setEnabled(false);
                policiesComboBox.setEnabled(false);
                comboBoxPanelTitle.setEnabled(false);
            } else if (JavaGenerationSettings.SINGLE.equals(relationshipType)
                       || JavaGenerationSettings.MANAGED.equals(relationshipType)) {
                if (JavaGenerationSettings.SINGLE.equals(relationshipType))
                    rbOneWay.setSelected(true);
                else
                    rbManaged.setSelected(true);
                editPoliciesButton.setEnabled(true);
                policiesComboBox.setEnabled(true);
                comboBoxPanelTitle.setEnabled(true);
            }

            persistenceCapableCheck.setSelected(settings.isMakePersistenceCapableValue());
            generatePrimitives.setSelected(settings.isGeneratePrimitives());
            implementSerializable.setSelected(settings.isImplementsSerializableValue());
            // The stored type is shown only when Serializable is on and a type is known. Otherwise
            // the blank is inserted and selected. For example, implements=false with type=null
            // shows the blank and makes OPTION_1 the type restored when the box is later checked.
            lastSelectedItem = settings.getSerializableTypeValue();
            if ((lastSelectedItem != null) && settings.isImplementsSerializableValue()) {
                serializableTypeComboBox.setSelectedItem(lastSelectedItem);
            } else {
                serializableTypeComboBox.insertItemAt(EMPTY_CHOICE, 0);
                serializableTypeComboBox.setSelectedIndex(0);
                if (lastSelectedItem == null) {
                    lastSelectedItem = JavaGenerationSettings.SERIALIZABLE_OPTION_1;
                }
            }
            serializableTypeComboBox.setEnabled(settings.isImplementsSerializableValue());
            serializableTypeLabel.setEnabled(settings.isImplementsSerializableValue());

            // A null naming value falls back to COMP. A value not in the list leaves the
            // non-editable combo at its current selection, index 0.
            String relationshipNaming = settings.getRelationshipNamingValue();
            if (relationshipNaming != null) {
                policiesComboBox.setSelectedItem(relationshipNaming);
            } else {
                policiesComboBox.setSelectedItem(JavaGenerationSettings.COMP);
            }
        }

        GridLayout gridLayoutButton = new GridLayout(1, 1);
        JPanel buttonPanel = new JPanel(gridLayoutButton);
        setAsDefaultButton = new JButton(res.getString("button_default"));
        setAsDefaultButton.setToolTipText(res.getString("button_default_tooltip"));
        setAsDefaultButton.setMnemonic(res.getChar("button_default_mnemonic"));
        // Starts disabled, because seeding is not a user change. It becomes enabled on the first
        // change and is disabled again after a save as default.
        setAsDefaultButton.setEnabled(false);
        setAsDefaultButton.addActionListener(new java.awt.event.ActionListener() {

                                                 public void actionPerformed(java.awt.event.ActionEvent e) {
                                                     setAsDefaultButton_actionPerformed(e);
                                                 }
                                             });
        buttonPanel.add(setAsDefaultButton, null);
        jPanel1.add(buttonPanel, new GridBagConstraints(1, 7, 1, 1, 1, 0,
                                                        GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE, new Insets(6, 0, 0, 12), 0, 0));

        // Placed at NORTH so the form keeps its preferred height and stays at the top.
        add(jPanel1, BorderLayout.NORTH);
    }

    /**
     * Shared listener for the page's controls: it enables the set-as-default button and enables or
     * disables the naming combo, its title and the edit button according to the relationship radio
     * that fired.
     */
    class SelectionChangeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            //have something changed? if so, enable 'setAsDefault' button
            if (setAsDefaultButton != null) {
                setAsDefaultButton.setEnabled(true);
            }

            Object source = e.getSource();
            // Only the radio buttons change the naming controls; events from combos, checkboxes
            // and the edit button fall through after enabling the default button.
            if (source.equals(rbNone)) {
                editPoliciesButton.setEnabled(false);
                policiesComboBox.setEnabled(false);
                comboBoxPanelTitle.setEnabled(false);
            } else if (source.equals(rbManaged) || source.equals(rbOneWay)) {
                editPoliciesButton.setEnabled(true);
                policiesComboBox.setEnabled(true);
                comboBoxPanelTitle.setEnabled(true);
            }
        }
    }

    /**
     * The argument is ignored; the controls already reflect the settings loaded at construction,
     * so this only moves focus to the first radio button.
     */
    public void readSettings(Object settings) {
        if (rbManaged != null) {
            rbManaged.requestFocus();
        }
    }

    /**
     * Copies the page's choices into the generator port. The naming strategy strings come from the
     * settings object, not from the controls. A naming policy other than COMP or SIMP sets no
     * policy, and a transient strategy is set only when Serializable is checked.
     */
    public void storeSettings(Object wizardSettings) {
        if (rbManaged.isSelected())
            super.generatorPort.setFKStrategy(rbManaged.getActionCommand());
        else if (rbOneWay.isSelected())
            super.generatorPort.setFKStrategy(rbOneWay.getActionCommand());
        else if (rbNone.isSelected())
            super.generatorPort.setFKStrategy(rbNone.getActionCommand());

        super.generatorPort.setPersistenceCapable(persistenceCapableCheck.isSelected());
        super.generatorPort.setGeneratePrimitives(generatePrimitives.isSelected());
        super.generatorPort.setImplementsSerializable(implementSerializable.isSelected());

        String namingPolicy = (String)policiesComboBox.getSelectedItem();
        if (JavaGenerationSettings.COMP.equals(namingPolicy)) {
            super.generatorPort.setNamingPolicy(GeneratorPort.COMPLEX_CARD_VALUE);
            // Passes the five complex-cardinality names in a fixed order: one-one FK side, one-one
            // other side, one-many FK side, one-many other side, many-many.
            super.generatorPort.setNamingStrategyComplexCardinality(settings.getComplexValue().getOneOneFKSide(),
                                                                    settings.getComplexValue().getOneOneOtherSide(),
                                                                    settings.getComplexValue().getOneManyFKSide(),
                                                                    settings.getComplexValue().getOneManyOtherSide(),
                                                                    settings.getComplexValue().getManyMany());
        } else if (JavaGenerationSettings.SIMP.equals(namingPolicy)) {
            super.generatorPort.setNamingPolicy(GeneratorPort.SIMPLE_CARD_VALUE);
            super.generatorPort.setNamingStrategySimpleCardinality(settings.getSimpleValue().getOneSide(),
                                                                   settings.getSimpleValue().getManySide());
        }
        // if implementSerializable is selected then we will need to
        // pass selected serializable option type to generatorPort
        if (implementSerializable.isSelected()) {
            // While the box is checked, the listener has removed the blank entry, so the selection
            // is expected to be one of the three options.
            String selectedItem = (String)serializableTypeComboBox.getSelectedItem();
            if (JavaGenerationSettings.SERIALIZABLE_OPTION_1.equals(selectedItem))
                super.generatorPort.setTransientForPCFields();
            else if (JavaGenerationSettings.SERIALIZABLE_OPTION_2.equals(selectedItem))
                super.generatorPort.setTransientForAll();
            else if (JavaGenerationSettings.SERIALIZABLE_OPTION_3.equals(selectedItem))
                super.generatorPort.setNoTransientFields();
        }
    }

    /**
     * Returns true when the none relationship strategy is selected.
     */
    public boolean isNoReleationshipFields() {
        return rbNone.isSelected();
    }

    /**
     * Builds a new Vector on each call. The order fixes the combo indexes: COMP at 0, which
     * initGUI selects first, then SIMP.
     */
    public Vector getComboBoxItems() {
        Vector v = new Vector();
        v.add(JavaGenerationSettings.COMP);
        v.add(JavaGenerationSettings.SIMP);

        return v;
    }

    public void editPoliciesButton_actionPerformed(ActionEvent e) {
        // Opens the naming policy editor on the shared settings object and the policy name
        // currently selected; storeSettings later reads its complex and simple values from that
        // same object.
        NamingPolicyEditor.createDialog(settings, policiesComboBox.getSelectedItem().toString(), true).show();
    }

    /**
     * Writes the current choices into the local settings, promotes them to global options, then
     * disables the button until the next change.
     */
    public void setAsDefaultButton_actionPerformed(ActionEvent e) {
        //copy all current settings to these of default Settings

        settings.setMakePersistenceCapableValue(persistenceCapableCheck.isSelected());
        settings.setGeneratePrimitivesValue(generatePrimitives.isSelected());
        settings.setImplementsSerializableValue(implementSerializable.isSelected());
        // lastSelectedItem is used when Serializable is unchecked, because the combo box is then
        // showing the blank entry, which must not be saved as a type.
        settings.setSerializableTypeValue((String)(implementSerializable.isSelected()
                                                   ? serializableTypeComboBox.getSelectedItem()
                                                   : lastSelectedItem));

        // Maps each radio button to its settings constant; if none is selected, the stored
        // relationship type is left unchanged.
        if (rbManaged.isSelected())
            settings.setRelationshipTypeValue(JavaGenerationSettings.MANAGED);
        else if (rbOneWay.isSelected())
            settings.setRelationshipTypeValue(JavaGenerationSettings.SINGLE);
        else if (rbNone.isSelected())
            settings.setRelationshipTypeValue(JavaGenerationSettings.NONE);

        settings.setRelationshipNamingValue((String)policiesComboBox.getSelectedItem());
        JavaGenerationSettings.localToGlobalOptions(settings);
        // Disabled again, so only a later change through SelectionChangeListener can re-enable it.
        setAsDefaultButton.setEnabled(false);
    }

    /** Used to test this class.
     */
    public static void main(String[] v) {
        // Builds the panel with no wizard frame and no generator port, then shows it in a plain
        // frame.
        PoliciesPanel ppanel = new PoliciesPanel(null, null);
        JFrame frame = new JFrame();
        frame.getContentPane().add(ppanel);
        frame.pack();
        frame.setVisible(true);
    }
}
