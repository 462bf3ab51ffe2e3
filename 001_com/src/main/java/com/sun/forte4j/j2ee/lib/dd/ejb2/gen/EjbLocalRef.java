/*
 * Holds one local EJB reference entry as a schema2beans bean with six string properties, each
 * carrying an id attribute. The constructor registers the properties and their attributes, then
 * initialize adds Entity and Session as known values of the reference type. Each accessor reads or
 * writes its value by property constant through the inherited getValue and setValue. getHome and
 * getRemote return the local-home and local values under the home/remote accessor names, and dump
 * renders every property as indented text that dumpBeanNode wraps with a header.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbLocalRef extends EditableDDRef implements EjbStandardData.EjbLocalRef,com.sun.forte4j.j2ee.lib.editors.EjbLocalRef,NormalizedEJBReference {
	/**
	 * One Vector is shared by every instance of this class; each constructor hands it to the
	 * superclass, and addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();

	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	/**
	 * Entity and Session are the two values initialize registers as known for EJB_REF_TYPE.
	 */
	static public final String EJB_REF_TYPE1 = "Entity";	// NOI18N
	static public final String EJB_REF_TYPE2 = "Session";	// NOI18N
	static public final String LOCAL_HOME = "LocalHome";	// NOI18N
	static public final String LOCAL = "Local";	// NOI18N
	static public final String EJB_LINK = "EjbLink";	// NOI18N

/**
 * Delegates with Common.USE_DEFAULT_VALUES as the options.
 */
public EjbLocalRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

public EjbLocalRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each createProperty call gives the XML element name, the constant the accessors use, a
		// flag value and the value type; the createAttribute after it adds an id attribute to that
		// same property, so each attribute is declared after its property.
		this.createProperty("description", 
						DESCRIPTION, 
						65808, 
						String.class); 
		this.createAttribute(DESCRIPTION, "id",
						"Id", 
						516, null, null);
		this.createProperty("ejb-ref-name", 
						EJB_REF_NAME, 
						65824, 
						String.class); 
		this.createAttribute(EJB_REF_NAME, "id",
						"Id", 
						516, null, null);
		this.createProperty("ejb-ref-type", 
						EJB_REF_TYPE, 
						65824, 
						String.class); 
		this.createAttribute(EJB_REF_TYPE, "id",
						"Id", 
						516, null, null);
		this.createProperty("local-home", 
						LOCAL_HOME, 
						65824, 
						String.class); 
		this.createAttribute(LOCAL_HOME, "id",
						"Id", 
						516, null, null);
		this.createProperty("local", 
						LOCAL, 
						65824, 
						String.class); 
		this.createAttribute(LOCAL, "id",
						"Id", 
						516, null, null);
		this.createProperty("ejb-link", 
						EJB_LINK, 
						65808, 
						String.class); 
		this.createAttribute(EJB_LINK, "id",
						"Id", 
						516, null, null);
		// Runs last, once EJB_REF_TYPE exists, because initialize adds known values to that
		// property.
		initialize(options);
	}

	void initialize(int options) {
		// Register the known values of EjbRefType
		this.addKnownValue(EJB_REF_TYPE, EJB_REF_TYPE1);
		this.addKnownValue(EJB_REF_TYPE, EJB_REF_TYPE2);
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		// The cast holds because every property here was created with String.class; dump allows
		// for a null result.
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
	public void setLocalHome(String value) {
		setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)getValue(LOCAL_HOME);
	}

	// This attribute is mandatory
	public void setLocal(String value) {
		setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)getValue(LOCAL);
	}

	// This attribute is optional
	public void setEjbLink(String value) {
		setValue(EJB_LINK, value);
	}

	public String getEjbLink() {
		return (String)getValue(EJB_LINK);
	}

	/**
	 * Always reports success; no property is checked, including the ones marked mandatory.
	 */
	public boolean verify() {
		return true;
	}

	// Register a BeanComparator
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	// Remove a BeanComparator
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	// The local interfaces stand in for home and remote in the normalized reference
	public String getHome() {
					// No separate home property exists; this reads LOCAL_HOME through
					// getLocalHome, so setLocalHome changes what it returns.
					return getLocalHome();
				}

				public String getRemote() {
					// Reads the LOCAL property, so setLocal changes what it returns.
					return getLocal();
				}

	/**
	 * Writes each property as indent, label, indent plus a tab, then the trimmed value in angle
	 * brackets, or null when absent, then its attributes at index 0; with indent "\n  " and a
	 * description of " Foo ", the first block is "\n  Description\n  \t<Foo>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getDescription();
		// Trimming changes only the printed text, since trim returns a new string and the stored
		// value stays as set.
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getEjbRefName();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("EjbRefType");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getEjbRefType();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_REF_TYPE, 0, str, indent);

		str.append(indent);
		str.append("LocalHome");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getLocalHome();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL_HOME, 0, str, indent);

		str.append(indent);
		str.append("Local");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getLocal();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL, 0, str, indent);

		str.append(indent);
		str.append("EjbLink");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getEjbLink();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_LINK, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbLocalRef\n");
		// The "\n  " indent starts every label on a new line two spaces in, below the EjbLocalRef
		// header line.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
