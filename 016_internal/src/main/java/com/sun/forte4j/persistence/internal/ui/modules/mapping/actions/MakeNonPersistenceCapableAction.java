/*
 * Reverts persistence-capable classes to plain Java classes. Every entry point reaches
 * performAction with a flag that can skip the confirmation. MultiSavePanel.showDialog must return
 * true first; then, unless the flag skips it, the user must answer yes, and only then does the
 * inherited conversion loop run. For each class, convertClass drives a ConversionActionHelper with
 * the conversion flag false, as long as the model still reports the class as persistent.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.panels.MultiSavePanel;

import java.awt.event.ActionEvent;
import java.beans.FeatureDescriptor;
import java.io.FileNotFoundException;
import java.text.MessageFormat;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public class MakeNonPersistenceCapableAction extends AbstractPersistenceCapableAction {

    static final long serialVersionUID = -6878935600144668386L;

    protected Class[] cookieClasses () {
        return new Class [] {
            MappingDataObject.class,
        };
    }
    
    public void actionPerformed(java.awt.event.ActionEvent event) {
        // Holding Ctrl when invoking skips the confirmation dialog. A null event falls back to the
        // activated nodes and keeps the dialog.
        Object source = (event == null) ? null : event.getSource();
        boolean ignoreSaveDialog = ( event == null )
            ? false
            : ( ( event.getModifiers() & ActionEvent.CTRL_MASK ) != 0 );
        // The event source may be a single node or a node array; any other source makes the action
        // use the currently activated nodes.
        if ( source instanceof Node ) {
            performAction( new Node[]{ (Node) source }, ignoreSaveDialog );
        }
        else if ( source instanceof Node[] ) {
            performAction( (Node[]) source, ignoreSaveDialog );
        }
        else {
            performAction( ignoreSaveDialog );
        }
    }

    public void performAction() {
        performAction(false);
    }

    public void performAction( boolean ignoreSaveDialog ) {
        performAction( getActivatedNodes(), ignoreSaveDialog );
    }

    protected void performAction(Node[] nodes) {
        performAction(nodes, false);
    }

    protected void performAction( Node[] nodes, boolean ignoreSaveDialog ) {
        // Short-circuit order: the save dialog runs first, and confirmation is asked only if it
        // returned true and Ctrl was not held.
        if ( MultiSavePanel.showDialog(nodes) && (ignoreSaveDialog || confirmAction(nodes)) ) {
            super.performAction(nodes);
        }
    }

    private boolean confirmAction( Node[] nodes ) {
        int nodesLength = nodes.length;
        // For one node the message uses its display name; for several it uses the node count, so 3
        // nodes format the plural pattern with 3.
        boolean isSingle = (nodesLength == 1);
        MessageFormat confirmFormat =
            new MessageFormat( Util.getString( (isSingle)
                                               ? "MSG_ConfirmNonPersistentObject" //NOI18N
                                               : "MSG_ConfirmNonPersistentObjects" ) ); //NOI18N
        String title =
            Util.getString( (isSingle)
                            ? "MSG_ConfirmNonPersistentObjectTitle" //NOI18N
                            : "MSG_ConfirmNonPersistentObjectsTitle" ); //NOI18N
        Object formatArg = (isSingle)
            ? ((FeatureDescriptor) nodes[0]).getDisplayName()
            : new Integer(nodesLength);
        Object[] args = { formatArg };
        String msg = confirmFormat.format(args);
        NotifyDescriptor.Confirmation confirm =
            new NotifyDescriptor.Confirmation( msg, title,
                                               NotifyDescriptor.YES_NO_OPTION );
        // Any answer other than YES, including closing the dialog, counts as no.
        return NotifyDescriptor.YES_OPTION.equals( TopManager.getDefault().notify(confirm) );
    }

    public String getName() {
        return Util.getString("MENU_CONVERT_NON_PERSISTENCE");
    }

    /**
     * Beyond the cookie check, every node must have a mapping data object whose mapping file is
     * writable. A null mapping file does not disable the action.
     */
    protected boolean enable(Node[] nodes) {
        if ( super.enable(nodes) ) {
            int length = ( nodes != null ) ? nodes.length : 0;
            for ( int i = 0; i < length; i++ ) {
                MappingDataObject mappingObject = (MappingDataObject) nodes[i].getCookie( MappingDataObject.class );
                if ( mappingObject == null ) {
                    return false;
                }
                FileObject mappingFileObject = mappingObject.getMappingFile();
                if ( mappingFileObject != null && mappingFileObject.isReadOnly() ) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected String convertClass(String className, DataObject sourceObject) throws Exception {
        ConversionActionHelper helper = new ConversionActionHelper( className, sourceObject, false );
        // preConvertClass runs even when the class turns out not to be persistent, so the mapping
        // modified flag is cleared in both cases.
        helper.preConvertClass();
        if ( model.isPersistent(className) ) {
            helper.convertClass();
            helper.postConvertClass();
            MessageFormat message = new MessageFormat(getSuccessFormatKey());
            Object[] args = {className};
            return message.format(args);
        }
        else {
            // The message of this exception becomes the failure text in the inherited catch.
            throw new FileNotFoundException( Util.getString("MSG_ConvertJavaNotFound") );
        }
    }

    protected String getSuccessFormatKey() {
        return Util.getString("MSG_RevertSuccessful");
    }

    protected String getFailureFormatKey() {
        return Util.getString("MSG_RevertUnsuccessful");
    }
}
