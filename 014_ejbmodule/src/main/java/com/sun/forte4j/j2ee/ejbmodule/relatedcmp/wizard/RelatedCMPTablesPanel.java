/*
 * Wizard step that lets the user pick database tables by moving names between a left list of
 * available tables and a right list of chosen ones. readSettings fills the left list from the
 * state's current helper, but only when the helper's names differ from those it last loaded, so
 * the user's picks survive going back and forth between steps. storeSettings hands the right
 * list's contents back to the helper. The four buttons and addAdditionalTables move names between
 * the two SortedListModel instances and keep the tables list in step with each move. Data events
 * from the right list's model are forwarded to the single registered ChangeListener, and the step
 * counts as valid only while that list holds at least one name.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard.SortedListModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RelatedCMPTablesPanel extends JPanel implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel {

    /**
     * Shared wizard state; readSettings and storeSettings ask it for the current helper on each
     * call rather than caching one.
     */
    private RelatedCMPState state;

    /**
     * Names loaded by the last readSettings that did a reload, kept only to detect whether the
     * next readSettings call can skip reloading.
     */
    private String[] tableNames;

    // The list of developer selected table names
    private LinkedList tables;

    // Event listener
    private ChangeListener listener;

    private JLabel selectedTablesLabel;
    
    private JButton addButton;
    
    /**
     * Middle column holding the four move buttons; doLayout shifts it sideways when it evens out
     * the list widths.
     */
    private JPanel buttonPanel;
    
    private JLabel relatedTablesLabel;
    
    private JList selectedTablesList;
    
    private JButton removeButton;
    
    private JScrollPane selectedTablesScrollPane;
    
    private JButton addAllButton;
    
    private JButton removeAllButton;
    
    private JList availableTablesList;
    
    private JLabel availableTablesLabel;
    
    private JScrollPane availableTablesScrollPane;


    /** Creates new form RelatedCMPTablesPanel */
    public RelatedCMPTablesPanel (RelatedCMPState state) {
        // Starts with an empty name array, so the first readSettings reloads unless the helper
        // also reports zero tables, and in that case both lists are already empty.
        this.state = state;
        
        tables = new LinkedList();
        tableNames = new String[0];

        // Must run first: initAccessibility, the label text and every listener below use
        // components that initComponents creates.
        initComponents ();
        initAccessibility();
        
        // Replaces the bundle text that initComponents put on this label, so the bottom row starts
        // blank; nothing else in this class sets it again.
        relatedTablesLabel.setText(""); // NOI18N
        
        setName (NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_RelatedCMPTables")); // NOI18N

        // Alt+T moves focus to the available list from anywhere in the window, because of
        // WHEN_IN_FOCUSED_WINDOW, not only when the list already has focus.
        availableTablesList.registerKeyboardAction (
                new ActionListener () {
                    public void actionPerformed (ActionEvent e) {
                        availableTablesList.requestFocus ();
                    }
                },
                KeyStroke.getKeyStroke (KeyEvent.VK_T, InputEvent.ALT_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );

        // Alt+S does the same for the selected list.
        selectedTablesList.registerKeyboardAction (
                new ActionListener () {
                    public void actionPerformed (ActionEvent e) {
                        selectedTablesList.requestFocus ();
                    }
                },
                KeyStroke.getKeyStroke (KeyEvent.VK_S, InputEvent.ALT_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );

        // This listener attaches to the model initComponents installed; replacing that model with
        // setModel would silently stop the change notifications, and with them the wizard's
        // re-checks of isValid.
        selectedTablesList.getModel ().addListDataListener (
                new ListDataListener () {
                    public void intervalAdded (ListDataEvent e) {
                        fireStateChange ();
                    }

                    public void intervalRemoved (ListDataEvent e) {
                        fireStateChange ();
                    }

                    public void contentsChanged (ListDataEvent e) {
                        fireStateChange ();
                    }
                }
        );
        
        // Enable the add/remove buttons only while something is selected
        ((DefaultListSelectionModel) availableTablesList.getSelectionModel ()).addListSelectionListener(
            new ListSelectionListener () {
                public void valueChanged (ListSelectionEvent e) {
                    addButton.setEnabled (availableTablesList.getSelectedIndex () != -1);
                }
            }
        );

        ((DefaultListSelectionModel) selectedTablesList.getSelectionModel ()).addListSelectionListener(
            new ListSelectionListener () {
                public void valueChanged (ListSelectionEvent e) {
                    removeButton.setEnabled (selectedTablesList.getSelectedIndex () != -1);
                }
            }
        );
    }


    /**
     * Gives screen readers descriptions for the labels and names for the lists, taken from the
     * same bundle as the visible text.
     */
    private void initAccessibility() {
        availableTablesLabel.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_AvailableTablesDesc")); // NOI18N
	availableTablesList.getAccessibleContext().setAccessibleName(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_AvailableTablesListName")); // NOI18N
	selectedTablesLabel.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_SelectedTablesDesc")); // NOI18N
	selectedTablesList.getAccessibleContext().setAccessibleName(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_SelectedTablesListName")); // NOI18N
    }

    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    //GEN-BEGIN:initComponents
    private void initComponents() {
        // Three-column grid: column 0 holds the available label and list, column 1 the button
        // panel in row 1, column 2 the selected label and list, and row 2 carries the bottom label
        // across all columns.
        availableTablesLabel = new JLabel();
        availableTablesScrollPane = new JScrollPane();
        availableTablesList = new JList();
        buttonPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        addAllButton = new JButton();
        removeAllButton = new JButton();
        selectedTablesLabel = new JLabel();
        selectedTablesScrollPane = new JScrollPane();
        selectedTablesList = new JList();
        relatedTablesLabel = new JLabel();

        setLayout(new GridBagLayout());

        // Both lists get weightx and weighty 1.0, so they share any extra space; their widths can
        // still differ, which doLayout evens out.
        setPreferredSize(new Dimension(550, 440));
        availableTablesLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_AvailableTables"));
        // The mnemonic is the first character of the bundle value, so that value must be non-empty
        // or charAt(0) throws.
        availableTablesLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_AvailableTables_Mnemonic").charAt(0));
        availableTablesLabel.setLabelFor(availableTablesList);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 0, 0);
        add(availableTablesLabel, gridBagConstraints1);

        // Each list gets its own SortedListModel; every handler below casts getModel back to that
        // type.
        availableTablesList.setModel(new SortedListModel());
        availableTablesScrollPane.setViewportView(availableTablesList);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(11, 12, 11, 0);
        add(availableTablesScrollPane, gridBagConstraints2);

        buttonPanel.setLayout(new GridBagLayout());

        addButton.setMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_Add_Mnemonic").charAt(0));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Add"));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(addButton, gridBagConstraints3);

        removeButton.setMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_Remove_Mnemonic").charAt(0));
        removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Remove"));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
        buttonPanel.add(removeButton, gridBagConstraints4);

        addAllButton.setMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_AddAll_Mnemonic").charAt(0));
        addAllButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_AddAll"));
        addAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addAllButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        // The 17-pixel top inset visually separates the add-all/remove-all pair from the
        // single-item pair, whose buttons are only 5 pixels apart.
        gridBagConstraints5.insets = new Insets(17, 0, 0, 0);
        buttonPanel.add(addAllButton, gridBagConstraints5);

        removeAllButton.setMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_RemoveAll_Mnemonic").charAt(0));
        removeAllButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_RemoveAll"));
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
        buttonPanel.add(removeAllButton, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.insets = new Insets(12, 11, 0, 11);
        // No fill or anchor, so the button panel keeps its preferred size and sits centred in its
        // cell between the lists.
        add(buttonPanel, gridBagConstraints7);

        selectedTablesLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_SelectedTables"));
        selectedTablesLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPTablesPanel.class, "LBL_SelectedTables_Mnemonic").charAt(0));
        selectedTablesLabel.setLabelFor(selectedTablesList);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(12, 0, 0, 11);
        add(selectedTablesLabel, gridBagConstraints8);

        selectedTablesList.setModel(new SortedListModel());
        selectedTablesScrollPane.setViewportView(selectedTablesList);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(11, 0, 11, 11);
        add(selectedTablesScrollPane, gridBagConstraints9);

        relatedTablesLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_ReferencedTables"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(6, 12, 11, 11);
        add(relatedTablesLabel, gridBagConstraints10);

    }
    //GEN-END:initComponents

    private void removeAllButtonActionPerformed(ActionEvent evt) {
        // Moves every selected name back to the available list, then selects those names there so
        // the user sees what came back.
        SortedListModel model_src = (SortedListModel) availableTablesList.getModel ();
        SortedListModel model_dst = (SortedListModel) selectedTablesList.getModel ();
        // A snapshot array is iterated, not the model itself, because the loop removes from the
        // model it would otherwise be walking.
        Object objects[] = model_dst.toArray ();
        for (int i = 0; i < objects.length; i++) {
            model_src.add (objects[i]);
            model_dst.remove (objects[i]);
        }
        // Clearing once after the loop matches emptying the right list; per-item removal is not
        // needed here.
        tables.clear ();

        // Indexes are looked up only after every name is in place, so they reflect the model's
        // final order rather than a position that a later add could shift.
        int indexes[] = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            indexes[i] = model_src.indexOf (objects[i]);
        availableTablesList.setSelectedIndices (indexes);
        // Selection listeners only cover the add and remove buttons; add-all and remove-all depend
        // on whether a model is empty, so all four are refreshed here.
        updateButtons ();
    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * Mirror of removeAll: moves the whole available list to the right, records each name in
     * tables, and selects the moved names on the right.
     */
    private void addAllButtonActionPerformed(ActionEvent evt) {
        SortedListModel model_src = (SortedListModel) availableTablesList.getModel ();
        SortedListModel model_dst = (SortedListModel) selectedTablesList.getModel ();
        Object objects[] = model_src.toArray ();
        for (int i = 0; i < objects.length; i++) {
            model_dst.add (objects[i]);
            model_src.remove (objects[i]);
            String name = objects[i].toString ();
            tables.add (name);
        }

        int indexes[] = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            indexes[i] = model_dst.indexOf (objects[i]);
        selectedTablesList.setSelectedIndices (indexes);
        updateButtons ();
    }//GEN-LAST:event_addAllButtonActionPerformed

    /**
     * Moves only the names highlighted in the selected list back to the available list;
     * getSelectedValues returns a fresh array, so removing from the model inside the loop does not
     * disturb it.
     */
    private void removeButtonActionPerformed(ActionEvent evt) {                                             
        SortedListModel model_src = (SortedListModel) availableTablesList.getModel ();
        SortedListModel model_dst = (SortedListModel) selectedTablesList.getModel ();
        Object objects[] = selectedTablesList.getSelectedValues ();
        for (int i = 0; i < objects.length; i++) {
            model_src.add (objects[i]);
            model_dst.remove (objects[i]);
            String name = objects[i].toString ();
            // LinkedList.remove(Object) drops only the first equal entry, so one call per moved
            // name keeps tables in step with the right list.
            if (tables.contains (name))
                tables.remove (name);
        }

        int indexes[] = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            indexes[i] = model_src.indexOf (objects[i]);
        availableTablesList.setSelectedIndices (indexes);
        updateButtons ();
    }                                            

    /**
     * Moves the highlighted available names to the right list. With nothing highlighted the arrays
     * are empty, nothing moves and only the button states are refreshed.
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        SortedListModel model_src = (SortedListModel) availableTablesList.getModel ();
        SortedListModel model_dst = (SortedListModel) selectedTablesList.getModel ();
        Object objects[] = availableTablesList.getSelectedValues ();
        for (int i = 0; i < objects.length; i++) {
            model_dst.add (objects[i]);
            model_src.remove (objects[i]);
            String name = objects[i].toString ();
            tables.add (name);
        }

        int indexes[] = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            indexes[i] = model_dst.indexOf (objects[i]);
        selectedTablesList.setSelectedIndices (indexes);
        updateButtons ();
    }

    /**
     * Add and remove follow the current selection; add-all and remove-all follow whether their
     * source list has anything left to move.
     */
    private void updateButtons() {
        addButton.setEnabled (availableTablesList.getSelectedIndex () != -1);
        addAllButton.setEnabled (! ((SortedListModel) availableTablesList.getModel ()).isEmpty ());
        removeButton.setEnabled (selectedTablesList.getSelectedIndex () != -1);
        removeAllButton.setEnabled (! ((SortedListModel) selectedTablesList.getModel ()).isEmpty ());
    }

    // </editor-fold>
    

    // implementation of org.openide.WizardDescriptor.Panel
    // ---------------------------------------------------

    public boolean isValid() {
        if (selectedTablesList == null) return false; // Swing asks while the panel is being made
        // At least one tables selected
        if ( selectedTablesList.getModel().getSize() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public Component getComponent() {
        return this;
    }

    public HelpCtx getHelp() {
        // Help topic id the wizard framework resolves when the user asks for help on this step.
        return new HelpCtx ("related_ejbs_wiz_select_db_tables.html"); // NOI18N
    }

    /**
     * GridBagLayout sizes the two lists from their contents, so they can come out unequal.
     * Example: available 300 wide, selected 200 gives new_width 250 and delta_x -50, so the left
     * list shrinks to 250 and the buttons, the right label and the right list all move 50 left,
     * with the right list widened to 250 and its right edge unchanged. With an odd total such as
     * 301 + 200, integer division gives 250 and the right edge ends one pixel further left.
     */
    public void doLayout() {
        super.doLayout();

        // Give both lists the same width and shift the controls to the right of the first list
        Rectangle r_src = availableTablesScrollPane.getBounds ();
        Rectangle r_dst = selectedTablesScrollPane.getBounds ();
        if (r_src.width != r_dst.width) {
            int old_width_src = r_src.width;
            int new_width = (r_src.width + r_dst.width) / 2;
            int delta_x = new_width - old_width_src;

            r_src.width = new_width;
            availableTablesScrollPane.setBounds (r_src);

            r_src = buttonPanel.getBounds ();
            r_src.x = r_src.x + delta_x;
            buttonPanel.setBounds (r_src);

            r_src = selectedTablesLabel.getBounds ();
            r_src.x = r_src.x + delta_x;
            selectedTablesLabel.setBounds (r_src);

            r_dst.x = r_dst.x + delta_x;
            r_dst.width = new_width;
            selectedTablesScrollPane.setBounds (r_dst);
        }
    }

    public void readSettings(Object settings) {
        // Asked on every visit to this step; the helper's current names decide whether the lists
        // are rebuilt.
        String learnedTableNames[] = state.getCurrentHelper().getTableNames();
        // The length test is a quick exit before the element-by-element comparison; identical
        // names leave both lists, the selection and tables untouched.
        if (tableNames.length == learnedTableNames.length &&
                Arrays.equals(tableNames, learnedTableNames)) {
            return;
        }
        ((SortedListModel) availableTablesList.getModel()).clear();
        ((SortedListModel) selectedTablesList.getModel()).clear();
        // A real reload drops every earlier pick, because picks from a different table set may not
        // exist any more.
        tables.clear();
        for (int i = 0; i < learnedTableNames.length; i++) {
            ((SortedListModel) availableTablesList.getModel()).add (learnedTableNames[i]);
        }
        // Remembered so the next visit can compare against it.
        tableNames = learnedTableNames;
        updateButtons ();
        // Marks the list for relayout now that its contents were replaced.
        availableTablesList.invalidate();
    }


    /**
     * Reads the right list's model directly, so the names come in that model's order, not in the
     * order they were picked.
     */
    String[] getSelectedTables() {
        String selected[] = (String[]) ((SortedListModel) selectedTablesList.getModel ()).toArray(new String[0]);
        return selected;
    }
    

    /**
     * Lets other wizard code preselect tables. Unlike the button handlers it leaves list selection
     * and button enablement as they are.
     */
    void addAdditionalTables (Collection toAdd) {
        SortedListModel availableTablesModel = (SortedListModel) availableTablesList.getModel ();
        SortedListModel selectedTablesModel = (SortedListModel) selectedTablesList.getModel ();

        for (Iterator iter = toAdd.iterator(); iter.hasNext(); ) {
            Object tableName = iter.next();
            selectedTablesModel.add (tableName);
            availableTablesModel.remove (tableName);
            // Stored by toString, the same form the button handlers use for tables entries.
            tables.add (tableName.toString());
        }
    }

    
    public void storeSettings(Object settings) {
        // Writes the right list's current contents to the helper the state reports at this moment,
        // which is the one readSettings reads on the next visit.
        state.getCurrentHelper().setSelectedTables((String[]) ((SortedListModel) selectedTablesList.getModel ()).toArray (new String[0]));
    }
    
    /**
     * Holds one listener only; a second registration replaces the first.
     */
    public void addChangeListener(ChangeListener l) {
        listener = l;
    }

    public void removeChangeListener(ChangeListener l) {
        // Clears only when given the listener currently held; any other argument is ignored.
        if (listener == l)
            listener = null;
    }

    private void fireStateChange () {
        if (listener != null) {
            ChangeEvent change = new ChangeEvent (this);
            // Keep the focus where it was before notifying the listener
            Container parent = getTopLevelAncestor();
            // The focus owner is captured before the listener runs, because anything the listener
            // does to focus is then undone by handing focus back below.
            Component focused = (parent instanceof Window)
                ? ((Window) parent).getFocusOwner()
                : null;
            listener.stateChanged (change);
            // Without this, adding or removing a table could leave focus somewhere other than the
            // list or button the user was working with.
            if (focused != null) {
                focused.requestFocus ();
            }
        }
    }

    
}
