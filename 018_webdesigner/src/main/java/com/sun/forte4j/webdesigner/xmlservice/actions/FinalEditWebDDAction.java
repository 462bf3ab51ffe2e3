package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.cookies.FinalEditWebDDCookie;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class FinalEditWebDDAction extends CookieAction {

    /**
     * Which nodes get enabled when.
     */

    protected int mode() {
        return CookieAction.MODE_ONE;
    }

    /**
     * Which cookies get enabled when.
     * mode is used
     */

    protected Class[] cookieClasses() {
        return new Class[] { FinalEditWebDDCookie.class  };
    }

    /* Perform the action. Will be called if some Node's cookie
     * is in the cookies set.
     *
     * @param nodes The activated nodes which supports at least one of the cookies in cookies set.
     */
    protected void performAction(final Node[] nodes) {
        // Matches MODE_ONE; any other selection size is ignored.
        if (nodes.length == 1) {
            // Runs off the calling thread; the cookie is fetched again because the node may have
            // dropped it before the task runs.
            RequestProcessor.postRequest(new Runnable() {
              public void run() {
                FinalEditWebDDCookie finalEditWebDD = (FinalEditWebDDCookie)nodes[0].getCookie(FinalEditWebDDCookie.class);
                if (finalEditWebDD != null) finalEditWebDD.finalEditDD();
              }
            });
        }
    }


    public String getName() {
        return NbBundle.getMessage(FinalEditWebDDAction.class, "LBL_FinalEditDD");
    }

    /**
      * Enabled only for a single writable node whose web war
      * deployment descriptor exists and is not empty.
      */
    protected boolean enable(Node[] nodes) {
        if (nodes.length != 1)
            return false;
        FinalEditWebDDCookie finalEditWebDD = (FinalEditWebDDCookie)nodes[0].getCookie(FinalEditWebDDCookie.class);
        if (finalEditWebDD != null) {
            if (!finalEditWebDD.isReadOnly()) {
                // A writable cookie is not enough on its own: the node must also expose its data
                // object so the web war descriptor file can be checked.
                XMLServiceDataObject dobj = (XMLServiceDataObject)nodes[0].getCookie(XMLServiceDataObject.class);
                if (dobj == null) return false;
                FileObject fileObject = dobj.getWebWarDDFileObject();
                if (fileObject != null) {
                    long fileSize = fileObject.getSize();
                    // A zero-length file keeps the action disabled, as does a null file object, so
                    // only a descriptor with content can be edited.
                    if (fileSize > 0) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
    
    protected String iconResource() {
        return null;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

}
