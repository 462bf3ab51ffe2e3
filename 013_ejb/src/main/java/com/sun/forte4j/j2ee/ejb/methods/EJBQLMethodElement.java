package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.EJBQLEditor;
import com.sun.forte4j.j2ee.ejb.types.EJBEntityBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.util.NbBundle;
import org.openide.util.WeakListener;

/**
 * Extension of EJBMethodElement for Methods that are processed using EJB QL.
 *
 * We write out the information that has to be sent to the DD as a Query structure.
 */

public class EJBQLMethodElement extends EJBMethodElement {

  /** Bundled Elements used to define the method. */
  com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query query;

  /** Kept for PropertyEditor. */
  int interfaceSetting;

  EJBEntityBean bean;
  PropertyChangeListener queryListener;
  PropertyChangeListener weakQueryListener;

  private PropertyChangeListener methodListener;
  private PropertyChangeListener weakMethodListener;

  /**
   * Create a new EJBQLMethodElement from an existing MethodElement in a source element.
   * @param mt parent EJBMethod.
   * @param me MethodElement
   * @param sExceps Identifier[] of exceptions thrown.
   * @param q Query
   * @param b  EntJavaBean this Method is associated with.
   */
  public EJBQLMethodElement(EJBMethod mt, MethodElement me, Identifier [] sExceps, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query q, EntJavaBeanImpl b) {
    super(mt, me, sExceps);
    query = q;
    bean = (EJBEntityBean)b;
    interfaceSetting = mt.getInterfaceSetting();
  }

  /**
   * Create a new EJBQLMethodElement from a new MethodElement.
   *
   * @param me MethodElement
   * @param sExceps Identifier[] of exceptions thrown.
   * @param q Query
   * @param iSet interface setting of the method.
   * @param b  EntJavaBean this Method is associated with.
   */
  public EJBQLMethodElement(MethodElement me, Identifier [] sExceps, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query q, int iSet, EntJavaBeanImpl b) {
    super(me, sExceps);
    query = q;
    bean = (EJBEntityBean)b;
    interfaceSetting = iSet;
  }

  // documentation inherited
  /*
   Special handling to make sure that deployment descriptor values (query) can be used for display name of EJBQL Methods which
   doesn't have method name.
  */
  String makeDisplayName() {
    String methodName = null;
    Identifier id = methElem.getName();
    if (id != null && id.getName() != null) {
      methodName = id.getName();
    }
    // With no usable method name, the display name comes from the deployment descriptor query; the
    // superclass name is used otherwise.
    if (methodName == null || methodName.length() <= 0) {
      return CMP.methodString(query);
    } else {
      return super.makeDisplayName();
    }
  }

  public com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query getQuery() {
    return query;
  }

  // documentation inherited from EJBMethodElement
  Node.Property createEJBQLProperty(final boolean canW, final EJBMethodElementNode node) {
    return new PropertySupport("query", com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query.class,
                               NbBundle.getMessage(EJBQLMethodElement.class, "PROP_query"),
                               NbBundle.getMessage(EJBQLMethodElement.class, "HINT_query"), true, true) {
        public Object getValue() {
          return query;
        }

        public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
          if (val instanceof com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query) {
            com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query newQuery = (com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query)val;

            // The existing Query is updated in place rather than replaced, so listeners already
            // attached to it and the copy registered with the bean stay in effect.
            boolean wasNull = false;
            if (query == null) {
              query = new com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query();
              wasNull = true;
            }
            query.setDescription(newQuery.getDescription());
            query.setResultTypeMapping(newQuery.getResultTypeMapping());
            query.setEjbQl(newQuery.getEjbQl());
            // Only a query created here is new to the bean, so only then is it registered with the
            // bean and given the weak listener; an existing query already has both.
            if (wasNull) {
              bean.addEjbql(methElem, query);
              node.checkForError();

              // Assume new instance, set up Listeners.
              if (queryListener != null) {
                weakQueryListener = WeakListener.propertyChange(queryListener, query);
                query.addPropertyChangeListener(weakQueryListener);
              }
            }
          } else {
            // Any value other than a Query, including null, is rejected.
            throw new IllegalArgumentException();
          }
        }

        public java.beans.PropertyEditor getPropertyEditor() {
          // Find methods and methods without a type always get the default editor; other methods
          // get the interface setting only when their return type is one of the collection
          // returns.
          if (methType == null || methType instanceof EJBMethodFind) {
            return new EJBQLEditor();
          } else {
            for (int i = 0; i < EJBMethodSelect.collReturns.length; i++) {
              if (methElem.getReturn().equals(EJBMethodSelect.collReturns[i])) {
                return new EJBQLEditor(interfaceSetting);
              }
            }
            return new EJBQLEditor();
          }
        }
      };
  }

  public boolean deleted() {
    // The listeners are detached before the superclass marks the element deleted, so a deleted
    // element no longer reacts to query changes.
    if (query != null && weakQueryListener != null) {
      query.removePropertyChangeListener(weakQueryListener);
      weakQueryListener = null;
    }
    if (weakMethodListener != null) {
      removePropertyChangeListener(weakMethodListener);
      weakMethodListener = null;
    }
    return super.deleted();
  }


  /**
   * Additional custom properties to notify of changes for this object, overriding behavior of superclass.
   * @param node  Node which needs to check for change events in property values.
   */
  void addAdditionalPropertyChangeListeners(final EJBMethodElementNode node) {
    // Guarded so that repeated calls do not create or attach duplicate listeners.
    if (queryListener == null) {
      queryListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent ev) {
          node.checkForError();
        }
      };

      // The node holds only a weak reference here; queryListener keeps the strong reference, so
      // the listener lives only as long as this element.
      weakQueryListener = WeakListener.propertyChange(queryListener, query);
      if (query != null) {
        query.addPropertyChangeListener(weakQueryListener);
      }
    }
  }

  /**
   * Remove additional custom properties from changelisteners for this object.
   */
  void removeAdditionalPropertyChangeListeners() {
    // When query is null, neither listener reference is cleared.
    if (weakQueryListener != null && query != null) {
      query.removePropertyChangeListener(weakQueryListener);
      weakQueryListener = null;
      queryListener = null;
    }
    if (weakMethodListener != null) {
      removePropertyChangeListener(weakMethodListener);
      weakMethodListener = null;
      methodListener = null;
    }
  }
}
