package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.lib.ui.GridBagUtils;
import com.sun.forte4j.webdesigner.globaloptions.UDDICategories;
import com.sun.forte4j.webdesigner.globaloptions.UDDICategoriesIdentifiersCustomEditor;
import com.sun.forte4j.webdesigner.globaloptions.UDDIIdentifiers;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Wizard step that shows the UDDI categories table and, when the WSDL and the service are both
 * published, an identifiers table. It checks a TModel key given earlier and passes the rows marked
 * for use on to the helper.
 */
public class PublishToUDDIPanel_SetCategories extends javax.swing.JPanel implements WizardDescriptor.Panel {

    private PublishToUDDIWizardHelper helper;
    private JaxrConnectionMgr            conn = null;
    private ChangeListener listener;
    private UDDICategoriesIdentifiersCustomEditor catsPanel = null;

    private UDDICategoriesIdentifiersCustomEditor idsPanel = null;

    private boolean savedPublishWsdlAndService = false;     // to validate that this step won't be entered with different value   
    private boolean revisitationDisplayError = false;

    /**
     * Holds VISITATION_NONE until the first readSettings, then VISITATION_FIRST, then
     * VISITATION_REVISIT from the second entry on.
     */
    private int stepVisitationStatus = VISITATION_NONE;
    private static final int VISITATION_NONE = -1;
    private static final int VISITATION_FIRST = 1;
    private static final int VISITATION_REVISIT = 2;

    /**
     * These select which table invokeEditor edits and reloads.
     */
    private static final int CONTEXT_CATEGORIES = 1;
    private static final int CONTEXT_IDENTIFIERS = 2;

    /** Create the wizard panel component and set up some basic properties. */
    public PublishToUDDIPanel_SetCategories(PublishToUDDIWizardHelper helper) {
        this.helper = helper;
        initComponents();
        initComponentsMore();
        addListeners();
        setAccessible();        
    }

    // half-auto-generated & half-leave alone
    private void initComponentsMore() {
        // Both buttons share one label, and the editor replacements keep the buttons themselves.
        editCategoriesBtn.setText(NbBundle.getMessage(this.getClass(), "EditDotDotDot_btnLabel"));
        editIdentifiersBtn.setText(NbBundle.getMessage(this.getClass(), "EditDotDotDot_btnLabel"));


        panelIntroLbl.setText(NbBundle.getMessage(this.getClass(),
                                                  (helper.isPublishWsdlAndService() ?
                                                   "SetCategoriesServiceAndTModel_msg" :
                                                   "SetCategoriesService_msg")));

    }

    private void setAccessible(){

        // The mnemonic is the first character of the bundle string, so an empty string there
        // throws on charAt.
        editCategoriesBtn.setMnemonic(NbBundle.getMessage(this.getClass(), "editCategoriesBtn_mnemonic").charAt(0));
        editIdentifiersBtn.setMnemonic(NbBundle.getMessage(this.getClass(), "editIdentifiersBtn_mnemonic").charAt(0));

    }
    
    private void setPanelContents() {

        //
        // set contents of top panel (UDDICategories...) and do some surgery on the panel
        //

        int context = (helper.isPublishWsdlAndService() ? 0 : 1);
        UDDICategories catData = UDDIRegistriesUtilities.getCategoryData();
        catsPanel = new UDDICategoriesIdentifiersCustomEditor(catData, context);

        // replace UDDICategoriesPanel's button panel, to line up button with
        // other parts of this screen's layout
        GridBagConstraints originalConst = ((GridBagLayout)this.getLayout()).getConstraints(editCategoriesBtn);
        catsPanel.replaceButtonPanel(editCategoriesBtn, originalConst.insets);

        // The label's mnemonic is the first character of its own bundle entry.
        catsPanel.replaceTableLabel(NbBundle.getMessage(this.getClass(), "CategoriesTaxonomiesColon_msg"),
                                    NbBundle.getMessage(
                                        this.getClass(), "CategoriesTaxonomiesColon_mnemonic").charAt(0),
                                    0);

        // The editor takes over the grid cell of the placeholder panel created by initComponents.
        GridBagUtils.replaceGridBagComponent(this, categoriesPanel, catsPanel, (GridBagConstraints) null);


        //
        // set contents of bottom panel (Identifiers...) if necessary and do some surgery on the panel
        //

        if (helper.isPublishWsdlAndService() == true) {
            UDDIIdentifiers idData = UDDIRegistriesUtilities.getIdentifierData();
            idsPanel = new UDDICategoriesIdentifiersCustomEditor(idData);

            // replace UDDICategoriesPanel's button panel, to line up button with
            // other parts of this screen's layout
            originalConst = ((GridBagLayout)this.getLayout()).getConstraints(editIdentifiersBtn);
            idsPanel.replaceButtonPanel(editIdentifiersBtn, originalConst.insets);

            idsPanel.replaceTableLabel(NbBundle.getMessage(this.getClass(), "IdentifiersColon_msg"),
                                       NbBundle.getMessage(
                                           this.getClass(), "IdentifiersColon_mnemonic").charAt(0),
                                       0);

            GridBagUtils.replaceGridBagComponent(this, identifiersPanel, idsPanel, (GridBagConstraints) null);
        }

        else {
            // remove the panel not appropriate in this case
            this.remove(identifiersPanel);
        }

        // Both buttons now live inside the custom editors' button panels, so this panel must stop
        // holding them. The identifiers button is removed even when no identifiers table is shown.
        this.remove(editIdentifiersBtn);
        this.remove(editCategoriesBtn);
    }


  private void addListeners() {
      editCategoriesBtn.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent actionEvent) {
                  invokeEditor(CONTEXT_CATEGORIES);
              }
          }
                                          );
      editIdentifiersBtn.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent actionEvent) {
                  invokeEditor(CONTEXT_IDENTIFIERS);
              }
          }
                                           );
  }


    // listen for the wizard being finished
    private void addDynamicListeners() {
        // The listener is attached to the wizard's own descriptor, so it sees the wizard's value
        // changes, including FINISH_OPTION.
        NotifyDescriptor nd = (NotifyDescriptor)helper.getWizard().getWizardDescriptor();
        nd.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce) {

                    if ((pce.getPropertyName().equals("value")) &&
                        (pce.getNewValue() == WizardDescriptor.FINISH_OPTION)) {

                        helper.getWizard().getWizardDescriptor();
                    }
                }
            }
                                     );
    }



    // unfortunately this user-controlled op seems to be necessary, rather than using the
    // default selection of the first row.  Although highlighting does automatically
    // go to the first row (which unintuitively shows up in the bottom element),
    // it doesn't seem to scroll when we programatically set the selection to the last row.
    private void selectFirstRow() {
        // we're supposed to select 1st item in 1st table, only go to the bottom
        // panel if there are no items in the top panel
        if ((catsPanel != null) && (catsPanel.getNumberRows() > 0)) {
            catsPanel.selectAndScrollRowIntoView(0);
        }
        else if ((idsPanel != null) && (idsPanel.getNumberRows() > 0)) {
            idsPanel.selectAndScrollRowIntoView(0);
        }
    }



    // invoke dialog for editing Categories or Identifiers (depending on context)
    private void invokeEditor(int context) {

        UDDICategoriesIdentifiersCustomEditor ce = null;
        String title = null;

        // An unknown context leaves ce and title null.
        if (context == CONTEXT_CATEGORIES) {
            ce = new UDDICategoriesIdentifiersCustomEditor(UDDIRegistriesUtilities.getCategoryData());
            title = NbBundle.getMessage(UDDICategoriesIdentifiersCustomEditor.class, "CategoriesProp_name");
        }
        else if (context == CONTEXT_IDENTIFIERS) {
            ce = new UDDICategoriesIdentifiersCustomEditor(UDDIRegistriesUtilities.getIdentifierData());
            title = NbBundle.getMessage(UDDICategoriesIdentifiersCustomEditor.class, "IdentifiersProp_name");
        }

        Dialog dialog;
        DialogDescriptor descriptor = new DialogDescriptor(ce, title);
        dialog = TopManager.getDefault().createDialog (descriptor);
        // The descriptor's value is read only after the modal dialog has closed.
        dialog.show();

        // Cancel or closing the dialog leaves the stored option untouched. Only OK writes it back
        // and reloads the table.
        if (descriptor.getValue() == NotifyDescriptor.OK_OPTION) {
            // user did not cancel, reload data into Swing panel
            UDDIRegistriesSystemOption option = UDDIRegistriesUtilities.getRegistriesSystemOption();
            if (context == CONTEXT_CATEGORIES) {
                // The edited value is written to the system option first. The table is then
                // reloaded from that stored data, so it shows exactly what was saved.
                option.setCategories((UDDICategories)ce.getPropertyValue());
                catsPanel.reloadData(UDDIRegistriesUtilities.getCategoryData());
            }
            else if (context == CONTEXT_IDENTIFIERS) {
                option.setIdentifiers((UDDIIdentifiers)ce.getPropertyValue());
                idsPanel.reloadData(UDDIRegistriesUtilities.getIdentifierData());
            }
        }
    }


    /** set error msg text field if anything */
  public boolean isValid() {
      if (statusLine == null || helper == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
      // clear from previous validation
      statusLine.setText("");

      String errMsg = getErrorText();
      if (errMsg != null) {
          statusLine.setText(errMsg);
      }
      // Valid only when there is no error text. Any message also stays visible in the status line.
      return !(errMsg != null);
  }


      private String getErrorText() {

          // Trace output appears only when debugging is on and this module's log level allows it.
          if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module,
                                                  2, 100)) {
              System.out.println("getErrorText(): isTModelKeyValid=" + helper.isTModelKeyValid());
          }

          // The key check applies only when the WSDL and the service are not being published
          // together, because only then is an existing TModel referenced by key.
          if ((helper.isPublishWsdlAndService() == false) &&
              (helper.isTModelKeyValid() == false)) {

              return NbBundle.getMessage(this.getClass(), "BadTModelKey_msg");
          }

          // This check comes after the TModel check, so a bad key is reported before the restart
          // message.
          if (revisitationDisplayError) {
              return NbBundle.getMessage(this.getClass(), "CancelAndRestartWizard_msg");
          }

          return null;
      }



  /** Get the component displayed in this panel. */
  public java.awt.Component getComponent() {
    return this;
  }

  /** This panel has no help by default. */
  public HelpCtx getHelp() {
      return null;
  }

  public void addChangeListener(ChangeListener listener) {
      // Only one listener is held, and adding a second one replaces the first.
      this.listener = listener;    
  }
  public void removeChangeListener(ChangeListener listener) {
      // Removing a listener that is not the current one does nothing.
      if (this.listener == listener) {
          this.listener = null;
      }    
  }
  private void fireStateChanged() {
      if (listener != null) {
          ChangeEvent ev = new ChangeEvent(this);
          listener.stateChanged(ev);
      }    
  }



    /** This method is called by the wizard.
     * Some properties may be set in this.helper.wizardDescriptor,
     * (etc, not currently used here).
     */
    public void readSettings(Object settings) {
        addDynamicListeners();

        // update connection
        conn = helper.getConnection();

        // inits and validations
        if (stepVisitationStatus == VISITATION_NONE) {
            stepVisitationStatus = VISITATION_FIRST;
        }
        else {
            // Every entry after the first counts as a revisit. The tables are built only on the
            // first visit, so going Back and Next again keeps the editors and the selections made
            // in them.
            stepVisitationStatus = VISITATION_REVISIT;
        }

        // (collect TModel key & validate even if revisiting, user might have changed it)

        if ((helper.isPublishWsdlAndService() == false) &&
            (helper.isTModelKeyValid() == false)) {

            String tModelKey = helper.getTModelKey();
            validateTModelKey(tModelKey);
        }

        if (stepVisitationStatus == VISITATION_FIRST) {
            setPanelContents();
        }
        else {
            // validate that this won't be revisited after changing publishing
            // parameters which should cause it to NOT be revisited

            if (savedPublishWsdlAndService != helper.isPublishWsdlAndService()) {
                // Nothing in this class clears this flag once it is set. From then on getErrorText
                // returns the restart message and isValid returns false for every later call.
                revisitationDisplayError = true;

                // display the error, (it might not make it to the screen the first time
                // before the actual error dialog is posted on top, but it'll be there

                JaxrUtilities.reportError(NbBundle.getMessage(
                                              this.getClass(), "CantReenterThisStepAfterChangingWhatToSave_msg"));
            }
        }

        // do these things whether coming or going

        initComponentsMore();
        selectFirstRow();

    }


    /** This method is called by the wizard.
     * Use it to store panel-specific data into the settings-object passed to you.
     */
    public void storeSettings(Object settings) {

        // save connection
        helper.setConnection(conn);

        if (stepVisitationStatus == VISITATION_FIRST) {
            // This flag is recorded only on the first visit. A later readSettings compares it with
            // the helper's current value to detect that the publish choice was changed.
            savedPublishWsdlAndService = helper.isPublishWsdlAndService();
        }

        // store categories
        if (catsPanel != null) {
            // for this first stage, we just want to save off the categories (identifiers
            // are implied by the helper object).  we only want to keep the categories
            // that are marked for use
            helper.setUseForServiceCategories( catsPanel.getCategories().getUseForServiceRows() );
            helper.setUseForTModelCategories( catsPanel.getCategories().getUseForTModelRows() );
        }

        if (idsPanel != null) {
            // only the identifiers that are marked for use with the TModel are kept
            helper.setUseForTModelIdentifiers( idsPanel.getCategories().getUseForTModelRows() );
        }

    }



    //////////////////////////////////////////////////////////////////////////////

    /**
     * Validate TModel "isolatedly" without concern for other aspects of current wizard state
     *
     */
    private boolean validateTModelKey( String tModelKey ) {
        // The old result is cleared first, so every failure path below leaves the helper with no
        // TModel and the flag false.
        helper.setTModel(null);
        helper.setTModelKeyValid(false);

        // try to establish access with registry (if not already done), if fail, return false

        if ((conn == null) || (conn.isLoggedIn()) || (!conn.isConnected())) {
            // A fresh connection is taken from the manager and connected to the registry's inquiry
            // URL, using the JVM's HTTP proxy settings.
            conn = JaxrConnectionMgr.getInstance();
            conn.doConnect(helper.getRegistry().getInquiryURL(),
                           System.getProperty("http.proxyHost"),
                           System.getProperty("http.proxyPort"));
        }

        // A failed connection returns false without its own dialog. getErrorText then shows the
        // bad key message.
        if (!conn.isConnected()) {
            return false;
        }

        // lookup key

        RegistryObject foundTModel = JaxrQueries.getRegistryObject(conn.getBusinessQueryManager(), tModelKey, "Concept");
        if (foundTModel != null) {

            // find out if it's one of the right types:
            // interface TModel : Concept

            if (foundTModel instanceof Concept) {
                if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module,
                                                        2, 100)) {
                    System.out.println("validateTModelKey(): TModel is valid. Key=" + tModelKey);
                }
                helper.setTModel((Concept)foundTModel);
                helper.setTModelKey(tModelKey);
                helper.setTModelKeyValid(true);
                return true;
            }
            else {
                NotifyDescriptor.Message msg =
                    new NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(), "KeyIsNotTModelKey_msg"),
                                                 NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
            }
        }
        else {
            NotifyDescriptor.Message msg =
                new NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(), "KeyIsNotValid2_msg"),
                                             NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        }

        return false;
    }


  //////////////////////////////////////////////////////////////////////////////
  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the FormEditor.
   */
  private void initComponents () {//GEN-BEGIN:initComponents
    panelIntroLbl = new javax.swing.JLabel ();
    categoriesPanel = new javax.swing.JPanel ();
    statusLinePanel = new javax.swing.JPanel ();
    statusLine = new javax.swing.JTextField ();
    identifiersPanel = new javax.swing.JPanel ();
    editCategoriesBtn = new javax.swing.JButton ();
    editIdentifiersBtn = new javax.swing.JButton ();
    setLayout (new java.awt.GridBagLayout ());
    setBorder (new javax.swing.border.EmptyBorder (new java.awt.Insets (12, 12, 12, 12)));
    panelIntroLbl.setText ("~Set Categories and Identifiers for this Service (used in UDDI searches).");
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    add (panelIntroLbl, gridBagConstraints1);
    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints ();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    add (categoriesPanel, gridBagConstraints2);
    statusLinePanel.setLayout (new java.awt.GridBagLayout ());
    statusLine.setEditable (false);
    statusLine.setForeground (java.awt.Color.blue);
    statusLine.setFont (new java.awt.Font ("Dialog", 1, 12));
    statusLine.setText ("~statusLine");
    statusLine.setBorder (null);
    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints ();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new java.awt.Insets (6, 6, 6, 6);
    statusLinePanel.add (statusLine, gridBagConstraints5);
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints ();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 0.1;
    add (statusLinePanel, gridBagConstraints3);
    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints ();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.weighty = 1.0;
    add (identifiersPanel, gridBagConstraints6);
    editCategoriesBtn.setText ("~Edit...");
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints ();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.insets = new java.awt.Insets (0, 12, 0, 0);
    add (editCategoriesBtn, gridBagConstraints7);
    editIdentifiersBtn.setText ("~Edit...");
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints ();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 2;
    gridBagConstraints8.insets = new java.awt.Insets (6, 12, 0, 0);
    add (editIdentifiersBtn, gridBagConstraints8);
  }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel statusLinePanel;
    private javax.swing.JPanel categoriesPanel;
    private javax.swing.JButton editCategoriesBtn;
    private javax.swing.JLabel panelIntroLbl;
    private javax.swing.JTextField statusLine;
    private javax.swing.JPanel identifiersPanel;
    private javax.swing.JButton editIdentifiersBtn;
    // End of variables declaration//GEN-END:variables
}
