/* Stand-in for the JAX-RPC tool's WSDL document API: keeps the extension elements of an entity. */
package com.sun.xml.rpc.wsdl.framework;

import java.util.Iterator;
import java.util.Vector;

public class ExtensibleBase implements Extensible {
    private Vector extensions = new Vector();

    public void addExtension(Extension e) {
        extensions.addElement(e);
    }

    public Iterator extensions() {
        return extensions.iterator();
    }

    /** The first extension that is an instance of the given class, or null. */
    public Extension getExtension(Class type) {
        for (int i = 0; i < extensions.size(); i++) {
            if (type.isInstance(extensions.elementAt(i)))
                return (Extension) extensions.elementAt(i);
        }
        return null;
    }
}
