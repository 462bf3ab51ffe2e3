/* Stand-in for the host IDE's system option: a shared settings object whose properties are kept by name. */
package org.openide.options;

import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;

public abstract class SystemOption extends SharedClassObject implements HelpCtx.Provider, java.io.Externalizable {

    static final long serialVersionUID = 558589201969066966L;

    public SystemOption() {
    }

    public abstract String displayName();

    public HelpCtx getHelpCtx() {
        return new HelpCtx(getClass());
    }

    /**
     * Writes and reads nothing in this stub, unlike the host IDE's SystemOption, which saves and
     * restores its properties by name.
     */
    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    }

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
    }
}
