/*
 * Supplies the node children of an EJB module: each key is one of the module's beans and becomes a
 * single EJBModuleEJBNode. Keys are taken from the data object's bean array when the children are
 * first needed. Callers can replace the whole key set with refresh or rebuild one bean's node with
 * refreshChildNode.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;

import org.openide.loaders.DataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class EJBModuleChildren extends Children.Keys {

    private EJBModuleDataObject dob;

    /** Creates the children for an ejb-jar */
    public EJBModuleChildren( EJBModuleDataObject dataObject) {	
        dob = dataObject;
    }

    /** Creates a node for EJBeans kept in dob.
     * @param key can be only EntJavaBeans
     */
    protected Node[] createNodes(Object key) {
        if( key instanceof EntJavaBean ) {
            if(LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EjbModuleChildren createNodes with key " + key);
            return new Node[] { new EJBModuleEJBNode( (EntJavaBean)key, dob ) };
        } else {
	    if(LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				     "EjbModuleChildren wrong type of key " +  key.getClass());
            // Any key that is not an EntJavaBean is rejected with a RuntimeException whose
            // localized message names the key's class.
            throw new RuntimeException(  EJBModuleBundle.getString("BadChildKeyType_msg",
               key.getClass()));	    
        }
    }

    protected void addNotify() {
	if(LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
				 "EjbModuleChildren addNotify ");
        // Templates get no keys, so a template module shows no bean children.
        if( ! ((DataObject) dob).isTemplate() ) {
            setKeys( dob.getEntJavaBeanArray() );
        }
    }

    /**
     * Every key passed here must be an EntJavaBean, since createNodes throws for anything else.
     */
    public void refresh( Object[] keys) {
        setKeys( keys );
    }	
	
    public void refreshChildNode( EntJavaBean ejb ) {
        refreshKey( ejb );
    }

}
