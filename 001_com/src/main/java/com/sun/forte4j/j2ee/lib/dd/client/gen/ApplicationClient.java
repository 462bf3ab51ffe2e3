package com.sun.forte4j.j2ee.lib.dd.client.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Bean for the "application-client" root element: display-name, optional icon, description and
 * callback-handler, and four repeatable reference lists, all stored as schema2beans properties
 * keyed by the constants below.
 */
public class ApplicationClient extends BaseBean {

	/**
	 * Shared by every instance; it is handed to the base class at construction and again on
	 * deserialization, so comparators added after creation apply to all beans of this type.
	 */
	static Vector comparators = new Vector();
	
	public final static String ICON = "Icon";
	public final static String DISPLAY_NAME = "DisplayName";
	public final static String DESCRIPTION = "Description";
	public final static String ENV_ENTRY = "EnvEntry";
	public final static String EJB_REF = "EjbRef";
	public final static String RESOURCE_REF = "ResourceRef";
	public final static String RESOURCE_ENV_REF = "ResourceEnvRef";
	public final static String CALLBACK_HANDLER = "CallbackHandler";
	
	public ApplicationClient() {
		this(null, Common.USE_DEFAULT_VALUES);
	}
		
	// Special constructor for "createGraph()"
	public ApplicationClient(Node doc, int options) {
		// Builds the bare bean with no default values first, so that initFromNode can populate it
		// from the DOM without defaults being layered on top.
		this(Common.NO_DEFAULT_VALUES);
		
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			// Only the message is kept; the original exception's stack is printed here and not
			// chained.
			throw new RuntimeException(e.getMessage());
		}
	}
		
	protected void initFromNode(Node doc, int options)
			throws Schema2BeansException {
		// IMPORTANT INTERNAL NOTE: this call-back method gets called by the
		// generated constructor, AFTER Bean initialization, BUT BEFORE
		// extending subclass initialization.
		// Hence this code cannot contain references to methods that are
		// overridable by extending subclasses, and cannot call "initOptions"
		// with any other option value than "Common.NO_DEFAULT_VALUES".
		if (doc == null) {
			// A null node means "start empty": a fresh document with just the root element is
			// created, so createGraph() and the no-argument constructor yield a writable bean.
			doc = GraphManager.createRootElementNode("application-client");
			if (doc == null)
				throw new Schema2BeansException(
						Common.getMessage(
							"CantCreateDOMRoot_msg",
							"application-client"));
		}
		// The document must contain an application-client element; any other root is rejected with
		// its node name in the message.
		Node n = GraphManager.getElementNode("application-client", doc);
		if (n == null)
			throw new Schema2BeansException(
						Common.getMessage(
							"DocRootNotInDOMGraph_msg",
							"application-client",
							doc.getFirstChild().getNodeName()));
		// The document is attached to the graph manager before createBean, so the bean tree is
		// built against this document.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		initialize(options);
	}
	
	
	public ApplicationClient(int options) {
		// The comparators and version are given to the base class before initOptions registers the
		// properties.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		initOptions(options);
	}
	
	/**
	 * Declares the root and every child property in schema order; the order of createProperty
	 * calls is the order of the elements, so it must not be rearranged. Each child also accepts an
	 * "id" attribute, and the root itself gets one last.
	 */
	protected void initOptions(int options) {
		// Properties
		this.graphManager = new GraphManager(this);
		// Property descriptors must exist before the graph manager is asked to build or read any
		// value.
		this.createRoot("application-client", "ApplicationClient", 544, ApplicationClient.class);
			this.createProperty("icon", 
				ICON, 
				66064, 
				Icon.class);
				this.createAttribute(ICON, "id", "Id", 
								516, null, null);
			this.createProperty("display-name", 
				DISPLAY_NAME, 
				65824, 
				String.class);
				this.createAttribute(DISPLAY_NAME, "id", "Id", 
								516, null, null);
			this.createProperty("description", 
				DESCRIPTION, 
				65808, 
				String.class);
				this.createAttribute(DESCRIPTION, "id", "Id", 
								516, null, null);
			this.createProperty("env-entry", 
				ENV_ENTRY, 
				66096, 
				EnvEntry.class);
				this.createAttribute(ENV_ENTRY, "id", "Id", 
								516, null, null);
			this.createProperty("ejb-ref", 
				EJB_REF, 
				66096, 
				EjbRef.class);
				this.createAttribute(EJB_REF, "id", "Id", 
								516, null, null);
			this.createProperty("resource-ref", 
				RESOURCE_REF, 
				66096, 
				ResourceRef.class);
				this.createAttribute(RESOURCE_REF, "id", "Id", 
								516, null, null);
			this.createProperty("resource-env-ref", 
				RESOURCE_ENV_REF, 
				66096, 
				ResourceEnvRef.class);
				this.createAttribute(RESOURCE_ENV_REF, "id", "Id", 
								516, null, null);
			this.createProperty("callback-handler", 
				CALLBACK_HANDLER, 
				65808, 
				String.class);
				this.createAttribute(CALLBACK_HANDLER, "id", "Id", 
								516, null, null);
			this.createAttribute("id", "Id", 
							516, null, null);
		// Runs last, once the whole property table is in place, so subclass initialization sees
		// complete metadata.
		this.initialize(options);
	}
		
	// This method is called from the generated constructors and
	// gets passed all initialization options as part of the
	// 'options' bit mask. This method should be overriden in
	// subclasses to perform subclass specific initialization;
	// such overriding method should always start by calling:
	// super.initialize(options);
	void initialize(int options) {}
	
	// This attribute is optional
	public void setIcon(Icon value) {
		// Replaces the single icon; passing null clears it, and dump then prints "null".
		this.setValue(ICON, value);
	}
	
	public Icon getIcon() {
		return (Icon)this.getValue(ICON);
	}
	
	// This attribute is mandatory
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}
	
	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}
	
	// This attribute is an array, possibly empty
	public void setEnvEntry(EnvEntry[] value) {
		// Replaces the whole list in one call; the indexed setter below changes a single slot
		// instead.
		this.setValue(ENV_ENTRY, value);
	}
	
	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}
	
	// Return the number of properties
	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}
	
	// Add a new element returning its index in the list
	public int addEnvEntry(com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry value) {
		// Appends at the end, so the returned index equals the previous sizeEnvEntry().
		return this.addValue(ENV_ENTRY, value);
	}
	
	public void setEnvEntry(int index, EnvEntry value) {
		this.setValue(ENV_ENTRY, index, value);
	}
	
	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEnvEntry(com.sun.forte4j.j2ee.lib.dd.client.gen.EnvEntry value) {
		// Matches by reference, and later elements shift down by one.
		return this.removeValue(ENV_ENTRY, value);
	}
	
	// This attribute is an array, possibly empty
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}
	
	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}
	
	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}
	
	// Add a new element returning its index in the list
	public int addEjbRef(com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef value) {
		return this.addValue(EJB_REF, value);
	}
	
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}
	
	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEjbRef(com.sun.forte4j.j2ee.lib.dd.client.gen.EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}
	
	// This attribute is an array, possibly empty
	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}
	
	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}
	
	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}
	
	// Add a new element returning its index in the list
	public int addResourceRef(com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}
	
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}
	
	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceRef(com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}
	
	// This attribute is an array, possibly empty
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}
	
	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}
	
	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}
	
	// Add a new element returning its index in the list
	public int addResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}
	
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}
	
	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.client.gen.ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}
	
	// This attribute is optional
	public void setCallbackHandler(String value) {
		this.setValue(CALLBACK_HANDLER, value);
	}
	
	public String getCallbackHandler() {
		return (String)this.getValue(CALLBACK_HANDLER);
	}
	
    /**
     * Always succeeds; the mandatory display-name is not checked here.
     */
    public boolean verify() {
		return true;
	}

	/**
	 * Add the specified comparator to the list.
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		// Static: affects every ApplicationClient, including ones already built.
		comparators.add(c);
	}
	
	/**
	 * Remove the specified comparator from the list.
	 */
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

    /**
     * Create a ApplicationClient graph from a DOM tree.
     */
	public static ApplicationClient createGraph(Node doc) {
		// The DOM node is used as given, with no default values added.
		return new ApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}
	
	/**
     * Create a ApplicationClient graph from an XML document text stream.
     */
	public static ApplicationClient createGraph(java.io.InputStream in) {
		return createGraph(in, false);
	}
	
	/**
     * Create a ApplicationClient graph from an XML document text stream.
     */
	public static ApplicationClient createGraph(java.io.InputStream in, boolean validate) {
		try {
			// Any parse or graph failure, checked or not, surfaces as a RuntimeException carrying
			// the localized message.
			return createGraph(GraphManager.createXmlDocument(in, validate));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
					"DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}
	
	/**
     * Create a ApplicationClient graph from nothing (to be used with the
	 * <code>write</code> method).
     */
	public static ApplicationClient createGraph() {
		return new ApplicationClient();
	}

	/**
	 * Serialized form is the bean's XML text written as one UTF string, not its fields. writeUTF
	 * rejects text whose encoded form exceeds 65535 bytes, so very large descriptors cannot be
	 * serialized this way.
	 */
	private void writeObject(java.io.ObjectOutputStream out)
		throws java.io.IOException {
		java.io.ByteArrayOutputStream s = new java.io.ByteArrayOutputStream();

		this.write(s);
    // s.toString() decodes with the platform charset, and readObject re-encodes with getBytes(),
    // so both ends need the same default charset for non-ASCII text to survive.
    out.writeUTF(s.toString());
	}
	
	/**
	 * Rebuilds the bean in the same order as the constructors: base init, then property table,
	 * then content from the parsed document.
	 */
	private void readObject(java.io.ObjectInputStream in)
		throws java.io.IOException, ClassNotFoundException {
		try {
			// Cause initialization of comparators
			this.init(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

			String s = in.readUTF();
			Document doc = GraphManager.createXmlDocument(
					new java.io.ByteArrayInputStream(s.getBytes()), false);
			// Must precede initFromNode, which needs the property descriptors and the graph
			// manager created here.
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		
	}
	
	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
		// Writes a tree of each property on its own indented line; absent values appear as "null",
		// and each single-valued entry is followed by its attributes at index 0.
		String s;
		str.append(indent);
		str.append("Icon");	// NOI18N
		Icon aIcon = this.getIcon();
		if(aIcon!=null) {
			aIcon.dump(str, indent + "\t");	// NOI18N
		}
		else {
			str.append(indent+"\t"+"null");	// NOI18N
		}
		dumpAttributes(ICON, 0, str, indent);	// NOI18N
	
		str.append(indent);
		str.append("DisplayName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getDisplayName();
		// Strings are trimmed for display only; the stored value is unchanged.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");
		dumpAttributes(DISPLAY_NAME, 0, str, indent);	// NOI18N
	
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getDescription();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");
		dumpAttributes(DESCRIPTION, 0, str, indent);	// NOI18N
	
		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		// Lists print their count first, then one "#i:" entry per element; the size is re-read on
		// every pass, and getEnvEntry() rebuilds the array each time, so the loop costs a fresh
		// array per element.
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			EnvEntry aEnvEntry = (EnvEntry)this.getEnvEntry()[i];
			if(aEnvEntry!=null) {
				aEnvEntry.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent+"\t"+"null");	// NOI18N
			}
			dumpAttributes(ENV_ENTRY, i, str, indent);	// NOI18N
		}
	
		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			EjbRef aEjbRef = (EjbRef)this.getEjbRef()[i];
			if(aEjbRef!=null) {
				aEjbRef.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent+"\t"+"null");	// NOI18N
			}
			dumpAttributes(EJB_REF, i, str, indent);	// NOI18N
		}
	
		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			ResourceRef aResourceRef = (ResourceRef)this.getResourceRef()[i];
			if(aResourceRef!=null) {
				aResourceRef.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent+"\t"+"null");	// NOI18N
			}
			dumpAttributes(RESOURCE_REF, i, str, indent);	// NOI18N
		}
	
		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			ResourceEnvRef aResourceEnvRef = (ResourceEnvRef)this.getResourceEnvRef()[i];
			if(aResourceEnvRef!=null) {
				aResourceEnvRef.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent+"\t"+"null");	// NOI18N
			}
			dumpAttributes(RESOURCE_ENV_REF, i, str, indent);	// NOI18N
		}
	
		str.append(indent);
		str.append("CallbackHandler");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getCallbackHandler();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");
		dumpAttributes(CALLBACK_HANDLER, 0, str, indent);	// NOI18N
	
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationClient\n");	// NOI18N
		// The indent starts with a newline, so every appended line starts on its own row, two
		// spaces in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
