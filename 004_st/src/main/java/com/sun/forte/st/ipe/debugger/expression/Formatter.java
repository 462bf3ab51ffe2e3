/*
 * Base for value renderers. Each instance registers itself with FormatterGroup when constructed,
 * and by default it reports that it can produce neither a panel nor text.
 */
package com.sun.forte.st.ipe.debugger.expression;

import javax.swing.JPanel;

public abstract class Formatter {
    public Formatter() {
	FormatterGroup.addFormatter(this);
    }
    public JPanel
    getPanel(Value v) {
	return null;
    }
    public String
    getText(Value v) {
	return null;
    }
    public abstract boolean
    handles(Value v);
    public boolean
    canProducePanel() {
	return false;
    }
    public boolean
    canProduceText() {
	return false;
    }
}
