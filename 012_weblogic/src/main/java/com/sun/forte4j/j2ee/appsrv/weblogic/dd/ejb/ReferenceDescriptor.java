/*
 * Holds four independent lists of child beans (resource, resource-env, EJB and EJB-local reference
 * descriptions) in the schema2beans BaseBean property store. The constructor registers each list
 * under a schema element name and a property-name constant. Every accessor then passes that same
 * constant to BaseBean's generic setValue, getValue, size, addValue and removeValue, so the
 * constants are the only link between the typed methods and the storage. dump walks the four lists
 * in a fixed order and recurses into each child's own dump, and dumpBeanNode adds a header line
 * before that walk. Comparators live in one static list shared by every instance.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ReferenceDescriptor extends BaseBean {
    /**
     * One Vector shared by every ReferenceDescriptor; each constructor call hands this same object
     * to BaseBean, and addComparator and removeComparator change it for all instances at once.
     */
    static Vector comparators = new Vector();
    /**
     * Each constant serves both as the registration key in the constructor and as the lookup key
     * in the accessors and dump, so both sides stay in step as long as they read these fields.
     */
    public static final String RESOURCE_DESCRIPTION = "ResourceDescription";
    public static final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";
    public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";
    public static final String EJB_LOCAL_REFERENCE_DESCRIPTION = "EjbLocalReferenceDescription";

    public ReferenceDescriptor() {
        // Delegates to the options constructor with the library's default-values option.
        this(Common.USE_DEFAULT_VALUES);
    }

    public ReferenceDescriptor(int options){
        // Passes the shared comparator list and the generator version to BaseBean before any
        // property is registered.
        super(comparators, new GenBeans.Version(1, 0, 8));
        // Registers the four list properties, each with the same flag value and its own element
        // class; the typed casts in the getters below rely on the class given here matching the
        // cast there.
        createProperty("resource-description", 
                        RESOURCE_DESCRIPTION, 
                        66096, 
                        ResourceDescription.class);
        createProperty("resource-env-description", 
                        RESOURCE_ENV_DESCRIPTION, 
                        66096, 
                        ResourceEnvDescription.class);
        createProperty("ejb-reference-description", 
                        EJB_REFERENCE_DESCRIPTION, 
                        66096, 
                        EjbReferenceDescription.class);
        createProperty("ejb-local-reference-description", 
                        EJB_LOCAL_REFERENCE_DESCRIPTION, 
                        66096, 
                        EjbLocalReferenceDescription.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // This attribute is an array, possibly empty
    public void setResourceDescription(int index, ResourceDescription value) {
        // Replaces one slot in the resource-description list; what happens for an index outside
        // the list is decided by BaseBean.setValue.
        this.setValue(RESOURCE_DESCRIPTION, index, value);
    }

    public ResourceDescription getResourceDescription(int index) {
        // The cast matches ResourceDescription.class, registered for this property in the
        // constructor.
        return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
    }

    // Return the number of properties
    public int sizeResourceDescription() {
        // Counts the elements of this one list only, not all properties; dump uses it both for the
        // bracketed count and as its loop bound.
        return this.size(RESOURCE_DESCRIPTION);
    }

    // This attribute is an array, possibly empty
    public void setResourceDescription(ResourceDescription[] value) {
        // Replaces the whole list in one call, unlike the indexed setter, which changes a single
        // slot.
        this.setValue(RESOURCE_DESCRIPTION, value);
    }

    public ResourceDescription[] getResourceDescription() {
        // dump calls this once per element inside its loop to read a single slot.
        return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
    }

    // Add a new element returning its index in the list
    public int addResourceDescription(ResourceDescription value) {
        return this.addValue(RESOURCE_DESCRIPTION, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeResourceDescription(ResourceDescription value) {
        return this.removeValue(RESOURCE_DESCRIPTION, value);
    } 

    // This attribute is an array, possibly empty
    public void setResourceEnvDescription(int index, ResourceEnvDescription value) {
        // Same pattern as the resource-description accessors, but keyed by
        // RESOURCE_ENV_DESCRIPTION and cast to ResourceEnvDescription.
        this.setValue(RESOURCE_ENV_DESCRIPTION, index, value);
    }

    public ResourceEnvDescription getResourceEnvDescription(int index) {
        return (ResourceEnvDescription)this.getValue(RESOURCE_ENV_DESCRIPTION, index);
    }

    // Return the number of properties
    public int sizeResourceEnvDescription() {
        return this.size(RESOURCE_ENV_DESCRIPTION);
    }

    // This attribute is an array, possibly empty
    public void setResourceEnvDescription(ResourceEnvDescription[] value) {
        this.setValue(RESOURCE_ENV_DESCRIPTION, value);
    }

    public ResourceEnvDescription[] getResourceEnvDescription() {
        return (ResourceEnvDescription[])this.getValues(RESOURCE_ENV_DESCRIPTION);
    }

    // Add a new element returning its index in the list
    public int addResourceEnvDescription(ResourceEnvDescription value) {
        return this.addValue(RESOURCE_ENV_DESCRIPTION, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeResourceEnvDescription(ResourceEnvDescription value) {
        return this.removeValue(RESOURCE_ENV_DESCRIPTION, value);
    } 

    // This attribute is an array, possibly empty
    public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
        // Same pattern again, keyed by EJB_REFERENCE_DESCRIPTION; the cast matches
        // EjbReferenceDescription.class from the constructor.
        this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
    }

    public EjbReferenceDescription getEjbReferenceDescription(int index) {
        return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
    }

    // Return the number of properties
    public int sizeEjbReferenceDescription() {
        return this.size(EJB_REFERENCE_DESCRIPTION);
    }

    // This attribute is an array, possibly empty
    public void setEjbReferenceDescription(EjbReferenceDescription[] value) {
        this.setValue(EJB_REFERENCE_DESCRIPTION, value);
    }

    public EjbReferenceDescription[] getEjbReferenceDescription() {
        return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
    }

    // Add a new element returning its index in the list
    public int addEjbReferenceDescription(EjbReferenceDescription value) {
        return this.addValue(EJB_REFERENCE_DESCRIPTION, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeEjbReferenceDescription(EjbReferenceDescription value) {
        return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
    } 

    // This attribute is an array, possibly empty
    public void setEjbLocalReferenceDescription(int index, EjbLocalReferenceDescription value) {
        // Same pattern for the local-reference list, keyed by EJB_LOCAL_REFERENCE_DESCRIPTION.
        this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index, value);
    }

    public EjbLocalReferenceDescription getEjbLocalReferenceDescription(int index) {
        return (EjbLocalReferenceDescription)this.getValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index);
    }

    // Return the number of properties
    public int sizeEjbLocalReferenceDescription() {
        return this.size(EJB_LOCAL_REFERENCE_DESCRIPTION);
    }

    // This attribute is an array, possibly empty
    public void setEjbLocalReferenceDescription(EjbLocalReferenceDescription[] value) {
        this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
    }

    public EjbLocalReferenceDescription[] getEjbLocalReferenceDescription() {
        return (EjbLocalReferenceDescription[])this.getValues(EJB_LOCAL_REFERENCE_DESCRIPTION);
    }

    // Add a new element returning its index in the list
    public int addEjbLocalReferenceDescription(EjbLocalReferenceDescription value) {
        return this.addValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeEjbLocalReferenceDescription(EjbLocalReferenceDescription value) {
        return this.removeValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
    } 


    public boolean verify() {
        boolean result = true;
        return result;
    }

    public static void addComparator(BeanComparator c) {
        // Appends to the static list, so the comparator applies to every ReferenceDescriptor;
        // Vector.add does not reject a comparator that is already present.
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        // Vector.remove drops only the first matching entry, so a comparator added twice stays
        // registered once after a single removal.
        comparators.remove(c);
    }
    public void dump(StringBuffer str, String indent){
        // o is reused by all four loops. Each loop prints the list name with its count, then for
        // each element prints "#i:", followed by either the child's own dump one tab deeper or the
        // text null, and then that element's attributes.
        Object o;

        // Example: with indent "\n  " and two resource descriptions, this section starts "\n
        // ResourceDescription[2]" and its element lines begin "\n  \t#0:" and "\n  \t#1:".
        str.append(indent);
        str.append(RESOURCE_DESCRIPTION).append("["+this.sizeResourceDescription()+"]");
        for(int i=0; i<this.sizeResourceDescription(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            // Fetches the whole array on every pass to read slot i, and the loop bound is re-read
            // from sizeResourceDescription each time.
            o = this.getResourceDescription()[i];
            // A null slot prints the text null instead of reaching the BaseBean cast and the
            // nested dump call.
            if(o!=null)
                ((BaseBean)o).dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            // Attributes are dumped with the outer indent, not the extra tab given to the child.
            dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
        }

        // The next three sections repeat the same layout for the resource-env, EJB and EJB-local
        // lists, in that fixed order.
        str.append(indent);
        str.append(RESOURCE_ENV_DESCRIPTION).append("["+this.sizeResourceEnvDescription()+"]");
        for(int i=0; i<this.sizeResourceEnvDescription(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            o = this.getResourceEnvDescription()[i];
            if(o!=null)
                ((BaseBean)o).dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
        }

        str.append(indent);
        str.append(EJB_REFERENCE_DESCRIPTION).append("["+this.sizeEjbReferenceDescription()+"]");
        for(int i=0; i<this.sizeEjbReferenceDescription(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            o = this.getEjbReferenceDescription()[i];
            if(o!=null)
                ((BaseBean)o).dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
        }

        str.append(indent);
        str.append(EJB_LOCAL_REFERENCE_DESCRIPTION).append("["+this.sizeEjbLocalReferenceDescription()+"]");
        for(int i=0; i<this.sizeEjbLocalReferenceDescription(); i++) {
            str.append(indent+"\t");
            str.append("#"+i+":");
            o = this.getEjbLocalReferenceDescription()[i];
            if(o!=null)
                ((BaseBean)o).dump(str, indent + "\t");
            else
                str.append(indent+"\tnull");
            dumpAttributes(EJB_LOCAL_REFERENCE_DESCRIPTION, i, str, indent);
        }

    }
    public String dumpBeanNode(){
        // The header names the class; because the indent starts with a newline, every property
        // dump begins on its own line, indented two spaces.
        StringBuffer str = new StringBuffer();
        str.append("ReferenceDescriptor\n");
        this.dump(str, "\n  ");
        return str.toString();
    }

}
