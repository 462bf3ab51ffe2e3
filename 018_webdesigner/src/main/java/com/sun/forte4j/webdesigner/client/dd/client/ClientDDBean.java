package com.sun.forte4j.webdesigner.client.dd.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.netbeans.modules.schema2beans.Version;

/**
 * Base of the inner beans of the client descriptor (SOURCE, RUNTIME_TYPE, PRESENTATION_TYPE,
 * DOCUMENT_REF, ...). Their root, WebServiceClient, is a plain bean that reads and writes its own
 * XML: it binds these beans to its listener support, has them read their element and write
 * themselves under the element name it gives, and collects them as child beans.
 */
public abstract class ClientDDBean extends BaseBean {

    private PropertyChangeSupport support;
    private PropertyChangeListener forwarder;

    public ClientDDBean(Vector comparators, Version version) {
	super(comparators, version);
    }

    /** Makes this bean's changes reach the listeners of the root bean. */
    public void _setPropertyChangeSupport(PropertyChangeSupport listeners) {
	support = listeners;
	// The forwarder is created and registered only once. A later call just swaps the target
	// support without adding a second listener.
	if (forwarder == null) {
	    forwarder = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent ev) {
		    // Until a support is set, or after it is set to null, changes are dropped.
		    if (support != null)
			support.firePropertyChange(ev);
		}
	    };
	    addPropertyChangeListener(forwarder);
	}
    }

    /** Fills this bean from its element. */
    public void readNode(org.w3c.dom.Node node) {
	createBean(node, null);
    }

    /** Writes this bean as the element nodeName, its children one tab deeper than indent. */
    public void writeNode(Writer out, String nodeName, String indent) throws IOException {
	out.write(indent);
	out.write("<" + nodeName + ">\n");	// NOI18N
	String nextIndent = indent + "\t";	// NOI18N
	BeanProp[] props = beanProps();
	for (int i = 0; i < props.length; i++) {
	    String tag = props[i].getDtdName();
	    // An indexed property writes one element per entry, in index order.
	    for (int j = 0; j < props[i].size(); j++) {
		Object value = props[i].getValue(j);
		// A nested bean writes itself under this property's DTD name, one level deeper.
		if (value instanceof ClientDDBean) {
		    ((ClientDDBean) value).writeNode(out, tag, nextIndent);
		} else if (value instanceof Boolean) {
		    // A Boolean becomes an empty element only when true. False and null values write
		    // nothing.
		    if (((Boolean) value).booleanValue())
			out.write(nextIndent + "<" + tag + "/>\n");	// NOI18N
		} else if (value != null) {
		    out.write(nextIndent + "<" + tag + ">");	// NOI18N
		    // Text values go through WebServiceClient.writeXML. The tag names are written as
		    // given.
		    WebServiceClient.writeXML(out, value.toString(), false);
		    out.write("</" + tag + ">\n");	// NOI18N
		}
	    }
	}
	out.write(indent);
	out.write("</" + nodeName + ">\n");	// NOI18N
    }

    /** Adds the beans below this one to beans; with recursive, a child's own beans come first. */
    public void childBeans(boolean recursive, List beans) {
	BaseBean[] children = childBeans(false);
	for (int i = 0; i < children.length; i++) {
	    if (recursive && children[i] instanceof ClientDDBean)
		((ClientDDBean) children[i]).childBeans(true, beans);
	    // The child is added after its own descendants, so with recursive the list is in
	    // post-order.
	    beans.add(children[i]);
	}
    }

    /** Checks the mandatory values; called from the root bean's own validate. */
    public void validate() {
	try {
	    super.validate();
	} catch (org.netbeans.modules.schema2beans.ValidateException e) {
	    // Rethrown unchecked, so callers need not declare ValidateException. Only the message is
	    // kept.
	    throw new IllegalStateException(e.getMessage());
	}
    }
}
