/*
 * Root bean of a weblogic-ejb-jar descriptor that lays out six typed properties, binds them to a
 * DOM document and exposes single and indexed accessors. Building one always runs in two steps:
 * the int constructor sets up the GraphManager and property table through initOptions, then
 * initFromNode attaches a DOM. When no node is given, initFromNode creates an empty root element.
 * The createGraph factories either parse a stream or wrap an existing node. Java serialization
 * stores the bean as XML text, and reading it back repeats the same initialization steps. dump
 * walks every property and recurses into child beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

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

public class WeblogicEjbJar extends BaseBean
{
	/**
	 * Shared by all instances and passed to BaseBean at construction and again in readObject, so
	 * comparator changes apply class-wide.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";
	public static final String WEBLOGIC_ENTERPRISE_BEAN = "WeblogicEnterpriseBean";
	public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";
	public static final String SECURITY_PERMISSION = "SecurityPermission";
	public static final String TRANSACTION_ISOLATION = "TransactionIsolation";
	public static final String IDEMPOTENT_METHODS = "IdempotentMethods";

	/**
	 * Passing a null node makes initFromNode create a fresh, empty weblogic-ejb-jar root.
	 */
	public WeblogicEjbJar() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Calls this(int) first because initFromNode needs the GraphManager that initOptions creates.
	 * A Schema2BeansException is printed, then rethrown as an unchecked RuntimeException that
	 * carries only its message.
	 */
	public WeblogicEjbJar(Node doc, int options) 
	{
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Requires initOptions to have run already. With a null doc, a new root element is created;
	 * otherwise the weblogic-ejb-jar element is looked up inside doc, and the method throws if it
	 * is absent.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException
	{
		Node n;

		if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-ejb-jar");
			if (doc == null) {
				String msg = Common.getMessage("CantCreateDOMRoot_msg", "weblogic-ejb-jar");
				throw new Schema2BeansException(msg);
			}
		}
		n = GraphManager.getElementNode("weblogic-ejb-jar", doc);
		if (n == null) {
			String msg = Common.getMessage(
				"DocRootNotInDOMGraph_msg","weblogic-ejb-jar",doc.getFirstChild().getNodeName());
			throw new Schema2BeansException(msg);
		}
		// The document is registered with the graph manager before createBean walks the element,
		// so the bean graph is built against that document.
		super.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public WeblogicEjbJar(int options)  
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	/**
	 * Replaces graphManager with a new one on every call, then registers the root name and all six
	 * properties before calling initialize.
	 */
	protected void initOptions(int options) 
	{
		super.graphManager = new GraphManager(this);
		this.createRoot("weblogic-ejb-jar", 
			"WeblogicEjbJar", 
			544,
			WeblogicEjbJar.class);
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		// This property, security-role-assignment and transaction-isolation use the indexed
		// accessors below; description, security-permission and idempotent-methods use the
		// single-value ones.
		this.createProperty("weblogic-enterprise-bean", 
			WEBLOGIC_ENTERPRISE_BEAN, 
			66096, 
			WeblogicEnterpriseBean.class);
		this.createProperty("security-role-assignment", 
			SECURITY_ROLE_ASSIGNMENT, 
			66096, 
			SecurityRoleAssignment.class);
		this.createProperty("security-permission", 
			SECURITY_PERMISSION, 
			66064, 
			SecurityPermission.class);
		this.createProperty("transaction-isolation", 
			TRANSACTION_ISOLATION, 
			66096, 
			TransactionIsolation.class);
		this.createProperty("idempotent-methods", 
			IDEMPOTENT_METHODS, 
			66064, 
			IdempotentMethods.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	/**
	 * The indexed form replaces one element; the array forms replace or return the whole list in a
	 * single call.
	 */
	public void setWeblogicEnterpriseBean(int index, WeblogicEnterpriseBean value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, index, value);
	}

	public WeblogicEnterpriseBean getWeblogicEnterpriseBean(int index) {
		return (WeblogicEnterpriseBean)this.getValue(WEBLOGIC_ENTERPRISE_BEAN, index);
	}

	public void setWeblogicEnterpriseBean(WeblogicEnterpriseBean[] value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public WeblogicEnterpriseBean[] getWeblogicEnterpriseBean() {
		return (WeblogicEnterpriseBean[])this.getValues(WEBLOGIC_ENTERPRISE_BEAN);
	}

	// Return the number of weblogic-enterprise-bean
	public int sizeWeblogicEnterpriseBean() {
		return this.size(WEBLOGIC_ENTERPRISE_BEAN);
	}

	// Add a weblogic-enterprise-bean element
	public int addWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.addValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	// Remove a weblogic-enterprise-bean element
	public int removeWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.removeValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index) {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment() {
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	// Return the number of security-role-assignment
	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	// Add a security-role-assignment element
	public int addSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	// Remove a security-role-assignment element
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public void setSecurityPermission(SecurityPermission value) {
		this.setValue(SECURITY_PERMISSION, value);
	}

	public SecurityPermission getSecurityPermission() {
		return (SecurityPermission)this.getValue(SECURITY_PERMISSION);
	}

	public void setTransactionIsolation(int index, TransactionIsolation value) {
		this.setValue(TRANSACTION_ISOLATION, index, value);
	}

	public TransactionIsolation getTransactionIsolation(int index) {
		return (TransactionIsolation)this.getValue(TRANSACTION_ISOLATION, index);
	}

	public void setTransactionIsolation(TransactionIsolation[] value) {
		this.setValue(TRANSACTION_ISOLATION, value);
	}

	public TransactionIsolation[] getTransactionIsolation() {
		return (TransactionIsolation[])this.getValues(TRANSACTION_ISOLATION);
	}

	// Return the number of transaction-isolation
	public int sizeTransactionIsolation() {
		return this.size(TRANSACTION_ISOLATION);
	}

	// Add a transaction-isolation element
	public int addTransactionIsolation(TransactionIsolation value) {
		return this.addValue(TRANSACTION_ISOLATION, value);
	}

	// Remove a transaction-isolation element
	public int removeTransactionIsolation(TransactionIsolation value) {
		return this.removeValue(TRANSACTION_ISOLATION, value);
	}

	public void setIdempotentMethods(IdempotentMethods value) {
		this.setValue(IDEMPOTENT_METHODS, value);
	}

	public IdempotentMethods getIdempotentMethods() {
		return (IdempotentMethods)this.getValue(IDEMPOTENT_METHODS);
	}

	public boolean verify() 
	{
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Create a new root bean from an XML document
	public static WeblogicEjbJar createGraph(Node n) {
		// The options value only reaches the empty initialize hook, so it changes nothing here
		// beyond what the node contains.
		return new WeblogicEjbJar(n, Common.NO_DEFAULT_VALUES);
	}

	public static WeblogicEjbJar createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/**
	 * The validate flag goes straight to the parser. Any exception from parsing or building the
	 * bean is printed and wrapped in a RuntimeException with the DOMGraphCreateFailed_msg text.
	 */
	public static WeblogicEjbJar createGraph(InputStream in, boolean validate)
	{
		try {
			Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception t) {
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg",t.getMessage()));
		}
	}

	public static WeblogicEjbJar createGraph() {
		return new WeblogicEjbJar();
	}

	/**
	 * Serializes the whole graph as XML text in a single writeUTF string. toString uses the
	 * platform default charset, and writeUTF throws UTFDataFormatException when the encoded text
	 * exceeds 65535 bytes.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		this.write(o);
		out.writeUTF(o.toString());
	}

	/**
	 * Deserialization does not run constructors, so init first restores the comparators and
	 * version. initOptions then rebuilds the property table, and initFromNode attaches the parsed
	 * document, in the same order as the Node constructor.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			super.init(comparators, new GenBeans.Version(1, 0, 8));

			// Now we can read in the DOM tree
			String document = in.readUTF();
			// getBytes uses the default charset, the same one that toString used in writeObject.
			Document n = GraphManager.createXmlDocument(new ByteArrayInputStream(document.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(n, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Indexed properties print their name with the element count in brackets, then each element as
	 * "#i:" followed by that element's own dump one tab deeper. A null element prints "null".
	 * Single bean properties print no count and recurse the same way.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("WeblogicEnterpriseBean["+this.sizeWeblogicEnterpriseBean()+"]");
		for(int i=0; i<this.sizeWeblogicEnterpriseBean(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Fetches the whole array on each pass and takes element i.
			n = (BaseBean) this.getWeblogicEnterpriseBean()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_ENTERPRISE_BEAN, i, str, indent);
		}

		str.append(indent);
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");
		for(int i=0; i<this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getSecurityRoleAssignment()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}

		str.append(indent);
		str.append("SecurityPermission");
		// SecurityPermission is a single bean, so there is no count or loop, and its attributes
		// are dumped at index 0.
		n = (BaseBean) this.getSecurityPermission();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SECURITY_PERMISSION, 0, str, indent);

		str.append(indent);
		str.append("TransactionIsolation["+this.sizeTransactionIsolation()+"]");
		for(int i=0; i<this.sizeTransactionIsolation(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getTransactionIsolation()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(TRANSACTION_ISOLATION, i, str, indent);
		}

		str.append(indent);
		str.append("IdempotentMethods");
		n = (BaseBean) this.getIdempotentMethods();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(IDEMPOTENT_METHODS, 0, str, indent);

	}
	/**
	 * Puts the class name first and uses "\n  " as the indent so that each property starts on a
	 * new line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEjbJar\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
