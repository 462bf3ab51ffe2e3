/*
 * Shows and edits one local EJB reference (name, description, link, type, local-home and local
 * interface names) as a Swing form. setValue copies an EjbLocalRef into the fields, and getValue
 * builds a new instance through dd and copies the edited text back. Three browse buttons open
 * modal explorer dialogs. browseEJB picks a bean and fills the link, both interface fields and the
 * type, while browseIface picks an interface class and writes its full name into one field. Each
 * dialog's OK listener stores its pick in curEJB or curClassElem and closes the dialog, the browse
 * method reads that field once setVisible returns, and lastSelection lets the next browse start in
 * the folder the last one ended in.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
* This is a GUI class intended to edit DD objects handled by table editors.
* It is intended as an editor for the EjbLocalRef objects.
*/
public class EjbLocalRefEditor extends JPanel implements DDTableModelEditor
{
    /**
     * Source of every label, hint, mnemonic, title and error text used here; each mnemonic is the
     * first character of its bundle value.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle (EjbLocalRefEditor.class);

    private static final String SESSION = "Session"; // NOI18N
    private static final String ENTITY = "Entity"; // NOI18N
    /**
     * The type combo holds exactly these two strings in this order, and setValue and
     * linkButtonActionPerformed select one of them by value.
     */
    static final String [] EJB_TYPES = {SESSION, ENTITY};

    /**
     * Built the first time browseIface runs and reused by every later interface browse.
     */
    private DataFilter ifaceFilter;
    /**
     * DataObject where the last successful browse ended; both browse methods use it to choose the
     * starting folder of the next explorer.
     */
    private DataObject  lastSelection;
    /**
     * The browse dialog that is currently open. Each browse method assigns it before showing, and
     * closeDialog disposes it and sets it back to null.
     */
    private Dialog      dialog;
    /**
     * Interface chosen in the last accepted interface browse; browseIface returns it only when its
     * dialog ended with OK.
     */
    private ClassElement curClassElem;
    /**
     * Bean chosen in browseEJB's OK handler, read by linkButtonActionPerformed after the dialog
     * returns.
     */
    private EjbRefCookie curEJB;
    
    /**
     * Supplies the help ID and creates the EjbLocalRef instances; it is assigned after
     * initComponents, so the layout code cannot use it.
     */
    DD2     dd;  
    private javax.swing.JButton localHomeButton;
    private javax.swing.JTextField linkField;
    private javax.swing.JButton localButton;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField descField;
    private javax.swing.JTextField localField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JLabel localHomeLabel;
    private javax.swing.JLabel descLabel;
    private javax.swing.JLabel linkLabel;
    private javax.swing.JTextField localHomeField;
    private javax.swing.JLabel localLabel;
    private javax.swing.JButton linkButton;
    private javax.swing.JLabel typeLabel;
    
    /** Creates new EjbLocalRefEditor */
    public EjbLocalRefEditor (DD2 dd) {
        // Must run first so that linkButton exists before the visibility check below hides it.
        initComponents();        
        this.dd = dd;
        // The EJB browse button is shown only when canSelectEJB finds a registered
        // EjbRefServiceType service.
        if (!canSelectEJB())
            linkButton.setVisible (false);
        // Binds context help to the whole panel using the ID that dd supplies.
        HelpCtx.setHelpIDString (this, dd.getEjbLocalRefEditorHelpID());
    }
    
    /** @return true when it is possible to select an EJB link in the environment. */
    private boolean canSelectEJB() {
        org.openide.TopManager tm = org.openide.TopManager.getDefault();
        // Only the presence of at least one matching service counts; the enumeration is not
        // walked. browseIface also calls this to decide whether to enforce the
        // required-superinterface check.
        return tm.getServices().services (com.sun.forte4j.j2ee.lib.services.EjbRefServiceType.class).hasMoreElements();
    }
    
    public JPanel getPanel() {
        return this;
    }

    /**
     * Nothing to release here; the edited data stays in the fields until getValue reads it.
     */
    public void dialogClosed (boolean isCancelled) {

    }
    
    /** @param value Instance of EjbLocalRef with data that should be filled
    * into the resource editor.
    */
    public void setValue (Object value) {
        // Null and objects of other types are ignored, so the fields keep whatever they showed
        // before.
        if (value == null || !(value instanceof EjbLocalRef))
            return;

        EjbLocalRef ref = (EjbLocalRef)value;
        nameField.setText (ref.getEjbRefName());
        descField.setText (ref.getDescription());
        localHomeField.setText (ref.getLocalHome());
        localField.setText (ref.getLocal());
        // On this non-editable combo, a type string not in EJB_TYPES leaves the previous selection
        // in place.
        typeCombo.setSelectedItem (ref.getEjbRefType());
        linkField.setText (ref.getEjbLink());
    }
    
    /** @return Edited EjbLocalRef instance.
    */
    public Object getValue() {
        // A new instance is built on every call, and its values come only from the fields, not
        // from the object passed to setValue.
        EjbLocalRef ref = createEjbLocalRef();
        // Surrounding whitespace is removed from name, description and both interface names before
        // they are stored.
        ref.setEjbRefName (nameField.getText().trim());
        ref.setDescription (descField.getText().trim());
        ref.setLocalHome (localHomeField.getText().trim());
        ref.setLocal (localField.getText().trim());
        // The combo holds only the EJB_TYPES strings, so this stores either Session or Entity.
        ref.setEjbRefType (typeCombo.getSelectedItem().toString());
        ref.setEjbLink (linkField.getText());
        return ref;
    }
    
    /** @return New EjbLocalRef instance.
    */
    protected EjbLocalRef createEjbLocalRef() {
        // Overridable factory; by default the new reference comes from dd.
        return dd.createEjbLocalRef();
    }
    
    /** Sets the class chosen from component browser.
    */
    private void setClassElement (ClassElement ce) {
        curClassElem = ce;
        // Remembers the DataObject behind the chosen class's source, so the next browse starts in
        // or near that file's folder.
        lastSelection = (DataObject)((Element)ce.getSource()).getCookie (DataObject.class);
    }
    
    private void setEJB (EjbRefCookie ejb) {
        curEJB = ejb;
    }
    
    /** Closes the dialog.
    */
    private void closeDialog() {
        // Hide, free the window's resources, then drop the reference so a later browse creates a
        // fresh dialog.
        dialog.setVisible (false);
        dialog.dispose();
        dialog = null;
    }
    
    /**
     * Returns true only when the dialog ended through OK, and the bean itself is left in curEJB.
     * OK with an unusable choice shows an error and keeps the dialog open, because only Cancel is
     * a closing option.
     */
    private boolean browseEJB() {
        // Root of explorer.
        DataObject root = null;
        // Whether to expand the current nodes after the dialog opens up.
        boolean expand = false;
        
        // Try to get node in which the last explorer ended.
        if (lastSelection != null) {
            // Walks up from the last selection to its nearest enclosing folder. For a last
            // selection pkg/Foo, the root becomes folder pkg and its nodes are expanded; if no
            // folder is found, the explorer is rooted at the last selection itself without
            // expanding.
            root = lastSelection;
            while (root != null && !(root instanceof DataFolder))
                root = root.getFolder();

            if (root != null)
                expand = true;
            else
                root = lastSelection;
        }
        
        // Filters classes in explorer. Uses DataObjects.
        DataFilter filter = new DataFilter() {
            // Accepts only objects whose EjbRefCookie reports local interfaces; beans that have
            // only remote interfaces are hidden.
            public boolean acceptDataObject (DataObject obj) {
                if (obj.getCookie (EjbRefCookie.class) != null)
                    if (((EjbRefCookie)obj.getCookie (EjbRefCookie.class)).hasLocalInterfaces())
                        return true;
                return false;
            }
        };
        
        // The explorer's node title and its mnemonic both come from the bundle.
        FilteredExplorer fExp = new FilteredExplorer (filter, root, bundle.getString ("LAB_EJBTitle"), bundle.getString ("LAB_EJBTitle_Mnemonic").charAt (0));
        // Keeps folders visible even though the filter above rejects them, so the user can still
        // navigate to the beans.
        fExp.setAcceptAllFolders(); // Set folder filtering off.
        if (expand)
            fExp.expandCurrentNodes();
        
        org.openide.TopManager tm = org.openide.TopManager.getDefault();
        
        // Handles the dialog buttons. Cancel closes the dialog. On OK the listener closes the
        // dialog only after storing an acceptable bean, and every early return leaves the dialog
        // open for another choice.
        ActionListener al  = new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                    Object src = evt.getSource ();
                    
                    if (src == NotifyDescriptor.CANCEL_OPTION) { // Buttons OK, Cancel.
                        closeDialog();
                    }
                    else if (src == NotifyDescriptor.OK_OPTION) {
                        // Now check whether the selected bean fits.
                        DataObject dob = fExp.getDataObject();
                        EjbRefCookie ejbRef = null;                            
                        String msg = null;
                        
                        // Nothing selected.
                        if (dob == null) {
                            // An empty selection is reported and the dialog stays open.
                            msg = bundle.getString ("TXT_NothingSelected");
                            org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (msg, NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                        // If DataObject is folder.
                        if (dob instanceof DataFolder) {
                            // A folder and a non-folder object without an EjbRefCookie both
                            // produce the same message.
                            msg = bundle.getString ("TXT_FolderSelected");
                        }
                        // The DataObject is not a folder
                        else {
                            ejbRef = (EjbRefCookie)dob.getCookie (EjbRefCookie.class);
                            if (ejbRef == null) {
                                msg = bundle.getString ("TXT_FolderSelected");
                            }
                        }
                        // Past this check msg is null, which means ejbRef was found and is not
                        // null.
                        if (msg != null) {
                            org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (msg, NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                        // For a bean that reports itself invalid, the user chooses between the two
                        // bundle labels. Only the second option ("select other") returns and keeps
                        // the dialog open; any other answer falls through and accepts the bean.
                        if (!ejbRef.isBeanValid()) {
                            NotifyDescriptor queDial = new NotifyDescriptor.Confirmation (bundle.getString ("TXT_BeanNotValid"),
                                                                                          bundle.getString ("LAB_ConfirmEJB"));
                            Object sa[] = {bundle.getString ("LBL_UseEJB"), bundle.getString ("LBL_SelectOtherEJB")};
                            queDial.setOptions (sa);
                            if (org.openide.TopManager.getDefault().notify (queDial) == sa [1]) {
                                // User wants to select another EJB.
                                return;
                            }
                        }
                        // Store the result, remember the object so the next browse starts from its
                        // folder, then close the dialog.
                        setEJB (ejbRef);
                        lastSelection = dob;
                        closeDialog();
                    }
            }
        };
        // Modal descriptor with the filtered explorer as content and al receiving the button
        // events.
        DialogDescriptor dialogDescriptor = new DialogDescriptor (fExp, bundle.getString ("TTL_BROWSE_EJB"), true, al);
        // Only Cancel closes the dialog by itself; OK is left to the listener so that invalid
        // choices can be rejected.
        dialogDescriptor.setClosingOptions (new Object[] { NotifyDescriptor.CANCEL_OPTION });
        dialog = tm.createDialog (dialogDescriptor);
        // Blocks here until the modal dialog is closed, so the descriptor's value and curEJB are
        // final when this call returns.
        dialog.setVisible (true);

        // On true, linkButtonActionPerformed still checks curEJB.isBeanValid, so a bean accepted
        // through the "use anyway" answer does not change the fields.
        if (dialogDescriptor.getValue() == NotifyDescriptor.OK_OPTION)
            return true;
        return false;
    }
    
    /**
    * Internal opens the explorer in which user browse for a class
    * and select the appropriate one or cancel his selection.
    *
    * @return Selected ClassElement or null
    * @param explTitle Title of explorer.
    * @param ifaceName Class name of the interface that must be implemented by chosen class.
    * @param cl Class name used to locate the starting folder. May be null.
    * @param expNodeName Node to be expanded after this dialog shows.
    */
    private ClassElement browseIface (String explTitle, String ifaceName, String cl, String expNodeName, char expNodeMnemonic) {
        // Single-element holder for whether to expand the starting nodes; it is read only when the
        // explorer is set up below.
        boolean expand[] = {false};
        // Root of explorer.
        DataObject root = null;

        // Starts the explorer at the class currently named in the field by resolving it to its
        // source DataObject; a name that doesn't resolve leaves root null.
        if (cl != null) { // the object name may be not set first time.
            ClassElement ce = ClassElement.forName (cl);
            if (ce != null) {
                org.openide.src.Element ce2 = ce.getSource();
                if (ce2 != null) {
                    root = (DataObject)(ce2.getCookie (DataObject.class));
                }
            }
        }

        // Try to get node in which the last explorer ended.
        if (root == null && lastSelection != null) {
            // Same fallback as in browseEJB: the folder containing the last selection (expanded),
            // or the selection itself when it has no folder.
            root = lastSelection;
            while (root != null && !(root instanceof DataFolder))
                root = root.getFolder();

            if (root != null)
                expand [0] = true;
            else
                root = lastSelection;
        }
        
        // Filters classes in explorer. Uses DataObjects.
        if (ifaceFilter == null)
            ifaceFilter = new DataFilter() {
                public boolean acceptDataObject (DataObject obj) {
                    // Folders, Java sources and compiled class objects pass, so the user can move
                    // through packages down to a class.
                    if (obj instanceof DataFolder
                            || obj instanceof JavaDataObject
                            || obj instanceof org.netbeans.modules.clazz.ClassDataObject)
                        // DataFolder, JavaDataObject, class (DataObject) are allowed
                        return true;
                    return false; // filters out all non DataFolder, JavaDataObject and ClassDataObject objects
                }
            };
        
        FilteredExplorer fExp = new FilteredExplorer (ifaceFilter, root, expNodeName, expNodeMnemonic);
        // The explorer tree is shown expanded.
        fExp.setExpandTree (true);
        if (expand[0])
            fExp.expandCurrentNodes();
        
        org.openide.TopManager tm = org.openide.TopManager.getDefault();
        
        // Validates the pick before closing the dialog: something must be selected, it must not be
        // a folder, it must resolve to a class, the class must be an interface and, when the EJB
        // service exists, it must extend ifaceName. Each failure shows an error and returns with
        // the dialog still open.
        ActionListener al  = new ActionListener() {
                public void actionPerformed (ActionEvent evt) {
                    Object src = evt.getSource ();
                    
                    if (src == NotifyDescriptor.CANCEL_OPTION) { // Buttons OK, Cancel.
                        closeDialog();
                    }
                    else if (src == NotifyDescriptor.OK_OPTION) {
                        // Check whether the chosen class is a suitable interface.
                        DataObject dob[] = {fExp.getDataObject()};
                        org.openide.nodes.Node n = fExp.getNode();
                        ClassElement iface;
                        
                        // Either a DataObject or a node must be selected; with neither, the user
                        // is told and the dialog stays open.
                        if (dob[0] == null && n == null) {
                            org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (bundle.getString ("TXT_NothingSelected"), NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }

                        if (dob[0] != null){ // class is obtained from the primary file
                            if (dob[0] instanceof DataFolder) {
                                org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (bundle.getString ("TXT_FolderSelected"), NotifyDescriptor.ERROR_MESSAGE));
                                return;
                            }
                            // The DataObject is not a folder
                            iface = ClassElement.forName (dob[0].getPrimaryFile().getPackageName ('.'));
                        }
                        else { // obtain from node.
                            // With no DataObject selected, the node itself is asked for its class
                            // element.
                            iface = (ClassElement)n.getCookie (ClassElement.class);
                        }
                        if (iface == null) { // no class element yet, obtain it from the source element
                            // Without a class element the selection is resolved through its source
                            // element instead.
                            SourceElement se = (SourceElement) n.getCookie (SourceElement.class);
                            if (se == null) {
                                org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (bundle.getString ("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE));
                                return;
                            }
                            // 0 not handled
                            iface = se.getClasses() [0];
                            if (iface == null) {
                                org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (bundle.getString ("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE));
                                return;
                            }
                        }
                        // Classes are rejected; only an interface can fill a local or local-home
                        // field.
                        if (!iface.isInterface()) {
                            org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (bundle.getString ("TXT_NotInterface"), NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                        // Now check whether the selected iface fits.
                        if (canSelectEJB() && !ValidateHelper.implementsIface (iface, ifaceName)) {
                            org.openide.TopManager.getDefault().notify (new NotifyDescriptor.Message (java.text.MessageFormat.format (bundle.getString ("TXT_NotImplementIface"), new Object[] {ifaceName}), NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                        // Sets curClassElem and lastSelection before the dialog closes, so
                        // browseIface can read the choice once setVisible returns.
                        setClassElement (iface);
                        closeDialog();
                    }
                }
            };

        DialogDescriptor dialogDescriptor = new DialogDescriptor (fExp, explTitle, true, al);
        dialogDescriptor.setClosingOptions (new Object[] { NotifyDescriptor.CANCEL_OPTION });
        dialog = tm.createDialog (dialogDescriptor);
        dialog.setVisible (true);

        // curClassElem may still hold an earlier pick, so it is returned only when this dialog
        // ended with OK; Cancel yields null.
        if (dialogDescriptor.getValue() == NotifyDescriptor.OK_OPTION)
            return curClassElem;
        return null;
    }

    //GEN-BEGIN:initComponents
    private void initComponents() {
        // Three-column grid: labels in column 0, fields in column 1, browse buttons in column 2.
        // The rows are name, description, link, type, local home and local.
        nameLabel = new javax.swing.JLabel();
        descLabel = new javax.swing.JLabel();
        localHomeLabel = new javax.swing.JLabel();
        localLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        descField = new javax.swing.JTextField();
        localHomeField = new javax.swing.JTextField();
        localField = new javax.swing.JTextField();
        linkField = new javax.swing.JTextField();
        localHomeButton = new javax.swing.JButton();
        localButton = new javax.swing.JButton();
        linkLabel = new javax.swing.JLabel();
        // The combo is built from EJB_TYPES, so only Session or Entity can be chosen.
        typeCombo = new javax.swing.JComboBox(EJB_TYPES);
        linkButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // Each label gets a trailing colon, a bundle mnemonic and setLabelFor, so its mnemonic
        // moves focus to the matching field.
        nameLabel.setText(bundle.getString("LAB_ejb-ref-name")+":");
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // Only the first row has a 12-pixel top inset; later rows use 0 on top and 12 at the
        // bottom, giving even 12-pixel spacing.
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);

        descLabel.setText(bundle.getString("LAB_description")+":");
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 12, 12, 12);
        add(descLabel, gridBagConstraints8);

        localHomeLabel.setText(bundle.getString("LAB_local-home")+":");
        localHomeLabel.setDisplayedMnemonic(bundle.getString("LAB_local-home_Mnemonic").charAt(0));
        localHomeLabel.setLabelFor(localHomeField);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localHomeLabel, gridBagConstraints5);

        localLabel.setText(bundle.getString("LAB_local")+":");
        localLabel.setDisplayedMnemonic(bundle.getString("LAB_local_Mnemonic").charAt(0));
        localLabel.setLabelFor(localField);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localLabel, gridBagConstraints6);

        typeLabel.setText(bundle.getString("LAB_ejb-ref-type")+":");
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-type_Mnemonic").charAt(0));
        typeLabel.setLabelFor(typeCombo);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 12, 12, 12);
        add(typeLabel, gridBagConstraints7);

        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_ejb-ref-name"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the name field has horizontal weight, so extra width goes to the field column.
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints11);

        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 12, 12);
        add(descField, gridBagConstraints9);

        localHomeField.setColumns(30);
        localHomeField.setToolTipText(bundle.getString("HINT_home"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 4;
        // The interface and link fields fill their cells in both directions.
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localHomeField, gridBagConstraints2);

        localField.setColumns(30);
        localField.setToolTipText(bundle.getString("HINT_remote"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localField, gridBagConstraints3);

        linkField.setColumns(20);
        linkField.setToolTipText(bundle.getString("HINT_ejb-link"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkField, gridBagConstraints4);

        localHomeButton.setMnemonic(bundle.getString("LBL_BrowseHome_Mnemonic").charAt(0));
        localHomeButton.setText(bundle.getString("LAB_browse"));
        localHomeButton.setToolTipText(bundle.getString("HINT_browse"));
        // Each browse button only forwards its event to the matching handler method below.
        localHomeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localHomeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 4;
        gridBagConstraints12.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localHomeButton, gridBagConstraints12);

        localButton.setMnemonic(bundle.getString("LBL_BrowseRemote_Mnemonic").charAt(0));
        localButton.setText(bundle.getString("LAB_browse"));
        localButton.setToolTipText(bundle.getString("HINT_browse"));
        localButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localButton, gridBagConstraints13);

        linkLabel.setText(bundle.getString("LAB_ejb-link")+":");
        linkLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-link_Mnemonic").charAt(0));
        linkLabel.setLabelFor(linkField);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 12, 12, 12);
        add(linkLabel, gridBagConstraints10);

        typeCombo.setToolTipText(bundle.getString("HINT_ejb-ref-type"));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new java.awt.Insets(0, 0, 12, 12);
        add(typeCombo, gridBagConstraints14);

        // linkButton may be hidden afterwards by the constructor when no EJB service is
        // registered.
        linkButton.setMnemonic(bundle.getString("LBL_BrowseEJB_Mnemonic").charAt(0));
        linkButton.setText(bundle.getString("LAB_browse"));
        linkButton.setToolTipText(bundle.getString("HINT_browse"));
        linkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkButton, gridBagConstraints15);

    }
    //GEN-END:initComponents

    private void linkButtonActionPerformed (ActionEvent evt) {
        // Fields change only when the dialog ended with OK and the chosen bean reports itself
        // valid. Link, both interface names and the type are taken from the bean, and isEntity
        // selects Entity, otherwise Session.
        if (browseEJB() && curEJB != null && curEJB.isBeanValid()) {
            linkField.setText (curEJB.getEjbName());
            localHomeField.setText (curEJB.getLocalHome());
            localField.setText (curEJB.getLocal());
            if (curEJB.isEntity())
                typeCombo.setSelectedItem (ENTITY);
            else
                typeCombo.setSelectedItem (SESSION);
        }
    }

    private void localButtonActionPerformed (java.awt.event.ActionEvent evt) {
        // Title is TTL_BROWSE formatted with the local label; the chosen interface must extend
        // javax.ejb.EJBLocalObject, and the explorer starts at the class named in the field.
        ClassElement ce = browseIface (java.text.MessageFormat.format (bundle.getString ("TTL_BROWSE"),
            new Object[] {bundle.getString ("LAB_local")}),
            "javax.ejb.EJBLocalObject", localField.getText(), bundle.getString ("LAB_EJBLocalInterface"), bundle.getString ("LAB_EJBLocalInterface_Mnemonic").charAt(0)); // NOI18N
        // Null means Cancel, and then the field keeps its text; otherwise it gets the interface's
        // fully qualified name.
        if (ce != null)
            localField.setText (ce.getName().getFullName());
    }

    private void localHomeButtonActionPerformed (java.awt.event.ActionEvent evt) {
        // Same flow as localButtonActionPerformed, but the interface must extend
        // javax.ejb.EJBLocalHome and the result goes into the local-home field.
        ClassElement ce = browseIface (java.text.MessageFormat.format (bundle.getString ("TTL_BROWSE"),
            new Object[] {bundle.getString ("LAB_local-home")}),
            "javax.ejb.EJBLocalHome", localHomeField.getText(), bundle.getString ("LAB_EJBLocalHomeInterface"), bundle.getString ("LAB_EJBLocalHomeInterface_Mnemonic").charAt(0)); // NOI18N
        if (ce != null)
            localHomeField.setText (ce.getName().getFullName());
    }
}
