/*
 * Test action that feeds canned deployment descriptors into the selected assembler as new modules,
 * cycling through a fixed list. Each performAction wraps the next descriptor path and its type in
 * a TestDataObject and passes it to addModules. requestToAssemble loads that descriptor from the
 * default repository and returns a one-element assemblee reference. The static cursor nextDD is
 * shared by getName, performAction and the inner class, so the menu label names the descriptor the
 * next run will add.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class AddTestModuleAction extends NodeAction {

  final static int TEST_TYPE_EJBMODULE = 1;
  final static int TEST_TYPE_WEBAPP = 2;
  final static int TEST_TYPE_CLIENTAPP = 3;

  /**
   * Parallel to ddFileType: entry i of each array describes one test descriptor, so both arrays
   * must keep the same length and order.
   */
  static String [] ddFileNames = new String [] {
      "appasm/test/ejb_tst1.xml",
      "appasm/test/web.xml",
      "appasm/test/ejb_tst2.xml"
  };
  static int [] ddFileType = new int [] {
      TEST_TYPE_EJBMODULE,
      TEST_TYPE_WEBAPP,
      TEST_TYPE_EJBMODULE
  };

  /**
   * Index of the next descriptor to add. It wraps to 0 after the last entry and is reset when the
   * assembler holds no components.
   */
  static int nextDD = 0;

  public class TestDataObject implements AssembleeCookie {
    private int type;
    private String ddFile, name;

    /**
     * The name drops the extension and then the directory: appasm/test/ejb_tst1.xml becomes
     * appasm/test/ejb_tst1 and then ejb_tst1.
     */
    public TestDataObject (int type, String ddFile) {
      this.ddFile= ddFile;
      this.type= type;
      name = ddFile;
      int i = name.lastIndexOf ('.');
      if (i != -1)
        name = name.substring (0, i);
      i = name.lastIndexOf ('/');
      if (i != -1)
        name = name.substring (i+1);
    }

    public void notifyEvent (AssembleeReference ref, int event, AppServer target, J2eeAppStandardData appData) {
      return;
    }

    /**
     * Returns one EJB or web-app assemblee with the descriptor stream set. Any other type, such as
     * TEST_TYPE_CLIENTAPP, and any exception caught below both end in null.
     */
    public AssembleeReference[] requestToAssemble (DataObject assembler, DataObject cookieOwner, AppServer target) {
      try {
        FileObject fileObject = Repository.getDefault().findResource (ddFile);
        switch (type) {
          case TEST_TYPE_EJBMODULE:
              {
                AssembleeReference[] acs = new AssembleeReference[] { new Assemblee.EjbAssemblee () };
                AssembleeSetter setter = (AssembleeSetter) acs[0];
                setter.setDeploymentDescriptor (fileObject.getInputStream ());
                // The name reads nextDD when this runs, after performAction has already advanced
                // it. If the first descriptor is assembled right away, the module is named
                // TestModule1.
                setter.setName ("TestModule"+nextDD);
                return acs;
              }
          case TEST_TYPE_WEBAPP:
              {
                AssembleeReference[] acs = new AssembleeReference[] { new Assemblee.WebAppAssemblee () };
                AssembleeSetter setter = (AssembleeSetter) acs[0];
                setter.setDeploymentDescriptor (fileObject.getInputStream ());
                setter.setName ("TestModule"+nextDD);
                return acs;
              }
        }
      } catch (Exception e) {
        System.out.println ("Test Exception "+e);
        e.printStackTrace ();
      }
      return null;
    }
  }

    protected boolean surviveFocusChange () {
        return false;
    }

    public String getName() {
        return new StringBuffer ().append ("[Test] Add module ").append (ddFileNames[nextDD]).toString (); //NOI18N
    }

    public HelpCtx getHelpCtx () {
        return null;
    }

    public boolean enable (Node[] nodes) {
        if (nodes.length == 1)
            return true;
        return false;
    }

    protected void performAction (Node[] nodes) {
        DataObject dob;

        if (nodes.length != 1)
            return;

        dob = (DataObject) nodes[0].getCookie (DataObject.class);
        if (dob != null && dob instanceof AsmDataObject) {
          // An empty assembler restarts the cycle at the first descriptor.
          if (((AsmDataObject) dob).getComponents ().length == 0)
            nextDD = 0;
          Vector v = new Vector ();
          TestDataObject testDO = new TestDataObject (ddFileType[nextDD], ddFileNames [nextDD]);
          // Increment then compare: with three entries, index 2 becomes 3 and wraps to 0.
          if (++nextDD == ddFileNames.length)
            nextDD = 0;
          v.add (testDO);
          ((AsmDataObject) dob).addModules (v);
        } else
            return;
    }
}
