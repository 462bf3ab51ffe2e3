/*
 * Wizard step that lets the user pick an existing local web service for a new web service client.
 * A FilteredExplorer shows only folders and XMLServiceDataObject entries. Its node acceptor
 * records the selected service and fires a change event to the single registered listener, which
 * drives isValid. When the wizard stores settings, the service's package and name are written to
 * the CreateWebServiceClientWizardHelper.
 */
package com.sun.forte4j.webdesigner.client.wizard;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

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
 * Local web service selection panel.
 * </p>.
 *
 */

public class CreateWebServiceClientLocalWebServicePanel extends JPanel implements WizardDescriptor.Panel, Serializable, WizardDescriptor.FinishPanel {

    /**
     * Single listener slot, so a second add replaces the first; transient, so it is not
     * serialized.
     */
    private transient ChangeListener listener;
    private CreateWebServiceClientWizardHelper helper;
    private TemplateWizard wiz;
    private FilteredExplorer fe;
    /**
     * Null unless exactly one node exposing an XMLServiceDataObject cookie is selected.
     */
    private XMLServiceDataObject selectedWebService = null;
    private javax.swing.JPanel topPanel;
    
    public CreateWebServiceClientLocalWebServicePanel(CreateWebServiceClientWizardHelper helper) {
        this.helper = helper;
        initComponents();  
        setName(bundle.getString("LBL_Select_Local_Web_Service"));        
        // Services are recognised by data object type, not by file extension.
        DataFilter filter = new DataFilter() {
            public boolean acceptDataObject(DataObject d) {                
                //always accept folders so that user can navigate between them
                return ((d instanceof DataFolder ) ||
                        (d instanceof XMLServiceDataObject ));
            }
        };
        fe = new FilteredExplorer(filter,null,0);
        fe.setNodeAcceptor(new NodeAcceptor() {
            public boolean acceptNodes(Node[] nodes) {                
                // Single selection only. Several or no nodes clear the choice, and so does a node
                // without an XMLServiceDataObject cookie, because getCookie then gives null.
                if (nodes.length==1) {
                    selectedWebService = (XMLServiceDataObject)nodes[0].getCookie(XMLServiceDataObject.class);
                } else {
                    selectedWebService = null;
                }
                // Fired on every selection change, valid or not, so the wizard can query isValid
                // again.
                fireStateChange();
                return selectedWebService != null;
            }
        });
        fe.setExpandTree(true);        
        // topPanel exists at this point because initComponents ran first.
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
        // Replaces any earlier listener rather than adding to a list.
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
    
    public java.awt.Component getComponent(){
        return this;
    }
    
    public HelpCtx getHelp() {
        return new HelpCtx("create_?");
    }
    
    public boolean isValid() {
        return selectedWebService !=null;        
    }
    
    public void readSettings(Object settings) {
        CreateWebServiceClientWizardHelper hlp = helper;
        if (settings instanceof CreateWebServiceClientWizardHelper)
            hlp = (CreateWebServiceClientWizardHelper)settings;        
        //todo: read info if needed
    }
        
    public void storeSettings(Object settings) {
        CreateWebServiceClientWizardHelper hlp = helper;
        // A helper passed as settings takes precedence over the one given at construction.
        if (settings instanceof CreateWebServiceClientWizardHelper)
            hlp = (CreateWebServiceClientWizardHelper)settings;        
        // Nothing is stored without a selection. A service Hello in folder a/b is stored as
        // package a.b and name Hello.
        if ((hlp!=null) && (selectedWebService!=null)) {                      
            hlp.setLocalWebServicePackage(selectedWebService.getFolder().getPrimaryFile().getPackageName('.'));
            hlp.setLocalWebServiceName(selectedWebService.getName());
        }
    }
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/client/wizard/Bundle");    
}
