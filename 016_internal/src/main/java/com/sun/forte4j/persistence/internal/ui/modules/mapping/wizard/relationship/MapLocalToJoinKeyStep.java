/*
 * Adds a join table chooser above the pair table that MapToKeyStep builds. The chooser's selection
 * decides the "to" table, whose columns the right-hand editor offers. The rows edited are the
 * relationship state's column pairs, from the class's current primary table. Picking a table
 * different from the relationship's join table replaces the wizard's state object, then refills
 * and revalidates the step.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.PairState;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;

/**
 * Chooses the join table and pairs the class's primary table columns with the join table's
 * columns. Choosing another join table starts a new default mapping through it.
 */
public class MapLocalToJoinKeyStep extends MapToKeyStep {

    /**
     * Assigned in initGUI, which the base constructor calls before this class's own initializers
     * run; an initializer on this field would overwrite the combo box.
     */
    private JComboBox joinTableComboBox;

    public MapLocalToJoinKeyStep(RelationshipMappingWizard wizard) {
        super(wizard);
        // tablePanel and the combo box both exist by now, since super() has run initGUI.
        tablePanel.setImage(getIcon("localJoin.gif")); // NOI18N
    }

    protected void initGUI() {
        super.initGUI();
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel l = new JLabel(Util.getString("LBL_Join_Table")); // NOI18N
        joinTableComboBox = new JComboBox();
        l.setLabelFor(joinTableComboBox);
        p.add(l);
        p.add(joinTableComboBox);
        add(p, BorderLayout.NORTH);
        joinTableComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires both a DESELECTED and a SELECTED event; only the second
                // one is handled, and none while listeners are disabled.
                if (e.getStateChange() != ItemEvent.SELECTED || areListenersDisabled())
                    return;
                RelationshipState s = getRelationshipState();
                TableElement t = getJoinTable();
                // The identity comparison skips the rebuild when the pick is the join table the
                // relationship already has, for example on reselecting it.
                if (s != null && t != s.getJoinTable()) {
                    // The state is replaced first; the panel is then marked and refilled from that
                    // new state, and listeners are told last, so they see the refilled step.
                    getWizard().replaceStateObject(true);
                    setNeedsPopulate(true);
                    populatePanel();
                    fireChange();
                }
            }
        });
    }

    protected void populateFromState() {
        DefaultComboBoxModel m = new DefaultComboBoxModel();
        // The first entry is a placeholder wrapping text. It stays selected when no schema table
        // is the current join table, for example when the current join table is null.
        m.addElement(new DBListElement(Util.getString("VALUE_table"))); // NOI18N
        SchemaElement schema = getHolderState() == null ? null : getHolderState().getTableState().getCurrentSchema();
        TableElement current = getRelationshipState() == null ? null : getRelationshipState().getJoinTable();
        Object selected = m.getElementAt(0);
        if (schema != null) {
            TableElement[] t = schema.getTables();
            for (int i = 0; i < t.length; i++) {
                DBListElement e = new DBListElement(t[i]);
                m.addElement(e);
                if (t[i] == current)
                    selected = e;
            }
        }
        // The selection is set on the model before it is installed, so the combo box shows the
        // right table as soon as it gets the model.
        m.setSelectedItem(selected);
        joinTableComboBox.setModel(m);
        // This call comes after the combo model is set, because the base class installs editors
        // through getToTable, which reads the combo box selection.
        super.populateFromState();
    }

    protected int getTableType() {
        return RelationshipTablePanel.JOIN_LOCAL;
    }

    protected String getSubtitleKey() {
        return "RMW_Map_To_Key_Local_To_Join_Step"; // NOI18N
    }

    /** Returns the join table chosen, else the relationship's, or null. */
    public TableElement getJoinTable() {
        // The combo box is null until initGUI has assigned it.
        Object o = joinTableComboBox == null ? null : joinTableComboBox.getSelectedItem();
        // When the selection wraps no TableElement, as with the placeholder, the method falls back
        // to the relationship's own join table.
        if (o instanceof DBListElement && ((DBListElement) o).getRealElement() instanceof TableElement)
            return (TableElement) ((DBListElement) o).getRealElement();
        RelationshipState s = getRelationshipState();
        return s == null ? null : s.getJoinTable();
    }

    protected PairState getPairState() {
        RelationshipState s = getRelationshipState();
        return s == null ? null : s.getColumnPairState();
    }

    protected TableElement getFromTable() {
        return getHolderState() == null ? null : getHolderState().getTableState().getCurrentPrimaryTable();
    }

    protected TableElement getToTable() {
        return getJoinTable();
    }
}
