/*
 * Builds a Swing form for editing one EJB QL query: a description field, an embedded EJBQLPanel
 * holding the statement, and a radio group for the result type mapping. The constructor stores the
 * incoming statement in a field before initComponents runs, because initComponents creates the
 * EJBQLPanel from that field. It then fills the description and preselects a mapping button.
 * getPropertyValue never touches the Query it was given; it builds a new Query from the current
 * widget state, using the mapping label's visibility to decide whether a mapping is written.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.util.EJBQLPanel;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Custom editor panel for an EJB QL query, its description and
 * its result type mapping.
 */
public class EJBQLEditorPanel extends JPanel implements EnhancedCustomPropertyEditor {
    
    /**
     * Statement copied from the incoming Query. It is read only once, when initComponents builds
     * the EJBQLPanel, and stays null when no Query was given.
     */
    private String query;
    /**
     * Owns the statement being edited; getPropertyValue reads the final text from it rather than
     * from the query field.
     */
    private EJBQLPanel ejbqlPanel;
    
    
    /**
     * Makes the three mapping buttons mutually exclusive, so selecting Local or Remote deselects
     * Not Set.
     */
    private ButtonGroup mappingButtonGroup;
    private JRadioButton notSetRadioButton;
    private JRadioButton localIntRadioButton;
    private JTextField descField;
    private JLabel descLabel;
    /**
     * Besides labelling the row, its visibility is the flag getPropertyValue tests; it is hidden
     * only when intSetting is 3.
     */
    private JLabel resMappingLabel;
    private JRadioButton remoteIntRadioButton;
    private JPanel panel;
    
    /** Creates new form EJBQLEditorPanel
     * @param q a Query for which data is to be edited
     * @param intSetting the interface setting for Result Type Mapping
     *   (3 hides the mapping, 1 hides the remote choice, 0 hides the local choice)
     */
    public EJBQLEditorPanel(Query q, int intSetting) {
        // Must run before initComponents, which passes this value to the new EJBQLPanel; with a
        // null Query the panel receives null.
        if(q != null)
            query = q.getEjbQl();
        
        initComponents();
        
        // The description can only be filled after initComponents has created descField.
        if(q != null)
            descField.setText(q.getDescription());
        
        // Not Set is the default; the checks below may move the selection, and with intSetting 3
        // it stays selected but hidden.
        notSetRadioButton.setSelected(true);
        
        // Any value other than 3 shows the mapping row; 1 and 0 each hide one choice, and other
        // values hide none.
        if(intSetting != 3) {
            String s = null;
            
            if(q != null)
                s = q.getResultTypeMapping();
            
            // Only the exact strings "Remote" and "Local" select a button; any other value, such
            // as "remote", leaves Not Set selected.
            if(s != null) {
                if(s.equals("Remote"))
                    remoteIntRadioButton.setSelected(true);
                else if(s.equals("Local"))
                    localIntRadioButton.setSelected(true);                
            }
            
            // Hiding a button here does not change the selection made above.
            if(intSetting == 1)
                remoteIntRadioButton.setVisible(false);
            
            if(intSetting == 0)
                localIntRadioButton.setVisible(false);            
        } else {
            // Hiding the label also tells getPropertyValue to write no mapping.
            resMappingLabel.setVisible(false);
            notSetRadioButton.setVisible(false);
            localIntRadioButton.setVisible(false);
            remoteIntRadioButton.setVisible(false);
        }
        
        
        
        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(EJBQLEditorPanel.class, "ACS_EJBQLDesc"));
        
        HelpCtx.setHelpIDString (this, "propertyeditors_ejbql_prop_ed_html");
    }
    
    /**
     * Returns a new Query on each call, so edits reach the model only through the returned value.
     */
    public Object getPropertyValue() {
        Query newQuery = new Query();
        
        String desc = descField.getText();
        
        // An empty text field is stored as a null description rather than an empty string.
        if((desc == null) || (desc.length() == 0)) {
            newQuery.setDescription(null);
        } else {
            newQuery.setDescription(desc);
        }
        
        // Nothing is set when the row is hidden or Not Set is selected, so the new Query keeps its
        // unset mapping.
        if(resMappingLabel.isVisible()) {
            if(localIntRadioButton.isSelected()) {
                newQuery.setResultTypeMapping("Local");
            } else if(remoteIntRadioButton.isSelected()) {
                newQuery.setResultTypeMapping("Remote");
            }    
        }
        
        // The statement is read from the EJBQLPanel at call time, so it reflects the user's latest
        // edits there.
        newQuery.setEjbQl(ejbqlPanel.getEJBQLStatement());
        
        return newQuery;
    }
    
    /**
     * Lays out the form with GridBagLayout. Row 0 holds the description label and field, row 1 the
     * EJBQL panel at full width, and row 2 the mapping label and Not Set. Local and Remote sit in
     * column 1 on rows 3 and 4. Because it creates ejbqlPanel from query, query must already be
     * set.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;
        
        mappingButtonGroup = new ButtonGroup();
        descLabel = new JLabel();
        descField = new JTextField();
        panel = new JPanel();
        resMappingLabel = new JLabel();
        notSetRadioButton = new JRadioButton();
        localIntRadioButton = new JRadioButton();
        remoteIntRadioButton = new JRadioButton();
        
        setLayout(new GridBagLayout());
        
        descLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_Description"));
        // The mnemonic is the first character of the bundle message, so that message must not be
        // empty.
        descLabel.setDisplayedMnemonic(NbBundle.getMessage(EJBQLEditorPanel.class, "LBL_Description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(descLabel, gridBagConstraints);
        
        
        descField.setColumns(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // REMAINDER ends row 0 at this field, and weightx 1.0 gives all extra width to it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add(descField, gridBagConstraints);
        
        
        
        panel.setLayout(new BorderLayout());
        
        // The statement is handed over only here; changing query later does not reach the panel.
        ejbqlPanel = new EJBQLPanel(query);
        
        panel.add(ejbqlPanel, BorderLayout.CENTER);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        add(panel, gridBagConstraints);
        
        
        resMappingLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_ResMapping"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 0, 12);
        add(resMappingLabel, gridBagConstraints);
        
        // Unlike the other buttons, this takes the second character of the message, so LBL_NotSet
        // must have at least two characters or charAt throws StringIndexOutOfBoundsException.
        notSetRadioButton.setMnemonic(NbBundle.getMessage(EJBQLEditorPanel.class, "LBL_NotSet").charAt(1));
        notSetRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_NotSet"));
        mappingButtonGroup.add(notSetRadioButton);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 0, 0, 12);
        add(notSetRadioButton, gridBagConstraints);
        
        localIntRadioButton.setMnemonic(NbBundle.getMessage(EJBQLEditorPanel.class, "LBL_LocalInt").charAt(0));
        localIntRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_LocalInt"));
        mappingButtonGroup.add(localIntRadioButton);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 12);
        add(localIntRadioButton, gridBagConstraints);
        
        remoteIntRadioButton.setMnemonic(NbBundle.getMessage(EJBQLEditorPanel.class, "LBL_RemoteInt").charAt(0));
        remoteIntRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_RemoteInt"));
        mappingButtonGroup.add(remoteIntRadioButton);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        // gridheight REMAINDER makes this button the last cell in column 1.
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(remoteIntRadioButton, gridBagConstraints);
        
    }
    
}
