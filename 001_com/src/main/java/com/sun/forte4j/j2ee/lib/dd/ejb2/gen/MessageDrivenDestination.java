/*
 * Holds a message-driven-destination element as a schema2beans bean with two String properties:
 * the destination type and the subscription durability. The constructor registers both under their
 * XML element names, each with an id attribute. It then calls initialize, which records the two
 * JMS interface names and the two durability words as known values. Getters and setters pass
 * through to the inherited getValue and setValue by key, and dump or dumpBeanNode render both
 * values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* A message-driven-destination element: the destination type and an
* optional subscription durability.
*/
public class MessageDrivenDestination extends BaseBean implements EjbStandardData.MessageDrivenDestination
{
	/**
	 * Shared by every instance through the static add and remove methods below, and handed to
	 * BaseBean by each constructor.
	 */
	static Vector comparators = new Vector();
	public static final String DESTINATION_TYPE = "DestinationType";	// NOI18N
	/**
	 * Known values for DestinationType, registered in initialize; setDestinationType does not
	 * check against them.
	 */
	public static final String DESTINATION_TYPE1 = "javax.jms.Queue";
	public static final String DESTINATION_TYPE2 = "javax.jms.Topic";
	public static final String SUBSCRIPTION_DURABILITY = "SubscriptionDurability";	// NOI18N
	/**
	 * Known values for SubscriptionDurability, registered the same way in initialize.
	 */
	public static final String SUBSCRIPTION_DURABILITY1 = "Durable";
	public static final String SUBSCRIPTION_DURABILITY2 = "NonDurable";
	
	public MessageDrivenDestination() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public MessageDrivenDestination(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("destination-type", 	// NOI18N
						DESTINATION_TYPE, 
						65824, 
						String.class);
		this.createAttribute(DESTINATION_TYPE, "id", "Id",
						516, 
						null, null);
		this.createProperty("subscription-durability", 	// NOI18N
						SUBSCRIPTION_DURABILITY, 
						65808, 
						String.class);
		this.createAttribute(SUBSCRIPTION_DURABILITY, "id", "Id",
						516, 
						null, null);
		// Called last so that both properties named in initialize already exist.
		this.initialize(options);
	}
	
	void initialize(int options)
	{
		this.addKnownValue(DESTINATION_TYPE, DESTINATION_TYPE1);
		this.addKnownValue(DESTINATION_TYPE, DESTINATION_TYPE2);
		this.addKnownValue(SUBSCRIPTION_DURABILITY, SUBSCRIPTION_DURABILITY1);
		this.addKnownValue(SUBSCRIPTION_DURABILITY, SUBSCRIPTION_DURABILITY2);
	}
	
// This attribute is mandatory
	public void setDestinationType(String value)
	{
		this.setValue(DESTINATION_TYPE, value);
	}

	public String getDestinationType()
	{
		return (String)this.getValue(DESTINATION_TYPE);
	}

// This attribute is optional
	public void setSubscriptionDurability(String value)
	{
		// Takes any string, including one other than Durable or NonDurable, because no check is
		// made here.
		this.setValue(SUBSCRIPTION_DURABILITY, value);
	}

	public String getSubscriptionDurability()
	{
		return (String)this.getValue(SUBSCRIPTION_DURABILITY);
	}
	
	/**
	* Reports the bean as valid; no properties are checked.
	* @return always <code>true</code>.
	*/
	public boolean verify()
	{
		return true;
	}
	
	// Comparators section
	/**
	* Adds a comparator to this bean.
	*/
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	/**
	* Removes a comparator from this bean.
	*/
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Dump section
	/**
	* Appends the contents of this bean to the buffer, each entry
	* starting with the given indent.
	*/
	public void dump(StringBuffer str, String indent){
		// Writes the destination type and then the durability, each as key, tabbed value in angle
		// brackets and attributes; an unset durability comes out as "<null>".
		str.append(indent);
		str.append(DESTINATION_TYPE);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getDestinationType() == null ? "null" : this.getDestinationType().trim()));
		str.append(">\n");
		this.dumpAttributes(DESTINATION_TYPE, 0, str, indent);
		str.append(indent);
		str.append(SUBSCRIPTION_DURABILITY);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getSubscriptionDurability() == null ? "null" : this.getSubscriptionDurability().trim()));
		str.append(">\n");
		this.dumpAttributes(SUBSCRIPTION_DURABILITY, 0, str, indent);
		
	}

	/**
	 * Example: with destination type javax.jms.Queue and no durability, the header line is
	 * followed by "\n  DestinationType\n  \t<javax.jms.Queue>" and "\n  SubscriptionDurability\n
	 * \t<null>", each ending in a newline and its attribute output.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDrivenDestination\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
