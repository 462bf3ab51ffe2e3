package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;

/**
* EJBMethodElement contains a MethodElement and information/methods
*   specific to EJB methods.
*
* Each EJBMethod contains 3 of these, one for the interface method,
*   one for the bean method and an optionial, conditional one for an
*   ejbPostCreate<METH> method in Create objects.
*/
public class EJBMethodElement implements EjbStandardData.Method, 
					 EJBAppSrvItems.DataObj {

    protected MethodElement methElem;
    private PropertyChangeSupport propSupport;
    private Identifier[] extraExceptions;
    private Identifier [] stdExceptions;
    private EJBAppSrvItems appSrvItems;

    // Pointer back to the containing EJBMethod instance.
    protected EJBMethod methType;

    /**
    * A list of added listeners
    */
    private Vector listeners;

    /**
     * A null method element starts with no extra exceptions; the standard list is kept as given.
     */
    public EJBMethodElement(MethodElement me, Identifier[] sExceps) {
	methElem = me;
	stdExceptions = sExceps;
	if (me != null) {
	  extraExceptions = determineExtraExceptions(me.getExceptions());
	} else {
	  extraExceptions = new Identifier[0];
	}
	listeners = new Vector();
    }

    public EJBMethodElement(EJBMethod mt, MethodElement me, 
							Identifier[] sExceps) {
	// Delegates first so exceptions and listeners exist before server items are built from the
	// owning method's items.
	this(me, sExceps);
	methType = mt;

	// setup server items
	appSrvItems = EJBAppSrvItems.create(methType.getAppSrvItems(), this);
    }


    public MethodElement getMethodElement() {
	return methElem;
    }

    // ISSUE : Eventually we may want to use getShortName()
    //         instead of getName().  And/or add prefixes to
    //         distinguish EJB methods from others.  Or add
    //         other modifiers and parameters to the name.
    String makeDisplayName() {
	// Builds "name(T1, T2)" from simple type names, e.g. create(String, int); no space before the
	// first type, a comma after every type but the last.
	String dName = methElem.getName().getName() + "(";
	MethodParameter[] params = methElem.getParameters();
	if (params != null && params.length > 0) {
	    String s;
	    for (int k = 0; k < params.length; k++) {

		try {
		    s = params[k].getType().getClassName().getName();
		} catch (IllegalStateException ise) {
		    s = params[k].getType().getSourceString();
		}

		if (k < params.length - 1) s = s.concat(", ");
		dName = dName.concat(s);
	    }
	} 
	dName = dName.concat(")");
	return dName;
    }

    /**
    * Return an array of all Exceptions that can be thrown by this method.
    */
    public Identifier[] getAllExceptions(Identifier[] exceps) {
	// Standard exceptions always come first, followed by the given ones; duplicates are not
	// removed.
	Identifier[] retExceps = new 
			Identifier[stdExceptions.length + exceps.length];
	System.arraycopy(stdExceptions, 0, retExceps, 0, stdExceptions.length);
	System.arraycopy(exceps, 0, retExceps, 
			stdExceptions.length, exceps.length);
	return retExceps;
    }

    /**
    * Get the standard Exceptions list.
    */
    public Identifier[] getStdExceptions() {
	    // Returns a copy so callers cannot alter the stored standard list.
	    Identifier[] retArray = new Identifier[stdExceptions.length];
	    System.arraycopy(stdExceptions, 0, retArray, 0, stdExceptions.length);
	    return retArray;
	}

    /**
	 * Set the set of Exceptions thrown by this MethodElement.
	 * Throws SourceException if there was a source modification problem.
	 *
	 */
    public void setExtraExceptions(Identifier[] exceps) throws SourceException {
      // A change in length is always a change, so the method element is rewritten without
      // comparing entries.
      if (!(exceps.length == extraExceptions.length)) {
        Identifier[] allExceps = new Identifier[stdExceptions.length 
            + exceps.length];
        System.arraycopy(stdExceptions, 0, allExceps, 0, stdExceptions.length);
        System.arraycopy(exceps, 0, allExceps, stdExceptions.length, 
            exceps.length);
        methElem.setExceptions(allExceps);
        Identifier[] old = extraExceptions;
        extraExceptions = exceps;
        firePropertyChange("extraExceptions", old, exceps);
        return;

      }
      // Same length: each new exception is compared by membership only, so a reordering alone
      // counts as unchanged and nothing is written or fired.
      Vector newExceps = new Vector();
      Vector currentExceps = new Vector();
      for (int i = 0; i < exceps.length; i++) {
        newExceps.addElement(exceps[i]);
        currentExceps.addElement(extraExceptions[i]);
      }
    
      boolean equals = currentExceps.containsAll(newExceps);
      if (equals) return;

      Identifier[] allExceps = new Identifier[stdExceptions.length + exceps.length];
      System.arraycopy(stdExceptions, 0, allExceps, 0, stdExceptions.length);
      System.arraycopy(exceps, 0, allExceps, stdExceptions.length, exceps.length);
      // The method element always receives standard exceptions followed by the extras, matching
      // getAllExceptions.
      methElem.setExceptions(allExceps);
      Identifier[] old = extraExceptions;
      extraExceptions = exceps;
      firePropertyChange("extraExceptions", old, exceps);
    }


    /**
	 * Retrieve the extra set of Exceptions thrown by this MethodElement.
	 *
	 */
    public Identifier[] getExtraExceptions() {
        // Recomputed from the method element on every read, so edits made directly to the source
        // are picked up.
        extraExceptions = determineExtraExceptions(methElem.getExceptions());
	    Identifier[] retArray = new Identifier[extraExceptions.length];
	    System.arraycopy(extraExceptions, 0, retArray, 0, extraExceptions.length);
	    return retArray;
    }

    public Identifier[] getStdExceptions(Identifier[] exceps) {
        // Returns, in the given order, only those given exceptions that are also standard ones.
        if (exceps == null  || exceps.length == 0) {
          return new Identifier[0];
        }
        Vector v = new Vector();
        Vector sVec = new Vector();
        for (int i=0; i<stdExceptions.length; i++) {
          sVec.addElement(stdExceptions[i]);
        }
        for (int i=0; i<exceps.length; i++) {
          if (sVec.contains(exceps[i])) {
            v.addElement(exceps[i]);
          }
        }
        
        Identifier[] retIds = new Identifier[v.size()];
        v.copyInto(retIds);
        return retIds;
    }

    //if it contains all stdExceptions return true
    public boolean containsStdExceptions(Identifier[] exceps) {
        // A shorter list cannot hold every standard exception, so it fails before any comparison.
        if (exceps == null || exceps.length < stdExceptions.length) {
          return false;
        }
        Vector v = new Vector();
        for (int i=0; i<exceps.length; i++) {
          v.addElement(exceps[i]);
        }
        Vector sVec = new Vector();
        for (int i=0; i<stdExceptions.length; i++) {
          sVec.addElement(stdExceptions[i]);
        }
        boolean contains = v.containsAll(sVec);
        return contains;
    }

    /**
     * Everything not in the standard list counts as extra; given order and any duplicates are
     * kept.
     */
    public Identifier[] determineExtraExceptions(Identifier[] exceps) {
        if (exceps == null || exceps.length == 0) {
          return new Identifier[0];
        }
        Vector v = new Vector();
        for (int i=0; i<stdExceptions.length; i++) {
          v.addElement(stdExceptions[i]);
        }
        Vector newExceps = new Vector();
        for (int i=0; i<exceps.length; i++) {
          if (!v.contains(exceps[i])) {
            newExceps.addElement(exceps[i]);
          }
        }
        Identifier[] retExceps = new Identifier[newExceps.size()];
        newExceps.copyInto(retExceps);
        return retExceps;
    }

  /**
   * Register a PropertyChangeListener that is interested in all properties.
   * @param l The PropertyChangeListener to be registered.
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners are registered both on the method element and on this object's own support, so
    // they hear source changes and "extraExceptions" events alike; with no method element nothing
    // is registered.
    if (methElem != null) {
      listeners.addElement(l);
      methElem.addPropertyChangeListener(l);
      if (propSupport == null)
        propSupport = new PropertyChangeSupport(this);
      propSupport.addPropertyChangeListener(l);
    }
  }

    /**
    * UnRegister a PropertyChangeListener that is interested in all properties.
    * @param l The PropertyChangeListener to be unregistered.
    */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	if (methElem != null) {
	    methElem.removePropertyChangeListener(l);    
	    if (propSupport != null)
		propSupport.removePropertyChangeListener(l);    
	    listeners.removeElement(l);
	}
    }

    /**
    * @param name Name of the property changed.
    * @param o Old property value.
    * @param n New property value.
    */
    public void firePropertyChange(String name, Object o, Object n) {
	// Nothing is fired until a listener has been added, because the support is created lazily.
	if (propSupport != null)
	    propSupport.firePropertyChange(name, o, n);
    }

    public Object clone() {
	// Returns a clone of the wrapped method element, not of this object.
	return methElem.clone();
    }

    public void reset() throws SourceException {
      // Clears parameters and extras; the exceptions fall back to the standard list alone.
      methElem.setParameters(new MethodParameter[0]);
      extraExceptions = new Identifier[0];
      methElem.setExceptions(stdExceptions);
    }

  //--- EjbData methods ---

  // appsrv items support:
  public boolean fillInSheet(Sheet sheet) {
    // Without server items there are no tabs to add; false tells the caller the sheet was left
    // unchanged.
    if (appSrvItems == null) {
      return false;
    }
    else{
      appSrvItems.addTabsToSheet(sheet);
      return true;
    }
  }

  public EJBAppSrvItems getAppSrvItems() {
    return appSrvItems;
  }

  public void setAppSrvItems(EJBAppSrvItems serverItems) {
    appSrvItems = serverItems;
  }

  /**
  * Get appsrv data for the specified app server.
  */
  public CustomData getCustomData(Server forServer) {
    if (appSrvItems != null) {
      return appSrvItems.getCustomData(forServer);
    }
    else {
      return null;
    }
  }


  public void serverSetChanged() {
    // Null old and new values make PropertyChangeSupport always deliver the event.
    firePropertyChange("propertySets", null, null);
  }

  public EJBAppSrvItems.DataObj[] getAppSrvChildren() {
    return null;
  }
  //end - EjbData methods


  // -------------------- EjbStandardData.Method implementation --------------------

  // -------------------- EjbStandardData.Named
  
  public String getName() {
    return methElem.getName().getName();
  }

  // -------------------- EjbStandardData.Typed
  
  public int getMethodType() {
    return methType.getMethodType();
  }

  // -------------------- EJBAppSrvItems.DataObj
  
  public boolean deleted() {
    // Returns false when there are no server items or no owning method, since there is nothing to
    // remove from.
    if (appSrvItems == null || methType == null) {
      return false;
    }

    appSrvItems.delete(methType.getAppSrvItems(), this);
    return true;
  }

  
  // ============================================================
  // non-interface methods
  // ============================================================

  void addAdditionalPropertyChangeListeners(EJBMethodElementNode n) {
  }

  void removeAdditionalPropertyChangeListeners() {
  }
  
}
