/*
 * Tests the selected node's XML service and shows only the XML, by calling testAndOutputXMLOnly on
 * its TestXMLServiceCookie inside a RequestProcessor task off the invoking thread. The base class
 * gets the cookie type and single-node mode from cookieClasses and mode, and enable allows the
 * action for any one-node selection.
 */
package com.sun.forte4j.webdesigner.xmlservice.actions;

import com.sun.forte4j.webdesigner.xmlservice.cookies.TestXMLServiceCookie;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.actions.CookieAction;

/**
* Tests the XML service and outputs the XML only,
* in a request processor thread.
*/
public class TestXMLOnlyAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] { TestXMLServiceCookie.class };
  }

  protected int mode() {
    return CookieAction.MODE_EXACTLY_ONE;
  }

  /**
   * Marked final so the anonymous task can still read the array after this method returns; a
   * selection of any other size posts no task.
   */
  protected void performAction(final Node[] nodes) {
    if (nodes.length == 1)
      RequestProcessor.postRequest(new Runnable() {
	public void run() {
	  // enable never checks for the cookie, so it is fetched at run time and a null result means
	  // the test is not started.
	  TestXMLServiceCookie testXMLServiceCookie = (TestXMLServiceCookie) nodes[0].getCookie(TestXMLServiceCookie.class);
	  if (testXMLServiceCookie != null) {
	    testXMLServiceCookie.testAndOutputXMLOnly();
	  }
	}
      });
    
  }

  protected boolean enable(Node[] nodes) {
    return (nodes.length == 1);
  }

  public String getName () {
    return NbBundle.getMessage(TestXMLOnlyAction.class, "LBL_TestXMLOnly");
  }

  protected String iconResource() {
    // No icon is shown for this action.
    return null;
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

}
