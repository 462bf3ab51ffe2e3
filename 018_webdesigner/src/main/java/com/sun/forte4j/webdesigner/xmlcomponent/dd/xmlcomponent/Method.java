package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a Method element: name, optional class name, parameter and exception lists, return
 * value, optional Ejb and a static flag.
 */
public class Method extends EnhancedMethod {
	/**
	 * Shared by every Method instance; comparators registered here apply to all of them.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String CLASS_NAME = "ClassName";	// NOI18N
	public static final String METHOD_PARAMETER = "MethodParameter";	// NOI18N
	public static final String EXCEPTION = "Exception";	// NOI18N
	public static final String RETURN_VALUE = "ReturnValue";	// NOI18N
	public static final String EJB = "Ejb";	// NOI18N
	public static final String STATIC = "Static";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("NAME",
						NAME, 
						65824, 
						String.class);
		this.createProperty("CLASS_NAME",
						CLASS_NAME, 
						65808, 
						String.class);
		// ObjectId is an attribute on ClassName, not a property of its own, so it is read and
		// written through ClassName.
		this.createAttribute(CLASS_NAME, "OBJECT_ID", "ObjectId",
						516, 
						null, null);
		this.createProperty("METHOD_PARAMETER",
						METHOD_PARAMETER, 
						66096, 
						MethodParameter.class);
		// These four attributes are attached to MethodParameter entries, so each list element
		// carries its own values.
		this.createAttribute(METHOD_PARAMETER, "SOURCE_IDREF", "SourceIdref",
						517, 
						null, null);
		this.createAttribute(METHOD_PARAMETER, "SOURCE_VALUE", "SourceValue",
						513, 
						null, null);
		this.createAttribute(METHOD_PARAMETER, "SOURCE_SYSTEM", "SourceSystem",
						513, 
						null, null);
		this.createAttribute(METHOD_PARAMETER, "OBJECT_ID", "ObjectId",
						516, 
						null, null);
		this.createProperty("EXCEPTION",
						EXCEPTION, 
						65840, 
						String.class);
		this.createProperty("RETURN_VALUE",
						RETURN_VALUE, 
						66080, 
						ReturnValue.class);
		// ReturnId is an attribute on the ReturnValue element.
		this.createAttribute(RETURN_VALUE, "RETURN_ID", "ReturnId",
						260, 
						null, null);
		this.createProperty("EJB",
						EJB, 
						66064, 
						Ejb.class);
		this.createProperty("STATIC",
						STATIC, 
						66320, 
						Boolean.class);

		// Called last so that initialize sees every property and attribute above.
		initialize(options);
	}

	/**
	 * Intentionally empty; options has no effect beyond the constructor call.
	 */
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is optional
	public void setClassName(String value) {
		this.setValue(CLASS_NAME, value);
	}

	public String getClassName() {
		return (String)this.getValue(CLASS_NAME);
	}

	// This attribute is an array, possibly empty
	public void setMethodParameter(int index, MethodParameter value) {
		this.setValue(METHOD_PARAMETER, index, value);
	}

	public MethodParameter getMethodParameter(int index) {
		return (MethodParameter)this.getValue(METHOD_PARAMETER, index);
	}

	// Return the number of properties
	public int sizeMethodParameter() {
		return this.size(METHOD_PARAMETER);
	}

	// This attribute is an array, possibly empty
	public void setMethodParameter(MethodParameter[] value) {
		this.setValue(METHOD_PARAMETER, value);
	}

	public MethodParameter[] getMethodParameter() {
		return (MethodParameter[])this.getValues(METHOD_PARAMETER);
	}

	// Add a new element returning its index in the list
	public int addMethodParameter(MethodParameter value) {
		return this.addValue(METHOD_PARAMETER, value);
	}

	//	 Remove an element using its reference
	//	 Returns the index the element had in the list
	public int removeMethodParameter(MethodParameter value) {
		return this.removeValue(METHOD_PARAMETER, value);
	}

	// This attribute is an array, possibly empty
	public void setException(int index, String value) {
		// Replaces the exception at index; use addException to append.
		this.setValue(EXCEPTION, index, value);
	}

	public String getException(int index) {
		return (String)this.getValue(EXCEPTION, index);
	}

	// Return the number of properties
	public int sizeException() {
		return this.size(EXCEPTION);
	}

	// This attribute is an array, possibly empty
	public void setException(String[] value) {
		this.setValue(EXCEPTION, value);
	}

	public String[] getException() {
		return (String[])this.getValues(EXCEPTION);
	}

	// Add a new element returning its index in the list
	public int addException(String value) {
		return this.addValue(EXCEPTION, value);
	}

	//	 Remove an element using its reference
	//	 Returns the index the element had in the list
	public int removeException(String value) {
		// Removes by the String given and returns the index it had.
		return this.removeValue(EXCEPTION, value);
	}

	// This attribute is mandatory
	public void setReturnValue(ReturnValue value) {
		this.setValue(RETURN_VALUE, value);
	}

	public ReturnValue getReturnValue() {
		return (ReturnValue)this.getValue(RETURN_VALUE);
	}

	// This attribute is optional
	public void setEjb(Ejb value) {
		this.setValue(EJB, value);
	}

	public Ejb getEjb() {
		return (Ejb)this.getValue(EJB);
	}

	// This attribute is optional
	public void setStatic(boolean value) {
		this.setValue(STATIC, new Boolean(value));
	}

	public boolean isStatic() {
		Boolean scalar = (Boolean)this.getValue(STATIC);
		if (scalar == null) {
			// A missing Static flag falls back to the library default for code 768.
			scalar = (Boolean) Common.defaultScalarValue(768);
		}
		return scalar.booleanValue();
	}

	// No checks are performed; always valid.
	public boolean verify() {
		return true;
	}

	//
	// Register a comparator which will be applied to all instances
	// of this class.
	//
	public static void addComparator(BeanComparator c) {
		Method.comparators.add(c);
	}

	//
	// Remove a registered comparator
	//
	public static void removeComparator(BeanComparator c) {
		Method.comparators.remove(c);
	}

	//
	// Dump this node as indented text.
	//
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		String _name__list = this.getName();
		str.append((_name__list == null) ? "null" : _name__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);


		str.append(indent);
		str.append(CLASS_NAME);
		str.append(indent + "\t");
		str.append("<");
		String _className__list = this.getClassName();
		str.append((_className__list == null) ? "null" : _className__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(CLASS_NAME, 0, str, indent);


		// Dump the MethodParameter list
		str.append(indent);
		str.append("MethodParameter["+this.sizeMethodParameter()+"]");	// NOI18N
		for (int i=0; i<this.sizeMethodParameter(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean) this.getMethodParameter(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(METHOD_PARAMETER, i, str, indent);
		}

		// Dump the Exception list
		str.append(indent);
		str.append("Exception["+this.sizeException()+"]");	// NOI18N
		// Exceptions are plain strings, so each one is printed inline in angle brackets instead of
		// being dumped as a nested bean.
		for (int i=0; i<this.sizeException(); i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent + "\t");
			str.append("<");
			String _Exception__list = this.getException(i);
			str.append((_Exception__list == null) ? "null" : _Exception__list.trim());	// NOI18N
			str.append(">\n");
			this.dumpAttributes(EXCEPTION, i, str, indent);
		}

		str.append(indent);
		str.append(RETURN_VALUE);
		// ReturnValue is declared mandatory but can still be unset; a null value prints "null"
		// instead of failing.
		BaseBean nReturnValue = (BaseBean) this.getReturnValue();
		if (nReturnValue != null)
			nReturnValue.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(RETURN_VALUE, 0, str, indent);


		str.append(indent);
		str.append(EJB);
		BaseBean nEjb = (BaseBean) this.getEjb();
		if (nEjb != null)
			nEjb.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(EJB, 0, str, indent);


		str.append(indent);
		str.append(STATIC);
		str.append(indent + "\t");
		str.append(this.isStatic() ? "true" : "false");
		this.dumpAttributes(STATIC, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Method\n");
		// Starts with a newline plus two spaces, so each field lands on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
