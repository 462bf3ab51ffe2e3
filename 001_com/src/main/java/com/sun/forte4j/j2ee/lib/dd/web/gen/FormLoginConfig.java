package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a form-login-config element: the form-login-page and form-error-page of form based
 * login, each with an "id" attribute.
 */
public class FormLoginConfig extends BaseBean
{
    /**
     * Shared by every FormLoginConfig, so addComparator affects all instances at once.
     */
    static Vector comparators = new Vector();
    public static final String FORM_LOGIN_PAGE = "FormLoginPage";	// NOI18N
    public static final String FORM_ERROR_PAGE = "FormErrorPage";	// NOI18N

    public FormLoginConfig() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public FormLoginConfig(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	this.createProperty("form-login-page", 	// NOI18N
		FORM_LOGIN_PAGE, 
		65824, 
		String.class);
	// The attribute is tied to the property by its name, FORM_LOGIN_PAGE.
	this.createAttribute(FORM_LOGIN_PAGE, "id", "Id", 
						516, 
						null, null);
	this.createProperty("form-error-page", 	// NOI18N
		FORM_ERROR_PAGE, 
		65824, 
		String.class);
	this.createAttribute(FORM_ERROR_PAGE, "id", "Id", 
						516, 
						null, null);
	// options reaches only initialize, which does nothing here, so the options given do not change
	// the bean.
	initialize(options);
    }

    void initialize(int options)
    {
    }

    // This attribute is mandatory
    public void setFormLoginPage(String value)
    {
	setValue(FORM_LOGIN_PAGE, value);
    }

    public String getFormLoginPage()
    {
	return (String)getValue(FORM_LOGIN_PAGE);
    }

    // This attribute is mandatory
    public void setFormErrorPage(String value)
    {
	setValue(FORM_ERROR_PAGE, value);
    }

    public String getFormErrorPage()
    {
	return (String)getValue(FORM_ERROR_PAGE);
    }

    public boolean verify()
    {
	// No check is made; any content verifies.
	return true;
    }

    // Add a comparator for this Bean
    public static void addComparator(BeanComparator c)
    {
	comparators.add(c);
    }

    // Remove a comparator for this Bean
    public static void removeComparator(BeanComparator c)
    {
	comparators.remove(c);
    }

    // Print the value of the properties, with their xpath name
    public void dump(StringBuffer str, String indent)
    {
	Object o;
	// Example with indent "\n  " and page "login.jsp": "\n  FormLoginPage\n  \t<login.jsp>\n",
	// then the attributes. The value is trimmed and shown as "null" when unset.
	str.append(indent);
	str.append("FormLoginPage");	// NOI18N
	o = this.getFormLoginPage();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(FORM_LOGIN_PAGE, 0, str, indent);
	str.append(indent);
	str.append("FormErrorPage");	// NOI18N
	o = this.getFormErrorPage();
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(FORM_ERROR_PAGE, 0, str, indent);
    }

    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("FormLoginConfig\n");	// NOI18N
	// The indent begins with a newline, so each property starts on its own line under the bean
	// name.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
