/*
 * Custom property editor that reuses the document tree of DocumentsPanel and turns the chosen
 * document into a path string. getPropertyValue first checks the selection with OK(); if it fails,
 * it tells the user and throws IllegalStateException. Otherwise it counts how many levels the node
 * sits below its nearest FileNode or GeneratedFileNode ancestor and keeps that many trailing path
 * segments.
 */
package com.sun.forte4j.webdesigner.client.editors;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.client.nodes.FileNode;
import com.sun.forte4j.webdesigner.client.nodes.GeneratedFileNode;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class PageCustomEditor extends DocumentsPanel implements EnhancedCustomPropertyEditor {

    private WebServiceClient wsc;
    
    public PageCustomEditor(WebServiceClient wsc, WebServiceClientDataNode topNode) {
        super(wsc, topNode);
        this.wsc = wsc;

    }
    
    public Object getPropertyValue() throws IllegalStateException {
        if (!super.OK()) {
            // The message is shown through TopManager before the exception, so the user sees why
            // no value was returned.
            NotifyDescriptor.Message nd = new NotifyDescriptor.Message(NbBundle.getMessage(PageCustomEditor.class, "MSG_Document_is_not_selected"), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(nd);
            throw new IllegalStateException();
        }
        Node[] nodes = super.getSelectedNodes();
        String fileName = "";
        if (nodes.length == 1) {
            Node node = nodes[0];
            DataObject obj = (DataObject) node.getCookie(DataObject.class);
            if (obj != null) {
                // Uses '/' between folders and '.' before the extension, for example
                // "a/b/c/page.html".
                fileName = obj.getPrimaryFile().getPackageNameExt('/', '.');
                // deep counts parent steps until a node with the matching cookie is found; a node
                // that is its own cookie leaves it at 0.
                int deep = 0;
                if (node instanceof FileNode) {
                    FileNode fn = (FileNode) node.getCookie( FileNode.class );
                    while (fn == null) {
                        deep++;
                        node = node.getParentNode();
                        fn = (FileNode) node.getCookie( FileNode.class );
                    }
                }
                if (node instanceof GeneratedFileNode) {
                    GeneratedFileNode fn = (GeneratedFileNode) node.getCookie( GeneratedFileNode.class );
                    while (fn == null) {
                        deep++;
                        node = node.getParentNode();
                        fn = (GeneratedFileNode) node.getCookie( GeneratedFileNode.class );
                    }
                }
                // At least one segment is always kept.
                if (deep == 0) deep++;
                int i = fileName.length();
                // Each pass finds the previous '/' before i. For "a/b/c/page.html" with deep 2, i
                // moves to the slash before "page.html", then to the one before "c".
                while(deep > 0) {
                    i = fileName.lastIndexOf('/', i - 1);
                    deep--;
                }
                // The kept part starts at the slash, giving "/c/page.html". If there are fewer
                // slashes than deep, i ends at -1 and the full path is returned.
                if (i >= 0)
                    fileName = fileName.substring(i);
            }
        }
        return fileName;
    }
    
    
}
