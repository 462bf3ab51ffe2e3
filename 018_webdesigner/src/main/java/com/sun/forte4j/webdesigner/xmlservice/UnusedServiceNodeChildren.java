/*
 * Supplies the web service node's children lazily. On the first addNotify, the data object's
 * dataNode adds its children and the shared childrenAdded flag is set so later calls do nothing. A
 * KomodoException is printed and shown in an error dialog, which leaves the flag false so the next
 * addNotify tries again.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Children;

/**
* Children of the web service node.
*/
class UnusedServiceNodeChildren extends Children.Array{
    private final XMLServiceDataObject dataObject;

    UnusedServiceNodeChildren(XMLServiceDataObject dataObject){
        this.dataObject = dataObject;
    }

    protected void addNotify(){
        // lazy addition of children nodes
        if (!dataObject.childrenAdded){
            try{
                dataObject.dataNode.addChildren(dataObject.children);
                dataObject.childrenAdded = true;
            } catch (KomodoException e) {
                e.printStackTrace();
                NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(notifyDesc);
            }
        }
    }

}
