/*
 * Keeps a web service client's stored references in step when other data objects are deleted,
 * renamed or moved. Each of the three callbacks reads the affected object's primary file to get a
 * package name (the parent folder, dot-separated), a simple name and an extension. It then looks
 * up a matching class, library or document reference through the client data object's
 * findReference, and checks the local web service (xms) and local wsdl entries of the first
 * source. One modified flag gathers every change, and the client is written back through
 * Util.writeClient only when that flag is set.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.util.Enumeration;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;

/**
 * OperationListener that tracks delete, rename and move operations.
 * Updates the references held by the web service client and writes
 * the client back when they changed.
 */
class ClientReferenceListener extends OperationAdapter {

    /** WebServiceClientDataObject whose references are kept up to date. */
    private final WebServiceClientDataObject dataObject;

    /**
     * Create new data listener.
     * @param dataObject DataObject whose references are kept up to date.
     */
    ClientReferenceListener(WebServiceClientDataObject dataObject) {
	this.dataObject = dataObject;
    }

    /**
     * Recognizes the delete operation.
     * Removes references to the deleted object.
     *
     * @param ev the delete event */
    public void operationDelete(OperationEvent ev) {
	boolean modified = false;

	// A read-only client returns before any lookup, so none of its references change and nothing
	// is written.
	if (dataObject.isReadOnly())
	    return;
        
        // The client model comes from the node delegate; when it is null, nothing in the client
        // can be updated, so the method does nothing.
        WebServiceClient wsc = ((WebServiceClientDataNode)dataObject.getNodeDelegate()).getWebServiceClient();
        if (wsc != null) {
            DataObject dataObj = ev.getObject();
            FileObject fo = dataObj.getPrimaryFile();
            // The package is built from the parent folder with '.' as separator, so a file in
            // folder com/acme gives "com.acme".
            String packageName = fo.getParent().getPackageName('.');
            String simpleName = fo.getName();
            String extension = fo.getExt();

            // The returned reference's runtime type picks the matching remove call; a reference of
            // any other type is left alone.
            Object ref = dataObject.findReference(packageName, simpleName, extension, dataObj);
            if (ref != null) {
                if (ref instanceof ClassRef) {
                    wsc.removeClassRef((ClassRef)ref);
                    modified = true;
                } else if (ref instanceof LibraryRef){
                    wsc.removeLibraryRef((LibraryRef)ref);
                    modified = true;
                } else if (ref instanceof DocumentRef) {
                    wsc.removeDocumentRef((DocumentRef)ref);
                    modified = true;
                }
            }

            // Only the first source of the client is checked for local service and wsdl entries.
            Source source = wsc.getSource(0);
            LocalWebService lws = source.getLocalWebService();
            // The local service entry is cleared, not removed, by blanking its package and simple
            // name, and only when the deleted file is the .xms it points at: stored com.acme/Svc
            // matches a deleted com/acme/Svc.xms.
            if (lws != null && packageName.equals(lws.getPackageName()) && simpleName.equals(lws.getSimpleName()) && extension.equals("xms")) {
                lws.setPackageName("");
                lws.setSimpleName("");
                modified = true;
            }
            LocalWsdl wsdl = source.getLocalWsdl();
            if (wsdl != null && packageName.equals(wsdl.getPackageName()) && simpleName.equals(wsdl.getSimpleName()) && extension.equals("wsdl")) {
                wsdl.setPackageName("");
                wsdl.setSimpleName("");
                modified = true;
            }
            // Writing only on change keeps unrelated deletes from rewriting the client file.
            if (modified)
                Util.writeClient(dataObject.createNodeDelegate());
        }
    }

    /**
     * Recognizes the rename operation.
     * Updates references to the renamed object. */
    public void operationRename(OperationEvent.Rename ev) {
	boolean modified = false;

	if (dataObject.isReadOnly())
	    return;

        // The event's object already carries the new name, so reference lookups use the original
        // name with the current package.
        String oldName = ev.getOriginalName();
        DataObject dataObj = ev.getObject();
        FileObject fo = dataObj.getPrimaryFile();
        String packageName = fo.getParent().getPackageName('.');
        String simpleName = fo.getName();
        String extension = fo.getExt();

        Object ref = dataObject.findReference(packageName, oldName, extension, dataObj);
        if (ref != null) {
            if (ref instanceof ClassRef) {
                ((ClassRef)ref).setSimpleName(simpleName);
                modified = true;
            } else if (ref instanceof LibraryRef) {
                ((LibraryRef)ref).setSimpleName(simpleName);
                modified = true;
            } else if (ref instanceof DocumentRef) {
                // For a renamed folder, the document reference takes the folder's new dotted path:
                // folder "docs" in package "com" renamed to "web" gives package "com.web".
                if (dataObj instanceof DataFolder)
                    ((DocumentRef)ref).setPackageName(packageName + "." + simpleName);
                else
                    ((DocumentRef)ref).setSimpleName(simpleName);
                modified = true;
            }
        }

        WebServiceClient wsc = ((WebServiceClientDataNode)dataObject.getNodeDelegate()).getWebServiceClient();
        if (wsc != null) {
            // If a folder containing the client itself has been renamed.
            if (dataObj instanceof DataFolder && wsc.getPackageName().indexOf(oldName) != -1) {
                // A null result means the .wsc file is no longer at its stored location, which the
                // code takes as a sign that its package name is stale.
                FileObject f = Repository.getDefault().find(wsc.getPackageName(), wsc.getSimpleName(), "wsc");
                if (f == null) {
                    // The package is reset to the package of the folder that holds this client
                    // data object, and only when it differs from the stored one.
                    String parentName = dataObject.getFolder().getPrimaryFile().getPackageName('.');
                    if (!parentName.equals(wsc.getPackageName())) {
                        wsc.setPackageName(parentName);
                        modified = true;
                    }
                }
            }

            Source source = wsc.getSource(0);
            LocalWebService lws = source.getLocalWebService();
            if (lws != null) {
                // The stored location is checked first; only when no .xms file is found there is
                // the renamed folder searched.
                FileObject file = Repository.getDefault().find(lws.getPackageName(), lws.getSimpleName(), "xms");
                if (file == null) {
                    // If a folder containing the web service has been renamed
                    if (dataObj instanceof DataFolder && lws.getPackageName().indexOf(oldName) != -1) {
                        // children(true) walks the renamed folder recursively; the first
                        // XMLServiceDataObject whose name equals the stored simple name supplies
                        // the new package, and break stops at that match.
                        Enumeration children = ((DataFolder)dataObj).children(true);
                        while (children.hasMoreElements()) {
                            DataObject d = (DataObject)children.nextElement();
                            if (d instanceof XMLServiceDataObject && d.getName().equals(lws.getSimpleName())) {
                                lws.setPackageName(d.getFolder().getPrimaryFile().getPackageName('.'));
                                modified = true;
                                break;
                            }
                        }
                    }
                }
                // This handles renaming the .xms file itself in place: the package stays the same
                // and only the simple name changes from oldName to the new name.
                if (packageName.equals(lws.getPackageName()) && oldName.equals(lws.getSimpleName()) && extension.equals("xms")) {
                    lws.setSimpleName(simpleName);
                    modified = true;
                }
            }
            LocalWsdl wsdl = source.getLocalWsdl();
            if (wsdl != null) {
                // The same recovery as for the local service, applied to a .wsdl file and
                // WSDLDataObject children.
                FileObject file = Repository.getDefault().find(wsdl.getPackageName(), wsdl.getSimpleName(), "wsdl");
                if (file == null) {
                    // If a folder containing the wsdl has been renamed
                    if (dataObj instanceof DataFolder && wsdl.getPackageName().indexOf(oldName) != -1) {
                        Enumeration children = ((DataFolder)dataObj).children(true);
                        while (children.hasMoreElements()) {
                            DataObject d = (DataObject)children.nextElement();
                            if (d instanceof WSDLDataObject && d.getName().equals(wsdl.getSimpleName())) {
                                wsdl.setPackageName(d.getFolder().getPrimaryFile().getPackageName('.'));
                                modified = true;
                                break;
                            }
                        }
                    }
                }
                // A direct rename of the referenced .wsdl file only updates the simple name.
                if (packageName.equals(wsdl.getPackageName()) && oldName.equals(wsdl.getSimpleName()) && extension.equals("wsdl")) {
                    wsdl.setSimpleName(simpleName);
                    modified = true;
                }
            }
        }
        if (modified)
            Util.writeClient(dataObject.createNodeDelegate());
    }

    /**
     * Recognizes the move operation.
     * Updates references to the moved object. */
    public void operationMove(OperationEvent.Move ev) {
	boolean modified = false;

	if (dataObject.isReadOnly())
	    return;

        // The original primary file gives the pre-move coordinates, and the moved object's current
        // primary file gives the new ones.
        FileObject oldFo = ev.getOriginalPrimaryFile();
        DataObject dataObj = ev.getObject();
        FileObject fo = dataObj.getPrimaryFile();
        String newPackageName = fo.getParent().getPackageName('.');
        String newSimpleName = fo.getName();
        String extension = fo.getExt();
        String oldPackageName = oldFo.getParent().getPackageName('.');
        String oldSimpleName = oldFo.getName();

        // References still hold the old package and name, so the lookup uses the pre-move
        // coordinates with the current extension.
        Object ref = dataObject.findReference(oldPackageName, oldSimpleName, extension, dataObj);
        if (ref != null) {
            if (ref instanceof ClassRef) {
                ((ClassRef)ref).setPackageName(newPackageName);
                ((ClassRef)ref).setSimpleName(newSimpleName);
                modified = true;
            } else if (ref instanceof LibraryRef) {
                ((LibraryRef)ref).setPackageName(newPackageName);
                ((LibraryRef)ref).setSimpleName(newSimpleName);
                modified = true;
            } else if (ref instanceof DocumentRef) {
                // A moved folder gives the document reference a package made of the new parent
                // plus the folder name: folder "web" moved into "org" gives "org.web".
                if (dataObj instanceof DataFolder) {
                    ((DocumentRef)ref).setPackageName(newPackageName + "." + newSimpleName);
                } else {
                    ((DocumentRef)ref).setPackageName(newPackageName);
                    ((DocumentRef)ref).setSimpleName(newSimpleName);
                }
                modified = true;
            }
        }

        WebServiceClient wsc = ((WebServiceClientDataNode)dataObject.getNodeDelegate()).getWebServiceClient();
        if (wsc != null) {
            Source source = wsc.getSource(0);
            LocalWebService lws = source.getLocalWebService();
            // The local service is matched on its old package, old name and the xms extension,
            // then both package and name are rewritten to the new location.
            if (lws != null && oldPackageName.equals(lws.getPackageName()) && oldSimpleName.equals(lws.getSimpleName()) && extension.equals("xms")) {
                lws.setPackageName(newPackageName);
                lws.setSimpleName(newSimpleName);
                modified = true;
            }
            LocalWsdl wsdl = source.getLocalWsdl();
            if (wsdl != null && oldPackageName.equals(wsdl.getPackageName()) && oldSimpleName.equals(wsdl.getSimpleName()) && extension.equals("wsdl")) {
                wsdl.setPackageName(newPackageName);
                wsdl.setSimpleName(newSimpleName);
                modified = true;
            }
        }
        // The client is written back only when at least one reference or local entry changed
        // during this move.
        if (modified)
            Util.writeClient(dataObject.createNodeDelegate());
    }
}
