package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.Component;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeSelectionModel;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Wizard step that shows an explorer tree rooted at the helper's package folder and hands the
 * selected nodes back to the helper when settings are stored.
 */
public class CreateXMLServiceWizardReferencesPanel extends JPanel implements WizardDescriptor.Panel, Serializable, WizardDescriptor.FinishPanel, CreateXMLServiceWizard.HasWizardHelper {
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle"); //NOI18N
    /**
     * Holds a single listener; a second addChangeListener call replaces the first rather than
     * adding to it.
     */
    private transient ChangeListener listener = null;
    private CreateXMLServiceWizardHelper helper = null;
    private TemplateWizard wiz = null;
    private FilteredExplorer fe;
    private JPanel topPanel;
    
    /**
     * Creates new form CreateXMLServiceWizardReferencesPanel
     */
    public CreateXMLServiceWizardReferencesPanel() {
        // With no helper, storeSettings only records the selection when the settings object passed
        // in is itself a helper.
        this(null);
    }
    
    public CreateXMLServiceWizardReferencesPanel(CreateXMLServiceWizardHelper helper) {
        this.helper=helper;
        initComponents();
        
        String selectMethodsHTCText =
            NbBundle.getMessage(CreateXMLServiceWizardReferencesPanel.class,
            "LBL_Select_methods_to_add");
        // The filter accepts every data object, so nothing is hidden from the tree.
        DataFilter javaTypeFilter = new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                // accept every data object
                return true;
            }
        };
        
        fe = new FilteredExplorer(javaTypeFilter,
            null,
            selectMethodsHTCText,
            null,
            0,
            null,
            null);
        
        fe.setExpandTree(true);
        
        // Discontiguous selection lets several unrelated nodes be chosen at once; storeSettings
        // passes all of them on.
        fe.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // topPanel must already exist here, so initComponents has to run before this line.
        topPanel.add(fe, java.awt.BorderLayout.CENTER);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        topPanel = new JPanel();

        setLayout(new java.awt.BorderLayout());

        setPreferredSize(new java.awt.Dimension(450, 300));
        topPanel.setLayout(new java.awt.BorderLayout());

        add(topPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    
    /**
     * add listener
     */
    public void addChangeListener(javax.swing.event.ChangeListener cl) {
        this.listener = cl;
    }
    
    /**
     * remove listener
     */
    public void removeChangeListener(javax.swing.event.ChangeListener cl) {
        // Only clears the listener if it is the one registered; any other argument is ignored.
        if(this.listener == cl)
            this.listener = null;
    }
    
    /**
     * fire state changed event
     */
    private void fireStateChanged() {
        if(null != this.listener) {
            javax.swing.event.ChangeEvent e = new javax.swing.event.ChangeEvent(this);
            this.listener.stateChanged(e);
        }
    }
    
    /**
     * The component to be displayed when this panel is active.
     * @return the client GUI component that must be shown inside the wizard.
     */
    public Component getComponent() {
        return this;
    }
    
    /**
     * Help for this panel.
     * @return a help object.
     */
    public HelpCtx getHelp() {
        return new HelpCtx("");
    }
    
    /**
     * Test whether the panel is finished and it is safe to proceed to the next one.
     * If the panel is valid, the "Next" (or "Finish") button will be enabled.
     * @return <code>true</code> if the user has entered satisfactory information
     */
    public boolean isValid() {
        // Always valid, so Next and Finish stay enabled even with nothing selected.
        return true;
    }
    
    /**
     * Provide the wizard panel with the current data--either
     * the default data or already-modified settings, if the user used the previous and/or next buttons.
     * This method can be called multiple times on one instance of <code>WizardDescriptor.Panel</code>.
     * @param settings JavaBean which holds settings of this wizard panel
     */
    public void readSettings(Object settings) {
        CreateXMLServiceWizardHelper h = this.helper;
        // The settings object takes precedence over the stored helper, but the chosen h is never
        // used afterwards.
        if(settings instanceof CreateXMLServiceWizardHelper)
            h=(CreateXMLServiceWizardHelper)settings;
    }
    
    /**
     * Store actual data of this panel.
     * Be careful about data validation - store just valid data.
     * This method can be called multiple times on one instance of <code>WizardDescriptor.Panel</code>.
     * @param settings JavaBean which holds settings of this wizard panel
     */
    public void storeSettings(Object settings) {
        CreateXMLServiceWizardHelper h = this.helper;
        if(settings instanceof CreateXMLServiceWizardHelper)
            h=(CreateXMLServiceWizardHelper)settings;
        
        // take data out of this panel into data objects
        if(h != null) {
            // The settings object takes precedence over the stored helper; with neither available
            // the selection is dropped.
            h.setSelectedMethodNodes(fe.getNodes());
        }
    }
    
    /**
     * method to link helper with panel
     */
    public void setWizardHelper(CreateXMLServiceWizardHelper wh) {
        this.helper=wh;
        // Requires a non-null helper whose wizard is a WizardStepController, otherwise this line
        // throws.
        this.setName(((WizardStepController)this.helper.getWizard()).getCurrentStepName());
        
        // load data from data object into panel's GUI components
        fe.setDataObject(this.helper.getPackageFolder());
    }
    
}
