/*
 * Backs one XML operation file in the IDE's explorer: parses the primary file into an XmlOperation
 * bean graph on first use, upgrades older stored versions, and keeps the node name, tag and
 * binding types in step through a property change listener on that graph. The node itself serves
 * as the add-method, add-parameter, hide/show-tag and generate cookie, and each edit ends in Util
 * calls that refresh the child folders and write the graph back to disk. generate checks
 * timestamps and then runs a fixed sequence: package fix-up, binding type completion, recursive
 * validation, XSLT generation of the Java source, schema2beans generation of binding classes into
 * a "binding" folder, and compilation. The validation helpers walk the method and return-value
 * tree recursively and share one error list and one id map. The XSLT template caches are static,
 * so every node of this class reuses them.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.jaxr.ProgressObject;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddMethodCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.AddParameterCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.GenerateCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.cookies.HideShowTagCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.BindingTypeVisitor;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodFolderNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.UpdateableNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.XmlParameterFolderNode;
import com.sun.forte4j.webdesigner.xmlcomponent.wizard.CreateXMLComponentWizardHelper;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;

import java.awt.datatransfer.Transferable;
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
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.OpenAction;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.Type;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * Explorer node for one XML operation file; its child folders, property sheet, validation and code
 * generation all work from the bean graph held in xmlc.
 */
public class XMLComponentDataNode extends DataNode
    implements AddMethodCookie, AddParameterCookie, HideShowTagCookie,
               GenerateCookie, UpdateableNode {
    /**
     * Bean graph for the primary file, created by the first getXmlComponent call and reused after
     * that; every other member reads it through that method.
     */
    private XmlOperation xmlc;
    /**
     * Set by addMethodsToChildren when the operation has folder children; created with
     * parameterChildren as its child list.
     */
    private XmlParameterFolderNode parameterFolderNode;
    /**
     * Set by addMethodsToChildren when the operation has methods; created with methodChildren as
     * its child list.
     */
    private MethodFolderNode methodFolderNode;
    private Children parameterChildren;
    private boolean parameterChildrenAdded = false;
    private Children methodChildren;
    private boolean methodChildrenAdded = false;

    /**
     * Compiled xmloperation.xsl shared by all instances; loaded by generate when null or when the
     * no-cache config flag is set.
     */
    private static Templates templates  = null;
    /**
     * Modification time of xmloperation.xsl; -1 until generate first reads it, then compared with
     * the generated Java file's time to decide whether to regenerate.
     */
    private static long templatesTimeStamp = -1;
    /**
     * Compiled xsd2mdd.xsl shared by all instances, loaded lazily by generateBinding under the
     * same cache rule as templates.
     */
    private static Templates xsd2mddTemplates  = null;
    private static long xsd2mddTemplatesTimeStamp = -1;

    /**
     * Output schema built by buildSchemas; the toDTD and toXMLSchema writers read it, so they need
     * buildSchemas to have run first.
     */
    private SchemaRep outputSchema = null;
    /**
     * One input schema per top-level FolderChild, in getFolderChild order, so inputSchema[i]
     * belongs to folder child i; null until buildSchemas runs.
     */
    private SchemaRep[] inputSchema = null;

    private static final String xmlopSchemaName = "XMLComponent.dtd";
    private static final String xmlopSchemaDesc = "This file describes the structure of an XML Operation (deprecated).\nIt contains all of the details needed to generate an implementation of the XML Operation.\n\n";
    /**
     * Header comment inserted by getXmlComponent into any loaded file that has no comments yet.
     */
    private static final String xmlopComment = "\n\nThis file contains metadata for a component in SunONE Studio.\n"
	+ "You should not edit this file directly unless you are attempting to resolve\n"
	+ "a merge conflict after updating this object from a source code management system.\n\n"
	+ "A schema file which describes the structure of this XML document can be found\n"
	+ "in the docs/schema directory of the SunONE Studio installation in a file called\n"
	+ xmlopSchemaName + "\n"
	+ xmlopSchemaDesc;
    

    /**
     * XMLComponentDataNode constructor.
     */
    public XMLComponentDataNode(XMLComponentDataObject obj) {
        // With no children given, the node starts as a leaf.
        this(obj, Children.LEAF);
    }

    /**
     * XMLComponentDataNode constructor.
     */
    public XMLComponentDataNode(XMLComponentDataObject obj, Children ch) {
        super(obj, ch);
        setIconBase("com/sun/forte4j/webdesigner/xmlcomponent/resources/XMLComponentDataIcon");
    }

    /**
     * Every current child is cast to UpdateableNode, so a child of any other kind raises a
     * ClassCastException here.
     */
    public void updateNode() {
	Children children = getChildren();
	Node[] nodes = children.getNodes();
	for (int i = 0; i < nodes.length; i++) {
 	    ((UpdateableNode)nodes[i]).updateNode();
	}
    }

    /**
     * Adds at most two folder nodes, the parameter folder first and then the methods folder; each
     * is added only when its array is non-null and non-empty. updateMethodsFolder relies on the
     * methods folder being the last child.
     */
    public void addMethodsToChildren(Children children) {
	ArrayList list = new ArrayList();
	FolderChild[] folderChildren = getXmlComponent().getFolderChild();
        if (folderChildren != null && folderChildren.length > 0) {
	    parameterChildren = new Children.Array();
	    parameterFolderNode = new XmlParameterFolderNode(getXmlComponent(), parameterChildren);
	    list.add(parameterFolderNode);
	}
	Method[] methods = getXmlComponent().getMethod();
	if (methods != null && methods.length > 0) {
	    methodChildren = new Children.Array();
	    methodFolderNode =  new MethodFolderNode(getXmlComponent(), methodChildren);
	    list.add(methodFolderNode);
	}
	// Copies the list into a Node array because Children.add takes an array; when both sources are
	// empty an empty array is added.
	Node[] nodes = new Node[list.size()];
	list.toArray(nodes);
	children.add(nodes);
    }

    /**
     * Returns the data object of this node.
     */
    public XMLComponentDataObject getXMLComponentDataObject() {
        return (XMLComponentDataObject) getDataObject();
    }

    /**
     * Construct the sheet.
     */
    protected Sheet createSheet() {
        // Starts from the default sheet and fills its "properties" set: name first, then the
        // tag-included flag, then tag name and security role.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ps = sheet.get("properties");
	ps.setValue("helpID", "websvcs_propertysheets_websvc_xmlop_prop");
	try {
	    ps.put(createNameProperty());

            // A fresh empty graph is built only so its class can be introspected; the resulting
            // property reads and writes are bound to the real graph from getXmlComponent.
            XmlOperation x = XmlOperation.createGraph();
	    BeanInfo bi = Introspector.getBeanInfo(x.getClass());
	    PropertyDescriptor[] pd = bi.getPropertyDescriptors();
	    for (int i = 0; i < pd.length; i++) {
		// Indexed descriptors are skipped, and of the others only the one whose display name is
		// "tagIncluded" becomes a property on the sheet.
		if (!(pd[i] instanceof IndexedPropertyDescriptor)) {
		    String name = pd[i].getDisplayName();
		    if (name.equals("tagIncluded")) {
			final PropertySupport.Reflection psr = 
			    new ComponentTagIncludedProperty(this, getXmlComponent(), 
							    pd[i].getPropertyType(),
							    pd[i].getReadMethod(), 
							    pd[i].getWriteMethod());
			psr.setName(NbBundle.getMessage(XMLComponentDataNode.class, 
							 "LBL_Tag_Included"));
			ps.put(psr);
		    }
		}
	    }
	    
	    ps.put(createTagNameProperty());
	    ps.put(createSecurityRoleProperty());
	}
	catch (IntrospectionException e) {
	    // When introspection fails the stack trace is printed and the sheet is returned, holding
	    // whatever properties were added before the failure.
	    e.printStackTrace();
	}
        return sheet;
    }

    /**
     * Name property; its display name and short description both come from the LBL_Name bundle
     * key.
     */
    private Node.Property createNameProperty() {
        return new ComponentNameProperty(this, "Name", 
					     String.class,
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Name"),
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Name"));
    }

    /**
     * Tag name property, labelled from the LBL_Tag_Name bundle key.
     */
    private Node.Property createTagNameProperty() {
        return new ComponentTagNameProperty(this, "TagName", 
					     String.class, 
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Tag_Name"),
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Tag_Name"));
    }

    /**
     * Security role property, labelled from the LBL_Security_Role bundle key.
     */
    private Node.Property createSecurityRoleProperty() {
        return new ComponentSecurityRoleProperty(this, "SecurityRole", 
					     String.class, 
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Security_Role"),
                                             NbBundle.getMessage(
							  XMLComponentDataNode.class, 
							  "LBL_Security_Role"));
    }

    /**
     * Asks the user for a method through the wizard helper; nothing changes when the prompt
     * returns false.
     */
    public void addMethod(){
        CreateXMLComponentWizardHelper helper = new CreateXMLComponentWizardHelper();
        if(Util.promptForMethod(helper)){
	    Method method = null;
	    try {
		method = Util.addMethod(helper.getStartMethod(), getXmlComponent(), true, 
					helper.getCollectionClass(), helper.getEjbRefCookie(), null);
	    }
	    catch (RuntimeException e) {
		// A RuntimeException from Util.addMethod is printed and swallowed, which leaves method
		// null so none of the folder or input updates below run.
		System.out.println(e);
	    }
	    if (method != null) {
		// Method folder first, then parameters folder, then input, so later steps work on the tree
		// as already changed by earlier ones.
		updateMethodsFolder(method);
		Util.updateXMLParametersFolder(this);
		Util.updateXMLInput(this);
	    }
        }
    }

    /** Make updates to the methods folder of an XML Operation.
     * @param method the added method
     */
    public void updateMethodsFolder(Method method) {
	// Captured before getChildren so it reflects whether the child nodes existed before this call.
	boolean childrenAlreadyRealized = getXMLComponentDataObject().areChildrenRealized();
	Children children = getChildren();
	boolean xmlOutputUpdatedAndSaved = false;
	Node[] nodes = children.getNodes();
	MethodFolderNode methFldrNode;
	// last node below is furthest right node
	if (nodes.length > 0 && nodes[nodes.length-1] instanceof MethodFolderNode) {
	    methFldrNode = (MethodFolderNode)nodes[nodes.length-1];
	    if (childrenAlreadyRealized) {
		Util.updateAfterAddMethod(nodes[nodes.length-1], method);
		xmlOutputUpdatedAndSaved = true;
	    }
	}
	else {
	    // No methods folder exists yet, so one is made with an empty array of children and added
	    // to this node.
	    methFldrNode = new MethodFolderNode(getXmlComponent(), new Children.Array());
	    Node[] nds;
	    if (nodes.length == 0) {
		nds = new Node[1];
		nds[0] = methFldrNode;
	    }
	    else {
		nds = new Node[2];
		nds[0] = nodes[0];
		nds[1] = methFldrNode;
	    }
	    children.add(nds);
	}
	// Runs unless the updateAfterAddMethod path above already handled the output and the save.
	if (!xmlOutputUpdatedAndSaved) {
	    Util.updateXMLOutput(this);
	    Util.expandSelectNewComponent(this, methFldrNode);
	    Util.writeXMLComponent(this);
	}
    }

    /**
     * Input and output are refreshed before the write, so the saved file includes both changes;
     * the graph's property listener and setName rely on this.
     */
    private void update() {
	Util.updateXMLInput(this);
	Util.updateXMLOutput(this);
	Util.writeXMLComponent(this);
    }

    /**
     * The node itself answers for the four cookie interfaces it implements; every other type goes
     * to DataNode.
     */
    public Cookie getCookie(Class type) {
        if (type == AddMethodCookie.class || type == AddParameterCookie.class
	    || type == HideShowTagCookie.class || type == GenerateCookie.class) {
            return this;
        }
        return super.getCookie(type);
    }

    // to control cut/copy/paste on every node paste just calls the utility method
    protected void createPasteTypes(Transferable t, List s) {
	// Paste handling for this node is delegated to Util with the operation graph as the target.
	Util.createPasteTypes(t, s, getXmlComponent(), this);
    }

    /** The XmlOperation bean graph for this node.
     */
    public XmlOperation getXmlComponent() {
        // The graph is parsed only once; xmlc is assigned right after parsing, so calls below that
        // reach getXmlComponent again, such as recomputeBindingType, reuse it and do not parse
        // again.
        if (xmlc == null) {
	    XMLComponentDataObject xmlCompDataObj = getXMLComponentDataObject();
	    FileObject primaryFile = xmlCompDataObj.getPrimaryEntry().getFile();
	    try {
		InputStream in = primaryFile.getInputStream();
		xmlc = XmlOperation.createGraph(in);
		in.close();
		// The file is written back only when the conversion reports a change.
		if (Util.convertXMLParametersToFolderChildren(xmlc)) {
		    Util.writeXMLComponent(this);
		}
		// Files with no XML comment get the standard header comment and are saved at once.
		if (xmlc.comments().length == 0) {
		    xmlc.addComment(xmlopComment);
		    Util.writeXMLComponent(this);
		}

		// The stored version is read before the version attribute is set, so the checks below see
		// the value from the file.
		String version = xmlc.getAttributeValue("Version");
		xmlc.setAttributeValue("VERSION", "2.1");
		// A missing version or "1.0" gets its top-level binding type recomputed and is saved;
		// "2.0" gets the three-step binding type repair below and is saved; any other value is
		// left as it is.
		if (version == null || version.equals("1.0")) {
		    LogFlags.lgr.println(7, LogFlags.module, 4, 50, "Loading XML Operation "+xmlc.getName()+" with version="+version);
		    recomputeBindingType();
		    Util.writeXMLComponent(this);		    
		}
		else if (version.equals("2.0")) {
		    // clear the top-level binding type
		    xmlc.setBindingType(null);
		    // fill in the binding types that are missing
		    xmlc.computeMissingBindingTypes();
		    // rename binding types whose class name equals the operation name
		    xmlc.mutateBindingTypes(new FixSameNameBindingType(xmlc.getName()));

		    Util.writeXMLComponent(this);		    
		}


		// The listener is added after the upgrade steps, so the setter calls made during loading
		// do not trigger it.
		xmlc.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
			    GraphManager gm = xmlc.graphManager();
			    String name = evt.getPropertyName();
			    // Only events from the root graph are handled; gm.getPropertyName maps the event
			    // name to the bean property name tested below.
			    if (evt.getSource() == xmlc) {
				String propertyName = gm.getPropertyName(name);
				// For each of these five properties update() runs after the property-specific
				// step: a rename renames the node, a tag change recomputes the top binding type,
				// and a package change clears the binding types not set by the user.
				if (propertyName.equals("Name") ||
				    propertyName.equals("TagName") ||
				    propertyName.equals("TagIncluded") ||
				    propertyName.equals("SecurityRole") ||
				    propertyName.equals("Package")) {
				    if (propertyName.equals("Name")) {
					String newname = (String)evt.getNewValue();
					// setNodeName is used rather than setName so the rename does not go back
					// through setName, which sets the graph's name again.
					setNodeName(newname);
				    }
				    else if (propertyName.equals("TagName") ||
					     propertyName.equals("TagIncluded")) {
					recomputeBindingType();
				    }
				    else if (propertyName.equals("Package")) {
					clearNonUserBindingTypes();
				    }
				    update();
				}
			    }
			}
		    });
	    } 
	    catch (IOException e) {
		// Read and parse failures are rethrown as RuntimeException carrying only the message, so
		// callers of this getter need not declare checked exceptions.
		e.printStackTrace();
		throw new RuntimeException(e.getMessage());
	    }
	    catch (Schema2BeansException e) {
		e.printStackTrace();
		throw new RuntimeException(e.getMessage());
	    }
	}
	return xmlc;
    }

    public SystemAction getDefaultAction() {
        // Double-clicking the node opens it.
        return SystemAction.get(OpenAction.class);
    }


    public void propertyChanged(String name) {
        // Property change notices are passed on to the data object.
        getXMLComponentDataObject().propertyChanged(name);
    }

    //-----------------------------------------------------------
    // GenerateCookie
    public boolean generate() throws KomodoException {
	// Same as generate(null, false): no application type and no progress dialog.
	return generate(null, false);
    }
    public boolean generate(boolean useProgressBar) throws KomodoException {
	return generate(null, useProgressBar);
    }
    /**
     * Generation runs only when the Java file is missing or empty, the always-regenerate flag is
     * set, or the operation file or the template is newer than the Java file. For example, with
     * the operation saved at 10:05 and Java generated at 10:00 it runs. Without generation
     * filesToCompile stays empty, compile still runs on it, and false is returned. Progress moves
     * through 10, 30, 50, 60, 80 and 100 out of 100.
     */
    public boolean generate(ApplicationType appType, boolean useProgressBar) throws KomodoException {
	ProgressObject progMon = null;
	boolean generate = false;
	boolean generateBinding = true;
	StatusDisplayer statusLine = StatusDisplayer.getDefault();
	FileObject targetFile = null;
	FileObject sourceFile = getXMLComponentDataObject().getPrimaryEntry().getFile();
	try { 
	    LinkedList filesToCompile = new LinkedList();
	    String name = getXmlComponent().getName();
	    String packageName = getXmlComponent().getPackage();
	    FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();
	    targetFile = fo.getFileObject(name, "java"); 
	    // The template time is read on the first call only, because it is needed for the staleness
	    // test before the templates themselves load.
	    if (templatesTimeStamp < 0) {
		templatesTimeStamp = Util.getTemplatesModifyTime("xmloperation.xsl");
	    }
	    long sourceFileTimeStamp = sourceFile.lastModified().getTime();
	    if (targetFile == null 
		|| targetFile.getSize() <= 0
		|| LogFlags.testConfig(LogFlags.CFG_ALWAYS_REGEN)
		|| sourceFileTimeStamp > targetFile.lastModified().getTime()
		|| templatesTimeStamp > targetFile.lastModified().getTime()){

		if (useProgressBar) {
		    progMon = new ProgressObject();
		    progMon.preferCloseButton(true);
		    progMon.startTask(org.openide.util.NbBundle.getMessage(getClass(), 
					  "MSG_GENERATING_XML_OPERATION"), 100);
		    progMon.recordWork(10);
		}

		// The package is set to the containing folder before validating, so validate's package
		// check then compares equal names.
		fixupPackage();
		
		Map bindingTypeMap = new HashMap();
		// Binding types are filled in and then made unique; the map collects names across the
		// whole graph during that pass.
		computeMissingBindingTypes();
		uniqueBindingType(bindingTypeMap);


		statusLine.setStatusText(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Validating_XML_operation"));
		if (useProgressBar) {
		    progMon.recordWork(30);
		    progMon.addMessage(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Validating_XML_operation"));
		}
		// Validation messages go to a named output tab that is cleared first; when there are
		// errors the tab is shown and generation stops with an exception unless the
		// ignore-validation-errors flag is set.
		List invalidList = validate();
		statusLine.setStatusText("");
		String tabTitle = NbBundle.getMessage(XMLComponentDataNode.class, "LBL_Web_Services_Validation");
		InputOutput io = IOProvider.getDefault().getIO(tabTitle, false);
		OutputWriter outputWriter = io.getOut();
		outputWriter.reset();
		if (invalidList.size() > 0) {
		    io.select();
		    io.setFocusTaken(true);
		    outputWriter.println(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Invalid_XML_operation"));
		    Iterator it = invalidList.iterator();
		    while(it.hasNext()) {
			InvalidXMLOperation ixo = (InvalidXMLOperation)it.next();
			outputWriter.println("   "+ixo.toString());
		    }
		    if (!LogFlags.testConfig(LogFlags.CFG_IGNORE_VALIDATION_ERRORS)) {
			throw new KomodoException(org.openide.util.NbBundle.getMessage(XMLComponentDataNode.class, "MSG_ValidationErrors"));
		    }
		    else if (useProgressBar) {
			progMon.finished();
		    }
		}
		io.closeInputOutput();

		if (useProgressBar) {
		    progMon.recordWork(50);
		    progMon.addMessage(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Generating_java_file"));
		}
		statusLine.setStatusText(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Generating_java_file"));
		// The Java file is created only now, after validation, so a failed validation does not
		// leave an empty file.
		if (targetFile == null) {
		    targetFile = fo.createData(name, "java"); 
		}

		// Templates and their timestamp are reloaded together, so the staleness test above always
		// uses the time of the template that was actually loaded.
		if (templates == null || LogFlags.testConfig(LogFlags.CFG_NO_CACHE_XSLT)) {
		    templates = Util.getTemplatesRoot("xmloperation.xsl");
		    templatesTimeStamp = Util.getTemplatesModifyTime("xmloperation.xsl");
		}

		if (generateBinding) {
		    computeMissingBindingTypes();
		}

		Transformer transformer = templates.newTransformer();
		transformer.setParameter("isSoap", "true");
		if (useProgressBar) {
		    progMon.recordWork(60);
		}
		
		// The XSLT input is the in-memory graph serialized as UTF-8, not the file on disk.
		InputStream in = getSourceInputStream();
		FileLock lock = targetFile.lock();
		OutputStream out = targetFile.getOutputStream(lock);
		// The output stream is closed and the lock released even when the transform fails.
		try {
		    Util.generateFromXSLTnative2ascii(transformer, in, out);
		}
		finally {
		    out.close();
		    lock.releaseLock();
		}
		// The refresh lets the IDE see the new contents before the data object for the file is
		// added to the compile list.
		targetFile.refresh(true);
		filesToCompile.add(DataObject.find(targetFile));

		statusLine.setStatusText(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Finished_generating_java_file"));
		if (useProgressBar)	progMon.recordWork(80);

		if (generateBinding) {
		    statusLine.setStatusText(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Generating_java_binding_files"));
		    // Binding classes produced by schema2beans are added to the same list and compiled
		    // together with the operation's Java file.
		    generateBinding(filesToCompile);
		    statusLine.setStatusText(NbBundle.getMessage(XMLComponentDataNode.class, "TXT_Finished_generating_java_binding_files"));
		}

		if (useProgressBar) {
		    progMon.recordWork(100);
		    progMon.finished();
		}

		generate = true;
	    }
	    DataObject[] dataObjects = new DataObject[filesToCompile.size()];
	    dataObjects = (DataObject[])filesToCompile.toArray(dataObjects);
	    // Compile failure is reported as an exception naming the operation, not through the return
	    // value.
	    boolean success = Util.compile(dataObjects);
	    if (!success) {
		throw new KomodoException(org.openide.util.NbBundle.getMessage(XMLComponentDataNode.class, "MSG_Failed_To_Compile", name));
	    }
        }
	catch(Exception e) {
	    // On any failure the graph is written back if the file is writable, keeping changes such
	    // as the package fix-up; runtime and KomodoException errors are rethrown as they are, and
	    // other errors are wrapped in KomodoNestedException.
	    if(sourceFile.canWrite())
		Util.writeXMLComponent(this);
	    if (e instanceof RuntimeException) {
		throw (RuntimeException)e;
	    }
	    else if (e instanceof KomodoException) {
		throw (KomodoException)e;
	    }
	    else {
		throw new KomodoNestedException(e);
	    }
	} 
	return generate;
    }

    /**
     * Serializes the current graph to a byte array so the transformer reads a standalone stream; a
     * serialization failure becomes a RuntimeException.
     */
    public InputStream getSourceInputStream() throws IOException {
	try {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    getXmlComponent().write(baos, "UTF-8");
	    return new ByteArrayInputStream(baos.toByteArray());
	}
	catch (Schema2BeansException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Rebuilds every schema from the current graph, so earlier results are replaced. With three
     * folder children, inputSchema gets entries 0 to 2.
     */
    public void buildSchemas() {
	String name = getXmlComponent().getName();
	FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();

	outputSchema = new SchemaRep();
	getXmlComponent().buildOutputSchema(outputSchema, false);
	
	FolderChild[] children = getXmlComponent().getFolderChild();
	inputSchema = new SchemaRep[children.length];
	for (int childNum=0; childNum<children.length; childNum++) {
	    inputSchema[childNum] = new SchemaRep();
	    children[childNum].buildInputSchema(inputSchema[childNum]);
	}
    }

    /**
     * Generates binding classes first for the output schema and then for each input folder child
     * that needs one. Each run converts the XML schema to an mdd file with xsd2mdd.xsl, passes it
     * together with the DTD to GenBeans, and then releases the file locks and queues the generated
     * files for compiling.
     */
    public void generateBinding(List filesToCompile) throws IOException, KomodoException, TransformerException {
	String name = getXmlComponent().getName();
	FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();

	buildSchemas();
	// At this debug level the DTD and XML Schema files are also written next to the operation for
	// inspection.
	if (LogFlags.testDebug(LogFlags.DBG_SCHEMA, 200)) {
	    toDTDInput();
	    toDTDOutput();
	    toXMLSchemaInput();
	    toXMLSchemaOutput();
	}
	
	FileObject bindingDir = fo.getFileObject("binding");
	
	// One config object serves every run; DTD, mdd, package path and stream provider are set again
	// before each doIt, and the other settings stay fixed.
	GenBeans.Config config = new GenBeans.Config();
	config.setAuto(true);
	config.setStandalone(true);
	config.setThrowErrors(false);
	config.setOutputType(1);

	if (xsd2mddTemplates == null || LogFlags.testConfig(LogFlags.CFG_NO_CACHE_XSLT)) {
	    xsd2mddTemplates = Util.getTemplatesRoot("xsd2mdd.xsl");
	    xsd2mddTemplatesTimeStamp = Util.getTemplatesModifyTime("xsd2mdd.xsl");
	}

	try{
	    // For the output, check if the return value is void.  If it is, skip
	    // generation.
	    List outputSubElements = outputSchema.findAllSubElements("BINDING_TYPE");
	    boolean skipGeneration = false;
	    // Output generation is skipped when the only BINDING_TYPE element names "void", and also
	    // when there are no BINDING_TYPE elements.
	    if (outputSubElements.size() == 1) {
		Iterator it = outputSubElements.iterator();
		Object obj = it.next();
		String typeName = null;
		if (obj instanceof SchemaRep.TextNode) {
		    SchemaRep.TextNode tn = (SchemaRep.TextNode)obj;
		    typeName = tn.getText();
		}
		else if (obj instanceof SchemaRep.AnyNode) {
		    SchemaRep.AnyNode tn = (SchemaRep.AnyNode)obj;
		    typeName = tn.getValue();
		}
		else {
		    typeName = obj.toString();
		}
		
		if ("void".equals(typeName)) {
		    skipGeneration = true;
		}
	    }

	    if (!skipGeneration && outputSubElements.size() > 0) {
		InputStream in = outputSchema.xmlSchemaInputStream();
		ByteArrayOutputStream mddFile = new ByteArrayOutputStream();
		Util.generateFromXSLT(xsd2mddTemplates, in, mddFile);
		if (LogFlags.testDebug(LogFlags.DBG_SCHEMA, 200)) {
		    Util.writeToFile(fo, getXmlComponent().getName()+"Output", "mdd", mddFile.toString());
		}
	       
		InputStream dtdIn = outputSchema.dtdInputStream();
		// The binding folder is created only when something is actually generated into it.
		if (bindingDir == null) {
		    bindingDir = fo.createFolder("binding");
		}
		NBOutputStreamProvider outProvider = new NBOutputStreamProvider(bindingDir);
		// The provider accepts only file names found among the schema's binding types, so GenBeans
		// cannot write any other class.
		outProvider.addAcceptableNameTextNode(outputSubElements);

		config.setDTDIn(dtdIn);
		config.setMDDIn(new ByteArrayInputStream(mddFile.toByteArray()));
		config.setPackagePath(bindingDir.getPackageName('.'));
		config.setOutputStreamProvider(outProvider);
		GenBeans.doIt(config);
		outProvider.releaseLocks();
		outProvider.addDataObjectsToCompile(filesToCompile);
	    }
	}
	catch (RuntimeException e) {
	    // Every failure of the output run is wrapped with a message naming the operation, separate
	    // from the message used for input runs below.
	    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingOutputNestedError", name), e);
	}
	catch (Schema2BeansException e) {
	    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingOutputNestedError", name), e);
	}
	catch (IOException e) {
	    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingOutputNestedError", name), e);
	}
	
	// inputSchema is indexed by the same positions as getFolderChild, which holds because
	// buildSchemas filled it from this array above.
	FolderChild[] children = getXmlComponent().getFolderChild();
	for (int childNum=0; childNum<children.length; childNum++) {
	    if (children[childNum].needsBindingClass()) {
		try{
		    if (bindingDir == null) {
			bindingDir = fo.createFolder("binding");
		    }
		    NBOutputStreamProvider outProvider = new NBOutputStreamProvider(bindingDir);
		    outProvider.addAcceptableNameTextNode(inputSchema[childNum].findAllSubElements("BINDING_TYPE"));
		    InputStream dtdIn = inputSchema[childNum].dtdInputStream();

		    ByteArrayOutputStream mddFile = new ByteArrayOutputStream();
		    InputStream in = inputSchema[childNum].xmlSchemaInputStream();
		    Util.generateFromXSLT(xsd2mddTemplates, in, mddFile);
		    if (LogFlags.testDebug(LogFlags.DBG_SCHEMA, 200)) {
			Util.writeToFile(fo, getXmlComponent().getName()+"Input", "mdd", mddFile.toString());
		    }

		    config.setDTDIn(dtdIn);
		    config.setMDDIn(new ByteArrayInputStream(mddFile.toByteArray()));

		    config.setPackagePath(bindingDir.getPackageName('.'));
		    config.setOutputStreamProvider(outProvider);
		    GenBeans.doIt(config);
		    outProvider.releaseLocks();
		    outProvider.addDataObjectsToCompile(filesToCompile);
		}
		catch (RuntimeException e) {
		    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingInputNestedError", name), e);
		}
		catch (Schema2BeansException e) {
		    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingInputNestedError", name), e);
		}
		catch (IOException e) {
		    throw new KomodoNestedException(NbBundle.getMessage(XMLComponentDataNode.class, "MSG_BindingInputNestedError", name), e);
		}
	    }
	}
    }

    /**
     * Gives GenBeans output streams for files in the binding folder and tracks every file and lock
     * it hands out. Callers call releaseLocks after GenBeans.doIt and then
     * addDataObjectsToCompile; the file list is not cleared by releasing.
     */
    protected static class NBOutputStreamProvider implements GenBeans.OutputStreamProvider {
	private FileObject bindingDir;
	/**
	 * Used as a set; only the keys matter and every value is null.
	 */
	protected Map acceptableNames;
	protected boolean useAcceptableNames;
	private List usedFileObjects;
	private List usedFileLocks;

	public NBOutputStreamProvider(FileObject bindingDir) {
	    this.bindingDir = bindingDir;
	    acceptableNames = new HashMap();
	    useAcceptableNames = false;
	    usedFileObjects = new LinkedList();
	    usedFileLocks = new LinkedList();
	}

	/**
	 * Adding any name turns on name checking, so a provider with no names accepts every file.
	 */
	public void addAcceptableName(String name) {
	    acceptableNames.put(name, null); 
	    useAcceptableNames = true;
	}

	/**
	 * Reads a name from each element in the same way generateBinding reads the void test: text
	 * nodes, any-nodes, or toString otherwise.
	 */
	public void addAcceptableNameTextNode(List lst) {
	    Iterator it = lst.iterator();
	    while(it.hasNext()) {
		Object obj = it.next();
		if (obj instanceof SchemaRep.TextNode) {
		    SchemaRep.TextNode tn = (SchemaRep.TextNode)obj;
		    addAcceptableName(tn.getText());
		}
		else if (obj instanceof SchemaRep.AnyNode) {
		    SchemaRep.AnyNode tn = (SchemaRep.AnyNode)obj;
		    addAcceptableName(tn.getValue());
		}
		else {
		    addAcceptableName(obj.toString());
		}
	    }
	}

	/**
	 * Turns checking off again as well as emptying the set.
	 */
	public void clearAcceptableNames() {
	    useAcceptableNames = false;
	    acceptableNames.clear();
	}

	/**
	 * Opens the named file in the binding folder, creating it if it is missing, and checks the
	 * file's dotted package name against the accepted names. A name outside the set causes an
	 * IllegalStateException listing the accepted names, which generateBinding wraps. Each file
	 * opened is locked, and the lock is kept until releaseLocks.
	 */
	public OutputStream getStream(String dir, String name, String extension) throws IOException {
	    FileObject f = bindingDir.getFileObject(name, extension);
	    if (f == null) {
		f = bindingDir.createData(name, extension);
	    }
	    String fullname = f.getPackageName('.');
	    if (useAcceptableNames && !acceptableNames.containsKey(fullname)) {
		String err = NbBundle.getMessage(XMLComponentDataNode.class, "MSG_UnacceptableBindingClass", 
						 fullname, acceptableNames.keySet().toString());
		System.out.println(err);
		throw new IllegalStateException(err);
	    }
	    LogFlags.lgr.println(7, LogFlags.module, 1, 50, "Generating class "+f); 
	    FileLock l = f.lock();
	    usedFileObjects.add(f);
	    usedFileLocks.add(l);
	    return f.getOutputStream(l);
	}

	/**
	 * The lock list is emptied so a second call does not release the same locks again.
	 */
	public void releaseLocks() {
	    Iterator it = usedFileLocks.iterator();
	    while(it.hasNext()) {
		FileLock l = (FileLock)it.next();
		l.releaseLock();
	    }
	    usedFileLocks.clear();
	}

	public List getUsedFileObjects() {
	    return usedFileObjects;
	}

	/**
	 * Turns every file handed out so far into a data object and adds it to the caller's compile
	 * list.
	 */
	public void addDataObjectsToCompile(List filesToCompile)
	    throws DataObjectNotFoundException {
	    Iterator it = usedFileObjects.iterator();
	    while(it.hasNext()) {
		filesToCompile.add(DataObject.find((FileObject)it.next()));
	    }
	}
    }

    /**
     * Changes the package only when it differs from the folder's dotted package name, and saves
     * only in that case.
     */
    private void fixupPackage() {
	String containingPackage = getDataObject().getFolder().getPrimaryFile().getPackageName('.');
	if (!getXmlComponent().getPackage().equals(containingPackage)) {
	    getXmlComponent().setPackage(containingPackage);
	    Util.writeXMLComponent(this);
	}
    }

    /** Verify xmlc will generate valid source.
     * @return List of InvalidXMLOperation items
     */
    public List validate() {
	LinkedList lst = new LinkedList();
	Method[] methods = getXmlComponent().getMethod();
	// When the operation's own tag is left out, its output needs exactly one outer element. The
	// loop stops at the first sum over 1; for example, two methods that each return a tagged value
	// give 1 and then 2, so one error is added. A sum of 0 gets the no-output error.
	if (! getXmlComponent().isTagIncluded()) {
	    int rootElements = 0;
	    for(int i=0; i<methods.length; i++) {
		rootElements += outerElements(methods[i]);
		LogFlags.lgr.println(7,LogFlags.module,2,
				     200, "rootElements = "+rootElements);
		if (rootElements > 1) {
			Object[] arguments = new Object[1];
			arguments[0] = getFullName();
			String message = 
			    MessageFormat.format(
				   NbBundle.getMessage(XMLComponentDataNode.class, 
				       "MSG_XML_operation_has_too_many_outer_elements"), 
							 arguments);
			lst.add(new InvalidXMLOperation(message));
			break;
		}
	    }
	    if (rootElements == 0) {
		Object[] arguments = new Object[1];
		arguments[0] = getFullName();
		String message = 
		    MessageFormat.format(
				 NbBundle.getMessage(XMLComponentDataNode.class, 
				     "MSG_XML_operation_has_no_output"), 
							 arguments);
		lst.add(new InvalidXMLOperation(message));
	    }
	}
	if (!getXmlComponent().getPackage().equals
	    (getDataObject().getFolder().getPrimaryFile().getPackageName('.'))) {
	    Object[] arguments = new Object[1];
	    arguments[0] = getFullName();
	    String message = 
		MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
			 	     "MSG_Package_does_not_match_parent"),
							 arguments);
	    lst.add(new InvalidXMLOperation(message));
	}
	checkMethodDefinitions(methods, lst);
	checkEmptyCollections(methods, lst); 
	HashMap idMap = new HashMap();
	checkXmlParameterDatatype(getXmlComponent().getFolderChild(), idMap, lst);
	storeMethodIds(methods, idMap, lst);
	checkSourceIds(methods, idMap, lst);
	checkFullyExpanded(methods, lst, 1);
	checkForDuplicateSisterInputNames(getXmlComponent().getFolderChild(), null, lst);
	return lst;
    }

    /**
     * Dotted folder package plus the operation name, for example "a.b" and "Op" give "a.b.Op";
     * used in every validation message.
     */
    private String getFullName() {
	return getDataObject().getFolder().getPrimaryFile().getPackageName('.')+"."+getXmlComponent().getName();
    }
 
    /**
     * Counts the elements a method puts at the outer level: 0 with no return value, 1 for a tagged
     * array, and twice the inner count for an untagged array. For example, an untagged array whose
     * return value has one tagged nested method gives 1 * 2 = 2, which is enough to fail the
     * one-element rule.
     */
    protected int outerElements(Method method) {
	ReturnValue rv = method.getReturnValue();
	if (rv == null) return 0;
	Array a = rv.getArray();
	if (a != null) {
	    if (a.isTagIncluded()) return 1;
	    else {
		int count = outerElementsNoArray(rv);
		return count*2; // the elements of an untagged array count double
	    }
	} else {
	    return outerElementsNoArray(rv);
	}
    }

    /**
     * A tagged value counts as one element; an untagged one contributes the sum over its nested
     * methods, so an untagged value with no nested methods counts 0.
     */
    private int outerElementsNoArray(ReturnValue rv) {
	if (rv.isTagIncluded()) return 1;
	Method[] methods = rv.getMethod();
	int count = 0;
	for(int i=0; i<methods.length; i++) {
	    count += outerElements(methods[i]);
	}
	return count;
    }

    /**
     * True as soon as any return value, or its array, has its tag included, searching nested
     * methods depth first.
     */
    private boolean methodTagsIncluded(Method[] methods) {
	for(int i=0; i<methods.length; i++) {
	    ReturnValue returnValue = methods[i].getReturnValue();
	    if (returnValue.isTagIncluded()) return true;
	    Array array = returnValue.getArray();
	    if (array != null && array.isTagIncluded()) return true;
	    if (methodTagsIncluded(returnValue.getMethod())) return true;
	}
	return false;
    }

   /** Make sure that all collections have an element type specified
     */
    private void checkEmptyCollections(Method[] methods, LinkedList list) {
	for (int i=0; i<methods.length; i++) {
	    Method method = methods[i];
	    ReturnValue returnValue = method.getReturnValue();
	    Array array = returnValue.getArray();
	    if (array != null && returnValue.getDatatype().length()==0) {
		Object[] arguments = new Object[3];
		arguments[0] = getFullName();
		arguments[1] = method.getClassName()+"."+method.getName();
		arguments[2] = array.getArrayType();
		String message = 
		    MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
				     "MSG_Method_datatype_is_not_specified"), 
							 arguments);
		list.add(new InvalidXMLOperation(message));
	    }
	    checkEmptyCollections(returnValue.getMethod(), list);
	}
    }

    /** Check the data types for all of the input parameters to the XMLC.
     * Verify the following:
     * 1) The data type is a valid Java class
     * 2) If the data type is an array, the element type is char
     * 3) The default value is a string representation of an object of the data type
     * Also store all the parameter ids for validation for the source ids later.
     */
    private void checkXmlParameterDatatype(FolderChild[] folderChildren, HashMap idMap, LinkedList list) {
	for (int i=0; i<folderChildren.length; i++) {
	    FolderChild child = folderChildren[i];
	    InputFolder folder = child.getInputFolder();
	    if (folder != null) {
		checkXmlParameterDatatype(folder.getFolderChild(), idMap, list);
	    } else {
		XmlParameter parameter = child.getXmlParameter();
		if (parameter != null) {
		    idMap.put(parameter.getAttributeValue("PARAM_ID"), parameter);
		    String type = parameter.getDatatype();
		    String defaultValue = parameter.getDefaultValue();
		    if (!Util.doesClassExist(type)) {
			Object[] arguments = new Object[3];
			arguments[0] = getFullName();
			arguments[1] = parameter.getName();
			arguments[2] = type;
			String message = 
			    MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
				    "MSG_Input_element_does_not_have_valid_type"),
							 arguments);
			list.add(new InvalidXMLOperation(message));
		    } else if (Util.isClassArray(type) && !Util.baseClassOfArray(type).equals("char")) {
			Object[] arguments = new Object[3];
			arguments[0] = getFullName();
			arguments[1] = parameter.getName();
			arguments[2] = type;
			String message = 
			    MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
				    "MSG_Input_element_does_not_have_valid_type"),
							 arguments);
			list.add(new InvalidXMLOperation(message));
		    } else if (defaultValue != null && !Util.checkValueToType(type, defaultValue)) {
			Object[] arguments = new Object[4];
			arguments[0] = getFullName();
			arguments[1] = parameter.getName();
			arguments[2] = defaultValue;
			arguments[3] = type;
			String message = 
			    MessageFormat.format(
				 NbBundle.getMessage(XMLComponentDataNode.class, 
				     "MSG_Input_element_does_not_have_valid_default_value"), 
							 arguments);
			list.add(new InvalidXMLOperation(message));
		    }
		}
	    }
	}
    }

    /** Make sure that all methods and returnValues match a method in the class
     * @param methods list to evaluate
     * @param list list to add errors to
     */
    private void checkMethodDefinitions(Method[] methods, LinkedList list) {
	for (int i=0; i<methods.length; i++) {
	    Method method = methods[i];
	    ReturnValue returnValue = method.getReturnValue();
	    ClassElement classElem;
	    if (method.getClassName() == null)
		classElem = null;
	    else
		classElem = ClassElement.forName(method.getClassName());
	    if (classElem != null) {
		Identifier name = Identifier.create(method.getName());
		MethodParameter[] parameters = method.getMethodParameter();
		// Parameter datatypes are parsed in order, so the lookup matches the method by its
		// parameter types and their order.
		Type[] args = new Type[parameters.length];
		for (int j=0; j<parameters.length; j++) {
		    args[j] = Type.parse(parameters[j].getDatatype());
		}
		ConstructorElement constElem = classElem.getMethod(name, args);
		if (constElem == null)
		    constElem = classElem.getConstructor(args);
		if (constElem == null) {
		    Object[] arguments = new Object[2];
		    arguments[0] = getFullName();
		    arguments[1] = method.getClassName()+"."+method.getName();
		    String message = 
			MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
					 "MSG_Method_does_not_exist"),
							 arguments);
		    list.add(new InvalidXMLOperation(message));
		}
	    } else {
		Object[] arguments = new Object[2];
		arguments[0] = getFullName();
		arguments[1] = method.getClassName();
		String message = 
		    MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
				 "MSG_Class_does_not_exist"),
					 arguments);
		list.add(new InvalidXMLOperation(message));
	    }
	    checkMethodDefinitions(returnValue.getMethod(), list);
	}
    }

    /**  Make sure that the ids are unique and record all the ids in idMap.
     * This routine uses a Map which maps the id to the non-terminal node.
     */
    protected void storeMethodIds(Method[] methods, HashMap idMap, LinkedList lst) {
	for (int i=0; i<methods.length; i++) {
	    Method method = methods[i];
	    ReturnValue rv = method.getReturnValue();
	    if (rv != null) {
		String returnId = rv.getAttributeValue("RETURN_ID");
		if (idMap.get(returnId) != null) {
		    Object[] arguments = new Object[3];
		    arguments[0] = getFullName();
		    arguments[1] = returnId;
		    arguments[2] = method.getName();
		    String message = 
			MessageFormat.format(
					 NbBundle.getMessage(XMLComponentDataNode.class, 
					 "MSG_Duplicate_ID"),
					 arguments);
		    lst.add(new InvalidXMLOperation(message));
		} else {
		    idMap.put(returnId, rv);
		}
		storeMethodIds(rv.getMethod(), idMap, lst);
	    }
	}
    }

    /**
     * Each parameter's SOURCE_IDREF must be a known id; for a missing one, the prefix "p" or "r"
     * picks the wording of the source kind. A known "r" id must also come from a method that comes
     * before this parameter's method in tree order.
     */
    protected void checkSourceIds(Method[] methods, HashMap idMap, LinkedList lst) {
	for (int i=0; i<methods.length; i++) {
	    Method method = methods[i];
	    MethodParameter[] mp = method.getMethodParameter();
	    for (int j=0; j<mp.length; j++) {
		MethodParameter param = mp[j];
		String sourceIdRef = param.getAttributeValue("SOURCE_IDREF");
		if (sourceIdRef != null) {
		    Object obj = idMap.get(sourceIdRef);
		    if (idMap.get(sourceIdRef) == null) {
			Object[] arguments = new Object[4];
			arguments[0] = getFullName();
			if (sourceIdRef.startsWith("p")) {
			    arguments[1] = NbBundle.getMessage(XMLComponentDataNode.class, 
				      "MSG_input_document_element");
			} else if (sourceIdRef.startsWith("r")) {
			    arguments[1] = NbBundle.getMessage(XMLComponentDataNode.class, 
				      "MSG_returned_by_method");
			} else {
			    arguments[1] = NbBundle.getMessage(XMLComponentDataNode.class, 
					       "MSG_unknown_source");
			}
			arguments[2] = param.getName();
			arguments[3] = method.getName();
			String message = 
			    MessageFormat.format(
				 NbBundle.getMessage(XMLComponentDataNode.class, 
				     "MSG_Missing_ID"),
				 arguments);
			lst.add(new InvalidXMLOperation(message));
		    } else {
			if (sourceIdRef.startsWith("r") && !isSourceBeforeThisParam(getXmlComponent(), param, sourceIdRef)) {
			    Util.writeXMLComponent(this);
			    Object[] arguments = new Object[4];
			    arguments[0] = getFullName();
			    arguments[1] = param.getName();
			    arguments[2] = method.getName();
			    // A found "r" id maps to a ReturnValue stored by storeMethodIds; its parent method
			    // gives the producer's name for the message.
			    Method m = (Method)((ReturnValue)obj).parent();
			    arguments[3] = m.getName();
			    
			    String message = 
				MessageFormat.format(NbBundle.getMessage(XMLComponentDataNode.class, 
			       		    "MSG_Method_not_before"),
						     arguments);
			    lst.add(new InvalidXMLOperation(message));
			}
		    }
		}
	    }
	    // Nested methods under this method's return value are checked with the same id map.
	    checkSourceIds(method.getReturnValue().getMethod(), 
			   idMap, lst);
	}
    }

    /**
     * A result of 0 (neither found) counts as not before, just like -1.
     */
    private boolean isSourceBeforeThisParam(XmlOperation xmlc, MethodParameter param, String sourceIdRef) {
	int retVal = sourceBeforeThisParam(xmlc.getMethod(), param, sourceIdRef);
	boolean ret = retVal > 0;
	return ret;
    }

    /** Returns 1 if the source is reached before the parameter's method,
     * -1 if the parameter's method is reached first, and 0 if neither is found.
     */
    private int sourceBeforeThisParam(Method[] methods, MethodParameter param, String sourceIdRef) {
	Method paramMethod = (Method)param.parent();
	for(int i=0; i<methods.length; i++) {
	    Method meth = methods[i];
	    if (paramMethod == meth) {
		return -1;
	    } 
	    ReturnValue returnValue = meth.getReturnValue();
	    if (returnValue.getAttributeValue("RETURN_ID").equals(sourceIdRef)) {
		return 1;
	    }
	    Array array = returnValue.getArray();
	    if (returnValue.getArray() != null && !Util.returnValueContainsParameterMethod(returnValue, param)) {
		continue;
	    }
	    int retVal = sourceBeforeThisParam(returnValue.getMethod(), param, sourceIdRef);
	    if (retVal != 0) return retVal;
	}
	return 0;
    }

    /** WSDL validation function
     * When an outer element, the top element below the root, is list of values, 
     * it must also have a wrapper element.  That is, each outer element must
     * have an Array or Method in the return value.
     * @param methods list to evaluate
     * @param lst list to add errors to
     */
    protected boolean checkFullyExpanded(Method[] methods, LinkedList lst, int depth) {
	boolean hasTag = false;

	for(int i=0; i<methods.length; i++) {
	    boolean hasSubTags = false;
	    boolean requireSubTags = false;
	    Method method = methods[i];
	    ReturnValue returnValue = method.getReturnValue();
	    if (returnValue != null) {
		Array returnArray = returnValue.getArray();
		if (returnArray != null && returnArray.isTagIncluded()) {
		    hasTag = true;
		    requireSubTags = true;
		    depth++;
		}
		hasSubTags = checkFullyExpanded(method, returnValue, lst, depth);
		if (hasSubTags) {
		    hasTag = true;
		}

		if (requireSubTags && !hasSubTags) {
		    new Exception().printStackTrace();
		    String message = 
			NbBundle.getMessage(XMLComponentDataNode.class, "MSG_InsufficientChildTags",
					    getFullName(),
					    method.getName(),
					    returnArray.getTagName());
		    lst.add(new InvalidXMLOperation(message));
		}
		if (returnArray != null && returnArray.isTagIncluded()) {
		    depth--;
		}
	    }
	}
	return hasTag;
    }

    /**
     * A tagged value raises depth. A value with no nested methods that is tagged must be void or
     * an XML Schema defined type. A value with nested methods needs a tag among them, but only
     * when depth > 1. For example, an untagged value at depth 1 with untagged children passes,
     * while the same value under a tagged array (depth 2) fails.
     */
    private boolean checkFullyExpanded(Method method, ReturnValue returnValue, LinkedList lst, int depth) {
	boolean hasTag = false;
	boolean hasSubTags = false;
	boolean requireSubTags = false;

	if (returnValue.isTagIncluded()) {
	    hasTag = true;
	    depth++;
        }

	Method[] returnMethods = returnValue.getMethod();
	if (returnMethods == null || returnMethods.length == 0)  {
	    if (returnValue.isTagIncluded()) {
		String type = returnValue.getDatatype();
		if (!"void".equals(type) && !Util.isXMLSchemaDefinedType(type)) {
		    String message = NbBundle.getMessage(XMLComponentDataNode.class, "MSG_NotSimpleEnough",
							 getFullName(),
							 method.getName(),
							 type);
		    lst.add(new InvalidXMLOperation(message));
		}
	    }
	    hasSubTags = false;
	} else {
	    requireSubTags = true;
	    hasSubTags = checkFullyExpanded(returnMethods, lst, depth);
	    if (hasSubTags) {
		hasTag = true;
	    }
	}
	if (requireSubTags && !hasSubTags && depth > 1) {
	    String message = NbBundle.getMessage(XMLComponentDataNode.class, "MSG_InsufficientChildTags",
						 getFullName(),
						 method.getName(),
						 returnValue.getTagName());
	    lst.add(new InvalidXMLOperation(message));
	}
	if (returnValue.isTagIncluded()) {
	    depth--;
	}

	return hasTag;
    }

    /**
     * Names must be unique among siblings as they appear in the XML. An untagged folder adds no
     * element, so its children share the parent's name set; a tagged folder adds its own name
     * there and starts a new set for its children. For example, a top-level parameter "a" and an
     * "a" inside an untagged folder are reported as duplicates.
     */
    private void checkForDuplicateSisterInputNames(FolderChild[] folderChildren, Map usedNames, LinkedList list) {
	if (usedNames == null) usedNames = new HashMap();
	String name = null;
	for (int i=0; i<folderChildren.length; i++) {
	    FolderChild child = folderChildren[i];
	    InputFolder folder = child.getInputFolder();
	    if (folder != null) {
		if (!folder.isTagIncluded()) {
		    checkForDuplicateSisterInputNames(folder.getFolderChild(), usedNames, list);
		    continue;
		} else {
		    checkForDuplicateSisterInputNames(folder.getFolderChild(), null, list);
		    name = folder.getName();
		}
	    } else {
		XmlParameter param = child.getXmlParameter();
		if (param != null) {
		    name = param.getName();
		} else {
		    name = null;
		}
	    }
	    if (name != null) {
		if (usedNames.containsKey(name)) {
		    list.add(new InvalidXMLOperation(
			 NbBundle.getMessage(XMLComponentDataNode.class, 
			   "MSG_DuplicateInputTag",
			   getFullName(),
			   name)));
		} else {
		    usedNames.put(name, null);
		}
	    }
	}
    }


    //------------------- HideShowTag

    //HideShowTagCookie
    public void toggleTag() {
	// After flipping the flag the top-level binding type is recomputed, because the operation tag
	// takes part in choosing it.
	getXmlComponent().setTagIncluded(! getXmlComponent().isTagIncluded());
	recomputeBindingType();
    }
    public boolean isTagIncluded() {
	return getXmlComponent().isTagIncluded();
    }
    /**
     * The operation's own tag can always be toggled, and it is never an input tag.
     */
    public boolean enableIncludeExcludeTag() {
	return true;
    }
    public XMLComponentDataNode getTopNode() {
	return this;
    }
    public boolean isTagForInput() {
	return false;
    }

    //AddParameterCookie
    /** Adds an input parameter to the XML operation.
     */
    public void addParameter() {
	// Changes the folder and the file only when Util.addXmlParameter returns the new parameter;
	// after the folder refresh the first child node is the one expanded and selected.
	XmlOperation xmlop = getXmlComponent();
	if (Util.addXmlParameter(null, true, xmlop, xmlop) != null) {
	    Util.updateXMLParametersFolder(this);
	    Util.expandSelectNewComponent(this, getChildren().getNodes()[0]);
	    Util.writeXMLComponent(this);
	}
    }

    //------------------- End of HideShowTag


    /**
     * Sets the name of this node without validation.
     */
    protected void setNodeName(final String s) {
        // Plain rename without the checks in setName; used by the graph listener so a rename
        // coming from the graph does not loop back.
        super.setName(s);
    }

    /**
     * The name must be a valid Java identifier and, unless unchanged, must not match an existing
     * "xmc" file in the folder; an invalid name shows an error dialog and changes nothing. When
     * the tag name equalled the old name it follows the rename: "Op" with tag "Op" renamed to
     * "Op2" gets tag "Op2". Setting the graph name fires the listener, which renames the node.
     */
    public void setName(final String name) { 
	if (!Utilities.isJavaIdentifier(name)) {
	    NotifyDescriptor notifyDesc = 
		new NotifyDescriptor.Message(NbBundle.getMessage
					     (XMLComponentDataNode.class, 
					      "MSG_Name_entered_is_not_valid"),
					     NotifyDescriptor.ERROR_MESSAGE);
	    DialogDisplayer.getDefault().notify(notifyDesc);
	} else if (!name.equals(getXmlComponent().getName())
		   && Util.existsInFolder(getDataObject().getFolder(), name, "xmc")) {
	    NotifyDescriptor notifyDesc = 
		new NotifyDescriptor.Message(NbBundle.getMessage
					     (XMLComponentDataNode.class, 
					      "MSG_Name_already_exists"),
					     NotifyDescriptor.ERROR_MESSAGE);
	    DialogDisplayer.getDefault().notify(notifyDesc);
	} else {
	    if (getXmlComponent().getName().equals(getXmlComponent().getTagName())) {
		getXmlComponent().setTagName(name);
		recomputeBindingType();
	    }
	    getXmlComponent().setName(name);
	    update();
	}
    }

    public boolean isReadOnly() {
	// Read-only status comes from the primary file; the binding-type helpers below skip writing
	// when it is true.
	return getXMLComponentDataObject().getPrimaryFile().isReadOnly();
    }


    /**
     * Writes one DTD per folder child, named name + "Input" + index, creating files as needed; it
     * reads inputSchema, so buildSchemas must have run.
     */
    public void toDTDInput()
	throws IOException {
	    FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();
	    String name = getXmlComponent().getName();
	    FolderChild[] children = getXmlComponent().getFolderChild();
	    for (int childNum=0; childNum<children.length; childNum++) {
		FileObject targetFile = fo.getFileObject(name+"Input"+childNum, "dtd"); 
		if (targetFile == null) {
		    targetFile = fo.createData(name+"Input"+childNum, "dtd");
		}
		toDTDInput(targetFile, childNum);
	    }
    }

    /**
     * The stream is closed and the lock released even if writing fails.
     */
    public void toDTDInput(FileObject targetFile, int childNum)
	throws IOException {
	FileLock lock = targetFile.lock();
	OutputStream out = targetFile.getOutputStream(lock);
	try {
	    toDTDInput(out, childNum);
	}
	finally {
	    out.close();
	    lock.releaseLock();
	}
    }

    public void toDTDInput(OutputStream out, int childNum)
	throws IOException {
	// The writer is flushed but not closed; closing the stream is left to the caller, as the
	// FileObject overload does.
	Writer w = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
	toDTDInput(w, childNum);
	w.flush();
    }

    public void toDTDInput(Writer out, int childNum)
	throws IOException {
	inputSchema[childNum].writeDTD(out);
    }
    
    /**
     * Writes the output DTD to name + "Output" + ".dtd", creating the file if it is missing.
     */
    public void toDTDOutput()
	throws IOException {
	FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();
	String name = getXmlComponent().getName();
	FileObject targetFile = fo.getFileObject(name+"Output", "dtd"); 
	if (targetFile == null) {
	    targetFile = fo.createData(name+"Output", "dtd");
	}
	toDTDOutput(targetFile);
    }
    
    public void toDTDOutput(FileObject targetFile)
	throws IOException {
	FileLock lock = targetFile.lock();
	OutputStream out = targetFile.getOutputStream(lock);
	try {
	    toDTDOutput(out);
	}
	finally {
	    out.close();
	    lock.releaseLock();
	}
    }

    public void toDTDOutput(OutputStream out)
	throws IOException {
	Writer w = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
	toDTDOutput(w);
	w.flush();
    }

    public void toDTDOutput(Writer out)
	throws IOException {
	outputSchema.writeDTD(out);
    }
    
    /**
     * Loops over inputSchema itself rather than the folder children, writing name + "Input" +
     * index + ".xsd" for each.
     */
    public void toXMLSchemaInput()
	throws IOException {
	FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();
	String name = getXmlComponent().getName();
	for (int childNum=0; childNum<inputSchema.length; childNum++) {
	    FileObject targetFile = fo.getFileObject(name+"Input"+childNum, "xsd"); 
	    if (targetFile == null) {
		targetFile = fo.createData(name+"Input"+childNum, "xsd");
	    }
	    toXMLSchemaInput(targetFile, childNum);
	}
    }

    public void toXMLSchemaInput(FileObject targetFile, int childNum)
	throws IOException {
	FileLock lock = targetFile.lock();
	OutputStream out = targetFile.getOutputStream(lock);
	try {
	    toXMLSchemaInput(out, childNum, true);
	}
	finally {
	    out.close();
	    lock.releaseLock();
	}
    }

    /**
     * Level 0 is passed, and with writeHeader true the schema is written as a standalone document.
     */
    public void toXMLSchemaInput(OutputStream out, int childNum, boolean writeHeader)
	throws IOException {
	Writer w = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
	toXMLSchemaInput(w, 0, childNum, writeHeader);
	w.flush();
    }

    /**
     * Writes every input schema in turn to the same writer at the given level.
     */
    public void toXMLSchemaInput(Writer out, int level, boolean writeHeader)
	throws IOException {
	for (int childNum=0; childNum<inputSchema.length; childNum++) {
	    toXMLSchemaInput(out, level, childNum, writeHeader);
	}
    }

    /**
     * writeHeader picks a standalone schema document; otherwise the schema is written nested at
     * the given level.
     */
    public void toXMLSchemaInput(Writer out, int level, int childNum, boolean writeHeader)
	throws IOException {
	if (writeHeader) {
	    inputSchema[childNum].writeXMLSchemaStandalone(out);
	}
	else {
	    inputSchema[childNum].writeXMLSchema(out, level);
	}
    }

    /**
     * Writes the output XML Schema to name + "Output" + ".xsd", creating the file when missing.
     */
    public void toXMLSchemaOutput()
	throws IOException {
	FileObject fo = getXMLComponentDataObject().getFolder().getPrimaryFile();
	String name = getXmlComponent().getName();
	FileObject targetFile = fo.getFileObject(name+"Output", "xsd"); 
	if (targetFile == null) {
	    targetFile = fo.createData(name+"Output", "xsd");
	}
	toXMLSchemaOutput(targetFile);
    }

    public void toXMLSchemaOutput(FileObject targetFile)
	throws IOException {
	FileLock lock = targetFile.lock();
	OutputStream out = targetFile.getOutputStream(lock);
	try {
	    toXMLSchemaOutput(out, true);
	}
	finally {
	    out.close();
	    lock.releaseLock();
	}
    }

    /**
     * Flushes but does not close, like the other OutputStream overloads.
     */
    public void toXMLSchemaOutput(OutputStream out, boolean writeHeader)
	throws IOException {
	Writer w = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
	toXMLSchemaOutput(w, 0, writeHeader);
	w.flush();
    }

    public void toXMLSchemaOutput(Writer out, int level, boolean writeHeader)
	throws IOException {
	if (writeHeader) {
	    outputSchema.writeXMLSchemaStandalone(out);
	}
	else {
	    outputSchema.writeXMLSchema(out, level);
	}
    }
    

    /**
     * getHighestBindingType throws IllegalStateException when binding types are missing; they are
     * then computed and the call is retried only if the computation changed something. If no value
     * results, the stored binding type is kept. A second IllegalStateException from the retry is
     * not caught.
     */
    public void recomputeBindingType() {
	String topBindingType = null;
	try { 
	    topBindingType = getXmlComponent().getHighestBindingType();
	}
	catch (IllegalStateException e) {
	    // Binding types are missing; compute them and try again.
	    if (computeMissingBindingTypes()) {
		topBindingType = getXmlComponent().getHighestBindingType();
	    }
	}
	if (topBindingType == null) {
	    return;
	}
	getXmlComponent().setBindingType(topBindingType);
    }


    /**
     * Saves only when something changed and the file is writable, and reports whether anything
     * changed.
     */
    public boolean clearNonUserBindingTypes() {
	boolean changed = getXmlComponent().clearNonUserBindingTypes();
	if (changed && !isReadOnly()) {
	    LogFlags.lgr.println(7, 
		 LogFlags.module,1,150, "computeMissingBindingTypes: Writing XML Operation back out.");
	    Util.writeXMLComponent(this);	
	}
	return changed;
    }

    /**
     * Fills in missing binding types in the graph, saving under the same rule as above.
     */
    public boolean computeMissingBindingTypes() {
	boolean changed = getXmlComponent().computeMissingBindingTypes();

	if (changed && !isReadOnly()) {
	    LogFlags.lgr.println(7, 
		 LogFlags.module,1,150, "computeMissingBindingTypes: Writing XML Operation back out.");
	    Util.writeXMLComponent(this);	
	}

	return changed;
    }

    /**
     * The map collects binding type names across the graph so repeats get renamed; the file is
     * saved only when something changed and it is writable, and true is returned only in that
     * case.
     */
    public boolean uniqueBindingType(Map map) {
	boolean changed = getXmlComponent().uniqueBindingType(map);
	if (changed && !isReadOnly()) {
	    LogFlags.lgr.println(7, 
		 LogFlags.module,1,150, "uniqueBindingType: Writing XML Operation back out.");
	    Util.writeXMLComponent(this);	
	    return true;
        }
	return false;
    }

    /**
     * Collects the binding file entries reported by the graph into a new list.
     */
    public Collection getBindingFiles() {
	LinkedList bindingFiles = new LinkedList();
	getXmlComponent().getBindingFiles(bindingFiles);
	return bindingFiles;
    }

    /**
     * Renames a binding type whose last dotted part equals the operation name, ignoring case, by
     * adding "Bean": with uniqueName "op", "a.b.Op" becomes "a.b.OpBean". A name with no dot is
     * compared whole, since lastIndexOf gives -1 and the substring starts at 0.
     */
    static class FixSameNameBindingType implements BindingTypeVisitor {
	private String uniqueName;
	public FixSameNameBindingType(String uniqueName) {
	    this.uniqueName = uniqueName;
	}
	public String mutate(String original) {
	    if (original == null) return null;
	    String finalName = original.substring(original.lastIndexOf('.')+1);
	    if (uniqueName.equalsIgnoreCase(finalName)) {
		return original+"Bean";
	    }
	    return original;
	}
    }
}
