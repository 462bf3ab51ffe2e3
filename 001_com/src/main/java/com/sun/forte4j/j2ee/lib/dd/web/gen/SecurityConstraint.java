/*
 * Models a schema2beans bean holding one string property and three child-bean properties. One of
 * the child properties, WebResourceCollection, is an indexed list, and the other two hold a single
 * bean each. The constructor registers all four properties with BaseBean, each with an "id"
 * attribute. Accessors go through BaseBean's getValue, setValue, addValue, removeValue and size,
 * keyed by the constants. dump writes this bean's values and then calls dump on each child bean
 * with one more tab of indent, so nested beans print as an indented tree.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class SecurityConstraint.
//
public class SecurityConstraint extends BaseBean
{
	/**
	 * One Vector is shared by every instance, and each constructor passes it to BaseBean.
	 */
	static Vector comparators = new Vector();
    static public final String DISPLAY_NAME = "DisplayName";		// NOI18N
    static public final String WEB_RESOURCE_COLLECTION = "WebResourceCollection";		// NOI18N
    static public final String AUTH_CONSTRAINT = "AuthConstraint";		// NOI18N
    static public final String USER_DATA_CONSTRAINT = "UserDataConstraint";		// NOI18N
	
	public SecurityConstraint() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public SecurityConstraint(int options)
	{
		// The call has to run before the createProperty calls, which give each property its key
		// and its Java type (String or a child bean class).
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("display-name", 
						DISPLAY_NAME, 
						65808, 
						String.class);
		createAttribute(DISPLAY_NAME, "id", "Id", 
						516, 
						null, null);
		// Registers a property whose values are WebResourceCollection beans. Its accessors below
		// take an index or an array, unlike the single-valued ones.
		createProperty("web-resource-collection", 
						WEB_RESOURCE_COLLECTION, 
						66112, 
						WebResourceCollection.class);
		createAttribute(WEB_RESOURCE_COLLECTION, "id", "Id", 
						516, 
						null, null);
		createProperty("auth-constraint", 
						AUTH_CONSTRAINT, 
						66064, 
						AuthConstraint.class);
		createAttribute(AUTH_CONSTRAINT, "id", "Id", 
						516, 
						null, null);
		createProperty("user-data-constraint", 
						USER_DATA_CONSTRAINT, 
						66064, 
						UserDataConstraint.class);
		createAttribute(USER_DATA_CONSTRAINT, "id", "Id", 
						516, 
						null, null);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	// This attribute is optional
	public void setDisplayName(String value) {
		setValue(DISPLAY_NAME, value);
	}
	
	public String getDisplayName() {
		return (String)getValue(DISPLAY_NAME);
	}
	
	// This attribute is mandatory
	public void setWebResourceCollection(int index, WebResourceCollection value) {
		// Replaces the element at the given index. The valid index range comes from
		// sizeWebResourceCollection.
		setValue(WEB_RESOURCE_COLLECTION, index, value);
	}
	
	public WebResourceCollection getWebResourceCollection(int index) {
		return (WebResourceCollection)getValue(WEB_RESOURCE_COLLECTION, index);
	}
	
	// Return the number of properties
	public int sizeWebResourceCollection() {
		// Number of elements currently in the list. dump uses it both for the printed count and as
		// the loop bound.
		return size(WEB_RESOURCE_COLLECTION);
	}
	
	// This attribute is mandatory
	public void setWebResourceCollection(WebResourceCollection[] value) {
		// Sets the whole list at once from an array, as opposed to changing one element through
		// the indexed setter.
		setValue(WEB_RESOURCE_COLLECTION, value);
	}
	
	public WebResourceCollection[] getWebResourceCollection() {
		return (WebResourceCollection[])getValues(WEB_RESOURCE_COLLECTION);
	}
	
	// Add a new element returning its index in the list
	public int addWebResourceCollection(com.sun.forte4j.j2ee.lib.dd.web.gen.WebResourceCollection value) {
		// Appends the bean and returns its position. After two adds to an empty list, the second
		// call returns 1 and the size is 2.
		return addValue(WEB_RESOURCE_COLLECTION, value);
	}
	
	// Remove an element using its reference
	public int removeWebResourceCollection(WebResourceCollection value) {
		// Returns the int that BaseBean's removeValue gives back, for the element matched by this
		// reference.
		return removeValue(WEB_RESOURCE_COLLECTION, value);
	}
	
	// This attribute is optional
	public void setAuthConstraint(AuthConstraint value) {
		setValue(AUTH_CONSTRAINT, value);
	}
	
	public AuthConstraint getAuthConstraint() {
		return (AuthConstraint)getValue(AUTH_CONSTRAINT);
	}
	
	// This attribute is optional
	public void setUserDataConstraint(UserDataConstraint value) {
		setValue(USER_DATA_CONSTRAINT, value);
	}
	
	public UserDataConstraint getUserDataConstraint() {
		return (UserDataConstraint)getValue(USER_DATA_CONSTRAINT);
	}
	
    public boolean verify()
	{
		return true;
	}
	//
	// Methods to walk the bean graphs
	//
	
	static public void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	static public void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	public void dump(StringBuffer str, String indent) {
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("DisplayName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getDisplayName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		str.append(indent);
		// The header shows the count, for example "WebResourceCollection[2]", before the numbered
		// entries.
		str.append("WebResourceCollection["+this.sizeWebResourceCollection()+"]");
		for(int i=0; i<this.sizeWebResourceCollection(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The whole array is fetched again on each pass, and the element at i is taken from
			// it. A null element prints as "null" at the child indent instead of being dumped.
			n = (BaseBean) this.getWebResourceCollection()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Passes index i so that each element's own "id" attribute is printed after that
			// element.
			this.dumpAttributes(WEB_RESOURCE_COLLECTION, i, str, indent);
		}
		str.append(indent);
		str.append("AuthConstraint");
		// Single child bean. If one is present, its own dump writes its fields one tab deeper than
		// this bean's labels.
		n = (BaseBean) this.getAuthConstraint();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(AUTH_CONSTRAINT, 0, str, indent);
		str.append(indent);
		str.append("UserDataConstraint");
		n = (BaseBean) this.getUserDataConstraint();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		// Attributes of the last child property end the output, with index 0 because this property
		// is not a list.
		this.dumpAttributes(USER_DATA_CONSTRAINT, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityConstraint\n");
		// The child beans' dumps inherit this "\n  " indent plus one tab per level of nesting.
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
