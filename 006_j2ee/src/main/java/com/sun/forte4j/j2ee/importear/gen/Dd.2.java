package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

public class Dd extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * This Vector is shared by all Dd instances, so comparators added or removed here apply to
	 * every Dd built afterwards.
	 */
	static Vector comparators = new Vector();


	
    public static final String LOCATION = "Location";	// NOI18N
	
    public static final String IMPORT_POLICY = "ImportPolicy";	// NOI18N
	

	public Dd() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public Dd(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
				
		// The element name comes first and the property key second; getLocation and setLocation
		// use the key.
		createProperty("location", 
						LOCATION, 
						65808,
						String.class);
		createProperty("import-policy", 
						IMPORT_POLICY, 
						65808,
						String.class);
		// initialize has an empty body, so options has no effect.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	public void setLocation(String value)
	{
		setValue(LOCATION, value);
	}

	public String getLocation()
	{
		return (String)getValue(LOCATION);
	}

	public void setImportPolicy(String value)
	{
		setValue(IMPORT_POLICY, value);
	}

	public String getImportPolicy()
	{
		return (String)getValue(IMPORT_POLICY);
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{

	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(LOCATION);
		str.append(indent+"\t");
		str.append("<");
		s = getLocation();
		// Null prints as the literal word null, and set values are shown trimmed.
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(LOCATION, 0, str, indent);
		
		str.append(indent);
		str.append(IMPORT_POLICY);
		str.append(indent+"\t");
		str.append("<");
		s = getImportPolicy();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Dd\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	

	/**
	 * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError, with the message only.
	 */
	static Class class$(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
