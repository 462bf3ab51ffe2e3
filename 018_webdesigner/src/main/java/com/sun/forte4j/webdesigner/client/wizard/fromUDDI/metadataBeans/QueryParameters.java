/*
 * Non-root bean in the same graph that holds the search inputs: business name, service name and a
 * case-sensitivity flag as strings, plus nested MatchCategories and MatchIdentities beans. The
 * constructor registers all five properties with the schema2beans BaseBean; the accessors read and
 * write them by their constant names. It has no graph manager or factory of its own, so it is
 * meant to sit inside a root such as NewWebServiceClient. dump writes the strings trimmed inside
 * angle brackets and delegates to the nested beans.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class QueryParameters extends BaseBean
{
	/**
	 * Static, so comparators added or removed here apply to every QueryParameters instance.
	 */
	static Vector comparators = new Vector();
	public static final String BUSINESSNAME = "BusinessName";	// NOI18N
	public static final String SERVICENAME = "ServiceName";	// NOI18N
	public static final String CASESENSITIVESEARCH = "CaseSensitiveSearch";	// NOI18N
	public static final String MATCHCATEGORIES = "MatchCategories";	// NOI18N
	public static final String MATCHIDENTITIES = "MatchIdentities";	// NOI18N

	public QueryParameters() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryParameters(int options)
	{
		// The properties must be registered before any accessor is used, since each accessor looks
		// its property up by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("BusinessName", 	// NOI18N
						BUSINESSNAME, 
						65824, String.class);	// NOI18N
		this.createProperty("ServiceName", 	// NOI18N
						SERVICENAME, 
						65824, String.class);	// NOI18N
		this.createProperty("CaseSensitiveSearch", 	// NOI18N
						CASESENSITIVESEARCH, 
						65824, String.class);	// NOI18N
		this.createProperty("MatchCategories", 	// NOI18N
						MATCHCATEGORIES, 
						66080, MatchCategories.class);	// NOI18N
		this.createProperty("MatchIdentities", 	// NOI18N
						MATCHIDENTITIES, 
						66080, MatchIdentities.class);	// NOI18N
		this.initialize(options);
	}
	
	/**
	 * Empty, so the options passed to the constructors change nothing here.
	 */
	void initialize(int options)
	{
	}

	public void setBusinessName(String value) {
		this.setValue(BUSINESSNAME, value);
	}
	public String getBusinessName() {
		return (String)this.getValue(BUSINESSNAME);
	}

	public void setServiceName(String value) {
		this.setValue(SERVICENAME, value);
	}
	public String getServiceName() {
		return (String)this.getValue(SERVICENAME);
	}

	/**
	 * The flag is kept as a raw string and never converted to a boolean here; callers must
	 * interpret its text.
	 */
	public void setCaseSensitiveSearch(String value) {
		this.setValue(CASESENSITIVESEARCH, value);
	}
	public String getCaseSensitiveSearch() {
		return (String)this.getValue(CASESENSITIVESEARCH);
	}

	/**
	 * Replaces the single nested bean; passing null leaves the property empty, which dump prints
	 * as "null".
	 */
	public void setMatchCategories(MatchCategories value) {
		this.setValue(MATCHCATEGORIES, value);
	}
	public MatchCategories getMatchCategories() {
		return (MatchCategories)this.getValue(MATCHCATEGORIES);
	}

	public void setMatchIdentities(MatchIdentities value) {
		this.setValue(MATCHIDENTITIES, value);
	}
	public MatchIdentities getMatchIdentities() {
		return (MatchIdentities)this.getValue(MATCHIDENTITIES);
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

	/**
	 * For example, a BusinessName of "  Acme " appears as "<Acme>" followed by a newline, and a
	 * null one as "<null>". Trimming affects only the output, not the stored value.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("BusinessName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getBusinessName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(BUSINESSNAME, 0, str, indent);

		str.append(indent);
		str.append("ServiceName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getServiceName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SERVICENAME, 0, str, indent);

		str.append(indent);
		str.append("CaseSensitiveSearch");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getCaseSensitiveSearch();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CASESENSITIVESEARCH, 0, str, indent);

		str.append(indent);
		str.append("MatchCategories");	// NOI18N
		// Nested beans dump themselves one tab deeper instead of being wrapped in angle brackets.
		n = (BaseBean) getMatchCategories();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MATCHCATEGORIES, 0, str, indent);

		str.append(indent);
		str.append("MatchIdentities");	// NOI18N
		n = (BaseBean) getMatchIdentities();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MATCHIDENTITIES, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryParameters\n");	// NOI18N
		// The "\n  " indent starts each property on a new line, indented by two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
