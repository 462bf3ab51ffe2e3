package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

public class TransactionDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	static Vector comparators = new Vector();
	
	public static final String TRANS_TIMEOUT_SECONDS = "TransTimeoutSeconds";	// NOI18N
	
	public TransactionDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public TransactionDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// The timeout is stored as a String. Nothing in this class parses it or checks its range
		// as a number.
		this.createProperty("trans-timeout-seconds",
			TRANS_TIMEOUT_SECONDS,
			65808,
			String.class );	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setter method for attribute : trans timeout seconds
	//
	public void setTransTimeoutSeconds(String value) 
	{
		this.setValue(TRANS_TIMEOUT_SECONDS, value);
	}

	// Getter method for attribute : trans timeout seconds
	//
	// Specifies: Represents Elements of type String
	//
	public String getTransTimeoutSeconds() 
	{
		return (String )this.getValue(TRANS_TIMEOUT_SECONDS);
	}

	// No validation is performed; always reports success.
	//
	public boolean verify()
	{
		return true;
	}

	// addComparator
	//
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	// removeComparator
	//
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	// Dump the current bean structure to a string buffer.
	//
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("TransTimeoutSeconds");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// The value is trimmed and wrapped in angle brackets, so " 30 " is dumped as "<30>". An
		// unset value is dumped as "<null>".
		str.append("<");	// NOI18N
		String valTransTimeoutSeconds = this.getTransTimeoutSeconds();
		str.append((valTransTimeoutSeconds == null ? "null" : valTransTimeoutSeconds.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TRANS_TIMEOUT_SECONDS, 0, str, indent);	// NOI18N

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
