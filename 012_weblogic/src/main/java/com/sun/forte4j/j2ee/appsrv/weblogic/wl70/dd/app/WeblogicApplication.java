package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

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

/**
 * Generated type - WeblogicApplication
 * This class defines weblogic specific application configuration.
 *
 * @generated
 */
public class WeblogicApplication extends BaseBean
{
	static Vector comparators = new Vector();
	
	public static final String EJB = "Ejb";	// NOI18N
	public static final String XML = "Xml";	// NOI18N
	public static final String JDBC_CONNECTION_POOL = "JdbcConnectionPool";	// NOI18N
	public static final String SECURITY = "Security";	// NOI18N
	public static final String APPLICATION_PARAM = "ApplicationParam";	// NOI18N
	
	public WeblogicApplication() {
		this(null, Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * For internal use
	 * @param doc - DOM Document representing the XML of this object.
	 * @generated
	 */
	public WeblogicApplication(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {initFromNode(doc, options);} catch (Schema2BeansException ex) {;ex.printStackTrace(); throw new RuntimeException(ex.getMessage());}
	}
	/**
	 * For internal use
	 * @param doc - DOM Document representing the XML of this object.
	 * @generated
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {	
		if (doc==null) {
			doc = GraphManager.createRootElementNode("weblogic-application");	// NOI18N
			if (doc==null) throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "weblogic-application"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("weblogic-application", doc);	// NOI18N
		if (n==null) throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "weblogic-application", doc.getFirstChild().getNodeName()));	// NOI18N
		// save this for future use
		this.graphManager.setXmlDocument(doc);
		// create a Bean graph from the DOM graph and store the root of the returned Bean graph in this bean
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}
	/**
	 * For internal use
	 * @generated
	 */
	public WeblogicApplication(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}
	
	/**
	 * For internal use
	 * @generated
	 */
	protected void initOptions(int options)	{ 
		// compose the tree of beans for this bean
		this.graphManager = new GraphManager(this); // create the graph manager, must be done before any use of the graph
		this.createRoot("weblogic-application", "WeblogicApplication", 544, WeblogicApplication.class);
		this.createProperty("ejb", EJB, 66064, Ejb.class);
		this.createProperty("xml", XML, 66064, Xml.class);
		this.createProperty("jdbc-connection-pool", JDBC_CONNECTION_POOL, 66096, JdbcConnectionPool.class);
		this.createProperty("security", SECURITY, 66064, Security.class);
		this.createProperty("application-param", APPLICATION_PARAM, 66096, ApplicationParam.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	//
	// This attribute is optional
	//
	public void setEjb(Ejb value)
	{
		this.setValue(EJB, value);
	}
	
	//
	//@return Ejb
	//
	public Ejb getEjb()
	{
		return (Ejb) this.getValue(EJB);
	}
	
	//
	// This attribute is optional
	//
	public void setXml(Xml value)
	{
		this.setValue(XML, value);
	}
	
	//
	//@return Xml
	//
	public Xml getXml()
	{
		return (Xml) this.getValue(XML);
	}
	
	//
	// This attribute is an array, possibly empty
	//
	public void setJdbcConnectionPool(int index, JdbcConnectionPool value)
	{
		this.setValue(JDBC_CONNECTION_POOL, index, value);
	}
	
	//
	//@return JdbcConnectionPool
	//
	public JdbcConnectionPool getJdbcConnectionPool(int index)
	{
		return (JdbcConnectionPool) this.getValue(JDBC_CONNECTION_POOL, index);
	}
	
	//
	// Return the number of properties
	//@return int
	//
	public int sizeJdbcConnectionPool()
	{
		return this.size(JDBC_CONNECTION_POOL);
	}
	
	// This attribute is an array, possibly empty
	public void setJdbcConnectionPool(JdbcConnectionPool[] value)
	{
		this.setValue(JDBC_CONNECTION_POOL, value);
	}
	
	//
	//@return JdbcConnectionPool[]
	//
	public JdbcConnectionPool[] getJdbcConnectionPool()
	{
		return (JdbcConnectionPool[]) this.getValues(JDBC_CONNECTION_POOL);
	}
	
	// Add a new element returning its index in the list
	public int addJdbcConnectionPool(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.JdbcConnectionPool value)
	{
		int positionOfNewItem = this.addValue(JDBC_CONNECTION_POOL, value);
		return positionOfNewItem;
	}
	
	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeJdbcConnectionPool(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.JdbcConnectionPool value)
	{
		return this.removeValue(JDBC_CONNECTION_POOL, value);
	}
	
	//
	// This attribute is optional
	//
	public void setSecurity(Security value)
	{
		this.setValue(SECURITY, value);
	}
	
	//
	//@return Security
	//
	public Security getSecurity()
	{
		return (Security) this.getValue(SECURITY);
	}
	
	//
	// This attribute is an array, possibly empty
	//
	public void setApplicationParam(int index, ApplicationParam value)
	{
		this.setValue(APPLICATION_PARAM, index, value);
	}
	
	//
	//@return ApplicationParam
	//
	public ApplicationParam getApplicationParam(int index)
	{
		return (ApplicationParam) this.getValue(APPLICATION_PARAM, index);
	}
	
	//
	// Return the number of properties
	//@return int
	//
	public int sizeApplicationParam()
	{
		return this.size(APPLICATION_PARAM);
	}
	
	// This attribute is an array, possibly empty
	public void setApplicationParam(ApplicationParam[] value)
	{
		this.setValue(APPLICATION_PARAM, value);
	}
	
	//
	//@return ApplicationParam[]
	//
	public ApplicationParam[] getApplicationParam()
	{
		return (ApplicationParam[]) this.getValues(APPLICATION_PARAM);
	}
	
	// Add a new element returning its index in the list
	public int addApplicationParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ApplicationParam value)
	{
		int positionOfNewItem = this.addValue(APPLICATION_PARAM, value);
		return positionOfNewItem;
	}
	
	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeApplicationParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ApplicationParam value)
	{
		return this.removeValue(APPLICATION_PARAM, value);
	}
	
	public boolean verify()
	{
		return true;
	}
	
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Create a bean graph from the given DOM node
	public static WeblogicApplication createGraph(Node doc) {
		return new WeblogicApplication(doc, Common.NO_DEFAULT_VALUES);
	}
	
	/**
	 * For internal use
	 * @generated
	 */
	public static WeblogicApplication createGraph(InputStream in) {
		return createGraph(in, false);
	}
	
	/**
	 * For internal use
	 * @generated
	 */
	public static WeblogicApplication createGraph(InputStream in, boolean validate) {
		try {
			return createGraph(GraphManager.createXmlDocument(in, validate));
		} catch (Exception ex) {ex.printStackTrace(); throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", ex.getMessage()));}
	}
	
	public static WeblogicApplication createGraph() {
		return new WeblogicApplication();
	}
	
	// Special serializer: output XML as is.
	private void writeObject(ObjectOutputStream out) throws IOException {
        
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		this.write(o);
		out.writeUTF(o.toString()); // write as String
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		
		try {
			// init part
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String xmlContent = in.readUTF(); // read XML
			Document doc = GraphManager.createXmlDocument
				( new ByteArrayInputStream(xmlContent.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace(); 
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(EJB);
		o = this.getEjb();
		if (o!=null) ((BaseBean)o).dump(str, indent+"\t");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(EJB, 0, str, indent);
		str.append(indent);
		str.append(XML);
		o = this.getXml();
		if (o!=null) ((BaseBean)o).dump(str, indent+"\t");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(XML, 0, str, indent);
		str.append(indent);
		str.append(JDBC_CONNECTION_POOL+"["+this.sizeJdbcConnectionPool()+"]");
		for(int i=0; i<this.sizeJdbcConnectionPool(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getJdbcConnectionPool(i);
			if (o!=null) ((BaseBean)o).dump(str, indent+"\t");
			else {
				str.append(indent+"\tnull");
			}
			this.dumpAttributes(JDBC_CONNECTION_POOL, i, str, indent);
		}
		str.append(indent);
		str.append(SECURITY);
		o = this.getSecurity();
		if (o!=null) ((BaseBean)o).dump(str, indent+"\t");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(SECURITY, 0, str, indent);
		str.append(indent);
		str.append(APPLICATION_PARAM+"["+this.sizeApplicationParam()+"]");
		for(int i=0; i<this.sizeApplicationParam(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getApplicationParam(i);
			if (o!=null) ((BaseBean)o).dump(str, indent+"\t");
			else {
				str.append(indent+"\tnull");
			}
			this.dumpAttributes(APPLICATION_PARAM, i, str, indent);
		}
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicApplication\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
