package com.sun.forte.st.ipe.customactions;

import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.loaders.DataFolder;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

// responsible for the folder panels selection.

public class SelectFolderPanel implements WizardDescriptor.Panel,
					PropertyChangeListener, FocusListener {

  // members
  private Node   top;			// selection folder node
  private String name;			// the name of the panel for display
  private String hint;			// a hint describing what panel does
  /**
   * This property also selects the panel kind: equal to propMenuFolder means the menu panel,
   * anything else the toolbar panel.
   */
  private String prop;			// the property to set/get on wiz desc

  // shortcuts to the menu and toolbar folders
  private static DataFolder menuFolder    = null;
  /**
   * These are static, so the menu folder chosen in one panel is seen by all others.
   */
  private static DataFolder toolbarFolder = null;

  // property types
  private static  String propMenuFolder =  "WizardData_menuFolder";

  // resources for icons
  private static  String menuResource =    "org/netbeans/core/resources/menu.gif";
  private static  String toolbarResource = "org/netbeans/core/resources/toolbars.gif";

  // whether to strip '&' from the displayed folder names
  private boolean stripAmps;

  /** Creates new form */
  public SelectFolderPanel(String name, String hint, Node top,
					boolean stripAmps, String prop) {
    this.top   = top;
    this.name  = name;
    this.hint  = hint;
    this.prop  = prop;
    this.stripAmps = stripAmps;
  }

  /**
   * Only the first-level nodes captured when the filter was built are visited. Each one is
   * expanded so its children exist, then collapsed again if it has any. Only the top level stays
   * open.
   */
  private void  expandNodes(FolderFilter filterNode) {
    Node[] nodes = filterNode.getFolderFilterNodes();
    for (int i = 0; i < nodes.length; i++ ) {
      treeView.expandNode(nodes[i]);
      if (nodes[i].getChildren().getNodesCount() > 0) {
	// seems to eat even 1st level selection
        treeView.collapseNode(nodes[i]);
      }
    }
  }

    /** Builds the components of the panel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        topPanel = new javax.swing.JPanel();
        hintsArea = new javax.swing.JTextArea();
        spacerPanel = new javax.swing.JPanel();
        explorerLabel = new javax.swing.JLabel();
	String mne;
	// Any prop other than propMenuFolder gets the toolbar label and mnemonic.
	if (prop.equals(propMenuFolder) == true) {
          mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("LBL_menuLabel"));
          explorerLabel.setText(ABundle.getText("LBL_menuLabel"));
	  mne = ABundle.getText("MNE_menuLabel");
          explorerLabel.setDisplayedMnemonic(mne.charAt(0));
	}
	else {
          mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("LBL_toolbarLabel"));
          explorerLabel.setText(ABundle.getText("LBL_toolbarLabel"));
	  mne = ABundle.getText("MNE_toolbarLabel");
          explorerLabel.setDisplayedMnemonic(mne.charAt(0));
	}
        explorerPanel = new ExplorerPanel();
        treeView = new org.openide.explorer.view.BeanTreeView();
        explorerLabel.setLabelFor(treeView);
        explorerPanel.add(treeView, "Center");
        hintsArea.setWrapStyleWord(true);
        hintsArea.setLineWrap(true);
        hintsArea.setEditable(false);
        hintsArea.setOpaque(false);
        topPanel.setLayout(new java.awt.BorderLayout());
        topPanel.add(hintsArea, "North");
        topPanel.add(spacerPanel, "Center");
        topPanel.add(explorerLabel, "South");
        mainPanel.setLayout(new java.awt.BorderLayout());
        mainPanel.add(topPanel, "North");
        mainPanel.add(explorerPanel, "Center");
    }//GEN-END:initComponents

  /** Retrieves the component associated with this step. You 
   * could return `this' to use the panel itself as component.
   */
  public Component getComponent() {

    // The components are built lazily on the first request. Until then isValid returns false and
    // storeSettings does nothing.
    if (mainPanel == null) {  // init component the 1st time its requested.

        initComponents();

        mainPanel.setName(name);
        hintsArea.setText(hint);

        // select all on focus gained, clear the selection on focus lost

        hintsArea.addFocusListener(this);
        // Tab moves from the hint text straight into the tree.
        hintsArea.setNextFocusableComponent(treeView);

        FolderFilter filterNode = new FolderFilter(top, stripAmps, prop);
        explorerPanel.getExplorerManager().setRootContext(filterNode);
        explorerPanel.getExplorerManager().addPropertyChangeListener(this);
        treeView.setPopupAllowed(false);
        ((JComponent)treeView).setPreferredSize(new Dimension(400, 180));
        expandNodes(filterNode);

	// select the root of what we are looking at. This enables
	// next button if using defaults, will be set to null, if no
	// menu selected for menu panel.

 	ExplorerManager em = explorerPanel.getExplorerManager ();
        try {
          // Selecting the root lets Next be enabled when the defaults are kept. A veto is only
          // reported, so the panel still opens with no selection.
          em.setSelectedNodes (new Node[] { em.getRootContext () });
        } catch (java.beans.PropertyVetoException e) {
          TopManager.getDefault().getErrorManager().notify(e);
        }		
      }
      // Focus is requested on every call, not only the first.
      IpeUtils.requestFocus(treeView);
      return (Component)mainPanel;
  }

  /** Help for this panel.
   * When the panel is active, this is used as the help for the wizard dialog.
   */
  public HelpCtx getHelp() {
        return new HelpCtx("Debugging_custom_action");  //NOI18N
  }


  /** Tests whether the wizard panel is valid.
   * The menu panel is always valid; otherwise a single folder other than
   * the root must be selected, unless a menu folder has already been chosen.
   *
   * @return <code>true</code> if the user has entered satisfactory information
   */
  public boolean isValid() {
    if (mainPanel != null) {
      if (prop.equals(propMenuFolder) == true)
        return true;
      else {
        Node[] selectedNodes = explorerPanel.getExplorerManager().getSelectedNodes();

        // menuFolder is static and shared by every panel instance. Once the menu panel has stored
        // a folder, this panel is valid whatever is selected here. Otherwise exactly one folder
        // node other than the root must be selected.
        if ((menuFolder != null) ||
	  ((selectedNodes.length == 1) &&
           (selectedNodes[0].getCookie(DataFolder.class) != null) &&
           (selectedNodes[0] != explorerPanel.getExplorerManager().getRootContext ())))
          return true;
        else
          return false;
      }
    } 
    return false;
  }

  // a list of ChangeListeners
  private final Set listeners = new HashSet(1);

  /** Adds a listener to changes of the panel's validity.
   * @param l the listener to add
   * @see #isValid
   */
  public final void addChangeListener(ChangeListener l) {
    synchronized (listeners) { listeners.add(l); }
  }
  /** Removes a listener to changes of the panel's validity.
   * @param l the listener to remove
   */
  public final void removeChangeListener(ChangeListener l) {
    synchronized (listeners) { listeners.remove(l); }
  }
  /** Notifies all registered listeners about the event.
   */
  protected final void fireChangeEvent() {
    Iterator it;
    // The set is copied under the lock so that listeners can add or remove themselves during
    // notification. The callbacks also run outside the lock.
    synchronized (listeners) { it = new HashSet(listeners).iterator(); }
    ChangeEvent ev = new ChangeEvent(this);
    while (it.hasNext())
      ((ChangeListener)it.next()).stateChanged(ev);
  }

  /** Provides the panel a chance to read in saved settings.
   * Nothing is read here.
   * @param settings the action's settings object
   */
  public void readSettings(Object settings) {
  }

  /** Provides the panel a chance to store updated settings.
   * Sets the selected folder as the panel's property on the settings object.
   * @param settings the action's settings object
   */
  public void storeSettings(Object settings) {

    if (mainPanel != null) 
      {
        DataFolder df = null;

        Node[] selectedNodes = explorerPanel.getExplorerManager().getSelectedNodes();

        // tacky. Have to do this for MenuPanel. We hide the root node as we
        // need some sort of handle for filtering out menu/toolbar nodes, else
        // we clear the default choice, as this is the root.

        if ((selectedNodes.length == 1) &&  			
			(((FeatureDescriptor)selectedNodes[0]).getName().compareTo("Toolbars") != 0) &&
			(((FeatureDescriptor)selectedNodes[0]).getName().compareTo("Menu") != 0))
          {

            df = (DataFolder)selectedNodes[0].getCookie(DataFolder.class);
	

            // A selected node without a DataFolder cookie leaves df null. The property is then set
            // to null below, and menuFolder keeps its old value.
            if (df != null) {
              ((WizardDescriptor)settings).putProperty (prop, df);
              
	      // remember the chosen menu folder when on the menu panel
	      
 	      if (prop.equals(propMenuFolder) == true)
                menuFolder = df;

            } 			
          }
        else {
 	  // if are ignoring this, we have to clear the choice
	  if (prop.equals(propMenuFolder) == true)
	    menuFolder = null;
	}

        ((WizardDescriptor)settings).putProperty (prop, df);
    } 
  }

  // listen for changes in the tree
  public void propertyChange(PropertyChangeEvent ev) {
    // Only selection changes are forwarded, so listeners re-check isValid after each one.
    if (ExplorerManager.PROP_SELECTED_NODES.equals(ev.getPropertyName()))
      fireChangeEvent();
  }

  /**
   * This listener is only registered on hintsArea, so the cast holds.
   */
  public void focusGained(FocusEvent ev) {
    ((JTextArea)ev.getComponent()).selectAll();
  }

  public void focusLost(FocusEvent ev) {
    ((JTextArea)ev.getComponent()).setSelectionEnd (0);
  }

  // The class to hold the menu & toolbar folders. If we do this, all other
  // menu items and folders will not be displayed.
  private static final class FolderFilterChildren extends FilterNode.Children {
    private final boolean stripAmps;
    private final String panelType;

    public FolderFilterChildren(Node n, boolean stripAmps, String panelType) {
      super(n);
      this.stripAmps = stripAmps;
      this.panelType = panelType;
    }

    protected Node[] createNodes(Object key) {
      Node n = (Node)key;

      // don't display things that aren't folders.
      if (n.getCookie(DataFolder.class) != null) {
        Node[] nodes = { new FolderFilter(n, stripAmps, panelType) };
        return (nodes);
      } else {
        Node[] nodes = { };
        return (nodes);
      }
    }
  }

  // this class holds the menu & toolbar folder. It is the node that holds the
  // structure we can select. The important thing here is that the icons stored
  // are identical to the nodes for MenuFolder and ToolbarFolder.

  private static final class FolderFilter extends FilterNode {
    private final           boolean stripAmps;
    private final           String panelType;
    private final           Node[]  nodes;

    public FolderFilter(Node n, boolean stripAmps, String panelType) {
      super(n, new FolderFilterChildren(n, stripAmps, panelType));
      this.stripAmps = stripAmps;
      this.panelType = panelType;
      // This is a snapshot of the children at construction time. Folders added later are not in
      // the array used by expandNodes.
      this.nodes = getChildren().getNodes();
    }

    private Node[] getFolderFilterNodes() {
        return (nodes);
    }

    public String getDisplayName() {
      String retName = super.getDisplayName();

      if (stripAmps == true) {	// don't display '&'
        // Only the first '&' is removed, for example "&File" becomes "File" and "A&&B" becomes
        // "A&B".
        int amp = retName.indexOf('&');

        if (amp != -1) {
          StringBuffer strBuff = new StringBuffer();

          strBuff.append(retName.substring(0, amp)).
		  append(retName.substring(amp+1));
          retName = strBuff.toString();
        }
      }

      return retName;
    }

    public boolean canRename() {		// can't rename, never given to
      return (false);				// user for saving.
    }

    // note we assume these icons are identical for actual node, we have
    // no way of retrieving nodes just now (as the setSelectedNodes fails
    // due to them not being in the filtered node) and we can't hook onto
    // their handle's instanciate() call, as we'd need to do it for all
    // other nodes as well.

    public Image getIcon(int i) {
      // The icon depends only on the panel type, never on the wrapped node. Every folder in one
      // panel shows the same image.
      if (panelType.equals(propMenuFolder)) 
        return Utilities.loadImage(menuResource);
      else
        return Utilities.loadImage(toolbarResource);
    }

    public Image getOpenedIcon(int i) {
        // An open folder uses the same icon as a closed one.
        return getIcon(i);
    }
  }

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private org.openide.explorer.ExplorerPanel explorerPanel;
    private javax.swing.JTextArea hintsArea;
    private org.openide.explorer.view.BeanTreeView treeView;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JLabel explorerLabel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel mainPanel;
    // End of variables declaration//GEN-END:variables

}
