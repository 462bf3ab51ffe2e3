package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for a welcome-file-list element: one or more welcome-file values, each with an "id"
 * attribute.
 */
public class WelcomeFileList extends BaseBean
{
    /**
     * Shared by every WelcomeFileList, so addComparator affects all instances at once.
     */
    static Vector comparators = new Vector();
    public static final String WELCOME_FILE = "WelcomeFile";	// NOI18N

    public WelcomeFileList() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public WelcomeFileList(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	this.createProperty("welcome-file", 	// NOI18N
		WELCOME_FILE, 
		65856, 
		String.class);
	this.createAttribute(WELCOME_FILE, "id", "Id", 
						516, 
						null, null);
	initialize(options);
    }

    void initialize(int options)
    {
    }

    // This attribute is an array containing at least one element
    public void setWelcomeFile(int index, String value)
    {
	// Replaces the element at index; index counts from 0 up to sizeWelcomeFile() - 1.
	setValue(WELCOME_FILE, index, value);
    }

    public String getWelcomeFile(int index)
    {
	return (String)getValue(WELCOME_FILE, index);
    }

    public void setWelcomeFile(String[] value)
    {
	// Replaces the whole list with value.
	setValue(WELCOME_FILE, value);
    }

    public String[] getWelcomeFile()
    {
	return (String[])getValues(WELCOME_FILE);
    }

    // Return the number of properties
    public int sizeWelcomeFile()
    {
	return size(WELCOME_FILE);
    }

    // Add a new element returning its index in the list
    public int addWelcomeFile(String value)
    {
	return addValue(WELCOME_FILE, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeWelcomeFile(String value)
    {
	// Removes by value, not by position.
	return removeValue(WELCOME_FILE, value);
    }

    public boolean verify()
    {
	return true;
    }

    // Add a comparator for this Bean
    public static void addComparator(BeanComparator c)
    {
	comparators.add(c);
    }

    // Remove a comparator for this Bean
    public static void removeComparator(BeanComparator c)
    {
	comparators.remove(c);
    }

    // Print the value of the properties, with their xpath name
    public void dump(StringBuffer str, String indent)
    {
	Object o;
	str.append(indent);
	// Example with two files: "WelcomeFile[2]", then "#0:" and "<index.html>", then "#1:" and its
	// value, each on its own indented line.
	str.append(WELCOME_FILE+"["+this.sizeWelcomeFile()+"]");	// NOI18N
	for(int i=0; i<this.sizeWelcomeFile(); i++)
	{
	str.append(indent+"\t");	// NOI18N
	str.append("#"+i+":");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	o = this.getWelcomeFile()[i];
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
		// Attributes are dumped for element i, so each "id" follows its own file.
		this.dumpAttributes(WELCOME_FILE, i, str, indent);
	}
    }

    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("WelcomeFileList\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
