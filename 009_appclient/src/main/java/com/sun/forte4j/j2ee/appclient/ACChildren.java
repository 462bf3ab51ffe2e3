package com.sun.forte4j.j2ee.appclient;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/** Children of an application client node: one node per main class key.
 *  The keys are set in the addNotify method.
 */
public class ACChildren extends Children.Keys {
    private ACDataObject dob;
    
    public ACChildren(ACDataObject dob) {
	this.dob = dob;
    }

    /** Create the node for a main class key. */
    protected Node[] createNodes(Object obj) {
        // Keys are always main class names; any other key type is a programming error.
        if (!(obj instanceof String)) {
            throw new IllegalArgumentException();
        }
        
        return new Node[] {
                    new ACJavaMainNode(LEAF, (String)obj, dob)
        };
    }

    
    protected void addNotify() {
	// Templates get no child nodes because their keys are never set.
	if (!dob.isTemplate())
	    setKeys(dob.getMainClass());
    }
	

    /** Recompute the children from the given keys.
     */
    public void refresh(Object[] keys) {
	setKeys(keys);
    }
    
    /** Refresh the node corresponding to a given key.
     *
     */
    public void refreshChildNode(String key) {
	refreshKey(key);
    }
	

}
