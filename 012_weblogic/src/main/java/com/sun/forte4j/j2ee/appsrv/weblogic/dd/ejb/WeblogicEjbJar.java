/*
 * Wraps a weblogic-ejb-jar XML document in a schema2beans bean graph. It exposes one description
 * string, three indexed child collections and one single child bean, all stored in BaseBean's
 * generic property table under the name constants. The constructors first register the root and
 * its properties through initOptions, then attach a DOM through initFromNode. The createGraph
 * factories build that DOM from a node, an input stream or nothing, and serialization carries only
 * the XML text, rebuilding the graph in the same order. Every instance shares the static
 * comparators vector.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Node;

public class WeblogicEjbJar extends BaseBean {	
	
	/**
	 * Shared by every instance and handed to BaseBean at construction and on deserialization, so
	 * addComparator and removeComparator affect all graphs at once.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";
	public static final String WEBLOGIC_ENTERPRISE_BEAN = "WeblogicEnterpriseBean";
	public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";
	public static final String TRANSACTION_ISOLATION = "TransactionIsolation";
	public static final String WEBLOGIC_RDBMS_JAR = "WeblogicRdbmsJar";


	/**
	 * A null node makes initFromNode create a fresh, empty weblogic-ejb-jar root.
	 */
	public WeblogicEjbJar() {
		this(null, Common.USE_DEFAULT_VALUES);
	}
	/**
	 * Chains to the options constructor with NO_DEFAULT_VALUES so the property table exists before
	 * the DOM is attached; any Schema2BeansException is rethrown as a RuntimeException that keeps
	 * only the message.
	 */
	public WeblogicEjbJar(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	/**
	 * Precondition: doc is null or contains a weblogic-ejb-jar element, otherwise it throws and
	 * the message names doc's first child. The steps run in a fixed order: set the document, bind
	 * the bean to the root element, then call initialize.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		if (doc == null) {
			doc = GraphManager.createRootElementNode("weblogic-ejb-jar");
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "weblogic-ejb-jar"));
		}
		Node n = GraphManager.getElementNode("weblogic-ejb-jar", doc);
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", 
				"weblogic-ejb-jar", 
				doc.getFirstChild().getNodeName()));
		super.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}
	/**
	 * The version 1.0.8 passed here is repeated in readObject, which rebuilds the same base state
	 * without running a constructor.
	 */
	public WeblogicEjbJar(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}
	/**
	 * Registers the root and the five properties whose names the accessors use. Both the
	 * constructor path and readObject call this before initFromNode. The numeric arguments are
	 * passed to BaseBean as they stand.
	 */
	protected void initOptions(int options) {
		this.graphManager = new GraphManager(this);
		this.createRoot("weblogic-ejb-jar", "WeblogicEjbJar", 544, WeblogicEjbJar.class);
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		this.createProperty("weblogic-enterprise-bean", 
			WEBLOGIC_ENTERPRISE_BEAN, 
			66096, 
			WeblogicEnterpriseBean.class);
		this.createProperty("security-role-assignment", 
			SECURITY_ROLE_ASSIGNMENT, 
			66096, 
			SecurityRoleAssignment.class);
		this.createProperty("transaction-isolation", 
			TRANSACTION_ISOLATION, 
			66096, 
			TransactionIsolation.class);
		this.createProperty("weblogic-rdbms-jar", 
			WEBLOGIC_RDBMS_JAR, 
			66064, 
			WeblogicRdbmsJar.class);
		this.initialize(options);
	}

	/**
	 * Empty hook that runs twice on the constructor path, once from initOptions and once from
	 * initFromNode.
	 */
	void initialize(int options) {
	}


	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()  {
		return (String)this.getValue(DESCRIPTION);
	}


	/**
	 * The indexed accessors pass the property name and index to BaseBean; any bounds checking
	 * happens there.
	 */
	public void setWeblogicEnterpriseBean(int index, WeblogicEnterpriseBean value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, index, value);
	}

	public WeblogicEnterpriseBean getWeblogicEnterpriseBean(int index)  {
		return (WeblogicEnterpriseBean)this.getValue(WEBLOGIC_ENTERPRISE_BEAN, index);
	}

	/**
	 * Replaces the whole collection with the given array.
	 */
	public void setWeblogicEnterpriseBean(WeblogicEnterpriseBean[] value) {
		this.setValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public WeblogicEnterpriseBean[] getWeblogicEnterpriseBean()  {
		return (WeblogicEnterpriseBean[])this.getValues(WEBLOGIC_ENTERPRISE_BEAN);
	}

	public int sizeWeblogicEnterpriseBean() {
		return this.size(WEBLOGIC_ENTERPRISE_BEAN);
	}

	/**
	 * Returns whatever int BaseBean.addValue reports for the added element.
	 */
	public int addWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.addValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public int removeWeblogicEnterpriseBean(WeblogicEnterpriseBean value) {
		return this.removeValue(WEBLOGIC_ENTERPRISE_BEAN, value);
	}

	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index)  {
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value) {
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment()  {
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	public int sizeSecurityRoleAssignment() {
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	public int addSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public int removeSecurityRoleAssignment(SecurityRoleAssignment value) {
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public void setTransactionIsolation(int index, TransactionIsolation value) {
		this.setValue(TRANSACTION_ISOLATION, index, value);
	}

	public TransactionIsolation getTransactionIsolation(int index)  {
		return (TransactionIsolation)this.getValue(TRANSACTION_ISOLATION, index);
	}

	public void setTransactionIsolation(TransactionIsolation[] value) {
		this.setValue(TRANSACTION_ISOLATION, value);
	}

	public TransactionIsolation[] getTransactionIsolation()  {
		return (TransactionIsolation[])this.getValues(TRANSACTION_ISOLATION);
	}

	public int sizeTransactionIsolation() {
		return this.size(TRANSACTION_ISOLATION);
	}

	public int addTransactionIsolation(TransactionIsolation value) {
		return this.addValue(TRANSACTION_ISOLATION, value);
	}

	public int removeTransactionIsolation(TransactionIsolation value) {
		return this.removeValue(TRANSACTION_ISOLATION, value);
	}

	/**
	 * Single-valued child, so it takes no index and has no size, add or remove methods.
	 */
	public void setWeblogicRdbmsJar(WeblogicRdbmsJar value) {
		this.setValue(WEBLOGIC_RDBMS_JAR, value);
	}

	public WeblogicRdbmsJar getWeblogicRdbmsJar()  {
		return (WeblogicRdbmsJar)this.getValue(WEBLOGIC_RDBMS_JAR);
	}

	/**
	 * Performs no checks and reports every graph as valid.
	 */
	public boolean verify() {
		return true;
	}

	// Register a BeanComparator object with this class.			
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	// Unregister a BeanComparator object with this class.	
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	/**
	 * Wraps an existing DOM without default values.
	 */
	public static WeblogicEjbJar createGraph(Node doc) {
		return new WeblogicEjbJar(doc, Common.NO_DEFAULT_VALUES);
	}
	public static WeblogicEjbJar createGraph(java.io.InputStream in) {
		return createGraph(in, false);
	}
	/**
	 * Both parsing and graph creation sit inside the try, so any failure, including a
	 * RuntimeException from createGraph(n), is rewrapped with DOMGraphCreateFailed_msg.
	 */
	public static WeblogicEjbJar createGraph(java.io.InputStream in, boolean validate) {
		Node n;  
		try {
			n = (Node)GraphManager.createXmlDocument(in, validate);
			return createGraph(n);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}
	/**
	 * Builds an empty graph through the no-argument constructor, which uses default values.
	 */
	public static WeblogicEjbJar createGraph() {
		return new WeblogicEjbJar();
	}

   /**
    * The serialized form is only the XML text from write. writeUTF throws UTFDataFormatException
    * when the encoded string exceeds 65535 bytes.
    */
   private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        // Just dump the string that represents the XML bean tree.
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        this.write(baos);
        // toString here and getBytes in readObject both use the platform default charset, so the
        // text round-trips only when the writer and the reader share that charset.
        out.writeUTF(baos.toString());
    }

    /**
     * Deserialization skips constructors, so init must restore the comparators and version before
     * initOptions re-registers the properties and initFromNode attaches the parsed document.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
			GenBeans.Version currentVersion = new GenBeans.Version(1, 0, 8);
			this.init(comparators,currentVersion);

            // Re-create from string
            String xml = in.readUTF();
            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(xml.getBytes());
            org.w3c.dom.Document doc = (org.w3c.dom.Document) GraphManager.createXmlDocument(bais, false);
            this.initOptions(Common.NO_DEFAULT_VALUES);
            this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
        } catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
        }
        return;
    }

	/**
	 * Writes each property as an indent followed by its name. Collections add "[size]" and one
	 * "#i:" entry per element, holding the child's dump at a deeper indent or "null", followed by
	 * that entry's attributes. For example, two enterprise beans produce
	 * "WeblogicEnterpriseBean[2]" with "#0:" and "#1:" entries.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		// The description is trimmed, and a missing value prints as the text null inside the angle
		// brackets.
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		
		str.append(indent);
		str.append(WEBLOGIC_ENTERPRISE_BEAN + "[" + this.sizeWeblogicEnterpriseBean()+"]");
		for (int i=0; i<this.sizeWeblogicEnterpriseBean(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The full array is fetched again on every iteration and then indexed.
			n = (BaseBean) this.getWeblogicEnterpriseBean()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_ENTERPRISE_BEAN, i, str, indent);
		}
		
		str.append(indent);
		str.append(SECURITY_ROLE_ASSIGNMENT + "[" + this.sizeSecurityRoleAssignment()+"]");
		for (int i=0; i<this.sizeSecurityRoleAssignment(); i++) {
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
		str.append(TRANSACTION_ISOLATION + "[" + this.sizeTransactionIsolation()+"]");
		for (int i=0; i<this.sizeTransactionIsolation(); i++) {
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
		str.append("WeblogicRdbmsJar");
		// The single child is dumped like one collection entry but without a "#i:" label, and its
		// attributes use index 0.
		n = (BaseBean) this.getWeblogicRdbmsJar();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(WEBLOGIC_RDBMS_JAR, 0, str, indent);
		
	}
	/**
	 * Starting the indent with a newline makes every indent appended by dump begin a new line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEjbJar\n");
		this.dump(str, "\n  ");	
		return str.toString();
	}
}
