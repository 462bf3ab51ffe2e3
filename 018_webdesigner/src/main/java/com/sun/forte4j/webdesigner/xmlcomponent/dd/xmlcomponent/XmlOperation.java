package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlOperation extends EnhancedXmlOperation
{

	/**
	 * Shared by every instance: the list object is handed to each new graph's constructor and to
	 * readObject, so comparators added here are seen by graphs built afterwards.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String PACKAGE = "Package";	// NOI18N
	public static final String TAG_NAME = "TagName";	// NOI18N
	public static final String TAG_INCLUDED = "TagIncluded";	// NOI18N
	public static final String STYLE_SHEET = "StyleSheet";	// NOI18N
	public static final String BINDING_TYPE = "BindingType";	// NOI18N
	public static final String PARAMETER_SOURCE = "ParameterSource";	// NOI18N
	public static final String XML_PARAMETER = "XmlParameter";	// NOI18N
	public static final String FOLDER_CHILD = "FolderChild";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N
	public static final String SECURITY_ROLE = "SecurityRole";	// NOI18N

	
// This attribute is mandatory
	public void setName(String value)
	{
		setValue("Name", value);
	}

	
// This getter returns a String

	/**
	 * Getter for name
	 * @return String
	 */
	public String getName()
	{
		return (String)getValue("Name");
	}

	
// This attribute is mandatory
	public void setPackage(String value)
	{
		setValue("Package", value);
	}

	
// This getter returns a String

	/**
	 * Getter for package
	 * @return String
	 */
	public String getPackage()
	{
		return (String)getValue("Package");
	}

	
// This attribute is mandatory
	public void setTagName(String value)
	{
		setValue("TagName", value);
	}

	
// This getter returns a String

	/**
	 * Getter for tag_name
	 * @return String
	 */
	public String getTagName()
	{
		return (String)getValue("TagName");
	}

	
// This attribute is optional
	public void setTagIncluded(boolean value)
	{
		setValue("TagIncluded", new Boolean(value));
	}

	
// This getter falls back to the default boolean value when the property is unset.

	/**
	 * Getter for tag_included
	 * @return boolean
	 */
	public boolean isTagIncluded()
	{
		// An unset TagIncluded is read as the library's default scalar instead of null, so this
		// getter never returns a null-derived value.
		Boolean ret = (Boolean)getValue("TagIncluded");
	if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	
// This attribute is optional
	public void setStyleSheet(String value)
	{
		setValue("StyleSheet", value);
	}

	
// This getter returns a String

	/**
	 * Getter for style_sheet
	 * @return String
	 */
	public String getStyleSheet()
	{
		return (String)getValue("StyleSheet");
	}

	
// This attribute is optional
	public void setBindingType(String value)
	{
		setValue("BindingType", value);
	}

	
// This getter returns a String

	/**
	 * Getter for binding_type
	 * @return String
	 */
	public String getBindingType()
	{
		return (String)getValue("BindingType");
	}

	
// This attribute is optional
	public void setParameterSource(String value)
	{
		setValue("ParameterSource", value);
	}

	
// This getter returns a String

	/**
	 * Getter for parameter_source
	 * @return String
	 */
	public String getParameterSource()
	{
		return (String)getValue("ParameterSource");
	}

	
// This attribute is an array, possibly empty
	public void setXmlParameter(int index, XmlParameter value)
	{
		setValue("XmlParameter", index, value);
	}

	
// This getter returns a com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter
	public XmlParameter getXmlParameter(int index)
	{
		return (XmlParameter)getValue("XmlParameter", index);
	}

	
	/**
	 * Replaces the whole XmlParameter list with the array's contents.
	 */
	public void setXmlParameter(XmlParameter[] value)
	{
		setValue("XmlParameter", value);
	}

	
	public XmlParameter[] getXmlParameter()
	{
		return (XmlParameter[])getValues("XmlParameter");
	}

	
	// Return the number of XmlParameter
	public int sizeXmlParameter()
	{
		return size("XmlParameter");
	}

	
// This attribute is an array, possibly empty
	public int addXmlParameter(XmlParameter value)
	{
		// Returns the index the new entry was stored at.
		return addValue("XmlParameter", value);
	}

	
	/**
	 * Returns the value from removeValue; the list shifts, so indexes held for later entries
	 * change.
	 */
	public int removeXmlParameter(XmlParameter value)
	{
		return removeValue("XmlParameter", value);
	}

	
// This attribute is an array, possibly empty
	public void setFolderChild(int index, FolderChild value)
	{
		setValue("FolderChild", index, value);
	}

	
// This getter returns a com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild
	public FolderChild getFolderChild(int index)
	{
		return (FolderChild)getValue("FolderChild", index);
	}

	
	public void setFolderChild(FolderChild[] value)
	{
		setValue("FolderChild", value);
	}

	
	public FolderChild[] getFolderChild()
	{
		return (FolderChild[])getValues("FolderChild");
	}

	
	// Return the number of FolderChild
	public int sizeFolderChild()
	{
		return size("FolderChild");
	}

	
// This attribute is an array, possibly empty
	public int addFolderChild(FolderChild value)
	{
		return addValue("FolderChild", value);
	}

	
	public int removeFolderChild(FolderChild value)
	{
		return removeValue("FolderChild", value);
	}

	
// This attribute is an array, possibly empty
	public void setMethod(int index, Method value)
	{
		setValue("Method", index, value);
	}

	
// This getter returns a com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method
	public Method getMethod(int index)
	{
		return (Method)getValue("Method", index);
	}

	
	public void setMethod(Method[] value)
	{
		setValue("Method", value);
	}

	
	public Method[] getMethod()
	{
		return (Method[])getValues("Method");
	}

	
	// Return the number of Method
	public int sizeMethod()
	{
		return size("Method");
	}

	
// This attribute is an array, possibly empty
	public int addMethod(Method value)
	{
		return addValue("Method", value);
	}

	
	public int removeMethod(Method value)
	{
		return removeValue("Method", value);
	}

	
// This attribute is optional
	public void setSecurityRole(String value)
	{
		setValue("SecurityRole", value);
	}

	
// This getter returns a String

	/**
	 * Getter for security_role
	 * @return String
	 */
	public String getSecurityRole()
	{
		return (String)getValue("SecurityRole");
	}

	/**
	 * Always reports success; no field, including the ones marked mandatory, is checked.
	 */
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

	public static XmlOperation createGraph(Node doc)
		throws Schema2BeansException
	{
		// Documents loaded from XML get no default values, unlike the no-argument constructor,
		// which uses USE_DEFAULT_VALUES.
		return new XmlOperation(doc, Common.NO_DEFAULT_VALUES);
	}

	public static XmlOperation createGraph(InputStream in)
		throws Schema2BeansException
	{
		return createGraph(in, false);
	}

	/**
	 * With validate true the parser checks the input while building the DOM; parse failures
	 * surface as Schema2BeansException.
	 */
	public static XmlOperation createGraph(InputStream in, boolean validate)
		throws Schema2BeansException
	{
		Document doc = GraphManager.createXmlDocument(in, validate);
		return createGraph(doc);
	}
	
	/**
	 * Unchecked variant of the no-argument constructor; the checked exception is rethrown keeping
	 * only its message.
	 */
	public static XmlOperation createGraph()
	{
		try {
			return new XmlOperation();
		} catch (Schema2BeansException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	
	public XmlOperation()
		throws Schema2BeansException
	{
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The property schema is declared first with no default values, and then the given options are
	 * applied to the document-backed bean.
	 */
	public XmlOperation(Node doc, int options)
		throws Schema2BeansException
	{
		this(Common.NO_DEFAULT_VALUES);
		initFromNode(doc, options);
	}
	
	/**
	 * A null doc gets a fresh empty XML_OPERATION root; otherwise the document must already
	 * contain that element.
	 */
	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException
	{
		// Root element name is XML_OPERATION
		if (doc == null) {
			doc = GraphManager.createRootElementNode("XML_OPERATION"); // NOI18N
			if (doc == null)
				throw new Schema2BeansException(
						Common.getMessage(
							"CantCreateDOMRoot_msg", "XML_OPERATION")); // NOI18N
		}
		Node n = GraphManager.getElementNode("XML_OPERATION", doc); // NOI18N
		if (n == null) {
			throw new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg", "XML_OPERATION",  // NOI18N
					doc.getFirstChild().getNodeName()));
		}
		
		
		this.graphManager.setXmlDocument(doc);

		// Entry point
		this.createBean(n, this.graphManager());

		// initialize also runs at the end of initOptions, so on this path it runs twice.
		this.initialize(options);
	}

	/**
	 * Declares properties only; no document is attached until initFromNode runs.
	 */
	public XmlOperation(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		// Properties
		graphManager = new GraphManager(this);
		// Properties are declared in this order, which is also the element order used when the
		// graph is built from and written back to XML.
		createRoot("XML_OPERATION", "XmlOperation", 544, XmlOperation.class);	// NOI18N
		createProperty("NAME", "Name", 	// NOI18N
				65824, String.class);
		createProperty("PACKAGE", "Package", 	// NOI18N
				65824, String.class);
		createProperty("TAG_NAME", "TagName", 	// NOI18N
				65824, String.class);
		createProperty("TAG_INCLUDED", "TagIncluded", 	// NOI18N
				66320, Boolean.class);
		createProperty("STYLE_SHEET", "StyleSheet", 	// NOI18N
				65808, String.class);
		createProperty("BINDING_TYPE", "BindingType", 	// NOI18N
				65808, String.class);
		createProperty("PARAMETER_SOURCE", "ParameterSource", 	// NOI18N
				65808, String.class);
		createProperty("XML_PARAMETER", "XmlParameter", 	// NOI18N
				66096, XmlParameter.class);
		// Declared after XML_PARAMETER so the ParamId attribute attaches to that property.
		createAttribute(XML_PARAMETER, "PARAM_ID", "ParamId", 
						260, ((String[] )null), null);
		createProperty("FOLDER_CHILD", "FolderChild", 	// NOI18N
				66096, FolderChild.class);
		createProperty("METHOD", "Method", 	// NOI18N
				66096, Method.class);
		createProperty("SECURITY_ROLE", "SecurityRole", 	// NOI18N
				65808, String.class);
		// Attributes
		createAttribute("VERSION", "Version", 257, null, null); 

            this.initialize(options);
    }

    /**
     * Does nothing here; it is called from both initOptions and initFromNode.
     */
    void initialize(int options) {
    }

    // Serializes the bean graph as its XML text
    private void writeObject(ObjectOutputStream out) throws IOException {
 	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
   	    write(baos);
	    String str = baos.toString();
	    out.writeUTF(str);
    }

    /**
     * Rebuilds the graph from the XML text written by writeObject instead of from default field
     * data, so the bean tree and its DOM document are recreated together.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {	
	try {
	    // The base class is set up by init here, since deserialization does not run this class's
	    // constructors.
	    init(comparators, new GenBeans.Version(1, 0, 8));
	    // String.getBytes uses the platform default charset, as does baos.toString in writeObject,
	    // so the stream reads back correctly only where both sides share that charset.
	    String strDocument = in.readUTF();
	    ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
	    Document doc = GraphManager.createXmlDocument(bais, false);
	    // Properties must be declared before initFromNode binds the parsed document to them.
	    this.initOptions(Common.NO_DEFAULT_VALUES);
	    this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
	} catch (Schema2BeansException e) {
	        e.printStackTrace();
		// Only the message survives; the original exception is printed above and not chained as
		// the cause.
		throw new RuntimeException(e.getMessage());
    }
    }
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;

		// Attribute "Name"
		String attrName = "Name";		// NOI18N
		str.append(indent);
		str.append(attrName);
		str.append(indent+"\t");
		str.append("<");
		s = getName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("Name", 0, str, indent);

		// Attribute "Package"
		String attrPackage = "Package";		// NOI18N
		str.append(indent);
		str.append(attrPackage);
		str.append(indent+"\t");
		str.append("<");
		s = getPackage();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("Package", 0, str, indent);

		// Attribute "TagName"
		String attrTagName = "TagName";		// NOI18N
		str.append(indent);
		str.append(attrTagName);
		str.append(indent+"\t");
		str.append("<");
		s = getTagName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("TagName", 0, str, indent);

		// Attribute "TagIncluded"
		String attrTagIncluded = "TagIncluded";		// NOI18N
		str.append(indent);
		str.append(attrTagIncluded);
		str.append(indent+"\t");
		str.append(isTagIncluded()?"true":"false");
		this.dumpAttributes("TagIncluded", 0, str, indent);

		// Attribute "StyleSheet"
		String attrStyleSheet = "StyleSheet";		// NOI18N
		str.append(indent);
		str.append(attrStyleSheet);
		str.append(indent+"\t");
		str.append("<");
		s = getStyleSheet();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("StyleSheet", 0, str, indent);

		// Attribute "BindingType"
		String attrBindingType = "BindingType";		// NOI18N
		str.append(indent);
		str.append(attrBindingType);
		str.append(indent+"\t");
		str.append("<");
		s = getBindingType();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("BindingType", 0, str, indent);

		// Attribute "ParameterSource"
		String attrParameterSource = "ParameterSource";		// NOI18N
		str.append(indent);
		str.append(attrParameterSource);
		str.append(indent+"\t");
		str.append("<");
		s = getParameterSource();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("ParameterSource", 0, str, indent);

		// Element "XmlParameter[]"
		str.append(indent).append("XmlParameter[").append(sizeXmlParameter()).append("]");		// NOI18N
		// The size is read again on each pass, so the loop follows the list as it stands at each
		// step.
		for (int iXmlParameter = 0; iXmlParameter < sizeXmlParameter(); iXmlParameter++) {
		str.append(indent+"\t");		// NOI18N
		str.append("#").append(iXmlParameter).append(":");		// NOI18N
			o = getXmlParameter(iXmlParameter);
			// Entries that are not beans, including null, are printed as "null" rather than
			// dumped.
			if (o instanceof BaseBean) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");		// NOI18N
			}
			else {
				str.append(indent).append("\tnull");		// NOI18N
			}
			this.dumpAttributes("XmlParameter", iXmlParameter, str, indent);		// NOI18N
		}

		// Element "FolderChild[]"
		str.append(indent).append("FolderChild[").append(sizeFolderChild()).append("]");		// NOI18N
		for (int iFolderChild = 0; iFolderChild < sizeFolderChild(); iFolderChild++) {
		str.append(indent+"\t");		// NOI18N
		str.append("#").append(iFolderChild).append(":");		// NOI18N
			o = getFolderChild(iFolderChild);
			if (o instanceof BaseBean) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");		// NOI18N
			}
			else {
				str.append(indent).append("\tnull");		// NOI18N
			}
			this.dumpAttributes("FolderChild", iFolderChild, str, indent);		// NOI18N
		}

		// Element "Method[]"
		str.append(indent).append("Method[").append(sizeMethod()).append("]");		// NOI18N
		for (int iMethod = 0; iMethod < sizeMethod(); iMethod++) {
		str.append(indent+"\t");		// NOI18N
		str.append("#").append(iMethod).append(":");		// NOI18N
			o = getMethod(iMethod);
			if (o instanceof BaseBean) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t");		// NOI18N
			}
			else {
				str.append(indent).append("\tnull");		// NOI18N
			}
			this.dumpAttributes("Method", iMethod, str, indent);		// NOI18N
		}

		// Attribute "SecurityRole"
		String attrSecurityRole = "SecurityRole";		// NOI18N
		str.append(indent);
		str.append(attrSecurityRole);
		str.append(indent+"\t");
		str.append("<");
		s = getSecurityRole();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("SecurityRole", 0, str, indent);

	}

	/**
	 * The indent starts with a newline, so every entry dump writes begins on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("XmlOperation\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
