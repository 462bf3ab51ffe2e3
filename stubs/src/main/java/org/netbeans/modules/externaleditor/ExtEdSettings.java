/* Stand-in for the host IDE's external editor module settings: which editor opens source files
   (0 the internal editor, 1 XEmacs, 2 gvim), kept in a settings file of the user directory. */
package org.netbeans.modules.externaleditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ExtEdSettings {

    public static final String PROP_TYPE = "type"; // NOI18N

    private static ExtEdSettings DEFAULT;

    private int type;

    private ExtEdSettings() {
        type = 0;
        File f = file();
        if (f.exists()) {
            Properties p = new Properties();
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                type = Integer.parseInt(p.getProperty(PROP_TYPE, "0")); // NOI18N
            } catch (IOException e) {
                // keeps the default
            } catch (NumberFormatException e) {
                // keeps the default
            }
        }
    }

    /** The settings shared by the IDE. */
    public static synchronized ExtEdSettings getDEFAULT() {
        if (DEFAULT == null)
            DEFAULT = new ExtEdSettings();
        return DEFAULT;
    }

    /** The settings file: system/org-netbeans-modules-externaleditor.properties of the user directory. */
    public static File file() {
        String dir = System.getProperty("netbeans.user"); // NOI18N
        if (dir == null)
            dir = System.getProperty("user.home"); // NOI18N
        return new File(new File(dir, "system"), "org-netbeans-modules-externaleditor.properties"); // NOI18N
    }

    public int getType() {
        return type;
    }

    /** Sets the editor type and writes it to the settings file. */
    public void setType(int type) {
        this.type = type;
        Properties p = new Properties();
        p.setProperty(PROP_TYPE, Integer.toString(type));
        File f = file();
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                p.store(out, "External editor"); // NOI18N
            } finally {
                out.close();
            }
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(e);
        }
    }
}
