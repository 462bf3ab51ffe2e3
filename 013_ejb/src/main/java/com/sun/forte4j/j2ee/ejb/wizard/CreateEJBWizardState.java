/*
 * Keeps one helper per path key, creating it on first request, and records which helper is
 * current. A new helper copies the package, and any name the user changed, from the current
 * helper. The key of the current helper is found by a reverse lookup and cached until the current
 * helper changes.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Common state for create EJB wizards.
 */

public class CreateEJBWizardState {

    private Map paths;
    private CreateEJBWizardHelper current;
    private Object currentKey;
    private int beanType;
    private String name;

    public CreateEJBWizardState(int beanType, String ejbName) {
        paths = new HashMap(10);
        this.beanType = beanType;
        name = ejbName;
    }

    /**
     * The same key always returns the same helper, so data entered on a path survives leaving it
     * and coming back.
     */
    public CreateEJBWizardHelper getHelper(Object key) {
        CreateEJBWizardHelper h = (CreateEJBWizardHelper) paths.get(key);
        if (h == null) {
            h = new CreateEJBWizardHelper(beanType, name);
            // maintain package and name modifications throughout paths
            if (current != null) {
                h.setDefaultEJBPackage(current.getEJBPackage());
                if (!current.isDefaultName())
                    h.setEJBName(current.getEJBName());
            }
            paths.put(key, h);
        }
        return h;
    }

    public CreateEJBWizardHelper getCurrentHelper() {
        return current;
    }

    /**
     * Only helpers stored in this state are accepted, and the cached key is cleared so that
     * getCurrentKey searches again.
     */
    public void setCurrentHelper(CreateEJBWizardHelper h) {
        if (!paths.containsValue(h))
            throw new IllegalArgumentException();
        current = h;
        currentKey = null;
    }

    /**
     * The search compares by identity and returns null when no helper is current.
     */
    public Object getCurrentKey() {
        if (currentKey == null) {
            for (Iterator keyIt = paths.keySet().iterator(); keyIt.hasNext(); ) {
                Object key = keyIt.next();
                if (paths.get(key) == getCurrentHelper()) {
                    currentKey = key;
                    break;
                }
            }
        }
        return currentKey;
    }
    
}
