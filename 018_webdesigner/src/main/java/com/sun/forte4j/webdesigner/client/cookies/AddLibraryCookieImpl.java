/*
 * Lets the user pick jar libraries in a filtered explorer dialog and adds each picked DataObject
 * as a library reference to the wrapped node's web service client. The explorer's filter shows
 * only folders and jars, and the modal dialog's OK listener keeps it open until at least one jar
 * is selected. After an OK close, each pick is passed to the client Util, the libraries folder is
 * refreshed, the first pick is remembered for the next browse and the client is written. The
 * descriptor and closing-option arrays are static and shared, and the listener reaches the
 * descriptor through the field add() sets just before.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import org.openide.TopManager;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class AddLibraryCookieImpl implements AddLibraryCookie {

    /**
     * Node whose client model is edited; its read-only state is also reported.
     */
    private WebServiceClientDataNode node;

    public AddLibraryCookieImpl(WebServiceClientDataNode node) {
        this.node = node;
    }

    public boolean isReadOnly() {
        return node.isReadOnly();
    }

    /**
     * Blocks on the modal dialog; the client changes only after an OK close.
     */
    public void add() {

        WebServiceClient client = node.getWebServiceClient();

        String title =
                NbBundle.getMessage(
                        AddLibraryCookieImpl.class,
                        "TITLE_SelectLibrary"); // NOI18N
        org.openide.loaders.DataFilter df = new org.openide.loaders.DataFilter() {
            public boolean acceptDataObject(org.openide.loaders.DataObject obj) {
                obj.getPrimaryFile();
                // Folders pass so the tree can be walked; other objects pass only as jar packager
                // objects or with an extension exactly equal to "jar", e.g. lib.jar shows, lib.zip
                // does not, and lib.JAR shows only as a JarDataObject.
                if (obj instanceof org.openide.loaders.DataFolder ||
                        obj instanceof org.netbeans.modules.jarpackager.JarDataObject ||
                        obj.getPrimaryFile().getExt().equals("jar"))
                    return true;
                return false;
            }
        };

        // scroll to the last chosen DataObject
        org.openide.loaders.DataObject dobj =
                Util.getLastDataObjectChosenInBrowser();

        // create filtered explorer to add library
        FilteredExplorer fe =
                new FilteredExplorer(df, dobj, title, null,
                        10,
                        null, null);

        String dlgTitle =
                NbBundle.getMessage(
                        AddLibraryCookieImpl.class,
                        "TITLE_AddReferenceToLibrary"); // NOI18N

        fe.setExpandTree(true);
        // Discontiguous selection lets several libraries be added in one pass.
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // Modal, so the value read after show() is the option the user closed with.
        dlgDesc = new org.openide.DialogDescriptor(fe, dlgTitle, true,
                new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {

                        if (e.getSource() == org.openide.NotifyDescriptor.OK_OPTION) {
                            // Library is not selected - keep the
                            // dialog open with an error message:
                            Node[] nodes = fe.getNodes();
                            boolean isSomethingSelected = false;
                            if (nodes != null) {
                                for (int i = 0;
                                        i < nodes.length; i++) {
                                    org.openide.loaders.DataObject d = (org.openide.loaders.DataObject)
                                            nodes[i].getCookie(org.openide.loaders.DataObject.class);
                                    // Only a jar counts here, so a selection of folders alone
                                    // keeps the dialog open even though the tree shows folders.
                                    if (d != null && (d instanceof org.netbeans.modules.jarpackager.JarDataObject || d.getPrimaryFile().getExt().equals(
                                            "jar"))) { // NOI18N
                                        isSomethingSelected = true;
                                        break;
                                    }
                                }
                            }
                            if (!isSomethingSelected) { // Library is not selected
                                org.openide.NotifyDescriptor.Message m = new org.openide.NotifyDescriptor.Message(
                                        NbBundle.getMessage(
                                        AddLibraryCookieImpl.class,
                                        "MSG_Library_is_not_selected"), // NOI18N
                                        org.openide.NotifyDescriptor.ERROR_MESSAGE);
                                TopManager.getDefault().notify(m);
                                // Removing OK from the closing options keeps the dialog open after
                                // the error.
                                dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                                return;
                            }
                            // Restores OK, since a failed press earlier in the same dialog may
                            // have removed it.
                            dlgDesc.setClosingOptions(closingOptionsWithOK);
                        }
                    }
                });

        TopManager.getDefault().createDialog(dlgDesc).show();

        // Cancel or closing the window leaves the client unchanged.
        if (((org.openide.NotifyDescriptor) dlgDesc).getValue() ==
                org.openide.NotifyDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            DataObject lastDataObjectChosen = null;

            // Every selected node with a DataObject is passed on, including any folder picked
            // alongside a jar.
            for (int i = 0; i < nodes.length; i++) {
                DataObject d = (DataObject) nodes[i].getCookie(DataObject.class);

                if (d != null) {
                    // The first DataObject found becomes the browser's next starting point.
                    if (lastDataObjectChosen == null)
                        lastDataObjectChosen = d;

                    LibraryRef ref =
                            com.sun.forte4j.webdesigner.client.Util.addLibrary(
                                    client, d);
                    // Each returned reference goes to the libraries folder update without a check
                    // on its value.
                    node.updateLibrariesFolder(ref);
                }
            }

            // Nothing is remembered or written when no selected node carried a DataObject.
            if (lastDataObjectChosen != null) {
                Util.setLastDataObjectChosenInBrowser(lastDataObjectChosen);
                com.sun.forte4j.webdesigner.client.Util.writeClient(node);
            }
        }
    }

    /**
     * Shared by all instances; assigned at the start of each add() and read by the OK listener.
     */
    private static org.openide.DialogDescriptor dlgDesc;
    /**
     * Closing options once a jar is selected.
     */
    private static Object[] closingOptionsWithOK = {
        org.openide.NotifyDescriptor.CANCEL_OPTION,
        org.openide.NotifyDescriptor.CLOSED_OPTION,
        org.openide.NotifyDescriptor.OK_OPTION
    };
    /**
     * Closing options while no jar is selected, so Cancel and the window close still work.
     */
    private static Object[] closingOptionsWithoutOK = {
        org.openide.NotifyDescriptor.CANCEL_OPTION,
        org.openide.NotifyDescriptor.CLOSED_OPTION
    };
}
