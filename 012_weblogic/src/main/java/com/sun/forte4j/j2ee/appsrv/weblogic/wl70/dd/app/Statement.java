package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Generated type - Statement
 * @generated
 */
public class Statement extends BaseBean
{
	static Vector comparators = new Vector();
	
	public static final String PROFILING_ENABLED = "ProfilingEnabled";	// NOI18N
	
	public Statement() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public Statement(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("profiling-enabled", PROFILING_ENABLED, 65808, String.class);
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	public void setProfilingEnabled(String value)
	{
		this.setValue(PROFILING_ENABLED, value);
	}
	
	//
	//@return <code>String</code>
	//
	public String getProfilingEnabled()
	{
		return (String) this.getValue(PROFILING_ENABLED);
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
		str.append(PROFILING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		str.append((this.getProfilingEnabled()==null?"null":this.getProfilingEnabled().trim()));
		str.append(">\n");
		this.dumpAttributes(PROFILING_ENABLED, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Statement\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
