/*
 * Shows a web-service definition file in the IDE explorer, keeps its parsed bean graph, and drives
 * code generation from it. The first call to getXmlService parses the primary file and attaches a
 * change listener. From then on, any model edit that the listener handles rebuilds the property
 * sheet and writes the file back. The node's children are folder nodes, one per kind of reference:
 * operations, methods, files, J2EE application and libraries. The update...Folder methods add a
 * folder when its first reference appears. generate validates the model, regenerates the session
 * source from an XSLT template when its inputs are newer, writes the RPC bean, remote and home
 * sources, compiles them and runs JAXRPC generation. The resolve and security dialogs edit a clone
 * of the graph and swap it in only when their panel accepts the changes. Compiled stylesheets are
 * cached in static fields shared by every node.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientPanel;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizard;
import com.sun.forte4j.webdesigner.client.wizard.CreateWebServiceClientWizardHelper;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper;
import com.sun.forte4j.webdesigner.xmlcomponent.TestFileGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataNode;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlservice.cookies.AddCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.AddJ2eeAppCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.AssembleWebCentricCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.BuildCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.BuildCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditEJBDDCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditEJBDDCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditWebDDCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditWebDDCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.GenerateWSDLCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ImportEJBCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.NewClientCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ResolveCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.SecurityCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewEJBDDCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewEJBDDCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewWebDDCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.ViewWebDDCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EjbSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.J2eeAppRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.NewClassSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectRefPair;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ObjectSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.SourceMethod;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.StaticMethodSource;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ValueType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;
import com.sun.forte4j.webdesigner.xmlservice.editors.ResolveCustomEditor;
import com.sun.forte4j.webdesigner.xmlservice.editors.SecurityPanel;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.J2eeAppFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.LibraryFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.MethodFolderNode;
import com.sun.forte4j.webdesigner.xmlservice.nodes.XmlComponentFolderNode;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.PropertiesAction;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;
import org.w3c.dom.Document;

/**
 * The node is itself the implementation of each of the nine cookie interfaces listed here, so
 * getCookie answers those types with this; the other cookies it supports are built as separate
 * objects.
 */
public class XMLServiceDataNode extends DataNode implements AddCookie, NewClientCookie, ImportEJBCookie, ResolveCookie, SecurityCookie, GenerateCookie, GenerateWSDLCookie, AddJ2eeAppCookie, AssembleWebCentricCookie {
    /**
     * Parsed service model. It stays null until getXmlService first reads the file, and it is
     * replaced by the edited clone when the resolve or security dialog applies its changes.
     */
    private WebService xmls;
    /**
     * Each folder node and its sorted child list are created together, either by addChildren or by
     * the matching update...Folder method, and both share the AlphabeticalComparator ordering.
     */
    private XmlComponentFolderNode componentFolderNode;
    private Children.SortedArray componentChildren;
    private boolean componentChildrenAdded = false;
    private J2eeAppFolderNode j2eeAppFolderNode;
    private Children.SortedArray j2eeAppChildren;
    private boolean j2eeAppChildrenAdded = false;
    private MethodFolderNode methodFolderNode;
    private Children.SortedArray methodChildren;
    private boolean methodChildrenAdded = false;
    private FileFolderNode fileFolderNode;
    private Children.SortedArray fileChildren;
    private boolean fileChildrenAdded = false;
    private LibraryFolderNode libraryFolderNode;
    private Children.SortedArray libraryChildren;
    private boolean libraryChildrenAdded = false;
    /**
     * Closing-option sets for the modal dialogs. Options listed here close the dialog, so using
     * the set without OK keeps the dialog open after a rejected OK press.
     */
    private Object[] closingOptionsWithOK = {NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION, NotifyDescriptor.OK_OPTION};
    private Object[] closingOptionsWithoutOK = {NotifyDescriptor.CANCEL_OPTION, NotifyDescriptor.CLOSED_OPTION};

    /**
     * Dialog panels and the descriptor are fields so that the anonymous button listeners can reach
     * the panel instance and change the descriptor's closing options while the dialog is showing.
     */
    private ResolveCustomEditor resolvePanel;
    private SecurityPanel securityPanel;

    private CreateWebServiceClientPanel createClientPanel;
    private CreateWebServiceClientWizard wiz;
    private CreateWebServiceClientWizardHelper hlpr;

    private DialogDescriptor dialogDesc;
    
    /**
     * Compiled xmlServiceSession.xsl, shared by every node in the JVM. Its timestamp stays at -1
     * until generate first reads the template's modification time, and it feeds the staleness test
     * for the session source.
     */
    private static Templates templates = null;
    private static long templatesTimeStamp = -1;
    

    /**
     * Each pair holds a compiled stylesheet and its modification time. A stylesheet is loaded on
     * first use, and again on every use while CFG_NO_CACHE_XSLT is set.
     */
    private static Templates xmlOpSignatureTemplates = null;
    private static long xmlOpSignatureTemplatesTimeStamp = -1;
    private static Templates xmlMethodSignatureTemplates = null;
    private static long xmlMethodSignatureTemplatesTimeStamp = -1;

    
    private static Templates xmlOpServiceCallTemplates = null;
    private static long xmlOpServiceCallTemplatesTimeStamp = -1;
    private static Templates xmlMethodServiceCallTemplates = null;
    private static long xmlMethodServiceCallTemplatesTimeStamp = -1;

    private static Templates xms2soapddTemplates = null;
    private static long xms2soapddTemplatesTimeStamp = -1;

    /**
     * Fully qualified class name compared with the event source in the model listener, so that
     * edits made on environment-entry child beans also rebuild the sheet and rewrite the file.
     */
    static final String ENV_ENTRY_CLASS ="com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry";

    /**
     * Created on first request by getServerExecSupport and then reused for the lifetime of this
     * node.
     */
    private ServerExecSupport serverExecSupport = null;
    /**
     * Version stamped into new models and used as the target of updateVersion; files with no
     * VERSION attribute or with "1.0" are raised to this value.
     */
    private static final String currentVersion = "1.1";

    /**
     * One indentation step prefixed to validation messages; each level of nested property or field
     * checking adds one more step, so nested problems print under the type that holds them.
     */
    private static String INDENT = "   ";

    /**
     * Builds the node with Children.LEAF; nodes that should show the reference folders come from
     * the two-argument constructor with a real Children object.
     */
    public XMLServiceDataNode(XMLServiceDataObject dObj) {
        this(dObj, Children.LEAF);
    }

    public XMLServiceDataNode(XMLServiceDataObject dObj, Children kids) {
        super(dObj, kids);
        setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/XMLServiceDataIcon");
    }

    /**
     * The cast holds because both constructors accept only an XMLServiceDataObject as the data
     * object.
     */
    public XMLServiceDataObject getXMLServiceDataObject() {
        return (XMLServiceDataObject)getDataObject();
    }

    /**
     * Creates one folder node for each kind of reference the model contains, in the order
     * operations, methods, files, J2EE application, libraries. A kind whose array is null or empty
     * gets no folder, and the J2EE folder appears only when its single reference is non-null. Each
     * folder's children are kept sorted by display name. For example, a service with two methods
     * and one file gets exactly a Methods folder followed by a Files folder.
     */
    public void addChildren(Children kids) throws KomodoException {
        ArrayList subFolderNodes = new ArrayList();
        XmlOperationRef[] cRefs = getXmlService().getXmlOperationRef();
        if (cRefs != null && cRefs.length > 0) {
            componentChildren = new Children.SortedArray();
            componentChildren.setComparator(new AlphabeticalComparator());
            componentFolderNode = new XmlComponentFolderNode(getXmlService(), componentChildren, this);
            subFolderNodes.add(componentFolderNode);
        }
        MethodRef[] mRefs = getXmlService().getMethodRef();
        if (mRefs != null && mRefs.length > 0) {
            methodChildren = new Children.SortedArray();
            methodChildren.setComparator(new AlphabeticalComparator());
            methodFolderNode = new MethodFolderNode(getXmlService(), methodChildren, this);
            subFolderNodes.add(methodFolderNode);
        }
        FileRef[] fRefs = getXmlService().getFileRef();
        if (fRefs != null && fRefs.length > 0){
            fileChildren = new Children.SortedArray();
            fileChildren.setComparator(new AlphabeticalComparator());
            fileFolderNode = new FileFolderNode(getXmlService(), fileChildren, this);
            subFolderNodes.add(fileFolderNode);
        }
        J2eeAppRef j2eeAppRef = getXmlService().getJ2eeAppRef();
        if (j2eeAppRef != null){
            j2eeAppChildren = new Children.SortedArray();
            j2eeAppChildren.setComparator(new AlphabeticalComparator());
            j2eeAppFolderNode = new J2eeAppFolderNode(getXmlService(), j2eeAppChildren, this);
            subFolderNodes.add(j2eeAppFolderNode);
        }
        LibraryRef[] libraryRefs = getXmlService().getLibraryRef();
        if (libraryRefs != null && libraryRefs.length > 0){
            libraryChildren = new Children.SortedArray();
            libraryChildren.setComparator(new AlphabeticalComparator());
            libraryFolderNode = new LibraryFolderNode(getXmlService(), libraryChildren, this);
            subFolderNodes.add(libraryFolderNode);
        }
        // All folders are added to kids in a single call rather than one by one.
        Node[] nodes = new Node[subFolderNodes.size()];
        subFolderNodes.toArray(nodes);
        kids.add(nodes);
    }

    /**
     * Called after the operation references change. If an operations folder already exists among
     * the children, it is refreshed; otherwise a new folder is created and spliced into the child
     * list. A non-null ref merges just that reference through Util.updateAfterAddXMLComponent,
     * while null clears the folder's sub-nodes and rebuilds them from the model, which is how
     * importEJB uses it.
     */
    public void updateComponentsFolder(XmlOperationRef ref) {
        boolean folderCreated = false;
        // Refreshing sub-nodes is skipped until the data object reports its children as realized.
        // A folder that already exists is then left as it is.
        boolean refreshNode = getXMLServiceDataObject().areChildrenRealized();
        // Get the children of the root node and look for the folder node
        // corresponding to "Operations".
        Children currentChildren = getChildren();
        Node[] nodes = currentChildren.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof XmlComponentFolderNode) {
                folderCreated = true;
                // Update the sub-nodes
                if(refreshNode) {
                    XmlComponentFolderNode cn = (XmlComponentFolderNode) nodes[i];
                    if (ref != null) {
                        Util.updateAfterAddXMLComponent(cn, ref, this);
                    } else { // remove and create children
                        Children folderChildren = cn.getChildren();
                        folderChildren.remove(folderChildren.getNodes());
                        cn.addChildren();
                    }
                }
                break;
            }
        }
        if (!folderCreated) { // create the node
            componentChildren = new Children.SortedArray();
            componentChildren.setComparator(new AlphabeticalComparator());
            XmlComponentFolderNode cn = new XmlComponentFolderNode(getXmlService(), componentChildren, this);
            // The current nodes are removed and re-added together with the new folder, so the
            // folder takes a chosen position instead of being appended by Children.add.
            currentChildren.remove(nodes);
            Node[] newNodes = new Node[nodes.length + 1];
            int k = 0;
            boolean inserted = false;
            // insert the new node at its folder position, or append it
            for (int j = 0; j < nodes.length; j++) {
                if(k == 0){
                    newNodes[k++] = cn;
                    inserted = true;
                }
                newNodes[k++] = nodes[j];
            }
            if(!inserted)
                newNodes[k] = cn;
            currentChildren.add(newNodes);
        }
    }

    /**
     * Same pattern as updateComponentsFolder, but for method references: refresh the existing
     * folder with Util.updateAfterAddMethod or a full rebuild when ref is null, or create the
     * folder when it is missing.
     */
    public void updateMethodsFolder(MethodRef ref) throws KomodoException {
        boolean folderCreated = false;
        boolean refreshNode = getXMLServiceDataObject().areChildrenRealized();
        // Get the children of the root node and look for the folder node
        // corresponding to "Methods".
        Children currentChildren = getChildren();
        Node[] nodes = currentChildren.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof MethodFolderNode) {
                folderCreated = true;
                // Update the sub-nodes
                if(refreshNode) {
                    MethodFolderNode cn = (MethodFolderNode) nodes[i];
                    if (ref != null) {
                        Util.updateAfterAddMethod(cn, ref, this);
                    } else { // remove and create children
                        Children folderChildren = cn.getChildren();
                        folderChildren.remove(folderChildren.getNodes());
                        cn.addChildren();
                    }
                }
                break;
            }
        }
        if (!folderCreated) { // create the node
            methodChildren = new Children.SortedArray();
            methodChildren.setComparator(new AlphabeticalComparator());
            MethodFolderNode cn = new MethodFolderNode(getXmlService(), methodChildren, this);
            currentChildren.remove(nodes);
            Node[] newNodes = new Node[nodes.length + 1];
            int k = 0;
            boolean inserted = false;
            // The new folder is placed second when at least two children exist. For example,
            // [Operations, Files] becomes [Operations, Methods, Files]; with [Files] alone, k is 1
            // only after the last copy, so the folder is appended, giving [Files, Methods]; with
            // no children it becomes the only node.
            for (int j = 0; j < nodes.length; j++) {
                if(k == 1){
                    newNodes[k++] = cn;
                    inserted = true;
                }
                newNodes[k++] = nodes[j];
            }
            if(!inserted)
                newNodes[k] = cn;
            currentChildren.add(newNodes);
        }

    }

    /**
     * Handles file references. Unlike the operations and methods versions, there is no null-ref
     * rebuild branch; the ref is always passed to Util.updateAfterAddFile when the folder exists
     * and children are realized.
     */
    public void updateFilesFolder(FileRef ref) {
        boolean folderCreated = false;
        boolean refreshNode = getXMLServiceDataObject().areChildrenRealized();
        // Get the children of the root node and look for the folder node
        // corresponding to "Files".
        Children currentChildren = getChildren();
        Node[] nodes = currentChildren.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof FileFolderNode) {
                folderCreated = true;
                // Update the sub-nodes
                if(refreshNode) {
                    Util.updateAfterAddFile(nodes[i], ref, this);
                }
                break;
            }
        }
        if (!folderCreated) { // create the node
            fileChildren = new Children.SortedArray();
            fileChildren.setComparator(new AlphabeticalComparator());
            FileFolderNode cn = new FileFolderNode(getXmlService(), fileChildren, this);
            currentChildren.remove(nodes);
            Node[] newNodes = new Node[nodes.length + 1];
            int k = 0;
            boolean inserted = false;
            // The insert check fires when two nodes have already been copied. For example,
            // [Operations, Methods, Libraries] becomes [Operations, Methods, Files, Libraries],
            // and a single child [Operations] becomes [Operations, Files].
            for (int j = 0; j < nodes.length; j++) {
                if(k == 2){
                    newNodes[k++] = cn;
                    inserted = true;
                }
                newNodes[k++] = nodes[j];
            }
            if(!inserted)
                newNodes[k] = cn;
            currentChildren.add(newNodes);
        }
    }

    /**
     * Handles library references: refresh through Util.updateAfterAddLibrary when the folder
     * exists and children are realized, otherwise create the folder.
     */
    public void updateLibrariesFolder(LibraryRef ref) {
        boolean folderCreated = false;
        boolean refreshNode = getXMLServiceDataObject().areChildrenRealized();
        // Get the children of the root node and look for the folder node
        // corresponding to "Libraries".
        Children currentChildren = getChildren();
        Node[] nodes = currentChildren.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof LibraryFolderNode) {
                folderCreated = true;
                // Update the sub-nodes
                if(refreshNode) {
                    Util.updateAfterAddLibrary(nodes[i], ref, this);
                }
                break;
            }
        }
        if (!folderCreated) { // create the node
            libraryChildren = new Children.SortedArray();
            libraryChildren.setComparator(new AlphabeticalComparator());
            LibraryFolderNode cn = new LibraryFolderNode(getXmlService(), libraryChildren, this);
            currentChildren.remove(nodes);
            Node[] newNodes = new Node[nodes.length + 1];
            int k = 0;
            boolean inserted = false;
            // The insert check fires once three nodes have been copied. For example, four existing
            // children [Operations, Methods, Files, J2EE] become [Operations, Methods, Files,
            // Libraries, J2EE]; with three or fewer children the folder is appended last.
            for (int j = 0; j < nodes.length; j++) {
                if(k == 3){
                    newNodes[k++] = cn;
                    inserted = true;
                }
                newNodes[k++] = nodes[j];
            }
            if(!inserted)
                newNodes[k] = cn;
            currentChildren.add(newNodes);
        }
    }

    /**
     * Handles the single J2EE application reference, using Util.updateAfterAddJ2eeApp for an
     * existing folder.
     */
    public void updateJ2eeAppFolder(J2eeAppRef ref) {
        boolean folderCreated = false;
        boolean refreshNode = getXMLServiceDataObject().areChildrenRealized();
        // Get the children of the root node and look for the folder node
        // corresponding to the J2EE applications.
        Children currentChildren = getChildren();
        Node[] nodes = currentChildren.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof J2eeAppFolderNode) {
                folderCreated = true;
                // Update the sub-nodes
                if(refreshNode) {
                    Util.updateAfterAddJ2eeApp(nodes[i], ref, this);
                }
                break;
            }
        }
        if (!folderCreated) { // create the node
            j2eeAppChildren = new Children.SortedArray();
            j2eeAppChildren.setComparator(new AlphabeticalComparator());
            J2eeAppFolderNode cn = new J2eeAppFolderNode(getXmlService(), j2eeAppChildren, this);
            currentChildren.remove(nodes);
            Node[] newNodes = new Node[nodes.length + 1];
            int k = 0;
            boolean inserted = false;
            // Insertion needs five children already copied. For example, with the four other
            // folders [Operations, Methods, Files, Libraries], k ends at 4 without inserting, so
            // the J2EE folder is appended as the fifth node.
            for (int j = 0; j < nodes.length; j++) {
                if(k == 5){
                    newNodes[k++] = cn;
                    inserted = true;
                }
                newNodes[k++] = nodes[j];
            }
            if(!inserted)
                newNodes[k] = cn;
            currentChildren.add(newNodes);
        }
    }

    /**
     * Builds the Properties set in a fixed order: name and description, then introspected
     * WebService properties that have a custom property class, then application type, test client
     * and architecture. The data object adds its own entries last. Introspecting a freshly created
     * graph gives the descriptor list; a descriptor whose name matches none of the four handled
     * names adds nothing.
     */
    protected Sheet createSheet() {
        Sheet s = Sheet.createDefault();
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        try {
            ss.put(createNameProperty());
            ss.put(createWsDescriptionProperty());
            BeanInfo bi = Introspector.getBeanInfo(WebService.createGraph().getClass());
            PropertyDescriptor[] descs = bi.getPropertyDescriptors();
            for (int i = 0; i < descs.length; i++) {
                String name = descs[i].getDisplayName();
                // envEntry is matched only as an indexed descriptor, while soapRpcUrl, addXmlLibs
                // and additionalType are matched only as plain descriptors. A matching name of the
                // other descriptor kind is therefore ignored.
                if (descs[i] instanceof IndexedPropertyDescriptor) {
                    if (name.equals("envEntry")) {
                        Node.Property p = new ServiceEnvEntryProperty(this, getXmlService(),
                                                                         descs[i].getPropertyType(),
                                                                         descs[i].getReadMethod(),
                                                                         descs[i].getWriteMethod());
                        ss.put(p);
                    }
                } else {
                    if (name.equals("soapRpcUrl")) {
                        Node.Property p = new SoapRpcUrlProperty(this, getXmlService(),
                                                                        descs[i].getPropertyType(),
                                                                        descs[i].getReadMethod(),
                                                                        descs[i].getWriteMethod());
                        ss.put(p);
                    } else if (name.equals("addXmlLibs")) {
                        Node.Property p = new ConversationalProperty(this, getXmlService(),
                                                                         descs[i].getPropertyType(),
                                                                         descs[i].getReadMethod(),
                                                                         descs[i].getWriteMethod());
                        ss.put(p);
                    } else if (name.equals("additionalType")) {
                        Node.Property p = new ServiceSerializationClassesProperty(this, getXmlService(),
                                                                         descs[i].getPropertyType(),
                                                                         descs[i].getReadMethod(),
                                                                         descs[i].getWriteMethod());
                        ss.put(p);
                    }
                }
            }
            ss.put(createApplicationTypeProperty());
            ss.put(createTestClientProperty());
            ss.put(createArchitectureProperty());
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        XMLServiceDataObject obj = getXMLServiceDataObject();
        // A null data object still yields a sheet holding only this node's own properties.
        if (obj != null)
            obj.fillInSheet(s);
        return s;
    }

    /** Builds the property sheet again (properties depend on each other's values). */
    void remakePropertySheet() {
        setSheet(createSheet());
    }

    /**
     * Convenience form that creates the service with a SOAP application type.
     */
    public static XMLServiceDataNode newWebService(String wsName, DataFolder folder) throws IOException {
        ApplicationType appType = new ApplicationType();
        appType.setSoap(true);
        return newWebService(wsName, folder, appType);
    }

    /**
     * Creates <wsName>.xms in the folder, writes a fresh model into it, then looks the node up
     * through Util.getOriginalNode by the model's package and the service name. For example,
     * "Stock" in folder a/b creates a/b/Stock.xms with package "a.b".
     */
    public static XMLServiceDataNode newWebService(String wsName, DataFolder folder, ApplicationType appType) throws IOException {
        FileObject folderObj = folder.getPrimaryFile();
        FileObject fileObj = folderObj.createData(wsName, "xms");
        WebService serviceBean = newWebServiceBean(wsName, folderObj.getPackageName('.'), appType);
        Util.writeXMLService(serviceBean, fileObj);
        return (XMLServiceDataNode)Util.getOriginalNode(serviceBean.getPackage(), wsName, "xms");
    }

    /**
     * Builds a new model with defaults: VERSION set to the current version, a multi-tier
     * architecture, realm "default", and an error page derived from the name. For example, "Stock"
     * gives "/Stock_Error.jsp".
     */
    public static WebService newWebServiceBean(String wsName, String containingPackage, ApplicationType appType) {
        WebService ws = WebService.createGraph();
        ((BaseBean)ws).setAttributeValue("VERSION", currentVersion);
        ws.setName(wsName);
        ws.setPackage(containingPackage);
        ws.setApplicationType(appType);
        Architecture arch = new Architecture();
        arch.setMultiTier(true);
        ws.setArchitecture(arch);
        ws.setExceptionPage("/" + wsName + "_Error" + ".jsp");
        ws.setRealmName("default");
        return ws;
    }

    /**
     * Each factory below wraps a custom property class and uses the same localized label for both
     * the display name and the short description.
     */
    private Node.Property createNameProperty() {
        return new ServiceNameProperty(this, "Name", String.class,
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Name"),
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Name"));
    }

    private Node.Property createWsDescriptionProperty() {
        return new ServiceDescriptionProperty(this, "WSDescription", String.class,
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WS_Description"),
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WS_Description"));
    }

    private Node.Property createApplicationTypeProperty() {
        return new ServiceApplicationTypeProperty(this, "ApplicationType", String.class,
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Application_Type"),
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Application_Type"));
    }

    private Node.Property createArchitectureProperty() {
        return new ServiceArchitectureProperty(this, "Architecture", String.class,
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Architecture"),
                                              NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Architecture"));
    }

    private Node.Property createTestClientProperty() {
        return new FileRefsProperty(this, "TestClient", String.class,
                                               NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Test_Client"),
                                               NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Test_Client"));
    }

    /**
     * The nine self-implemented cookie types return this. The build, view-descriptor and
     * final-edit cookies get a new implementation object on every call. Any type that
     * ServerExecSupport can be assigned to, such as an interface it implements, returns the one
     * shared instance. Every other type falls through to DataNode.
     */
    public Node.Cookie getCookie(Class type) {
        if (type != AddCookie.class && type != NewClientCookie.class &&
            type != ImportEJBCookie.class && type != ResolveCookie.class && type != SecurityCookie.class &&
            type != GenerateCookie.class && type != GenerateWSDLCookie.class && type != AddJ2eeAppCookie.class
            && type != AssembleWebCentricCookie.class) {
            if (type == BuildCookie.class) {
                return new BuildCookieImpl(this);
            } else if (type == ViewEJBDDCookie.class) {
                return new ViewEJBDDCookieImpl(this);
            } else if (type == ViewWebDDCookie.class) {
                return new ViewWebDDCookieImpl(this);
            } else if (type == FinalEditEJBDDCookie.class) {
                return new FinalEditEJBDDCookieImpl(this);
            } else if (type == FinalEditWebDDCookie.class) {
                return new FinalEditWebDDCookieImpl(this);
            } else if (type.isAssignableFrom(ServerExecSupport.class)) {
                return getServerExecSupport();
            }
            return super.getCookie(type);
        }
        return this;
    }

    private ServerExecSupport getServerExecSupport() {
        if (serverExecSupport == null)
            serverExecSupport = new ServerExecSupport(getXMLServiceDataObject());
        return serverExecSupport;
    }

    /**
     * Paste handling is delegated to Util, with both the model and this node passed in.
     */
    protected void createPasteTypes(Transferable t, java.util.List s) {
        Util.createPasteTypes(t, s, getXmlService(), this);
    }

    /**
     * Parses the primary file once and caches the result. After parsing, a version upgrade is
     * written back at once and the change listener is attached. Parse and I/O failures are turned
     * into RuntimeException, so callers never receive a null model from this method.
     */
    public WebService getXmlService() {
        if (xmls == null) {
            // parse the XML Service file into a Bean
            FileObject fo = ((MultiDataObject)getXMLServiceDataObject()).getPrimaryEntry().getFile();
            try {
                InputStream in = fo.getInputStream();
                // The false argument disables parser warnings while the DOM is built.
                Document d = GraphManager.createXmlDocument(in, /*Warning*/ false);
                in.close();
                xmls = WebService.createGraph(d);
                // The upgraded model is written straight back, so the file on disk carries the new
                // VERSION before any edits.
                if(updateVersion(xmls))
                    Util.writeXMLService(xmls, fo);
                // xmls is assigned before addListeners runs, because addListeners calls
                // getXmlService and would otherwise parse the file again.
                addListeners();
            } catch (Schema2BeansException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        return xmls;
    }

    /**
     * Upgrades a model whose VERSION is missing or "1.0" to the current version and reports
     * whether anything changed. Any other version, including the current one, is left alone and
     * returns false.
     */
    protected boolean updateVersion(WebService ws) {
        // we first convert from 1.0 to the current version
        boolean modified = false;
        String version = ((BaseBean)ws).getAttributeValue("VERSION");
        if (version == null || version.equals("1.0")) {
            ((BaseBean)ws).setAttributeValue("VERSION", currentVersion);
            modified = true;
            // Version 1.0 soapRpcUrl values ending in the rpc router path
            // get that path replaced by the service name.
            String soapRpcUrl = ws.getSoapRpcUrl();
            if(soapRpcUrl != null) {
                String rpcRouter = "servlet/rpcrouter";
                // For example, "/ctx/servlet/rpcrouter" in a service named Stock becomes
                // "/ctx/Stock". A URL that does not end in the router path keeps its value, but
                // the version is still raised.
                if(soapRpcUrl.endsWith(rpcRouter)) {
                    soapRpcUrl = soapRpcUrl.substring(0, soapRpcUrl.length() - rpcRouter.length());
                    ws.setSoapRpcUrl(soapRpcUrl + ws.getName());
                }
            }
        }
        return modified;
    }

    /**
     * These names are compared after GraphManager maps the event's property path to a plain
     * property name.
     */
    private boolean isEnvEntryProperty(String propName) {
        return propName.equals("EnvEntry") || propName.equals("EnvEntryValue") || 
            propName.equals("Description") || propName.equals("EnvEntryName") ||
            propName.equals("EnvEntryType");
    }

    /**
     * Attaches a listener to the root bean of the current model. Events count only when their
     * source is the root bean or an environment-entry bean, and only for a fixed set of property
     * names. For those, the listener renames the node on a Name change, rebuilds the sheet and
     * writes the file. Every graph swapped in by a dialog needs its own call, because the listener
     * is attached to a specific graph.
     */
    private void addListeners() {
        ((BaseBean)getXmlService()).addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // The graph manager is needed because evt.getPropertyName gives the bean-graph
                    // path, not a plain property name.
                    GraphManager gmgr = ((BaseBean)getXmlService()).graphManager();
                    String propName = evt.getPropertyName();
                    String ctxName = xmls.getName();
                    if(evt.getSource() == getXmlService() ||
                       evt.getSource().getClass().getName().equals(ENV_ENTRY_CLASS))
                    {
                        String property = gmgr.getPropertyName(propName);
                        if (property.equals("Name") || property.equals("ApplicationType") ||
                            property.equals("SoapRpcUrl") || property.equals("AddXmlLibs") ||
                            property.equals("Architecture") || property.equals("TestClient") ||
                            isEnvEntryProperty(property)) 
                        {
                            if(property.equals("Name")) {
                                String newName = (String)evt.getNewValue();
                                String oldName = (String)evt.getOldValue();
                                // setNodeName goes straight to the node's setName, which avoids
                                // re-running the identifier check and file write done by the
                                // public setName override.
                                setNodeName(newName);
                            }
                            // The outer super call is needed because setSheet is reached from the
                            // anonymous listener and must target DataNode's own setSheet.
                            XMLServiceDataNode.super.setSheet(createSheet());
                            Util.writeXMLService(XMLServiceDataNode.this);
                        }
                    }
                }

            });
    }

    private void setExceptionPage(boolean created, String oldName, String newName) {
        String newPage = "/" + newName + "_Error" + ".jsp";
        String exceptionPage = xmls.getExceptionPage();
        String oldPage = "/" + oldName + "_Error" + ".jsp";
        if ((created && (exceptionPage == null || exceptionPage.trim().equals(""))) ||
            exceptionPage.equals(oldPage)) 
        {
            xmls.setExceptionPage(newPage);
        }
    }
    
    private void setWelcomePage(boolean created, String oldName, String newName) {
        String newHtmlPage = "/" + newName + ".html";
        String newSoapPage = "/" + newName  + "_SOAP" + ".html";
        String newWelcomePage = null;
        ApplicationType appType = getXmlService().getApplicationType();
        if (appType.isEsp()) {
            newWelcomePage = newHtmlPage;
        } else {
            newWelcomePage = newSoapPage;
        }
        String welcomePage = xmls.getWelcomePage();
        String oldHtmlPage = "/" + oldName + ".html";
        String oldSoapPage = "/" + oldName + "_SOAP" + ".html";
        if ((created || appType.isSoap()) && 
            (welcomePage == null || welcomePage.trim().equals("") ||
             welcomePage.trim().equals(oldHtmlPage) || welcomePage.trim().equals(oldSoapPage))) { 
            xmls.setWelcomePage(newWelcomePage);
        }
        
        if (!created && welcomePage != null && (welcomePage.equals(newHtmlPage) || welcomePage.equals(newSoapPage)) &&
                          getXmlService().getApplicationType().isEsp()) 
        {
            xmls.setWelcomePage((String)null);
        }
    }

    /**
     * Makes the default action, such as a double-click, open the Properties window.
     */
    public SystemAction getDefaultAction() {
        return SystemAction.get(PropertiesAction.class);
    }

    /**
     * Forwards the property name to the data object, which decides what the change affects.
     */
    public void propertyChanged(String propertyName) {
        getXMLServiceDataObject().propertyChanged(propertyName);
    }

    /**
     * Failures become an error dialog instead of an exception, because this is called as a menu
     * action.
     */
    public void add() {
        try {
            Util.addFileReference(this, getXmlService());
        } catch (KomodoException kEx) {
            kEx.printStackTrace();
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(kEx.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        }
    }

    /**
     * The add-J2EE-app item is enabled only when Util does not classify the service as
     * web-centric; enableAssembleWebCentricMenuItem uses the opposite test.
     */
    public boolean enableAddJ2eeAppMenuItem() {
        return !Util.isTrueWebCentric(getXmlService());
    }

    public void addJ2eeApp() {
        try {
            // The filter limits the chooser to folders, for navigation, and to assembly objects
            // that Util reports as belonging to a J2EE application.
            Util.addJ2eeApp(this, getXmlService(), new AddJ2eeAppDataFilter());
        } catch (KomodoException kEx) {
            kEx.printStackTrace();
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(kEx.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        }
    }

    /**
     * Opens a modal dialog on a clone of the model, so closing without a successful OK leaves the
     * live model untouched. On OK, when the panel's applyChanges accepts, the clone becomes the
     * model, gets its own listener, the sheet is rebuilt, the operations folder is checked for
     * emptiness, the file is written and OK is allowed to close the dialog. When applyChanges
     * rejects, OK is dropped from the closing options so the dialog stays open.
     */
    public void resolve() {
        // References are initialized on the live model before it is cloned, so the clone starts
        // with resolved references.
        Util.initReferences(this);
        final WebService clonedXmls = (WebService)((BaseBean)getXmlService()).clone();
        resolvePanel = new ResolveCustomEditor(clonedXmls, isReadOnly());
        dialogDesc = new DialogDescriptor(resolvePanel, NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Resolve_Objects"), true, null, null, 0, new HelpCtx("resolve_reference"),
                                          new ActionListener() {
                                              public void actionPerformed(ActionEvent evt) {
                                                  if(evt.getSource() == NotifyDescriptor.OK_OPTION) {
                                                      if(resolvePanel.applyChanges()) {
                                                          xmls = clonedXmls;
                                                          addListeners();
                                                          XMLServiceDataNode.super.setSheet(createSheet());
                                                          Util.checkEmptyXmlComponentFolder(XMLServiceDataNode.this);
                                                          Util.writeXMLService(XMLServiceDataNode.this);
                                                          dialogDesc.setClosingOptions(closingOptionsWithOK);
                                                      } else {
                                                          dialogDesc.setClosingOptions(closingOptionsWithoutOK);
                                                      }
                                                  }
                                              }
                                          });
        // A read-only node gets only a Closed button, so OK can never be pressed.
        if (isReadOnly()) {
            ((NotifyDescriptor)dialogDesc).setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
        }
        TopManager.getDefault().createDialog(dialogDesc).show();
    }

    /**
     * The no-argument form also runs server-side JAXRPC generation.
     */
    public boolean generate() throws KomodoException {
        return generate(false);
    }

    /**
     * Refuses a service with neither method nor operation references by showing an error and
     * returning false. Otherwise it works in two phases. The first phase fixes the package and
     * security roles, validates, lets each XML component generate, regenerates the session source
     * when stale, and refreshes the deployment descriptors. The second phase writes the RPC
     * sources, compiles them and, unless clientOnly is set, runs JAXRPC generation and compiles
     * its output. Returns true only when the session source was rewritten.
     */
    public boolean generate(boolean clientOnly) throws KomodoException {
        XMLServiceDataObject obj = getXMLServiceDataObject();
        boolean generated = false;
        MethodRef[] mRefs = getXmlService().getMethodRef();
        XmlOperationRef[] xmlOpRefs = getXmlService().getXmlOperationRef();
        if ((mRefs == null || mRefs.length <= 0) && 
            (xmlOpRefs == null || xmlOpRefs.length <= 0)) 
        {
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_EMPTY_SERVICE", getXmlService().getName()), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
            return false;
        }
        Vector v = new Vector();
        // Filled before the try block; when an operation file cannot be opened, an error is shown
        // and the vector holds only the nodes found before it.
        getXMLComponentDataNodes(v);
        TopManager tm = TopManager.getDefault();
        ApplicationType appType = getXmlService().getApplicationType();
        LinkedList newObjects = new LinkedList();
        FileObject javaFile = null;
        String fileName = getXmlService().getName();
        boolean doGeneration;

        try {
            FileObject xmsFile = ((MultiDataObject)obj).getPrimaryEntry().getFile();
            InputStream xmsStream = xmsFile.getInputStream();
            // The package directory is created if missing, so packageFO is usable below.
            FileObject packageFO = JAXRPCUtil.getPackageDir(obj, /* Create */ true);

            // Get the java source file.
            javaFile = packageFO.getFileObject(fileName, "java");
            // Both fixups can rewrite the .xms file before its timestamp is read below, so a
            // rewrite here counts as a change in the staleness test.
            fixupPackage();
            fixupSecurityRoles();

            boolean modified = false;

            // Initialize the references
            Util.initReferences(this);
            // Validate the XML Service model
            tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Validating_XML_service"));
            List l = validate();
            tm.setStatusText("");
            OutputWriter out = null;

            InputOutput inout = tm.getIO(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Web_Services_Validation"), false);
            out = inout.getOut();
            out.reset();

            // Each problem is printed to the validation output tab and collected. Generation stops
            // with one exception listing all of them, unless CFG_IGNORE_VALIDATION_ERRORS is set.
            if (l.size() > 0) {
                inout.select();
                inout.setFocusTaken(true);
                out.println(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_XML_service"));
                Iterator iter = l.iterator();
                StringBuffer sb = new StringBuffer();
                while (iter.hasNext()) {
                    InvalidXMLService invalid = (InvalidXMLService)iter.next();
                    out.println("   " + invalid.toString());
                    sb.append("\n\t").append(invalid.toString());
                }
                if (!com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_IGNORE_VALIDATION_ERRORS)) {
                    throw new KomodoException(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_XML_service") + sb.toString());
                }
            } else {
                // With no problems, the validation tab is closed instead of being left empty.
                inout.closeInputOutput();
            }
            
            // Binding types are made unique across all components before any component generates.
            prepareDependants();
            // Generate the XML operations
            for (int i = 0; i < v.size(); i++) {
                XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
                if (xcNode.generate(appType, false)) {
                    modified = true;
                }
            }

            // Generate the RPC Servlet file
            if (templatesTimeStamp < 0) {
                templatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmlServiceSession.xsl");
            }
            
            long xmsTimeStamp = xmsFile.lastModified().getTime();
            // Regenerates when a component changed, the Java file is missing or empty,
            // CFG_ALWAYS_REGEN is set, or the .xms file or the template is newer than the Java
            // file. For example, an .xms modified at time 200 with Java at 150 regenerates; with
            // Java at 250, a template at 100 and no other cause, nothing is regenerated.
            doGeneration = modified || javaFile == null || javaFile.getSize() <= 0L ||
                com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_ALWAYS_REGEN) ||
                xmsTimeStamp > javaFile.lastModified().getTime() || templatesTimeStamp > javaFile.lastModified().getTime();
            com.sun.forte4j.webdesigner.basecomponent.LogFlags.lgr.println(7, com.sun.forte4j.webdesigner.basecomponent.LogFlags.module, 5, 200, new StringBuffer().append("doGeneration=").append(doGeneration).append(" generatedXMLOperation=").append(modified).toString());
            if (doGeneration) 
            {
                generated = true;
                tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Generating_java_file"));
                if (javaFile == null) {
                    // Write the remote interface to the java file
                    javaFile = packageFO.createData(fileName, "java");
                }
                // The stylesheet is compiled once per JVM and reused by every node unless
                // CFG_NO_CACHE_XSLT is set; its timestamp is refreshed together with it.
                if (templates == null || com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_NO_CACHE_XSLT)) {
                    templates = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesRoot("xmlServiceSession.xsl");
                    templatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmlServiceSession.xsl");
                }
                FileLock lock = javaFile.lock();
                OutputStream outStream = javaFile.getOutputStream(lock);
                try {
                    
                    // SERVANTPACKAGE is the only stylesheet parameter; the .xms stream is
                    // transformed directly into the Java file with native-to-ASCII conversion.
                    List paramNames = new LinkedList();
                    paramNames.add("SERVANTPACKAGE");

                    List paramValues = new LinkedList();
                    paramValues.add(WSCompileHelper.getServantPackageName(obj));
                    com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLTnative2ascii(templates, (LinkedList) paramNames, (LinkedList) paramValues, xmsStream, outStream);
                } finally {
                    outStream.close();
                    lock.releaseLock();
                }
                
                tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Finished_generating_java_file"));
            }

            // Each descriptor is regenerated when code was regenerated or the descriptor file is
            // missing, but never once the user has marked it for final manual editing. EJB and web
            // descriptors are handled independently.
            if ((doGeneration || !obj.ejbJarDDExists()) && !getXmlService().isFinalEjbEdit()) {
                obj.generateEJBJarDD();
            }

            if ((doGeneration || !obj.webWarDDExists()) && !getXmlService().isFinalWebEdit()) {
                obj.generateWebWarDD(null);
            }

            // The session source is queued so it compiles together with the RPC sources in the
            // second phase.
            newObjects.add(DataObject.find(javaFile)); 
        } catch (Exception kEx) {
            // On failure delete the Java Source File
            if (javaFile != null) {
                FileLock lock = null;
                try {
                    lock = javaFile.lock();
                    javaFile.delete(lock);
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }
            }
            if (kEx instanceof KomodoException) {
                throw (KomodoException)kEx;
            } else {
                throw new KomodoNestedException(kEx);
            }
        }

        // Second phase: RPC sources are written only when the session source was regenerated, but
        // compilation of the queued list always runs.
        try {
            if (doGeneration) {
                tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Generating_java_file"));
                generateRPC(newObjects);
                tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Finished_generating_java_file"));
            }
            compileGeneratedFiles(newObjects, fileName);
            // The list is cleared so that the second compile covers only what JAXRPC generation
            // produced.
            newObjects.clear();
            if (doGeneration && !clientOnly) {
                PipedOutputStream pos = null;
                PipedInputStream pis_err = null;

                OutputWriter out = null;

                WSCompileHelper wsch = null;
                try {
                    InputOutput inout = tm.getIO(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WSCompile_Output"), false);
                    out = inout.getOut();
                    out.reset();
                    pos = new PipedOutputStream();
                    pis_err = new PipedInputStream();
                    // Route the compiler output to the output window
                    pis_err.connect(pos);
                    (new Thread(new Util.InputMonitor(pis_err, out))).start();
                    wsch = new WSCompileHelper(this, pos);
                    wsch.generateJAXRPC();
                } finally {
                    if (pis_err != null) pis_err.close();
                    if (pos != null) pos.close();
                }
                // wsch is non-null here, because any failure before its creation leaves the try
                // block by an exception.
                List fileObjects = wsch.getFilesToCompile();
                Iterator iter = fileObjects.iterator();
                while (iter.hasNext()) {
                    FileObject fo = (FileObject)iter.next();
                    newObjects.add(DataObject.find(fo));
                }
                compileGeneratedFiles(newObjects, fileName);
            }
        } catch (Exception ex) {
            // The model is written back before rethrowing, so model changes made by the fixups are
            // saved even when generation fails.
            Util.writeXMLService(this);
            if (ex instanceof RuntimeException) {
                throw (RuntimeException)ex;
            } else if (ex instanceof KomodoException) {
                throw (KomodoException)ex;
            } else {
                throw new KomodoNestedException(ex);
            }
        }
        tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Finished_Generating_Web_Service"));
        return generated;
    }

    /**
     * Compiles the data objects as one batch and turns a false result into an exception naming the
     * service.
     */
    private void compileGeneratedFiles(List objectsToCompile, String fileName) throws KomodoException {
        if (!com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(objectsToCompile)) {
            throw new KomodoException(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Failed_To_Compile", fileName));
        }
    }

    private void generateXMLOperationClients() throws IOException {
        DataFolder docFolder = null;
        docFolder = DataFolder.create(getXMLServiceDataObject().getFolder(), NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Documents"));

        if(docFolder == null)
            return;
        Vector v = new Vector();
        if(!getXMLComponentDataNodes(v))
           return;
        XMLServiceHTMLGenerator htmlGenerator = new XMLServiceHTMLGenerator(this);
        if (getXmlService().getApplicationType().isEsp()) {
            for (int i = 0; i < v.size(); i++) {
                XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
                TestFileGenerator fg = new TestFileGenerator(xcNode,
                                                             "genTestJSP.xsl",
                                                             "jsp", docFolder.getPrimaryFile());
                fg.generateXMLOperationTestFile();
            }
            htmlGenerator.generateHTMLFile(false);
        }
        htmlGenerator.generateHTMLErrorFile();
        htmlGenerator.generateLoginFiles();
    }

    /**
     * Writes <name>_SOAP.html into the service's document folder, creating the folder and file
     * when missing and overwriting an existing file. The page shows the service name as title and
     * heading plus a localized notice, in UTF-8. I/O and argument errors are only printed; the
     * file object is returned either way. For example, "Stock" gives Stock_SOAP.html.
     */
    public FileObject generateDummyWelcomePage() {
        DataObject docFolderObj = null;
        FileObject fo = null;
        OutputStream os = null;
        FileLock lock = null;
        String welcomeFileName = "";
        String wsName = "";
        try {
            wsName = getXmlService().getName();
            docFolderObj = DataFolder.create(getXMLServiceDataObject().getFolder(), Util.getDocumentFolderName(wsName));
            if (docFolderObj != null) {
                FileObject docFolder = docFolderObj.getPrimaryFile();
                welcomeFileName = wsName + "_SOAP";
                fo = docFolder.getFileObject(welcomeFileName, "html");
                if (fo == null) {
                    fo = docFolder.createData(welcomeFileName, "html");
                }
            }
            lock = fo.lock();
            os = fo.getOutputStream(lock);
            Writer w = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            w.write("<html>\n");
            w.write("<head>\n");
            w.write("<title>" + wsName + "</title>\n");
            w.write("</head>\n");
            w.write("\n");
            w.write("<center><h2>" + wsName + "</h2></center>\n");
            w.write("<p>\n");
            w.write(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_NoWelcomePage"));
            w.write("\n");
            w.write("</p>");
            w.write("</html>\n");
            w.close();
        } catch (IllegalArgumentException ile) {
            ile.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // The lock is released even on failure; the writer is closed only on the success path
            // above.
            if (lock != null)
                lock.releaseLock();
        }
        return fo;
    }

    /**
     * Default form that also writes the RPC bean source.
     */
    public void generateRPC(List newDataObjects) throws IOException, KomodoException, TransformerException {
        generateRPC(newDataObjects, true);
    }

    /**
     * Writes the bean (optional), then the remote interface, then, for a multi-tier or missing
     * architecture, the home interface. Each step adds its file's data object to newDataObjects
     * for later compilation.
     */
    public void generateRPC(List newDataObjects, boolean generateRPCBean) throws IOException, KomodoException, TransformerException {
        Architecture arch = getXmlService().getArchitecture();
        if (generateRPCBean) {
            generateRPCBean(newDataObjects);
        }
        // Generate the RPC remote interface file
        generateRPCRemote(newDataObjects);
        // Generate the EJB Home interface
        if (arch == null || arch.isMultiTier()) {
            generateRPCHome(newDataObjects);
        }
    }

    /**
     * Generates the source into a UTF-8 memory buffer, then passes it through native2ascii into
     * <name>RPCBean.java, so characters outside ASCII end up as Unicode escapes in the file.
     */
    private void generateRPCBean(List newDataObjects) throws IOException, KomodoException, TransformerException {
        String fileName = getXmlService().getName();
        FileObject packageDirFO = JAXRPCUtil.getPackageDir(getXMLServiceDataObject(), true);
        FileObject javaFile = packageDirFO.getFileObject(fileName + "RPCBean", "java");
        if (javaFile == null) {
            javaFile = packageDirFO.createData(fileName + "RPCBean", "java");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Writer native2asciiWriter = new BufferedWriter(new OutputStreamWriter(baos, "UTF-8"));
        generateRPCBean(native2asciiWriter);
        native2asciiWriter.flush();
        // The file is locked only after generation succeeds, so a generator exception leaves an
        // existing file unchanged.
        FileLock lock = javaFile.lock();
        OutputStream outStream = javaFile.getOutputStream(lock);
        try {
            Writer ascWriter = new OutputStreamWriter(outStream);
            Reader uniReader = new InputStreamReader(new ByteArrayInputStream(baos.toByteArray()), "UTF-8");
            com.sun.forte4j.j2ee.wsdl.Util.native2ascii(ascWriter, uniReader);
            uniReader.close();
            ascWriter.flush();
        } finally {
            outStream.close();
            lock.releaseLock();
        }
        newDataObjects.add(DataObject.find(javaFile));
    }

    /**
     * Writes class <name>RPCBean extending the generated session class <name>. It implements
     * SessionBean for a multi-tier or missing architecture, otherwise the <name>RPC interface in
     * the servant package. For example, a single-tier "Stock" gives "public class StockRPCBean
     * extends Stock implements <servant package>.StockRPC {". The body has one call method per XML
     * operation, then one per method reference, each produced by its stylesheet.
     */
    private void generateRPCBean(Writer native2asciiWriter) throws IOException, KomodoException, TransformerException {
        String fileName = getXmlService().getName();

        if (xmlOpServiceCallTemplates == null || com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_NO_CACHE_XSLT)) {
            xmlOpServiceCallTemplates = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesRoot("xmloperationservicecall.xsl");
            xmlOpServiceCallTemplatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmloperationservicecall.xsl");
        }
        
        if (xmlMethodServiceCallTemplates == null || com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_NO_CACHE_XSLT)) {
            xmlMethodServiceCallTemplates = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesRoot("xmlmethodservicecall.xsl");
            xmlMethodServiceCallTemplatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmlmethodservicecall.xsl");
        }

        // The GEN-BEGIN and GEN-END markers bracket the whole generated class.
        native2asciiWriter.write("//GEN-BEGIN:from XMLServiceDataNode\n");
        native2asciiWriter.write("// Generated bean\n");
        native2asciiWriter.write("package " + WSCompileHelper.getServantPackageName(getXMLServiceDataObject()) + ";\n\n");
        native2asciiWriter.write("import com.sun.forte4j.webdesigner.basecomponent.*;\n");
        native2asciiWriter.write("\n");
        native2asciiWriter.write("public class " + fileName + "RPCBean" + " extends " + fileName);
        Architecture arch = getXmlService().getArchitecture();
        if (arch == null || arch.isMultiTier()) {
            native2asciiWriter.write(" implements javax.ejb.SessionBean");
        } else {
            native2asciiWriter.write(" implements " + WSCompileHelper.getServantPackageName(getXMLServiceDataObject()) + "." + fileName + "RPC");
        }
        native2asciiWriter.write(" {\n");
        native2asciiWriter.write("\n" + "   public " + fileName + "RPCBean" + "() {\n");
        // With CFG_GEN_DEBUGGING, the constructor calls setDebugLevel(200); otherwise the call is
        // written commented out.
        if (com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_GEN_DEBUGGING)) {
            native2asciiWriter.write("      setDebugLevel(200);\n");
            native2asciiWriter.write("   }\n");
            native2asciiWriter.write("\n");
        } else {
            native2asciiWriter.write("      //setDebugLevel(200);\n");
            native2asciiWriter.write("   }\n");
        }
        native2asciiWriter.write("\n");

        native2asciiWriter.write("   /////////////////////////////////////////\n");
        native2asciiWriter.write("   // User methods:\n\n");

        // Get the XMLComponentNodes for all the XML Components beloging to the XMLService
        Vector v = new Vector();
        getXMLComponentDataNodes(v);
        String param = "";
        Transformer transformer;
        for (int i = 0; i < v.size(); i++) {
            XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
            // A new transformer is created for each operation, and extraExceptions is empty, since
            // the bean's methods declare no added remote exception.
            transformer = xmlOpServiceCallTemplates.newTransformer();
            transformer.setParameter("extraExceptions", param);
            InputStream xc = ((MultiDataObject)xcNode.getXMLComponentDataObject()).getPrimaryEntry().getFile().getInputStream();
            com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(transformer, xc, native2asciiWriter);
            native2asciiWriter.write("\n\n");
        }
        MethodRef methodRefs[] = getXmlService().getMethodRef();
        FileObject javaFileObject = null;
        for (int i = 0; i < methodRefs.length; i++) {
            transformer = xmlMethodServiceCallTemplates.newTransformer();
            MethodRef ref = methodRefs[i];
            ObjectRefPair[] objRefs = ref.getObjectRefPair();
            String objRefName = null;
            // ObjectName is set only from the first object-reference pair, and only when one
            // exists.
            if (objRefs != null && objRefs.length > 0) {
                objRefName = objRefs[0].getObjectRefName();
                transformer.setParameter("ObjectName", objRefName);
            }
            javaFileObject = Util.getFileObject(ref);
            // A method whose source file cannot be found produces no output here, whereas
            // generateRPCRemote throws for the same case.
            if (javaFileObject != null) {
                InputStream is = javaFileObject.getInputStream();
                com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(transformer, is, native2asciiWriter);
                native2asciiWriter.write("\n\n");
            }
        }
        native2asciiWriter.write("}\n");
        native2asciiWriter.write("//GEN-END:from XMLServiceDataNode\n");
    }

    /**
     * Same buffer-then-native2ascii pattern as generateRPCBean, writing <name>RPC.java.
     */
    private void generateRPCRemote(List newDataObjects) throws IOException, KomodoException, TransformerException {
        String fileName = getXmlService().getName();
        FileObject packageDirFO = JAXRPCUtil.getPackageDir(getXMLServiceDataObject(), true);
        FileObject javaFile = packageDirFO.getFileObject(fileName + "RPC", "java");
        if (javaFile == null) {
            javaFile = packageDirFO.createData(fileName + "RPC", "java");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Writer native2asciiWriter = new BufferedWriter(new OutputStreamWriter(baos, "UTF-8"));
        generateRPCRemote(native2asciiWriter);
        native2asciiWriter.flush();

        FileLock lock = javaFile.lock();
        OutputStream outStream = javaFile.getOutputStream(lock);
        try {
            Writer ascWriter = new OutputStreamWriter(outStream);
            Reader uniReader = new InputStreamReader(new ByteArrayInputStream(baos.toByteArray()), "UTF-8");
            com.sun.forte4j.j2ee.wsdl.Util.native2ascii(ascWriter, uniReader);
            uniReader.close();
            ascWriter.flush();
        } finally {
            outStream.close();
            lock.releaseLock();
        }
        newDataObjects.add(DataObject.find(javaFile));
    }

    /**
     * Writes interface <name>RPC extending EJBObject for a multi-tier or missing architecture,
     * otherwise java.rmi.Remote. It contains one signature per XML operation and one per method
     * reference. Any method reference without a source file aborts with an exception naming
     * package.SimpleName.
     */
    private void generateRPCRemote(Writer native2asciiWriter) throws IOException, KomodoException, TransformerException {
        String fileName = getXmlService().getName();
        if (xmlOpSignatureTemplates == null || com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_NO_CACHE_XSLT)) {
            xmlOpSignatureTemplates = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesRoot("xmloperationsignature.xsl");
            xmlOpSignatureTemplatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmloperationsignature.xsl");
        }
        
        if (xmlMethodSignatureTemplates == null || com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_NO_CACHE_XSLT)) {
            xmlMethodSignatureTemplates = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesRoot("xmlmethodsignature.xsl");
            xmlMethodSignatureTemplatesTimeStamp = com.sun.forte4j.webdesigner.xmlcomponent.Util.getTemplatesModifyTime("xmlmethodsignature.xsl");
        }
        
        
        native2asciiWriter.write("//GEN-BEGIN:from XMLServiceDataNode\n");
        native2asciiWriter.write("/* Generated remote interface */\n");
        native2asciiWriter.write("package " + WSCompileHelper.getServantPackageName(getXMLServiceDataObject()) + ";\n\n");
        native2asciiWriter.write("import com.sun.forte4j.webdesigner.basecomponent.*;\n");
        native2asciiWriter.write("\n");
        native2asciiWriter.write("public interface " + fileName + "RPC" + " extends ");
        Architecture arch = getXmlService().getArchitecture();
        if (arch == null || arch.isMultiTier()) {
            native2asciiWriter.write("javax.ejb.EJBObject");
        } else {
            native2asciiWriter.write("java.rmi.Remote");
        }
        native2asciiWriter.write(" {\n");
        // The setDebugLevel declaration matches the bean's debug constructor call and is emitted
        // only under the same flag.
        if (com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_GEN_DEBUGGING)) {
            native2asciiWriter.write("   public void setDebugLevel(int level) throws java.rmi.RemoteException;\n\n");
        }
        String param = "";
        InputStream is = null;
        Transformer transformer = null;
        // Get the XMLComponentNodes for all the XML Components beloging to the XMLService
        Vector v = new Vector();
        getXMLComponentDataNodes(v);
        // Every operation signature gets this value as its extraExceptions stylesheet parameter.
        param = "java.rmi.RemoteException,";
        for (int i = 0; i < v.size(); i++) {
            XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
            DataObject xmlDO = xcNode.getXMLComponentDataObject();
            is = ((MultiDataObject)xmlDO).getPrimaryEntry().getFile().getInputStream();
            native2asciiWriter.flush();
            transformer = xmlOpSignatureTemplates.newTransformer();
            transformer.setParameter("extraExceptions", param);
            com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(transformer, is, native2asciiWriter);
            native2asciiWriter.write("\n");
        }
        MethodRef methodRefs[] = getXmlService().getMethodRef();
        FileObject javaFileObject = null;
        for (int i = 0; i < methodRefs.length; i++) {
            MethodRef ref = methodRefs[i];
            ObjectRefPair[] objRefs = ref.getObjectRefPair();
            String objRefName = null;
            if (objRefs != null && objRefs.length > 0) {
                objRefName = objRefs[0].getObjectRefName();
            }
            javaFileObject = Util.getFileObject(ref);
            if (javaFileObject != null) {
                is = javaFileObject.getInputStream();
                transformer = xmlMethodSignatureTemplates.newTransformer();
                // Each method signature is prefixed with "   public " before its stylesheet
                // output.
                native2asciiWriter.write("   public ");
                com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(transformer, is, native2asciiWriter);
                native2asciiWriter.write("\n");
            }
            else
                throw new KomodoException(NbBundle.getMessage(XMLServiceDataNode.class,
                                                                    "MSG_SourceFileNotFound",
                                                                    ref.getPackageName() + "." +
                                                                    ref.getSimpleName()));

        }
        native2asciiWriter.write("}\n");
        native2asciiWriter.write("//GEN-END:from XMLServiceDataNode\n");
    }

    /**
     * Same buffer-then-native2ascii pattern, writing <name>RPCHome.java; generateRPC calls it only
     * for a multi-tier or missing architecture.
     */
    private void generateRPCHome(List newDataObjects) throws IOException {
        String fileName = getXmlService().getName();
        FileObject packageDirFO = JAXRPCUtil.getPackageDir(getXMLServiceDataObject(), true);
        FileObject javaFile = packageDirFO.getFileObject(fileName + "RPCHome", "java");
        if (javaFile == null) {
            javaFile = packageDirFO.createData(fileName + "RPCHome", "java");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Writer native2asciiWriter = new BufferedWriter(new OutputStreamWriter(baos, "UTF-8"));
        generateRPCHome(native2asciiWriter);

        native2asciiWriter.flush();

        FileLock lock = javaFile.lock();
        OutputStream outStream = javaFile.getOutputStream(lock);
        try {
            Writer ascWriter = new OutputStreamWriter(outStream);
            Reader uniReader = new InputStreamReader(new ByteArrayInputStream(baos.toByteArray()), "UTF-8");
            com.sun.forte4j.j2ee.wsdl.Util.native2ascii(ascWriter, uniReader);
            uniReader.close();
            ascWriter.flush();
        } finally {
            outStream.close();
            lock.releaseLock();
        }

        newDataObjects.add(DataObject.find(javaFile));
    }

    /**
     * Writes an EJBHome with a single create method. For example, "Stock" gives interface
     * StockRPCHome whose create() returns StockRPC and throws RemoteException and CreateException.
     */
    private void generateRPCHome(Writer native2asciiWriter) throws IOException {
        String fileName = getXmlService().getName();
        native2asciiWriter.write("//GEN-BEGIN:from XMLServiceDataNode\n");
        native2asciiWriter.write("/* Generated remote interface */\n");
        native2asciiWriter.write("package " + WSCompileHelper.getServantPackageName(getXMLServiceDataObject()) + ";\n\n");
        native2asciiWriter.write("\n");
        native2asciiWriter.write("public interface " + fileName + "RPCHome" +" extends javax.ejb.EJBHome {\n");
        native2asciiWriter.write("   public " + fileName + "RPC" + " create() throws java.rmi.RemoteException, javax.ejb.CreateException;\n");
        native2asciiWriter.write("}\n");
        native2asciiWriter.write("//GEN-END:from XMLServiceDataNode\n");
    }

    /**
     * Records className and every class Util reports as its child, by canonical name, as keys of
     * allClasses with null values, so the map works as a set. XML Schema built-in types are
     * skipped entirely and not recorded. Introspection failure is wrapped in a
     * KomodoNestedException.
     */
    protected void getChildClasses(String className, Map allClasses) throws KomodoException {
        if (com.sun.forte4j.webdesigner.xmlcomponent.Util.isXMLSchemaDefinedType(className)) {
            return;
        }
        allClasses.put(className, null);
        Class c = null;
        try {
            List l = com.sun.forte4j.webdesigner.xmlcomponent.Util.getChildClasses(className);
            Iterator iter = l.iterator();
            while (iter.hasNext()) {
                c = (Class)iter.next();
                allClasses.put(com.sun.forte4j.webdesigner.xmlcomponent.Util.getCanonicalClassName(c), null);
            }
        } catch (java.beans.IntrospectionException iEx) {
            throw new KomodoNestedException(iEx);
        }
    }

    /**
     * Builds a small SOAP server configuration in memory and returns it as a stream. The
     * ddfilename option points to "<package path>/<name>SOAP.dd"; for example, package a/b and
     * service Stock give "/a/b/StockSOAP.dd". The level counter rises on each opening element and
     * falls before each closing one.
     */
    protected InputStream getSoapXML() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter w = new PrintWriter(baos);
        int level = 0;
        try {
            String ddLoc =   getDataObject().getFolder().getPrimaryFile().getPackageName('/') + "/" + getXmlService().getName() + "SOAP.dd";
            printLevel(w, level++, "<soapServer>\n");
            printLevel(w, level++, "<configManager value='com.sun.forte4j.webdesigner.basecomponent.DeploySOAP'>\n");
            printLevel(w, level, "<option name='filename' value='DeployedServices.ds' />\n");
            printLevel(w, level, "<option name='ddfilename' value='/" + ddLoc + "'/>\n");
            // The debugLevel option appears only under CFG_GEN_DEBUGGING, matching the generated
            // Java sources.
            if (com.sun.forte4j.webdesigner.basecomponent.LogFlags.testConfig(com.sun.forte4j.webdesigner.basecomponent.LogFlags.CFG_GEN_DEBUGGING)) {
                printLevel(w, level, "<option name='debugLevel' value='200'/>\n");
            }
            printLevel(w, --level, "</configManager>\n");
            printLevel(w, --level, "</soapServer>\n");
            w.flush();
            baos.flush();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            throw new RuntimeException(ioEx.getMessage());
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Resolves each operation reference to its .xmc node, in reference order. At the first
     * reference that cannot be found, it shows an error and returns false, leaving v holding the
     * nodes resolved before it; true means every reference resolved.
     */
    private boolean getXMLComponentDataNodes(Vector v) {
        // Get the XMLComponentNodes for all the XML Components beloging to the XMLService
        XmlOperationRef[] xcRefs = getXmlService().getXmlOperationRef();
        XMLComponentDataNode xcNode = null;

        for (int i = 0; i < xcRefs.length; i++) {
            XmlOperationRef ref = xcRefs[i];
            xcNode = (XMLComponentDataNode)Util.getOriginalNode(ref.getPackageName(), ref.getSimpleName(), "xmc");
            if (xcNode == null) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataNode.class, "TEXT_Cannot_open_file") + "\"" + ref.getPackageName() + "." + ref.getSimpleName() + "." + "xmc" + "\".", NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
                return false;
            }
            v.addElement(xcNode);
        }
        return true;
    }

    /**
     * Checks every object reference, then appends the RPC method checks. The class must exist, and
     * the object source must be one of EJB, new class or static method. The class the source
     * produces must be assignable to the declared class. The result is a list of
     * InvalidXMLService; an empty list means the model passed.
     */
    public List validate() {
        LinkedList lList = new LinkedList();
        ObjectRef[] objRefs = getXmlService().getObjectRef();
        for (int i = 0; i < objRefs.length; i++) {
            ObjectRef ref = objRefs[i];
            if (!com.sun.forte4j.webdesigner.xmlcomponent.Util.doesClassExist(ref.getClassName())) {
                lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_XML_service_class_not_found"), new Object[] {getFullName(), ref.getClassName(), ref.getObjectRefName()})));
            }
            Class expectedResultClass = null, resultClass = null;
            expectedResultClass = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(ref.getClassName());
            ObjectSource oSource = ref.getObjectSource();
            if (oSource == null) {
                lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Missing_Object_Source"), new Object[] {getFullName(), ref.getObjectRefName()})));
            } else {
                EjbSource ejbSource = oSource.getEjbSource();
                NewClassSource newClassSource = oSource.getNewClassSource();
                StaticMethodSource staticMethodSource = oSource.getStaticMethodSource();

                // For an EJB source, the remote interface is checked before the home, so only the
                // first missing one is reported. The produced class defaults to the home, or is
                // the return type of the source method when one is given.
                if (ejbSource != null) {
                    Class remote = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(ejbSource.getEjbRemote());
                    Class home = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(ejbSource.getEjbHome());
                    if (remote == null) {
                        lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Missing_Interface"), new Object[] {getFullName(), ref.getObjectRefName(), "Remote"})));
                    } else if (home == null) {
                        lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Missing_Interface"), new Object[] {getFullName(), ref.getObjectRefName(), "Home"})));
                    } else {
                        resultClass = home;
                        if (ejbSource.getSourceMethod() != null) {
                            SourceMethod sMethod = ejbSource.getSourceMethod();
                            resultClass = validateSourceMethod(home, sMethod, lList);
                        }
                        // A mismatch is reported only when both classes resolved, so an unknown
                        // class is not reported a second time as a mismatch.
                        if (resultClass != null && expectedResultClass != null && !expectedResultClass.isAssignableFrom(resultClass)) {
                            lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Class_Mismatch"), new Object[] {getFullName(), ref.getObjectRefName(), expectedResultClass.toString(), resultClass.toString()})));
                        }
                    }
                } else if (newClassSource != null) {
                    // For a new-class source, the produced class is the named class itself, or
                    // comes from checking the given constructor.
                    Class ncsClass = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(newClassSource.getClassName());
                    resultClass = ncsClass;
                    if (newClassSource.getSourceMethod() != null) {
                        SourceMethod sMethod = newClassSource.getSourceMethod();
                        resultClass = validateSourceConstructor(ncsClass, sMethod, lList);
                    }
                    if (resultClass != null && expectedResultClass != null && !expectedResultClass.isAssignableFrom(resultClass)) {
                        lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Class_Mismatch"), new Object[] {getFullName(), ref.getObjectRefName(), expectedResultClass.toString(), resultClass.toString()})));
                    }
                } else if (staticMethodSource != null) {
                    // A static-method source without a method is an error of its own; with one,
                    // the method's return type is the produced class.
                    if (staticMethodSource.getSourceMethod() != null) {
                        Class smsClass = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(staticMethodSource.getClassName());
                        SourceMethod sMethod = staticMethodSource.getSourceMethod();
                        resultClass = validateSourceMethod(smsClass, sMethod, lList);
                        if (resultClass != null && expectedResultClass != null && !expectedResultClass.isAssignableFrom(resultClass)) {
                            lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Class_Mismatch"), new Object[] {getFullName(), ref.getObjectRefName(), expectedResultClass.toString(), resultClass.toString()})));
                        }
                    } else {
                        lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Static_Method_Missing"), new Object[] {getFullName(), ref.getObjectRefName()})));
                    }
                } else {
                    lList.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Missing_Object_Source"), new Object[] {getFullName(), ref.getObjectRefName()})));
                }
            }
        }
        lList.addAll(validateRPCMethods());
        return lList;
    }

    /**
     * Gives a readable name for one array level: String[] yields "java.lang.String[]" rather than
     * the JVM form. A two-level array such as int[][] yields "[I[]".
     */
    private String getTypeName(Class c) {
        StringBuffer sb = new StringBuffer();
        if (c.isArray()) {
            sb.append(c.getComponentType().getName()).append("[]");
            return sb.toString();
        }
        return c.getName();
    }

    /**
     * Returns null for a missing or empty datatype; validateType treats null as valid.
     */
    private Class getMethodReturnType(ReturnValue returnValue) {
        String retType = null;

        retType = returnValue.getDatatype();

        if (retType != null && retType.length() > 0) {
            return com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(retType);
        }
        return null;
    }

    /**
     * A parameter built through a source instantiation takes its type from that method's class
     * name instead of its own datatype.
     */
    private Class getMethodParamType(MethodParameter param) {
        String pType = null;

        SourceInstantiation sInst = param.getSourceInstantiation();
        if (sInst == null) {
            pType = param.getDatatype();
        } else {
            pType = sInst.getMethod().getClassName();
        }

        if (pType != null && pType.length() > 0) {
            return com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(pType);
        }
        return null;
    }

    /**
     * Validates the return type and every parameter type of each method reference. classViewed is
     * shared across all methods, so a class is examined once for the whole service, and a faulty
     * class is reported only under the first method that uses it. Each failing type gets a heading
     * message placed before its detail lines. A method that cannot be loaded is printed and
     * skipped.
     */
    private LinkedList validateRPCMethods() {
        LinkedList lList = new LinkedList();
        HashSet classViewed = new HashSet();

        MethodRef[] mRefs = getXmlService().getMethodRef();
        for (int j = 0; j < mRefs.length; j++) {
            MethodRef ref = mRefs[j];

            Method method = null;
            try {
                method = Util.getMethod(ref);
            } catch (KomodoException kEx) {
                kEx.printStackTrace();
                continue;
            }

            String methodName = method.getName();

            // validate return type
            ReturnValue retVal = method.getReturnValue();
            LinkedList retResult;
            Class retClass;
            retClass = getMethodReturnType(retVal);
            retResult = validateType(retClass, classViewed, INDENT);
            if (retResult.size() > 0) {
                // retClass is non-null here, because validateType returns an empty list for null.
                String retTypeName = retClass.getName();
                // The array suffix comes from the model's array flag, since getMethodReturnType
                // resolves only the element datatype.
                if (retVal.getArray() != null) {
                    retTypeName = retTypeName + "[]";
                }
                retResult.addFirst(new InvalidXMLService(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_Return_Type", retTypeName, methodName)));
                lList.addAll(retResult);
            }
            MethodParameter mParams[] = method.getMethodParameter();

            for (int k = 0; k < mParams.length; k++) {
                MethodParameter param = mParams[k];
                String pName = param.getName();
                Class c = getMethodParamType(param);
                LinkedList parameterResult = validateType(c, classViewed, INDENT);
                if (parameterResult.size() > 0) {
                    parameterResult.addFirst(new InvalidXMLService(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_Method_Param", pName, methodName, getTypeName(c))));
                    lList.addAll(parameterResult);
                }
            }
        }
        return lList;
    }

    /**
     * Returns the problems found for c, each prefixed with indent. Null, an already visited class,
     * an interface, a Collection or a Map passes without checks. Arrays are checked through their
     * component type. char and Character are rejected. Primitives and the listed simple classes
     * pass. Any other class is marked visited and then must have a public no-arg constructor, must
     * not implement Remote, and has its bean properties and public fields checked recursively one
     * level deeper.
     */
    public LinkedList validateType(Class c, HashSet classViewed, String indent) {
        LinkedList typeResult = new LinkedList();

        if (c == null)
            return typeResult;

        if (c.isArray()) {
            c = c.getComponentType();
        }

        // The visited test comes after array unwrapping, so B and B[] share one entry.
        if (classViewed.contains(c))
            return typeResult;

        if (c.isInterface()) {
            return typeResult;
        }

        // don't traverse the tree if the class is of java.util.Collection or java.util.Map type
        if( Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c))
            return typeResult;

        // Both the primitive and the wrapper form of char are rejected before the general
        // primitive check below would accept the primitive.
        if( c == char.class || c == Character.class ) {
            typeResult.add(new InvalidXMLService(indent + NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Unsupported_Primitive_Type", c.getName())));
            return typeResult;
        }

        if( ! c.isPrimitive() && c != Boolean.class &&
            c != Byte.class &&
            c != Short.class &&
            c != Integer.class &&
            c != Long.class &&
            c != Float.class &&
            c != Double.class &&
            c != Void.class &&
            c != String.class &&
            c != java.math.BigDecimal.class &&
            c != java.math.BigInteger.class &&
            c != java.util.Date.class &&
            c != java.util.Calendar.class &&
            c != java.awt.Image.class &&
            c != javax.mail.internet.MimeMultipart.class &&
            c != javax.xml.transform.Source.class)
        {
            // the type is neither primitive nor a simple class
            classViewed.add(c);

            // make sure there is a no-arg constructor
            try {
                Constructor constructor = c.getConstructor();
            } catch (NoSuchMethodException nsmEx) {
                typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_No_NoArg_Constructor", c.getName())).toString()));
            }
            if( java.rmi.Remote.class.isAssignableFrom(c) ) {
                typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Cannot_Implement_Remote", c.getName())).toString()));
            }
            // For example, class A with property p of type B, where B has property q with only a
            // getter, yields "p in A has an invalid type" at one indent followed by "no setter for
            // q in B" at the next.
            validateJavaBeanProperties(c, typeResult, classViewed, indent);
            validatePublicFields(c, typeResult, classViewed, indent);
        }

        return typeResult;
    }

    /**
     * Skips the "class" property and any property with a public field of the same name, which
     * validatePublicFields covers. It flags properties that have only a getter or only a setter,
     * and recurses into each property type, adding a heading before that type's nested problems.
     * When introspection fails, the trace is printed and the class's properties are not checked.
     */
    private void validateJavaBeanProperties(Class c, LinkedList typeResult, HashSet classViewed, String indent) {
        BeanInfo beanInfo = null;
        String pName = null;
        try {
            beanInfo = Introspector.getBeanInfo(c);
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return;
        }

        PropertyDescriptor[] pDescriptors = beanInfo.getPropertyDescriptors();
        beanInfo.getMethodDescriptors();

        for (int i = 0; i < pDescriptors.length; i++) {
            PropertyDescriptor pd = pDescriptors[i];
            pName = pd.getName();
            if (pName.equals("class")) {
                continue;
            }

            // skip properties backed by a public field
            try {
                // getField returns only public fields, inherited ones included, and throws when
                // there is none, which the empty catch treats as a property to check.
                Field propField = c.getField(pName);
                if (propField != null) continue;
            } catch (NoSuchFieldException nsfEx) {
            }

            java.lang.reflect.Method readMethod = pd.getReadMethod();
            java.lang.reflect.Method writeMethod = pd.getWriteMethod();

            if (readMethod == null && writeMethod != null) {
                typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_No_Public_Getter", pName, c.getName())).toString()));
            } else if (readMethod != null && writeMethod == null) {
                typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_No_Public_Setter", pName, c.getName())).toString()));
            }

            Class propertyType = pd.getPropertyType();
            LinkedList propertyResult = validateType(propertyType, classViewed, indent+INDENT);
            if (propertyResult.size() > 0) {
                typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_Type_For_Property", pName, c, getTypeName(propertyType))).toString()));
                typeResult.addAll(propertyResult);
            }
        }

    }

    /**
     * Checks the type of each public field, inherited ones included, with the same recursion and
     * heading pattern as the bean properties.
     */
    private void validatePublicFields(Class c, LinkedList typeResult, HashSet classViewed, String indent) {
        Field[] f = null;
        Field field = null;
        Class fieldType = null;
        LinkedList fieldResult = null;
        try {
            f = c.getFields();
        } catch (SecurityException se) {
            se.printStackTrace();
            return;
        }
        for( int i = 0; i < f.length; i++) {
            field = f[i];
            int mod = field.getModifiers();
            if( Modifier.isPublic(mod) ) {
                fieldType = field.getType();
                fieldResult = validateType(fieldType, classViewed, indent+INDENT);
                if (fieldResult.size() > 0) {
                    typeResult.add(new InvalidXMLService(new StringBuffer().append(indent).append(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Invalid_Type_For_Public_Field", field.getName(), c, getTypeName(fieldType))).toString()));
                    typeResult.addAll(fieldResult);
                }
            }
        }
    }

    /**
     * Uses the package from the folder location, not the package stored in the model, followed by
     * the service name; it serves as the subject of validation messages.
     */
    protected String getFullName() {
        return new StringBuffer().append(getPackageName()).append(".").append(getXmlService().getName()).toString();
    }

    /**
     * Copies each operation's security role onto its reference in the service when the two differ.
     * A null role on the operation leaves the reference unchanged. The file is written once, and
     * only when at least one reference changed.
     */
    private void fixupSecurityRoles() {
        XmlOperationRef[] refs = getXmlService().getXmlOperationRef();
        boolean modified = false;
        for (int i = 0; i < refs.length; i++) {
            XmlOperationRef ref = refs[i];
            String oRefSRole = ref.getSecurityRole();
            XmlOperation xmlOperation = Util.getXmlOperation(ref);
            if (xmlOperation != null) {
                String opSRole = xmlOperation.getSecurityRole();
                if (opSRole != null && (oRefSRole == null || !oRefSRole.equals(opSRole))) {
                    ref.setSecurityRole(opSRole);
                    modified = true;
                }
            }
        }
        if (modified) {
            Util.writeXMLService(this);
        }
    }

    /**
     * The folder location overrides the stored package, so a file moved to another folder gets its
     * package corrected and written before generation.
     */
    private void fixupPackage() {
        String theClass = getPackageName();
        if (!getXmlService().getPackage().equals(theClass)) {
            getXmlService().setPackage(theClass);
            System.out.println("containingPackage=" + theClass);
            Util.writeXMLService(this);
        }
    }

    /**
     * Dotted package name of the folder holding the data object.
     */
    public String getPackageName() {
        return getDataObject().getFolder().getPrimaryFile().getPackageName('.');
    }
    
    /**
     * Resolves every declared parameter type first; the first type that cannot be loaded is
     * reported and null is returned without looking up the method. Then it takes the first public
     * method, inherited ones included, that matches the name and parameter count. Constant-valued
     * parameters are checked with checkValueToType, and the method's return type is returned. When
     * no method matches, a does-not-exist error is added and null is returned.
     */
    protected Class validateSourceMethod(Class objClass, SourceMethod sSrcMethod, List errors) {
        Class resultClass = null;
        Class mParamClass = null;
        java.lang.reflect.Method[] mDescriptor = objClass.getMethods();
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter[] mParams =
            sSrcMethod.getMethodParameter();
        
        // Validate the class of objects passed as method parameters
        Class[] paramClasses = new Class[mParams.length];
        for(int i = 0; i < mParams.length; i++) {
            paramClasses[i] = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(mParams[i].getDataType());
            if(paramClasses[i] == null){
                errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Method_Parameter_Does_Not_Exist"), new Object[] {getFullName(), sSrcMethod.getMethodName(), mParams[i].getDataType()})));
                return resultClass;
            }
        }
        
        // Validate the method parameter
        for (int i = 0; i < mDescriptor.length; i++) {
            java.lang.reflect.Method meth = mDescriptor[i];
            if (meth.getName().equals(sSrcMethod.getMethodName())) {
                Class[] pTypes = meth.getParameterTypes();
                if (pTypes.length != mParams.length) {
                    // number of parameters are different, so parameter types are automatically different
                    continue;
                }
                // Check to see that the parameter classes are matching
                for (int j = 0; j < mParams.length; j++) {
                    mParamClass = pTypes[j];
                    if(mParamClass.isAssignableFrom(paramClasses[j])){
                        continue;
                    } else {
                        break;
                    }
                }

                // check values providing for the declared method parameters
                for (int j = 0; j < mParams.length; j++) {
                    com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter param = mParams[j];
                    ValueType vType = param.getValueType();
                    // Only constant values are checked here; the other value kinds are accepted as
                    // they stand.
                    if(vType.isTypeConstant()) {
                        if(!com.sun.forte4j.webdesigner.xmlcomponent.Util.checkValueToType(param.getDataType(),
                                                  param.getValue())) {
                                errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Method_Parameter_does_not_have_valid_default_value"), getFullName(), sSrcMethod.getMethodName(), param.getValue(), param.getDataType())));
                        }
                    }
                    else if(vType.isTypeObjectReference()) {}
                    else if(vType.isTypeXmlOperationParameter()) {}
                    else if(vType.isTypeEnvironmentEntry()) {}
                    else {}
                }

                // A void method yields void.class, which is non-null, so the does-not-exist error
                // is not added.
                resultClass = meth.getReturnType();
                break;
            } else {
                // go to the next method declaration and try again
                continue;
            }
        }

        if(resultClass == null){
            errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Method_Does_Not_Exist"), getFullName(), objClass.getName() + "." + sSrcMethod.getMethodName())));
        }
        return resultClass;
    }

    /**
     * Same steps as validateSourceMethod, but over the public constructors: the first constructor
     * with the right parameter count is taken, and the produced class is objClass itself.
     */
    protected Class validateSourceConstructor(Class objClass, SourceMethod sSrcMethod, List errors) {
        Class resultClass = null;
        Class mParamClass = null;
        Constructor[] constructors = objClass.getConstructors();
        com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter[] mParams =
            sSrcMethod.getMethodParameter();

        // Validate the class of objects passed as constructor parameters
        Class[] paramClasses = new Class[mParams.length];
        for(int i = 0; i < mParams.length; i++) {
            paramClasses[i] = com.sun.forte4j.webdesigner.xmlcomponent.Util.getClass(mParams[i].getDataType());
            if(paramClasses[i] == null){
                errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Constructor_Parameter_Does_Not_Exist"), new Object[] {getFullName(), sSrcMethod.getMethodName(), mParams[i].getDataType()})));
                return resultClass;
            }
        }

        // Validate the constructor paramater
        for (int i = 0; i < constructors.length; i++) {
            Constructor constructor = constructors[i];
            Class[] pTypes = constructor.getParameterTypes();
            if (pTypes.length != mParams.length) {
                // number of parameters are different, so parameter types are automatically different
                continue;
            }
            // Check to see that the parameter classes are matching
            for (int j = 0; j < mParams.length; j++) {
                mParamClass = pTypes[j];
                if(mParamClass.isAssignableFrom(paramClasses[j])){
                    continue;
                } else {
                    break;
                }
            }

            // check values providing for the declared constructor parameters
            for (int j = 0; j < mParams.length; j++) {
                com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodParameter param = mParams[j];
                ValueType vType = param.getValueType();
                if(vType.isTypeConstant()) {
                    if(!com.sun.forte4j.webdesigner.xmlcomponent.Util.checkValueToType(param.getDataType(),
                                              param.getValue())) {
                        errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Constructor_Parameter_does_not_have_valid_default_value"), getFullName(), sSrcMethod.getMethodName(), param.getValue(), param.getDataType())));
                    }
                }
                else if(vType.isTypeObjectReference()) {}
                else if(vType.isTypeXmlOperationParameter()) {}
                else if(vType.isTypeEnvironmentEntry()) {}
                else {}
            }
            resultClass = objClass;
            break;
        }

        if(resultClass == null){
            errors.add(new InvalidXMLService(MessageFormat.format(NbBundle.getMessage(XMLServiceDataNode.class,"MSG_Constructor_Does_Not_Exist"), new Object[]{getFullName(), objClass.getName()})));
        }
        return resultClass;
    }

    /**
     * Same clone-and-swap dialog pattern as resolve, without initializing references or checking
     * the operations folder.
     */
    public void security() {
        final WebService clonedXmls = (WebService)((BaseBean)getXmlService()).clone();
        securityPanel = new SecurityPanel(clonedXmls, this, isReadOnly());
        dialogDesc = new DialogDescriptor(securityPanel, NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Security"), true, null, null, 0, new HelpCtx("about_security"),
                                          new ActionListener() {
                                              public void actionPerformed(ActionEvent evt) {
                                                  if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                                                      if (securityPanel.applyChanges()) {
                                                          xmls = clonedXmls;
                                                          addListeners();
                                                          XMLServiceDataNode.super.setSheet(createSheet());
                                                          Util.writeXMLService(XMLServiceDataNode.this);
                                                          dialogDesc.setClosingOptions(closingOptionsWithOK);
                                                      } else {
                                                          dialogDesc.setClosingOptions(closingOptionsWithoutOK);
                                                      }
                                                  }
                                              }
                                          });
        if (isReadOnly()) {
            ((NotifyDescriptor)dialogDesc).setOptions(new Object[] {NotifyDescriptor.CLOSED_OPTION});
        }
        TopManager.getDefault().createDialog(dialogDesc).show();
    }

    /**
     * Does nothing when the user cancels the chooser. Otherwise Util creates operations from the
     * chosen EJB in this service's folder, the operations folder is fully rebuilt (null ref), and
     * the model is written.
     */
    public void importEJB() {
        DataObject importObj = Util.browseEJB(NbBundle.getMessage(Util.class, "TITLE_ImportEJB"));
        if (importObj != null) {
            Util.createXMLOperationsFromDataObject(importObj, getDataObject().getFolder(), getXmlService());
            updateComponentsFolder(null);
            Util.writeXMLService(this);
        }
    }

    /**
     * Renames the node only, skipping the identifier and name-clash checks of setName; the model
     * listener uses it after the model's name has changed.
     */
    protected void setNodeName(String newName) {
        super.setName(newName);
    }

    /**
     * Rejects names that are not Java identifiers, and names already used by another .xms file in
     * the same folder; keeping the current name is allowed. An accepted name is set on the model
     * and the file is written. For example, "1Stock" is rejected, and "Stock" is rejected while
     * the service is named "Quote" and Stock.xms exists.
     */
    public void setName(String newName) {
        if (!Utilities.isJavaIdentifier(newName)) {
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Name_is_not_valid"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        } else {
            if (!newName.equals(getXmlService().getName()) && com.sun.forte4j.webdesigner.xmlcomponent.Util.existsInFolder(getDataObject().getFolder(), newName, "xms")) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataNode.class, "MSG_Name_already_exists"), NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(msg);
            } else {
                getXmlService().setName(newName);
                Util.writeXMLService(this);
            }
        }
    }

    public boolean isReadOnly() {
        return getXMLServiceDataObject().isReadOnly();
    }

    /**
     * Writes <name>.wsdl into the folder holding the .xms file, creating it if missing, and
     * reports progress in the status bar.
     */
    public void generateWSDL() throws IOException, KomodoException {
        TopManager tm = TopManager.getDefault();
        tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Generating_WSDL_file"));
        String fileName = getXmlService().getName();
        FileObject packageFO = ((DataObject)getXMLServiceDataObject().getFolder()).getPrimaryFile();
        FileObject wsdlFile = packageFO.getFileObject(fileName, "wsdl");
        if (wsdlFile == null) {
            wsdlFile = packageFO.createData(fileName, "wsdl");
        }
        generateWSDL(wsdlFile);
        tm.setStatusText(NbBundle.getMessage(XMLServiceDataNode.class, "TXT_Finished_generating_WSDL_file"));
    }

    /**
     * The stream is closed and the lock released even when generation fails.
     */
    public void generateWSDL(FileObject wsdlFile) throws IOException, KomodoException {
        FileLock lock = null;
        OutputStream out = null;
        lock = wsdlFile.lock();
        out = wsdlFile.getOutputStream(lock);
        try {
            generateWSDL(out);
        } finally {
            out.close();
            lock.releaseLock();
        }
    }

    /**
     * Runs a full generation first, including JAXRPC output, so validation errors abort before
     * WSDL generation. The generator's messages are piped through a reader thread into the WSDL
     * output tab.
     */
    protected void generateWSDL(OutputStream out) throws IOException, KomodoException {
        generate(false);
        PipedOutputStream pos = null;
        PipedInputStream pis_err = null;

        OutputWriter writer = null;

        TopManager tm = TopManager.getDefault();
        try {
            InputOutput inout = tm.getIO(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_WSDL_Output"), false);
            writer = inout.getOut();
            writer.reset();
            pos = new PipedOutputStream();
            pis_err = new PipedInputStream();
            // Route the generator output to the output window
            pis_err.connect(pos);
            (new Thread(new Util.InputMonitor(pis_err, writer))).start();
            WSCompileHelper wsch = new WSCompileHelper(this, pos);
            wsch.generateWSDL(out);
        } finally {
            if (pis_err != null) pis_err.close();
            if (pos != null) pos.close();
        }
    }

    /**
     * For each operation component, it fills in missing binding types and then makes them unique
     * against one map shared by all components, so names cannot clash across components. The map's
     * initial capacity is eight entries per component.
     */
    protected void prepareDependants() {
            Vector v = new Vector();
            getXMLComponentDataNodes(v);
            HashMap allBTypes = new HashMap(v.size()*8);
            for (int i = 0; i < v.size(); i++) {
                XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
                xcNode.computeMissingBindingTypes();
                xcNode.uniqueBindingType(allBTypes);
            }
    }
    
    /**
     * Concatenates the binding files of every resolvable operation component, in reference order.
     */
    public Collection getBindingFiles() {
        Vector v = new Vector();
        getXMLComponentDataNodes(v);
        LinkedList bindingFiles = new LinkedList();
        for (int i = 0; i < v.size(); i++) {
            XMLComponentDataNode xcNode = (XMLComponentDataNode)v.elementAt(i);
            bindingFiles.addAll(xcNode.getBindingFiles());
        }
        return bindingFiles;
    }

    // Allow other classes within the package to use this functionality
    protected static void printLevel(Writer w, int level) throws IOException {
        com.sun.forte4j.webdesigner.xmlcomponent.Util.printLevel(w, level);
    }

    /**
     * getSoapXML calls this with rising and falling levels to indent nested elements.
     */
    public static void printLevel(Writer w, int level, String payload) throws IOException {
        com.sun.forte4j.webdesigner.xmlcomponent.Util.printLevel(w, level, payload);
    }
    /**
     * Must run before createClient is used, because it sets the wizard and helper fields. The
     * default client name is the service name plus a localized suffix, numbered when a .wsc file
     * of that name exists. For example, with StockX and StockX1 taken, where X is the suffix, the
     * loop yields StockX2.
     */
    protected void prepForCreateNewClient() {
        wiz = new CreateWebServiceClientWizard();
        hlpr = new CreateWebServiceClientWizardHelper(wiz);
        final WebService local = getXmlService();
        StringBuffer clientSb = new StringBuffer();
        clientSb.append(local.getName()).append(NbBundle.getMessage(XMLServiceDataNode.class, "SUFFIX_Client"));
        String defaultClientName = clientSb.toString();
        String newClientName = defaultClientName;
        DataFolder currFolder = getXMLServiceDataObject().getFolder();
        int i = 0;
        while(com.sun.forte4j.webdesigner.xmlcomponent.Util.existsInFolder(currFolder, newClientName, "wsc")) {
            newClientName = defaultClientName + ++i;
        }
        hlpr.setClientName(newClientName);
        hlpr.setPackageFolder(currFolder);
        hlpr.setSourceString(NbBundle.getMessage(CreateWebServiceClientWizardHelper.class, "LBL_Local_Web_Service"));
        hlpr.setLocalWebServiceName(local.getName());
        hlpr.setLocalWebServicePackage(local.getPackage());
        // The helper is pointed at this local service in its own folder and asked to make the new
        // client the default test client.
        hlpr.setMakeDefaultTestClient(true);
    }

    /**
     * Creates the client with the default settings and no dialog.
     */
    public void createNewClientNoGui() throws IOException {
        prepForCreateNewClient();
        wiz.createClient(hlpr, this);
    }
    
    /**
     * Shows the client panel. On OK, a non-null error text keeps the dialog open and shows the
     * error. Otherwise the panel's settings are stored into the helper before the client is
     * created.
     */
    public void createNewClient() {
        prepForCreateNewClient();
        createClientPanel = new CreateWebServiceClientPanel(hlpr, false);
        createClientPanel.readSettings(null);
        dialogDesc = new DialogDescriptor(createClientPanel, NbBundle.getMessage(XMLServiceDataNode.class, "TITLE_Create_New_Client"), true, null, null, 0, null,
                                          new ActionListener() {
                                              public void actionPerformed(ActionEvent evt) {
                                                  if(evt.getSource() == NotifyDescriptor.OK_OPTION) {
                                                      String errTxt = createClientPanel.getErrorText();
                                                      if(errTxt != null) {
                                                          dialogDesc.setClosingOptions(closingOptionsWithoutOK);
                                                          NotifyDescriptor.Message msg = new NotifyDescriptor.Message(errTxt, NotifyDescriptor.ERROR_MESSAGE);
                                                          TopManager.getDefault().notify(msg);
                                                      } else {
                                                          dialogDesc.setClosingOptions(closingOptionsWithOK);
                                                          createClientPanel.storeSettings(null);
                                                          wiz.createClient(hlpr, XMLServiceDataNode.this);
                                                      }

                                                  }
                                              }
                                          });
        TopManager.getDefault().createDialog(dialogDesc).show();
    }

    /**
     * Refetches the WSDL into the test client; I/O failures are wrapped in a
     * KomodoNestedException.
     */
    public void refreshClient() throws KomodoException {
        try {
            getTestClient().refetchWSDL(this);
        }
        catch (IOException iEx) {
            throw new KomodoNestedException(iEx);
        }
    }

    /**
     * Looks up the .wsc file named by the model's test-client package and name through the
     * repository, and returns its node delegate cast to a client node.
     */
    public WebServiceClientDataNode getTestClient() throws KomodoException {
        try {
            String testClientPackage = getXmlService().getTestClient().getPackageName();
            String testClientName = getXmlService().getTestClient().getSimpleName();
            FileObject fo = TopManager.getDefault().getRepository().find(testClientPackage, testClientName, "wsc");
            DataObject wscDObj = DataObject.find(fo);
            return (WebServiceClientDataNode)wscDObj.getNodeDelegate();
        }
        catch (DataObjectNotFoundException dnfEx) {
            throw new KomodoNestedException(dnfEx);
        }
    }

    /**
     * Accepts every folder so the chooser can be navigated, and accepts assembly objects only when
     * Util.isInJ2eeApp is true for them and this node.
     */
    class AddJ2eeAppDataFilter implements DataFilter {
        public boolean acceptDataObject(DataObject dobj) {
            if(dobj instanceof DataFolder) {
                return true;
            } else if (dobj instanceof AsmDataObject) {
                if (Util.isInJ2eeApp((AsmDataObject)dobj, XMLServiceDataNode.this)) {
                    return true;
                }
            }
            return false;
        }
        
    }

    /**
     * Orders nodes by display name with String.compareTo, which is case-sensitive: "Zeta" sorts
     * before "alpha" because uppercase letters have lower code points.
     */
    private class AlphabeticalComparator implements Comparator {
        public int compare(Object node1, Object node2) {
            return ((Node)node1).getDisplayName().compareTo(((Node)node2).getDisplayName());
        }    
        /**
         * Uses identity equality, so two comparator instances are never equal.
         */
        public boolean equals(Object obj) {	  
            return super.equals(obj);
        }
    } 

    /**
     * A packaging failure is only printed; the caller is not told.
     */
    public void assembleWebCentric() {
        try {
            getXMLServiceDataObject().assembleWebCentricWar();
        } catch (PackagingIOException pEx) {
            pEx.printStackTrace();
        }
    }

    /**
     * Enabled exactly when enableAddJ2eeAppMenuItem is disabled, since both use the same Util
     * test.
     */
    public boolean enableAssembleWebCentricMenuItem() {
        return Util.isTrueWebCentric(getXmlService());
    }
}
