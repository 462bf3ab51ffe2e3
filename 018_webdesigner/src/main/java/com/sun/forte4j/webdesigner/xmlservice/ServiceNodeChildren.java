package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Children;

/**
 * ServiceNodeChildren
 * Provides the subnodes of the xml-service-Node for XMLServiceDataNode.
 */
//======================================================================
//   class ServiceNodeChildren
//======================================================================
class ServiceNodeChildren extends Children.Array {
    /**
     * the data object (the xml-service-file
     * containing the informations for this xmlservice)
     */
    private final XMLServiceDataObject dataObject;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------
    /**
     * Constructor
     * @param         dataObject The data object this node is created from
     */
    ServiceNodeChildren (final XMLServiceDataObject dataObject) {
        // Only a reference is kept. The added flag and the children list live on the data object,
        // so every children object for that data object sees the same flag.
        this.dataObject = dataObject;
    }//end of Constructor


   /**
    * Children are added only once per data object. The flag is set only after success, so a
    * failure is retried on the next call.
    */
   protected void addNotify () {
	// add the children only once
	if (!this.dataObject.childrenAdded) {
	    try{
		this.dataObject.dataNode.addChildren(this.dataObject.children);
		this.dataObject.childrenAdded = true;
	    }
	    catch (KomodoException komodoException){
		komodoException.printStackTrace();
		final NotifyDescriptor.Message notifyDesc =
		    new NotifyDescriptor.Message (komodoException.getMessage (),
						  NotifyDescriptor.ERROR_MESSAGE);
		// The node is left without children after the error. A later addNotify tries again because
		// the flag is still false.
		TopManager.getDefault().notify (notifyDesc);
	    }
	}
    }

}//end of ServiceNodeChildren
