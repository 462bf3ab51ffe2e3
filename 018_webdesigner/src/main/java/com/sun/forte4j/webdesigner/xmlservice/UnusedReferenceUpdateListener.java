/*
 * Updates the WebService model of one XMLServiceDataObject when another data object is deleted,
 * renamed or moved, so that its recorded references keep pointing at the right package and name.
 * Each handler returns early for a read-only service. It then looks up the affected file's
 * reference through findReference and removes or rewrites it, and separately checks the test
 * client and, on delete, the J2EE application reference. The model is read from the node delegate
 * only while the data object is valid. A local modified flag decides whether Util.writeXMLService
 * saves the model at the end.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.StaticMethodSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.src.ClassElement;
import org.openide.util.NbBundle;

/**
 * Keeps the references of a web service up to date when referenced data objects
 * are deleted, renamed or moved.
 */
class UnusedReferenceUpdateListener extends OperationAdapter {
    /**
     * The service whose model is edited; fixed at construction and shared by all three handlers.
     */
    private final XMLServiceDataObject dataObject;

    UnusedReferenceUpdateListener(XMLServiceDataObject dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * The deleted object is identified by its parent folder's package, its name and its extension;
     * for example, deleting pkg/a/Foo.java gives "pkg.a", "Foo" and "java".
     */
    public void operationDelete(OperationEvent ev) {
        boolean modified = false;
        if(dataObject.isReadOnly()) return; //cannot remove from readonly xms
        WebService xmls = null;
        if (dataObject.isValid()) {
            // The cast requires the node delegate to be an XMLServiceDataNode.
            xmls = ((XMLServiceDataNode)dataObject.getNodeDelegate()).getXmlService();
        }
        if (xmls != null) {
                DataObject dataObj = ev.getObject();
                FileObject fo = dataObj.getPrimaryFile();
                String packageName = fo.getParent().getPackageName('.');
                String simpleName = fo.getName();
                String extension = fo.getExt();

                // Only XmlOperationRef, LibraryRef and FileRef are removed here; any other
                // reference type found is left in place.
                Object ref = dataObject.findReference(packageName, simpleName, extension, dataObj);
                if (ref != null) {
                    if (ref instanceof XmlOperationRef) {
                        xmls.removeXmlOperationRef((XmlOperationRef)ref);
                        modified = true;
                    } else if (ref instanceof LibraryRef) {
                        xmls.removeLibraryRef((LibraryRef)ref);
                        modified = true;
                    } else if (ref instanceof FileRef) {
                        // A FileRef is removed from the FileRefs container rather than from the
                        // WebService itself.
                        xmls.getFileRefs().removeFileRef((FileRef)ref);
                        modified = true;
                    }
                }

                //reset test client reference
                TestClient testClient = xmls.getTestClient();
                if (testClient != null) {
                    // The test client is cleared only for a "wsc" file, so deleting Foo.java does
                    // not clear a client named Foo in the same package.
                    if (packageName.equals(testClient.getPackageName()) &&
                            simpleName.equals(testClient.getSimpleName()) &&
                            extension.equals("wsc")) {
                        xmls.setTestClient(null);
                        modified = true;
                    }
                }
                J2eeAppRef j2eeAppRef = xmls.getJ2eeAppRef();
                // The J2EE application reference is matched on package and name only, without an
                // extension check.
                if (j2eeAppRef != null)
                    if (packageName.equals(j2eeAppRef.getPackageName()) &&
                        simpleName.equals(j2eeAppRef.getSimpleName())) {
                        xmls.setJ2eeAppRef(null);
                        modified = true;
                    }
                if (modified) {
                    // Saves through a newly created node delegate rather than the one the model
                    // was read from.
                    Util.writeXMLService(dataObject.createNodeDelegate());
                }
        }
    }

    /**
     * Renaming leaves the parent folder unchanged, so packageName is still current, and the
     * reference is looked up under the original name.
     */
    public void operationRename(OperationEvent.Rename ev) {
        boolean modified = false;
        if(dataObject.isReadOnly()) return; //cannot change readonly xms
        String oldName = ev.getOriginalName();
        DataObject dataObj = ev.getObject();
        FileObject fo = dataObj.getPrimaryFile();
        String packageName = fo.getParent().getPackageName('.');
        String simpleName = fo.getName();
        String extension = fo.getExt();

        // This lookup and the edits below run before the validity check that guards the rest of
        // the handler.
        Object ref = dataObject.findReference(packageName, oldName, extension, dataObj);
        if (ref != null) {
            if (ref instanceof XmlOperationRef) {
                ((XmlOperationRef)ref).setSimpleName(simpleName);
                modified = true;
            } else if (ref instanceof LibraryRef) {
                ((LibraryRef)ref).setSimpleName(simpleName);
                modified = true;
            } else if (ref instanceof FileRef) {
                // For a folder, the FileRef records the folder itself as a package; for example,
                // renaming folder pkg/old to new gives "pkg.new".
                if (dataObj instanceof DataFolder) {
                    ((FileRef)ref).setPackageName(packageName+"."+simpleName);
                }
                else
                    ((FileRef)ref).setSimpleName(simpleName);
                modified = true;
            }
        }

        WebService xmls = null;
        if (dataObject.isValid()) {
            xmls = ((XMLServiceDataNode)dataObject.getNodeDelegate()).getXmlService();
        }
        if (xmls != null) {
            if (dataObj instanceof DataFolder) { //rename package
                // This is a substring match on the old folder name. If no .xms file can be found
                // under the service's recorded package and name, that package is replaced by the
                // package of the folder holding the service.
                if (xmls.getPackage().indexOf(oldName) != -1) {
                    //search for a web service that has the same package name
                    //if there is no such xml service then change the package name
                    //to the parent folder's package name.
                    FileObject f = Repository.getDefault().find(xmls.getPackage(), xmls.getName(), "xms");
                    if (f == null) {
                        String parentName = dataObject.getFolder().getPrimaryFile().getPackageName('.');
                        if (!parentName.equals(xmls.getPackage())) {
                            xmls.setPackage(parentName);
                            modified = true;
                        }
                    }
                }
            }
            TestClient testClient = xmls.getTestClient();
            if (testClient != null) {
                // The client's folder is searched only when the client file can no longer be found
                // under its recorded package and a folder containing that package name was
                // renamed.
                FileObject file = Repository.getDefault().
                                  find(testClient.getPackageName(),
                                          testClient.getSimpleName(), "wsc");
                if (file == null) { //no such web service client
                    if (dataObj instanceof DataFolder) {
                        if (testClient.getPackageName().indexOf(oldName) != -1) {
                            //search for a web service client that has the same name
                            Enumeration children = ((DataFolder)dataObj).children(true);
                            DataObject d;
                            while (children.hasMoreElements()) {
                                d = (DataObject)children.nextElement();
                                if ((d instanceof WebServiceClientDataObject) &&
                                    (d.getName().equals(testClient.getSimpleName()))) {
                                    testClient.setPackageName(d.getFolder().getPrimaryFile().getPackageName('.'));
                                    modified = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Covers renaming the .wsc client file itself: the package stays the same and only
                // the simple name changes.
                if (packageName.equals(testClient.getPackageName()) &&
                    oldName.equals(testClient.getSimpleName()) &&
                    extension.equals("wsc")) {
                    testClient.setSimpleName(simpleName);
                    modified = true;
                }
            }
            if (dataObj instanceof DataFolder) { //show alert about plausibly invalid methods
                // Maps a method name to its class name, so two methods with the same name keep
                // only the last class seen.
                Map invalidClasses = new HashMap();
                MethodRef[] methodRefs = xmls.getMethodRef();
                for (int i = 0; i < methodRefs.length; i++) {
                    MethodRef method = methodRefs[i];
                    String cls = method.getClassName();
                    // Only classes whose name contains the old folder name are checked, and a
                    // class counts as invalid when ClassElement.forName returns null.
                    if (cls.indexOf(oldName) != -1) {
                        ClassElement clz = ClassElement.forName(cls);
                        if (clz == null)
                            invalidClasses.put(method.getName(), cls);
                    }
                }
                if (invalidClasses.size() > 0) {
                    StringBuffer str = new StringBuffer();
                    String methodLabel = NbBundle.getMessage(this.getClass(), "METHOD_NAME");
                    String classLabel = NbBundle.getMessage(this.getClass(), "INVALID_CLASS_NAME");
                    Iterator keys = invalidClasses.keySet().iterator();
                    while (keys.hasNext()) {
                        String meth = (String)keys.next();
                        String clazz = (String)invalidClasses.get(meth);
                        // Each entry becomes one line holding the method label, the method name,
                        // four spaces, the class label and the class name.
                        str.append(methodLabel + meth + "    " + classLabel + clazz + "\n");
                    }
                    String wsPath = dataObject.getPrimaryFile().getPackageName('.');
                    NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(
                        NbBundle.getMessage(this.getClass(), "DELETE_INVALID_METHODS", wsPath, str.toString()));
                    // The dialog only informs the user; the listed MethodRef entries stay in the
                    // model.
                    DialogDisplayer.getDefault().notify(notifyDesc);
                }
            }
        }
        // Package and client changes from the folder handling and the reference edits share this
        // single save.
        if (modified) {
            Util.writeXMLService(dataObject.createNodeDelegate());
        }
    }

    /**
     * The model is fetched before the read-only check here, unlike in the other handlers. The
     * extension comes from the new file and is used with the old package and name for the lookup.
     */
    public void operationMove(OperationEvent.Move ev) {
        WebService xmls = null;
        if (dataObject.isValid()) {
            xmls = ((XMLServiceDataNode)dataObject.getNodeDelegate()).getXmlService();
        }
        boolean modified = false;
        if(dataObject.isReadOnly()) return; //cannot move from readonly xms
        FileObject oldFo = ev.getOriginalPrimaryFile();
        DataObject dataObj = ev.getObject();
        FileObject fo = dataObj.getPrimaryFile();
        String newPackageName = fo.getParent().getPackageName('.');
        String newSimpleName = fo.getName();
        String extension = fo.getExt();
        String oldPackageName = oldFo.getParent().getPackageName('.');
        String oldSimpleName = oldFo.getName();
        // The reference is found under the old location, because the model still records where the
        // object was before the move.
        Object ref = dataObject.findReference(oldPackageName, oldSimpleName, extension, dataObj);
        if (ref != null) {
            if (ref instanceof XmlOperationRef) {
                ((XmlOperationRef)ref).setPackageName(newPackageName);
                ((XmlOperationRef)ref).setSimpleName(newSimpleName);
                modified = true;
            } else if (ref instanceof LibraryRef) {
                ((LibraryRef)ref).setPackageName(newPackageName);
                ((LibraryRef)ref).setSimpleName(newSimpleName);
                modified = true;
            } else if (ref instanceof FileRef) {
                // For a moved folder, the new package is the new parent package plus the folder
                // name; for example, moving folder util into com.x gives "com.x.util".
                if (dataObj instanceof DataFolder) {
                    ((FileRef)ref).setPackageName(newPackageName+"."+newSimpleName);
                }
                else {
                    ((FileRef)ref).setPackageName(newPackageName);
                    ((FileRef)ref).setSimpleName(newSimpleName);
                }
                modified = true;
            } else if (ref instanceof ObjectRef) {
                // ObjectRef is rewritten only on move. Its class name, and those of any
                // NewClassSource and StaticMethodSource, all become the new qualified name, for
                // example "com.x.Foo".
                String newClassName = newPackageName + "." + newSimpleName;
                ObjectRef objectRef = (ObjectRef)ref;
                objectRef.setClassName(newClassName);
                // The object source is used without a null check, so every ObjectRef reaching here
                // must have one.
                ObjectSource objectSource = objectRef.getObjectSource();
                NewClassSource newClassSource = objectSource.getNewClassSource();
                if (newClassSource != null) {
                    newClassSource.setClassName(newClassName);
                }
                StaticMethodSource staticMethodSource = objectSource.getStaticMethodSource();
                if (staticMethodSource != null) {
                    staticMethodSource.setClassName(newClassName);
                }

                if (xmls != null) {
                    MethodRef[] methods = xmls.getMethodRef();
                    for (int i=0; i < methods.length; i++) {
                        String oldClassName = oldPackageName + "."+ oldSimpleName;
                        MethodRef method = methods[i];
                        // Every MethodRef whose class name exactly equals the old qualified name
                        // is pointed at the new class.
                        if (oldClassName.equals(method.getClassName())) {
                            method.setClassName(newClassName);
                        }
                    }
                }
                modified = true;
            }
        }
        if (xmls != null) {
            TestClient testClient = xmls.getTestClient();
            if (testClient != null) {
                // The test client follows its .wsc file only when the old package and old name
                // both match.
                if (oldPackageName.equals(testClient.getPackageName()) &&
                    oldSimpleName.equals(testClient.getSimpleName()) &&
                    extension.equals("wsc")) {
                    testClient.setPackageName(newPackageName);
                    testClient.setSimpleName(newSimpleName);
                    modified = true;
                }
            }
        }
        if (modified) {
            Util.writeXMLService(dataObject.createNodeDelegate());
        }
    }

}
