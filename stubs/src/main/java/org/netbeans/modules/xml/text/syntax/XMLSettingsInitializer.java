/* Stand-in for the host's XML editor module: the editor settings of XML kits. */
package org.netbeans.modules.xml.text.syntax;

import java.util.Map;

import org.netbeans.editor.Settings;

public class XMLSettingsInitializer extends Settings.AbstractInitializer {

    public static final String NAME = "xml-settings-initializer"; // NOI18N

    public XMLSettingsInitializer() {
        super(NAME);
    }

    public void updateSettingsMap(Class kitClass, Map settingsMap) {
        if (kitClass != null && XMLKit.class.isAssignableFrom(kitClass)) {
            settingsMap.put("tab-size", new Integer(4)); // NOI18N
            settingsMap.put("expand-tabs", Boolean.TRUE); // NOI18N
            settingsMap.put("line-number-visible", Boolean.FALSE); // NOI18N
        }
    }
}
