/*
 * Deletes the selected nodes after a yes/no confirmation, taking one of two paths chosen by the
 * same shadow count that enable uses. When every node is a DataShadow, the nodes themselves are
 * destroyed inside one file-system atomic action. Otherwise each node's DeleteEJBElementCookie
 * supplies a component that is shown in the dialog and later handed back to that cookie's
 * deleteEJBElement.
 */
package com.sun.forte4j.j2ee.ejb.actions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataShadow;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * This action is called via delete.  It will check to see if all the selected
 * elements are shadows.  If so, it will provide a confirmation
 * dialog and delete via the shadows.  If not, it will consult each node
 * to see if it implements DeleteEJBElementCookie.  If so, the delete action is displayed.  Otherwise this
 * action is not enabled.
 */
public class DeleteEJBElementAction extends CookieAction {

  protected Class[] cookieClasses() {
    return new Class[] {
      DeleteEJBElementCookie.class
    };
  }

  protected boolean surviveFocusChange() {
    return false;
  }

  /**
   * With MODE_ALL the superclass check passes only when every selected node offers the cookie;
   * enable then narrows this further.
   */
  protected int mode() {
    return MODE_ALL;
  }

  protected boolean enable( Node[] activatedNodes ) {
    if (!super.enable(activatedNodes))
      return false;

    int nShadows = 0;
    for(int i = 0; i < activatedNodes.length; i++)
      if (activatedNodes[i].getCookie(DataShadow.class) != null)
        nShadows++;
    // A selection made up entirely of shadows is enabled whatever the delete titles are. A mix,
    // such as 2 shadows out of 3 nodes, is disabled.
    if (nShadows == activatedNodes.length)
      // then this action should be enabled
      return true;
    else if (nShadows > 0)
      // the selection is bogus
      return false;

    // every node must have a delete cookie
    Vector v = new Vector();
    // Collects the distinct delete titles, and any node without the cookie disables the action.
    // Titles A and A leave one entry and enable the action; A and B leave two and disable it, so a
    // single dialog title fits every node.
    for(int i = 0; i < activatedNodes.length; i++) {
      DeleteEJBElementCookie cookie = (DeleteEJBElementCookie)
        activatedNodes[i].getCookie(DeleteEJBElementCookie.class);
      if (cookie == null)
        return false;
      String title = cookie.getDeleteTitle();
      if (!v.contains(title))
        v.addElement(title);
    }

    // do all the cookies have the same delete title
    if (v.size() != 1)
      return false;

    return true;
  }

  public HelpCtx getHelpCtx() {
    // what is actually deleted depends on the cookies, so no help is given
    return null;
  }

  public String getName() {
    return NbBundle.getBundle(DeleteEJBElementAction.class).getString("ACT_Delete");
  }

  protected void performAction(final Node[] activatedNodes) {
    if ((activatedNodes == null) || (activatedNodes.length == 0))
      return;

    int nShadows = 0;
    for(int i = 0; i < activatedNodes.length; i++)
      if (activatedNodes[i].getCookie(DataShadow.class) != null)
        nShadows++;
               
    if (nShadows == activatedNodes.length) {
      String message = null;
      // A single shadow gets a message naming it and the resource name of its original's primary
      // file; several shadows get a message with only their count.
      if (nShadows == 1) {
      	DataShadow shadow = (DataShadow) activatedNodes[0].getCookie(DataShadow.class);
      	ClassPath cp = ClassPath.getClassPath(null,ClassPath.COMPILE);
      	String bName = cp.getResourceName(shadow.getOriginal().getPrimaryFile(),File.separatorChar,false);
        message = NbBundle.getMessage(DeleteEJBElementAction.class, "MSG_ConfirmDeleteShadow",
          shadow.getName(), bName);
      } else
        message = NbBundle.getMessage(DeleteEJBElementAction.class, "MSG_ConfirmDeleteShadows",
          new Integer(nShadows));
      String title = NbBundle.getMessage(DeleteEJBElementAction.class, "MSG_ConfirmDeleteShadowTitle");
      NotifyDescriptor desc = new NotifyDescriptor.Confirmation(message,title,NotifyDescriptor.YES_NO_OPTION);
      Object o = DialogDisplayer.getDefault().notify(desc);
      if (o.equals(NotifyDescriptor.YES_OPTION)) {
        // A failed destroy is reported and the loop goes on to the next node. Only an IOException
        // from the atomic action itself is rethrown, as an IllegalStateException annotated with
        // that cause.
        try {
          Repository.getDefault().getDefaultFileSystem().runAtomicAction(
            new FileSystem.AtomicAction() {
              public void run() throws IOException {
                for (int i = 0; i < activatedNodes.length; i++) {
                  try {
                    activatedNodes[i].destroy();
                  } catch (IOException e) {
                    ErrorManager.getDefault().notify(e);
                  }
                }
              }
            }
          );
        } catch (IOException ioe) {
          IllegalStateException ise = new IllegalStateException();
          ErrorManager.getDefault().annotate(ise,ioe);
          throw ise;
        }
      }
      return;
    }

    // collect the delete components of all nodes with a delete cookie
    Component[] comps = new Component[activatedNodes.length];
    int totalComps = 0;
    String title = null;
    DeleteEJBElementCookie[] delCookies = new DeleteEJBElementCookie[activatedNodes.length];
    Component dispComp = null;
    
    for (int i = 0; i < activatedNodes.length; i++) {
      delCookies[i] = (DeleteEJBElementCookie)
        activatedNodes[i].getCookie(DeleteEJBElementCookie.class);
      if (delCookies[i] != null) {
        comps[i] = delCookies[i].getDeleteComponent();
        totalComps++;
        dispComp = comps[i];
        if (title == null)
          title = delCookies[i].getDeleteTitle();
      }
    }

    // With one component, dispComp is that component itself. With two, they are stacked in a grid,
    // each in a border titled with its node's display name. With three or more, the grid is
    // wrapped in a vertical scroll pane.
    if (totalComps > 0) {
      if (totalComps > 1) {
        JPanel jp = new JPanel();
        jp.setLayout(new GridLayout(totalComps,1,0,5));
        for(int i = 0; i < comps.length; i++) {
          if (comps[i] != null) {
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            p.setBorder(new TitledBorder(activatedNodes[i].getDisplayName()));
            p.add(comps[i],BorderLayout.CENTER);
            jp.add(p);
          }
        }
        if (totalComps > 2) {
          JScrollPane jsp = new JScrollPane(jp,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
          // At least three panels exist here, so components 0 and 1 are present. The width is that
          // of the widest panel and the height is the sum of the first two, so heights 40 and 50
          // give a 90-pixel view.
          Dimension d1 = jp.getComponent(0).getPreferredSize();
          Dimension d2 = jp.getComponent(1).getPreferredSize();
          int maxWidth = Math.max(d1.width,d2.width);
          for(int i = 2; i < jp.getComponentCount(); i++) {
            Dimension d = jp.getComponent(i).getPreferredSize();
            maxWidth = Math.max(maxWidth, d.width);
          }
          
          // show two entries, leaving room for the scrollbar
          jsp.setPreferredSize(new Dimension(maxWidth+14,d1.height+d2.height));
          dispComp = jsp;
        } else {
          dispComp = jp;
        }
      }

      dispComp.getAccessibleContext().setAccessibleDescription(title);
      NotifyDescriptor desc = new NotifyDescriptor.Confirmation(dispComp,title,NotifyDescriptor.YES_NO_OPTION);
      // Only on YES is each cookie called, and it receives the component it created itself.
      if (DialogDisplayer.getDefault().notify(desc).equals(NotifyDescriptor.YES_OPTION)) {
        for (int i = 0; i < delCookies.length; i++)
          if (delCookies[i] != null && comps[i] != null)
            delCookies[i].deleteEJBElement(comps[i]);
      }
    	return;
    }
  }
}
