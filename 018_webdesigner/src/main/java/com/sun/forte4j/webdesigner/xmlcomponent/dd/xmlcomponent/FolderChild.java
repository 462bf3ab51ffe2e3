/*
 * schema2beans bean holding three optional children (InputFolder, XmlParameter with a ParamId
 * attribute, ParameterArray), each stored and read by property name through BaseBean's
 * setValue/getValue. The constructor registers all properties and the attribute before calling
 * initialize. Comparators are held in a static list shared by every instance, and
 * dump/dumpBeanNode render the children as indented text.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;

public class FolderChild extends EnhancedFolderChild
{
	/**
	 * Static and passed to the superclass, so addComparator/removeComparator affect every
	 * FolderChild, including ones already built.
	 */
	static Vector comparators = new Vector();
	static public final String INPUT_FOLDER = "InputFolder";	// NOI18N
	static public final String XML_PARAMETER = "XmlParameter";	// NOI18N
	static public final String PARAMETER_ARRAY = "ParameterArray";	// NOI18N

	public FolderChild() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public FolderChild(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		createProperty("INPUT_FOLDER", 		// NOI18N
				INPUT_FOLDER, 
				66082,
				InputFolder.class);
		createProperty("XML_PARAMETER", 		// NOI18N
				XML_PARAMETER, 
				66082,
				XmlParameter.class);
		// Attaches the attribute to the XML_PARAMETER property, with XML name "PARAM_ID" and bean
		// name "ParamId"; the property must be created first.
		createAttribute(XML_PARAMETER,
				"PARAM_ID",
				"ParamId",
				260, 
				null,
				null);
		createProperty(	"PARAMETER_ARRAY", 		// NOI18N
				PARAMETER_ARRAY, 
				66064,
				ParameterArray.class);

		// Runs after every property exists, so initialization code added there can use the
		// accessors.
		this.initialize(options);
	}

	void initialize(int options)
	{
                // put additional initialization code here
	}

	// Setting the value of a child:

	public void setInputFolder(InputFolder value) {
		this.setValue(INPUT_FOLDER, value);
	}

	public InputFolder getInputFolder() {
		return (InputFolder)this.getValue(INPUT_FOLDER);
	}

	// Setting the value of a child:

	public void setXmlParameter(XmlParameter value) {
		this.setValue(XML_PARAMETER, value);
	}

	public XmlParameter getXmlParameter() {
		return (XmlParameter)this.getValue(XML_PARAMETER);
	}


	// Setting the value of a child:

	public void setParameterArray(ParameterArray value) {
		this.setValue(PARAMETER_ARRAY, value);
	}

	public ParameterArray getParameterArray() {
		return (ParameterArray)this.getValue(PARAMETER_ARRAY);
	}


	/**
	 * Always accepts; no constraints are checked.
	 */
	public boolean verify() {
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * For each child in turn: appends the indent and property name, then the child's own dump one
	 * tab deeper or "null" when absent, then that property's attributes.
	 */
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append(INPUT_FOLDER);
		s = indent + "\t";
		BaseBean inputfolder = this.getInputFolder();
		if (inputfolder != null)
			inputfolder.dump(str, s);
		else str.append(indent + "	null");

		this.dumpAttributes(INPUT_FOLDER, 0, str, indent);

		str.append(indent);
		str.append(XML_PARAMETER);
		s = indent + "\t";
		BaseBean xmlparameter = this.getXmlParameter();
		if (xmlparameter != null)
			xmlparameter.dump(str, s);
		else str.append(indent + "	null");

		this.dumpAttributes(XML_PARAMETER, 0, str, indent);

		str.append(indent);
		str.append(PARAMETER_ARRAY);
		s = indent + "\t";
		BaseBean parameterarray = this.getParameterArray();
		if (parameterarray != null)
			parameterarray.dump(str, s);
		else str.append(indent + "	null");

		this.dumpAttributes(PARAMETER_ARRAY, 0, str, indent);

	}
	/**
	 * The "\n  " indent starts each entry on a new line.
	 */
	public String dumpBeanNode(){

		StringBuffer str = new StringBuffer();
		str.append("FolderChild\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
