/* Stand-in for the host IDE's external editor module as the module system shows it: its code
   name, always enabled; the module's settings are ExtEdSettings. */
package org.netbeans.modules.externaleditor;

import org.openide.modules.ModuleInfo;

public class ExtEdModule extends ModuleInfo {

    public String getCodeNameBase() {
        return "org.netbeans.modules.externaleditor"; // NOI18N
    }

    public int getCodeNameRelease() {
        return 1;
    }

    public String getCodeName() {
        return "org.netbeans.modules.externaleditor/1"; // NOI18N
    }

    public String getSpecificationVersion() {
        return "1.0"; // NOI18N
    }

    public boolean isEnabled() {
        return true;
    }

    public Object getAttribute(String attr) {
        if ("OpenIDE-Module".equals(attr)) // NOI18N
            return getCodeName();
        return null;
    }
}
