/*
 * Supplies the children of one bean node, built from the bean's home and remote class files held
 * in a single key. For each file that is present, it finds the file's data object and node, then
 * waits briefly so that node's children exist. It then clones the child whose name matches the
 * file's base name, or falls back to cloning the node itself. Files without a data object produce
 * no child.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;

import java.util.ArrayList;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.RequestProcessor;

class EJBJarBeanChildren extends Children.Keys {
    
    
    EJBJarBeanChildren (EJBJarBeanKey aKey) {
	super();
	// A single key means createNodes runs once per bean and returns up to two nodes, home first
	// and then remote.
	setKeys(new Object[] {aKey});
    }
    
    protected Node[] createNodes(Object key) {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module,
				 6, 1, "EJB Jar Loader DO: In CreateNodes ");
	ArrayList  list = new ArrayList();
	
	addFOtoList(list,((EJBJarBeanKey)key).getHome());
	addFOtoList(list,((EJBJarBeanKey)key).getRemote());
	
	return (Node [])list.toArray(new Node [ list.size() ]);
    }
    
    private void addFOtoList(ArrayList list,FileObject fo) {
	// Message-driven beans have no home or remote, and classes that were not found are null, so
	// both cases add nothing.
	if (fo == null)
	    return;
	try {
	    DataObject dob = DataObject.find(fo);
	    Node n = dob.getNodeDelegate();
	    
	    Children realChildren = n.getChildren();
	    // wait for it to process the names
	    RequestProcessor.postRequest(new Runnable() {
		    public void run() {/* just force the name processing */;}
		}, 210, Thread.MIN_PRIORITY).waitFinished();
	    // The lookup uses the name without extension, so FooHome.class matches a child named
	    // FooHome.
	    Node findNode = realChildren.findChild(fo.getName());
	    if (findNode != null)   
		list.add(findNode.cloneNode());
	    else {
		if (LogFlags.debug)
		    LogFlags.lgr.putLine(7,
					 LogFlags.module, 6, 1,
					 "EJB Jar Loader DO: COULD NOT FIND INTERFACE  for " + fo.getPackageNameExt('/','.'));
		if (n != null) {
		    list.add(n.cloneNode());
		    if (LogFlags.debug)
			LogFlags.lgr.putLine(7,
					     LogFlags.module, 6, 1,
					     "EJB Jar Loader DO: Found Node for " + fo.getPackageNameExt('/','.'));
		}
	    }
	} catch (DataObjectNotFoundException ex) { 
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module,
				     6, 1, "EJB Jar Loader DO: Data Object Not found Exception on:  " +fo.getPackageNameExt('/','.'));
	}
    }
}
