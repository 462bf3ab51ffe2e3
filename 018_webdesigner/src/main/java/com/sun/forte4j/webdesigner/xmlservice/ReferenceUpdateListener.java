package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;

/**
 * Keeps the references stored in the xml-service file in step with delete, rename and move
 * operations on other data objects, and rewrites the file only when at least one reference
 * actually changed.
 */
class ReferenceUpdateListener extends  OperationAdapter {
    
    /** The data object this operation adapter was build by */
    private final XMLServiceDataObject dataObject;
    
    /** Creates a new <code>ReferenceUpdateListener</code> that
     * builds an OperationAdapter for a given XMLServiceDataObject
     * @param dataObject the XMLServiceDataObject
     */
    ReferenceUpdateListener(final XMLServiceDataObject dataObject){
        // The data object whose xml-service file these handlers keep up to date; each handler
        // returns at once while it is read-only.
        this.dataObject = dataObject;
    }//end of Constructor
    
    /** Listens to Delete Operations and removes references in xml-
     * service if necessary
     * @param operationEvent the fired OperationEvent
     */
    public void operationDelete(final OperationEvent operationEvent) {
        // Set by every branch that edits the service; only then is the file written at the end.
        boolean somethingChanged = false;
        // A read-only xml-service is never changed or rewritten, so every reference is left
        // untouched.
        if (this.dataObject.isReadOnly()) {
            return;
        }//end of if
        
        // get XMLService from XMLServiceDataNode
        final XMLServiceDataNode dataNode = (XMLServiceDataNode)
        this.dataObject.getNodeDelegate();
        // With no web service nothing is looked up, removed or written.
        final WebService webService = dataNode.getXmlService();
        if (webService != null){
            // get FileObject of deleted DataObject respectively DataFolder
            final DataObject delObj = operationEvent.getObject();
            // The deleted object's primary file still supplies its parent folder, name and
            // extension for the lookup.
            final FileObject fileObject = delObj.getPrimaryFile();
            // get name and packagename of DataObject respectively DataFolder
            final String packageName = fileObject.getParent().
                    getPackageName('.');
            final String simpleName = fileObject.getName();
            final String ext = fileObject.getExt();

            // The lookup uses the package of the parent folder plus the name and extension. For a
            // file "Foo.java" in folder "a/b" this is "a.b", "Foo", "java".
            final Object ref = this.dataObject.findReference(packageName,
                    simpleName, ext, delObj);

            // At most one reference is removed; a result of any other kind is ignored and causes
            // no write.
            if (ref != null) {
                // found a Reference to the deleted DataObject
                if (ref instanceof XmlOperationRef) {
                    // remove XmlOperationRef from xml-service
                    webService.removeXmlOperationRef((XmlOperationRef) ref);
                    somethingChanged = true;

                } else if (ref instanceof LibraryRef) {
                    // remove LibraryRef from xml-service
                    webService.removeLibraryRef((LibraryRef) ref);
                    somethingChanged = true;

                } else if (ref instanceof FileRef) {
                    // remove FileRef from xml-service
                    webService.removeFileRef((FileRef) ref);
                    somethingChanged = true;
                }//else if
            }//end of if
            // check if TestClient is referenced
            TestClient testClient = webService.getTestClient();

            // A test client only counts as referenced when the deleted file has the extension
            // "wsc", so a different file with the same package and name leaves it in place.
            if (testClient != null
                    && packageName.equals(testClient.getPackageName())
                    && simpleName.equals(testClient.getSimpleName())
                    && ext.equals("wsc")) {
                // Clearing the test client counts as a change, so the file is written even when no
                // reference was removed.
                webService.setTestClient(null);
                somethingChanged = true;
            }//end of if

            // check if J2eeAppRef is referenced
            final J2eeAppRef j2eeAppRef = webService.getJ2eeAppRef();

            // Unlike the test client, the application reference is matched on package and name
            // alone, whatever the extension.
            if (j2eeAppRef != null
                    && packageName.equals(j2eeAppRef.getPackageName())
                    && simpleName.equals(j2eeAppRef.getSimpleName())) {
                // The application reference is removed without looking at its kind or extension.
                webService.setJ2eeAppRef(null);
                somethingChanged = true;
            }//end of if

            // The file is written only when something was removed, so unrelated deletes cause no
            // write.
            if(somethingChanged){
                    // write xmlservice-file
                    Util.writeXMLService (
                        this.dataObject.createNodeDelegate());
            }//end of if
        }//end of if
    }//end of operationDelete
    
    /** Listens to Rename Operations and sets new Names in
     * references in xml-service if necessary
     * @param operationEvent the fired OperationEvent
     */
    public void operationRename(final OperationEvent.Rename operationEvent){
        // Collects changes from both the reference and the test client so one write covers them.
        boolean somethingChanged = false;
        // The read-only check comes before anything is read from the event, so a read-only service
        // never searches or writes.
        if (this.dataObject.isReadOnly()) {
            return;
        }//end of if
        
        // get old Name of renamed DataObject respectively DataFolder
        final String oldName = operationEvent.getOriginalName();
        // get new name from FileObject of renamed DataObject
        // respectively DataFolder
        final DataObject renDObj = operationEvent.getObject();
        // Package and extension come from the file after the rename; only the name changed, so the
        // lookup uses the current package with the old name.
        final FileObject renDObjFib = renDObj.getPrimaryFile();
        final String packageName = renDObjFib.getParent()
        .getPackageName('.');
        final String newName = renDObjFib.getName();
        final String ext = renDObjFib.getExt();

        // search for Reference to xml-component
        final Object ref = this.dataObject.findReference(packageName,
                oldName, ext, renDObj);

        // Only one reference is updated; a result of any other kind is left alone and causes no
        // write.
        if (ref != null) {
            // got the reference
            if (ref instanceof XmlOperationRef) {
                // set name of XmlOperationRef to newName
                ((XmlOperationRef) ref).setSimpleName(newName);
                somethingChanged = true;

            } else if (ref instanceof LibraryRef) {
                // set name of LibraryRef to newName
                ((LibraryRef)ref).setSimpleName(newName);
                somethingChanged = true;

            } else if (ref instanceof FileRef) {
                // set name of FileRef to newName
                // regard if FileRef references DataFolder or DataObject
                if (renDObj instanceof DataFolder) {
                    ((FileRef) ref).setPackageName(packageName + "."
                    + newName);
                } else {
                    ((FileRef) ref).setSimpleName(newName);
                }//end of else
                // A folder reference keeps the folder in its package: renaming folder "b" to "c"
                // inside package "a" sets package "a.c" and leaves the simple name as it was.
                somethingChanged = true;
            }//end of else if
        }//end of if


        // get XMLService from XMLServiceDataNode
        final XMLServiceDataNode dataNode = (XMLServiceDataNode)
        this.dataObject.getNodeDelegate();
        // The service is fetched after the reference edits, which happen even when it is null; the
        // file is still written when one was made.
        final WebService webService = dataNode.getXmlService();

        if (webService != null) {
            // check if TestClient is referenced
            final TestClient testClient = webService.getTestClient();

            // The test client is matched against the old name and must have the extension "wsc";
            // only its simple name is updated.
            if (testClient != null
                    && packageName.equals(testClient.getPackageName())
                    && oldName.equals(testClient.getSimpleName())
                    && ext.equals("wsc")) {
                // Only the simple name changes; package and extension stay as they were.
                testClient.setSimpleName(newName);
                somethingChanged = true;
            }//end of if
        }//end of if

        // One write covers both the reference change and the test client change.
        if(somethingChanged){
                // write xml-service-file with the changed references
                Util.writeXMLService(
                this.dataObject.createNodeDelegate());
        }//end of if
        
    }//end of operationRename
    
    /** Listens to Move Operations and sets new Locations in
     * references in xml-service if necessary
     * @param operationEvent the fired OperationEvent
     */
    public void operationMove(final OperationEvent.Move operationEvent){
        boolean somethingChanged = false;
        // A read-only data object is left untouched, as in the other handlers.
        if (this.dataObject.isReadOnly()) {
            return;
        }//end of if
        
        // get old FileObject of moved DataObject respectively DataFolder
        final FileObject oldFileObj = operationEvent.getOriginalPrimaryFile();
        // get new packagename from FileObject of moved DataObject
        // respective DataFolder
        final DataObject moveDObj = operationEvent.getObject();
        // The new location comes from the moved object's current primary file, the old one from
        // the original primary file in the event.
        final FileObject movedFileObj = moveDObj.getPrimaryFile();
        final String packageName = movedFileObj.getParent().
                getPackageName('.');
        final String simpleName = movedFileObj.getName();
        final String ext = movedFileObj.getExt();

        // The lookup uses the old package and name with the current extension.
        final String oldPackageName = oldFileObj.getParent().
                getPackageName('.');
        final String oldSimpleName = oldFileObj.getName();

        // search for Reference to xml-component
        final Object ref = this.dataObject.findReference(oldPackageName,
                oldSimpleName, ext, moveDObj);

        // Only one reference is updated; any other kind returned is ignored and causes no write.
        if (ref != null) {
            // got the reference
            if (ref instanceof XmlOperationRef) {
                // set location of XmlOperationRef to newPackageName
                ((XmlOperationRef) ref).setPackageName(packageName);
                ((XmlOperationRef) ref).setSimpleName(simpleName);
                somethingChanged = true;

            } else if (ref instanceof LibraryRef) {
                // set location of LibraryRef to newPackageName
                ((LibraryRef) ref).setPackageName(packageName);
                ((LibraryRef) ref).setSimpleName(simpleName);
                somethingChanged = true;

            } else if (ref instanceof FileRef) {
                // set location of FileRef to newPackageName
                // regard if FileRef references DataFolder or DataObject
                if (moveDObj instanceof DataFolder) {
                    ((FileRef) ref).setPackageName(packageName +
                    "." + simpleName);
                } else {
                    ((FileRef) ref).setPackageName(packageName);
                    ((FileRef) ref).setSimpleName(simpleName);
                }//end of else
                // A moved folder is stored as package plus folder name: folder "c" moved into
                // package "x" gives package "x.c".
                somethingChanged = true;
            }//end of else if
        } // end of if

        // get XMLService from XMLServiceDataNode
        final XMLServiceDataNode dataNode = (XMLServiceDataNode)
        this.dataObject.getNodeDelegate();
        // As in rename, a reference edited above is written even when the service is null here.
        final WebService webService = dataNode.getXmlService();
        if (webService != null){
            // check if TestClient is referenced
            final TestClient testClient = webService.getTestClient();

            // The test client must still match the old location and have the "wsc" extension
            // before it is moved.
            if ( testClient != null
                    && oldPackageName.equals(testClient.getPackageName())
                    && oldSimpleName.equals(testClient.getSimpleName())
                    && ext.equals("wsc")) {
                // Both package and name are copied from the new location.
                testClient.setPackageName(packageName);
                testClient.setSimpleName(simpleName);
                somethingChanged = true;
            }//end of if
        }//end of if

        if(somethingChanged){
            // write xml-service-file
            Util.writeXMLService (
                this.dataObject.createNodeDelegate());
        }//end of if
    }//end of operationMove
}//end of ReferenceUpdateListener
