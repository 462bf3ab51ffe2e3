/*
 * Builds the folder node that lists a web service client's library references, resolving each
 * reference once, in the constructor, to the IDE node of its archive and wrapping it in a
 * LibraryNode child. A reference that cannot be resolved gets no child and triggers a dialog. When
 * the owning client node is read-only, the dialog is only an error. Otherwise it is a yes/no
 * confirmation, and answering yes removes the reference from the client model and writes the
 * client back through Util.writeClient.
 */
package com.sun.forte4j.webdesigner.client.nodes;

import com.sun.forte4j.webdesigner.client.Util;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.LibraryRef;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class LibraryFolderNode extends AbstractNode {

    private WebServiceClient myClient;
    private WebServiceClientDataNode topNode;

    public LibraryFolderNode(WebServiceClient client,
                             Children children,
                             WebServiceClientDataNode node) {
        super(children);
        myClient = client;
        topNode = node;
        setDisplayName(NbBundle.getMessage(LibraryFolderNode.class, "LBL_Libraries"));
        setIconBase("/com/sun/forte4j/webdesigner/client/resources/LibraryFolderIcon");
        ArrayList libraryNodes = new ArrayList();
        LibraryRef[] libraryRefs = client.getLibraryRef();
        for ( int count = 0; count < libraryRefs.length; count++) {
            LibraryRef nextRef = libraryRefs[count];
            String nextExt = nextRef.getExtension();
            // A null or empty extension falls back to "jar", so a reference with package "lib",
            // simple name "foo" and no extension is looked up as lib/foo.jar.
            if ((nextExt == null) || (nextExt.equals(""))){
                nextExt = "jar";
            }
            Node nextNode = Util.getOriginalNode(nextRef.getPackageName(),
                                            nextRef.getSimpleName(),
                                            nextExt);

            if (nextNode == null) {
                // jar not found
                String library = nextRef.getPackageName()+"."+nextRef.getSimpleName()+"."+nextExt;
                Object[] args = { library };
                // A read-only client may not be edited, so the user is only told about the failure
                // and the reference stays in the model.
                if(topNode.isReadOnly()) {
                    String msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_library"), args);
                    NotifyDescriptor.Message notDesc = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(notDesc);
                } else {
                    String msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_library_Do_you_want_to_delete"), args);
                    NotifyDescriptor.Confirmation notDesc = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
                    if(TopManager.getDefault().notify(notDesc) == NotifyDescriptor.YES_OPTION) {
                        // The change is persisted immediately. The rejected reference simply gets
                        // no child node and the loop moves on.
                        myClient.removeLibraryRef(nextRef);
                        Util.writeClient(topNode);
                    }
                }
            } else {
                LibraryNode libNode = new LibraryNode(nextNode, nextRef, topNode);
                libraryNodes.add(libNode);
            }
        }
        // Children are added in one batch after the loop, in reference order, containing only the
        // references that resolved.
        Node[] libraries = new Node[libraryNodes.size()];
        libraryNodes.toArray(libraries);
        children.add(libraries);
    }

    /**
     * The folder offers no context-menu actions.
     */
    public SystemAction[] getActions() {
        SystemAction[] actions = new SystemAction[0];
        return actions;
    }

    public void updateNode() {
        Node[] nodeList = getChildren().getNodes();
        for (int count = 0; count < nodeList.length; count++) {
        }
    }
}
