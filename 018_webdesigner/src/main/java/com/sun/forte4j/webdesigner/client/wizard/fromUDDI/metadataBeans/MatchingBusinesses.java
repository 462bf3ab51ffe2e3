package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a list of BusinessInfo children, each reachable by index; the list may be empty.
 */
public class MatchingBusinesses extends BaseBean
{
	/**
	 * Shared by every instance and passed to the base class at construction, so adding or removing
	 * a comparator affects all beans of this type, including ones already built.
	 */
	static Vector comparators = new Vector();
	public static final String BUSINESSINFO = "BusinessInfo";	// NOI18N

	public MatchingBusinesses() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MatchingBusinesses(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("BusinessInfo", 	// NOI18N
						BUSINESSINFO, 
						66112, BusinessInfo.class);	// NOI18N
		// Runs only after the property is registered, so any option handling added to initialize
		// can already see BusinessInfo.
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}

	// This attribute is an array, possibly empty
	public void setBusinessInfo(int index, BusinessInfo value) {
		this.setValue(BUSINESSINFO, index, value);
	}
	public BusinessInfo getBusinessInfo(int index)
	{
		return (BusinessInfo)this.getValue(BUSINESSINFO, index);
	}

	// This attribute is an array, possibly empty
	public void setBusinessInfo(BusinessInfo[] value) {
		this.setValue(BUSINESSINFO, value);
	}
	public BusinessInfo[] getBusinessInfo()
	{
		return (BusinessInfo[])this.getValues(BUSINESSINFO);
	}

	// Return the number of properties
	public int sizeBusinessInfo()
	{
		return this.size(BUSINESSINFO);
	}

	// Add a new element returning its index in the list
	public int addBusinessInfo(com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.BusinessInfo value) {
		int positionOfNewItem = this.addValue(BUSINESSINFO, value);
		return positionOfNewItem;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeBusinessInfo(BusinessInfo value) {
		return this.removeValue(BUSINESSINFO, value);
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

	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("BusinessInfo["+this.sizeBusinessInfo()+"]");	// NOI18N
		// The size is read again on every pass, so the loop bound follows the list if a nested
		// dump changes it.
		for(int i=0; i<this.sizeBusinessInfo(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getBusinessInfo(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are written after each element, at the outer indent, for index i.
			this.dumpAttributes(BUSINESSINFO, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MatchingBusinesses\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
