/*
 * Holds one role of an EJB relationship as an XML-backed bean: description, role name,
 * multiplicity, cascade-delete flag, role source and CMR field are each stored in BaseBean under a
 * property name constant and reached through typed getters and setters. The constructor registers
 * every element and its id attribute before any value can be set. Roles order themselves by role
 * source first, then multiplicity, then CMR field. The dump methods render the same fields as
 * indented text, recursing into the nested role source and CMR field beans.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRelationshipRole extends BaseBean implements Comparable {
    /**
     * Shared by every instance and handed to BaseBean in the constructor, so addComparator and
     * removeComparator change comparison behaviour for all beans of this type at once.
     */
    static Vector comparators = new Vector();
    public static final String DESCRIPTION = "Description";	// NOI18N
    public static final String EJB_RELATIONSHIP_ROLE_NAME = "EjbRelationshipRoleName";	// NOI18N
    public static final String MULTIPLICITY = "Multiplicity";	// NOI18N
    /**
     * Known values for Multiplicity, registered in initialize.
     */
    public static final String MULTIPLICITY1 = "One";
    public static final String MULTIPLICITY2 = "Many";
    public static final String CASCADE_DELETE = "CascadeDelete";	// NOI18N
    public static final String RELATIONSHIP_ROLE_SOURCE = "RelationshipRoleSource";	// NOI18N
    public static final String CMR_FIELD = "CmrField";	// NOI18N

    public EjbRelationshipRole() {
        // Delegates with the library's default-values option.
        this(Common.USE_DEFAULT_VALUES);
    }

    public EjbRelationshipRole(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        // Properties
        createProperty("description", "Description", 65808, String.class);// NOI18N
        createAttribute("Description", "id", "Id", 516, null, null);	// NOI18N
        createProperty("ejb-relationship-role-name", EJB_RELATIONSHIP_ROLE_NAME, 65808, String.class);// NOI18N
        createAttribute(EJB_RELATIONSHIP_ROLE_NAME, "id", "Id", 516, null, null);	// NOI18N
        createProperty("multiplicity", MULTIPLICITY, 65824, String.class);// NOI18N
        createAttribute(MULTIPLICITY, "id", "Id", 516, null, null);	// NOI18N
        createProperty("cascade-delete", CASCADE_DELETE, 66320, Boolean.class);// NOI18N
        createAttribute(CASCADE_DELETE, "id", "Id", 516, null, null);	// NOI18N
        createProperty("relationship-role-source", RELATIONSHIP_ROLE_SOURCE, 66080, RelationshipRoleSource.class);// NOI18N
        createAttribute(RELATIONSHIP_ROLE_SOURCE, "id", "Id", 516, null, null);	// NOI18N
        createProperty("cmr-field", CMR_FIELD, 66064, CmrField.class);// NOI18N
        createAttribute(CMR_FIELD, "id", "Id", 516, null, null);	// NOI18N
        // Runs after all createProperty calls so the Multiplicity property that initialize refers
        // to already exists.
        this.initialize(options);
    }

    void initialize(int options) {
        // Known values
        addKnownValue("Multiplicity", MULTIPLICITY1);// NOI18N
        // Registers the two values as known for Multiplicity; setMultiplicity itself passes any
        // string straight to setValue.
        addKnownValue("Multiplicity", MULTIPLICITY2);// NOI18N
    }

    /**
    * Sets the "Description" element
    */
    public void setDescription(String value) {
        setValue(DESCRIPTION, value);
    }

    public String getDescription() {
        return (String)getValue(DESCRIPTION);
    }

    /**
    * Sets the "EjbRelationshipRoleName" element
    */
    public void setEjbRelationshipRoleName(String value) {
        setValue(EJB_RELATIONSHIP_ROLE_NAME, value);
    }

    public String getEjbRelationshipRoleName() {
        return (String)getValue(EJB_RELATIONSHIP_ROLE_NAME);
    }

    /**
    * Sets the "Multiplicity" element
    */
    public void setMultiplicity(String value) {
        setValue(MULTIPLICITY, value);
    }

    public String getMultiplicity() {
        return (String)getValue(MULTIPLICITY);
    }

    /**
    * Sets the "CascadeDelete" element
    */
    public void setCascadeDelete(boolean value) {
        // The primitive is boxed because BaseBean stores values as objects.
        setValue(CASCADE_DELETE, new Boolean(value));
    }

    public boolean isCascadeDelete() {
        Boolean ret = (Boolean)getValue(CASCADE_DELETE);
        // An absent element yields the library's default scalar value instead of null, so callers
        // always get a primitive boolean.
        return (ret == null) ? ((Boolean) Common.defaultScalarValue(768)).booleanValue() : ret.booleanValue();
    }

    /**
    * Sets the "RelationshipRoleSource" element
    */
    public void setRelationshipRoleSource(RelationshipRoleSource value) {
        setValue(RELATIONSHIP_ROLE_SOURCE, value);
    }

    public RelationshipRoleSource getRelationshipRoleSource() {
        return (RelationshipRoleSource)getValue(RELATIONSHIP_ROLE_SOURCE);
    }

    /**
    * Sets the "CmrField" element
    */
    public void setCmrField(CmrField value) {
        setValue(CMR_FIELD, value);
    }

    public CmrField getCmrField() {
        return (CmrField)getValue(CMR_FIELD);
    }

    //
    // No validation is performed; the bean is always reported as valid
    //
    public boolean verify() {
        return true;
    }

    //====================================================================
    //
    // Methods that access and maintain the comparators for this
    // bean type.
    //
    public static void addComparator( BeanComparator comparator ) {
        comparators.add( comparator );
    }

    public static void removeComparator( BeanComparator comparator ) {
        comparators.remove( comparator );
    }

    //====================================================================
    //
    // Private methods used to help implement the comparator methods.
    //
    private int compareToHelper(Object leftObj, Object rightObj) {
	// Orders nulls before non-null values: null vs "Many" gives -1, "One" vs null gives 1, two
	// nulls give 0. Non-null values go through their own compareTo, so each must implement
	// Comparable or the cast throws ClassCastException.
	if (leftObj != null) {
	    if (rightObj != null) {
		return ((Comparable)leftObj).compareTo(rightObj);
	    }
	    else {
		return 1;
	    }
	}
	else {
	    if (rightObj != null) {
		return -1;
	    }
	    else {
		return 0;
	    }
	}
    }

    //====================================================================
    //
    // Method to compare this bean to another.  Will return a negative
    // integer, zero, or a positive integer to indicate that this bean
    // is less than, equal to, or greater than the specified bean
    // (the "rhs" bean).
    //
    public int compareTo(Object rhsIn) {
	int result = 0;
	EjbRelationshipRole rhs = (EjbRelationshipRole) rhsIn;
	// The role source is compared directly without the null-ordering helper, so it decides the
	// order first; description and role name never take part.
	result = getRelationshipRoleSource().compareTo(rhs.getRelationshipRoleSource());
	if (result != 0) {
	    return result;
	}
	// Multiplicity only breaks ties between equal role sources, e.g. "Many" sorts before "One" by
	// String order.
	result = compareToHelper(getMultiplicity(), rhs.getMultiplicity());
	if (result != 0) {
	    return result;
	}
	// CMR field is the last tie-breaker; if it also ties the roles compare as equal and 0 is
	// returned.
	result = compareToHelper(getCmrField(), rhs.getCmrField());
	if (result != 0) {
	    return result;
	}

	return result;
    }

    public void dump(StringBuffer str, String indent){
        String s;
        // Each field prints as indent, label, indent plus tab, then its value; with the "\n  "
        // indent from dumpBeanNode every label starts on its own line.
        str.append(indent);
        str.append("Description");	// NOI18N
        str.append(indent + "\t");
        str.append("<");
        s = getDescription();
        // Strings are trimmed and wrapped in angle brackets, with a missing value shown as <null>.
        str.append((s == null) ? "null" : s.trim());	// NOI18N
        str.append(">\n");
        this.dumpAttributes("Description", 0, str, indent);

        str.append(indent);
        str.append("EjbRelationshipRoleName");	// NOI18N
        str.append(indent + "\t");
        str.append("<");
        s = getEjbRelationshipRoleName();
        str.append((s == null) ? "null" : s.trim());	// NOI18N
        str.append(">\n");
        this.dumpAttributes(EJB_RELATIONSHIP_ROLE_NAME, 0, str, indent);

        str.append(indent);
        str.append("Multiplicity");	// NOI18N
        str.append(indent + "\t");
        str.append("<");
        s = getMultiplicity();
        str.append((s == null) ? "null" : s.trim());	// NOI18N
        str.append(">\n");
        this.dumpAttributes(MULTIPLICITY, 0, str, indent);

        str.append(indent);
        str.append("CascadeDelete");	// NOI18N
        str.append(indent + "\t");
        // Prints without brackets or trailing newline, and shows false or the default rather than
        // null when the element is absent.
        str.append(isCascadeDelete() ? "true" : "false");	// NOI18N
        this.dumpAttributes(CASCADE_DELETE, 0, str, indent);

        str.append(indent);
        str.append("RelationshipRoleSource");	// NOI18N
        if (getRelationshipRoleSource() != null) {
            // Nested beans dump themselves one tab deeper, so the output indents by nesting level.
            getRelationshipRoleSource().dump(str, indent + "\t");	// NOI18N
        }
        else {
            str.append(indent + "\t"+"null");	// NOI18N
        }
        this.dumpAttributes(RELATIONSHIP_ROLE_SOURCE, 0, str, indent);

        str.append(indent);
        str.append("CmrField");	// NOI18N
        if (getCmrField() != null) {
            getCmrField().dump(str, indent + "\t");	// NOI18N
        }
        else {
            str.append(indent + "\t"+"null");	// NOI18N
        }
        this.dumpAttributes(CMR_FIELD, 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("EjbRelationshipRole\n");	// NOI18N
        // The leading newline in the indent puts each field on a new line after the class name
        // header.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
