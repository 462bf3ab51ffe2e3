/*
 * Models a handler element as a bean that holds a list of MessageHandlerInfo child beans and a
 * list of actor-role strings, kept in BaseBean's name-keyed property storage. The constructor
 * registers both properties, and every accessor passes the same name constant to the matching
 * BaseBean call. validate requires at least one handler info and then runs each non-null child's
 * own validate. dump and dumpBeanNode write a readable text tree, in which each child's dump is
 * nested one tab deeper.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the MessageHandler element.
 */
public class MessageHandler extends BaseBean {

	/**
	 * One static Vector is handed to the super constructor of every instance, so addComparator and
	 * removeComparator change the comparators seen by every MessageHandler built after the call.
	 */
	static Vector comparators = new Vector();
	public static final String MESSAGE_HANDLER_INFO = "MessageHandlerInfo";	// NOI18N
	public static final String ACTOR_ROLE = "ActorRole";	// NOI18N

	public MessageHandler() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageHandler(int options)
	{
		// The second argument of each createProperty call is the key that the accessors below look
		// up, so the constants and these registrations must stay in step.
		super(comparators, new Version(1, 2, 1));
		// One or more MessageHandlerInfo beans
		createProperty("MESSAGE_HANDLER_INFO",
			MESSAGE_HANDLER_INFO,
			66112,
			MessageHandlerInfo.class);
		// Zero or more strings
		createProperty("ACTOR_ROLE",
			ACTOR_ROLE,
			65840,
			String.class);
		// initialize has an empty body, so the options value has no effect in this class.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	public void setMessageHandlerInfo(int index, MessageHandlerInfo value) {
		this.setValue(MESSAGE_HANDLER_INFO, index, value);
	}

	public MessageHandlerInfo getMessageHandlerInfo(int index) {
		return (MessageHandlerInfo)this.getValue(MESSAGE_HANDLER_INFO, index);
	}

	public void setMessageHandlerInfo(MessageHandlerInfo[] value) {
		this.setValue(MESSAGE_HANDLER_INFO, value);
	}

	public MessageHandlerInfo[] getMessageHandlerInfo() {
		return (MessageHandlerInfo[])this.getValues(MESSAGE_HANDLER_INFO);
	}

	// Return the number of properties
	public int sizeMessageHandlerInfo() {
		return this.size(MESSAGE_HANDLER_INFO);
	}

	public int addMessageHandlerInfo(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo value) {
		return this.addValue(MESSAGE_HANDLER_INFO, value);
	}
	public int removeMessageHandlerInfo(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo value) {
		return this.removeValue(MESSAGE_HANDLER_INFO, value);
	}

	public void setActorRole(int index, String value) {
		this.setValue(ACTOR_ROLE, index, value);
	}

	public String getActorRole(int index) {
		return (String)this.getValue(ACTOR_ROLE, index);
	}

	public void setActorRole(String[] value) {
		this.setValue(ACTOR_ROLE, value);
	}

	public String[] getActorRole() {
		return (String[])this.getValues(ACTOR_ROLE);
	}

	// Return the number of properties
	public int sizeActorRole() {
		return this.size(ACTOR_ROLE);
	}

	public int addActorRole(String value) {
		return this.addValue(ACTOR_ROLE, value);
	}
	public int removeActorRole(String value) {
		return this.removeValue(ACTOR_ROLE, value);
	}

	/**
	 * Adds a BeanComparator to the list of BeanComparators
	 * used to compare BaseBean objects inside this class.
	 */
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	/**
	 * Removes a BeanComparator from the list of BeanComparators
	 * used to compare BaseBean objects inside this class.
	 */
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	/**
	 * Check all the properties inside this bean.
	 */
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		// Validating property messageHandlerInfo
		if (sizeMessageHandlerInfo() == 0) {
			throw new ValidateException("sizeMessageHandlerInfo() == 0", "messageHandlerInfo", this);
		}
		for (int _index = 0; _index < sizeMessageHandlerInfo(); ++_index) {
			MessageHandlerInfo element = getMessageHandlerInfo(_index);
			// A null entry still counts toward the size but is skipped here, so a list holding
			// just one null passes both checks.
			if (element != null) {
				// A child's ValidateException is not caught, so the first invalid child ends
				// validation and later children go unchecked.
				element.validate();
			}
		}
		// Validating property actorRole
		for (int _index = 0; _index < sizeActorRole(); ++_index) {
			getActorRole(_index);
		}
	}

	/**
	 * Append the content of this bean to the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		// With two entries and indent "\n  ", this writes "\n  MessageHandlerInfo[2]", and then
		// for each entry "\n  \t#0:" followed by that child's dump at indent "\n  \t".
		str.append("MessageHandlerInfo["+this.sizeMessageHandlerInfo()+"]");
		for(int i=0; i<this.sizeMessageHandlerInfo(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getMessageHandlerInfo(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Attributes are dumped with the outer indent, not the deeper one used for the child.
			dumpAttributes(MESSAGE_HANDLER_INFO, i, str, indent);
		}

		str.append(indent);
		str.append("ActorRole["+this.sizeActorRole()+"]");
		for(int i=0; i<this.sizeActorRole(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = getActorRole(i);
			// Each role is trimmed and wrapped in angle brackets, so " admin " is written as
			// "<admin>" and a newline.
			if (s == null)
				str.append("null");
			else
				str.append(s.trim());
			str.append(">\n");
			dumpAttributes(ACTOR_ROLE, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageHandler\n");
		// The indent begins with a newline, so every section that dump writes starts on a fresh
		// line under the header.
		this.dump(str, "\n  ");
		return str.toString();
	}


}
