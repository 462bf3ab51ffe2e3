/* Stand-in for the host IDE's debugger core: a customizer panel that can accept (ok) or cancel. */
package org.netbeans.modules.debugger;

public interface Controller {
    public static final String PROP_VALID = "valid"; // NOI18N

    public boolean ok();

    public boolean cancel();

    public boolean isValid();
}
