/*
 * Represents the root "weblogic-web-app" XML element as a schema2beans bean whose child elements
 * are typed properties reached through get, set, size, add and remove accessors. The static
 * createGraph methods parse a stream or take a DOM node. Each one goes through the constructors:
 * the int constructor registers the property table in initOptions, then initFromNode finds the
 * root element and builds the child beans from it. All accessors route through BaseBean's
 * getValue, setValue, addValue, removeValue and size, keyed by the name constants. Java
 * serialization stores the graph as its XML text and rebuilds it through the same
 * initOptions-then-initFromNode order. One static comparator Vector is shared by every instance.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class WeblogicWebApp extends BaseBean {
	
	/**
	 * The same Vector object is handed to BaseBean by every constructor call and by readObject.
	 * Changes through addComparator or removeComparator therefore reach all instances that use it.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the property keys for every getValue and setValue call and the labels
	 * printed by dump. createProperty pairs each one with its XML element name.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String WEBLOGIC_VERSION = "WeblogicVersion";	// NOI18N
	public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";	// NOI18N
	public static final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
	public static final String SESSION_DESCRIPTOR = "SessionDescriptor";	// NOI18N
	public static final String JSP_DESCRIPTOR = "JspDescriptor";	// NOI18N
	public static final String AUTH_FILTER = "AuthFilter";	// NOI18N
	public static final String CONTAINER_DESCRIPTOR = "ContainerDescriptor";	// NOI18N
	public static final String CHARSET_PARAMS = "CharsetParams";	// NOI18N
	public static final String VIRTUAL_DIRECTORY_MAPPING = "VirtualDirectoryMapping";	// NOI18N
	public static final String URL_MATCH_MAP = "UrlMatchMap";	// NOI18N
	public static final String PREPROCESSOR = "Preprocessor";	// NOI18N
	public static final String PREPROCESSOR_MAPPING = "PreprocessorMapping";	// NOI18N
	public static final String SECURITY_PERMISSION = "SecurityPermission";	// NOI18N
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N
	
	/**
	 * Trace: this(null, USE_DEFAULT_VALUES) calls this(NO_DEFAULT_VALUES), which runs initOptions
	 * and initialize(NO_DEFAULT_VALUES). It then calls initFromNode(null, USE_DEFAULT_VALUES),
	 * which creates a fresh root element and calls initialize(USE_DEFAULT_VALUES). So initialize
	 * runs twice, once with each option.
	 */
	public WeblogicWebApp() {
		this(null, Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * Construct a root bean and a its sub-tree from a root dom node.
	 */
	public WeblogicWebApp(Node doc, int options) {
		// The property table is built first, with no default values; only the caller's options
		// reach initFromNode. A Schema2BeansException has its stack printed and is rethrown
		// unchecked, carrying only its message and not the exception as cause.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	/**
	 * With a null doc a new root element is created; with a given doc, the "weblogic-web-app"
	 * element must be found in it, or the exception names the document's first child. In both the
	 * constructor path and readObject, this method runs only after initOptions has set up
	 * graphManager and the properties.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if(doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-web-app");	// NOI18N
			if (doc == null) {
				throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "weblogic-web-app"));	// NOI18N
			}
		}
		Node n = GraphManager.getElementNode("weblogic-web-app", doc);	// NOI18N
		if (n == null) {
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "weblogic-web-app", doc.getFirstChild().getNodeName()));	// NOI18N
		}
		// The document is attached to this root's graph manager before createBean is passed
		// graphManager() to build the child beans.
		graphManager.setXmlDocument(doc);
		
		// Entry point of the createBeans() recursion
		this.createBean(n, graphManager());
		
		// Initialize the top level bean
		initialize(options);
	}
	
	/**
	 * Version 1.0.8 is passed to BaseBean here and again by init in readObject, so both creation
	 * paths record the same version.
	 */
	public WeblogicWebApp(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		initOptions(options);
	}
	
	/**
	 * Called from the int constructor and again from readObject, and it replaces graphManager each
	 * time. It ends by calling the empty initialize hook with the given options.
	 */
	protected void initOptions(int options) {
		// Each root bean owns its graph manager
		graphManager = new GraphManager(this);
		
		// Properties
		createRoot("weblogic-web-app", "WeblogicWebApp", 544, WeblogicWebApp.class);	// NOI18N
		// The integer given to each createProperty call is passed on to schema2beans unchanged.
		// Every single-valued String property here uses 65808.
		createProperty("description", DESCRIPTION, 	// NOI18N
				65808,
				String.class);	// NOI18N
		createProperty("weblogic-version", WEBLOGIC_VERSION, 	// NOI18N
				65808,
				String.class);	// NOI18N
		// The four properties given 66096 are exactly the ones with indexed, whole-array, size,
		// add and remove accessors below. The single bean-valued properties use 66064.
		createProperty("security-role-assignment", SECURITY_ROLE_ASSIGNMENT, 	// NOI18N
				66096,
				SecurityRoleAssignment.class);	// NOI18N
		createProperty("reference-descriptor", REFERENCE_DESCRIPTOR, 	// NOI18N
				66064,
				ReferenceDescriptor.class);	// NOI18N
		createProperty("session-descriptor", SESSION_DESCRIPTOR, 	// NOI18N
				66064,
				SessionDescriptor.class);	// NOI18N
		createProperty("jsp-descriptor", JSP_DESCRIPTOR, 	// NOI18N
				66064,
				JspDescriptor.class);	// NOI18N
		createProperty("auth-filter", AUTH_FILTER, 	// NOI18N
				65808,
				String.class);	// NOI18N
		createProperty("container-descriptor", CONTAINER_DESCRIPTOR, 	// NOI18N
				66064,
				ContainerDescriptor.class);	// NOI18N
		createProperty("charset-params", CHARSET_PARAMS, 	// NOI18N
				66064,
				CharsetParams.class);	// NOI18N
		createProperty("virtual-directory-mapping", VIRTUAL_DIRECTORY_MAPPING, 	// NOI18N
				66096,
				VirtualDirectoryMapping.class);	// NOI18N
		createProperty("url-match-map", URL_MATCH_MAP, 	// NOI18N
				65808,
				String.class);	// NOI18N
		createProperty("preprocessor", PREPROCESSOR, 	// NOI18N
				66096,
				Preprocessor.class);	// NOI18N
		createProperty("preprocessor-mapping", PREPROCESSOR_MAPPING, 	// NOI18N
				66096,
				PreprocessorMapping.class);	// NOI18N
		createProperty("security-permission", SECURITY_PERMISSION, 	// NOI18N
				66064,
				SecurityPermission.class);	// NOI18N
		createProperty("context-root", CONTEXT_ROOT, 	// NOI18N
				65808,
				String.class);	// NOI18N
		this.initialize(options);
	}

	/**
	 * Empty and package-private, so it adds no behaviour for either options value it receives.
	 */
	void initialize(int options) {
	}

	// This attribute is optional
	public void setDescription(String value) {
		// Stored in the BaseBean property store under DESCRIPTION; getDescription reads back the
		// same key.
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is optional
	public void setWeblogicVersion(String value) {
		this.setValue(WEBLOGIC_VERSION, value);
	}

	public String getWeblogicVersion() {
		return (String)this.getValue(WEBLOGIC_VERSION);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		// Writes one element of the SecurityRoleAssignment list at the given position through
		// BaseBean's indexed setValue.
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index) {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	// Replace the whole array
	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		// The array form hands the whole new array to BaseBean in one setValue call, in place of
		// per-index updates.
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment() {
		// The cast succeeds only if getValues returns an array whose runtime type is
		// SecurityRoleAssignment[]. Otherwise Java throws ClassCastException here.
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	// Return the number of properties
	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleAssignment(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public int removeSecurityRoleAssignment(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment value) {
		// Delegates to BaseBean.removeValue and returns its int result unchanged.
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	// This attribute is optional
	public void setReferenceDescriptor(ReferenceDescriptor value) {
		// A single bean-valued property; getReferenceDescriptor returns whatever bean was last set
		// under this key.
		this.setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor() {
		return (ReferenceDescriptor)this.getValue(REFERENCE_DESCRIPTOR);
	}

	// This attribute is optional
	public void setSessionDescriptor(SessionDescriptor value) {
		this.setValue(SESSION_DESCRIPTOR, value);
	}

	public SessionDescriptor getSessionDescriptor() {
		return (SessionDescriptor)this.getValue(SESSION_DESCRIPTOR);
	}

	// This attribute is optional
	public void setJspDescriptor(JspDescriptor value) {
		this.setValue(JSP_DESCRIPTOR, value);
	}

	public JspDescriptor getJspDescriptor() {
		return (JspDescriptor)this.getValue(JSP_DESCRIPTOR);
	}

	// This attribute is optional
	public void setAuthFilter(String value) {
		this.setValue(AUTH_FILTER, value);
	}

	public String getAuthFilter() {
		return (String)this.getValue(AUTH_FILTER);
	}

	// This attribute is optional
	public void setContainerDescriptor(ContainerDescriptor value) {
		this.setValue(CONTAINER_DESCRIPTOR, value);
	}

	public ContainerDescriptor getContainerDescriptor() {
		return (ContainerDescriptor)this.getValue(CONTAINER_DESCRIPTOR);
	}

	// This attribute is optional
	public void setCharsetParams(CharsetParams value) {
		this.setValue(CHARSET_PARAMS, value);
	}

	public CharsetParams getCharsetParams() {
		return (CharsetParams)this.getValue(CHARSET_PARAMS);
	}

	// This attribute is an array, possibly empty
	public void setVirtualDirectoryMapping(int index, VirtualDirectoryMapping value) {
		// Same indexed pattern as SecurityRoleAssignment, under the VIRTUAL_DIRECTORY_MAPPING key.
		this.setValue(VIRTUAL_DIRECTORY_MAPPING, index, value);
	}

	public VirtualDirectoryMapping getVirtualDirectoryMapping(int index) {
		return (VirtualDirectoryMapping)this.getValue(VIRTUAL_DIRECTORY_MAPPING, index);
	}

	// Replace the whole array
	public void setVirtualDirectoryMapping(VirtualDirectoryMapping[] value) {
		this.setValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	public VirtualDirectoryMapping[] getVirtualDirectoryMapping() {
		return (VirtualDirectoryMapping[])this.getValues(VIRTUAL_DIRECTORY_MAPPING);
	}

	// Return the number of properties
	public int sizeVirtualDirectoryMapping() {
		return this.size(VIRTUAL_DIRECTORY_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addVirtualDirectoryMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.VirtualDirectoryMapping value) {
		return this.addValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	public int removeVirtualDirectoryMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.VirtualDirectoryMapping value) {
		return this.removeValue(VIRTUAL_DIRECTORY_MAPPING, value);
	}

	// This attribute is optional
	public void setUrlMatchMap(String value) {
		this.setValue(URL_MATCH_MAP, value);
	}

	public String getUrlMatchMap() {
		return (String)this.getValue(URL_MATCH_MAP);
	}

	// This attribute is an array, possibly empty
	public void setPreprocessor(int index, Preprocessor value) {
		// Preprocessor and PreprocessorMapping are separate lists, and each is sized, added to and
		// dumped on its own.
		this.setValue(PREPROCESSOR, index, value);
	}

	public Preprocessor getPreprocessor(int index) {
		return (Preprocessor)this.getValue(PREPROCESSOR, index);
	}

	// Replace the whole array
	public void setPreprocessor(Preprocessor[] value) {
		this.setValue(PREPROCESSOR, value);
	}

	public Preprocessor[] getPreprocessor() {
		return (Preprocessor[])this.getValues(PREPROCESSOR);
	}

	// Return the number of properties
	public int sizePreprocessor() {
		return this.size(PREPROCESSOR);
	}

	// Add a new element returning its index in the list
	public int addPreprocessor(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.Preprocessor value) {
		return this.addValue(PREPROCESSOR, value);
	}

	public int removePreprocessor(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.Preprocessor value) {
		return this.removeValue(PREPROCESSOR, value);
	}

	// This attribute is an array, possibly empty
	public void setPreprocessorMapping(int index, PreprocessorMapping value) {
		this.setValue(PREPROCESSOR_MAPPING, index, value);
	}

	public PreprocessorMapping getPreprocessorMapping(int index) {
		return (PreprocessorMapping)this.getValue(PREPROCESSOR_MAPPING, index);
	}

	// Replace the whole array
	public void setPreprocessorMapping(PreprocessorMapping[] value) {
		this.setValue(PREPROCESSOR_MAPPING, value);
	}

	public PreprocessorMapping[] getPreprocessorMapping() {
		return (PreprocessorMapping[])this.getValues(PREPROCESSOR_MAPPING);
	}

	// Return the number of properties
	public int sizePreprocessorMapping() {
		return this.size(PREPROCESSOR_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addPreprocessorMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.PreprocessorMapping value) {
		return this.addValue(PREPROCESSOR_MAPPING, value);
	}

	public int removePreprocessorMapping(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.PreprocessorMapping value) {
		return this.removeValue(PREPROCESSOR_MAPPING, value);
	}

	// This attribute is optional
	public void setSecurityPermission(SecurityPermission value) {
		this.setValue(SECURITY_PERMISSION, value);
	}

	public SecurityPermission getSecurityPermission() {
		return (SecurityPermission)this.getValue(SECURITY_PERMISSION);
	}

	// This attribute is optional
	public void setContextRoot(String value) {
		// CONTEXT_ROOT is the last property registered in initOptions and the last one printed by
		// dump.
		this.setValue(CONTEXT_ROOT, value);
	}

	public String getContextRoot() {
		return (String)this.getValue(CONTEXT_ROOT);
	}

	/**
	 * Performs no checks and returns true whatever the graph holds.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Static, so a comparator added here applies to every WeblogicWebApp sharing the comparators
	 * Vector.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Create the graph from an existing DOM node
	public static WeblogicWebApp createGraph(Node n) {
		// Unlike createGraph(), this path uses NO_DEFAULT_VALUES, so the graph holds only what the
		// DOM contains.
		return new WeblogicWebApp(n, Common.NO_DEFAULT_VALUES);
	}

// Parse an InputStream, and return the root of a graph
	public static WeblogicWebApp createGraph(InputStream in) {
		// Parses without XML validation.
		return WeblogicWebApp.createGraph(in, false);
	}

// Parse an InputStream, and return the root of a graph.
// Additionally, you can specify if the XML is validated
	public static WeblogicWebApp createGraph(InputStream in, boolean validate) {
		// Any exception raised while parsing or building is printed and rethrown as a
		// RuntimeException. Its message comes from Common.getMessage with
		// "DOMGraphCreateFailed_msg" and the original exception's message.
		try {
			return WeblogicWebApp.createGraph(GraphManager.createXmlDocument(in, validate));
		} catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));
		}
	}

// Create an empty WeblogicWebApp
	public static WeblogicWebApp createGraph() {
		// Goes through the default constructor, so the new root is built with USE_DEFAULT_VALUES.
		return new WeblogicWebApp();
	}

// Serialized as the XML text of the graph
	private void writeObject(ObjectOutputStream out) throws IOException {
		// write puts the graph's XML into the byte buffer, and toString decodes it with the
		// platform default charset. writeUTF throws UTFDataFormatException if the text encodes to
		// more than 65535 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		out.writeUTF(baos.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// Sets up comparators and version as the int constructor does, then reads the text.
			// initOptions must run before initFromNode, the same order the constructors use.
			init(comparators, new GenBeans.Version(1, 0, 8));
			String s = in.readUTF();
			// s.getBytes() encodes with the platform default charset, matching the baos.toString()
			// decoding in writeObject only when both run with the same default. The text is parsed
			// without validation.
			Document doc = GraphManager.createXmlDocument(new ByteArrayInputStream(s.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Prints every property in the order initOptions registers them, each name preceded by indent.
	 * String values are trimmed and wrapped in angle brackets, or shown as "null". Bean values
	 * dump themselves with indent plus a tab, and dumpAttributes follows each entry. Example: with
	 * indent "\n  " and Description "x", the output begins "\n  Description\n  \t<x>\n".
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		BaseBean n;
		
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDescription();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		
		str.append(indent);
		str.append(WEBLOGIC_VERSION);
		str.append(indent+"\t");
		str.append("<");
		o = this.getWeblogicVersion();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(WEBLOGIC_VERSION, 0, str, indent);
		
		str.append(indent);
		// Lists print the name with the current count, such as "SecurityRoleAssignment[2]", then
		// one "#i:" entry per element. With a count of zero, only the header is printed.
		str.append(SECURITY_ROLE_ASSIGNMENT+"["+this.sizeSecurityRoleAssignment()+"]");
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Each element is cast to BaseBean so its own dump can be called at the next indent
			// level; a null element prints "null" in its place.
			n = (BaseBean) this.getSecurityRoleAssignment()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}
		
		str.append(indent);
		str.append(REFERENCE_DESCRIPTOR);
		// A single bean child prints its name and then either its own dump or "null".
		n = (BaseBean) this.getReferenceDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);
		
		str.append(indent);
		str.append(SESSION_DESCRIPTOR);
		n = (BaseBean) this.getSessionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SESSION_DESCRIPTOR, 0, str, indent);
		
		str.append(indent);
		str.append(JSP_DESCRIPTOR);
		n = (BaseBean) this.getJspDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(JSP_DESCRIPTOR, 0, str, indent);
		
		str.append(indent);
		str.append(AUTH_FILTER);
		str.append(indent+"\t");
		str.append("<");
		o = this.getAuthFilter();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(AUTH_FILTER, 0, str, indent);
		
		str.append(indent);
		str.append(CONTAINER_DESCRIPTOR);
		n = (BaseBean) this.getContainerDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(CONTAINER_DESCRIPTOR, 0, str, indent);
		
		str.append(indent);
		str.append(CHARSET_PARAMS);
		n = (BaseBean) this.getCharsetParams();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(CHARSET_PARAMS, 0, str, indent);
		
		str.append(indent);
		str.append(VIRTUAL_DIRECTORY_MAPPING+"["+this.sizeVirtualDirectoryMapping()+"]");
		for(int i=0; i<this.sizeVirtualDirectoryMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getVirtualDirectoryMapping()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(VIRTUAL_DIRECTORY_MAPPING, i, str, indent);
		}
		
		str.append(indent);
		str.append(URL_MATCH_MAP);
		str.append(indent+"\t");
		str.append("<");
		o = this.getUrlMatchMap();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(URL_MATCH_MAP, 0, str, indent);
		
		str.append(indent);
		str.append(PREPROCESSOR+"["+this.sizePreprocessor()+"]");
		for(int i=0; i<this.sizePreprocessor(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPreprocessor()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PREPROCESSOR, i, str, indent);
		}
		
		str.append(indent);
		str.append(PREPROCESSOR_MAPPING+"["+this.sizePreprocessorMapping()+"]");
		for(int i=0; i<this.sizePreprocessorMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getPreprocessorMapping()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PREPROCESSOR_MAPPING, i, str, indent);
		}
		
		str.append(indent);
		str.append(SECURITY_PERMISSION);
		n = (BaseBean) this.getSecurityPermission();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SECURITY_PERMISSION, 0, str, indent);
		
		str.append(indent);
		str.append(CONTEXT_ROOT);
		str.append(indent+"\t");
		str.append("<");
		o = this.getContextRoot();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
		
	}
	/**
	 * Passing "\n  " as indent puts each entry on a new line indented two spaces, under the
	 * "WeblogicWebApp" header line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicWebApp\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
