/*
 * Runs the wizard step where the user picks one WSDL file from a tree explorer that shows only
 * folders and WSDL data objects. When the user selects something, FilteredExplorerNodeListener
 * stores the selected nodes on the panel and fires a change event, and the wizard then calls
 * isValid. isValid accepts the step only when the first selected node is a WSDLDataObject;
 * otherwise it writes a prompt to the status line. readSettings opens the explorer on the helper's
 * saved WSDL file, or on its package folder if there is none, and storeSettings writes the
 * selection back. Both prefer a helper passed in as the settings object over the one held by the
 * panel.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;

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

import javax.swing.JPanel;
import javax.swing.JTextField;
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

public class CreateXMLServiceSelectWsdlFile extends JPanel
  implements WizardDescriptor.Panel, Serializable, WizardDescriptor.FinishPanel, CreateXMLServiceWizard.HasWizardHelper {

  /**
   * Message bundle for the status line texts, loaded once and shared by all instances.
   */
  private final static ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle");

  /**
   * Only one listener is kept, so a second addChangeListener replaces the first.
   */
  private transient ChangeListener listener;

  /**
   * Used by readSettings and storeSettings when the settings object passed in is not a helper; it
   * is null after the no-argument constructor.
   */
  private CreateXMLServiceWizardHelper helper;

  private TemplateWizard wiz;
  private FilteredExplorer fe;
  /**
   * The latest selection reported by the explorer; it stays null until the user first selects a
   * node.
   */
  private Node[] explorerNodes = null;

  private JPanel statusLinePanel;
  private JTextField statusLine;
  private JPanel topPanel;


  public CreateXMLServiceSelectWsdlFile() {
    this(null);
  }

  public CreateXMLServiceSelectWsdlFile(CreateXMLServiceWizardHelper helper) {
    this.helper = helper;

    initComponents();

    // Folders pass the filter so the user can open the tree down to the WSDL files; every other
    // data object is hidden.
    DataFilter df = new DataFilter() {
        public boolean  acceptDataObject(DataObject obj) {
            obj.getPrimaryFile();
            if (obj instanceof DataFolder || obj instanceof WSDLDataObject)
                return true;
            else
                return false;
        }
    };

    fe = new FilteredExplorer(df, null, null, null, 0, null, null);

    fe.setExpandTree(true);
    // With single selection only element 0 of the node array is ever examined.
    fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Connects explorer selection to validation: each new selection is stored here and then
    // triggers isValid through the change listener.
    fe.setNodeAcceptor(new FilteredExplorerNodeListener(this));

    topPanel.add(fe,  BorderLayout.CENTER);
  }


  private void initComponents() {//GEN-BEGIN:initComponents
    topPanel = new JPanel();
    statusLinePanel = new JPanel();
    statusLine = new JTextField();

    setLayout(new GridBagLayout());

    setPreferredSize(new Dimension(450, 300));
    topPanel.setLayout(new BorderLayout());

    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    add(topPanel, gridBagConstraints2);

    statusLinePanel.setLayout(new GridBagLayout());

    statusLine.setEditable(false);
    statusLine.setForeground(Color.blue);
    // Style 1 is Font.BOLD.
    statusLine.setFont(new Font("Dialog", 1, 12));
    // This placeholder is cleared by the first full isValid call.
    statusLine.setText("statusLine");
    statusLine.setBorder(null);
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
    gridBagConstraints4.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.weighty = 1.0;
    statusLinePanel.add(statusLine, gridBagConstraints4);

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    // A gridwidth and gridheight of 0 are GridBagConstraints.REMAINDER. With no weighty, the
    // status line keeps its height and topPanel takes all extra vertical space.
    gridBagConstraints2.gridwidth = 0;
    gridBagConstraints2.gridheight = 0;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.insets = new Insets(6, 0, 0, 0);
    gridBagConstraints2.weightx = 1.0;
    add(statusLinePanel, gridBagConstraints2);
  }//GEN-END:initComponents


  public void addChangeListener(ChangeListener l) {
    listener = l;
  }

  public void removeChangeListener(ChangeListener l) {
    // Removes the listener only if it is the one registered, so removing some other listener has
    // no effect.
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
    if (statusLine == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
    // Clears the previous message so it does not stay on screen once a valid file is chosen.
    statusLine.setText("");

    boolean nodesOK = true;

    boolean fileFound = false;

    // No selection yet, an empty selection, and a null first node are all treated as nothing
    // selected.
    if (getExplorerNodes() == null ||
        getExplorerNodes().length == 0 ||
        getExplorerNodes()[0] == null) {
      nodesOK = false;
    }

    if (nodesOK){
	// A selected folder yields a DataFolder here, which fails the WSDL test, so selecting a folder
	// alone keeps the step invalid.
	DataObject tmp = (DataObject)getExplorerNodes()[0].getCookie (DataObject.class);
        if (tmp instanceof WSDLDataObject) {
            fileFound = true;
	}
    }

    if (!nodesOK || !fileFound){
	// The same prompt covers both cases: nothing selected, or something other than a WSDL file
	// selected.
	statusLine.setText(bundle.getString ("SelectWsdlFile_msg"));
      return false;
    }
    else{
      return true;
    }
  }

  public void readSettings(Object obj) {
    CreateXMLServiceWizardHelper wizHelper = helper;

    if (obj instanceof CreateXMLServiceWizardHelper) {
      wizHelper = (CreateXMLServiceWizardHelper)obj;
    }

    if (wizHelper != null) {
      // A previously stored WSDL file takes priority, so the tree reopens on the file chosen
      // earlier rather than on the package folder.
      if (wizHelper.getLocalWsdlFile() != null ) { 
          fe.setDataObject(wizHelper.getLocalWsdlFile());
      }
      else if (wizHelper.getPackageFolder() != null) {
        fe.setDataObject(wizHelper.getPackageFolder());
      }
    }
  }

  public void storeSettings(Object obj) {
    CreateXMLServiceWizardHelper wizHelper = helper;
    if (obj instanceof CreateXMLServiceWizardHelper) {
      wizHelper = (CreateXMLServiceWizardHelper)obj;
    }

    if (wizHelper != null) {
        // Stores null when the selection is not a WSDL file, which overwrites any earlier choice.
        wizHelper.setLocalWsdlFile( getLocalWsdlFile());
    }
  }

  /**
   * Uses the same checks as isValid and returns null in each case that isValid rejects.
   */
  private WSDLDataObject getLocalWsdlFile() {
    if (getExplorerNodes() == null ||
        getExplorerNodes().length == 0 ||
        getExplorerNodes()[0] == null) {
      return null;
    }
    else {
      DataObject tmp = (DataObject)getExplorerNodes()[0].getCookie (DataObject.class);
      if (tmp instanceof WSDLDataObject)
      {
        return  (WSDLDataObject)tmp;
      }
      else {
        return null;
      }
    }
  }

  public void  setWizardHelper(CreateXMLServiceWizardHelper helper) {
    this.helper = helper;

    // Requires a non-null helper whose wizard iterator implements WizardStepController; otherwise
    // the cast or call throws. The panel's name becomes the wizard's current step name.
    setName(((WizardStepController)this.helper.getWizard()).getCurrentStepName());

    // Resets the tree to the helper's package folder, discarding whatever was shown before.
    fe.setDataObject(this.helper.getPackageFolder());
  }


  public static class FilteredExplorerNodeListener implements NodeAcceptor {

    CreateXMLServiceSelectWsdlFile outerPanel = null;

    public FilteredExplorerNodeListener(CreateXMLServiceSelectWsdlFile panel) {
      outerPanel = panel;
    }
    
    /**
     * Accepts every selection. Validity is decided later by isValid, not by this method.
     */
    public boolean acceptNodes(Node nodes[]) {
      outerPanel.setExplorerNodes(nodes);

      // Must come after setExplorerNodes so that the isValid call triggered by the event sees the
      // new selection.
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
