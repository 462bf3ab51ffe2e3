/*
 * Drives balloon evaluation in the editor: asked for its tooltip, the annotation sends its line's
 * text and its column to the debugger and returns null. The answer arrives later through
 * postResult, which publishes it as the short description of the annotation that asked. A single
 * static lastAnnotation links each request to its reply, so only the latest request receives a
 * result.
 */
package com.sun.forte.st.ipe.debugger;

import java.io.IOException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.cookies.EditorCookie;
import org.openide.loaders.DataObject;
import org.openide.text.Annotation;
import org.openide.text.Line;
import org.openide.text.NbDocument;

public final class EvalAnnotation extends Annotation {

    public String getShortDescription () {

	try {
	    Line.Part part = (Line.Part)getAttachedAnnotatable();
	    int column = part.getColumn();
	    Line line = part.getLine();
	    DataObject dob = line.getDataObject();
	    EditorCookie ec = (EditorCookie)dob.getCookie(
                EditorCookie.class);
	    StyledDocument doc = ec.openDocument ();
	    Element lineElement = NbDocument.findLineRootElement (doc).
		getElement (line.getLineNumber());
	    // A line number with no element in the document yields no tooltip.
	    if (lineElement == null)
		return null;
	    int start = lineElement.getStartOffset();
	    String lineText = doc.getText (start, lineElement.getEndOffset() - start);

	    IpeDebugger dbg = IpeDebuggerImpl.getDebugger();
	    if (dbg != null) {
		// Evaluation is requested only when the debugger's state equals 4; any earlier pending
		// annotation first gets a status property of 0 and is replaced.
		if (((DebuggerSupport)dbg).getState() == 4) {
		    if(lastAnnotation != null) {
			lastAnnotation.firePropertyChange(
			    "status", null, new Integer(0)
			);
		    }
		    lastAnnotation = this;
		    dbg.balloonEvaluate (column, lineText, this);
		}
	    }

	} catch (IOException ioex) {
	    TopManager.getDefault ().getErrorManager ().notify (ErrorManager.INFORMATIONAL, ioex);

	} catch (BadLocationException bex) {
	    TopManager.getDefault ().getErrorManager ().notify (ErrorManager.INFORMATIONAL, bex);
	}
	return null;
    }

    public String getAnnotationType () {
	return null;
    }

    private static EvalAnnotation lastAnnotation = null;

    /**
     * Only expression and result are used, joined as "expression = result", for example "x = 5".
     */
    public static void postResult(int offset, int fromLine, int fromOffset, String expression, String result, String fullType, String errorText) {
	postResult(expression + " = " + result);
    }

    public static void postResult(String result) {
	// Clearing lastAnnotation delivers each result to one annotation once; a result arriving with
	// no pending request is dropped.
	if(lastAnnotation != null) {
	    lastAnnotation.firePropertyChange(
		Annotation.PROP_SHORT_DESCRIPTION, null, result
	    );
	    lastAnnotation = null;
	}
    }


}
