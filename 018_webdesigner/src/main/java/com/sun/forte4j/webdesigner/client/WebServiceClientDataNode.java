/*
 * Presents one web service client file in the explorer and drives client code generation for it.
 * The file is parsed once into a WebServiceClient bean, and a listener on that bean keeps page
 * names, web.xml, WSDLInfo settings and the saved file in step with property edits. The node shows
 * up to four sorted folder children (files, generated files, libraries, classes). genClientProxy
 * fills in default runtime and presentation types, validates, generates proxies through wscompile,
 * ProxyGenerator or KSOAPGenerator, and then generates the presentation. The fields wsdlInfo,
 * lastModel and wscompileHelper are shared between those steps: wscompileCall resets and refills
 * them, and getWSDLInfo clears the last two when the wsdx file changes.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.j2ee.wsdl.JSPGenerationException;
import com.sun.forte4j.j2ee.wsdl.JSPGenerator;
import com.sun.forte4j.j2ee.wsdl.KSOAPGenerator;
import com.sun.forte4j.j2ee.wsdl.NotFoundException;
import com.sun.forte4j.j2ee.wsdl.ProxyGenerator;
import com.sun.forte4j.j2ee.wsdl.WSDLInfo;
import com.sun.forte4j.j2ee.wsdl.actions.GenClientProxyCookie;
import com.sun.forte4j.jaxrpc.GenApachePresentation;
import com.sun.forte4j.jaxrpc.GenJAXRPCPresentation;
import com.sun.forte4j.jaxrpc.GenPresentation;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.client.cookies.AddClassCookieImpl;
import com.sun.forte4j.webdesigner.client.cookies.AddDocumentCookieImpl;
import com.sun.forte4j.webdesigner.client.cookies.AddLibraryCookieImpl;
import com.sun.forte4j.webdesigner.client.cookies.AssembleSoapClientCookieImpl;
import com.sun.forte4j.webdesigner.client.cookies.RefetchWSDLCookieImpl;
import com.sun.forte4j.webdesigner.client.dd.client.ClassRef;
import com.sun.forte4j.webdesigner.client.dd.client.DocumentRef;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.PresentationType;
import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.nodes.ClassFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.FileFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.GeneratedFileFolderNode;
import com.sun.forte4j.webdesigner.client.nodes.LibraryFolderNode;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileClientHelper;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceHTMLGenerator;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.tree.XmlDocument;

import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/***
 * The DataNode representing a web service client (.wsc) file.
 *
 */
public class WebServiceClientDataNode extends DataNode implements GenClientProxyCookie {

    /** helper for getWebServiceClient */
    private WebServiceClient wsc;

    /**
     * Folder node and sorted children list for document references, built by addChildren or
     * updateFilesFolder only when there is something to show; the other folder kinds below follow
     * the same pattern.
     */
    private FileFolderNode fileFolderNode;
    private Children.SortedArray fileChildren;
    private boolean generatedFileChildrenAdded = false;

    private GeneratedFileFolderNode generatedFileFolderNode;
    private Children.SortedArray generatedFileChildren;
    private boolean fileChildrenAdded = false;

    private LibraryFolderNode libraryFolderNode;
    private Children.SortedArray libraryChildren;
    private boolean libraryChildrenAdded = false;

    private ClassFolderNode classFolderNode;
    private Children.SortedArray classChildren;
    private boolean classChildrenAdded = false;

    /**
     * Helper from the most recent wscompile run. It is cleared at the start of each run and when
     * the WSDL file changes, so getLastModel and getWSDLInfo read its model and environment only
     * while they match the current WSDL.
     */
    private WSCompileClientHelper wscompileHelper = null;
    /**
     * Cached wscompile model. It is null until getLastModel fills it from the helper or from
     * WSDLInfo, and it is reset whenever the helper is reset.
     */
    private Model lastModel = null;
    private ServerExecSupport serverExecSupport = null;
    
    // Generation flags
    protected final int GENERATE_JAX_RPC = 0; 
    /**
     * Values passed to wscompileCall: 0 runs full JAX-RPC generation, 1 runs only the
     * supporting-file generation used before writing the Apache SOAP proxy.
     */
    protected final int GENERATE_APACHE_SUPPORTING = 1;
    
    /**
     * Both are built lazily: the validator on the first validate call, the WSDLInfo on the first
     * getWSDLInfo call.
     */
    private transient WebServiceClientValidator validator = null;
    private transient WSDLInfo wsdlInfo = null;

    /**
     * A node created with this constructor has no children; the folder nodes come only through
     * addChildren with a Children object supplied by the caller.
     */
    public WebServiceClientDataNode(WebServiceClientDataObject dataObjectValue) {
        this (dataObjectValue, Children.LEAF);
    }

    public WebServiceClientDataNode (WebServiceClientDataObject dataObjectValue, Children children) {
        super (dataObjectValue, children);
        setIconBase ("/com/sun/forte4j/webdesigner/client/resources/WebServiceClientDataIcon");
    }

    /**
     * Get the dataObject
     * @return WebServiceClientDataObject
     */
    public WebServiceClientDataObject getWebServiceClientDataObject () {
        return (WebServiceClientDataObject) getDataObject ();
    }

    /**
     * Get the WebServiceClient root bean
     * @return WebServiceClient
     */
    public WebServiceClient getWebServiceClient () {
        // The bean is read from the primary file at most once per node. If reading or parsing
        // fails, the stack trace is printed, wsc stays null, the method returns null, and the next
        // call tries again.
        if (wsc == null) {
            FileObject fo = ((MultiDataObject) getWebServiceClientDataObject ()).getPrimaryEntry ().getFile ();
            try {
                InputStream is = fo.getInputStream ();
                XmlDocument xdoc = XmlDocument.createXmlDocument (is, false);
                is.close ();
                wsc = WebServiceClient.read (xdoc);
                // Default the SOAP RPC URL to the endpoint of the first source
                if (wsc.getSoapRpcUrl () == null || "".equals(wsc.getSoapRpcUrl())) {
                    wsc.setSoapRpcUrl(wsc.getSource(0).getEndpointUrl());
                }
                // Registered only after a successful read. Because wsc is already set here, the
                // getWebServiceClient call inside addListeners returns the cached bean and does
                // not recurse.
                addListeners ();
            }
            catch (java.io.IOException e) {
                e.printStackTrace ();
            }
            catch (org.xml.sax.SAXException e) {
                e.printStackTrace ();
            }
        }
        return wsc;
    }

    /**
     * Adds folder nodes in a fixed order: Files, Generated Files, Libraries, Classes. Each is
     * added only when it has content, so a client with only class references gets a single Classes
     * folder. The update methods below depend on this order.
     */
    public void addChildren (Children children) {
        ArrayList list = new ArrayList ();

        WebServiceClient webServiceClient = getWebServiceClient ();

        DocumentRef [] docRefs = webServiceClient.getDocumentRef ();
        if (docRefs != null && docRefs.length > 0) {
            fileChildren = new Children.SortedArray ();
            fileChildren.setComparator (new AlphabeticalComparator ());
            fileFolderNode = new FileFolderNode (webServiceClient, fileChildren, this);
            list.add (fileFolderNode);
        }
        // The Generated Files folder depends on the documents folder on disk, not on references in
        // the bean; see showGeneratedFilesFolder.
        if (showGeneratedFilesFolder ()) {
            generatedFileChildren = new Children.SortedArray ();
            generatedFileChildren.setComparator (new AlphabeticalComparator ());
            generatedFileFolderNode = new GeneratedFileFolderNode (webServiceClient, generatedFileChildren, this);
            list.add (generatedFileFolderNode);
        }
        // Each folder gets its own Children.SortedArray and AlphabeticalComparator, so entries
        // inside a folder are sorted by display name while the folders keep their insertion order.
        LibraryRef [] libRefs = getWebServiceClient().getLibraryRef ();
        if (libRefs != null && libRefs.length > 0) {
            libraryChildren = new Children.SortedArray ();
            libraryChildren.setComparator (new AlphabeticalComparator ());
            libraryFolderNode = new LibraryFolderNode (getWebServiceClient (), libraryChildren, this);
            list.add (libraryFolderNode);
        }
        ClassRef [] classRefs = getWebServiceClient ().getClassRef ();
        if (classRefs != null && classRefs.length > 0) {
            classChildren = new Children.SortedArray ();
            classChildren.setComparator (new AlphabeticalComparator ());
            classFolderNode = new ClassFolderNode (getWebServiceClient (), classChildren, this);
            list.add (classFolderNode);
        }

        // All folder nodes are added in one call, so listeners on the children see a single
        // change.
        Node [] nodes = new Node [list.size ()];
        list.toArray (nodes);
        children.add (nodes);
    }

    /**
     * Returns true only when presentation generation is enabled and the documents folder, found
     * through the repository by package name plus Util.getDocumentsFolderName(simpleName), exists
     * and has at least one direct child (the lookup is not recursive).
     */
    public boolean showGeneratedFilesFolder(){
        WebServiceClient webServiceClient = getWebServiceClient ();
        if (webServiceClient.isGeneratePresentation ()) {
            // The lookup passes the package and the folder name with null extension; if the folder
            // is missing the result is null and the method returns false.
            FileObject docsDir = TopManager.getDefault().getRepository().find(
                webServiceClient.getPackageName() + "." + Util.getDocumentsFolderName(webServiceClient.getSimpleName()), null, null
            );
            if (docsDir != null) {
                return docsDir.getChildren(false).hasMoreElements();
            }
        }
        return false;
    }
    
    /**
     * Update the File folder and it's child elements
     * @param docRef the newly added document reference
     */
    public void updateFilesFolder (DocumentRef docRef) {
        // Adds a new document reference to the Files folder. When the folder node exists, its
        // children are refreshed only if the data object reports them realized; otherwise nothing
        // is touched. When no Files folder exists, one is created and the children list is
        // rebuilt.
        boolean updateChildren = getWebServiceClientDataObject ().areChildrenRealized ();
        Children c = getChildren ();
        Node [] nodes = c.getNodes ();
        boolean foundFileFolderNode = false;
        for (int i=0; i<nodes.length; i++) {
            if (nodes [i] instanceof FileFolderNode) {
                foundFileFolderNode = true;
                // Util.updateAfterAddFile gets the folder node, the new reference and this node;
                // the loop stops at the first FileFolderNode.
                if (updateChildren)
                    Util.updateAfterAddFile (nodes [i], docRef, this);
                break;
            }
        }
        // The new folder node is built from the whole bean rather than from docRef, so it shows
        // every reference, including the new one.
        if (!foundFileFolderNode) {
            fileChildren = new Children.SortedArray ();
            fileChildren.setComparator (new AlphabeticalComparator ());
            FileFolderNode fileFolderNode = new FileFolderNode (getWebServiceClient (), fileChildren, this);
            // Children.Array keeps the order of addition, so all nodes are removed and re-added
            // with the new folder at its index; inserting directly would put it at the end.
            c.remove (nodes);
            Node [] newNodes = new Node [nodes.length + 1];
            int j=0;
            boolean inserted = false;
            for (int i=0; i<nodes.length; i++) {
                // On the first pass j is 0, so the Files folder goes to index 0 whenever at least
                // one node already exists. For example, [Classes] becomes [Files, Classes].
                if (j == 0) {  // File folder always first
                    newNodes [j++] = fileFolderNode;
                    inserted = true;
                }
                newNodes [j++] = nodes [i];
            }
            // Covers the case with no existing children: the loop never runs, and the folder
            // becomes the only entry at index 0.
            if (!inserted)
                newNodes [j] = fileFolderNode;
            c.add (newNodes);
        }
    }

    /**
     * Update the Generated Files folder and it's child elements
     */
    public void updateGeneratedFilesFolder () {
        // Handles three cases: the folder exists and should stay (refresh its children if
        // realized), exists but should no longer be shown (destroy it), or is missing and should
        // now be shown (create it at index 1).
        boolean updateChildren = getWebServiceClientDataObject ().areChildrenRealized ();
        Children c = getChildren ();
        Node [] nodes = c.getNodes ();
        GeneratedFileFolderNode genFileFolderNode = null;
        for (int i=0; i<nodes.length; i++) {
            if (nodes [i] instanceof GeneratedFileFolderNode) {
                genFileFolderNode = (GeneratedFileFolderNode) nodes [i];
                break;
            }
        }
        // showGeneratedFilesFolder reads the disk each time, so this method also reacts to the
        // documents folder being emptied or removed.
        if (genFileFolderNode != null) {
            if (showGeneratedFilesFolder()) {
                if (updateChildren) {
                    Children gc = genFileFolderNode.getChildren ();
                    // A full refresh: every child is removed and the folder node re-reads the
                    // documents folder, because generation may have added, replaced or removed any
                    // number of files.
                    gc.remove (gc.getNodes ());
                    genFileFolderNode.addChildren (gc);
                }
            } else {
               // The folder is removed together with its subtree when presentation generation is
               // off or the documents folder is empty.
               Util.destroyNodeRecursively(genFileFolderNode);
            }
        } else {
            if (showGeneratedFilesFolder()) {
                // A fresh sorted children list replaces any earlier one held in
                // generatedFileChildren.
                generatedFileChildren = new Children.SortedArray ();
                generatedFileChildren.setComparator (new AlphabeticalComparator ());
                genFileFolderNode = new GeneratedFileFolderNode (
                        getWebServiceClient (),
                        generatedFileChildren,
                        this);
                c.remove (nodes);
                Node [] newNodes = new Node [nodes.length + 1];
                int j=0;
                boolean inserted = false;
                for (int i=0; i<nodes.length; i++) {
                    // The new folder goes in when j reaches 1. For example, [Files, Libraries]
                    // becomes [Files, Generated, Libraries]. With zero or one existing node it is
                    // appended after the loop.
                    if (j == 1) {  // GeneratedFiles folder always second
                        newNodes [j++] = genFileFolderNode;
                        inserted = true;
                    }
                    newNodes [j++] = nodes [i];
                }
                // Reached when there were fewer than two existing nodes, so the loop never hit
                // index 1; j is then the next free slot.
                if (!inserted)
                    newNodes [j] = genFileFolderNode;
                c.add (newNodes);
            }
        }
    }

    /**
     * Update the Libraries folder and it's child elements
     * @param libRef the newly added library reference
     */
    public void updateLibrariesFolder (LibraryRef libRef) {
        // Same pattern as updateFilesFolder, but for library references, using
        // Util.updateAfterAddLibrary on an existing LibraryFolderNode.
        boolean updateChildren = getWebServiceClientDataObject ().areChildrenRealized ();
        Children c = getChildren ();
        Node [] nodes = c.getNodes ();
        boolean foundLibraryNode = false;
        for (int i=0; i<nodes.length; i++) {
            if (nodes [i] instanceof LibraryFolderNode) {
                foundLibraryNode = true;
                if (updateChildren)
                    Util.updateAfterAddLibrary (nodes [i], libRef, this);
                break;
            }
        }
        // The new LibraryFolderNode is given the whole bean, so it lists every library reference,
        // including libRef.
        if (!foundLibraryNode) {
            libraryChildren = new Children.SortedArray ();
            libraryChildren.setComparator (new AlphabeticalComparator ());
            LibraryFolderNode libFolderNode = new LibraryFolderNode (getWebServiceClient (), libraryChildren, this);
            c.remove (nodes);
            Node [] newNodes = new Node [nodes.length + 1];
            int j=0;
            boolean inserted = false;
            for (int i=0; i<nodes.length; i++) {
                // The folder is inserted when j reaches 2. For example, [Files, Generated,
                // Classes] becomes [Files, Generated, Libraries, Classes]. With fewer than three
                // existing nodes it is appended at index nodes.length.
                if (j == 2) {  // Library folder always third
                    newNodes [j++] = libFolderNode;
                    inserted = true;
                }
                newNodes [j++] = nodes [i];
            }
            if (!inserted)
                newNodes [j] = libFolderNode;
            c.add (newNodes);
        }
    }

    /**
     * Update the Classes folder and it's child elements
     * @param classRef the newly added class reference
     */
    public void updateClassesFolder (ClassRef classRef) {
        // Same pattern again, for class references. generatePresentation also calls this for each
        // class reference it adds automatically.
        boolean updateChildren = getWebServiceClientDataObject ().areChildrenRealized ();
        Children c = getChildren ();
        Node [] nodes = c.getNodes ();
        boolean foundClassNode = false;
        for (int i=0; i<nodes.length; i++) {
            if (nodes [i] instanceof ClassFolderNode) {
                foundClassNode = true;
                if (updateChildren)
                    Util.updateAfterAddClass (nodes [i], classRef, this);
                break;
            }
        }
        if (!foundClassNode) {
            classChildren = new Children.SortedArray ();
            classChildren.setComparator (new AlphabeticalComparator ());
            ClassFolderNode classFolderNode = new ClassFolderNode (getWebServiceClient (), classChildren, this);
            c.remove (nodes);
            Node [] newNodes = new Node [nodes.length + 1];
            int j=0;
            boolean inserted = false;
            for (int i=0; i<nodes.length; i++) {
                // The folder is inserted when j reaches 3. With three or fewer existing nodes the
                // loop never hits index 3, so the folder is appended at the end.
                if (j == 3) {  // Class folder always fourth
                    newNodes [j++] = classFolderNode;
                    inserted = true;
                }
                newNodes [j++] = nodes [i];
            }
            if (!inserted)
                newNodes [j] = classFolderNode;
            c.add (newNodes);
        }
    }


    private void addListeners () {
        // One listener on the root bean reacts to seven properties. For each one handled, it
        // updates the node or related values and then saves the whole client with
        // Util.writeClient. Events from nested beans are filtered out by the source check below.
        getWebServiceClient ().addPropertyChangeListener (new PropertyChangeListener () {
            public void propertyChange (PropertyChangeEvent ev) {
                // The event carries the bean property name (e.g. simpleName); capitalized it is the
                // property name used in the comparisons below.
                String shortName = ev.getPropertyName ();
                String simpleName = wsc.getSimpleName ();

                // Only events raised by the root bean itself are handled; events whose source is
                // any other bean are ignored here.
                if (ev.getSource () == getWebServiceClient ()) {
                    // Upper-cases the first letter of the event's property name. For example,
                    // "soapRpcUrl" becomes "SoapRpcUrl", which is then compared against the fixed
                    // list.
                    String propertyName = Character.toUpperCase (shortName.charAt (0)) + shortName.substring (1);
                    if (propertyName.equals ("SimpleName")
                            || propertyName.equals ("GeneratePresentation")
                            || propertyName.equals ("WelcomePage")
                            || propertyName.equals ("ExceptionPage")
                            || propertyName.equals ("RuntimeType")
                            || propertyName.equals ("SoapRpcUrl")
                            || propertyName.equals ("SearchSchemaSubtypes")) {
                        if (propertyName.equals ("SimpleName")) {
                            String newValue = (String) ev.getNewValue ();
                            String oldValue = (String) ev.getOldValue ();
                            // Renaming the bean renames the node. setNodeName calls
                            // DataNode.setName directly, which skips the validation in the
                            // overridden setName and avoids calling back into it.
                            setNodeName (newValue);
                            // The new welcome and exception page names are derived from the old
                            // and new simple names in the event; see the two helpers below.
                            setWelcomePage (wsc.isGeneratePresentation (), oldValue, newValue);
                            setExceptionPage (wsc.isGeneratePresentation (), oldValue, newValue);
                        } else if (propertyName.equals ("WelcomePage") || propertyName.equals ("ExceptionPage")) {
                            // regenerate web.xml file.
                            XMLServiceDataNode xmlServiceNode = getXMLServiceDataNode ();
                            if (xmlServiceNode != null) {
                                xmlServiceNode.getXMLServiceDataObject ().generateWebWarDD (null);
                            }

                        } else if (propertyName.equals ("GeneratePresentation")) {
                            updateGeneratedFilesFolder ();
                            // Turning generation on fills in missing page names; turning it off
                            // clears the exception page only if it is still the default one. The
                            // Generated Files folder is refreshed first, because
                            // showGeneratedFilesFolder depends on this flag.
                            boolean generate = ((Boolean)ev.getNewValue ()).booleanValue ();
                            String errorPageName = null;
                            String welcomePageName = null;

                            // Default page names are built from the client's simple name. For
                            // example, "Stock" gives "/Stock_SOAP.html" and "/Stock_Error.jsp".
                            String rootName = new StringBuffer ().append ("/").append (simpleName).toString ();
                            welcomePageName = new StringBuffer ().append (rootName).append ("_SOAP.html").toString ();
                            errorPageName = new StringBuffer ().append (rootName).append ("_Error.jsp").toString ();

                            String welcome =  wsc.getWelcomePage ();
                            String error = wsc.getExceptionPage ();
                            // A page name is replaced only when it is null or blank after
                            // trimming, so a page the user set is kept when generation is turned
                            // on.
                            if (generate && (welcome == null || welcome.trim ().equals (""))) {
                                wsc.setWelcomePage (welcomePageName);
                            }
                            if (generate && (error == null || error.trim ().equals (""))) {
                                wsc.setExceptionPage (errorPageName);
                            }
                            // only clear the error page when it is the default one of this client
                            if (!generate && error != null && error.equals(errorPageName)){
                                wsc.setExceptionPage(null);
                            }
                        } else if (propertyName.equals ("SoapRpcUrl")) {
                            // keep the endpoint of the first source in sync
                            getWebServiceClient().getSource(0).setEndpointUrl(getWebServiceClient().getSoapRpcUrl());
                        } else if (propertyName.equals ("SearchSchemaSubtypes")){
                            try {
                                // The new flag is pushed into the WSDLInfo, which is loaded on
                                // demand; if loading fails, the stack trace is printed and the
                                // client is still saved below.
                                getWSDLInfo().setSearchSchemaForSubtypes(getWebServiceClient().isSearchSchemaSubtypes());
                            } catch (KomodoException kEx){
                                kEx.printStackTrace();
                            } catch (IOException ioEx){
                                ioEx.printStackTrace();
                            }
                        }
                        // Reached for every property in the list, including SimpleName, so each
                        // handled change is saved right away.
                        Util.writeClient (WebServiceClientDataNode.this);
                    }
                }
            }
        });
    }

    /**
     * The exception page is reset to "/<new>_Error.jsp" when it is null, when it is blank while
     * generation is on, or when it still equals the old default. For example, renaming "Stock" to
     * "Quote" turns "/Stock_Error.jsp" into "/Quote_Error.jsp", while "/custom.jsp" is kept.
     */
    private void setExceptionPage (boolean generate, String oldSimpleName, String newSimpleName) {
        String errorPageName = new StringBuffer ().append ("/").append (newSimpleName).append ("_Error.jsp").toString ();
        String errorPage = wsc.getExceptionPage ();
        String oldErrorPage = new StringBuffer ().append ("/").append (oldSimpleName).append ("_Error.jsp").toString ();

        // The null test comes first, so a null page is replaced even when generation is off; the
        // blank test applies only when generating.
        if (errorPage == null || (generate && errorPage.trim ().equals ("")) || errorPage.equals (oldErrorPage)) {
            wsc.setExceptionPage (errorPageName);
        }
    }

    /**
     * Unlike the exception page, the welcome page is touched only while generation is on. It is
     * replaced when null, blank, or equal to the old default after trimming. For example,
     * "/Stock_SOAP.html" becomes "/Quote_SOAP.html".
     */
    private void setWelcomePage (boolean generate, String oldSimpleName, String newSimpleName) {
        String welcomePageName = new StringBuffer ().append ("/").append (newSimpleName).append ("_SOAP.html").toString ();
        String welcomePage = wsc.getWelcomePage ();
        String oldWelcomePage = new StringBuffer ().append ("/").append (oldSimpleName).append ("_SOAP.html").toString ();
        if (generate && (welcomePage == null || welcomePage.trim ().equals ("") || welcomePage.trim ().equals (oldWelcomePage))) {
            wsc.setWelcomePage (welcomePageName);
        }
    }

    /**
     * The default action on double click: shows the properties.
     * @return the SystemAction
     */    
    public SystemAction getDefaultAction () {
        // Double-click opens the properties.
        return SystemAction.get(org.openide.actions.PropertiesAction.class);
    }

    /**
     * Forwards a property name to the data object's propertyChanged.
     */
    public void propertyChanged (String propertyName) {
        getWebServiceClientDataObject ().propertyChanged (propertyName);
    }

    /**
     * Lets the bean listener rename the node without going through the checks in setName.
     */
    protected void setNodeName (String newName) {
        super.setName (newName);
    }

    /**
     * Do actual rename of the client
     */
    public void setName (String newName) {

        // Three outcomes, checked in order: a name that is not a Java identifier is rejected with
        // an error dialog; a changed name that already exists as a .wsc file in the same folder is
        // rejected; otherwise the bean's simple name is set and the client is saved.
        if (!Utilities.isJavaIdentifier(newName)) {
            NotifyDescriptor.Message adv = new NotifyDescriptor.Message(
                                NbBundle.getMessage(WebServiceClientDataNode.class, "MSG_Name_is_not_valid"),
                                NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(adv);
        } else if (!newName.equals(getWebServiceClient().getSimpleName())
                && com.sun.forte4j.webdesigner.xmlcomponent.Util.existsInFolder(
                    getDataObject().getFolder(),  newName, "wsc")) {
            // The existence check is skipped when the name equals the current simple name, so
            // renaming to the same name passes and only rewrites the file.
            NotifyDescriptor.Message adv = new NotifyDescriptor.Message(
                                NbBundle.getMessage(WebServiceClientDataNode.class, "MSG_Name_already_exists"),
                                NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(adv);
        }
        else {
            // Only the bean is changed here. The node's display name follows through the
            // listener's SimpleName branch, which also updates the default page names.
            getWebServiceClient().setSimpleName (newName);
            Util.writeClient (this);
        }
    }

    /**
     * Checks if this data object is read only.
     */
    public boolean isReadOnly () {
        return getWebServiceClientDataObject ().isReadOnly ();
    }

    /**
     * Checks if this client is a MIDP (mobile) client.
     */
    public boolean isMEClient () {
        // Returns false when the bean could not be read or has no presentation type, so callers
        // need no null checks.
        WebServiceClient client = getWebServiceClient ();
        return client != null && client.getPresentationType () != null && client.getPresentationType ().isMidp ();
    }

    /**
     * Get the XMLService Data Node which corresponds to the service referenced
     * by this client.
     */
    public XMLServiceDataNode getXMLServiceDataNode () {
        return Util.getXMLServiceDataNode (getWebServiceClient ());
    }

    /**
     * Obtain the cookie for class type cl. Cookies not provided by this node
     * are looked up by the superclass.
     *
     * @param cl cookie class
     * @return the cookie or null if the cookie is not supported by this object
     */
    public Cookie getCookie (Class cl) {
        // Checked in order, identity first. The Add* and other cookie implementations are new
        // objects on each call, GenClientProxyCookie returns this node, and ServerExecSupport is
        // cached. The isAssignableFrom test matches ServerExecSupport and any of its supertypes,
        // so it must come after the exact-class checks; anything left unmatched goes to DataNode.
        if (cl == com.sun.forte4j.webdesigner.client.cookies.AddClassCookie.class)
            return new AddClassCookieImpl (this);
        else if (cl == com.sun.forte4j.webdesigner.client.cookies.AddDocumentCookie.class)
            return new AddDocumentCookieImpl (this);
        else if (cl == com.sun.forte4j.webdesigner.client.cookies.AddLibraryCookie.class)
            return new AddLibraryCookieImpl (this);
        else if (cl == GenClientProxyCookie.class)
            return this;
        else if (cl == com.sun.forte4j.webdesigner.client.cookies.AssembleSoapClientCookie.class)
            return new AssembleSoapClientCookieImpl(this);
        else if (cl.isAssignableFrom(ServerExecSupport.class))
            return getServerExecSupport();
        else if (cl == com.sun.forte4j.webdesigner.client.cookies.RefetchWSDLCookie.class)
            return new RefetchWSDLCookieImpl(this);
        else
            return super.getCookie(cl);
    }
    
    /**
     * Created on first request and then reused, so every caller of getCookie shares the same
     * instance.
     */
    private ServerExecSupport getServerExecSupport () {
        if (serverExecSupport == null)
            serverExecSupport = new ServerExecSupport(getWebServiceClientDataObject ());
        return serverExecSupport;
    }

    /**
     * Create the property sheet
     * @return the created property sheet
     */
    protected Sheet createSheet() {
        // The sheet starts with name, source and runtime type, then adds up to four bean
        // properties found by introspection, and finally lets the data object add its own.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ss = sheet.get(Sheet.PROPERTIES);
        try {
            // If introspection fails, the properties added so far stay in the set, the stack trace
            // is printed, and fillInSheet still runs.
            ss.put(createNameProperty ());
            ss.put(createSourceProperty());
            ss.put(createRuntimeTypeProperty ());
            // With no BeanInfo, a descriptor's display name defaults to the programmatic name, so
            // the comparisons below use lower-camel names such as "soapRpcUrl".
            PropertyDescriptor [] properties = Introspector.getBeanInfo (WebServiceClient.class).getPropertyDescriptors ();
            for (int propCount=0; propCount<properties.length; propCount++) {
                String propName = properties [propCount].getDisplayName ();
                if (!(properties [propCount] instanceof IndexedPropertyDescriptor)) {  // Process only non-indexed properties
                    // Only these four introspected properties appear on the sheet; every other
                    // non-indexed property of the bean is skipped.
                    if(propName.equals("generatePresentation")) {
                        Node.Property prop = new ClientGeneratePresentationProperty(this,
                                                                 getWebServiceClient (),
                                                                 properties [propCount].getPropertyType(),
                                                                 properties [propCount].getReadMethod(),
                                                                 properties [propCount].getWriteMethod());
                        prop.setName (NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Generate_Presentation"));
                        ss.put(prop);
                    }
                    if (propName.equals ("soapRpcUrl")) {
                        ss.put (
                            new ClientSoapRpcUrlProperty (this,
                                                 getWebServiceClient (),
                                                 properties [propCount].getPropertyType(),  // Class
                                                 properties [propCount].getReadMethod(),    // getMethod
                                                 properties [propCount].getWriteMethod())   // setMethod
                        );
                    }
                    else if (propName.equals ("welcomePage")) {
                        ss.put (
                           new ClientWelcomePageProperty (this,
                                                 getWebServiceClient (),
                                                 properties [propCount].getPropertyType(),  // Class
                                                 properties [propCount].getReadMethod(),    // getMethod
                                                 properties [propCount].getWriteMethod())   // setMethod
                        );
                    }
                    else if (propName.equals ("exceptionPage")) {
                        ss.put (
                           new ClientExceptionPageProperty (this,
                                                 getWebServiceClient (),
                                                 properties [propCount].getPropertyType(),  // Class
                                                 properties [propCount].getReadMethod(),    // getMethod
                                                 properties [propCount].getWriteMethod())   // setMethod
                        );
                    }
                }
            }
        }
        catch (IntrospectionException e) {
            // Properties added before the failure remain; the method goes on to fill in the data
            // object's part of the sheet.
            e.printStackTrace ();
        }

        WebServiceClientDataObject dob = getWebServiceClientDataObject ();
        // The data object adds its own entries to the same sheet, after the ones built here.
        dob.fillInSheet (sheet);
        return sheet;
    }

    /**
     * Create a Name Property
     */
    private Property createNameProperty () {
        // The property is bound to the bean's "SimpleName"; the localized label is used both as
        // display name and as short description.
        return new ClientNameProperty (this,
                                     "SimpleName",
                                     String.class,
                                     NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Name"),
                                     NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Name"));
    }

    /**
     * Creates the runtimeType property.
     *
     * @return the created property.
     */
    private Property createRuntimeTypeProperty () {
        // "Runtime Type" here is the property's name as given to ClientRuntimeTypeProperty, not
        // the name of a bean property.
        return new ClientRuntimeTypeProperty (this,
                                    "Runtime Type",
                                    String.class,
                                    NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Runtime_Type"),
                                    NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Runtime_Type"));
    }

    /**
     * Creates the source property.
     *
     * @return the created property.
     */
    private Property createSourceProperty () {
        return new ClientLocalSourceProperty (this,
                                    "Source",
                                    String.class,
                                    NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Source"),
                                    NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_Source"));
    }

    /**
     * Entry method of the Proxy generation.
     */
    public void genClientProxy () {
        // Order matters: defaults are filled in and saved, the WSDL may be rewritten, the client
        // is validated, proxies are generated, and presentation files are generated only if
        // enabled. A failure stops the remaining steps and is shown in a dialog.
        TopManager manager = TopManager.getDefault ();
        PresentationType presType = null;
        RuntimeType runType = getWebServiceClient ().getRuntimeType ();
        // A client with no runtime type gets kSOAP when the CFG_KSOAP log flag is set and JAX-RPC
        // otherwise, and is saved at once so the choice is kept.
        if (runType == null) {
            runType = new RuntimeType ();
            if (LogFlags.testConfig(LogFlags.CFG_KSOAP)) {
                runType.setKsoap (true);
            } else
                runType.setJaxrpc (true); // set default JAX-RPC
            getWebServiceClient ().setRuntimeType (runType);
            Util.writeClient (this);
        }
        // Set default presentation type: If user imports webclient.wsc file with no info
        // presentation type is empty
        presType = getWebServiceClient ().getPresentationType ();
        // The presentation default follows the runtime: JSP for JAX-RPC or Apache SOAP, MIDP for
        // kSOAP. If the runtime type has none of these set, an empty PresentationType is stored.
        if (presType == null) {
            presType = new PresentationType ();
            if (runType.isJaxrpc() || runType.isApacheSoap()) {
                presType.setJsp (true);
            }
            else if (runType.isKsoap()) {
                presType.setMidp (true);
            }
            getWebServiceClient ().setPresentationType (presType);
            Util.writeClient (this);
        }
        try {
            // When checkAndCorrectForOrionWSDL returns true, the document held by the WSDLInfo is
            // written back over the first source's wsdx file, so later reads see that document.
            if (getWSDLInfo ().checkAndCorrectForOrionWSDL ()) {
                Document document = getWSDLInfo ().getDocument ();
                FileObject file = getWsdlFileObject (0);

                // The lock is released in finally even if writing fails; the writer is closed only
                // on success.
                FileLock lock = file.lock ();
                try {
                    OutputStream os = file.getOutputStream (lock);

                    // The document is written as UTF-8 with an explicit XML declaration in front
                    // of GraphManager's output, matching the declared encoding.
                    Writer w = new BufferedWriter (new OutputStreamWriter (os, "UTF-8"));
                    // Write the xml header
                    w.write ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                    GraphManager gm = new GraphManager (null);
                    gm.setDoctype ("nopublicid", "nosystemid");
                    gm.write (w, document);

                    w.close ();
                } finally {
                    lock.releaseLock ();
                }
            }
            manager.setStatusText (NbBundle.getMessage (WebServiceClientDataNode.class, "TXT_Validating_client"));
            // Runs before generation, so a client that fails validation produces no files; the
            // KomodoException carries the localized message shown in the dialog.
            validate ();  // validate the client

            manager.setStatusText (NbBundle.getMessage (com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "TXT_Generating_proxy_file"));
            generateProxies ();
            manager.setStatusText (NbBundle.getMessage (com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "TXT_Finished_proxy_file"));

            // The flag is read again here, after the earlier steps, so a value changed during the
            // run is respected.
            if (getWebServiceClient ().isGeneratePresentation()) {

                // generate the client acording to the selected presentation type
                manager.setStatusText (NbBundle.getMessage (WebServiceClientDataNode.class, "TXT_Generating_client_file"));

                generatePresentation ();
                manager.setStatusText (NbBundle.getMessage (WebServiceClientDataNode.class, "TXT_Finished_client_file"));
            }
        } catch (NotFoundException e) {
            e.printStackTrace ();
            // Unlike the other handlers, this one has no return, but it is the last statement, so
            // the method ends just the same.
            manager.notify (new NotifyDescriptor.Message (NbBundle.getMessage (com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "MSG_CantReadWSDLFile", e.getMessage ()), NotifyDescriptor.ERROR_MESSAGE));
        } catch (KomodoException aEx) {
            aEx.printStackTrace();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(
                 aEx.getMessage(), NotifyDescriptor.ERROR_MESSAGE
            );
            TopManager.getDefault().notify(desc);
            return;
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(
                 ioEx.getMessage(), NotifyDescriptor.ERROR_MESSAGE
            );
            TopManager.getDefault().notify(desc);
            return;
        } catch (Exception e) {
            // Any other exception goes to the platform's exception notifier instead of a plain
            // message dialog.
            e.printStackTrace ();
            manager.notifyException (e);
            return;
        }
    }

    /**
     * Generate Proxy classes for all selected runtime types.
     * @exception FileNotFoundException the input WSDL file is not found
     * @exception SAXException the input document contains SAX exceptions
     * @exception IOException the input document contains IO exceptions
     */
    public void generateProxies ()  throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        // genClientProxy always sets a runtime type before calling this. A direct caller on a
        // client with no runtime type would get a NullPointerException.
        RuntimeType runType  = getWebServiceClient ().getRuntimeType (); // 'runType' cannot be null
        // The flags are checked independently, so a runtime type with several flags set generates
        // each proxy, in the order JAX-RPC, Apache SOAP, kSOAP.
        if (runType.isJaxrpc())
            generateJAXRPCProxy ();
        if (runType.isApacheSoap())
            generateProxy ();
        if (runType.isKsoap())
            generateKSOAPProxy ();
    }

    /**
     * Generate JAX-RPC Proxy classes.
     * @exception IOException the input WSDL file is not found
     */
    public void generateJAXRPCProxy ()  throws IOException, KomodoException {
        wscompileCall(GENERATE_JAX_RPC);
    }

    /**
     * Run wscompile for the given generation type and compile the generated files.
     * @exception IOException the input WSDL file is not found
     */
    protected void wscompileCall (int genType) throws IOException, KomodoException {
        // Runs wscompile for the first WSDL source, streaming its messages to an output tab, then
        // compiles every file it reports and throws if compilation fails. The WSDLInfo then gets
        // the environment from this run.
        TopManager manager = TopManager.getDefault ();

        PipedOutputStream os = null;
        PipedInputStream is = null;
        // Clearing both first means a failed run leaves no stale model or helper for getLastModel
        // or getWSDLInfo to reuse.
        wscompileHelper = null;
        lastModel = null;
        List toCompile = new LinkedList();  

        try {
            // Output tab for the wscompile messages.
            InputOutput io = manager.getIO(NbBundle.getMessage (WebServiceClientDataNode.class, "LBL_WSCompile_Output"), false);
            OutputWriter out = io.getOut();
            out.reset();

            // The helper writes to os while a separate InputMonitor thread reads is and copies the
            // text to the output tab; piped streams need separate reader and writer threads to
            // avoid blocking.
            os = new PipedOutputStream();
            is = new PipedInputStream();
            is.connect(os);

            // The monitor thread is started before the helper is created, so it is already reading
            // when wscompile starts writing.
            new Thread(new com.sun.forte4j.webdesigner.xmlservice.Util.InputMonitor(is, out)).start();

            // The helper gets the absolute path of the first source's wsdx file. FileUtil.toFile
            // returns null for files that are not on local disk.
            wscompileHelper = new WSCompileClientHelper(
                    this,
                    FileUtil.toFile (getWsdlFileObject (0)).getAbsolutePath (),
                    os);
            if (genType == GENERATE_JAX_RPC)
                wscompileHelper.generateJAXRPC();
            else if (genType == GENERATE_APACHE_SUPPORTING)
                wscompileHelper.generateSupportingFiles();
            
            // Each file the helper reports is turned into a DataObject for the compile call;
            // DataObject.find throws if a file has no data object.
            for (Iterator it = wscompileHelper.getFilesToCompile().iterator(); it.hasNext(); ) {
                FileObject fileToCompile = (FileObject)it.next();
                toCompile.add (DataObject.find(fileToCompile));
            }
        } 
        finally {
            // Closing the pipes in finally ends the monitor thread's input even when generation
            // throws; compiling starts only after that.
            if (is!= null)
                is.close();
            if (os!= null)
                os.close();
        }

        // A failed compile is reported as a KomodoException naming the client's simple name, which
        // genClientProxy shows in a dialog.
        if (!com.sun.forte4j.webdesigner.xmlcomponent.Util.compile(toCompile))
            throw new KomodoException(
                    NbBundle.getMessage(WebServiceClientDataNode.class, 
                            "MSG_Failed_To_Compile", getWebServiceClient().getSimpleName()));

        // test wsdlInfo instantiation
        WSDLInfo info = getWSDLInfo();
        // getWSDLInfo may already have taken this environment when it created the info; setting it
        // again covers an info object that existed before this run.
        if (wscompileHelper != null)
            info.setEnvironment(wscompileHelper.getLastEnvironment());
    }

    private String getProxyName () {
        // The Apache SOAP proxy class is named after the node. For example, node "Stock" gives
        // "StockProxy".
        return new StringBuffer().append(getName()).append("Proxy").toString();
    }

    /**
     * Generate the soap proxy class.
     * @exception FileNotFoundException the input WSDL file is not found
     * @exception IOException when file operations fail
     */
    protected void generateProxy () throws FileNotFoundException, IOException {

        // The proxy source goes into the client's own folder, and its package comes from that
        // folder's path.
        final DataFolder gdo = (DataFolder) getWebServiceClientDataObject ().getFolder ();
        final DataFolder fo = gdo;

        FileSystem fs = gdo.getPrimaryFile().getFileSystem ();

        // The whole create, write and compile sequence runs as one atomic action on the file
        // system.
        fs.runAtomicAction(new FileSystem.AtomicAction () {
            public void run() throws IOException {
                String proxyName = getProxyName ();
                FileObject keyFile = fo.getPrimaryFile ().getFileObject (proxyName, "java");
                // An existing proxy file is reused and overwritten, so repeated generation keeps
                // one file per client.
                if (keyFile == null) // create the file when it does not exist yet
                    keyFile = fo.getPrimaryFile ().createData (proxyName, "java");
                FileLock fl = keyFile.lock ();
                OutputStream os = keyFile.getOutputStream (fl);
                try {
                    generateProxy (os, fo.getPrimaryFile ().getPackageName ('.'));
                } catch (org.xml.sax.SAXException e) {
                    // AtomicAction.run may throw only IOException, so the SAX, NotFound and Komodo
                    // failures are rethrown as IOException with only their messages.
                    throw new IOException (e.getMessage ());
                } catch (NotFoundException e) {
                    throw new IOException (e.getMessage ());
                } catch (KomodoException e){
                    throw new IOException (e.getMessage ());
                } finally {
                    os.close ();
                    fl.releaseLock ();
                }
                // Compiled only after the stream is closed and the lock released, so the compiler
                // sees the finished source.
                DataObject keyObj = DataObject.find (keyFile);
                com.sun.forte4j.webdesigner.xmlcomponent.Util.compile (
                    new DataObject [] {keyObj}
                );
            }
        });
    }

    /**
     * Generate the proxy.
     * @param os Output stream to write to
     * @param pkg the package of the proxy class
     * @exception FileNotFoundException the input WSDL file is not found
     * @exception SAXException the input document contains SAX exceptions
     * @exception IOException the input document contains IO exceptions
     */
    protected void generateProxy (OutputStream os, String pkg) throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        // The writer uses the platform default encoding, unlike the UTF-8 writers used for the
        // WSDL and JSP files.
        Writer w = new BufferedWriter (new OutputStreamWriter (os));
        generateProxy (w, pkg);
        w.close ();
    }

    /**
     * Write the proxy.
     * @param w Writer to write to
     * @param pkg the package of the proxy class
     * @exception FileNotFoundException the input WSDL file is not found
     * @exception SAXException the input document contains SAX exceptions
     * @exception IOException the input document contains IO exceptions
     */
    protected void generateProxy (Writer w, String pkg) throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        // The generator reads the WSDL through this client's WSDLInfo and writes the class for
        // package pkg.
        ProxyGenerator gen = new ProxyGenerator (getWSDLInfo(), w, pkg);

        // use the endpoint of the first source as the SOAP address
        String _soapAddress = getWebServiceClient().getSource(0).getEndpointUrl();
        if (_soapAddress != null && !"".equals(_soapAddress))
            gen.setSoapAddress(_soapAddress);
        // wscompile runs for supporting files before the proxy is written; that run resets the
        // helper and model, and the WSDLInfo receives the new environment.
        generateProxySupportingFiles();
        gen.generate (getProxyName ());
    }
    
    /**
     * Generates supporting files for proxy generation
     */
    protected void generateProxySupportingFiles()throws KomodoException, IOException{
        // Passes GENERATE_APACHE_SUPPORTING to wscompileCall, so the helper runs
        // generateSupportingFiles instead of full JAX-RPC generation.
        wscompileCall(GENERATE_APACHE_SUPPORTING);
    }

    /**
     * Get the WSDLInfo object for this client
     */
    public WSDLInfo getWSDLInfo () throws KomodoException, IOException {
        // Only the first source's wsdx file is used. If it is missing, a KomodoException names the
        // expected path from getWsdlFileName(0).
        if (wsdlInfo == null) {
            FileObject file = getWsdlFileObject (0);  // take only first wsdl file
            if (file == null) {
                throw new KomodoException(NbBundle.getMessage(
                    com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class,
                     "MSG_WSDX_file_not_found", getWsdlFileName(0)
                 ));
            }
            wsdlInfo = new WSDLInfo (file);
            wsdlInfo.setSearchSchemaForSubtypes(getWebServiceClient().isSearchSchemaSubtypes());
            // The Java package name comes from the package directory returned by
            // JAXRPCUtil.getPackageDir for this data object.
            wsdlInfo.setJavaPackageName (JAXRPCUtil.getPackageDir (getWebServiceClientDataObject (), false).getPackageName ('.'));
            // reuse lastModel from last compile
            if (lastModel != null)
                wsdlInfo.setModel(lastModel);
            if (wscompileHelper != null)
                wsdlInfo.setEnvironment(wscompileHelper.getLastEnvironment());
        } else if (wsdlInfo.recheckFileForTimeChange()) {
            // file changed since it was read
            lastModel = null;
            // When the WSDL file's time has changed, the cached model and helper are dropped, so
            // getLastModel takes the model from WSDLInfo instead of an earlier wscompile run. The
            // WSDLInfo object itself is kept.
            wscompileHelper = null;
        }
        return wsdlInfo;
    }
    
    /**
     * Get the document for the wsdl file
     * @exception SAXException the input document contains SAX exceptions
     * @exception IOException the input document contains IO exceptions
     */
    private Document getWSDLDocument () throws SAXException, IOException, NotFoundException, KomodoException {
        return getWSDLInfo ().getDocument ();
    }

    /**
     * Get the wsdl file object
     * @param i, the occurance number of the file reference
     * @return null, if the reference file is not there
     */
    public FileObject getWsdlFileObject (int i) {
        // i must be a valid index into the sources array. The file is <wsdxFile>.wsdx in the
        // client's folder, and null is returned when it does not exist.
        Source [] sources = getWebServiceClient ().getSource ();
        String wsdlPrefix = sources [i].getWsdxFile ();
        FileObject gfo = ((DataObject) getWebServiceClientDataObject ().getFolder ()).getPrimaryFile ();
        FileObject file = gfo.getFileObject (wsdlPrefix, "wsdx");
        return file;
    }

    public String getWsdlFileName (int i) {
        Source [] sources = getWebServiceClient ().getSource ();
        String filePrefix = sources [i].getWsdxFile ();
        FileObject gfo = ((DataObject) getWebServiceClientDataObject ().getFolder ()).getPrimaryFile ();
        // Builds a path for messages from the folder's package and the platform separator. For
        // example, package folder com/acme and prefix "Stock" give "com/acme/Stock.wsdx" on a
        // slash-separated system.
        return new StringBuffer ()
                    .append (gfo.getPackageName (java.io.File.separatorChar))
                    .append (java.io.File.separator)
                    .append (filePrefix)
                    .append (".")
                    .append("wsdx").toString ();
    }

    /**
     * Refreshes the wsdx file of every source, creating any that are missing. A local web service
     * regenerates its WSDL, a local WSDL file is copied, and any other source kind throws. Sources
     * handled before a throw stay refreshed.
     */
    public void refetchWSDL() throws KomodoException, IOException {
        DataFolder gdo = (DataFolder) getWebServiceClientDataObject ().getFolder ();
        FileObject fob = gdo.getPrimaryFile ();
        Source [] srcs = getWebServiceClient().getSource();
        for (int i=0; i<srcs.length; i++) {
            Source source = srcs[i];
            String prefix = source.getWsdxFile ();
            FileObject wsdxFile = fob.getFileObject(prefix, "wsdx");
            // The target file is created before the source is resolved, so an empty wsdx file can
            // remain if resolving fails.
            if (wsdxFile == null)
                wsdxFile = fob.createData(prefix, "wsdx");
            LocalWebService ws = source.getLocalWebService();
            // A source is treated as a local web service first; the local WSDL branch is tried
            // only when getLocalWebService returns null.
            if (ws != null) {
                try {
                    refetchWSDL(Util.getWebService(
                            ws.getPackageName(),
                            ws.getSimpleName()), wsdxFile);
                } 
                catch (DataObjectNotFoundException ex) {
                    throw new KomodoNestedException(ex);
                } 
            } 
            else {    //Local WSDL
                LocalWsdl wsdl = source.getLocalWsdl();
                if (wsdl != null) {
                    refetchWSDL(Util.getWsdl(
                            wsdl.getPackageName(),
                            wsdl.getSimpleName()), wsdxFile);
                } else {
                    // Stops the loop with an exception; later sources are not refreshed.
                    throw new KomodoException("refetchWSDL not implemented for that source type");
                }
            }
        }
    }

    public void refetchWSDL(XMLServiceDataNode node) throws KomodoException, IOException {
        DataFolder gdo = (DataFolder) getWebServiceClientDataObject ().getFolder ();
        FileObject fob = gdo.getPrimaryFile ();
        Source [] srcs = getWebServiceClient().getSource();
        // Matches by package name and service name. intern does not change the result of equals
        // here.
        String pckname = node.getPackageName().intern();
        String wsname = node.getXmlService().getName().intern();
        for (int i=0; i<srcs.length; i++) {
            Source source = srcs[i];
            LocalWebService ws = source.getLocalWebService();
            // Only the first source that matches the given service is refreshed, and the method
            // returns right after.
            if (ws != null && pckname.equals(ws.getPackageName())
                            && wsname.equals(ws.getSimpleName())) {
                String prefix = source.getWsdxFile ();
                FileObject wsdxFile = fob.getFileObject(prefix, "wsdx");
                if (wsdxFile == null)
                    wsdxFile = fob.createData(prefix, "wsdx");
                refetchWSDL(node, wsdxFile);
                return;
            }
        }
        // When nothing matches, nothing is written and no exception is thrown; only a console line
        // records it.
        System.out.println("refetchWSDL: Did not find a match for the incoming XMLServiceDataNode");
    }

    protected void refetchWSDL(XMLServiceDataNode node, FileObject target) throws IOException, KomodoException {
        // The service node writes its WSDL directly into the target file.
        node.generateWSDL(target);
        // On first use getWSDLInfo loads the first source's file, which may differ from target;
        // otherwise the existing WSDLInfo is pointed at target.
        if (wsdlInfo == null) getWSDLInfo(); // load wsdlInfo
        else wsdlInfo.setFile(target); // set changed file
    }
    
    protected void refetchWSDL(FileObject source, FileObject target) throws IOException, KomodoException {
        // The local WSDL is copied byte for byte into the wsdx target, then WSDLInfo is updated as
        // in the other overload.
        Util.copyFileObject(source, target);
        if (wsdlInfo == null) getWSDLInfo(); // load wsdlInfo
        else wsdlInfo.setFile(target); // set changed file
    }
    
    
    /**
     * The documents folder lives inside the client's folder and is named by
     * Util.getDocumentsFolderName from the simple name; the folder is obtained through
     * DataFolder.create.
     */
    public FileObject getDocumentsFolder () throws IOException {
        WebServiceClient wsc = getWebServiceClient ();
        DataFolder gdo = (DataFolder) getWebServiceClientDataObject ().getFolder ();
        DataFolder df = DataFolder.create (gdo, Util.getDocumentsFolderName (wsc.getSimpleName ()));
        return df.getPrimaryFile ();
    }

    /**
     * Generate the presentation layer.
     */
    public void generatePresentation () throws KomodoException, IOException {
        // A missing presentation type counts as JSP. A JSP presentation and a MIDP client are
        // handled independently, so a type with both flags runs both.
        PresentationType presType  = getWebServiceClient ().getPresentationType ();
        if (presType == null || presType.isJsp()) {  // make default ConfigurationType JSP
            GenPresentation generator;
            // Any runtime other than JAX-RPC uses the Apache presentation generator, which needs
            // the proxy class's fully qualified name, for example "com.acme.StockProxy".
            if (!getWebServiceClient ().getRuntimeType ().isJaxrpc()) {
                FileObject gfo = ((DataObject)getWebServiceClientDataObject ().getFolder ()).getPrimaryFile ();
                String proxyClass = new StringBuffer ()
                    .append (gfo.getPackageName ('.'))
                    .append (".")
                    .append (getProxyName ()).toString ();
                generator = new GenApachePresentation (getDocumentsFolder (), getLastModel (), getLastEnvironment (), getWebServiceClient ().getSimpleName (), proxyClass, getWSDLInfo(), getWebServiceClient ().getExceptionPage ());

                boolean updated = false;
                // Add the classes refs for fault exceptions as well 
                ClassRef [] classRefs = getWebServiceClient ().getClassRef ();
                // Each class name in the WSDLInfo's oldBindingTypes that is not yet a class
                // reference is added to the client and shown in the Classes folder.
                for (Iterator it=getWSDLInfo().oldBindingTypes.iterator(); it.hasNext(); ) {
                    String fullClassName = (String)it.next();

                    // Names are split at the last dot. For example, "com.acme.Fault" gives package
                    // "com.acme" and class "Fault". Names without a dot, or starting with one, are
                    // skipped.
                    int ind = fullClassName.lastIndexOf('.');   // split the full class name into package and class name
                    if ( ind > 0  ) {
                        String packageName = fullClassName.substring(0, ind);
                        String className = fullClassName.substring(ind+1, fullClassName.length());
                        String extension = "class";

                        boolean existsInFolder = false;
                        for (int i=0; i<classRefs.length; i++)  {
                            ClassRef classRef = classRefs [i];
                            if (packageName.equals (classRef.getPackageName ()) && className.equals (classRef.getSimpleName ())) {
                                existsInFolder = true;
                                break;
                            }
                        }

                        // A match needs both package and simple name; the check ignores the
                        // extension.
                        if (!existsInFolder) {
                            ClassRef newClassRef = new ClassRef ();
                            newClassRef.setPackageName (packageName);
                            newClassRef.setSimpleName (className);
                            newClassRef.setExtension (extension);
                            getWebServiceClient ().addClassRef (newClassRef);
                            updateClassesFolder (newClassRef);
                            updated = true;    
                        }
                    }
                }  
                // The client is saved once after the loop and only if at least one reference was
                // added.
                if (updated)
                    Util.writeClient (this);
            } else {
                // JAX-RPC presentation needs no proxy class name; it uses the last model and
                // environment directly.
                generator = new GenJAXRPCPresentation (getDocumentsFolder (), getLastModel (), getLastEnvironment (), getWebServiceClient ().getSimpleName (), getWebServiceClient ().getExceptionPage ());
            }
            // After generation, the error page is written from the exception page name and the
            // Generated Files folder is refreshed so the new files show up.
            generator.generate ();
            createErrorPage (getDocumentsFolder ());
            updateGeneratedFilesFolder ();
        }
        // The MIDP client step runs only for an explicit presentation type with the MIDP flag set.
        if (presType != null && presType.isMidp())
            generateMIDPClient ();
    }
    
    /**
     * Cached until wscompileCall or a WSDL file change clears it. The model from the last
     * wscompile run is preferred; otherwise the WSDLInfo's model is used.
     */
    public Model getLastModel () throws KomodoException, IOException {
        if (lastModel == null) {
            if (wscompileHelper!= null) {
                lastModel = wscompileHelper.getLastModel ();
            } else {
                lastModel = getWSDLInfo().getModel ();
            }
        }
        return lastModel;
    }
    /**
     * Always read from WSDLInfo, which wscompileCall and getWSDLInfo update with the helper's last
     * environment.
     */
    public ProcessorEnvironment getLastEnvironment () throws KomodoException, IOException {
        return getWSDLInfo().getEnvironment();
    }

    /**
     * Generate the JSP pages.
     */
    public void generateAllJSPs () throws KomodoException, IOException {
        // Writes one "<operation>_SOAP.jsp" per operation of the port type into the documents
        // folder, then the welcome page. Failures are wrapped in KomodoNestedException with a
        // localized message.
        JSPGenerator jspgen = null;
        Element portType = null;
        String proxy = null;
        String packageName = null;
        HashMap names = new HashMap ();   // to avoid duplicate jsp file names

        try {
            packageName = ((DataObject)getWebServiceClientDataObject ().getFolder ()).getPrimaryFile ().getPackageName ('.');
            jspgen = new JSPGenerator (getWSDLInfo(), packageName);
            // Reads the field directly; the getWSDLInfo call on the line above guarantees it is
            // set.
            portType = wsdlInfo.getPortType ();
            proxy = getProxyName ();
        } catch (JSPGenerationException e) {
            throw new KomodoNestedException (NbBundle.getMessage(com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "MSG_JSP_Generation_Failed", ""), e);
        }catch (NotFoundException e) {
            throw new KomodoNestedException (NbBundle.getMessage(com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "MSG_JSP_Generation_Failed", ""), e);
        }

        OutputStream os = null;
        Writer w = null;

        FileObject df = getDocumentsFolder ();

        FileLock lock = null;
        NodeList operations = portType.getElementsByTagName ("operation");
        for (int i=0; i<operations.getLength (); i++) {
            Element operation = (Element) operations.item (i);
            String operationName = operation.getAttribute ("name");
            int postfix = 1;
            String resolve = operationName;  // if not unique we need a name
            // Repeated operation names get numeric suffixes counted from the base name. For
            // example, three "getQuote" operations give getQuote, getQuote1 and getQuote2.
            while (names.containsKey(operationName)) {
                operationName = new StringBuffer(resolve).append(postfix++).toString();
            }
            names.put(operationName, null);
            try {
                // Existing JSP files are reused and overwritten, and missing ones are created.
                FileObject operationFile = df.getFileObject (new StringBuffer().append(operationName).append("_SOAP").toString(), "jsp");
                if (operationFile == null)
                    operationFile = df.createData (new StringBuffer().append(operationName).append("_SOAP").toString(), "jsp");

                lock = operationFile.lock ();

                os = operationFile.getOutputStream (lock);
                w = new BufferedWriter (new OutputStreamWriter (os, "UTF-8"));
                // The JSP text goes through a UTF-8 writer into the locked file, linking the
                // operation to the proxy class name.
                jspgen.generateJSP (operation, proxy, w);
            } catch (JSPGenerationException e) {
                throw new KomodoNestedException (NbBundle.getMessage(com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "MSG_JSP_Generation_Failed", operationName), e);
            } finally {
                if (lock != null)
                    lock.releaseLock ();
            }
            // The writer is closed after the lock is released in finally; it is closed only when
            // generation succeeded.
            w.close ();
        }
        // The welcome page is generated last, by the same JSPGenerator.
        createWelcomePage (df, jspgen);
    }

    /**
     * Create the error page for the given web service
     * @param df the target folder
     */
    private void createErrorPage (FileObject df) throws IOException {
        // The error page is produced from the .wsc file with the "html_error.xsl" stylesheet. The
        // exception page must be non-null, because PageNameParser dereferences it.
        WebServiceClient wsc = getWebServiceClient ();
        FileObject fo = ((MultiDataObject) getWebServiceClientDataObject ()).getPrimaryEntry ().getFile ();
        // For example, "/Stock_Error.jsp" becomes name "Stock_Error" and extension "jsp".
        PageNameParser parser = new PageNameParser (wsc.getExceptionPage ());
        XMLServiceHTMLGenerator.generateFile (df, parser.getName (), parser.getExtension (), fo, "html_error.xsl");
    }
    /**
     * Create the welcome page for the given web service
     * @param df the target folder
     * @param jspgen the JSPGenerator which can generate the html
     */
    private void createWelcomePage (FileObject df, JSPGenerator jspgen) throws IOException, KomodoException {
        // Writes the input JSP into the file named by the welcome page, in UTF-8, using the node
        // name as the service name.
        FileLock lock = null;
        OutputStream os = null;
        Writer w = null;

        String genericServiceName = getName ();
        WebServiceClient wsc = getWebServiceClient ();
        // The welcome page must be non-null here, for the same reason as in createErrorPage.
        PageNameParser parser = new PageNameParser (wsc.getWelcomePage ());

        try {
            FileObject operationFile = df.getFileObject (parser.getName (), parser.getExtension ());
            if (operationFile == null)
                operationFile = df.createData (parser.getName (), parser.getExtension ());

            lock = operationFile.lock ();

            os = operationFile.getOutputStream (lock);
            w = new BufferedWriter (new OutputStreamWriter (os, "UTF-8"));

            // The lock is released before the writer is closed, both in finally, so this runs
            // whether generation succeeds or fails.
            jspgen.generateInputJSP (w, genericServiceName);
        } catch (JSPGenerationException e) {
            throw new KomodoNestedException (NbBundle.getMessage(com.sun.forte4j.j2ee.wsdl.WSDLDataObject.class, "MSG_JSP_Generation_Failed", ""), e);
        } finally {
            if (lock != null)
                lock.releaseLock ();
            if (w != null) 
                w.close ();
        }
    }
    /**
     * For example, node "Stock" gives "StockkSOAPProxy".
     */
    private String getKSOAPProxyName () {
        return new StringBuffer().append(getName()).append("kSOAPProxy").toString();
    }
    /**
     * Generate and compile the kSOAP proxy class.
     */
    private void generateKSOAPProxy () throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        // Like generateProxy, but without an atomic action or a wscompile step; the kSOAP proxy is
        // written into the client's folder and compiled.
        DataFolder gdo = (DataFolder) getWebServiceClientDataObject ().getFolder ();
        DataFolder fo = gdo;

        FileObject keyFile = fo.getPrimaryFile().getFileObject (getKSOAPProxyName (), "java");
        if (keyFile == null) // create the file when it does not exist yet
            keyFile = fo.getPrimaryFile ().createData (getKSOAPProxyName (), "java");
        FileLock fl = keyFile.lock ();
        OutputStream os = keyFile.getOutputStream (fl);
        try {
            // The stream is closed and the lock released even if generation throws; compiling
            // happens only after success.
            generateKSOAPProxy (os, fo.getPrimaryFile ().getPackageName ('.'));
        } finally {
            os.close ();
            fl.releaseLock ();
        }
        DataObject keyObj = DataObject.find (keyFile);
        com.sun.forte4j.webdesigner.xmlcomponent.Util.compile (
            new DataObject [] {keyObj}
        );
    }

    /**
     * Uses the platform default encoding, as the Apache proxy writer does.
     */
    private void generateKSOAPProxy (OutputStream os, String pkg) throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        Writer w = new BufferedWriter (new OutputStreamWriter (os));
        generateKSOAPProxy (w, pkg);
        w.close ();
    }

    private void generateKSOAPProxy (Writer w, String pkg) throws FileNotFoundException, SAXException, IOException, NotFoundException, KomodoException {
        // The generator takes the same WSDLInfo as the other generators, so the
        // search-for-subtypes setting and the package name apply here too.
        KSOAPGenerator gen = new KSOAPGenerator (getWSDLInfo(), w, pkg);
        gen.generate (getKSOAPProxyName ());
    }

    /**
     * Generate the MIDP client. Currently does nothing.
     */
    public void generateMIDPClient () throws KomodoException, IOException {
    }

    /**
     * Validate the Web Service Client.
     *
     * @exception KomodoException is thrown with localized messages if entry
     * does not pass constraints.
     */
    private void validate() throws KomodoException {
        // The validator is created once per node and reused on later calls.
        if (validator == null)
            validator = new WebServiceClientValidator(this);
        validator.validate();
    }
    
    /**
     * Splits a page path into file name and extension for FileObject lookups; the constructor
     * dereferences fullName, so it must be non-null.
     */
    class PageNameParser {
        String name;
        String extension;

        public PageNameParser (String fullName) {
            // Only one leading slash is removed. For example, "/index.html" gives "index" and
            // "html".
            if (fullName.startsWith ("/"))
                fullName = fullName.substring (1);
            // The split is at the last dot, so "a.b.jsp" gives "a.b" and "jsp"; a name without a
            // dot gets a null extension.
            int extPos = fullName.lastIndexOf ('.');
            if (extPos != -1) {
                name = fullName.substring (0, extPos);
                extension = fullName.substring (extPos+1);
            }
            else {
                name = fullName;
                extension = null;
            }
        }
        public String getName () {
            return name;
        }
        public String getExtension () {
            return extension;
        }
    }
    /**
     * Orders folder children by display name with String.compareTo, which is case-sensitive, so
     * "Zeta" sorts before "alpha". The arguments must be Node instances.
     */
    private class AlphabeticalComparator implements Comparator {
        // implements java.util.Comparator
        public int compare(Object o1, Object o2) {
            // A null display name on the first node would throw a NullPointerException.
            return ((Node)o1).getDisplayName().compareTo(((Node)o2).getDisplayName());
        }
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }
   
}
