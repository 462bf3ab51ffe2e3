/*
 * Builds a panel that asks for a new object's name and shows which package and directory it will
 * go into. The constructor first creates the Swing widgets in initComponents, then
 * initComponentsMore embeds a PackageSelector tree rooted at the default folder and replaces the
 * placeholder label text with bundle messages. Selecting a node in the tree reaches
 * setRelatedFieldValues through a NodeAcceptor, which refills the read-only package and directory
 * fields. Callers read the results through getClassName and getTargetFolder.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.NbBundle;

public class NameAndLocationPanel extends JPanel {

    /**
     * Fixed size returned by getPreferredSize whatever the content; being static, it is shared by
     * every instance.
     */
    private  static  Dimension PREF_DIM = new Dimension (450, 250);

    private Node rootNode;
    /**
     * Embedded tree; getTargetFolder reads its current DataObject to learn the chosen folder.
     */
    private FilteredExplorer packagePanel;
    private String newObjectName;
    private String newObjectType;
    /**
     * Starting folder for the tree and fallback target; it must not be null, since
     * initFilteredExplorer calls getNodeDelegate on it.
     */
    private DataFolder newObjectDefaultFolder;
    
    public NameAndLocationPanel(String newObjectName, String newObjectType, DataFolder newObjectDefaultFolder) {
        this.newObjectName = newObjectName;
        this.newObjectType = newObjectType;
        this.newObjectDefaultFolder = newObjectDefaultFolder;
        // Order matters: initComponentsMore adds the tree to packagePanelWrapper and relabels
        // widgets that only exist after initComponents has run.
        initComponents ();
        initComponentsMore ();
        // Focusing the name field and selecting its text lets the user type straight over the
        // proposed name.
        name.requestFocus(); // name field first
        name.selectAll();
    }

    private void initComponentsMore() {
        setBorder (new EmptyBorder (12, 12, 0, 11));
        packagePanel = initFilteredExplorer ();
        packagePanelWrapper.add (packagePanel, BorderLayout.CENTER);
        // A null name falls back to the "<default>" placeholder.
        setClassName (newObjectName != null ? newObjectName : getDefaultClassName ());

        // The object type is passed as a message argument, so the prompt above the tree names the
        // kind of object being created.
        String packageMsg = NbBundle.getMessage(getClass(),
                                                "SelectPkgLocation_msg",
                                                newObjectType);
        packagepanel_lbl.setText(packageMsg);
        
        String nameMsg = NbBundle.getMessage(getClass(),
                                             "Name_label");
        name_lbl.setText(nameMsg);
        name_lbl.setLabelFor(name);
        String mnemonic = NbBundle.getMessage(getClass(),
                                              "Name_label_Mnemonic");
        // charAt(0) needs a non-empty mnemonic message; an empty one throws
        // StringIndexOutOfBoundsException, and the same holds for the two mnemonics below.
        name_lbl.setDisplayedMnemonic(mnemonic.charAt(0));
        String packageLabelMsg = NbBundle.getMessage(getClass(),
                                                     "Package_label");
        package_lbl.setText(packageLabelMsg);
        package_lbl.setLabelFor(packageName);

        mnemonic = NbBundle.getMessage(getClass(),
                                              "Package_label_Mnemonic");
        package_lbl.setDisplayedMnemonic(mnemonic.charAt(0));
        package_lbl.getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(getClass(), "LBL_Package_Description"));

        String directoryLabelMsg = NbBundle.getMessage(getClass(),
                                                     "Directory_label");
        directory_lbl.setText(directoryLabelMsg);
        directory_lbl.setLabelFor(directoryName);
        mnemonic = NbBundle.getMessage(getClass(),
                                                     "Directory_label_Mnemonic");
        directory_lbl.setDisplayedMnemonic(mnemonic.charAt(0));
        directory_lbl.getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(getClass(), "LBL_Directory_Description"));
    }

    private FilteredExplorer initFilteredExplorer () {
        // The explorer hands its selected nodes to this acceptor; only the first node updates the
        // fields, and returning true accepts every selection, including an empty one.
        NodeAcceptor acceptor = new NodeAcceptor () {
            public boolean acceptNodes (Node[] nodes) {
                if (nodes.length > 0) {
                    setRelatedFieldValues(nodes[0]);
                }
                return true;
            };
        };
        FilteredExplorer fe = new PackageSelector(newObjectDefaultFolder, false);
        fe.setDataObject (newObjectDefaultFolder);
        fe.setNodeAcceptor (acceptor);
        // Fills the package and directory fields from the default folder so they show values
        // before the user selects anything.
        setRelatedFieldValues(newObjectDefaultFolder.getNodeDelegate());
        return fe;
    }

    /**
     *  Populates the package JTextField, sets the directory JTextField.
     */
    private void setRelatedFieldValues(Node node) {
        // A null node, or one without a DataFolder cookie, leaves both fields as they were.
        if(node == null) return;
        DataFolder dataFolder = (DataFolder)node.getCookie(DataFolder.class);
        if(dataFolder != null) {
            try {
                FileObject folder = dataFolder.getPrimaryFile();
                // Dotted package path relative to the filesystem root, e.g. folder a/b gives
                // "a.b"; the root folder gives an empty string.
                String packageStr = folder.getPackageName('.');
                packageName.setText(packageStr);
                StringBuffer buf = new StringBuffer();
                FileSystem fs = folder.getFileSystem();
                if(fs != null) {
                    buf.append(fs.getDisplayName());
                }
                // For a non-empty package the directory is the filesystem display name plus the
                // package path, e.g. display name "/src" and "a.b" give "/src/a/b" on Unix; for
                // the root no separator is added.
                if(packageStr.length() > 0) {
                    buf.append(File.separatorChar);
                    buf.append(packageStr.replace('.', File.separatorChar));
                }
                directoryName.setText(buf.toString());
            } catch(FileStateInvalidException e) {
                System.out.println("NameAndLocationPanel.setRelatedFieldValues() Exception: " + e);
            }
        }
    }

    public Dimension getPreferredSize () {
        return PREF_DIM;
    }

    /**
     * A null or empty name puts the placeholder in the field and selects it, so the first
     * keystroke replaces it.
     */
    private void setClassName (String newName) {
        String className;
        if (newName == null || newName.length () == 0)
            className = getDefaultClassName ();
        else
            className = newName;
        name.setText (className);
        if (newName == null || newName.length () == 0)
            name.selectAll ();
    }

    private String getDefaultClassName () {
        return "<default>";
    }

    public String getClassName () {
        return name.getText ();
    }

    /**
     * Falls back to the default folder when the tree holds no DataObject or one that is not a
     * folder, so the result is non-null whenever the default folder is.
     */
    public DataFolder getTargetFolder () {
        DataObject dob = packagePanel.getDataObject ();
        if (dob != null && dob instanceof DataFolder) {
            return (DataFolder) dob;
        } else {
            return newObjectDefaultFolder;
        }
    }

    /**
     * Grid rows: 0 holds the name label and field, 1 the prompt spanning both columns, 2 the tree
     * wrapper, 3 the package row and 4 the directory row; the label texts set here are
     * placeholders overwritten later.
     */
    private void initComponents () {
        java.awt.GridBagConstraints gridBagConstraints;

        name_lbl = new JLabel();
        name = new JTextField();
        packagePanelWrapper = new JPanel();
        package_lbl = new JLabel();
        packageName = new JTextField();
        directory_lbl = new JLabel();
        directoryName = new JTextField();
        packagepanel_lbl = new JLabel();

        setLayout(new java.awt.GridBagLayout());

        name_lbl.setText("Name:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 11, 6);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(name_lbl, gridBagConstraints);

        name.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 11, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(name, gridBagConstraints);

        packagePanelWrapper.setLayout(new java.awt.BorderLayout());

        // The minimum size keeps the tree visible when the dialog is shrunk.
        packagePanelWrapper.setMinimumSize(new java.awt.Dimension(100, 100));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the wrapper has vertical weight, so all extra height goes to the tree.
        gridBagConstraints.weighty = 1.0;
        add(packagePanelWrapper, gridBagConstraints);

        package_lbl.setText("Package:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 6, 6);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(package_lbl, gridBagConstraints);

        // Package and directory are read-only because they only mirror the tree selection.
        packageName.setEditable(false);
        packageName.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 6, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(packageName, gridBagConstraints);

        directory_lbl.setText("Directory:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(directory_lbl, gridBagConstraints);

        directoryName.setEditable(false);
        directoryName.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(directoryName, gridBagConstraints);

        packagepanel_lbl.setText("<tell user to select something below>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(packagepanel_lbl, gridBagConstraints);

    }

    /**
     * Widgets created in initComponents; they are null until it runs, so nothing may use them
     * before then.
     */
    private JLabel name_lbl;
    private JTextField name;
    private JPanel packagePanelWrapper;
    private JLabel package_lbl;
    private JTextField packageName;
    private JLabel directory_lbl;
    private JTextField directoryName;
    private JLabel packagepanel_lbl;
}
