/*
 * Shows a web service's description as an editable node property, reading and writing it on the
 * WebService object the owning node returns; an empty or null description displays as the node's
 * name.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class WsDescriptionProperty  extends PropertySupport.ReadWrite {

	private final boolean writable;
	private final XMLServiceDataNode node;

	WsDescriptionProperty(XMLServiceDataNode node, String name, Class type, String displayName, String description, boolean writable) {
    super(name, type, displayName, description);
		this.node = node;
		this.writable = writable;
	}

	public Object getValue() {
		WebService xmls = node.getXmlService();
		String desc = xmls.getWsDescription();
		// The name fallback is only displayed and never stored, so setValue is the only path that
		// changes the description.
		if (desc == null || desc.length() == 0) {
			desc = node.getName();
		}
		return desc;
	}

	public void setValue(Object val)
			throws IllegalArgumentException, IllegalAccessException,
	InvocationTargetException {

		if (!(val instanceof String))
			throw new IllegalArgumentException();

		node.getXmlService().setWsDescription((String)val);
	}

	public boolean canWrite() {
		// Both checks apply: a property created writable still becomes read-only while the node is
		// read-only.
		return writable && !node.isReadOnly();
	}

}
