/* Stand-in for the host IDE's help context: a help ID (or a class name) that names a help page. */
package org.openide.util;

import java.net.URL;

public final class HelpCtx {

    public static final HelpCtx DEFAULT_HELP = new HelpCtx(HelpCtx.class.getName() + ".DEFAULT_HELP"); // NOI18N

    private String helpID;
    private URL url;

    public HelpCtx(String helpID) {
        this.helpID = helpID;
    }

    public HelpCtx(Class clazz) {
        this(clazz.getName());
    }

    public HelpCtx(URL url) {
        this.url = url;
    }

    public String getHelpID() {
        return helpID;
    }

    public URL getHelp() {
        return url;
    }

    public static void setHelpIDString(javax.swing.JComponent comp, String helpID) {
        comp.putClientProperty("HelpID", helpID); // NOI18N
    }

    public static HelpCtx findHelp(java.awt.Component comp) {
        while (comp != null) {
            if (comp instanceof HelpCtx.Provider) {
                return ((HelpCtx.Provider) comp).getHelpCtx();
            }
            if (comp instanceof javax.swing.JComponent) {
                Object id = ((javax.swing.JComponent) comp).getClientProperty("HelpID"); // NOI18N
                if (id instanceof String) return new HelpCtx((String) id);
            }
            comp = comp.getParent();
        }
        return DEFAULT_HELP;
    }

    public static HelpCtx findHelp(Object o) {
        if (o instanceof HelpCtx.Provider) return ((HelpCtx.Provider) o).getHelpCtx();
        if (o instanceof java.awt.Component) return findHelp((java.awt.Component) o);
        return DEFAULT_HELP;
    }

    public boolean equals(Object o) {
        if (!(o instanceof HelpCtx)) return false;
        HelpCtx h = (HelpCtx) o;
        return (helpID == null ? h.helpID == null : helpID.equals(h.helpID))
            && (url == null ? h.url == null : url.toString().equals(String.valueOf(h.url)));
    }

    public int hashCode() {
        return helpID == null ? 0 : helpID.hashCode();
    }

    public String toString() {
        return "HelpCtx[" + (helpID != null ? helpID : String.valueOf(url)) + "]"; // NOI18N
    }

    public static interface Provider {
        public HelpCtx getHelpCtx();
    }
}
