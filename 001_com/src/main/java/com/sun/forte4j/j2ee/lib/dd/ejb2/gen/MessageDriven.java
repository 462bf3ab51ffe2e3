package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Schema2beans bean for the message-driven element of an EJB deployment descriptor.
 */
public class MessageDriven extends BaseBean implements EjbNode {

	/**
	 * This list is static and is passed to every constructor call, so all MessageDriven instances
	 * share it. addComparator and removeComparator change it for the whole class, not for one
	 * bean.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String DISPLAY_NAME = "DisplayName";	// NOI18N
	static public final String SMALL_ICON = "SmallIcon";	// NOI18N
	static public final String LARGE_ICON = "LargeIcon";	// NOI18N
	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String EJB_CLASS = "EjbClass";	// NOI18N
	static public final String TRANSACTION_TYPE = "TransactionType";	// NOI18N
	/**
	 * TRANSACTION_TYPE1 and TRANSACTION_TYPE2 are the values registered for TransactionType in
	 * initialize. They carry no NOI18N marker, but they are data values, not UI text.
	 */
	static public final String TRANSACTION_TYPE1 = "Bean";
	static public final String TRANSACTION_TYPE2 = "Container";
	static public final String MESSAGE_SELECTOR = "MessageSelector";	// NOI18N
	static public final String ACKNOWLEDGE_MODE = "AcknowledgeMode";	// NOI18N
	/**
	 * These are the two values registered for AcknowledgeMode in initialize.
	 */
	static public final String ACKNOWLEDGE_MODE1 = "Auto-acknowledge";
	static public final String ACKNOWLEDGE_MODE2 = "Dups-ok-acknowledge";
	static public final String MESSAGE_DRIVEN_DESTINATION = "MessageDrivenDestination";	// NOI18N
	static public final String ENV_ENTRY = "EnvEntry";	// NOI18N
	static public final String EJB_REF = "EjbRef";	// NOI18N
	static public final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	static public final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	static public final String RESOURCE_REF = "ResourceRef";	// NOI18N
	static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	
	public MessageDriven() {
		// The no-argument form passes Common.USE_DEFAULT_VALUES as the options. Those options
		// reach initialize, which ignores them.
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Declares each element with its XML tag name and the constant the accessors below use as its
	 * property name, then gives each one an "id" attribute.
	 */
	public MessageDriven(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Element "Description"
		this.createProperty("description", 	// NOI18N
			DESCRIPTION,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(DESCRIPTION, "id", "Id", 516, null,null);
		// Element "DisplayName"
		this.createProperty("display-name", 	// NOI18N
			DISPLAY_NAME,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(DISPLAY_NAME, "id", "Id", 516, null,null);
		// Element "SmallIcon"
		this.createProperty("small-icon", 	// NOI18N
			SMALL_ICON,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(SMALL_ICON, "id", "Id", 516, null,null);
		// Element "LargeIcon"
		this.createProperty("large-icon", 	// NOI18N
			LARGE_ICON,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(LARGE_ICON, "id", "Id", 516, null,null);
		// Element "EjbName"
		this.createProperty("ejb-name", 	// NOI18N
			EJB_NAME,
			65824,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(EJB_NAME, "id", "Id", 516, null,null);
		// Element "EjbClass"
		this.createProperty("ejb-class", 	// NOI18N
			EJB_CLASS,
			65824,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(EJB_CLASS, "id", "Id", 516, null,null);
		// Element "TransactionType"
		this.createProperty("transaction-type", 	// NOI18N
			TRANSACTION_TYPE,
			65824,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(TRANSACTION_TYPE, "id", "Id", 516, null,null);
		// Element "MessageSelector"
		this.createProperty("message-selector", 	// NOI18N
			MESSAGE_SELECTOR,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(MESSAGE_SELECTOR, "id", "Id", 516, null,null);
		// Element "AcknowledgeMode"
		this.createProperty("acknowledge-mode", 	// NOI18N
			ACKNOWLEDGE_MODE,
			65808,
			java.lang.String.class);
		// Attribute "Id"
		this.createAttribute(ACKNOWLEDGE_MODE, "id", "Id", 516, null,null);
		// Element "MessageDrivenDestination"
		this.createProperty("message-driven-destination", 	// NOI18N
			MESSAGE_DRIVEN_DESTINATION,
			66064,
			MessageDrivenDestination.class);
		// Attribute "Id"
		this.createAttribute(MESSAGE_DRIVEN_DESTINATION, "id", "Id", 516, null,null);
		// Element "EnvEntry"
		this.createProperty("env-entry", 	// NOI18N
			ENV_ENTRY,
			66096,
			EnvEntry.class);
		// Attribute "Id"
		this.createAttribute(ENV_ENTRY, "id", "Id", 516, null,null);
		// Element "EjbRef"
		this.createProperty("ejb-ref", 	// NOI18N
			EJB_REF,
			66096,
			EjbRef.class);
		// Attribute "Id"
		this.createAttribute(EJB_REF, "id", "Id", 516, null,null);
		// Element "EjbLocalRef"
		this.createProperty("ejb-local-ref", 	// NOI18N
			EJB_LOCAL_REF,
			66096,
			EjbLocalRef.class);
		// Attribute "Id"
		this.createAttribute(EJB_LOCAL_REF, "id", "Id", 516, null,null);
		// Element "SecurityIdentity"
		this.createProperty("security-identity", 	// NOI18N
			SECURITY_IDENTITY,
			66064,
			SecurityIdentity.class);
		// Attribute "Id"
		this.createAttribute(SECURITY_IDENTITY, "id", "Id", 516, null,null);
		// Element "ResourceRef"
		this.createProperty("resource-ref", 	// NOI18N
			RESOURCE_REF,
			66096,
			ResourceRef.class);
		// Attribute "Id"
		this.createAttribute(RESOURCE_REF, "id", "Id", 516, null,null);
		// Element "ResourceEnvRef"
		this.createProperty("resource-env-ref", 	// NOI18N
			RESOURCE_ENV_REF,
			66096,
			ResourceEnvRef.class);
		// Attribute "Id"
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id", 516, null,null);
		// This call comes after every property is declared. initialize refers to TRANSACTION_TYPE
		// and ACKNOWLEDGE_MODE by their property names.
		this.initialize(options);
	}

	// Registers the enumerated values of TransactionType and AcknowledgeMode
	void initialize(int options) {
		// The known values are the constants declared with the property names. The setters below
		// still accept any String, because none of them checks against these values.
		this.addKnownValue(TRANSACTION_TYPE, TRANSACTION_TYPE1);
		this.addKnownValue(TRANSACTION_TYPE, TRANSACTION_TYPE2);
		this.addKnownValue(ACKNOWLEDGE_MODE, ACKNOWLEDGE_MODE1);
		this.addKnownValue(ACKNOWLEDGE_MODE, ACKNOWLEDGE_MODE2);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		// The cast holds because the property was declared with String.class. Storing another type
		// under DESCRIPTION through the generic setValue would make this getter throw.
		return (String)this.getValue(DESCRIPTION);
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is mandatory
	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	// This attribute is mandatory
	public void setTransactionType(String value) {
		this.setValue(TRANSACTION_TYPE, value);
	}

	public String getTransactionType() {
		return (String)this.getValue(TRANSACTION_TYPE);
	}

	public void setMessageSelector(String value) {
		this.setValue(MESSAGE_SELECTOR, value);
	}

	public String getMessageSelector() {
		return (String)this.getValue(MESSAGE_SELECTOR);
	}

	public void setAcknowledgeMode(String value) {
		this.setValue(ACKNOWLEDGE_MODE, value);
	}

	public String getAcknowledgeMode() {
		return (String)this.getValue(ACKNOWLEDGE_MODE);
	}

	public void setMessageDrivenDestination(MessageDrivenDestination value) {
		this.setValue(MESSAGE_DRIVEN_DESTINATION, value);
	}

	public MessageDrivenDestination getMessageDrivenDestination() {
		return (MessageDrivenDestination) this.getValue(MESSAGE_DRIVEN_DESTINATION);
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value) {
		// Replaces the entry at the given position. To grow the list, use addEnvEntry.
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(EnvEntry[] value) {
		// Replaces the whole EnvEntry list with the given array.
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		// The cast to EnvEntry[] succeeds only if getValues returns an array whose runtime type is
		// EnvEntry[] or a subtype. A plain Object[] would throw ClassCastException here. The same
		// rule holds for every array getter in this class.
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	// Return the number of properties
	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	// This attribute is an array, possibly empty
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	public int removeEnvEntry(EnvEntry value) {
		// The returned int comes straight from removeValue.
		return this.removeValue(ENV_ENTRY, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	// This attribute is an array, possibly empty
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		this.setValue(EJB_LOCAL_REF, index, value);
	}

	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	// Return the number of properties
	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	// This attribute is an array, possibly empty
	public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	public void setSecurityIdentity(SecurityIdentity value) {
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity) this.getValue(SECURITY_IDENTITY);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	// This attribute is an array, possibly empty
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	// This attribute is an array, possibly empty
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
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
	 * Appends the content of this bean to the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
		// Writes each single element as its name followed by indent plus a tab, and then
		// "<value>". A null value prints as the text "null". The value is trimmed in the output
		// only, and the stored string is left unchanged.
		str.append(indent);
		str.append(DESCRIPTION);
		// With the indent "\n  " from dumpBeanNode, a description of " x " comes out as "\n
		// Description\n  \t<x>\n". The value lands on its own line, one tab deeper than the name.
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		String s = getDescription();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Single elements always dump the attributes of index 0.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(DISPLAY_NAME);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDisplayName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		str.append(indent);
		str.append(SMALL_ICON);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getSmallIcon();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);
		str.append(indent);
		str.append(LARGE_ICON);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getLargeIcon();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append(EJB_CLASS);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbClass();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_CLASS, 0, str, indent);
		str.append(indent);
		str.append(TRANSACTION_TYPE);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getTransactionType();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TRANSACTION_TYPE, 0, str, indent);
		str.append(indent);
		str.append(MESSAGE_SELECTOR);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getMessageSelector();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MESSAGE_SELECTOR, 0, str, indent);
		str.append(indent);
		str.append(ACKNOWLEDGE_MODE);
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getAcknowledgeMode();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ACKNOWLEDGE_MODE, 0, str, indent);
		str.append(indent);
		str.append(MESSAGE_DRIVEN_DESTINATION);
		// A child bean dumps itself one tab deeper. When the child is absent, only "null" appears,
		// although its attributes are still dumped for index 0.
		MessageDrivenDestination childGetMessageDrivenDestination = this.getMessageDrivenDestination();
		if (childGetMessageDrivenDestination != null)
			childGetMessageDrivenDestination.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MESSAGE_DRIVEN_DESTINATION, 0, str, indent);
		str.append(indent);
		// The header shows the current count, for example "EnvEntry[2]", followed by the entries
		// "#0:" and "#1:". An empty list prints only "EnvEntry[0]".
		str.append(ENV_ENTRY+"["+this.sizeEnvEntry()+"]");	// NOI18N
		// sizeEnvEntry() is read again on every pass, so the loop follows the live size of the
		// list rather than a snapshot.
		for(int ielm=0; ielm<this.sizeEnvEntry(); ielm++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+ielm+":");	// NOI18N
			EnvEntry childGetEnvEntry = this.getEnvEntry(ielm);
			if (childGetEnvEntry != null)
				childGetEnvEntry.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Array elements dump the attributes at their own index, so each entry's id is shown
			// next to that entry.
			this.dumpAttributes(ENV_ENTRY, ielm, str, indent);
		}
		str.append(indent);
		str.append(EJB_REF+"["+this.sizeEjbRef()+"]");	// NOI18N
		for(int ielm=0; ielm<this.sizeEjbRef(); ielm++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+ielm+":");	// NOI18N
			EjbRef childGetEjbRef = this.getEjbRef(ielm);
			if (childGetEjbRef != null)
				childGetEjbRef.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_REF, ielm, str, indent);
		}
		str.append(indent);
		str.append(EJB_LOCAL_REF+"["+this.sizeEjbLocalRef()+"]");	// NOI18N
		for(int ielm=0; ielm<this.sizeEjbLocalRef(); ielm++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+ielm+":");	// NOI18N
			EjbLocalRef childGetEjbLocalRef = this.getEjbLocalRef(ielm);
			if (childGetEjbLocalRef != null)
				childGetEjbLocalRef.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_LOCAL_REF, ielm, str, indent);
		}
		str.append(indent);
		str.append(SECURITY_IDENTITY);
		SecurityIdentity childGetSecurityIdentity = this.getSecurityIdentity();
		if (childGetSecurityIdentity != null)
			childGetSecurityIdentity.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);
		str.append(indent);
		str.append(RESOURCE_REF+"["+this.sizeResourceRef()+"]");	// NOI18N
		for(int ielm=0; ielm<this.sizeResourceRef(); ielm++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+ielm+":");	// NOI18N
			ResourceRef childGetResourceRef = this.getResourceRef(ielm);
			if (childGetResourceRef != null)
				childGetResourceRef.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_REF, ielm, str, indent);
		}
		str.append(indent);
		str.append(RESOURCE_ENV_REF+"["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int ielm=0; ielm<this.sizeResourceEnvRef(); ielm++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+ielm+":");	// NOI18N
			ResourceEnvRef childGetResourceEnvRef = this.getResourceEnvRef(ielm);
			if (childGetResourceEnvRef != null)
				childGetResourceEnvRef.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, ielm, str, indent);
		}
	}
	/**
	 * Starts with the bean name and uses "\n  " as the indent, so every dumped element begins on a
	 * new line, indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDriven\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
