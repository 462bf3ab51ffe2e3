/*
 * Base class for an input-folder node of the generated bean tree. A folder holds folder children,
 * and each child forwards to its own nested folder, so every pass here works depth-first: first
 * this node, then each child in array order. The binding-type passes touch this node only when its
 * tag is included, and they OR the children's change flags into the result. For an included tag,
 * buildInputSchema wraps the children's output in an element with a complexType. getTopSchema
 * caches that element.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.util.List;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

abstract public class EnhancedInputFolder extends BaseBean implements java.lang.Cloneable, HasTopSchema {

    public EnhancedInputFolder(java.util.Vector v, GenBeans.Version ver) {
        super(v,ver);
    }

    // Enhanced from XMLBean
    public abstract boolean isTagIncluded();
    public abstract String getTagName();
    public abstract String getBindingType();
    public abstract void setBindingType(String s);
    public abstract FolderChild[] getFolderChild();

    // XXX how does it read in from the tree?  We never instantiate instances of this class
    public EnhancedInputFolder() {
        super();
    }

    /** Get the highest tag name in this portion of the tree.
     */
    public String getHighestTagName() {
        // This node's own tag wins. Otherwise the children are searched in order and the first
        // non-null name is returned, so null means no tag is included anywhere below.
        if (isTagIncluded())
            return getTagName();
        FolderChild[] children = getFolderChild();
        for (int i = 0; i < children.length; i++) {
            String retval = ((EnhancedFolderChild)children[i]).getHighestTagName();
            if (retval != null)
                return retval;
        }
        return null;
    }

    public boolean computeMissingBindingTypes(String packagename) {
        boolean retval = false;
        // The children are always visited, even when this node has just been given a name, so a
        // single call fills in the whole subtree.
        if (isTagIncluded() && getBindingType()==null) {
            // Automatically generate the bindingtype.
            setBindingType(packagename + Common.convertName(getTagName()) + "Bean");
            retval = true;
        }
        // child computations
        FolderChild[] children = getFolderChild();
        for (int i = 0; i < children.length; i++) {
            retval |= ((EnhancedFolderChild)children[i]).computeMissingBindingTypes(packagename);
        }
        return retval;
    }

    /**
     * The same map goes to this node and to every descendant, so the whole subtree is checked
     * against one map.
     */
    public boolean uniqueBindingType(java.util.Map m) {
        boolean retval = false;
        if (isTagIncluded()) {
            String btype = getBindingType();
            btype = Util.uniqueBindingType(m, btype, this);
            if (btype!=null) {
                setBindingType(btype);
                retval = true;
            }
        }
        FolderChild[] children = getFolderChild();
        for (int i = 0; i < children.length; i++) {
            retval |= ((EnhancedFolderChild)children[i]).uniqueBindingType(m);
        }
        return retval;
    }

    public void getBindingFiles(java.util.Collection c) {
        if (isTagIncluded()) {
	    c.add(Util.type2FileObject(getBindingType()));
        }
        FolderChild[] children = getFolderChild();
        for (int i = 0; i < children.length; i++) {
            ((EnhancedFolderChild)children[i]).getBindingFiles(c);
        }
    }

    /**
     * Holds the element pushed for this folder's tag. It stays null when the tag is not included,
     * and in that case getTopSchema rebuilds on every call and still returns null.
     */
    protected SchemaRep.ContainsSubElements topSchema = null;
    public SchemaRep.ContainsSubElements getTopSchema() {
        if (topSchema == null) {
            // Builds into a throwaway SchemaRep only to fill in topSchema.
            buildInputSchema(new SchemaRep());
        }
        return topSchema;
    }

    /** Builds the schema representing this bean. */
    public void buildInputSchema(SchemaRep sw) {
        FolderChild[] children = getFolderChild();
        if (isTagIncluded()) {
            sw.pushElement(getTagName(), getBindingType());
            // Captured right after the element push and before the complexType goes on top of it,
            // so it refers to the element.
            topSchema = sw.peekCurrent();
            sw.pushComplexType();
            sw.addAppInfo("BINDING_TYPE", getBindingType());
        }

        for (int i = 0; i < children.length; i++) {
            ((EnhancedFolderChild)children[i]).buildInputSchema(sw);
        }

        // Two pops match the two pushes above, the complexType and then the element, so the
        // caller's SchemaRep returns to the depth it had before.
        if (isTagIncluded()) {
            sw.popCurrent();
            sw.popCurrent();
        }

    }

    /**
     * True if this folder or any descendant includes a tag. The search stops at the first match.
     */
    public boolean needsBindingClass() {
	if (isTagIncluded())
	    return true;
	FolderChild[] children = getFolderChild();
	for (int i = 0; i < children.length; i++) {
	    if (((EnhancedFolderChild)children[i]).needsBindingClass())
		return true;
	}
	return false;
    }

    public void getOptionalParameters(List l) {
        FolderChild[] children = getFolderChild();
        for (int i = 0; i < children.length; i++) {
            ((EnhancedFolderChild)children[i]).getOptionalParameters(l);
        }
    }
}
