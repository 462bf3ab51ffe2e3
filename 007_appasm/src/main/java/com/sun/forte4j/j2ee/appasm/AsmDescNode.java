/*
 * Contract for nodes of the assembly tree: each exposes its AsmDataObject, the AsmDescNodeImpl
 * behind it (which getProperty uses to read property maps), a registry cursor context and its
 * cookie set.
 */
package com.sun.forte4j.j2ee.appasm;

import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.nodes.CookieSet;

public interface AsmDescNode{

	public static final String DEFAULT_NAME	= "noname";
	public static final String CURRENT	= ".";
	public static final String PROP_PROPERTIES = "PROPERTIES";
	public static final String PROP_EXPERT = "EXPERT";

	public AsmDataObject getAsmDataObject();

	public void refresh();
	public void propagateChangeEvent(int type);

	public AsmDescNodeImpl getImplementation();

	public DDRegistryParser.DDCursor getContext();

	public CookieSet getCookieSet0();
}
