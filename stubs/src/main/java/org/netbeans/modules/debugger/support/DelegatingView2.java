/* Stand-in for the host IDE's debugger support: a view that shows one of several views (slot 0: the
   host's own, slot 1: a module's); refreshViews() tells every delegating view to take its current
   choice. */
package org.netbeans.modules.debugger.support;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.modules.debugger.GUIManager;

public class DelegatingView2 implements GUIManager.View {
    public static final String PROP_CURRENT_VIEW = "currentView"; // NOI18N

    private static final Vector all = new Vector();

    private View2[] views;
    private int current;
    private int shown = -1;
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public DelegatingView2(View2[] views) {
	this.views = (View2[]) views.clone();
	all.addElement(this);
    }

    public View2[] getViews() {
	return (View2[]) views.clone();
    }

    public void setViews(View2[] v) {
	views = (View2[]) v.clone();
    }

    public void setCurrentView(int i) {
	current = i;
    }

    public int getCurrentViewIndex() {
	return current;
    }

    public View2 getCurrentView() {
	return current < views.length ? views[current] : null;
    }

    public String getDisplayName() {
	View2 v = getCurrentView();
	return v == null ? "" : v.getDisplayName(); // NOI18N
    }

    public String getIconBase() {
	View2 v = getCurrentView();
	return v == null ? null : v.getIconBase();
    }

    public Component getComponent() {
	View2 v = getCurrentView();
	return v == null ? null : v.getComponent();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(l);
    }

    private void refresh() {
	if (shown != current) {
	    int old = shown;
	    shown = current;
	    pcs.firePropertyChange(PROP_CURRENT_VIEW, new Integer(old), new Integer(current));
	}
    }

    public static void refreshViews() {
	Vector v = (Vector) all.clone();
	for (int i = 0; i < v.size(); i++)
	    ((DelegatingView2) v.elementAt(i)).refresh();
	GUIManager.getDefault().viewsChanged();
    }
}
