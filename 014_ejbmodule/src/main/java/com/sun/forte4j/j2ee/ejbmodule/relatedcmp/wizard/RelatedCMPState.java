/*
 * Holds one RelatedCMPHelper per key, each created on first request and seeded from the current
 * helper's package and non-default module name. A current helper can be chosen among those
 * created, and its key is found by a reverse lookup, cached until the next selection.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RelatedCMPState {
    private Map paths = new HashMap(2);

    private RelatedCMPHelper current;
    private Object currentKey;
    private String name;
    
    public RelatedCMPState(String name) {
        this.name = name;
    }
    
    public RelatedCMPHelper getHelper(Object key) {
        RelatedCMPHelper h = (RelatedCMPHelper)paths.get(key);
        if (h == null) {
            h = new RelatedCMPHelper(name);
            // With no current helper yet, the new helper keeps only its constructor defaults.
            if (current != null) {
                h.setDefaultPackage(current.getPackage());
                if (!current.isDefaultName())
                    h.setEJBModName(current.getEJBModName());
            }
            paths.put(key, h);
        }
        return h;
    }
    
    public RelatedCMPHelper getCurrentHelper() {
        return current;
    }
    
    public void setCurrentHelper(RelatedCMPHelper h) {
        // Only a helper already returned by getHelper may become current; resetting currentKey
        // forces the lookup to run again.
        if (!paths.containsValue(h))
            throw new IllegalArgumentException();
        current = h;
        currentKey = null;
    }
    
    public Object getCurrentKey() {
        // Scans by identity; with no current helper nothing matches, so null is returned.
        if (currentKey == null)
            for (Iterator i = paths.keySet().iterator(); i.hasNext(); ) {
                Object key = i.next();
                if (paths.get(key) == getCurrentHelper()) {
                    currentKey = key;
                    break;
                }
            }
        return currentKey;
    }
}
