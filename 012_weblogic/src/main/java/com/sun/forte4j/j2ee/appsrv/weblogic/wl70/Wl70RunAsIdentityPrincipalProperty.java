/*
 * Reads and writes the run-as identity principal on item.ejbDD, reading a null principal as an
 * empty string and storing each edit as given.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.openide.nodes.PropertySupport;

/*
 * Run As Identity Principal
 */

class Wl70RunAsIdentityPrincipalProperty extends PropertySupport.ReadWrite
{
	private final Wl70EjbItem item;

	Wl70RunAsIdentityPrincipalProperty(Wl70EjbItem item, String name, Class type, String displayName, String description)
	{
		super(name, type, displayName, description);
		this.item = item;
	}

	public Object getValue()
	{
		String identityPrincipal = this.item.ejbDD.getRunAsIdentityPrincipal();
		return identityPrincipal == null ? "" : identityPrincipal;
	}

	public void setValue(Object value)
	{
		this.item.ejbDD.setRunAsIdentityPrincipal((String) value);
	}
}
