/*
 * Exposes the EJB module's extra-files setting as a read-write node property whose value is an
 * ExtraFiles wrapper around the data object's jar content. getValue builds a new wrapper on each
 * call from moduleDO's current content. setValue takes the jar content back out, stores it on
 * moduleDO and then marks the extra files dirty. getPropertyEditor offers a JarContentEditor only
 * while the data object can be modified. With debug logging on, both get and set dump the jar
 * members.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.EJBProperties;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.editors.ExtraFiles;
import com.sun.forte4j.j2ee.lib.editors.JarContentEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

/**
* Handle extra-files property of EJB module.
*/
public class PropertyExtraFiles extends PropertySupport.ReadWrite
		implements EJBModuleProperties, EJBProperties {

	/**
	 * Help ID given to each JarContentEditor that getPropertyEditor creates.
	 */
	static final String HELPID = "propertyeditors_extra_files_editor_html";

	/** Backward link to the Data Object.
	*/
	EJBModuleDataObject moduleDO;

	public PropertyExtraFiles (EJBModuleDataObject moduleDO) {
		// The property is registered under the name "extra-files", and its display name and hint
		// come from the module bundle.
		super ("extra-files",
		       PropertyExtraFiles.class, 
		       EJBModuleBundle.getString ("PROP_extra-files"),
		       EJBModuleBundle.getString ("PROP_HINT_extra-files"));

		this.moduleDO = moduleDO;
	}

	//----------------------------------------------------------------
	// PropertySupport.Element implementation
	/** Get an ExtraFiles object that represents the extra-files
	* component of the module.
	* @return the ExtraFiles value of the property.
	*/
	public Object getValue () {
		// The module data object is passed along with its extra-files content.
		ExtraFiles ef = new ExtraFiles (moduleDO.getExtraFilesContent (), moduleDO);
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 2,1,"PropertyExtraFiles: getVal");
			printDebugJarContents ("getValue", ef);
		}
		return ef;
	}

	/** Set value of the EJB extra-files module property.
	* @param extraFiles value to set
	* @exception IllegalArgumentException when <CODE>extraFiles</CODE> has incorrect type
	* @exception IllegalAccessException never thrown
	* @exception InvocationTargetException never thrown
	*/
	public void setValue (Object extraFiles) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		ExtraFiles ef;
		try {
			// An argument of any other type fails the cast and is reported as an
			// IllegalArgumentException whose message includes the rejected value.
			ef = (ExtraFiles) extraFiles;
		} catch (ClassCastException ex) {
			if (LogFlags.debug) {
				LogFlags.lgr.putLine (7, LogFlags.module, 1,1,"PropertyExtraFiles: caught =" + ex);
			}
			throw new IllegalArgumentException (EJBModuleBundle.getString ( "BadSetValueArg4_msg",  extraFiles));
		}
		moduleDO.setExtraFilesContent (ef.getJarContent ());
		// Storing the content alone does not mark the module changed; this call sets the
		// extra-files dirty flag, which PropertyLibraryJars.setValue also sets.
		moduleDO.setExtraFileDirty ();
		if (LogFlags.debug) {
			LogFlags.lgr.putLine (7, LogFlags.module, 1,1,"PropertyExtraFiles: setVal done");
			printDebugJarContents ("setValue", ef);
		}
	}

	/**
	 * Logs one line per jar member, but only when the logger accepts this channel and level.
	 * Members whose data object is not a JavaDataObject fail the cast, and the ClassCastException
	 * is caught and logged so the loop goes on to the next member.
	 */
	static void printDebugJarContents (String callNote, ExtraFiles ef) {
		if (LogFlags.lgr.test (7, LogFlags.module, 1,200)) {
			LogFlags.lgr.putLine (7, LogFlags.module, 1,200, "dumpOf Jar" + ":" + callNote);
			for  (Iterator it = ef.getJarContent ().getContentList ().iterator (); 
				it.hasNext (); ) {
				ContentMember elt = (ContentMember) it.next ();
				DataObject srcDO = null;
				DataObject jdo = null;
				try {
					srcDO = elt.getDataObject ();
					jdo = (JavaDataObject) srcDO;
					FileObject jfo = ((JavaDataObject) jdo).getPrimaryFile ();
					LogFlags.lgr.putLine (7, LogFlags.module, 1,200,
						   "PropertyExtraFiles.setValue: jdo file is " + jfo);
				} catch  (ClassCastException ex) {
					if (LogFlags.debug) {
						LogFlags.lgr.putLine (7, LogFlags.module, 1,200,
							   "PropertyExtraFiles.setValue: Not a JavaDataObject " +
							   srcDO.getClass ()  +" caught " + ex);
					}
				}
			}
		}
	}

	// end of PropertySupport.Element implementation
	//----------------------------------------------------------------

	public PropertyEditor getPropertyEditor () {
		// A module that cannot be modified gets no editor, so the property is shown without one.
		if (((J2eeDataObject)moduleDO).canBeModified ()) {
			return new JarContentEditor (HELPID);
		} else {
			return null;
		}
	}


}
