/* Stand-in for the host IDE's system option that holds other options. */
package org.openide.options;

import java.util.Vector;

public abstract class ContextSystemOption extends SystemOption {

    static final long serialVersionUID = -781528552645947127L;

    private final Vector options = new Vector();

    public ContextSystemOption() {
    }

    public final void addOption(SystemOption so) {
        if (!options.contains(so)) options.addElement(so);
    }

    public final void removeOption(SystemOption so) {
        options.removeElement(so);
    }

    public final SystemOption[] getOptions() {
        SystemOption[] r = new SystemOption[options.size()];
        options.copyInto(r);
        return r;
    }
}
