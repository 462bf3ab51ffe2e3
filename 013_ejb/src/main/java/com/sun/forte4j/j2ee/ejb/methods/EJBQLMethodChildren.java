package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Children class for EJB QL method elements underneath a methods
 * category.  Listens to the entity's deployment descriptor and
 * re-checks the methods whenever its Query property changes.
 */
public class EJBQLMethodChildren extends EJBMethodChildren {

  private Entity entDD;

  private PropertyChangeListener queryListener;

  protected EJBQLMethodChildren(EJBMethod m, EntJavaBeanImpl theBean) {
    super(m);
    // The bean's deployment descriptor bean must be an Entity, or this cast throws
    // ClassCastException.
    this.entDD = (Entity) theBean.getDDBean();
  }
  
  /** Overridden to connect Query property callbacks. */
  protected void addNotify() {
    // The listener is created and registered only once, even if addNotify repeats.
    if(queryListener == null ) {
      queryListener = new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
	      String fullName = evt.getPropertyName();
	      String name = entDD.graphManager().getPropertyName(fullName);
	      // Only changes to the "Query" property trigger a recheck of the methods.
	      if("Query".equals(name)) {
		checkMethods();
	      }
	    }
	};
      entDD.addPropertyChangeListener(queryListener);
    }
    // The listener is registered before the children are built, so Query changes made during that
    // step are seen.
    super.addNotify();
  }

  /** Overridden to remove query property callbacks. */
  protected void removeNotify() {
    super.removeNotify();
    
    if(queryListener != null) {
      entDD.removePropertyChangeListener(queryListener);
      // Cleared so that the next addNotify registers a listener again.
      queryListener = null;
    }
  }
}
