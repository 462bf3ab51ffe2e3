/*
 * Exposes a server instance node's root directory as a property edited with a directory chooser.
 * setValue normalises blank input to null, then lets WeblogicUtil.checkAndWarnOnDir veto any
 * non-null path before it reaches the node.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DirChooserEditor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class RootdirProperty extends PropertySupport.ReadWrite {

	private final WeblogicServerInstanceNode theNode;
	private final WeblogicServerInstanceNode outer;
    
    RootdirProperty(WeblogicServerInstanceNode outer, WeblogicServerInstanceNode theNode,String name, Class type, 
                       String displayName, String description) {
        super(name, type, displayName, description);
		this.outer = outer;
        this.theNode = theNode;
    }
    
    public Object getValue () {
		String rootdir = theNode.getRootdir();
		if (rootdir == null) 
			return "";
		else
        	return rootdir;
    }
    
    public void setValue (Object value) {
		String text = (String) value;
		// Blank text becomes null, and null skips the directory check below, so clearing the value
		// always reaches setRootdir.
		if (text != null){
			if (text.trim().equals("")) text = null;
		}
		
		if (text != null && WeblogicUtil.checkAndWarnOnDir(text) == false) {
			// A directory that fails the check is not stored
			return;
		}
		
		theNode.setRootdir(text);
    }

	public PropertyEditor getPropertyEditor() {
		// The chooser starts from the current value, or "" when none is set.
		return new DirChooserEditor((String)getValue());
	}
}
