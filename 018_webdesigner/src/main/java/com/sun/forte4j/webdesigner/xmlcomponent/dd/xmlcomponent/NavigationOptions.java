/*
 * Keeps three boolean navigation flags as properties of a schema2beans BaseBean, each stored and
 * read by its string key through setValue and getValue. The constructor registers all three
 * properties with the superclass before any accessor can run. Each is-accessor falls back to a
 * default scalar from Common when nothing has been stored, so an untouched flag still returns a
 * boolean. dump and dumpBeanNode render the flags as indented text.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class NavigationOptions extends BaseBean
{
    /**
     * Static, so one comparator list serves every instance; each constructor call passes this same
     * Vector to the superclass, and addComparator and removeComparator change it for the whole
     * class.
     */
    static Vector comparators = new Vector();
    
    static public final String BASIC_LINKS;
	static public final String BOOKMARKABLE_LINKS;
	static public final String BOOKMARKABLE_DATA;
	
	static 
	{
        BASIC_LINKS = "BasicLinks";
		BOOKMARKABLE_LINKS = "BookmarkableLinks";
		BOOKMARKABLE_DATA = "BookmarkableData";
	}
    
    public NavigationOptions() {
		// Passes Common.USE_DEFAULT_VALUES on; since initialize ignores its argument, both
		// constructors leave the bean in the same state.
		this(Common.USE_DEFAULT_VALUES);
	}
    
	public NavigationOptions(int options) {
        super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Register the bean's properties
        createProperty("BASIC_LINKS",
                       BASIC_LINKS,
                       66320,
                       Boolean.class);
        createProperty("BOOKMARKABLE_LINKS",
                       BOOKMARKABLE_LINKS,
                       66320,
                       Boolean.class);
        createProperty("BOOKMARKABLE_DATA",
                       BOOKMARKABLE_DATA,
                       66320,
                       Boolean.class);
		initialize(options);
	}

	void initialize(int options) {
	}
    
    public void setBasicLinks(boolean value) {
        setValue(BASIC_LINKS, new Boolean(value));
    }

    public boolean isBasicLinks() {
        Boolean ret = (Boolean) getValue(BASIC_LINKS);
		// getValue gives null for a flag that was never set; the fallback stops the unboxing below
		// from throwing.
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
    }
    
    public void setBookmarkableLinks(boolean value) {
        setValue(BOOKMARKABLE_LINKS, new Boolean(value));
    }

    public boolean isBookmarkableLinks() {
        Boolean ret = (Boolean) getValue(BOOKMARKABLE_LINKS);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
    }
    
    public void setBookmarkableData(boolean value) {
        setValue(BOOKMARKABLE_DATA, new Boolean(value));
    }

    public boolean isBookmarkableData() {
        Boolean ret = (Boolean) getValue(BOOKMARKABLE_DATA);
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
     * With indent "\n  " and all flags false, the output starts "\n  BasicLinks\n  \tfalse";
     * booleans get no angle brackets and no trailing newline.
     */
    public void dump(StringBuffer str, String indent){
        str.append(indent);
        str.append(BASIC_LINKS);
        str.append(indent + "\t");
        str.append(isBasicLinks()?"true":"false");
        this.dumpAttributes(BASIC_LINKS, 0, str, indent);
        str.append(indent);
        str.append(BOOKMARKABLE_LINKS);
        str.append(indent + "\t");
        str.append(isBookmarkableLinks()?"true":"false");
        this.dumpAttributes(BOOKMARKABLE_LINKS, 0, str, indent);
        str.append(indent);
        str.append(BOOKMARKABLE_DATA);
        str.append(indent + "\t");
        str.append(isBookmarkableData()?"true":"false");
        this.dumpAttributes(BOOKMARKABLE_DATA, 0, str, indent);
    }
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The "\n  " indent puts each property on its own line, two spaces in, under the
        // class-name header.
        str.append("NavigationOptions\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
