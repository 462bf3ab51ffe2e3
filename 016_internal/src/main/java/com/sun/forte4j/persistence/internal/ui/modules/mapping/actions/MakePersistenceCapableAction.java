/*
 * Makes Java classes persistence capable in two passes. First, the inherited loop calls
 * convertClass for each class; this runs the helper's pre and convert steps, keeps the helper in
 * helperMap under its data object, and returns no status. Second, the overridden convertNodes goes
 * over the returned sources. For each one it converts default fields, runs the stored helper's
 * post step, stores the mapping class and reports success; on failure it clears the class key and
 * reports the error. The action is enabled only when every class in the selection is not yet
 * persistent and is allowed to become so.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.panels.MultiSavePanel;

import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.MemberElement;

public class MakePersistenceCapableAction extends AbstractPersistenceCapableAction {

    static final long serialVersionUID = -4335923527466293638L;
    /**
     * Keyed by data object: convertClass adds the entries and convertNodes removes them one at a
     * time.
     */
    private transient Map helperMap = new HashMap();

    protected Class[] cookieClasses () {
        return new Class [] {
            JavaDataObject.class,
        };
    }
    
    protected void performAction(Node[] nodes) {
        // Conversion runs only when MultiSavePanel.showDialog returns true.
        if ( MultiSavePanel.showDialog(nodes) ) {
            super.performAction(nodes);
        }
    }

    public String getName() {
        return Util.getString("MENU_CONVERT_PERSISTENCE");
    }

    protected boolean enable(Node[] nodes) {
        if ( super.enable(nodes) ) {
            for ( int nodeCntr = 0, nodesLength = nodes.length; nodeCntr < nodesLength; nodeCntr++ ) {
                Node node = nodes[nodeCntr];
                JavaDataObject jdo = (JavaDataObject) node.getCookie( JavaDataObject.class );
                if ( jdo == null ) {
                    return false;
                }
                ClassElement classes[] = jdo.getSource().getClasses();
                String className;
                for ( int clsCntr = 0, clsLength = classes.length; clsCntr < clsLength; clsCntr++ ) {
                    className = ((MemberElement) classes[clsCntr]).getName().getFullName();
                    // One class that is already persistent, or not allowed, disables the action
                    // for the whole selection.
                    if ( model.isPersistent(className) ||
                         !model.isPersistenceCapableAllowed(className) ) {
                        return false;
                    }
                }
            }
            return true; // enabled only if all nodes are right
        }
        return false;
    }

    protected ArrayList convertNodes(Node[] nodes) {
        MessageFormat success = new MessageFormat(getSuccessFormatKey());
        TopManager tm = TopManager.getDefault();

        // The base loop has already run convertClass for every class; only the sources whose class
        // converted without throwing come back here.
        ArrayList sourceList = super.convertNodes(nodes);
        Iterator sourceIterator = sourceList.iterator();
        DataObject sourceObject = null;
        while ( sourceIterator.hasNext() ) {
            sourceObject = (DataObject) sourceIterator.next();
            // The package-qualified name of the primary file, so com/x/Foo.java gives com.x.Foo;
            // the steps below use it as the class name.
            String className = sourceObject.getPrimaryFile().getPackageName('.');
            model.convertDefaultFields( className );
            String status;
            try {
                ConversionActionHelper helper = (ConversionActionHelper) helperMap.get(sourceObject);
                helperMap.remove(sourceObject);
                helper.postConvertClass();
                model.storeMappingClass(className);
                status = success.format( new Object[]{ className } );
            }
            catch (Exception ex) {
                // clear the key of the class whose conversion failed
                model.updateKeyForClass(null, className);
                status =
                    outputStatus( className,
                                  ( ex instanceof FileNotFoundException )
                                      ? Util.getString("MSG_ConvertJavaNotFound")
                                      : ex.getMessage() );
            }
            // Runs after both success and failure, before the status text is set.
            clearDataObjectModified(className);
            tm.setStatusText( status );
        }
        return sourceList;
    }

    protected String convertClass(String className, DataObject dataObject) throws Exception {
        ConversionActionHelper helper = new ConversionActionHelper( className, dataObject, true );
        helper.preConvertClass();
        helper.convertClass();
        helperMap.put(dataObject, helper);
        // The real per-class status is set later in convertNodes, after the post step.
        return null;
    }

    /**
     * Clears the modified flag of the mapping data object found for
     * the given fully qualified class name.
     */
    private void clearDataObjectModified(String className) {
        DataObject dataObject = null;
        if ( className != null ) {
            int lastDotIndex = className.lastIndexOf( '.' );
            // Splits the name at its last dot, so com.x.Foo gives package com.x and name Foo; a
            // name without a dot is kept whole.
            String pkg = ( lastDotIndex == -1 ) ? "" : className.substring( 0, lastDotIndex );
            className = ( lastDotIndex == -1 ) ? className : className.substring( lastDotIndex + 1 );
            FileObject fileObject = TopManager.getDefault().getRepository().find( pkg, className, "java" );
            try {
                dataObject = DataObject.find(fileObject);
            } catch (Exception e) {}
        }
        if ((dataObject != null) && (dataObject instanceof MappingDataObject)) {
            ((MappingDataObject) dataObject).clearModified();
        }
    }

    protected String getSuccessFormatKey() {
        return Util.getString("MSG_ConvertSuccessful");
    }

    protected String getFailureFormatKey() {
        return Util.getString("MSG_ConvertUnsuccessful");
    }
}
