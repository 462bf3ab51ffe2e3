/*
 * Carries one class through a conversion or a reversion in three steps that callers run in order:
 * preConvertClass, convertClass, postConvertClass. First it records whether the file is open in an
 * editor and where the caret is. Then the shared model rewrites the class. Afterwards it creates
 * the mapping file when converting and, if an editor was open, reopens the file's new data object
 * at the saved caret. The constructor's flag sets the direction: true converts and false reverts.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.Line;
import org.openide.text.NbDocument;

public class ConversionActionHelper {

    protected static Model model = Model.DEVELOPMENT;

    /**
     * Name of the file attribute that carries the ADD or REMOVE hint for the mapping file.
     */
    private static String VCS_PROPERTY = "VCS_SCHEDULING_SECONDARY_FO_ACTION"; //NOI18N
    
    private String _className;
    private DataObject _dataObject;
    private boolean _conversionFlag;
    /**
     * Set by preConvertClass when the file has an open editor pane; postConvertClass reopens the
     * file only in that case.
     */
    private boolean _reOpenFlag;
    /**
     * Caret offset in the first open pane; it is meaningful only when the reopen flag is set.
     */
    private int _caretPosition;

    public ConversionActionHelper(String className, DataObject dataObject, boolean conversionFlag) {
        _className = className;
        _dataObject = dataObject;
        _conversionFlag = conversionFlag;
        _reOpenFlag = false;
    }

    private String getClassName() {
        return (_className);
    }

    private DataObject getDataObject() {
        return (_dataObject);
    }

    private boolean getConversionFlag() {
        return (_conversionFlag);
    }

    private boolean needsReopen() {
        return (_reOpenFlag);
    }

    private int getCaretPosition() {
        return (_caretPosition);
    }

    /**
     * When reverting, the mapping modified flag is cleared before the model changes the class.
     */
    public void preConvertClass() {
        // if my data object is open, get the current offset.

        DataObject dataObject = getDataObject();
        EditorCookie edit = (EditorCookie) dataObject.getCookie( EditorCookie.class );
        JEditorPane[] openedPanes = edit.getOpenedPanes();
        if (openedPanes != null && openedPanes.length > 0) {
            _reOpenFlag = true;
            _caretPosition = openedPanes[0].getCaretPosition();
        }
        if (!getConversionFlag()) {
            MappingDataObject mappingDataObject = getMappingDataObject();
            if (mappingDataObject != null) {
                mappingDataObject.clearMappingModified();
            }
        }
    }
    
    public void postConvertClass() throws java.io.IOException {
        final DataObject dataObject = getDataObject();
        if ( getConversionFlag() == true ) {
            FileObject fileObject = dataObject.getPrimaryFile();
            // Creates an empty sibling file with the same base name and a mapping extension, so
            // the folder of Foo.java gains Foo.mapping.
            FileObject mappingFile = fileObject.getParent().createData( fileObject.getName(), "mapping" ); //NOI18N
            setCVSHints(mappingFile);
        }
        if ( needsReopen() == true ) {
            // Queued on the Swing event thread, where the editor calls are made.
            SwingUtilities.invokeLater( new Runnable() {
                public final void run() {
                    try {
                        DataObject newDataObject = DataObject.find( dataObject.getPrimaryFile() );
                        EditorCookie editor = (EditorCookie) newDataObject.getCookie( EditorCookie.class );
                        // Reopens only when the lookup yields a data object of a different class
                        // than before, meaning the conversion changed how the file is represented;
                        // any exception is ignored.
                        if ( editor != null && !dataObject.getClass().equals(newDataObject.getClass()) ) {
                            editor.open();
                            editor.openDocument();
                            scrollToCursor(editor);
                        }
                    } catch ( Exception e ) {} // do nothing
                }
            } );
        }
    }

    public void convertClass() throws java.io.IOException {
        boolean conversionFlag = getConversionFlag();
        if ( !conversionFlag ) {
            // When reverting, the REMOVE hint goes to the mapping file before the model rewrites
            // the class. If no mapping data object is found, the file is null and no hint is set.
            setCVSHints( getMappingFile() );
        }
        model.convertToPersistenceCapable( getClassName(), conversionFlag );
    }

    private FileObject getMappingFile() {
        MappingDataObject mappingObject = getMappingDataObject();
        return (mappingObject != null)
            ? mappingObject.getMappingFile()
            : null;
    }

    /**
     * A Java data object is looked up again from its primary file, since that file may now be
     * represented by a mapping data object; otherwise this returns null.
     */
    private MappingDataObject getMappingDataObject() {
        DataObject dataObject = getDataObject();
        if (dataObject instanceof MappingDataObject)
            return (MappingDataObject) dataObject;
        else if (dataObject instanceof JavaDataObject) {
            FileObject fileObject = dataObject.getPrimaryFile();
            try {
                dataObject = DataObject.find(fileObject);
                if (dataObject instanceof MappingDataObject) {
                    return (MappingDataObject) dataObject;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private void setCVSHints(FileObject mappingFile) throws java.io.IOException {
        if ( mappingFile != null ) {
            // The attribute is set and at once reset to null, so the hint is signalled without
            // staying stored on the file.
            mappingFile.setAttribute(VCS_PROPERTY, getConversionFlag() == true ? "ADD" : "REMOVE"); //NOI18N
            mappingFile.setAttribute(VCS_PROPERTY, null);
        }
    }

    private void scrollToCursor(EditorCookie editor) {
        int pos = getCaretPosition();
        // An offset of 0 is treated as no saved position, so nothing is scrolled.
        if (pos == 0 || editor == null) {
            return;
        }
        JEditorPane[] panes = editor.getOpenedPanes();
        if (panes == null || panes.length == 0)
            return;

        StyledDocument doc = editor.getDocument();
        // Converts the saved offset to a line and column in the reopened document, then shows that
        // line at that column.
        int line = NbDocument.findLineNumber(doc, pos);
        int col = NbDocument.findLineColumn(doc, pos);

        Line.Set ls = ((LineCookie) editor).getLineSet();
        Line l = ls.getCurrent(line);
        l.show(Line.SHOW_SHOW, col);
    } //scrollToCursor
}
