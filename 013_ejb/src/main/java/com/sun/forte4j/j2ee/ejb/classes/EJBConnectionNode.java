/*
 * Keeps one leaf node per connection name and registers it with a Java source's connection support
 * for a given connection type, exposing the supplied listener through getCookie. A static table of
 * weak references maps names to nodes, and every access to it is made while holding a lock on that
 * table. register() finds or creates the node and decides whether to register it. A node rebuilt
 * from a handle has no data object until a later register() call with an equal file object
 * reattaches one. The names registered for a source are also kept as a Vector attribute on its
 * primary file; register() reads it to skip repeat registration, and rename() and unregister()
 * update it.
 */
package com.sun.forte4j.j2ee.ejb.classes;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.java.JavaConnections;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.cookies.ConnectionCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.ConnectionSupport;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;

public class EJBConnectionNode extends AbstractNode {
    /**
     * Attribute key on the source's primary file whose value is a Vector of the node names
     * registered for that source.
     */
    private static final String EJB_CONNECTION = "EJBConnectionCreated";

    /**
     * Shared by all instances and by EJBHandle. Values are weak references, so an entry does not
     * keep its node reachable.
     */
    private static ConnectionNodes connectionNodes = new ConnectionNodes();

    private ConnectionCookie.Listener connectionListener;
    private JavaDataObject javaDataObject;
    private String nodeName;
    /**
     * Holds the single file object given at construction. getFileObject reads element 0, and the
     * same Vector is handed to each handle.
     */
    private Vector ejbFileObjs;
    

    private EJBConnectionNode(String name, JavaDataObject obj, FileObject fo) {
	super(Children.LEAF);
	nodeName = name;
	javaDataObject = obj;
	ejbFileObjs = new Vector();
	ejbFileObjs.addElement(fo);
    }

    protected FileObject getFileObject() {
	FileObject fObj =(FileObject)ejbFileObjs.elementAt(0); 
	return fObj;
    }

    // dataobject is null only when looking up a create node
    // by a handle.
    private EJBConnectionNode(String name, FileObject fo) {
	this(name, null, fo);
    }

    public String toString() {
	return new StringBuffer().append("EJBConnectionNode [nodeName = ").
	    append(nodeName).append(" ]").toString();
    }
    
    /**
     * The old name is unregistered and its entry removed from the attribute Vector before the new
     * name is registered and appended to that same Vector. The table lock keeps other register()
     * calls from seeing the node under neither name.
     */
    public void rename(String newName, JavaConnections.Type t) {
	synchronized (connectionNodes) {
	    // Saved because unregisterConnectionListener sets connectionListener to null.
	    ConnectionCookie.Listener l = connectionListener;
	    Vector v = null;
	    Object o = javaDataObject.getPrimaryFile().
		getAttribute(EJB_CONNECTION);
	    if (o != null && o instanceof Vector) v = (Vector)o;
	    unregisterConnectionListener(t, v);
	    connectionNodes.remove(nodeName);
	    nodeName = newName;
	    this.connectionListener = l;
	    registerConnectionListener(this.connectionListener, t, v);
	    connectionNodes.put(newName, this);
	}
    }

    /**
     * Does nothing without a data object or connection support. Otherwise it drops other
     * EJBConnectionNode listeners for type t that belong to a different data object, registers
     * this node, and records nodeName in the attribute Vector. An IOException is only printed in
     * debug mode, so the attribute may be left unwritten.
     */
    protected void registerConnectionListener(ConnectionCookie.Listener l,
					      JavaConnections.Type t, Vector v) {
	if (javaDataObject == null) return;
	
	
 	ConnectionSupport supp = javaDataObject.getConnectionSupport();
 	if (supp == null) {
 	    if (Logger.debugExceptions())
 		System.out.println("Null connection support for "+
				   javaDataObject);
 	    return;
 	}
	// Unregister connection nodes that do not belong to this data object.
	Vector conns = v;
	try {
	    Set s = supp.listenersFor(t);
	    if (s != null && s.size() > 0) {
		Iterator it = s.iterator();
		String objPart = 
		    EJBClass.makeDataObjectPart(javaDataObject);
		while (it.hasNext()) {
		    Object o = it.next();
		    if (o instanceof EJBConnectionNode) {
			EJBConnectionNode cn = (EJBConnectionNode)o;
			// A node equal to this one, meaning the same name and data object, is left registered.
			if (cn.equals(this)) {
			    continue;
			}
			// Names ending in the string that makeDataObjectPart builds for this data object are
			// kept. Every other EJBConnectionNode for this type is unregistered.
			if (cn.nodeName.endsWith(objPart)){
			    continue;
			}
 			supp.unregister(t, cn);
		    }
		}
	    }
	    supp.register(t, this);
	    if (conns == null) conns = new Vector();
	    // The name is appended without a duplicate check. register() checks for an existing entry
	    // only when needToRegister is false.
	    conns.add(nodeName);
	    javaDataObject.getPrimaryFile().setAttribute(
	     				   EJB_CONNECTION, conns);
	} catch (IOException ioe) {
	    if (Logger.debugExceptions()) 
		ioe.printStackTrace();
	}
    }
    /**
     * Removes only the first entry equal to nodeName and writes the Vector back only when one is
     * found. Without a data object or connection support, it just clears the listener.
     */
    protected void unregisterConnectionListener(JavaConnections.Type t, Vector v) {
	if (javaDataObject == null
	    || javaDataObject.getConnectionSupport() == null ) {
	    connectionListener = null;
	    return;
	}
	try {
	    javaDataObject.getConnectionSupport().unregister(t, this);
	    if (v != null) {
		for (int i=0; i<v.size(); i++) {
		    Object o = v.elementAt(i);
		    if ((o instanceof String) && 
			nodeName.equals((String)o)) {
			v.remove(i); 
			javaDataObject.getPrimaryFile().setAttribute(
	                    	EJB_CONNECTION, v);
			break;
		    }
		}
	    }
	    connectionListener = null;
	} catch (IOException ioe) {
	    if (Logger.debugExceptions())
		ioe.printStackTrace();
	}
    }

    public static EJBConnectionNode register(String name, ClassElement cElem,
					     FileObject fileObj,
					     boolean needToRegister,
					     ConnectionCookie.Listener l,
					     JavaConnections.Type connType) {
	// Uses the DataObject cookie of the element's source and delegates to the DataObject overload.
	DataObject dObj = (DataObject) cElem.getSource().
	    getCookie(DataObject.class);
	return register(name, dObj, fileObj, needToRegister, l, connType);
    }

    /** Registers a node without a data object, as done when a node
     * is restored from its handle.
     */
    public static EJBConnectionNode register(String name, 
					     FileObject fileObj) {
	// Returns the existing node for the name, or stores a new one that has no data object. No
	// connection registration is done.
	synchronized (connectionNodes) {
	    EJBConnectionNode retNode =connectionNodes.get(name);
	    if (retNode == null) {
		retNode =new EJBConnectionNode(name, fileObj);
		connectionNodes.put(name, retNode);
	    } 
	    return retNode;
	}
    }

    public static EJBConnectionNode register(String name, DataObject dObj,
					     FileObject fileObj,
					     boolean needToRegister,
					     ConnectionCookie.Listener l,
					     JavaConnections.Type connType) {
	// Returns null unless dObj is a JavaDataObject.
	if (dObj != null && (dObj instanceof JavaDataObject)) {
	    synchronized (connectionNodes) {
		JavaDataObject jdo = (JavaDataObject) dObj;
		EJBConnectionNode retNode = connectionNodes.get(name);
		if (retNode == null) {
		    retNode = new EJBConnectionNode(name, jdo, fileObj);
		    connectionNodes.put(name, retNode);
		} else if (retNode.javaDataObject == null) {
		    // Reattach the data object to a node created without one.
		    FileObject fo = retNode.getFileObject();
		    // If the file objects differ, the node keeps a null data object and the mismatch is
		    // only logged.
		    if (fo.equals(fileObj))
			retNode.javaDataObject = jdo;
		    else {
			if (Logger.debugExceptions()) {
			    System.out.println("            file objs NOT equal!?");
			}
		    }
		}
		boolean b = needToRegister;
		Vector conns = null;
		Object o = jdo.getPrimaryFile().getAttribute(EJB_CONNECTION);
		if (o != null && o instanceof Vector) conns= (Vector)o;
		// With needToRegister false, registration still happens when the attribute is absent, is
		// not a Vector, or lacks the name. For example, with attribute ["A","B"] and name "B",
		// found is true, so b is false and only the listener is set.
		if (!needToRegister) {
		    if (o == null) b = true;
		    else if (o instanceof Vector) {
			// register only if the name is not yet recorded
			boolean found = false;
			for (int i=0; i<conns.size(); i++) {
			    Object o2 = conns.elementAt(i);
			    if (o2 instanceof String && 
				name.equals((String)o2)) {
				found = true;
				break;
			    }
			}
			b = !found;
		    } else b = true;
		}
		if (b && retNode != null && l != null && connType != null)
		    retNode.registerConnectionListener(l, connType, conns);
		// The listener is stored even when registration was skipped or l is null, so getCookie
		// returns it either way.
		retNode.setConnectionListener(l);
		return retNode;
	    }
	}
	return null;
    }
	
    
    void setConnectionListener(ConnectionCookie.Listener l) {
	this.connectionListener = l;
    }
    /**
     * Returns without change when there is no data object or primary file. Otherwise it passes the
     * stored name list on so the entry can be removed.
     */
    public void unregister(JavaConnections.Type connType) {
	Vector v = null;
	if (javaDataObject == null
	    || javaDataObject.getPrimaryFile() == null)
	    return;
	Object o = javaDataObject.getPrimaryFile().getAttribute(EJB_CONNECTION);
	
	if (o != null && o instanceof Vector) v = (Vector)o;
	unregisterConnectionListener(connType, v);
    }
    public Node.Handle getHandle() {
	return new EJBHandle(nodeName, ejbFileObjs);
    }

    public Node.Cookie getCookie(Class cookieType) {
	// May return null, before registration or after unregistering.
	if (cookieType == org.openide.cookies.ConnectionCookie.Listener.class) return connectionListener;
	return super.getCookie(cookieType);
    }
    
	/**
	 * Needs equal names and two non-null data objects with equal, non-null primary files. A node
	 * without a data object is therefore unequal to every node, including itself.
	 */
	public boolean equals(Object o) {
	    if (!(o instanceof EJBConnectionNode)) return false;
	    EJBConnectionNode cNode = (EJBConnectionNode)o;
	    if (!cNode.nodeName.equals(nodeName))
		return false;
	    if (cNode.javaDataObject != null && javaDataObject != null) {
		if (!cNode.javaDataObject.equals(javaDataObject))
		    return false;
		if (cNode.javaDataObject.getPrimaryFile() == null
		    || javaDataObject.getPrimaryFile() == null)
		    return false;
		if (!cNode.javaDataObject.getPrimaryFile().equals(
		    javaDataObject.getPrimaryFile()))
		    return false;
	    } else return false;
	    return true;
	    
	}
    /**
     * Serializable handle carrying the node name and file objects, used to find or rebuild the
     * node.
     */
    public static class EJBHandle implements Handle 
    {
	private Vector ejbFileObjs;
	private String clsName;
 	static final long serialVersionUID = -1062147831734178511L;

	public EJBHandle(String name, Vector fObjs) {
	    clsName = name;
	    ejbFileObjs = fObjs;
	}

	/**
	 * The table lock is released before register(name, fObj), which takes the lock again itself.
	 * With more than one file object the handle refuses to rebuild and throws IOException. After
	 * creating the node, it calls prepare on the bean cookie of the file's data object, if
	 * present.
	 */
	public Node getNode() throws IOException {
	    Node n;
	    synchronized (connectionNodes) {
		n = connectionNodes.get(clsName);
	    }
	    if (n == null) {
		if (ejbFileObjs.size() > 1) {
			throw new IOException();
		}
		FileObject fObj = (FileObject)ejbFileObjs.elementAt(0);
		n = EJBConnectionNode.register(clsName, fObj);
		try {
		    DataObject dObj = DataObject.find(fObj);
		    EntJavaBean ejb = 
			(EntJavaBean)dObj.getCookie(EntJavaBean.class);
		    if (ejb != null) ejb.prepare();
		} catch (DataObjectNotFoundException donfe) {
		    if (Logger.debugExceptions())
			donfe.printStackTrace();
		}

		if (n == null) 
		    throw new IOException();
	    }
	    return n;
	}
    }
    
    /**
     * Keys map to WeakReferences. get and remove return null both for absent keys and for nodes
     * already collected. Collected entries stay in the Hashtable, so size counts them.
     */
    private static class ConnectionNodes {
	
	Hashtable ht;
	public ConnectionNodes() {
	    ht = new Hashtable();
	}

	public EJBConnectionNode get(String key) {
	    WeakReference ret = (WeakReference)ht.get(key);
	    if (ret == null) return null;
	    return (EJBConnectionNode)ret.get();
	    
	}
	public EJBConnectionNode remove(String key) {
	    WeakReference ret = (WeakReference)ht.remove(key);
	    if (ret == null) return null;
	    return (EJBConnectionNode)ret.get();	    
	}
	
	/**
	 * Returns the node previously stored under the key, if it is still reachable.
	 */
	public EJBConnectionNode put(String key, EJBConnectionNode o) {
	    WeakReference wr = 
		(WeakReference)
		ht.put(key, new WeakReference(o));
	    
		if (wr == null) return null;
	    return (EJBConnectionNode)wr.get();
	}
	
	public int size() {
	    return ht.size();
	}
    }
}
