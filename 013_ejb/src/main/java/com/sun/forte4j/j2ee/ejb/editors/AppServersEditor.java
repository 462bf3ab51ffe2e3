/*
 * Edits a property holding an array of AppServer objects. The sheet paints their display names as
 * one comma-separated line, since getAsText returns null. The custom editor is a panel with one
 * check box per registered server that supports ear or ejb-jar files. It ticks boxes from the
 * owner editor's current value, and its getPropertyValue returns the ticked servers as a new array
 * in registry order.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Property editor for a variable-length collection of application servers.
 *
 */

public class AppServersEditor extends PropertyEditorSupport {
    private String editorTitle;
    static ResourceBundle bundle = NbBundle.getBundle(AppServersEditor.class);

		public AppServersEditor(String title) {
		editorTitle = title;
    }

    public String getAsText() {
		return null;
    }

    public boolean isPaintable() {
		return true;
    }

    public void paintValue(java.awt.Graphics gfx,java.awt.Rectangle box) {
		AppServer[] servers = (AppServer[]) getValue();
		String s;
		// Null and empty arrays both show the localized none label; otherwise names are joined,
		// for example servers named A, B and C give "A, B, C".
		if (servers == null || servers.length == 0)
		    s = new String(bundle.getString("LBL_None"));
		else {
		    s = servers[0].getDisplayName();
		    for (int i = 1; i < servers.length; i++)
			s = s.concat(", " + servers[i].getDisplayName());
		}
		FontMetrics fm = gfx.getFontMetrics();
		PropertySheetSettings pss =
			(PropertySheetSettings)PropertySheetSettings.findObject(PropertySheetSettings.class, true);
		gfx.setColor(pss.getValueColor());
		gfx.drawString(s,
		    4,
		    ((box.height - fm.getHeight()) / 2)+1+fm.getMaxAscent());
    }

    public boolean supportsCustomEditor() {
		return true;
    }

    public java.awt.Component getCustomEditor() {
		// A new chooser is built on each call, so it reads the editor's value and the server
		// registry as they are at that moment.
		return new AppServersChooser(this, editorTitle);
    }

    // inner class

    /**
     * Customizer for selecting multiple application servers.
     */
    static class AppServersChooser extends JPanel
	implements EnhancedCustomPropertyEditor
    {
		// ---- inner variables ---
		private JCheckBox[] choices;
		private AppServer[] servers;
		private final AppServersEditor owner;

		public AppServersChooser(AppServersEditor owner, String title) {
		    this.owner = owner;
		    BoxLayout bl = new BoxLayout(this, BoxLayout.Y_AXIS);
		    setLayout(bl);
		    setBorder(new TitledBorder(
			new EtchedBorder(), title));

		    // check to see which servers support ear or ejb-jar files
		    int appServerCnt = 0;
		    // The registry is walked twice: the first pass counts matching servers to size the
		    // array exactly, and the second fills it, so both passes must use the same test for
		    // the indices to line up.
		    Server[] allServers = ServerRegistryImpl.getRegistry().getServers();
		    for (int i = 0; i < allServers.length; i++) {
			if (allServers[i].supportsEarFiles() ||
				allServers[i].supportsEjbJarFiles())
			    appServerCnt++;
		    }
		    servers = new AppServer[appServerCnt];
		    int j = 0;
		    for (int i = 0; i < allServers.length; i++) {
			if (allServers[i].supportsEarFiles() ||
				allServers[i].supportsEjbJarFiles())
			    servers[j++] = (AppServer)allServers[i];
		    }
		    AppServer[] curServers = (AppServer[])owner.getValue();
		    choices = new JCheckBox[servers.length];
		    for (int i = 0; i < servers.length; i++) {
			choices[i] = new JCheckBox(servers[i].getDisplayName());
			// A box is ticked only when the same AppServer instance appears in the current value,
			// so equal but distinct objects do not match; a null value leaves every box unticked.
			for (int j1 = 0; curServers != null && j1 < curServers.length; j1++) {
			    if (servers[i] == curServers[j1]) {
				choices[i].setSelected(true);
				break;
			    }
			}
			add(choices[i]);
		    }
		}

		public Dimension getPreferredSize() {
		    // Width and height are each the larger of the children's preferred size and the titled
		    // border's minimum size, so the title is not clipped when the check boxes are narrower
		    // than it.
		    Dimension d = super.getPreferredSize();
		    Dimension borderDim =
			((TitledBorder)getBorder()).getMinimumSize(this);
		    Dimension prefDim = new Dimension();
		    if (d.width > borderDim.width)
			prefDim.width = d.width;
		    else
			prefDim.width = borderDim.width;
		    if (d.height > borderDim.height)
			prefDim.height = d.height;
		    else
			prefDim.height = borderDim.height;
		    return prefDim;
		}

		public Object getPropertyValue() throws IllegalStateException {
		    Vector v = new Vector();
				// choices and servers share indices, so the i-th ticked box selects servers[i];
				// with nothing ticked an empty array is returned, not null.
				for (int i = 0; i < choices.length; i++)
			if (choices[i].isSelected())
			v.addElement(servers[i]);
		    AppServer[] selectedServers = new AppServer[v.size()];
		    v.copyInto(selectedServers);
		    return selectedServers;
		}

    }
}
