/*
 * Holds one application component entry as a bean. It has seven single string values (name, id,
 * component-id, factory-name, original-dd, current-dd and module-class), an indexed list of
 * resource strings and an indexed list of IconRef child beans. The constructor registers all nine
 * properties with the base bean and then runs the initialize hook. Storage is done by the base
 * class's generic getValue, setValue, size, addValue and removeValue calls, and each accessor only
 * casts the result to its type. AppAsm keeps these beans in its app-component list, and dump
 * writes their contents for diagnostics.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** Class AppComponent
 */

public class AppComponent extends BaseBean {

    /**
     * Static comparator list shared by every AppComponent; addComparator and removeComparator
     * change it for all instances at once.
     */
    static Vector comparators = new Vector();
    public static final String NAME = "Name";	// NOI18N
    public static final String ID = "Id";	// NOI18N
    public static final String COMPONENT_ID = "ComponentId";	// NOI18N
    public static final String FACTORY_NAME = "FactoryName";	// NOI18N
    public static final String RESOURCE = "Resource";	// NOI18N
    public static final String ORIGINAL_DD = "OriginalDd";	// NOI18N
    public static final String CURRENT_DD = "CurrentDd";	// NOI18N
    public static final String ICON_REF = "IconRef";	// NOI18N
    public static final String MODULE_CLASS = "ModuleClass";	// NOI18N

    public AppComponent() {
	// Default construction asks for default values; unlike AppAsm, this class has no constructor
	// that takes a DOM node.
	this(Common.USE_DEFAULT_VALUES);
    }

    public AppComponent(int options)
    {
	super(comparators, new Version(1, 2, 1));
	createProperty("name",	// NOI18N
			NAME,
			65824,
			String.class);	// NOI18N
	createProperty("id",	// NOI18N
			ID,
			65824,
			String.class);	// NOI18N
	createProperty("component-id",	// NOI18N
			COMPONENT_ID,
			65824,
			String.class);	// NOI18N
	createProperty("factory-name",	// NOI18N
			FACTORY_NAME,
			65824,
			String.class);	// NOI18N
	// resource is registered as a repeating String property, which is why it gets index, array,
	// size, add and remove accessors, just like icon-ref.
	createProperty("resource",	// NOI18N
			RESOURCE,
			65840,
			String.class);	// NOI18N
	createProperty("original-dd",	// NOI18N
			ORIGINAL_DD,
			65824,
			String.class);	// NOI18N
	createProperty("current-dd",	// NOI18N
			CURRENT_DD,
			65824,
			String.class);	// NOI18N
	createProperty("icon-ref",	// NOI18N
			ICON_REF,
			66096,
			IconRef.class);	// NOI18N
	createProperty("module-class",	// NOI18N
			MODULE_CLASS,
			65808,
			String.class);	// NOI18N
	// Runs last, so the hook sees every property already registered.
	initialize(options);
    }

    /**
     * Hook that receives the constructor's options; it does nothing in this class.
     */
    void initialize(int options) {
	// Please override this in the subclass
    }

    public void setName(String value) {
		this.setValue(NAME,	value);
    }

    public String getName() {
	return (String)this.getValue(NAME);
    }

    public void setId(String value) {
		this.setValue(ID,	value);
    }

    public String getId() {
	return (String)this.getValue(ID);
    }

    public void setComponentId(String value) {
		this.setValue(COMPONENT_ID,	value);
    }

    public String getComponentId() {
	return (String)this.getValue(COMPONENT_ID);
    }

    public void setFactoryName(String value) {
		this.setValue(FACTORY_NAME,	value);
    }

    public String getFactoryName() {
	return (String)this.getValue(FACTORY_NAME);
    }

    public void setResource(int index, String value) {
		this.setValue(RESOURCE, index, value);
    }

    public String getResource(int index) {
	return (String)this.getValue(RESOURCE, index);
    }

    // Return the number of properties
    public int sizeResource() {
	return this.size(RESOURCE);
    }

    public void setResource(String[] value) {
		this.setValue(RESOURCE, value);
    }

    /**
     * Returns all resources as a String array cast from the base getValues result.
     */
    public String[] getResource() {
	return (String[])this.getValues(RESOURCE);
    }

    // Add a new element returning its index in the list
    public int addResource(java.lang.String value) {
	// The position reported by addValue is passed back, so callers can later address the same
	// entry with getResource or setResource.
	int positionOfNewItem = this.addValue(RESOURCE, value);
	return positionOfNewItem;
    }

    public int removeResource(java.lang.String value) {
	return this.removeValue(RESOURCE, value);
    }

    public void setOriginalDd(String value) {
		this.setValue(ORIGINAL_DD,	value);
    }

    public String getOriginalDd() {
	return (String)this.getValue(ORIGINAL_DD);
    }

    public void setCurrentDd(String value) {
		this.setValue(CURRENT_DD,	value);
    }

    public String getCurrentDd() {
	return (String)this.getValue(CURRENT_DD);
    }

    public void setIconRef(int index, IconRef value) {
		this.setValue(ICON_REF, index, value);
    }

    public IconRef getIconRef(int index) {
	return (IconRef)this.getValue(ICON_REF, index);
    }

    // Return the number of properties
    public int sizeIconRef() {
	return this.size(ICON_REF);
    }

    public void setIconRef(IconRef[] value) {
		this.setValue(ICON_REF, value);
    }

    public IconRef[] getIconRef() {
	return (IconRef[])this.getValues(ICON_REF);
    }

    // Add a new element returning its index in the list
    public int addIconRef(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.IconRef value) {
	int positionOfNewItem = this.addValue(ICON_REF, value);
	return positionOfNewItem;
    }

    public int removeIconRef(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.IconRef value) {
	return this.removeValue(ICON_REF, value);
    }

    public void setModuleClass(String value) {
		this.setValue(MODULE_CLASS,	value);
    }

    public String getModuleClass() {
	return (String)this.getValue(MODULE_CLASS);
    }

    public static void addComparator(BeanComparator bc)
    {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc)
    {
	comparators.remove(bc);
    }

    public void validate() throws ValidateException {
    }

    /**
     * Lists the nine properties in registration order: each string is trimmed inside angle
     * brackets or shown as "null", and each repeating property appears as a count followed by
     * numbered items.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;

	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("Id");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getId();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(ID, 0, str, indent);

	str.append(indent);
	str.append("ComponentId");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getComponentId();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(COMPONENT_ID, 0, str, indent);

	str.append(indent);
	str.append("FactoryName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getFactoryName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(FACTORY_NAME, 0, str, indent);

	str.append(indent);
	// Resource items are plain strings, so each is printed inline, for example Resource[1] then
	// #0: and the trimmed text in angle brackets, rather than handed to a child dump.
	str.append("Resource["+this.sizeResource()+"]");	// NOI18N
	for(int i=0; i<this.sizeResource(); i++)
	{
	    str.append(indent+"\t");
	    str.append("#"+i+":");
	    str.append(indent+"\t");	// NOI18N
	    str.append("<");	// NOI18N
	    s = getResource(i);
	    str.append((s==null?"null":s.trim()));	// NOI18N
	    str.append(">\n");	// NOI18N
	    dumpAttributes(RESOURCE, i, str, indent);
	}

	str.append(indent);
	str.append("OriginalDd");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getOriginalDd();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(ORIGINAL_DD, 0, str, indent);

	str.append(indent);
	str.append("CurrentDd");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getCurrentDd();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(CURRENT_DD, 0, str, indent);

	str.append(indent);
	str.append("IconRef["+this.sizeIconRef()+"]");	// NOI18N
	// IconRef items are beans that print themselves one tab deeper, and an empty slot prints
	// "null".
	for(int i=0; i<this.sizeIconRef(); i++)
	{
	    str.append(indent+"\t");
	    str.append("#"+i+":");
	    n = (BaseBean)getIconRef(i);
	    if (n != null) {
		n.dump(str, indent + "\t");
	    }
	    else {
		str.append(indent+"\tnull");	// NOI18N
	    }
	    dumpAttributes(ICON_REF, i, str, indent);
	}

	str.append(indent);
	str.append("ModuleClass");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getModuleClass();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(MODULE_CLASS, 0, str, indent);

    }
    /**
     * Starts the listing with the class name, then indents every property beneath it.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("AppComponent\n");
	this.dump(str, "\n  ");
	return str.toString();
    }

}
