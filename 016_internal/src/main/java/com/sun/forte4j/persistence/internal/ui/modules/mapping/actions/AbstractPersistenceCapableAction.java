/*
 * Base for the actions that make Java classes persistence capable and then revert them.
 * performAction clears the persistence output tab and then runs convertNodes. convertNodes walks
 * the source of every selected node and passes each top-level class name to the subclass's
 * convertClass. It reports each outcome on the status bar and writes failures to the output tab
 * through outputStatus. Subclasses supply the class conversion and the success and failure message
 * patterns, and they all share the static development model.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.actions;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.netbeans.modules.java.JavaDataObject;
import org.openide.TopManager;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.MemberElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.windows.OutputWriter;

public abstract class AbstractPersistenceCapableAction extends CookieAction {

    static final long serialVersionUID = 7109564242838457242L;

    /**
     * Static, so every subclass sends its persistence checks and conversions to this single model
     * instance.
     */
    protected static Model model = Model.DEVELOPMENT;

    protected int mode () {
        // MODE_ALL enables the action only when every activated node carries one of the cookie
        // classes.
        return CookieAction.MODE_ALL;
    }

    protected void performAction(Node[] nodes) {
        try {
            // Clearing the tab first means it shows only this run's messages. An IOException from
            // the reset skips conversion entirely and is reported instead.
            getOutputWriter().reset();
            convertNodes(nodes);
        } catch (java.io.IOException ioExc) {
            TopManager.getDefault().notifyException(ioExc);
        }
    }

    /**
     * Returns each source whose class converted without throwing. A source with several classes is
     * added once per successful class, so the list can hold duplicates.
     */
    protected ArrayList convertNodes(Node[] nodes) {
        MessageFormat success = new MessageFormat(getSuccessFormatKey());
        TopManager tm = TopManager.getDefault();
        JavaDataObject sourceObject = null;
        ArrayList sourceList = new ArrayList();

        int nodesLength = nodes.length;
        for ( int i = 0; i < nodesLength; i++ ) {
            sourceObject = (JavaDataObject) nodes[i].getCookie( JavaDataObject.class );
            String status;
            if ( sourceObject != null ) {
                ClassElement classes[] = sourceObject.getSource().getClasses();
                int classesLength = classes.length;
                for ( int j = 0; j < classesLength; j++ ) {
                    String className = ((MemberElement) classes[j]).getName().getFullName();
                    try {
                        status = convertClass(className, (DataObject) sourceObject);
                        sourceList.add(sourceObject);
                    } catch (Exception ex) {
                        status = outputStatus(className, ex.getMessage());
                    }
                    tm.setStatusText( status );
                }
            }
            else {
                String msg = Util.getString("MSG_ConvertWrongNodeType"); //NOI18N
                tm.setStatusText( outputStatus(nodes[i].getDisplayName(), msg) );
            }
        }
        return sourceList;
    }

    protected abstract String convertClass(String className, DataObject dataObject) throws Exception;

    private OutputWriter getOutputWriter() {
        return TopManager.getDefault().getIO( Util.getString("CTL_PersistenceTab"), false ).getOut(); //NOI18N
    }

    /**
     * Formats the failure pattern with the class name, writes it plus ':' and msg to the output
     * tab, and returns only the formatted part for the status bar. For example, the pattern
     * 'Cannot convert {0}' with class a.B gives 'Cannot convert a.B'.
     */
    protected String outputStatus(String className, String msg) {
        MessageFormat failure = new MessageFormat(getFailureFormatKey());
        Object[] failureArgs = {className};
        String str = failure.format(failureArgs);
        ((PrintWriter) getOutputWriter()).println(str + ":" + msg);
        return str;
    }

    protected abstract String getSuccessFormatKey();

    protected abstract String getFailureFormatKey();
    
    public HelpCtx getHelpCtx() {
        return (HelpUtils.getHelpCtx(this));
    }
}
