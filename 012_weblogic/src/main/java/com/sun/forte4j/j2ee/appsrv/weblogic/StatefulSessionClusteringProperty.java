package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Property for Weblogic StatefulSessionClustering
 */

class StatefulSessionClusteringProperty extends PropertySupport.ReadWrite {
    
	 /**
	  * The owner is kept only so that getPropertyEditor can reach the owner's bean descriptor.
	  */
	 final private WeblogicEjbItem owner;
    
    StatefulSessionClusteringProperty (WeblogicEjbItem owner, String name, Class type, String displayedName, 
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
   
	 /* Create property editor. See StatefulSessionClusteringEditor */
	 public PropertyEditor getPropertyEditor() {
		  // A new editor is built on every call, bound to the owner's bean descriptor, and
		  // stateful session clustering is edited through it.
		  return new StatefulSessionClusteringEditor(this, owner.beanDescriptor);
	 }
    
}
