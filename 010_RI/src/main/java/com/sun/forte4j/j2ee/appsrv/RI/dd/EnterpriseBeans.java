/*
 * Models a container bean with three optional strings and one mandatory string, two repeated
 * child-bean lists (Ejb and JoinObject) and one optional Cmpresource child, all kept in the
 * BaseBean property table rather than in fields. The constructor registers each property, and
 * every accessor reaches its value through the same name constant. For each list, the indexed
 * setter and getter address one element, the array forms replace or return the whole list, and add
 * and remove edit it one bean at a time. dump calls each child bean's own dump with one more tab
 * of indent, so the text mirrors the nesting.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnterpriseBeans extends BaseBean
{
	/**
	 * One Vector shared by every EnterpriseBeans instance and given to BaseBean, so comparators
	 * added or removed through the static methods apply to all instances together.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String MODULE_NAME = "ModuleName";	// NOI18N
	public static final String UNIQUE_ID = "UniqueId";	// NOI18N
	public static final String EJB = "Ejb";	// NOI18N
	public static final String JOIN_OBJECT = "JoinObject";	// NOI18N
	public static final String CMPRESOURCE = "Cmpresource";	// NOI18N
	public static final String FINDER_TABLE_BASE_NAME = "FinderTableBaseName";	// NOI18N

	public EnterpriseBeans() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnterpriseBeans(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// TYPE_0_1 marks a property that may be absent; only unique-id below is TYPE_1 and so
		// required exactly once.
		createProperty("name", 	// NOI18N
						NAME, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		createProperty("module-name", 	// NOI18N
						MODULE_NAME, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		createProperty("unique-id", 	// NOI18N
						UNIQUE_ID, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		// TYPE_0_N with TYPE_BEAN makes ejb a list of zero or more Ejb child beans; join-object
		// follows the same pattern.
		createProperty("ejb", 	// NOI18N
						EJB, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY	,
						Ejb.class);	// NOI18N
		createProperty("join-object", 	// NOI18N
						JOIN_OBJECT, 
						Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY	,
						JoinObject.class);	// NOI18N
		// Cmpresource is a single optional child bean rather than a list, which is why it gets
		// only a plain setter and getter, with no size, add or remove methods.
		createProperty("cmpresource", 	// NOI18N
						CMPRESOURCE, 
						Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY	,
						Cmpresource.class);	// NOI18N
		createProperty("finder-table-base-name", 	// NOI18N
						FINDER_TABLE_BASE_NAME, 
						Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is optional
	public void setModuleName(String value) {
		this.setValue(MODULE_NAME, value);
	}

	public String getModuleName() {
		return (String)this.getValue(MODULE_NAME);
	}

	// This attribute is mandatory
	public void setUniqueId(String value) {
		this.setValue(UNIQUE_ID, value);
	}

	public String getUniqueId() {
		return (String)this.getValue(UNIQUE_ID);
	}

	// This attribute is an array, possibly empty
	public void setEjb(int index, Ejb value) {
		// Works on one position of the Ejb list; the array overload below swaps in a whole new
		// list instead.
		this.setValue(EJB, index, value);
	}

	public Ejb getEjb(int index) {
		return (Ejb)this.getValue(EJB, index);
	}

	public void setEjb(Ejb[] value) {
		this.setValue(EJB, value);
	}

	public Ejb[] getEjb() {
		return (Ejb[])this.getValues(EJB);
	}

	// Return the number of properties
	public int sizeEjb() {
		return this.size(EJB);
	}

	// Add a new element returning its index in the list
	public int addEjb(com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb value) {
		// The returned position can be handed to getEjb(int) or setEjb(int, ...) to reach the bean
		// just added.
		int positionOfNewItem = this.addValue(EJB, value);
		return positionOfNewItem;
	}

	public int removeEjb(com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb value) {
		return this.removeValue(EJB, value);
	}

	// This attribute is an array, possibly empty
	public void setJoinObject(int index, JoinObject value) {
		// Indexed access to one JoinObject element, mirroring the Ejb list methods above.
		this.setValue(JOIN_OBJECT, index, value);
	}

	public JoinObject getJoinObject(int index) {
		return (JoinObject)this.getValue(JOIN_OBJECT, index);
	}

	public void setJoinObject(JoinObject[] value) {
		this.setValue(JOIN_OBJECT, value);
	}

	public JoinObject[] getJoinObject() {
		return (JoinObject[])this.getValues(JOIN_OBJECT);
	}

	// Return the number of properties
	public int sizeJoinObject() {
		return this.size(JOIN_OBJECT);
	}

	// Add a new element returning its index in the list
	public int addJoinObject(com.sun.forte4j.j2ee.appsrv.RI.dd.JoinObject value) {
		int positionOfNewItem = this.addValue(JOIN_OBJECT, value);
		return positionOfNewItem;
	}

	public int removeJoinObject(com.sun.forte4j.j2ee.appsrv.RI.dd.JoinObject value) {
		return this.removeValue(JOIN_OBJECT, value);
	}

	// This attribute is optional
	public void setCmpresource(Cmpresource value) {
		this.setValue(CMPRESOURCE, value);
	}

	public Cmpresource getCmpresource() {
		return (Cmpresource)this.getValue(CMPRESOURCE);
	}

	// This attribute is optional
	public void setFinderTableBaseName(String value) {
		this.setValue(FINDER_TABLE_BASE_NAME, value);
	}

	public String getFinderTableBaseName() {
		return (String)this.getValue(FINDER_TABLE_BASE_NAME);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append(NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append(MODULE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getModuleName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(MODULE_NAME, 0, str, indent);

		str.append(indent);
		str.append(UNIQUE_ID);
		str.append(indent+"\t");
		str.append("<");
		s = this.getUniqueId();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(UNIQUE_ID, 0, str, indent);

		str.append(indent);
		// The header carries the element count, e.g. "Ejb[3]" for three beans, and the loop then
		// prints "#0:" to "#2:" with each bean's dump beneath.
		str.append(EJB + "[" + this.sizeEjb() + "]");	// NOI18N
		for (int i=0; i<this.sizeEjb(); i++)
		{
			str.append(indent+"\t");
			str.append("#" + i + ":");	// NOI18N
			Ejb o1 = this.getEjb(i);
			if (o1 != null) o1.dump(str, indent + "\t");
			else str.append(indent + "\tnull");	// NOI18N
			// Attributes are dumped per index i, so each element's attributes follow its own entry
			// rather than being grouped at the end.
			this.dumpAttributes(EJB, i, str, indent);
		}

		str.append(indent);
		str.append(JOIN_OBJECT + "[" + this.sizeJoinObject() + "]");	// NOI18N
		for (int i=0; i<this.sizeJoinObject(); i++)
		{
			str.append(indent+"\t");
			str.append("#" + i + ":");	// NOI18N
			JoinObject o1 = this.getJoinObject(i);
			if (o1 != null) o1.dump(str, indent + "\t");
			else str.append(indent + "\tnull");	// NOI18N
			this.dumpAttributes(JOIN_OBJECT, i, str, indent);
		}

		str.append(indent);
		str.append(CMPRESOURCE);
		// The single child is dumped inline after its name with no count header; when absent,
		// "null" is written on its own indented line.
		Cmpresource o2 = this.getCmpresource();
		if (o2 != null) o2.dump(str, indent + "\t");
		else str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(CMPRESOURCE, 0, str, indent);

		str.append(indent);
		str.append(FINDER_TABLE_BASE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getFinderTableBaseName();
		// Optional strings are often unset, in which case <null> is printed rather than an empty
		// pair of brackets.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(FINDER_TABLE_BASE_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnterpriseBeans\n");	// NOI18N
		// Same layout as the other beans: the class name on its own line, then every property on a
		// new line two spaces in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
