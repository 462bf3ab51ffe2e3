/*
 * Holds one remote EJB reference entry as a schema2beans bean with six string properties, each
 * carrying an id attribute. The constructor registers the properties with their attributes and
 * then lets initialize mark Entity and Session as known reference types. Getters and setters go
 * through the inherited getValue and setValue keyed by the property constants, and dump plus
 * dumpBeanNode turn the current values into indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRef extends EditableDDRef implements EjbStandardData.EjbRef,com.sun.forte4j.j2ee.lib.editors.EjbRef,NormalizedEJBReference {
	/**
	 * A single Vector for the whole class: every instance passes it to the superclass, and the
	 * static addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();

	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String EJB_REF_TYPE = "EjbRefType";	// NOI18N
	/**
	 * Known values of EJB_REF_TYPE, added by initialize.
	 */
	static public final String EJB_REF_TYPE1 = "Entity";	// NOI18N
	static public final String EJB_REF_TYPE2 = "Session";	// NOI18N
	static public final String HOME = "Home";	// NOI18N
	static public final String REMOTE = "Remote";	// NOI18N
	static public final String EJB_LINK = "EjbLink";	// NOI18N

/**
 * Same as EjbRef(Common.USE_DEFAULT_VALUES).
 */
public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

public EjbRef(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties are declared one by one with element name, constant, flag value and String
		// type, and each is followed by its id attribute, which names that property by its
		// constant.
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
		this.createProperty("home", 
						HOME, 
						65824, 
						String.class); 
		this.createAttribute(HOME, "id",
						"Id", 
						516, null, null);
		this.createProperty("remote", 
						REMOTE, 
						65824, 
						String.class); 
		this.createAttribute(REMOTE, "id",
						"Id", 
						516, null, null);
		this.createProperty("ejb-link", 
						EJB_LINK, 
						65808, 
						String.class); 
		this.createAttribute(EJB_LINK, "id",
						"Id", 
						516, null, null);
		// Must come after the property declarations because it registers known values on
		// EJB_REF_TYPE.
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
		// getValue returns Object, and the cast to String matches the String.class type given when
		// the property was created.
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
		// Unlike EjbLocalRef, which maps getHome onto its local home, this reads a HOME property
		// of its own.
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
	 * Returns true without reading any property, so a missing mandatory value does not fail here.
	 */
	public boolean verify() {
		return true;
	}

	// Register a BeanComparator
	public static void addComparator(BeanComparator bc) {
		// Changes the list every instance of this class was built with.
		comparators.add(bc);
	}

	// Remove a BeanComparator
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	/**
	 * For each property, in declaration order, appends the label, then the value trimmed inside
	 * angle brackets or the text null, then its index-0 attributes; with indent "\n  " and a home
	 * of "a.Home", that block reads "\n  Home\n  \t<a.Home>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getDescription();
		// A null value prints as the text null instead of throwing on trim.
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
		str.append("Home");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getHome();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME, 0, str, indent);

		str.append(indent);
		str.append("Remote");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");
		s = getRemote();
		str.append((s == null? "null": s.trim()));
		str.append(">\n");
		this.dumpAttributes(REMOTE, 0, str, indent);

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
		str.append("EjbRef\n");
		// Passing "\n  " as indent puts each label on its own line two spaces in, under the EjbRef
		// header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
