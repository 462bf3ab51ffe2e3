/*
 * Lets the user pick a method through a browse dialog and shows it in a read-only field as
 * declaring class plus method name. Only when that method returns a collection does it enable a
 * second row for choosing a class name. Each successful browse updates the stored state first and
 * then notifies the single change listener, if one is set. Callers read the results through
 * getMethod, getEjbRefCookie and getFullClassName. Both text fields share one mouse flag, so focus
 * gained by keyboard or requestFocus selects all their text while focus gained by a click does
 * not.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.MemberElement;
import org.openide.util.NbBundle;

/** The Method Bean Selection panel.
 */
public class AddMethodPanel extends Panel {

    /**
     * Single receiver of the events sent by fireStateChange. It is transient, so serialization
     * skips it, and while it is null no notification happens.
     */
    private transient ChangeListener listener;

    /**
     * Last method chosen through browseMethodButton. It stays null until a browse returns a
     * method, and getMethod hands it back.
     */
    private ConstructorElement myMethod = null;
    /** Store the EJBref cookie for methods of EJBs. */
    private EjbRefCookie ejbRefCookie = null;

    /** Construct a AddMethodPanel panel */
    public AddMethodPanel() {
		// The components must exist before the mnemonics, accessible names and listeners below are
		// applied to them.
		initComponents();
       	// Each mnemonic is the first character of a localized message, so an empty message would
       	// make charAt(0) throw.
       	methodLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "AddMethodPanel.methodLabel.mnemonic").charAt(0));
       	collectionClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "CollectionClassPanel.instructionLabel.mnemonic").charAt(0));
       	browseMethodButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Method_Mnemonic").charAt(0));
       	browseClassButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Class_Mnemonic").charAt(0));
        browseMethodButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Method_A11y_Name"));
        browseClassButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "LBL_Browse_Class_A11y_Name"));
        // Both fields get the select-all-on-focus behaviour. The collection field starts disabled,
        // so for it the behaviour only matters after a collection-returning method is chosen.
        setTextListeners(methodName);
        setTextListeners(collectionClassName);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Grid layout: row 0 holds the method label, field and browse button. Row 1 holds the
        // collection label spanning two columns. Row 2 holds the collection field in column 1 and
        // its button in column 2, leaving column 0 empty.
        jPanel1 = new JPanel();
        methodLabel = new JLabel();
        methodName = new JTextField();
        browseMethodButton = new JButton();
        collectionClassLabel = new JLabel();
        collectionClassName = new JTextField();
        browseClassButton = new JButton();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());
        methodLabel.setText(bundle.getString("AddMethodPanel.methodLabel.text"));
        methodLabel.setLabelFor(methodName);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel1.add(methodLabel, gridBagConstraints1);

        // Read-only, so the method can be set only through the browse dialog, whose result
        // setMethod writes here.
        methodName.setEditable(false);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);
        // weightx 1.0 gives this field all extra horizontal space, so the buttons keep their
        // preferred width.
        gridBagConstraints3.weightx = 1.0;
        jPanel1.add(methodName, gridBagConstraints3);

        browseMethodButton.setText(bundle.getString("LBL_Browse"));
        browseMethodButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseMethodButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
        jPanel1.add(browseMethodButton, gridBagConstraints4);

        collectionClassLabel.setText(bundle.getString("CollectionClassPanel.instructionLabel.text"));
        collectionClassLabel.setLabelFor(collectionClassName);
        // The whole collection row starts disabled. setMethod enables the label, field and button
        // together only for a method that returns a collection.
        collectionClassLabel.setEnabled(false);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        jPanel1.add(collectionClassLabel, gridBagConstraints6);

        collectionClassName.setEnabled(false);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(0, 5, 5, 5);
        gridBagConstraints7.weightx = 1.0;
        jPanel1.add(collectionClassName, gridBagConstraints7);

        browseClassButton.setText(bundle.getString("LBL_Browse"));
        browseClassButton.setEnabled(false);
        browseClassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseClassButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.insets = new Insets(0, 5, 5, 5);
        jPanel1.add(browseClassButton, gridBagConstraints8);

        add(jPanel1, BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void browseMethodButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseMethodButtonActionPerformed
        // Passes the current field text to the method browser. A null result means nothing was
        // chosen and leaves the panel and its listener untouched.
        Util.MethodInfo methodInfo = Util.browseMethod(methodName.getText(), false);
        if (methodInfo != null) {
            setMethod(methodInfo.getMethod());
            // The cookie is replaced together with the method on each successful browse, and the
            // listener is told only after both are updated.
            ejbRefCookie = methodInfo.getEjbRefCookie();
            fireStateChange();
        }
    }//GEN-LAST:event_browseMethodButtonActionPerformed

    private void browseClassButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseClassButtonActionPerformed
        // Passes the current class text to the class browser. A null result leaves the field
        // unchanged and fires no event.
        ClassElement newClassElement = Util.browseClass(collectionClassName.getText());
        if (newClassElement != null) {
            setCollectionClass(newClassElement);
            fireStateChange();
        }
    }//GEN-LAST:event_browseClassButtonActionPerformed

    private void setMethod(ConstructorElement newMethod) {
        this.myMethod = newMethod;
        if (newMethod != null) {
            // Builds the displayed text from the declaring class's full name, a dot and the simple
            // method name. For example, class com.x.Foo with method getItems gives
            // com.x.Foo.getItems.
            String fullName = ((MemberElement)newMethod).getDeclaringClass().getName().getFullName() + '.' + (newMethod).getName().getName();
            methodName.setText(fullName);
            // One test drives the enabled state of the label, field and button, so the three
            // always stay in step.
            boolean methodReturnsCollection = Util.methodReturnsCollection(newMethod);
            collectionClassLabel.setEnabled(methodReturnsCollection);
            collectionClassName.setEnabled(methodReturnsCollection);
            browseClassButton.setEnabled(methodReturnsCollection);
            if (methodReturnsCollection) {
                // Moves focus to the now-enabled class field. Through MyFocusListener this selects
                // its text unless the shared mouse flag is set.
                collectionClassName.requestFocus();
            } else {
                // For a non-collection method, clears any earlier class name so that
                // getFullClassName returns an empty string.
                setCollectionClass(null);
            }
        } else {
            // A null method empties only the method field. The collection row keeps its current
            // text and enabled state.
            methodName.setText("");
        }
    }

    private void setCollectionClass(ClassElement newClassElement) {
         if (newClassElement != null) {
             // Stores the fully qualified name, which is the form getFullClassName returns.
             collectionClassName.setText(((MemberElement)newClassElement).getName().getFullName());
         } else {
             collectionClassName.setText("");
         }
     }

    /**
     * Sends a new ChangeEvent with this panel as source. Nothing happens when no listener is set.
     */
    private void fireStateChange() {
        if (listener != null) {
            ChangeEvent event = new ChangeEvent(this);
            listener.stateChanged(event);
        }
    }

    /* Selects the whole text of a field when it gains focus
       other than by a mouse click.
    */
    private boolean mouseEntered = false;
    /**
     * Keeps owner.mouseEntered true while the pointer is over or pressed on a field, and false
     * after an exit or release. One shared flag serves every field the panel registers.
     */
    static class MyMouseListener extends MouseAdapter {
        private final AddMethodPanel owner;
        MyMouseListener(AddMethodPanel owner) {
            this.owner = owner;
        }
        public void mousePressed(MouseEvent e) {
            owner.mouseEntered = true;
        }
        public void mouseReleased(MouseEvent e) {
            owner.mouseEntered = false;
        }
        public void mouseEntered(MouseEvent e) {
            owner.mouseEntered = true;
        }
        public void mouseExited(MouseEvent e) {
            owner.mouseEntered = false;
        }
    }
    /**
     * When focus arrives while the flag is false, as with Tab or requestFocus, selects all text of
     * the field or combo editor so that typing replaces it.
     */
    static class MyFocusListener extends FocusAdapter  {
        private final AddMethodPanel owner;

        MyFocusListener(AddMethodPanel owner) {
            this.owner = owner;
        }
        public void focusGained(FocusEvent e) {
            if (owner.mouseEntered == false) {
                Component comp = e.getComponent();
                if (comp instanceof JTextField) {
                    ((JTextField)comp).selectAll(); 
                } else if (comp instanceof JComboBox) {
                    ((JComboBox)comp).getEditor().selectAll();
                }
            }
        }
    }
    /**
     * Accepts a text field or a combo box; any other component type gets nothing. For a combo box
     * the listeners go on its editor component, because that component receives the mouse and
     * focus events.
     */
    private void setTextListeners(JComponent comp) {
        if (comp instanceof JTextField) {
            JTextField jComp = (JTextField)comp;
            // Selects the text present at registration time, before any listener exists.
            jComp.selectAll();
            jComp.addMouseListener(new MyMouseListener(this));
            jComp.addFocusListener(new MyFocusListener(this));
        } else if (comp instanceof JComboBox) {
            JComboBox jComp = (JComboBox)comp;
            jComp.getEditor().selectAll();
            jComp.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            jComp.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JLabel methodLabel;
    private JTextField methodName;
    private JButton browseMethodButton;
    private JLabel collectionClassLabel;
    private JTextField collectionClassName;
    private JButton browseClassButton;
    // End of variables declaration//GEN-END:variables

    /** Resource bundle for this class. */
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlcomponent/Bundle"); // NOI18N

    /** Get the method element associated with this panel.
     */
    public ConstructorElement getMethod() {
        // Null until a browse succeeds, or again after setMethod receives null.
        return myMethod;
    }

    public EjbRefCookie getEjbRefCookie() {
        return ejbRefCookie;
    }

    /** Gets the entered string
    *@return the entered string
    */
    public String getFullClassName() {
        // Returns the field text as is. It is empty until a class is chosen and after a
        // non-collection method is picked.
        return collectionClassName.getText();
    }

}
