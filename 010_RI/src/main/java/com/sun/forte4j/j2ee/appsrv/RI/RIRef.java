/*
 * Wraps one vendor deployment-descriptor ref bean so the server's custom dialog can edit it, with
 * subclasses supplying the type-specific name accessors, panel and add/remove operations. The
 * constructor registers a listener on the standard data object, and that listener keeps the vendor
 * bean in step: a matching name change renames it, and removal of the matching element removes it
 * from the descriptor. Editing works on a clone: getCopy clones the bean and wraps it through
 * createCopy, and updateFromCopy either merges a copy back into the attached original or, when
 * this bean is detached, adds it to the descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public abstract class RIRef implements CustomData, CustomDialogData {
    
    /*** Standard API data ***/
    
    /* the standard data object of the ref */
    StandardData refDO;
    /* the refs's parent */
    CustomData parent;
    /* the actual ref bean */
    BaseBean theRef;
    
    /** 
     * Constructor
     * @param parent - reference to the refs parent
     * @param refDO - the standard data object of the ref
     * @param theRef - the RI ref bean
     */
    public RIRef(CustomData parent, StandardData refDO, BaseBean theRef) {
        if(Logger.debug)
            Logger.logger.println(7,
                                  Logger.id,2,100,"creating RIRef for " + typeName());
        this.parent = parent;
        this.refDO = refDO;
        this.theRef = theRef;
        // Every RIRef, including those built by createCopy, runs this constructor, so each wrapper
        // listens on refDO and applies renames and deletes to its own theRef.
        refDO.addPropertyChangeListener(new RefPropListener());
    }
        
    /*** Standard APIs ***/        
        
    public Node[] getChildren(StandardData d) {
        // No child nodes, property sheets or customizer are offered here; the ref is edited
        // through getPanel.
        return null;
    }

    public Sheet.Set[] createSheetSets(StandardData d) {
        return null;
    }

    public Component createCustomizer(StandardData d) {
        return null;
    }

    public boolean forServer(Server server) {
        // Both server queries delegate to the parent, so a wrapper built with a null parent cannot
        // answer them.
        return parent.forServer(server);
    }

    public Server getServer() {
        return parent.getServer();
    }
       

    abstract public String typeName();

    abstract public RIRef createCopy(CustomData parent,
                                     StandardData refDO,
                                     BaseBean theRef);
    abstract public int addRefToDD(BaseBean ref);
    abstract public int removeRefFromDD(BaseBean ref);
    abstract public CustomDialogPanel getPanel(BaseBean ref);
    abstract public String getPropNameForName();
    abstract public String getPropNameForDelete();
    abstract public String getRefName(BaseBean ref);
    abstract public void setRefName(BaseBean ref, String name);        
    
    public CustomDialogData getCopy(StandardData d) {
        // A detached wrapper is already a copy, so it is returned without cloning again; otherwise
        // the clone is wrapped by the subclass with the same parent and refDO.
        if (isCopy()) {
            return this;
        }

        BaseBean copyRef = (BaseBean)theRef.clone();
  
        RIRef copy = createCopy(parent,
                                refDO,
                                copyRef);

        if(Logger.debug)
            Logger.logger.println(7,
                                  Logger.id,7,100,"RIRef::getCopy called on "+getRefName(theRef)
                                  +"@"+this+" - returning "+copy);

        return copy;
    }

    public boolean isCopy() {
        // A bean with no parent in the schema2beans tree is not attached to any descriptor graph
        // and is treated as a copy.
        return (theRef.parent()==null)?true:false;
    }

    public void updateFromCopy(StandardData d, CustomDialogData copy) {

        // When this wrapper's own bean is detached it is added to the descriptor as is and the
        // copy argument is ignored; otherwise the argument must be an RIRef and its bean is merged
        // into the attached one.
        if (isCopy()) {
            addRefToDD(theRef);
        } else {
            RIRef copyRef = (RIRef)copy;
            theRef.merge(copyRef.theRef);
        }


        if(Logger.debug)
            Logger.logger.println(7,
                                  Logger.id,7,100,"RIRef::updateFromCopy called on "+getRefName(theRef)+"@"+this+" - with:"
                                  +copy);
    }

        
    public CustomDialogPanel getPanel(StandardData d) {
        if(Logger.debug)
            Logger.logger.println(7,
                                  Logger.id,7,100,"RIRef::getPanel called on "+getRefName(theRef) + "@"+this);

        CustomDialogPanel panel = getPanel(theRef);
        // The tab title is looked up under TTL_TabName in this package's bundle; a missing key
        // makes getString throw MissingResourceException.
        panel.getPanel().setName(bundle.getString("TTL_TabName"));
        
        return panel;
    }


    
    /**
     * Filters refDO property events down to two cases: a rename whose property name contains
     * getPropNameForName, and a removal whose property name contains getPropNameForDelete.
     */
    class RefPropListener implements PropertyChangeListener {
        
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            Object oldValue = evt.getOldValue();
            
            if(Logger.debug)
                Logger.logger.println(7,
                                      Logger.id,6,150,
                                      typeName()+" RefPropListener: propName = "+propName+", oldValue ="+oldValue+", newValue= "+evt.getNewValue()
                                      +"   on object-type: "+evt.getSource().getClass()
                                      +". Received by: "+RIRef.this.getRefName(theRef)
                                      );
            
            // A null property name cannot match either key, so such events are dropped.
            if (propName == null) {
                return;
            }

            // handle property change for name
            if ((propName.indexOf(getPropNameForName()) != -1)
                && (refDO==evt.getSource() || (oldValue!= null && oldValue.equals(getRefName(theRef)))
                    || ( oldValue == null && getRefName(theRef) == null) )
                ) {
                
                if(Logger.debug) {
                    Logger.println(6,150,typeName()+" RefPropListener: updating name to " + evt.getNewValue());
                    if(refDO==evt.getSource())
                        Logger.println(6,150,"\trefDO == source");
                }
                
                // Reached when the event comes from refDO itself or its old value equals this
                // ref's current name (both null counts as equal), so a rename aimed at a sibling
                // ref with another name leaves theRef alone.
                setRefName(theRef,(String)evt.getNewValue());
                return;
            } else {
            
            
                // handle property change for delete
                int start = propName.indexOf(getPropNameForDelete());
            
                if (start != -1) {                  
                    // only a removal of the element itself, not of a nested property
                    if (oldValue != null && evt.getNewValue() == null &&
                        propName.indexOf("/", start) == -1) {

                        if (parent!=null) {

                            // The removed value is read as a BaseBean under the same name property
                            // used for renames; only a match with this ref's name removes theRef,
                            // so deleting another ref of the same type is ignored.
                            String oldName = (String)((BaseBean)oldValue).getValue(getPropNameForName());

                            if (oldName!=null && oldName.equals(getRefName(theRef))) {
                                if(Logger.debug) {
                                    Logger.println(6,
                                                   150,
                                                   typeName()+" RefPropListener: deleting ref");
                                }
                            
                                removeRefFromDD(theRef);
                                return;
                            }
                        } else {
                            if(Logger.debug)
                                Logger.println(6,150,
                                               typeName()+" RefPropListener: null parent on delete");

                        }
                    }
                }
            }
        }
    }

    /**
     * Loaded once per class from the Bundle properties of this package through NbBundle.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(RIRef.class);
    
}
