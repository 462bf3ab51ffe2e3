/*
 * Base class for the array node of a generated schema2beans tree. It adds binding-type passes on
 * top of the accessors that a subclass supplies. Each pass reads or rewrites this node's binding
 * type and returns a flag that tells whether anything changed, so callers can OR the results
 * across the tree.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

abstract public class EnhancedArray extends BaseBean implements java.lang.Cloneable {

    public EnhancedArray (Vector v, GenBeans.Version ver) {
        super(v,ver);
    }

    public abstract boolean isTagIncluded();
    public abstract String getTagName();
    public abstract String getBindingType();
    public abstract void setBindingType(String s);
    public abstract String getActionTagname();
    public abstract NavigationOptions getNavigationOptions();

    // XXX how does it read in from the tree?  We never instantiate instances of this class
    public EnhancedArray() {
        super();
    }

    /**
     * The visitor's result is compared by reference, not with equals. If the visitor returns the
     * same String instance, nothing changes. Any other object, even an equal string, is written
     * back and reported as a change.
     */
    public boolean mutateBindingTypes(BindingTypeVisitor v) {
        boolean retval = false;
        String old = getBindingType();
        String nstr = v.mutate(old);
        if (old != nstr) {
            retval = true;
            setBindingType(nstr);
        }
        return retval;
    }

    public String getHighestBindingType() {
        if (!isTagIncluded())
            return null;
        // A null binding type on an included tag throws here, so computeMissingBindingTypes has to
        // run before this is called.
        if (getBindingType() == null)
            throw new IllegalStateException("getHighestBindingType: getBindingType is null for Array");
        return getBindingType();
    }

    public boolean computeMissingBindingTypes(String packagename) {
        // The generated name joins packagename, the converted tag name and "Bean" with no
        // separator, so packagename must end with its own dot. An existing binding type is left
        // alone.
        if (isTagIncluded() && getBindingType()==null) {
            // Automatically generate the bindingtype.
            setBindingType(packagename + Common.convertName(getTagName()) + "Bean");
            return true;
        }
        return false;
    }

    public boolean clearNonUserBindingTypes() {
        boolean retval = false;
        // if it isn't a user-supplied binding type, remove it
        if (Util.isNonUserBindingType(getBindingType())) {
            retval = true;
            setBindingType(null);
        }
        return retval;
    }

    /**
     * A non-null result from Util.uniqueBindingType becomes the new name. A null result keeps the
     * current name and reports no change.
     */
    public boolean uniqueBindingType(java.util.Map map) {
        boolean retval = false;
        if (isTagIncluded()) {
            String btype = getBindingType();
            btype = Util.uniqueBindingType(map, btype, this);
            if (btype!=null) {
                retval = true;
                setBindingType(btype);
            }
        }
        return retval;
    }

    public void getBindingFiles(java.util.Collection c) {
        if (isTagIncluded()) {
            String btype = getBindingType();
	    c.add(Util.type2FileObject(btype));
        }
    }

    public String getActionName() {
        if (getNavigationOptions() != null) {
            return getActionTagname();
        }
        return null;
    }
}
