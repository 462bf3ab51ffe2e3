/*
 * Swing panel that edits one CMP bean: it shows the table name read-only, lets the user edit the
 * EJB name and the abstract schema name, and offers a choice between local-only and both component
 * interfaces. initBeanInfo loads a CmpSetBean, a RelatedCMPHelper and a Node into the panel and
 * resets the cached check results. When either name field loses focus, checkEntries checks both
 * names, writes accepted names into the bean and fires "Valid" and "Name" property changes. The
 * radio buttons write the interface choice straight into the bean. Every handler uses theBean,
 * helper and theNode, which only initBeanInfo sets.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.CmpSetBean;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Panel for editing the table, EJB and abstract schema names and the
 * component interfaces of a bean
 */
public class BeanDetailPanel extends JPanel {

    private RelatedCMPHelper helper;
    private CmpSetBean theBean;
    private Node theNode;
    /**
     * EJB name text seen by the last check; isLastNameChecked compares new text against it to skip
     * repeat checks.
     */
    private String lastEJBName;
    /**
     * Name the bean had when it was loaded; typing it back counts as unique without asking the
     * helper.
     */
    private String origEJBName;
    private String lastSchemaName;
    /**
     * Cached results of the last EJB and schema checks, returned as they are while the text is
     * unchanged.
     */
    private boolean lastEJBValid;
    private boolean lastSchemaValid;
    /**
     * Combined result of the last checkEntries, kept so "Valid" is fired only when it changes.
     */
    private boolean lastValid;
    /**
     * Becomes true after the first initBeanInfo with a non-null bean; later calls first recheck
     * the current EJB name.
     */
    private boolean used;
    private javax.swing.JRadioButton bothRadio;
    private javax.swing.JLabel msgArea;
    private javax.swing.JLabel ejbLbl;
    private javax.swing.JLabel schemaLbl;
    private javax.swing.JTextField ejbTxt;
    private javax.swing.JRadioButton localRadio;
    private javax.swing.JTextField schemaTxt;
    private javax.swing.JPanel interfacePanel;
    private javax.swing.JLabel tableLbl;
    private javax.swing.JTextField tableTxt;
    private javax.swing.ButtonGroup componentGroup;

    public BeanDetailPanel() {
        initComponents ();
        ((MessageArea)msgArea).setWidth(getPreferredSize().width);
        used = false;
    }

    /**
     * Lays out rows 0 to 2 as label and field pairs, row 3 as the interface radio group and row 4
     * as the message area.
     */
    private void initComponents () {
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle");
        componentGroup = new javax.swing.ButtonGroup ();
        tableLbl = new javax.swing.JLabel ();
        tableTxt = new javax.swing.JTextField ();
        ejbLbl = new javax.swing.JLabel ();
        ejbTxt = new javax.swing.JTextField ();
        schemaLbl = new javax.swing.JLabel ();
        schemaTxt = new javax.swing.JTextField ();
        interfacePanel = new javax.swing.JPanel ();
        localRadio = new javax.swing.JRadioButton ();
        bothRadio = new javax.swing.JRadioButton ();
        msgArea = new MessageArea();
        java.awt.GridBagConstraints gridBagConstraints1;

        setLayout (new java.awt.GridBagLayout ());

        java.awt.GridBagConstraints gridBagConstraints2;
        tableLbl.setText (bundle.getString ("LBL_Table_Name")); // NOI18N
        // The mnemonic is the first character of a bundle message, so an empty message would throw
        // StringIndexOutOfBoundsException.
        tableLbl.setDisplayedMnemonic (NbBundle.getMessage (BeanDetailPanel.class, "LBL_Table_Name_Mnemonic").charAt (0));
        tableLbl.setLabelFor(tableTxt);
        gridBagConstraints2 = new java.awt.GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets (0, 12, 12, 12);
        add (tableLbl, gridBagConstraints2);

        tableTxt.setColumns (10);
        // The table name is for display only; nothing in this panel writes it back to the bean.
        tableTxt.setEditable(false);
        gridBagConstraints2 = new java.awt.GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets (0, 0, 12, 0);
        add (tableTxt, gridBagConstraints2);

        ejbLbl.setText (bundle.getString ("LBL_Ejb_Name")); // NOI18N
        ejbLbl.setDisplayedMnemonic (NbBundle.getMessage (BeanDetailPanel.class, "LBL_Ejb_Name_Mnemonic").charAt (0));
        ejbLbl.setLabelFor(ejbTxt);
        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
        add (ejbLbl, gridBagConstraints1);

        ejbTxt.setColumns (10);
        ejbTxt.addFocusListener (new java.awt.event.FocusAdapter () {
            public void focusLost (java.awt.event.FocusEvent evt) {
                ejbTxtFocusLost (evt);
            }
        });
        ejbTxt.addMouseListener (new java.awt.event.MouseAdapter () {
            public void mouseExited (java.awt.event.MouseEvent evt) {
                ejbTxtMouseExited (evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 12, 0);
        add (ejbTxt, gridBagConstraints1);

        schemaLbl.setText (bundle.getString ("LBL_Abstract_Schema_Name")); // NOI18N
        schemaLbl.setDisplayedMnemonic (NbBundle.getMessage (BeanDetailPanel.class, "LBL_Abstract_Schema_Name_Mnemonic").charAt (0));
        schemaLbl.setLabelFor(schemaTxt);
        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
        add (schemaLbl, gridBagConstraints1);

        schemaTxt.setColumns (10);
        schemaTxt.addFocusListener (new java.awt.event.FocusAdapter () {
            public void focusLost (java.awt.event.FocusEvent evt) {
                schemaTxtFocusLost (evt);
            }
        });
        schemaTxt.addMouseListener (new java.awt.event.MouseAdapter () {
            public void mouseExited (java.awt.event.MouseEvent evt) {
                schemaTxtMouseExited (evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 12, 0);
        add (schemaTxt, gridBagConstraints1);

        interfacePanel.setLayout (new java.awt.GridBagLayout ());

        interfacePanel.setBorder (new TitledBorder(bundle.getString ("LBL_Component_Interfaces")));
        localRadio.setMnemonic (NbBundle.getMessage (BeanDetailPanel.class, "LBL_Local_Only_Mnemonic").charAt (0));
        // Local-only is the default; initBeanInfo replaces it with the bean's setting.
        localRadio.setSelected (true);
        localRadio.setText (bundle.getString ("LBL_Local_Only")); // NOI18N
        componentGroup.add (localRadio);
        localRadio.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                localRadioActionPerformed (evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints ();
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets (0, 12, 0, 12);
        interfacePanel.add (localRadio, gridBagConstraints3);

        bothRadio.setMnemonic (NbBundle.getMessage (BeanDetailPanel.class, "LBL_Both_Interfaces_Mnemonic").charAt (0));
        bothRadio.setText (bundle.getString ("LBL_Both_Interfaces")); // NOI18N
        componentGroup.add (bothRadio);
        bothRadio.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                bothRadioActionPerformed (evt);
            }
        });

        gridBagConstraints3 = new java.awt.GridBagConstraints ();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets (0, 12, 6, 12);
        interfacePanel.add (bothRadio, gridBagConstraints3);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets (6, 12, 12, 0);
        add (interfacePanel, gridBagConstraints1);

        msgArea.setVerticalAlignment (javax.swing.SwingConstants.BOTTOM);
        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        // Only the message area has weights, so it takes all extra space; with bottom alignment
        // its text sits at the foot of the panel.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets (12, 12, 0, 0);
        add (msgArea, gridBagConstraints1);

    }


    // Event handlers
    private void bothRadioActionPerformed (java.awt.event.ActionEvent evt) {
        // The choice goes into the bean at once and is never checked.
        theBean.setRemoteInterfaces(true);
    }

    private void localRadioActionPerformed (java.awt.event.ActionEvent evt) {
        theBean.setRemoteInterfaces(false);
    }

    final void schemaTxtFocusLost (java.awt.event.FocusEvent evt) {
        checkEntries();
    }

    final void ejbTxtFocusLost (java.awt.event.FocusEvent evt) {
        checkEntries();
    }

    /**
     * Returns true when the text matches the last checked text, and counts null and empty as
     * equal. For example, "" against null gives true, "Foo" against "Foo" gives true, and ""
     * against "Foo" gives false.
     */
    private boolean isLastNameChecked(String name, String lastName) {
        if ((name == null) || (name.length() == 0)) {
            if ((lastName == null) || (lastName.length() == 0)) {
                return true;
            }
        } else if (name.equals(lastName)) {
            return true;
        }
        return false;
    }

    private void checkEntries() {
        // The non-short-circuit & runs both checks every time, so each updates its own cache and
        // the bean. With &&, a bad EJB name would skip the schema check.
        boolean newValid = checkEJBName() & checkSchemaName();

        if (newValid != lastValid) {
            firePropertyChange("Valid", lastValid, newValid); // NOI18N
        }

        lastValid = newValid;
        // The message is cleared only when both names pass; otherwise the last error stays
        // visible.
        if (newValid) {
            msgArea.setText(""); // NOI18N
        }
    }

    private boolean checkEJBName() {
        String newName = ejbTxt.getText();

        // Unchanged text returns the cached result, so the helper is not queried again and no
        // second "Name" event is fired.
        if (isLastNameChecked(newName, lastEJBName)) {
            return lastEJBValid;
        }

        boolean nmToken = UtilityMethods.isNmtoken(newName);
        // The bean's original name passes the uniqueness test without a helper lookup; it must
        // still pass the NMTOKEN test.
        boolean unique = origEJBName.equals(newName);

        if (!unique) {
            unique = helper.isEjbNameUnique(newName);
        }

        boolean retVal = nmToken & unique;

        // When a name fails both tests, the NMTOKEN message wins over the uniqueness message.
        if (!nmToken) {
            msgArea.setText(NbBundle.getMessage(BeanDetailPanel.class, "MSG_EJBNameInvalid", newName, helper.getPackageString())); // NOI18N
        } else if (!unique) {
            msgArea.setText(NbBundle.getMessage(BeanDetailPanel.class, "MSG_NonUniqueEJB", newName, helper.getPackageString())); // NOI18N
        }

        // Only a valid name reaches the node, the "Name" event (old value lastEJBName) and the
        // bean. An invalid entry leaves the bean holding its last valid name.
        if (retVal) {
            theNode.setDisplayName(newName);
            firePropertyChange("Name", lastEJBName, newName); // NOI18N
            theBean.setEJBName(newName);
        }

        // The cache is updated even when the name is invalid, so checking the same bad text again
        // returns false without rewriting the message.
        lastEJBName = newName;
        lastEJBValid = retVal;

        return retVal;
    }

    private boolean checkSchemaName() {
        String abstractSchemaName = schemaTxt.getText();
        if (isLastNameChecked(abstractSchemaName, lastSchemaName)) {
            return lastSchemaValid;
        }

	// The schema name is checked only for uniqueness through the helper; unlike the EJB name, the
	// loaded value gets no exemption.
	boolean retVal = helper.isAbstractSchemaNameUnique(abstractSchemaName);

	// The message is written only when the result changes from valid to invalid. Trace: with
	// lastSchemaValid true, a non-unique "A" sets the message and makes lastSchemaValid false; a
	// non-unique "B" then matches lastSchemaValid, so the message is left as it is.
	if (retVal != lastSchemaValid) {
	    lastSchemaValid = retVal;
	    if (retVal == false) {
		msgArea.setText(NbBundle.getMessage(BeanDetailPanel.class, "MSG_NonUniqueSchema", abstractSchemaName, helper.getEJBModName())); // NOI18N
	    }
	}

	if (retVal) {
	    theBean.setAbstractSchemaName(abstractSchemaName);
	}
        lastSchemaName = abstractSchemaName;

        return retVal;
    }

    /**
     * Both mouse-exit handlers are empty; leaving a field with the mouse starts no check.
     */
    final void schemaTxtMouseExited (java.awt.event.MouseEvent evt) {
    }

    final void ejbTxtMouseExited (java.awt.event.MouseEvent evt) {
    }

    /**
     * The table field is not touched here and stays non-editable whatever the flag.
     */
    public void setReadOnly(boolean flag) {
        ejbTxt.setEditable(!flag);
        schemaTxt.setEditable(!flag);
        localRadio.setEnabled(!flag);
        bothRadio.setEnabled(!flag);
    }

    public void initBeanInfo(CmpSetBean bean, RelatedCMPHelper hlp, Node node) {
        // When the panel is reused, any pending edit of the current EJB name is checked and
        // committed to the previous bean before the fields change. This happens even when the new
        // bean is null.
        if (used) {
            checkEJBName();
        }

        // A null bean leaves the helper, bean, node and field contents from the previous call in
        // place.
        if (bean == null) {
            return;
        }

        helper = hlp;
        theBean = bean;
        theNode = node;
        used = true;

        tableTxt.setText(theBean.getTableName());

        ejbTxt.setText(theBean.getEJBName());
        schemaTxt.setText(theBean.getAbstractSchemaName());

        // The caches start with the loaded names and, further down, valid flags. The loaded values
        // therefore count as already checked and valid until the user changes them.
        lastEJBName = theBean.getEJBName();
        origEJBName = theBean.getEJBName();
        lastSchemaName = theBean.getAbstractSchemaName();

        if (theBean.useRemoteInterfaces()) {
            bothRadio.setSelected(true);
        } else {
            localRadio.setSelected(true);
        }

        // lastValid is not reset here, so the next "Valid" event compares against the result left
        // by the previous bean.
        msgArea.setText(""); // NOI18N
        lastEJBValid = true;
        lastSchemaValid = true;
    }

}
