/*
 * Static helpers keep a web service client model, its file and its explorer nodes in step. The add
 * methods record a file, library or class as a reference in the model. The matching updateAfterAdd
 * methods look up that reference's real node in the repository and add a wrapping child under a
 * given parent. writeClient saves the model to its file. The checkEmpty methods remove a folder
 * node, with its whole subtree, once the model no longer needs it. The remaining helpers find
 * files by package, name and extension through the repository and copy file contents.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.nodes.ClassFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.ClassNode;
import com.sun.forte4j.webdesigner.client.nodes.FileFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.FileNode;
import com.sun.forte4j.webdesigner.client.nodes.GeneratedFileFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.LibraryFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.LibraryNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class Util {

    /**
     * The root folder of the first mounted file system, or null when none is mounted.
     */
    public static DataObject findFirstFileSystemRootDataObject() {
        // Hidden file systems are skipped, and a root with no data object is passed over silently
        // so the next file system is tried.
        java.util.Enumeration en = TopManager.getDefault().getRepository().getFileSystems();
        while (en.hasMoreElements()) {
            org.openide.filesystems.FileSystem fs = (org.openide.filesystems.FileSystem) en.nextElement();
            if (fs.isHidden())
                continue;
            try {
                return DataObject.find(fs.getRoot());
            } catch (DataObjectNotFoundException e) {
            }
        }
        return null;
    }
    public static final String WEB_SERVICE_CLIENT_EXTENSION = "wsc";
    public static final String WSDL_COPY_EXTENSION = "wsdx";
    public static final String WSDL_EXTENSION = "wsdl";
    public static final String VERSION_NAME = "VERSION";
    public static final String LATEST_VERSION_NUMBER = "1.0";
    /**
     * Suffix used by getDocumentsFolderName; for example, "Calc" becomes "Calc$Documents".
     */
    public static final String DOCUMENTS_DIR = "$Documents";
    public static final int FILE_FOLDER_INDEX = 0;
    /**
     * The folder indexes chain from zero: files 0, generated files 1, libraries 2, classes 3.
     */
    public static final int GENERATED_FILE_FOLDER_INDEX = FILE_FOLDER_INDEX + 1;
    public static final int LIBRARY_FOLDER_INDEX = GENERATED_FILE_FOLDER_INDEX + 1;
    public static final int CLASS_FOLDER_INDEX = LIBRARY_FOLDER_INDEX + 1;
    
    public static void writeClient(Node n)  {
	// Precondition: the node must lie under a WebServiceClientDataNode; the loop climbs parents
	// until it reaches one.
	while (!(n instanceof WebServiceClientDataNode)) {
	    n = (AbstractNode) n.getParentNode();
	}
	WebServiceClientDataNode node = (WebServiceClientDataNode) n;
	// Saves to the primary file of the client's data object.
	writeClient(node.getWebServiceClient(), 
		    ((MultiDataObject)node.getWebServiceClientDataObject()).getPrimaryEntry().getFile());
    }

    public static void writeClient(WebServiceClient client, FileObject file) {
	// Failures are printed and not rethrown, so callers cannot tell whether the save succeeded.
	try {
	    FileLock lock = file.lock();
	    OutputStream os = file.getOutputStream(lock);
	    client.write(os);
	    os.close();
	    lock.releaseLock();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Only an explicit No clears the flag; Yes or closing the dialog leaves the model's current
     * setting.
     */
    public static void setGeneratePresentation(WebServiceClient client) {
	NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
	    NbBundle.getMessage(Util.class, "MSG_Generate_JSP"), 
	    NotifyDescriptor.YES_NO_OPTION);
	TopManager.getDefault().notify(nd);
	if (nd.getValue() == NotifyDescriptor.NO_OPTION) {
	    client.setGeneratePresentation(false);
	}
    }

    /**
     * A folder is recorded by its own package path alone. A file is recorded by its parent's
     * package plus name and extension, so com/x/index.html gives package "com.x", name "index" and
     * extension "html".
     */
    public static DocumentRef addFile(WebServiceClient client, DataObject dobj) {
	DocumentRef fileRef = new DocumentRef();
	FileObject file = dobj.getPrimaryFile();
	if (dobj instanceof DataFolder) {
	    fileRef.setPackageName(file.getPackageName('.'));	    
	} else { 
	    fileRef.setPackageName((file.getParent()).getPackageName('.'));	    
	    fileRef.setSimpleName(file.getName());
	    fileRef.setExtension(file.getExt());
	}
	client.addDocumentRef(fileRef);
	return fileRef;
    }

    /**
     * Libraries have no folder case; the parent's package, name and extension are always recorded.
     */
    public static LibraryRef addLibrary(WebServiceClient client, DataObject dobj) {
	LibraryRef libraryRef = new LibraryRef();
	FileObject file = dobj.getPrimaryFile();
	libraryRef.setPackageName((file.getParent()).getPackageName('.'));
	libraryRef.setSimpleName(file.getName());
	libraryRef.setExtension(file.getExt());
	client.addLibraryRef(libraryRef);	
	return libraryRef;
    }

    public static ClassRef addClass(WebServiceClient client, DataObject dobj) {
	ClassRef classRef = new ClassRef();
	FileObject file = dobj.getPrimaryFile();
	if (dobj instanceof DataFolder) {
	    classRef.setPackageName(file.getPackageName('.'));	    
	} else {
	    FileObject classFile = null;
	    // Takes the first file with extension "class" among the data object's files. With none,
	    // for example a class that was never compiled, null is returned and nothing is added to
	    // the model.
	    Iterator it = dobj.files().iterator();
	    while (it.hasNext()) {
		FileObject candidate = (FileObject) it.next();
		if (candidate.getExt().equals("class")) {
		    classFile = candidate;
		    break;
		}
	    }
	    if (classFile == null) {
		return null;
	    }
	    classRef.setPackageName((classFile.getParent()).getPackageName('.'));
	    classRef.setSimpleName(classFile.getName());
	    classRef.setExtension(classFile.getExt());
	}
	client.addClassRef(classRef);	
	return classRef;	
    }
    
    public static void updateAfterAddFile(Node parentNode, DocumentRef docRef, 
					  WebServiceClientDataNode dataNode) {
	Node toAddNodeArray[] = new Node[1];
	// The ref's package, name and extension locate the real node. If it cannot be found, the tree
	// is left unchanged.
	Node toAddNode = getOriginalNode(docRef.getPackageName(), docRef.getSimpleName(), docRef.getExtension());
	if (toAddNode != null) {
	    toAddNodeArray[0] = new FileNode(toAddNode, docRef, dataNode);
	    parentNode.getChildren().add(toAddNodeArray);
	}

    }
    
    public static void updateAfterAddLibrary(Node parentNode, LibraryRef libRef,
					     WebServiceClientDataNode dataNode) {
	Node toAddNodeArray[] = new Node[1];
	// Looks for a "jar" file rather than using the ref's stored extension.
	Node toAddNode = getOriginalNode(libRef.getPackageName(), libRef.getSimpleName(), "jar");
	if (toAddNode != null) {
	    toAddNodeArray[0] = new LibraryNode(toAddNode, libRef, dataNode);
	    parentNode.getChildren().add(toAddNodeArray);
	}
    }
    
    public static void updateAfterAddClass(Node parentNode, ClassRef classRef,
					   WebServiceClientDataNode dataNode) {
	Node toAddNodeArray[] = new Node[1];
	Node toAddNode = getOriginalNode(classRef.getPackageName(), classRef.getSimpleName(), classRef.getExtension());
	if (toAddNode != null) {
	    toAddNodeArray[0] = new ClassNode(toAddNode, classRef, dataNode);
	    parentNode.getChildren().add(toAddNodeArray);
	}
    }

    public static Node getOriginalNode(String packageName, String simpleName, 
				       String extension) {
    	// Returns the node delegate of the found file. A missing file, or one without a data
    	// object, yields null; the latter is also printed.
    	FileObject fobj = TopManager.getDefault().getRepository().find(
	    packageName, simpleName, extension);
	if (fobj != null) {
	    DataObject dobj = null;
	    try {
		dobj = DataObject.find(fobj);
	    } catch (DataObjectNotFoundException dnfe) {
		dnfe.printStackTrace();	
	    }
	    if (dobj != null) {
		return dobj.getNodeDelegate();
	    } 
	}
	return null;
    }
    
    public static void checkEmptyFileFolder(WebServiceClientDataNode wsdn) {
	// Although named libraryRefs, this holds the document refs. Only when there are none is the
	// first FileFolderNode child removed along with its subtree.
	DocumentRef libraryRefs[] = wsdn.getWebServiceClient().getDocumentRef();
	if (libraryRefs == null || libraryRefs.length == 0) {
	    Children children = wsdn.getChildren();
	    if (children != null) {
		Node childrenArray[] = children.getNodes();
		if (childrenArray != null) {
		    for (int i = 0; i < childrenArray.length; i++) {
			Node n = childrenArray[i];
			if (n instanceof FileFolderNode) {
			    destroyNodeRecursively(n);
			    break;
			}
		    }
		}
		
	    }
	}
    }

    /**
     * Unlike the other checks this consults no refs: the generated files folder is removed
     * whenever the node reports it as not shown.
     */
    public static void checkEmptyGeneratedFileFolder(WebServiceClientDataNode wsdn) {
	// Unlike the other checks, this consults no refs; the generated files folder is removed
	// whenever the node reports it as not shown.
	if (wsdn.showGeneratedFilesFolder()) {
	    return;
	}
	Children children = wsdn.getChildren();
	if (children != null) {
	    Node childrenArray[] = children.getNodes();
	    if (childrenArray != null) {
		for (int i = 0; i < childrenArray.length; i++) {
		    Node n = childrenArray[i];
		    if (n instanceof GeneratedFileFolderNode) {
			destroyNodeRecursively(n);
			break;
		    }
		}
	    }
	    
	}
    }

    public static void checkEmptyLibraryFolder(WebServiceClientDataNode wsdn) {
	// Removes the first LibraryFolderNode child only when the client has no library refs left.
	LibraryRef libraryRefs[] = wsdn.getWebServiceClient().getLibraryRef();
	if (libraryRefs == null || libraryRefs.length == 0) {
	    Children children = wsdn.getChildren();
	    if (children != null) {
		Node childrenArray[] = children.getNodes();
		if (childrenArray != null) {
		    for (int i = 0; i < childrenArray.length; i++) {
			Node n = childrenArray[i];
			if (n instanceof LibraryFolderNode) {
			    destroyNodeRecursively(n);
			    break;
			}
		    }
		}
		
	    }
	}
    }
    
    public static void checkEmptyClassFolder(WebServiceClientDataNode wsdn) {
	// Removes the first ClassFolderNode child only when the client has no class refs left.
	ClassRef classRefs[] = wsdn.getWebServiceClient().getClassRef();
	if (classRefs == null || classRefs.length == 0) {
	    Children children = wsdn.getChildren();
	    if (children != null) {
		Node childrenArray[] = children.getNodes();
		if (childrenArray != null) {
		    for (int i = 0; i < childrenArray.length; i++) {
			Node n = childrenArray[i];
			if (n instanceof ClassFolderNode) {
			    destroyNodeRecursively(n);
			    break;
			}
		    }
		}
		
	    }
	}
    }

    
    public static void destroyNodeRecursively(Node node) {
	Children children = node.getChildren();
	if (children != null) {
	    Node childrenArray[] = children.getNodes();
	    if (childrenArray != null) {
		// Children are destroyed from last to first and before their parent, so the tree is
		// removed from the bottom up. An IOException on one node is printed, and the walk
		// continues with the others.
		for (int i = childrenArray.length - 1; i >= 0; i--) {
		    destroyNodeRecursively(childrenArray[i]);
		}
	    }
	}
	try {
	    node.destroy();	
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	}
    }
    
    public static XMLServiceDataNode getXMLServiceDataNode(WebServiceClient client) {
	// Only the first source is consulted. Its local service is looked up as an "xms" file when the
	// package or the name is non-empty. Null is returned unless the file's node is an
	// XMLServiceDataNode.
	LocalWebService lws = client.getSource(0).getLocalWebService();
	if (lws != null) {
	    String pkg = lws.getPackageName();
	    String name = lws.getSimpleName();
	    if (pkg.length() > 0 || name.length() > 0) {
		FileObject fobj = TopManager.getDefault().getRepository().find(
		    pkg, name, 
		    "xms");
		if (fobj != null) {
		    DataObject dobj = null;
		    try {
			dobj = DataObject.find(fobj);
		    } catch (DataObjectNotFoundException dnfe) {
			dnfe.printStackTrace();	
		    }
		    if (dobj != null) {
			Node node = dobj.getNodeDelegate();
			if (node instanceof XMLServiceDataNode) {				
			    XMLServiceDataNode wsdn = (XMLServiceDataNode) node;
			    return wsdn;
			}
		    }
		}
	    }
	}
	return null;
    }
    
    public static String getDocumentsFolderName(String name) {		
	StringBuffer retval = new StringBuffer();
	retval.append(name);
	retval.append(DOCUMENTS_DIR);
	return retval.toString();
    }

    public static void copyFileObject(FileObject src, FileObject dest) throws IOException {
	// The destination stays locked for the whole copy, which runs in 4096-byte chunks until read
	// returns -1. The finally block releases the lock even when reading or writing throws.
	FileLock lock = dest.lock();
	try {
	    OutputStream os = dest.getOutputStream(lock);
	    InputStream is = src.getInputStream();
	    byte buf[] = new byte[4096];
	    int len;
	    while ((len = is.read(buf, 0, buf.length)) > 0) {
		os.write(buf, 0, len);
	    }
	    os.close();
	    is.close();
	} finally {
	    lock.releaseLock();
	}
    }

    public static XMLServiceDataNode getWebService(String pkg, String name) 
	throws DataObjectNotFoundException {
	// Throws ClassCastException if the node delegate is not an XMLServiceDataNode.
	return (XMLServiceDataNode) DataObject.find(getFileObject(pkg, name, "xms")).getNodeDelegate();
    }
    
    public static FileObject getWsdl(String pkg, String name) 
	throws DataObjectNotFoundException {
	return getFileObject(pkg, name, WSDL_EXTENSION);
    }

    public static FileObject getFileObject(String pkg, String name, String extension) 
	throws DataObjectNotFoundException {
	// The repository's result is returned as is, so a missing file gives null rather than the
	// declared exception.
	FileObject fobj = TopManager.getDefault().getRepository().find(
	    pkg, name, extension);
	return fobj;
    }

}// Util
