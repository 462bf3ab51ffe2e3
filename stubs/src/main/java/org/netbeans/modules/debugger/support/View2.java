/* Stand-in for the host IDE's debugger support: a debugger view with a name and an icon; its
   component is made on first use. */
package org.netbeans.modules.debugger.support;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.modules.debugger.GUIManager;

public class View2 implements GUIManager.View {
    private String displayName;
    private String iconBase;
    private Component component;

    public View2(String displayName, String iconBase) {
	this.displayName = displayName;
	this.iconBase = iconBase;
    }

    public String getDisplayName() {
	return displayName;
    }

    public String getIconBase() {
	return iconBase;
    }

    /** Makes the component; a plain view shows its name. */
    protected Component createComponent() {
	JPanel p = new JPanel();
	p.add(new JLabel(displayName));
	return p;
    }

    public Component getComponent() {
	if (component == null)
	    component = createComponent();
	return component;
    }
}
