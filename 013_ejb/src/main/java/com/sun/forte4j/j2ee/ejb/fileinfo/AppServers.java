package com.sun.forte4j.j2ee.ejb.fileinfo;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

// BEGIN_NOI18N
public class AppServers extends BaseBean
{

	static Vector comparators = new Vector();
	public static final String APP_SERVER = "AppServer";	// NOI18N

	public AppServers()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public AppServers(int options)
	{
		// The comparators list is static, so every AppServers bean shares it.
		super(comparators, new Version(1, 2, 1));
		// Properties
		this.createProperty("app-server", 
						APP_SERVER, 
						65840,
						String.class);
		// Runs after the property is registered, because initialize works on properties that must
		// already exist.
		this.initialize(options);
	}

	// Nothing to initialize
	void initialize(int options) 
	{
	}

	// This attribute is an array, possibly empty
	public void setAppServer(int index, String value)
	{
		this.setValue(APP_SERVER, index, value);
	}

	public String getAppServer(int index)
	{
		return (String)this.getValue(APP_SERVER, index);
	}

	// This attribute is an array, possibly empty
	public void setAppServer(String[] value)
	{
		this.setValue(APP_SERVER, value);
	}

	public String[] getAppServer()
	{
		return (String[])this.getValues(APP_SERVER);
	}

	// Return the number of properties
	public int sizeAppServer()
	{
		return this.size(APP_SERVER);
	}

	// Add a new element returning its index in the list
	public int addAppServer(String value)
	{
		return this.addValue(APP_SERVER, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeAppServer(String value)
	{
		return this.removeValue(APP_SERVER, value);
	}

	public static void addComparator(BeanComparator c)
	{
		AppServers.comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		AppServers.comparators.remove(c);
	}

	/**
	* Validating the content of the bean; nothing is checked
	*/
	public void validate() throws ValidateException
	{
	}


	public void dump(StringBuffer str, String indent)
	{
		String s;

		str.append(indent);
		str.append("AppServer["+this.sizeAppServer()+"]");	// NOI18N
		// The size is read again on each pass, so it must not change while the dump runs. An empty
		// list prints only "AppServer[0]".
		for (int i = 0; i < this.sizeAppServer(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = (String)this.getAppServer(i);
			// Values are trimmed only for display. A null entry prints as "null" rather than
			// failing.
			if (s != null) s = s.trim();
			str.append((s == null ? "null" : s));
			str.append(">\n");
			this.dumpAttributes(APP_SERVER, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AppServers\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
// END_NOI18N
