package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean holding three independent indexed lists: session, entity and message-driven beans. It
 * defines no ordering of its own.
 */
public class EnterpriseBeans extends BaseBean {
/**
 * Shared by all instances and passed to each new bean at construction. It is maintained through
 * addComparator and removeComparator.
 */
static Vector comparators = new Vector();
/** This attribute is an array containing at least one element */
	public static final String SESSION = "Session";	// NOI18N
	public static final String ENTITY = "Entity";	// NOI18N
	public static final String MESSAGE_DRIVEN = "MessageDriven";	// NOI18N

	public EnterpriseBeans() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each list property is registered before the "id" attribute that names it. initialize runs
	 * after all three exist and adds nothing for this bean.
	 */
	public EnterpriseBeans(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("session", SESSION, 66114, Session.class);// NOI18N
		createAttribute(SESSION, "id", "Id", 516, null, null);	// NOI18N
		createProperty("entity", ENTITY, 66114, Entity.class);// NOI18N
		createAttribute(ENTITY, "id", "Id", 516, null, null);	// NOI18N
		createProperty("message-driven", MESSAGE_DRIVEN, 66114, MessageDriven.class);// NOI18N
		createAttribute(MESSAGE_DRIVEN, "id", "Id", 516, null, null);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/**
	* This attribute is an array containing at least one element
	*/
	public void setSession(int index, Session value) {
		this.setValue(SESSION, index, value);
	}

	public Session getSession(int index) {
		return (Session)this.getValue(SESSION, index);
	}

	// Return the number of properties
	public int sizeSession() {
		return this.size(SESSION);
	}

	/**
	 * Replaces the entire Session list with the contents of the given array.
	 */
	public void setSession(Session[] value) {
		this.setValue(SESSION, value);
	}

	public Session[] getSession() {
		return (Session[])this.getValues(SESSION);
	}

	// Add a new element returning its index in the list
	public int addSession(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session value) {
		return this.addValue(SESSION, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeSession(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session value) {
		return this.removeValue(SESSION, value);
	}

	/**
	* This attribute is an array containing at least one element
	*/
	public void setEntity(int index, Entity value) {
		this.setValue(ENTITY, index, value);
	}

	public Entity getEntity(int index) {
		return (Entity)this.getValue(ENTITY, index);
	}

	// Return the number of properties
	public int sizeEntity() {
		return this.size(ENTITY);
	}

	public void setEntity(Entity[] value) {
		this.setValue(ENTITY, value);
	}

	public Entity[] getEntity() {
		return (Entity[])this.getValues(ENTITY);
	}

	// Add a new element returning its index in the list
	public int addEntity(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity value) {
		return this.addValue(ENTITY, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeEntity(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity value) {
		return this.removeValue(ENTITY, value);
	}

	/**
	* This attribute is an array containing at least one element
	*/
	public void setMessageDriven(int index, MessageDriven value) {
		this.setValue(MESSAGE_DRIVEN, index, value);
	}

	public MessageDriven getMessageDriven(int index) {
		return (MessageDriven)this.getValue(MESSAGE_DRIVEN, index);
	}

	// Return the number of properties
	public int sizeMessageDriven() {
		return this.size(MESSAGE_DRIVEN);
	}

	public void setMessageDriven(MessageDriven[] value) {
		this.setValue(MESSAGE_DRIVEN, value);
	}

	public MessageDriven[] getMessageDriven() {
		return (MessageDriven[])this.getValues(MESSAGE_DRIVEN);
	}

	// Add a new element returning its index in the list
	public int addMessageDriven(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven value) {
		return this.addValue(MESSAGE_DRIVEN, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeMessageDriven(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven value) {
		return this.removeValue(MESSAGE_DRIVEN, value);
	}

	//
	// No validation is performed; the bean is always reported as valid
	//
	public boolean verify() {
		return true;
	}

	//====================================================================
	//
	// Methods that access and maintain the comparators for this
	// bean type.
	//
	public static void addComparator( BeanComparator comparator ) {
		comparators.add( comparator );
	}

	public static void removeComparator( BeanComparator comparator ) {
		comparators.remove( comparator );
	}

	/**
	 * For each list, prints a header with its count, then every entry tagged "#i:". A null entry
	 * prints "null". The attributes for each entry are dumped using that same index i.
	 */
	public void dump(StringBuffer str, String indent) {
		BaseBean n;
		str.append(indent);
		str.append("Session[" + this.sizeSession() + "]");	// NOI18N
		for (int i = 0; i < this.sizeSession(); i++) {
			str.append(indent+"\t");
			str.append("#" + i + ":");
			// The entry is taken from the full array at position i, the same position passed to
			// dumpAttributes below.
			n = (BaseBean) this.getSession()[i];
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent + "\t"+"null");	// NOI18N
			}
			this.dumpAttributes(SESSION, i, str, indent);
		}
		str.append(indent);
		str.append("Entity[" + this.sizeEntity() + "]");	// NOI18N
		for (int i = 0; i < this.sizeEntity(); i++) {
			str.append(indent+"\t");
			str.append("#" + i + ":");
			n = (BaseBean) this.getEntity()[i];
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent + "\t"+"null");	// NOI18N
			}
			this.dumpAttributes(ENTITY, i, str, indent);
		}
		str.append(indent);
		str.append("MessageDriven[" + this.sizeMessageDriven() + "]");	// NOI18N
		for (int i = 0; i < this.sizeMessageDriven(); i++) {
			str.append(indent+"\t");
			str.append("#" + i + ":");
			n = (BaseBean) this.getMessageDriven()[i];
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			}
			else {
				str.append(indent + "\t"+"null");	// NOI18N
			}
			this.dumpAttributes(MESSAGE_DRIVEN, i, str, indent);
		}
	}
	/**
	 * The starting indent begins with a newline, so each list header and entry starts on its own
	 * line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnterpriseBeans\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
