/*
 * Edits the Persistence element of a deployment-descriptor bean through three flag checkboxes and
 * a method-name field. The constructor looks up the element by name in the bean. If one exists, it
 * clones it and loads the controls from the clone; if not, it starts from a new empty Persistence.
 * A "configured" checkbox enables or disables every edit control. getPropertyValue either copies
 * the controls into the working object and stores it back under the same name, or stores null when
 * the box is unchecked, and in both cases returns the bean itself.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Editing panel for the Persistence element of a deployment descriptor.
 */

public class PersistencePanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    // Needed deployment descriptors
    private BaseBean dd;
    
    // Working copy of Persistence object that will be filled in editing and saved to real Persistence object
    private Persistence persistence;
    
    // Resources for this panel
    private static final java.util.ResourceBundle bundle =
        NbBundle.getBundle( PersistencePanel.class);
    
    /** Creates new PersistencePanel */
    public PersistencePanel(BaseBean dd) {
        super();
        this.dd = dd;
        // Components must exist before the descriptor is read, because loadFromDD and
        // setEditingState write to and read from them.
        initComponents();
        initAccessibility();
        
        persistence = getPersistence();
        // Edits go to the object returned by clone rather than the one held by dd, so the
        // descriptor is unchanged until getPropertyValue stores the working copy.
        if(persistence != null){
            persistence = (Persistence) ((BaseBean)persistence).clone();
            loadFromDD();
        } else{
            // With no existing element, configuredCheckBox is never ticked, so setEditingState
            // below leaves every edit control disabled until the user ticks it.
            persistence = new Persistence();
        }
        
        // This must follow the load, since only loadFromDD ticks configuredCheckBox and this call
        // derives the enabled state from it.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogicplgn_persistence_prop_ed");
    }
    
    private void loadFromDD(){
        // The mere presence of an element in the descriptor marks it as configured, whatever its
        // contents.
        configuredCheckBox.setSelected(true);
        
        isModifiedMethodNameField.setText(persistence.getIsModifiedMethodName());
        
        // Only the exact string "True" ticks a box; "true", "False" or any other value leave it
        // clear. A null value also leaves it clear.
        if("True".equals(persistence.getDbIsShared()))  dbIsSharedCheckBox.setSelected(true);
        // Each flag is tested on its own and only ever ticks a box; boxes start unticked, so an
        // unrecognised value needs no else branch.
        if("True".equals(persistence.getFindersLoadBean())) findersLoadBeanCheckBox.setSelected(true);
        if("True".equals(persistence.getDelayUpdatesUntilEndOfTx())) delayUpdatesUntilEndOfTxCheckBox.setSelected(true);
    }
    
    private void fillDD(){
        // All three flags are always written explicitly as "True" or "False". A stored value the
        // loader did not recognise, such as "true", loads as unticked and is saved back as
        // "False".
        if(dbIsSharedCheckBox.isSelected()) persistence.setDbIsShared("True");
        else persistence.setDbIsShared("False");
        
        if(findersLoadBeanCheckBox.isSelected()) persistence.setFindersLoadBean("True");
        else persistence.setFindersLoadBean("False");
        
        if(delayUpdatesUntilEndOfTxCheckBox.isSelected()) persistence.setDelayUpdatesUntilEndOfTx("True");
        else persistence.setDelayUpdatesUntilEndOfTx("False");
        
        // The field text is saved as typed; an empty field yields an empty string.
        persistence.setIsModifiedMethodName(isModifiedMethodNameField.getText());
    }
    
    private Persistence getPersistence(){
        // The constructor takes a null result to mean the descriptor has no Persistence element.
        return (Persistence)dd.getValue("Persistence");
    }
    
    private void setPersistence(Persistence persistence){
        // getPropertyValue passes null here when the element is not configured.
        dd.setValue("Persistence", persistence);
    }
    
    
    public Object getPropertyValue() throws IllegalStateException {
        // When unticked, the working copy is discarded and null is stored, even if flags were
        // edited while the box was ticked.
        if(configuredCheckBox.isSelected()){
            fillDD();
            setPersistence(persistence);
        } else setPersistence(null);
        // The same bean received by the constructor is returned, changed in place.
        return dd;
    }
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PersistencePanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PersistencePanel")); // NOI18N
        // charAt(0) takes the first character of each bundle entry as the mnemonic; an empty entry
        // would throw StringIndexOutOfBoundsException.
        isModifiedMethodNameLabel.setDisplayedMnemonic(bundle.getString("LBL_IsModifiedMethodName_Mnemonic").charAt(0)); // NOI18N
        delayUpdatesUntilEndOfTxCheckBox.setMnemonic(bundle.getString("LBL_DelayUpdatesUntilEndOfTx_Mnemonic").charAt(0)); // NOI18N
        dbIsSharedCheckBox.setMnemonic(bundle.getString("LBL_DbIsShared_Mnemonic").charAt(0)); // NOI18N
        findersLoadBeanCheckBox.setMnemonic(bundle.getString("LBL_FindersLoadBean_Mnemonic").charAt(0)); // NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
    }
    
    private void setEditingState(){
        // One flag drives all five edit controls; editPanel itself stays enabled and keeps its
        // border either way.
        if(configuredCheckBox.isSelected()){
            delayUpdatesUntilEndOfTxCheckBox.setEnabled(true);
            findersLoadBeanCheckBox.setEnabled(true);
            dbIsSharedCheckBox.setEnabled(true);
            isModifiedMethodNameField.setEnabled(true);
            isModifiedMethodNameLabel.setEnabled(true);
        } else{
            delayUpdatesUntilEndOfTxCheckBox.setEnabled(false);
            findersLoadBeanCheckBox.setEnabled(false);
            dbIsSharedCheckBox.setEnabled(false);
            isModifiedMethodNameField.setEnabled(false);
            isModifiedMethodNameLabel.setEnabled(false);
        }
    }

    private void initComponents() {
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        delayUpdatesUntilEndOfTxCheckBox = new JCheckBox();
        findersLoadBeanCheckBox = new JCheckBox();
        dbIsSharedCheckBox = new JCheckBox();
        isModifiedMethodNameLabel = new JLabel();
        isModifiedMethodNameField = new JTextField();
        GridBagConstraints gridBagConstraints;

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        // Preferred size is 400x220, but the minimum height is 150, so the panel may be squeezed
        // vertically below its preferred height.
        setPreferredSize(new Dimension(400, 220));
        setMinimumSize(new Dimension(400, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip")); // NOI18N
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured")); // NOI18N
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // configuredCheckBox takes row 0 and editPanel takes row 1 of the outer grid, both in
        // column 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        editPanel.setLayout(new GridBagLayout());

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        editPanel.setPreferredSize(new Dimension(350, 155));
        editPanel.setMinimumSize(new Dimension(350, 154));
        delayUpdatesUntilEndOfTxCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx_Tip")); // NOI18N
        delayUpdatesUntilEndOfTxCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx")); // NOI18N

        // Inside editPanel, the three checkboxes fill rows 0 to 2 of column 0, and the label and
        // text field share row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        editPanel.add(delayUpdatesUntilEndOfTxCheckBox, gridBagConstraints);

        findersLoadBeanCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean_Tip")); // NOI18N
        findersLoadBeanCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean")); // NOI18N
        findersLoadBeanCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                findersLoadBeanCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(findersLoadBeanCheckBox, gridBagConstraints);

        dbIsSharedCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DbIsShared_Tip")); // NOI18N
        dbIsSharedCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DbIsShared")); // NOI18N
        dbIsSharedCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dbIsSharedCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(dbIsSharedCheckBox, gridBagConstraints);

        isModifiedMethodNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName")); // NOI18N
        isModifiedMethodNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName_Tip")); // NOI18N
        isModifiedMethodNameLabel.setLabelFor(isModifiedMethodNameField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(isModifiedMethodNameLabel, gridBagConstraints);

        isModifiedMethodNameField.setPreferredSize(new Dimension(150, 21));
        isModifiedMethodNameField.setMinimumSize(new Dimension(150, 20));
        isModifiedMethodNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                isModifiedMethodNameFieldActionPerformed(evt);
            }
        });

        // The field alone gets weightx 1.0 in editPanel, so extra width widens the text field and
        // the label keeps its preferred width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(isModifiedMethodNameField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(editPanel, gridBagConstraints);

    }

    /**
     * Toggling only changes which controls are enabled; their values stay put, so unticking and
     * ticking again restores the earlier entries.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {
        setEditingState();
    }

    private void isModifiedMethodNameFieldActionPerformed(ActionEvent evt) {

    }

    private void dbIsSharedCheckBoxActionPerformed(ActionEvent evt) {

    }

    private void findersLoadBeanCheckBoxActionPerformed(ActionEvent evt) {

    }

    /**
     * These component fields are assigned in initComponents and stay null until the constructor
     * has called it.
     */
    private javax.swing.JTextField isModifiedMethodNameField;
    private javax.swing.JPanel editPanel;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JCheckBox dbIsSharedCheckBox;
    private javax.swing.JCheckBox findersLoadBeanCheckBox;
    private javax.swing.JCheckBox delayUpdatesUntilEndOfTxCheckBox;
    private javax.swing.JLabel isModifiedMethodNameLabel;

}
