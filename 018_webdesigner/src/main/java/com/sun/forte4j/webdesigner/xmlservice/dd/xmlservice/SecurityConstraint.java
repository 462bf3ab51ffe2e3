/*
 * Pairs a nested WebDocument bean with a document role string, as two properties of a BaseBean.
 * The WebDocument is read back with a cast and dumped recursively, while the role is printed
 * trimmed in angle brackets. The static comparators list is shared by every instance and passed to
 * the superclass.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class SecurityConstraint extends BaseBean 
{
	static Vector comparators = new Vector();
	public static final String WEB_DOCUMENT = "WebDocument";	// NOI18N
	public static final String DOCUMENT_ROLE = "DocumentRole";	// NOI18N

	public SecurityConstraint()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityConstraint(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("WEB_DOCUMENT", WEB_DOCUMENT, 	// NOI18N
			66080, WebDocument.class);	// NOI18N
		this.createProperty("DOCUMENT_ROLE", DOCUMENT_ROLE, 	// NOI18N
			65824, String.class);	// NOI18N
		this.initialize(options);
	}

	public void setWebDocument(WebDocument value)
	{
		this.setValue(WEB_DOCUMENT, value);
	}

	public WebDocument getWebDocument()
	{
		return (WebDocument)this.getValue(WEB_DOCUMENT);
	}

	public void setDocumentRole(String value)
	{
		this.setValue(DOCUMENT_ROLE, value);
	}

	public String getDocumentRole()
	{
		return (String)this.getValue(DOCUMENT_ROLE);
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
	 * The WebDocument part calls the child's dump one tab deeper, or prints null when the document
	 * is absent. The role part, with role " admin " and indent "\n  ", reads "\n  DocumentRole\n
	 * \t<admin>\n". trim changes only the printed text, not the stored role.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		Object o;

		str.append(indent);
		str.append("WebDocument");	// NOI18N
		o = this.getWebDocument();
		if (o != null)
			((BaseBean) o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(WEB_DOCUMENT, 0, str, indent);

		str.append(indent);
		str.append("DocumentRole");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDocumentRole();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DOCUMENT_ROLE, 0, str, indent);

	}
	/**
	 * Starts with the bean name and uses "\n  " so both properties start on fresh lines indented
	 * two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("SecurityConstraint\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


	// Hook for customizing the created bean; does nothing by default.
	void initialize(int options)
	{
	}

}
