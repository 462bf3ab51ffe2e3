/*
 * Implements a relationship-wizard step where the user picks, for one relationship field, the
 * related persistence class, the field on that class that serves as its inverse, and that class's
 * primary table, and chooses between a direct link and a join-table link. populateFromState copies
 * the shared FieldHolderState into the widgets. The combo box listeners and the class selector
 * button write the user's choices back into that same holder state. setButtonStates then enables
 * controls from the new state, and relatedStateChanged asks the wizard to replace its state or
 * data object. areListenersDisabled gates most follow-up work so that loading the widgets does not
 * trigger wizard updates, and _launchingSelectorPanel keeps the selector from opening twice at
 * once.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.PersistenceClassSelectorPanel;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.openide.util.UserCancelException;

/**
 * Wizard step panel whose widgets mirror the per-field state held in the base step's
 * FieldHolderState; every handler re-reads that state through getHolderState and getField instead
 * of caching it.
 */
public class RelatedClassStep extends RelationshipMappingStep {

    /**
     * Read-only, word-wrapped instruction text shown in the top row of the step.
     */
    private JTextArea relatedClassPanelTextArea;
    /**
     * Grid holding the field rows: this side's label and value in columns 0 and 1, the related
     * side's label in column 2, its value in column 3 and the selector button in column 4.
     */
    private JPanel classFieldTablePanel;
    private JLabel thisClassLabel;
    private JLabel thisFieldLabel;
    private JTextField thisClassTextField;
    private JLabel primaryTableLabel;
    private JLabel relatedClassLabel;
    private JLabel relatedFieldLabel;
    private JLabel relatedPrimaryTableLabel;
    private JTextField thisFieldTextField;
    private JTextField primaryTableTextField;
    /**
     * Holds a localized "none" entry followed by the candidate related field names; its selection
     * is turned into the related field by relatedFieldComboBoxItemStateChanged.
     */
    private JComboBox relatedFieldComboBox;
    /**
     * Holds DBListElement wrappers around schema tables; the selected entry's real element is
     * stored as the related class's primary table.
     */
    private JComboBox relatedPrimaryTableComboBox;
    private JTextField relatedClassTextField;
    /**
     * Opens the persistence class selector; it is enabled only for collection fields whose own
     * side has a primary table.
     */
    private JButton relatedClassButton;
    private JPanel linkPanel;
    /**
     * Shares a ButtonGroup with linkWithJoinRadioButton, so selecting one clears the other.
     */
    private JRadioButton linkDirectlyRadioButton;
    private JRadioButton linkWithJoinRadioButton;
    private JLabel linkDirectImage;
    private JLabel linkWithJoinImage;
    private JLabel linkLabel;

    /** Creates a new instance of RelatedClassStep */
    public RelatedClassStep(RelationshipMappingWizard wizard) {
        // The base step is set up first so that later calls that reach the wizard have it
        // available.
        super(wizard);
        initComponents();
        // Icons are set only after initComponents, because the image labels do not exist until it
        // has run.
        linkDirectImage.setIcon(getIcon("localForeign.gif")); //NOI18N
        linkWithJoinImage.setIcon(getIcon("join.gif")); //NOI18N
    }

    /**
     * Builds the whole widget tree in a vertical GridBagLayout: the instruction text in row 0, the
     * class, field and table grid in row 1, and the link choice panel in row 2.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        relatedClassPanelTextArea = new JTextArea();
        classFieldTablePanel = new JPanel();
        thisClassLabel = new JLabel();
        thisFieldLabel = new JLabel();
        thisClassTextField = new JTextField();
        primaryTableLabel = new JLabel();
        relatedClassLabel = new JLabel();
        relatedFieldLabel = new JLabel();
        relatedPrimaryTableLabel = new JLabel();
        thisFieldTextField = new JTextField();
        primaryTableTextField = new JTextField();
        relatedFieldComboBox = new JComboBox();
        relatedPrimaryTableComboBox = new JComboBox();
        relatedClassTextField = new JTextField();
        relatedClassButton = new JButton();
        linkPanel = new JPanel();
        linkDirectlyRadioButton = new JRadioButton();
        linkWithJoinRadioButton = new JRadioButton();
        linkDirectImage = new JLabel();
        linkWithJoinImage = new JLabel();
        linkLabel = new JLabel();
        GridBagConstraints gridBagConstraints1;
        
        setLayout(new GridBagLayout());
        
        setPreferredSize(new Dimension(150, 25));
        setMinimumSize(new Dimension(150, 25));
        relatedClassPanelTextArea.setWrapStyleWord(true);
        relatedClassPanelTextArea.setLineWrap(true);
        relatedClassPanelTextArea.setEditable(false);
        relatedClassPanelTextArea.setColumns(70);
        relatedClassPanelTextArea.setRows(4);
        relatedClassPanelTextArea.setFont(new java.awt.Font("Dialog", 0, 11));
        relatedClassPanelTextArea.setText(Util.getString("RMW_Initial_Step_Text")); //NOI18N
        // The grey background and black disabled-text colour make the read-only instruction area
        // read as a label rather than an input.
        relatedClassPanelTextArea.setBackground(new java.awt.Color(204, 204, 204));
        relatedClassPanelTextArea.setDisabledTextColor(Color.black);
        relatedClassPanelTextArea.setPreferredSize(new Dimension(700, 80));
        relatedClassPanelTextArea.setMaximumSize(new Dimension(460, 80));
        relatedClassPanelTextArea.setMinimumSize(new Dimension(460, 80));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        add(relatedClassPanelTextArea, gridBagConstraints1);
        
        
        // Within this grid, row 0 is the class, row 1 is the field and row 2 is the primary table,
        // for both this side and the related side.
        classFieldTablePanel.setLayout(new GridBagLayout());
        
        
        
        thisClassLabel.setText(Util.getString("RMW_This_Class")); //NOI18N
        
        thisClassLabel.setDisplayedMnemonic(Util.getMnemonic("RMW_Mnemonic_This_Class")); //NOI18N
        // setLabelFor makes the label's mnemonic move focus to the field it names; the same
        // pattern follows for every label below.
        thisClassLabel.setLabelFor(thisClassTextField);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(thisClassLabel, gridBagConstraints1);
        
        
        
        thisFieldLabel.setText(Util.getString("RMW_This_Field")); //NOI18N
        
        thisFieldLabel.setDisplayedMnemonic(Util.getMnemonic("RMW_Mnemonic_This_Field")); //NOI18N
        thisFieldLabel.setLabelFor(thisFieldTextField);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(thisFieldLabel, gridBagConstraints1);
        
        
        
        // This side's values are display only; they are filled from the holder state by
        // populateFromState.
        thisClassTextField.setEditable(false);
        
        thisClassTextField.setPreferredSize(new Dimension(200, 20));
        thisClassTextField.setMinimumSize(new Dimension(200, 20));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // weightx 1.0 on the value columns (1 and 3) lets them share any extra width, while the
        // label columns keep their natural size.
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(thisClassTextField, gridBagConstraints1);
        
        
        
        primaryTableLabel.setText(Util.getString("LBL_Primary_Table")); //NOI18N
        
        primaryTableLabel.setDisplayedMnemonic(Util.getMnemonic("RMW_Mnemonic_Primary_Table")); //NOI18N
        primaryTableLabel.setLabelFor(primaryTableTextField);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(primaryTableLabel, gridBagConstraints1);
        
        
        
        relatedClassLabel.setText(Util.getString("LBL_Related_Class")); //NOI18N
        
        relatedClassLabel.setToolTipText(Util.getString("HINT_elementClass")); //NOI18N
        
        relatedClassLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Related_Class")); //NOI18N
        relatedClassLabel.setLabelFor(relatedClassTextField);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(relatedClassLabel, gridBagConstraints1);
        
        
        
        relatedFieldLabel.setText(Util.getString("LBL_Related_Field")); //NOI18N
        
        relatedFieldLabel.setToolTipText(Util.getString("HINT_relatedField")); //NOI18N
        
        relatedFieldLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Related_Field")); //NOI18N
        relatedFieldLabel.setLabelFor(relatedFieldComboBox);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(relatedFieldLabel, gridBagConstraints1);
        
        
        
        relatedPrimaryTableLabel.setText(Util.getString("LBL_Primary_Table")); //NOI18N
        
        relatedPrimaryTableLabel.setToolTipText(Util.getString("HINT_relatedPrimaryTable")); //NOI18N
        
        relatedPrimaryTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Primary_Table")); //NOI18N
        relatedPrimaryTableLabel.setLabelFor(relatedPrimaryTableComboBox);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(relatedPrimaryTableLabel, gridBagConstraints1);
        
        
        
        thisFieldTextField.setEditable(false);
        
        thisFieldTextField.setPreferredSize(new Dimension(200, 20));
        thisFieldTextField.setMinimumSize(new Dimension(200, 20));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(thisFieldTextField, gridBagConstraints1);
        
        
        
        primaryTableTextField.setEditable(false);
        
        primaryTableTextField.setPreferredSize(new Dimension(200, 20));
        primaryTableTextField.setMinimumSize(new Dimension(200, 20));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(primaryTableTextField, gridBagConstraints1);
        
        
        
        relatedFieldComboBox.setPreferredSize(new Dimension(200, 20));
        relatedFieldComboBox.setMinimumSize(new Dimension(200, 20));
        
        SwingUtils.makeLightWeight(relatedFieldComboBox);
        
        
        // Swing delivers an item event for the deselected entry as well as for the newly selected
        // one, and the handler does not check which kind it got. Selecting an item on an installed
        // model, as loadRelatedFieldComboBox does, also reaches this listener.
        relatedFieldComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                relatedFieldComboBoxItemStateChanged (e);
            }}
        );
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        // Spanning two columns puts the combo under both the related class text field and its
        // button, so the right edge of the grid lines up.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(relatedFieldComboBox, gridBagConstraints1);
        
        
        
        relatedPrimaryTableComboBox.setPreferredSize(new Dimension(200, 20));
        relatedPrimaryTableComboBox.setMinimumSize(new Dimension(200, 20));
        
        SwingUtils.makeLightWeight(relatedPrimaryTableComboBox);
        
        
        relatedPrimaryTableComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                relatedPrimaryTableComboBoxItemStateChanged (e);
            }}
        );
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(relatedPrimaryTableComboBox, gridBagConstraints1);
        
        
        
        relatedClassTextField.setEditable(false);
        
        relatedClassTextField.setPreferredSize(new Dimension(200, 20));
        relatedClassTextField.setMinimumSize(new Dimension(200, 20));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 12, 5, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        
        classFieldTablePanel.add(relatedClassTextField, gridBagConstraints1);
        
        
        
        // The button's caption comes from the "CTL_..." resource key; its 20x20 size keeps it as a
        // narrow browse button beside the text field.
        relatedClassButton.setText(Util.getString("CTL_...")); //NOI18N
        
        relatedClassButton.setPreferredSize(new Dimension(20, 20));
        relatedClassButton.setMinimumSize(new Dimension(20, 20));
        
        relatedClassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                relatedClassButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 0;
        // VERTICAL fill lets the button match the row height without widening past its 20-pixel
        // size.
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        classFieldTablePanel.add(relatedClassButton, gridBagConstraints1);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // The large weightx lets this grid take the horizontal space of the step's single column,
        // so the text fields stretch when the wizard is resized.
        gridBagConstraints1.weightx = 50.0;
        
        add(classFieldTablePanel, gridBagConstraints1);
        
        
        
        linkPanel.setLayout(new GridBagLayout());
        
        
        linkDirectlyRadioButton.setMnemonic(Util.getMnemonic("RMW_Mnemonic_Link_Directly")); //NOI18N
        // Direct link is the default; populateFromState later selects the join button instead when
        // the relationship state is a join.
        linkDirectlyRadioButton.setSelected(true);
        linkDirectlyRadioButton.setText(Util.getString("RMW_Link_Directly")); //NOI18N
        
        linkDirectlyRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkDirectlyRadioButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        linkPanel.add(linkDirectlyRadioButton, gridBagConstraints1);
        
        
        linkWithJoinRadioButton.setMnemonic(Util.getMnemonic("RMW_Mnemonic_Link_Using_Join")); //NOI18N
        linkWithJoinRadioButton.setText(Util.getString("RMW_Link_Using_Join")); //NOI18N
        
        // A local group is enough, because adding a button stores the group in that button's
        // model, which keeps the group alive.
        final ButtonGroup buttonGroup = new ButtonGroup();
        
        //Add radioButtons to the group
        buttonGroup.add(linkDirectlyRadioButton);
        buttonGroup.add(linkWithJoinRadioButton);
        
        
        linkWithJoinRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkWithJoinRadioButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 5, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        linkPanel.add(linkWithJoinRadioButton, gridBagConstraints1);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        linkPanel.add(linkDirectImage, gridBagConstraints1);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        linkPanel.add(linkWithJoinImage, gridBagConstraints1);
        
        
        linkLabel.setText(Util.getString("RMW_Relationship_Navigation_Text")); //NOI18N
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        linkPanel.add(linkLabel, gridBagConstraints1);
        
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        // The 100-pixel bottom inset keeps the link panel near the field grid instead of letting
        // it drift to the bottom of the step.
        gridBagConstraints1.insets = new Insets(10, 0, 100, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        
        add(linkPanel, gridBagConstraints1);
        
    }//GEN-END:initComponents
    
    /**
     * Stores the selected table as the table state of the field's current related class. This
     * happens even while listeners are disabled, so filling the combo also updates the holder. An
     * entry whose real element is null stores a null table. Button states and change notification
     * follow only when listeners are enabled.
     */
    private void relatedPrimaryTableComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        FieldHolderState holderState = getHolderState();
        holderState.setTableState(
                holderState.getCurrentRelatedClass(getField()),
            (TableElement) ((DBListElement) relatedPrimaryTableComboBox.getModel().getSelectedItem()).getRealElement()
        );
        if (!areListenersDisabled()) {
            setButtonStates();
            fireChange();
        }
    }
    
    /**
     * Turns the chosen entry into a RelationshipElement on the related class: the "none" entry, or
     * a related class that getPersistenceClass does not resolve, leaves the related field null.
     * The result is stored in the holder, and then the handler decides whether to rebuild the
     * relationship state.
     */
    private void relatedFieldComboBoxItemStateChanged (ItemEvent e) {
        FieldHolderState holderState = getHolderState();
        RelationshipElement field = getField();
        // Captured before the new related field is stored, so the test below compares the state as
        // it was before this selection.
        RelationshipState currentState = holderState.getCurrentStateForField(field);
        String relatedClassName = holderState.getCurrentRelatedClass(field);
        
        String relatedFieldName = (String) relatedFieldComboBox.getModel().getSelectedItem();
        RelationshipElement relatedField = null;
        if (Util.getString("VALUE_none").equals(relatedFieldName)) //NOI18N
            relatedFieldName = null;
        if (relatedFieldName != null && relatedClassName != null) {
            PersistenceClassElement relatedClass =
                    Model.DEVELOPMENT.getPersistenceClass(relatedClassName);
            if (relatedClass != null)
                relatedField = relatedClass.getRelationship(relatedFieldName);
            //else there is no mapping yet, and relatedField remains null
        }
        // Stored whether or not listeners are disabled, and before the inverse state is looked up.
        holderState.setCurrentRelatedField(field, relatedField);
        
        RelationshipState newState = null;
        
        // An inverse state is only looked for when a real field, not "none", was selected.
        if (relatedFieldName != null) {
            newState = RelationshipState.getInverseStateForField(holderState, field);
        }
        
        // Rebuild when there is nothing to lose, or when the inverse side brings its own column
        // pairs. For example, if the current state has valid column pairs and the user picks
        // "none", newState stays null and both tests fail, so the existing pairs are kept. If
        // there is no current state, the first test passes and the state is rebuilt.
        if ((currentState == null || !currentState.getColumnPairState().hasValidRows()) ||
                ((newState != null) && newState.getColumnPairState().hasValidRows()))
            if (!areListenersDisabled())
                relatedStateChanged(true);
        
    }
    
    
    /**
     * Lets the user pick a new related class, then decides whether the field's existing
     * relationship state can be kept for the new class (newStateOK false) or must start fresh
     * (newStateOK true). The flag blocks a second activation while one is in progress. The finally
     * block clears it on every exit, including a cancel in the selector.
     */
    private void relatedClassButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (!_launchingSelectorPanel) {
            _launchingSelectorPanel = true;
            try {
                FieldHolderState holderState = getHolderState();
                RelationshipElement field = getField();
                String relatedClassName = holderState.getCurrentRelatedClass(field);
                // Stays null when no related class is set or when the recorded name does not
                // resolve to a persistence class.
                PersistenceClassElement oldRelatedClass = null;
                if (relatedClassName != null)
                    oldRelatedClass =
                            Model.DEVELOPMENT.getPersistenceClass(relatedClassName);
                // The selector is opened with the current class preselected, the declaring class
                // name of this field and the schema name of this field's table state.
                PersistenceClassElement relatedClass =
                        PersistenceClassSelectorPanel.launchWindow(
                            Util.getString("TITLE_Select_Persistence_Class"), //NOI18N
                            oldRelatedClass,
                            ((PersistenceElement) ((PersistenceMemberElement) field).
                                getDeclaringClass()).getName(),
                            holderState.getTableState().getCurrentSchemaName());
                // Picking the same class again, or getting no class back, changes nothing.
                if (relatedClass != null && !relatedClass.equals(oldRelatedClass)) {
                    String newRelatedClassName =
                            (relatedClass == null) ? null : relatedClass.getName();
                    
                    RelationshipState currentState = holderState.getCurrentStateForField(field);
                    String previousRelatedFieldName =
                            holderState.getCurrentRelatedFieldName(field);
                    
                    // Valid column pairs mean the user has already mapped columns, which the
                    // checks below try not to throw away.
                    boolean hasExistingColumnPairs =
                            currentState != null && currentState.getColumnPairState().hasValidRows();
                    boolean relatedFieldSet =
                            previousRelatedFieldName != null &&
                            previousRelatedFieldName.trim().length() > 0;
                    
                    boolean newStateOK = true;
                    // Without column pairs the state is kept only when the previously chosen
                    // related field name is not blank and is a legal inverse in the new class. For
                    // example, a previous related field "x" that isLegalInverse accepts in the new
                    // class keeps the state; a blank name always starts fresh.
                    if (!hasExistingColumnPairs) {
                        //keep the current state if the previously selected related field
                        //is a legal inverse in the newly selected class
                        if (relatedFieldSet && isLegalInverse(newRelatedClassName, previousRelatedFieldName))
                            newStateOK = false;
                    } else { //there ARE existing column pairs
                        // With column pairs the state can be kept only when the old related class
                        // name was set but did not resolve to a persistence class. Then the holder
                        // must accept the new class as a legal mapping, and any previously chosen
                        // related field must also be a legal inverse there. When the old class did
                        // resolve, the state is always rebuilt.
                        if (relatedClassName != null && oldRelatedClass == null) {
                            //only if oldRelatedClass is null does it matter yet
                            //whether the class has been mapped
                            boolean goodInverse =
                                    (!relatedFieldSet || (isLegalInverse(newRelatedClassName, previousRelatedFieldName)));
                            
                            if (holderState.isLegalMappingForRelatedClass(field, newRelatedClassName) &&
                                    goodInverse)
                                newStateOK = false;
                        }
                    }
                    
                    if (!newStateOK) {
                        //restore oldState
                        holderState.replaceFieldState(field, holderState.getCurrentStateForField(field));
                        
                        // The field is looked up on the newly selected class, which isLegalInverse
                        // has already confirmed holds a field of that name.
                        if (relatedFieldSet)
                            //restore the relatedField to its value in oldState
                            holderState.setCurrentRelatedField(field, relatedClass.getRelationship(previousRelatedFieldName));
                            
                    } else {
                        // A fresh state drops the related field, since the old one belonged to the
                        // previous class.
                        holderState.setCurrentRelatedField(field, null);
                    }
                    
                    // Set after the keep-or-rebuild decision, which reads the old class name, and
                    // before populateFromState and setButtonStates, which read the new one.
                    holderState.setCurrentRelatedClass(field, newRelatedClassName);
                    populateFromState(newStateOK);
                    if (!areListenersDisabled()) {
                        // newStateOK passes through to relatedStateChanged: true makes the wizard
                        // replace its state object, and false takes the path that adds a default
                        // state if needed and replaces the data object.
                        setButtonStates(newStateOK);
                        fireChange();
                    }
                }
            } catch (UserCancelException uce) {
                return;
            } finally {
                _launchingSelectorPanel = false;
            }
        }
    }
    
    /**
     * Radio action events fire only on user activation, not on the programmatic setSelected calls
     * in populateFromState, so only a user click tells the wizard to switch link types.
     */
    private void linkWithJoinRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ((RelationshipMappingWizard) wizard).setLinkWithJoin();
        fireChange();
    }
    
    private void linkDirectlyRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ((RelationshipMappingWizard) wizard).setLinkDirectly();
        fireChange();
    }
    
    /**
     * True only while relatedClassButtonActionPerformed is running; it blocks re-entry into that
     * handler.
     */
    private boolean _launchingSelectorPanel = false;
    
    /**
     * Resource key the base step uses for this step's subtitle.
     */
    protected String getSubtitleKey() {
        return "RMW_Initial_Setup_Step"; //NOI18N
    }
    
    /**
     * Decides whether inverseFieldName on newRelatedClassName can serve as the inverse of this
     * field. It returns true when that field has a holder state and either already points back to
     * this field, or names this field as its related field and names as its related class either
     * the new class or this field's current related class, the latter only when that class has no
     * mapping. It returns false when the name is null, the field is missing, or no state exists
     * for it.
     */
    private boolean isLegalInverse(String newRelatedClassName, String inverseFieldName) {
        Model model = Model.DEVELOPMENT;
        RelationshipElement relatedField = inverseFieldName != null ?
            model.getPersistenceClass(newRelatedClassName).getRelationship(inverseFieldName) : null;
        if (relatedField != null) {
            FieldHolderState holder = getHolderState();
            FieldHolderState relatedState = holder.getRelatedState(relatedField);
            if (relatedState != null) {
                RelationshipElement inverseField = relatedState.getCurrentRelatedField(relatedField);
                RelationshipElement myField = getField();
                // Identity comparison: an inverse that already points at this very element is
                // accepted at once, without the name and class checks.
                if (inverseField != myField) {
                    String inverseRelatedFieldName = relatedState.getCurrentRelatedFieldName(relatedField);
                    String inverseRelatedClassName = relatedState.getCurrentRelatedClass(relatedField);
                    String myRelatedClassName = holder.getCurrentRelatedClass(myField);
                    // getMappingClass returning null marks the current related class as unmapped,
                    // which is the only case in which keeping that class name is accepted.
                    boolean myRelatedClassIsUnmapped = model.getMappingClass(myRelatedClassName) == null;
                    boolean sameRelatedClass = myRelatedClassIsUnmapped && inverseRelatedClassName != null
                        && inverseRelatedClassName.equals(myRelatedClassName);
                    if (!(inverseRelatedFieldName != null && inverseRelatedFieldName.equals(myField.getName())
                        && inverseRelatedClassName != null
                        && ((sameRelatedClass || inverseRelatedClassName.equals(newRelatedClassName)))
                        ))
                        //inverse must exist
                        //inverse must be inverse of this field
                        //must be same class (only allow switching to same class if it's unmapped)
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Fills the widgets on the assumption that the state has not been replaced.
     */
    protected void populateFromState() {
        populateFromState(true);
    }
    
    /**
     * Copies the holder state into every widget. The field's declared type decides whether the
     * class selector is enabled, because only collection-typed fields may change their related
     * class here. The stateUnchanged flag is accepted so that callers can pass the outcome of a
     * class change.
     */
    protected void populateFromState(boolean stateUnchanged) {
        FieldHolderState holderState = getHolderState();
        RelationshipElement field = getField();
        RelationshipState relationshipState = getRelationshipState();
        String relatedClassName = holderState.getCurrentRelatedClass(field);
        
        Model model = Model.DEVELOPMENT;
        String fieldName = ((PersistenceElement) field).getName();
        String declaringClassName = ((PersistenceElement)((PersistenceMemberElement) field).getDeclaringClass()).getName();
        String fieldType = model.getFieldType(declaringClassName, fieldName);
        boolean isCollection = model.isCollection(fieldType);
        
        boolean gotPrimaryTableName = hasPrimaryTableName();
        // Looked up before the null check on relatedClassName, but only dereferenced below when a
        // related class is set.
        TableState tableState = holderState.getTableState(relatedClassName);
        
        thisClassTextField.setText(getShortClassName());
        thisFieldTextField.setText(field.toString());
        
        // Without a primary table on this side, the localized "unmapped" text is shown instead.
        primaryTableTextField.setText(gotPrimaryTableName ?
            getPrimaryTableName() :
            Util.getString("VALUE_unmapped"));
        
        // Setting the combo selection here can reach relatedFieldComboBoxItemStateChanged, which
        // only skips its state rebuild when listeners are disabled.
        loadRelatedFieldComboBox(holderState.getCurrentRelatedFieldName(field));
        
        relatedClassTextField.setText(getShortRelatedClassName());
        relatedClassButton.setEnabled(gotPrimaryTableName && isCollection);
        
        // With no related class the combo keeps its default first entry.
        loadPrimaryTableComboBox(relatedClassName != null ? tableState.getCurrentPrimaryTable() : null);
        
        // A missing state and a non-join state both fall back to the direct link.
        if (relationshipState == null) {
            linkDirectlyRadioButton.setSelected(true);
        } else if (relationshipState.isJoinRelationship()) {
            linkWithJoinRadioButton.setSelected(true);
        } else
            linkDirectlyRadioButton.setSelected(true);
    }
    
    
    protected void setButtonStates() {
        setButtonStates(true);
    }
    
    /**
     * Enables the related-side combos from the current state, then, if listeners are enabled,
     * passes stateUnchanged to relatedStateChanged. A related class counts as mapped when
     * getPersistenceClass resolves it.
     */
    private void setButtonStates(boolean stateUnchanged) {
        FieldHolderState holderState = getHolderState();
        String relatedClassName = holderState.getCurrentRelatedClass(getField());
        boolean relatedClassMapped = false;
        if (relatedClassName != null) {
            PersistenceClassElement mappingClass =
                    Model.DEVELOPMENT.getPersistenceClass(relatedClassName);
            relatedClassMapped = mappingClass != null;
        }
        boolean hasPrimaryTableName = hasPrimaryTableName();
        // For example, if the related class's table state is the same object as this field's own
        // table state, the primary table combo stays disabled even when everything else allows it.
        TableState tableState = holderState.getTableState(relatedClassName);
        
        //you should be able to select a new primary table if
        //the relatedPrimaryTableComboBox is currently set to the primary table state
        //of the related field AND that related field has not yet been mapped
        relatedPrimaryTableComboBox.setEnabled
                (hasPrimaryTableName && relatedClassMapped &&
                (tableState != holderState.getTableState() &&
                (tableState == null || tableState.getMappedPrimaryTable() == null)));
        // Choosing a related field needs a primary table on this side and a resolvable related
        // class; both are also required for the table combo above.
        relatedFieldComboBox.setEnabled(hasPrimaryTableName && relatedClassMapped);
        
        if (!areListenersDisabled())
            relatedStateChanged(stateUnchanged);
    }
    
    
    /**
     * Rebuilds the related field choices with "none" at index 0, so the model's default selection
     * is "none" when relatedFieldName is null. The candidate list is copied before "none" is
     * inserted, so the holder's list is not changed.
     */
    private void loadRelatedFieldComboBox(String relatedFieldName) {
        RelationshipElement field = getField();
        List<String> choices =
            new ArrayList(getHolderState().getSortedRelatedFieldCandidates(field));
        choices.add(0, Util.getString("VALUE_none")); 
        DefaultComboBoxModel model = new DefaultComboBoxModel(choices.toArray(new String[choices.size()]));
        relatedFieldComboBox.setModel(model);
        if (relatedFieldName != null)
            model.setSelectedItem(relatedFieldName);
    }
    
    /**
     * Offers the tables of the schema held in this field's own table state, so the related primary
     * table is chosen from the same schema. The first entry whose real element matches
     * relatedPrimaryTable by name is selected. Entries without a real element are skipped, and
     * with no match the model keeps its default first entry.
     */
    private void loadPrimaryTableComboBox(TableElement relatedPrimaryTable) {
        DBListElement[] tableElements =
            DBListElement.convertArray(getHolderState().getTableState().getSortedSchemaTables(),
                Util.getString("VALUE_unmapped")); 
        DefaultComboBoxModel model = new DefaultComboBoxModel(tableElements);
        relatedPrimaryTableComboBox.setModel(model);
        if (relatedPrimaryTable != null) {
            DBIdentifier primaryTableName = ((DBElement) relatedPrimaryTable).getName();
            for (int i = 0; i < tableElements.length; i++) {
                DBListElement tableListElement = tableElements[i];
                DBElement dbElement = (TableElement) tableListElement.getRealElement();
                // Passes false as the second argument of DBIdentifier.compareTo, which returns a
                // boolean match here rather than an ordering.
                if (dbElement != null && primaryTableName.compareTo(dbElement.getName(), false)) {
                    model.setSelectedItem(tableListElement);
                    break;
                }
            }
        }
    }
    
    
    /**
     * Null-safe on both the holder and its table state, so it returns null rather than failing
     * before the wizard has set up state.
     */
    private String getPrimaryTableName() {
        FieldHolderState holderState = getHolderState();
        TableState primaryTableState = holderState != null ? holderState.getTableState() : null;
        
        String primaryTableName = primaryTableState != null ?
           //take the primary table from the table state of the field
           //which this instance represents, not from the class
           primaryTableState.getCurrentPrimaryTableName() :
           null;
        
        return primaryTableName != null ? primaryTableName : null;
    }
    
    /**
     * A blank name counts as missing: "   " gives false, just as null does.
     */
    private boolean hasPrimaryTableName() {
        String name = getPrimaryTableName();
        return name != null && name.trim().length() > 0;
    }
    
    
    public boolean isValid() {
        // Swing asks isValid while the panel is still being built, before the wizard is set
        if (getWizard() == null)
            return false;
        // The step is complete only when this side has a primary table and a related primary table
        // has been resolved.
        if (hasPrimaryTableName()) {
            return getRelatedPrimaryTable() != null;
        }
        return false;
    }
    
    
    /**
     * Reads the live radio state, which populateFromState keeps in line with the relationship
     * state's join setting.
     */
    public boolean isLinkWithJoin() {
        return linkWithJoinRadioButton.isSelected();
    }
    
    public boolean isLinkDirectly() {
        return linkDirectlyRadioButton.isSelected();
    }
    
    /**
     * Programmatic selection: the ButtonGroup clears the join button, but no action event reaches
     * the wizard.
     */
    protected void setLinkDirectly() {
        linkDirectlyRadioButton.setSelected(true);
    }
    
    
    protected void setLinkWithJoin() {
        linkWithJoinRadioButton.setSelected(true);
    }
    
    
    /**
     * All widgets are built by initComponents from the constructor, so this hook has nothing left
     * to set up.
     */
    protected void initGUI() throws Exception {
    }

    
    /**
     * Pushes the step's relationship choice to the wizard. When the state is unchanged, the wizard
     * replaces its state object. Otherwise the holder's current state for the field must already
     * exist. If that state has no valid column pairs, a default state is added using the wizard's
     * join table and the current link choice, the step is marked to be repopulated, and the
     * wizard's data object is replaced with the current state.
     */
    private void relatedStateChanged(boolean stateUnchanged) {
        FieldHolderState holderState = getHolderState();
        if (stateUnchanged) {
            ((RelationshipMappingWizard) wizard).replaceStateObject(false);
        } // if stateUnchanged==false, the relationship state was replaced
        //in holderState earlier
        else {
            RelationshipElement field = getField();
            if (!holderState.getCurrentStateForField(field).getColumnPairState().hasValidRows()) {
                // keep the current related field across the default state
                RelationshipElement relatedField = holderState.getCurrentRelatedField(field);
                // The final false argument and the wizard's join table are passed straight through
                // to the holder; the link choice comes from the radio buttons at this moment.
                holderState.addDefaultStateForField(field, ((RelationshipMappingWizard) wizard).getJoinTable(), isLinkWithJoin(), false);
                holderState.setCurrentRelatedField(field, relatedField);
            }
            
            // Marks the step so that the widgets are refilled from the replaced state.
            setNeedsPopulate(true);
            ((RelationshipMappingWizard) wizard).replaceDataObject(
                holderState.getCurrentStateForField(field));
        }
    }
}
