/*
 * Runs an XML operation test for one selected node through its TestXMLOperationCookie.
 * performAction only schedules the work on the RequestProcessor and returns, so the test runs on a
 * background thread instead of the caller's.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.actions;

import com.sun.forte4j.webdesigner.xmlcomponent.cookies.TestXMLOperationCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

public class TestXMLOperationAction extends CookieAction {

    protected Class[] cookieClasses() {
        return new Class[] {
            TestXMLOperationCookie.class
        };
    }

    protected int mode() {
        return CookieAction.MODE_EXACTLY_ONE;
    }

    /**
     * nodes is final so the Runnable can read it. The cookie is looked up inside run, when the
     * request executes, and a node without it makes the request do nothing.
     */
    protected void performAction (final Node[] nodes) {
        if (nodes.length == 1) {
            RequestProcessor.postRequest(new Runnable () {
                public void run () {
                    TestXMLOperationCookie testXMLCookie = (TestXMLOperationCookie) nodes[0].getCookie(TestXMLOperationCookie.class);
                    if (testXMLCookie != null)
                        testXMLCookie.testXMLOperation ();
                }
            });
        }
    }

    /**
     * True whenever exactly one node is selected.
     */
    protected boolean enable (Node[] nodes) {
        return nodes.length == 1;
    }

    public String getName() {
        return NbBundle.getMessage(TestXMLOperationAction.class, "LBL_TestXMLOperationAction"); // NOI18N
    }

    protected String iconResource () {
        return "/com/sun/forte4j/webdesigner/xmlcomponent/resources/AddMethodActionIcon.gif"; // NOI18N
    }

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }
}
