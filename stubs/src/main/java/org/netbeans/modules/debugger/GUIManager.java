/* Stand-in for the host IDE's debugger core: the list of debugger views, and the debugger window
   that shows them as tabs (opened when a debugging session starts, unless headless); the selected
   tab's view is the activated top component. */
package org.netbeans.modules.debugger;

import java.awt.Component;
import java.util.Vector;

public class GUIManager {

    /** A debugger view: a named component. */
    public interface View {
	public String getDisplayName();

	public String getIconBase();

	public Component getComponent();
    }

    private static GUIManager instance;
    private View[] views = new View[0];

    /** The manager, at first with the host's standard views. */
    public static synchronized GUIManager getDefault() {
	if (instance == null) {
	    instance = new GUIManager();
	    instance.views = new View[] {
		org.netbeans.modules.debugger.support.DebuggerModule.SESSIONS_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.THREADS_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.CALL_STACK_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.VARIABLES_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.VARIABLES_FILTER_TOOLBAR_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.WATCHES_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.BREAKPOINTS_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.CLASSES_VIEW,
		org.netbeans.modules.debugger.support.DebuggerModule.PROPERTIES_VIEW
	    };
	}
	return instance;
    }

    public View[] getViews() {
	return (View[]) views.clone();
    }

    public void setViews(View[] v) {
	views = (View[]) v.clone();
    }

    public void addView(View v) {
	View[] n = new View[views.length + 1];
	System.arraycopy(views, 0, n, 0, views.length);
	n[views.length] = v;
	views = n;
    }

    private org.openide.windows.TopComponent window;
    private javax.swing.JTabbedPane tabs;

    /** Opens the debugger window (on the AWT thread); nothing when headless. */
    public void showWindow() {
	if (java.awt.GraphicsEnvironment.isHeadless())
	    return;
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		if (window == null) {
		    // as in the host, the view the user works in is the activated top component: the
		    // selected tab's, when the window is activated or another tab is chosen
		    window = new org.openide.windows.TopComponent() {
			protected void componentActivated() {
			    activateTab();
			}
		    };
		    window.setName("Debugger"); // NOI18N
		    window.setLayout(new java.awt.BorderLayout());
		    tabs = new javax.swing.JTabbedPane();
		    tabs.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
			    activateTab();
			}
		    });
		    window.add(tabs, java.awt.BorderLayout.CENTER);
		    window.setPreferredSize(new java.awt.Dimension(700, 400));
		    rebuild();
		}
		window.open();
	    }
	});
    }

    private void activateTab() {
	Component c = tabs.getSelectedComponent();
	if (c instanceof org.openide.windows.TopComponent && window.isShowing())
	    org.netbeans.core.NbTopManager.registry().activated((org.openide.windows.TopComponent) c);
    }

    /** The views changed (another one chosen): the open window shows them again. */
    public void viewsChanged() {
	if (window == null)
	    return;
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		rebuild();
	    }
	});
    }

    private void rebuild() {
	Component sel = tabs.getSelectedComponent();
	tabs.removeAll();
	for (int i = 0; i < views.length; i++) {
	    Component c;
	    try {
		c = views[i].getComponent();
	    } catch (RuntimeException e) {
		org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
		continue;
	    }
	    if (c != null && c.getParent() == null)
		tabs.addTab(views[i].getDisplayName(), c);
	}
	if (sel != null && sel.getParent() == tabs)
	    tabs.setSelectedComponent(sel);
    }
}
