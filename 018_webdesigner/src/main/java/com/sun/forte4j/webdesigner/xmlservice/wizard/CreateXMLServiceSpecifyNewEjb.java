/*
 * Runs the wizard step that collects a name and a destination package folder for a new EJB. Typing
 * in the name field and selecting in the folder explorer each fire a change event, so the wizard
 * calls isValid again. isValid checks these in order: the WSDL URL state (when creating from a
 * URL), a non-empty name, a valid Java identifier, a selection, that the selection is a folder,
 * and that no "ejbdd" entry with that name already exists. The first failure is shown on the
 * status line. readSettings validates the WSDL URL once through CreateXMLServicePanel.validateUrl,
 * then fills in the folder and a default name. storeSettings writes the trimmed name and the
 * chosen folder back to the helper.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.ejb.wizard.WizardUtils;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

public class CreateXMLServiceSpecifyNewEjb extends JPanel
  implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel, Serializable, CreateXMLServiceWizard.HasWizardHelper {
    
  private final static ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle");

  /**
   * Only one listener is kept; a later addChangeListener replaces the earlier one.
   */
  private transient ChangeListener listener;

  /**
   * While this is null, isValid returns only the Swing validity and skips every wizard check.
   */
  private CreateXMLServiceWizardHelper helper;

  private TemplateWizard wiz;
  private FilteredExplorer fe;
  private Node[] explorerNodes = null;

  private JPanel statusLinePanel;
  private JPanel filteredExplorerPanel;
  private JTextField ejbName;
  private JTextField statusLine;
  private JLabel nameLbl;
  private JLabel panelIntro2;
  private JLabel panelIntro1;

  public CreateXMLServiceSpecifyNewEjb() {
    this(null);
  }

  public CreateXMLServiceSpecifyNewEjb(CreateXMLServiceWizardHelper helper) {
    this.helper = helper;

    initComponents();

    // These three calls depend on the components created by initComponents, so they must run after
    // it.
    initComponentsMore();
    setAccessible();
    addListeners();
  }

  private void initComponentsMore() {
    // No DataFilter is passed here, unlike the WSDL selection panel. The label text comes from the
    // bundle.
    fe = new FilteredExplorer( null,
			    null,
			    NbBundle.getMessage (getClass(), "Package_colon_label"),
			    null, 
			    0, null, null);

    fe.setExpandTree(true);
    fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
    fe.setAcceptWriteableFolders();

    // Each selection is stored and then triggers validation, the same wiring used by the WSDL
    // selection step.
    fe.setNodeAcceptor(new FilteredExplorerNodeListener(this));

    filteredExplorerPanel.add(fe,  BorderLayout.CENTER);

    
    // Bundle texts replace the "~" placeholder strings set in initComponents.
    nameLbl.setText(NbBundle.getMessage (getClass(), "EjbName_colon_label"));
    panelIntro1.setText(NbBundle.getMessage (getClass(), "EJBPanelIntro1_msg"));
    panelIntro2.setText(NbBundle.getMessage (getClass(), "EJBPanelIntro2_msg"));    
  }

  private void addListeners() {
    ejbName.getDocument().addDocumentListener(new DocumentListener() {
      // For a plain text field, changedUpdate reports attribute changes only. Typing, deleting and
      // pasting arrive through insertUpdate and removeUpdate.
      public void changedUpdate(DocumentEvent e) {
      }
      
      public void insertUpdate(DocumentEvent e) {
        fireStateChanged();
      }
      
      public void removeUpdate(DocumentEvent e) {
        fireStateChanged();
      }
    });    
  }

  private void setAccessible() {
    nameLbl.setLabelFor(ejbName);
    // Takes the first character of the bundle entry, so that entry must not be empty or charAt(0)
    // throws.
    nameLbl.setDisplayedMnemonic
      (NbBundle.getMessage (getClass(),
			    "EjbNameLabel_mnemonic").charAt(0));
  }
  
  private void initComponents() {//GEN-BEGIN:initComponents
    panelIntro1 = new JLabel();
    panelIntro2 = new JLabel();
    nameLbl = new JLabel();
    ejbName = new JTextField();
    filteredExplorerPanel = new JPanel();
    statusLinePanel = new JPanel();
    statusLine = new JTextField();

    setLayout(new GridBagLayout());

    setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
    setPreferredSize(new Dimension(450, 300));
    // Placeholder text, overwritten by initComponentsMore.
    panelIntro1.setText("~An EJB will be generated to hold your Web Service business logic.");
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    add(panelIntro1, gridBagConstraints1);

    panelIntro2.setText("~Specify a name and package for the new EJB:");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
    add(panelIntro2, gridBagConstraints1);

    nameLbl.setText("~Name:");
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
    add(nameLbl, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    add(ejbName, gridBagConstraints1);

    filteredExplorerPanel.setLayout(new BorderLayout());

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
    add(filteredExplorerPanel, gridBagConstraints1);

    statusLinePanel.setLayout(new GridBagLayout());

    statusLine.setEditable(false);
    statusLine.setForeground(java.awt.Color.blue);
    statusLine.setFont(new Font("Dialog", 1, 12));
    statusLine.setText("statusLine");
    statusLine.setBorder(null);
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(6, 6, 6, 6);
    statusLinePanel.add(statusLine, gridBagConstraints2);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    // 0 is GridBagConstraints.REMAINDER, so the status line panel fills the rest of the row and
    // column below the explorer.
    gridBagConstraints1.gridwidth = 0;
    gridBagConstraints1.gridheight = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
    add(statusLinePanel, gridBagConstraints1);

  }//GEN-END:initComponents


  public void addChangeListener(ChangeListener l) {
    listener = l;
  }

  public void removeChangeListener(ChangeListener l) {
    if (listener == l) listener = null;
  }

  private void fireStateChanged() {
    if (listener != null) {
      ChangeEvent event = new ChangeEvent(this);
      listener.stateChanged(event);
    }

  }

  public Component getComponent() {
    return this;
  }

  public HelpCtx getHelp() {
    return new HelpCtx("");
  }

  public boolean isValid() {
    if (statusLine == null || helper == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
    // Clears any previous message so it disappears once the input becomes valid.
    statusLine.setText("");
    statusLine.setForeground(Color.blue);

    //validate the WSDL URL
    if(helper.getCreateFrom() == CreateXMLServiceWizardHelper.CREATE_FROM_WSDLURL 
	    && !helper.isWsdlUrlValid()) {
	    statusLine.setText(NbBundle.getMessage(getClass(), "BadWsdlUrl_msg"));
	    statusLine.setVisible(true);
	    return false;
    }
    
    // The untrimmed text is checked here, so "Order " fails the identifier test even though
    // storeSettings would have trimmed it to "Order".
    String ejbName = this.ejbName.getText();
    if (ejbName.length() == 0) {
      statusLine.setText(bundle.getString ("NoEJBNameEntered_msg"));
      return false;
    }
    // For example, "OrderBean" passes, while "1Order" and "Order-Bean" are rejected.
    if (!Utilities.isJavaIdentifier(ejbName)) {
      statusLine.setText(bundle.getString ("EjbNameNotValidIdentifier_msg"));
      return false;
    }

    if (getExplorerNodes() == null ||
        getExplorerNodes().length == 0) {
      statusLine.setText(bundle.getString ("SpecifyEjbLocation_msg"));
      return false;
    }

    // Only the first selected node counts, because the explorer allows single selection only.
    DataObject dataObject = (DataObject)getExplorerNodes()[0].getCookie
        (DataObject.class);
    DataFolder packageFolder = null;
    if (!(dataObject instanceof DataFolder)) {
      statusLine.setText(bundle.getString ("InvalidLocationForEjb_msg"));
      return false;
    }

    packageFolder = (DataFolder) dataObject;
    // WizardUtils.doesFileExist is called with the folder, the name and "ejbdd". A true result
    // blocks the step with the already-exists message.
    if (WizardUtils.doesFileExist (packageFolder, ejbName, "ejbdd")) {
      statusLine.setText(bundle.getString ("EjbWithThisNameAlreadyExists_msg"));
      return false;
    }

    return true;
  }

  public void readSettings(Object obj) {
    CreateXMLServiceWizardHelper wizHelper = helper;

    if (obj instanceof CreateXMLServiceWizardHelper) {
      wizHelper = (CreateXMLServiceWizardHelper)obj;
    }

    if (wizHelper != null) {
	
	//validate the url
	if(wizHelper.getCreateFrom() == CreateXMLServiceWizardHelper.CREATE_FROM_WSDLURL 
		&& !wizHelper.isWsdlUrlValid()) {
		String error = CreateXMLServicePanel.validateUrl(wizHelper.getWsdlUrl());
		if(error.length() > 0) {
    			NotifyDescriptor nd = new NotifyDescriptor.Message (
                    NbBundle.getMessage(getClass(), "InvalidUrl_msg", error),
                    NotifyDescriptor.ERROR_MESSAGE);
		        TopManager.getDefault().notify(nd);
		}
		else
			wizHelper.setWsdlUrlValid(true);
	}
	
      // The tree moves only when a package folder is known; otherwise it keeps its current
      // position.
      if (wizHelper.getPackageFolder() != null)
        fe.setDataObject(wizHelper.getPackageFolder());

      // A null or blank stored name falls back to the service name plus the bundle suffix, the
      // same rule as the helper's getDefaultedNewEjbName. For a service named "Order", the field
      // shows "Order" followed by that suffix.
      if (wizHelper.getNewEjbName() != null && !wizHelper.getNewEjbName().trim().equals(""))
        ejbName.setText(wizHelper.getNewEjbName());
      else
	ejbName.setText(wizHelper.getXMLServiceName().concat(NbBundle.getMessage (getClass(), "DefaultEJBFileName_suffix")));
    }
  }

  public void storeSettings(Object obj) {
    CreateXMLServiceWizardHelper wizHelper = helper;
    if (obj instanceof CreateXMLServiceWizardHelper) {
      wizHelper = (CreateXMLServiceWizardHelper)obj;
    }

    if (wizHelper != null) {
      // Trimmed here, although isValid checked the untrimmed text.
      wizHelper.setNewEjbName(ejbName.getText().trim());
      // May store null when no folder is selected. The helper's getDefaultedNewEjbFolder then
      // falls back to the package folder.
      wizHelper.setNewEjbFolder(getNewEjbFolder());
    }
  }

  /**
   * Returns null for no selection, a null first node, or a selection that is not a folder.
   */
  private DataFolder getNewEjbFolder() {
    if (getExplorerNodes() == null ||
        getExplorerNodes().length == 0 ||
        getExplorerNodes()[0] == null) {
      return null;
    }

    DataObject tmp = (DataObject)getExplorerNodes()[0].getCookie (DataObject.class);
    if (tmp instanceof DataFolder) {
      return (DataFolder)tmp;
    }
    else {
      return null;
    }
  }
  
  public void  setWizardHelper(CreateXMLServiceWizardHelper helper) {
    this.helper = helper;

    // Requires the helper's wizard iterator to implement WizardStepController. Unlike the WSDL
    // selection panel, this does not reset the explorer.
    this.setName( ((WizardStepController) this.helper.getWizard()).getCurrentStepName() );
  }

  public static class FilteredExplorerNodeListener implements NodeAcceptor {

    CreateXMLServiceSpecifyNewEjb outerPanel = null;

    public FilteredExplorerNodeListener(CreateXMLServiceSpecifyNewEjb panel) {
      outerPanel = panel;
    }
    
    /**
     * Accepts every selection; isValid later rejects anything that is not a folder.
     */
    public boolean acceptNodes(Node nodes[]) {
      outerPanel.setExplorerNodes(nodes);

      outerPanel.fireStateChanged();

      return true;
    }
  }

  private void setExplorerNodes(Node[] explorerNodes) {
    this.explorerNodes = explorerNodes;
  }

  private Node[] getExplorerNodes() {
    return explorerNodes;
  }
}
