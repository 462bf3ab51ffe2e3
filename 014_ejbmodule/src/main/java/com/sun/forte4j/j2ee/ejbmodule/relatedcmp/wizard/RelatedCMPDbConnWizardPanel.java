/*
 * Provides the database-connection step of a wizard. getComponent lazily creates one
 * DBSchemaWizardData and a ConnectionSelector bound to it. The selector and the validator both
 * read and write that shared data object. storeSettings takes the chosen connection from the data
 * and passes it to the current helper of the shared RelatedCMPState, then tries to make it live.
 * connectionValid refreshes the selector's data and then checks it with a table panel built on the
 * same data.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard.DBSchemaTablesPanel;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard.DBSchemaWizardData;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** WizardDescriptor panel for connection selection in the Related CMP wizard.
 */
public class RelatedCMPDbConnWizardPanel implements WizardDescriptor.Panel {
    
    private ConnectionSelector dbConnPanel;
    private DBSchemaWizardData data;
    /**
     * Kept as an ArrayList because ConnectionSelector's constructor casts it to that type.
     */
    private List listeners = new ArrayList();
    
    private RelatedCMPState state;
    
    /** Constructor taking state as a parameter
     */
    public RelatedCMPDbConnWizardPanel(RelatedCMPState s) {
        state=s;
    }
    
    public Component getComponent () {
        if (dbConnPanel == null) {
            // Must come before the selector is built, because its constructor reads panel.data.
            data = new DBSchemaWizardData();
            dbConnPanel = new ConnectionSelector(this);
            dbConnPanel.setName(NbBundle.getMessage(RelatedCMPDbConnWizardPanel.class,"LBL_RelatedCMPDbConn"));
        }
        return dbConnPanel;
    }
    
    public boolean isValid () {
        // Needs getComponent to have run first, since dbConnPanel is only created there.
        return dbConnPanel.isValid();
    }
    
    public HelpCtx getHelp () {
        return new HelpCtx("related_ejbs_wiz_dbconnection.html");
    }
    
    public void addChangeListener (ChangeListener l) {
        listeners.add(l);
    }
    
    public void removeChangeListener (ChangeListener l) {
        listeners.remove(l);
    }
    
    public void readSettings (Object settings) {}
    
    public void storeSettings (Object settings) {
        RelatedCMPHelper helper=state.getCurrentHelper();
        // Runs outside the try, so the connection stays registered even when making it live fails.
        helper.addDbConnection(data.getConnectionNodeInfo());
        try {
            helper.setLiveConnection(data.getConnectionNodeInfo());
        } catch(Exception sqle){
            // Any exception is shown as a yes/no confirmation using its localized message, and
            // then it is dropped.
            NotifyDescriptor nd=new NotifyDescriptor.Confirmation(sqle.getLocalizedMessage(), NotifyDescriptor.YES_NO_OPTION);
            DialogDisplayer.getDefault().notify(nd);
        }
    }
    
    public boolean connectionValid() {
        // Loads the current selection into the shared data before the validator reads it.
        dbConnPanel.initializeConnection();
        return new ConnectionValidator(this).validateConnection();
    }
    
    private static class ConnectionValidator extends DBSchemaTablesPanel {
        
        private final RelatedCMPDbConnWizardPanel panel;
        
        public ConnectionValidator(RelatedCMPDbConnWizardPanel panel) {
            // Uses its own empty list so validation does not share the wizard's listener list.
            super(panel.data, new ArrayList());
            this.panel = panel;
        }
        
        public boolean validateConnection() {
            return init();
        }
    }
    
    private static class ConnectionSelector extends com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard.DBSchemaConnectionPanel {
        
        private final RelatedCMPDbConnWizardPanel panel;
        
        public ConnectionSelector(RelatedCMPDbConnWizardPanel panel) {
            super(panel.data, (ArrayList) panel.listeners);
            this.panel = panel;
        }
        
        public void initializeConnection() {
            initData();
        }
        
    }
    
}
