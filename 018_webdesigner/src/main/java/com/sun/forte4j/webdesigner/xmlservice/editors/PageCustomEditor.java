/*
 * Custom property editor that reuses the document-selection panel and turns the chosen node into a
 * page path string. When the property sheet asks for the value, a failing OK() check brings up an
 * error dialog and an exception. Otherwise the single selected data object's file path is trimmed
 * so it starts at the level of the enclosing file node.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.nodes.FileNode;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class PageCustomEditor extends DocumentsPanel implements EnhancedCustomPropertyEditor{
    
    private WebService xmls;
    
    public PageCustomEditor(WebService xmls, XMLServiceDataNode node) {
        super(xmls, node);
        this.xmls = xmls;
    }
    
    /**
     * Returns an empty string when zero or several nodes are selected or the node has no data
     * object. The IllegalStateException after the dialog signals that no value can be taken.
     */
    public Object getPropertyValue() throws IllegalStateException {
        if(! OK()) {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(PageCustomEditor.class, "MSG_Document_is_not_selected"), NotifyDescriptor.ERROR_MESSAGE));
            throw new IllegalStateException();
        }
        String selectedPage = "";
        Node[] selectedNodes = getSelectedNodes();
        if (selectedNodes.length==1) {
            Node selectedNode = selectedNodes[0];
            DataObject dobj = (DataObject) selectedNode.getCookie(DataObject.class);
            if (dobj != null) {
                FileObject fo = dobj.getPrimaryFile();
                
                // Path from the filesystem root, with '/' between folders and '.' before the
                // extension, for example a/b/c/page.html.
                selectedPage = fo.getPackageNameExt('/','.');
                FileNode fileNode = null;
                int root = 0;
                Node curNode = selectedNode;
                // count how many levels above the selection the enclosing FileNode lies
                while(fileNode == null) {
                    fileNode = (FileNode) curNode.getCookie(FileNode.class);
                    if (fileNode == null) {
                        curNode = curNode.getParentNode();
                        root++;
                    }
                }
                // A selection that is itself the file node still keeps its last path segment.
                if (root==0) root = 1;
                int start = selectedPage.length();
                // Walks back over root slashes: for a/b/c/page.html and root 2, start goes from 15
                // to 5 to 3, so the result is /c/page.html with its leading slash.
                while(root > 0) {
                    start = selectedPage.lastIndexOf('/',start-1);
                    root--;
                }
                // If the path has fewer slashes than levels, start ends at -1 and the full path is
                // returned without a leading slash.
                if (start >= 0) selectedPage = selectedPage.substring(start);
            }
        }

        return selectedPage;
    }
}
