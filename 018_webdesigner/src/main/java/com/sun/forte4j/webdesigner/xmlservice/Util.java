/*
 * Static helpers behind an XML web-service editor. Add actions build a reference to a chosen item
 * (XML operation, method operation, file, library or J2EE application) and check it against the
 * WebService bean, telling the user about duplicates. Refs that pass are added to the bean, the
 * service node's folder children are updated, and the bean is written back to its primary file as
 * UTF-8. Every selection dialog keeps its DialogDescriptor in the shared static dlgDesc, whose
 * action listener allows OK to close the dialog only on a valid choice. initReferences scans
 * operation methods and creates ObjectRef entries and ObjectRefPairs. Other helpers detect EJB
 * interfaces, generate operation files from classes, unpack WAR files, commit table edits and copy
 * process output.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNotFoundException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.xmlcomponent.InvalidXMLOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataObject;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Ejb;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.EnhancedXmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ShareObject;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectScope;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.StaticMethodSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ValueType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.J2eeAppNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.LibraryFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.LibraryNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.MethodFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.MethodNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.XmlComponentFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.XmlComponentNode;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.CellEditor;
import javax.swing.JTable;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.netbeans.modules.j2ee.server.web.WebServerInstance;
import org.netbeans.modules.jarpackager.JarDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.tomcat.tomcat40.Tomcat40Instance;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.nodes.NodeTransfer;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.nodes.MethodElementNode;
import org.openide.util.NbBundle;
import org.w3c.dom.Document;

/** XML Service utility class.
 *
 */

public class Util {

    public final static String WEB_SERVICE_EXTENSION = "xms";
    public final static String VERSION_NAME = "VERSION";
    public final static String EJB_ID_NAME = "EJB_ID";
    public final static String EJB_ID_PREFIX = "e";
    /**
     * Joins the service name to the constructor name when addMethod names a new method operation
     * (for example "Bank$deposit"), and joins a prefix to the documents label in
     * getDocumentFolderName.
     */
    public final static String METHOD_NAME_DELIMITER = "$";
    /**
     * Extension of method-operation files: addMethod creates them with it, and getFileObject and
     * getMethod look them up by package, simple name and this extension.
     */
    public final static String METHOD_OPERATION_EXTENSION = "xmm";

    public final static int XML_OPERATION_FOLDER_INDEX = 0;
    public final static int METHOD_FOLDER_INDEX = 1;
    public final static int FILE_FOLDER_INDEX = 2;
    public final static int LIBRARY_FOLDER_INDEX = 3;
    public final static int EJB_FOLDER_INDEX = 4;
    public final static int J2EE_APP_FOLDER_INDEX = 5;

    /**
     * Shared by every dialog method in this class. Each one builds a new descriptor here before
     * showing it, and both its OK listener and the value check after show() read this field. The
     * value read after a dialog closes therefore belongs to the most recently built descriptor.
     */
    private static DialogDescriptor dlgDesc;


// add actions' methods -----------------------------------------------------------

    public static void writeXMLService(Node node) {
        // Climbs parent nodes until it reaches the service data node. The starting node must be
        // that node or a descendant of it: at the root getParentNode yields null, and the next
        // call fails with a NullPointerException.
        while (!(node instanceof XMLServiceDataNode)) {
            node = (AbstractNode)node.getParentNode();
        }
        XMLServiceDataNode xmlServiceDataNode = (XMLServiceDataNode)node;
        // Saves the bean held by the service node into the primary file of the node's data object,
        // using the overload below.
        writeXMLService(xmlServiceDataNode.getXmlService(),
                        ((MultiDataObject)xmlServiceDataNode.getXMLServiceDataObject()).getPrimaryEntry().getFile());
    }

    /**
     * Serialises the bean into the given file. An IOException from locking, opening or closing is
     * printed and rethrown as a RuntimeException that carries only the message. A
     * Schema2BeansException is printed and swallowed, so the caller cannot tell that the write
     * failed.
     */
    public static void writeXMLService (WebService xmlService, FileObject xmlServiceFileObject) {
	    FileLock fileLock = null;
        OutputStream os = null;
	    try {
	        // The output stream can only be obtained under this lock. The finally block closes the
	        // stream before it releases the lock.
	        fileLock = xmlServiceFileObject.lock();
            os = xmlServiceFileObject.getOutputStream(fileLock);
            ((BaseBean)xmlService).write(os, "UTF-8");
        } catch (java.io.IOException e) {
            e.printStackTrace();
	        throw new RuntimeException(e.getMessage());
        } catch (Schema2BeansException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (fileLock != null) {
                    fileLock.releaseLock();
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
	            throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * A service holds at most one J2eeAppRef, so setJ2eeAppRef replaces any earlier one and no
     * duplicate check is needed. For a file App.appasm in folder com/acme the ref gets package
     * "com.acme" and simple name "App"; updateAfterAddJ2eeApp later looks the file up again with
     * the "appasm" extension.
     */
    private static J2eeAppRef addJ2eeAppReference(WebService xmlService, AsmDataObject dataObject) {
        J2eeAppRef j2eeAppRef = new J2eeAppRef();
        FileObject fileObject = dataObject.getPrimaryFile();
        j2eeAppRef.setPackageName(fileObject.getParent().getPackageName('.'));
        j2eeAppRef.setSimpleName(fileObject.getName());
        xmlService.setJ2eeAppRef(j2eeAppRef);
        return j2eeAppRef;
    }

    /**
     * Two operation refs are the same when their package names and simple names are exactly equal
     * as strings. Security roles and object-ref pairs are not compared.
     */
    public static boolean hasXmlOperation(WebService xmlService, XmlOperationRef xmlOperationRef) {
        XmlOperationRef[] xmlOperationRefs = xmlService.getXmlOperationRef() ;
        for (int i = 0; i < xmlOperationRefs.length; i++) {
            if (xmlOperationRefs[i].getPackageName().equals(xmlOperationRef.getPackageName()) &&
                xmlOperationRefs[i].getSimpleName().equals(xmlOperationRef.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the ref from the component file's parent package and base name. On a duplicate it
     * reports the file and service names and returns null, and null tells updateAfterAdd and the
     * callers that nothing was added. Otherwise it copies the component's security role from its
     * node delegate and appends the ref to the service.
     */
    public static XmlOperationRef addComponent(WebService xmlService, XMLComponentDataObject dataObject) {
        XmlOperationRef xmlOperationRef = new XmlOperationRef();
        FileObject fileObject = dataObject.getPrimaryFile();
        xmlOperationRef.setPackageName(fileObject.getParent().getPackageName('.'));
        xmlOperationRef.setSimpleName(fileObject.getName());
        if (hasXmlOperation(xmlService, xmlOperationRef)) {
            NotifyDescriptor.Message descriptor =
                new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_XMLOPERATION_ALREADY_ADDED",
                                                                 fileObject.getName(),
                                                                 xmlService.getName()),
                                             NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(descriptor);
            return null;
        }
        // The role comes from the XmlComponent bean held by the data object's node delegate, so
        // the delegate must be an XMLComponentDataNode.
        xmlOperationRef.setSecurityRole(((XMLComponentDataNode)(dataObject).getNodeDelegate()).getXmlComponent().getSecurityRole());
        xmlService.addXmlOperationRef(xmlOperationRef);
        return xmlOperationRef;
    }

    /**
     * Reads the method from the ref's .xmm file through getMethod and builds a string of the form
     * "Class.name(P1,P2) : R", with each type passed through the xmlcomponent getSimpleName
     * helper. If the file cannot be found or read, the trace is printed and "" is returned.
     */
    public static String getSignature(MethodRef methodRef) {
        Method methodOperation = null;
        try {
            methodOperation = getMethod(methodRef);
        } catch (KomodoException e) {
            e.printStackTrace();
            return "";
        }
        StringBuffer signature = new StringBuffer();
        String className = methodOperation.getClassName();
        // With a null or empty class name the prefix and its dot are left out, so the signature
        // starts with the method name.
        if (className != null && className.length() > 0) {
            signature.append(className + ".");
        }
        signature.append(methodOperation.getName());
        MethodParameter[] methodParameters = methodOperation.getMethodParameter();
        // The first flag puts commas only between parameters: a method with none gives "name() :
        // R", and one with two gives "name(A,B) : R".
        boolean first = true;
        signature.append("(");
        for (int i = 0; i < methodParameters.length; i++) {
            if (first) {
                first = false;
            } else {
                signature.append(",");
            }
            signature.append(com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(methodParameters[i].getDatatype()));
        }
        signature.append(") : ");
        ReturnValue rv = methodOperation.getReturnValue();
        Array array = rv.getArray();
        // For an array return the signature shows the element type from Array.getArrayType, not
        // the return value's datatype.
        if (array != null) {
            signature.append(com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(array.getArrayType()));
        } else {
            signature.append(com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(rv.getDatatype()));
        }
        return signature.toString();
    }

    /**
     * Duplicates are found by signature, not by file name. Two refs to different .xmm files whose
     * class, name, parameter types and return type match count as the same method. Refs whose
     * files fail to load all give "", and so they also match each other.
     */
    public static boolean hasMethod(WebService xmlService, MethodRef methodRef) {
        String signature = getSignature(methodRef);
        MethodRef[] methodRefs = xmlService.getMethodRef() ;
        for (int i = 0; i < methodRefs.length; i++) {
            if (getSignature(methodRefs[i]).equals(signature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generates the method operation file first, named "service$constructor" and made unique in
     * the folder (for example "Bank$deposit", then "Bank$deposit1"). Only then does it run the
     * duplicate check, because getSignature reads the signature back from that file in the
     * repository. On a duplicate it reports the error and returns null; otherwise it appends the
     * ref.
     */
    public static MethodRef addMethod(WebService xmlService, ConstructorElement constructor, EjbRefCookie erc, DataFolder folder) {
        MethodRef methodRef = new MethodRef();
        XmlOperation xmlOperation = com.sun.forte4j.webdesigner.xmlcomponent.Util.createXMLOperation(folder,
                             makeUniqueXMLOperationName(xmlService.getName()+METHOD_NAME_DELIMITER+((MemberElement)constructor).getName().getName(),
                                 folder, METHOD_OPERATION_EXTENSION), constructor, false, null, erc, METHOD_OPERATION_EXTENSION);
        // The ref takes the package and name of the operation just generated, so hasMethod and
        // getSignature resolve it to that new file.
        methodRef.setPackageName(xmlOperation.getPackage());
        methodRef.setSimpleName(xmlOperation.getName());
        if (hasMethod(xmlService, methodRef)) {
            NotifyDescriptor.Message descriptor =
                new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_METHOD_ALREADY_ADDED",
                                                                 ((MemberElement)constructor).getName().getName(),
                                                                 xmlService.getName()),
                                             NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(descriptor);
            return null;
        }
        xmlService.addMethodRef(methodRef);
        return methodRef;
    }

    /**
     * Folder refs have no simple name. A folder ref matches another folder ref with the same
     * package. A file ref matches one with the same package, simple name and extension.
     */
    public static boolean hasFile(WebService xmlService, FileRef fileRef) {
        FileRef[] fileRefs = xmlService.getFileRef() ;
        for (int i = 0; i < fileRefs.length; i++) {
            if (fileRef.getSimpleName() == null) {
                if (fileRefs[i].getSimpleName() == null &&
                    fileRef.getPackageName().equals(fileRefs[i].getPackageName())) {
                    return true;
            }
            } else {
                if (fileRef.getPackageName().equals(fileRefs[i].getPackageName()) &&
                    fileRef.getSimpleName().equals(fileRefs[i].getSimpleName()) &&
                    fileRef.getExtension().equals(fileRefs[i].getExtension())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A folder is recorded by its own dotted package and no name, for example "com.acme.docs". A
     * file is recorded by its parent package, base name and extension, so com/acme/index.html
     * becomes "com.acme", "index", "html". On a duplicate it reports the error and returns null.
     */
    public static FileRef addFile(WebService xmlService, DataObject dataObject) {
        FileRef fileRef = new FileRef();
        FileObject fileObject = dataObject.getPrimaryFile();
        if (dataObject instanceof DataFolder) {
            fileRef.setPackageName(fileObject.getPackageName('.'));
        } else {
            fileRef.setPackageName(fileObject.getParent().getPackageName('.'));
            fileRef.setSimpleName(fileObject.getName());
            fileRef.setExtension(fileObject.getExt());
        }
        if (hasFile(xmlService, fileRef)) {
            NotifyDescriptor.Message descriptor =
                new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_FILE_ALREADY_ADDED",
                                                                 fileObject.getName()+"."+fileObject.getExt(),
                                                                 xmlService.getName()),
                                             NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(descriptor);
            return null;
        }
        xmlService.addFileRef(fileRef);
        return fileRef;
    }

   /**
    * A library matches only when package, simple name and extension are all equal.
    */
   public static boolean hasLibrary(WebService xmlService, LibraryRef libraryRef) {
        LibraryRef[] libraryRefs = xmlService.getLibraryRef() ;
        for (int i = 0; i < libraryRefs.length; i++) {
            if (libraryRefs[i].getPackageName().equals(libraryRef.getPackageName()) &&
                libraryRefs[i].getSimpleName().equals(libraryRef.getSimpleName()) &&
                libraryRefs[i].getExtension().equals(libraryRef.getExtension())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a jar packager object the library is the archive file it builds, found through
     * findArchiveJarFile. That file must already exist on disk and be reachable through a mounted
     * filesystem as a FileObject with the "jar" extension. For any other data object the primary
     * file is used. Every failure returns null; only the missing-archive case and duplicates show
     * a message.
     */
    public static LibraryRef addLibrary(WebService xmlService, DataObject dataObject) {
        LibraryRef libraryRef = new LibraryRef();
        FileObject fileObject = null;
        if (dataObject instanceof JarDataObject) {
            File jarFile = ((JarDataObject)dataObject).findArchiveJarFile();
            if (!jarFile.exists()) {
                NotifyDescriptor.Message descriptor =
                    new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_JAR_DOES_NOT_EXIST", jarFile.getName()),
                                                 NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(descriptor);
                return null;
            }
            // FileUtil.fromFile can return several FileObjects when the file is reachable through
            // more than one mounted filesystem, or none. An empty result returns null without
            // telling the user.
            FileObject[] fos = FileUtil.fromFile(jarFile);
            if(fos.length<=0) {
                return null;
            }
            for (int i = 0; i < fos.length; i++) {
                if (fos[i].getExt().equals("jar")) {
                    fileObject = fos[i];
            break;
        }
            }
            if(fileObject==null) {
                return null;
            }
        } else {
            fileObject = dataObject.getPrimaryFile();
        }
        libraryRef.setPackageName(fileObject.getParent().getPackageName('.'));
        libraryRef.setSimpleName(fileObject.getName());
        libraryRef.setExtension(fileObject.getExt());
        if (hasLibrary(xmlService, libraryRef)) {
            NotifyDescriptor.Message descriptor =
                new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_LIBRARY_ALREADY_ADDED",
                                                                 fileObject.getName()+"."+fileObject.getExt(),
                                                                 xmlService.getName()),
                                             NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(descriptor);
            return null;
        }
        xmlService.addLibraryRef(libraryRef);
        return libraryRef;
    }

// add nodes' methods -----------------------------------------------------------

    public static void updateAfterAdd(Node node, Object xmlServiceObject) throws KomodoException {
        // Acts only on the service data node; for any other node it does nothing. It sends the new
        // ref to the node's folder-update method for that ref type. Objects of other types, and
        // null, are ignored.
        if (!(node instanceof XMLServiceDataNode)) {
            return;
        }
        XMLServiceDataNode xmlServiceDataNode = (XMLServiceDataNode)node;
        if (xmlServiceObject instanceof XmlOperationRef) {
            xmlServiceDataNode.updateComponentsFolder((XmlOperationRef)xmlServiceObject);
        } else {
        if (xmlServiceObject instanceof MethodRef) {
                xmlServiceDataNode.updateMethodsFolder((MethodRef)xmlServiceObject);
        } else {
        if (xmlServiceObject instanceof FileRef) {
                xmlServiceDataNode.updateFilesFolder((FileRef)xmlServiceObject);
        } else {
        if (xmlServiceObject instanceof LibraryRef) {
                xmlServiceDataNode.updateLibrariesFolder((LibraryRef)xmlServiceObject);
        } else {
        if (xmlServiceObject instanceof J2eeAppRef) {
                xmlServiceDataNode.updateJ2eeAppFolder((J2eeAppRef)xmlServiceObject);
        }
        }
    }
    }
    }
    }

   /**
    * Finds the component's .xmc file in the repository and appends a filter node wrapping it under
    * the given folder node. If the file cannot be found, nothing is added.
    */
   public static void updateAfterAddXMLComponent(Node node, XmlOperationRef xmlOperationRef, XMLServiceDataNode xmlServiceNode) {
        Node[] newNodes = new Node[1];
        Node origNode = getOriginalNode(xmlOperationRef.getPackageName(), xmlOperationRef.getSimpleName(), "xmc");
        if (origNode != null) {
            newNodes[0] = new XmlComponentNode(origNode, xmlOperationRef, xmlServiceNode);
            node.getChildren().add(newNodes);
        }
    }

    /**
     * The method node is built from the ref alone, with no repository lookup. Unlike the other
     * update methods, it adds a child even when the .xmm file is missing.
     */
    public static void updateAfterAddMethod(Node node, MethodRef methodRef, XMLServiceDataNode xmlServiceNode) throws KomodoException {
        Node[] newNodes = new Node[1];
        newNodes[0] = new MethodNode(methodRef, Children.LEAF);
        node.getChildren().add(newNodes);
    }

   /**
    * Uses the extension stored in the file ref to find the file, so a file that was renamed or
    * removed since it was added gives no child node.
    */
   public static void updateAfterAddFile(Node node, FileRef fileRef, XMLServiceDataNode xmlServiceNode) {
        Node[] newNodes = new Node[1];
        Node origNode = getOriginalNode(fileRef.getPackageName(), fileRef.getSimpleName(), fileRef.getExtension());
        if (origNode != null) {
            newNodes[0] = new FileNode(origNode, fileRef, xmlServiceNode);
            node.getChildren().add(newNodes);
        }
    }

   /**
    * Matches the single J2eeAppRef slot: every existing child of the folder node is destroyed
    * before the new application node is added. A destroy that fails is printed, and the loop moves
    * on to the next child.
    */
   public static void updateAfterAddJ2eeApp(Node node, J2eeAppRef j2eeAppRef, XMLServiceDataNode xmlServiceNode) {
       Node[] newNodes = new Node[1];
       Node origNode = getOriginalNode(j2eeAppRef.getPackageName(), j2eeAppRef.getSimpleName(), "appasm");
       if (origNode != null) {
           newNodes[0] = new J2eeAppNode(origNode, j2eeAppRef, xmlServiceNode);
           Children children = node.getChildren();
           Node[] nodes = (Node[])children.getNodes();
           if ((nodes != null) && (nodes.length > 0)) {
               int i;
               for (i = 0; i < nodes.length; i++) {
                   try {
                       nodes[i].destroy();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
           }
           children.add(newNodes);
       }
    }

   /**
    * The lookup always uses the "jar" extension, whatever extension the library ref stores.
    */
   public static void updateAfterAddLibrary(Node node, LibraryRef libraryRef, XMLServiceDataNode xmlServiceNode) {
        Node[] newNodes = new Node[1];
        Node origNode = getOriginalNode(libraryRef.getPackageName(), libraryRef.getSimpleName(), "jar");
        if (origNode != null) {
            newNodes[0] = new LibraryNode(origNode, libraryRef, xmlServiceNode);
            node.getChildren().add(newNodes);
        }
    }

    /**
     * Removes the XML component folder once the service has no operation refs left; a null array
     * and an empty one both count as empty. Only the first child of the folder type is destroyed,
     * together with its whole subtree.
     */
    public static void checkEmptyXmlComponentFolder(XMLServiceDataNode xmlServiceNode) {
        WebService webService = xmlServiceNode.getXmlService();
        XmlOperationRef[] xmlOperationRefs = webService.getXmlOperationRef();
        if (xmlOperationRefs == null || xmlOperationRefs.length == 0) {
            Children children = xmlServiceNode.getChildren();
            if (children != null) {
                Node[] nodes = (Node[])children.getNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.length; i++) {
                        Node node = nodes[i];
                        if (node instanceof XmlComponentFolderNode) {
                            destroyNodeRecursively(node);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern as checkEmptyXmlComponentFolder, for method refs and the method folder node.
     */
    public static void checkEmptyMethodFolder(XMLServiceDataNode xmlServiceNode) {
        WebService webService = xmlServiceNode.getXmlService();
        MethodRef[] methodRefs = webService.getMethodRef();
        if (methodRefs == null || methodRefs.length == 0) {
            Children children = xmlServiceNode.getChildren();
            if (children != null) {
                Node[] nodes = (Node[])children.getNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.length; i++) {
                        Node node = nodes[i];
                        if (node instanceof MethodFolderNode) {
                            destroyNodeRecursively(node);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern, for file refs and the file folder node.
     */
    public static void checkEmptyFileFolder(XMLServiceDataNode xmlServiceNode) {
        WebService webService = xmlServiceNode.getXmlService();
        FileRef[] fileRefs = webService.getFileRef();
        if (fileRefs == null || fileRefs.length == 0) {
            Children children = xmlServiceNode.getChildren();
            if (children != null) {
                Node[] nodes = (Node[])children.getNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.length; i++) {
                        Node node = nodes[i];
                        if (node instanceof FileFolderNode) {
                            destroyNodeRecursively(node);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pattern, for library refs and the library folder node.
     */
    public static void checkEmptyLibraryFolder(XMLServiceDataNode xmlServiceNode) {
        WebService webService = xmlServiceNode.getXmlService();
        LibraryRef[] libraryRefs = webService.getLibraryRef();
        if (libraryRefs == null || libraryRefs.length == 0) {
            Children children = xmlServiceNode.getChildren();
            if (children != null) {
                Node[] nodes = (Node[])children.getNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.length; i++) {
                        Node node = nodes[i];
                        if (node instanceof LibraryFolderNode) {
                            destroyNodeRecursively(node);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * This method checks the transferable and finds the sources.
     */
    public static void createPasteTypes(Transferable t, List s, WebService xmlService, AbstractNode node) {
        // Tries mask 1 first. Mask 6 is tried only when mask 1 yields no acceptable node, so at
        // most one PasteObject is added per call.
        if (!createPasteTypesWithMask(t, s, xmlService, node, 1)) {
            createPasteTypesWithMask(t, s, xmlService, node, 6);
        }

    }

    /**
     * Returns whether it added a paste type. A read-only service node accepts nothing. Any
     * DataNode is accepted, and so is a method element node whose ConstructorElement cookie is
     * public. Every other node type is rejected.
     */
    private static boolean createPasteTypesWithMask(Transferable t, List s, WebService xmlService, AbstractNode node, int mask) {
        if ((node instanceof XMLServiceDataNode) &&
            (((XMLServiceDataNode)node).isReadOnly())) {
            // this XMLService is read-only
            return false;
        }
        boolean accept = false;
        Node pasteNode = NodeTransfer.node(t, mask);
        if (pasteNode != null) {
            if (pasteNode instanceof DataNode) {
                accept = true;
            } else if (pasteNode instanceof MethodElementNode) {
                // A MethodElement is also a ConstructorElement, so this cookie covers pasted
                // methods as well as constructors.
                ConstructorElement ce = (ConstructorElement)pasteNode.getCookie(ConstructorElement.class);
                if (ce != null && Modifier.isPublic(((MemberElement)ce).getModifiers())) {
                    accept = true;
                }
            }
        }
        if (accept) {
            // The PasteObject keeps the mask that matched, so the paste later pulls the node out
            // of the transferable in the same way.
            s.add(new PasteObject(null, xmlService, node, pasteNode, mask));
            return true;
        }
        return false;
    }

    /**
     * Destroys the tree bottom-up: children go last-to-first before their parent, so no parent is
     * destroyed while it still has live children. A failed destroy is printed, and the remaining
     * nodes are still processed.
     */
    public static void destroyNodeRecursively(Node node) {
        Children children = node.getChildren();
        if (children != null) {
            Node[] nodes = children.getNodes();
            if (nodes != null) {
                for (int i = nodes.length - 1; i >= 0; i--) {
                    destroyNodeRecursively(nodes[i]);
                }
            }
        }
        try {
            node.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

// common utilities--------------------------------------------------------------

    private static void setGenerateClient(WebService xmlService) {
        // Asks a yes/no question. Only an explicit No switches client generation off; Yes or
        // closing the dialog leaves the flag as it was.
        NotifyDescriptor requestDlgDesc=new NotifyDescriptor.Confirmation(NbBundle.getMessage(Util.class, "MSG_Generate_JSP"),
                         NotifyDescriptor.YES_NO_OPTION);
        TopManager.getDefault().notify(requestDlgDesc);
        if (requestDlgDesc.getValue()==NotifyDescriptor.NO_OPTION) {
            xmlService.setGenerateClient(false);
        }
    }

    /**
     * Compares by reference: the service counts as part of the application only when one assembly
     * component holds the very same data object instance as the service node.
     */
    public static boolean isInJ2eeApp(AsmDataObject asmDataObject, XMLServiceDataNode xmlServiceNode) {
        AsmComponent comps[] = asmDataObject.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i].getAssembleeDataObject()==xmlServiceNode.getXMLServiceDataObject())
                return true;
        }
        return false;
    }

    /**
     * Shows a multi-selection dialog with the given filter. On OK each selected node that has a
     * DataObject cookie goes to addJ2eeAppFromNode, which ignores anything that is not an
     * assembly. Each accepted application replaces both the single ref and the folder child, so
     * when several are selected the last one wins. The first selected object is remembered for the
     * next browser, and the service is saved whenever any selected node had a DataObject.
     */
    public static void addJ2eeApp(Node node, WebService xmlService, DataFilter filter) throws KomodoException {
	    FilteredExplorer fe = createTreeSelectionDialogDesc(NbBundle.getMessage(Util.class, "MSG_SELECT_J2EE_APP"),
	                    NbBundle.getMessage(Util.class, "TITLE_SELECT_J2EE_APP"),
	                    NbBundle.getMessage(Util.class, "MSG_SELECT_J2EE_APP_ERROR"));
        fe.setDataFilter(filter);
        // The dialog is modal, so show() returns only after it closes. dlgDesc was set by
        // createTreeSelectionDialogDesc just above.
        TopManager.getDefault().createDialog(dlgDesc).show();
        if (dlgDesc.getValue()==NotifyDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            DataObject lastDataObject = null;
            for (int i = 0; i < nodes.length; i++) {
                DataObject dataObject = (DataObject)nodes[i].getCookie(DataObject.class);
                if (dataObject != null) {
                    if (lastDataObject == null) {
                        lastDataObject = dataObject;
                    }
                    Object o = addJ2eeAppFromNode(nodes[i], xmlService);
                    if (o != null) {
                        Util.updateAfterAdd(node, o);
                    }
                }
            }
            if (lastDataObject != null) {
                com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser(lastDataObject);
                Util.writeXMLService(node);
            }
        }
    }

    /**
     * Builds an explorer that accepts every data object, starts at the last object chosen, and
     * allows discontiguous multi-selection. It stores the dialog in dlgDesc and returns the
     * explorer, so the caller can change the filter and read the selection afterwards. On OK the
     * selection is valid if any selected node has a DataObject with a non-empty name; otherwise
     * errMsg is shown.
     */
    private static FilteredExplorer createTreeSelectionDialogDesc(String msg, String title, String errMsg) {
        DataFilter genericFilter = new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return true;
                    }
               };

        DataObject initialFilesystem = com.sun.forte4j.webdesigner.xmlcomponent.Util.getLastDataObjectChosenInBrowser();
        FilteredExplorer fe = new FilteredExplorer(genericFilter, initialFilesystem, msg, null, 10, null, null);
        fe.setExpandTree(true);
        fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        dlgDesc=new DialogDescriptor(fe, title, true, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
    	            Node[] nodes = fe.getNodes();
    	            boolean validSelection = false;
    	            if (nodes != null) {
    	                for (int i = 0; i < nodes.length; i++) {
    	                    DataObject dataObject = (DataObject)nodes[i].getCookie(DataObject.class);
    	                    if ((dataObject != null) && (dataObject.getName().length() > 0)) {
    	                        validSelection = true;
    	                        break;
    	                    }
    	                }
    	            }
    	            if (!validSelection) {
    	                NotifyDescriptor.Message descriptor =
    	                    new NotifyDescriptor.Message(errMsg,
    	                                                 NotifyDescriptor.ERROR_MESSAGE);
    	                TopManager.getDefault().notify(descriptor);
                        // The closing options decide whether OK closes the dialog. With OK left
                        // out, the dialog stays open after an invalid choice so the user can pick
                        // again.
                        dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else {
                    	dlgDesc.setClosingOptions(closingOptionsWithOK);
                    }
            	}
            }
        });
        return fe;
    }

// methods for the AddReference action ------------------------------------------

    public static void addFileReference(Node node, WebService xmlService) throws KomodoException {
        // Builds the same multi-selection dialog as createTreeSelectionDialogDesc, with
        // file-specific texts. After OK it passes every selected node that has a DataObject cookie
        // through addReferenceFromNode, updates the service node for each ref added, and saves the
        // service once at the end. The node passed in must be a DataNode, because its data
        // object's folder receives any generated operation files.
        String msg = NbBundle.getMessage(Util.class, "TITLE_SelectFile");
            DataFilter genericFilter = new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return true;
                    }
               };

            DataObject initialFilesystem = com.sun.forte4j.webdesigner.xmlcomponent.Util.getLastDataObjectChosenInBrowser();
            FilteredExplorer fe = new FilteredExplorer(genericFilter, initialFilesystem, msg, null, 10, null, null);
            String title = NbBundle.getMessage(Util.class, "TITLE_AddReference");
            fe.setExpandTree(true);
            fe.setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            dlgDesc = new DialogDescriptor(fe, title, true, new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
        	            Node[] nodes = fe.getNodes();
        	            boolean validSelection = false;
        	            if (nodes != null) {
        	                for (int i = 0; i < nodes.length; i++) {
        	                    DataObject dataObject = (DataObject)nodes[i].getCookie(DataObject.class);
        	                    if ((dataObject != null) && (dataObject.getName().length() > 0)) {
        	                        validSelection = true;
        	                        break;
        	                    }
        	                }
        	            }
        	            if (!validSelection) {
        	                NotifyDescriptor.Message descriptor =
        	                    new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_File_is_not_selected"),
        	                                                 NotifyDescriptor.ERROR_MESSAGE);
        	                TopManager.getDefault().notify(descriptor);
                            dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                        } else {
                        	dlgDesc.setClosingOptions(closingOptionsWithOK);
                        }
                	}
                }
            });
            final TopManager mgr = TopManager.getDefault();
            mgr.createDialog(dlgDesc).show();

            if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
                Node[] nodes = fe.getNodes();
                DataObject lastDataObject = null;
                for (int i = 0; i < nodes.length; i++) {
                    DataObject dataObject = (DataObject)nodes[i].getCookie(DataObject.class);
                    if (dataObject != null) {
                        if (lastDataObject == null) {
                            lastDataObject = dataObject;
                        }
                        // New method-operation files from addMethod are created in the folder that
                        // holds the service's own data object.
                        DataFolder targetFolder = ((DataNode)node).getDataObject().getFolder();
                        final String nodeName = nodes[i].getName();
    		            // Status texts are posted to the event queue with invokeLater. The add
    		            // itself runs on the calling thread, between the "adding" message and the
    		            // "finished" or "unable" message.
    		            javax.swing.SwingUtilities.invokeLater(new Runnable() {
        			        public void run() {
                                mgr.setStatusText(NbBundle.getMessage(Util.class, "MSG_ADDING_REFERENCE", nodeName));
        			        }
    			        });
                        // Null means the node was rejected or was a duplicate; the user was
                        // already told, and only the status text records the failure.
                        Object o = addReferenceFromNode(nodes[i], xmlService, targetFolder);
                        if (o != null) {
                            updateAfterAdd(node, o);
    		                javax.swing.SwingUtilities.invokeLater(new Runnable() {
        			            public void run() {
                                    mgr.setStatusText(NbBundle.getMessage(Util.class, "MSG_FINISHED_ADDING_REFERENCE", nodeName));
        			            }
    			            });
                        } else {
    		                javax.swing.SwingUtilities.invokeLater(new Runnable() {
        			            public void run() {
                                    mgr.setStatusText(NbBundle.getMessage(Util.class, "MSG_UNABLE_TO_ADD_REFERENCE", nodeName));
        			            }
    			            });
                        }
                    }
                }
                if (lastDataObject != null) {
                    com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser(lastDataObject);
                    Util.writeXMLService(node);
    	        }
            }
    }

    /**
     * Returns a J2eeAppRef, replacing the service's current one, only when the node's DataObject
     * is an assembly; for anything else it returns null.
     */
    public static Object addJ2eeAppFromNode(Node node, WebService xmlService) {
    	    DataObject dataObject = (DataObject)node.getCookie(DataObject.class);
    	    if (dataObject instanceof AsmDataObject) {
                 return addJ2eeAppReference(xmlService, (AsmDataObject)dataObject);
    	    }
            return null;
    }

    /**
     * True when ValidateHelper finds that the class implements the remote or the local EJB
     * component interface.
     */
    public static boolean isFromEJBRemoteIntf(ClassElement ce) {
        if (ValidateHelper.implementsIface(ce, "javax.ejb.EJBObject") ||
            ValidateHelper.implementsIface(ce, "javax.ejb.EJBLocalObject"))
            return true;
        else
            return false;
    }

    /**
     * True when ValidateHelper finds that the class implements the remote or the local EJB home
     * interface.
     */
    public static boolean isFromEJBHomeIntf(ClassElement ce) {
        if (ValidateHelper.implementsIface(ce, "javax.ejb.EJBHome") ||
            ValidateHelper.implementsIface(ce, "javax.ejb.EJBLocalHome"))
            return true;
        else
            return false;
    }

    /**
     * Turns a selected node into a service ref. A node with a ConstructorElement cookie, which
     * also covers methods, becomes a method operation, and non-public ones are dropped without a
     * message. Data objects become an XML operation ref or a library ref. Anything else, plain
     * files and folders included, is refused with a message. The return value is the new ref, or
     * null when nothing was added.
     */
    public static Object addReferenceFromNode(Node node, WebService xmlService, DataFolder folder) {
            Object result = null;
            ConstructorElement ce = (ConstructorElement)node.getCookie(ConstructorElement.class);
            if (ce != null) {
        	if (!Modifier.isPublic(((MemberElement)ce).getModifiers())) {
        	    return null;
        	}
            // Without an EJBMethod cookie, methods declared on EJB component or home interfaces
            // are refused. Such methods can be added only through nodes that carry that cookie.
            EJBMethod ejbMethod = (EJBMethod)node.getCookie(EJBMethod.class);
                if (ejbMethod == null) {
                    ClassElement declaringCl = ((MemberElement)ce).getDeclaringClass();
                    if (isFromEJBRemoteIntf(declaringCl)) {
                        NotifyDescriptor.Message descriptor =
                                new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataObject.class,
                                "MSG_EJB_REMOTE_NOT_ALLOWED", ((MemberElement)ce).getName()),
                                NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(descriptor);
                        return null;
                    }
                    if (isFromEJBHomeIntf(declaringCl)) {
                        NotifyDescriptor.Message descriptor =
                                new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataObject.class,
                                "MSG_EJB_HOME_NOT_ALLOWED", ((MemberElement)ce).getName()),
                                NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(descriptor);
                        return null;
                    }
                }
                // The EjbRefCookie may be absent, in which case null is passed on to the operation
                // generator.
                result = addMethod(xmlService,
                                   ce,
                                   (EjbRefCookie)node.getCookie(EjbRefCookie.class),
                                   folder);
            } else {
        DataObject dataObject = (DataObject)node.getCookie(DataObject.class);
                if (dataObject == null) {
            return null;
        }
        if (dataObject instanceof XMLComponentDataObject) {
                    result = addComponent(xmlService, (XMLComponentDataObject)dataObject);
        } else {
            // A jar is recognised either by its data object type or by the extension of its
            // primary file.
            if (dataObject instanceof JarDataObject ||
                        dataObject.getPrimaryFile().getExt().equals("jar")) {
                        result = addLibrary(xmlService, dataObject);
                    } else {
                        NotifyDescriptor.Message descriptor =
                            new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataObject.class, "MSG_REFERENCE_NOT_ALLOWED"),
                                                         NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(descriptor);
                        return null;
                    }
                }
         }

         return result;
     }

// utility methods for loading original ( metadata) node -----------------------------------------------
    public static Node getOriginalNode(String packname, String filename, String ext) {
            Repository rep = TopManager.getDefault().getRepository();
            FileObject fo = rep.find(packname, filename, ext);
            if (fo!=null) {
                DataObject dobj = null;
                try {
                    dobj = DataObject.find(fo);
                } catch (DataObjectNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
                return dobj.getNodeDelegate();
    }
    return null;
    }

// WebService init references from method operations utilities --------------------------------

    public static boolean initReferences(XMLServiceDataNode xmlServiceNode) {
        // Walks every XML operation ref (from its .xmc file) and every method ref (from its .xmm
        // file), creating ObjectRefs and pairs for the object ids their methods use. Refs whose
        // files do not load are skipped. With |= every ref is still processed after the first
        // change, and the service file is written once, only if something changed. The return
        // value says whether it was written.
        boolean ret = false;
        WebService xmlService = xmlServiceNode.getXmlService();
        XmlOperationRef[] xmlOperationRefs = xmlService.getXmlOperationRef();
        for (int i = 0; i < xmlOperationRefs.length; i++) {
            XmlOperationRef xmlOperationRef = xmlOperationRefs[i];
            XmlOperation xmlOperation = getXmlOperation(xmlOperationRef);
            if (xmlOperation != null) {
                ret |= initReferencesFromMethods(xmlOperation.getMethod(), xmlOperationRef, xmlService);
            }
        }
        MethodRef[] methodRefs = xmlService.getMethodRef();
        for (int i = 0; i < methodRefs.length; i++) {
            MethodRef methodRef = methodRefs[i];
            XmlOperation xmlOperation = getXmlOperation(methodRef);
            if (xmlOperation != null) {
                ret |= initReferencesFromMethods(xmlOperation.getMethod(), methodRef, xmlService);
            }
        }
        if (ret) {
            writeXMLService(xmlService,
                            ((MultiDataObject)xmlServiceNode.getXMLServiceDataObject()).getPrimaryEntry().getFile());
        }
        return ret;
    }

    /**
     * Parses the .xmc file without validation into an operation graph. Any exception is printed
     * and null is returned, and that includes the one thrown when the repository finds no file.
     * Callers therefore treat null as "unavailable".
     */
    public static XmlOperation getXmlOperation(XmlOperationRef xmlOperationRef) {
        FileObject fo = TopManager.getDefault().getRepository().find(xmlOperationRef.getPackageName(),
                                                                     xmlOperationRef.getSimpleName(), "xmc");
        try {
            InputStream is = fo.getInputStream();
            Document doc = GraphManager.createXmlDocument(is, false);
            is.close();
            return XmlOperation.createGraph(doc);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A missing .xmm file returns null at once; read and parse failures are printed and also give
     * null.
     */
    public static XmlOperation getXmlOperation(MethodRef methodRef) {
        FileObject fo = getFileObject(methodRef);
        if (fo == null) {
            return null;
        }
        try {
            InputStream is = fo.getInputStream();
            XmlOperation xmlOperation = XmlOperation.createGraph(is);
            is.close();
            return xmlOperation;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Schema2BeansException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no .xmm file with the ref's package and name is mounted.
     */
    public static FileObject getFileObject(MethodRef methodRef) {
        return TopManager.getDefault().getRepository().find(methodRef.getPackageName(), methodRef.getSimpleName(),
                                                            METHOD_OPERATION_EXTENSION);
    }

    /**
     * Fills in missing binding types using the prefix package + ".binding.", so package "com.acme"
     * gives "com.acme.binding.". The file is rewritten only when something changed. The ref's .xmm
     * file must exist and parse, because the result of getXmlOperation is used without a null
     * check.
     */
    public static boolean computeMissingBindingTypes(MethodRef methodRef) {
        XmlOperation xmlOperation = getXmlOperation(methodRef);
        boolean changed = ((EnhancedXmlOperation)xmlOperation).computeMissingBindingTypes(xmlOperation.getPackage() + ".binding.");
        if (changed) {
            com.sun.forte4j.webdesigner.xmlcomponent.Util.writeXMLComponent(xmlOperation, getFileObject(methodRef));
        }
        return changed;
    }

    /**
     * Unlike getXmlOperation, reports failures as exceptions. A missing file raises
     * KomodoNotFoundException with the full name "package.Name", and read or parse errors are
     * wrapped in KomodoNestedException. A file holding any number of methods other than one
     * returns null.
     */
    public static Method getMethod(MethodRef methodRef) throws KomodoException {
        FileObject fo = TopManager.getDefault().getRepository().find(methodRef.getPackageName(),
                                                                     methodRef.getSimpleName(), METHOD_OPERATION_EXTENSION);
        if (fo == null) {
            String fullName = methodRef.getPackageName() + "." + methodRef.getSimpleName();
            throw new KomodoNotFoundException(NbBundle.getMessage(Util.class, "MSG_UnableToFindMethodOperation", fullName),
                                              fullName);
        }
        try {
            InputStream is = fo.getInputStream();
            XmlOperation xmlOperation = XmlOperation.createGraph(is);
            is.close();
            Method[] methods = xmlOperation.getMethod();
            if (methods.length == 1) {
                return methods[0];
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            throw new KomodoNestedException(e);
        } catch (Schema2BeansException e) {
            e.printStackTrace();
            throw new KomodoNestedException(e);
        }
    }

    /**
     * For each method, links the object id on the ClassName element's OBJECT_ID attribute and the
     * OBJECT_ID of each parameter, then recurses into the methods chained on the return value.
     * Changes from all calls are combined, so the result is true if any link was created or
     * repointed anywhere in the tree.
     */
    private static boolean initReferencesFromMethods(Method[] methods, Object ownerObject, WebService xmlService) {
        boolean ret = false;
        Method method;
        String classId;
        MethodParameter[] mParams;
        MethodParameter mp;
        String paramId;
        ReturnValue rv;
        for (int i = 0; i < methods.length; i++) {
            method = methods[i];
            classId = ((BaseBean)method).getAttributeValue("ClassName", "OBJECT_ID");
            if (classId != null) {
                // Only the method's own class gets the EJB description, so a newly created
                // ObjectRef for it can get an EjbSource; parameter classes get null.
                ret |= initReferencesFromClass(method.getClassName(), classId, ownerObject, xmlService, method.getEjb());
            }
            mParams = method.getMethodParameter();
            for (int j = 0; j < mParams.length; j++) {
                mp = mParams[j];
                paramId = ((BaseBean)mp).getAttributeValue("OBJECT_ID");
                if (paramId != null) {
                    ret |= initReferencesFromClass(mp.getDatatype(), paramId, ownerObject, xmlService, null);
                }
            }
            rv = method.getReturnValue();
            ret |= initReferencesFromMethods(rv.getMethod(), ownerObject, xmlService);
        }
        return ret;
    }

    private static boolean initReferencesFromClass(String className, String classId,
                                    Object ownerObject, WebService xmlService, Ejb ejb) {
        // return v indicates whether it has changed the data; if true, then the
        // caller write()'s to disk
        boolean ret = false;
        // The owner must be an XmlOperationRef or a MethodRef; anything else fails with a
        // ClassCastException in the else branch.
        ObjectRefPair[] orps;
        if (ownerObject instanceof XmlOperationRef) {
            orps = ((XmlOperationRef)ownerObject).getObjectRefPair();
        } else {
            orps = ((MethodRef)ownerObject).getObjectRefPair();
        }
        ObjectRef orefClass = null;
        ObjectRef orefId = null;
        ObjectRef[] ors = xmlService.getObjectRef();
        String objectRefName = null;
        String realClassName;
        ObjectRefPair matchedPair = null;
        for (int i = 0; i < orps.length; i++) {
            // Object ids are compared exactly, and the first pair with this id wins; later pairs
            // with the same id are not looked at.
            if (orps[i].getObjectId().equals(classId)) {
                objectRefName = orps[i].getObjectRefName();
                matchedPair = orps[i];
                break;
            }
        }
        // With no pair, the first ObjectRef whose class name equals className exactly is reused.
        // For example, a parameter of type com.acme.Account shares the "Account" ref already made
        // for another operation.
        if (objectRefName == null) {
            // only search by class name if there is no ObjectRefPair
            for (int i = 0; i < ors.length; i++) {
                realClassName = ors[i].getClassName();
                if (realClassName.equals(className)) {
                    orefClass = ors[i];
                    break;
                }
            }
        } else {
            // a name containing '.' is not an ObjectRef lookup
            if (objectRefName.indexOf('.') >= 0) {
                return false;
            }
            orefId = getReference(objectRefName, xmlService);
            // When the pair names an ObjectRef the service lacks, a message is printed and orefId
            // stays null, so the code below creates a ref and points the existing pair at it.
            if (orefId == null) {
                // the ObjectRefPair names an ObjectRef that the service does not have
                Object[] p = new Object[1];
                p[0] = objectRefName;
                String message =  MessageFormat.format(
                    NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Could_not_find_object_referenced_in_object_reference_pair"),
                    p);
                System.out.println(message);
            }
        }

        // Reached when no pair resolved to an existing ObjectRef: either a class-name match is
        // reused or a new ref with a unique name is created, and a new or the existing pair links classId to it;
        // returning true makes the caller write the service file.
        if (orefId == null) {
            ObjectRef objectRef;
            // A new ref is named from the simple class name, made unique. For com.acme.Account the
            // name is "Account" if free, otherwise "Account1", "Account2" and so on.
            if (orefClass == null) {
                // add the reference to our (service) file; create a unique if necessary
                String refName = makeUniqueObjectRefName(className, xmlService);
                objectRef = createObjectRef(refName, className, xmlService, ejb);
            } else {
                objectRef = orefClass;
            }
            // The new pair is attached only when no pair matched. When one did, that pair is
            // repointed instead, so the owner keeps a single pair for this object id.
            ObjectRefPair mine = new ObjectRefPair();
            mine.setObjectId(classId);
            mine.setObjectRefName(objectRef.getObjectRefName());
            if (matchedPair != null) {
                matchedPair.setObjectRefName(objectRef.getObjectRefName());
            } else if (ownerObject instanceof XmlOperationRef) {
                ((XmlOperationRef)ownerObject).addObjectRefPair(mine);
            } else {
                ((MethodRef)ownerObject).addObjectRefPair(mine);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Every new ref has session scope. With EJB metadata the source copies the EJB's name, type,
     * home and remote. Without it, an interface that directly extends EJBObject or EJBHome gets an
     * EjbSource with only the remote or the home set. Any other class, or one that cannot be
     * resolved, gets a NewClassSource whose source method is named after the simple class name.
     * The ref is appended to the service before it is returned.
     */
    public static ObjectRef createObjectRef(String refName, String className, WebService xmlService, Ejb ejb) {
        ObjectRef orNew = new ObjectRef();
        orNew.setObjectRefName(refName);
        orNew.setClassName(className);
        ObjectScope os = new ObjectScope();
        os.setSessionScope(true);
        orNew.setObjectScope(os);
        ObjectSource orSource = new ObjectSource();
        // forName gives null when the class cannot be resolved. That is an error only on the
        // EJB-metadata path; otherwise the code falls back to a NewClassSource.
        ClassElement ce = ClassElement.forName(className);
        if (ejb != null) {
            if (ce == null) {
                throw new IllegalStateException(NbBundle.getMessage(Util.class, "MSG_Unable_to_find_class", className));
            }
            EjbSource ejbSource = new EjbSource();
            ejbSource.setEjbName(ejb.getEjbName());
            EjbType ejbType = new EjbType();
            com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.EjbType cet =
                ejb.getEjbType();
            ejbType.setEjbEntity(cet.isEjbEntity());
            ejbType.setEjbSession(cet.isEjbSession());
            ejbSource.setEjbType(ejbType);
            ejbSource.setEjbHome(ejb.getEjbHome());
            ejbSource.setEjbRemote(ejb.getEjbRemote());
            // The lookup name comes from the class name alone, for example "ejb/Account"; the
            // source object passed in is not consulted.
            ejbSource.setEjbRefName(determineDefaultLookupName(className, ejbSource));
            // Only interfaces listed directly on the class count. For a session bean's component
            // interface the object is obtained by calling "create".
            if (classImplementsInterface(ce, "javax.ejb.EJBObject")) {
                ejbSource.setClassEjbObject(true); // is a true EJB object, not a home
                if (cet.isEjbSession()) {
                    SourceMethod sm = new SourceMethod();
                    sm.setMethodName("create");
                    ejbSource.setSourceMethod(sm);
                } else {
                    // Entity bean: no source method is set
                    if (cet.isEjbEntity()) {
                    }
                }
            }
            orSource.setEjbSource(ejbSource);
        } else {
            // EjbSources built here have no EJB name or type, so validateResolvedObjects reports
            // them until a user supplies those values.
            if (ce != null && classIsEJB(ce)) {
                EjbSource ejbSource = new EjbSource();
                if (classImplementsInterface(ce, "javax.ejb.EJBObject")) {
                    ejbSource.setEjbRemote(className);
                    ejbSource.setClassEjbObject(true);
                } else {
                    if (classImplementsInterface(ce, "javax.ejb.EJBHome")) {
                        ejbSource.setEjbHome(className);
                    }
                }
                ejbSource.setEjbRefName(determineDefaultLookupName(className, ejbSource));
                orSource.setEjbSource(ejbSource);
            } else {
                NewClassSource ncs = new NewClassSource();
                ncs.setClassName(className);
                SourceMethod im = new SourceMethod();
                im.setMethodName(com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(className));
                ncs.setSourceMethod(im);
                orSource.setNewClassSource(ncs);
            }
        }
        orNew.setObjectSource(orSource);
        xmlService.addObjectRef(orNew);
        return orNew;
    }

    /**
     * The ref must already have an EjbSource, since it is read without a null check. The source
     * method is created when missing, renamed, and given a parameter list of exactly one
     * parameter, whose value is marked as a constant. Any earlier parameters are replaced.
     */
    public static void setMethodOnEjbObjectRef(ObjectRef orNew, String methodName,
                                               String paramName,
                                               String paramType,
                                               String paramValue) {
        EjbSource ejbSource = orNew.getObjectSource().getEjbSource();
        SourceMethod sm = ejbSource.getSourceMethod();
        if (sm == null) {
            sm = new SourceMethod();
            ejbSource.setSourceMethod(sm);
        }
        sm.setMethodName(methodName);
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter mp =
            new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter();
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter[] mps =
            new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter[1];
        mps[0] = mp;
        sm.setMethodParameter(mps);
        mp.setParamName(paramName);
        mp.setDataType(paramType);
        mp.setValue(paramValue);
        ValueType vt = new ValueType();
        mp.setValueType(vt);
        vt.setTypeConstant(true);
    }

    /**
     * Strips one trailing "Home" from the simple class name and adds the "ejb/" prefix. For
     * example "AccountHome" gives "ejb/Account", "Account" also gives "ejb/Account", and a class
     * named just "Home" gives "ejb/".
     */
    public static String determineDefaultLookupName(String ejbClassName, EjbSource ejbSource) {
        String shortName = com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(ejbClassName);
        if (shortName.endsWith("Home")) {
            shortName = shortName.substring(0, shortName.length() - "Home".length());
        }
        shortName = "ejb/" + shortName;
        return shortName;
    }

    /**
     * Returns the first ObjectRef whose name is exactly equal, or null when there is none.
     */
    public static ObjectRef getReference(String objectRefName, WebService xmlService) {
        ObjectRef[] ors = xmlService.getObjectRef();
        for (int i = 0; i < ors.length; i++) {
            ObjectRef or = ors[i];
            if (or.getObjectRefName().equals(objectRefName)) {
                return or;
            }
        }
        return null;
    }

    /**
     * Counts upwards from 1 until a free name is found. If "Account" and "Account1" exist, the
     * result is "Account2". The loop ends because the service holds finitely many refs.
     */
    private static String makeUniqueObjectRefName(String objectName, WebService xmlService) {
        String simpleName = com.sun.forte4j.webdesigner.xmlcomponent.Util.getSimpleName(objectName);
        String uniqueName = simpleName;
        int suffIntx = 0;
        while (true) {
            if (objectRefNameExists(uniqueName, xmlService)) {
                suffIntx ++;
                uniqueName = simpleName + suffIntx;
            } else {
                return uniqueName;
            }
        }
    }

    /**
     * The comparison is exact and case-sensitive, so "account" and "Account" are different names.
     */
    public static boolean objectRefNameExists(String objectRefName, WebService xmlService) {
        ObjectRef[] ors = xmlService.getObjectRef();
        for (int i = 0; i < ors.length; i++) {
            if (ors[i].getObjectRefName().equals(objectRefName)) {
                return true;
            }
        }
        return false;
    }

// commits the value of the cell being edited to the table model
    /**
     * Escape pressed in the table is not taken by the table, so it reaches the dialog and cancels it.
     */
    public static void enableEscapeToCancel(JTable table) {
        table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "none"); // NOI18N
    }

    /**
     * Enter pressed in the table is not taken by the table, so it reaches the dialog and presses its
     * default button.
     */
    public static void enableEnterToClose(JTable table) {
        table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "none"); // NOI18N
    }

    /**
     * Commits the cell currently being edited. getEditingRow and getEditingColumn return -1 when
     * no cell is being edited, and then nothing happens. The editor is stopped first, so its value
     * is final before it is written straight into the model.
     */
    public static void saveLastCellValue(JTable table) {
        int row = table.getEditingRow();
        int col = table.getEditingColumn();
        if ((row >= 0 && col >= 0) && (col < table.getColumnCount())) {
	        CellEditor ce = table.getCellEditor(row, col);
	        ce.stopCellEditing();
	        Object value = ce.getCellEditorValue();
    	    table.getModel().setValueAt(value, row, col);
        }
    }

// commits the value of the given cell's editor to the table model
    public static void saveLastCellValue(JTable table, int row, int col) {
        if ((row >= 0 && col >= 0) && (col < table.getColumnCount())) {
	        CellEditor ce = table.getCellEditor(row, col);
	        ce.stopCellEditing();
	        Object value = ce.getCellEditorValue();
    	    table.getModel().setValueAt(value, row, col);
        }
    }

    /**
     * Searches all of the component's top-level methods, including the methods chained on their
     * return values.
     */
    public static String getClassNameForExternalName(String shareName, XmlOperation component) {
        Method[] methods = component.getMethod();
        return getClassNameForExternalNameMethods(shareName, methods);
    }

    /**
     * Depth-first: a method's own shared return value is checked before its chained methods, and
     * those before the next sibling. It returns the datatype, not the array element type, of the
     * first return value shared under this name, or null when none is.
     */
    public static String getClassNameForExternalNameMethods(String shareName, Method[] methods) {
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            ReturnValue rv = method.getReturnValue();
            ShareObject so = rv.getShareObject();
            if ((so != null) && shareName.equals(so.getShareName())) {
                return rv.getDatatype();
            }
            String cname = getClassNameForExternalNameMethods(shareName, rv.getMethod());
            if (cname != null) {
                return cname;
            }
        }
        return null;
    }

    /**
     * Return an Vector of string with object reference names that belong to the
     * class or match the class.
     */
    public static Vector getObjectReferencesMatchingClass(String className, WebService xmlService) {
        Vector stringVector = new Vector();
        ObjectRef[] objectRefs = xmlService.getObjectRef();
        for (int i = 0; i < objectRefs.length; i++) {
            ObjectRef objectRef = objectRefs[i];
            if (objectRef.getClassName().equals(className)) {
                stringVector.addElement(objectRef.getObjectRefName());
            }
        }

        XmlOperationRef[] xmlOperationRefs = xmlService.getXmlOperationRef();
        for (int i = 0; i < xmlOperationRefs.length; i++) {
            XmlOperation xmlOperation = getXmlOperation(xmlOperationRefs[i]);
            if (xmlOperation != null) {
                Method[] methods = xmlOperation.getMethod();
                addExternalNamesForMethods(methods, xmlOperation.getName(), className, stringVector);
            }
        }

        return stringVector;
    }

    /**
     * The array element type is tested when the return is an array. The recursion keeps the same
     * operation-name prefix for methods chained on return values.
     */
    private static void addExternalNamesForMethods(Method[] methods, String prefix, String className, Vector strVect) {
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            ReturnValue rv = method.getReturnValue();
            ShareObject shObj = rv.getShareObject();
            if (shObj != null) {
                String shareName = shObj.getShareName();
                String datatype;
                Array array = rv.getArray();
                if (array != null) {
                    datatype = array.getArrayType();
                } else {
                    datatype = rv.getDatatype();
                }
                if (com.sun.forte4j.webdesigner.xmlcomponent.Util.canMapToFrom(className, datatype)) {
                    strVect.addElement(prefix + "." + shareName);
                }
            }
            addExternalNamesForMethods(rv.getMethod(), prefix, className, strVect);
        }
    }

    /**
     * Return the parameter names of the XmlOperations that can be
     * mapped to the class name and that have the passed object reference
     * name as an object reference pair.
     */
    public static String[] getXmlOperationParametersMatchingClass(String objectRefName, String className, WebService xmlService) {
        // Only operations with a pair naming objectRefName and a loadable .xmc file are searched.
        // Only parameter folder children are considered, and names already collected are skipped,
        // so the result has no duplicates and keeps first-seen order.
        Vector stringVector = new Vector();
        XmlOperationRef[] xmlOperationRefs = xmlService.getXmlOperationRef();
        for (int i = 0; i < xmlOperationRefs.length; i++) {
            if (xmlOperationHasObjectReference(xmlOperationRefs[i], objectRefName)) {
                XmlOperation xmlOperation = getXmlOperation(xmlOperationRefs[i]);
                if (xmlOperation == null) {
                    continue;
                }
                FolderChild[] folderChilds = xmlOperation.getFolderChild();
                for (int j = 0; j < folderChilds.length; j++) {
                    XmlParameter xmlParameter = folderChilds[j].getXmlParameter();
                    if (xmlParameter != null) {
                        String name = xmlParameter.getName();
                        if (com.sun.forte4j.webdesigner.xmlcomponent.Util.canMapToFrom(className, xmlParameter.getDatatype())) {
                            // don't add duplicate names
                            boolean inVector = false;
                            for (int k = 0; k < stringVector.size(); k++) {
                                if (name.equals(stringVector.get(k))) {
                                    inVector = true;
                                    break;
                                }
                            }
                            if (!inVector) {
                                stringVector.addElement(name);
                            }
                        }
                    }
                }
            }
        }

        return (String[])stringVector.toArray(new String[stringVector.size()]);
    }

    /**
     * True when any of the ref's pairs names this ObjectRef, compared exactly.
     */
    private static boolean xmlOperationHasObjectReference(XmlOperationRef xmlOperationRef, String objectRefName) {
        ObjectRefPair[] objectRefPairs = xmlOperationRef.getObjectRefPair();
        for (int i = 0; i < objectRefPairs.length; i++) {
            if (objectRefPairs[i].getObjectRefName().equals(objectRefName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if *all* XmlOperationRefs that have an object reference in
     * the passed XMLService have the same parameter with the same name and
     * type.
     */
    private static boolean xmlParamInEveryXmlOperation(String paramName, String className, String objectRefName, WebService xmlService) {
        XmlOperationRef[] xmlOperationRefs = xmlService.getXmlOperationRef();
        for (int i = 0; i < xmlOperationRefs.length; i++) {
            if (!xmlOperationHasObjectReference(xmlOperationRefs[i], objectRefName)) {
                continue;
            }
            XmlOperation xmlOperation = getXmlOperation(xmlOperationRefs[i]);
            FolderChild[] folderChilds = xmlOperation.getFolderChild();
            boolean foundParam = false;
            for (int j = 0; j < folderChilds.length; j++) {
                XmlParameter xmlParameter = folderChilds[j].getXmlParameter();
                if (xmlParameter != null) {
                    if (!(xmlParameter.getName().equals(paramName)  &&
                          com.sun.forte4j.webdesigner.xmlcomponent.Util.canMapToFrom(className, xmlParameter.getDatatype()))) {
                        continue;
                    } else {
                        foundParam = true;
                        break;
                    }
                } else {
                    throw new RuntimeException("FOUND an INPUT_FOLDER (not implemented yet)!!!");
                }
            }
            if (!foundParam) {
                return false;
            }
        }
        return true;
    }

// ejb sensing utilities ---------------------------------------------------------------

    public static boolean dataObjectIsEJB(DataObject dataObject) {
        // Null gives false. EJB bean and module data objects count at once. A Java source counts
        // when one of its classes is an EJB interface. A folder counts when any direct Java child
        // does; subfolders are not searched.
        boolean isEJB = false;
        if (dataObject != null) {
            if (dataObject instanceof EJBeanDataObject || dataObject instanceof EJBModuleDataObject) {
                isEJB = true;
            } else {
            if (dataObject instanceof JavaDataObject) {
                if (JDOisEJB((JavaDataObject)dataObject)) {
                    isEJB = true;
                }
            } else {
            if (dataObject instanceof DataFolder) {
                Enumeration elements = ((DataFolder)dataObject).children();
                // Stops at the first Java child that turns out to be an EJB, or when the children
                // run out.
                do {
                    if (!elements.hasMoreElements()) {
                        break;
                    }
                    DataObject dobj = (DataObject)elements.nextElement();
                    if (dobj instanceof JavaDataObject) {
                        isEJB = JDOisEJB((JavaDataObject)dobj);
                        if (isEJB) {
                            break;
                        }
                    }
                } while (true);
            }
            }
            }
        }
        return isEJB;
    }

    /**
     * True when any class returned by the source element passes classIsEJB.
     */
    public static boolean JDOisEJB (JavaDataObject javaDataObject) {
        ClassElement[] ces = javaDataObject.getSource().getClasses();
        for (int i = 0; i < ces.length; i++) {
            if (classIsEJB(ces[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only an interface that directly lists javax.ejb.EJBObject or javax.ejb.EJBHome counts. Local
     * interfaces, and interfaces that inherit these through another interface, return false here,
     * unlike isFromEJBRemoteIntf and isFromEJBHomeIntf.
     */
    public static boolean classIsEJB(ClassElement ce) {
        boolean isEJB = false;
        if (ce.isInterface()) {
            Identifier[] ids = ce.getInterfaces();
            if (ids != null) {
                for (int k = 0; k < ids.length; k++) {
                    String intfName = ids[k].getFullName();
                    if (intfName.equals("javax.ejb.EJBObject") || intfName.equals("javax.ejb.EJBHome")) {
                        isEJB = true;
                        return isEJB;
                    }
                }
            }
        }
        return isEJB;
    }

    /**
     * Matches the full names of the interfaces listed directly on the class; inherited interfaces
     * are not followed.
     */
    public static boolean classImplementsInterface(ClassElement ce, String interfaceName) {
        Identifier[] ids = ce.getInterfaces();
        if (ids != null) {
            for (int k = 0; k < ids.length; k++) {
                String intfName = ids[k].getFullName();
                if (intfName.equals(interfaceName)) {
                    return true;
                }
            }
        }
    return false;
    }

// method dialogs ------------------------------------------------------------------------

    public static ClassElement browseClassImplements(String interfaceName, String className) {
        Object[] pObject = new Object[1];
        pObject[0] = interfaceName;
        String title = MessageFormat.format(NbBundle.getMessage(Util.class, "TITLE_SelectClassThatImplements"), pObject);
            DataFilter filter = new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return true;
                    }
               };

            DataObject initialDO = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClassDataObject(className);
            if (initialDO == null) {
                initialDO = com.sun.forte4j.webdesigner.xmlcomponent.Util.getLastDataObjectChosenInBrowser();
            }
            FilteredExplorer fe = new FilteredExplorer(filter, initialDO, title, null, 10, null, null);
            fe.setExpandTree(true);
            dlgDesc = new DialogDescriptor(fe, title, true, new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
        	            Node[] nodes = fe.getNodes();
        	            boolean validSelection = false;
        	            if (nodes != null && nodes.length == 1) {
        	                ClassElement ce = (ClassElement)nodes[0].getCookie(ClassElement.class);
	 					    if (ce == null) {
	 					        JavaDataObject jdo = (JavaDataObject)nodes[0].getCookie(JavaDataObject.class);
	 					        if (jdo != null) {
	 						        ClassElement[] ces = jdo.getSource().getClasses();
 				                    for (int i = 0; i < ces.length; i++) {
	 					                ClassElement tce = ces[i];
 					                    // Inner classes are skipped, so a file resolves to its
 					                    // first top-level class or interface.
 					                    if ((tce.isClass() || tce.isInterface()) && !tce.isInner()) {
 						                    ce = tce;
 						                    break;
 					                    }
 				                    }
	 					        }
	 					    }
	 					    if (ce != null) {
            	                if (classImplementsInterface(ce, interfaceName)) {
                                    validSelection = true;
                                }
        	                }
        	            }
        	            if (!validSelection) {
        	                Object[] pObject = new Object[1];
        	                pObject[0] = interfaceName;
        	                String message = MessageFormat.format(NbBundle.getMessage(Util.class, "MSG_Class_that_implements_interface_is_not_selected"), pObject);
        	                NotifyDescriptor.Message descriptor =
        	                    new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE);
        	                TopManager.getDefault().notify(descriptor);
                            dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                        } else {
                            dlgDesc.setClosingOptions(closingOptionsWithOK);
                        }
                	}
                }
            });
            TopManager.getDefault().createDialog(dlgDesc).show();
            if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
                Node[] nodes = fe.getNodes();
                if (nodes.length == 1) {
                    ClassElement ce = (ClassElement)nodes[0].getCookie(ClassElement.class);
    				if (ce == null) {
    				    JavaDataObject jdo = (JavaDataObject)nodes[0].getCookie(JavaDataObject.class);
    					if (jdo != null) {
    						ClassElement[] ces = jdo.getSource().getClasses();
    						for (int i = 0; i < ces.length; i++) {
    						    ClassElement tce = ces[i];
    						    if ((tce.isClass() || tce.isInterface()) && !tce.isInner()) {
    							    ce = tce;
    						        break;
    						    }
    						}
    					}
    				}
    				if (ce != null) {
                        // The chosen class's source element supplies the data object that the next
                        // browser dialog starts from.
                        com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser((DataObject)((org.openide.src.Element)ce.getSource()).getCookie(DataObject.class));
                        return ce;
                    }
                }
            }
            return null;
    }

    /**
     * Accepts one selected node that is not an EJB method and whose data object passes
     * dataObjectIsEJB. The chosen data object is returned and remembered, or null on cancel. A
     * null title falls back to the default EJB title.
     */
    public static DataObject browseEJB(String dialogTitle) {
            DataFilter filter = new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return true;
                    }
               };

            DataObject initialDO = com.sun.forte4j.webdesigner.xmlcomponent.Util.getLastDataObjectChosenInBrowser();
            String title = NbBundle.getMessage(Util.class, "TITLE_SelectEJB");
            FilteredExplorer fe = new FilteredExplorer(filter, initialDO, title, null, 10, null, null);
            fe.setExpandTree(true);
            if (dialogTitle == null) {
                dialogTitle = title;
            }
            dlgDesc = new DialogDescriptor(fe, dialogTitle, true, new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
        	            Node[] nodes = fe.getNodes();
        	            boolean validSelection = false;
        	            if (nodes != null && nodes.length == 1) {
        	                EJBMethod ejbMethod = (EJBMethod)nodes[0].getCookie(EJBMethod.class);
        	                if (ejbMethod == null) {
        	                    if (dataObjectIsEJB((DataObject)nodes[0].getCookie(DataObject.class))) {
                                    validSelection = true;
                                }
                            }
        	            }
        	            if (!validSelection) {
        	                NotifyDescriptor.Message descriptor =
        	                    new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_EJB_is_not_selected"),
        	                                                 NotifyDescriptor.ERROR_MESSAGE);
        	                TopManager.getDefault().notify(descriptor);
                            dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                        } else {
                            dlgDesc.setClosingOptions(closingOptionsWithOK);
                        }
                	}
                }
            });
            TopManager.getDefault().createDialog(dlgDesc).show();
            if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
                Node[] nodes = fe.getNodes();
                if (nodes.length == 1) {
                    DataObject dataObject = (DataObject)nodes[0].getCookie(DataObject.class);
                    if (dataObject != null) {
                        com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser(dataObject);
                        return dataObject;
                    }
                }
            }
            return null;
    }

    /**
     * Accepts only a single public constructor; a MethodElement is rejected because it is also a
     * ConstructorElement. A non-public constructor gets its own message and leaves OK out of the
     * closing options. After OK the constructor is returned, and its declaring class's data object
     * is remembered.
     */
    public static ConstructorElement browseConstructor(String className) {
        String dialogTitle = NbBundle.getMessage(Util.class, "TITLE_SelectConstructor");
        DataFilter filter = new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                return true;
            }
        };

        DataObject initialDO = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClassDataObject(className);
        if (initialDO == null) {
            initialDO = com.sun.forte4j.webdesigner.xmlcomponent.Util.getLastDataObjectChosenInBrowser();
        }
        FilteredExplorer fe = new FilteredExplorer(filter, initialDO, dialogTitle, null,
            10, null, null);
        fe.setExpandTree(true);
        dlgDesc = new DialogDescriptor(fe, dialogTitle, true, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
                    Node[] nodes = fe.getNodes();
                    boolean validSelection = false;
                    if (nodes != null && nodes.length == 1) {
                        ConstructorElement ce = (ConstructorElement)nodes[0].getCookie(ConstructorElement.class);
                        if (ce != null && !(ce instanceof MethodElement)) {
                            if (!Modifier.isPublic(((MemberElement)ce).getModifiers())) {
                                NotifyDescriptor.Message descriptor =
                                    new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Public_constructor_is_not_selected"),
                                                                    NotifyDescriptor.ERROR_MESSAGE);
                                TopManager.getDefault().notify(descriptor);
                                dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                    return;
                }
                            validSelection = true;
            }
        }
                    if (!validSelection) {
                        NotifyDescriptor.Message descriptor =
                            new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Constructor_is_not_selected"),
                                                         NotifyDescriptor.ERROR_MESSAGE);
                        TopManager.getDefault().notify(descriptor);
                        dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else {
                        dlgDesc.setClosingOptions(closingOptionsWithOK);
                    }
                }
            }
        });
        TopManager.getDefault().createDialog(dlgDesc).show();
        if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            if (nodes.length == 1) {
                ConstructorElement ce = (ConstructorElement)nodes[0].getCookie(ConstructorElement.class);
    	        if (ce != null) {
                    com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser((DataObject)((org.openide.src.Element)((MemberElement)ce).getDeclaringClass().getSource()).getCookie(DataObject.class));
                    return ce;
                }
            }
        }
        return null;
    }

        /**
         * The explorer is opened on the data object of the given class, which must resolve through
         * ClassElement.forName. OK is allowed for one selected public method; a non-public method
         * gets its own message, and no method at all gets another. The chosen method is returned,
         * and its declaring class's data object is remembered.
         */
        public static MethodElement browseMethodFromClass(String className) {
            String dialogTitle = NbBundle.getMessage(Util.class, "TITLE_SelectMethod");
            DataFilter filter = new DataFilter() {
                    public boolean acceptDataObject(DataObject obj) {
                        return true;
                    }
               };
            NodeAcceptor nodeAcceptor = new NodeAcceptor() {
                public boolean acceptNodes(Node[] nodes) {
                    return true;
                }
            };

            DataObject initialDO = (DataObject)((ClassElement)ClassElement.forName(className)).getCookie(DataObject.class);
            FilteredExplorer fe = new FilteredExplorer(filter, null, dialogTitle, null, 10, nodeAcceptor, initialDO);
            fe.setExpandTree(true);
            dlgDesc = new DialogDescriptor(fe, dialogTitle, true, new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (ev.getSource()==NotifyDescriptor.OK_OPTION) {
                        Node[] nodes = fe.getNodes();
                        MemberElement me = null;
                        if (nodes != null && nodes.length == 1) {
                            me = (MethodElement)nodes[0].getCookie(MethodElement.class);
                            if (me != null && !Modifier.isPublic(me.getModifiers())) {
                                NotifyDescriptor.Message descriptor =
                                    new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Public_method_is_not_selected"),
                                                                    NotifyDescriptor.ERROR_MESSAGE);
                                TopManager.getDefault().notify(descriptor);
                            dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                        return;
                    }
                        }
                        if (me == null) {
                            NotifyDescriptor.Message descriptor =
                                new NotifyDescriptor.Message(NbBundle.getMessage(Util.class, "MSG_Method_is_not_selected"),
                                                                 NotifyDescriptor.ERROR_MESSAGE);
                            TopManager.getDefault().notify(descriptor);
                        dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                    } else {
                        dlgDesc.setClosingOptions(closingOptionsWithOK);
                    }
                }
                }
            });
            TopManager.getDefault().createDialog(dlgDesc).show();
        if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
            Node[] nodes = fe.getNodes();
            if (nodes.length == 1) {
                MethodElement me = (MethodElement)nodes[0].getCookie(MethodElement.class);
                if (me != null) {
                    com.sun.forte4j.webdesigner.xmlcomponent.Util.setLastDataObjectChosenInBrowser((DataObject)((org.openide.src.Element)((MemberElement)me).getDeclaringClass().getSource()).getCookie(DataObject.class));
                    return me;
                }
            }
        }
        return null;
    }

// validation of resolved object references ---------------------------------------------------------------------

    public static List validateResolvedObjects(WebService xmlService) {
        // Returns one InvalidXMLOperation for each missing setting, so a single ref can produce
        // several entries; an empty list means none were found. A static-method source needs a
        // method. An EjbSource needs a name, a type with the entity or session flag set, a lookup
        // name, remote and home interfaces, and, when it is marked as an EJB object, a source
        // method.
        LinkedList retList = new LinkedList();
        ObjectRef[] ors = xmlService.getObjectRef();
        for (int i = 0; i < ors.length; i++) {
            ObjectRef or = ors[i];
            ObjectSource os = or.getObjectSource();
            String refName = or.getObjectRefName();
            Object[] p = new Object[1];
            p[0] = refName;
            StaticMethodSource sms = os.getStaticMethodSource();
            if (sms != null) {
                if (sms.getSourceMethod() == null) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_Static_method_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                }
            }
            EjbSource ejbSource = os.getEjbSource();
            if (ejbSource != null) {
                String ejbName = ejbSource.getEjbName();
                if (ejbName == null || ejbName.length() == 0) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_EJB_name_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                }
                EjbType ejbType = ejbSource.getEjbType();
                if (ejbType == null) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_EJB_type_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                } else {
                    // A type element with neither flag set is reported with the same message as a
                    // missing type.
                    if (!ejbType.isEjbEntity() && !ejbType.isEjbSession()) {
                        String message = MessageFormat.format(
                            NbBundle.getMessage(Util.class, "MSG_EJB_type_is_not_specified_for_reference"),
                            p);
                        retList.add(new InvalidXMLOperation(message));
                    }
                }
                String ejbRefName = ejbSource.getEjbRefName();
                if (ejbRefName == null || ejbRefName.length() == 0) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_EJB_lookup_name_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                }
                String ejbRemote = ejbSource.getEjbRemote();
                if (ejbRemote == null || ejbRemote.length() == 0) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_EJB_remote_interface_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                }
                String ejbHome = ejbSource.getEjbHome();
                if (ejbHome == null || ejbHome.length() == 0) {
                    String message = MessageFormat.format(
                        NbBundle.getMessage(Util.class, "MSG_EJB_home_interface_is_not_specified_for_reference"),
                        p);
                    retList.add(new InvalidXMLOperation(message));
                }
                if (ejbSource.isClassEjbObject()) {
                    if (ejbSource.getSourceMethod() == null) {
                        String message = MessageFormat.format(
                            NbBundle.getMessage(Util.class, "MSG_EJB_method_is_not_specified_for_reference"),
                            p);
                        retList.add(new InvalidXMLOperation(message));
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Exact, case-sensitive match against the service's document roles.
     */
    public static boolean roleNameExists (String roleName, WebService xmlService) {
        String[] roleNames = xmlService.getDocumentRole();
        for (int i = 0; i < roleNames.length; i++) {
            if (roleNames[i].equals(roleName)) {
                return true;
            }
        }
        return false;
    }

// utility methods for create XMC files from EJB/Java sources,----------------------------

    public static void createXMLOperationsFromDataObject(DataObject dataObject, DataFolder targetFolder, WebService xmlService) {
        if (dataObject instanceof EJBeanDataObject) {
            createXMLOperationsFromEJB(((EJBeanDataObject)dataObject).getEntJavaBean(), targetFolder, xmlService);
        } else {
        if (dataObject instanceof EJBModuleDataObject) {
            createXMLOperationsFromEJBModule((EJBModuleDataObject)dataObject, targetFolder, xmlService);
        } else {
        if (dataObject instanceof JavaDataObject) {
            createXMLOperationsFromJavaDataObject((JavaDataObject)dataObject, targetFolder, xmlService);
        } else {
        if (dataObject instanceof DataFolder) {
            Enumeration elements = ((DataFolder)dataObject).children();
            while (elements.hasMoreElements()) {
                Object obj = elements.nextElement();
                if (obj instanceof JavaDataObject) {
                    createXMLOperationsFromJavaDataObject((JavaDataObject)obj, targetFolder, xmlService);
                }
            }
        }
    }
        }
        }
    }

    /**
     * For each interface in the source that directly lists EJBObject or EJBHome, generates one
     * operation per public method, with no EjbRefCookie. Classes and other interfaces are skipped.
     */
    public static void createXMLOperationsFromJavaDataObject (JavaDataObject javaDataObject, DataFolder targetFolder, WebService xmlService) {
        ClassElement[] ces = javaDataObject.getSource().getClasses();
        for (int i = 0; i < ces.length; i++) {
            ClassElement ce = ces[i];
            if (ce.isInterface()) {
                Identifier[] ids = ce.getInterfaces();
                if (ids != null) {
                    for (int k = 0; k < ids.length; k++) {
                        String intfName = ids[k].getFullName();
                        if (intfName.equals("javax.ejb.EJBObject")) {
                            createXMLOperationsFromClass(ce, null, targetFolder, xmlService);
                        } else {
                            if (intfName.equals("javax.ejb.EJBHome")) {
                                createXMLOperationsFromClass(ce, null, targetFolder, xmlService);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Generates operations for every bean the module holds, one bean after another.
     */
    public static void createXMLOperationsFromEJBModule(EJBModuleDataObject ejbModuleDataObject, DataFolder targetFolder, WebService xmlService) {
        EntJavaBean[] eens = ejbModuleDataObject.getEntJavaBeanArray();
        for (int i = 0; i < eens.length; i++) {
            createXMLOperationsFromEJB(eens[i], targetFolder, xmlService);
        }
    }

    /**
     * The remote interface is processed before the home interface, and both receive the bean's
     * EjbRefCookie. Either one is skipped when the bean does not define it.
     */
    public static void createXMLOperationsFromEJB(EntJavaBean entJavaBean, DataFolder targetFolder, WebService xmlService) {
        EjbRefCookie erc = (EjbRefCookie)entJavaBean.getCookie(EjbRefCookie.class);
        if (entJavaBean.getRemoteInterfaceElement() != null) {
            createXMLOperationsFromClass(entJavaBean.getRemoteInterfaceElement(), erc, targetFolder, xmlService);
        }
        if (entJavaBean.getHomeInterfaceElement() != null) {
            createXMLOperationsFromClass(entJavaBean.getHomeInterfaceElement(), erc, targetFolder, xmlService);
        }
    }

    /**
     * Check if the default web server instance is the internal Tomcat server.
     */
    public static boolean webServerIsInternalTomcat() {
        // True only when the default instance is a Tomcat 4.0 instance whose installation display
        // name contains "INTERNAL" in any letter case; the name is upper-cased before the search.
        WebServerInstance inst = getDefaultWebServerInstance();
        if ((inst == null) || (!(inst instanceof Tomcat40Instance))) {
            return false;
        }
        Tomcat40Instance tomcat = (Tomcat40Instance)inst;
        if (tomcat.getInstallation().getDisplayName().
                toUpperCase().indexOf("INTERNAL") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return the default web server instance; null if none registered
     */
    public static WebServerInstance getDefaultWebServerInstance() {
        ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
        return (WebServerInstance)registry.getDefaultWebInstance();
    }

    /**
     * Return the default web server; null if none registered
     */
    public static WebServer getDefaultWebServer() {
        // Falls back to the first registered web server when there is no default web instance.
        ServerRegistryImpl registry = ServerRegistryImpl.getRegistry();
        ServerInstance inst = (WebServerInstance)registry.getDefaultWebInstance();
        if (inst != null) {
            return (WebServer)inst.getServer();
        } else {
            WebServer[] webServers = registry.getWebServers();
            if (webServers.length > 0) {
		return webServers[0];
            } else {
                return null;
            }
        }
    }

    /**
     * One operation is generated per public method, named after the class's simple identifier;
     * non-public methods are skipped.
     */
    public static void createXMLOperationsFromClass(ClassElement classElement, EjbRefCookie erc, DataFolder targetFolder, WebService xmlService) {
        MethodElement[] meths = classElement.getMethods();
        for (int i = 0; i < meths.length; i++) {
            MethodElement me = meths[i];
            if (Modifier.isPublic(me.getModifiers())) {
                createXMLOperationFromMethod(me, ((MemberElement)classElement).getName().getName(), erc, targetFolder, xmlService);
            }
        }
    }

    /**
     * Names the operation "Owner_method" and makes it unique in the target folder, for example
     * "AccountHome_create", then "AccountHome_create1". A ref with the target folder's dotted
     * package is added only when an operation was actually created.
     */
    public static void createXMLOperationFromMethod (MethodElement me, String ownerMethodName, EjbRefCookie erc, DataFolder targetFolder, WebService xmlService) {
        // Add created XMLComponent nodes to in memory XMLService
        XmlOperation xComp = com.sun.forte4j.webdesigner.xmlcomponent.Util.createXMLOperation(targetFolder, makeUniqueXMLOperationName(ownerMethodName + "_" + me.getName().getName(), targetFolder, "xmc"), me, true, null, erc,"xmc");
        if (xComp!=null){
            XmlOperationRef xCompRef = new XmlOperationRef();
            xCompRef.setPackageName(((DataObject)targetFolder).getPrimaryFile().getPackageName('.'));
            xCompRef.setSimpleName(xComp.getName());
            xmlService.addXmlOperationRef(xCompRef);
        }
    }

    /**
     * Appends 1, 2, 3 and so on to the base name until the target folder holds no file with that
     * name and extension. "op" becomes "op1" when "op" exists, and "op2" when "op1" exists too.
     */
    private static String makeUniqueXMLOperationName(String operationName, DataFolder targetFolder, String extension) {
        String simpleName = operationName;
        String uniqueName = simpleName;
        int suffIntx = 0;
        while (true) {
            if (xmlOperationExists(uniqueName, targetFolder, extension)) {
                suffIntx ++;
                uniqueName = simpleName + suffIntx;
            } else {
                return uniqueName;
            }
        }
    }

    /**
     * Checks only the folder's direct children, for the exact name and extension.
     */
    private static boolean xmlOperationExists(String xmlOperationName, DataFolder targetFolder, String extension) {
        FileObject fo = ((DataObject)targetFolder).getPrimaryFile().getFileObject(xmlOperationName, extension);
        return (fo != null);
    }

// utillity methods ----------------------------

    protected static String ifNoNameSpace (String tagName, String nameSpace) {
        // Null stays null. A name that already contains ':' is returned unchanged. Otherwise the
        // namespace and a colon are put in front, so "item" with "ns" gives "ns:item".
        if (tagName == null) {
            return null;
        }
        int charInx = tagName.indexOf(':');
        if (charInx >= 0) {
            return tagName;
        } else {
            return (nameSpace + ":" + tagName);
        }
    }

// util methods for unPackWarFile ---------------------------------------

    public static File getUnpackWarDir(DataObject webServiceClientDataObject) {
	    // The directory is the IDE user directory, then the localized temp-dir label, then the
	    // client object's name, each joined with the platform separator. Missing directories are
	    // created. An exception is reported to the user and null is returned.
	    String unpackDir = System.getProperty("netbeans.user") + File.separator +
		NbBundle.getMessage(WebServiceClientDataObject.class, "LBL_JWD_TEMP_DIR");
	unpackDir = unpackDir + File.separator + webServiceClientDataObject.getName();
	    File jwdDir = null;
	    try {
		//creating the unpack dir
		jwdDir = new File(unpackDir);
		if (!jwdDir.exists()) {
		    jwdDir.mkdirs();
		}
	} catch (Exception e){
		e.printStackTrace();
		NotifyDescriptor.Message descriptor =
		    new NotifyDescriptor.Message(e.getMessage(),
						 NotifyDescriptor.ERROR_MESSAGE);
		TopManager.getDefault().notify(descriptor);
		return null;
	    }
	    return jwdDir;
	}

    public static void unPackWarFile(FileObject warFo, DataObject webServiceClientDataObject) throws IOException {

        // Without a directory there is nothing to unpack, so the method returns quietly.
        File jwdDir = getUnpackWarDir(webServiceClientDataObject);
        if (jwdDir == null) {
        	return;
        }

            // The WAR must be a file on local disk for it to be read as a java.io.File.
            File warFile = NbClassPath.toFile(warFo);
            ZipInputStream zip = new ZipInputStream(new FileInputStream(warFile));
            ZipEntry ze = null;
            byte[] aByte = null;
            // Entries are handled in archive order. A failure on one entry is printed, and
            // unpacking goes on with the next; an IOException from reading the archive itself
            // propagates to the caller.
            while ((ze=zip.getNextEntry()) != null) {
		        try {
		            File entryFile = new File(jwdDir, ze.getName());
		            // skip entries that would end up outside the unpack dir
		            if (!entryFile.getCanonicalPath().startsWith(jwdDir.getCanonicalPath() + File.separator)) {
		                continue;
		            }
		            if (ze.isDirectory()) {
			            //creating dir
            			entryFile.mkdirs();
		            } else {
			            // Parent directories are created on demand, because a file entry can come
			            // before its directory entry or without one.
			            File d = entryFile.getParentFile();
            			if (!d.exists()) {
			                d.mkdirs();
		                }
            			aByte = new byte[1024];
            			int index =0;
            			FileOutputStream fo = new FileOutputStream(entryFile);
            			// ZipInputStream.read returns -1 at the end of the current entry, so each
            			// file receives exactly that entry's bytes, copied in 1024-byte blocks.
            			while ((index=zip.read(aByte))>=0) {
                            fo.write(aByte, 0, index);
			}
            			fo.close();
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
	        }
	    zip.close();
    }

// util methods to detect if WebService is webcentric ---------------------------------

    public static boolean isTrueWebCentric(WebService xmlService) {
        // return true if this archicture is webcentric and there are no ejb refs
        return (xmlService.getArchitecture().isWebCentric() && !hasEJBRefs(xmlService));
    }

    /**
     * True as soon as any ObjectRef's source is an EJB source; a service with no refs gives false.
     */
    public static boolean hasEJBRefs(WebService xmlService) {
        ObjectRef[] ors = xmlService.getObjectRef();
        for (int i = 0; i < ors.length; i++) {
            ObjectRef or = ors[i];
            EjbSource es = or.getObjectSource().getEjbSource();
            if (es != null) {
                return true;
            }
        }
        return false;
    }

// utility to get the name of the doc folder ----------------------------------------

    public static String getDocumentFolderName(String prefix) {
        // For prefix "Bank" the result is "Bank$" followed by the localized documents label.
        return prefix + METHOD_NAME_DELIMITER + NbBundle.getMessage(XMLServiceDataNode.class,"LBL_Documents");
    }

// ------------------------ static fields -----------------

    private static Object[] closingOptionsWithOK = {  NotifyDescriptor.CANCEL_OPTION,
                        NotifyDescriptor.CLOSED_OPTION,
                        NotifyDescriptor.OK_OPTION};

    /**
     * The dialog listeners switch between these two arrays: with OK included, an OK press closes
     * the dialog; without it, only cancel and close do.
     */
    private static Object[] closingOptionsWithoutOK = { NotifyDescriptor.CANCEL_OPTION,
                        NotifyDescriptor.CLOSED_OPTION};

    /**
     * Copies a stream to a writer on whatever thread runs it. It reads one byte at a time and
     * casts each one straight to a char, with no charset decoding, so bytes above 127 become chars
     * 128 to 255. Neither stream is closed here.
     */
    public static class InputMonitor implements Runnable {
        private InputStream is;
        private Writer out;

        public InputMonitor(InputStream is, Writer out) {
            this.is = is;
            this.out = out;
        }

        public void run() {
            try {
                int ch = -1;
                // read returns -1 at end of stream, which ends the copy; the writer is then
                // flushed once.
                while ((ch = is.read()) != -1) {
                    out.write((char)ch);
                }
                out.flush();
            } catch (IOException ioe) {
                try {
                    // A read or write failure puts the exception message into the writer instead.
                    // If that write fails too, the error is dropped.
                    out.write(ioe.getMessage());
                } catch (IOException e) {
                    /* do nothing */
                }
            }
        }
    }

}
