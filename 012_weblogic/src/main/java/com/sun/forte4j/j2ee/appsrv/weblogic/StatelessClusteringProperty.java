package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic StatelessClustering
 */

class StatelessClusteringProperty extends PropertySupport.ReadWrite {
    
	 /**
	  * The owner is kept only so that getPropertyEditor can reach the owner's bean descriptor.
	  */
	 final private WeblogicEjbItem owner;
    
    StatelessClusteringProperty (WeblogicEjbItem owner, String name, Class type, String displayedName, 
			              String shortDescription) {
		  super (name, type, displayedName, shortDescription);
		  this.owner = owner;
    }
    
	 /* Not used - value is set using property editor */
    public void setValue(Object val) {
    }

	 /* Not used - value is set using property editor  */
    public Object getValue() {
		  return null;
    }
   
	 /* Create property editor. See StatelessClusteringEditor */
	 public PropertyEditor getPropertyEditor() {
		  // A new editor is built on every call, bound to the owner's bean descriptor, and the
		  // stateless clustering value is read and written through that editor.
		  return new StatelessClusteringEditor(this, owner.beanDescriptor);
	 }
    
}
