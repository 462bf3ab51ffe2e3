package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/** This is a special dialog that displays the DataFolders available
 * in the system and lets the user select one as a package.
 */
public class PackageSelector extends FilteredExplorer {
    /** The actual Dialog */
    private Dialog dialog;
    /**
     * When true, OK is refused unless every folder name from the selection up to the root is a
     * Java identifier; it starts false.
     */
    private boolean validJavaId;

    /** Creates a selector for the given data folder.
     */
    public PackageSelector(DataFolder root, boolean acceptFolders) {
        setDataObject(root);
        setAcceptFolders(acceptFolders);
        validJavaId = false;
        setTreeAccessibleName(
            NbBundle.getMessage(PackageSelector.class, "LBL_Package_Selection_Tree"));
    }

    /** Creates a selector for the given data folder.
     */
    public PackageSelector(DataFolder root) {
        this(root, true);
    }

    public void setValidJavaIdentifier (boolean value) {
        validJavaId = value;
    }
    
    public DataFolder getPackage() {
        // The cast fails if the explorer holds a DataObject that is not a folder.
        return (DataFolder)getDataObject();
    }

    /** Closes and disposes the dialog.
     */
    private void closeDialog() {
        // Only valid while a dialog is open; a second call after dialog is set to null would
        // throw.
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }

    /** Display the dialog.
     * @return <code>true</code> if OK was pressed
     */
    public boolean showDialog() {
        return showDialog(NbBundle.getMessage(PackageSelector.class, "LBL_SelectPkg"));
    }

    /** Display the dialog with a given title.
     * @param title alternative title
     * @return <code>true</code> if OK was pressed
     */
    public boolean showDialog(String title) {

        // Inset applied each time the dialog is shown, before the descriptor wraps this panel.
        setInsetValue (12);
        
        ActionListener listener = new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                // Cancel closes at once; any other button runs the checks below and leaves the
                // dialog open on failure.
                if (event.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                    closeDialog();
                }
                else {
                    DataObject pkg = PackageSelector.this.getPackage();
                    if (pkg == null) {
                        TopManager.getDefault().notify (new NotifyDescriptor.Message (NbBundle.getMessage(PackageSelector.class, "MSG_NoPkgSelected"), NotifyDescriptor.ERROR_MESSAGE));
                        return;
                    }

                    // every folder up to the root must be a valid Java identifier
                    if (validJavaId && pkg != null && pkg.getPrimaryFile() != null && 
                        ! pkg.getPrimaryFile().isRoot()) {
                        DataObject dataO = pkg;
                        // Walks up through the parent folders; the root itself is not checked
                        // because its name is not part of the package.
                        while (dataO != null &&  ! dataO.getPrimaryFile().isRoot()) {
                             if (! (Utilities.isJavaIdentifier(dataO.getPrimaryFile().getName()))) {
                                TopManager.getDefault().notify (new NotifyDescriptor.Message (NbBundle.getMessage(PackageSelector.class, "MSG_NotValidPkgName"), NotifyDescriptor.ERROR_MESSAGE));
                                return;
                            }
                            dataO = dataO.getFolder();
                        }
                    }
                    closeDialog();
                }
            }
        };

        DialogDescriptor dd = new DialogDescriptor(this,
                                                   title, true, listener);
        // Only Cancel closes the dialog by itself; OK closes it only through closeDialog in the
        // listener.
        dd.setClosingOptions (new Object[] { NotifyDescriptor.CANCEL_OPTION });
        dialog = TopManager.getDefault().createDialog (dd);
        // The dialog is modal, so this blocks until it is closed, and the chosen button is read
        // below.
        dialog.setVisible(true);
        if (dd.getValue() == NotifyDescriptor.OK_OPTION) { // ok was pressed
            return true;
        }
        return false;
    }
}
