/*
 * Lets the user pick a message-driven bean destination as Not set, Queue or Topic, plus a
 * subscription durability that applies only to topics. The constructor builds both combo boxes in
 * initComponents and then maps an existing MessageDrivenDestination onto them. A listener on the
 * type box enables the durability row only while Topic is selected. When the property dialog is
 * accepted, getPropertyValue turns the selections back into a new MessageDrivenDestination, or
 * null for Not set. Selections are matched by their localized labels, so display strings and JMS
 * type names are translated in both directions.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class MsgDrivenDestPanel extends JPanel implements EnhancedCustomPropertyEditor{

    /**
     * These bundle lookups run during class initialization.
     */
    private static final String DURABLE_STRING = 
                NbBundle.getMessage (
                    MsgDrivenDestPanel.class,
                    "LBL_Durable");
    private static final String NONDURABLE_STRING = 
                NbBundle.getMessage (
                    MsgDrivenDestPanel.class,
                    "LBL_NonDurable");
    private static final String NOTSET_STRING = 
                NbBundle.getMessage (
                    MsgDrivenDestPanel.class,
                    "LBL_NotSet");
    private static final String QUEUE_STRING = 
                NbBundle.getMessage (
                    MsgDrivenDestPanel.class,
                    "LBL_Queue");
    private static final String TOPIC_STRING = 
                NbBundle.getMessage (
                    MsgDrivenDestPanel.class,
                    "LBL_Topic");
    

    /**
     * Array order sets the combo order, and DefaultComboBoxModel selects the first entry by
     * default, so an untouched durability box reads NonDurable.
     */
    private String[] subscriptValues = new String[] 
		{NONDURABLE_STRING, DURABLE_STRING};

    /**
     * Not set comes first, so it is the initial choice until the constructor applies the given
     * destination.
     */
    private String[] destTypes = new String[]
		{NOTSET_STRING, QUEUE_STRING, TOPIC_STRING};
		
    private JLabel durabilityLabel;
    private JComboBox destComboBox;
    private JLabel destTypeLabel;
    private JComboBox durabilityComboBox;
    
    /** Creates a new instance of MsgDrivenDestPanel */
    public MsgDrivenDestPanel(MessageDrivenDestination dest) {
	// Must run first: the combo boxes and labels used below are created there.
	initComponents();
        

	// update default values...
        if((dest == null) || (dest.getDestinationType() == null)) {
            // A missing destination or a missing type shows as Not set, with the durability row
            // disabled.
            destComboBox.setSelectedItem(NOTSET_STRING);
            enableDurability(false);
        } else if (dest.getDestinationType().equals("javax.jms.Queue")) {
            // Queues have no subscription durability, so that row stays disabled.
            destComboBox.setSelectedItem(QUEUE_STRING);
            enableDurability(false);
        } else if (dest.getDestinationType().equals("javax.jms.Topic")) {
            destComboBox.setSelectedItem(TOPIC_STRING);
            enableDurability(true);
            // Only the exact string Durable selects Durable; null or any other value falls back to
            // NonDurable.
            if ("Durable".equals(dest.getSubscriptionDurability())){
                durabilityComboBox.setSelectedItem(DURABLE_STRING);
            } else {
                durabilityComboBox.setSelectedItem(NONDURABLE_STRING);
            }
        } else {
            // An unrecognized type name is also shown as Not set, so accepting the dialog
            // unchanged returns null for it.
            destComboBox.setSelectedItem(NOTSET_STRING);
            enableDurability(false);
        }

	// Accessibility
	this.getAccessibleContext().setAccessibleDescription(
		NbBundle.getMessage (
		    MsgDrivenDestPanel.class,
		    "ACS_MsgDrivenDestDesc"));
	
	
        // Help..
        HelpCtx.setHelpIDString (this, "propertyeditors_message-driven_destination_prop_ed_html");
    }
    
    // **************************************************************************
    // PropertyEditor implementation
    /**
     * invoked by the OK button in the property dialog
     */
    public Object getPropertyValue() {
        // The selection is one of the localized labels from destTypes, compared with equals
        // against the same constants.
        String dest = (String)destComboBox.getSelectedItem();
        if(dest.equals(NOTSET_STRING)) {
            // Not set is reported as no destination at all rather than as an empty object.
            return null;
        } else {    
            // A fresh object is built on each call; the destination passed to the constructor is
            // not modified here.
            MessageDrivenDestination mdd = new MessageDrivenDestination();  
            if (dest.equals(QUEUE_STRING)) {
                mdd.setDestinationType("javax.jms.Queue");
            } else {
                // Reaching this branch means Topic, the only remaining choice, and only topics get
                // a durability, written as Durable or NonDurable.
                mdd.setDestinationType("javax.jms.Topic");
                String durability = (String)durabilityComboBox.getSelectedItem();
                if(durability.equals(DURABLE_STRING)) {
                    mdd.setSubscriptionDurability("Durable");
                } else {
                    mdd.setSubscriptionDurability("NonDurable");
                }
            }
            return mdd;
        }
    }
    
    // **************************************************************************
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        // Label text comes from the Bundle in this package, the same bundle NbBundle resolves for
        // this class.
        ResourceBundle bundle1 = ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle");
        GridBagConstraints gridBagConstraints1;

        destTypeLabel = new JLabel();
        durabilityLabel = new JLabel();
        destComboBox = new JComboBox();
        durabilityComboBox = new JComboBox();

        setLayout(new GridBagLayout());


        destTypeLabel.setText(bundle1.getString("LBL_DestType"));
        // The mnemonic is the first character of its bundle entry, so that entry must not be
        // empty.
        destTypeLabel.setDisplayedMnemonic(
		NbBundle.getMessage (
		    MsgDrivenDestPanel.class,
		    "LBL_DestType_Mnemonic").
			    charAt(0));
        destTypeLabel.setLabelFor(destComboBox);

        gridBagConstraints1 = new GridBagConstraints();
        // Two-by-two grid: labels in column 0 and combo boxes in column 1, with row 0 for the type
        // and row 1 for durability.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Outer edges get 12 pixels and gaps between cells get 6; this is the top row, so it gets
        // 12 above.
        gridBagConstraints1.insets = new Insets (12, 12, 0, 6);
        add(destTypeLabel, gridBagConstraints1);


        durabilityLabel.setText(bundle1.getString("LBL_Durability"));
        durabilityLabel.setDisplayedMnemonic(
		NbBundle.getMessage (
		    MsgDrivenDestPanel.class,
		    "LBL_Durability_Mnemonic").
			charAt(0));
        durabilityLabel.setLabelFor(durabilityComboBox);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (6, 12, 12, 6);
        add(durabilityLabel, gridBagConstraints1);


        destComboBox.setModel(new DefaultComboBoxModel(destTypes));
        // Each change of destination type re-evaluates whether the durability row is enabled.
        destComboBox.addActionListener (new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                destComboBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        // Combo boxes stretch horizontally to fill their column, while the labels only fill
        // vertically.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (12, 6, 0, 12);
        add(destComboBox, gridBagConstraints1);


        durabilityComboBox.setModel(new DefaultComboBoxModel(subscriptValues));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (6, 6, 12, 12);
        add(durabilityComboBox, gridBagConstraints1);

    }
    
    /**
     * Any choice other than Topic, including Not set and Queue, disables durability; the disabled
     * box keeps its last selection.
     */
    private void destComboBoxActionPerformed (ActionEvent evt) {
       String dest = (String)destComboBox.getSelectedItem();
       if(dest.equals(TOPIC_STRING)) {
           enableDurability(true);
       } else {
           enableDurability(false);
       }
    }

    /**
     * Label and combo box are toggled together so the whole row looks either active or inactive.
     */
    private void enableDurability(boolean b) {
        durabilityLabel.setEnabled(b);
        durabilityComboBox.setEnabled(b);
    }

}
