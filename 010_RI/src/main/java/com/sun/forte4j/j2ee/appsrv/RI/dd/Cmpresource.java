/*
 * Holds a resource reference as a schema2beans BaseBean with two properties: a JNDI name string
 * and an optional DefaultResourcePrincipal child. The constructor registers both under their XML
 * element names, and the typed accessors go through BaseBean using the same property constants.
 * Its comparator list is static and shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Cmpresource extends BaseBean {

    /**
     * One list for every Cmpresource, changed through addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    public static final String DS_JNDI_NAME = "DsJndiName";	// NOI18N
    public static final String DEFAULT_RESOURCE_PRINCIPAL = "DefaultResourcePrincipal";	// NOI18N

    public Cmpresource() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Cmpresource(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	
	createProperty("ds-jndi-name",
		this.DS_JNDI_NAME,
		65824,
		String.class);
	createProperty("default-resource-principal",
		this.DEFAULT_RESOURCE_PRINCIPAL,
		66064,
		DefaultResourcePrincipal.class);
	// Setting the default values of the properties
	initialize(options);
    }

    /**
     * Empty, so the options argument has no effect.
     */
    void initialize(int options) {
	
    }

    public void setDsJndiName(String value) {
	this.setValue(DS_JNDI_NAME, value);
    }

    public String getDsJndiName() {
	return (String)this.getValue(DS_JNDI_NAME);
    }

    // This attribute is optional
    public void setDefaultResourcePrincipal(DefaultResourcePrincipal value) {
	this.setValue(DEFAULT_RESOURCE_PRINCIPAL, value);
    }

    /**
     * Null when no principal is set; dump then prints the text null instead of recursing.
     */
    public DefaultResourcePrincipal getDefaultResourcePrincipal() {
	return (DefaultResourcePrincipal)this.getValue(DEFAULT_RESOURCE_PRINCIPAL);
    }

    /**
     * Always reports valid without checking either property.
     */
    public boolean verify() {
	boolean valid = true;
	
	return valid;
    }

    public static void addComparator(BeanComparator bc) {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc) {
	comparators.remove(bc);
    }

    
    /**
     * Same layout as the other beans in this package: the name line, then the trimmed value in
     * angle brackets on a tab-deeper line, then that property's attributes.
     */
    public void dump(StringBuffer str, String indent) {
	String s;
	BaseBean o;
	
	str.append(indent);
	str.append(DS_JNDI_NAME);
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = (String)this.getDsJndiName();
	str.append((s == null)?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DS_JNDI_NAME, 0, str, indent);
	
	str.append(indent);
	str.append(DEFAULT_RESOURCE_PRINCIPAL);
	o = this.getDefaultResourcePrincipal();
	if (o == null) {
	    str.append(indent + "\t" + "null");
	}
	else {
	    o.dump(str, indent + "\t");
	}
	this.dumpAttributes(DEFAULT_RESOURCE_PRINCIPAL, 0, str, indent);
	
    
    }
    /**
     * Prefixes the class name and starts the dump at indent "\n  ".
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Cmpresource\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
   
}
