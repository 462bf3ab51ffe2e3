/*
 * Edits the security settings of a web service model: realm name, authentication method with its
 * form login and error pages, the list of document roles, and constraints that pair a document or
 * folder with a role. The constructor reads the WebService into the widgets and builds a file
 * tree, a role list and a constraint table. Role and constraint edits are written to the
 * WebService as soon as the user acts. Authentication settings are written only when applyChanges
 * is called. Button enablement is recomputed by enableButtons from three selections: the role
 * list, the explorer tree and the constraint table.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SecurityConstraint;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebDocument;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/** 
 * The panel with conected classes allows to set authentication method and 
 * document role constraints.
 */
public class SecurityPanel extends javax.swing.JPanel {

    /**
     * Model being edited. Role and constraint handlers change it immediately; authentication
     * fields reach it only through applyChanges.
     */
    private WebService xmlService;
    /**
     * Passed on as the parent context for the file tree root and for the document browse panel.
     */
    private XMLServiceDataNode topNode;
    /**
     * Fixed at construction. Every enable decision for an editing control is ANDed with its
     * negation, while labels stay enabled.
     */
    private boolean isReadOnly;
    /**
     * Package-visible, like the model and sortCol, so helper classes built with this panel can
     * reach them. No row sorter is installed, so table row indices equal model row indices and
     * selection indices are used as model rows directly.
     */
    JTable constraintTable;
    ConstraintTableModel constraintModel;
    private BeanTreeView dataSourceTree;
    /**
     * Hosts the document tree. Its ExplorerManager selection is read by addButtonActionPerformed
     * and enableButtons.
     */
    private MyExplorerPanel expPanel;
    /**
     * Kept in fields, with newRoleDesc, so the anonymous OK listener can reach the dialog
     * currently shown. Both are replaced on each New Role click.
     */
    private NewRolePanel newRolePanel;
    private DialogDescriptor newRoleDesc;
    /**
     * Starts at -1, outside the 0..1 range of visible columns.
     */
    int sortCol = -1;
    /**
     * Held in fields, with docPanel, so the browse dialog's OK listener can validate the current
     * panel and change its closing options. Replaced on each Browse click.
     */
    private DialogDescriptor dialogDesc;
    private DocumentsPanel docPanel;
    /**
     * Indices into each row Vector. CONSTRAINT_COLUMN is beyond the two columns the model reports,
     * so the table never shows it, but getValueAt still returns the SecurityConstraint stored
     * there.
     */
    private final int DOCUMENT_COLUMN = 0;
    private final int ROLE_COLUMN = 1;
    private final int CONSTRAINT_COLUMN = 2;
    private static DialogDescriptor dlgDesc;
    /** closing options for the dialog descriptors */
    private Object[] closingOptionsWithOK = new Object[]{NotifyDescriptor.CANCEL_OPTION,
        NotifyDescriptor.CLOSED_OPTION,
        NotifyDescriptor.OK_OPTION
    };
    /** closing options for the dialog descriptors */
    private Object[] closingOptionsWithoutOK = new Object[]{NotifyDescriptor.CANCEL_OPTION,
        NotifyDescriptor.CLOSED_OPTION
    };
    /**
     * Shared by MyMouseListener, which sets it, and MyFocusListener, which reads it to skip
     * select-all when focus arrives by mouse.
     */
    private boolean mouseEntered = false;
    
    /**
     * Used by initComponents for widget texts. The constructor looks up its other texts and
     * mnemonics through NbBundle.
     */
    private final static ResourceBundle bundle = 
        ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle");
    
  /** Creates a new instance of SecurityPanel */
    public SecurityPanel(WebService xmlService,
        XMLServiceDataNode topNode, boolean isReadOnly) 
    {
        // Assigned before initComponents and the fill methods, because those read xmlService,
        // topNode and isReadOnly.
        this.xmlService = xmlService;
        this.topNode = topNode;
        this.isReadOnly = isReadOnly;
        
        initComponents();
        // Replaces the literal tab titles that initComponents passes to addTab with localized
        // ones.
        tabbedPane.setTitleAt(0, 
            NbBundle.getMessage(SecurityPanel.class, "LBL_Authentication"));
        tabbedPane.setTitleAt(1, 
            NbBundle.getMessage(SecurityPanel.class, "LBL_Document_Roles"));
        
        // The group makes the five authentication radio buttons mutually exclusive.
        authMethodButtonGroup.add(noneRadioButton);
        authMethodButtonGroup.add(formBasedRadioButton);
        authMethodButtonGroup.add(httpBasicRadioButton);
        authMethodButtonGroup.add(httpDigestRadioButton);
        authMethodButtonGroup.add(httpsClientRadioButton);
        authMethodButtonGroup.add(formBasedRadioButton);

        // Order matters: fillDocuments creates expPanel and initConstraints creates
        // constraintTable. enableButtons reads both, so it can only run after these calls.
        fillAuthentication();
        fillRoles();
        fillDocuments();
        
        initConstraints();
        // Done here rather than in initComponents because dataSourceTree and constraintTable are
        // created only by fillDocuments and initConstraints.
        documentsLabel.setLabelFor(dataSourceTree);
        constraintTableLabel.setLabelFor(constraintTable);
        
        // Each mnemonic is the first character of its bundle string.
        realmNameLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.realmNameLabel.mnemonic").charAt(0));
        noneRadioButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.noneRadioButton.mnemonic").charAt(0));
        httpBasicRadioButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.httpBasicRadioButton.mnemonic").charAt(0));
        httpDigestRadioButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.httpDigestRadioButton.mnemonic").charAt(0));
        httpsClientRadioButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.httpsClientRadioButton.mnemonic").charAt(0));
        formBasedRadioButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.formBasedRadioButton.mnemonic").charAt(0));
        formLoginPageLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.formLoginPageLabel.mnemonic").charAt(0));
        browseFormLoginPage.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "LBL_Browse_Form_Login_Page_Mnemonic").charAt(0));
        formErrorPageLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.formErrorPageLabel.mnemonic").charAt(0));
        browseFormErrorPage.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "LBL_Browse_Form_Error_Page_Mnemonic").charAt(0));
        documentsLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.documentsLabel.mnemonic").charAt(0));
        rolesLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.rolesLabel.mnemonic").charAt(0));
        newRoleButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.newRoleButton.mnemonic").charAt(0));
        deleteRoleButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.deleteRoleButton.mnemonic").charAt(0));
        addButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.addButton.mnemonic").charAt(0));
        removeButton.setMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.removeButton.mnemonic").charAt(0));
        constraintTableLabel.setDisplayedMnemonic(NbBundle.getMessage
            (SecurityPanel.class, "SecurityPanel.constraintTableLabel.mnemonic").charAt(0));

        // Editing controls are disabled in read-only mode. The Delete, Add and Remove buttons and
        // the form page controls are handled by the two helper calls below.
        realmName.setEnabled(!isReadOnly);
        noneRadioButton.setEnabled(!isReadOnly);
        httpBasicRadioButton.setEnabled(!isReadOnly);
        httpDigestRadioButton.setEnabled(!isReadOnly);
        httpsClientRadioButton.setEnabled(!isReadOnly);
        formBasedRadioButton.setEnabled(!isReadOnly);
        newRoleButton.setEnabled(!isReadOnly);
        // Must follow fillAuthentication, because enabling depends on which radio button it
        // selected.
        enableFormFields();
        enableButtons();
        
        // Only these three text fields get the select-all-on-keyboard-focus behaviour.
        setTextListeners(realmName);
        setTextListeners(formLoginPage);
        setTextListeners(formErrorPage);
    }

    /** Fills Authentication panel. */
    private void fillAuthentication() {
        // A null value leaves the field empty.
        String realmName = xmlService.getRealmName();
        if (realmName != null)
            this.realmName.setText(realmName);

        // Maps the stored string to a radio button, with null meaning None. Any other non-null
        // value selects no button; applyChanges then matches no branch and leaves the stored
        // method unchanged.
        String authMethod = xmlService.getAuthMethod();
        if (authMethod == null)
            noneRadioButton.setSelected(true);
        else if (authMethod.equals("BASIC"))
            httpBasicRadioButton.setSelected(true);
        else if (authMethod.equals("DIGEST"))
            httpDigestRadioButton.setSelected(true);
        else if (authMethod.equals("CLIENT-CERT"))
            httpsClientRadioButton.setSelected(true);
        else if (authMethod.equals("FORM"))
            formBasedRadioButton.setSelected(true);

        // Null page values leave the fields empty.
        String formLoginPage = xmlService.getFormLoginPage();
        if (formLoginPage != null)
            this.formLoginPage.setText(formLoginPage);

        String formErrorPage = xmlService.getFormErrorPage();
        if (formErrorPage != null)
            this.formErrorPage.setText(formErrorPage);
    }

    /** Fills Roles list with roles from the xmlService */
    private void fillRoles() {
        // Builds the list by insertion sort, ignoring case. For roles beta, Alpha, gamma: beta is
        // appended; Alpha sorts before beta and is inserted at 0; gamma finds nothing greater and
        // is appended, giving Alpha, beta, gamma.
        String[] roles = xmlService.getDocumentRole();

        Vector listData = new Vector();
        for (int i = 0; i < roles.length; i++) {
            String role = roles[i];
            boolean added = false;
            for (int j = 0; j < listData.size(); j++) {
                String alphRole = (String) listData.get(j);
                // The strict comparison places a role after existing entries that compare equal to
                // it. Duplicates and names differing only in case therefore keep their input
                // order.
                if (alphRole.compareToIgnoreCase(role) > 0) {
                    listData.insertElementAt(role, j);
                    added = true;
                    break;
                }
            }
            if (!added)
                listData.add(role);
        }
        // Replaces the whole list, so any earlier role selection is dropped.
        roleList.setListData(listData);
    }

    /**
     * Gives callers outside this panel the explorer wrapper, whose compActivated and
     * compDeactivated reach the protected activation methods.
     */
    public ExplorerPanel getExplorerPanel() {
        return expPanel;
    }

    /** Fills Documents panel. */
    private void fillDocuments() {
        // Recomputes button states whenever the tree selection changes, so Add follows the
        // selected documents.
        expPanel = new MyExplorerPanel(this);
        expPanel.getExplorerManager().addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES))
                        enableButtons();
                }
            });
        // A root context is set only when the service has at least one file reference; otherwise
        // the tree is left with whatever root the manager starts with.
        FileRef[] fileRefs = xmlService.getFileRef();
        if (fileRefs != null && fileRefs.length > 0) {
            // Children are ordered by AlphabeticalComparator, which compares node display names.
            Children.SortedArray childrenSorted = new Children.SortedArray();
            childrenSorted.setComparator(new AlphabeticalComparator());
            FileFolderNode fileFolder =
                new FileFolderNode(xmlService, childrenSorted, topNode);
            // initialize the children
            childrenSorted.getNodes();
            expPanel.getExplorerManager().setRootContext(fileFolder);
        }
        // The tree view is placed inside the explorer panel so it shows that panel's
        // ExplorerManager root.
        dataSourceTree = new BeanTreeView();
        expPanel.add(dataSourceTree);
        documentsPanel.add(expPanel, BorderLayout.CENTER);
    }

    /** Initializes Constraints table. */
    private void initConstraints() {
        // One row per existing SecurityConstraint, in array order, each built by
        // createConstraintRow.
        constraintModel = new ConstraintTableModel(this);
        SecurityConstraint[] constraints = xmlService.getSecurityConstraint();
        for (int i = 0; i < constraints.length; i++) {
            constraintModel.addRow(createConstraintRow(constraints[i]));
        }
        constraintTable = new JTable();
        constraintTable.setModel(constraintModel);
        constraintScrollPane.setViewportView(constraintTable);
        // Preferred viewport of 500 by 100 pixels, which sizes the scroll pane before layout
        // stretches it.
        Dimension prefSize = new Dimension(500, 100);
        constraintTable.setPreferredScrollableViewportSize(prefSize);
        // Header clicks go to ConstraintHeaderSortListener, which receives this panel.
        constraintTable.getTableHeader().addMouseListener(new ConstraintHeaderSortListener(this));
        
        // make column headings center-aligned
        for (int col = 0; col < constraintModel.getColumnCount(); col++) {
            TableColumn tc = constraintTable.getColumnModel().getColumn(col);
            tc.getHeaderRenderer();
            // Each column gets its own header renderer, built with this panel and centred.
            SortedColumnHeaderRenderer dfc = new SortedColumnHeaderRenderer(this);
            dfc.setHorizontalAlignment(SwingConstants.CENTER);
            tc.setHeaderRenderer(dfc);
        }

        // Table selection changes drive the Remove button through enableButtons.
        constraintTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    enableButtons();
                }
            }
        );
    }


    /**
     * Builds both tabs with GridBagLayout and routes every button and list event to a handler
     * method below. The document tree and constraint table are not created here; they are added
     * later by the constructor.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
    authMethodButtonGroup = new javax.swing.ButtonGroup ();
    tabbedPane = new javax.swing.JTabbedPane ();
    authenicationPanel = new javax.swing.JPanel ();
    realmNameLabel = new javax.swing.JLabel ();
    realmName = new javax.swing.JTextField ();
    authMethodLabel = new javax.swing.JLabel ();
    noneRadioButton = new javax.swing.JRadioButton ();
    httpBasicRadioButton = new javax.swing.JRadioButton ();
    httpDigestRadioButton = new javax.swing.JRadioButton ();
    httpsClientRadioButton = new javax.swing.JRadioButton ();
    formBasedRadioButton = new javax.swing.JRadioButton ();
    formLoginPageLabel = new javax.swing.JLabel ();
    formLoginPage = new javax.swing.JTextField ();
    browseFormLoginPage = new javax.swing.JButton ();
    formErrorPageLabel = new javax.swing.JLabel ();
    formErrorPage = new javax.swing.JTextField ();
    browseFormErrorPage = new javax.swing.JButton ();
    documentRolesPanel = new javax.swing.JPanel ();
    documentsLabel = new javax.swing.JLabel ();
    documentsPanel = new javax.swing.JPanel ();
    rolesLabel = new javax.swing.JLabel ();
    rolesScrollPane = new javax.swing.JScrollPane ();
    roleList = new javax.swing.JList ();
    rolesButtonPanel = new javax.swing.JPanel ();
    newRoleButton = new javax.swing.JButton ();
    deleteRoleButton = new javax.swing.JButton ();
    constraintButtonPanel = new javax.swing.JPanel ();
    addButton = new javax.swing.JButton ();
    removeButton = new javax.swing.JButton ();
    constraintTableLabel = new javax.swing.JLabel ();
    constraintScrollPane = new javax.swing.JScrollPane ();
    java.awt.GridBagConstraints gridBagConstraints1;
    // The tabbed pane is the only child of this panel and later takes all extra space.
    setLayout (new java.awt.GridBagLayout ());

    authenicationPanel.setLayout (new java.awt.GridBagLayout ());

    realmNameLabel.setText (bundle.getString ("SecurityPanel.realmNameLabel.text")); // NOI18N
    realmNameLabel.setLabelFor (realmName);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    // Row 0 of the authentication tab: realm label, then a field that stretches horizontally.
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (realmNameLabel, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 1.0;
    authenicationPanel.add (realmName, gridBagConstraints1);

    authMethodLabel.setText (bundle.getString ("SecurityPanel.authMethodLabel.text")); // NOI18N
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    // The five radio buttons stack in column 1, rows 1 to 5, beside a single method label in
    // column 0.
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (authMethodLabel, gridBagConstraints1);

    noneRadioButton.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("SecurityPanel.noneRadioButton.text")); // NOI18N
    noneRadioButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        noneRadioButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (noneRadioButton, gridBagConstraints1);

    httpBasicRadioButton.setText (bundle.getString ("SecurityPanel.httpBasicRadioButton.text")); // NOI18N
    httpBasicRadioButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        httpBasicRadioButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    // Buttons after the first use a zero top inset so the radio group sits tighter than the other
    // rows.
    gridBagConstraints1.insets = new java.awt.Insets (0, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (httpBasicRadioButton, gridBagConstraints1);

    httpDigestRadioButton.setText (bundle.getString ("SecurityPanel.httpDigestRadioButton.text")); // NOI18N
    httpDigestRadioButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        httpDigestRadioButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.insets = new java.awt.Insets (0, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (httpDigestRadioButton, gridBagConstraints1);

    httpsClientRadioButton.setText (bundle.getString ("SecurityPanel.httpsClientRadioButton.text")); // NOI18N
    httpsClientRadioButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        httpsClientRadioButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.insets = new java.awt.Insets (0, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (httpsClientRadioButton, gridBagConstraints1);

    formBasedRadioButton.setText (bundle.getString ("SecurityPanel.formBasedRadioButton.text")); // NOI18N
    formBasedRadioButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        formBasedRadioButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.insets = new java.awt.Insets (0, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (formBasedRadioButton, gridBagConstraints1);

    formLoginPageLabel.setText (bundle.getString ("SecurityPanel.formLoginPageLabel.text")); // NOI18N
    formLoginPageLabel.setLabelFor (formLoginPage);
    // Form page rows start disabled; enableFormFields turns them on only when Form Based is
    // selected.
    formLoginPageLabel.setEnabled (false);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (formLoginPageLabel, gridBagConstraints1);

    // The page fields are never made editable anywhere in this class. Their text changes only
    // through Browse, the generated defaults in formBasedRadioButtonActionPerformed, or the
    // clearing done by the other radio handlers.
    formLoginPage.setEditable (false);
    formLoginPage.setEnabled (false);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 1.0;
    authenicationPanel.add (formLoginPage, gridBagConstraints1);

    browseFormLoginPage.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("LBL_Browse")); // NOI18N
    browseFormLoginPage.setEnabled (false);
    browseFormLoginPage.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        browseFormLoginPageActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    // Browse buttons sit in column 2 on the same rows as their fields.
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    authenicationPanel.add (browseFormLoginPage, gridBagConstraints1);

    formErrorPageLabel.setText (bundle.getString ("SecurityPanel.formErrorPageLabel.text")); // NOI18N
    formErrorPageLabel.setLabelFor (formErrorPage);
    formErrorPageLabel.setEnabled (false);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    authenicationPanel.add (formErrorPageLabel, gridBagConstraints1);

    formErrorPage.setEditable (false);
    formErrorPage.setEnabled (false);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 1.0;
    authenicationPanel.add (formErrorPage, gridBagConstraints1);

    browseFormErrorPage.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("LBL_Browse")); // NOI18N
    browseFormErrorPage.setEnabled (false);
    browseFormErrorPage.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        browseFormErrorPageActionPerformed (evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    authenicationPanel.add (browseFormErrorPage, gridBagConstraints1);

    // The literal title is overwritten by the constructor with a bundle text.
    tabbedPane.addTab ("Authentication", authenicationPanel);

    documentRolesPanel.setLayout (new java.awt.GridBagLayout ());

    documentsLabel.setText (bundle.getString ("SecurityPanel.documentsLabel.text")); // NOI18N
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 0, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    documentRolesPanel.add (documentsLabel, gridBagConstraints1);

    documentsPanel.setLayout (new java.awt.BorderLayout ());

    // Fixed 100x100 preferred size. The explorer panel is added into this BorderLayout container
    // later by fillDocuments.
    documentsPanel.setPreferredSize (new java.awt.Dimension (100, 100));
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    // Documents and roles share row 1, with horizontal weights 0.8 and 0.2 giving the tree most of
    // the extra width.
    gridBagConstraints1.weightx = 0.8;
    gridBagConstraints1.weighty = 0.5;
    documentRolesPanel.add (documentsPanel, gridBagConstraints1);

    rolesLabel.setText (bundle.getString ("SecurityPanel.rolesLabel.text")); // NOI18N
    rolesLabel.setLabelFor (roleList);
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 0, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    documentRolesPanel.add (rolesLabel, gridBagConstraints1);

    rolesScrollPane.setPreferredSize (new java.awt.Dimension (100, 100));
    // Role selection changes update the Delete and Add buttons.
    roleList.addListSelectionListener (new javax.swing.event.ListSelectionListener () {
      public void valueChanged (javax.swing.event.ListSelectionEvent evt) {
        roleListValueChanged (evt);
      }
    }
    );

    rolesScrollPane.setViewportView (roleList);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 0.2;
    gridBagConstraints1.weighty = 0.5;
    documentRolesPanel.add (rolesScrollPane, gridBagConstraints1);

    rolesButtonPanel.setLayout (new java.awt.GridBagLayout ());

    newRoleButton.setText (bundle.getString ("SecurityPanel.newRoleButton.text")); // NOI18N
    newRoleButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        newRoleButtonActionPerformed (evt);
      }
    }
    );

    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints ();
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new java.awt.Insets (0, 0, 5, 0);
    rolesButtonPanel.add (newRoleButton, gridBagConstraints2);

    deleteRoleButton.setText (bundle.getString ("SecurityPanel.deleteRoleButton.text")); // NOI18N
    // Delete, Add and Remove start disabled until enableButtons has a selection to work from.
    deleteRoleButton.setEnabled (false);
    deleteRoleButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        deleteRoleButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints2 = new java.awt.GridBagConstraints ();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    rolesButtonPanel.add (deleteRoleButton, gridBagConstraints2);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.insets = new java.awt.Insets (6, 0, 6, 6);
    // The role buttons sit in column 2, to the right of the role list.
    documentRolesPanel.add (rolesButtonPanel, gridBagConstraints1);

    constraintButtonPanel.setLayout (new java.awt.GridBagLayout ());

    addButton.setText (bundle.getString ("SecurityPanel.addButton.text")); // NOI18N
    addButton.setEnabled (false);
    addButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        addButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints2 = new java.awt.GridBagConstraints ();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new java.awt.Insets (0, 0, 0, 5);
    constraintButtonPanel.add (addButton, gridBagConstraints2);

    removeButton.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("SecurityPanel.removeButton.text")); // NOI18N
    removeButton.setEnabled (false);
    removeButton.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed (java.awt.event.ActionEvent evt) {
        removeButtonActionPerformed (evt);
      }
    }
    );

    gridBagConstraints2 = new java.awt.GridBagConstraints ();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraintButtonPanel.add (removeButton, gridBagConstraints2);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button panel spans to the end of
    // row 2.
    gridBagConstraints1.gridwidth = 0;
    gridBagConstraints1.insets = new java.awt.Insets (12, 6, 0, 6);
    documentRolesPanel.add (constraintButtonPanel, gridBagConstraints1);

    constraintTableLabel.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/webdesigner/xmlservice/editors/Bundle").getString ("SecurityPanel.constraintTableLabel.text")); // NOI18N
    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.insets = new java.awt.Insets (0, 6, 0, 6);
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    documentRolesPanel.add (constraintTableLabel, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = 0;
    // Width and height both REMAINDER, so the constraint table fills the rest of the tab and takes
    // half the vertical weight.
    gridBagConstraints1.gridheight = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.5;
    documentRolesPanel.add (constraintScrollPane, gridBagConstraints1);

    tabbedPane.addTab ("Document Roles", documentRolesPanel);

    gridBagConstraints1 = new java.awt.GridBagConstraints ();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new java.awt.Insets (6, 6, 6, 6);
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    // Inserts the tabbed pane and lets it grow in both directions.
    add (tabbedPane, gridBagConstraints1);

  }//GEN-END:initComponents

  /**
   * Choosing None clears both page fields, so applyChanges later stores empty page values.
   */
  private void noneRadioButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noneRadioButtonActionPerformed
    formLoginPage.setText("");
    formErrorPage.setText("");
    enableFormFields();
  }//GEN-LAST:event_noneRadioButtonActionPerformed

  private void browseFormErrorPageActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseFormErrorPageActionPerformed
    // A null result means the browse dialog was cancelled or gave no usable file, and the field
    // keeps its old text.
    String fileName = getBrowseFile();
    if (fileName != null)
        formErrorPage.setText(fileName);
  }//GEN-LAST:event_browseFormErrorPageActionPerformed

  private void browseFormLoginPageActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseFormLoginPageActionPerformed
    // Same flow as the error page: only a non-null name from the dialog replaces the field.
    String fileName = getBrowseFile();
    if (fileName != null)
        formLoginPage.setText(fileName);
  }//GEN-LAST:event_browseFormLoginPageActionPerformed

  /**
   * Walks rows from last to first so removing a row never shifts rows not yet checked. With rows 1
   * and 3 selected, row 3 goes first, and row 1 is still at index 1 when its turn comes.
   */
  private void removeButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
    ListSelectionModel lsm = constraintTable.getSelectionModel();
    for (int i = constraintModel.getRowCount() - 1; i >= 0; i--) {
        if (lsm.isSelectedIndex(i)) {
            // Removes the constraint from the service and the row from the table together, keeping
            // the two in step.
            xmlService.removeSecurityConstraint((SecurityConstraint)constraintModel.getValueAt(i, CONSTRAINT_COLUMN));
            constraintModel.removeRow(i);
        }
    }
    // With the selected rows gone, the selection is empty and Remove becomes disabled.
    enableButtons();
  }//GEN-LAST:event_removeButtonActionPerformed

  /**
   * Creates one constraint for every pair of selected document node and selected role that is not
   * already in the table, then selects the new rows.
   */
  private void addButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
    Node[] nodes = expPanel.getExplorerManager().getSelectedNodes();
    Object[] roles = roleList.getSelectedValues();
    ListSelectionModel lsm = constraintTable.getSelectionModel();
    // Index of the first row this call may add.
    int startRowSelection = constraintModel.getRowCount();

    for (int nodePos = 0; nodePos < nodes.length; nodePos++) {
        // Selected nodes without a DataObject cookie are skipped.
        DataObject dataObj = (DataObject)
        nodes[nodePos].getCookie(DataObject.class);
        if (dataObj == null)
            continue;
        FileObject fileObj = dataObj.getPrimaryFile();
        String packageName = null;
        String simpleName = null;
        String extension = null;
        // A folder constraint stores only its package name, leaving simpleName and extension null.
        // A file stores its parent's package name plus its name and extension.
        if (dataObj instanceof DataFolder) {
            packageName = fileObj.getPackageName('.');
        } else {
            packageName = fileObj.getParent().getPackageName('.');
            simpleName = fileObj.getName();
            extension = fileObj.getExt();
        }
        // The display string is the key for the duplicate check below.
        String document = createDocumentDisplayName(packageName, simpleName, extension);
        for (int rolePos = 0; rolePos < roles.length; rolePos++) {
            String role = (String)roles[rolePos];
            boolean found = false;
            // Linear scan comparing display strings and roles. Rows appended earlier in this same
            // click are scanned too, so one click never adds the same pair twice.
            for (int pos = 0; pos < constraintModel.getRowCount(); pos++) {
                if (document.equals((String)constraintModel.getValueAt(pos, DOCUMENT_COLUMN)) &&
                role.equals((String)constraintModel.getValueAt(pos, ROLE_COLUMN))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                SecurityConstraint constraint = new SecurityConstraint();
                WebDocument webDocument = new WebDocument();
                webDocument.setPackageName(packageName);
                webDocument.setSimpleName(simpleName);
                webDocument.setExtension(extension);
                constraint.setWebDocument(webDocument);
                constraint.setDocumentRole(role);
                // The new constraint goes into the service first and then into the table as a row
                // built from that same object.
                xmlService.addSecurityConstraint(constraint);
                Vector row = createConstraintRow(constraint);
                constraintModel.addRow(row);
            }
        }
    }
    // Selects only the rows just added. With 3 existing rows and 2 new ones, startRowSelection is
    // 3 and lastRow is 4, so rows 3..4 are selected. If nothing was added, 3 > 2 and the selection
    // is left alone.
    int lastRow = constraintModel.getRowCount() - 1;
    if (startRowSelection <= lastRow)
        lsm.setSelectionInterval(startRowSelection, lastRow);
  }//GEN-LAST:event_addButtonActionPerformed

  private void roleListValueChanged (javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_roleListValueChanged
    enableButtons();
  }//GEN-LAST:event_roleListValueChanged

  /**
   * Removes each selected role from the service along with every constraint that uses it. Roles in
   * use need confirmation; unused roles are removed without asking.
   */
  private void deleteRoleButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteRoleButtonActionPerformed
    boolean fillRoles = false;
    Object[] roles = roleList.getSelectedValues();
    for (int rolePos = 0; rolePos < roles.length; rolePos++) {
        String role = (String)roles[rolePos];
        // found only decides whether a confirmation is shown; the removal below runs for unused
        // roles too.
        boolean found = false;
        for (int pos = 0; pos < constraintModel.getRowCount(); pos++) {
            if (((String)constraintModel.getValueAt(pos, ROLE_COLUMN)).equals(role)) {
                found = true;
                break;
            }
        }
        if (found) {
            String message = MessageFormat.format(
                NbBundle.getMessage(SecurityPanel.class,
                "MSG_Are_you_sure_you_want_to_remove_the_role"), 
                new Object[]{role}
            );
            // Modal Yes/No confirmation naming the role; notify blocks until the user answers.
            NotifyDescriptor descriptor = new NotifyDescriptor.Confirmation(
                message,
                NbBundle.getMessage(SecurityPanel.class,
                "SecurityPanel.deleteRoleButton.text"),
                NotifyDescriptor.YES_NO_OPTION);
            TopManager.getDefault().notify(descriptor);
            // Only an explicit Yes removes the role together with all its constraints. Any other
            // dialog result skips the role.
            if (descriptor.getValue() != NotifyDescriptor.YES_OPTION)
                continue;
        }
        xmlService.removeDocumentRole(role);
        fillRoles = true;
        // Reverse walk for the same reason as in removeButtonActionPerformed: removing a row must
        // not skip the next match.
        for (int pos = constraintModel.getRowCount() - 1; pos >= 0; pos--) {
            if (((String)constraintModel.getValueAt(pos, ROLE_COLUMN)).equals(role)) {
                xmlService.removeSecurityConstraint((SecurityConstraint)constraintModel.getValueAt(pos, CONSTRAINT_COLUMN));
                constraintModel.removeRow(pos);
            }
        }
    }
    // The list is rebuilt once, and only when some role was actually removed. Rebuilding also
    // clears the role selection.
    if (fillRoles)
      fillRoles();
  }//GEN-LAST:event_deleteRoleButtonActionPerformed

  /**
   * Shows a modal New Role dialog. The OK listener validates the name and controls whether OK may
   * close the dialog; a valid name is then added to the service.
   */
  private void newRoleButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newRoleButtonActionPerformed
    newRolePanel = new NewRolePanel();
    newRoleDesc = new DialogDescriptor(
        newRolePanel,
        NbBundle.getMessage(SecurityPanel.class, "TITLE_NewRole"),
        true,
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the OK button is validated; Cancel and close keep their normal closing
                // behaviour.
                if (e.getSource()==NotifyDescriptor.OK_OPTION) {
                    // The name is trimmed before validation and trimmed again at the point it is
                    // stored, so both use the same string.
                    String roleName = newRolePanel.getRoleName().trim();
                    if (!Util.isTagNameValid(roleName)) {
                        NotifyDescriptor.Message msgDlgDesc = new NotifyDescriptor.Message(
                            NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Tag_name_is_not_valid"),
                            NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(msgDlgDesc);
                        // Leaving OK out of the closing options keeps the dialog open after an
                        // invalid name, so the user can correct it.
                        newRoleDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else if (com.sun.forte4j.webdesigner.xmlservice.Util.roleNameExists(roleName, xmlService)) {
                        NotifyDescriptor.Message msgDlgDesc = new NotifyDescriptor.Message(
                            NbBundle.getMessage(SecurityPanel.class,
                            "LBL_Role_name_already_exists"), NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(msgDlgDesc);
                        newRoleDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else {
                        // A valid name that does not exist yet puts OK back among the closing
                        // options so the dialog can close.
                        newRoleDesc.setClosingOptions(closingOptionsWithOK);
                    }
                }
            }
        }
    );
    Dialog dialog = TopManager.getDefault().createDialog(newRoleDesc);
    dialog.show();
    // Read after the modal show returns; only an OK result adds the role.
    if (((NotifyDescriptor)newRoleDesc).getValue() == NotifyDescriptor.OK_OPTION) {
        String roleName = newRolePanel.getRoleName().trim();
        xmlService.addDocumentRole(roleName);
        fillRoles();
        // Rebuilds the sorted list and then selects and scrolls to the new role.
        roleList.setSelectedValue(roleName, true);
    }
  }//GEN-LAST:event_newRoleButtonActionPerformed

    /**
     * Row layout matches the column constants: display name, role, then the SecurityConstraint
     * itself, which removal handlers use to delete it from the service.
     */
    private Vector createConstraintRow(SecurityConstraint securityConstraint) {
        WebDocument webDocument = securityConstraint.getWebDocument();
        Vector row = new Vector();
        row.addElement(
            createDocumentDisplayName(webDocument.getPackageName(),
            webDocument.getSimpleName(), webDocument.getExtension()));
        row.addElement(securityConstraint.getDocumentRole());
        row.addElement(securityConstraint);
        return row;
    }

    /**
     * Creates document string representation.
     * Example: anyPackage.index.jsp
     * 
     * @param packageName package name
     * @param simpleName simple name
     * @param extension extension
     * @return document string representation
     */
    private String createDocumentDisplayName(String packageName,
        String simpleName, String extension) {
        // Joins non-empty parts with dots. ("pkg", "index", "jsp") gives pkg.index.jsp; a folder
        // ("pkg", null, null) gives pkg. A null packageName is concatenated by Java as the text
        // null.
        String result = packageName;
        if (simpleName != null && simpleName.length() > 0)
            result += "." + simpleName;
        if (extension != null && extension.length() > 0)
            result += "." + extension;
        return result;
    }

    /**
     * Enables Add, Delete and Remove buttons if the proper conditions are met.
     */
    private void enableButtons() {

        // How many roles are selected
        int roleRows = roleList.getSelectedValues().length;

        // Was there a Document selected
        boolean dataObjectSelected = false;
        // Any selected node carrying a DataObject counts; the scan stops at the first one.
        Node nodes[] = expPanel.getExplorerManager().getSelectedNodes();
        for (int nodePos = 0; nodePos < nodes.length; nodePos++) {
            DataObject dataObj = (DataObject)
                nodes[nodePos].getCookie(DataObject.class);
            if (dataObj != null) {
                dataObjectSelected = true;
                break;
            }
        }

        // Determine if there's anything to remove
        ListSelectionModel lsm = constraintTable.getSelectionModel();

        // Delete needs a selected role; Add needs a role and a document; Remove needs a table
        // selection. All three also need write access.
        deleteRoleButton.setEnabled(roleRows > 0 && !isReadOnly);
        addButton.setEnabled(roleRows > 0 && dataObjectSelected && !isReadOnly);
        removeButton.setEnabled(!lsm.isSelectionEmpty() && !isReadOnly);
    }

    /**
     * When the service generates a client, empty page fields get generated default paths.
     * Non-empty values are kept.
     */
    private void formBasedRadioButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_formBasedRadioButtonActionPerformed
        if (xmlService.isGenerateClient()) {
            if (formLoginPage.getText().length() == 0)
                formLoginPage.setText("/_generated_login.jsp");
            if (formErrorPage.getText().length() == 0)
                formErrorPage.setText("/_generated_loginerror.jsp");
        }
        enableFormFields();
    }//GEN-LAST:event_formBasedRadioButtonActionPerformed

    /**
     * Client certificate needs no form pages, so both are cleared before enabling is recomputed.
     */
    private void httpsClientRadioButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_httpsClientRadioButtonActionPerformed
        formLoginPage.setText("");
        formErrorPage.setText("");
        enableFormFields();
    }//GEN-LAST:event_httpsClientRadioButtonActionPerformed

    /**
     * Digest needs no form pages, so both are cleared.
     */
    private void httpDigestRadioButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_httpDigestRadioButtonActionPerformed
        formLoginPage.setText("");
        formErrorPage.setText("");
        enableFormFields();
    }//GEN-LAST:event_httpDigestRadioButtonActionPerformed

    /**
     * Basic needs no form pages, so both are cleared.
     */
    private void httpBasicRadioButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_httpBasicRadioButtonActionPerformed
        formLoginPage.setText("");
        formErrorPage.setText("");
        enableFormFields();
    }//GEN-LAST:event_httpBasicRadioButtonActionPerformed

    /**
     * Enable Form Based Fields if Form Based method is selected.
     */
    private void enableFormFields() {
        // Labels follow the selection even in read-only mode so the values stay readable; fields
        // and Browse buttons also require write access.
        if (formBasedRadioButton.isSelected()) {
            formLoginPageLabel.setEnabled(true);
            formLoginPage.setEnabled(!isReadOnly);
            browseFormLoginPage.setEnabled(!isReadOnly);
            formErrorPageLabel.setEnabled(true);
            formErrorPage.setEnabled(!isReadOnly);
            browseFormErrorPage.setEnabled(!isReadOnly);
        } else {
            formLoginPageLabel.setEnabled(false);
            formLoginPage.setEnabled(false);
            browseFormLoginPage.setEnabled(false);
            formErrorPageLabel.setEnabled(false);
            formErrorPage.setEnabled(false);
            browseFormErrorPage.setEnabled(false);
        }
    }
    
    /**
     * Open DocumentsPanel to select a document which name returned as
     * a result.
     * 
     * @return the document name relative to the web application root
     */
    private String getBrowseFile() {
        String fileName = null;

        // A fresh panel and descriptor are built on each call and kept in fields for the OK
        // listener below.
        docPanel = new DocumentsPanel(xmlService, topNode);
        dialogDesc = new DialogDescriptor(
            docPanel,
            NbBundle.getMessage(SecurityPanel.class, "TITLE_SelectDocument"),
            true,
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (e.getSource() == NotifyDescriptor.OK_OPTION) {
                        // docPanel.OK decides whether OK may close the dialog. Otherwise an error
                        // is shown and the dialog stays open.
                        if (docPanel.OK()) {
                            dialogDesc.setClosingOptions(closingOptionsWithOK);
                        } else {
                            NotifyDescriptor.Message msgDlgDesc = new NotifyDescriptor.Message(
                                NbBundle.getMessage(SecurityPanel.class,
                                "MSG_Document_is_not_selected"),
                                NotifyDescriptor.ERROR_MESSAGE);
                            TopManager.getDefault().notify(msgDlgDesc);
                            dialogDesc.setClosingOptions(closingOptionsWithoutOK);
                        }
                    }
                }
            }
        );
        Dialog dialog = TopManager.getDefault().createDialog(dialogDesc);
        dialog.show();
        // After the modal dialog returns, only OK leads to a file name; any other result returns
        // null.
        Object value = ((NotifyDescriptor)dialogDesc).getValue();
        if (value==NotifyDescriptor.OK_OPTION) {
            Node[] nodes = docPanel.getSelectedNodes();
            // Exactly one selected node is needed; otherwise null is returned even after OK.
            if (nodes.length == 1) {
                Node selNode = nodes[0];
                DataObject dataObj = (DataObject)
                    selNode.getCookie(DataObject.class);
                if (dataObj != null) {
                    // Full path with '/' between folders and '.' before the extension, for example
                    // web/pages/login.jsp.
                    fileName = 
                        dataObj.getPrimaryFile().getPackageNameExt('/', '.');
                    // count the levels up to the nearest FileNode
                    int depth = 0;
                    // Climbs parent nodes until a node with a FileNode cookie is reached, counting
                    // the steps.
                    for (FileNode fileNode = (FileNode)
                        selNode.getCookie(FileNode.class); fileNode == null;
                        fileNode = (FileNode)
                        selNode.getCookie(FileNode.class)) {
                        depth++;
                        selNode = selNode.getParentNode();
                    }
                    // If the selected node is itself a FileNode, depth becomes 1 so the last path
                    // segment is still kept.
                    if (depth == 0)
                        depth++;
                    // Each pass moves startIndex to an earlier '/'. For web/pages/login.jsp
                    // (length 19) with depth 1, lastIndexOf('/', 18) is 9, giving /login.jsp. With
                    // depth 2, a second pass finds 3, giving /pages/login.jsp.
                    int startIndex = fileName.length();
                    for (; depth > 0; depth--) {
                        startIndex = fileName.lastIndexOf('/', startIndex - 1);
                    }
                    // If the path has fewer slashes than depth, startIndex ends at -1 and the full
                    // path is returned without a leading slash.
                    if (startIndex >= 0)
                        fileName = fileName.substring(startIndex);
                }
            }
        }
        return fileName;
    }
    
    /**
     * Applies the authentication settings from the GUI to the DD. If the
     * form login or error page is missing, a Dialog Box will be shown.
     * 
     * @return true if no inconsistency else false
     */
    public boolean applyChanges() {
        // Authentication
        xmlService.setRealmName(realmName.getText());
        // Maps the selected radio button back to the stored string, the reverse of
        // fillAuthentication. None stores null.
        if (noneRadioButton.isSelected()) {
            xmlService.setAuthMethod(null);
        } else if (httpBasicRadioButton.isSelected()) {
            xmlService.setAuthMethod("BASIC");
        } else if (httpDigestRadioButton.isSelected()) {
            xmlService.setAuthMethod("DIGEST");
        } else if (httpsClientRadioButton.isSelected()) {
            xmlService.setAuthMethod("CLIENT-CERT");
        } else if (formBasedRadioButton.isSelected()) {
            // Form Login
            if (formLoginPage.getText().length() == 0) {
                NotifyDescriptor.Message msgDlgDesc = new NotifyDescriptor.Message(
                    NbBundle.getMessage(SecurityPanel.class,
                    "MSG_Form_login_page_is_not_specified"),
                    NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msgDlgDesc);
                return false;
            }
            if (formErrorPage.getText().length() == 0) {
                NotifyDescriptor.Message msgDlgDesc = new NotifyDescriptor.Message(
                    NbBundle.getMessage(SecurityPanel.class,
                    "MSG_Form_error_page_is_not_specified"),
                    NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msgDlgDesc);
                return false;
            }
            xmlService.setAuthMethod("FORM");
        }
        // Page fields are stored whatever method is selected. The non-form radio handlers empty
        // them when clicked.
        xmlService.setFormLoginPage(formLoginPage.getText());
        xmlService.setFormErrorPage(formErrorPage.getText());
        
        return true;
    }
    
    /**
     * Gives a text field or a combo box editor select-all on keyboard focus while leaving mouse
     * clicks alone.
     */
    private void setTextListeners(JComponent component) {
        if (component instanceof JTextField) {
            JTextField textField = (JTextField)component;
            MyFocusListener mfl = new MyFocusListener(this);
            // Selects the current text once; MyFocusListener repeats this on later focus gains.
            textField.selectAll();
            textField.addMouseListener(new MyMouseListener(this));
            textField.addFocusListener(mfl);
        } else if (component instanceof JComboBox) {
            JComboBox comboBox = (JComboBox)component;
            comboBox.getEditor().selectAll();
            comboBox.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            comboBox.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
        }
    }
    
    /**
     * Selects all text when a field gains focus, unless the pointer is over it or pressed on it.
     */
    static class MyFocusListener extends FocusAdapter {
        private final SecurityPanel outer;
        
        MyFocusListener(SecurityPanel outer) {
            this.outer = outer;
        }

        public void focusGained(FocusEvent evt) {
            // Skipping during mouse interaction keeps the caret where the user clicked instead of
            // replacing it with a selection.
            if(outer.mouseEntered)
                return;

            Component comp = evt.getComponent();
            if (comp instanceof JTextField) {
                JTextField textField = (JTextField)comp;
                textField.selectAll();
            } else if (comp instanceof JComboBox) {
                JComboBox comboBox = (JComboBox)comp;
                comboBox.getEditor().selectAll();
            }
        }
    }

    /**
     * Keeps the shared mouseEntered flag true from enter or press until exit or release, which is
     * the window in which MyFocusListener skips select-all.
     */
    static class MyMouseListener extends MouseAdapter {
        private final SecurityPanel outer;
        
        MyMouseListener(SecurityPanel outer) { this.outer = outer; }

        public void mousePressed(MouseEvent e) {
            outer.mouseEntered = true;
            return;
        }

        public void mouseReleased(MouseEvent e) {
            outer.mouseEntered = false;
            return;
        }

        public void mouseEntered(MouseEvent e) {
            outer.mouseEntered = true;
            return;
        }

        public void mouseExited(MouseEvent e) {
            outer.mouseEntered = false;
            return;
        }

    }

    /**
     * Holds rows as Vectors in a LinkedList. Only the first two elements of each row are shown as
     * columns; the third carries the SecurityConstraint.
     */
    static class ConstraintTableModel extends AbstractTableModel {
        private LinkedList table;
        private String[] headings;
        private final SecurityPanel outer;
        
        public ConstraintTableModel(SecurityPanel outer) { 
            this.outer = outer;
             
            table = new LinkedList();
            // Two headings mean getColumnCount is 2, which is what hides the constraint object
            // from the table.
            headings = new String[2];
            headings[0] = NbBundle.getMessage(SecurityPanel.class, "LBL_Document");
            headings[1] = NbBundle.getMessage(SecurityPanel.class, "LBL_Role");
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The table is read-only; changes come only from the buttons.
            return false;
        }

        public Object getValueAt(int row, int col) {
            // Positional access walks the LinkedList, so each lookup costs time proportional to
            // the row index.
            Vector vector = (Vector)table.get(row);
            return vector.get(col);
        }

        public String getColumnName(int column) {
            return headings[column];
        }

        public Class getColumnClass(int colInd) {
            // Every visible column is reported as String.
            return String.class;
        }

        public int getRowCount() {
            return table.size();
        }

        public int getColumnCount() {
            return headings.length;
        }

        public void addRow(Object row) {
            // Appends at the end and notifies listeners for that single new index.
            table.add(row);
            int lastRow = table.size() - 1;
            fireTableRowsInserted(lastRow, lastRow);
        }

        public void removeRow(int row) {
            // Later rows shift down by one, which is why removal loops elsewhere run backwards.
            table.remove(row);
            fireTableRowsDeleted(row, row);
        }

        public void sort(int sortCol) {
            // Reorders the rows in place with ConstraintColumnComparator for the given column,
            // then tells the table that all data changed.
            Collections.sort(table, new ConstraintColumnComparator(this, sortCol));
            fireTableDataChanged();
        }
    }

    /**
     * GUI components created by initComponents; the constructor and handlers all depend on them
     * being built first.
     */
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup authMethodButtonGroup;
    private javax.swing.JLabel authMethodLabel;
    private javax.swing.JPanel authenicationPanel;
    private javax.swing.JButton browseFormErrorPage;
    private javax.swing.JButton browseFormLoginPage;
    private javax.swing.JScrollPane constraintScrollPane;
    private javax.swing.JLabel constraintTableLabel;
    private javax.swing.JPanel constraintButtonPanel;
    private javax.swing.JButton deleteRoleButton;
    private javax.swing.JPanel documentRolesPanel;
    private javax.swing.JLabel documentsLabel;
    private javax.swing.JPanel documentsPanel;
    private javax.swing.JTextField formErrorPage;
    private javax.swing.JLabel formErrorPageLabel;
    private javax.swing.JRadioButton formBasedRadioButton;
    private javax.swing.JTextField formLoginPage;
    private javax.swing.JLabel formLoginPageLabel;
    private javax.swing.JRadioButton httpBasicRadioButton;
    private javax.swing.JRadioButton httpDigestRadioButton;
    private javax.swing.JRadioButton httpsClientRadioButton;
    private javax.swing.JButton newRoleButton;
    private javax.swing.JRadioButton noneRadioButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JTextField realmName;
    private javax.swing.JLabel realmNameLabel;
    private javax.swing.JList roleList;
    private javax.swing.JLabel rolesLabel;
    private javax.swing.JScrollPane rolesScrollPane;
    private javax.swing.JPanel rolesButtonPanel;
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables

    private class AlphabeticalComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            // Plain compareTo on display names is case-sensitive, so Zeta sorts before alpha
            // because uppercase letters come first.
            return ((Node)o1).getDisplayName().compareTo(((Node)o2).getDisplayName());
        }

        public boolean equals(Object o) {
            return super.equals(o);
        }
    }

    //
    // Expose the component contained methods to the outer world
    //
    private static class MyExplorerPanel extends ExplorerPanel {
        /**
         * Reference to the panel that created this wrapper.
         */
        private final SecurityPanel outer;
        
        private MyExplorerPanel(SecurityPanel outer) {
            this.outer = outer;
        }
        
        /**
         * Makes the protected componentActivated and componentDeactivated callable from outside
         * through getExplorerPanel.
         */
        public void compActivated() {
            super.componentActivated();
        }

        public void compDeactivated() {
            super.componentDeactivated();
        }

    }
}
