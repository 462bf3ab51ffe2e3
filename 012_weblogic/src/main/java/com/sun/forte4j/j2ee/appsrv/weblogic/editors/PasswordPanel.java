/*
 * Edits a server node's password through two masked fields that must match. getPropertyValue
 * compares the two entries: if they match, it stores the password on the node and returns that
 * node; if not, it shows an error notice and throws IllegalStateException. The constructor builds
 * the components before setting accessibility data, because that step reads the label and button
 * fields. A reset button that clears both fields is built and wired but is hidden at construction.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServerInstanceNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Custom editor panel for the Weblogic server password.
 */

public class PasswordPanel extends JPanel implements EnhancedCustomPropertyEditor,
WeblogicConstants
{

    // Resources
    private static final ResourceBundle bundle =
        NbBundle.getBundle( PasswordPanel.class);

    // Weblogic Server manager node
    private WeblogicServerInstanceNode serverNode;

    // Password.
    private JPasswordField passwordField;

    // Reset button.
    private JButton resetButton;

    // Verify Password label.
    private JLabel verifyPasswordLabel;

    // Verify Password field.
    private JPasswordField verifyPasswordField;

    // Password label.
    private JLabel passwordLabel;

    /** Creates a new instance of PasswordPanel */
    public PasswordPanel(WeblogicServerInstanceNode serverNode) {
        super();
        this.serverNode = serverNode;
        // initComponents must run first, because initAccessibility dereferences passwordLabel,
        // verifyPasswordLabel and resetButton, which stay null until initComponents assigns them.
        initComponents();
        initAccessibility();
        // The button keeps its layout cell and listener while hidden, so the user cannot trigger
        // resetPanel unless other code calls setVisible(true).
        resetButton.setVisible(false);
        HelpCtx.setHelpIDString(this, "weblogicplgn_password_prop_ed");
    }

    // reset panel to default state
    private void resetPanel(){
        // Clears both fields together so they cannot be left half-matched; the reset button's
        // handler is its only caller.
        passwordField.setText("");
        verifyPasswordField.setText("");
    }

    public Object getPropertyValue() throws IllegalStateException {
        // getPassword returns a char array, so both fields are turned into Strings to compare them
        // with equals; two empty fields are equal and set an empty password.
        String passwordFieldText = new String(passwordField.getPassword());
        String verifyPasswordFieldText = new String(verifyPasswordField.getPassword());
        // The comparison is exact and case-sensitive, so "Secret" against "secret" takes the
        // mismatch branch.
        if(passwordFieldText.equals(verifyPasswordFieldText)){
            // The password is written onto the node passed to the constructor, and that same node
            // is returned as the edited property value.
            serverNode.setPassword(passwordFieldText);
            return serverNode;
        } else{
            // The user sees the bundle's mismatch text through the notification, while the thrown
            // exception carries no message and only tells the caller that no value can be taken.
            TopManager.getDefault().notify(
            new NotifyDescriptor.Message(
            NbBundle.getMessage(PasswordPanel.class,
                                 "MSG_PasswordsMismatch"), NotifyDescriptor.ERROR_MESSAGE));
            throw new IllegalStateException();
        }
    }

    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PasswordPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PasswordPanel")); // NOI18N
        // charAt(0) uses the first character of each bundle entry as the mnemonic; an empty entry
        // would throw StringIndexOutOfBoundsException.
        resetButton.setMnemonic(bundle.getString("CTL_RESET_Mnemonic").charAt(0));  // NOI18N
        passwordLabel.setDisplayedMnemonic(bundle.getString("LBL_Password_Mnemonic").charAt(0)); // NOI18N
        verifyPasswordLabel.setDisplayedMnemonic(bundle.getString("LBL_VerifyPassword_Mnemonic").charAt(0)); // NOI18N
    }

    private void initComponents() {
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        verifyPasswordLabel = new JLabel();
        verifyPasswordField = new JPasswordField();
        resetButton = new JButton();
        GridBagConstraints gridBagConstraints;

        setLayout(new GridBagLayout());

        // The 12-pixel empty border pads the panel, and the preferred and minimum sizes below are
        // both 300x109, so the panel does not shrink below its natural size.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(300, 109));
        setMinimumSize(new Dimension(300, 109));
        passwordLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Password")); // NOI18N
        passwordLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Password_Tip")); // NOI18N
        passwordLabel.setLabelFor(passwordField);

        // gridx and gridy are left at their RELATIVE defaults, which puts the password label in
        // the first cell of row 0; its field takes column 1 of the same row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 11);
        add(passwordLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the field columns get weightx 1.0, so extra width goes to column 1 and the labels
        // keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add(passwordField, gridBagConstraints);

        verifyPasswordLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_VerifyPassword")); // NOI18N
        verifyPasswordLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_VerifyPassword_Tip")); // NOI18N
        verifyPasswordLabel.setLabelFor(verifyPasswordField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(verifyPasswordLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(verifyPasswordField, gridBagConstraints);

        resetButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ResetPasswordPanel_Tip")); // NOI18N
        resetButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_RESET")); // NOI18N
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        // The button sits in column 1 of row 2, anchored EAST with no fill, so it keeps its own
        // size at the right edge below the verify field.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(resetButton, gridBagConstraints);

    }

    private void resetButtonActionPerformed(ActionEvent evt) {
        resetPanel();
    }
}
