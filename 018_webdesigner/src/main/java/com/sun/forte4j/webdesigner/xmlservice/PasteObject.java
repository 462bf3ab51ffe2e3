/*
 * Pastes a node into an XML web service as a reference. paste adds the reference through Util,
 * updates the target node, saves the service and reports progress in the status bar. It returns
 * null, so the clipboard is left as it was.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.datatransfer.Transferable;
import java.beans.FeatureDescriptor;
import java.io.IOException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.datatransfer.PasteType;

public class PasteObject extends PasteType {

    private Object obj;
    private WebService xmls;
    private AbstractNode targetNode;
    private Node sourceNode;
    private int mask;
    
    public PasteObject(Object object, WebService xmlservice, AbstractNode node,
                       Node source, int pasteType) {
        obj = object;
        xmls = xmlservice;
        targetNode = node;
        sourceNode = source;
        mask = pasteType;
    }
    
    public Transferable paste() throws IOException {
        // The target node must be a DataNode. The folder of its data object is passed on to
        // addReferenceFromNode.
        DataFolder folder = ((DataNode)targetNode).getDataObject().getFolder();
        TopManager tm = TopManager.getDefault();
        // Node extends FeatureDescriptor, so this cast of the source node for its display name
        // always succeeds.
        tm.setStatusText(NbBundle.getMessage(PasteObject.class, "MSG_ADDING_REFERENCE", ((FeatureDescriptor)sourceNode).getName()));
        // Replaces the object given to the constructor. A null result means no reference was
        // added, so only a failure status is shown and nothing is written.
        obj = Util.addReferenceFromNode(sourceNode, xmls, folder);
        if (obj != null) {
            try {
                Util.updateAfterAdd(targetNode, obj);
                tm.setStatusText(NbBundle.getMessage(PasteObject.class, "MSG_FINISHED_ADDING_REFERENCE", ((FeatureDescriptor)sourceNode).getName()));
            } catch (KomodoException ex) {
                ex.printStackTrace();
                tm.setStatusText(NbBundle.getMessage(PasteObject.class, "MSG_UNABLE_TO_ADD_REFERENCE", ((FeatureDescriptor)sourceNode).getName()));
                tm.notify(new NotifyDescriptor.Message(ex.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
            }
            // Runs whether or not updateAfterAdd succeeded, as long as a reference object was
            // returned.
            Util.writeXMLService(targetNode);
        } else {
            tm.setStatusText(NbBundle.getMessage(PasteObject.class, "MSG_UNABLE_TO_ADD_REFERENCE", ((FeatureDescriptor)sourceNode).getName()));
        }
        return null;
    }
    
}
