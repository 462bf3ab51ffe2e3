/*
 * Static helpers behind the XML component editor: they build and change an XmlOperation model from
 * Java constructors and methods, keep the explorer node tree in step with it, save it as UTF-8
 * XML, and run XSLT scripts found under registered URL bases. addMethod is the core: it wraps a
 * method in a Method bean, binds simple parameters to XML input parameters, instantiates other
 * parameter types through nested addMethod calls, and expands return classes through expandClass.
 * Node-side edits go through update or the updateAfter methods, which refresh nodes, fire the
 * input or output property change, then write the file. Modal prompts share static dialog fields,
 * and two static stacks stop endless recursion.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.PasteMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Ejb;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.EjbType;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.HasTopSchema;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ParameterArray;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ShareObject;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.editors.AddXMLComponentParameterPanel;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodFolderNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodParameterNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.ReturnArrayNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.ReturnClassNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.UpdateableNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.XmlParameterFolderNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.XmlParameterNode;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.AttributedString;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.netbeans.modules.java.JavaDataObject;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;
import org.openide.src.nodes.ConstructorElementNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Every member is static, so the dialog fields, the last browsed object and the recursion stacks
 * below are shared by every caller of these helpers.
 */
public class Util {
    
    /**
     * Attribute on the root XmlOperation that records the model format; createXMLOperation stores
     * LATEST_VERSION_NUMBER under it.
     */
    public static final String VERSION_NAME = "VERSION";
    /**
     * Attribute carrying an XML parameter's ID, such as "p3"; a method parameter's SOURCE_IDREF
     * attribute holds the same value to say which input it reads.
     */
    public static final String PARAM_ID_NAME = "PARAM_ID";
    /**
     * Attribute carrying a return value's ID, such as "r2", so that the value can be looked up
     * again by findReturnValueByID.
     */
    public static final String RETURN_ID_NAME = "RETURN_ID";
    /**
     * Set by addMethod on a method parameter to the PARAM_ID of the XML parameter it is bound to;
     * removeUnreferencedXMLParameters counts these references.
     */
    public static final String SOURCE_IDREF_NAME = "SOURCE_IDREF";
    /**
     * Set to the literal text "null" by addMethod when a non-simple parameter cannot be
     * instantiated.
     */
    public static final String SOURCE_VALUE_NAME = "SOURCE_VALUE";
    public static final String SOURCE_SYSTEM_NAME = "SOURCE_SYSTEM";
    /**
     * Attribute placed on a Method's ClassName property when the method needs its own instance of
     * the declaring class, such as "o1".
     */
    public static final String OBJECT_ID_NAME = "OBJECT_ID";
    /**
     * ID prefixes: the ID generators append 1, 2, 3 and so on, giving "p1", "r1" or "o1" for the
     * first free number.
     */
    public static final String PARAM_ID_PREFIX = "p";
    public static final String RETURN_ID_PREFIX = "r";
    public static final String OBJECT_ID_PREFIX = "o";

    /**
     * Read from the resource bundle when the class loads and not final; getNewXmlParamName appends
     * a number whenever this bare prefix is asked for.
     */
    public static String XML_PARAM_NAME_PREFIX = NbBundle.getMessage(Util.class, "LBL_Input_document_element_name_prefix");
    /**
     * Chunk size given to every new Array that addMethod creates, kept as text because the model
     * stores it as a string.
     */
    public static final String DEFAULT_CHUNK_SIZE = "10";
    public static final String LATEST_VERSION_NUMBER = "2.1";
    /**
     * Default action tag name for new arrays; addXmlParameter refuses parameter names equal to an
     * array's action tag name or to that name followed by "-chunk-size".
     */
    public static String DEFAULT_ACTION_TAGNAME = NbBundle.getMessage(Util.class, "LBL_Default_action_tagname");
    /**
     * Prefix for method parameters whose source name is empty; addMethod appends the 1-based
     * position, so the second unnamed parameter gets the prefix plus "2".
     */
    public static String METHOD_PARAM_NAME_PREFIX = NbBundle.getMessage(Util.class, "LBL_Method_parameter_name_prefix");

    //(name, type)
    public static final String[][] systemSharedObjects = {
        {"ClientLocale", "java.util.Locale"},
        {"UserName", "java.lang.String"},
        {"UserPrincipal", "java.security.Principal"},
        {"SessionId", "java.lang.String"}
    };

    /**
     * Where the next browse dialog opens when no better start is known; browsePackage,
     * browseMethod and browseClass update it after a successful pick.
     */
    private static DataObject lastDataObjectChosenInBrowser = null;

    /**
     * Each prompt method replaces these panels and descriptors before showing its modal dialog,
     * and the anonymous listeners reach them through these fields, so one such dialog at a time is
     * expected.
     */
    private static CollectionClassPanel ccp;
    private static DialogDescriptor ccpDesc;
    private static AddMethodPanel amp;
    private static DialogDescriptor ampDesc;
    private static AddXMLComponentParameterPanel app;
    private static DialogDescriptor appDesc; 
    private static DialogDescriptor dlgDesc; 

    /**
     * Class picked in promptForMethod's dialog for a method that returns a collection; cleared at
     * the start of each call so an earlier pick cannot leak in.
     */
    private static ClassElement collectionClass;
    /**
     * Name set by promptForCollectionClass's listener, possibly with "java.lang." prepended, and
     * returned when the dialog ends with OK.
     */
    private static String collectionClassName;    

    /**
     * A DialogDescriptor closes only on options in its closing list; listeners install this list
     * when the input is valid so OK closes the dialog.
     */
    private static Object [] closingOptionsWithOK = {
	    NotifyDescriptor.CANCEL_OPTION,
	    NotifyDescriptor.CLOSED_OPTION,
	    NotifyDescriptor.OK_OPTION
	};

    /**
     * Installed when validation fails, so pressing OK leaves the dialog open for the user to
     * correct the input while Cancel and the close button still work.
     */
    private static Object [] closingOptionsWithoutOK = {
	    NotifyDescriptor.CANCEL_OPTION,
	    NotifyDescriptor.CLOSED_OPTION
	};

    //list of classes to check for circular references when expanding a method
    private static Stack instantiationClasses = new Stack();

    //classes being expanded by getChildClasses, to stop cyclic property types
    private static Stack childClassPath = new Stack();

    /**
     * Buffer length for both copyStream overloads, counted in bytes for streams and in chars for
     * readers.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * The Class object of char[], built through reflection so getCanonicalClassName can spell it
     * "char[]" instead of its JVM name.
     */
    private static final Class charArrayClass = java.lang.reflect.Array.newInstance(char.class, 0).getClass();

    //location of the module jar that holds the xsl scripts
    private static String jarLocation = null;
    /**
     * Modification time of the jar found by the static initializer; getTemplatesModifyTime returns
     * it for every script name.
     */
    private static long jarLastModified;
    /**
     * URL prefixes searched in order by getTemplatesURL; it starts with the jar's scripts folder,
     * and addXsltScriptBase inserts new prefixes at the front.
     */
    private static List xsltScriptBaseList;

    /**
     * Created on the first getTemplatesRoot call and then reused for all later scripts.
     */
    protected static TransformerFactory xslFactory;


    static {
        // The user directory comes before the installation directory, so a copy of the jar in the
        // user directory wins.
        String[] jarLocations = new String[] {
            System.getProperty("netbeans.user") + File.separator + "modules" + File.separator + "xmlservices.jar",
            System.getProperty("netbeans.home") + File.separator + "modules" + File.separator + "xmlservices.jar",
        };

        // The loop stops at the first candidate file that exists, recording both its path and its
        // modification time.
        for (int i = 0; i < jarLocations.length; i++) {
            String jarName = jarLocations [i];
            LogFlags.lgr.println (7, LogFlags.module, 
                1, 200,
                "Looking for jar at " + jarName);
            File f = new File(jarName); 
            if (f.exists()) {
                jarLocation = jarName;
                jarLastModified = f.lastModified();
                break;
            }
        }
        // A missing jar is only reported on standard error; the class still loads and later script
        // lookups fail with a KomodoException.
        if (jarLocation == null) {
            System.err.println (NbBundle.getMessage(Util.class, "MSG_Unable_to_find_jar"));
        }

        xsltScriptBaseList = new ArrayList(1);
        // Builds a URL prefix of the form "jar:file:<jar path>!/scripts/", so appending a script
        // name gives a URL to an entry inside the jar.
        xsltScriptBaseList.add(new StringBuffer().append("jar:file:").append(jarLocation).append("!/").append("scripts/").toString());

        xslFactory = null;
    }

    public static DataObject getLastDataObjectChosenInBrowser() {
        return lastDataObjectChosenInBrowser;           
    }

    /**
     * The browse methods call this after a successful selection so the next browser opens at the
     * same place.
     */
    public static void setLastDataObjectChosenInBrowser(DataObject f) {
        lastDataObjectChosenInBrowser = f;
    }

    /**
     * The node must be, or lie below, an XMLComponentDataNode; the loop climbs parents until it
     * finds one and saves that node's operation to its primary file.
     */
    public static void writeXMLComponent(Node n) {
        while (!(n instanceof XMLComponentDataNode)) {
            n = (AbstractNode)n.getParentNode();
        }

        XmlOperation xmlOp = ((XMLComponentDataNode)n).getXmlComponent();
        // The data object's primary entry file is the XML file that backs the operation.
        FileObject fileObj = ((MultiDataObject)((XMLComponentDataNode)n).getXMLComponentDataObject()).getPrimaryEntry().getFile();
        writeXMLComponent(xmlOp,fileObj);
    }

    /**
     * Locks the file, writes the whole model as UTF-8 and closes the stream; IO and schema errors
     * are printed, not thrown, so callers cannot see a failed save, and the lock is released in
     * every case.
     */
    public static void writeXMLComponent(XmlOperation xmlOp, FileObject fileObj) {
        FileLock lock = null;
        OutputStream out = null;
        try {
            lock = fileObj.lock();
            out = fileObj.getOutputStream(lock);
            xmlOp.write(out, "UTF-8");
	    out.close();
	    // Clearing the reference after a successful close marks that the stream needs no further
	    // handling.
	    out = null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Schema2BeansException sbe) {
            sbe.printStackTrace();
        } finally {
            if (lock != null) {
                lock.releaseLock();
            }
        }
    }


    /**
     * Reuses the file named name.ext under parent or creates it, then replaces its content with
     * the text encoded as UTF-8; IO failures reach the caller.
     */
    public static void writeToFile(FileObject parent, String name, String ext, String content) throws IOException {
	FileObject fo = parent.getFileObject (name, ext);
	
	// A missing file is created first so the lock and output stream below always have a file to
	// work on.
	if (fo == null) {
	    fo = parent.createData(name, ext);
	}
	
	FileLock lock = fo.lock();	
	OutputStream stream = fo.getOutputStream(lock);
	try {
	    Writer w = new BufferedWriter (new OutputStreamWriter (stream, "UTF-8")); //NOI18N
	    w.write (content);
	    // Flushing pushes the buffered characters into the stream before the finally block closes
	    // it; the writer itself is never closed.
	    w.flush();
	} finally {
            stream.close();
	    lock.releaseLock();
	}	
    }


    /**
     * Climbs to the enclosing data node and fires its "XML Output" property change so views of the
     * output document refresh.
     */
    public static void updateXMLOutput(Node n) {
        while (!(n instanceof XMLComponentDataNode)) {
            n = (AbstractNode)n.getParentNode();
        }
        ((XMLComponentDataNode)n).propertyChanged("XML Output"); //NOI18N
    }


    /**
     * Same climb as updateXMLOutput but fires "XML Input", for edits that change the input
     * document.
     */
    public static void updateXMLInput(Node n) {
        while (!(n instanceof XMLComponentDataNode)) {
            n = (AbstractNode)n.getParentNode();
        }
        ((XMLComponentDataNode)n).propertyChanged("XML Input"); //NOI18N
    }


    /**
     * Order matters: the node refreshes itself from the model, then the input or output view is
     * notified, and only then is the model written to disk.
     */
    public static void update(Node n) {
	((UpdateableNode)n).updateNode();
	// A parameter folder node belongs to the XML input; every other updateable node is treated as
	// part of the output.
	if (n instanceof XmlParameterFolderNode) {
	    updateXMLInput(n);
        } else {
	    updateXMLOutput(n);
        }
        writeXMLComponent(n);
    }


    /* This method should only be called after the given method has been 
     * added to the XML Component
     */
    public static void updateAfterAddMethod(Node n, Method m) {
	// n is the node the add was started from: the data node itself, a method folder, a return
	// class node or a return array node.
	if (m != null) {
	    //If the user cancels the AddMethodPanel, then m will be null,
	    //so we don't have to update anything
	    updateXMLOutput(n);

	    // At the top level the data node rebuilds its own methods folder for the new method
	    // instead of adding a node here.
	    if (n instanceof XMLComponentDataNode) {
		((XMLComponentDataNode)n).updateMethodsFolder(m);

	    } else {
		// Under an array node the new method belongs to the array's last child, so that child
		// becomes the starting point for the climb below.
		if (n instanceof ReturnArrayNode) {	    
		    Node [] childNodes = n.getChildren().getNodes();
		    n = childNodes[childNodes.length - 1];
		}
		// Climbs to the nearest MethodFolderNode or ReturnClassNode, the two node kinds that hold
		// method nodes.
		while (!((n instanceof MethodFolderNode) || (n instanceof ReturnClassNode))) {
		    n = n.getParentNode();
		}
		Node [] n_arr = new Node[1];
		Children ch;
		if ((!((m.sizeMethodParameter()) > 0 || Util.isMethodExpandable(m) || methodReturnsCollectionOfJavaLangClass(m)))) {
		    ch = Children.LEAF;
		} else {
		    ch = new Children.Array();
		}
		// The new MethodNode is appended as the last child of the folder or class node found
		// above.
		Util.addMethodNodeToMethodFolderOrReturnClassNode(n, m);

		//Select the new node, since it may be hidden inside
		//something you can't see
		Util.expandSelectNewComponent (n.getParentNode(), n);
	    }
            // The file is written only after the node tree reflects the new method.
            writeXMLComponent(n);
	}
    }

    /**
     * A method node gets children only if it has parameters, an expandable return type or a
     * collection of java.lang values; e.g. a method without parameters whose return datatype is
     * "int" becomes a leaf.
     */
    public static void addMethodNodeToMethodFolderOrReturnClassNode(Node n, Method m) {
	Node[] n_arr = new Node[1];
	Children ch;
	if ((!((m.sizeMethodParameter()) > 0 || Util.isMethodExpandable(m) || methodReturnsCollectionOfJavaLangClass(m)))) {
	    ch = Children.LEAF;
	} else {
	    ch = new Children.Array();
	}
	// Appending at the end matters: expandSelectNewComponent selects the last child as the newly
	// added one.
	n_arr[0] = new MethodNode(m, ch);
	n.getChildren().add(n_arr);
    }

    /**
     * Destroys the whole subtree bottom-up, children before their parent and the last child first.
     */
    public static void destroyNodeRecursively(Node n) {
	Children ch = n.getChildren();
	if (ch != null) {
	    Node[] n_arr = ch.getNodes();
	    if (n_arr != null) {
		for (int i = n_arr.length - 1; i >= 0; i--) {
		    destroyNodeRecursively(n_arr[i]);
		}
	    }
	}
	try {
	    // A failure to destroy one node is printed and does not stop the removal of its siblings.
	    n.destroy();
	} catch (IOException ie) {
	    ie.printStackTrace();
	}
    }


    /**
     * Removes the method folder node once the operation has no methods left; nothing happens while
     * at least one method remains.
     */
    public static void checkEmptyMethodFolder(XMLComponentDataNode n) {
	Method[] m = n.getXmlComponent().getMethod();
	if (m == null || m.length == 0) {
	    //The method folder, if still present, is the last child
	    Children ch = n.getChildren();
	    if (ch != null) {
		Node[] n_arr = ch.getNodes();
		if (n_arr != null && n_arr.length > 0) {
		    // Only the last child is examined, so a method folder in any other position is left
		    // alone.
		    Node lastNode = n_arr[n_arr.length - 1];
		    if (lastNode instanceof MethodFolderNode) {
			destroyNodeRecursively(lastNode);
		    }
		}
	    }
	}
    }

    //Moves the node to index + increment among its siblings, swapping it with the
    //node found there, and selects the moved node.
    public static void updateAfterMoveNode(Node n, int index, int increment) {
	Node[] n_arr;
	Children ch;
	
	// The whole child list is taken out and put back in the new order.
	ch = ((n.getParentNode()).getChildren());
	n_arr = ch.getNodes();
	    
	ch.remove(n_arr);
	
	// Swaps two siblings; with index 2 and increment -1 the nodes at positions 1 and 2 trade
	// places, and n ends up at position 1.
	n_arr[index] = n_arr[index + increment];
	n_arr[index + increment] = n;
	
	ch.add(n_arr);

        Node[] selectNode = new Node[1];
        // After the swap this slot holds n itself, so the moved node is what gets selected.
        selectNode[0] = n_arr[index + increment];

        ExplorerPanel explorer = null;
        // Selection is only attempted when the active window is an XMLComponentEditor, since only
        // that editor's explorer panel is known here.
        TopComponent activeTC = TopComponent.getRegistry().getActivated();
        if (activeTC instanceof XMLComponentEditor) 
            explorer = ((XMLComponentEditor)activeTC).getExplorerPanel();
        if (explorer != null) {
            try {
                explorer.getExplorerManager().setSelectedNodes(selectNode);
            } catch (PropertyVetoException pve) {
			pve.printStackTrace();
		    }
        }

	// Both views are refreshed because the moved node may belong to either the input or the output
	// side.
	updateXMLInput(n);
	updateXMLOutput(n);
        writeXMLComponent(n);
    }

    //Adds, refreshes or removes the XML input folder node so that it matches
    //the folder children of the XML operation.
    public static void updateXMLParametersFolder(Node n) {
        // Climbs to the data node, whose first child is the place for the XML input folder node.
        while (!(n instanceof XMLComponentDataNode)) {
            n = (AbstractNode)n.getParentNode();
        }
	Children ch = n.getChildren();
	Node[] n_arr = ch.getNodes();
	XmlOperation xmlc = ((XMLComponentDataNode)n).getXmlComponent();
	FolderChild[] fc_arr = xmlc.getFolderChild();
	// When the operation has folder children, a folder node must exist as the first child of the
	// data node.
	if (fc_arr != null && fc_arr.length > 0) {
	    // An existing folder node in front is refreshed in place rather than rebuilt.
	    if (n_arr.length > 0 && n_arr[0] instanceof XmlParameterFolderNode) {
		updateInputFolder((XmlParameterFolderNode)n_arr[0], fc_arr);
	    } else {
		XmlParameterFolderNode folderNode = new XmlParameterFolderNode(xmlc, new Children.Array());
		// With no children yet, the new folder node is simply added.
		if (n_arr.length == 0) {
		    Node[] addNodes = new Node[1];
		    addNodes[0] = folderNode;
		    ch.add(addNodes);
		} else {
		    // Otherwise the first child is taken out and appended after the new folder node; with
		    // one existing child, such as the method folder, the result is the folder node
		    // followed by that child.
		    Node[] removeNodes = new Node[1];
		    removeNodes[0] = n_arr[0];
		    ch.remove(removeNodes);
		    Node[] addNodes = new Node[2];
		    addNodes[0] = folderNode;
		    addNodes[1] = n_arr[0];
		    ch.add(addNodes);
		}
	    }
	} else if (n_arr.length > 0 && n_arr[0] instanceof XmlParameterFolderNode) {
	    // No folder children remain, so a leftover folder node and its whole subtree are
	    // destroyed.
	    destroyNodeRecursively(n_arr[0]);
	}
    }

    //Rebuilds the children of the given folder node from the folder children,
    //reusing the existing nodes where possible.
    public static void updateInputFolder(Node n, FolderChild[] fc_arr) {
	// All old nodes are detached first and kept in n_arr; each folder child then takes a matching
	// old node if one exists, and only the unmatched children get new nodes.
	Children ch = n.getChildren();
	Node[] n_arr = ch.getNodes();
	ch.remove(n_arr);
	ArrayList newNodes = new ArrayList();
	for (int i = 0; i < fc_arr.length; i++) {
	    FolderChild fc = fc_arr[i];
	    boolean found = false;
	    // Matching uses bean identity, so a node is reused only if it shows the very InputFolder
	    // or XmlParameter object of this folder child.
	    for (int j = 0; j < n_arr.length; j++) {
		Node tmpNode = n_arr[j];
		if (tmpNode != null) {
		    if (tmpNode instanceof XmlParameterFolderNode) {
			InputFolder f = (InputFolder)((XmlParameterFolderNode)tmpNode).getInputFolder();
			if (f == fc.getInputFolder()) {
			    // A reused folder node has its own children rebuilt the same way, recursing
			    // through nested folders.
			    updateInputFolder(tmpNode, f.getFolderChild());
			    found = true;
			}
		    }
		    if (tmpNode instanceof XmlParameterNode
			&& ((XmlParameterNode)tmpNode).getXmlParameter() == fc.getXmlParameter()) {
			found = true;
		    }
		    if (found) {
			newNodes.add(tmpNode);
			// The slot is cleared so the node cannot match a second folder child and is not
			// destroyed below.
			n_arr[j] = null;
			break;
		    }
		}
	    }
	    // Unmatched folder children get a leaf node for a parameter or a folder node with an empty
	    // Children.Array; a child holding neither gets no node.
	    if (!found) {
		XmlParameter xp = fc.getXmlParameter();
		if (xp != null) {
		    newNodes.add(new XmlParameterNode(xp, Children.LEAF));
		} else {
		    InputFolder f = fc.getInputFolder();
		    if (f != null) {
			newNodes.add(new XmlParameterFolderNode(f, new Children.Array()));
		    }
		}
	    }
	}
	// Old nodes still left here matched no folder child, so they and their subtrees are destroyed.
	for (int i = 0; i < n_arr.length; i++) {
	    Node tmpNode = n_arr[i];
	    if (tmpNode != null) {
		destroyNodeRecursively(tmpNode);
	    }
	}
	Node[] newNodeArr = new Node[newNodes.size()];
	newNodes.toArray(newNodeArr);
	// The new children follow the order of fc_arr, so the node order mirrors the model.
	ch.add(newNodeArr);
    }

    /**
     * Shows the Add Method dialog; on OK it stores the chosen method and, for collection returns,
     * the element class in the wizard helper and returns true, while any other close returns
     * false.
     */
    public static boolean promptForMethod(CreateXMLComponentWizardHelper helper) {
	collectionClass = null;

	amp = new AddMethodPanel();

	ampDesc = new DialogDescriptor(
	    amp,
	    NbBundle.getMessage(Util.class, "TITLE_AddMethod"), //AddMethod dialog title
	    true,
	    null,
	    null,
	    DialogDescriptor.DEFAULT_ALIGN,
	    new HelpCtx("addmethod_to_xmlop"), //Help for AddMethod dialog
	    new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent evt) {
		    // Validation runs for OK only; Cancel and the close button fall through and close the
		    // dialog through the current closing options.
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			ConstructorElement ce = amp.getMethod();
			// No method chosen: the user is told and OK is removed from the closing options so the
			// dialog stays open.
			if (ce == null) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "LBL_No_method_was_specified"),
				NotifyDescriptor.ERROR_MESSAGE); 
			    TopManager.getDefault().notify(nd);
			    ampDesc.setClosingOptions(closingOptionsWithoutOK);
			} else {
			    // A method returning a collection also needs the class of its elements, typed into
			    // the panel as a full or short name.
			    if (Util.methodReturnsCollection(ce)) {
				String fullclassname = amp.getFullClassName().trim();
				if (fullclassname.equals("")) {
				    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
					NbBundle.getMessage(Util.class, "LBL_No_class_name_was_specified"),
					NotifyDescriptor.ERROR_MESSAGE); 
				    TopManager.getDefault().notify(nd);
				    ampDesc.setClosingOptions(closingOptionsWithoutOK);
				} else {
				    //If the fullclassname was specified as a class that's in
				    //java.lang, we might have to prepend "java.lang."
				    collectionClass = ClassElement.forName(fullclassname);
				    // A short name is retried with "java.lang." in front, so "Integer" resolves to
				    // java.lang.Integer.
				    if (collectionClass == null) {
					collectionClass = ClassElement.forName("java.lang." + fullclassname);
				    }
				    if (collectionClass == null) {
					NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
					    NbBundle.getMessage(Util.class, "LBL_Specified_class_was_not_found"),
					    NotifyDescriptor.ERROR_MESSAGE); 
					TopManager.getDefault().notify(nd);
					ampDesc.setClosingOptions(closingOptionsWithoutOK);
				    } else {
					// Valid input: OK is back among the closing options, so this press of OK
					// closes the dialog.
					ampDesc.setClosingOptions(closingOptionsWithOK);
				    }
				}
			    } else {
				ampDesc.setClosingOptions(closingOptionsWithOK);
			    }
			}
		    }
		}
	    }
	);
	// The dialog is modal; show returns only after it has been closed.
	Dialog dlg = TopManager.getDefault().createDialog(ampDesc);
	dlg.show();
	// Cancel and the window close button both leave a value other than OK_OPTION, which means no
	// method was chosen.
	if (ampDesc.getValue() != NotifyDescriptor.OK_OPTION) {
	    return false;
	}

	helper.setStartMethod(amp.getMethod());
	// collectionClass stays null unless the listener resolved a class for a collection return.
	helper.setCollectionClass(collectionClass);

	return true;
    }


    /* Prompts for the collection class of the method whose name was
     * passed as a parameter.  Uses the initialClassName as the initial value
     * of the class which is displayed in the dialog.
     */
    public static String promptForCollectionClass(String methodName, String initialClassName) {
	// Asks which class a collection holds; returns the resolved full name, possibly with
	// "java.lang." added, or null when the dialog is cancelled.
	ccp = new CollectionClassPanel(initialClassName);
	Object [] msgParam = new Object[] {methodName};
	String message = MessageFormat.format (NbBundle.getMessage (Util.class,
	    "LBL_CollectionOfWhat"), msgParam); 
	ccpDesc = new DialogDescriptor(
	    ccp,
	    message,
	    true, 
	    new java.awt.event.ActionListener() {
		public void actionPerformed( ActionEvent evt) {
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			collectionClassName = ccp.getFullClassName().trim();
			if (collectionClassName.equals("")) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "LBL_No_class_name_was_specified"),
				NotifyDescriptor.ERROR_MESSAGE); 
			    TopManager.getDefault().notify(nd);
			    ccpDesc.setClosingOptions(closingOptionsWithoutOK);
			} else {
			    //If the fullclassname was specified as a class that's in
			    //java.lang, we might have to prepend "java.lang."
			    ClassElement tmpClassElement = ClassElement.forName(collectionClassName);
			    if (tmpClassElement == null) {
				// The prefixed name is kept in the shared field, so "String" comes back as
				// "java.lang.String".
				collectionClassName = "java.lang." + collectionClassName; //NOI18N
				tmpClassElement = ClassElement.forName(collectionClassName);
			    }
			    if (tmpClassElement == null) {
				NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				    NbBundle.getMessage(Util.class, "LBL_Specified_class_was_not_found"),
				    NotifyDescriptor.ERROR_MESSAGE); 
				TopManager.getDefault().notify(nd);
				ccpDesc.setClosingOptions(closingOptionsWithoutOK);
			    } else {
				ccpDesc.setClosingOptions(closingOptionsWithOK);
			    }
			}

		    }
                }
	    }
	);
	Dialog dlg = TopManager.getDefault().createDialog(ccpDesc);
	dlg.show();
	// collectionClassName is read only after OK, when the listener has already checked that the
	// class exists.
	if (ccpDesc.getValue() == NotifyDescriptor.OK_OPTION) {
	    return collectionClassName;
	}
	return null;
    }


    /* Returns true if either this method returns a collection, or (if it's
     * a constructor) its declaring class is a collection.
     */
    public static boolean methodReturnsCollection(ConstructorElement elem) {
	// False when the class cannot be resolved, since isClassCollection treats null as not a
	// collection.
	Class returnclass = getClassForMethod(elem);
	return isClassCollection(returnclass);
    }



    /* Returns the class for the given method.
     * If the method is a MethodElement, the class returned is the return class.
     * If the method is a ConstructorElement, the class returned is the
     * declaring class.  
     */
    public static Class getClassForMethod(ConstructorElement elem) {
	// Null is returned when the return type or the declaring class cannot be turned into a Class.
	Class returnclass = null;
	if (elem instanceof MethodElement) {
	    MethodElement me = (MethodElement)elem;
	    Type returntype = me.getReturn();
	    //The type may not succeed in converting to a class if the type is 
	    //a class that couldn't be found.
	    try {
		// Any exception from the conversion is swallowed and gives null instead of reaching the
		// caller.
		returnclass = returntype.toClass();
	    } catch (Exception e) {
		returnclass = null;
	    }
	} else {
	    //A constructor always returns a new object of
	    //the type of the declaring class.
	    Identifier returntype = ((MemberElement)((MemberElement)elem).getDeclaringClass()).getName();
	    returnclass = Util.getClass(returntype.getFullName());
	}
	return returnclass;
    }


    /**
     * True for any class that implements java.util.Collection, e.g. java.util.ArrayList, and false
     * for java.util.Map or for null.
     */
    public static boolean isClassCollection(Class returnclass) {
	boolean b = false;
	if (returnclass != null) {
	    b = (java.util.Collection.class.isAssignableFrom(returnclass));
    	}
	return b;
    }


    /* Check if the given class/interface name is, or implements,
     * a java.util.Collection interface.
     */
    public static boolean isCollection(String classname) {
	// Resolves the name with getClass first, so an unloadable name yields false.
	return isClassCollection(getClass(classname));
    }


    /* The java.lang.Class.getName method returns object arrays in this format:
     * Object arrays: [Ljava.lang.Integer;
     * Some people refer to a class and its array as:
     * Object array: something[]
     *
     * isClassArray returns true if the classname is in one of the formats above.
     */
    public static boolean isClassArray(String className) {
        // "[Ljava.lang.Integer;" and "int[]" both count as arrays, while a JVM primitive array
        // name such as "[I" does not.
        if (className.startsWith("[L") && className.endsWith(";")) { //NOI18N
            return true;
        } else if (className.endsWith("[]")) { //NOI18N
            return true;
        } else {
            return false;
        }
    }


    /**
     * Expects a name accepted by isClassArray: "[Ljava.lang.Integer;" gives "java.lang.Integer"
     * and "java.lang.String[]" gives "java.lang.String".
     */
    public static String baseClassOfArray(String className) {
        if (className.startsWith("[L") && className.endsWith(";")) { //NOI18N
            return className.substring(2, className.length() - 1);
        } else {
            return className.substring(0, className.length() - 2);
        }
    }


    /**
     * char[] is checked first; other arrays are rewritten from JVM form, so the Integer[] class
     * named "[Ljava.lang.Integer;" becomes "java.lang.Integer[]".
     */
    public static String getCanonicalClassName(Class c) {
	if (charArrayClass.isAssignableFrom(c)) {
	    return "char[]"; //NOI18N
	} else if (c.isArray()) {
	    return baseClassOfArray(c.getName()) + "[]"; //NOI18N
	} else {
	    return c.getName();
	}
    }


    //This is called when addMethod was chosen,
    //or one of the branches beneath the method.
    //owner is one of XmlOperation, ReturnValue, or
    //SourceInstantiation.  
    //If chosenClass is not null,
    //then its full name is used as the classname of a collection return type.
    public static Method addMethod(ConstructorElement m, Object owner, 
            boolean createSources, ClassElement chosenClass, EjbRefCookie ejbRef,
            InputFolder inputFolder) {

        // owner must sit in a schema2beans graph whose root is the XmlOperation; IDs are made
        // unique across that whole root.
        XmlOperation rootBean = (XmlOperation)((BaseBean)owner).graphManager().getBeanRoot();

	Class retClass = null;
	boolean isReturnCollection = false;

	// The new Method stays detached from owner until every step that can cancel has passed, so a
	// cancelled add leaves the model unchanged.
	Method m2 = new Method();
	// Only the short method name is stored; the declaring class goes into the separate class name
	// property.
	m2.setName(((MemberElement)m).getName().getName());

	int methodModifiers = m.getModifiers();

	if (java.lang.reflect.Modifier.isStatic(methodModifiers)) {
	    m2.setStatic(true);
	}

	// The declaring class's full name lets the generated code call the method on, or construct,
	// that class.
	Identifier decClassIdent = ((MemberElement)((MemberElement)m).getDeclaringClass()).getName();
	String decClassName = decClassIdent.getFullName();
	m2.setClassName(decClassName);
	//The declaring class's object gets an id when the method is not static,
	//so that it can be passed as a parameter to another method.
	if (decClassName != null) {
	    // Constructors are skipped because they create their object themselves; only instance
	    // methods may need one.
	    if (m instanceof MethodElement) {
		// A ReturnValue owner whose (cast) datatype can be assigned to the declaring class
		// supplies the object itself, as when getters of a returned object are expanded; every
		// other owner means a separate instance with a fresh object ID.
		if (owner instanceof XmlOperation || owner instanceof SourceInstantiation ||
		    (owner instanceof ReturnValue && !Util.canMapToFrom(decClassName,
		    getCastedDatatype((ReturnValue)owner)))) {
		    if (!java.lang.reflect.Modifier.isStatic(methodModifiers)) {
			m2.setAttributeValue("ClassName", OBJECT_ID_NAME, getNewObjectID(rootBean));
		    }
		}
	    }
	}

	// Thrown exceptions are copied as full names; with none, the exception property is left unset.
	Identifier[] exceptions = m.getExceptions();
	if (exceptions.length > 0) {
	    String [] exc_strings = new String[exceptions.length];
	    for (int i = 0; i < exceptions.length; i++) {
		exc_strings[i] = exceptions[i].getFullName();
	    }
	    m2.setException(exc_strings);
	}

	String returntypestring = "";
	Type fullReturnType = null;

	if (m instanceof MethodElement) {

	    MethodElement me = (MethodElement)m;

	    // fullReturnType stays null for constructors, and isSimpleType treats null as not simple,
	    // so constructed objects get expanded.
	    fullReturnType = me.getReturn();
	    // If the return class cannot be loaded the user has already been notified, and returning
	    // here leaves the owner untouched.
	    retClass = getClassReturnedFromMethod (me);
            if (retClass == null) {
                return null;
            }

	    isReturnCollection = isClassCollection(retClass);

	    // The short return class name is used only in the collection prompt text.
	    String classType = getSimpleName(retClass.getName());
	    //If the return type is a collection, the user may be prompted for the
	    //class whose members will be contained in it.
	    Object [] msgParam = new Object[] {m2.getName(), classType};
	    // For arrays this yields the element type, and for collections the element class from
	    // chosenClass or from a prompt, so the array wrapper is built separately below.
	    returntypestring = getTypeFullName(fullReturnType,
		isReturnCollection,
		chosenClass,
		createSources, 
		classType,
                java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "LBL_MethodReturnsACollectionOfThisClass"), msgParam),
                ((MemberElement)me).getName().getFullName());

	    //The user may have cancelled the dialog, in which case
	    //the name is null.  We can't have a null classname for
	    //the return type, so we'll have to cancel the addMethod.
	    if (returntypestring == null) {
		return null;
	    }
	} else {
	    //It's a constructor
	    retClass = getClassForMethod(m);
            if (retClass == null) {
                return null;
            }
	    // A constructor's return datatype is the name of the class it builds.
	    returntypestring = retClass.getName(); 
	}

	// XmlOperation and ReturnValue owners collect methods in a list, while a SourceInstantiation
	// holds a single method that set replaces.
	if (owner instanceof XmlOperation) {
	    ((XmlOperation)owner).addMethod(m2);
	} else if (owner instanceof ReturnValue) {
	    ((ReturnValue)owner).addMethod(m2);
	} else if (owner instanceof SourceInstantiation) {
	    ((SourceInstantiation)owner).setMethod(m2);
	}

	//Give the return value an id, so that it can be
	//referred to later.
	ReturnValue rv = new ReturnValue();
	// Scans the whole graph, so the ID is unique among all return values of the operation.
	String returnid = getNewReturnID(rootBean);
	rv.setAttributeValue(RETURN_ID_NAME, returnid);

	rv.setDatatype(returntypestring);
	// A getter named "getPrice" gets the tag "Price"; see getTagName for the other cases.
	String tagname = getTagName(m2.getName(), fullReturnType, returntypestring);
	rv.setTagName(tagname);
		
	// The return tag is written only in query mode (no input folder), only for simple types and
	// never for void.
	rv.setTagIncluded(inputFolder == null && isSimpleType(fullReturnType) && (!(returntypestring.equals("void"))));

	// Collections and Java arrays are both modelled with an Array bean that wraps the return
	// value.
	if (isReturnCollection || (((fullReturnType != null) && (fullReturnType.isArray())))) {
	    com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array arr 
		= new com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array();
	    if (isReturnCollection) {
		// For a collection the array type is the collection class, so getItems returning
		// java.util.ArrayList gets the array tag "ArrayList-Items".
		arr.setArrayType(retClass.getName());
		arr.setTagName(getSimpleName(arr.getArrayType()) + "-" + tagname); //NOI18N
	    } else {
		// For a Java array returntypestring holds the element type, so "[]" is added back:
		// getValues returning int[] gives array type "int[]" and tag "Array-Values".
		arr.setArrayType(returntypestring + "[]"); //NOI18N
		arr.setTagName("Array-" + tagname); //NOI18N
	    }
	    arr.setTagIncluded(inputFolder == null && createSources); //array tag included only when there's no inputfolder
	    arr.setChunkSize(DEFAULT_CHUNK_SIZE);
	    arr.setActionTagname(DEFAULT_ACTION_TAGNAME);
	    rv.setArray(arr);
        }
	m2.setReturnValue(rv);

	MethodParameter[] mpa = m.getParameters();

	// Each source parameter becomes a model MethodParameter, added to m2 in declaration order.
	for (int i = 0; i < mpa.length; i++) {
	    MethodParameter currentMethodParam = mpa[i];
	    com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter mp
		= new com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter();

	    String methodParamName = currentMethodParam.getName();

	    // An empty source name is replaced by the prefix plus the 1-based position of the
	    // parameter.
	    if (methodParamName.length() > 0) {
		mp.setName(methodParamName);
	    } else {
		mp.setName(METHOD_PARAM_NAME_PREFIX + (i + 1));
	    }

	    // The name used on the XML input side: inside an input folder a one-argument setter maps
	    // to its property, so "setColor" gives "color" and "setURL" gives "uRL".
	    String name = m2.getName();
	    if ((inputFolder != null) &&
		(mpa.length == 1) && 
		(name.length() > 3) &&
		(name.startsWith("set"))) { //NOI18N
		    String sub = name.substring(3, 4);
		    sub = sub.toLowerCase();
		    name = sub + name.substring(4);
	    } else if (inputFolder != null && mpa.length == 1 && 
			!(m instanceof MethodElement)) {
			    //If it was called from a property editor, then
			    //the name of the method is the name of the property
			    //that we give the user the option to change.
			    name = m2.getName();
			}
	    else {
		// Outside those cases the XML input is named after the method parameter.
		name = mp.getName();
	    }
	    Type paramType = currentMethodParam.getType();
	    // The full type string, such as "java.lang.String[]", becomes the parameter's datatype and
	    // drives the choices below.
	    String typeString = paramType.getFullString();
	    mp.setDatatype(typeString);
	    m2.addMethodParameter(mp);
	    String mpaClassName = typeString;
	    // Dotless names (primitives, primitive arrays like "int[]", short names) and java.lang
	    // types are read from an XML parameter; any other type is instantiated instead.
	    if (isScalarType(mpaClassName) || isJavaLangClass(mpaClassName)) {
		String refname = name;

		BaseBean parent = null;
		// Inputs go into the current input folder when expanding inside one, otherwise directly
		// under the root operation.
		if (inputFolder != null) {
		    parent = inputFolder;
		} else {
		    parent = rootBean;
		}
		// Only direct children of parent are searched, so a parameter of the same name in another
		// folder is not reused.
		XmlParameter xp = findXmlParameterByName(parent, refname);
		String xpID = null;
		//To determine whether an existing xml parameter is the right one,
		//we have to check the datatype, because if we allow the
		//user to pick a different method to expand within an already expanded
		//method, the method parameters may have the same names as the
		//previously expanded versions, e.g.:
		//
		//public int sum(int a, int b);  -->sum.a, sum.b
		//public int sum(int[] c); -->sum.c[], sum.c[]-all, sum.c[]-chunk-size
		//
		//When addMethod(sum(int[]c) gets called, the sum.c xml param
		//will already exist, but it will have the datatype 'int'.
		if (xp != null && xp.getDatatype().equals(mp.getDatatype())) {
		    // Reusing the existing ID binds both method parameters to the same XML input.
		    xpID = xp.getAttributeValue(PARAM_ID_NAME);
		} else {
		    //Can't just take the xml parameter that exists with refname, because it may not have the same datatype.  So put another one in there.
		    xp = new XmlParameter();

		    ParameterArray pa = null;
		    // An array parameter gets its own folder named after the parameter and an input named
		    // after the element type: for "values" of type java.lang.Integer[] the folder is
		    // "Values" and the input "integer".
		    if (Util.isClassArray(typeString)) {
			//In this case, I need to make a new folder, and a new XmlParameter
			//underneath
			pa = new ParameterArray();
			pa.setArrayType(typeString);
			parent = createInputFolder(name, parent);
			refname = uncapitalize(getSimpleName(typeString.substring(0, typeString.length() - 2)));
		    }
		    // An empty name falls back to the prefix, which getNewXmlParamName numbers.
		    if (refname == null || refname.length() == 0) {
			refname = XML_PARAM_NAME_PREFIX;
		    }
		    // Appends a number when the name is taken, e.g. "color" becomes "color1".
		    xp.setName(getNewXmlParamName(parent, refname));
		    xp.setDatatype(typeString);
		    xpID = getNewParamID(rootBean);
		    xp.setAttributeValue(PARAM_ID_NAME, xpID);

		    FolderChild fc = new FolderChild();
		    fc.setXmlParameter(xp);
		    if (pa != null) {
			fc.setParameterArray(pa);
		    }
		    // The new input lands in the new array folder or given input folder, or directly in
		    // the root when parent is the operation.
		    if (parent instanceof InputFolder) {
			((InputFolder)parent).addFolderChild(fc);
		    } else {
			rootBean.addFolderChild(fc);
		    }
		}
		// Links the method parameter to its XML input by ID.
		mp.setAttributeValue(SOURCE_IDREF_NAME, xpID);
	    } else {
		//Now we know that this type isn't scalar
		//So we will prompt if it's a collection,
		//and we won't prompt if it's not a collection, but
		//instead automatically set the class to this class.
		boolean refClassIsCollection = isClassCollection(getClass(mpaClassName));
		String proposedClass = null;

		String simpleMpaClassName = getSimpleName(mpaClassName);
		Object [] msgParam = new Object[] {m2.getName(), mp.getName(), simpleMpaClassName};
		// Passing chosenClass null and createSources true means a collection parameter always
		// prompts for its element class; for arrays the element class is returned.
		proposedClass = Util.getTypeFullName(paramType,
		    refClassIsCollection,
		    null,
		    true,
		    simpleMpaClassName,
                    java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "LBL_MethodParameterIsCollectionOfThisClass"), msgParam),
                    m2.getName());
		ConstructorElement ce = null;
		Type[] paramTypes = new Type[0];
		// Defaults: the constructor without arguments and sub-parameters through setters.
		Type stringType = Type.parse("java.lang.String");
		ClassElement ceClass = null;
		boolean addSubParams = true;
		boolean proposedClassHasSetters = false;

		// A null or empty class name leaves ceClass null, so the parameter gets the literal "null"
		// source value below.
		if (proposedClass != null && proposedClass.length() > 0) {
		    ceClass = ClassElement.forName(proposedClass);
		}
		if (ceClass != null) {
		    //Determine whether the proposedClass has setters
		    MethodElement[] m_arr = ceClass.getMethods();
		    // Any method name starting with "set" is enough to treat the class as a bean filled
		    // through setters.
		    for (int j = 0; j < m_arr.length; j++) {
			String methodname = m_arr[j].getName().getName();
			if (methodname.startsWith("set")) { //NOI18N
			    proposedClassHasSetters = true;
			    break;
			}
		    }
		    addSubParams = proposedClassHasSetters;
		    //Get the constructor using the string argument if the class doesn't have setters
		    if (!proposedClassHasSetters) {
			paramTypes = new Type[1];
			paramTypes[0] = stringType;
		    }
		    // Null here means no constructor with exactly these parameter types.
		    ce = ceClass.getConstructor(paramTypes);
		    if (ce == null) {
			//Fall back to the first declared constructor
			ConstructorElement[] ce_arr = ceClass.getConstructors();
			// Falls back to the first listed constructor; its parameters are still bound, but no
			// setters are expanded for the created object.
			if (ce_arr.length > 0) {
			    ce = ce_arr[0];
			    addSubParams = false;
			}
		    }
		}
		//We have to check that the instantiation is not for one of the classes
		//that is being expanded somewhere along the hierarchy, to avoid infinite
		//circular loops.
		if (ce != null && ceClass != null
		    && (instantiationClasses.search(((MemberElement)ceClass).getName().getFullName()) < 0)) {
		    // The class stays on the stack while its constructor is expanded, so a nested
		    // parameter of the same class gets the "null" source value instead of recursing
		    // forever.
		    instantiationClasses.push(((MemberElement)ceClass).getName().getFullName());
		    BaseBean parent = null;
		    if (inputFolder != null) {
			parent = inputFolder;
		    } else {
			parent = rootBean;
		    }
		    
		    
		    // A folder named after the parameter, capitalized by createInputFolder, holds the
		    // inputs of the new object: "address" gives "Address".
		    InputFolder fsfp = createInputFolder(name, parent);
		    InputFolder instantiationFolder = null;
		    // A collection or array of a bean class gets an inner folder named after that class,
		    // and the ParameterArray on that folder's FolderChild marks it as repeated; classes
		    // without setters use the parameter's folder directly.
		    if (refClassIsCollection || isClassArray(typeString)) {
			if (!proposedClassHasSetters) {
			    instantiationFolder = fsfp;
			} else {
			    instantiationFolder = createInputFolder(((MemberElement)ceClass).getName().getName(), fsfp);
			    ParameterArray pa = new ParameterArray();
			    pa.setArrayType(typeString);
			    ((FolderChild)instantiationFolder.parent()).setParameterArray(pa);
			}
		    } else {
			instantiationFolder = fsfp;
		    }

		    // Marks arrays with their array type and collections with "Vector" so the object is
		    // built as a list.
		    SourceInstantiation si = createSourceInstantiation(typeString);
		    mp.setSourceInstantiation(si);
                    // The nested call sets the constructor as the instantiation's method, binds
                    // its parameters under instantiationFolder and, when addSubParams is true,
                    // expands its setters.
                    addMethod(ce, si, addSubParams, null, null, instantiationFolder);
		    // Popped right after the nested call so sibling parameters may use the same class
		    // again.
		    instantiationClasses.pop();
		} else {
		    // No usable constructor, or the class is already being expanded above, so the argument
		    // is the literal "null".
		    mp.setAttributeValue(SOURCE_VALUE_NAME, "null");
		}
	    }
	}

	// Records the EJB reference on the method; an EJB that is neither entity nor session gets an
	// empty EjbType.
	if (ejbRef != null) {
	    Ejb e = new Ejb();
	    e.setEjbName(ejbRef.getEjbName());
	    e.setEjbHome(ejbRef.getHome());
	    e.setEjbRemote(ejbRef.getRemote());
	    EjbType et = new EjbType();
	    if (ejbRef.isEntity()) {
		et.setEjbEntity(true);
	    } else if(ejbRef.isSession()) {
		et.setEjbSession(true);
	    }
	    e.setEjbType(et);

	    m2.setEjb(e);
	}

	// Non-simple returns are expanded into getters in query mode or setters inside an input
	// folder; constructors count as non-simple because their Type is null.
	if (createSources && !isSimpleType(fullReturnType)) {
	    expandClass(returntypestring, rv, inputFolder);
	}
	return m2;
    }


    /**
     * Returns the datatype name stored for a return value or parameter, "" when a collection's
     * element class is left open, or null when the user cancels or the type is not allowed.
     */
    public static String getTypeFullName(Type returntype, boolean isReturnCollection, ClassElement chosenClass, boolean createSources, String simpleReturnClassName, String promptMessage, String methodName) {

	String returntypestring = "";

	if (isReturnCollection) {
	    //If the return type is a collection, the collection type is taken
	    //from the chosenClass if it exists, otherwise the user may be prompted.
	    if (chosenClass != null) {
		// A class already chosen by the caller avoids prompting.
		returntypestring = chosenClass.getName().getFullName();
	    } else {
		if (createSources) {
		    // Without createSources no prompt is shown and "" is returned; expandClass later
		    // prompts when it meets an array with an empty class name.
		    returntypestring = promptForCollectionClass(simpleReturnClassName, promptMessage);
		    //If the user cancelled the prompt,
		    //we have to cancel the whole addMethod
		    if (returntypestring == null) {
			return returntypestring;
		    }
		}
	    }
	} else {
	    // Primitives keep their own name, such as "int".
	    if (returntype.isPrimitive()) {
		returntypestring = returntype.toString();
	    } else if (returntype.isArray()) {
		Type rt_type = returntype.getElementType();
		if (rt_type.isPrimitive()) {
		    String tmp = returntype.toString();
		    // The primitive array "int[]" is cut down to its element type "int".
		    returntypestring = tmp.substring(0, tmp.length() - 2);
		} else if (rt_type.isClass()) {
		    // An object array yields its element class, so java.lang.String[] gives
		    // "java.lang.String".
		    returntypestring = rt_type.getClassName().getFullName();
		} else if (rt_type.isArray()) {
		    // Arrays of arrays are refused with an error message, and null cancels the whole add.
		    Object [] msgParam = new Object[] {returntype.toString(), methodName};
                    String message = java.text.MessageFormat.format(NbBundle.getMessage (Util.class, "MSG_Multi_dimensional_arrays_are_not_allowed"), msgParam);
		    NotifyDescriptor.Message nd
			= new NotifyDescriptor.Message(
			    message,
			    NotifyDescriptor.ERROR_MESSAGE);
		    TopManager.getDefault().notify(nd);
		    return null;
		}
	    } else if (returntype.isClass()) {
		// A plain class gives its full name.
		returntypestring = returntype.getClassName().getFullName();
	    }
	}
	return returntypestring;
    }


    //Expands the given class into methods of the return value: getters when there
    //is no input folder, setters otherwise.  If the return value has an array and no
    //class name is given, the user is prompted for the class contained in it.
    public static boolean expandClass(String className, ReturnValue rv, InputFolder inputFolder) {

	// With no input folder the class is expanded into getters for querying, with one into setters
	// for input; returns false when nothing was expanded, the class is missing or the prompt is
	// cancelled.
	com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array arr =
	    rv.getArray();

	// An array with no class name comes from a collection whose element class was left open, so
	// the user must choose it now.
	if (arr != null && (className == null || className.length() == 0)) {
	    //In this case, the arrayType of the given return value is a collection type,
	    //and the user must choose the class contained within the collection.

	    //The parent Method's name is used in the prompt.
	    BaseBean parent = ((BaseBean)rv).parent();
	    // The return value's parent is its Method, whose name appears in the prompt.
	    String arrayType = arr.getArrayType();
	    String simpleArrayClassName = getSimpleName(arrayType);
	    Object [] msgParam = new Object[] {((Method)parent).getName(), simpleArrayClassName};
	    className = promptForCollectionClass(simpleArrayClassName,
                java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "LBL_MethodReturnsACollectionOfThisClass"), msgParam));
	    if (className == null) {
		return false;
	    }
	    // The chosen element class becomes the return value's datatype.
	    rv.setDatatype(className);
	}

	// java.lang and dotless names such as "int" are not expanded; only the tag flag is set.
	if (isJavaLangClass(className)) {
	    rv.setTagIncluded(inputFolder == null);
            return true;
        } else {

	    ClassElement ce = ClassElement.forName(className);

	    if (ce != null) {
		MethodElement[] me_arr = ce.getMethods();
		int onSuccessfulExpansion = 0;
		for (int i = 0; i < me_arr.length; i++) {
		    MethodElement me = me_arr[i];
		    String methodName = ((MemberElement)me).getName().getName();

		    // Only public methods with names longer than three characters qualify, so bare "get"
		    // or "set" is skipped.
		    if ((java.lang.reflect.Modifier.isPublic(((MemberElement)me).getModifiers())) &&
			methodName.length() > 3) {
			// Getters are collected in query mode and setters when an input folder is given.
			if ((inputFolder == null &&
			    methodName.startsWith("get")) || //NOI18N
			    (inputFolder != null &&
			    methodName.startsWith("set"))) { //NOI18N

				// createSources false keeps each added method from expanding its own return class
				// or prompting again.
				addMethod(me, rv, false, null, null, inputFolder);
				onSuccessfulExpansion++;
			}
		    }
		}
		// When no method qualified, false is returned and the return value's tag flag is left as
		// it was.
		if (onSuccessfulExpansion == 0) {
		    return false;
		}
		// The tag for the expanded class appears only in query mode.
		rv.setTagIncluded(inputFolder == null); //only include the tag for the collection class datatype if you're doing query
		return true;
	    } else {
		// A class that cannot be found is reported to the user and yields false.
		NotifyDescriptor.Message nd
		    = new NotifyDescriptor.Message(NbBundle.getMessage (Util.class, "LBL_Cannot_find_class_to_expand"),
			NotifyDescriptor.ERROR_MESSAGE);
		TopManager.getDefault().notify(nd);
		
		return false;
	    }
	}
    }


    //Returns a SourceInstantiation that instantiates a given type.
    public static SourceInstantiation createSourceInstantiation(String className) {
	// "java.lang.String[]" keeps its own name as the array type, a collection such as
	// java.util.ArrayList gets "Vector", and every other type gets no array type.
	SourceInstantiation si = new SourceInstantiation();
	java.lang.Class typeOfSourceInstantiation = Util.getClass(className);
        boolean isArray = Util.isClassArray(className);
        if ((isArray || Util.isClassCollection(typeOfSourceInstantiation))) {
            if (isArray) {
                si.setArrayType(className);
            } else if (Util.isClassCollection(typeOfSourceInstantiation)) {
                si.setArrayType("Vector"); //NOI18N
            }
        }
	return si;
    }


    /**
     * parent must be the XmlOperation or one of its InputFolders; on OK a new parameter with a
     * fresh ID is added there and returned, otherwise null.
     */
    public static XmlParameter addXmlParameter(String type, boolean setPermanent, final XmlOperation xmlc, final Object parent) {
	app = new AddXMLComponentParameterPanel(type, setPermanent);
	appDesc = new DialogDescriptor(
	    app,
            NbBundle.getMessage(Util.class, "TITLE_AddParameter"), //AddParameter -- dialog title
	    true,
	    null,
	    null,
	    DialogDescriptor.DEFAULT_ALIGN,
	    new HelpCtx("add_element2_xml_input"), //Opens Help on Add Element to the XML Input
	    new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			String paramname = app.getXMLParameterName().trim();
			// An empty name keeps the dialog open with an error.
			if (paramname.equals("")) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "LBL_No_parameter_name_is_specified"),
				NotifyDescriptor.ERROR_MESSAGE); 
			    TopManager.getDefault().notify(nd);
			    appDesc.setClosingOptions(closingOptionsWithoutOK);
			} else if (folderChildNameExists(parent, paramname)) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "LBL_Parameter_name_already_exists"),
				NotifyDescriptor.ERROR_MESSAGE); 
			    TopManager.getDefault().notify(nd);
			    appDesc.setClosingOptions(closingOptionsWithoutOK);
			} else {
			    //check the xml navigation options to see if there's a conflict in parameter names
			    com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array arr = findArrayWithNavigationOptions(xmlc.getMethod());
			    if (arr != null) {
				String xmlOpActionTagname = arr.getActionTagname();
				// With action tag name "next", both "next" and "next-chunk-size" are refused
				// because navigation already uses them.
				if ((xmlOpActionTagname.equals(paramname)) || (xmlOpActionTagname.concat("-chunk-size").equals(paramname))) { //NOI18N
				    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
					NbBundle.getMessage(Util.class, "LBL_Parameter_name_conflicts_with_navigation_option_action_tag_name"),
					NotifyDescriptor.ERROR_MESSAGE); 
				    TopManager.getDefault().notify(nd);
				    appDesc.setClosingOptions(closingOptionsWithoutOK);
				    // Returning here keeps OK out of the closing options, so the dialog stays
				    // open.
				    return;
				}
			    }
			    String paramtype = app.getDatatype().trim();
			    String paramvalue = app.getDefaultValue();
			    if (!checkType(paramtype)) {
				NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				    NbBundle.getMessage(Util.class, "LBL_Data_type_is_not_valid"),
				    NotifyDescriptor.ERROR_MESSAGE); 
				TopManager.getDefault().notify(nd);
				appDesc.setClosingOptions(closingOptionsWithoutOK);
			    } else if (paramvalue == null || checkValueToType(paramtype, paramvalue)) {
				    appDesc.setClosingOptions(closingOptionsWithOK);
			    } else {
				NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				    NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Default_value_is_not_valid_for_data_type"),
				    NotifyDescriptor.ERROR_MESSAGE); 
				TopManager.getDefault().notify(nd);
				appDesc.setClosingOptions(closingOptionsWithoutOK);
			    }
                        }
                    }
                }
	    }
	);
	Dialog dlg = TopManager.getDefault().createDialog(appDesc);
	dlg.show();
	Object returnOption = ((NotifyDescriptor)appDesc).getValue();
	// The bean is built only after OK, when the listener has accepted every field.
	if (returnOption == NotifyDescriptor.OK_OPTION) {
	    XmlParameter xp = new XmlParameter();
	    xp.setName(app.getXMLParameterName());
	    xp.setDatatype(app.getDatatype());
	    String defValue = app.getDefaultValue();
	    if (defValue != null) {
		xp.setDefaultValue(defValue);
	    }
	    xp.setPermanent(app.isPermanent());
	    // The ID comes from a scan of the whole operation, not only of parent.
	    xp.setAttributeValue(PARAM_ID_NAME, getNewParamID(xmlc));
	    FolderChild fc = new FolderChild();
	    fc.setXmlParameter(xp);
	    // Any parent other than the XmlOperation is cast to InputFolder.
	    if (parent instanceof XmlOperation) {
		((XmlOperation)parent).addFolderChild(fc);
	    } else {
		((InputFolder)parent).addFolderChild(fc);
	    }
	    return xp;
	}
	return null;
    }


    /* To avoid duplication of xml parameter names, either
     * returns newName, or if there are going to be duplications with
     * newName, returns an incremented version of newName, i.e., newName1.
     */
    private static String getNewXmlParamName(Object parent, String newName) {
	// With "color" and "color1" taken, the loop tries "color1" and then returns "color2".
	if (!newName.equals(XML_PARAM_NAME_PREFIX) && //the bare XML_PARAM_NAME_PREFIX is always numbered
	    findXmlParameterByName(parent, newName) == null) {
	    return newName;
	}
	int incrementedNameNum = 0;
	String incrementedName = null;
	do {
	    incrementedNameNum++;
	    incrementedName = newName + incrementedNameNum;
	} while (findXmlParameterByName(parent, incrementedName) != null);
	return incrementedName;
    }


    /**
     * Only direct children are searched, and folder children without a parameter are skipped; any
     * parent other than an XmlOperation is cast to InputFolder.
     */
    public static XmlParameter findXmlParameterByName(Object parent, String name) {
	FolderChild[] fc_arr;
	if (parent instanceof XmlOperation) {
	    fc_arr = ((XmlOperation)parent).getFolderChild();
	} else {
	    fc_arr = ((InputFolder)parent).getFolderChild();
	}
	for (int i = 0; i < fc_arr.length; i++) {
	    XmlParameter xp = fc_arr[i].getXmlParameter();
	    if (xp != null) {
		if (xp.getName().equals(name)) {
		    return xp;
		}
	    }
	}
	return null;
    }

    //This method is used for checking that the user does not create two
    //parameters with the same name, so it checks for either an
    //XmlParameter or an InputFolder with the given name.
    public static boolean folderChildNameExists(Object parent, String name) {
	FolderChild[] fc_arr;
	if (parent instanceof XmlOperation) {
	    fc_arr = ((XmlOperation)parent).getFolderChild();
	} else {
	    fc_arr = ((InputFolder)parent).getFolderChild();
	}
	for (int i = 0; i < fc_arr.length; i++) {
	    FolderChild fc = fc_arr[i];
	    XmlParameter xp = fc.getXmlParameter();
	    if (xp != null) {
		if (xp.getName().equals(name)) {
		    return true;
		}
	    }
	    // Folder names count too, so a new parameter cannot shadow a sibling folder.
	    InputFolder fsfp = fc.getInputFolder();
	    if (fsfp != null) {
		if (fsfp.getName().equals(name)) {
		    return true;
		}
	    }
	}
	return false;
    }


    /**
     * Tries "p1", "p2" and so on and returns the first ID not in use anywhere in the tree, so a
     * freed low number is reused.
     */
    public static String getNewParamID(XmlOperation rootBean) {
	int newParamNum = 0;
	String paramID;
	do {
	    newParamNum++;
	    paramID = PARAM_ID_PREFIX + newParamNum;
	} while (findXmlParameterByID(rootBean, paramID) != null);
	return paramID;
    }

    /**
     * Searches every nested folder, not just the top level.
     */
    public static XmlParameter findXmlParameterByID(XmlOperation rootBean, String paramid) {
	return findXmlParameterByIDInFolderChildren(rootBean.getFolderChild(), paramid);
    }

    
    /**
     * A folder child holding a folder is searched recursively; one holding a parameter is compared
     * by its PARAM_ID.
     */
    private static XmlParameter findXmlParameterByIDInFolderChildren(FolderChild[] fc_arr, String paramid) {
	for (int i = 0; i < fc_arr.length; i++) {
	    FolderChild fc = fc_arr[i];
	    InputFolder f = fc.getInputFolder();
	    if (f != null) {
		XmlParameter xp = findXmlParameterByIDInFolderChildren(f.getFolderChild(), paramid);
		if (xp != null) return xp;
	    } else {
		XmlParameter xp = fc.getXmlParameter();
		if (xp != null) {
		    if (((BaseBean)xp).getAttributeValue(PARAM_ID_NAME).equals(paramid)) {
			return xp;
		    }
		}
	    }
	}
	return null;
    }


    /**
     * Exactly one match is required; zero or several matches print a message to standard output
     * and return null.
     */
    public static ReturnValue findReturnValueByID(BaseBean bean, String returnID) {
	String[] s = bean.findAttributeValue(RETURN_ID_NAME, returnID);
	if (s.length == 0) {
	    Object [] msgParam = new Object[] {returnID};
            String message = java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "MSG_Cound_not_find_return_ID"), msgParam);
	    System.out.println(message);
	    return null;
	} else if (s.length == 1) {
	    // The attribute sits on the ReturnValue, so the property's parent is the Method that owns
	    // it.
	    return ((Method)bean.graphManager().getPropertyParent(s[0])).getReturnValue();
	} else {
	    Object [] msgParam = new Object[] {returnID};
            String message = java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "MSG_Return_ID_is_not_unique"), msgParam);
	    System.out.println(message);
	    return null;
	}
    }


    /**
     * Exactly one OBJECT_ID match is required; the parent of the matching property is returned,
     * usually the Method whose ClassName carries the ID.
     */
    public static Object findObjectByObjectID(BaseBean bean, String objectID) {
	String[] s = bean.findAttributeValue("OBJECT_ID", objectID); //NOI18N
	if (s.length == 0) {
	    Object [] msgParam = new Object[] {objectID};
            String message = java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "MSG_Could_not_find_object_ID"), msgParam);
	    System.out.println(message);
	    return null;
	} else if (s.length == 1) {
            //This is the id of the property, not of the method.
            String propertyString = s[0];
	    Object o = bean.graphManager().getPropertyParent(propertyString);
            // When the match is a MethodParameter property, the parameter at that property's index
            // is returned instead of its Method.
            if ((bean.graphManager().getPropertyName(propertyString)).equals("MethodParameter")) {
                o = ((Method)o).getMethodParameter(bean.graphManager().getPropertyIndex(propertyString));
            }
            return o;
	} else {
	    Object [] msgParam = new Object[] {objectID};
            String message = java.text.MessageFormat.format (NbBundle.getMessage(Util.class, "MSG_Object_ID_is_not_unique"), msgParam);
	    System.out.println(message);
	    return null;
	}
    }


    /**
     * Tries "r1", "r2" and so on until no bean in the graph carries that return ID.
     */
    public static String getNewReturnID(BaseBean rootBean) {
	int newReturnIDNum = 0;
	String returnID;
	String[] s;
	do {
	    newReturnIDNum++;
	    returnID = RETURN_ID_PREFIX + newReturnIDNum;
	    s = rootBean.findAttributeValue(RETURN_ID_NAME, returnID);
	} while (s.length != 0);
	return returnID;
    }


    /**
     * Same search for object IDs: "o1", "o2" and so on, returning the first unused one.
     */
    public static String getNewObjectID(BaseBean rootBean) {
	int newIncrementedObjectIDNum = 0;
	String objectID;
	String[] s;
	do {
	    newIncrementedObjectIDNum++;
	    objectID = OBJECT_ID_PREFIX + newIncrementedObjectIDNum;
	    s = rootBean.findAttributeValue(OBJECT_ID_NAME, objectID);
	} while (s.length != 0);
	return objectID;
    }

    /**
     * "getPrice" gives "Price"; a simple-typed method "size" keeps "size"; otherwise the short
     * class name is used, so "findOrder" returning a.b.Order gives "Order".
     */
    private static String getTagName(String methodName, Type fullReturnType, String returnClassName) {
	if (methodName.startsWith("get")) { //NOI18N
	    return methodName.substring(3);
	} else if (isSimpleType(fullReturnType)) {
	    return methodName;
	} else {
            return getSimpleName(returnClassName);
	}
    }

    /**
     * Null, as for constructors, is not simple; primitives are, and so are classes that
     * isJavaLangClass accepts, while arrays are not.
     */
    private static boolean isSimpleType(Type fullReturnType) {
	if (fullReturnType == null) {
	    return false;
	}
	if (fullReturnType.isPrimitive()) {
	    return true;
	} else if (fullReturnType.isClass()) {
	    return isJavaLangClass(fullReturnType.getClassName().getFullName());
	} else {
	    return false;
	}
    }


    /**
     * True for "java.lang.String" and also for any dotless name such as "int" or "String"; false
     * for null or empty.
     */
    public static boolean isJavaLangClass(String className) {
        if (className == null || className.length() == 0) {
            return false;
        } else {
            return (Util.isScalarType(className) || className.startsWith("java.lang.")); //NOI18N
        }
    }

    //A scalar type is a short name like int, char, that doesn't contain a ".".
    public static boolean isScalarType(String className) {
        if (className == null || className.length() == 0) {
            return false;
        } else {
            // "int", "int[]" and "String" count as scalar, while "java.lang.String" does not
            // because it contains a dot.
            return (className.indexOf('.') < 0);
        }
    }

    /**
     * "java.util.Vector" gives "Vector"; a name without a dot is returned unchanged.
     */
    public static String getSimpleName(String fullClassName) {
        int lastPeriod = fullClassName.lastIndexOf('.');
        if (lastPeriod < 0) {
            return fullClassName;
        } else {
            return fullClassName.substring(lastPeriod + 1);
        }
    }

    //A method is expandable if its return type is not a scalar type.
    //A null return type is expandable only if the return value has an array, because it
    //probably means that the return class is a collection class, whose contained class
    //needs to be specified by the user.
    public static boolean isMethodExpandable(Method m) {
	// Decided by the stored return datatype: "int" is not expandable, while any dotted name such
	// as "java.lang.String" is.
	ReturnValue rv = m.getReturnValue();
	String returnClass = rv.getDatatype();
        return ((((returnClass == null) && (rv.getArray() != null)) 
            || (!isScalarType(returnClass))));
    }

    public static boolean methodReturnsCollectionOfJavaLangClass(Method m) {
	ReturnValue rv = m.getReturnValue();
	return returnsCollectionOfJavaLangClass(rv);
    }


    /**
     * True when the return value is an array or collection whose datatype is a java.lang or
     * dotless type, as for a list of strings.
     */
    public static boolean returnsCollectionOfJavaLangClass(ReturnValue rv) {
	return (rv.getArray() != null && Util.isJavaLangClass(rv.getDatatype()));
    }


    /**
     * Deletes, across the whole operation, non-permanent inputs that no method parameter
     * references and non-permanent folders left empty.
     */
    public static void removeUnreferencedXMLParameters(XmlOperation xmlc) {
	removeUnreferencedXMLParametersInFolderChildren(xmlc.getFolderChild(), xmlc);
    }


    private static void removeUnreferencedXMLParametersInFolderChildren(FolderChild[] fc_arr, XmlOperation xmlc) {
//	We should remove XML parameters if their ids don't exist in any of the method parameters.
//	We have to loop backwards through the array so that elements that get deleted  won't
//	mess up the ordering of elements and cause some elements to be skipped.
	for (int i = fc_arr.length - 1; i >= 0; i--) {
	    FolderChild fc = fc_arr[i];
	    InputFolder f = fc.getInputFolder();
	    if (f != null) {
		// Children are handled first so that a folder emptied by this pass is removed in the same
		// pass.
		removeUnreferencedXMLParametersInFolderChildren(f.getFolderChild(), xmlc);
		// Permanent folders stay even when empty.
		if (!f.isPermanent()) {
		    FolderChild[] fc_arr2 = f.getFolderChild();
		    if ((fc_arr2 == null) || (fc_arr2.length == 0)) {
			deleteFolderChild(fc);
		    }
		}
	    } else {
		XmlParameter currentXmlParam = fc.getXmlParameter();
		if (currentXmlParam != null) {
		    //If the parameter is not permanent, and there isn't some method parameter which is using
		    //it as its source, then we should delete it using deleteFolderChild.
		    String paramID = ((BaseBean)currentXmlParam).getAttributeValue(PARAM_ID_NAME);
		    if (!(currentXmlParam.isPermanent())) {
			// The parameter is still in use if any bean in the operation has a SOURCE_IDREF equal
			// to its ID.
			if (((BaseBean)xmlc).findAttributeValue(SOURCE_IDREF_NAME, paramID).length == 0) {
			    deleteFolderChild(fc);
			}
		    }
		}
	    }
	}
    }


    /**
     * Removes the folder child from whichever bean holds it, the root operation or an InputFolder.
     */
    private static void deleteFolderChild(FolderChild fc) {
	BaseBean parent = ((BaseBean)fc).parent();
	if (parent instanceof XmlOperation) {
	    ((XmlOperation)parent).removeFolderChild(fc);
	} else {
	    ((InputFolder)parent).removeFolderChild(fc);
	}
    }


    /**
     * Refreshes every method parameter node bound to this XML parameter, searching from the data
     * node down.
     */
    public static void updateMethodParameters(XmlParameterNode paramNode) {
	XmlParameter xp = paramNode.getXmlParameter();
	String xpID = ((BaseBean)xp).getAttributeValue(PARAM_ID_NAME);
	Node n = paramNode;
	while (!(n instanceof XMLComponentDataNode)) {
	    n = n.getParentNode(); 
	}
	recursivelyUpdateChildrenMethodParameters(n, xpID);
    }


    /**
     * Recursion stops at method parameter nodes and does not descend into their children.
     */
    private static void recursivelyUpdateChildrenMethodParameters(Node parent, String sourceIDRef) {
	Children ch = parent.getChildren();
	if (ch != null) {
	    Node[] n_arr = ch.getNodes();
	    if (n_arr != null) {
		for (int i = 0; i < n_arr.length; i++) {
		    Node tmpNode = n_arr[i];
		    if (tmpNode instanceof MethodParameterNode) {
			com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter mp = ((MethodParameterNode)tmpNode).getMethodParameter();
			String mpSourceIDRef = ((BaseBean)mp).getAttributeValue(SOURCE_IDREF_NAME);
			if ((mpSourceIDRef != null) && (mpSourceIDRef.equals(sourceIDRef))) {
			    ((UpdateableNode)tmpNode).updateNode();
			}
		    } else {
			recursivelyUpdateChildrenMethodParameters(n_arr[i], sourceIDRef);
		    }
		}
	    }
	}
    }


    /* Adds the paste types for a copy of the transferable, or for a move
     * if no copy paste type was found.
     */
    public static void createPasteTypes(Transferable t, List v, Object targetBean, AbstractNode targetNode) {
	// Copy paste types are offered first; move is tried only when the transferable offers nothing
	// usable for copying.
	if (! createPasteTypesWithMask(t, v, targetBean, targetNode, NodeTransfer.COPY)) {
	    createPasteTypesWithMask(t, v, targetBean, targetNode, NodeTransfer.MOVE);
	}
    }


    private static boolean createPasteTypesWithMask(Transferable t, List v, Object targetBean, AbstractNode targetNode, int mask) {
	// Read-only targets never accept a paste.
	if (((targetNode instanceof XMLComponentDataNode) && ((XMLComponentDataNode)targetNode).isReadOnly()) || 
	       ((targetNode instanceof MethodFolderNode) && ((MethodFolderNode)targetNode).isReadOnly()) || 
	       ((targetNode instanceof ReturnClassNode) && ((ReturnClassNode)targetNode).isReadOnly()) || 
	       ((targetNode instanceof ReturnArrayNode) && ((ReturnArrayNode)targetNode).isReadOnly())) {
		return false;
	    } 
	    Object sourceObject = null;

	    // Null when the transferable holds no node for the given copy or move mask.
	    Node thisNode = NodeTransfer.node(t, mask);
	//The transferable isn't guaranteed to be the node we want, so you have
	//to check that it's the node that you expect it to be.
	    EjbRefCookie tmpCookie = null;
	    if (thisNode != null) {
		if (thisNode instanceof ConstructorElementNode) { 
		    ConstructorElement ce 
			= (ConstructorElement)thisNode.getCookie(ConstructorElement.class);
		    // Only public constructors and methods can be pasted; the node's EJB reference cookie,
		    // if any, goes with them.
		    if (ce != null && Modifier.isPublic(((MemberElement)ce).getModifiers())) {
			sourceObject = NodeTransfer.cookie(t, mask, ConstructorElement.class);
			tmpCookie = (EjbRefCookie)thisNode.getCookie(EjbRefCookie.class);
		    }
		} else {
		    if (thisNode instanceof MethodNode) {
			// A dragged method node supplies its model Method through its paste cookie.
			sourceObject = ((PasteMethodCookie)NodeTransfer.cookie(t, mask, PasteMethodCookie.class)).getMethod();
		    }
		}
	    }

	if (sourceObject != null) {
	    // At most one paste type is added per call.
	    v.add(new PasteMethod(sourceObject, targetBean, targetNode, thisNode, mask, tmpCookie));
	    return true;
	} else {
	    return false;
	}
    }


    /**
     * Builds one job from the clean cookies of the given objects; objects without that cookie are
     * skipped, and the job result tells whether all succeeded.
     */
    public static boolean clean(DataObject[] javaFiles) {
 	CompilerJob cleanJob = new CompilerJob(
 	    org.openide.compiler.Compiler.DEPTH_ONE);
 	for(int i = 0; i < javaFiles.length; i++) {
 	    CompilerCookie.Clean cookie = (CompilerCookie.Clean) (javaFiles[i].getCookie(
		CompilerCookie.Clean.class));
 	    if(cookie != null) {
 		cookie.addToJob(cleanJob, org.openide.compiler.Compiler.DEPTH_ONE);
 	    }
 	}
	org.openide.compiler.CompilerResult result = cleanJob.start();
 	return result.isSuccessful();
     }

 
     /**
      * Same pattern as clean, with compile cookies.
      */
     public static boolean compile(DataObject[] javaFiles) {
	CompilerJob compileJob = new CompilerJob(
	    org.openide.compiler.Compiler.DEPTH_ONE);
	for(int i = 0; i < javaFiles.length; i++) {
	    CompilerCookie.Compile cookie = (CompilerCookie.Compile) (javaFiles[i]
		.getCookie(CompilerCookie.Compile.class));
	    if(cookie != null) {
		cookie.addToJob(compileJob, org.openide.compiler.Compiler.DEPTH_ONE);
	    }
	}
	org.openide.compiler.CompilerResult result = compileJob.start();
	return result.isSuccessful();
    }

    /**
     * Converts the list to an array and delegates; every element must be a DataObject.
     */
    public static boolean compile(List javaFiles) {
	return compile((DataObject[])javaFiles.toArray(new DataObject[javaFiles.size()]));
    }


    /**
     * Builds a new operation with version, name, tag and package, adds the starting method, and
     * writes it to a new file named xmlcomponentName with jsrVersion as its extension.
     */
    public static XmlOperation createXMLOperation(final DataFolder fo, 
            final String xmlcomponentName, final ConstructorElement tmpSI,
            final boolean expand, final ClassElement chosenClass, 
            final EjbRefCookie ejbRef, final String jsrVersion) {

	final XmlOperation xmlc = XmlOperation.createGraph();
    	xmlc.setName(xmlcomponentName);
        xmlc.setAttributeValue(VERSION_NAME, LATEST_VERSION_NUMBER);
    	xmlc.setTagName(xmlcomponentName);
    	xmlc.setTagIncluded(true);
	// The package is the dotted path of the folder that will hold the file.
	xmlc.setPackage(fo.getPrimaryFile().getPackageName('.'));

 	// Null means the user cancelled or the method could not be added, and then no file is created.
 	if (Util.addMethod(tmpSI, xmlc, expand, chosenClass, ejbRef, null) == null) {
	    return null;
	}

        new FileSystem.AtomicAction() {
            public void run() {
                try {
		    // If the file cannot be created, for example because it already exists, the error is
		    // printed and the operation is still returned.
		    FileObject fileObject = fo.getPrimaryFile().createData(xmlcomponentName, jsrVersion);
		    writeXMLComponent(xmlc, fileObject);
		} catch (IOException ioe) {
		    ioe.printStackTrace();
		}                
            }
        }.run();

        return xmlc;
    }


    /**
     * Tries ten locations, all under the user directory before any under the installation
     * directory, and returns the first existing path or null; the static jar location is not
     * changed.
     */
    public static String getJarLocation(String fileName) {
        String jarLocation = null;
        
        String netbeansUser = System.getProperty("netbeans.user");
        String netbeansHome = System.getProperty("netbeans.home");
        
        String[] jarLocations = new String[] {
            netbeansUser + File.separator + "modules" + File.separator + fileName,
            netbeansUser + File.separator + "lib" + File.separator + "ext" + File.separator + fileName,
            netbeansUser + File.separator + "modules" + File.separator + "ext" + File.separator + fileName,
            netbeansUser + File.separator + "modules" + File.separator + "autoload" + File.separator + fileName,
            netbeansUser + File.separator + "modules" + File.separator + "autoload" + File.separator + "ext" + File.separator + fileName,
            netbeansHome + File.separator + "modules" + File.separator + fileName,
            netbeansHome + File.separator + "lib" + File.separator + "ext" + File.separator + fileName,
            netbeansHome + File.separator + "modules" + File.separator + "autoload" + File.separator + fileName,
            netbeansHome + File.separator + "modules" + File.separator + "autoload" + File.separator + "ext" + File.separator + fileName,
            netbeansHome + File.separator + "modules" + File.separator + "ext" + File.separator + fileName
        };

        for (int i = 0; i < jarLocations.length; i++) {
            String jarName = jarLocations [i];
            LogFlags.lgr.println (7, LogFlags.module, 
                1, 200,
                "Looking for jar at " + jarName);
            File f = new File(jarName); 
            if (f.exists()) {
                jarLocation = jarName;
                break;
            }
        }
        return jarLocation;
    }

    /**
     * The path found when the class loaded, or null if no jar was found.
     */
    public static String getJarLocation() {
        return jarLocation;
    }

    /**
     * Inserted at the front, so a newly added base is searched before the jar's scripts.
     */
    public static void addXsltScriptBase(String uri) {
        xsltScriptBaseList.add(0, uri);
    }

    /*
     * Returns the compiled templates of the named XSLT script, which is
     * looked up under the registered script bases.
     */
    public static Templates getTemplatesRoot(String fn) throws 
            TransformerException, KomodoException {
        // Each call compiles the stylesheet again; callers that reuse a script may keep the
        // returned Templates.
        if (xslFactory == null) {
            xslFactory =TransformerFactory.newInstance();
        }

        String uri = getTemplatesURL(fn);
 
        StreamSource xslSource = new StreamSource(uri); 
            // The system ID is the script URL, against which relative references inside the
            // stylesheet resolve.
            xslSource.setSystemId(uri);
        Templates templatesRoot = xslFactory.newTemplates(xslSource);
        return templatesRoot;
    }

    /**
     * The name is not consulted: every script reports the modification time of the jar found at
     * class load.
     */
    public static long getTemplatesModifyTime(String fn) throws 
            KomodoException {
        return jarLastModified;
    }

    protected static String getTemplatesURL(String fn) throws KomodoException {
        // Returns the first base-plus-name URL that can be opened, or throws KomodoException when
        // none can.
        Iterator iter = xsltScriptBaseList.iterator();
        while (iter.hasNext()) {
            String baseName = (String)iter.next();
            String probe = new StringBuffer().append (
                baseName).append(fn).toString();
            LogFlags.lgr.println (7, LogFlags.module, 
                1, 200,
                "Looking for templates " + probe);
            URL url = null;
            try {
                url = new URL (probe);
            } catch (MalformedURLException mue) {
                LogFlags.lgr.println (7, LogFlags.module, 
                    1, 200,
                    "Unexpected exception: " + mue);
                // A base that does not form a valid URL is logged and skipped.
                continue;
            }
            
            try {
                // Opening and closing the stream only tests that the script exists; an IOException
                // moves on to the next base.
                InputStream is = url.openStream();
                is.close();
                return probe;
            } catch (IOException ioe) {
            }
        }
        throw new KomodoException(java.text.MessageFormat.format (
             NbBundle.getMessage(Util.class, "MSG_Unable_to_find_XSLT"), fn));
    }

    /* 
     * Utility method to replace a string within a string
     */
    public static String changeString(String value, String replace, String with) {
	// A blank search string returns the value unchanged, which also keeps an empty string from
	// matching at the same spot forever.
	if (replace.trim().equals("")) return value;
	int from = 0;
	int idx = 0;
	StringBuffer changedBuffer = new StringBuffer("");
	while((idx = value.indexOf(replace, from)) != -1) {
	    // changeString("a.b.c", ".", "/") copies "a/" then "b/", and the tail below adds "c",
	    // giving "a/b/c".
	    changedBuffer.append(value.substring(from, idx) + with);
	    from = idx + replace.length();
	}
	changedBuffer.append(value.substring(from));
	return changedBuffer.toString();
    }


    //package (path) names that are being browsed for will have a different format
    //than packagenames used within directory structures, so DataFolders are returned.
    public static DataFolder browsePackage(final String packageName) {
        final String title = NbBundle.getMessage(Util.class, "TITLE_SelectFolder");

        // Every data object is shown; the folder check happens when OK is pressed.
        DataFilter filter = new DataFilter() {
            public boolean acceptDataObject (DataObject obj) {
                return true;
            }
        };

        DataObject rootFolder = null;
        if (packageName != null && packageName.length() > 0) {
            Repository r = TopManager.getDefault().getRepository();
            // The package name is looked up as a folder resource; an unknown package leaves the
            // root to the fallback below.
            FileObject fo = r.find(packageName, null, null);
            if (fo != null) {
                rootFolder = DataFolder.findFolder(fo);
            }
        }
        if (rootFolder == null) {
            rootFolder = getLastDataObjectChosenInBrowser();
            // When the last pick was a file, its folder is used as the starting point.
            if (rootFolder != null && (!(rootFolder instanceof DataFolder))) {
                rootFolder = rootFolder.getFolder();
            }
        }

	final FilteredExplorer fe = new FilteredExplorer
            (filter, rootFolder, title, null, 
            10, null, null);
        fe.setExpandTree (true);

	dlgDesc = new DialogDescriptor(
	    fe,
            title,
	    true,
	    new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			Node[] selNodes = fe.getNodes();
			DataFolder tmpFolder = null;
			// Exactly one selected node with a folder cookie is required.
			if ((selNodes != null) && (selNodes.length == 1)) {
			    tmpFolder = (DataFolder)selNodes[0].getCookie(DataFolder.class);
			}
			// A folder with an empty name, as a filesystem root has, is refused along with no
			// selection.
			if (tmpFolder == null || tmpFolder.getName().length() == 0) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "MSG_Folder_is_not_selected"),
				NotifyDescriptor.ERROR_MESSAGE);
			    TopManager.getDefault().notify(nd);
			    dlgDesc.setClosingOptions(closingOptionsWithoutOK);
			} else {	
			    dlgDesc.setClosingOptions(closingOptionsWithOK);
			}
		    }
		}
	    }
	);
	Dialog dlg = TopManager.getDefault().createDialog(dlgDesc);
	dlg.show();
	if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
	    Node[] selectedNodes = fe.getNodes();
	    // The selection is read again after the dialog closes, and the chosen folder is remembered
	    // for the next browse.
	    if (selectedNodes.length == 1) {
		DataFolder tmpfolder = (DataFolder)selectedNodes[0].getCookie(DataFolder.class);
		if (tmpfolder != null) {
		    setLastDataObjectChosenInBrowser(tmpfolder);
		    return tmpfolder;
		}
	    }
	}

	return null;
    }


    public static MethodInfo browseMethod(String classnameContainingMethod,
        final boolean selectingStaticMethod) {
	// With selectingStaticMethod set, the dialog only accepts static methods and shows a matching
	// title.
	final String TITLE_SelectMethod;
	if (selectingStaticMethod) {
	    TITLE_SelectMethod = NbBundle.getMessage(Util.class, "TITLE_SelectStaticMethod"); //SelectStaticMethod
	} else {
	    TITLE_SelectMethod = NbBundle.getMessage(Util.class, "TITLE_SelectMethod"); //SelectMethod
	}

	DataFilter filter = new DataFilter() {
	    public boolean acceptDataObject (DataObject obj) {
		return true;
	    }
	};

        DataObject rootFolder = null;
        int lastDotIndex;
        // The class name is cut at its last dot to find a starting point; otherwise the last
        // chosen object is used.
        if (classnameContainingMethod != null && 
                classnameContainingMethod.length() > 0 &&
                (lastDotIndex = classnameContainingMethod.lastIndexOf('.')) >= 0) {
            classnameContainingMethod = classnameContainingMethod.substring(0, lastDotIndex);

            rootFolder = getClassDataObject(classnameContainingMethod);
        }
        if (rootFolder == null) {
            rootFolder = getLastDataObjectChosenInBrowser();
        }

	final FilteredExplorer fe = new FilteredExplorer(filter, rootFolder, TITLE_SelectMethod, null, 10, null, null);
        fe.setExpandTree (true);

	dlgDesc = new DialogDescriptor(
	    fe,
	    TITLE_SelectMethod, //SelectMethod
	    true,
	    new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			Node[] selNodes = fe.getNodes();
			ConstructorElement tmpMethod = null;
			if ((selNodes != null) && (selNodes.length == 1)) {
			    tmpMethod = (ConstructorElement)selNodes[0].getCookie(ConstructorElement.class);
			    if (tmpMethod != null) {
				// Non-public members are refused, and so are instance members when a static one is
				// required; each return keeps the dialog open.
				int tmpMethodModifiers = ((MemberElement)tmpMethod).getModifiers();
				if (!(java.lang.reflect.Modifier.isPublic(tmpMethodModifiers))) {
				    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
					NbBundle.getMessage(Util.class, "MSG_Public_method_is_not_selected"),
					NotifyDescriptor.ERROR_MESSAGE);
				    TopManager.getDefault().notify(nd);
				    dlgDesc.setClosingOptions(closingOptionsWithoutOK);
				    return;
				} else if (selectingStaticMethod && !(java.lang.reflect.Modifier.isStatic(tmpMethodModifiers))) {
				    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
					NbBundle.getMessage(Util.class, "MSG_Static_method_is_not_selected"),
					NotifyDescriptor.ERROR_MESSAGE);
				    TopManager.getDefault().notify(nd);
				    dlgDesc.setClosingOptions(closingOptionsWithoutOK);
				    return;
				}
			    }
			}
			// Nothing selected, or a selection that is not a method or constructor, keeps the
			// dialog open with an error.
			if (tmpMethod == null) {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "MSG_Method_is_not_selected"),
				NotifyDescriptor.ERROR_MESSAGE);
			    TopManager.getDefault().notify(nd);
			    dlgDesc.setClosingOptions(closingOptionsWithoutOK);
			} else {	
			    dlgDesc.setClosingOptions(closingOptionsWithOK);
			}
		    }
		}
	    }
	);
	Dialog dlg = TopManager.getDefault().createDialog(dlgDesc);
	dlg.show();
	if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
	    ConstructorElement ce = null;
	    Node[] selectedNodes = fe.getNodes();
	    if (selectedNodes.length == 1) {
		ce = (ConstructorElement)selectedNodes[0].getCookie(ConstructorElement.class);
	    }
	    if (ce != null) {
                DataObject d =
		    (DataObject)((Element)((MemberElement)ce).getDeclaringClass().getSource()).getCookie(DataObject.class);
		setLastDataObjectChosenInBrowser(d);

		// The selected node's EJB reference cookie is passed along and may be null.
		EjbRefCookie ejbRefCookie = (EjbRefCookie)selectedNodes[0].getCookie(EjbRefCookie.class);
		return new MethodInfo(ce, ejbRefCookie);
	    }
	}

	return null;
    }


    /**
     * Accepts either a class node or a Java source file; returns the chosen class or null on
     * cancel.
     */
    public static ClassElement browseClass(String className) {
	final String TITLE_SelectClass = NbBundle.getMessage(Util.class, "TITLE_SelectClass");

	DataFilter filter = new DataFilter() {
	    public boolean acceptDataObject (DataObject obj) {
		return true;
	    }
	};

        DataObject rootFolder = getClassDataObject(className);
        if (rootFolder == null) {
            rootFolder = getLastDataObjectChosenInBrowser();
        }

	final FilteredExplorer fe = new FilteredExplorer(filter, rootFolder, TITLE_SelectClass, null, 10, null, null);
        fe.setExpandTree (true);

	dlgDesc = new DialogDescriptor(
	    fe,
	    TITLE_SelectClass,
	    true,
	    new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
			Node[] selNodes = fe.getNodes();
			//Either a java source file or a class within it may be selected.
			if (selNodes != null && selNodes.length == 1
			    && (((JavaDataObject)selNodes[0].getCookie(JavaDataObject.class)) != null
			    || ((ClassElement)selNodes[0].getCookie(ClassElement.class)) != null)) {
				// A class element or a Java data object in a single selection is enough to close
				// with OK.
				dlgDesc.setClosingOptions(closingOptionsWithOK);
			} else {
			    NotifyDescriptor.Message nd = new NotifyDescriptor.Message(
				NbBundle.getMessage(Util.class, "MSG_Class_is_not_selected"),
				NotifyDescriptor.ERROR_MESSAGE);
			    TopManager.getDefault().notify(nd);
			    dlgDesc.setClosingOptions(closingOptionsWithoutOK);
			}
		    }
		}
	    }
	);
	Dialog dlg = TopManager.getDefault().createDialog(dlgDesc);
	dlg.show();
	if (dlgDesc.getValue() == NotifyDescriptor.OK_OPTION) {
	    Node[] selectedNodes = fe.getNodes();
	    ClassElement ce = null;
	    if (selectedNodes.length == 1) {
		ce = ((ClassElement)selectedNodes[0].getCookie(ClassElement.class));
		// For a selected source file, its first top-level class or interface is returned.
		if (ce == null) {
		    JavaDataObject javaDataObject = (JavaDataObject)selectedNodes[0].getCookie(JavaDataObject.class);
		    if (javaDataObject != null) {
			ClassElement[] ce_arr = javaDataObject.getSource().getClasses();
			for (int i = 0; i < ce_arr.length; i++) {
			    ClassElement tmpClassElement = ce_arr[i];
			    if ((tmpClassElement.isClass() || tmpClassElement.isInterface()) && (!tmpClassElement.isInner())) {
				ce = tmpClassElement;
				break;
			    }
			}
		    }
		}
	    }
	    if (ce != null) {
		DataObject d = (DataObject)((Element)ce.getSource()).getCookie(DataObject.class);
		setLastDataObjectChosenInBrowser(d);
		return ce;
	    }
	}

	return null;
    }


    /**
     * "a.b.Foo" is looked up as Foo.java in folder a.b; a name without a dot, a missing file or a
     * failed lookup gives null.
     */
    public static DataObject getClassDataObject(String className) {
	if (className != null && className.length() > 0) {
	    Repository r = TopManager.getDefault().getRepository();
	    int lastDotIndex = className.lastIndexOf('.');
    	    if (lastDotIndex >= 0) {
		FileObject fo = r.find(className.substring(0, lastDotIndex), getSimpleName(className), "java"); //NOI18N
		if (fo == null) {
		    return null;
		}
		try {
		   return DataObject.find(fo);
       	       } catch (IOException e) {
		    //Return null, you couldn't get a dataobject for the class, maybe because
		    //it didn't exist
                }       
	    }       
        }       
	return null;
    }                                                                                    


    /**
     * Array names are reduced to their element type first, so "int[]" counts because "int" is
     * primitive; other names must load through getClass.
     */
    public static boolean doesClassExist(String className) {
        if (isClassArray(className)) {
            className = baseClassOfArray(className);
        }
        if (isPrimitiveType(className)) {
            return true;
        }
        return (getClass(className) != null);
    }


    /**
     * Matches the eight Java primitive names exactly; "void" is not among them.
     */
    public static boolean isPrimitiveType(String className) {
	return (
	"long".equals(className) ||
	"int".equals(className) ||
	"char".equals(className) ||
	"short".equals(className) ||
	"double".equals(className) ||
	"float".equals(className) ||
	"byte".equals(className) ||
	"boolean".equals(className));
    }


    /**
     * True for primitives and for anything isJavaLangClass accepts, which includes every dotless
     * name.
     */
    public static boolean isSimpleType(String className) {
	return (isPrimitiveType(className) ||
	    isJavaLangClass(className));
    }


    /**
     * Strips array suffixes recursively, so "java.lang.String[]" and "int[][]" both count as
     * simple.
     */
    public static boolean isSimpleOrArrayOfSimpleType(String className) {
	if (isSimpleType(className)) {
	    return true;
	} else if (isClassArray(className)) {
	    return isSimpleOrArrayOfSimpleType(baseClassOfArray(className));
	} else {
	    return false;
	}
    }


    /**
     * The name is resolved with getClass before the bean properties are walked.
     */
    public static List getChildClasses(String className) throws IntrospectionException {
        return getChildClasses (getClass(className));
    }


    /**
     * Returns every non simple property type reachable through bean properties, depth first, with
     * duplicates. A property type that leads back to a class being expanded is listed but not
     * expanded again.
     */
    public static List getChildClasses(Class type) throws IntrospectionException
    {
        //Simple types, arrays of simple types and collections have no child classes,
        //so an empty list is returned for them.
        List classList = new LinkedList();

	// Simple types, arrays of them and collections yield an empty list.
	if (isSimpleOrArrayOfSimpleType(type.getName()) || 
	    java.util.Collection.class.isAssignableFrom(type)) {
	    return classList;
	}

        // Bean introspection supplies the properties, including inherited ones.
        BeanInfo beanInfo = Introspector.getBeanInfo(type);

	PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();

	for(int i = 0; i < propertyDescriptors.length; i++) {
            PropertyDescriptor propDesc = propertyDescriptors[i];
            // The "class" property, coming from getClass(), is ignored.
            if (!propDesc.getName().equals("class")) {
                Class currentType = propDesc.getPropertyType();
                // A null property type, as an indexed-only property can have, is skipped like
                // simple types.
                if (currentType != null && !isSimpleOrArrayOfSimpleType(currentType.getName())) {
                    classList.add(currentType);

                    //Recursively call me, and add the elements of that onto me.
                    if (currentType != type && childClassPath.search(currentType) < 0) {
                        childClassPath.push(type);
                        try {
                            List childClassList = getChildClasses(currentType);
                            classList.addAll(childClassList);
                        } finally {
                            // Popping in finally keeps the path balanced even when introspection
                            // throws.
                            childClassPath.pop();
                        }
                    }
                }
            }
        }
        return classList;
    }


    /* Returns the class for the given name, or null if it can't be loaded.
     * Primitive type names and void are accepted, and so are arrays in either
     * the "[Lname;" or the "name[]" format.
     */
    public static Class getClass(String className) {
	// Null is returned for a null name and for names that cannot be loaded.
	Class returnClass = null;

	if (className == null) {
	    return returnClass;
	}

	if (isClassArray(className)) {
	    // "java.lang.String[]" loads java.lang.String and builds an empty array of it to get the
	    // array class.
	    return java.lang.reflect.Array.newInstance(getClass(baseClassOfArray(className)), 0).getClass();
	}

	// The IDE's current class loader is used so classes from the user's project can be found.
	ClassLoader cl = TopManager.getDefault().currentClassLoader();
	//The following can't be a switch statement because the case parameter must be constant
	if ("int".equals(className)) {
	    returnClass = Integer.TYPE;
	} else if ("long".equals(className)) {
	    returnClass = Long.TYPE;
	} else if ("char".equals(className)) {
	    returnClass = Character.TYPE;
	} else if ("short".equals(className)) {
	    returnClass = Short.TYPE;
	} else if ("double".equals(className)) {
	    returnClass = Double.TYPE;
	} else if ("float".equals(className)) {
	    returnClass = Float.TYPE;
	} else if ("byte".equals(className)) {
	    returnClass = Byte.TYPE;
	} else if ("boolean".equals(className)) {
	    returnClass = Boolean.TYPE;
	} else if ("void".equals(className)) {
	    returnClass = Void.TYPE;
	} else {
	    try {
		// Load failures are printed and turned into null.
		returnClass = cl.loadClass(className);
	    } catch(ClassNotFoundException e) {
		e.printStackTrace();
		returnClass = null;
	    } catch(java.lang.NoClassDefFoundError ncdfe) {
		//this can be thrown by cl.loadClass
		ncdfe.printStackTrace();
		returnClass = null;
	    }
	}

	return returnClass;
    }


    public static boolean checkType (String checkType) {
        if (("java.lang.String".equals(checkType)) || 
            ("char[]".equals(checkType)) || 
            ("char []".equals(checkType)) || 
            ("char".equals(checkType)) || 
            ("Character".equals(checkType)) || 
            ("String".equals(checkType)) || 
            ("java.lang.Character".equals(checkType)) || 
            ("long".equals(checkType)) || 
            ("int".equals(checkType)) || 
            ("byte".equals(checkType)) || 
            ("short".equals(checkType)) || 
            ("float".equals(checkType)) || 
            ("double".equals(checkType)) || 
            ("boolean".equals(checkType)) || 
            ("java.lang.Double".equals(checkType)) || 
            ("java.lang.Integer".equals(checkType)) || 
            ("java.lang.Boolean".equals(checkType)) || 
            ("java.lang.Float".equals(checkType)) || 
            ("java.lang.Short".equals(checkType)) || 
            ("java.lang.Long".equals(checkType)) || 
            ("java.math.BigDecimal".equals(checkType)) || 
            ("java.math.BigInteger".equals(checkType)) || 
            ("java.lang.StringBuffer".equals(checkType)) || 
            ("java.text.MessageFormat".equals(checkType)) || 
            ("java.text.AttributedString".equals(checkType)) || 
            ("java.util.StringTokenizer".equals(checkType))) {
            return true;
        } else {
            return true;
        }
    }

    public static boolean checkValueToType (String typeVal, String valueVal) {
        try { 
            // Text types accept any value.
            if (("java.lang.String".equals(typeVal)) || 
                ("char[]".equals(typeVal)) || 
                ("char []".equals(typeVal)) || 
                ("char".equals(typeVal)) || 
                ("Character".equals(typeVal)) || 
                ("String".equals(typeVal)) || 
                ("java.lang.Character".equals(typeVal))) { 
                return true;
            } else if ("long".equals(typeVal)) { 
                // The parsed value is thrown away; parsing only checks that the text fits the
                // type.
                long num = Long.parseLong(valueVal);
            } else if ("int".equals(typeVal)) { 
                int num = Integer.parseInt(valueVal);
            } else if ("byte".equals(typeVal)) { 
                byte num = Byte.parseByte(valueVal);
            } else if ("short".equals(typeVal)) { 
                short num = Short.parseShort(valueVal);
            } else if ("float".equals(typeVal)) { 
                float num = Float.parseFloat(valueVal);
            } else if ("double".equals(typeVal)) { 
                double num = Double.parseDouble(valueVal);
            } else if ("boolean".equals(typeVal)) { 
                // Boolean values never fail: any text other than "true", ignoring case, reads as
                // false.
                boolean num = Boolean.valueOf(valueVal).booleanValue();
            } else if ("java.lang.Double".equals(typeVal)) { 
                Double num = new Double(valueVal);
            } else if ("java.lang.Integer".equals(typeVal)) { 
                Integer num = new Integer(valueVal);
            } else if ("java.lang.Boolean".equals(typeVal)) { 
                Boolean num = new Boolean(valueVal);
            } else if ("java.lang.Float".equals(typeVal)) { 
                Float num = new Float(valueVal);
            } else if ("java.lang.Short".equals(typeVal)) { 
                Short num = new Short(valueVal);
            } else if ("java.lang.Long".equals(typeVal)) { 
                Long num = new Long(valueVal);
            } else if ("java.math.BigDecimal".equals(typeVal)) { 
                BigDecimal num = new BigDecimal(valueVal);
            } else if ("java.math.BigInteger".equals(typeVal)) { 
                BigInteger num = new BigInteger(valueVal);
            } else if ("java.lang.StringBuffer".equals(typeVal)) { 
                StringBuffer num = new StringBuffer(valueVal);
            } else if ("java.text.MessageFormat".equals(typeVal)) { 
                MessageFormat num = new MessageFormat(valueVal);
            } else if ("java.text.AttributedString".equals(typeVal)) { 
                AttributedString num = new AttributedString(valueVal);
            } else if ("java.util.StringTokenizer".equals(typeVal)) { 
                StringTokenizer num = new StringTokenizer(valueVal);
            } else {
                // A type not listed accepts any value except the empty string.
                if ("".equals(valueVal)) {
                    return false;
                } else {
                    return true;
                }
            }            
            return true;
        }   catch (IllegalArgumentException i) {
            LogFlags.lgr.println (7, LogFlags.module, 2,
                100,
                "checkValueToType got IllegalArgumentException for type='"+typeVal+"' value='"+valueVal+"'");
            return false;
        }
    }

    /**
     * Primitive names must match exactly, so ("int", "java.lang.Integer") is false; otherwise lhs
     * must be assignable from rhs, so ("java.lang.Object", "java.lang.String") is true and the
     * reverse false.
     */
    public static boolean canMapToFrom(String lhsClassName, String rhsClassName) {
	if (isPrimitiveType(lhsClassName) || isPrimitiveType(rhsClassName)) {
            return lhsClassName.equals(rhsClassName);
	} else {
    	    Class lhsClass = getClass(lhsClassName);
            Class rhsClass = getClass(rhsClassName);
	    return
		lhsClass != null && rhsClass != null
	    	&& lhsClass.isAssignableFrom(rhsClass);
	}
    }

    /**
     * Starts at the parent, so an array node itself does not count; true if any ancestor is a
     * ReturnArrayNode.
     */
    public static boolean isNodePartOfArray(Node n) {
        n = n.getParentNode();
	boolean isOne = false;
        while (n != null) {
            if (n instanceof ReturnArrayNode) {
		isOne = true;
		break;
	    }
	    n = n.getParentNode();
        }
	return isOne;
    }

    /* Returns true if the given return value contains the given method
     * parameter, i.e. the return value is found among its ancestors before
     * the XmlOperation root is reached.
     */
    public static boolean returnValueContainsParameterMethod(ReturnValue returnValue,
            com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter methodParam) {
	// The loop climbs two bean levels per step and stops at the XmlOperation root or at the given
	// return value.
	BaseBean parent = (BaseBean)methodParam;
	while (true) {
	    parent = parent.parent().parent();
	    if ((parent instanceof XmlOperation) || (parent == returnValue)) {
		return parent == returnValue;
	    }
	}
    }


    /**
     * Compares the name and extension of each child's primary file; the first match returns true.
     */
    public static boolean existsInFolder(DataFolder df, String name, String ext) {
	DataObject[] do_arr = df.getChildren();
	for (int i = 0; i < do_arr.length; i++) {
	    DataObject curDataObject = do_arr[i];
	    FileObject curFileObject = curDataObject.getPrimaryFile();
	    if (curFileObject.getName().equals(name) && curFileObject.getExt().equals(ext)) {
		return true;
	    }
	}
	return false;
    }

    /* Method for finding conflicting parameters with the navigation array options
     * parameters.  It iterates through all the return values and returns the
     * first array found that has navigation options.
     */
    public static com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array findArrayWithNavigationOptions(Method[] m_arr) {
	// Searches depth first, looking at each method's array before the methods nested under its
	// return value.
	for (int i = 0; i < m_arr.length; i++) {
	    ReturnValue rv = m_arr[i].getReturnValue();
	    com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array arr = rv.getArray();
	    if (arr != null) {
		if (arr.getNavigationOptions() != null) {
		    return arr;
		}
	    }
	    com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array conflictingArr = findArrayWithNavigationOptions(rv.getMethod());
	    if (conflictingArr != null) {
		return conflictingArr;
	    }
	}
	return null;
    }

    //Returns the return value that is shared under the given name, or null.
    public static ReturnValue findSharedObject(String objName, Method[] m_arr) {
	// Depth first like findArrayWithNavigationOptions; the first return value shared under objName
	// wins.
	for (int i = 0; i < m_arr.length; i++) {
	    ReturnValue rv = m_arr[i].getReturnValue();
	    ShareObject so = rv.getShareObject();
	    if (so != null) {
		if (so.getShareName().equals(objName)) {
		    return rv;
		}
	    }
	    ReturnValue matchingRV = findSharedObject(objName, rv.getMethod());
	    if (matchingRV != null) {
		return matchingRV;
	    }
	}
	return null;
    }


    /* A tag name must start with a letter or an underscore, followed by
     * letters, digits, underscores (_), dashes (-) or periods (.).
     */
    public static boolean isTagNameValid(String s) {
 	// "_a-1.b" is valid, while "1abc" and "a b" are not; Character.isLetter also accepts non-ASCII
 	// letters.
 	char[] ca = s.toCharArray();
	if (ca.length == 0) { //probably a newly added method
	    return false;
	}
	char c = ca[0];
	if (!Character.isLetter(c) && c != '_') {
	    return false;
	}
	for (int i = 1; i < ca.length; i++) {
	    char curChar = ca[i];
	    if (!Character.isLetter(curChar) && !Character.isDigit(curChar)
		&& curChar != '_' && curChar != '-' && curChar != '.') {
		    return false;
	    }
	}
	return true;
    }


    public static boolean expandSelectNewComponent(Node parent, Node selectedNode) {
        // Works only when the active window is an XMLComponentEditor, and true is returned only
        // when a node got selected.
        TopComponent activeTC = TopManager.getDefault().getWindowManager().getRegistry().getActivated();
        ExplorerPanel explorerPane = null;
        if (activeTC instanceof XMLComponentEditor) {
            explorerPane = ((XMLComponentEditor)activeTC).getExplorerPanel();
        }
        if (explorerPane != null) {
            TreeView tv = null;
            // Uses the first BeanTreeView among the explorer panel's direct components.
            Component[] comp_arr = ((Container)explorerPane).getComponents();
            for (int i = 0; i < comp_arr.length; i++) {
                if (comp_arr[i] instanceof BeanTreeView) {
                    tv = (BeanTreeView)comp_arr[i];
                    break;
                }
            }
            if (tv != null) {
                if (parent != null) {
                    // The parent is expanded first so that the selected node is visible before it
                    // is expanded.
                    tv.expandNode(parent);
                }
                tv.expandNode(selectedNode);
                if (tv.isExpanded(selectedNode)) {
                    Node[] n_arr = selectedNode.getChildren().getNodes();
                    if (n_arr.length > 0) {
                        try {
                            // The last child is selected because new method nodes are appended at
                            // the end.
                            explorerPane.getExplorerManager().setSelectedNodes(new Node [] {n_arr[n_arr.length - 1]});
                            return true;
                        } catch (PropertyVetoException pve) {
			    pve.printStackTrace();
			    return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /* Generate a file object from the  given templates, from the given
     * input source.
     *
     * @param templateName The name of the template file
     * @param destinationFile The file object to put the result into
     * @param sourceFile The input XML file
     */
    public static void generateFromXSLT (String templateName, 
            FileObject destinationFile, FileObject sourceFile)
            throws IOException, TransformerException, KomodoException {  


        // Runs the named script over sourceFile and writes the result into destinationFile while
        // holding its lock.
        FileLock lock = null;
        OutputStream out = null;
        Transformer transformer;
 
        // The script is found before the destination is locked, so a missing script leaves the
        // file untouched.
        Templates templates = getTemplatesRoot(templateName);

        transformer = templates.newTransformer();
        try {
            lock = destinationFile.lock();
            out = destinationFile.getOutputStream(lock);
            // Both streams are closed and the lock is released when done.
            InputStream is = sourceFile.getInputStream();
            try {
                generateFromXSLT(transformer, is, out);
            } finally {
                // The input stream is closed even when the transform fails.
                is.close();
            }
        } finally {
            try {
                // The nested finally releases the lock even if closing the output throws.
                if (out != null) out.close();
            } finally {
	        if (lock != null) lock.releaseLock();
            }
        }
    }

    /* Generate a file object from the  given templates, from the given
     * input source.
     *
     * @param templateName The name of the template file
     * @param paramNames Names of the templates' parameters
     * @param paramValues Values of the templates' parameters
     * @param destinationFile The file object to put the result into
     * @param sourceFile The input XML file
     */
    public static void generateFromXSLT (String templateName, 
            LinkedList paramNames, LinkedList paramValues, 
            FileObject destinationFile, FileObject sourceFile)
            throws KomodoException, TransformerException, IOException {  


        // Like the overload above, but the script parameters are set first.
        FileLock lock = null;
        OutputStream out = null;
        Transformer transformer;
 
        Templates templates = getTemplatesRoot(templateName);

        transformer = templates.newTransformer();
        Writer w = new StringWriter();
        try {
            lock = destinationFile.lock();
            out = destinationFile.getOutputStream(lock);
            InputStream is = sourceFile.getInputStream();
            try {
                // Names and values are paired by position before the transform runs.
                generateFromXSLT(transformer, paramNames, paramValues, is, out);
            } finally {
                is.close();
            }
            out.close();
        } finally {
	    // The lock is released on every path out of the try block.
	    if (lock != null) lock.releaseLock();
        }
    }

    public static void generateFromXSLT (Transformer transformer, 
            LinkedList paramNames, LinkedList paramValues, 
            InputStream is, OutputStream os)
            throws TransformerException, IOException {
        for (int j = 0; j < paramNames.size(); j++) {
            // Each name is paired with the value at the same index; both lists must hold Strings.
            transformer.setParameter((String)paramNames.get(j), (String)paramValues.get(j));
        }

        generateFromXSLT(transformer, is, os);
    }

    /**
     * Looks the script up by name, then delegates to the stream overload with a fresh transformer.
     */
    public static void generateFromXSLT (String templateName, InputStream is, 
                OutputStream os) throws TransformerException, KomodoException{  

        Templates templates;

        templates = getTemplatesRoot(templateName);
        generateFromXSLT(templates.newTransformer(), is, os);
    }

    public static void generateFromXSLT (Templates templates, InputStream is, 
            OutputStream os) throws TransformerException {  

        // A new transformer per call, since Templates can create any number of them.
        generateFromXSLT(templates.newTransformer(), is, os);
    }

    public static void generateFromXSLT (Transformer transformer, InputStream is, 
        OutputStream os) throws TransformerException {  

        // Reads XML from the stream and writes the result to os; neither stream is closed here.
        StreamSource source = new StreamSource(is);
        StreamResult result = new StreamResult(os);
        transformer.transform(source, result);
    }

    public static void generateFromXSLT (Transformer transformer, Reader r, 
                OutputStream os) throws TransformerException {  

        // Same as the stream overload, but the source is read from a character reader.
        StreamSource source = new StreamSource(r);
        StreamResult result = new StreamResult(os);
        transformer.transform(source, result);
    }

    public static void generateFromXSLT (Transformer transformer, 
        InputStream is, Writer w) throws TransformerException {  

            // Same again, but the result goes to a character writer.
            StreamSource source = new StreamSource(is);
            StreamResult result = new StreamResult(w);
            transformer.transform(source, result);
    }

    public static void generateFromXSLTnative2ascii (Templates templates, InputStream is,
            OutputStream out) throws IOException, TransformerException {
        // Creates a transformer from the templates and delegates.
        generateFromXSLTnative2ascii (templates.newTransformer(), is, out);
    }
    public static void generateFromXSLTnative2ascii (Transformer transformer, 
            InputStream is, OutputStream out) throws IOException, 
            TransformerException {

        // With CFG_NO_SPECIAL_I18N set, output is written unchanged by the plain transform.
        if (LogFlags.testConfig(LogFlags.CFG_NO_SPECIAL_I18N)) {
            generateFromXSLT (transformer, is, out);
            return;
        }

        Writer in = null;
        Writer w = null;
        StreamSource source = new StreamSource(is);

        w = new PrintWriter(out);
        in = new com.sun.forte4j.j2ee.wsdl.Util.N2AFilter(w);

        StreamResult result = new StreamResult(in);
        transformer.transform(source, result);

        // Flushing from the outermost writer inward pushes every buffered character down to out;
        // none of them is closed.
        in.flush();
        w.flush();
        out.flush();
    }

    public static void generateFromXSLTnative2ascii (Templates templates, LinkedList paramNames, LinkedList paramValues,
            InputStream is, OutputStream out) throws IOException, TransformerException {

        // Creates a transformer from the templates and delegates to the parameter overload.
        generateFromXSLTnative2ascii(templates.newTransformer(), paramNames, paramValues, is, out);
    }

    public static void generateFromXSLTnative2ascii (Transformer transformer, LinkedList paramNames, 
            LinkedList paramValues, InputStream is, OutputStream out) throws IOException, TransformerException {

        PrintWriter in = null;
        Writer w = null;

        // The same test switch as the overload above.
        if (LogFlags.testConfig(LogFlags.CFG_NO_SPECIAL_I18N)) {
            generateFromXSLT(transformer, paramNames, paramValues, is, out);
            return;
        }

        StreamSource source = new StreamSource(is);
        // Uses an OutputStreamWriter under the filter; the parameters are set before the
        // transform.
        w = new OutputStreamWriter(out);
        Writer filter = new com.sun.forte4j.j2ee.wsdl.Util.N2AFilter(w);
        StreamResult result = new StreamResult(filter);

        for (int j = 0; j < paramNames.size(); j++) {
            transformer.setParameter((String)paramNames.get(j), (String)paramValues.get(j));
        }
        transformer.transform(source, result);

        // Flushed from the filter inward so all output reaches out.
        filter.flush();
        w.flush();
        out.flush();
    }

    /**
     * Builds the path of a JDK tool from the jdk.home property, e.g. <jdk.home>/bin/javac for
     * "javac".
     */
    public static String pathToJavaProgram(String progName) {
	return System.getProperty("jdk.home") //NOI18N
	    + File.separator + "bin" + File.separator + progName; //NOI18N
    }

    /**
     * Copies until end of stream in BUFFER_SIZE chunks, flushes out and returns the byte count;
     * neither stream is closed.
     */
    public static int copyStream (OutputStream out, InputStream is) throws IOException {
        int tot = 0;
        int count = 0;
        byte[] buf = new byte[BUFFER_SIZE];

        while ((count = is.read(buf)) != -1) {
            out.write (buf, 0, count);
            tot += count;
        }
        out.flush();
        return tot;
    }

    /**
     * Character version of copyStream: returns the number of chars copied and flushes the writer
     * without closing either side.
     */
    public static int copyStream (Writer ow, Reader r) throws IOException {
        int tot = 0;
        int count = 0;
        char[] buf = new char[BUFFER_SIZE];

        while ((count = r.read(buf, 0, BUFFER_SIZE)) != -1) {
            ow.write (buf, 0, count);
            tot += count;
        }
        ow.flush();
        return tot;
    }
    /**
     * Moves top-level XmlParameter entries into FolderChild wrappers; true if any were moved.
     */
    public static boolean convertXMLParametersToFolderChildren(XmlOperation xmlc) {
	boolean result = false;
	FolderChild fc = null;

	XmlParameter[] xp = xmlc.getXmlParameter();
	if ((xp != null) && (xp.length > 0)) {
	    for (int i = 0; i < xp.length; i++) {
		fc = new FolderChild();
		// A clone is wrapped, and its PARAM_ID is set explicitly so the SOURCE_IDREF links of
		// method parameters still find it.
		XmlParameter newXp = (XmlParameter)((BaseBean)xp[i]).clone();
		String paramId = ((BaseBean)xp[i]).getAttributeValue(PARAM_ID_NAME);
		((BaseBean)newXp).setAttributeValue(PARAM_ID_NAME, paramId);
		fc.setXmlParameter(newXp);
		xmlc.addFolderChild(fc);
	    }
	    // The old list is cleared once every parameter has been moved.
	    xmlc.setXmlParameter(null);
	    result = true;
	}
	return result;
    }


    /**
     * A parameter "x" in folder "B" inside folder "A" gives "A.B.x"; a top-level parameter gives
     * just "x".
     */
    public static String getXmlParameterFullname(XmlParameter xp) {
	return getParentFullname(xp) + xp.getName();
    }

    
    /* Traverses through hierarchy and constructs the fullname of the Parameter.
     * Returns empty string if the parent is not an InputFolder.
     */
    public static String getParentFullname(BaseBean bean) {
	// A bean's parent is its FolderChild and the grandparent its InputFolder or the root, hence
	// two steps up.
	bean = (BaseBean)((BaseBean)bean.parent()).parent();
	if (bean instanceof InputFolder) {
	    return getParentFullname(bean) + ((InputFolder)bean).getName() + ".";
	} else {
	    return "";
	}
    }


    /**
     * Same walk as getXmlParameterFullname in path form: "x" in folder "A" of operation "Op" gives
     * "/Op/A/x".
     */
    public static String getXmlParameterXPathFullname(XmlParameter xp) {
	return getParentXPathFullname(xp) + xp.getName();
    }


    /* Traverses through hierarchy and constructs the parent-path in xpath
     * format of the Parameter.  
     */    
    public static String getParentXPathFullname(BaseBean bean) {
	bean = (BaseBean)((BaseBean)bean.parent()).parent();
	if (bean instanceof InputFolder) {
	    return getParentXPathFullname(bean) + ((InputFolder)bean).getName() + "/";
	} else if (bean instanceof XmlOperation) {
	    // The root adds "/<operation name>/" and ends the walk.
	    return "/" + ((XmlOperation)bean).getName() + "/";
	} else {
	    return "";
	}
    }


    /**
     * Climbs two levels at a time from the folder child's parent until the root operation is
     * reached.
     */
    public static XmlOperation getXmlOperation(FolderChild fc) {
	BaseBean bean = (BaseBean)fc.parent();
	while (!(bean instanceof XmlOperation)) {
	    bean = (BaseBean)((BaseBean)bean.parent()).parent();
	}
	return (XmlOperation)bean;
    }
	

    /**
     * "color" gives "Color"; null and empty strings are returned unchanged.
     */
    public static String capitalize(String methodName) {
	if (methodName != null && methodName.length() > 0) {
	    return methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
	} else {
	    return methodName;
	}
    }


    /**
     * "Integer" gives "integer"; null and empty strings are returned unchanged.
     */
    public static String uncapitalize(String name) {
	if (name != null && name.length() > 0) {
	    return name.substring(0, 1).toLowerCase() + name.substring(1);
	} else {
	    return name;
	}
    }

    /* The inputFolder name is combined from the capitalized names of the method
     * parameters whose source instantiations contain the given bean, up to the
     * root XMLComponent.
     *
     * If a source instantiation is an array-type, the simple name of the return
     * datatype of its method is included too.
     */
     public static String getInputFolderFullName(BaseBean bean) {
	// For a bean under the instantiation of parameter "address", itself under the instantiation of
	// parameter "customer", the result is "Customer.Address"; outside any instantiation it is "".
	BaseBean currentNode = (BaseBean)bean.parent();
	String fn = "";

	while (currentNode != null && (!(currentNode instanceof XmlOperation))) {
            if (currentNode instanceof SourceInstantiation) {
		if (fn.length() > 0) {
		    // A dot separates this level from the name built from the levels below.
		    fn =  "." + fn;
		}

		//If the source instantiation is an array-type
		SourceInstantiation si = (SourceInstantiation)currentNode;
		String arrayType = si.getArrayType();

		// For an array instantiation the short return datatype of its method is inserted after the
		// parameter name.
		if (arrayType != null && arrayType.length() > 0) {
		    Method m2 = si.getMethod();

		    String canonicalClassName = getSimpleName(m2.getReturnValue().getDatatype());

		    fn = "." + canonicalClassName + fn;
		}
		
		// An instantiation's parent is the method parameter it builds.
		com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter mp = (com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter)currentNode.parent();
		String mname = capitalize(mp.getName());
    	        fn = mname + fn;
	    }
	    currentNode = (BaseBean)currentNode.parent();
    	}
        return fn;
    }


    /*
     * Finds the folder named by the first part of the path, and then the folder
     * named by the rest of the path within it.
     */
    public static InputFolder findInputFolderFromPath(String inputFolderName, Object parent) {
	// "Customer.Address" finds "Customer" in parent and then "Address" inside it; a name without a
	// dot is looked up directly.
	int lastPeriod = inputFolderName.indexOf(".");

	String firstFolderName = null;
	if (lastPeriod > 0) {
	    firstFolderName = inputFolderName.substring(0, lastPeriod);
	} else {
	    firstFolderName = inputFolderName;
	}

	InputFolder firstFolder = findInputFolder(firstFolderName, parent);

	if (lastPeriod >= 0 && firstFolder != null) {
	    String modifiedPath = inputFolderName.substring(lastPeriod + 1);
	    return findInputFolder(modifiedPath, firstFolder);
	} else {
	    return firstFolder;
	}
    }

    /**
     * Only direct children are searched; parameters are skipped and the first folder with the
     * exact name wins.
     */
    public static InputFolder findInputFolder(String inputFolderName, Object parent) {
        FolderChild[] fc_arr;
	if (parent instanceof XmlOperation) {
	    fc_arr = ((XmlOperation)parent).getFolderChild();
	} else {
	    fc_arr = ((InputFolder)parent).getFolderChild();
	}

	for (int i = 0; i < fc_arr.length; i++) {
	    InputFolder fsfp = fc_arr[i].getInputFolder();
	    if (fsfp != null) {
		if (fsfp.getName().equals(inputFolderName)) {
		    return fsfp;
		}
	    }
	}
	return null;
    }


    /**
     * The first part is found or created; the rest of the path is always created as a new folder
     * inside it.
     */
    public static InputFolder createInputFolderFromPath(String fullName, Object parent) {
	int lastPeriod = fullName.indexOf(".");

	String firstFolderName = null;
	if (lastPeriod > 0) {
	    firstFolderName = fullName.substring(0, lastPeriod);
	} else {
	    firstFolderName = fullName;
	}

	InputFolder firstFolder = findInputFolder(firstFolderName, parent);

	if (firstFolder == null) {
	    firstFolder = createInputFolder(firstFolderName, parent);
	}

	if (lastPeriod < 0) return firstFolder;

	String nextPath = fullName.substring(lastPeriod + 1);

	return createInputFolder(nextPath, firstFolder);
    }


    /**
     * The name is capitalized and also used as the tag name; the folder is wrapped in a
     * FolderChild and appended to p.
     */
    public static InputFolder createInputFolder(String inName, Object p) {
	InputFolder fsfp = new InputFolder();
	String outName = capitalize(inName);
	fsfp.setName(outName); 
	fsfp.setTagIncluded(true);
	fsfp.setTagName(outName);
	FolderChild fc = new FolderChild();
	fc.setInputFolder(fsfp);
	if (p instanceof XmlOperation) {
	    ((XmlOperation)p).addFolderChild(fc);
	} else {
	    ((InputFolder)p).addFolderChild(fc);
	}
	return fsfp;
    }


    /**
     * Null means the bean lies outside any source instantiation, so its inputs belong at the root.
     */
    public static InputFolder determineInputFolder(BaseBean b) {
	String inputFolderName = getInputFolderFullName(b);
	//Find or create the target InputFolder
	InputFolder inputFolder = null;
	if (inputFolderName.length() > 0) {
	    XmlOperation rootBean = (XmlOperation)b.graphManager().getBeanRoot();
	    inputFolder = findInputFolderFromPath(inputFolderName, rootBean);
	    if (inputFolder == null) {
		inputFolder = createInputFolderFromPath(inputFolderName, rootBean);
	    }
	}
	return inputFolder;
    }


    /**
     * Pairs the method or constructor chosen in browseMethod with the EJB reference cookie of its
     * node, which may be null.
     */
    public static class MethodInfo {
	private ConstructorElement constElem;
	private EjbRefCookie ejbRefCookie;

	MethodInfo (ConstructorElement constElem, EjbRefCookie ejbRefCookie) {
	    this.constElem = constElem;
	    this.ejbRefCookie = ejbRefCookie;
	}

	public ConstructorElement getMethod () {
	    return constElem;
	}

	public EjbRefCookie getEjbRefCookie () {
	    return ejbRefCookie;
	}
    }

    /**
     * Loads the return type through the IDE's class loader; a missing class is reported to the
     * user and gives null.
     */
    public static Class getClassReturnedFromMethod(MethodElement me) {
	Class retClass = null;
	Type fullReturnType = me.getReturn();
	try {
	    retClass = fullReturnType.toClass(org.openide.TopManager.getDefault().currentClassLoader());
	} catch (ClassNotFoundException e) {
	    Object [] msgParam = new Object[] {fullReturnType.toString(), ((MemberElement)me).getName().getFullName()};
            String message = java.text.MessageFormat.format(NbBundle.getMessage (Util.class, "MSG_Class_returned_from_method_not_found"), msgParam); 
	    org.openide.TopManager.getDefault().notify(new org.openide.NotifyDescriptor.Message(message, org.openide.NotifyDescriptor.ERROR_MESSAGE));
	}
	return retClass;
    }


    /* Returns the datatype that is to be used for nodes in
     * the XML Component: the cast of the return value if it
     * has one, otherwise its datatype.
     */
    public static String getCastedDatatype(ReturnValue rv) {
	// A non-empty cast wins, otherwise the datatype: a value of datatype "java.lang.Object" cast
	// to "java.lang.String" gives "java.lang.String".
	String cast = rv.getCast();
	if (cast != null && cast.length() != 0) {
	    return cast;
	}
	return rv.getDatatype();
    }


    // Maps a java type to its XML Schema type.  Unknown types are returned as is,
    // or as null when quiet is set.
    public static String javaType2XMLSchemaType(String javaType) {
        return javaType2XMLSchemaType(javaType, false);
    }
    /**
     * "java.lang.String" maps to "xsd:string", primitives to "xsd:" plus the name, BigDecimal to
     * "xsd:decimal", Date to "xsd:dateTime", "char[]" to "char_lb_rb", and "char" and the listed
     * wrapper classes map to themselves.
     */
    public static String javaType2XMLSchemaType(String javaType, boolean quiet) {
	if ("java.lang.String".equals(javaType)) {
	    return "xsd:string";	
	} else if ("java.lang.Integer".equals(javaType) ||
	           "java.lang.Short".equals(javaType) ||
		   "java.lang.Long".equals(javaType) ||
		   "java.lang.Double".equals(javaType) ||
		   "java.lang.Boolean".equals(javaType) ||
		   "java.lang.Character".equals(javaType) ||
		   "java.lang.Float".equals(javaType) ||
	   	   "java.lang.StringBuffer".equals(javaType) ||
		   "java.lang.Byte".equals(javaType) ||
		   "java.math.BigInteger".equals(javaType) ||
		   "char".equals(javaType) ) {
	    // "char" is caught here before the primitive test, so it stays "char" rather than
	    // "xsd:char".
	    return javaType;
	} else if ("char[]".equals(javaType)) {
	    return "char_lb_rb";
	} else if (isPrimitiveType(javaType)) {
	    return "xsd:" + javaType;
	} else if ("java.math.BigDecimal".equals(javaType)) {
	    return "xsd:decimal";
	} else if ("java.util.Date".equals(javaType)) {
	    return "xsd:dateTime";
	} else {
	    // Unknown types are reported and returned unchanged, unless quiet is set, which returns
	    // null silently.
	    if (!quiet) {
		String message = 
                    "javaType2XMLSchemaType: No known XML Schema type for '" +
                    javaType + "'.";
		System.out.println(message);
		LogFlags.lgr.println (7, LogFlags.module, 
		    1, 0,
                    message);
		return javaType;	
	    }
	    return null;
	}
    }

    /**
     * True exactly for the types that javaType2XMLSchemaType maps without complaint.
     */
    public static boolean isXMLSchemaDefinedType(String javaType) {
	if ("java.lang.String".equals(javaType)) {
            return true;
	} else if ("java.lang.Integer".equals(javaType) ||
	           "java.lang.Short".equals(javaType) ||
		   "java.lang.Long".equals(javaType) ||
		   "java.lang.Double".equals(javaType) ||
		   "java.lang.Boolean".equals(javaType) ||
		   "java.lang.Character".equals(javaType) ||
		   "java.lang.Float".equals(javaType) ||
	   	   "java.lang.StringBuffer".equals(javaType) ||
		   "java.lang.Byte".equals(javaType) ||
		   "java.math.BigInteger".equals(javaType) ||
		   "char".equals(javaType) ) {
	    return true;
	} else if ("char[]".equals(javaType)) {
	    return true;
	} else if (isPrimitiveType(javaType)) {
            return true;
	} else if ("java.math.BigDecimal".equals(javaType)) {
            return true;
	} else if ("java.util.Date".equals(javaType)) {
            return true;
	} else {
	    return false;	
	}
    }

    /*
     * Returns true if the typeName is not in the user's classpath, i.e.
     * the typeName came from a binding project.
     */
    public static boolean isNonUserBindingType(String typeName) {
	// True when ".binding." appears after the first character: "x.binding.Foo" is true,
	// ".binding.Foo" false.
	if (typeName == null) {
	    return false;
	} else if  (typeName.indexOf(".binding.") > 0) {
	    return true;
	} else  {
	    return false;
	}
    }

    /*
     * Primitive types and java.lang types never conflict, so null is returned
     * for them.
     *
     * A conflict happens if two types with the same name have
     * different xml schemas.
     *
     * The typeName name that is returned will not be the original name if
     * it had to be modified.
     *
     * Null is returned if there is no modification.
     */
    public static String uniqueBindingType
        (Map allComplexTypesMap, String oldTypeName, Object newComplexTypeObject){
	
	// A null name is rejected at once with an exception.
	if (oldTypeName == null) {
	    throw new IllegalArgumentException("Internal error: parameter oldName to uniqueBindingType is null");
	}

        // Primitive and java.lang names are never recorded or renamed.
        if (isPrimitiveType(oldTypeName) || isJavaLangClass(oldTypeName)) {
	    return null;
        } else if (! allComplexTypesMap.containsKey(oldTypeName)) {
            // A name seen for the first time is recorded with its type object and kept.
            allComplexTypesMap.put(oldTypeName, newComplexTypeObject);
            return null;

        } else {
            SchemaRep.ContainsSubElements oldSchema = null;
            String candidateName;
            SchemaRep.ContainsSubElements candidateSchema = null;

            //Compare the schemas of the two types.  If the
            //schemas can't be compared, a new name
            //has to be found.

            Object prevComplexTypeObject = allComplexTypesMap.get(oldTypeName);

            // Schemas can only be compared when both the stored and the new object offer one.
            if (prevComplexTypeObject instanceof HasTopSchema) {
                oldSchema = ((HasTopSchema)prevComplexTypeObject).getTopSchema();
            }
            if (oldSchema != null) {
                if (newComplexTypeObject instanceof HasTopSchema) {
                    candidateSchema = ((HasTopSchema)newComplexTypeObject).getTopSchema();
                }
                // Equal schemas mean the same type, so no rename is needed.
                if (candidateSchema != null && oldSchema.equals(candidateSchema)) {
                    //Two complexTypes with the same type name have schemas,
                    //and the schemas match, so they are the same complexType,
                    //and you don't need to rename them.
                    return null;
                }
            }

            //Search for a candidate name, starting
            //with index=1 until you find one that isn't used.
            int index = 1;
            // With "Address" taken by a different schema, "Address_1" is tried first, then
            // "Address_2", until a name is free in the map.
            while (true) {
                candidateName = oldTypeName + "_" + index;
                index++;
                if (allComplexTypesMap.get(candidateName) == null) {
                    break;
                }
            }
            // The new name is recorded so later duplicates are numbered past it.
            allComplexTypesMap.put(candidateName, newComplexTypeObject);
            LogFlags.lgr.println (7, LogFlags.module, 
                1, 1,
                "uniqueBindingType: Renaming " + oldTypeName + " to " + candidateName);
            return candidateName;
        }
    }

    /**
     * "a.b.C" is looked up as the compiled file C.class in folder a.b; a name without a dot gives
     * null.
     */
    public static FileObject type2FileObject(String type) {
        int index = type.lastIndexOf('.');
        if (index == -1) {
            return null;
        }

        String packageFolderName = type.substring(0, index);
        String className = type.substring(index + 1);

        Repository r = TopManager.getDefault().getRepository();
        FileObject async = 
        r.find(packageFolderName, className, "class"); //NOI18N

        if (async == null) {
            // A missing class file throws a RuntimeException whose message asks for the type to be
            // compiled.
            throw new RuntimeException(NbBundle.getMessage(Util.class, "MSG_Please_Compile", type));
        }
        return async;
    }

    /**
     * Writes two spaces per level, so level 3 gives six spaces.
     */
    public static void printLevel(Writer w, int level) throws IOException {
        StringBuffer sb = new StringBuffer();
        printLevel(sb, level);
        w.write(sb.toString());
    }

    /**
     * Level 0 or less appends nothing.
     */
    public static void printLevel(StringBuffer sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
    }

    public static void printLevel (Writer w, int level, String msg) throws IOException {
        StringBuffer sb = new StringBuffer();
        printLevel(sb, level, msg);
        w.write(sb.toString());
    }

    /**
     * Indents first, then appends the message.
     */
    public static void printLevel (StringBuffer sb, int level, String msg) {
        printLevel(sb, level);
        sb.append(msg);
    }

}
