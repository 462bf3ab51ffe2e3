package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Generated type - SizeParams
 * @generated
 */
public class SizeParams extends BaseBean
{
	static Vector comparators = new Vector();
	
	public static final String INITIAL_CAPACITY = "InitialCapacity";	// NOI18N
	public static final String MAX_CAPACITY = "MaxCapacity";	// NOI18N
	public static final String CAPACITY_INCREMENT = "CapacityIncrement";	// NOI18N
	public static final String SHRINKING_ENABLED = "ShrinkingEnabled";	// NOI18N
	public static final String SHRINK_PERIOD_MINUTES = "ShrinkPeriodMinutes";	// NOI18N
	
	public SizeParams() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public SizeParams(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("initial-capacity", INITIAL_CAPACITY, 65808, String.class);
		this.createProperty("max-capacity", MAX_CAPACITY, 65808, String.class);
		this.createProperty("capacity-increment", CAPACITY_INCREMENT, 65808, String.class);
		this.createProperty("shrinking-enabled", SHRINKING_ENABLED, 65808, String.class);
		this.createProperty("shrink-period-minutes", SHRINK_PERIOD_MINUTES, 65808, String.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	public void setInitialCapacity(String value)
	{
		this.setValue(INITIAL_CAPACITY, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getInitialCapacity()
	{
		return (String) this.getValue(INITIAL_CAPACITY);
	}
	
	public void setMaxCapacity(String value)
	{
		this.setValue(MAX_CAPACITY, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getMaxCapacity()
	{
		return (String) this.getValue(MAX_CAPACITY);
	}
	
	public void setCapacityIncrement(String value)
	{
		this.setValue(CAPACITY_INCREMENT, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getCapacityIncrement()
	{
		return (String) this.getValue(CAPACITY_INCREMENT);
	}
	
	public void setShrinkingEnabled(String value)
	{
		this.setValue(SHRINKING_ENABLED, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getShrinkingEnabled()
	{
		return (String) this.getValue(SHRINKING_ENABLED);
	}
	
	public void setShrinkPeriodMinutes(String value)
	{
		this.setValue(SHRINK_PERIOD_MINUTES, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getShrinkPeriodMinutes()
	{
		return (String) this.getValue(SHRINK_PERIOD_MINUTES);
	}
	
	public boolean verify()
	{
		return true;
	}
	
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(INITIAL_CAPACITY);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getInitialCapacity()==null?"null":this.getInitialCapacity().trim()));
		str.append(">\n");
		this.dumpAttributes(INITIAL_CAPACITY, 0, str, indent);
		str.append(indent);
		str.append(MAX_CAPACITY);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getMaxCapacity()==null?"null":this.getMaxCapacity().trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_CAPACITY, 0, str, indent);
		str.append(indent);
		str.append(CAPACITY_INCREMENT);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getCapacityIncrement()==null?"null":this.getCapacityIncrement().trim()));
		str.append(">\n");
		this.dumpAttributes(CAPACITY_INCREMENT, 0, str, indent);
		str.append(indent);
		str.append(SHRINKING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getShrinkingEnabled()==null?"null":this.getShrinkingEnabled().trim()));
		str.append(">\n");
		this.dumpAttributes(SHRINKING_ENABLED, 0, str, indent);
		str.append(indent);
		str.append(SHRINK_PERIOD_MINUTES);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getShrinkPeriodMinutes()==null?"null":this.getShrinkPeriodMinutes().trim()));
		str.append(">\n");
		this.dumpAttributes(SHRINK_PERIOD_MINUTES, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SizeParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
