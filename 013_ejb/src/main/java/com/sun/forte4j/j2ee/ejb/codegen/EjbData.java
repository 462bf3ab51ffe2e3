package com.sun.forte4j.j2ee.ejb.codegen;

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
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Root bean for an ejb-data document, with children comment-data, message, session and entity.
 */
public class EjbData extends org.netbeans.modules.schema2beans.BaseBean 

{

	/**
	 * Shared by every EjbData instance; add and remove here affect all graphs of this type.
	 */
	static Vector comparators = new Vector();
	
	public static final String COMMENT_DATA = "CommentData";	// NOI18N

	public static final String MESSAGE = "Message";	// NOI18N

	public static final String SESSION = "Session";	// NOI18N

	public static final String ENTITY = "Entity";	// NOI18N

	
	public EjbData() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Builds an empty bean without defaults first, then fills it from the DOM; a null doc gets a
	 * fresh ejb-data root.
	 */
	public EjbData(Node doc, int options)
	{
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// Turns the checked schema exception into an unchecked one so constructors and
			// createGraph need no throws clause, keeping only the message text.
			throw new RuntimeException(e.getMessage());
		}
	}
	/**
	 * Initialize an existing bean graph from a Document object.
	 * 
	 * @param doc DOM document
	 * @exception  Schema2BeansException
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException
	{
		// With no document given, a new root element is made so the bean always has a DOM to write
		// back to.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("ejb-data");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg",	// NOI18N
						"ejb-data"));	// NOI18N
			
		}
		// The document must hold an ejb-data element, otherwise the message names the root it
		// found instead.
		Node n = GraphManager.getElementNode("ejb-data", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg",	// NOI18N
					"ejb-data", 	// NOI18N
					doc.getFirstChild().getNodeName()));
		
		// Save this for the "write" method
		this.graphManager.setXmlDocument(doc);
		
		// Create this bean and all the sub-beans
		this.createBean(n, this.graphManager());
		// Runs after createBean so any initialization sees the children parsed from the document.
		this.initialize(options);
	}

	public EjbData(int options)
	{
		
		// Unlike the child beans this constructor creates no properties itself; initOptions does
		// that so readObject can repeat it after init.
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}

	/**
	 * Must run before initFromNode: the graph manager and the root and property definitions it
	 * sets up are what createBean fills.
	 */
	protected void initOptions(int options) {
		// This bean's graph manager manages itself
		this.graphManager = new GraphManager(this);
		this.createRoot("ejb-data", "EjbData", 	// NOI18N
				544, 
				EjbData.class);
		// Properties
		createProperty("comment-data", 	// NOI18N
						COMMENT_DATA, 
						66080, 
						CommentData.class);
		createProperty("message", 	// NOI18N
						MESSAGE, 
						66082, 
						Message.class);
		createProperty("session", 	// NOI18N
						SESSION, 
						66082, 
						Session.class);
		createProperty("entity", 	// NOI18N
						ENTITY, 
						66082, 
						Entity.class);
		

		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	// This attribute is mandatory
	public void setCommentData(CommentData value) {
		setValue(COMMENT_DATA, value);
	}

	public CommentData getCommentData() {
		return (CommentData)getValue(COMMENT_DATA);
	}

	// This attribute is mandatory
	public void setMessage(Message value) {
		setValue(MESSAGE, value);
	}

	public Message getMessage() {
		return (Message)getValue(MESSAGE);
	}

	// This attribute is mandatory
	public void setSession(Session value) {
		setValue(SESSION, value);
	}

	public Session getSession() {
		return (Session)getValue(SESSION);
	}

	// This attribute is mandatory
	public void setEntity(Entity value) {
		setValue(ENTITY, value);
	}

	public Entity getEntity() {
		return (Entity)getValue(ENTITY);
	}

	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	// Create a new EjbData object newly assigned to doc
	public static EjbData createGraph(Node doc) {
		return new EjbData(doc, Common.NO_DEFAULT_VALUES);
	}
	// Create an EjbData object from a stream
	public static EjbData createGraph(InputStream in) {		
		return createGraph(in, false);
	}
	// Create an EjbData object from a stream, validating if desired
	public static EjbData createGraph(InputStream in, boolean validate) {		
		// Any parse or build failure, checked or not, comes out as a RuntimeException carrying the
		// cause's message only.
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage(
					"DOMGraphCreateFailed_msg",	// NOI18N
					t.getMessage()));
		}
	}
	// Create an EjbData object with a set of default values
	public static EjbData createGraph() {
		return new EjbData();
	}
	
	public void validate() throws ValidateException {
		
	}
	// Serializable, we need to replace this one by a string
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Serialize it out to XML
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bean is stored as its XML text, not as fields, so the stream depends only on the
		// document format.
		this.write(baos);
		// Uses the platform default charset, the same one getBytes uses when reading back;
		// writeUTF caps the encoded string at 65535 bytes.
		String xml = baos.toString();
		
		// Now dump the XML string
		out.writeUTF(xml);
	}

	// Serializable, we need to replace this one by a string
	private void readObject(ObjectInputStream in) throws IOException,
		ClassNotFoundException
	{
		// Steps must run in this order: init resets comparators and version, initOptions rebuilds
		// the graph manager and properties, then initFromNode fills them.
		try {
			// need to init first
			this.init(comparators, new Version(1, 2, 1));
			// Now read in the XML from the stream
			String strDocument = in.readUTF();
			ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
			// Parse it - no validation
			Document doc = GraphManager.createXmlDocument(bais, false);
			// Fill in the bean
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
			} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}


	
	/**
	 * Each child is dumped one tab deeper, and an absent child prints as null.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		// Dump the contents of this node

		str.append(indent);
		str.append("CommentData");	// NOI18N
		n = (BaseBean) this.getCommentData();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(COMMENT_DATA, 0, str, indent);

		str.append(indent);
		str.append("Message");	// NOI18N
		n = (BaseBean) this.getMessage();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(MESSAGE, 0, str, indent);

		str.append(indent);
		str.append("Session");	// NOI18N
		n = (BaseBean) this.getSession();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(SESSION, 0, str, indent);

		str.append(indent);
		str.append("Entity");	// NOI18N
		n = (BaseBean) this.getEntity();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");  // NOI18N
		this.dumpAttributes(ENTITY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbData\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
