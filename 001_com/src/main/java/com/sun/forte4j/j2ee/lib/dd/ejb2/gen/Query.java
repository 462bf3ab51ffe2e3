/*
 * Represents a query entry: a description, one nested QueryMethod bean, a result-type-mapping
 * string and an EJB QL string, each carrying an "id" attribute. The constructor registers all four
 * properties before calling initialize, and initialize then lists "Remote" and "Local" as known
 * values of the result-type mapping. dump prints the fields in registration order and passes the
 * nested QueryMethod to that bean's own dump with one more tab.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Query extends BaseBean {

	/**
	 * Shared by every instance; the static add and remove methods edit this single vector.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String QUERY_METHOD = "QueryMethod";	// NOI18N
	public static final String RESULT_TYPE_MAPPING = "ResultTypeMapping";	// NOI18N
	/**
	 * The two values that initialize registers as known for the ResultTypeMapping property.
	 */
	public static final String RESULT_TYPE_MAPPING1 = "Remote";
	public static final String RESULT_TYPE_MAPPING2 = "Local";
	public static final String EJB_QL = "EjbQl";	// NOI18N

	public Query() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Query(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("description", DESCRIPTION,
						65808,
						String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		createProperty("query-method", QUERY_METHOD,
						66080,
						QueryMethod.class);
		createAttribute(QUERY_METHOD, "id", "Id", 516, null, null);
		createProperty("result-type-mapping", RESULT_TYPE_MAPPING,
						65808,
						String.class);
		createAttribute(RESULT_TYPE_MAPPING, "id", "Id", 516, null, null);
		createProperty("ejb-ql", EJB_QL,
						65824,
						String.class);
		createAttribute(EJB_QL, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String) this.getValue(DESCRIPTION);
	}

	public void setQueryMethod(QueryMethod value) {
		this.setValue(QUERY_METHOD, value);
	}

	/**
	 * dump checks this result for null before recursing into it.
	 */
	public QueryMethod getQueryMethod() {
		return (QueryMethod) this.getValue(QUERY_METHOD);
	}

	public void setResultTypeMapping(String value) {
		this.setValue(RESULT_TYPE_MAPPING, value);
	}

	public String getResultTypeMapping() {
		return (String) this.getValue(RESULT_TYPE_MAPPING);
	}

	public void setEjbQl(String value) {
		this.setValue(EJB_QL, value);
	}

	public String getEjbQl() {
		return (String) this.getValue(EJB_QL);
	}

	public boolean verify() {
			return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Runs at the end of the constructor, after createProperty has registered RESULT_TYPE_MAPPING,
	 * and adds "Remote" and then "Local" as its known values. The options argument is not
	 * consulted.
	 */
	void initialize(int options) {
		this.addKnownValue(RESULT_TYPE_MAPPING, RESULT_TYPE_MAPPING1);
		this.addKnownValue(RESULT_TYPE_MAPPING, RESULT_TYPE_MAPPING2);
	}

	/**
	 * Emits the description, query method, result-type mapping and EJB QL, in that order, each
	 * followed by its attributes. A Query with mapping "Local" and no description yields "<null>"
	 * for the description and "<Local>" for the mapping.
	 */
	public void dump(StringBuffer str, String indent) {
		String s;
		Object o;
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		s = this.getDescription();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(QUERY_METHOD);
		o = this.getQueryMethod();
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(QUERY_METHOD, 0, str, indent);
		str.append(indent);
		str.append(RESULT_TYPE_MAPPING);
		str.append(indent+"\t");
		s = this.getResultTypeMapping();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(RESULT_TYPE_MAPPING, 0, str, indent);
		str.append(indent);
		str.append(EJB_QL);
		str.append(indent+"\t");
		s = this.getEjbQl();
		str.append("<"+(s==null?"null":s.trim())+">\n");
		this.dumpAttributes(EJB_QL, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Query\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
