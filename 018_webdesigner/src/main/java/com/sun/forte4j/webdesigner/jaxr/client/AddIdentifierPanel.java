/*
 * Builds a form for entering one identifier: an editable type combo box, a tModel UUID field, a
 * name field and a value field. Choosing a listed type fills the UUID field from the entry at the
 * same index in a parallel array. Callers read the trimmed entries through the getters. isValid
 * runs the input checks in a fixed order, shows an error notification for the first failure and
 * returns false. The constructor must build the widgets before the later setup steps touch them.
 */
package com.sun.forte4j.webdesigner.jaxr.client;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/*
 * Panel for entering a new identifier (type, tModel UUID, name and value).
 *
 */
public class AddIdentifierPanel extends JPanel{
   
    /**
     * types and tmodelUUIDs are parallel arrays: types[i] belongs with tmodelUUIDs[i]. Both the
     * listener and isValid index one array with a position found in the other, so any new type
     * needs its UUID at the same index.
     */
    String[] types = {
        "dnb-com:D-U-N-S",
        "thomasregister-com:supplierID"
    };
    String[] tmodelUUIDs = {
        "uuid:8609C81E-EE1F-4D5A-B202-3EB13AD01823",
        "uuid:B1B1BAF5-2329-43E6-AE13-BA8E97195039"
    };
    
    /**
     * initComponents must run first because the other setup methods use the widgets it creates.
     */
    public AddIdentifierPanel() {
        initComponents();
        initComponentsMore();
        addListeners();
        setAccessible();
        this.name.requestFocus();
    }
    
    private void initComponentsMore() {
        typeComboBox.setModel(new DefaultComboBoxModel(types));
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so the
        // index is 0 and the field starts with tmodelUUIDs[0].
        tmodelUUID.setText(tmodelUUIDs[typeComboBox.getSelectedIndex()]);
        
        // These bundle texts replace the placeholder label texts set in initComponents.
        typeLbl.setText(NbBundle.getMessage(getClass(), "Type_fieldLabel"));
        tmodelUUIDLbl.setText(NbBundle.getMessage(getClass(), "TModelUUID_fieldLabel"));
        nameLbl.setText(NbBundle.getMessage(getClass(), "Name_fieldLabel"));
        valueLbl.setText(NbBundle.getMessage(getClass(), "Value_fieldLabel"));
         
        tmodelUUIDLbl.setToolTipText(NbBundle.getMessage(getClass(), "IdentifierTypesDefinedByUDDI_msg"));
    }
    
    private void setAccessible(){
        typeLbl.setLabelFor(typeComboBox);
        nameLbl.setLabelFor(name);
        valueLbl.setLabelFor(value);

        // Only the first character of each mnemonic string is used, so each bundle entry must be
        // non-empty.
        typeLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Type_fieldLabel_mnemonic").charAt(0));
        tmodelUUIDLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "TModelUUID_mnemonic").charAt(0));
        nameLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Name_fieldLabel_mnemonic").charAt(0));
        valueLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Value_fieldLabel_mnemonic").charAt(0));
    }
    
    private void addListeners(){
        typeComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                // Because the combo box is editable, text typed by hand that is not in the list
                // gives index -1, and the UUID field keeps whatever it holds so the user can enter
                // their own pair.
                int index = typeComboBox.getSelectedIndex();
                if(index >= 0) {
                     tmodelUUID.setText(tmodelUUIDs[index]);
                }
            }
        });
    }
    
    /**
     * In the editable combo box the selected item is the typed or chosen String, returned without
     * surrounding spaces.
     */
    public String getType() {
        return ((String)typeComboBox.getSelectedItem()).trim();
    }
    
    public String getTModelUUID() {
        return tmodelUUID.getText().trim();
    }
    
    /**
     * Overrides Component.getName, so callers get the name field's text instead of the component
     * name.
     */
    public String getName() {
        return name.getText().trim();
    }
    
    public String getValue() {
        return value.getText().trim();
    }
    
    /**
     * Overrides Container.isValid, which AWT also calls while laying out; before initComponents or
     * while the tree lock is held it falls back to the layout meaning. Otherwise it checks the
     * input and may show dialogs.
     */
    public boolean isValid() {
        if (typeComboBox == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        // Any field that is blank after trimming fails here, before the consistency checks.
        if( !( //valid?
            !((String)typeComboBox.getSelectedItem()).trim().equals("") && //NOI18N
            !tmodelUUID.getText().trim().equals("") && //NOI18N
            !name.getText().trim().equals("") && //NOI18N
            !value.getText().trim().equals("") //NOI18N
        ) ){
            TopManager.getDefault().notify(
              new NotifyDescriptor.Message(NbBundle.getMessage(getClass(), "InvalidNewIdentifier_msg"), NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
        
        //if selected type match with tmodelUUID
        int tmodelUUIDIndex = -1;
        boolean isTypeMatch = false;
        
        // The selected item is compared untrimmed and exactly, so a listed type with added spaces
        // counts as a custom type.
        String selectedType = (String)typeComboBox.getSelectedItem();
        for(int i=0;i < types.length; i++)
            if( types[i].equals(selectedType) ) {
                tmodelUUIDIndex = i;
                isTypeMatch = true;
                break;
            }
        
        // Example: type types[1] with tmodelUUIDs[0] in the field fails here, and the message
        // names types[1] and its expected tmodelUUIDs[1].
        if( isTypeMatch && !tmodelUUID.getText().trim().equals(tmodelUUIDs[tmodelUUIDIndex])) {
            String msg = MessageFormat.format(NbBundle.getMessage(getClass(), "TypeAndTModelUUIDNotConsistent_msg"),
                new Object[] { types[tmodelUUIDIndex], tmodelUUIDs[tmodelUUIDIndex] });
            TopManager.getDefault().notify(
              new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
        
        //tmodelUUID is not matched with any type?
        if( !isTypeMatch ) {
            // A custom type may not reuse a listed UUID. Example: typing a new type with
            // tmodelUUIDs[0] in the field fails, and the message names types[0].
            tmodelUUIDIndex = -1;
            boolean isTModelUUIDMatch = false;
            String inputTModelUUID = tmodelUUID.getText().trim();
            
            for(int i=0;i < tmodelUUIDs.length; i++)
                if( tmodelUUIDs[i].equals(inputTModelUUID) ) {
                    tmodelUUIDIndex = i;
                    isTModelUUIDMatch = true;
                    break;
                }
                
                if( isTModelUUIDMatch ) {
                    String msg = MessageFormat.format(NbBundle.getMessage(getClass(), "IncorrectTModelUUID_msg"), new Object[] {types[tmodelUUIDIndex]});
                    TopManager.getDefault().notify(
                      new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
                    return false;
                }
        }
        
        // Only input that passed the checks above reaches here, either a listed pair or a custom
        // type with an unlisted UUID. The prefix check is case-sensitive.
        if(!tmodelUUID.getText().trim().startsWith("uuid:")) { //NOI18N
            TopManager.getDefault().notify(
              new NotifyDescriptor.Message(NbBundle.getMessage(getClass(), "BadTModelUUID_msg"), NotifyDescriptor.ERROR_MESSAGE));
            return false;
        }
        
        return true;
    }
                       
    //--------------------------------Design Code-----------------------------------------
    private void initComponents() {
        typeLbl = new JLabel();
        nameLbl = new JLabel();
        valueLbl = new JLabel();
        name = new JTextField();
        value = new JTextField();
        typeComboBox = new JComboBox();
        tmodelUUIDLbl = new JLabel();
        tmodelUUID = new JTextField();

        // Labels sit in column 0 and fields in column 1; the UUID, name and value rows are placed
        // explicitly at rows 1 to 3.
        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        typeLbl.setText("~Type:"); // NOI18N
        GridBagConstraints typeLblConstraints = new GridBagConstraints();
        typeLblConstraints.anchor = GridBagConstraints.WEST;
        add(typeLbl, typeLblConstraints);

        nameLbl.setText("~Name:"); // NOI18N
        GridBagConstraints nameLblConstraints = new GridBagConstraints();
        nameLblConstraints.gridx = 0;
        nameLblConstraints.gridy = 2;
        nameLblConstraints.insets = new Insets(12, 0, 0, 0);
        nameLblConstraints.anchor = GridBagConstraints.WEST;
        add(nameLbl, nameLblConstraints);

        valueLbl.setText("~Value:"); // NOI18N
        GridBagConstraints valueLblConstraints = new GridBagConstraints();
        valueLblConstraints.gridx = 0;
        valueLblConstraints.gridy = 3;
        valueLblConstraints.insets = new Insets(6, 0, 0, 0);
        valueLblConstraints.anchor = GridBagConstraints.WEST;
        add(valueLbl, valueLblConstraints);

        GridBagConstraints nameFieldConstraints = new GridBagConstraints();
        nameFieldConstraints.gridx = 1;
        nameFieldConstraints.gridy = 2;
        nameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        nameFieldConstraints.insets = new Insets(12, 6, 0, 0);
        nameFieldConstraints.anchor = GridBagConstraints.WEST;
        nameFieldConstraints.weightx = 1.0;
        add(name, nameFieldConstraints);

        GridBagConstraints valueFieldConstraints = new GridBagConstraints();
        valueFieldConstraints.gridx = 1;
        valueFieldConstraints.gridy = 3;
        valueFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        valueFieldConstraints.insets = new Insets(6, 6, 0, 0);
        valueFieldConstraints.anchor = GridBagConstraints.WEST;
        valueFieldConstraints.weightx = 1.0;
        add(value, valueFieldConstraints);

        typeComboBox.setToolTipText("");
        // Editing lets users enter types outside the list, which is why isValid has separate
        // checks for unlisted types.
        typeComboBox.setEditable(true);
        GridBagConstraints typeConstraints = new GridBagConstraints();
        typeConstraints.fill = GridBagConstraints.HORIZONTAL;
        typeConstraints.anchor = GridBagConstraints.WEST;
        typeConstraints.weightx = 1.0;
        typeConstraints.insets = new Insets(0, 6, 0, 0);
        add(typeComboBox, typeConstraints);

        tmodelUUIDLbl.setText("~tModel UUID:"); // NOI18N
        GridBagConstraints tModelLblConstraints = new GridBagConstraints();
        tModelLblConstraints.gridx = 0;
        tModelLblConstraints.gridy = 1;
        tModelLblConstraints.insets = new Insets(6, 0, 0, 0);
        add(tmodelUUIDLbl, tModelLblConstraints);

        GridBagConstraints tModelFieldConstraints = new GridBagConstraints();
        tModelFieldConstraints.gridx = 1;
        tModelFieldConstraints.gridy = 1;
        tModelFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        tModelFieldConstraints.insets = new Insets(6, 6, 0, 0);
        add(tmodelUUID, tModelFieldConstraints);
    }
        
    private JLabel valueLbl;
    private JLabel typeLbl;
    private JTextField value;
    private JTextField tmodelUUID;
    private JLabel nameLbl;
    private JComboBox typeComboBox;
    private JTextField name;
    private JLabel tmodelUUIDLbl;
    
}
