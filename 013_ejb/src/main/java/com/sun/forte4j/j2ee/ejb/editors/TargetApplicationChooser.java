/*
 * A panel used as a custom property editor for picking the target application of an enterprise
 * bean. The constructor looks up the registered J2EETestAppBuilder instances; if there are any,
 * the create label is worded from the first builder's app type, otherwise the create label and
 * button are hidden. currentValue is the one piece of state: the select button replaces it with an
 * ApplicationSelector choice, the create button replaces it with the classpath resource name of
 * what the first builder creates, and both refresh the read-only field. showDialog wraps the panel
 * in a modal dialog whose OK is refused until a value is set.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;
import com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder;
import com.sun.forte4j.j2ee.lib.ui.ApplicationSelector;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TargetApplicationChooser extends JPanel implements EnhancedCustomPropertyEditor
{
    /**
     * Application name chosen so far; null means nothing chosen, which makes the OK path of
     * showDialog show an error instead of closing.
     */
    private String currentValue;
    /**
     * Registered builders in lookup order; left null when none are found, in which case the create
     * button is hidden.
     */
    private Vector appBuilders;
    /**
     * Bean handed to the builder when a test application is created.
     */
    private EntJavaBeanImpl theBean;
    private Vector bulderLabels;
    private Vector bulderButtons;


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel currentValuePanel;
    private javax.swing.JLabel currentValueLabel;
    private javax.swing.JTextField currentValueField;
    private javax.swing.JSeparator sep;
    private javax.swing.JPanel selectAppPanel;
    private javax.swing.JLabel selectAppLabel;
    private javax.swing.JButton selectButton;
    private javax.swing.JLabel createAppLabel;
    private javax.swing.JButton createButton;
    // End of variables declaration//GEN-END:variables

    private java.awt.Dialog dialog;

    public TargetApplicationChooser(EntJavaBeanImpl theBean, String value)
    {
        // Components must exist before the branches below, which relabel or hide them.
        initComponents();
        // collect all registered test application builders
        Collection tServices = org.openide.util.Lookup.getDefault().lookup(new Lookup.Template(J2EETestAppBuilder.class)).allInstances();
        if (tServices.size() > 0)
        {
            appBuilders = new Vector();
            Iterator svcs = tServices.iterator();
            while (svcs.hasNext()) 
            {
		J2EETestAppBuilder builder = (J2EETestAppBuilder)svcs.next();
                appBuilders.add(builder);
            }
            // Called only when at least one builder exists, because updateComponents reads element
            // 0.
            updateComponents();
        }
        else
        {
            createAppLabel.setVisible(false);
            createButton.setVisible(false);
        }
        currentValue = value;
        this.theBean = theBean;
        // Shows the initial value once both fields are set.
        updateFields();
    }

    protected void updateFields()
    {
        // The field is not editable, so its text changes only through this method, using the
        // display form that TargetApplicationEditor gives for currentValue.
        currentValueField.setText(TargetApplicationEditor.getDisplayValue(currentValue));
    }

    public Object getPropertyValue() throws IllegalStateException
    {
        // Returns currentValue as is, which may be null.
        return currentValue;
    }


    public String getApplication()
    {
        return currentValue;
    }

    private void updateComponents()
    {

        // The bundled text is a pattern filled with the first builder's app type; with two
        // builders registered, only the first one's type is named.
        String label = org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_CreateTestApp");
        J2EETestAppBuilder builder = (J2EETestAppBuilder)appBuilders.elementAt(0);
        Object o[] = {builder.getAppType()};
        createAppLabel.setText(java.text.MessageFormat.format(label, o));


        if (appBuilders.size() > 1)
        {
        }

    }

    /**
     * Row 0 holds the centred current-value label and field, row 1 a horizontal separator, row 2 a
     * nested grid with the select and create label and button pairs.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        currentValuePanel = new javax.swing.JPanel();
        currentValueLabel = new javax.swing.JLabel();
        currentValueField = new javax.swing.JTextField();
        sep = new javax.swing.JSeparator();
        selectAppPanel = new javax.swing.JPanel();
        selectAppLabel = new javax.swing.JLabel();
        selectButton = new javax.swing.JButton();
        createAppLabel = new javax.swing.JLabel();
        createButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        currentValuePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 12, 0));

        // Label text is the bundled message with a colon appended.
        currentValueLabel.setText(new StringBuffer().append(org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_CurApp")).append(":").toString());
        currentValuePanel.add(currentValueLabel);

        currentValueField.setEditable(false);
        currentValueField.setColumns(15);
        currentValuePanel.add(currentValueField);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        add(currentValuePanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(6, 12, 6, 12);
        add(sep, gridBagConstraints1);

        selectAppPanel.setLayout(new java.awt.GridBagLayout());

        selectAppLabel.setText(org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_ChooseApp"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 6, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        selectAppPanel.add(selectAppLabel, gridBagConstraints2);

        selectButton.setText(org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_Select"));
        selectButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                selectButtonActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        // REMAINDER and horizontal fill let the button take the rest of its row, so both buttons
        // share the width of column 1.
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(12, 6, 6, 12);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        selectAppPanel.add(selectButton, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(6, 12, 12, 6);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        selectAppPanel.add(createAppLabel, gridBagConstraints2);

        createButton.setText(org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_Create"));
        createButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                createButtonActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(6, 6, 12, 12);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        selectAppPanel.add(createButton, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        // A weightx of 1 lets the outer grid give spare horizontal width to its single column.
        gridBagConstraints1.weightx = 1;
        add(selectAppPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void createButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_createButtonActionPerformed
    {//GEN-HEADEREND:event_createButtonActionPerformed
        // only the first registered builder is used
        J2EETestAppBuilder builder = (J2EETestAppBuilder)appBuilders.elementAt(0);
        // The builder receives the bean and may create nothing; a null result leaves currentValue
        // unchanged.
        DataObject appObj = builder.createUsingGUI(theBean);
        if (appObj != null)
        {
            // The created object's primary file becomes a slash-separated name without extension
            // relative to the compile classpath, e.g. a file pkg/MyApp.ext under a root yields
            // "pkg/MyApp".
            ClassPath cp = ClassPath.getClassPath(null, "classpath/compile");
            currentValue = cp.getResourceName(appObj.getPrimaryFile(),'/',false);
            updateFields();
        }
    }

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The selector starts from the current value so the existing choice is shown.
        ApplicationSelector selector = new ApplicationSelector(false, true) ;
        selector.setApplication(currentValue);
        // The value is replaced only when the selector's dialog returns true.
        if (selector.showDialog(org.openide.util.NbBundle.getMessage(TargetApplicationChooser.class,"LBL_AppDlgTitle")))
        {
            currentValue = selector.getApplication();
            updateFields();
        }
    }

    /**
     * Hides, disposes and forgets the dialog; it must run only while showDialog's dialog exists,
     * since dialog is dereferenced.
     */
    private void closeDialog()
    {
        dialog.setVisible (false);
        dialog.dispose();
        dialog = null;
    }

    public boolean showDialog()
    {
        // Handles every option press: Cancel closes at once; any other option with no application
        // chosen shows an error and keeps the dialog open; otherwise it closes.
        ActionListener listener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                Object o = evt.getSource();
                if (o == NotifyDescriptor.CANCEL_OPTION)
                {
                    closeDialog();
                    return;
                }
                if (currentValue == null)
                {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(TargetApplicationChooser.class,"MSG_NoAppSelected"), NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }
                closeDialog();
            }
        };

        DialogDescriptor dd = new DialogDescriptor(this, NbBundle.getMessage(TargetApplicationChooser.class,"LBL_ChooserDlgTitle"),true,listener);
        // Only Cancel closes the dialog by itself; every other option closes only through the
        // listener, which is how OK is held back until a value exists.
        dd.setClosingOptions(new Object[] { NotifyDescriptor.CANCEL_OPTION });
        dialog = DialogDisplayer.getDefault().createDialog(dd);
        // The dialog is modal, so this call returns only after it has been closed.
        dialog.setVisible(true);
        
        // Returns false only when the final value is the Cancel option; any other value yields
        // true.
        if(dd.getValue()==NotifyDescriptor.CANCEL_OPTION)
            return false;
        else
            return true;
    }
}
