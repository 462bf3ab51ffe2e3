/*
 * Models an XML settings node as a schema2beans bean with a ParserFactory child and an indexed
 * list of EntityMapping children. The constructor registers both element names. The accessors then
 * route through BaseBean's single-value and indexed setValue, getValue, addValue and removeValue
 * calls using the PARSER_FACTORY and ENTITY_MAPPING keys. dump walks the children recursively,
 * each child bean dumping itself one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Xml extends BaseBean
{
	public static final String PARSER_FACTORY="ParserFactory";
	public static final String ENTITY_MAPPING="EntityMapping";
	/**
	 * One Vector for all Xml instances, handed to BaseBean by every constructor call and edited by
	 * addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();

	public Xml() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Xml(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("parser-factory", "ParserFactory", 
			66064, 
			ParserFactory.class);
		this.createProperty("entity-mapping", "EntityMapping", 
			66096, 
			EntityMapping.class);
		this.initialize(options);
	}

	/** Setter method for parser-factory
	 */
	public void setParserFactory(ParserFactory value) 
	{
		this.setValue(PARSER_FACTORY, (BaseBean)value);
	}

	/** Getter method for parser-factory
	 * @see #setParserFactory
	 */
	public ParserFactory getParserFactory()
	{
		return (ParserFactory)this.getValue(PARSER_FACTORY);
	}
	
	/** Setter method for entity-mapping at the given index.
	 */
	public void setEntityMapping(int index, EntityMapping value) 
	{
		// Replaces the element at index; the BaseBean cast selects the indexed BaseBean overload
		// of setValue.
		this.setValue(ENTITY_MAPPING, index, (BaseBean)value);
	}

	/** Getter method for entity-mapping.
	 * @see #setEntityMapping
	 */
	public EntityMapping getEntityMapping(int index) 
	{
		return (EntityMapping)this.getValue(ENTITY_MAPPING, index);
	}

	public void setEntityMapping(EntityMapping[] value) 
	{
		// Replaces the whole EntityMapping list with the given array.
		this.setValue(ENTITY_MAPPING, (BaseBean [])value);
	}

	/** Getter method for array entity-mapping.
	 * @see #setEntityMapping
	 */
	public EntityMapping[] getEntityMapping()
	{
		return (EntityMapping[])this.getValues(ENTITY_MAPPING);
	}

	/** Returns the number of entity-mapping.
	 * @see #setEntityMapping
	 */
	public int sizeEntityMapping()
	{
		return this.size(ENTITY_MAPPING);
	}

	/** Adds a entity-mapping
	 * @see #setEntityMapping
	 */
	public int addEntityMapping(EntityMapping value)
	{
		// Appends the mapping and returns the int that addValue reports.
		return this.addValue(ENTITY_MAPPING,(BaseBean)value);
	}

	/** Removes a entity-mapping by reference
	 * @see #setEntityMapping
	 */
	 public int removeEntityMapping(EntityMapping value)
	{
		return this.removeValue(ENTITY_MAPPING, (BaseBean)value);
	}

	public boolean verify()
	{
		return true;
	}
	
	void initialize(int options) 
	{
	}

	public static void addComparator(BeanComparator c) 
	{
		comparators.add(c);
	}

	
	public static void removeComparator(BeanComparator c) 
	{
		comparators.remove(c);
	}
	
	
    public void dump(StringBuffer str, String indent)
	{
		BaseBean n;
		str.append(indent);
		str.append("ParserFactory");
		n = getParserFactory();
		if (n != null) {
			n.dump(str, indent + "\t");
		}
		else
			str.append(indent + "\tnull");
		this.dumpAttributes("ParserFactory", 0, str, indent);
		str.append(indent);
		// The header carries the count, for example EntityMapping[2], followed by entries #0: and
		// #1:, each dumped one tab deeper.
		str.append("EntityMapping["+this.sizeEntityMapping()+"]");
		for(int i=0; i<this.sizeEntityMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// getEntityMapping() builds the array again on every pass and the loop test re-reads
			// sizeEntityMapping each time; both read the same property, so they agree while the
			// list is not modified during the dump.
			n = getEntityMapping()[i];
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else
				str.append(indent + "\tnull");
			// Attributes are dumped per element, keyed by the loop index i.
			this.dumpAttributes("EntityMapping", i, str, indent);
		}
	}
          
	/**
	 * Prefixes the header Xml and starts the indent with a newline so each child begins on its own
	 * line.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Xml\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
                 
}
