/*
 * A bean holding an ordered list of Parameter beans for a connection. Indexed and whole-array
 * accessors, size, add and remove all act on the one PARAMETER property in the BaseBean store.
 * dump prints the count and then each element's own dump.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConnectionParams extends BaseBean
{
	
	/**
	 * Shared by every ConnectionParams through the BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	
	static public final String PARAMETER = "Parameter";	// NOI18N
	
	public ConnectionParams() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ConnectionParams(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		this.createProperty("parameter", "Parameter", 66112, Parameter.class);	// NOI18N
		
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	/**
	 * Replaces only the element at the index; the whole-array setter below replaces the entire
	 * list.
	 */
	public void setParameter(int index, Parameter value) {
		this.setValue(PARAMETER, index, value);
	}
	
	public Parameter getParameter(int index) {
		return (Parameter) ((Parameter) this.getValue(PARAMETER, index));
	}
	
	public void setParameter(Parameter[] value) {
		this.setValue(PARAMETER, value);
	}
	
	/**
	 * Returns every element as a Parameter array taken from getValues.
	 */
	public Parameter[] getParameter() {
		return (Parameter[]) ((Parameter[]) this.getValues(PARAMETER));
	}
	
	public int sizeParameter() {
		return this.size(PARAMETER);
	}
	
	/**
	 * Returns the int that BaseBean.addValue gives back; removeParameter likewise returns what
	 * removeValue gives.
	 */
	public int addParameter(Parameter value) {
		return this.addValue(PARAMETER, value);
	}
	
	public int removeParameter(Parameter value) {
		return this.removeValue(PARAMETER, value);
	}
	
	public boolean verify() {
		boolean err = false;
		
		return !err;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		Object o;
		// PARAMETER
		{
			// The header shows the count. For example, two elements print Parameter[2], then #0:
			// and #1: entries, each dumped one tab deeper.
			str.append(PARAMETER+"["+this.sizeParameter()+"]");	// NOI18N
			for (int i=0; i<this.sizeParameter(); i++) {
				str.append(indent+"\t");	// NOI18N
				str.append("#"+i+":");	// NOI18N
				o = (this.getParameter())[i];
				if (o!=null)
					((BaseBean) o).dump(str, indent+"\t");	// NOI18N
				else
					str.append(indent+"\t"+"null");	// NOI18N
				// Attributes are dumped per element using the loop index, unlike the single-value
				// beans, which always use 0.
				this.dumpAttributes(PARAMETER, i, str, indent);
			}
		}
		
	}
	/**
	 * A header line, then the parameter list under the indent "\n  ".
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
