/*
 * A window shows a tree of nodes rooted at one given node, with a location bar underneath that
 * gives that node's filesystem and package path. The constructor builds an ExplorerPanel, hands it
 * to SingleNodeExplorerPanel (which sets the root and selects it), fills LocationInfoPanel from
 * the node, docks itself through open(Workspace) and then keeps the window's activated nodes equal
 * to the explorer selection. The location bar's button runs showInExplorer, which calls
 * findNodeInRepository to walk the repository tree by filesystem name, then path segments, then
 * node name and type, and selects the hit in the Filesystems explorer. LocationInfoPanel shares
 * fileSys, path and nodeName between showInfo, which writes them, and the search, which reads
 * them.
 */
package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.accessibility.Accessible;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerActions;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/** A TopCompoonent container for a BeanTreeView of Nodes.
 */
public
class SingleNodeExplorer extends TopComponent
    implements Accessible {

    static final long serialVersionUID = 8279014102473829755L;

    /**
     * Nested tree panel. Because requestFocus forwards to it, it must exist before focus is
     * requested.
     */
    private SingleNodeExplorerPanel snexpPanel;
    /**
     * Root of the shown tree. open(Workspace) also uses it to name the mode, and nodesAreSameType
     * compares candidates against it.
     */
    private Node myNode;
    /**
     * Prefix of the docking mode name, title of a newly created mode and argument to the location
     * border text.
     */
    private String myTitle;
    private ExplorerPanel exp;
    private LocationInfoPanel infoPanel;


    /**
     * Trace level passed with every debug line the location search writes.
     */
    private static final int TRACE_DEBUG_LEVEL = 100;



    /** Explorer for a single node.
     */
    public SingleNodeExplorer () {
        // Builds only the explorer and its actions. myNode stays null, so open(Workspace) returns
        // without docking.
        super();
        exp = new ExplorerPanel();
        ExplorerActions expActions = new ExplorerActions ();
        expActions.attach (exp.getExplorerManager());

    }

    public SingleNodeExplorer (String title, Node theNode) {
        // theNode must carry a DataObject cookie, since its name is later taken from that cookie
        // to set the tab name.
        super((DataObject)theNode.getCookie(
            DataObject.class));
        myNode = theNode;
        myTitle = title;
        setLayout(new java.awt.BorderLayout());
        exp = new ExplorerPanel();
        infoPanel = new LocationInfoPanel(this);
        ExplorerActions expActions = new ExplorerActions ();
        expActions.attach (exp.getExplorerManager());

        // The panel makes myNode the explorer's root context and tries to select it, so the
        // selection normally already holds the root here.
        snexpPanel = new SingleNodeExplorerPanel(this, myNode, exp);
        add(snexpPanel, java.awt.BorderLayout.CENTER);
        add(infoPanel, java.awt.BorderLayout.SOUTH);

        // Still need to do something to initialize the LocationInfo panel
        // or else it will show when you do ALT-TAB even when there is
        // no valid node.
        infoPanel.showInfo(theNode);

        // set tab's name to data object's name
        setName((
            (DataObject)myNode.getCookie(
                DataObject.class))
                    .getName());


        // Docks into a mode before listening to selection; open(Workspace) picks the mode.
        open();

        // Only selected-node changes are mirrored into the activated nodes; every other explorer
        // property event is ignored.
        exp.getExplorerManager().addPropertyChangeListener (new PropertyChangeListener () {
            public void propertyChange(PropertyChangeEvent evt) {
                if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                    setActivatedNodes();
                }
            }
        });

        // The selection made inside the panel constructor happened before the listener existed, so
        // it is copied into the activated nodes by hand once.
        setActivatedNodes (exp.getExplorerManager ().getSelectedNodes ());

        requestFocus();

    }

    /**
     * Reads the current selection from the manager instead of from the event, so the activated
     * nodes always match the manager's state.
     */
    protected void setActivatedNodes () {
        setActivatedNodes (exp.getExplorerManager ().getSelectedNodes ());
    }

    /**
     * Focus is passed down to the panel, which passes it to its tree view.
     */
    public void requestFocus() {
        super.requestFocus();
        snexpPanel.requestFocus();
    }

    /**
     * When opening SingleNodeExplorers, we want them to be in their
     * own separate mode, with no other SingleNodeExplorers.
    */
    public void open(Workspace workspace) {
        // Opening twice does nothing; a null workspace means the current one.
        if (isOpened()) {
            return;
        }
        if (workspace == null) {
            workspace = WindowManager.getDefault().getCurrentWorkspace();
        }
        if (myNode == null) {
            return;
        }

        // Without a DataObject cookie no mode name can be built and the window is not opened at
        // all.
        DataObject dob = (DataObject)myNode.getCookie(
            DataObject.class);
        String s = null;
        if (dob != null) {
            // Base mode name. For title "Module" and data object "app" the search tries "Module
            // app", then "Module app_1", "Module app_2", and so on.
            s = myTitle+ " " + dob.getName();
            String modeToDockName = s;

            Mode mode = workspace.findMode(modeToDockName);
            // i is kept outside the loop so that, after the scan, i == comps.length means no
            // component in the mode is open.
            int i; int j = 0;
            while (mode != null) {
                // check mode and all TopComponents, if none is open
                // then we can exit here.
                TopComponent[] comps = mode.getTopComponents();
                for (i=0; i < comps.length; i++) {
                    if (comps[i].isOpened()) {
                        break;
                    }
                }
                // Also true for a mode with no components (length 0), which is therefore reused.
                if (i == comps.length) {
                    mode.dockInto(this);
                    break;
                }
                // Every name tried must exist as a mode; the first missing name ends the loop with
                // mode null.
                modeToDockName = s+"_"+(++j);
                mode = workspace.findMode(modeToDockName);
            }
            if (mode == null) {
                // can find no mode that is not opened. Create a new one.
                mode = workspace.createMode(modeToDockName, myTitle, null);
                mode.dockInto(this);
            }
            super.open(workspace);
        }
    }


/**
 * Panel for info about the File System and path containing the given node.
 *
 * There is space for the line describing the location of the node below
 * the Explorer panel.
 */
static class LocationInfoPanel extends JPanel {

    /**
     * Captions, which are hidden until showInfo finds a DataObject.
     */
    JLabel label1, label2;
    JLabel fsLabel, packLabel;
    JButton showButton;
    /**
     * fileSys, path and nodeName are written by showInfo and read by findNodeInRepository; a null
     * fileSys or nodeName makes showInExplorer do nothing.
     */
    private FileSystem fileSys;
    private String path;
    private String nodeName;
    private final SingleNodeExplorer explorer;

    /** Place for info about location of file. */
    public LocationInfoPanel(SingleNodeExplorer explorer) {
        super();
        this.explorer = explorer;
        fileSys = null;
        path = null;
        nodeName = null;

        // Captions sit in the west column, values in the center and the button in the east. The
        // two-row grids keep each caption level with its value.
        setLayout(new BorderLayout(4, 0));
        JPanel leftPanel = new JPanel();
        JPanel centerPanel = new JPanel();

        leftPanel.setLayout(new GridLayout(2, 1));
        label1 = new JLabel(NbBundle.getMessage(
            getClass(), "TXT_File_System"));
        label2 = new JLabel(NbBundle.getMessage(
            getClass(), "TXT_Path"));
        // Hidden at first so an empty bar shows no captions before any node is known.
        label1.setVisible(false);
        label2.setVisible(false);
        leftPanel.add(label1);
        leftPanel.add(label2);

        centerPanel.setLayout(new GridLayout(2, 1));
        fsLabel = new JLabel();
        fsLabel.setForeground(SystemColor.controlText);
        packLabel = new JLabel();
        packLabel.setForeground(SystemColor.controlText);
        label1.setLabelFor(fsLabel);
        label2.setLabelFor(packLabel);
        centerPanel.add(fsLabel);
        centerPanel.add(packLabel);

        showButton =
            new JButton(NbBundle.getMessage(getClass(),"TXT_Show_In_Explorer"));
        showButton.setMnemonic((NbBundle.getMessage(getClass(),"LBL_Show_in_Explorer_Mnemonic")).charAt(0));
        showButton.setMargin( new Insets(4,4,4,4) );
        showButton.addActionListener( new ShowInExplorerListener(this) );

        showButton.getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(getClass(), "ACS_ShowBtnDesc"));

        showButton.setVisible(false);

        add(leftPanel, BorderLayout.WEST);
        add(centerPanel, BorderLayout.CENTER);
        add(showButton, BorderLayout.EAST);

        setBorder(new CompoundBorder(
            new TitledBorder(
                new CompoundBorder(
                    new EmptyBorder(0,4,4,4),
                    new EtchedBorder()),
                NbBundle.getMessage(getClass(), "TXT_Location",explorer.myTitle)),
            new EmptyBorder(-2,4,4,3))); // add a 3 to the left because
                                // the etched border is not all the way in.
    }

    /** Set the File System and path of the node selected. */
    public void showInfo(org.openide.nodes.Node node) {
        // Both texts default to empty, so the labels are cleared when the node has no DataObject
        // or its file has no parent folder.
        String fsName = "";
        String pkgName = "";
        if(node != null) {
            nodeName = node.getName();
            // Cleared first so a filesystem from an earlier node is never reused.
            fileSys = null; // will return "" as the fs name.
            DataObject obj = (DataObject)node.getCookie(
                DataObject.class);
            if(obj != null) {
                FileObject folder = obj.getPrimaryFile().getParent();
                if (folder != null) {
                    try {
                        fileSys = folder.getFileSystem();
                        fsName = fileSys.getDisplayName();
                        // For a file in folder com/acme the text is "com/acme/"; path keeps the
                        // same value for the later tree walk.
                        pkgName = folder.getPackageName('/') + "/";
                        path = pkgName;
                    }
                    catch (FileStateInvalidException ex) {
                        // fileSys stays null here, so the button shows but showInExplorer returns
                        // at once.
                        fsName = "NO_FILESYSTEM";
                    }
                }

                // Captions and button appear whenever a DataObject exists, even if no folder or
                // filesystem was found.
                label1.setVisible(true);
                label2.setVisible(true);
                showButton.setVisible(true);
                // Re-enabled because a failed showInExplorer disables the button.
                showButton.setEnabled(true);
            }
        }
        else {
            // Without a node there is nothing to locate, so the search state is cleared and the
            // whole bar is hidden.
            nodeName = null;
            fileSys = null;

            label1.setVisible(false);
            label2.setVisible(false);
            showButton.setVisible(false);
        }
        fsLabel.setText(fsName);
        packLabel.setText(pkgName);

    }



    /** Display the node in the Filesystems explorer.
     * Call explorer window manager and do this.
     */
    final void showInExplorer() {

        // Needs a filesystem and a name from an earlier showInfo.
        if (fileSys == null || nodeName == null) {
            return;
        }

        ExplorerPanel ep = UtilityMethods.getFilesystemsPanel();
        boolean foundAndSelected = false;
        if (ep != null) {
            ExplorerManager em = ep.getExplorerManager();


            Node node = findNodeInRepository();

            if (node!= null) {
                try {
                    // The hit is selected first, then the Filesystems window is opened and focused
                    // so the selection is visible.
                    em.setSelectedNodes(new Node[] {node});
                    ep.open();
                    ep.requestFocus();
                    foundAndSelected = true;
                }
                catch (PropertyVetoException ex) {
                    // A vetoed selection is only logged; the button is then disabled below.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
                }
            }
        }
        // Any failure (no panel, no node, veto) disables the button until the next showInfo
        // enables it again.
        if (!foundAndSelected) {
            showButton.setEnabled(false);
        }
    }

    /**
     * Search Filesystem explorer window for node we want to show.
     * First match by filesystem, then by package, then by node state.
     */
    private Node findNodeInRepository() {

        // The top-level children of the repository node are matched against the filesystem's
        // display name.
        Node rootNode = RepositoryNodeFactory.getDefault().repository(DataFilter.ALL);
        Node node = null;
        Node nodes[] = rootNode.getChildren().getNodes();

        String filesysName = fileSys.getDisplayName();

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                "SingleNodeExplorer: number of mounted filesystems=" + nodes.length
                     +", search for filesystem=" + filesysName);
        }

        // The first child with an equal display name wins; later duplicates are not looked at.
        for (int i = 0;i < nodes.length; i++) {
            if (nodes[i].getDisplayName().equals(filesysName)) {
                node = nodes[i];
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                         "SingleNodeExplorer: found matching filesystem:" + node);
                }
                break;
            }
        }
        // A missing filesystem is reported to the user in an error dialog, and the search stops.
        if (node == null) {
            // Couldn't find filesys by name. This is a problem.
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message (
                                NbBundle.getMessage(getClass(), "NoSuchFileSystem_msg",filesysName),
                                NotifyDescriptor.ERROR_MESSAGE)
                    );
            return null;
        }

        if (path != null && !path.equals("")) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                    "    Looking for path:" + path + " within above filesystem.");
            }
            // "com/acme/" splits into "com" and "acme"; the trailing slash yields no empty token.
            StringTokenizer pathItems = new StringTokenizer(path,"/");

            // Descends one child per segment; a missing segment leaves node null and ends the
            // walk.
            while (node != null && pathItems.hasMoreTokens()) {
                node = node.getChildren().findChild(pathItems.nextToken());
            }
        }

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                "    Found matching path within filesystem="+node);
        }

        // now for the nodeName
        if (node != null) {
            Children ch = node.getChildren();
            // result is unused; the lookup is made only for its effect on the children
            ch.findChild("fake name");

            // Try to find a name that matches the nodeName
            nodes = ch.getNodes();

            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                    "    Number of children of matching node="+nodes.length);
            }


            // Takes the first child whose name equals nodeName and whose node delegate class
            // matches the root node's. If none matches, node is still the package folder node,
            // whose folder DataObject then sends the search to the fallback below.
            for (int i = 0;i < nodes.length; i++) {
                if (nodeName.equals(nodes[i].getName())) {
                    if (nodesAreSameType(nodes[i], explorer.myNode)) {
                        node = nodes[i];
                        if (LogFlags.debug) {
                            LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                                "    Found matching node within path="+node);
                        }
                        break;
                    }
                }
            } // for
            if (node != null) {
                // Now we have found the node and it has the same name. Is it a folder?
                // If so, skip over it. Look for another one.
                DataObject obj = (DataObject)node.getCookie(
                    DataObject.class);
                // A match backed by a plain file, or by one of the two allowed web folders, is
                // returned directly.
                if (obj != null && !foundInvalidFolder(obj)) {
                    // we have a valid node
                    return node;
                }
                else {
                    if (obj != null && (LogFlags.debug) ){
                        LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                             "    Matching node was a folder: "+obj.getClass().getName()+". Still searching...");
                    }
                    // Obj is null or the node is a folder, and we want a data type.
                    // Look for another node which is not a folder.
                    Enumeration enumeration = ch.nodes();
                    // Reset so that a fallback with no hit returns null.
                    node = null;
                    while (enumeration.hasMoreElements()) {
                        Node nod = (Node)enumeration.nextElement();
                        if (nod.getName().equals(nodeName)) {
                            obj = (DataObject)nod.getCookie(
                                DataObject.class);
                            if (obj != null && obj.getPrimaryFile().isData()) {
                                // OK, not a folder, must be OK.
                                node = nod;
                                if (LogFlags.debug) {
                                    LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                                        "    Found another matching filename="+node);
                                }
                                return node;
                            }
                        }
                    }
                }
            }
        }

        return node;
    }


    /**
     * Returns true only for folder-backed objects whose class is not one of the two web folder
     * classes. Comparing by class name needs no link to those classes.
     */
    private boolean foundInvalidFolder(DataObject obj) {
        boolean retVal = false;
        if (obj.getPrimaryFile().isFolder()) {
            // WebInfObject and WebContextObject extend FolderObject.
            // In a web module, these are valid nodes, in an EAR they are invalid.
            if (obj.getClass().getName().equals("org.netbeans.modules.web.context.WebInfObject") ||
                obj.getClass().getName().equals("org.netbeans.modules.web.context.WebContextObject")) {
                retVal = false;
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                        "    Matching node was a folder, but that is valid for a Web Module");
                }
            }
            else {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Both nodes must carry DataObject cookies. The test compares the classes of their node
     * delegates, not of the data objects, so different data object types that share a node class
     * count as the same.
     */
    private boolean nodesAreSameType(Node nodeA, Node nodeB) {
        DataObject nodeAdo = (DataObject)nodeA.getCookie(
            DataObject.class);
        DataObject nodeBdo = (DataObject)nodeB.getCookie(
            DataObject.class);

        Node nodeA2 = nodeAdo.getNodeDelegate();
        Node nodeB2 = nodeBdo.getNodeDelegate();
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 7, TRACE_DEBUG_LEVEL,
                "    nodesAreSameType comparing "+nodeA2.getClass().toString()+" with "+nodeB2.getClass().toString());
        }
        return nodeA2.getClass().toString().equals(nodeB2.getClass().toString());
    }



} // end Inner Class



    /**
     * A panel with a single BeanTreeView in it.
     */
    public static class SingleNodeExplorerPanel extends JPanel
    {
        /**
         * Used both as the empty border on each side and as the vertical gap of the layout.
         */
        private static final int DEF_INSET = 7;

        private BeanTreeView reposTree;
        private final SingleNodeExplorer explorer;

        /** Creates the displays panel. */
        public SingleNodeExplorerPanel(SingleNodeExplorer explorer, Node n, ExplorerPanel expPan)
        {
            this.explorer = explorer;
            initComponents(n, expPan);
        }


        /**
         * The root context is set before the tree view is added, so the view shows rootNode from
         * the start.
         */
        private void initComponents(Node rootNode, ExplorerPanel exp)
        {
            setBorder( new javax.swing.border.EmptyBorder(DEF_INSET, DEF_INSET, DEF_INSET, DEF_INSET) );
            setLayout(new BorderLayout(0, DEF_INSET));
            exp.getExplorerManager().setRootContext(rootNode);
            exp.setLayout(new BorderLayout());
            reposTree = new BeanTreeView();
            reposTree.setPopupAllowed(true);
            reposTree.setDefaultActionAllowed(true);
            reposTree.getAccessibleContext().setAccessibleName(
                NbBundle.getMessage(getClass(), "ACS_SingleNodeTreeName"));
            reposTree.getAccessibleContext().setAccessibleDescription(
                NbBundle.getMessage(getClass(), "ACS_SingleNodeTreeDesc"));
            exp.add(reposTree, BorderLayout.CENTER);
            // Selecting the root is best effort: a veto or a rejected node is printed and
            // construction goes on with no selection.
            if (rootNode != null) {
                try {
                    exp.getExplorerManager().setSelectedNodes(new Node[] {rootNode});
                }
                catch (java.beans.PropertyVetoException pve) {
                    System.out.println("Can't set nodes on SingleNodeExplorer: " + pve);
                }
                catch (IllegalArgumentException iae) {
                    System.out.println("Can't set nodes on SingleNodeExplorer: " + iae);
                }
            }

            add(exp, BorderLayout.CENTER);
        }



       /**
        * Passes focus on to the tree so keyboard navigation works at once.
        */
       public void requestFocus() {
            super.requestFocus();
            reposTree.requestFocus();
        }



    }

}
