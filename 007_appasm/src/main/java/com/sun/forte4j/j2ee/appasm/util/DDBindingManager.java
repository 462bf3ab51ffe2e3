/*
 * Keeps values in deployment descriptor graphs in sync. Each binding names a source property, and
 * when a subscribed graph reports that property changing, every bound path is searched and values
 * equal to the old one are overwritten with the new one. addBinding turns AutoUpdate entries into
 * DDBinding records, and addGraph subscribes this listener to a graph. propertyChange filters each
 * event first by a short name prefix, then by the graph manager's key property name.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AutoUpdate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.ErrorManager;

public class DDBindingManager implements PropertyChangeListener {

    /**
     * Upper bound on the prefix length that getKey cuts from a binding name.
     */
    private static final int KEY_LENGTH = 10;
    AssemblerRegistry asmReg;
    ArrayList bindings;

    public static class DDBinding {
	String key;		// used for quick positive bypassing PCS
	String name;
	String[] propNames;
	String[] keyNames;
	String defScope;
	String[] path;
	String[] scope;

	public DDBinding(String key, String ddName, String[] arr, String defScope) {
	    this.key = key;
	    if (ddName.charAt(0) == '/')
		this.name = ddName.substring(1);
	    else
		this.name = ddName;
	    
	    // Splits each "Prop.Key" step into propNames and keyNames. For example,
	    // "/Beans/Session.Name/Home" gives name "Beans/Session.Name/Home", propNames {"Session"}
	    // and keyNames {"Name"}; a name without a dot leaves both arrays null.
	    String parse = name;
	    int i = parse.indexOf('.');
	    if (i != -1) {
		ArrayList pn = new ArrayList();
		ArrayList kn = new ArrayList();
		String leftpart;
		String rightpart;
		while (i != -1) {
		    leftpart = parse.substring(0, i);
		    rightpart = parse.substring(i+1);
		    int k = leftpart.lastIndexOf('/');
		    
		    String p;
		    if (k != -1)
			p = leftpart.substring(k+1);
		    else
			p = leftpart;
		     
		    // The key value ends at '=' if present, otherwise at the next '/', otherwise at the
		    // end of the name.
		    k = rightpart.indexOf('=');
		    if (k == -1)
			k = rightpart.indexOf('/');
		    
		    String value;
		    if (k != -1)
			value = rightpart.substring(0, k);
		    else
			value = rightpart;

		    i = parse.indexOf('.', i+1);
		    
		    pn.add(p);
		    kn.add(value);    
		}
		    
		propNames = new String[pn.size()];
		keyNames = new String[pn.size()];
		propNames = (String[]) pn.toArray(propNames);
		keyNames = (String[]) kn.toArray(keyNames);
	    }

	    this.defScope = defScope;
		this.path = new String[arr.length];
		this.scope = new String[arr.length];
		// An entry "[S?T]Foo/Bar" gives scope "S?T" and path "Foo/Bar". An entry without ']' gets
		// a null scope and loses a leading '/', while a path after ']' keeps it.
		for (int n = 0; n < arr.length; n++) {
		    int c = arr[n].indexOf(']');
		    if (c == -1) {
			if (arr[n].charAt(0) == '/') 
			    path[n] = arr[n].substring(1);
			else
			    path[n] = arr[n];
		    } else {
			path[n] = arr[n].substring(c + 1);
			scope[n] = arr[n].substring(1, c);
		    }
		}
	    }

	/**
	 * Overloads rather than overrides Object.equals, comparing the binding name with a string; a
	 * null argument gives false.
	 */
	public boolean equals(String others) {
	    return name.equals(others);
	}
	/**
	 * Cheap prefix test that lets propertyChange skip bindings before asking the graph manager.
	 */
	public boolean hasKey(String value) {
	    if (value.startsWith(key))
		return true;
	    return false;
	}
    }

    static void trace(String str) {
    }

    public DDBindingManager(AssemblerRegistry asmReg) {
	this.asmReg = asmReg;
	bindings = new ArrayList();
    }

    public void propertyChange(java.beans.PropertyChangeEvent e) {
	String propName = e.getPropertyName();
	// Drops the event's first path segment before prefix matching; e.g. "/EjbJar/Beans/Session"
	// becomes "Beans/Session".
	int k = propName.indexOf('/', 1);
	if (k != -1)
	    propName = propName.substring(k + 1);

	String keyPropName = null;
	// The try spans the whole loop, so an exception stops this event for any later bindings and is
	// reported as informational.
	try {
            DDBinding bd;
	    for (int i = 0; i < bindings.size(); i++) {
		bd = (DDBinding) bindings.get(i);
		DDRegistry ddReg = asmReg.getDDRegistry();
		if (bd.hasKey(propName)) {
		    Object oldValue = e.getOldValue();
		    Object newValue = e.getNewValue();
                    GraphManager gMgr = ((BaseBean) e.getSource()).graphManager();
                    // Each binding reads the changed property's name with its own key properties.
                    if (gMgr != null)
                        keyPropName = gMgr.getKeyPropertyName(propName, bd.propNames, bd.keyNames);

                    if (bd.equals(keyPropName)) {
                        for (int ii = 0; ii < bd.path.length; ii++) {
                            String ns = bd.scope[ii];
                            String cs = null;
                            BaseBean[] result = null;
                            DDParser p;
                            DDRegistryParser.DDCursor cur = new DDRegistryParser.DDCursor(ddReg, (BaseBean) e.getSource());
                            // With a scope, it is resolved against the source bean and every
                            // registry root of that scope is searched, limited to the condition
                            // type after '?' when one is given. Without a scope, only the changed
                            // graph's root bean is searched.
                            if (ns != null) {
                                // scope may carry a condition type after '?'
                                k = bd.scope[ii].indexOf('?');
                                if (k != -1) {
                                    ns = bd.scope[ii].substring(0, k);
                                    cs = bd.scope[ii].substring(k + 1);
                                } else {
                                    ns = bd.scope[ii]; 
                                }
                                DDRegistryParser.PathResolver pr = new DDRegistryParser.PathResolver(cur, ns);
                                ns = pr.toString();
                                result = ddReg.getRoots(ns);
                            } else {
                                BaseBean b = cur.getRoot();
                                while (b != null) {
                                    if (b.isRoot())
                                        break;
                                    b = b.parent();
                                }
                                result = new BaseBean[] {b};
                            }
                            DDRegistryParser.PathResolver pr = new DDRegistryParser.PathResolver(cur, bd.path[ii]);
                            String path = pr.toString();
                            for (int y = 0; y < result.length; y++) {
                                if (cs == null || ddReg.hasType(result[y], cs)) {
                                    p = new DDParser(result[y], path);
                                    while (p.hasNext()) {
                                        Object v = p.next();
                                        // Matches values equal to the old value, or both null, and
                                        // writes the new value as a String.
                                        if (v == oldValue || (v != null && v.equals(oldValue))) {
                                            p.getLocation().setValue((String) newValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
		}
	    }
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
	}
    }

    /**
     * Bindings apply to events from every graph added here; removeGraph undoes the subscription.
     */
    public void addGraph(BaseBean element) {
	element.addPropertyChangeListener(this);
    }
    public void removeGraph(BaseBean element) {
	element.removePropertyChangeListener(this);
    }

    public void addBinding(AutoUpdate au, String defScope) {
	String ddName = au.getDdName();
	String arr[] = au.getDdBoundName();
	String key = getKey(ddName);
	bindings.add(new DDBinding(key, ddName, arr, defScope));
    }
    
    /**
     * For "/Beans/Session.Name/Home" the dot is at 14, above KEY_LENGTH, so len is 10 and the key
     * is "Beans/Ses". A dot at k from 1 to 10 gives len k - 1, and a name without a dot is capped
     * at 10 before a leading '/' is dropped.
     */
    String getKey(String name) {
	int k = name.indexOf('.');
	int len = name.length();
	if (k == -1)
	    len = (len > KEY_LENGTH) ? KEY_LENGTH : len;
	else
	    if (k > 0)
		len = (k > KEY_LENGTH) ? KEY_LENGTH : k - 1;
	if (name.charAt(0) == '/')     
	    return name.substring(1, len);
	else                
	    return name.substring(0, len);
    }
}
