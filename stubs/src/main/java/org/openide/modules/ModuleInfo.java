/* Stand-in for the host IDE's module information: a loaded module's code name, versions and manifest attributes. */
package org.openide.modules;

public abstract class ModuleInfo {

    public static final String PROP_ENABLED = "enabled"; // NOI18N

    protected ModuleInfo() {
    }

    public abstract String getCodeNameBase();

    public abstract int getCodeNameRelease();

    public abstract String getCodeName();

    public String getDisplayName() {
        String n = (String) getLocalizedAttribute("OpenIDE-Module-Name"); // NOI18N
        return n != null ? n : getCodeNameBase();
    }

    public abstract String getSpecificationVersion();

    public String getImplementationVersion() {
        return (String) getAttribute("OpenIDE-Module-Implementation-Version"); // NOI18N
    }

    public abstract boolean isEnabled();

    public abstract Object getAttribute(String attr);

    public Object getLocalizedAttribute(String attr) {
        // This stub returns the plain attribute; the host IDE looks up the localized value in the
        // module's bundle.
        return getAttribute(attr);
    }
}
