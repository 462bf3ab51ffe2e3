/*
 * Exposes the EJB module's library-jars list as a string property. getValue reads the stored list
 * and converts its separators to newlines for display. setValue converts the separators back to
 * semicolons, stores the result and marks the module's extra files dirty. getPropertyEditor
 * returns a LibraryJarsEditor only while the data object can be modified.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.EJBProperties;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.LibraryJarsEditor;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/** 
* Provides access to the library-jars property of the EJB Module
*/
public class PropertyLibraryJars extends PropertySupport.ReadWrite
		implements EJBModuleProperties, EJBProperties {
	EJBModuleDataObject moduleDO;


	public PropertyLibraryJars (EJBModuleDataObject moduleDO) {
		super ("library-jars",  
			   String.class, 
			   EJBModuleBundle.getString ("PROP_library-jars"),
			   EJBModuleBundle.getString ("PROP_HINT_library-jars"));
		this.moduleDO = moduleDO;
	}

	public Object getValue () { 
		String rv = moduleDO.getLibraryJars ();
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 1,1,"PropertyLibraryJars: getVal ret=" + rv);
		}
		// The displayed value differs from the stored one only in its separators.
		return XmlUtils.convertSeparatorsToNewlines (rv); 
	}

	public void setValue (Object val)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 1,1,"PropertyLibraryJars: setVal called");
		}
		if (!(val instanceof String))
			throw new IllegalArgumentException (EJBModuleBundle.getString ("BadSetValueArg5_msg", val.getClass ()));
		else {
			// Converting back to semicolons keeps the stored form the same kind of list that
			// getValue converts for display.
			String libJars = XmlUtils.convertSeparatorsToSemicolons ((String) val);
			moduleDO.setLibraryJars (libJars);
			// A change to the library jars sets the same extra-files dirty flag that
			// PropertyExtraFiles.setValue sets.
			moduleDO.setExtraFileDirty ();
			if (LogFlags.debug) {
				LogFlags.lgr.putLine (7, LogFlags.module, 1,1,"PropertyLibraryJars: setVal done libs=" + libJars +
							 " orig=" + val);
			}
		}
	}

	public PropertyEditor getPropertyEditor () {
		if (((J2eeDataObject)moduleDO).canBeModified ()) {
			// The editor is titled with the module type name from the bundle.
			return new LibraryJarsEditor (EJBModuleBundle.getString ("EJBModuleTypeName"), "propertyeditors_excluded_jars_editor_html");
		} else {
			return null;
		}
	}


}
