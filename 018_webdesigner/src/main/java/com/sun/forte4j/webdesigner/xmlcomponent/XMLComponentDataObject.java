/*
 * Represents a component file in the IDE's data system and gives it an open action, a lazily built
 * node tree and at most one editor window per object. Opening creates and docks the editor the
 * first time, and later calls only reopen or focus it; the editor reports back through setEditor
 * and editorClosed. Copy and move rename the component, set its package from the target folder and
 * write the XML back. Delete closes any open editor once the file is removed.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

import java.io.IOException;

import org.openide.TopManager;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;

/** Represents a XMLComponent file
*/

public class XMLComponentDataObject extends MultiDataObject {
    public XMLComponentDataObject(FileObject pf, XMLComponentDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
        init();
    }

    private void init() {
        // The open cookie routes to openEditor, so every open action reuses the same editor field.
        getCookieSet().add(new OpenCookie(){
                public void open() {
                    openEditor(XMLComponentDataObject.this);
                }});

    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    // the method nodes are added to the children only when they are first needed
    protected Node createNodeDelegate() {
        // The node and its children are built once and cached, and later calls return the same
        // node.
        if (dataNode == null) {
            children = new Children.Array() {
                    // Method child nodes are added only on the first addNotify; childrenAdded
                    // stops them from being added again when the children are shown once more.
                    protected void addNotify() {
                        if (!childrenAdded) {
                            dataNode.addMethodsToChildren(children);
                            childrenAdded = true;
                        }
                    }
                };

            dataNode = new XMLComponentDataNode(this, children);
        }

        return dataNode;
    }

    XMLComponentDataNode dataNode = null;

    /**
     * Open editor for this object, or null when none is open; editorClosed resets it.
     */
    private XMLComponentEditor editor = null;

    Children children;
    boolean childrenAdded = false;

    static final long serialVersionUID = -556462237607231630L;

    protected DataObject handleCreateFromTemplate(DataFolder df, String parameter) throws IOException {
        // Looks in the folder for an existing object with the requested name and opens that
        // component rather than creating a file. A same-named object of another type is skipped,
        // and null is returned when nothing matches.
        DataObject[] c = df.getChildren();
        int len = c.length;

        //search for the same DataObject
        for (int i = 0; i < len; i++) {
            if (c[i].getName().equals(parameter)) {
                if (c[i] instanceof XMLComponentDataObject) {
                    openEditor((XMLComponentDataObject)c[i]);
                    return c[i];
                }
            }
        }

        return null;
    }
    
    /**
     * The editor is closed only after the delete succeeds; on IOException it stays open and the
     * error is printed and rethrown.
     */
    protected void handleDelete() throws IOException {
        try {
            super.handleDelete();
            if (editor != null) {
                ((TopComponent)editor).close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
        
    public void setEditor(XMLComponentEditor editor) {
        this.editor = editor;
    }
    
    public void editorClosed() {
        editor = null;
    }
    
    public void openEditor(XMLComponentDataObject dataObject) {
        // The first call builds the editor and docks it into the "editor" mode if that mode
        // exists, otherwise it opens undocked; later calls reopen a closed editor and focus it.
        if (editor == null) {
            editor = new XMLComponentEditor(dataObject);
            Mode editorMode = TopManager.getDefault().getWindowManager().getCurrentWorkspace().findMode("editor"); // NOI18N
            if (editorMode != null) {
                editorMode.dockInto(((TopComponent)editor));
            }
            ((TopComponent)editor).open();
        }
        else {
            if(!(((TopComponent)editor).isOpened())) {
                ((TopComponent)editor).open();
            }
            ((TopComponent)editor).requestFocus();
        }
    }

    /**
     * Prints and rethrows the I/O error when copying fails.
     */
    protected DataObject handleCopy(DataFolder f) throws IOException {
        DataObject retVal = null;

        try {
            DataObject newDO = super.handleCopy(f);
            FileObject targetFile = newDO.getPrimaryFile();
            // The copy is given the target file's name and the folder's package before it is
            // returned.
            changeNamePackage((XMLComponentDataObject)newDO, targetFile, f);
            retVal = newDO;
        }
        catch (IOException e) {
            retVal = null;
            e.printStackTrace();
            throw e;
        }

        return retVal;
    }

    /**
     * Prints and rethrows the I/O error when moving fails.
     */
    protected FileObject handleMove(DataFolder f) throws IOException {
        FileObject retVal = null;

        try {
            FileObject movedFile = super.handleMove(f);
			changeNamePackage(this, movedFile, f);

			retVal = movedFile;
        }
        catch (IOException e) {
            retVal = null;
            e.printStackTrace();
            throw e;
        }

        return retVal;
    }

    //change package and name for copy and move
    private void changeNamePackage(XMLComponentDataObject xmlDO, FileObject fileObj, DataFolder df) {
        // createNodeDelegate builds the node when needed, so this also works on a copy that has no
        // node yet.
        XMLComponentDataNode node = (XMLComponentDataNode)xmlDO.createNodeDelegate();
        XmlOperation xo = node.getXmlComponent();
        
        // The tag name follows the rename only when it equals the old name. For example, name
        // "Foo" with tag "Foo" copied as "Bar" gives both "Bar", while a tag "foo-op" is kept.
        if (xo.getName().equals(xo.getTagName())) {
            xo.setTagName(fileObj.getName());
        }

        xo.setName(fileObj.getName());
        // The package is the target folder's path joined with dots, so folder a/b gives "a.b".
        xo.setPackage(df.getPrimaryFile().getPackageName('.'));

        Util.writeXMLComponent(node);
    }

    public void propertyChanged(String propName) {
        // Null old and new values are fired, so listeners have to read the current value again.
        firePropertyChange(propName, null, null);
    }

    public boolean areChildrenRealized() {
        // True once the method child nodes have been added by the first addNotify.
        return childrenAdded;
    }
}
