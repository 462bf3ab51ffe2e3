/*
 * A schema2beans bean with one string property, Primary, which is registered under the PRIMARY
 * name and read and written through BaseBean's value store. dump and dumpBeanNode render it as
 * indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.extrafiles.gen;

import java.util.Vector;

public class DataObj extends org.netbeans.modules.schema2beans.BaseBean {
    /**
     * A single vector shared by every DataObj; the constructor passes it to BaseBean, so
     * addComparator and removeComparator change it for all instances at once.
     */
    static Vector comparators = new Vector();
    public static final String PRIMARY = "Primary";	// NOI18N

    public DataObj() {
	this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
    }
    
    public DataObj(int options) {
	super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
	// Primary has to be registered here before setPrimary or getPrimary can use the PRIMARY name;
	// initialize then runs with an empty body.
	createProperty("Primary", 	// NOI18N
		PRIMARY, 
		65824,
		String.class);
	initialize(options);
    }
    
    // Setting the default values of the properties
    void initialize(int options) {

    }
    
    public void setPrimary(String value) {
	setValue(PRIMARY, value);
    }
    
    public String getPrimary() {
	return (String)getValue(PRIMARY);
    }
    
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	comparators.add(c);
    }
    
    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	comparators.remove(c);
    }
    
    public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
    }
    
    public void dump(StringBuffer str, String indent){
	Object o;
	str.append(indent);
	str.append("Primary");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	o = getPrimary();
	// A missing value prints as the word null; any other value is trimmed, so " a.txt " shows as
	// <a.txt>.
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(PRIMARY, 0, str, indent);
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataObj\n");
	// The newline at the start of the indent puts each dumped property on its own line below the
	// DataObj header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
