package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * One module of the application: exactly one of connector, ejb, java or web, with an optional alternate descriptor.
 */
public class Module extends BaseBean
{
	/**
	 * Shared by all Module instances and handed to each constructor; addComparator and
	 * removeComparator change it for every Module.
	 */
	static Vector comparators = new Vector();
	static public final String CONNECTOR = "Connector";	// NOI18N
	static public final String EJB = "Ejb";	// NOI18N
	static public final String JAVA = "Java";	// NOI18N
	static public final String WEB = "Web";	// NOI18N
	static public final String ALT_DD = "AltDd";	// NOI18N

	public Module() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Module(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("connector", 	// NOI18N
						"Connector", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("Connector", "id", "Id",
						516, null, null);
		this.createProperty("ejb", 	// NOI18N
						"Ejb", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("Ejb", "id", "Id",
						516, null, null);
		this.createProperty("java", 	// NOI18N
						"Java", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("Java", "id", "Id",
						516, null, null);
		// Web is a nested bean rather than a string, so it takes its own flag value and getWeb
		// casts to Web.
		this.createProperty("web", 	// NOI18N
						"Web", 	// NOI18N
						66064, 
						Web.class);
		this.createAttribute("Web", "id", "Id",
						516, null, null);
		this.createProperty("alt-dd", 	// NOI18N
						"AltDd", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("AltDd", "id", "Id",
						516, null, null);
		// Runs last, once every property and attribute exists; it does nothing here.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setConnector(String value) {
		// Setting one module kind leaves the others untouched; nothing here clears or checks them.
		this.setValue(CONNECTOR, value);
	}

	public String getConnector() {
		return (String)this.getValue(CONNECTOR);
	}

	// This attribute is optional
	public void setEjb(String value) {
		this.setValue(EJB, value);
	}

	public String getEjb() {
		return (String)this.getValue(EJB);
	}

	// This attribute is optional
	public void setJava(String value) {
		this.setValue(JAVA, value);
	}

	public String getJava() {
		return (String)this.getValue(JAVA);
	}

	// This attribute is optional
	public void setWeb(Web value) {
		this.setValue(WEB, value);
	}

	public Web getWeb() {
		return (Web)this.getValue(WEB);
	}

	// This attribute is optional
	public void setAltDd(String value) {
		this.setValue(ALT_DD, value);
	}

	public String getAltDd() {
		return (String)this.getValue(ALT_DD);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("Connector");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getConnector();
	// A missing value prints as null; a present one is trimmed, so " ejb.jar " shows as <ejb.jar>.
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CONNECTOR, 0, str, indent);
	str.append(indent);
	str.append("Ejb");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getEjb();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(EJB, 0, str, indent);
	str.append(indent);
	str.append("Java");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getJava();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(JAVA, 0, str, indent);
	str.append(indent);
	str.append("Web");	// NOI18N
	// The nested Web bean dumps itself one tab deeper; when absent only null is written, without
	// angle brackets or a closing newline.
	n = (BaseBean) this.getWeb();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	// Web's attributes are dumped after its content, the same order used for the string
	// properties.
	this.dumpAttributes(WEB, 0, str, indent);
	str.append(indent);
	str.append("AltDd");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getAltDd();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(ALT_DD, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Module\n");	// NOI18N
	// Starting the indent with a newline puts each property on its own line under the Module
	// header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
