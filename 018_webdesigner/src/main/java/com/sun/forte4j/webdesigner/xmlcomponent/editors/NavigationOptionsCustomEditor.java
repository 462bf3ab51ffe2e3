/*
 * A Swing panel for editing an array bean's navigation settings. A "basic links" check box
 * controls a bordered group containing two bookmark check boxes, a chunk size field and an action
 * tag name field. The constructor loads the current values from the array and its
 * NavigationOptions, then calls enableNavigation; the check box's action listener calls
 * enableNavigation again on every toggle. getPropertyValue checks the input, reports each problem
 * in an error dialog and returns null, or writes the values back into the array and returns it.
 * Mouse and focus listeners share the mouseEntered flag so that a text field selects all its text
 * only when focus arrives other than by a mouse click.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.NavigationOptions;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/**
 * This class provides a GUI for configuring NavigationOptions.
 * It is an adapter between a UI and the underlying NavigationOptions bean.
 * If the given array bean does not have navigation options, then no new
 * bean is created until getPropertyValue is invoked.
 */
public class NavigationOptionsCustomEditor extends JPanel {

    /**
     * Array bean edited in place; getPropertyValue writes the accepted values straight into it.
     */
    private Array myArray;
    /**
     * In read-only mode every editable control stays disabled, but the labels still follow the
     * basic links state.
     */
    private boolean isReadOnly;
    /**
     * Set by MyMouseListener while the pointer is over or pressing a text field, and read by
     * MyFocusListener to skip select-all; one flag is shared by both text fields.
     */
    private boolean mouseEntered      = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox basicLinksCheckBox;
    private JPanel optionsPanel;
    private JLabel optionsLabel;
    private JCheckBox bookmarkableLinksCheckBox;
    private JCheckBox bookmarkableDataCheckBox;
    private JLabel chunkSizeLabel;
    private JTextField chunkSizeField;
    private JLabel actionTagnameLabel;
    private JTextField actionTagnameField;
    // End of variables declaration//GEN-END:variables


    public NavigationOptionsCustomEditor(Array array, boolean isReadOnly) {
        // Must run first, because it creates the widgets that the following lines configure; until
        // then every widget field is null.
        initComponents();
        this.myArray = array;
        this.isReadOnly = isReadOnly;

        // Each mnemonic is the first character of its localized mnemonic string.
        basicLinksCheckBox.setMnemonic(
            NbBundle.getMessage(getClass(),
                                "LBL_Basic_Links_Mnemonic").charAt(0));
        bookmarkableLinksCheckBox.setMnemonic(
            NbBundle.getMessage(getClass(),
                                "LBL_Bookmarkable_Links_Mnemonic").charAt(0));
        bookmarkableDataCheckBox.setMnemonic(
            NbBundle.getMessage(getClass(),
                                "LBL_Bookmarkable_Data_Mnemonic").charAt(0));
        chunkSizeLabel.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(),
                                "LBL_Chunk_Size_Mnemonic").charAt(0));
        actionTagnameLabel.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(),
                                "LBL_Action_Tag_Name_Mnemonic").charAt(0));

        bookmarkableLinksCheckBox.getAccessibleContext().setAccessibleName(
            NbBundle.getMessage(getClass(),
                                "LBL_Bookmarkable_Links_A11y_Name"));
        bookmarkableDataCheckBox.getAccessibleContext().setAccessibleName(
            NbBundle.getMessage(getClass(),
                                "LBL_Bookmarkable_Data_A11y_Name"));

        // When the array has no options bean, the three check boxes stay unchecked; chunk size and
        // tag name are read from the array itself in either case.
        NavigationOptions navOpts = myArray.getNavigationOptions();
        if (navOpts != null) {
            basicLinksCheckBox.setSelected(navOpts.isBasicLinks());
            bookmarkableLinksCheckBox.setSelected(navOpts.isBookmarkableLinks());
            bookmarkableDataCheckBox.setSelected(navOpts.isBookmarkableData());
        }
        chunkSizeField.setText(myArray.getChunkSize());
        actionTagnameField.setText(myArray.getActionTagname());

        // Only basic links is switched directly here; the enabled state of everything else is
        // derived from it in enableNavigation.
        basicLinksCheckBox.setEnabled(!isReadOnly);
        // Runs after the stored values are loaded, so defaults fill only fields that are still
        // empty, and unchecked basic links clears any loaded bookmark flags.
        enableNavigation();

        setTextListeners(chunkSizeField);
        setTextListeners(actionTagnameField);
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        basicLinksCheckBox = new JCheckBox();
        optionsPanel = new JPanel();
        optionsLabel = new JLabel();
        bookmarkableLinksCheckBox = new JCheckBox();
        bookmarkableDataCheckBox = new JCheckBox();
        chunkSizeLabel = new JLabel();
        chunkSizeField = new JTextField();
        actionTagnameLabel = new JLabel();
        actionTagnameField = new JTextField();
        GridBagConstraints gridBagConstraints;

        // Places basic links at the top and the bordered options panel below it. Inside the panel,
        // labels sit in column 0 and controls in column 1. Every control in the panel starts
        // disabled until enableNavigation runs.
        setLayout(new GridBagLayout());

        basicLinksCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Basic_Links"));
        basicLinksCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                basicLinksCheckBoxActionPerformed(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(basicLinksCheckBox, gridBagConstraints);

        optionsPanel.setLayout(new GridBagLayout());

        optionsPanel.setBorder(new EtchedBorder());
        optionsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Options"));
        optionsLabel.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(optionsLabel, gridBagConstraints);

        bookmarkableLinksCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Bookmarkable_Links"));
        bookmarkableLinksCheckBox.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(bookmarkableLinksCheckBox, gridBagConstraints);

        bookmarkableDataCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Bookmarkable_Data"));
        bookmarkableDataCheckBox.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // A top inset of 0 keeps the data check box close under the links check box in the same
        // column.
        gridBagConstraints.insets = new Insets(0, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(bookmarkableDataCheckBox, gridBagConstraints);

        chunkSizeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Chunk_Size"));
        chunkSizeLabel.setLabelFor(chunkSizeField);
        chunkSizeLabel.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(chunkSizeLabel, gridBagConstraints);

        chunkSizeField.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // Horizontal fill with weightx 1 lets the text fields take up any spare width in the
        // panel.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        optionsPanel.add(chunkSizeField, gridBagConstraints);

        actionTagnameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("LBL_Action_Tag_Name"));
        actionTagnameLabel.setLabelFor(actionTagnameField);
        actionTagnameLabel.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(actionTagnameLabel, gridBagConstraints);

        actionTagnameField.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        optionsPanel.add(actionTagnameField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 6, 6, 6);
        add(optionsPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void basicLinksCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_basicLinksCheckBoxActionPerformed
        enableNavigation();
    }//GEN-LAST:event_basicLinksCheckBoxActionPerformed

    /**
     * Labels follow only the basic links box, while editable controls also need the editor to be
     * writable. Unchecking basic links clears both bookmark boxes. Checking it fills empty fields
     * with defaults, for example chunk size "10" and Util.DEFAULT_ACTION_TAGNAME, and leaves
     * existing text untouched.
     */
    private void enableNavigation() {
        boolean isChecked = basicLinksCheckBox.isSelected();
        optionsLabel.setEnabled(isChecked);
        bookmarkableLinksCheckBox.setEnabled(isChecked && !isReadOnly);
        bookmarkableDataCheckBox.setEnabled(isChecked && !isReadOnly);
        if (!isChecked) {
            bookmarkableLinksCheckBox.setSelected(false);
            bookmarkableDataCheckBox.setSelected(false);
        }
        chunkSizeLabel.setEnabled(isChecked);
        chunkSizeField.setEnabled(isChecked && !isReadOnly);
        actionTagnameLabel.setEnabled(isChecked);
        actionTagnameField.setEnabled(isChecked && !isReadOnly);
        if (isChecked) {
            if (chunkSizeField.getText().length() == 0)
                chunkSizeField.setText("10");
            if (actionTagnameField.getText().length() == 0)
                actionTagnameField.setText(Util.DEFAULT_ACTION_TAGNAME);
        }
    }

    /**
     * Returns the same array instance it was given, now updated, or null when a check fails. If
     * any check box is selected, the checks run in order: another array already has options, chunk
     * size, empty tag name, tag name clash. The first failure shows an error and stops.
     */
    public Object getPropertyValue() throws IllegalStateException {
        NavigationOptions navOpts = myArray.getNavigationOptions();

        if (basicLinksCheckBox.isSelected() ||
            bookmarkableLinksCheckBox.isSelected() ||
            bookmarkableDataCheckBox.isSelected()) {
            XmlOperation xmlOp =
                (XmlOperation) ((BaseBean) myArray).graphManager().getBeanRoot();

            // This check runs only when the array does not have options yet. If Util finds another
            // array under the operation's method that already has them, the user is shown that
            // array's simple type name and owning method, which is its grandparent bean, and
            // nothing is changed.
            if (navOpts == null) {
                // Ok to set navigation options, but not if another array
                // already has them.
                Array other = Util.findArrayWithNavigationOptions(xmlOp.getMethod());
                if (other != null) {
                    String arrayType = Util.getSimpleName(other.getArrayType());
                    String methodName =
                        ((Method) other.parent().parent()).getName();
                    String pattern = NbBundle.getMessage(
                        NavigationOptionsCustomEditor.class,
                        "LBL_Another_array_already_has_navigation_options");
                    Object [] items = new Object[2];
                    items[0] = arrayType;
                    items[1] = methodName;
                    String msg = MessageFormat.format(pattern, items);
                    NotifyDescriptor.Message message = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(message);
                        return null;
                }
            }

            // A parse failure is mapped to -1 so that non-numeric and negative input share one
            // error. For example, "abc" and "-5" are rejected, while "0" and "10" are accepted.
            int chunkSize;
            try {
                chunkSize = Integer.parseInt(chunkSizeField.getText());
            } catch (Exception ex) {
                chunkSize = -1;
            }
            if (chunkSize < 0) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(NavigationOptionsCustomEditor.class, "LBL_Chunk_size_must_be_an_integer"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }

            String actionTagname = actionTagnameField.getText();
            if (actionTagname.length() == 0) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(NavigationOptionsCustomEditor.class, "LBL_No_action_tag_name_is_specified"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }

            // Action tag name must not conflict with an input document element.
            if (Util.folderChildNameExists(xmlOp, actionTagname)) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(NavigationOptionsCustomEditor.class, "LBL_Action_tag_name_conflicts_with_an_existing_input_document_element"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return null;
            }

            // The options bean is created only after every check passes, so a rejected edit leaves
            // the array unchanged.
            if (navOpts == null) {
                navOpts = new NavigationOptions();
                myArray.setNavigationOptions(navOpts);
            }
            navOpts.setBasicLinks(basicLinksCheckBox.isSelected());
            navOpts.setBookmarkableLinks(bookmarkableLinksCheckBox.isSelected());
            navOpts.setBookmarkableData(bookmarkableDataCheckBox.isSelected());
            // Chunk size is stored as the raw field text, for example "10", not as the parsed
            // number.
            myArray.setChunkSize(chunkSizeField.getText());
            myArray.setActionTagname(actionTagnameField.getText());
        }
        else {
            // With nothing selected, the options bean is removed; the chunk size and tag name
            // already stored on the array are left as they are.
            if (navOpts != null) {
                myArray.setNavigationOptions(null);
            }
        }
        return myArray;
    }

    /**
     * Handles text fields and combo box editors; any other component gets no listeners. The
     * initial selectAll highlights the loaded text. Each call adds fresh listener instances, all
     * of which share this editor's mouseEntered flag.
     */
    private void setTextListeners(JComponent c) {
        if (c instanceof JTextField) {
            JTextField tf = (JTextField) c;
            tf.selectAll();
            tf.addMouseListener(new MyMouseListener(this));
            tf.addFocusListener(new MyFocusListener(this));
        } else if (c instanceof JComboBox) {
            JComboBox cb = (JComboBox) c;
            cb.getEditor().selectAll();
            cb.getEditor().getEditorComponent().addMouseListener(
                                            new MyMouseListener(this));
            cb.getEditor().getEditorComponent().addFocusListener(
                                            new MyFocusListener(this));
        }
    }

    // highlights contents of a text field if focus is obtained this way
    static class MyFocusListener extends FocusAdapter {
        private final NavigationOptionsCustomEditor owner;
        MyFocusListener(NavigationOptionsCustomEditor owner) {
            this.owner = owner;
        }
        public void focusGained(FocusEvent fe) {
            // Acts only when focus did not come from a mouse press over the field, for example
            // when the user tabs in, and then selects the whole text.
            if (!owner.mouseEntered) {
                Component c = fe.getComponent();
                if (c instanceof JTextField) {
                    ((JTextField) c).selectAll();
                } else if (c instanceof JComboBox) {
                    ((JComboBox) c).getEditor().selectAll();
                }
            }
        }
    }

    // a helper class to flag whether the focus event comes
    // from a mouse event or other sources such as keyboard actions "TAB"
    // if it is other sources we do select all.
    // otherwise, we do not select all
    // see also MyFocusListener
    static class MyMouseListener extends MouseAdapter {
        private final NavigationOptionsCustomEditor owner;
        MyMouseListener(NavigationOptionsCustomEditor owner) {
            this.owner = owner;
        }
        /**
         * Pressing or entering sets the flag and releasing or exiting clears it, so focus gained
         * during a click keeps the caret where the user clicked.
         */
        public void mousePressed(MouseEvent me) {
            owner.mouseEntered = true;
        }
        public void mouseReleased(MouseEvent me) {
            owner.mouseEntered = false;
        }
        public void mouseEntered(MouseEvent me) {
            owner.mouseEntered = true;
        }
        public void mouseExited(MouseEvent me) {
            owner.mouseEntered = false;
        }
    }

}
