package com.sun.forte4j.j2ee.ejb.text;

import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.util.actions.SystemAction;

/**
 * Cloneable XML editor needed for FileChangeListener on EJBs hand in hand
 * with its EJBXMLEditorSupport class.
 *
 */
public class EJBXMLCloneableEditor  extends CloneableEditor {

    static final long serialVersionUID = 3692913102982821829L;

    /**
     * A empty public constructor
     */
    public EJBXMLCloneableEditor () {
        
    }

    /** Creates cloned editor
     */
    public EJBXMLCloneableEditor(CloneableEditorSupport support) {
        // Shares the support object so that clones show the same document.
        super(support);
    }

    /** return the system actions , same as parent with removal of
     * the save action, since the
     * user is not allowed to edit the deployment descriptor.
     */
    public org.openide.util.actions.SystemAction[] getSystemActions() {
        // Copies every action except SaveAction. The null separators that follow it are dropped
        // too, so no stray separator remains.
        SystemAction [] actions = super.getSystemActions();
        SystemAction [] noSave = new SystemAction[actions.length];
        int count = 0;
        int i = 0;
        while (i < actions.length) {
            // SystemAction.get returns the shared instance, so comparing identities is enough to
            // spot the save action.
            if (actions[i] == SystemAction.get(org.openide.actions.SaveAction.class)){
                i++; //skip the save action
               
             for ( ;i < actions.length && 
                    actions[i] == null; i++) {
                 //consume all null actions
             }
            }else{
                noSave[count++]= actions[i];
                i++;
            }
        }
        // The array is shrunk only when something was removed; otherwise the superclass array is
        // returned unchanged.
        if (count < actions.length) {
            actions = new SystemAction[count];
            System.arraycopy(noSave, 0, actions, 0, count);
        }
        return actions;
    }
}
