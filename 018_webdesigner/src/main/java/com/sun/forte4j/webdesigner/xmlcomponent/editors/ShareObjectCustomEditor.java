/*
 * A Swing panel that serves as a custom property editor for whether a ReturnValue's result is
 * shared and under what name. The constructor reads the ReturnValue's current ShareObject to
 * choose a radio button and fill the name field. enableName keeps the name field in step with the
 * chosen button. getPropertyValue writes the choice back into the same ReturnValue, after checking
 * that the name is non-empty and not used by another shared object of the operation's method. A
 * mouse listener and a focus listener on the name field cooperate so that its text is selected on
 * keyboard focus but not on a mouse click.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ShareObject;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class ShareObjectCustomEditor extends javax.swing.JPanel 
		implements EnhancedCustomPropertyEditor {
    /**
     * The bean being edited; getPropertyValue changes this object through setShareObject and
     * returns it, so the caller receives the instance it passed in.
     */
    private ReturnValue myReturnValue;
    /**
     * When true, the radio buttons and the name field are disabled, but enableName still enables
     * the name label whenever a sharing option is chosen.
     */
    private boolean isReadOnly;
    /**
     * True while the pointer is over, or pressed on, the name field; MyFocusListener reads it to
     * tell mouse-driven focus from keyboard focus.
     */
    private boolean mouseEntered = false;
   
    public ShareObjectCustomEditor(ReturnValue returnValue, boolean isReadOnly) {
        initComponents();
        myReturnValue = returnValue;
        this.isReadOnly = isReadOnly;
        // Each mnemonic is the first character of a bundle message, so an empty message would make
        // charAt(0) throw StringIndexOutOfBoundsException.
        shareObjectNoButton.setMnemonic(NbBundle.getMessage(getClass(),
                "ShareObjectCustomEditor.shareObjectNoButton.mnemonic").charAt(0));
        shareObjectForSessionButton.setMnemonic(NbBundle.getMessage(getClass(),
                "ShareObjectCustomEditor.shareObjectForSessionButton.mnemonic").charAt(0));
        shareObjectForApplicationButton.setMnemonic(NbBundle.getMessage(getClass(),
                "ShareObjectCustomEditor.shareObjectForApplicationButton.mnemonic").charAt(0));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
                "ShareObjectCustomEditor.nameLabel.mnemonic").charAt(0));

        // The buttons exist only after initComponents, so the group that makes the three choices
        // mutually exclusive is built here.
        shareObjectGroup = new ButtonGroup(); 
        shareObjectGroup.add(shareObjectNoButton);
        shareObjectGroup.add(shareObjectForSessionButton);
        shareObjectGroup.add(shareObjectForApplicationButton);
	// The application button is hidden but stays in the group, so the next lines can still select
	// it when the existing share object is marked for application, and getPropertyValue then keeps
	// that flag.
	shareObjectForApplicationButton.setVisible(false);
        // A null share object means the result is not shared, and the name field is left empty.
        ShareObject shareObject = myReturnValue.getShareObject();	
	if (shareObject == null) {
	    shareObjectNoButton.setSelected(true);
	}
	else {
	    if (shareObject.isShareForApplication()) {
		shareObjectForApplicationButton.setSelected(true);
	    }
	    else {
		shareObjectForSessionButton.setSelected(true);
	    }
	    name.setText(shareObject.getShareName());
	}
	
	// enableName runs after a button has been selected, so the name field's enabled state matches
	// the preselected choice.
	shareObjectNoButton.setEnabled(!isReadOnly);
	shareObjectForSessionButton.setEnabled(!isReadOnly);
	shareObjectForApplicationButton.setEnabled(!isReadOnly);
	enableName();
	setTextListeners(name);
    }
    
    //implement EnhancedCustomPropertyEditor interface
    public Object getPropertyValue() throws IllegalStateException {
	// Choosing "No" removes any share object and ignores whatever is in the name field.
	if (shareObjectNoButton.isSelected()) {
	    myReturnValue.setShareObject(null);
	    return myReturnValue;
	}
	
	
	String textValue = name.getText();
	// The text is not trimmed, so a name of only spaces passes this check, while an empty field
	// falls through to the error at the end.
	if (textValue.length() > 0) {
	    // The bean graph's root is cast to XmlOperation to reach its method, where a shared object
	    // with the same name is looked up; a root of any other type would throw
	    // ClassCastException.
	    ReturnValue returnValue = Util.findSharedObject(textValue, 
		    ((XmlOperation)((BaseBean)myReturnValue).graphManager().getBeanRoot())
		    .getMethod());
	    
	    // Finding this same ReturnValue is not a conflict, so keeping the current name works; a
	    // name owned by another return value shows an error and returns null without changing
	    // anything.
	    if (returnValue != null && returnValue != myReturnValue) {
		NotifyDescriptor.Message msgDesc = new NotifyDescriptor.Message(
		    NbBundle.getMessage(ShareObjectCustomEditor.class,
		    "LBL_Share_name_already_exists"), NotifyDescriptor.ERROR_MESSAGE);
		TopManager.getDefault().notify(msgDesc);
		return null;		
	    }
	    
	    
	    // The existing ShareObject is reused if present, otherwise a new one is attached; with the
	    // session button chosen, the application flag is set to false.
	    ShareObject shareObject = myReturnValue.getShareObject();
	    if (shareObject == null) {
		shareObject = new ShareObject();
		myReturnValue.setShareObject(shareObject);
	    }
	    shareObject.setShareForApplication(shareObjectForApplicationButton.isSelected());
	    shareObject.setShareName(textValue);
	    return myReturnValue;
	}
	
	 // Only an empty name reaches this point: an error is shown and null is returned, leaving the
	 // bean unchanged.
	 NotifyDescriptor.Message msgDesc = new NotifyDescriptor.Message(NbBundle.getMessage(ShareObjectCustomEditor.class,
			    "LBL_No_name_is_specified"), NotifyDescriptor.ERROR_MESSAGE);
	TopManager.getDefault().notify(msgDesc);
	return null;
    }
    
    /**
     * Lays out a GridBag grid: the caption and the "No" button share row 0, session and
     * application are on rows 1 and 2 in column 1, and the name label and field are on row 3, with
     * the field stretching horizontally through weightx 1. The name label and field start disabled
     * until the constructor calls enableName.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        shareObjectlabel = new javax.swing.JLabel();
        shareObjectNoButton = new javax.swing.JRadioButton();
        shareObjectForSessionButton = new javax.swing.JRadioButton();
        shareObjectForApplicationButton = new javax.swing.JRadioButton();
        nameLabel = new javax.swing.JLabel();
        name = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        shareObjectlabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ShareObjectCustomEditor.shareObjectLabel.text"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(shareObjectlabel, gridBagConstraints1);

        shareObjectNoButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ShareObjectCustomEditor.shareObjectNoButton.text"));
        shareObjectNoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shareObjectNoButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        add(shareObjectNoButton, gridBagConstraints2);

        shareObjectForSessionButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ShareObjectCustomEditor.shareObjectForSessionButton.text"));
        shareObjectForSessionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shareObjectForSessionButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new java.awt.Insets(0, 6, 6, 6);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        add(shareObjectForSessionButton, gridBagConstraints3);

        shareObjectForApplicationButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ShareObjectCustomEditor.shareObjectForApplicationButton.text"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new java.awt.Insets(0, 6, 6, 6);
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        add(shareObjectForApplicationButton, gridBagConstraints5);

        nameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle").getString("ShareObjectCustomEditor.nameLabel.text"));
        nameLabel.setLabelFor(name);
        nameLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints10);

        name.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new java.awt.Insets(6, 6, 6, 6);
        gridBagConstraints11.weightx = 1.0;
        add(name, gridBagConstraints11);

    }//GEN-END:initComponents

    private void shareObjectForSessionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shareObjectForSessionButtonActionPerformed
	    enableName();
    }//GEN-LAST:event_shareObjectForSessionButtonActionPerformed

    private void shareObjectNoButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shareObjectNoButtonActionPerformed
	    enableName();
    }//GEN-LAST:event_shareObjectNoButtonActionPerformed

    private void nullCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nullCheckBoxActionPerformed
    }//GEN-LAST:event_nullCheckBoxActionPerformed
    
    /**
     * With "No" selected, the text is cleared so an old name cannot linger; any other choice
     * enables the label, but enables the field only when the editor is not read-only.
     */
    private void enableName() {
	if (shareObjectNoButton.isSelected()) {
	nameLabel.setEnabled(false);
	name.setText(""); // NOI18N
	name.setEnabled(false);
	} else {
	    nameLabel.setEnabled(true);
	    name.setEnabled(!isReadOnly);
	}
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField name;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JRadioButton shareObjectForApplicationButton;
    private javax.swing.JRadioButton shareObjectForSessionButton;
    private javax.swing.JRadioButton shareObjectNoButton;
    private javax.swing.JLabel shareObjectlabel;
    // End of variables declaration//GEN-END:variables
    private ButtonGroup shareObjectGroup;
    
        /**
         * Pressing or entering sets the flag and releasing or leaving clears it, so it stays true
         * exactly while the pointer is over the field or a press is in progress.
         */
        static class MyMouseListener extends MouseAdapter {
        private final ShareObjectCustomEditor editor;
        
        MyMouseListener(ShareObjectCustomEditor panel) {
            this.editor = panel;
        }
        
        public void mousePressed(MouseEvent mouseEvent) {
            editor.mouseEntered = true;
        }
        
        public void mouseReleased(MouseEvent mouseEvent) {
            editor.mouseEntered = false;
        }
        
        public void mouseEntered(MouseEvent mouseEvent) {
            editor.mouseEntered = true;
        }
        
        public void mouseExited(MouseEvent mouseEvent) {
            editor.mouseEntered = false;
        }
    }
    
    /**
     * Text is selected only when focus arrives without the mouse, for example by Tab, so a click
     * that places the caret is not overridden; for a combo box, the text of its editor is
     * selected.
     */
    static class MyFocusListener extends FocusAdapter {
        private final ShareObjectCustomEditor editor;
        
        MyFocusListener(ShareObjectCustomEditor editor) {
            this.editor = editor;
        }
        
        public void focusGained(FocusEvent evt) {
            if (!editor.mouseEntered) {
                Component component = evt.getComponent();
                if (component instanceof JTextField) {
                    ((JTextField)component).selectAll();
                } else if (component instanceof JComboBox) {
                    ((JComboBox)component).getEditor().selectAll();
                }
            }
        }
        
    }
    
        //Add listeners for text components so you can change all the text on 
    //mouse or focus events
    private void setTextListeners(JComponent jc){
        // Only a JTextField or a JComboBox's editor component gets the listeners, and any other
        // component is left unchanged; the initial selectAll selects the current text before the
        // first focus event.
        if (jc instanceof JTextField){
            JTextField jf = (JTextField)jc;
            jf.selectAll();
            jf.addMouseListener(new MyMouseListener(this));
            jf.addFocusListener(new MyFocusListener(this));
        } else if (jc instanceof JComboBox){
            JComboBox combo = (JComboBox)jc;
            combo.getEditor().selectAll(); 
            combo.getEditor().getEditorComponent().addMouseListener(
                                                        new MyMouseListener(this));
            combo.getEditor().getEditorComponent().addFocusListener(
                                                        new MyFocusListener(this));
        } 
    }
    
    /**
     * Loads the same bundle path that initComponents reads on its own for each label text.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/editors/Bundle");
}
