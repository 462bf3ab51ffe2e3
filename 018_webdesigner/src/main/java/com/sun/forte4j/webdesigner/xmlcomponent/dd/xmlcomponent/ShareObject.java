/*
 * Holds a share name string and a boolean share-for-application flag as properties of a
 * schema2beans bean. The constructor registers both before the accessors read or write them by
 * key. The string getter returns null when unset, while the boolean getter falls back to a default
 * scalar from Common. ReturnValue keeps one of these as a nested property and calls this dump when
 * rendering itself, so the text here appears inside its tree.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ShareObject extends BaseBean
{
    /**
     * Static and shared by every ShareObject; each constructor passes this same Vector to the
     * superclass.
     */
    static Vector comparators = new Vector();
    
    static public final String SHARE_NAME;
    static public final String SHARE_FOR_APPLICATION;
	
	static 
	{
        SHARE_NAME = "ShareName";
        SHARE_FOR_APPLICATION = "ShareForApplication";
	}
    
    public ShareObject() {
		this(Common.USE_DEFAULT_VALUES);
	}
    
	public ShareObject(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Register the bean's properties
        createProperty("SHARE_NAME",
                       SHARE_NAME,
                       65824,
                       String.class);
        createProperty("SHARE_FOR_APPLICATION",
                       SHARE_FOR_APPLICATION,
                       66320,
                       Boolean.class);
	    initialize(options);
	}

	void initialize(int options) {
	}
    
    public void setShareName(String value) {
        setValue(SHARE_NAME, value);
    }

    public String getShareName() {
        // Returns null when no name was set; there is no default for this string.
        return (String) getValue(SHARE_NAME);
    }
    
    public void setShareForApplication(boolean value) {
        setValue(SHARE_FOR_APPLICATION, new Boolean(value));
    }

    public boolean isShareForApplication() {
        // A missing flag gives null here; the Common default keeps the unboxing below from
        // throwing.
        Boolean ret = (Boolean) getValue(SHARE_FOR_APPLICATION);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
    }
    
    
    
    public boolean verify() {
	    return true;
	}
    
    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }
    
    /**
     * With indent "\n\t" from ReturnValue, name " app " and flag true, this appends
     * "\n\tShareName\n\t\t<app>\n" then "\n\tShareForApplication\n\t\ttrue".
     */
    public void dump(StringBuffer str, String indent){
        String s;
        str.append(indent);
        str.append(SHARE_NAME);
        str.append(indent + "\t");
        str.append("<");
        s = getShareName();
        str.append(s==null?"null":s.trim());
        str.append(">\n");
        this.dumpAttributes(SHARE_NAME, 0, str, indent);
        str.append(indent);
        str.append(SHARE_FOR_APPLICATION);
        str.append(indent + "\t");
        str.append(isShareForApplication()?"true":"false");
        this.dumpAttributes(SHARE_FOR_APPLICATION, 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("ShareObject\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
