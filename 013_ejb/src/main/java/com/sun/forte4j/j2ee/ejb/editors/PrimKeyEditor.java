/*
 * Property editor for an entity bean's primary key, built on ClassEditor. Its text comes from the
 * bean's deployment descriptor, and its custom editor is a GenericClassPanel set up for either a
 * primary-key field or a class, depending on what the descriptor already holds.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.GenericClassPanel;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;

import java.awt.Component;
import java.util.Map;

/**  Editor to bring up the PrimKey selector.
*/

public class PrimKeyEditor extends ClassEditor {

    
    public static class PkEditorData {
	/**
	 * True when setPkField was the last setter called; name then holds a field name, otherwise a
	 * class name.
	 */
	private boolean pkField;
	private String name;
	public void setPkField(String fieldName) {
	    pkField = true;
	    name = fieldName;
	}
	public void setExternalClass(String className) {
	    pkField = false;
	    name = className;
	}
	public boolean isPkField() {
	    return pkField;
	}
	public String getClassName() {
	    return name;
	}
    }
	
    
    private EJBEntityBean  eb;
    private boolean firstTime;   // first time the selector is opened.
    
    /**  Constructor
     */
    public PrimKeyEditor(String title, EJBEntityBean data) {
	super(title, data.getEjbPackage().getPrimaryFile(), false);
	eb = data;   // EJB data object
	firstTime = true;
    }
    
    public boolean isPaintable() {
        return true;
    }

    // ************************************************************************
    // Property Editor Support implementation.

    /** return the value of this primary key.*/
    public String getAsText() {
	// Reads the primary key class from the entity descriptor, not from the value held by this
	// editor.
	return ((Entity) eb.getDDBean()).getPrimKeyClass().toString();
    }   
    /** return the value of this primary key.*/
    String getAsTextImpl() {
	// Gives package code access to the ClassEditor text that getAsText overrides.
	return super.getAsText();
    }   
 

    
    /**
     * Return the customized editor.
     */
    public Component getCustomEditor() {
	GenericClassPanel p = new GenericClassPanel();
	
	// The panel's static selection is cleared only the first time this editor instance opens it;
	// later openings keep the previous selection.
	if (firstTime) {
	    GenericClassPanel.clearSelection();
	    firstTime = false;
	}
	
	CreateEJBWizardHelper.ClassInfo ci = new CreateEJBWizardHelper.ClassInfo();
        Entity edd = (Entity) eb.getDDBean();
	// A declared primary-key field wins, then the class element, and as a last resort the plain
	// text held by ClassEditor.
	if (edd.getPrimkeyField() != null)
	    ci.setName(edd.getPrimkeyField());
	else if (getClassElement() != null)
	    ci.setClassElement(getClassElement());
	else
	    ci.setName(super.getAsText());

	Map validFields = eb.validPkFields();
	// The third argument tells the panel whether the descriptor already names a primary-key field.
	p.initPkSelectorData(validFields, ci, edd.getPrimkeyField() != null, eb.isCMP());

	return  p;
    }
    

}
