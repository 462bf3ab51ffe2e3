package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.SecurityIdentityEditor;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

public class PropertySecurityIdentity extends PropertySupport.ReadWrite {

	/**
	 * The property name is this class's fully qualified name, resolved once when the class loads.
	 */
	private static final String staticThisClassName=PropertySecurityIdentity.class.getName();

	private EntJavaBean theBean;
	private EJBModuleDataObject moduleDO;

	public PropertySecurityIdentity (EntJavaBean theBean, EJBModuleDataObject moduleDO) {
		super (
			staticThisClassName,
			SecurityIdentity.class,
			EJBModuleBundle.getString ("SI_display_name"),
			EJBModuleBundle.getString ("SI_short_desc")
		);
		this.theBean = theBean;
		this.moduleDO = moduleDO;
	}

	/** Gets the property value. May return null if it cannot be read. */
	public Object getValue () {
		// Returns null once the bean is no longer found in the module by its EJB name, so a
		// removed bean yields no value.
		if (this.moduleDO.getEntJavaBeanByName (theBean.getEjbName ()) == null) {
			return null;
		}
		// A new SecurityIdentity is built on every read from the bean and module, so it reflects
		// their current state.
		SecurityIdentity sIdent = new SecurityIdentity (theBean, this.moduleDO);
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 8,100,"\nPropMethodPermssions.getValue " +
				sIdent.dump ());
		}
		return sIdent;
	}

	/** Sets the property value.
	* @param val value of the property
	* @exception IllegalArgumentException if the <CODE>val</CODE> is not correct value
	*/
	public void setValue (Object val)
			throws IllegalArgumentException {
		// The cast throws ClassCastException, not IllegalArgumentException, for a value of another
		// type; a null value fails at dump or updateOverrides.
		SecurityIdentity sIdent = (SecurityIdentity) val;
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 8,100,"\nPropMethodPermssions.setValue " +
				sIdent.dump ());
		}
		// Overrides are written to the bean in the module first, then the module is marked
		// changed.
		sIdent.updateOverrides (theBean, this.moduleDO);
		((J2eeDataObject)this.moduleDO).DDPropHasChanged ();
	}

	/** Initialize and return a property editor for this property.
	* This is less sophisticated than getCustomizer because
	* it does not let the developer customize all the bean
	* features, just this one property value.
	*
	* @return A suitable property editor or null.
	*/
	public PropertyEditor getPropertyEditor () {
		if (((J2eeDataObject)moduleDO).canBeModified ()) {
			return new SecurityIdentityEditor ();
		} else {
			return null;
		}
	}

	/**
	 * Throws an unchecked RuntimeException whose message starts with "Assertion Failed: ".
	 */
	static void Assert (boolean test, String msg) {
		if (!test)
			throw new RuntimeException ("Assertion Failed: " + msg);
	}

}
