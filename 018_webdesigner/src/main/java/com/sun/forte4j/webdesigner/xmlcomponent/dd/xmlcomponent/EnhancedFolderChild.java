package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;

import java.util.List;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Base for a folder child, which holds either a nested input folder or a single XML parameter;
 * each method checks the folder first.
 */
abstract public class EnhancedFolderChild extends BaseBean implements java.lang.Cloneable {

    public EnhancedFolderChild(java.util.Vector v, GenBeans.Version ver) {
        super(v,ver);
    }

    // Enhanced from XMLBean
    public abstract InputFolder getInputFolder();
    public abstract XmlParameter getXmlParameter();

    // XXX how does it read in from the tree?  We never instantiate instances of this class
    public EnhancedFolderChild() {
        super();
    }

    /** Get the highest tag name in this portion of the tree.
     */
    public String getHighestTagName() {
        // The folder wins over the parameter, so a child holding both reports the folder's tag
        // name.
        EnhancedInputFolder efold = (EnhancedInputFolder) getInputFolder();
        if (efold != null)
            return efold.getHighestTagName();
        XmlParameter xp = getXmlParameter();
        if (xp != null)
            return xp.getName();
        return null;
    }

    public boolean computeMissingBindingTypes(String namesuffix) {
        boolean retval = false;
        InputFolder fold = getInputFolder();
        if (fold!=null) {
            EnhancedInputFolder efold = (EnhancedInputFolder)fold;
            // Only the nested folder carries binding types; a plain parameter contributes nothing
            // here.
            retval |= efold.computeMissingBindingTypes(namesuffix);
        }
        return retval;
    }

    public boolean uniqueBindingType(java.util.Map m) {
        boolean retval = false;
        InputFolder fold = getInputFolder();
        if (fold!=null) {
            EnhancedInputFolder efold = (EnhancedInputFolder)fold;
            retval |= efold.uniqueBindingType(m);
        }
        return retval;
    }

    public void getBindingFiles(java.util.Collection c) {
        InputFolder fold = getInputFolder();
        if (fold != null) {
            EnhancedInputFolder efold = (EnhancedInputFolder)fold;
            efold.getBindingFiles(c);
        }
    }

    /** Builds the schema representing this bean. */
    public void buildInputSchema(SchemaRep sw) {
	// The folder's elements are emitted before the parameter's, and this order fixes their order
	// in the schema.
	InputFolder fold = getInputFolder();
        if (fold!=null) {
	    EnhancedInputFolder efold = (EnhancedInputFolder)fold;
	    efold.buildInputSchema(sw);
	}
        XmlParameter xp = getXmlParameter();
	if (xp!=null)
            sw.addElement(xp.getName(), xp.getDatatype());
    }

    /** If this has an inputfolder, it will always have a BindingType, which will be considered a nonsimple
     *  type.  However, an XmlParameter's datatype will be a simple type.
     */
    public String getSimpleType() {
        XmlParameter xp = getXmlParameter();
        if (xp != null) {
            return xp.getDatatype();
        }
        return null;
    }

    public boolean needsBindingClass() {
	InputFolder fold = getInputFolder();
        if (fold==null)
	    return false;
	EnhancedInputFolder efold = (EnhancedInputFolder)fold;
	return efold.needsBindingClass();
    }

    /**
     * Appends the names of parameters that have a default value, walking nested folders first; the
     * list is added to, never cleared.
     */
    public void getOptionalParameters(List l) {
        InputFolder inf = getInputFolder();
        if (inf != null) {
            EnhancedInputFolder efold = (EnhancedInputFolder)inf;
            efold.getOptionalParameters(l);
        }
        XmlParameter xparm = getXmlParameter();
        if (xparm != null) {
            if  (xparm.getDefaultValue() != null) {
                l.add(xparm.getName());
            }
        }
    }
}
