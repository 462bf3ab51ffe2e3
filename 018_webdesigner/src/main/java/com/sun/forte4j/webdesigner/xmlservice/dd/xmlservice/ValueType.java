package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Four boolean flags stored as Boolean objects. A flag that was never set reads as the library
 * default.
 */
public class ValueType extends BaseBean
{
    static Vector comparators = new Vector();
    static public final String TYPE_CONSTANT = "TypeConstant";			// NOI18N
    static public final String TYPE_ENVIRONMENT_ENTRY = "TypeEnvironmentEntry";			// NOI18N
    static public final String TYPE_OBJECT_REFERENCE = "TypeObjectReference";			// NOI18N
    static public final String TYPE_XML_OPERATION_PARAMETER = "TypeXmlOperationParameter";			// NOI18N

    public ValueType() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public ValueType(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// All four flags use the same type code and the Boolean class.
	this.createProperty("TYPE_CONSTANT", TYPE_CONSTANT, 
			66322,
			Boolean.class);			// NOI18N
	this.createProperty("TYPE_ENVIRONMENT_ENTRY", TYPE_ENVIRONMENT_ENTRY, 
			66322,
			Boolean.class);			// NOI18N
	this.createProperty("TYPE_OBJECT_REFERENCE", TYPE_OBJECT_REFERENCE, 
			66322,
			Boolean.class);			// NOI18N
	this.createProperty("TYPE_XML_OPERATION_PARAMETER", TYPE_XML_OPERATION_PARAMETER, 
			66322,
			Boolean.class);			// NOI18N
	this.initialize(options);
    }

    // Initialize nodes
    void initialize(int options) {
    }

    // Setting the value for the property named 'TypeConstant'
    public void setTypeConstant(boolean value) {
	// Boxes the primitive into a new Boolean on every call.
	this.setValue(TYPE_CONSTANT, new Boolean(value));
    }

    // Return a value for the property named 'TypeConstant'
    public boolean isTypeConstant() {
        // The return unboxes ret, so it must be non-null by then. A flag that was never set is
        // replaced by Common.defaultScalarValue for code 768.
        Boolean ret = (Boolean)this.getValue(TYPE_CONSTANT);
         if (ret == null)
              ret = (Boolean) Common.defaultScalarValue(768);
         return ret;
    }

    // Setting the value for the property named 'TypeEnvironmentEntry'
    public void setTypeEnvironmentEntry(boolean value) {
	this.setValue(TYPE_ENVIRONMENT_ENTRY, new Boolean(value));
    }

    // Return a value for the property named 'TypeEnvironmentEntry'
    public boolean isTypeEnvironmentEntry() {
        // Same fallback as isTypeConstant.
        Boolean ret = (Boolean)this.getValue(TYPE_ENVIRONMENT_ENTRY);
         if (ret == null)
              ret = (Boolean) Common.defaultScalarValue(768);
         return ret;
    }

    // Setting the value for the property named 'TypeObjectReference'
    public void setTypeObjectReference(boolean value) {
	this.setValue(TYPE_OBJECT_REFERENCE, new Boolean(value));
    }

    // Return a value for the property named 'TypeObjectReference'
    public boolean isTypeObjectReference() {
        // Same fallback as isTypeConstant.
        Boolean ret = (Boolean)this.getValue(TYPE_OBJECT_REFERENCE);
         if (ret == null)
              ret = (Boolean) Common.defaultScalarValue(768);
         return ret;
    }

    // Setting the value for the property named 'TypeXmlOperationParameter'
    public void setTypeXmlOperationParameter(boolean value) {
	this.setValue(TYPE_XML_OPERATION_PARAMETER, new Boolean(value));
    }

    // Return a value for the property named 'TypeXmlOperationParameter'
    public boolean isTypeXmlOperationParameter() {
        // Same fallback as isTypeConstant.
        Boolean ret = (Boolean)this.getValue(TYPE_XML_OPERATION_PARAMETER);
         if (ret == null)
              ret = (Boolean) Common.defaultScalarValue(768);
         return ret;
    }

    public boolean verify() {
	return true;
    }

    static public void addComparator(BeanComparator c) {
        // Vector.add keeps duplicates, so adding the same comparator twice stores it twice.
        comparators.add(c);
    }

    static public void removeComparator(BeanComparator c) {
        // Vector.remove drops only the first equal entry and does nothing if the comparator is
        // absent.
        comparators.remove(c);
    }

    public void dump(StringBuffer str, String indent){
	str.append(indent); 
	str.append("TypeConstant");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	// This reads through the getter, so an unset flag prints its default and never null. Boolean
	// values get no angle brackets.
	str.append((this.isTypeConstant() ? "true" : "false"));			// NOI18N
	this.dumpAttributes(TYPE_CONSTANT, 0, str, indent);

	str.append(indent); 
	str.append("TypeEnvironmentEntry");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append((this.isTypeEnvironmentEntry() ? "true" : "false"));			// NOI18N
	this.dumpAttributes(TYPE_ENVIRONMENT_ENTRY, 0, str, indent);

	str.append(indent); 
	str.append("TypeObjectReference");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append((this.isTypeObjectReference() ? "true" : "false"));			// NOI18N
	this.dumpAttributes(TYPE_OBJECT_REFERENCE, 0, str, indent);

	str.append(indent); 
	str.append("TypeXmlOperationParameter");			// NOI18N
	str.append(indent+"\t");			// NOI18N
	str.append((this.isTypeXmlOperationParameter() ? "true" : "false"));			// NOI18N
	this.dumpAttributes(TYPE_XML_OPERATION_PARAMETER, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ValueType\n");			// NOI18N
	this.dump(str, "\n  ");			// NOI18N
	return str.toString();
    }
    
}
