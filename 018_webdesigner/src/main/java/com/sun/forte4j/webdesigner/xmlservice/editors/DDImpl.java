/*
 * Adapts the environment entries of an XML service WebService to the EnterpriseBeanAdapter
 * interface, passing super no bean and sending every call to the WebService. add and remove cast
 * the generic entry straight to the xmlservice type, while setEnvEntry expects delegates and
 * unwraps each one through getBaseBean.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.ejb.editors.EnterpriseBeanAdapter;
import com.sun.forte4j.j2ee.lib.editors.BaseBeanDelegate;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

public class DDImpl extends EnterpriseBeanAdapter {

	private WebService xmls;

	public DDImpl(WebService xmls) {
		super(null);
		this.xmls = xmls;
	}

	public void addEnvEntry(com.sun.forte4j.j2ee.lib.editors.EnvEntry value) {
		xmls.addEnvEntry((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry)value);
	}

	public void removeEnvEntry(com.sun.forte4j.j2ee.lib.editors.EnvEntry value) {
		xmls.removeEnvEntry((com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry)value);
	}

	public com.sun.forte4j.j2ee.lib.editors.EnvEntry createEnvEntry() {
		return new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry();
	}

	public com.sun.forte4j.j2ee.lib.editors.EnvEntry[] getEnvEntry() {
		return xmls.getEnvEntry();
	}

	public void setEnvEntry(com.sun.forte4j.j2ee.lib.editors.EnvEntry[] value) {
		com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry[]
			entries = new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry[value.length];
		// A null array fails at value.length; an empty one hands the WebService an empty array.
		for (int i=0; i<entries.length; i++) entries[i] = (com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry)((BaseBeanDelegate)value[i]).getBaseBean();
		xmls.setEnvEntry(entries);
	}
}
