package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SessionDescriptor extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String SESSION_PARAM = "SessionParam";	// NOI18N

	public SessionDescriptor()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionDescriptor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("session-param", 	// NOI18N
			SESSION_PARAM, 
			66096,
			SessionParam.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	//
	// Setting the value for an element of property SessionParam, 
	// new element value
	// position in list where element is to be set
	public void setSessionParam(int index, SessionParam value)
	{
		// Replaces the element at an existing index. addSessionParam appends instead.
		this.setValue(SESSION_PARAM, index, value);
	}

	//
	// Getting the value for an element of property SessionParam, 
	// position in list of requested element
	//  @return SessionParam
	//
	public SessionParam getSessionParam(int index)
	{
		return (SessionParam)getValue(SESSION_PARAM, index);
	}

	//
	// Setting the value for all elements of property SessionParam, 
	// new values 
	public void setSessionParam(SessionParam[] value)
	{
		// Replaces the whole list with the given array. The cast picks the array overload of
		// setValue.
		this.setValue(SESSION_PARAM, (Object[])value);
	}

	//
	// This method returns all the values of property SessionParam
	//  @return SessionParam[]
	//
	public SessionParam[] getSessionParam()
	{
		// The cast to SessionParam[] fails with ClassCastException if getValues returns an array
		// of any other type.
		return (SessionParam[])this.getValues(SESSION_PARAM);
		}

	//
	// Return the number of SessionParam
	//  @return int
	//
	public int sizeSessionParam()
	{
		return this.size(SESSION_PARAM);
	}

	//
	// Add a SessionParam element
	// Element to add
	//  @return element index
	//
	public int addSessionParam(SessionParam value) 
	{
		return this.addValue(SESSION_PARAM,value);
	}

	//
	// Remove a SessionParam element
	// Element to remove
	//  @return element index
	//
	public int removeSessionParam(SessionParam value) 
	{
		return this.removeValue(SESSION_PARAM, value);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * Each element is a nested bean, so it dumps itself one tab deeper. A null element prints
	 * "null" on its own line instead.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append(SESSION_PARAM+"["+sizeSessionParam()+"]");	// NOI18N
		for(int i=0; i<sizeSessionParam(); i++) {
			str.append(indent + "\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			// Casting to BaseBean is enough here, because only dump is called on the element.
			n = (BaseBean) getSessionParam()[i];
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			} else {
				str.append(indent + "\tnull");	// NOI18N
			}
			this.dumpAttributes(SESSION_PARAM, i, str, indent);
		}

		}
	
	/**
	 * The top line names this class. The nested SessionParam dumps follow, each under its "#i:"
	 * marker.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c){
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c){
		comparators.remove(c);
	}
}
