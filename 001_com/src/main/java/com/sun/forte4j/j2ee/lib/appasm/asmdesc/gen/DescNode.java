/*
 * Holds one node of a nested descriptor tree as a schema2beans bean: string fields, one
 * ActionDesc, one PropertySheetDesc and a list of child DescNode beans. The constructor registers
 * every property by XML element name and bean property name, and each accessor then reads or
 * writes the BaseBean store through the bean property name. Because children are DescNode beans
 * too, dump calls itself down the tree, adding one tab of indent per level. A comparator list is
 * kept per class and handed to each instance as it is built.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DescNode extends BaseBean
{

    /**
     * Shared by the whole class: every DescNode hands this same Vector to its BaseBean
     * constructor, and addComparator and removeComparator change it for beans built afterwards.
     */
    static Vector comparators = new Vector();
	public static final String DD_MAPPING = "DdMapping";	// NOI18N
	public static final String DD_NAME = "DdName";	// NOI18N
	public static final String ID = "Id";	// NOI18N
	public static final String BUNDLE_CLASS = "BundleClass";	// NOI18N
	public static final String ICON = "Icon";	// NOI18N
	public static final String ACTION_DESC = "ActionDesc";	// NOI18N
	public static final String PROPERTY_SHEET_DESC = "PropertySheetDesc";	// NOI18N
	public static final String HELP_REF = "HelpRef";	// NOI18N
	public static final String SHORT_DESC_KEY = "ShortDescKey";	// NOI18N
	public static final String DESC_NODE = "DescNode";	// NOI18N
	public static final String DESCRIPTOR_REF = "DescriptorRef";	// NOI18N

	public DescNode()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, so a bean built with no arguments gets the
		// same property setup as the int constructor.
		this(Common.USE_DEFAULT_VALUES);
	}

	public DescNode(int options)
	{
		// The superclass gets the shared comparator list and a version triple first. Each
		// createProperty call below then links an XML element name to the bean property name that
		// the accessors pass to setValue and getValue, so both strings must stay in step. The
		// numeric arguments are passed to createProperty as given.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// String property
		createProperty("dd-mapping", "DdMapping", 65824, String.class);
		// String property
		createProperty("dd-name", "DdName", 65824, String.class);
		// String property
		createProperty("id", "Id", 65824, String.class);
		// String property
		createProperty("bundle-class", "BundleClass", 65808, String.class);
		// String property
		createProperty("icon", "Icon", 65808, String.class);
		// ActionDesc bean property
		createProperty("action-desc", "ActionDesc", 66080, ActionDesc.class);
		// PropertySheetDesc bean property
		createProperty("property-sheet-desc", "PropertySheetDesc", 66064, PropertySheetDesc.class);
		// String property
		createProperty("help-ref", "HelpRef", 65808, String.class);
		// String property
		createProperty("short-desc-key", "ShortDescKey", 65808, String.class);
		// Indexed DescNode bean property
		createProperty("desc-node", "DescNode", 66098, DescNode.class);
		// String property
		createProperty("descriptor-ref", "DescriptorRef", 65826, String.class);
		// Runs only after all properties are registered; its body is empty, so options has no
		// further effect here.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setDdMapping(String value)
	{
		// Stores under the same "DdMapping" name registered in the constructor; a name that was
		// never registered would not find this property.
		this.setValue("DdMapping", value);
	}

	public String getDdMapping()
	{
		// Returns whatever is stored under "DdMapping", cast to String; this is null until a value
		// has been set.
		return (String)this.getValue("DdMapping");
	}

	public void setDdName(String value)
	{
		this.setValue("DdName", value);
	}

	public String getDdName()
	{
		return (String)this.getValue("DdName");
	}

	public void setId(String value)
	{
		this.setValue("Id", value);
	}

	public String getId()
	{
		return (String)this.getValue("Id");
	}

	public void setBundleClass(String value)
	{
		this.setValue("BundleClass", value);
	}

	public String getBundleClass()
	{
		return (String)this.getValue("BundleClass");
	}

	public void setIcon(String value)
	{
		this.setValue("Icon", value);
	}

	public String getIcon()
	{
		return (String)this.getValue("Icon");
	}

	public void setActionDesc(ActionDesc value)
	{
		this.setValue("ActionDesc", value);
	}

	public ActionDesc getActionDesc()
	{
		return (ActionDesc)this.getValue("ActionDesc");
	}

	public void setPropertySheetDesc(PropertySheetDesc value)
	{
		this.setValue("PropertySheetDesc", value);
	}

	public PropertySheetDesc getPropertySheetDesc()
	{
		return (PropertySheetDesc)this.getValue("PropertySheetDesc");
	}

	public void setHelpRef(String value)
	{
		this.setValue("HelpRef", value);
	}

	public String getHelpRef()
	{
		return (String)this.getValue("HelpRef");
	}

	public void setShortDescKey(String value)
	{
		this.setValue("ShortDescKey", value);
	}

	public String getShortDescKey()
	{
		return (String)this.getValue("ShortDescKey");
	}

	public void setDescNode(int index, DescNode value)
	{
		// Replaces only the child at index in the DescNode list, leaving the rest as they are.
		this.setValue("DescNode", index, value);
	}

	public DescNode getDescNode(int index)
	{
		return (DescNode)this.getValue("DescNode", index);
	}

	public void setDescNode(DescNode[] value)
	{
		// Replaces the whole child list with the given array, unlike the indexed setter.
		this.setValue("DescNode", value);
	}

	public DescNode[] getDescNode()
	{
		// getValues returns an Object array, which is cast here to DescNode[].
		return (DescNode[])this.getValues("DescNode");
	}

	// Return the number of DescNode elements
	public int sizeDescNode()
	{
		return this.size("DescNode");
	}

	// Add a new element returning its index in the list
	public int addDescNode(DescNode value)
	{
		return this.addValue("DescNode", value);
	}

	//   Remove an element using its reference
	//   Returns the index the element had in the list
	public int removeDescNode(DescNode value)
	{
		return this.removeValue("DescNode", value);
	}

	public void setDescriptorRef(String value)
	{
		this.setValue("DescriptorRef", value);
	}

	public String getDescriptorRef()
	{
		return (String)this.getValue("DescriptorRef");
	}


	/**
	 * Runs no checks and returns true for any content.
	 */
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		// Only DescNode beans built after this call get the comparator through the constructor.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Writes every property in registration order. Each entry starts with indent, so with the "\n
	 * " that dumpBeanNode passes, every entry begins on a new line. A DdMapping of " a " comes out
	 * as "\n  DdMapping\n  \t<a>\n".
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;

		// DdMapping
		str.append(indent);
		str.append("DdMapping");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getDdMapping();
		// A missing value prints as the word null; any other value is trimmed before printing.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// Single-valued properties use index 0 for their attributes.
		this.dumpAttributes("DdMapping", 0, str, indent);

		// DdName
		str.append(indent);
		str.append("DdName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getDdName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("DdName", 0, str, indent);

		// Id
		str.append(indent);
		str.append("Id");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getId();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("Id", 0, str, indent);

		// BundleClass
		str.append(indent);
		str.append("BundleClass");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getBundleClass();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("BundleClass", 0, str, indent);

		// Icon
		str.append(indent);
		str.append("Icon");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getIcon();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("Icon", 0, str, indent);

		// ActionDesc
		str.append(indent);
		str.append("ActionDesc");	// NOI18N
		// Nested beans print themselves with one more tab of indent. A missing one prints "null"
		// at that deeper indent instead.
		BaseBean bb = this.getActionDesc();
		if (bb != null)
		{
			bb.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes("ActionDesc", 0, str, indent);

		// PropertySheetDesc
		str.append(indent);
		str.append("PropertySheetDesc");	// NOI18N
		bb = this.getPropertySheetDesc();
		if (bb != null)
		{
			bb.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes("PropertySheetDesc", 0, str, indent);

		// HelpRef
		str.append(indent);
		str.append("HelpRef");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getHelpRef();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("HelpRef", 0, str, indent);

		// ShortDescKey
		str.append(indent);
		str.append("ShortDescKey");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getShortDescKey();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("ShortDescKey", 0, str, indent);

		// DescNode
		str.append(indent);
		// Prints the child count first, then each child as "#i:" followed by its own full dump one
		// tab deeper, so the text follows the shape of the tree.
		int n = this.sizeDescNode();
		str.append("DescNode["+n+"]");	// NOI18N
		for(int i = 0; i < n; i++)
		{
			str.append(indent + "\t");
			str.append("#"+i+":");
			bb = (BaseBean)this.getValue(DescNode.DESC_NODE, i);
			if (bb != null)
			{
				bb.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\t"+"null");	// NOI18N
			// Passes the element's index so that attributes are read for that child, not for index
			// 0.
			this.dumpAttributes(DescNode.DESC_NODE, i, str, indent);
		}

		// DescriptorRef
		str.append(indent);
		str.append("DescriptorRef");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = this.getDescriptorRef();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes("DescriptorRef", 0, str, indent);

	}
	public String dumpBeanNode()
	{

		StringBuffer str = new StringBuffer();
		// Sets the "\n  " indent so that every line after the header starts indented by two
		// spaces.
		str.append("DescNode\n");
		this.dump(str, "\n  ");

		return str.toString();

	}
}
