/* Stand-in for the host IDE's debugger core: the list of debugger views (windows the Debug menu
   opens). */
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

    public static synchronized GUIManager getDefault() {
	if (instance == null)
	    instance = new GUIManager();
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
}
