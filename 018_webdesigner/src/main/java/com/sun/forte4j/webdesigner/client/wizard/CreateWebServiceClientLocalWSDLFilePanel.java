/*
 * Wizard step that lets the user pick a local WSDL file for a new web service client. A
 * FilteredExplorer shows only folders and files with the wsdl extension. Its node acceptor records
 * the selected data object and fires a change event to the single registered listener, which
 * drives isValid. When the wizard stores settings, the package and name of the chosen file are
 * written to the CreateWebServiceClientWizardHelper.
 */
package com.sun.forte4j.webdesigner.client.wizard;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.HelpCtx;

/**
 * <p>
 * Local WSDL file selection panel.
 * </p>.
 *
 */

public class CreateWebServiceClientLocalWSDLFilePanel extends JPanel implements WizardDescriptor.Panel, Serializable, WizardDescriptor.FinishPanel {

    /**
     * Only one listener is kept, so adding another replaces it; transient, so it is not serialized
     * with the panel.
     */
    private transient ChangeListener listener;
    private CreateWebServiceClientWizardHelper helper;
    private TemplateWizard wiz;
    private FilteredExplorer fe;
    /**
     * Null until exactly one node with the wsdl extension is chosen; isValid and storeSettings
     * depend on it.
     */
    private DataObject selectedWSDL = null;
    private javax.swing.JPanel topPanel;
    
    public CreateWebServiceClientLocalWSDLFilePanel(CreateWebServiceClientWizardHelper helper) {
        this.helper = helper;
        initComponents();  
        setName(bundle.getString("LBL_Select_Local_WSDL_File"));        
        // The extension test uses equals, so it is case-sensitive and a file ending in .WSDL is
        // hidden.
        DataFilter filter = new DataFilter() {
            public boolean acceptDataObject(DataObject d) {
                d.getPrimaryFile();
                //always accept folders so that user can navigate between them
                return ((d instanceof DataFolder ) ||
                d.getPrimaryFile().getExt().equals("wsdl"));
            }
        };
        fe = new FilteredExplorer(filter,null,0);
        fe.setNodeAcceptor(new NodeAcceptor() {
            public boolean acceptNodes(Node[] nodes) {                
                // Exactly one node must be selected; an empty or multiple selection clears the
                // choice. A single node with no DataObject cookie or with another extension also
                // clears it.
                if (nodes.length==1) {
                    selectedWSDL = (DataObject)nodes[0].getCookie(DataObject.class);
                    if (selectedWSDL != null && !selectedWSDL.getPrimaryFile().getExt().equals("wsdl"))
                        selectedWSDL = null;
                } else {
                    selectedWSDL = null;
                }
                // Fired for every selection change, valid or not, so the wizard can query isValid
                // again.
                fireStateChange();
                return selectedWSDL != null;
            }
        });
        fe.setExpandTree(true);        
        // The explorer can be added here only because initComponents has already created topPanel.
        topPanel.add(fe,BorderLayout.CENTER);        
    }
    
    private void initComponents() {
        topPanel = new javax.swing.JPanel();
        
        setLayout(new BorderLayout());
        topPanel.setLayout(new BorderLayout());       
        add (topPanel,BorderLayout.CENTER);
    }
 
    //
    // public interfaces
    //
    
    public void addChangeListener(ChangeListener l){
        listener = l;
    }
    
    public void removeChangeListener(ChangeListener l){
        if( listener== l){
            listener = null;
        }
    }
    
    private void fireStateChange() {
        if (listener != null) {
            ChangeEvent event = new ChangeEvent(this);
            listener.stateChanged(event);
        }
    }
    
    public Component getComponent(){
        return this;
    }
    
    public HelpCtx getHelp() {
        return new HelpCtx("create_xmlsvc");
    }
    
    public boolean isValid() {
        return selectedWSDL !=null;        
    }
    
    public void readSettings(Object settings) {
        CreateWebServiceClientWizardHelper hlp = helper;
        if (settings instanceof CreateWebServiceClientWizardHelper)
            hlp = (CreateWebServiceClientWizardHelper)settings;        
        //todo: read info if needed
    }
        
    public void storeSettings(Object settings) {
        CreateWebServiceClientWizardHelper hlp = helper;
        // The settings object is used as helper when it is one; otherwise the helper from
        // construction is used.
        if (settings instanceof CreateWebServiceClientWizardHelper)
            hlp = (CreateWebServiceClientWizardHelper)settings;        
        // Nothing is stored without a selection. For a file x/y/Service.wsdl the package is the
        // folder's dotted name x.y and the name is Service, without extension.
        if ((hlp!=null) && (selectedWSDL!=null)) {                      
            hlp.setLocalWSDLFilePackage(selectedWSDL.getFolder().getPrimaryFile().getPackageName('.'));
            hlp.setLocalWSDLFileName(selectedWSDL.getName());
        }
    }
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle");    
}
