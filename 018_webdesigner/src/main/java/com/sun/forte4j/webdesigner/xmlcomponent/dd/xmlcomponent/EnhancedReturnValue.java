/*
 * Base class for the return-value node, which may hold an optional array and nested methods; it is
 * the recursive spine of the output side. Each pass visits the array first, then this node, then
 * each method through EnhancedMethod, and ORs the change flags together. A return value with no
 * methods or a "void" datatype counts as collapsed: computeMissingBindingTypes uses its datatype
 * as the binding type, and several passes skip its methods. buildOutputSchema walks the same
 * structure on a shared SchemaRep and stores the outermost item it pops for getTopSchema.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

abstract public class EnhancedReturnValue extends BaseBean implements java.lang.Cloneable, HasTopSchema 
{

    public EnhancedReturnValue(java.util.Vector v, GenBeans.Version ver) {
        super(v,ver);
    }

    // Enhanced from XMLBean
    public abstract boolean isTagIncluded();
    public abstract String getTagName();
    public abstract String getBindingType();
    public abstract void setBindingType(String s);
    public abstract Method[] getMethod();
    public abstract Array getArray();
    public abstract String getDatatype();

    public EnhancedReturnValue() {
        super();
    }

    /** Get the highest tag name in this portion of the tree.
     */
    public String getHighestTagName() {
        // The order of priority is an included array tag, then this node's own tag, then the first
        // method, in order, whose subtree yields a name.
        String retval;
        Array a = getArray();
        if (a!=null && a.isTagIncluded())
            return a.getTagName();
        if (isTagIncluded())
            return getTagName();
        Method[] m = getMethod();
        for (int i = 0; i < m.length; i++) {
            retval = ((EnhancedMethod)m[i]).getHighestTagName();
            if (retval != null)
                return retval;
        }
        return null;
    }

    /**
     * Unlike the array, this node is mutated whether or not its tag is included. After that, the
     * array and every method are visited, and their results are ORed so no subtree is skipped.
     */
    public boolean mutateBindingTypes(BindingTypeVisitor v) {
        boolean retval = false;
        String old = getBindingType();
        String nstr = v.mutate(old);
        if (old != nstr) {
            retval = true;
            setBindingType(nstr);
        }

        Array a = getArray();
        if (a!= null) 
            retval |= a.mutateBindingTypes(v);

        Method[] m = getMethod();
        for (int i = 0; i < m.length; i++) {
            retval |= ((EnhancedMethod)m[i]).mutateBindingTypes(v);
        }

        return retval;
    }

    public String getHighestBindingType() {
        String retval;
        Array a = getArray();
        // An included array takes precedence, and its own check throws if its binding type is
        // still null.
        if (a!=null && a.isTagIncluded()) {
            retval = ((EnhancedArray)a).getHighestBindingType();
            return retval;
        }
        if (isTagIncluded()) {
            if (getBindingType() == null)
                throw new IllegalStateException("getHighestBindingType: getBindingType is null for ReturnValue");
            return getBindingType();
        }
        Method[] m = getMethod();
        for (int i = 0; i < m.length; i++) {
            retval = ((EnhancedMethod)m[i]).getHighestBindingType();
            if (retval != null)
                return retval;
        }
        return null;
    }

    public boolean computeMissingBindingTypes(String packagename) {
        boolean retval = false;
        Array a = getArray();
        if (a!=null)
            retval |= a.computeMissingBindingTypes(packagename);
        Method[] m = getMethod();
        // Do bindingtype computation if this portion of the DD
        // is not a collapsed void method.
        if (m.length != 0 && !"void".equals(getDatatype())) {
            if (isTagIncluded() && getBindingType()==null) {
                // Automatically generate the bindingtype.
                setBindingType(packagename + Common.convertName(getTagName()) + "Bean");
                retval = true;
            }
            for (int i = 0; i < m.length; i++) {
                retval |= ((EnhancedMethod)m[i]).computeMissingBindingTypes(packagename);
            }
        } else {
            // Example: with no methods, datatype "int" and no binding type, the binding type
            // becomes "int". A "void" datatype gives "void" even when methods exist, and those
            // methods are not visited.
            if (getBindingType()==null) {
                // this portion of the DD is collapsed, with a simply-typed result,
                // so the datatype itself serves as the binding type
                setBindingType(getDatatype());
                retval = true;
            }
        }
        return retval;
    }

    public boolean clearNonUserBindingTypes() {
        boolean retval = false;
        Array a = getArray();
        if (a!=null)
            retval |= a.clearNonUserBindingTypes();
        // Clearing runs on the array, then on this node whatever its tag or collapse state, then
        // on every method.
        Method[] m = getMethod();
        // if it isn't a user-supplied binding type, remove it
        if (Util.isNonUserBindingType(getBindingType())) {
            retval = true;
            setBindingType(null);
        }
        for (int i = 0; i < m.length; i++) {
            retval |= ((EnhancedMethod)m[i]).clearNonUserBindingTypes();
        }
        return retval;
    }

    public boolean uniqueBindingType(java.util.Map m) {
        boolean retval = false;
        Array a = getArray();
        if (a!=null)
            retval |= a.uniqueBindingType(m);
        Method[] meth = getMethod();
        // Do bindingtype computation if this portion of the DD
        // is not a collapsed void method.
        if (meth.length != 0 && !"void".equals(getDatatype())) {
            if (isTagIncluded()) {
                String btype = getBindingType();
                btype = Util.uniqueBindingType(m, btype, this);
                if (btype!=null) {
                    setBindingType(btype);
                    retval = true;
                }
            }
            for (int i = 0; i < meth.length; i++) {
                retval |= ((EnhancedMethod)meth[i]).uniqueBindingType(m);
            }
	} else {
            // this portion of the DD is collapsed, with a simply-typed
            // result.  It has no need for a Binding
        }
        return retval;
    }

    /**
     * Files are added for the array first, then for this node, then for each method's subtree, so
     * the order of the collection follows the tree.
     */
    public void getBindingFiles(java.util.Collection c) {
        Array a = getArray();
        if (a!=null)
            a.getBindingFiles(c);
        Method[] m = getMethod();
        // Only collect binding files if this portion of the DD
        // is not a collapsed void method.
        if (m.length != 0 && !"void".equals(getDatatype())) {
            if (isTagIncluded()) {
	        c.add(Util.type2FileObject(getBindingType()));
            }
            for (int i = 0; i < m.length; i++) {
                ((EnhancedMethod)m[i]).getBindingFiles(c);
	    }
        }
    }

    /**
     * An action name from the array is returned before any method is looked at.
     */
    public String getActionName() {
        String retval;
        Array a = getArray();
        if (a!=null) {
            retval = a.getActionName();
            if (retval != null)
                return retval;
        }
        Method[] m = getMethod();
        // Only search the methods if this portion of the DD
        // is not a collapsed void method.
        if (m.length != 0 && !"void".equals(getDatatype())) {
        for (int i = 0; i < m.length; i++) {
                retval = ((EnhancedMethod)m[i]).getActionName();
                if (retval != null)
                    return retval;
	    }
        }
        return null;
    }

    /**
     * Set from getLastPopped at the end of buildOutputSchema. getTopSchema builds into a fresh
     * SchemaRep only while this is still null.
     */
    protected SchemaRep.ContainsSubElements topSchema = null;
    public SchemaRep.ContainsSubElements getTopSchema() {
        if (topSchema == null) {
            buildOutputSchema(new SchemaRep());
        }
        return topSchema;
    }

    /**
     * Pushes and pops on sw must balance. An included array opens an element, a complexType and a
     * sequence. An array without an included return tag opens a repeating sequence. A complex
     * return element opens an element, a complexType and a sequence. Each group is closed further
     * down in reverse order.
     */
    public void buildOutputSchema(SchemaRep sw) {
	Method[] meth = getMethod();
	Array a = getArray();
	String nstr = null;
	NavigationOptions no = null;
	if (a!=null) {
	    if (a.isTagIncluded()) {
	        sw.pushElement(a.getTagName(), a.getBindingType());
		sw.pushComplexType();
	        sw.addAppInfo("BINDING_TYPE", a.getBindingType());
		sw.pushSequence();
	    }
	    nstr = a.getActionTagname();
	    no = a.getNavigationOptions();
	    // Example: with action tag name "list", bookmarkable data adds "list-items",
	    // "list-current-item" and "list-chunk-size" as ints. Bookmarkable links add "list-next",
	    // "list-previous", "list-first" and "list-last" as Strings. Either option also adds
	    // "list-input".
	    if (no != null) {
	    	if (no.isBookmarkableData()) {
			sw.addElement(nstr+"-items", "int");
			sw.addElement(nstr+"-current-item", "int");
			sw.addElement(nstr+"-chunk-size", "int");
	        }
	    	if (no.isBookmarkableLinks()) {
			sw.addElement(nstr+"-next", "String");
			sw.addElement(nstr+"-previous", "String");
			sw.addElement(nstr+"-first", "String");
			sw.addElement(nstr+"-last", "String");
	        }
	    	if (no.isBookmarkableData()||no.isBookmarkableLinks()) {
			sw.addElement(nstr+"-input", "String");
	        }
	    }
	    // When this return value has no tag of its own, its content repeats zero or more times
	    // inside a sequence, which is popped again near the end.
	    if (!isTagIncluded()) {
	    	sw.pushSequence();
	        sw.setMinOccurs("0");
	        sw.setMaxOccurs("unbounded");
	    }
	}
        if (isTagIncluded()) {
            sw.pushElement(getTagName(), getDatatype());
	    // Inside an array, the return element itself may repeat zero or more times.
	    if (a != null) {
	        sw.setMinOccurs("0");
	        sw.setMaxOccurs("unbounded");
	    }
            // A void element is closed at once, so any output from nested methods lands at the
            // enclosing level.
            if ("void".equals(getDatatype())) {
                sw.popCurrent();
            } else {
	    	// With no methods, the element is a leaf of the simple datatype. Otherwise it opens a
	    	// complexType, and its BINDING_TYPE falls back to the datatype when no binding type is
	    	// set.
	    	if (meth.length == 0) {
		    // simple type
		    sw.setType(getDatatype());
		    sw.popCurrent();
		} else {
	            sw.pushComplexType();
		    if (getBindingType()!=null) {
	                sw.addAppInfo("BINDING_TYPE", getBindingType());
		    } else {
	                sw.addAppInfo("BINDING_TYPE", getDatatype());
		    }
	            sw.pushSequence();
		}
	    }
	}
	// Added at whatever level is open now, which is the return element's sequence in the complex
	// case or the repeating sequence when this tag is not included.
	if (no != null)
	    sw.addElement(nstr+"-itemnumber", "int");
        for (int i = 0; i < meth.length; i++) {
	    ((EnhancedMethod)meth[i]).buildOutputSchema(sw);
	}
        // Uses the same condition as the element, complexType and sequence pushes above, so
        // exactly those three items are closed.
        if (isTagIncluded() && meth.length > 0 && !"void".equals(getDatatype())) {
            sw.popCurrent();
	    sw.popCurrent();
	    sw.popCurrent();
        }
	if (a!=null) {
	    if (!isTagIncluded()) {
	    	sw.popCurrent();
	    }

	    if (a.isTagIncluded()) {
                sw.popCurrent(); // sequence
		sw.popCurrent(); // complexType
		sw.popCurrent(); // elem
	    }

	}

	// The last popped item becomes topSchema. It is the array element when the array tag is
	// included. It is the repeating sequence when an array is present but this tag is not. Without
	// an array it is this node's own element, in both the complex case and the no-methods case.
	topSchema = sw.getLastPopped();
    }
}
