/*
 * Base class for a method node that keeps no state of its own. Every operation casts
 * getReturnValue to EnhancedReturnValue and forwards to it. Walking the tree therefore alternates
 * between methods and return values, each return value reaching its nested methods again.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;

abstract public class EnhancedMethod extends BaseBean implements java.lang.Cloneable {

    public EnhancedMethod(Vector v, GenBeans.Version ver) {
        super(v,ver);
    }

    // Enhanced from XMLBean
    public abstract ReturnValue getReturnValue();

    public EnhancedMethod() {
        super();
    }

    /** Get the highest tag name in this portion of the tree.
     */
    public String getHighestTagName() {
        // getReturnValue must return a non-null EnhancedReturnValue subtype. Otherwise every
        // forwarding method here fails with a NullPointerException or a ClassCastException.
        return ((EnhancedReturnValue)getReturnValue()).getHighestTagName();
    }

    public boolean mutateBindingTypes(BindingTypeVisitor v) {
        return ((EnhancedReturnValue)getReturnValue()).mutateBindingTypes(v);
    }

    public String getHighestBindingType() {
        return ((EnhancedReturnValue)getReturnValue()).getHighestBindingType();
    }

    public boolean computeMissingBindingTypes(String packagename) {
        return ((EnhancedReturnValue)getReturnValue()).computeMissingBindingTypes(packagename);
    }

    public boolean clearNonUserBindingTypes() {
        return ((EnhancedReturnValue)getReturnValue()).clearNonUserBindingTypes();
    }

    public boolean uniqueBindingType(java.util.Map m) {
        return ((EnhancedReturnValue)getReturnValue()).uniqueBindingType(m);
    }

    public void getBindingFiles(java.util.Collection c) {
	((EnhancedReturnValue)getReturnValue()).getBindingFiles(c);
    }

    public String getActionName() {
        return ((EnhancedReturnValue)getReturnValue()).getActionName();
    }

    /**
     * A method writes nothing to the schema itself; all of its output comes from its return value.
     */
    public void buildOutputSchema(SchemaRep sw) {
	((EnhancedReturnValue)getReturnValue()).buildOutputSchema(sw);
    }
}
