package com.sun.forte4j.j2ee.lib.dd.client.gen;

import com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean for one ejb-ref element: six string properties, each carrying an optional "id" attribute,
 * registered with the base class in the constructor.
 */
public class EjbRef extends ACEditableDDRef
  implements com.sun.forte4j.j2ee.lib.editors.EjbRef
{
	/**
	 * Shared by every instance of this class, so addComparator and removeComparator affect all
	 * EjbRef beans, existing and future.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	public static final String HOME = "Home";	// NOI18N
	public static final String REMOTE = "Remote";	// NOI18N
	public static final String EJB_LINK = "EjbLink";	// NOI18N
	
	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRef(int options)
	{
		// The same static comparators Vector is handed to every instance rather than a copy.
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// properties
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class	/* NOI18N */);
		// Each createAttribute names the property just created, so it must come after that
		// createProperty call.
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("ejb-ref-name", 
			EJB_REF_NAME, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(EJB_REF_NAME, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("ejb-ref-type", 
			EJB_REF_TYPE, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(EJB_REF_TYPE, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("home", 
			HOME, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(HOME, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("remote", 
			REMOTE, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(REMOTE, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("ejb-link", 
			EJB_LINK, 
			65808, 
			String.class	/* NOI18N */);
		createAttribute(EJB_LINK, "id", "Id", 516, null, null);	/* NOI18N */
		// Runs after all properties exist, so any option handling can rely on them.
		this.initialize(options);
	}
	
	/**
	 * Intentionally empty hook; options has no effect here.
	 */
	void initialize(int options) {
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	
	// This attribute is mandatory
	public void setEjbRefName(String value) {
		setValue(EJB_REF_NAME, value);
	}
	
	public String getEjbRefName() {
		return (String)getValue(EJB_REF_NAME);
	}
	
	// This attribute is mandatory
	public void setEjbRefType(String value) {
		setValue(EJB_REF_TYPE, value);
	}
	
	public String getEjbRefType() {
		return (String)getValue(EJB_REF_TYPE);
	}
	
	// This attribute is mandatory
	public void setHome(String value) {
		setValue(HOME, value);
	}
	
	public String getHome() {
		return (String)getValue(HOME);
	}
	
	// This attribute is mandatory
	public void setRemote(String value) {
		setValue(REMOTE, value);
	}
	
	public String getRemote() {
		return (String)getValue(REMOTE);
	}
	
	// This attribute is optional
	public void setEjbLink(String value) {
		setValue(EJB_LINK, value);
	}
	
	public String getEjbLink() {
		return (String)getValue(EJB_LINK);
	}
	
	/**
	Check all the properties values in a well-formed bean for constraints
	@return 'true' if all constraints are met
	*/
	public boolean verify() {
		// Always true; mandatory properties left null still pass.
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * Fields are written in declaration order; a null value prints as the text "null", others are
	 * trimmed, so surrounding whitespace is not visible in the dump.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(DESCRIPTION	/* NOI18N */);
		// The indent is repeated after the name, and since dumpBeanNode passes "\n  " this starts
		// a new line before the value.
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String description = getDescription();
		str.append(description == null ? "null":description.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		str.append(indent);
		str.append(EJB_REF_NAME	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String ejbRefName = getEjbRefName();
		str.append(ejbRefName == null ? "null":ejbRefName.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(EJB_REF_TYPE	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String ejbRefType = getEjbRefType();
		str.append(ejbRefType == null ? "null":ejbRefType.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(EJB_REF_TYPE, 0, str, indent);
	
		str.append(indent);
		str.append(HOME	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String home = getHome();
		str.append(home == null ? "null":home.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(HOME, 0, str, indent);
	
		str.append(indent);
		str.append(REMOTE	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String remote = getRemote();
		str.append(remote == null ? "null":remote.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(REMOTE, 0, str, indent);
	
		str.append(indent);
		str.append(EJB_LINK	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String ejbLink = getEjbLink();
		str.append(ejbLink == null ? "null":ejbLink.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(EJB_LINK, 0, str, indent);
	
		}
	
	/**
	 * Dump a textual representation of this node to a String.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n");	/* NOI18N */
		// Indent begins with a newline, so each field lands on its own line under the "EjbRef"
		// header.
		this.dump(str, "\n  ");	/* NOI18N */
		return str.toString();
	}

}
