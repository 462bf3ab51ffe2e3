/*
 * Lets the user edit an ordered list of Identifier values shown in a Swing list backed by a
 * DefaultListModel, with buttons to add, remove, change and move entries. Entries passed to
 * setRequired stay in the model but cannot be removed or edited, and the renderer tags each one
 * with its appendedStrings suffix. setValue loads the free entries and then appends the required
 * ones, while getValue copies the whole model, required entries included. Each edit changes the
 * model, calls the modelChanged hook, then recomputes which buttons are enabled. New and edited
 * names come from an input dialog that reappears until its verifier accepts the text or the user
 * cancels.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.util.ExceptionVerifier;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.MouseUtils;
import org.openide.src.Identifier;
import org.openide.util.NbBundle;

public class ObjectArrayPanel extends JPanel {
    static final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.ejb.methods.ObjectArrayPanel.class);
    /**
     * Holds both free and required entries and is the only source getValue reads; protected so
     * subclasses can reach it.
     */
    protected DefaultListModel model;
    /**
     * Required identifiers in order: membership here locks an entry against remove and change, and
     * an entry's index here picks its suffix in appendedStrings.
     */
    private List required = new ArrayList();
    /**
     * The list's stock renderer, captured before the custom one is installed, so the custom
     * renderer can hand the decorated text to it for painting.
     */
    private ListCellRenderer defaultCellRenderer;
    private String[] appendedStrings;
    private JPanel jPanel1;
    private JButton downButton;
    private JButton addButton;
    private JScrollPane jScrollPane1;
    private JButton upButton;
    private JList list;
    private JButton removeButton;
    private JButton changeButton;

    /** Creates new form ObjectArrayPanel */
    public ObjectArrayPanel() {
        initComponents();
        model = new DefaultListModel();
        appendedStrings = new String[] { bundle.getString("MSG_REQUIRED") };
        list.setModel(model);
        // The model is empty and nothing is selected yet, so remove, change, up and down all start
        // disabled; add is never touched by updateButtons.
        updateButtons();
    }
  
    /**
     * Recomputes button state when the panel joins a displayable hierarchy, so the buttons match
     * the model and selection at that point.
     */
    public void addNotify() {
        super.addNotify();
        updateButtons();
    }
  
    /**
     * The renderer reads this array at each required entry's index in the required list, so it
     * should hold one string per required entry, in the same order.
     */
    public void setAppendedStrings(String[] s) {
        appendedStrings = s;
    }
  
    /**
     * Replaces the mnemonics set in initComponents from the Mnemonic0 keys with the alternate
     * Mnemonic1 keys; button texts stay as they are.
     */
    public void changeMnemonics() {
        upButton.setMnemonic(bundle.getString("CTL_MoveUp_Mnemonic1").charAt(0));
        downButton.setMnemonic(bundle.getString("CTL_MoveDown_Mnemonic1").charAt(0));
        addButton.setMnemonic(bundle.getString("CTL_Add_Mnemonic1").charAt(0));
        removeButton.setMnemonic(bundle.getString("CTL_Remove_Mnemonic1").charAt(0));
        changeButton.setMnemonic(bundle.getString("CTL_Change_Mnemonic1").charAt(0));
    }
  
    /**
     * Takes the previous required entries out of the model, merges in the new ones, keeps only
     * those in req and appends the result to the end of the model. A null argument counts as an
     * empty array, which clears every required entry.
     */
    public void setRequired(Identifier[] req) {
        if (req == null) { 
            req = new Identifier[0]; 
        }
        Iterator it = required.iterator();
        while(it.hasNext()) {
            model.removeElement(it.next());
        }
        // retainAll after addAll drops old entries not in req: an old list [A] with req [B]
        // becomes [A, B] and then just [B].
        Collection newReq = Arrays.asList(req);
        required.addAll(newReq);
        required.retainAll(newReq);
        addRequired();
    }
  
    /**
     * Appends required entries at the end of the model in list order; callers first remove any
     * earlier copies.
     */
    private void addRequired() {
        Iterator it = required.iterator();
        while(it.hasNext()) {
            model.addElement(it.next());
        }
    }
    
    /**
     * Returns a fresh Identifier array in display order, with required entries wherever they now
     * sit; an empty model gives a zero-length array.
     */
    public Object getValue() {
        Identifier[] rv = new Identifier[model.size()];
        model.copyInto(rv);
        return rv;
    }
  
    /**
     * Expects an Identifier array. Duplicates and required entries are skipped, then the required
     * list is appended, so with required [R] the value [A, R, A] loads as [A, R].
     */
    public void setValue(Object value) {
        model.removeAllElements();
        Iterator it = Arrays.asList((Identifier[])value).iterator();
        while(it.hasNext()) {
            Object newValue = it.next();
            if (!model.contains(newValue) && !required.contains(newValue)) {
                model.addElement(newValue);
            }
        }
        addRequired();
    }

    /**
     * Lays the widgets out in a GridBagLayout: the scrolling list spans two rows on the left and
     * takes all extra space, up and down stack to its right, and a one-row grid with add, remove
     * and change sits below the list.
     */
    private void initComponents () {
        jScrollPane1 = new JScrollPane();
        list = new JList();
        defaultCellRenderer  = list.getCellRenderer();
        upButton = new JButton();
        downButton = new JButton();
        jPanel1 = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        changeButton = new JButton();

        GridBagConstraints gridBagConstraints1;

        setLayout(new GridBagLayout());

        // Shows each value by its full name, adding a space and the matching appendedStrings
        // suffix for required entries; values must be Identifier instances or the cast fails.
        list.setCellRenderer(new javax.swing.ListCellRenderer() {
                public Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    StringBuffer renderedValue = new StringBuffer(((Identifier)value).getFullName());
                    int idx = required.indexOf(value);
                    if (idx != -1) {
                        renderedValue.append(" ");
                        renderedValue.append(appendedStrings[idx]);
                    }
                    return defaultCellRenderer.getListCellRendererComponent(list, renderedValue.toString(), index, isSelected, cellHasFocus);
                }
            });
        
        list.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(3);
        list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                    listValueChanged(evt);
                }
            });
        list.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    listMouseClicked(evt);
                }
            });

        jScrollPane1.setViewportView(list);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (6, 6, 0, 0);
        add(jScrollPane1, gridBagConstraints1);

        upButton.setMnemonic(bundle.getString("CTL_MoveUp_Mnemonic0").charAt(0));
        upButton.setText(bundle.getString("CTL_MoveUp"));
        upButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    upButtonActionPerformed(evt);
                }
            });

        gridBagConstraints1 = new GridBagConstraints ();
        // REMAINDER ends the row after this button, so the down button goes into the second row
        // beside the list.
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets (6, 6, 6, 6);
        add(upButton, gridBagConstraints1);

        downButton.setMnemonic(bundle.getString("CTL_MoveDown_Mnemonic0").charAt(0));
        downButton.setText(bundle.getString("CTL_MoveDown"));
        downButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    downButtonActionPerformed(evt);
                }
            });

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets (0, 6, 6, 6);
        add(downButton, gridBagConstraints1);

        // One row of three equal columns with 8-pixel gaps, so add, remove and change share the
        // same width.
        jPanel1.setLayout(new GridLayout(1, 3, 8, 0));

        addButton.setMnemonic(bundle.getString("CTL_Add_Mnemonic0").charAt(0));
        addButton.setText(bundle.getString("CTL_Add"));
        addButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addButtonActionPerformed(evt);
                }
            });

        jPanel1.add(addButton);

        removeButton.setMnemonic(bundle.getString("CTL_Remove_Mnemonic0").charAt(0));
        removeButton.setText(bundle.getString("CTL_Remove"));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    removeButtonActionPerformed(evt);
                }
            });

        jPanel1.add(removeButton);

        changeButton.setMnemonic(bundle.getString("CTL_Change_Mnemonic0").charAt(0));
        changeButton.setText(bundle.getString("CTL_Change"));
        changeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    changeButtonActionPerformed(evt);
                }
            });

        jPanel1.add(changeButton);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets (6, 6, 6, 6);
        add(jPanel1, gridBagConstraints1);

    }

    /**
     * A double click on a selected non-required entry edits it in place, as the change button
     * does. With the default editValue, cancelling returns the old value, so the entry is set back
     * to itself and modelChanged still runs.
     */
    final void listMouseClicked (java.awt.event.MouseEvent evt) {                                      
        if (MouseUtils.isDoubleClick(evt)) { 
            int selIndex = list.getSelectedIndex();
            if (selIndex != -1 && !required.contains(model.getElementAt(selIndex))) {
                Object newValue = editValue(model.getElementAt(selIndex));
                if (newValue != null) {
                    model.setElementAt(newValue, selIndex);
                    modelChanged();
                    updateButtons();
                }
            }
        }
    }

    private void listValueChanged(javax.swing.event.ListSelectionEvent evt) {
        updateButtons();
    }

    private void downButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int selIndex = list.getSelectedIndex();
        // Swaps in one expression: set returns the element it replaced, so for selIndex 1 the
        // element at 2 moves to 1 and the old one at 1 goes to 2. The button is enabled only when
        // selIndex is below size-1, so index+1 is in range.
        model.set(selIndex+1, model.set(selIndex, model.getElementAt(selIndex+1)));
        // The selection follows the moved entry, so repeated clicks keep moving the same item.
        list.setSelectedIndex(selIndex+1);
        modelChanged();
        updateButtons();
    }

    private void upButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int selIndex = list.getSelectedIndex();
        // Mirror of the down move; the enable rule selIndex > 0 guarantees an entry before the
        // selected one.
        model.set(selIndex-1, model.set(selIndex, model.getElementAt(selIndex-1)));
        list.setSelectedIndex(selIndex-1);
        modelChanged();
        updateButtons();
    }

    private void changeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Enabled only for a selected non-required entry, so selIndex is valid here.
        int selIndex = list.getSelectedIndex();
        Object newValue = editValue(model.getElementAt(selIndex));
        if (newValue != null) {
            model.setElementAt(newValue, selIndex);
            modelChanged();
            updateButtons();
        }
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int selIndex = list.getSelectedIndex();
        // The same index is reselected, now holding the following entry; removing the last of
        // three selects index 1, and an emptied list keeps no selection.
        model.remove(selIndex);
        int size = model.size();
        if (size > 0) {
            selIndex = Math.min(size-1, selIndex);
            list.setSelectedIndex(selIndex);
        }
        modelChanged();
        updateButtons();
    }

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result adds nothing; otherwise the entry goes to the very end, after any required
        // entries, and is selected.
        Object newValue = insertNewValue();
        if (newValue != null) {
            model.addElement(newValue);
            list.setSelectedIndex(model.size()-1);
            modelChanged();
            updateButtons();
        }
    }

    /**
     * Remove and change need a selected non-required entry, up needs a selection that is not
     * first, down one that is not last; required entries can still be moved.
     */
    private void updateButtons() {
        boolean isEmpty = (model.isEmpty());
        int selIndex = list.getSelectedIndex();
        boolean isSelected = (selIndex != -1);
        boolean isRequired = false;
        if (isSelected) {
            isRequired = required.contains(list.getSelectedValue());
        }
        removeButton.setEnabled(isSelected && !isRequired);
        changeButton.setEnabled(isSelected && !isRequired);
        upButton.setEnabled(isSelected && selIndex > 0);
        downButton.setEnabled(isSelected && selIndex < model.size()-1);
    }

    /**
     * By default opens the dialog with no initial text, so cancelling yields null.
     */
    protected Object insertNewValue() {
        return openInputDialog(null);
    }

    /**
     * By default opens the dialog prefilled with the entry's source name; cancelling returns
     * oldValue.
     */
    protected Object editValue(Object oldValue) {
        return openInputDialog((Identifier)oldValue);
    }
  
    /**
     * OK with accepted text returns a new Identifier built from that text, OK with rejected text
     * shows the dialog again, and any other result returns origValue, which is null when adding.
     */
    protected Identifier openInputDialog(Identifier origValue) {
        ExceptionInputLine input;
        input = new ExceptionInputLine(this, bundle.getString("LAB_NewName"), bundle.getString("LAB_NewIdentifier"), bundle.getString("LAB_NewName_Mnemonic"));

        if (origValue != null) {
            input.setInputText(origValue.getSourceName());
        }
        Object ret = null;
        JButton cancel = new JButton(bundle.getString("MSG_CANCEL"));
        // Focusing the cancel button does not run the text field's verifier, so invalid text never
        // blocks cancelling.
        cancel.setVerifyInputWhenFocusTarget(false);
        input.setOptions(new Object[] {NotifyDescriptor.OK_OPTION, cancel });
        for (;;) {
            // remove the default verifier
            input.removeVerifier();

            ret = DialogDisplayer.getDefault().notify(input);
            // Restored before nameOK, which casts the field's current verifier to
            // ExceptionVerifier and would fail on null.
            input.setVerifier();

            if (ret == NotifyDescriptor.OK_OPTION) {
                if (input.nameOK()) {
                    return Identifier.create(input.getInputText());
                }
            } else {
                input.removeVerifier();
                return origValue;
            }
        }
    }

    /**
     * Called after every user edit of the model; empty here, for subclasses to override.
     */
    protected void modelChanged() {
    }
  
    protected JList getListComponent() {
        return list;
    }    

    /**
     * Name dialog whose text field carries an ExceptionVerifier, with methods that let
     * openInputDialog switch the verifier off and on around display.
     */
    static class ExceptionInputLine extends NotifyDescriptor.InputLine {
        private final ObjectArrayPanel panel;

        public ExceptionInputLine (ObjectArrayPanel panel, String text, String title) {
            super(text, title);
            this.panel = panel;
            textField.setInputVerifier(ExceptionVerifier.getInstance());
            textField.requestFocus();
        }

        public ExceptionInputLine (ObjectArrayPanel panel, String text, String title, int optionType, int messageType) {
            super(text, title, optionType, messageType);
            this.panel = panel;
            textField.setInputVerifier(ExceptionVerifier.getInstance());
            textField.requestFocus();
        }
	
  	/**
  	 * Also sets the first character of txtmnemonic, which must be non-empty, as the mnemonic of
  	 * the JLabel stored under the field's labeledBy client property, if there is one.
  	 */
  	public ExceptionInputLine (ObjectArrayPanel panel, String text, String title, String txtmnemonic) {
	  super(text, title);
          this.panel = panel;
	  textField.setInputVerifier(ExceptionVerifier.getInstance());
	  textField.requestFocus();
	  Object objlb = textField.getClientProperty("labeledBy");
	  if (objlb instanceof javax.swing.JLabel) {
	      javax.swing.JLabel label = (javax.swing.JLabel) objlb;
	      label.setDisplayedMnemonic(txtmnemonic.charAt(0));
	  }
	}

        public void removeVerifier() {
            textField.setInputVerifier(null);
        }
        public void setVerifier() {
            textField.setInputVerifier(ExceptionVerifier.getInstance());
        }
        /**
         * Checks the current text with the installed verifier, so it needs setVerifier to be in
         * effect.
         */
        public boolean nameOK() {
            return ((ExceptionVerifier)textField.getInputVerifier()).verify(textField);
        }
    }
}
