/*
 * Tests the selected node's XML service through the generated JSPs by calling
 * testUsingGeneratedJSPs on its TestXMLServiceCookie inside a RequestProcessor task, so the
 * invoking thread is not held while the test runs. It uses the same cookie, bundle and single-node
 * gating as TestXMLOnlyAction and differs only in the cookie method it calls.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.TestXMLServiceCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

/**
* Tests the XML service using the generated JSPs,
* in a request processor thread.
*/
public class TestFormattedXMLAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] { TestXMLServiceCookie.class };
  }

  protected int mode() {
    return CookieAction.MODE_EXACTLY_ONE;
  }

  /**
   * nodes is final so the background task can still use it; selections of any other size are
   * ignored.
   */
  protected void performAction(final Node[] nodes) {
    if (nodes.length == 1)
      RequestProcessor.postRequest(new Runnable() {
	public void run() {
	  // The cookie is looked up when the task runs; enable checks only the node count, so a
	  // missing cookie is skipped here.
	  TestXMLServiceCookie testXMLServiceCookie = (TestXMLServiceCookie) nodes[0].getCookie(TestXMLServiceCookie.class);
	  if (testXMLServiceCookie != null) {
	    testXMLServiceCookie.testUsingGeneratedJSPs();
	  }
	}
      });
    
  }

  protected boolean enable(Node[] nodes) {
    return (nodes.length == 1);
  }

  public String getName () {
    return NbBundle.getMessage(TestXMLOnlyAction.class, "LBL_TestFormattedXML");
  }

  protected String iconResource() {
    // Returning null leaves the action without an icon.
    return null;
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

}
