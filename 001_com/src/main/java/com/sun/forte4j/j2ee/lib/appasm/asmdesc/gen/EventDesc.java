/*
 * Describes one event as a schema2beans bean: a name and scope name as strings, plus single
 * Process, AutoUpdate and DdUpdate child beans. Its properties are registered in the constructor,
 * and the accessors read and write them by bean property name through the BaseBean store. dump
 * prints the two strings inline and asks each child bean to dump itself one tab deeper.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EventDesc extends BaseBean
{

    /**
     * One comparator list shared by the class and handed to each new EventDesc's superclass
     * constructor.
     */
    static Vector comparators = new Vector();
    public static final String NAME = "Name";	// NOI18N
    public static final String SCOPE_NAME = "ScopeName";	// NOI18N
    public static final String PROCESS = "Process";	// NOI18N
    public static final String AUTO_UPDATE = "AutoUpdate";	// NOI18N
    public static final String DD_UPDATE = "DdUpdate";	// NOI18N

    public EventDesc()
    {
		this(Common.USE_DEFAULT_VALUES);
    }

    public EventDesc(int options)
    {
		// The name constants declared above serve both as property names in createProperty and as
		// keys in the accessors, so the two always agree.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// String property
		createProperty("name", NAME, 65824, String.class);
		// String property
		createProperty("scope-name", SCOPE_NAME, 65808, String.class);
		// Process bean property
		createProperty("process", PROCESS, 66082, Process.class);
		// AutoUpdate bean property
		createProperty("auto-update", AUTO_UPDATE, 66082, AutoUpdate.class);
		// DdUpdate bean property
		createProperty("dd-update", DD_UPDATE, 66082, DdUpdate.class);
		// Called last; its body is empty, so the options value changes nothing beyond the default
		// setup.
		this.initialize(options);
    }

    public void setName(String value)
    {
		this.setValue(NAME, value);
    }

    public String getName()
    {
		return (String)this.getValue(NAME);
    }

    public void setScopeName(String value)
    {
		this.setValue(SCOPE_NAME, value);
    }

    public String getScopeName()
    {
		return (String)this.getValue(SCOPE_NAME);
    }

    public void setProcess(Process value)
    {
		this.setValue(PROCESS, value);
    }

    public Process getProcess()
    {
		// Returns the stored child bean cast to Process, or null if none has been set.
		return (Process)this.getValue(PROCESS);
    }

    public void setAutoUpdate(AutoUpdate value)
    {
		this.setValue(AUTO_UPDATE, value);
    }

    public AutoUpdate getAutoUpdate()
    {
		return (AutoUpdate)this.getValue(AUTO_UPDATE);
    }

    public void setDdUpdate(DdUpdate value)
    {
		this.setValue(DD_UPDATE, value);
    }

    public DdUpdate getDdUpdate()
    {
		return (DdUpdate)this.getValue(DD_UPDATE);
    }

    public boolean verify()
    {
		// Always reports the bean as valid, whatever it holds.
		return true;
    }

    public static void addComparator(BeanComparator c)
    {
		// Takes effect for EventDesc beans built after the call, since the list is given to the
		// superclass at construction.
		comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
		comparators.remove(c);
    }

    /**
     * Entries are appended in the same order the properties were registered. Each entry begins
     * with indent, which holds a newline when the call comes from dumpBeanNode.
     */
    public void dump(StringBuffer str, String indent)
    {
		String s;

		// Name
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getName();
		// Prints a null name as "null"; any other value is trimmed of surrounding spaces.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

		// ScopeName
		str.append(indent);
		str.append("ScopeName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getScopeName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SCOPE_NAME, 0, str, indent);

		// Process
		str.append(indent);
		str.append("Process");	// NOI18N
		// If a child bean is present it prints itself one tab deeper; otherwise the text "null" is
		// printed at that indent.
		BaseBean bb = this.getProcess();
		if (bb != null)
		{
			bb.dump(str, indent + "\t");
		}
		else
		str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes(PROCESS, 0, str, indent);

		// AutoUpdate
		str.append(indent);
		str.append("AutoUpdate");	// NOI18N
		bb = this.getAutoUpdate();
		if (bb != null)
		{
			bb.dump(str, indent + "\t");
		}
		else
		str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes(AUTO_UPDATE, 0, str, indent);

		// DdUpdate
		str.append(indent);
		str.append("DdUpdate");	// NOI18N
		bb = this.getDdUpdate();
		if (bb != null)
		{
			bb.dump(str, indent + "\t");
		}
		else
		str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes(DD_UPDATE, 0, str, indent);

    }
    public String dumpBeanNode()
    {

		StringBuffer str = new StringBuffer();
		// Header line, then fields indented by "\n  ", which places each on its own line.
		str.append("EventDesc\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N

		return str.toString();

    }

	void initialize(int options)
	{
	}
}
