/*
 * Keeps a list of beans, each tagged with the scope type strings it was added under, and turns a
 * scope string into parsers over the matching beans. add groups types by bean identity, so
 * repeated adds for the same bean object extend one entry. getParsers splits the string with
 * ScopeScan, then builds one DDParser, with the scan's parsing path, for each entry holding that
 * type, in the order the beans were first added. The shared instance comes from getDefault, which
 * creates it on its first call.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.ArrayList;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;

public class ScopeRegistry {
    private ArrayList scopes = new ArrayList();

    // Singleton
    static ScopeRegistry registry;

    public static ScopeRegistry getDefault() {
	if ( registry != null) {
	   return registry;
	} else {
	    registry = new ScopeRegistry();
	    return registry;
	}
    }

    public Iterator getParsers(String str) {
	if (LogFlags.debug)
	    LogFlags.lgr.put (7, LogFlags.module, 6, 1, 5, str);

	// A string that does not start with "[" leaves the type null; hasType then matches no entry,
	// so the returned iterator is empty.
	ScopeScan scanner = new ScopeScan(str);
	IterateParser iterator = new IterateParser();
	for (int i=0; i < scopes.size(); i++) {
 	    ScopeEntry entry = (ScopeEntry)scopes.get(i);
	    if (entry.hasType (scanner.getScopeType())) {
		if (LogFlags.debug)
		    LogFlags.lgr.put (7, LogFlags.module, 6, 1, 6, 
			str + " - " + entry);
		iterator.addParser (entry.getBean(), scanner.getParsingPath());
	    }
	}
	return iterator;
    }

    /**
     * Iterator over parsers built ahead of time; calling next past the end throws
     * IndexOutOfBoundsException from the list, and remove is not supported.
     */
    class IterateParser implements Iterator {
	private ArrayList list = new ArrayList();
	private int pos;

	public IterateParser() {

	}
	void addParser(BaseBean bean, String path) {
	    list.add (new DDParser(bean, path));
	}

	public boolean hasNext() {
	    if (pos < list.size()) {
		return true;
	    } else {
		return false;
	    }
	}
	public Object next() {
	    return list.get(pos++);
	}
	public void remove() {
	    throw new java.lang.UnsupportedOperationException ();
	}
    }

    public void add (BaseBean bean, String str) {
	if (LogFlags.debug)
	    LogFlags.lgr.put (7, LogFlags.module, 6, 1, 7, bean + " - " + str);

	ScopeEntry entry = getEntry (bean);
	if (entry == null) {
	    ScopeEntry sentry = new ScopeEntry (bean, str);
	    scopes.add (sentry);
	} else {
	    entry.add (str);
	}
    }

    private ScopeEntry getEntry (BaseBean bean) {
	for (int i=0; i < scopes.size(); i++) {
	    ScopeEntry entry = (ScopeEntry)scopes.get(i);
	    // Compares by reference, so two distinct beans with equal content get separate entries.
	    if (entry.getBean() == bean) {
		return entry;
	    }
	}
	return null;
    }

    /*
     * Splits a scope string of the form [type:path] into its type and parsing path.
     */
    class ScopeScan {
	String type;
	String parsingPath;
	ScopeScan (String str) {
	    str = str.trim();
	    if (str.startsWith("[")) {
                // For "[ejb:a/b]" the colon is at index 4, giving type "ejb" and path "a/b"; the
                // last character is dropped as the closing bracket without being checked.
                int pos = str.indexOf(':');
		if (pos != -1) {
		    type = str.substring (1, pos);
		    parsingPath = str.substring (pos+1, str.length()-1);
		} else {
		    // Without a colon, "[ejb]" gives type "ejb" and an empty path.
		    type = str.substring (1, str.length()-1);
		    parsingPath = "";
		}
	    }
	    if (LogFlags.debug)
		LogFlags.lgr.put (7, LogFlags.module, 6, 1, 8, str 
			+ " - " + type + ":" + parsingPath);
	}

	String getScopeType () {
	    return type;
	}
	String getParsingPath () {
	    return parsingPath;
	}
    };

    /*
     * A registered bean together with the scope types it was registered for.
     */
    class ScopeEntry {
	private BaseBean bean;
	private ArrayList types;

	ScopeEntry (BaseBean bean, String str) {
	    this.bean = bean;
	    this.types = new ArrayList();
	    add (str);
	}

	BaseBean getBean () {
	    return bean;
	}
	/**
	 * Duplicate types are kept; hasType stops at the first match.
	 */
	void add (String str) {
	    types.add (str);	
	}
	boolean hasType (String str) {
	    for (int i=0; i < types.size(); i++) {
	       if (((String)types.get(i)).equals (str)) {
                   return true;
               }
	    }
	    return false;
	}
	public String toString() {
	    String rc = bean.name() + " [";
	    for (int i=0; i < types.size(); i++) {
		String str = (String)types.get(i);
		rc = rc + " " + str;
	    }
	    rc = rc + "]";
	    return rc;
	}
    }
}
